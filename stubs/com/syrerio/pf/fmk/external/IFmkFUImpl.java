// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

public interface IFmkFUImpl {
    void init(IFmkContext context);
    void processFUCommand(IFmkFUCommand command, IFmkContext context);
}
