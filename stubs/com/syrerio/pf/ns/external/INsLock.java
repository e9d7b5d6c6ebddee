// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

/** The lock of a view model, handed to the mapper with it. */
public interface INsLock {
}
