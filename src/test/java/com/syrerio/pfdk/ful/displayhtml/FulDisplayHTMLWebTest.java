package com.syrerio.pfdk.ful.displayhtml;

import static org.junit.Assert.*;

import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pfdk.ful.WebConsoleFixture;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class FulDisplayHTMLWebTest {
    private final WebConsoleFixture console_ = new WebConsoleFixture();

    @After
    public void stop() throws Exception {
        console_.manager.stop();
    }

    private FmkFUCommand run(String fu, String[] properties) throws Exception {
        Map map = new HashMap();
        for (int i = 0; i < properties.length; i += 2)
            map.put(properties[i], properties[i + 1]);
        FmkFUCommand command = console_.context.createCommand(fu, null, map);
        console_.context.run(command);
        return command;
    }

    /** Job 5: the page is titled with the action's name and sends the browser on to the absolute URL. */
    @Test
    public void showsURLInWebConsole() throws Exception {
        assertEquals(0, run("DisplayWebURL", new String[] {"URL", "docs/page.html"}).getCompletionValue());
        String page = console_.get("1");
        assertTrue(page, page.contains("<title>Display Web Page</title>"));
        assertTrue(page, page.contains("document.location=\"" + console_.manager.getURL().replace("/pf/", "/docs/page.html") + "\""));
    }

    /** A file: the key's path in the bundle (".class" dropped) resolved against the FU's resources; no action name gives BROWSER. */
    @Test
    public void showsFileOfBundleKey() throws Exception {
        assertEquals(0, run("DisplayWebFile", new String[] {"RESOURCE_BUNDLE_NAME", "com.syrerio.pfdk.ful.test.TestPages.class", "FILE_RESOURCE_KEY", "page"}).getCompletionValue());
        String page = console_.get("1");
        assertTrue(page, page.contains("<title>Browser</title>"));
        assertTrue(page, page.matches("(?s).*document.location=\"file:[^\"]*/com/syrerio/pfdk/ful/impl/test/page.html\".*"));
    }

    /** No URL, no bundle, or a path that is no resource: FWP1803 and nothing shown. */
    @Test
    public void missingInputGivesFWP1803() throws Exception {
        assertEquals(1, run("DisplayWebURL", new String[0]).getCompletionValue());
        assertEquals(1, run("DisplayWebFile", new String[] {"FILE_RESOURCE_KEY", "page"}).getCompletionValue());
        assertEquals(1, run("DisplayWebFile", new String[] {"RESOURCE_BUNDLE_NAME", "com.syrerio.pfdk.ful.test.TestPages", "FILE_RESOURCE_KEY", "missing"}).getCompletionValue());
        assertEquals(3, console_.messages.size());
        assertTrue(console_.messages.get(0).toString().startsWith("FWP1803E The action DisplayWebURL "));
        assertNull(console_.get("1"));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void otherFUIsRefused() {
        McrServices mcr = new McrServices("com.syrerio.pfdk.ful.impl");
        new FulDisplayHTML().processFUCommand(new FmkFUCommand(mcr.getID("RuntimeFU"), null), console_.context);
    }
}
