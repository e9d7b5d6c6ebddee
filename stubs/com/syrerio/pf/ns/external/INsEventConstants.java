// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

/** The kinds of the navigation service's events (NsEvent), handed to the mappers' update. */
public interface INsEventConstants {
    int OBJECT_ADDED = 1;
    int OBJECT_REMOVED = 2;
    int OBJECT_CHANGED = 3;
}
