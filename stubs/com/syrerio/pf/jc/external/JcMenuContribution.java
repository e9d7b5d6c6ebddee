// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuBar;

/** The menus a UI context adds to its window's menu bar. */
public class JcMenuContribution {
    private final List menus_ = new ArrayList();

    public void add(JcMenuInfo menu) {
        menus_.add(menu);
    }

    JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        for (Iterator i = menus_.iterator(); i.hasNext();)
            bar.add(((JcMenuInfo) i.next()).createMenu());
        return bar;
    }
}
