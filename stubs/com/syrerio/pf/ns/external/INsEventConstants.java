// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

/** Event constants; FulTreeVMExpander implements it and names none of them. */
public interface INsEventConstants {
}
