// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import javax.swing.JComponent;

/** A UI context made of the contributions it is given. */
public class JcUIContextAdapter implements IJcUIContext {
    private final JComponent component_;
    private final JcTitleContribution title_;
    private final boolean selfScrolling_;
    private final JcButtonContribution buttons_;
    private final JcMenuContribution menu_;
    private final JcToolbarContribution toolbar_;

    public JcUIContextAdapter(JComponent component, JcTitleContribution title, IFmkContext context,
            IFmkFUGUIInitializer guiInitializer, boolean selfScrolling, JcButtonContribution buttons,
            JcStatusContribution status, JcInfoContribution info, JcMenuContribution menu,
            JcToolbarContribution toolbar, JcHelpContribution help, JcTaskButtonContribution taskBar) {
        component_ = component;
        title_ = title;
        selfScrolling_ = selfScrolling;
        buttons_ = buttons;
        menu_ = menu;
        toolbar_ = toolbar;
    }

    public JComponent getJComponent() {
        return component_;
    }

    public JcTitleContribution getTitleContribution() {
        return title_;
    }

    public boolean isSelfScrolling() {
        return selfScrolling_;
    }

    public JcButtonContribution getButtonContribution() {
        return buttons_;
    }

    public JcMenuContribution getMenuContribution() {
        return menu_;
    }

    public JcToolbarContribution getToolbarContribution() {
        return toolbar_;
    }

    public void notifyClosing() throws JcCloseVetoException {
    }

    public void notifyClosed() {
    }
}
