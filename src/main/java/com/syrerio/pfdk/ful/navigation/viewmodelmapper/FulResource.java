package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsResource;

/**
 * The made-up resource behind the root of a tree view model when the navigation gives
 * no root object; it has no resource type.
 */
public class FulResource implements INsResource {

    public FulResource() {
    }

    public McrID getResourceTypeID() {
        return null;
    }

    public String toString() {
        return "FulResource";
    }
}
