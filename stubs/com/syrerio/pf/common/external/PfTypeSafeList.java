// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

import java.util.ArrayList;

/** A list that holds only elements of one type. */
public class PfTypeSafeList extends ArrayList {
    private final Class type_;

    public PfTypeSafeList(Class type) {
        type_ = type;
    }

    public PfTypeSafeList(Class type, int initialCapacity) {
        super(initialCapacity);
        type_ = type;
    }

    public Class getType() {
        return type_;
    }

    private Object check(Object element) {
        if (element != null && !type_.isInstance(element))
            throw new ClassCastException(element.getClass().getName() + " is not a " + type_.getName());
        return element;
    }

    public boolean add(Object element) {
        return super.add(check(element));
    }

    public void add(int index, Object element) {
        super.add(index, check(element));
    }

    public void removeAll() {
        clear();
    }
}
