package com.syrerio.pfdk.ful.navigation.viewer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the viewer table: its columns, its rows as the view model changes, its selected objects. */
public class FulViewerTableTest {
    private NavigatorFixture fx_;
    private final List told_ = new ArrayList();
    private final IFulViewerComponentUser user_ = new IFulViewerComponentUser() {
        public void notifyActivation(Object o) {
            told_.add("activated " + o);
        }

        public void notifySelection(Object o) {
            told_.add("selected " + o);
        }

        public void notifyShowPopupMenu(PfTypeSafeList list, Component c, Point p) {
            told_.add("popup " + list);
        }
    };

    @Before
    public void setUp() throws Exception {
        fx_ = new NavigatorFixture();
    }

    @After
    public void tearDown() throws Exception {
        fx_.close();
    }

    // A table of the hosts with the columns "header:attribute" and the Boolean properties "NAME=value".
    private FulViewerTable table(String[] columns, String... properties) throws Exception {
        INsViewModel vm = fx_.ns.requestViewModel(fx_.context, new McrID("Host"), null, new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "FulListViewModelType"));
        FulNavigationResult result = new FulNavigationResult(vm, (INsViewObject) vm.getElementAt(0));
        McrPropertyMap props = new McrPropertyMap();
        for (String p : properties) {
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
        return new FulViewerTable(fx_.context, result, user_, null, true);
    }

    private static String rows(FulViewerTable table) {
        JTable t = table.getTable();
        StringBuilder s = new StringBuilder();
        for (int col = 0; col < t.getColumnCount(); col++)
            s.append(col == 0 ? "" : "|").append(t.getColumnName(col));
        for (int row = 0; row < t.getRowCount(); row++)
            for (int col = 0; col < t.getColumnCount(); col++)
                s.append(col == 0 ? ";" : "|").append(t.getValueAt(row, col));
        return s.toString();
    }

    @Test
    public void columnsComeFromTheColumnInfosAndTheObjectsAttributes() throws Exception {
        assertEquals("Name|Resource Type;alpha|Hosts;beta|Hosts;gamma|Hosts", rows(table(new String[0])));
        assertEquals("Resource Type|OS|Disk|CPUs;Hosts|linux|null|8;Hosts|bsd|null|null;Hosts|linux|null|16",
                rows(table(new String[] {"OS:os", "Disk:disk", "CPUs:cpus"}, "EnableViewObjectColumn=false")));
        assertEquals("OS|Host;linux|alpha;bsd|beta;linux|gamma",
                rows(table(new String[] {"OS:os", "Host:ViewObjectDisplayName"}, "EnableResourceTypeColumn=false")));
        assertEquals("Name|Resource Type|CPUs|OS;alpha|Hosts|8|linux;beta|Hosts|null|bsd;gamma|Hosts|16|linux",
                rows(table(new String[] {"Disk:disk", "CPUs:cpus", "Size:size", "OS:os"}, "RemoveEmptyColumns=true")));
        assertEquals("[]", fx_.messages.toString());
    }

    @Test
    public void rowsFollowTheViewModelSortedOrNot() throws Exception {
        final FulViewerTable table = table(new String[] {"Owner:owner"});
        fx_.write("resource alpha Host name=alpha owner=ann", "resource ab Host name=ab owner=bob", "resource gamma Host name=gamma owner=ops");
        assertEquals("Name|Resource Type|Owner;alpha|Hosts|ann;gamma|Hosts|ops;ab|Hosts|bob", rows(table));
        table.getTable().getRowSorter().toggleSortOrder(2);
        fx_.write("resource zed Host name=zed owner=al", "resource gamma Host name=gamma owner=bo");
        assertEquals("Name|Resource Type|Owner;zed|Hosts|al;gamma|Hosts|bo", rows(table));
        fx_.write("resource zed Host name=zed owner=al", "resource gamma Host name=gamma owner=bo", "resource ab Host name=ab owner=ab");
        assertEquals("Name|Resource Type|Owner;ab|Hosts|ab;zed|Hosts|al;gamma|Hosts|bo", rows(table));
    }

    @Test
    public void selectedObjectsAndClicksFollowTheSorting() throws Exception {
        FulViewerTable table = table(new String[0]);
        JTable t = table.getTable();
        assertNull(table.getSelectedViewObjectList());
        t.getRowSorter().toggleSortOrder(0);
        t.getRowSorter().toggleSortOrder(0);
        t.addRowSelectionInterval(0, 0);
        t.addRowSelectionInterval(2, 2);
        assertEquals("[gamma, alpha]", table.getSelectedViewObjectList().toString());
        NavigatorFixture.press(t, t.getCellRect(0, 0, true).getLocation(), 1, 2);
        assertEquals("[activated gamma]", told_.toString());
        NavigatorFixture.press(t, t.getCellRect(1, 0, true).getLocation(), 3, 1);
        assertEquals("popup [beta]", told_.get(told_.size() - 1));
        assertEquals("[beta]", table.getSelectedViewObjectList().toString());
    }
}
