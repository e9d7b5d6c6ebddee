// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/** A button at the foot of a window; its action command is its name. */
public class JcButtonInfo {
    private final JButton button_;

    public JcButtonInfo(String text, String actionCommand, ActionListener listener) {
        button_ = new JButton(text);
        button_.setActionCommand(actionCommand);
        if (listener != null)
            button_.addActionListener(listener);
    }

    /** BUTTON_OK or BUTTON_CANCEL, with that action command. */
    public static JcButtonInfo getPredefinedButton(String name) {
        return new JcButtonInfo(name.equals("BUTTON_OK") ? "OK" : "Cancel", name, null);
    }

    public void addActionListener(ActionListener listener) {
        button_.addActionListener(listener);
    }

    public void setEnabled(boolean enabled) {
        button_.setEnabled(enabled);
    }

    JButton getButton() {
        return button_;
    }
}
