// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

import java.util.HashMap;

/** Properties by name and type. */
public class McrPropertyMap extends HashMap<McrPropertyName, McrProperty> {
}
