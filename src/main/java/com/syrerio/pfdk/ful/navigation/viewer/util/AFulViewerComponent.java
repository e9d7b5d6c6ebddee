package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.sc.external.IScSelectionListener;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusListener;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * AFulViewerComponent - the panel base of the viewer components (FulViewerTable, FulViewerTree).
 * It holds the component user that is told of selections, activations and popup requests,
 * the navigation result the component shows (whose property changes it passes on to
 * handlePropertyChange and updateNavResult), the keyboard action listener, a title shown
 * as a titled border when enabled, the context menu, node selection and focus flags, and
 * the selection listeners that generateSelectionEvent tells.
 */
public abstract class AFulViewerComponent extends JPanel
{
    private static final String CLASSNAME = "AFulViewerComponent";
    private static final String SET_NR = "setNavResult( FulNavigationResult )";
    private static final String GEN_SEL = "generateSelectionEvent( Object, PfTypeSafeList, boolean )";

    private IFulViewerComponentUser componentUser_ = null;
    private FulNavigationResult navResult_ = null;
    private ActionListener keyboardActionListener_ = null;
    private String title_ = null;
    private boolean titleEnabled_ = true;
    private boolean contextMenuEnabled_ = true;
    private boolean nodeSelectionEnabled_ = true;
    private boolean hasFocus_ = false;
    private Vector selectionListeners_ = new Vector();

    // passes the changes of the navigation result on to the subclass
    private PropertyChangeListener navResultListener_ = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent event)
        {
            handlePropertyChange(event);
            if (navResult_ != null)
                updateNavResult(navResult_);
        }
    };

    /**
     * @param user the user of this component, told of selections, activations and popup requests
     */
    public AFulViewerComponent(IFulViewerComponentUser user)
    {
        super();
        componentUser_ = user;
    }

    public IFulViewerComponentUser getComponentUser() { return componentUser_; }
    public FulNavigationResult getNavResult()         { return navResult_; }
    public ActionListener getKeyboardActionListener() { return keyboardActionListener_; }
    public boolean isContextMenuEnabled()             { return contextMenuEnabled_; }
    public boolean isNodeSelectionEnabled()           { return nodeSelectionEnabled_; }

    public void setContextMenuEnabled(boolean enabled)   { contextMenuEnabled_ = enabled; }
    public void setNodeSelectionEnabled(boolean enabled) { nodeSelectionEnabled_ = enabled; }
    public void setKeyboardActionListener(ActionListener listener) { keyboardActionListener_ = listener; }

    /**
     * Sets the navigation result shown by this component: listens to its property changes
     * (instead of those of the previous one) and has the subclass take it over.
     */
    public void setNavResult(FulNavigationResult navResult)
    {
        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
            FulViewerUtilLogger.TraceLog.entry(16512L, this, SET_NR, navResult);

        if (navResult_ != null)
        {
            navResult_.removePropertyChangeListener(FulNavigationResult.VIEW_MODEL_UPDATED_PROPERTY, navResultListener_);
            navResult_.removePropertyChangeListener(FulNavigationResult.NAV_RESULT_VALIDATED_PROPERTY, navResultListener_);
        }
        navResult_ = navResult;
        if (navResult_ != null)
        {
            navResult_.addPropertyChangeListener(FulNavigationResult.VIEW_MODEL_UPDATED_PROPERTY, navResultListener_);
            navResult_.addPropertyChangeListener(FulNavigationResult.NAV_RESULT_VALIDATED_PROPERTY, navResultListener_);
            updateNavResult(navResult_);
        }

        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
            FulViewerUtilLogger.TraceLog.exit(16640L, this, SET_NR);
    }

    /** Sets the title, shown around the component when titles are enabled. */
    public void setTitle(String title)
    {
        title_ = title;
        updateBorder();
    }

    public void setTitleEnabled(boolean enabled)
    {
        titleEnabled_ = enabled;
        updateBorder();
    }

    /** Marks this component as the one with the focus (its title border is highlighted). */
    public void setFocus(boolean focus)
    {
        hasFocus_ = focus;
        updateBorder();
    }

    private void updateBorder()
    {
        if (titleEnabled_ && title_ != null)
        {
            Color color = hasFocus_ ? UIManager.getColor("List.selectionBackground") : Color.GRAY;
            setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color == null ? Color.BLUE : color, hasFocus_ ? 2 : 1), title_));
        }
        else
            setBorder(null);
    }

    /** A focus listener listens to the table or tree inside, the component that takes the focus. */
    public void addFocusListener(FocusListener listener)
    {
        Component inside = focusTaker(this);
        if (inside != null)
            inside.addFocusListener(listener);
        else
            super.addFocusListener(listener);
    }

    public void removeFocusListener(FocusListener listener)
    {
        Component inside = focusTaker(this);
        if (inside != null)
            inside.removeFocusListener(listener);
        super.removeFocusListener(listener);
    }

    private static Component focusTaker(Container container)
    {
        for (int i = 0; i < container.getComponentCount(); i++)
        {
            Component c = container.getComponent(i);
            Component found = (c instanceof JTable || c instanceof JTree) ? c : (c instanceof Container) ? focusTaker((Container) c) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    public void addSelectionListener(IScSelectionListener listener)
    {
        if (listener != null && !selectionListeners_.contains(listener))
            selectionListeners_.add(listener);
    }

    public void removeSelectionListener(IScSelectionListener listener)
    {
        selectionListeners_.remove(listener);
    }

    /**
     * Tells every selection listener of the selected view objects.
     * @param source the selection source (the viewer)
     * @param selectedViewObjects PfTypeSafeList of the selected INsViewObjects
     * @param publish true when the selection is to be published
     */
    public void generateSelectionEvent(Object source, PfTypeSafeList selectedViewObjects, boolean publish)
    {
        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16512L))
            FulViewerUtilLogger.TraceLog.entry(16512L, this, GEN_SEL, new Object[] {source, selectedViewObjects, new Boolean(publish)});

        Vector listeners = (Vector) selectionListeners_.clone();
        for (Iterator it = listeners.iterator(); it.hasNext();)
            ((IScSelectionListener) it.next()).selectionChanged(source, selectedViewObjects, publish);

        if (FulViewerUtilLogger.TraceLog.isLogging() && PfisLoggable.isLoggable(FulViewerUtilLogger.TraceLog, 16640L))
            FulViewerUtilLogger.TraceLog.exit(16640L, this, GEN_SEL);
    }

    /**
     * @return PfTypeSafeList of the selected INsViewObjects, or null if none is selected
     */
    public abstract PfTypeSafeList getSelectedViewObjectList();

    /**
     * Handles a property change of the navigation result.
     */
    protected abstract void handlePropertyChange(PropertyChangeEvent event);

    /**
     * Takes over the (new or changed) navigation result.
     */
    protected abstract void updateNavResult(FulNavigationResult navResult);
}
