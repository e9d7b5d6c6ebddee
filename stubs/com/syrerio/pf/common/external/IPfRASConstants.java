// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

/** Logging constants; our classes implement it and name none of them. */
public interface IPfRASConstants {
}
