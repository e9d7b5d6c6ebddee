// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;

public interface IFmkInvokableService {
    void execute(IFmkContext context, IPfInvokable invokable);
    void execute(IFmkContext context, IPfInvokable invokable, APfResponder responder);
}
