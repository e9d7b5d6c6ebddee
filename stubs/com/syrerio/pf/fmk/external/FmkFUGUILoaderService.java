// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrServices;

import java.lang.reflect.InvocationTargetException;

/** Creates the GUI class that the definition names for the context's platform and calls its init. */
public class FmkFUGUILoaderService implements IFmkFUGUILoaderService {

    public IFmkFUGUILoadable load(IFmkContext context, McrID guiID, IFmkFUImpl implementation, Object initObject)
            throws InstantiationException, ClassNotFoundException, IllegalAccessException, InvocationTargetException {
        McrServices mcr = (McrServices) context.getService(IMcrServices.class);
        String className = mcr.getDefinition(guiID, context.getFUDefGUIPlatform());
        if (className == null)
            throw new ClassNotFoundException("no " + context.getFUDefGUIPlatform() + " GUI defined for " + guiID);
        IFmkFUGUILoadable gui = (IFmkFUGUILoadable) Class.forName(className).newInstance();
        final String displayName = mcr.getDefinition(guiID, "displayName");
        gui.init(context, implementation, initObject, new IFmkFUGUIInitializer() {
            public String getDisplayName() {
                return displayName;
            }
        });
        return gui;
    }
}
