// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** A resource type of the resource data. */
public class McrResourceType extends McrComponent {
    public McrResourceType(McrID id, McrDisplayInfo displayInfo) {
        super(id, displayInfo);
    }
}
