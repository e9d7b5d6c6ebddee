// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc.external;

/** The page's body: the attributes of its body tag and its HTML. */
public class WcBodyContribution {
    private final String attributes_;
    private final String content_;

    public WcBodyContribution(String attributes, String content) {
        attributes_ = attributes;
        content_ = content;
    }

    public String getAttributes() {
        return attributes_;
    }

    public String getContent() {
        return content_;
    }
}
