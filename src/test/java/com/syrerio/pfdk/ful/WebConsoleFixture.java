package com.syrerio.pfdk.ful;

import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.wc.WcMessageService;
import com.syrerio.pf.wc.WcWorkAreaManager;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pfdk.ful.example.Start;

import java.awt.Window;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The web console as the start builds it, on a free port, with a message service that records. */
public class WebConsoleFixture extends WcMessageService {
    public final List messages = new ArrayList();
    public final FmkContext context;
    public final WcWorkAreaManager manager;

    public WebConsoleFixture() {
        // Must be set before createContext so the console binds to a free port.
        System.setProperty("pf.web.port", "0");
        context = Start.createContext("wc");
        // Registering itself routes every message to display, which records it.
        context.register(IFmkMessageService.class, this);
        manager = (WcWorkAreaManager) context.getService(IWcWorkAreaManager.class);
    }

    protected void display(IFmkContext context, String text, boolean isError, Window parent) {
        // Recorded before the real display, so the text is kept even if that call throws.
        messages.add(text);
        super.display(context, text, isError, parent);
    }

    /** Runs the FU with the NAME=VALUE properties, as the start does. */
    public FmkFUCommand run(String fu, String... properties) throws Exception {
        Map map = new HashMap();
        for (String p : properties)
            map.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        FmkFUCommand command = context.createCommand(fu, null, map);
        context.run(command);
        return command;
    }

    /** The console's page at that path (after redirects), or null when there is none. */
    public String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(manager.getURL() + path).openConnection();
        c.setRequestProperty("X-Test", "<i>x</i>");
        // Any status but 200 answers null. HttpURLConnection follows redirects by default.
        if (c.getResponseCode() != 200)
            return null;
        InputStream in = c.getInputStream();
        // The delimiter "\\A" reads the whole body as one token; an empty body throws
        // NoSuchElementException.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return page;
    }
}
