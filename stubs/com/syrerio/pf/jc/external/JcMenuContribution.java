// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.sc.external.ScViewerUtils;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/** The menus a UI context adds to its window's menu bar, and its context popup menus. */
public class JcMenuContribution {
    private final List menus_ = new ArrayList();

    public void add(JcMenuInfo menu) {
        menus_.add(menu);
    }

    JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        for (Iterator i = menus_.iterator(); i.hasNext();)
            bar.add(((JcMenuInfo) i.next()).createMenu());
        return bar;
    }

    /** The items of the menus, a separator between two menus; null if there are none. */
    public JPopupMenu getContextMenuPopup() {
        JPopupMenu popup = new JPopupMenu();
        for (Iterator m = menus_.iterator(); m.hasNext();) {
            if (popup.getComponentCount() > 0)
                popup.addSeparator();
            for (Iterator i = ((JcMenuInfo) m.next()).getItems().iterator(); i.hasNext();) {
                JcMenuItemInfo item = (JcMenuItemInfo) i.next();
                if (!item.isSeparator())
                    popup.add(item.createMenuItem());
            }
        }
        return popup.getComponentCount() == 0 ? null : popup;
    }

    /**
     * The actions on the presentation objects' resource type (those every object's type has), then
     * the items of the menus. Choosing an action tells the listener an
     * ActionEvent whose source is the action's JcMenuItemInfo.
     */
    public JPopupMenu getContextMenuPopup(PfTypeSafeList presentationObjects, IFmkContext context, ActionListener listener) {
        JPopupMenu popup = new JPopupMenu();
        List actions = null;
        for (Iterator p = presentationObjects.iterator(); p.hasNext();) {
            McrResourceType type = ScViewerUtils.getResourceType(context, ((INsPresentationObject) p.next()).getResource().getResourceTypeID());
            List typeActions = type == null ? new ArrayList() : type.getActions();
            if (actions == null)
                actions = new ArrayList(typeActions);
            for (Iterator a = actions.iterator(); a.hasNext();)
                if (!contains(typeActions, (McrAction) a.next()))
                    a.remove();
        }
        for (Iterator a = actions.iterator(); a.hasNext();)
            popup.add(new JcMenuItemInfo((McrAction) a.next(), listener).createMenuItem());
        JPopupMenu menus = getContextMenuPopup();
        if (menus != null) {
            if (popup.getComponentCount() > 0)
                popup.addSeparator();
            while (menus.getComponentCount() > 0)
                popup.add(menus.getComponent(0));
        }
        return popup.getComponentCount() == 0 ? null : popup;
    }

    private static boolean contains(List actions, McrAction action) {
        for (Iterator i = actions.iterator(); i.hasNext();)
            if (((McrAction) i.next()).getID().equals(action.getID()))
                return true;
        return false;
    }
}
