// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

/** HTML for the page's head: further head markup (such as links), then the content. */
public class WcHeadContribution {
    private final String links_;
    private final String content_;

    public WcHeadContribution(String links, String content) {
        links_ = links;
        content_ = content;
    }

    public String getHTML() {
        return (links_ == null ? "" : links_) + (content_ == null ? "" : content_);
    }
}
