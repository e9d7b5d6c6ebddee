// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

/** Receives the result of an asynchronous invocation. */
public abstract class APfResponder {
    private Object response_;

    public Object getResponse() {
        return response_;
    }

    /** Called by the invokable service with the result. */
    public void respond(Object response) {
        response_ = response;
        handleRespond();
    }

    protected abstract void handleRespond();
}
