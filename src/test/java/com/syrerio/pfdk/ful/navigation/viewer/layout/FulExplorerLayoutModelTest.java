/*
 * Tests that FulExplorerLayoutModel reads its limits and default titles from command properties,
 * and its per-tree-type panes and default columns from the ResourceTypeInfoList and
 * TableColumnInfoList transients. Small helpers build the inputs: properties turns name/value
 * pairs into an McrPropertyMap, put stores a PfTypeSafeList under a transient name, and info
 * builds one pane's type info. The readers general and panes flatten many getters into one string,
 * so each assertEquals checks a whole layout at once.
 */
package com.syrerio.pfdk.ful.navigation.viewer.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;

import java.util.Arrays;

import org.junit.Test;

/** The explorer's layout from the command's properties and its ResourceTypeInfoList and TableColumnInfoList transients. */
public class FulExplorerLayoutModelTest {
    /**
     * Every transient name in these tests gets this same type name, because each list is stored as
     * a PfTypeSafeList.
     */
    private static final String LIST = PfTypeSafeList.class.getName();

    private static McrPropertyMap properties(Object... nameAndValue) {
        McrPropertyMap map = new McrPropertyMap();
        for (int i = 0; i < nameAndValue.length; i += 2) {
            // Even indexes hold names and odd indexes hold values, and the declared type is the
            // value's class, so Long.valueOf(1) gives java.lang.Long. An odd-length argument list
            // throws at nameAndValue[i + 1], and a null value throws at getClass.
            McrPropertyName name = new McrPropertyName((String) nameAndValue[i], nameAndValue[i + 1].getClass().getName());
            map.put(name, new McrProperty(name, nameAndValue[i + 1]));
        }
        return map;
    }

    private static void put(FmkTransientMap map, String name, PfTypeSafeList list) {
        map.put(new McrPropertyName(name, LIST), new FmkTransient(new McrPropertyName(name, LIST), list));
    }

    private static FulExplorerResourceTypeInfo info(String tree, int pane, String title, String details, PfTypeSafeList columns) {
        // The split does not trim, so "Service,Port" gives ids Service and Port in that order,
        // while "Service, Port" would give an id with a leading space.
        String[] types = details.split(",");
        McrID[] ids = new McrID[types.length];
        for (int i = 0; i < types.length; i++)
            ids[i] = new McrID(types[i]);
        return new FulExplorerResourceTypeInfo(new McrID(tree), pane, title, ids, columns);
    }

    // The maximum panes, the layout and the titles of panes 0, 1 and 2 of a type the layout does not name.
    private static String general(FulExplorerLayoutModel model) {
        McrID other = new McrID("Other");
        return model.getMaxDetailPanes() + " " + model.getDetailsLayout() + " " + model.getTitleForDetailPane(other, 0) + " "
                + model.getTitleForDetailPane(other, 1) + " " + model.getTitleForDetailPane(other, 2);
    }

    // The panes of the tree type: their number, then each pane's detail types, title and columns.
    private static String panes(FulExplorerLayoutModel model, String tree) {
        McrID id = new McrID(tree);
        StringBuilder s = new StringBuilder().append(model.getNumberOfPanesFor(id));
        // All three panes are read whatever getNumberOfPanesFor says, so the string also shows
        // what a pane beyond the count returns.
        for (int pane = 0; pane < 3; pane++) {
            McrID[] types = model.getDetailResourceTypesFor(id, pane);
            // A null types array is printed as "null" rather than an empty list, so an absent pane
            // stays visible in the expected string.
            s.append(" ").append(types == null ? null : Arrays.asList(types)).append(" ").append(model.getTitleForDetailPane(id, pane))
                    .append(" ").append(model.getDetailColumnInfoFor(id, pane));
        }
        return s.toString();
    }

    @Test
    public void takesThePropertiesWithinTheirLimits() {
        // The defaults here are 2 panes, a horizontal layout and the title "Details" for every
        // pane.
        assertEquals("2 Horizontal Layout Details Details Details", general(new FulExplorerLayoutModel()));
        // With a maximum of 1, DefaultTitleForDetailPane1 names pane 0 "Hosts", but pane 1 stays
        // "Details" even though DefaultTitleForDetailPane2 is "Services".
        assertEquals("1 Horizontal Layout Hosts Details Details", general(new FulExplorerLayoutModel(properties("MaxNumberOfDetailPanes",
                Long.valueOf(1), "DefaultTitleForDetailPane1", "Hosts", "DefaultTitleForDetailPane2", "Services"))));
        // A maximum of 3 gives 2, and IsHorizontalDetailPaneLayout TRUE yields the same text as
        // the default.
        assertEquals("2 Horizontal Layout Details Details Details", general(new FulExplorerLayoutModel(properties("MaxNumberOfDetailPanes",
                Long.valueOf(3), "IsHorizontalDetailPaneLayout", Boolean.TRUE))));
        // A maximum of 0 is not taken either and gives 2.
        assertEquals(2, new FulExplorerLayoutModel(properties("MaxNumberOfDetailPanes", Long.valueOf(0))).getMaxDetailPanes());
    }

    @Test
    public void givesEachTreeResourceTypeItsPanesWithTheirTypesTitlesAndColumns() {
        PfTypeSafeList columns = new PfTypeSafeList(FulTableColumnInfo.class);
        columns.add(new FulTableColumnInfo(null, "OS", String.class, "os"));
        PfTypeSafeList infos = new PfTypeSafeList(FulExplorerResourceTypeInfo.class);
        // Site declares pane 0 titled Hosts with the columns, and pane 1 with no title and two
        // types. Rack declares three panes, A, B and C.
        infos.addAll(Arrays.asList(info("Site", 0, "Hosts", "Host", columns), info("Site", 1, null, "Service,Port", null),
                info("Rack", 0, "A", "Host", null), info("Rack", 1, "B", "Host", null), info("Rack", 2, "C", "Host", null)));
        FmkTransientMap transients = new FmkTransientMap();
        put(transients, "ResourceTypeInfoList", infos);
        put(transients, "TableColumnInfoList", columns);
        FulExplorerLayoutModel model = new FulExplorerLayoutModel(properties("DefaultTitleForDetailPane2", "Others"), transients);
        // Site's untitled pane 1 takes the default "Others". Pane 2 has no types or columns and
        // keeps the title "Details".
        assertEquals("2 [Host] Hosts " + columns + " [Service, Port] Others null null Details null", panes(model, "Site"));
        // at most two panes; a type the layout does not name has none
        assertEquals("2 [Host] A null [Host] B null null Details null", panes(model, "Rack"));
        // Port is only a detail type, so it has no panes, yet its titles still fall back to the
        // defaults.
        assertEquals("0 null Details null null Others null null Details null", panes(model, "Port"));
        assertSame(columns, model.getDefaultColumnInfos());
        model = new FulExplorerLayoutModel(properties("MaxNumberOfDetailPanes", Long.valueOf(1)), transients);
        // With a maximum of 1, Site still counts 2 panes, but pane 1 has no types, and its title
        // is "Details" because no DefaultTitleForDetailPane2 is given here.
        assertEquals("2 [Host] Hosts " + columns + " null Details null null Details null", panes(model, "Site"));

        // lists of other elements are left out
        transients = new FmkTransientMap();
        // The lists are swapped, so each holds elements of the wrong class for its name. The model
        // then shows no panes and no default columns.
        put(transients, "ResourceTypeInfoList", columns);
        put(transients, "TableColumnInfoList", infos);
        model = new FulExplorerLayoutModel(transients);
        assertEquals(0, model.getNumberOfPanesFor(new McrID("Site")));
        assertNull(model.getDefaultColumnInfos());
    }
}
