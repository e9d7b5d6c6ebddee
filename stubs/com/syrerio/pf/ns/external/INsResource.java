// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

public interface INsResource {
    McrID getResourceTypeID();
}
