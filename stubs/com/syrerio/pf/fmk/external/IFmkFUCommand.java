// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;

public interface IFmkFUCommand {
    McrID getActionID();
    McrID getFUDefinitionID();
    McrPropertyMap getInputProperties();
    McrProperty getInputProperty(String name);
    FmkTransient getInputTransient(String name);
    FmkTransientMap getInputTransients();
    void putOutputTransient(FmkTransient output);
    void setCompletionValue(int value);
}
