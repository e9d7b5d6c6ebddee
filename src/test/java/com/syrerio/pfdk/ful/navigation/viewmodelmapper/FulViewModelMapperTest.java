package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkMessageService;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.NsNavigationService;
import com.syrerio.pf.ns.external.NsPlugInException;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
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
import org.junit.Test;

/** Jobs 7 and 8: the navigation service's view models through our mappers, as the navigators ask for them. */
public class FulViewModelMapperTest {
    private File file_;
    private long time_ = 1000000000000L;
    private FmkContext context_;
    private NsNavigationService ns_;
    private McrID listType_, treeType_;
    private final List events_ = new ArrayList();

    @Before
    public void setUp() throws Exception {
        file_ = File.createTempFile("resources", ".txt");
        McrServices mcr = new McrServices("com.syrerio.pfdk.ful.impl");
        context_ = new FmkContext("jc", mcr);
        context_.register(IFmkMessageService.class, new FmkMessageService() {
            protected void display(IFmkContext context, String text, boolean isError, Window parent) {
                events_.add(text);
            }

            protected String decide(IFmkContext context, String text, FmkMessageServiceButtonInfo[] buttons) {
                return null;
            }
        });
        write();
        ns_ = new NsNavigationService(context_, file_.getPath());
        context_.register(NsNavigationService.class, ns_);
        listType_ = mcr.getID("FulListViewModelType");
        treeType_ = mcr.getID("FulTreeViewModelType");
    }

    @After
    public void tearDown() {
        for (Object vm : ns_.getOpenViewModels())
            ns_.closeViewModel((INsViewModel) vm);
        file_.delete();
    }

    // The resource data, with the two types; the file's time moves on so that the service sees the change.
    private void write(String... lines) throws Exception {
        List all = new ArrayList(Arrays.asList("type Folder \"Folders\"", "type File \"Files\""));
        all.addAll(Arrays.asList(lines));
        Files.write(file_.toPath(), all);
        file_.setLastModified(time_ += 2000);
        if (ns_ != null)
            ns_.refresh();
    }

    private static String names(ListModel model) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < model.getSize(); i++)
            names.append(i == 0 ? "" : ",").append(model.getElementAt(i));
        return names.toString();
    }

    // The tree as "root(child(grandchild),child)".
    private static String tree(Object node) {
        DefaultMutableTreeNode n = (DefaultMutableTreeNode) node;
        StringBuilder s = new StringBuilder(String.valueOf(n.getUserObject()));
        for (int i = 0; i < n.getChildCount(); i++)
            s.append(i == 0 ? "(" : ",").append(tree(n.getChildAt(i))).append(i == n.getChildCount() - 1 ? ")" : "");
        return s.toString();
    }

    private String stderrOf(Runnable run) {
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
        INsViewModel vm = ns_.requestViewModel(context_, new McrID("File"), null, listType_);
        assertTrue(vm instanceof FulListViewModel);
        assertEquals("a.txt,b.txt,c.txt", names(vm));
        assertEquals(Arrays.asList(vm), ns_.getOpenViewModels());

        listen(vm);
        write("resource a File name=a.txt", "resource c File name=C.TXT", "resource d File name=d.txt");
        assertEquals("C.TXT", ((FulListViewModel) vm).getElementAt(1).toString());
        assertEquals("a.txt,C.TXT,d.txt", names(vm));
        assertEquals(Arrays.asList("removed 1", "added 2", "changed 1"), events_);

        // a closed view model is no longer updated
        ns_.closeViewModel(vm);
        write("resource a File name=a.txt");
        assertEquals("a.txt,C.TXT,d.txt", names(vm));
        assertTrue(ns_.getOpenViewModels().isEmpty());
    }

    @Test
    public void job8TreeFromAResourceByContainsPrunesTheLoopAndFollowsTheResourceData() throws Exception {
        write("resource r Folder name=R", "resource s Folder name=S", "resource t Folder name=T", "resource u Folder name=U",
                "resource f File name=f", "r Contains s", "s Contains t", "t Contains s", "r Contains u", "u Contains f");
        final FulTreeViewModel[] vm = new FulTreeViewModel[1];
        String err = stderrOf(new Runnable() {
            public void run() {
                try {
                    vm[0] = (FulTreeViewModel) ns_.requestViewModel(context_, ns_.getResource("r"), "Contains", null, treeType_);
                } catch (NsPlugInException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
        assertEquals("R(S(T),U(f))", tree(vm[0].getRoot()));
        assertTrue(err, err.contains("FWP1800W The object S is its own ancestor"));
        assertTrue(vm[0].getIncludeRootInList());
        assertEquals("R,S,T,U,f", names(vm[0]));
        assertEquals("T", vm[0].findNodeForViewObject((com.syrerio.pf.ns.external.INsViewObject) vm[0].getElementAt(2)).toString());

        // u goes (f, no longer reached, too), v comes under t, s is renamed, t moves under r
        listen(vm[0]);
        write("resource r Folder name=R", "resource s Folder name=S2", "resource t Folder name=T", "resource v File name=v",
                "resource f File name=f", "r Contains s", "r Contains t", "t Contains v");
        assertEquals("R(S2,T(v))", tree(vm[0].getRoot()));
        assertEquals("R,S2,T,v", names(vm[0]));
        assertEquals(Arrays.asList("removed [U]", "inserted [f] in R", "removed [f]", "inserted [v] in T", "changed [S2]",
                "changed [T]", "removed [T]", "inserted [T] in R"), events_);
    }

    @Test
    public void rootOfAResourceTypeTreeOrphansAndRootErrors() throws Exception {
        // a single Root association: that object is the root, and in the list; objects without a parent hang under it
        write("resource p Folder name=P", "resource q Folder name=Q", "resource w Folder name=W", "q Contains w", "root q");
        FulTreeViewModel vm = (FulTreeViewModel) ns_.requestViewModel(context_, new McrID("Folder"), null, treeType_);
        assertEquals("Q(W,P)", tree(vm.getRoot()));
        assertEquals("Q,W,P", names(vm));

        // none: the root is made from the resource type's display name and is not in the list
        write("resource p Folder name=P", "resource q Folder name=Q", "resource w Folder name=W", "resource z Folder name=Z",
                "q Contains w", "w Contains z");
        vm = (FulTreeViewModel) ns_.requestViewModel(context_, new McrID("Folder"), null, treeType_);
        assertEquals("Folders(P,Q(W(Z)))", tree(vm.getRoot()));
        assertFalse(vm.getIncludeRootInList());
        assertEquals("P,Q,W,Z", names(vm));

        // a removed parent's children hang under the root, with what is below them
        write("resource p Folder name=P", "resource w Folder name=W", "resource z Folder name=Z", "w Contains z");
        assertEquals("Folders(P,W(Z))", tree(vm.getRoot()));

        write("resource p Folder name=P", "resource q Folder name=Q", "root p", "root q");
        String err = stderrOf(new Runnable() {
            public void run() {
                try {
                    ns_.requestViewModel(context_, new McrID("Folder"), null, treeType_);
                    fail("two roots");
                } catch (NsPlugInException ex) {
                    assertEquals("FWP1830", ex.getMessage());
                }
                try {
                    ns_.requestViewModel(context_, ns_.getResource("nothing"), "Contains", null, treeType_);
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
        FulTreeViewModel vm = (FulTreeViewModel) ns_.requestViewModel(context_, ns_.getResource("r"), "Contains", null, treeType_);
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
        FulTreeViewModel graft = (FulTreeViewModel) vm.deepCopy(other);
        assertTrue(graft.getRoot() == other);
        assertEquals("R(S(f))", tree(other));

        // the navigation service's events reach the copies (the expandable tree's merged tree rests on it)
        listen(graft);
        write("resource r Folder name=R", "resource s Folder name=S", "resource f File name=f", "resource g File name=g",
                "r Contains s", "s Contains f", "r Contains g");
        assertEquals("R(S(f),g)", tree(vm.getRoot()));
        assertEquals("R(S(f),g)", tree(other));
        assertEquals("R(S,g)", tree(root));
        assertEquals(Arrays.asList("inserted [g] in R"), events_);
    }
}
