/*
 * Builds a Contains tree view model from the resource lon, marks www as having more navigations,
 * and wraps the model in a FulViewerTree with the navigable-only flag set. The test checks that
 * only the path London, alpha, www is shown. It then checks that findNodeForViewObject finds shown
 * objects and returns null for hidden ones, and that the viewer tree follows resource data written
 * afterwards.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.node;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.tree;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewmodelmapper.FulTreeViewModel;

import org.junit.Rule;
import org.junit.Test;

/** The rule of the viewer tree: only the navigable objects when asked (the explorer's tree). */
public class FulViewerTreeTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    @Test
    public void showsOnlyTheNavigableObjectsWhenAskedAndFollowsTheViewModel() throws Exception {
        FulTreeViewModel vm = (FulTreeViewModel) fx_.ns.requestViewModel(fx_.context, fx_.ns.getResource("lon"), "Contains", null,
                new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulTreeViewModelType"));
        INsViewObject www = (INsViewObject) node(vm.getRoot(), "www").getUserObject();
        // Setting MoreNavigations on www keeps it in the tree. db, which is not marked, is left
        // out.
        www.setMoreNavigations(Boolean.TRUE);
        FulNavigationResult result = new FulNavigationResult(vm, www);
        FulViewerTree navigable = new FulViewerTree(fx_.context, result, null, true);
        assertEquals("London(alpha(www))", tree(navigable.getTree().getModel().getRoot()));
        assertEquals("www", String.valueOf(navigable.findNodeForViewObject(www).getUserObject()));
        // db exists in the view model but has no node in the navigable tree, so the lookup gives
        // null.
        assertNull(navigable.findNodeForViewObject((INsViewObject) node(vm.getRoot(), "db").getUserObject()));

        fx_.write("resource alpha Host name=alpha", "resource beta Host name=beta", "beta Contains ftp", "resource ftp Service name=ftp");
        assertEquals("London(alpha(www),beta)", tree(navigable.getTree().getModel().getRoot()));
    }
}
