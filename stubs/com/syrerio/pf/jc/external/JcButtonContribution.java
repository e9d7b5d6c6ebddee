// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

public class JcButtonContribution {
    private JcButtonInfo[] buttons_ = new JcButtonInfo[0];

    public JcButtonContribution() {
    }

    public JcButtonContribution(JcButtonInfo[] buttons) {
        buttons_ = buttons;
    }

    public JcButtonInfo[] getButtons() {
        return buttons_;
    }

    public void setButtons(JcButtonInfo[] buttons) {
        buttons_ = buttons;
    }
}
