// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import javax.swing.JComponent;

/** What the work area manager shows in a window and tells about its closing. */
public interface IJcUIContext {
    JComponent getJComponent();
    JcTitleContribution getTitleContribution();
    boolean isSelfScrolling();
    JcButtonContribution getButtonContribution();
    JcMenuContribution getMenuContribution();
    JcToolbarContribution getToolbarContribution();
    void notifyClosing() throws JcCloseVetoException;
    void notifyClosed();
}
