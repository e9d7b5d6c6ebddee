// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.mcr.external.McrID;

/** A resource of the resource data: its id and its type. */
public class NsResource implements INsResource {
    private final String id_;
    private final McrID type_;

    public NsResource(String id, McrID type) {
        id_ = id;
        type_ = type;
    }

    public McrID getResourceTypeID() {
        return type_;
    }

    public boolean equals(Object other) {
        return other instanceof NsResource && id_.equals(((NsResource) other).id_);
    }

    public int hashCode() {
        return id_.hashCode();
    }

    public String toString() {
        return id_;
    }
}
