/*
 * Tests the explorer viewer: a tree of the Contains hierarchy from lon on the left, and up to two
 * detail tables on the right. The tables are filled per resource type from a list of
 * FulExplorerResourceTypeInfo entries passed in the command. start builds that command from the
 * Site entries plus any extra ones and runs it, and table prints a detail table's title and names.
 * The test selects tree nodes, waits for the tables to follow, rewrites the data and drives the
 * second menu on a focused table.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerResourceTypeInfo;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTree;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Job 13: the explorer shows the tree at the left and the children of the selected node in one or two tables. */
public class FulExplorerViewerTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    @Before
    public void setUp() throws Exception {
        // The test starts from the base data with no extra lines.
        write();
    }

    private void write(String... more) throws Exception {
        List lines = new ArrayList(Arrays.asList("resource alpha Host name=alpha", "resource beta Host name=beta",
                "resource dns Service name=dns", "resource mail Service name=mail", "lon Contains dns", "beta Runs mail"));
        lines.addAll(Arrays.asList(more));
        fx_.write((String[]) lines.toArray(new String[0]));
    }

    private void start(String horizontal, FulExplorerResourceTypeInfo... more) throws Exception {
        FmkFUCommand command = fx_.command("ExplorerNavigator", "Resource=lon", "Relationship=Contains", "DefaultRelationshipToNavigate=Runs",
                "MaxNumberOfDetailPanes=2", "IsHorizontalDetailPaneLayout=" + horizontal, "DefaultTitleForDetailPane1= Hosts ",
                "DefaultTitleForDetailPane2=Services");
        PfTypeSafeList infos = new PfTypeSafeList(FulExplorerResourceTypeInfo.class);
        // For Site, index 0 takes Host objects and index 1 Service objects, so London's children
        // split between the two tables.
        infos.add(new FulExplorerResourceTypeInfo(new McrID("Site"), 0, null, new McrID[] {new McrID("Host")}, null));
        infos.add(new FulExplorerResourceTypeInfo(new McrID("Site"), 1, null, new McrID[] {new McrID("Service")}, null));
        infos.addAll(Arrays.asList(more));
        command.putInputTransient(new FmkTransient(new McrPropertyName("ResourceTypeInfoList", PfTypeSafeList.class.getName()), infos));
        fx_.run(command);
    }

    // A detail table's title and names.
    private static String table(FulViewerTable table) {
        // Spaces are replaced by underscores so they can be seen in the expected strings.
        StringBuilder s = new StringBuilder(((TitledBorder) table.getBorder()).getTitle().replace(' ', '_'));
        for (int row = 0; row < table.getTable().getRowCount(); row++)
            s.append(" ").append(table.getTable().getValueAt(row, 0));
        return s.toString();
    }

    /**
     * Items of the second menu, as the test uses them: 0 Select All, 1 Select None, 2 Copy.
     */
    private static void menu(int item) throws Exception {
        ((JMenu) ((JMenuBar) NavigatorFixture.find(JMenuBar.class)).getMenu(1)).getItem(item).doClick();
    }

    @Test
    public void showsTheChildrenOfTheSelectedNodeInTheTablesOfItsTypeAndExpandsWhatCanBeNavigatedFurther() throws Exception {
        // a tree type whose only info is for pane 1: its children are in the second table, the first is empty
        start("true", new FulExplorerResourceTypeInfo(new McrID("Host"), 1, null, new McrID[] {new McrID("Service")}, null));
        JSplitPane explorer = (JSplitPane) NavigatorFixture.find(JSplitPane.class);
        // The right side is a panel whose first component is the split holding both tables while
        // both are shown.
        JSplitPane details = (JSplitPane) ((JPanel) explorer.getRightComponent()).getComponent(0);
        assertEquals(JSplitPane.HORIZONTAL_SPLIT, details.getOrientation());
        JTree tree = (JTree) NavigatorFixture.find(JTree.class);
        tree.setSelectionPath(NavigatorFixture.path(tree, "alpha"));
        NavigatorFixture.edt(new Runnable() { public void run() {} });
        assertEquals(details, ((JPanel) explorer.getRightComponent()).getComponent(0));
        // alpha's Host entry exists only for index 1. The first table is therefore empty, and the
        // second holds www and db.
        assertEquals("Hosts_\"alpha_\"", table((FulViewerTable) details.getLeftComponent()));
        assertEquals("Services_\"alpha_\" www db", table((FulViewerTable) details.getRightComponent()));
        fx_.messages.clear(); // FWP1814E: the first table has no objects
        fx_.closeWindows();
        start("false");
        explorer = (JSplitPane) NavigatorFixture.find(JSplitPane.class);
        // With the vertical layout the tree is on the left, and the divider sits past 100 pixels.
        assertTrue(explorer.getLeftComponent() instanceof FulViewerTree && explorer.getDividerLocation() > 100);
        details = (JSplitPane) ((JPanel) explorer.getRightComponent()).getComponent(0);
        assertEquals(JSplitPane.VERTICAL_SPLIT, details.getOrientation());
        FulViewerTable hosts = (FulViewerTable) details.getTopComponent(), services = (FulViewerTable) details.getBottomComponent();
        assertEquals("Hosts_\"London_\" alpha beta", table(hosts));
        assertEquals("Services_\"London_\" dns", table(services));

        tree = (JTree) NavigatorFixture.find(JTree.class);
        tree.setSelectionPath(NavigatorFixture.path(tree, "beta"));
        // Polls for up to ten seconds until the hosts table shows beta's children.
        for (int i = 0; i < 100 && !table(hosts).equals("Hosts_\"beta_\" mail"); i++)
            Thread.sleep(100);
        NavigatorFixture.edt(new Runnable() { public void run() {} });
        // In this run beta is a Host with no entry, and mail arrives through the default Runs. The
        // first table alone then fills the right side.
        assertEquals("Hosts_\"beta_\" mail", table(hosts));
        assertEquals(hosts, ((JPanel) explorer.getRightComponent()).getComponent(0));
        write("resource lon Site name=Londres"); // the root changes while another node is selected
        assertEquals("Londres", String.valueOf(tree.getModel().getRoot()));

        // Select All, Select None and Copy act on the focused table
        hosts.getTable().dispatchEvent(new FocusEvent(hosts.getTable(), FocusEvent.FOCUS_GAINED));
        hosts.getTable().dispatchEvent(new FocusEvent(hosts.getTable(), FocusEvent.FOCUS_LOST, true)); // to an open menu
        menu(0);
        // Select All on the hosts table selects its one row, mail, which Copy then puts on the
        // clipboard.
        assertEquals(1, hosts.getTable().getSelectedRowCount());
        menu(2);
        assertEquals("mail", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        menu(1);
        assertEquals(0, hosts.getTable().getSelectedRowCount());
        fx_.closeWindows();
        assertEquals(0, fx_.ns.getOpenViewModels().size());
        assertEquals("[]", fx_.messages.toString());
    }
}
