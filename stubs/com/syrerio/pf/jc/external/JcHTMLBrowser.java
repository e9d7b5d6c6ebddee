// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;

import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * Shows the page of a URL in a window of the Java console's work area, named by its view port
 * name (the label), else by the GUI's display name, else by the URL; a link clicked is followed.
 */
public class JcHTMLBrowser implements IJcUIContext {
    private final JEditorPane pane_ = new JEditorPane();
    private String viewPortName_;
    private String url_;
    private IFmkContext context_;
    private IFmkFUGUIInitializer initializer_;
    private boolean presented_;

    public JcHTMLBrowser() {
        this(null, null);
    }

    public JcHTMLBrowser(String viewPortName, String url) {
        viewPortName_ = viewPortName;
        url_ = url;
        pane_.setEditable(false);
        pane_.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
                    setCurrentURL(e.getURL().toExternalForm());
            }
        });
    }

    public void setContext(IFmkContext context) {
        context_ = context;
    }

    public void setFUGUIInitializer(IFmkFUGUIInitializer initializer) {
        initializer_ = initializer;
    }

    public void setViewPortName(String name) {
        viewPortName_ = name;
    }

    public String getViewPortName() {
        return viewPortName_;
    }

    /** The title of the page shown, or null. */
    public String getDocumentTitle() {
        return (String) pane_.getDocument().getProperty(Document.TitleProperty);
    }

    /** Shows the page of the URL, presenting the browser in the work area if it is not there. */
    public void setCurrentURL(final String url) {
        url_ = url;
        if (!presented_) {
            presented_ = true;
            ((IJcWorkAreaManager) context_.getService(IJcWorkAreaManager.class)).present(this);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    pane_.setPage(new URL(url));
                } catch (IOException ex) {
                    pane_.setContentType("text/plain");
                    pane_.setText(url + ": " + ex);
                }
            }
        });
    }

    public JComponent getJComponent() {
        return pane_;
    }

    public JcTitleContribution getTitleContribution() {
        String name = viewPortName_ != null ? viewPortName_ : initializer_ != null ? initializer_.getDisplayName() : null;
        return new JcTitleContribution(name != null ? name : url_);
    }

    public boolean isSelfScrolling() {
        return false;
    }

    public JcButtonContribution getButtonContribution() {
        return null;
    }

    public JcMenuContribution getMenuContribution() {
        return null;
    }

    public JcToolbarContribution getToolbarContribution() {
        return null;
    }

    public void notifyClosing() throws JcCloseVetoException {
    }

    public void notifyClosed() {
        presented_ = false;
    }
}
