/*
 * Requests list and tree view models from the fixture's navigation service by the LIST and TREE
 * type ids, and checks them through the NavigatorFixture names and tree strings. Each write stands
 * for the whole resource data: resources left out of a later write disappear from the models. The
 * models then fire list or tree events, which listen records as strings in events_. stderrOf
 * captures System.err around a call, so warnings and errors can be checked. After each test,
 * noMessages requires that the fixture reported no message.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.names;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.tree;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsNavigationService;
import com.syrerio.pf.ns.external.NsPlugInException;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Jobs 7 and 8: the navigation service's view models through our mappers, as the navigators ask for them. */
public class FulViewModelMapperTest {
    /**
     * Each id gives plugin id, version and view model type name, and selects which mapper builds
     * the view model.
     */
    private static final McrID LIST = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulListViewModelType"),
            TREE = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulTreeViewModelType");
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();
    private IFmkContext context_;
    private NsNavigationService ns_;
    /**
     * One event log shared by both listen overloads, read in call order by the assertions.
     */
    private final List events_ = new ArrayList();

    @Before
    public void setUp() throws Exception {
        context_ = fx_.context;
        ns_ = fx_.ns;
    }

    @After
    public void noMessages() throws Exception {
        assertEquals("[]", fx_.messages.toString());
    }

    // The resource data (beside the fixture's), with the two types.
    private void write(String... lines) throws Exception {
        // The two type lines precede the given lines on every call. Folder's display name
        // "Folders" is what the type-rooted tree shows as its made-up root.
        List all = new ArrayList(Arrays.asList("type Folder \"Folders\"", "type File \"Files\""));
        all.addAll(Arrays.asList(lines));
        fx_.write((String[]) all.toArray(new String[0]));
    }

    private String stderrOf(Runnable run) {
        // The original stream is kept so that finally restores it even when run throws; otherwise
        // later output would go to this buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            run.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    private void listen(ListModel model) {
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                // Only the first index of the interval is recorded, for example "removed 1".
                events_.add("added " + e.getIndex0());
            }

            public void intervalRemoved(ListDataEvent e) {
                events_.add("removed " + e.getIndex0());
            }

            public void contentsChanged(ListDataEvent e) {
                events_.add("changed " + e.getIndex0());
            }
        });
    }

    private void listen(FulTreeViewModel model) {
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                events_.add("changed " + Arrays.asList(e.getChildren()));
            }

            public void treeNodesInserted(TreeModelEvent e) {
                // The last path component is the parent node, so the entry reads "inserted [v] in
                // T".
                events_.add("inserted " + Arrays.asList(e.getChildren()) + " in " + e.getTreePath().getLastPathComponent());
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                events_.add("removed " + Arrays.asList(e.getChildren()));
            }

            public void treeStructureChanged(TreeModelEvent e) {
                events_.add("structure");
            }
        });
    }

    @Test
    public void job7ListOfAResourceTypeFollowsTheResourceData() throws Exception {
        write("resource a File name=a.txt", "resource b File name=b.txt", "resource c File name=c.txt", "resource x Folder name=X",
                "x Contains a");
        INsViewModel vm = ns_.requestViewModel(context_, new McrID("File"), null, LIST);
        assertTrue(vm instanceof FulListViewModel);
        // x is a Folder, so it stays out of the File list, and its Contains association plays no
        // part.
        assertEquals("a.txt,b.txt,c.txt", names(vm));

        listen(vm);
        write("resource a File name=a.txt", "resource c File name=C.TXT", "resource d File name=d.txt");
        assertEquals("a.txt,C.TXT,d.txt", names(vm));
        // b leaves at index 1 and d is added at index 2. c, now at index 1, is reported changed
        // for its new name C.TXT.
        assertEquals(Arrays.asList("removed 1", "added 2", "changed 1"), events_);
    }

    @Test
    public void job8TreeFromAResourceByContainsPrunesTheLoopAndFollowsTheResourceData() throws Exception {
        write("resource r Folder name=R", "resource s Folder name=S", "resource t Folder name=T", "resource u Folder name=U",
                "resource f File name=f", "r Contains s", "s Contains t", "t Contains s", "r Contains u", "u Contains f");
        // A one-element array lets the anonymous Runnable hand back the model, since it can only
        // assign through a final local.
        final FulTreeViewModel[] vm = new FulTreeViewModel[1];
        String err = stderrOf(new Runnable() {
            public void run() {
                try {
                    vm[0] = (FulTreeViewModel) ns_.requestViewModel(context_, ns_.getResource("r"), "Contains", null, TREE);
                } catch (NsPlugInException ex) {
                    // Runnable.run cannot throw the checked NsPlugInException, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(ex);
                }
            }
        });
        // The loop s, t, s is cut after T, so S appears only once, and a warning goes to standard
        // error.
        assertEquals("R(S(T),U(f))", tree(vm[0].getRoot()));
        assertTrue(err, err.contains("FWP1800W The object S is its own ancestor"));
        // The list holds the tree's objects in depth-first order.
        assertEquals("R,S,T,U,f", names(vm[0]));

        // u goes (f, no longer reached, too), v comes under t, s is renamed, t moves under r
        listen(vm[0]);
        write("resource r Folder name=R", "resource s Folder name=S2", "resource t Folder name=T", "resource v File name=v",
                "resource f File name=f", "r Contains s", "r Contains t", "t Contains v");
        assertEquals("R(S2,T(v))", tree(vm[0].getRoot()));
        assertEquals("R,S2,T,v", names(vm[0]));
        // U is removed, f is inserted under R and then removed, v is inserted in T, S2 and T are
        // reported changed, and T is removed and then inserted in R.
        assertEquals(Arrays.asList("removed [U]", "inserted [f] in R", "removed [f]", "inserted [v] in T", "changed [S2]",
                "changed [T]", "removed [T]", "inserted [T] in R"), events_);
    }

    @Test
    public void rootOfAResourceTypeTreeOrphansAndRootErrors() throws Exception {
        // a single Root association: that object is the root, and in the list; objects without a parent hang under it
        write("resource p Folder name=P", "resource q Folder name=Q", "resource w Folder name=W", "q Contains w", "root q");
        // The request names the resource type Folder and no association, which gives a tree rooted
        // by type.
        FulTreeViewModel vm = (FulTreeViewModel) ns_.requestViewModel(context_, new McrID("Folder"), null, TREE);
        // Q, the root, holds its Contains child W and then P, which has no parent.
        assertEquals("Q(W,P)", tree(vm.getRoot()));
        assertEquals("Q,W,P", names(vm));

        // none: the root is made from the resource type's display name and is not in the list
        write("resource p Folder name=P", "resource q Folder name=Q", "resource w Folder name=W", "resource z Folder name=Z",
                "q Contains w", "w Contains z");
        vm = (FulTreeViewModel) ns_.requestViewModel(context_, new McrID("Folder"), null, TREE);
        // With no root, P and Q both sit under the made-up Folders root, in that order.
        assertEquals("Folders(P,Q(W(Z)))", tree(vm.getRoot()));
        assertEquals("P,Q,W,Z", names(vm));

        // a removed parent's children hang under the root, with what is below them
        write("resource p Folder name=P", "resource w Folder name=W", "resource z Folder name=Z", "w Contains z");
        // The same view model updates without a new request: once q is gone, W and its child Z
        // move under Folders.
        assertEquals("Folders(P,W(Z))", tree(vm.getRoot()));

        write("resource p Folder name=P", "resource q Folder name=Q", "root p", "root q");
        String err = stderrOf(new Runnable() {
            public void run() {
                try {
                    // Two root lines make the request fail with the code FWP1830 as the message,
                    // and standard error gets FWP1830E.
                    ns_.requestViewModel(context_, new McrID("Folder"), null, TREE);
                    fail("two roots");
                } catch (NsPlugInException ex) {
                    assertEquals("FWP1830", ex.getMessage());
                }
                try {
                    // The starting resource "nothing" was never written, so the request fails with
                    // FWP1831.
                    ns_.requestViewModel(context_, ns_.getResource("nothing"), "Contains", null, TREE);
                    fail("no starting object");
                } catch (NsPlugInException ex) {
                    assertEquals("FWP1831", ex.getMessage());
                }
            }
        });
        assertTrue(err, err.contains("FWP1830E") && err.contains("FWP1831E"));
    }

    @Test
    public void deepCopiesAreIndependentAndFollowTheirOriginal() throws Exception {
        write("resource r Folder name=R", "resource s Folder name=S", "resource f File name=f", "r Contains s", "s Contains f");
        FulTreeViewModel vm = (FulTreeViewModel) ns_.requestViewModel(context_, ns_.getResource("r"), "Contains", null, TREE);
        // The copy has its own root and its own list elements, as the assertNotSame checks below
        // show.
        FulTreeViewModel copy = (FulTreeViewModel) vm.deepCopy();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) copy.getRoot();
        assertNotSame(vm.getRoot(), root);
        assertNotSame(vm.getElementAt(1), copy.getElementAt(1));
        assertEquals("R,S,f", names(copy));
        ((DefaultMutableTreeNode) root.getChildAt(0)).removeAllChildren();
        copy.remove((com.syrerio.pf.ns.external.INsViewObject) copy.getElementAt(2));
        assertEquals("R(S(f))", tree(vm.getRoot()));
        assertEquals("R,S,f", names(vm));

        // a copy onto a node of another tree: that node gets copies of the root's children
        DefaultMutableTreeNode other = new DefaultMutableTreeNode(vm.getElementAt(0));
        // Passing a node makes it the copy's root, which receives copies of R's children.
        FulTreeViewModel graft = (FulTreeViewModel) vm.deepCopy(other);
        assertTrue(graft.getRoot() == other);
        assertEquals("R(S(f))", tree(other));

        // the navigation service's events reach the copies (the expandable tree's merged tree rests on it)
        listen(graft);
        write("resource r Folder name=R", "resource s Folder name=S", "resource f File name=f", "resource g File name=g",
                "r Contains s", "s Contains f", "r Contains g");
        assertEquals("R(S(f),g)", tree(vm.getRoot()));
        assertEquals("R(S(f),g)", tree(other));
        // The first copy gains g from the event but keeps the earlier local removal of f, so it
        // reads R(S,g).
        assertEquals("R(S,g)", tree(root));
        // Only the graft is listened to, so the single insertion of g is all that is logged.
        assertEquals(Arrays.asList("inserted [g] in R"), events_);
    }
}
