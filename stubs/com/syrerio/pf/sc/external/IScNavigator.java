// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;

/** What a viewer asks of the navigator that loaded it. */
public interface IScNavigator {
    /** Runs the object's default action on another thread; the responder gets the action's results. */
    void executeDefaultActionAsync(IFmkContext context, INsViewObject viewObject, APfResponder responder);
    /** The viewer of this view model closes: the navigation service may close it. */
    void requestCloseViewModel(INsViewModel viewModel);
}
