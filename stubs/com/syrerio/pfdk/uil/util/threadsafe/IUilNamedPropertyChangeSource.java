// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.util.threadsafe;

/** A source of changes of named properties; our files implement it and call none of its methods through it. */
public interface IUilNamedPropertyChangeSource {
}
