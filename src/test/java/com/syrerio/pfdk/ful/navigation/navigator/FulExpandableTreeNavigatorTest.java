/*
 * Drives the expandable tree navigator end to end: data lines are written, the navigator is run
 * with command properties, and its Swing tree is found and printed as a nested string by the
 * fixture's tree method. Selections are made and the tree is read on the event dispatch thread.
 * The printed tree is polled because the merged children can appear after the selection call
 * returns. The first test follows two expansions and the count of open view models; the second
 * checks the messages for invalid input and for a repeated command.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import static org.junit.Assert.assertEquals;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.tree;

import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Rule;
import org.junit.Test;

/** Job 12: the expandable tree navigator grows one tree as the nodes that can be navigated further are selected. */
public class FulExpandableTreeNavigatorTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    // Selects the node of that name as a click does; the tree once it is as expected (10 s at most).
    private static String select(final JTree tree, final String name, String expected) throws Exception {
        // A one-element array lets the anonymous Runnable, which can only capture final locals,
        // hand the printed tree back to this thread.
        final String[] shown = new String[1];
        NavigatorFixture.edt(new Runnable() {
            public void run() {
                tree.setSelectionPath(NavigatorFixture.path(tree, name));
            }
        });
        // Polls up to 100 times at 100 ms. shown starts as null, so at least one read happens, and
        // the last string read is returned so that a failing assertion shows the tree as it was.
        for (int i = 0; i < 100 && !expected.equals(shown[0]); i++) {
            Thread.sleep(100);
            NavigatorFixture.edt(new Runnable() {
                public void run() {
                    shown[0] = tree(tree.getModel().getRoot());
                }
            });
        }
        return shown[0];
    }

    @Test
    public void selectingANodeThatCanBeNavigatedFurtherMergesItsChildrenAndClosingClosesEveryViewModel() throws Exception {
        fx_.write("resource alpha Host name=alpha", "resource beta Host name=beta", "resource mail Service name=mail", "type Port Ports",
                "resource p25 Port name=25", "beta Runs mail", "mail Uses p25");
        // With no entry for Host, selecting beta uses the default Runs and adds mail. mail is a
        // Service, so Uses adds p25, shown by its name 25.
        fx_.run("ExpandableTreeNavigator", "Resource=lon", "Relationship=Contains", "DefaultRelationshipToNavigate=Runs",
                "RelationshipToNavigate1=Service,Uses");
        JTree tree = (JTree) NavigatorFixture.find(JTree.class);
        assertEquals("London(alpha(www,db),beta)", tree(tree.getModel().getRoot()));
        assertEquals("London(alpha(www,db),beta(mail))", select(tree, "beta", "London(alpha(www,db),beta(mail))"));
        assertEquals("London(alpha(www,db),beta(mail(25)))", select(tree, "mail", "London(alpha(www,db),beta(mail(25)))"));
        // a port cannot be navigated further: a leaf
        assertEquals(false, ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getChildAt(0).getAllowsChildren());
        // Three view models are open: the initial one and one for each expanded node, beta and
        // mail. Closing the windows brings the count to zero.
        assertEquals(3, fx_.ns.getOpenViewModels().size());
        fx_.closeWindows();
        assertEquals(0, fx_.ns.getOpenViewModels().size());
        assertEquals("[]", fx_.messages.toString());
    }

    @Test
    public void missingInputAndASecondCommandAreRefused() throws Exception {
        fx_.run("ExpandableTreeNavigator", "Resource=lon");
        fx_.run("ExpandableTreeNavigator", "NavigationType=Resource Based", "Relationship=Contains");
        // The navigator already runs, so the second command sent to it is refused with FWP1807E,
        // and the tree still shows London's hierarchy rather than beta's.
        IFmkFUImpl navigator = fx_.context.run(fx_.command("ExpandableTreeNavigator", "Resource=lon", "Relationship=Contains"));
        navigator.processFUCommand(fx_.command("ExpandableTreeNavigator", "Resource=beta", "Relationship=Contains"), fx_.context);
        String fwp1806 = "FWP1806E The navigator's input is not valid: a resource type, a resource and a relationship to navigate are required.";
        assertEquals("[" + fwp1806 + ", " + fwp1806 + ", FWP1807E The navigator is already running; only its first command is processed.]",
                fx_.messages.toString());
        assertEquals("London(alpha(www,db),beta)", tree(((JTree) NavigatorFixture.find(JTree.class)).getModel().getRoot()));
    }
}
