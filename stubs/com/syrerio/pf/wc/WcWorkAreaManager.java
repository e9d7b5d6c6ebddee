// Stand-in for the pf web console (com.syrerio.pf.wc), written from our callers; no part of the product.
package com.syrerio.pf.wc;

import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcActionURL;
import com.syrerio.pf.wc.external.WcBodyContribution;
import com.syrerio.pf.wc.external.WcHeadContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The web console's work area: an embedded Jetty on localhost serves at /pf/N the page of the
 * N-th presented UI context, made of its head, title and body contributions, and at /pf/ the list
 * of the pages. A request to an action URL calls its callback (on a thread of its own, which may
 * wait for a decision of the user), then the page is shown again.
 */
public class WcWorkAreaManager implements IWcWorkAreaManager {
    static final String DECISION = "pfDecision";
    private final Server server_;
    private final Map pages_ = new LinkedHashMap();
    private int next_;
    private volatile Thread caller_;

    public WcWorkAreaManager(int port) {
        System.setProperty("org.eclipse.jetty.LEVEL", Boolean.getBoolean("pf.trace") ? "INFO" : "WARN"); // Jetty logs as pf does
        System.setProperty("org.eclipse.jetty.util.log.announce", String.valueOf(Boolean.getBoolean("pf.trace")));
        server_ = new Server();
        ServerConnector connector = new ServerConnector(server_);
        connector.setHost("localhost");
        connector.setPort(port);
        server_.addConnector(connector);
        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        handler.addServlet(new ServletHolder(new HttpServlet() {
            protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
                serve(request, response);
            }
        }), "/pf/*");
        server_.setHandler(handler);
        try {
            server_.start();
        } catch (Exception ex) {
            throw new IllegalStateException("the web console cannot serve on port " + port, ex);
        }
    }

    /** The console's URL: the list of its pages. */
    public String getURL() {
        return "http://localhost:" + ((ServerConnector) server_.getConnectors()[0]).getLocalPort() + "/pf/";
    }

    /** Serves until the server is stopped. */
    public void join() throws InterruptedException {
        server_.join();
    }

    public void stop() throws Exception {
        server_.stop();
    }

    public synchronized void present(WcUIContextAdapter context) {
        if (!pages_.containsValue(context))
            pages_.put(String.valueOf(++next_), context);
    }

    public synchronized void close(WcUIContextAdapter context) {
        pages_.values().remove(context);
    }

    private void serve(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String id = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
        WcUIContextAdapter page;
        StringBuffer html = new StringBuffer("<html><head>\n");
        synchronized (this) {
            page = (WcUIContextAdapter) pages_.get(id);
            if (page == null && id.length() == 0) {
                html.append("<title>pf web console</title></head><body>\n");
                for (Iterator i = pages_.keySet().iterator(); i.hasNext();) {
                    String key = (String) i.next();
                    html.append("<p><a href=\"").append(request.getServletPath()).append('/').append(key).append("\">Page ").append(key).append("</a></p>\n");
                }
            }
        }
        if (page == null && id.length() > 0) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        WcServletContext context = new WcServletContext(request, response);
        WcMessageService messages = page == null ? null : (WcMessageService) page.getActionContext().getService(IFmkMessageService.class);
        String action = request.getParameter(WcActionURL.ACTION);
        String choice = request.getParameter(DECISION);
        if (page != null && (action != null || choice != null)) {
            try {
                if (choice != null)
                    messages.choose(choice);
                else
                    call(page.getActionURLs(context), action, context);
                if (caller_ != null)
                    messages.await(caller_);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            response.sendRedirect(request.getRequestURL().toString());
            return;
        }
        if (page != null) {
            WcHeadContribution head = page.getHeadContribution(context);
            if (head != null)
                html.append(head.getHTML()).append('\n');
            WcTitleContribution title = page.getTitleContribution(context);
            if (title != null && title.getTitle() != null)
                html.append("<title>").append(escape(title.getTitle())).append("</title>\n");
            WcBodyContribution body = page.getBodyContribution(context);
            html.append("</head><body").append(body == null || body.getAttributes() == null ? "" : " " + body.getAttributes()).append(">\n");
            html.append(messages.takeHTML(request.getRequestURL().toString()));
            if (body != null && body.getContent() != null)
                html.append(body.getContent());
        }
        html.append("\n</body></html>\n");
        response.setContentType("text/html; charset=UTF-8");
        response.getWriter().write(html.toString());
    }

    /** Calls the callback of the action URL of that ID on a thread of its own. */
    private void call(WcActionURL[] urls, String id, final WcServletContext context) {
        for (int i = 0; urls != null && i < urls.length; i++)
            if (urls[i] != null && urls[i].getID().equals(id)) {
                final WcActionURL url = urls[i];
                caller_ = new Thread(new Runnable() {
                    public void run() {
                        url.getCallback().handle(context);
                    }
                }, "pf web console action");
                caller_.setDaemon(true);
                caller_.start();
                return;
            }
    }

    static String escape(String text) {
        StringBuffer html = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<')
                html.append("&lt;");
            else if (c == '>')
                html.append("&gt;");
            else if (c == '&')
                html.append("&amp;");
            else if (c == '"')
                html.append("&quot;");
            else
                html.append(c);
        }
        return html.toString();
    }
}
