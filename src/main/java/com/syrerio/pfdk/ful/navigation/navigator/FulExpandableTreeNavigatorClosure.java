package com.syrerio.pfdk.ful.navigation.navigator;

import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.ns.external.INsViewObject;

/**
 * <code>IPfInvokable</code> that runs the default action of a
 * <code>FulExpandableTreeNavigator</code> on a view object.
 */

final class FulExpandableTreeNavigatorClosure implements IPfInvokable {

 // member variables.
 private final FulExpandableTreeNavigator  navigator_;
 private final INsViewObject               viewObject_;
 private final IFmkContext                 actionContext_;

 /**
  * Constructs an <code>FulExpandableTreeNavigatorClosure</code> object.
  * @param actionContext: the action context, on which to find needed services.
  * @param navigator: an instance of <code>FulExpandableTreeNavigator</code>.
  * @param viewObject: the view object, on which to perform the default action.
  */

 FulExpandableTreeNavigatorClosure( IFmkContext actionContext, FulExpandableTreeNavigator navigator, INsViewObject viewObject ) {
  super();
  this.actionContext_ = actionContext;
  this.navigator_     = navigator;
  this.viewObject_    = viewObject;
 }

 /**
  * Runs the navigator's default action only when invoked, with the context and view object fixed
  * at construction. Nothing is checked for null beforehand. Whatever executeDefaultAction throws,
  * or returns, passes straight to the caller.
  */
 public Object invoke() throws Throwable {
  return this.navigator_.executeDefaultAction(this.actionContext_, this.viewObject_);
 }

}
