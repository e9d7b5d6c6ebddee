// Stand-in for the pf framework (com.syrerio.pf.common), written from our callers; no part of the product.
package com.syrerio.pf.common;

/** Debug output of the framework's unit tests: written to standard error when pf.trace is true. */
public class PfUnitTest {
    public static void debug(String text) {
        if (Boolean.getBoolean("pf.trace"))
            System.err.println("[debug] " + text);
    }
}
