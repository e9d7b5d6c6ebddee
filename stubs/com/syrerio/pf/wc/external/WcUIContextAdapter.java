// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

/** A GUI of the web console: the work area manager makes its page of its contributions (none here). */
public class WcUIContextAdapter {
    private IFmkContext actionContext_;

    public IFmkContext getActionContext() {
        return actionContext_;
    }

    public void setActionContext(IFmkContext context) {
        actionContext_ = context;
    }

    /** Our GUIs hand it over in init; making their pages needs nothing of it. */
    public void setGuiInitializer(IFmkFUGUIInitializer initializer) {
    }

    public WcHeadContribution getHeadContribution(IWcServletContext context) {
        return null;
    }

    public WcTitleContribution getTitleContribution(IWcServletContext context) {
        return null;
    }

    public WcBodyContribution getBodyContribution(IWcServletContext context) {
        return null;
    }

    /** The action URLs on the page, whose callbacks a request to them calls. */
    public WcActionURL[] getActionURLs(IWcServletContext context) {
        return null;
    }
}
