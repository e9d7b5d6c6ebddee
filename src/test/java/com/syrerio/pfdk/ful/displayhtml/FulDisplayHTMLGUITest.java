package com.syrerio.pfdk.ful.displayhtml;

import static org.junit.Assert.*;

import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkMessageService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pfdk.ful.example.Start;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Test;

/** The display-HTML FU in the Java console: a window labelled with the action's name shows the page. */
public class FulDisplayHTMLGUITest {
    private final FmkContext context_ = Start.createContext("jc");

    @After
    public void closeWindows() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            frames[i].dispose();
    }

    private void run(String fu, String[] properties) throws Exception {
        context_.register(IFmkMessageService.class, new FmkMessageService() {
            protected void display(com.syrerio.pf.fmk.external.IFmkContext c, String text, boolean isError, java.awt.Window parent) {
                fail(text);
            }
        });
        Map map = new HashMap();
        for (int i = 0; i < properties.length; i += 2)
            map.put(properties[i], properties[i + 1]);
        FmkFUCommand command = context_.createCommand(fu, null, map);
        context_.run(command);
        assertEquals(0, command.getCompletionValue());
    }

    /** The page's editor in the window of that title, once the page is loaded. */
    private JEditorPane shown(String title) throws Exception {
        for (int n = 0; n < 100; n++, Thread.sleep(50)) {
            Frame[] frames = Frame.getFrames();
            for (int i = 0; i < frames.length; i++)
                if (frames[i].isVisible() && title.equals(frames[i].getTitle())) {
                    JEditorPane pane = find(((JFrame) frames[i]).getContentPane());
                    Document page = pane.getDocument();
                    if (page.getText(0, page.getLength()).contains("A test page of the FU package"))
                        return pane;
                }
        }
        fail("no window " + title + " showing the page");
        return null;
    }

    private static JEditorPane find(Component c) {
        if (c instanceof JEditorPane)
            return (JEditorPane) c;
        for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
            if (find(((Container) c).getComponent(i)) != null)
                return find(((Container) c).getComponent(i));
        return null;
    }

    /** Job 3: DisplayWebURL opens a window named by the action's display name showing the URL's page. */
    @Test
    public void showsURL() throws Exception {
        run("DisplayWebURL", new String[] {"URL", getClass().getResource("/com/syrerio/pfdk/ful/impl/test/page.html").toExternalForm()});
        assertEquals("Test page", shown("Display Web Page").getDocument().getProperty(Document.TitleProperty));
    }

    /** Job 4: DisplayWebFile shows the page the bundle's key names, in a window labelled BROWSER. */
    @Test
    public void showsFileOfBundleKey() throws Exception {
        run("DisplayWebFile", new String[] {"RESOURCE_BUNDLE_NAME", "com.syrerio.pfdk.ful.test.TestPages.class", "FILE_RESOURCE_KEY", "page"});
        shown("Browser");
    }
}
