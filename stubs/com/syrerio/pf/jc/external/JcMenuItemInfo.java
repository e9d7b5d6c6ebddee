// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.sc.external.IScUIActionInfo;

import javax.swing.JMenuItem;

/** A menu item from an action, or a separator. */
public class JcMenuItemInfo {
    private final IScUIActionInfo action_;
    private boolean separator_;

    public JcMenuItemInfo() {
        this(null);
    }

    public JcMenuItemInfo(IScUIActionInfo action) {
        action_ = action;
    }

    public void setSeparator(boolean separator) {
        separator_ = separator;
    }

    public void setEnabled(boolean enabled) {
        action_.setEnabled(enabled);
    }

    boolean isSeparator() {
        return separator_ || action_ == null;
    }

    JMenuItem createMenuItem() {
        return new JMenuItem(action_);
    }
}
