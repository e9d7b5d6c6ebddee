// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc;

import com.syrerio.pf.fmk.external.FmkMessageService;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;

import java.awt.Window;

/**
 * The web console's message service: a message shows on the next page served; a decision shows
 * there with its buttons, and the caller waits until the user chooses one, whose value it gets.
 */
public class WcMessageService extends FmkMessageService {
    private final StringBuffer messages_ = new StringBuffer();
    private Object[] decision_; // text, buttons, the value chosen

    protected synchronized void display(IFmkContext context, String text, boolean isError, Window parent) {
        messages_.append(isError ? "<p style=\"color:#C00000\">" : "<p>").append(WcWorkAreaManager.escape(text)).append("</p>\n");
        notifyAll();
    }

    protected synchronized String decide(IFmkContext context, String text, FmkMessageServiceButtonInfo[] buttons) {
        Object[] decision = decision_ = new Object[] {text, buttons, null};
        notifyAll();
        try {
            while (decision[2] == null)
                wait();
        } catch (InterruptedException ex) {
            decision_ = null;
            return null;
        }
        System.err.println(text + " -> " + decision[2]);
        return (String) decision[2];
    }

    /** The user chose the button of that value; a value no button of the decision has is left alone. */
    public synchronized void choose(String value) {
        FmkMessageServiceButtonInfo[] buttons = decision_ == null ? new FmkMessageServiceButtonInfo[0] : (FmkMessageServiceButtonInfo[]) decision_[1];
        for (int i = 0; i < buttons.length; i++)
            if (buttons[i].getValue().equals(value)) {
                decision_[2] = value;
                decision_ = null;
                notifyAll();
                return;
            }
    }

    /** Waits until the caller has ended or waits for a decision. */
    public synchronized void await(Thread caller) throws InterruptedException {
        while (caller.isAlive() && decision_ == null)
            wait(20);
    }

    /** The messages not shown yet, and the decision waiting for the user as a form to the page. */
    public synchronized String takeHTML(String pageURL) {
        StringBuffer html = new StringBuffer(messages_);
        messages_.setLength(0);
        if (decision_ != null) {
            html.append("<form method=\"get\" action=\"").append(pageURL).append("\"><p>").append(WcWorkAreaManager.escape((String) decision_[0])).append("</p>\n");
            FmkMessageServiceButtonInfo[] buttons = (FmkMessageServiceButtonInfo[]) decision_[1];
            for (int i = 0; i < buttons.length; i++)
                html.append("<button type=\"submit\" name=\"").append(WcWorkAreaManager.DECISION).append("\" value=\"").append(WcWorkAreaManager.escape(buttons[i].getValue()))
                    .append(buttons[i].isDefault() ? "\" autofocus>" : "\">").append(WcWorkAreaManager.escape(buttons[i].getText())).append("</button>\n");
            html.append("</form>\n");
        }
        return html.toString();
    }
}
