// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.util.threadsafe;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/** Property change support whose listeners are told on the event thread (later, if fired on another). */
public class UilSafePropertyChangeSupportForAWT {
    private final PropertyChangeSupport support_;

    public UilSafePropertyChangeSupportForAWT(Object source) {
        support_ = new PropertyChangeSupport(source);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support_.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        support_.removePropertyChangeListener(propertyName, listener);
    }

    public boolean hasListeners(String propertyName) {
        return support_.hasListeners(propertyName);
    }

    public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
        if (SwingUtilities.isEventDispatchThread())
            support_.firePropertyChange(propertyName, oldValue, newValue);
        else
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    support_.firePropertyChange(propertyName, oldValue, newValue);
                }
            });
    }
}
