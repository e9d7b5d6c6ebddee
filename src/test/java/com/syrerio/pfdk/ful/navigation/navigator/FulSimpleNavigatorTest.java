/*
 * Checks the simple navigator's table output. Each helper call runs a TableNavigator command,
 * reads the frame title and the first column of the table, and closes the windows. One test covers
 * navigation by resource type and navigation from a resource, each with and without selection
 * criteria. The other runs four invalid commands and expects the SC0001E to SC0004E messages in
 * that order, with no table and no open view model.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;

/** Job 9: the simple navigator asks the navigation service for a view model and shows it in its viewer. */
public class FulSimpleNavigatorTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    // The window's title and the names of the table's rows, after the navigator ran; its window is closed.
    private String names(String... properties) throws Exception {
        fx_.run("TableNavigator", properties);
        JTable table = (JTable) NavigatorFixture.find(JTable.class);
        StringBuilder names = new StringBuilder(((JFrame) NavigatorFixture.find(JFrame.class)).getTitle() + ":");
        for (int row = 0; row < table.getRowCount(); row++)
            names.append(row == 0 ? "" : ",").append(table.getValueAt(row, 0));
        // Closing before returning leaves no window of this run behind for the next call's find.
        fx_.closeWindows();
        return names.toString();
    }

    @Test
    public void navigatesByResourceTypeOrFromAResourceWithACriteria() throws Exception {
        assertEquals("Table:alpha,beta,gamma", names("ResourceType=Host"));
        assertEquals("Hosts of ops:alpha,gamma", names("ResourceType=Host", "SelectionCriteria=owner=ops", "ViewerTitle=Hosts of ops"));
        // From a resource the list starts with the resource itself, London, followed by every
        // object it contains, flattened: alpha, beta, www, db.
        assertEquals("Table:London,alpha,beta,www,db", names("Resource=lon", "Relationship=Contains"));
        // The criteria owner=dev keeps only beta among the contained objects, while London, where
        // the navigation starts, still heads the list.
        assertEquals("Table:London,beta", names("Resource=lon", "Relationship=Contains", "SelectionCriteria=owner=dev"));
        assertTrue(fx_.messages.isEmpty());
        assertEquals(0, fx_.ns.getOpenViewModels().size());
    }

    @Test
    public void missingOrWrongInputGivesTheScMessages() throws Exception {
        fx_.run("TableNavigator");
        fx_.run("TableNavigator", "Resource=lon");
        fx_.run("TableNavigator", "ResourceType=Host", "NavigationType=Sideways");
        fx_.run("TableNavigator", "ResourceType=Host", "Viewer=NoSuchViewer");
        assertEquals("[SC0001E The navigator needs a resource type (the ResourceType property)., "
                + "SC0002E The navigator needs a resource and a relationship (the Resource and Relationship properties)., "
                + "SC0003E Unknown Navigation Type: the navigation type is neither \"ResourceType Based\" nor \"Resource Based\"., "
                + "SC0004E The viewer of the navigator cannot be loaded.]", fx_.messages.toString());
        assertNull(NavigatorFixture.find(JTable.class));
        assertEquals(0, fx_.ns.getOpenViewModels().size()); // no view model keeps the program running
    }
}
