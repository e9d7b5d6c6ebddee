package com.syrerio.pfdk.ful.displayhtml;

import static org.junit.Assert.*;

import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import java.awt.Frame;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Rule;
import org.junit.Test;

/** The display-HTML FU in the Java console: a window labelled with the action's name shows the page. */
public class FulDisplayHTMLGUITest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    /** Runs the FU (no message); the title of the window once it shows the test page. */
    private String shown(String fu, String... properties) throws Exception {
        assertEquals(0, fx_.run(fu, properties).getCompletionValue());
        assertEquals("[]", fx_.messages.toString());
        // Polls up to 100 times, 50 ms apart (about 5 s), for an editor pane showing the test
        // page.
        for (int n = 0; n < 100; n++, Thread.sleep(50)) {
            JEditorPane pane = (JEditorPane) NavigatorFixture.find(JEditorPane.class);
            Document page = pane == null ? null : pane.getDocument();
            if (page != null && page.getText(0, page.getLength()).contains("A test page of the FU package"))
                return ((Frame) SwingUtilities.getWindowAncestor(pane)).getTitle();
        }
        // Returned instead of failing here, so the assertion shows what was expected.
        return "no page";
    }

    /** Job 3: DisplayWebURL opens a window named by the action's display name showing the URL's page. */
    @Test
    public void showsURL() throws Exception {
        assertEquals("Display Web Page", shown("DisplayWebURL", "URL=" + getClass().getResource("/com/syrerio/pfdk/ful/impl/test/page.html")));
    }

    /** Job 4: DisplayWebFile shows the page the bundle's key names (".class" dropped), in a window labelled BROWSER. */
    @Test
    public void showsFileOfBundleKey() throws Exception {
        // The bundle name ends in ".class", which the FU is expected to drop.
        assertEquals("Browser", shown("DisplayWebFile", "RESOURCE_BUNDLE_NAME=com.syrerio.pfdk.ful.test.TestPages.class", "FILE_RESOURCE_KEY=page"));
    }
}
