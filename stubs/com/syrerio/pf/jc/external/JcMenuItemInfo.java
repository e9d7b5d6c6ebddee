// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrComponent;
import com.syrerio.pf.sc.external.IScUIActionInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * A menu item from an action, or a separator; or, in a context popup, an item of an action of
 * the resource data, whose click tells the listener an ActionEvent with this item as its source.
 */
public class JcMenuItemInfo {
    private final IScUIActionInfo action_;
    private final McrAction mcrAction_;
    private final ActionListener listener_;
    private boolean separator_;

    public JcMenuItemInfo() {
        this(null);
    }

    public JcMenuItemInfo(IScUIActionInfo action) {
        action_ = action;
        mcrAction_ = null;
        listener_ = null;
    }

    JcMenuItemInfo(McrAction mcrAction, ActionListener listener) {
        action_ = null;
        mcrAction_ = mcrAction;
        listener_ = listener;
    }

    /** The action of the resource data this item runs, or null. */
    public McrComponent getMcrAction() {
        return mcrAction_;
    }

    public void setSeparator(boolean separator) {
        separator_ = separator;
    }

    public void setEnabled(boolean enabled) {
        action_.setEnabled(enabled);
    }

    boolean isSeparator() {
        return separator_ || action_ == null && mcrAction_ == null;
    }

    JMenuItem createMenuItem() {
        if (mcrAction_ == null)
            return new JMenuItem(action_);
        JMenuItem item = new JMenuItem(String.valueOf(mcrAction_.getDisplayInfo().getDisplayNameEntry()));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener_.actionPerformed(new ActionEvent(JcMenuItemInfo.this, ActionEvent.ACTION_PERFORMED, String.valueOf(mcrAction_.getID())));
            }
        });
        return item;
    }
}
