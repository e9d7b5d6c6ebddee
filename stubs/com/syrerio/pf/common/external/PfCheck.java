// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

public class PfCheck {
    public static void notNull(Object object) {
        notNull(object, "null argument");
    }

    public static void notNull(Object object, String text) {
        if (object == null)
            throw new IllegalArgumentException(text);
    }

    public static void isInstanceOf(Object object, Class type) {
        if (!type.isInstance(object))
            throw new IllegalArgumentException(object + " is not a " + type.getName());
    }
}
