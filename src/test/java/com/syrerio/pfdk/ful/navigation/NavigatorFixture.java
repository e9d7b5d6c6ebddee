package com.syrerio.pfdk.ful.navigation;

import com.syrerio.pf.fmk.external.FmkBaseServicesLocator;
import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkMessageService;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsNavigationService;
import com.syrerio.pfdk.ful.example.Start;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.rules.ExternalResource;

/**
 * The Java console of the tests: a context as the start builds it, on a resource data file of
 * sites, hosts and services whose actions log "type name" (or "other name") to a file, with a
 * message service that records instead of showing. A rule: each test gets its own, closed after it.
 */
public class NavigatorFixture extends ExternalResource {
    /**
     * Synchronized, because the recorder may add to it from threads other than the test's.
     */
    public final List messages = Collections.synchronizedList(new ArrayList());
    public File data, log;
    public FmkContext context;
    public NsNavigationService ns;
    /**
     * Base stamp for the data file. Each write sets it 2 s later than the last, so two quick
     * writes never carry the same modification time.
     */
    private long time_ = 1000000000000L;

    protected void before() throws Exception {
        data = File.createTempFile("navigator", ".txt");
        log = File.createTempFile("navigator", ".log");
        write();
        // The property is set only while the start builds the context, so the start reads this
        // temporary data file. It is cleared at once afterwards.
        System.setProperty("pf.resources", data.getPath());
        context = Start.createContext("jc");
        System.clearProperty("pf.resources");
        FmkMessageService recorder = new FmkMessageService() {
            protected void display(IFmkContext c, String text, boolean isError, Window parent) {
                messages.add(text);
            }

            protected String decide(IFmkContext c, String text, FmkMessageServiceButtonInfo[] buttons) {
                // A question gets no button chosen.
                return null;
            }
        };
        context.register(IFmkMessageService.class, recorder);
        // JcViewerUtils.indicateError shows its messages through the console's base context
        ((FmkContext) FmkBaseServicesLocator.getServiceBroker()).register(IFmkMessageService.class, recorder);
        ns = (NsNavigationService) context.getService(NsNavigationService.class);
    }

    /** Closes the windows, then the view models left open, and deletes the files. */
    protected void after() {
        try {
            // Windows close first, as the user closes them, which closes their view models. The
            // loop then closes any view models still open.
            closeWindows();
        } catch (Exception ex) {
            // after() cannot throw checked exceptions, so a failure is rethrown unchecked.
            throw new IllegalStateException(ex);
        }
        for (Object vm : ns.getOpenViewModels())
            ns.closeViewModel((INsViewModel) vm);
        data.delete();
        log.delete();
    }

    /** Writes the resource data with these lines added (and has the service read it again). */
    public void write(String... more) throws Exception {
        List lines = new ArrayList(Arrays.asList("type Site Sites Log", "type Host Hosts Log", "type Service Services Log",
                "action Site Log CommandLine Log ShowConsoleGui=false \"Commandline=echo site $name$ >> " + log + "\"",
                "action Host Log CommandLine Log ShowConsoleGui=false \"Commandline=echo host $name$ >> " + log + "\"",
                "action Host Other CommandLine Other ShowConsoleGui=false \"Commandline=echo other $name$ >> " + log + "\"",
                "action Service Log CommandLine Log ShowConsoleGui=false \"Commandline=echo service $name$ >> " + log + "\"",
                "resource lon Site name=London", "lon Contains alpha", "lon Contains beta", "alpha Contains www", "alpha Contains db",
                "resource www Service name=www", "resource db Service name=db"));
        // Any extra lines replace the default hosts alpha, beta and gamma rather than adding to
        // them. A test can therefore redefine those hosts or drop them.
        lines.addAll(Arrays.asList(more.length > 0 ? more : new String[] {"resource alpha Host name=alpha os=linux cpus=8 owner=ops",
                "resource beta Host name=beta os=bsd owner=dev", "resource gamma Host name=gamma os=linux cpus=16 owner=ops"}));
        Files.write(data.toPath(), lines);
        data.setLastModified(time_ += 2000);
        // ns is still null during the first write in before(), because the context does not exist
        // yet. Later writes have the service reread the file on the event thread.
        if (ns != null)
            edt(new Runnable() {
                public void run() {
                    ns.refresh();
                }
            });
    }

    /** Runs the FU with the NAME=VALUE properties, as the start does. */
    public FmkFUCommand run(String fu, String... properties) throws Exception {
        return run(command(fu, properties));
    }

    public FmkFUCommand run(FmkFUCommand command) throws Exception {
        context.run(command);
        return command;
    }

    public FmkFUCommand command(String fu, String... properties) throws Exception {
        Map map = new LinkedHashMap();
        // Each property is split at its first '=', so "SelectionCriteria=owner=ops" gives the
        // value "owner=ops". A property without '=' throws StringIndexOutOfBoundsException. A
        // repeated key keeps its last value.
        for (String p : properties)
            map.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        return context.createCommand(fu, null, map);
    }

    /** The log's text once it holds the text (waits for the actions' threads), else as it is after 10 s. */
    public String logWith(String text) throws Exception {
        String content = "";
        // Up to 100 polls of 100 ms, the first read coming after the first sleep. An empty text
        // returns "" without reading the file. A text that never appears returns the last content
        // read.
        for (int i = 0; i < 100 && !content.contains(text); i++) {
            Thread.sleep(100);
            content = new String(Files.readAllBytes(log.toPath()));
        }
        return content;
    }

    /** Closes the windows as the user does. */
    public void closeWindows() throws Exception {
        edt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    // Only showing windows get WINDOW_CLOSING, so their close listeners run as on
                    // a user close. Every window is disposed, shown or not.
                    if (w.isShowing())
                        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                    w.dispose();
                }
            }
        });
    }

    /** The first showing component of that class in the console's windows, or null. */
    public static Component find(Class type) throws Exception {
        return find(type, null);
    }

    /** The first showing button with that text, or null. */
    public static AbstractButton button(String text) throws Exception {
        return (AbstractButton) find(AbstractButton.class, text);
    }

    private static Component find(final Class type, final String text) throws Exception {
        final Component[] found = new Component[1];
        edt(new Runnable() {
            public void run() {
                // The null check keeps the first match in the order Window.getWindows returns.
                for (Window w : Window.getWindows())
                    if (found[0] == null && w.isShowing())
                        found[0] = find(w, type, text);
            }
        });
        return found[0];
    }

    private static Component find(Component c, Class type, String text) {
        // The search is depth first, checking the component before its children. A text match
        // casts to AbstractButton, so pass text only with button types.
        if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(((AbstractButton) c).getText())))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The tree under the node as "root(child(grandchild),child)". */
    public static String tree(Object node) {
        TreeNode n = (TreeNode) node;
        StringBuilder s = new StringBuilder(String.valueOf(((DefaultMutableTreeNode) n).getUserObject()));
        // A root with children a (which has child x) and b gives "root(a(x),b)". A leaf gives its
        // name alone. Nodes must be DefaultMutableTreeNode.
        for (int i = 0; i < n.getChildCount(); i++)
            s.append(i == 0 ? "(" : ",").append(tree(n.getChildAt(i))).append(i == n.getChildCount() - 1 ? ")" : "");
        return s.toString();
    }

    /** The first node under the root, breadth first, whose object has that name, or null. */
    public static DefaultMutableTreeNode node(Object root, String name) {
        for (java.util.Enumeration e = ((DefaultMutableTreeNode) root).breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // The comparison uses String.valueOf, so a null user object matches "null".
            if (String.valueOf(node.getUserObject()).equals(name))
                return node;
        }
        return null;
    }

    /** The path of the tree's node of that name. */
    public static TreePath path(JTree tree, String name) {
        // Throws NullPointerException if no node has that name.
        return new TreePath(node(tree.getModel().getRoot(), name).getPath());
    }

    /** The list's elements as "a,b,c". */
    public static String names(ListModel list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getSize(); i++)
            s.append(i == 0 ? "" : ",").append(list.getElementAt(i));
        return s.toString();
    }

    /** The table's headers and rows as shown, cells separated by "|", rows by ";". */
    public static String rows(JTable table) {
        StringBuilder s = new StringBuilder();
        for (int col = 0; col < table.getColumnCount(); col++)
            s.append(col == 0 ? "" : "|").append(table.getColumnName(col));
        // Cells are read in view order, so sorting shows. A null cell appears as "null"; for
        // example, "Name|OS;alpha|linux;beta|null".
        for (int row = 0; row < table.getRowCount(); row++)
            for (int col = 0; col < table.getColumnCount(); col++)
                s.append(col == 0 ? ";" : "|").append(table.getValueAt(row, col));
        return s.toString();
    }

    /** Chooses the item of the showing popup menu with that text; the texts of its items. */
    public static String popup(final String choose) throws Exception {
        final JPopupMenu menu = (JPopupMenu) find(JPopupMenu.class);
        final StringBuilder texts = new StringBuilder();
        edt(new Runnable() {
            public void run() {
                for (Component c : menu.getComponents())
                    if (c instanceof JMenuItem)
                        texts.append(texts.length() == 0 ? "" : ",").append(((JMenuItem) c).getText());
                // The texts are collected before the menu is hidden and an item clicked, so the
                // result lists what was offered. Every item with the text is clicked; if none
                // matches, nothing is clicked.
                menu.setVisible(false);
                for (Component c : menu.getComponents())
                    if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(choose))
                        ((JMenuItem) c).doClick();
            }
        });
        return texts.toString();
    }

    /** Presses the mouse button (1 or 3) at the point of the component, once or twice. */
    public static void press(final Component c, final Point p, final int button, final int clicks) throws Exception {
        edt(new Runnable() {
            public void run() {
                // This sends a press only, with no release or click event. A clicks value of 2
                // makes a double-click press. Any button other than 1 is treated as 3, and button
                // 3 is flagged as the popup trigger.
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, clicks, button == 3,
                        button == 1 ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3));
            }
        });
    }

    public static void edt(Runnable run) throws Exception {
        // invokeAndWait throws an Error when called on the event thread, so that case runs
        // directly.
        if (SwingUtilities.isEventDispatchThread())
            run.run();
        else
            SwingUtilities.invokeAndWait(run);
    }
}
