// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrPropertyMap;

public interface IFmkActionResults {
    int getCompletionValue();
    McrPropertyMap getOutputProperties();
    FmkTransientMap getOutputTransients();
}
