// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

public class JcTitleContribution {
    private final String title_;

    public JcTitleContribution(String title) {
        title_ = title;
    }

    public String getTitle() {
        return title_;
    }
}
