// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

public interface IPfInvokable {
    Object invoke() throws Throwable;
}
