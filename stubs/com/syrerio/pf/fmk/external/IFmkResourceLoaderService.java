// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;

import java.net.URL;

public interface IFmkResourceLoaderService {
    URL getResource(McrID fuID, String path);
}
