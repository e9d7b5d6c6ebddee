// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

/** Thrown by notifyClosing to keep a window open. */
public class JcCloseVetoException extends Exception {
}
