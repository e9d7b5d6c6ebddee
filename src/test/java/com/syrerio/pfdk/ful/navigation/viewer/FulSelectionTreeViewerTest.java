/*
 * Tests the selection tree viewer, whose modal dialog blocks the thread that handles the command.
 * open therefore runs the command on its own thread, through the fixture or a given navigator, and
 * polls for the tree. select and press act on the event dispatch thread, and press joins the
 * command's thread so the outcome can be read. out prints the command's output transients, where
 * the selection appears as POSelection. The tests cover OK, Cancel, closing the dialog, dynamic
 * selection and PublishSelection=false.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.button;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.navigator.FulSimpleNavigator;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

/** Job 14: the selection tree viewer, a modal tree whose OK publishes the selection. */
public class FulSelectionTreeViewerTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();
    private Thread run_;
    private JTree tree_;

    @After
    public void tearDown() throws Exception {
        // Closing the windows ends a dialog that is still open. The join then waits up to ten
        // seconds for the navigator's thread, so that thread does not run on into the next test.
        fx_.closeWindows();
        if (run_ != null)
            run_.join(10000);
    }

    // Has the navigator handle the command on a thread (the modal tree blocks it); waits for the tree.
    private FmkFUCommand open(final FulSimpleNavigator navigator, String... properties) throws Exception {
        final FmkFUCommand command = fx_.command("SelectionTreeNavigator", properties);
        run_ = new Thread() {
            public void run() {
                try {
                    if (navigator == null)
                        fx_.run(command);
                    else
                        navigator.processFUCommand(command, fx_.context);
                } catch (Exception ex) {
                    // Wraps the failure in an unchecked exception because run declares no checked
                    // exception.
                    throw new IllegalStateException(ex);
                }
            }
        };
        run_.start();
        // Polls up to 100 times at 100 ms; tree_ stays null if no tree appears.
        for (int i = 0; i < 100 && (tree_ = (JTree) NavigatorFixture.find(JTree.class)) == null; i++)
            Thread.sleep(100);
        return command;
    }

    private void select(final String... names) throws Exception {
        NavigatorFixture.edt(new Runnable() {
            public void run() {
                // With no names the array is empty, which clears the selection.
                TreePath[] paths = new TreePath[names.length];
                for (int i = 0; i < names.length; i++)
                    paths[i] = NavigatorFixture.path(tree_, names[i]);
                tree_.setSelectionPaths(paths);
            }
        });
    }

    // Presses the button of the dialog and waits for the navigator to return.
    private void press(String text) throws Exception {
        final AbstractButton button = button(text);
        NavigatorFixture.edt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // Returns once the navigator's thread ends or ten seconds pass. The assertion fails if the
        // dialog kept the thread blocked.
        run_.join(10000);
        assertFalse(run_.isAlive());
    }

    private static String out(FmkFUCommand command) {
        return command.getOutputTransients().values().toString();
    }

    @Test
    public void okPublishesTheSelectedObjectsAsPOSelection() throws Exception {
        FmkFUCommand command = open(null, "Resource=lon", "Relationship=Contains");
        JDialog dialog = (JDialog) NavigatorFixture.find(JDialog.class);
        assertTrue(dialog.isModal());
        assertEquals("Select Objects", dialog.getTitle());
        assertEquals("London(alpha(www,db),beta)", NavigatorFixture.tree(tree_.getModel().getRoot()));
        // The thread is still alive because the modal dialog holds it.
        assertTrue(run_.isAlive());
        AbstractButton ok = button("OK");
        assertFalse(ok.isEnabled());
        // Selected in the order beta then alpha, and published in that same order.
        select("beta", "alpha");
        assertTrue(ok.isEnabled());
        press("OK");
        assertEquals("[POSelection(" + PfTypeSafeList.class.getName() + ")=[beta, alpha]]", out(command));
        assertNull(NavigatorFixture.find(JDialog.class));
        assertEquals(0, fx_.ns.getOpenViewModels().size());
        assertTrue(fx_.messages.isEmpty());
    }

    @Test
    public void cancelOrClosingPublishesNothing() throws Exception {
        FmkFUCommand command = open(null, "ResourceType=Host");
        select("alpha");
        AbstractButton ok = button("OK");
        // Clearing the selection disables OK again.
        select();
        assertFalse(ok.isEnabled());
        select("gamma");
        press("Cancel");
        assertEquals("[]", out(command));
        assertEquals(0, fx_.ns.getOpenViewModels().size());

        command = open(null, "ResourceType=Host");
        select("beta");
        fx_.closeWindows();
        run_.join(10000);
        assertEquals("[]", out(command));
        assertEquals(0, fx_.ns.getOpenViewModels().size());
    }

    @Test
    public void withDynamicSelectionEachSelectionIsPublishedAsItIsMade() throws Exception {
        // Created and initialised here rather than by the fixture, so that its selected list can
        // be read while the dialog is open.
        FulSimpleNavigator navigator = new FulSimpleNavigator();
        navigator.init(fx_.context);
        FmkFUCommand command = open(navigator, "Resource=lon", "Relationship=Contains", "DynamicSelection=true");
        select("db");
        assertEquals("[db]", String.valueOf(navigator.getSelectedList()));
        select("www", "beta");
        assertEquals("[www, beta]", String.valueOf(navigator.getSelectedList()));
        select();
        // An empty selection sets the list to null.
        assertNull(navigator.getSelectedList());
        select("alpha");
        // With dynamic selection the last selection is published even though Cancel is pressed.
        press("Cancel");
        assertEquals("[POSelection(" + PfTypeSafeList.class.getName() + ")=[alpha]]", out(command));

        // without it nothing is taken before OK; with PublishSelection=false OK's selection is not put out
        command = open(navigator, "Resource=lon", "Relationship=Contains", "PublishSelection=false");
        select("db");
        // Without DynamicSelection, selecting db leaves the list null until OK is pressed.
        assertNull(navigator.getSelectedList());
        press("OK");
        assertEquals("[db]", String.valueOf(navigator.getSelectedList()));
        // OK set the list to db, but with PublishSelection=false the output holds nothing.
        assertEquals("[]", out(command));
    }
}
