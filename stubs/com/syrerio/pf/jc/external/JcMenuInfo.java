// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;

/** A menu of the window's menu bar. */
public class JcMenuInfo {
    private final String name_;
    private final List items_ = new ArrayList();

    public JcMenuInfo(String name) {
        name_ = name;
    }

    public void add(JcMenuItemInfo item) {
        items_.add(item);
    }

    List getItems() {
        return items_;
    }

    JMenu createMenu() {
        JMenu menu = new JMenu(name_);
        for (Iterator i = items_.iterator(); i.hasNext();) {
            JcMenuItemInfo item = (JcMenuItemInfo) i.next();
            if (item.isSeparator())
                menu.addSeparator();
            else
                menu.add(item.createMenuItem());
        }
        return menu;
    }
}
