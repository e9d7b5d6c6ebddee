// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;

/** A named object handed between FUs (not a definition property); named and read as a property is. */
public class FmkTransient extends McrProperty {
    public FmkTransient(McrPropertyName name, Object value) {
        super(name, value);
    }
}
