// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Picks associations out of a set, in the set's order. */
public class NsAssociationUtil {

    /** The associations of that type. */
    public static Set getAssociations(Set associations, String type) {
        Set found = new LinkedHashSet();
        for (Iterator i = associations.iterator(); i.hasNext();) {
            NsAssociation a = (NsAssociation) i.next();
            if (a.getType().equals(type))
                found.add(a);
        }
        return found;
    }

    /** The associations of that type and direction whose parent (endPt1 for 2, endPt2 for 3) is po. */
    public static Set getAssociations(Set associations, String type, INsPresentationObject po, int direction) {
        Set found = new LinkedHashSet();
        for (Iterator i = getAssociations(associations, type).iterator(); i.hasNext();) {
            NsAssociation a = (NsAssociation) i.next();
            if (a.getDirection() == direction && po.equals(direction == 3 ? a.getEndPt2() : a.getEndPt1()))
                found.add(a);
        }
        return found;
    }
}
