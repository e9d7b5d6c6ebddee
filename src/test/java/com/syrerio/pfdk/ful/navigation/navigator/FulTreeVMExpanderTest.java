/*
 * Tests the expander that grafts the view models of expanded nodes into the expandable navigator's
 * merged tree view model. Each test writes the shared DATA plus its own relation lines, starts the
 * navigator and keeps its merged model. expand picks an object from the model's list and runs the
 * navigator's default action on the event dispatch thread; merged and flags print the tree for the
 * assertions. Nodes are removed by rewriting the data with a relation left out, and the tests then
 * check which objects stay listed and how many view models stay open.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.tree;

import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsViewObject;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Rule;
import org.junit.Test;

/** The expander of the expandable tree navigator merges the view models of the expanded nodes into one tree. */
public class FulTreeVMExpanderTest {
    /**
     * Base data: beta contains s1 and s2, and s3 uses s4. s3 reaches beta's tree only through the
     * lines a test adds.
     */
    private static final String[] DATA = {"resource beta Host name=beta", "resource s1 Service name=s1", "resource s2 Service name=s2",
        "resource s3 Service name=s3", "resource s4 Service name=s4", "beta Contains s1", "beta Contains s2", "s3 Uses s4"};
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();
    private FulExpandableTreeNavigator navigator_;
    private FulTreeViewModel merged_;

    /**
     * The tests rewrite the data with fewer lines to remove the relations left out. The base lines
     * are copied first, then the extra ones.
     */
    private void data(String... more) throws Exception {
        String[] lines = new String[DATA.length + more.length];
        System.arraycopy(DATA, 0, lines, 0, DATA.length);
        System.arraycopy(more, 0, lines, DATA.length, more.length);
        fx_.write(lines);
    }

    private void start(String... properties) throws Exception {
        // The command's result is the navigator itself. Its view model is the merged tree, which
        // later expansions change in place.
        navigator_ = (FulExpandableTreeNavigator) fx_.context.run(fx_.command("ExpandableTreeNavigator", properties));
        merged_ = (FulTreeViewModel) navigator_.getViewModel();
    }

    // The merged tree as "root(child(grandchild),child)" and its list.
    private String merged() {
        return tree(merged_.getRoot()) + " " + NavigatorFixture.names(merged_);
    }

    // Selects the object of the merged list with that name as the viewer does; the navigator's result.
    private Object expand(String name) throws Exception {
        INsViewObject vo = null;
        // The loop does not stop at a match, so the last object with that name is taken. Nothing
        // is taken if no object has that name.
        for (int i = 0; i < merged_.getSize(); i++)
            if (merged_.getElementAt(i).toString().equals(name))
                vo = (INsViewObject) merged_.getElementAt(i);
        final INsViewObject selected = vo;
        final Object[] result = new Object[1];
        NavigatorFixture.edt(new Runnable() {
            public void run() {
                result[0] = navigator_.executeDefaultAction(fx_.context, selected);
            }
        });
        return result[0];
    }

    // Each node of the merged tree, breadth first, as "name:has more navigations/allows children".
    private String flags() {
        StringBuilder s = new StringBuilder();
        for (Enumeration e = ((DefaultMutableTreeNode) merged_.getRoot()).breadthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // For example, beta:false/true means beta's object has no more navigations while its
            // node still allows children.
            s.append(s.length() == 0 ? "" : " ").append(node.getUserObject()).append(':')
                    .append(((INsViewObject) node.getUserObject()).hasMoreNavigations()).append('/').append(node.getAllowsChildren());
        }
        return s.toString();
    }

    @Test
    public void attachesAtEveryMatchingNodeListsEachObjectOnceAndClosesAViewModelWhenItsLastNodeGoes() throws Exception {
        data("s1 Contains s3", "s2 Contains s3");
        start("Resource=beta", "Relationship=Contains", "RelationshipToNavigate1=Service,Uses");
        // s3 sits under both s1 and s2 but is listed once. Expanding it attaches s4 at both nodes,
        // and two view models are open: the initial one and s3's.
        assertEquals("beta(s1(s3),s2(s3)) beta,s1,s2,s3", merged());
        expand("s3");
        assertEquals("beta(s1(s3(s4)),s2(s3(s4))) beta,s1,s2,s3,s4", merged());
        assertEquals(2, fx_.ns.getOpenViewModels().size());
        // a node goes: its object stays listed while it is elsewhere; its sub tree's view model while it is used
        data("s2 Contains s3");
        assertEquals("beta(s1,s2(s3(s4))) beta,s1,s2,s3,s4", merged());
        assertEquals(2, fx_.ns.getOpenViewModels().size());
        // With no added line, s3 leaves the tree. s3 and s4 then leave the list, and s3's view
        // model closes, leaving one.
        data();
        assertEquals("beta(s1,s2) beta,s1,s2", merged());
        assertEquals(1, fx_.ns.getOpenViewModels().size());
    }

    @Test
    public void aNewSubTreeGetsTheSubTreesOfTheObjectsExpandedBefore() throws Exception {
        data("beta Contains s3", "s2 Uses s3");
        start("Resource=beta", "Relationship=Contains", "RelationshipToNavigate1=Service,Uses");
        expand("s3");
        // Expanding s2 by Uses brings a new s3 node, which gets the s4 sub tree from the earlier
        // expansion of s3. That makes three open view models: the initial one, s3's and s2's.
        expand("s2");
        assertEquals("beta(s1,s2(s3(s4),s4),s3(s4)) beta,s1,s2,s3,s4", merged());
        assertEquals(3, fx_.ns.getOpenViewModels().size());
        data("beta Contains s3");
        assertEquals("beta(s1,s2,s3(s4)) beta,s1,s2,s3,s4", merged());
        assertEquals(3, fx_.ns.getOpenViewModels().size());
        // Dropping beta Contains s3 removes the last s3 node. Its view model closes, and two
        // remain until the windows close.
        data();
        assertEquals("beta(s1,s2) beta,s1,s2", merged());
        assertEquals(2, fx_.ns.getOpenViewModels().size());
        fx_.closeWindows();
        assertEquals(0, fx_.ns.getOpenViewModels().size());
    }

    @Test
    public void flagsWhatCanBeNavigatedByTheRelationshipOfItsTypeElseTheDefaultElseTheNavigatorsOwn() throws Exception {
        data("s3 Runs s4");
        // For beta, a Host, the Host entry Runs applies. For s1 and s2, Services without an entry,
        // the default Uses applies.
        start("Resource=beta", "Relationship=Contains", "DefaultRelationshipToNavigate=Uses", "RelationshipToNavigate1=Host,Runs");
        assertEquals("beta:false/true s1:true/true s2:true/true", flags());
        fx_.closeWindows();
        start("Resource=beta", "Relationship=Contains", "RelationshipToNavigate1=Site,Uses", "RelationshipToNavigate2=Service,Runs");
        assertEquals("beta:true/true s1:true/true s2:true/true", flags());
        fx_.closeWindows();
        // Here Services are navigated by Contains. s1 and s2 are flagged false, and their nodes
        // allow no children.
        start("Resource=beta", "Relationship=Contains", "RelationshipToNavigate1=Service,Contains");
        assertEquals("beta:true/true s1:false/false s2:false/false", flags());
        // what cannot be navigated, or not from a resource, is not expanded
        assertNull(expand("s1"));
        fx_.closeWindows();
        // A ResourceType Based navigation starts from no resource, so its objects are not expanded
        // and only its own view model is open.
        start("ResourceType=Service", "Relationship=Uses");
        assertNull(expand("s3"));
        assertEquals(1, fx_.ns.getOpenViewModels().size());
        assertTrue(fx_.messages.isEmpty());
    }

    @Test
    public void anObjectNotInTheTreeIsReported() throws Exception {
        data();
        start("Resource=beta", "Relationship=Contains");
        // A separate expander over the same navigator. The first add, with no object, sets the
        // root from beta's view model.
        FulTreeVMExpander expander = new FulTreeVMExpander(navigator_);
        McrID type = ((McrServices) fx_.context.getService(IMcrServices.class)).getID("FulTreeViewModelType");
        expander.add(null, (FulTreeViewModel) navigator_.requestViewModelFromNS(fx_.context, fx_.ns.getResource("beta"), "Contains", type));
        FulTreeViewModel s3 = (FulTreeViewModel) navigator_.requestViewModelFromNS(fx_.context, fx_.ns.getResource("s3"), "Uses", type);
        // beta's tree has no s3 node, so adding s3's view model leaves the tree as it was and
        // reports FWP1811.
        assertEquals("beta(s1,s2)", tree(expander.add(new NsViewObject((INsPresentationObject) fx_.ns.getPresentationObjects("s3").get(0)), s3).getRoot()));
        assertEquals("[FWP1811]", fx_.messages.toString());
    }
}
