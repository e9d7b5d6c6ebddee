// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

/** The repository refuses the request. */
public class McrAccessException extends Exception {
}
