// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.PfTypeSafeList;

/** Told the view objects a selection source selected. */
public interface IScSelectionListener {
    /** @param publish true when the selection is final and is to be published */
    void selectionChanged(Object source, PfTypeSafeList selectedViewObjects, boolean publish);
}
