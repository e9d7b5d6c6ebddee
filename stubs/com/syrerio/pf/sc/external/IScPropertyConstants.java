// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

/** The property names of the shared console layer; our files name none of them. */
public interface IScPropertyConstants {
}
