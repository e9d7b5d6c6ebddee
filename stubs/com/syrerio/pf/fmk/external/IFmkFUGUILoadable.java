// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

public interface IFmkFUGUILoadable {
    void init(IFmkContext context, IFmkFUImpl implementation, Object initObject, IFmkFUGUIInitializer initializer);
}
