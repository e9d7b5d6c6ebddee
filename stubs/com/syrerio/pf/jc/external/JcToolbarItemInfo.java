// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.sc.external.IScUIActionInfo;

/** A toolbar button from an action. */
public class JcToolbarItemInfo {
    final IScUIActionInfo action_;

    public JcToolbarItemInfo(IScUIActionInfo action) {
        action_ = action;
    }
}
