// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** An action: runs an FU with properties. */
public class McrAction extends McrComponent {
    public McrAction(McrID id, McrDisplayInfo displayInfo) {
        super(id, displayInfo);
    }
}
