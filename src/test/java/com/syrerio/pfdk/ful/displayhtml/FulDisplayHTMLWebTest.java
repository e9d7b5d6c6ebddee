package com.syrerio.pfdk.ful.displayhtml;

import static org.junit.Assert.*;

import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pfdk.ful.WebConsoleFixture;

import org.junit.After;
import org.junit.Test;

/** The display-HTML FU in the web console, and its errors. */
public class FulDisplayHTMLWebTest {
    /**
     * Each test gets a new console; the manager is stopped after each one, so no two tests share
     * it.
     */
    private final WebConsoleFixture console_ = new WebConsoleFixture();

    @After
    public void stop() throws Exception {
        console_.manager.stop();
    }

    /** Job 5: the page is titled with the action's name and sends the browser on to the absolute URL. */
    @Test
    public void showsURLInWebConsole() throws Exception {
        assertEquals(0, console_.run("DisplayWebURL", "URL=docs/page.html").getCompletionValue());
        String page = console_.get("1");
        assertTrue(page, page.contains("<title>Display Web Page</title>"));
        // The expected target is the manager's URL with "/pf/" replaced, so the relative
        // "docs/page.html" becomes an absolute URL on the same server.
        assertTrue(page, page.contains("document.location=\"" + console_.manager.getURL().replace("/pf/", "/docs/page.html") + "\""));
        FulDisplayHTMLWebGUI unshown = new FulDisplayHTMLWebGUI(); // closed before it is presented
        unshown.init(console_.context, null, new FulDisplayHTMLModel(null, "docs/page.html"), null);
        unshown.close();
    }

    /** No URL, no bundle, or a path that is no resource: FWP1803 and nothing shown. */
    @Test
    public void missingInputGivesFWP1803() throws Exception {
        assertEquals(1, console_.run("DisplayWebURL").getCompletionValue());
        assertEquals(1, console_.run("DisplayWebFile", "FILE_RESOURCE_KEY=page").getCompletionValue());
        assertEquals(1, console_.run("DisplayWebFile", "RESOURCE_BUNDLE_NAME=com.syrerio.pfdk.ful.test.TestPages", "FILE_RESOURCE_KEY=missing").getCompletionValue());
        // Each of the three failed runs records exactly one message; only the first message's text
        // is checked.
        assertEquals(3, console_.messages.size());
        assertTrue(console_.messages.get(0).toString().startsWith("FWP1803E The action DisplayWebURL "));
        // None of the runs leaves a page "1" behind.
        assertNull(console_.get("1"));
    }

    /** Another FU's command is refused. */
    @Test(expected = UnsupportedOperationException.class)
    public void otherFUIsRefused() {
        McrServices mcr = new McrServices("com.syrerio.pfdk.ful.impl");
        new FulDisplayHTML().processFUCommand(new FmkFUCommand(mcr.getID("RuntimeFU"), null), console_.context);
    }
}
