// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

public class NsPlugInException extends Exception {
    public NsPlugInException(String message) {
        super(message);
    }
}
