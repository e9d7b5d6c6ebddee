package com.syrerio.pfdk.ful.navigation.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 9: the simple navigator asks the navigation service for a view model and shows it in its viewer. */
public class FulSimpleNavigatorTest {
    private NavigatorFixture fx_;

    @Before
    public void setUp() throws Exception {
        fx_ = new NavigatorFixture();
    }

    @After
    public void tearDown() throws Exception {
        fx_.close();
    }

    // The window's title and the names of the table's rows, after the navigator ran; its window is closed.
    private String names(String... properties) throws Exception {
        fx_.run("TableNavigator", properties);
        JTable table = (JTable) NavigatorFixture.find(JTable.class);
        StringBuilder names = new StringBuilder(((JFrame) NavigatorFixture.find(JFrame.class)).getTitle() + ":");
        for (int row = 0; row < table.getRowCount(); row++)
            names.append(row == 0 ? "" : ",").append(table.getValueAt(row, 0));
        fx_.closeWindows();
        return names.toString();
    }

    @Test
    public void navigatesByResourceTypeOrFromAResourceWithACriteria() throws Exception {
        assertEquals("Table:alpha,beta,gamma", names("ResourceType=Host"));
        assertEquals("Hosts of ops:alpha,gamma", names("ResourceType=Host", "SelectionCriteria=owner=ops", "ViewerTitle=Hosts of ops"));
        assertEquals("Table:London,alpha,beta,www,db", names("Resource=lon", "Relationship=Contains"));
        assertEquals("Table:London,beta", names("Resource=lon", "Relationship=Contains", "SelectionCriteria=owner=dev"));
        assertTrue(fx_.messages.isEmpty());
        assertEquals(0, fx_.ns.getOpenViewModels().size());
    }

    @Test
    public void missingOrWrongInputGivesTheScMessages() throws Exception {
        fx_.run("TableNavigator");
        fx_.run("TableNavigator", "Resource=lon");
        fx_.run("TableNavigator", "NavigationType=Resource Based", "Relationship=Contains");
        fx_.run("TableNavigator", "ResourceType=Host", "NavigationType=Sideways");
        fx_.run("TableNavigator", "ResourceType=Host", "Viewer=NoSuchViewer");
        assertEquals("[SC0001E The navigator needs a resource type (the ResourceType property)., "
                + "SC0002E The navigator needs a resource and a relationship (the Resource and Relationship properties)., "
                + "SC0002E The navigator needs a resource and a relationship (the Resource and Relationship properties)., "
                + "SC0003E Unknown Navigation Type: the navigation type is neither \"ResourceType Based\" nor \"Resource Based\"., "
                + "SC0004E The viewer of the navigator cannot be loaded.]", fx_.messages.toString());
        assertNull(NavigatorFixture.find(JTable.class));
    }

    @Test
    public void publishesTheSelectionOnlyWhenAsked() throws Exception {
        final PfTypeSafeList selection = fx_.ns.getPresentationObjects("beta");
        for (String publish : new String[] {"true", "false"}) {
            FmkFUCommand command = fx_.command("TableNavigator", "ResourceType=Host", "PublishSelection=" + publish);
            FulSimpleNavigator navigator = new FulSimpleNavigator() {
                public PfTypeSafeList getSelectedList() {
                    return selection;
                }
            };
            navigator.init(fx_.context);
            navigator.processFUCommand(command, fx_.context);
            assertEquals(publish.equals("true") ? "[POSelection(" + PfTypeSafeList.class.getName() + ")=[beta]]" : "[]",
                    command.getOutputTransients().values().toString());
        }
    }
}
