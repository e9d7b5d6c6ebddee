// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;

import javax.swing.SwingUtilities;

/** Runs each invokable on a thread of its own; a responder gets the result on the event thread. */
public class FmkInvokableService implements IFmkInvokableService {

    public void execute(IFmkContext context, IPfInvokable invokable) {
        execute(context, invokable, null);
    }

    public void execute(IFmkContext context, final IPfInvokable invokable, final APfResponder responder) {
        Thread thread = new Thread("pf invokable") {
            public void run() {
                Object result;
                try {
                    result = invokable.invoke();
                } catch (Throwable t) {
                    t.printStackTrace();
                    result = t;
                }
                final Object response = result;
                if (responder != null)
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            responder.respond(response);
                        }
                    });
            }
        };
        thread.start();
    }
}
