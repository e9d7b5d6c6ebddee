// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;

import java.lang.reflect.InvocationTargetException;

public interface IFmkFUGUILoaderService {
    IFmkFUGUILoadable load(IFmkContext context, McrID guiID, IFmkFUImpl implementation, Object initObject)
            throws InstantiationException, ClassNotFoundException, IllegalAccessException, InvocationTargetException;
}
