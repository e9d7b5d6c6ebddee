// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

/** The page's title (text). */
public class WcTitleContribution {
    private String title_;

    public WcTitleContribution(String title) {
        title_ = title;
    }

    public void updateTitle(String title) {
        title_ = title;
    }

    public String getTitle() {
        return title_;
    }
}
