// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

import java.util.Iterator;
import java.util.List;

/** A resource type of the resource data, with the actions on its resources and the default one. */
public class McrResourceType extends McrComponent {
    private final List actions_;
    private final McrAction defaultAction_;

    public McrResourceType(McrID id, McrDisplayInfo displayInfo, List actions, McrAction defaultAction) {
        super(id, displayInfo);
        actions_ = actions;
        defaultAction_ = defaultAction;
    }

    /** The McrActions, in the order of the resource data. */
    public List getActions() {
        return actions_;
    }

    /** The action of that ID, or null. */
    public McrAction getAction(McrID actionID) {
        for (Iterator i = actions_.iterator(); i.hasNext();) {
            McrAction action = (McrAction) i.next();
            if (action.getID().equals(actionID))
                return action;
        }
        return null;
    }

    /** The default action, or null. */
    public McrAction getDefaultAction() {
        return defaultAction_;
    }
}
