// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;

/** A viewer a navigator loads through the GUI loader and presents. */
public interface IScViewer extends IScFUGUI, IFmkFUGUILoadable {
}
