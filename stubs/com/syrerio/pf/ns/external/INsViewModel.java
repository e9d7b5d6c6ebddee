// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;

import java.util.List;

import javax.swing.ListModel;

public interface INsViewModel extends ListModel {
    INsViewModelKey getViewModelKey();
    void update(IFmkContext context, List events);
}
