// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

/** A contribution to a window that our GUIs pass on empty (null). */
public class JcTaskButtonContribution {
}
