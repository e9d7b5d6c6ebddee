/*
 * Builds a FulViewerTable over the fixture's Host list view model and checks its header and rows
 * through NavigatorFixture.rows. The helper table turns "header:attribute" strings into
 * FulTableColumnInfo entries and "NAME=value" strings into Boolean input properties. It attaches
 * both to a FulNavigationResult whose selected object is the model's first element.
 */
package com.syrerio.pfdk.ful.navigation.viewer.util;

import static org.junit.Assert.assertEquals;
import static com.syrerio.pfdk.ful.navigation.NavigatorFixture.rows;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.FmkTransientMap;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.ful.navigation.NavigatorFixture;
import com.syrerio.pfdk.ful.navigation.navigator.FulNavigationResult;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;

/** The rules of the viewer table's own columns. */
public class FulViewerTableTest {
    @Rule
    public final NavigatorFixture fx_ = new NavigatorFixture();

    // A table of the hosts with the columns "header:attribute" and the Boolean properties "NAME=value".
    private JTable table(String[] columns, String... properties) throws Exception {
        // The last id picks the list view model type by plugin id, version and type name. The
        // object requested is the Host resource type.
        INsViewModel vm = fx_.ns.requestViewModel(fx_.context, new McrID("Host"), null, new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulListViewModelType"));
        FulNavigationResult result = new FulNavigationResult(vm, (INsViewObject) vm.getElementAt(0));
        McrPropertyMap props = new McrPropertyMap();
        for (String p : properties) {
            // The string is split at the first '='. Boolean.valueOf makes any text other than
            // "true", in any case, false, so "EnableViewObjectColumn=false" disables that column.
            McrPropertyName name = new McrPropertyName(p.substring(0, p.indexOf('=')), "java.lang.Boolean");
            props.put(name, new McrProperty(name, Boolean.valueOf(p.substring(p.indexOf('=') + 1))));
        }
        result.setInputProperties(props);
        PfTypeSafeList infos = new PfTypeSafeList(FulTableColumnInfo.class);
        for (String c : columns)
            infos.add(new FulTableColumnInfo(null, c.substring(0, c.indexOf(':')), String.class, c.substring(c.indexOf(':') + 1)));
        FmkTransientMap transients = new FmkTransientMap();
        McrPropertyName name = new McrPropertyName("TableColumnInfoList", PfTypeSafeList.class.getName());
        transients.put(name, new FmkTransient(name, infos));
        result.setInputTransients(transients);
        return new FulViewerTable(fx_.context, result, null, null, true).getTable();
    }

    // The view object and resource type columns come first unless disabled, or named among the column infos.
    @Test
    public void viewObjectAndResourceTypeColumns() throws Exception {
        // Without the view object column, the resource type column comes first. An attribute a
        // host lacks shows as null, for example Disk on every row and CPUs on the second.
        assertEquals("Resource Type|OS|Disk|CPUs;Hosts|linux|null|8;Hosts|bsd|null|null;Hosts|linux|null|16",
                rows(table(new String[] {"OS:os", "Disk:disk", "CPUs:cpus"}, "EnableViewObjectColumn=false")));
        // Once ViewObjectDisplayName is named as a column, the host name appears only there, under
        // the header Host and after OS, and not as a leading column.
        assertEquals("OS|Host;linux|alpha;bsd|beta;linux|gamma",
                rows(table(new String[] {"OS:os", "Host:ViewObjectDisplayName"}, "EnableResourceTypeColumn=false")));
        // Neither table build reported a message.
        assertEquals("[]", fx_.messages.toString());
    }
}
