// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JToolBar;

/** The buttons a UI context adds to its window's toolbar. */
public class JcToolbarContribution {
    private final List items_ = new ArrayList();

    public void add(JcToolbarItemInfo item) {
        items_.add(item);
    }

    JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        for (Iterator i = items_.iterator(); i.hasNext();)
            bar.add(((JcToolbarItemInfo) i.next()).action_);
        return bar;
    }
}
