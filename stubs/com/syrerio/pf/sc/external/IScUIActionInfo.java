// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import javax.swing.Action;

/** An action of a viewer's menus, toolbar and buttons. */
public interface IScUIActionInfo extends Action {
}
