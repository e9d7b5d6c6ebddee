/*
 * Runs RuntimeFU through WebConsoleFixture on a daemon thread, since the FU stays in
 * processFUCommand, and polls page "1" until it answers. The tests search that HTML for table
 * rows, follow the test-area links found by their label, and check that a system property set in
 * start is shown escaped. stop interrupts the thread and stops the console manager.
 */
package com.syrerio.pfdk.ful.support;

import static org.junit.Assert.*;

import com.syrerio.pfdk.ful.WebConsoleFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The runtime status FU in the web console. */
public class FulRuntimeWebTest {
    private final WebConsoleFixture console_ = new WebConsoleFixture();
    private Thread fu_;
    private String page_;

    /** Runs the runtime FU (which stays in processFUCommand a while) and gets its page. */
    @Before
    public void start() throws Exception {
        // Set before the FU runs, so the page's system property table shows this markup value.
        System.setProperty("pf.test.markup", "<b>\"bold\" & more</b>");
        fu_ = new Thread() {
            public void run() {
                try {
                    console_.run("RuntimeFU");
                } catch (Exception ex) {
                    // Runnable-style run cannot throw checked exceptions, so failures are rethrown
                    // unchecked.
                    throw new IllegalStateException(ex);
                }
            }
        };
        // A daemon thread does not keep the JVM alive if the FU is still blocked when the tests
        // end.
        fu_.setDaemon(true);
        fu_.start();
        // Polls up to 100 times. Both i++ and the 50 ms sleep sit in the update clause, so a miss
        // waits before the next try, the wait is about 5 seconds in all, and no sleep follows a
        // success.
        for (int i = 0; i < 100 && page_ == null; i++, Thread.sleep(50))
            page_ = console_.get("1");
        assertNotNull(page_);
    }

    @After
    public void stop() throws Exception {
        fu_.interrupt();
        console_.manager.stop();
    }

    /** Job 6: the JVM, servlet and session tables; the test-area links raise an info, warning, error and YES/NO decision. */
    @Test
    public void showsRuntimePage() throws Exception {
        String[] parts = {"<title>Web Console Runtime Page</title>", "<td>System Time</td>", "<td>Total Memory in JVM</td>",
            "<td>Free Memory in JVM</td>", "<td>HTTP Request Method</td> <td>GET</td>", "<td>Remote IP Address</td>",
            "<td>Servlet URL</td> <td>" + console_.manager.getURL().replaceAll("/$", "") + "</td>", "<td>Session ID</td>",
            "<td>Session validity</td> <td>true</td>", "<td>Session creation time</td>"};
        for (int i = 0; i < parts.length; i++)
            assertTrue(parts[i], page_.contains(parts[i]));
        assertNull(System.getProperties().get("System Time")); // the page's entries stay out of the system properties
        assertTrue(console_.get(link("Generate Info message")).contains("<p>INFO: "));
        assertTrue(console_.get(link("Generate Warning message")).contains("<p>WARNING: "));
        assertTrue(console_.get(link("Generate Error message")).contains("<p style=\"color:#C00000\">ERROR: "));
        String page = console_.get(link("Generate Decision message"));
        assertTrue(page, page.contains("value=\"Y\" autofocus>YES</button>") && page.contains("value=\"N\">NO</button>"));
        // After the four links, the console holds three messages.
        assertEquals(3, console_.messages.size());
        // Answers the pending decision with NO.
        console_.get("1?pfDecision=N");
    }

    /** Property values (a system property, a request header) are escaped. */
    @Test
    public void escapesPropertyValues() {
        assertTrue(page_.contains("<td>pf.test.markup</td> <td>&lt;b&gt;&quot;bold&quot; &amp; more&lt;/b&gt;</td>"));
        // The X-Test request header's value <i>x</i> appears only in escaped form, as the next
        // check confirms.
        assertTrue(page_.contains("<td>HTTP Request Header: X-Test</td> <td>&lt;i&gt;x&lt;/i&gt;</td>"));
        assertFalse(page_.contains("<i>x</i>"));
    }

    private String link(String label) {
        // Finds the label's text right after a closing quote of an attribute, then takes the
        // nearest href=" before it, skipping its 6 characters, and strips the base URL to leave a
        // relative path. A missing label gives -1, and substring then throws.
        int end = page_.indexOf("\">" + label);
        return page_.substring(page_.lastIndexOf("href=\"", end) + 6, end).replace(console_.manager.getURL(), "");
    }
}
