// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;

import java.net.URL;

/** Resolves a path against the FU package's resources on the class path (com/syrerio/pfdk/ful/impl/ ...). */
public class FmkResourceLoaderService implements IFmkResourceLoaderService {

    public URL getResource(McrID fuID, String path) {
        return FmkResourceLoaderService.class.getClassLoader().getResource(fuID.getPackageName().replace('.', '/') + "/" + path);
    }
}
