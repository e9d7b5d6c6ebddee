// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import com.syrerio.pf.fmk.external.IFmkContext;

import java.util.List;
import java.util.Set;

public interface INsViewModelMapper {
    void init(IFmkContext context, String initData);
    INsViewModel map(Set presentationObjects, Set associations, INsViewModelKey key, INsLock lock, INsPresentationObject startingPoint) throws NsPlugInException;
    List update(List events, INsViewModel viewModel);
    void term(String termData);
}
