// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

public interface IMcrServices {
    McrAction getAction(McrID actionID, String platform);
    McrResourceType getResourceType(McrID resourceTypeID);
}
