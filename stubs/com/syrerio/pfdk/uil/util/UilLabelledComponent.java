// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.util;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A component with its label above it. */
public class UilLabelledComponent extends JPanel {
    public UilLabelledComponent(String label, JComponent component) {
        super(new BorderLayout(0, 2));
        JLabel title = new JLabel(label);
        title.setLabelFor(component);
        add(title, BorderLayout.NORTH);
        add(component, BorderLayout.CENTER);
    }
}
