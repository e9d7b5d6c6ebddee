/*
 * Exercises the table viewer. A TableNavigator command carrying a column list is run, and the
 * fixture's rows method prints the table after sorting, menu actions, mouse presses and data
 * rewrites. Menu items are clicked by their text, popups are read and an item is chosen through
 * the fixture, and the effect of actions is read from the fixture's log and the system clipboard.
 * The last part sends a removal event straight to the viewer's listener and checks the name shown
 * for an unknown resource type.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.rows;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;
import com.syrerio.pfdk.ful.navigation.viewer.util.FulViewerTable;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.AbstractListModel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Rule;
import org.junit.Test;

/** Job 10: the table viewer of the simple navigator. */
public class FulDefaultTableViewerTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    // Clicks the item of the window's menu.
    private static void menu(String item) throws Exception {
        JMenu menu = ((JMenuBar) NavigatorFixture.find(JMenuBar.class)).getMenu(0);
        for (int i = 0; i < menu.getItemCount(); i++)
            if (menu.getItem(i) != null && menu.getItem(i).getText().equals(item))
                menu.getItem(i).doClick();
    }

    @Test
    public void showsSortsCopiesAndRunsTheActionsOfTheObjects() throws Exception {
        // RemoveEmptyColumns leaves out Disk and Size, so only OS and CPUs follow the name and
        // type columns in the expected rows.
        FmkFUCommand command = fx_.command("TableNavigator", "ResourceType=Host", "RemoveEmptyColumns=true");
        PfTypeSafeList columns = new PfTypeSafeList(FulTableColumnInfo.class);
        columns.add(new FulTableColumnInfo(null, "OS", String.class, "os"));
        columns.add(new FulTableColumnInfo(null, "Disk", String.class, "disk"));
        columns.add(new FulTableColumnInfo(null, "CPUs", String.class, "cpus"));
        columns.add(new FulTableColumnInfo(null, "Size", String.class, "size"));
        command.putInputTransient(new FmkTransient(new McrPropertyName("TableColumnInfoList", PfTypeSafeList.class.getName()), columns));
        fx_.run(command);
        JTable table = (JTable) NavigatorFixture.find(JTable.class);
        // beta has no cpus value and shows null. The type column shows Hosts for the Host type.
        assertEquals("Name|Resource Type|OS|CPUs;alpha|Hosts|linux|8;beta|Hosts|bsd|null;gamma|Hosts|linux|16", rows(table));

        // Two toggles on the name column give ascending order, then descending: gamma, beta,
        // alpha.
        table.getRowSorter().toggleSortOrder(0);
        table.getRowSorter().toggleSortOrder(0);
        assertEquals("Name|Resource Type|OS|CPUs;gamma|Hosts|linux|16;beta|Hosts|bsd|null;alpha|Hosts|linux|8", rows(table));
        menu("Select All");
        assertEquals(3, table.getSelectedRowCount());
        menu("Copy");
        // Copy puts the selected names on the clipboard in view order, one per line.
        assertEquals("gamma\nbeta\nalpha", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        menu("Select None");
        assertEquals(0, table.getSelectedRowCount());

        // Button 1 pressed twice on gamma's cell, a double click, runs its default action, which
        // logs host gamma.
        NavigatorFixture.press(table, table.getCellRect(0, 0, true).getLocation(), 1, 2);
        assertEquals("host gamma\n", fx_.logWith("gamma"));
        // A right click on alpha's cell, the third row after sorting, offers the object's actions
        // before the table's.
        NavigatorFixture.press(table, table.getCellRect(2, 1, true).getLocation(), 3, 1);
        assertEquals("Log,Other,Select All,Select None,Copy", NavigatorFixture.popup("Other"));
        assertTrue(fx_.logWith("other").endsWith("other alpha\n"));
        // a right click below the rows offers what the table offers without an object
        NavigatorFixture.press(table, new Point(5, table.getRowHeight() * 3 + 5), 3, 1);
        assertEquals("Select All,Select None,Copy", NavigatorFixture.popup("Select None"));

        // a changed object keeps the selection of another
        table.setRowSelectionInterval(1, 1);
        fx_.write("resource alpha Host name=alpha os=linux cpus=4 owner=ops", "resource beta Host name=beta os=bsd owner=dev",
                "resource gamma Host name=gamma os=linux cpus=16 owner=ops");
        assertEquals("beta", String.valueOf(table.getValueAt(table.getSelectedRow(), 0)));

        fx_.write("resource delta Host name=delta os=linux cpus=2", "resource alpha Host name=alpha os=bsd cpus=4");
        // beta and gamma are left out of the data, so their rows go, and delta heads the list.
        assertEquals("Name|Resource Type|OS|CPUs;delta|Hosts|linux|2;alpha|Hosts|bsd|4", rows(table));
        // The event goes only to listeners that are FulViewerTable, on the event dispatch thread.
        // One event covering indexes 0 to 1 must remove both rows.
        for (ListDataListener viewer : ((AbstractListModel) fx_.ns.getOpenViewModels().get(0)).getListDataListeners())
            if (viewer instanceof FulViewerTable) // two rows removed at once both go
                NavigatorFixture.edt(() -> viewer.intervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, 1)));
        assertEquals("Name|Resource Type|OS|CPUs", rows(table));

        fx_.closeWindows(); // an object of an unknown resource type shows the default type name
        fx_.write("resource alpha Host name=alpha", "resource x Gadget name=x", "lon Contains x");
        fx_.run("TableNavigator", "Resource=lon", "Relationship=Contains");
        assertTrue(rows((JTable) NavigatorFixture.find(JTable.class)).contains(";x|Unknown"));
    }
}
