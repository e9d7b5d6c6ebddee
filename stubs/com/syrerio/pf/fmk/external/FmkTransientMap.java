// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrPropertyName;

import java.util.HashMap;

/** Transients by name and type. */
public class FmkTransientMap extends HashMap<McrPropertyName, FmkTransient> {
}
