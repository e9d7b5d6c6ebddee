// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

/** A button of a decision message: its text, the value it returns, and whether it is the default. */
public class FmkMessageServiceButtonInfo {
    private final String text_;
    private final String value_;
    private final boolean default_;

    public FmkMessageServiceButtonInfo(String text, String value, boolean isDefault) {
        text_ = text;
        value_ = value;
        default_ = isDefault;
    }

    public String getText() {
        return text_;
    }

    public String getValue() {
        return value_;
    }

    public boolean isDefault() {
        return default_;
    }
}
