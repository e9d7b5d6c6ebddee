// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeListener;

/** A source of changes of named properties. */
public interface IUilNamedPropertyChangeSource {
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
    boolean hasListeners(String propertyName);
}
