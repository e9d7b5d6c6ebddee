// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import java.awt.Window;

public interface IFmkMessageService {
    void showMessage(IFmkContext context, String key, String bundleName, boolean isError);
    void showMessage(IFmkContext context, String key, String bundleName, boolean isError, Object arg);
    void showMessage(IFmkContext context, String key, String bundleName, Window parent, boolean isError, Object[] args);
    String showDecisionMessage(IFmkContext context, String key, String bundleName, FmkMessageServiceButtonInfo[] buttons);
}
