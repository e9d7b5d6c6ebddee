/*
 * Runs one feature unit from the command line, on the Java console or, given a leading --web, on
 * the web console. main builds the context through createContext, turns NAME=VALUE arguments into
 * command properties, and converts three reserved names into PfTypeSafeList input transients
 * through putList and the two parsers. It then runs the command, prints its completion value and
 * output transients, and for the web console calls join last.
 */
package com.syrerio.pfdk.ful.example;

import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.jc.external.IJcWorkAreaManager;
import com.syrerio.pf.jc.external.JcWorkAreaManager;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pf.ns.external.NsNavigationService;
import com.syrerio.pf.wc.WcMessageService;
import com.syrerio.pf.wc.WcWorkAreaManager;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulExplorerResourceTypeInfo;
import com.syrerio.pfdk.ful.navigation.viewer.layout.FulTableColumnInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: does the console's part of running one FU of our package.
 * Arguments: [--web] FU-NAME [NAME=VALUE ...]
 */
public class Start {
    static final String PACKAGE = "com.syrerio.pfdk.ful.impl";

    public static void main(String[] args) throws Exception {
        int first = 0;
        // --web counts only as the very first argument; first then points at the FU name, so
        // "--web Foo A=1" gives first 1 and FU name Foo.
        boolean web = args.length > 0 && args[0].equals("--web");
        if (web)
            first++;
        // With no FU name left, as with no arguments or only --web, the usage goes to stderr and
        // the process exits with status 2.
        if (args.length <= first) {
            System.err.println("usage: Start [--web] FU-NAME [NAME=VALUE ...]");
            System.exit(2);
        }
        FmkContext context = createContext(web ? "wc" : "jc");
        if (web)
            System.out.println("Web console: " + ((WcWorkAreaManager) context.getService(IWcWorkAreaManager.class)).getURL());
        // LinkedHashMap keeps the arguments' order; a repeated name keeps its first position but
        // takes the last value.
        Map properties = new LinkedHashMap();
        for (int i = first + 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            // Splits at the first '=', so "A=b=c" gives name A and value "b=c"; an argument
            // without '=' gets index -1 and substring throws.
            properties.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        // The three list-valued names come out of the string properties before the command is
        // made, and they are supplied as input transients instead.
        String poList = (String) properties.remove("POList");
        String columns = (String) properties.remove("TableColumnInfoList");
        String resourceTypeInfos = (String) properties.remove("ResourceTypeInfoList");
        FmkFUCommand command = context.createCommand(args[first], null, properties);
        if (poList != null)
            putList(command, "POList", ((NsNavigationService) context.getService(NsNavigationService.class)).getPresentationObjects(poList));
        if (columns != null)
            putList(command, "TableColumnInfoList", columnInfos(columns));
        if (resourceTypeInfos != null)
            putList(command, "ResourceTypeInfoList", resourceTypeInfos(resourceTypeInfos));
        context.run(command);
        System.out.println("Completion value: " + command.getCompletionValue());
        for (Iterator i = command.getOutputTransients().values().iterator(); i.hasNext();)
            System.out.println("Output transient: " + i.next());
        if (web)
            ((WcWorkAreaManager) context.getService(IWcWorkAreaManager.class)).join();
    }

    /** Puts the list in as the input transient of that name. */
    static void putList(FmkFUCommand command, String name, PfTypeSafeList list) {
        command.putInputTransient(new FmkTransient(new McrPropertyName(name, PfTypeSafeList.class.getName()), list));
    }

    /** The TableColumnInfoList transient of "header:attribute,...": a column of text per attribute. */
    static PfTypeSafeList columnInfos(String text) {
        PfTypeSafeList list = new PfTypeSafeList(FulTableColumnInfo.class);
        for (String column : text.split(",")) {
            int colon = column.indexOf(':');
            // Each entry is header:attribute split at the first colon, so "Size:size" makes header
            // Size showing attribute size in String cells; an entry without a colon throws.
            list.add(new FulTableColumnInfo(null, column.substring(0, colon), String.class, column.substring(colon + 1)));
        }
        return list;
    }

    /**
     * The ResourceTypeInfoList transient of "treeType:pane:detailType+detailType[:title],...": the explorer's
     * detail pane (0 or 1) for the nodes of the tree type shows their children of the detail types.
     */
    static PfTypeSafeList resourceTypeInfos(String text) {
        PfTypeSafeList list = new PfTypeSafeList(FulExplorerResourceTypeInfo.class);
        for (String info : text.split(",")) {
            // The limit of 4 keeps colons inside the title, so "dir:1:file+link:A: B" yields tree
            // type dir, pane 1, detail types file and link, and title "A: B".
            String[] f = info.split(":", 4);
            // The plus is escaped because split takes a regular expression.
            String[] types = f[2].split("\\+");
            McrID[] ids = new McrID[types.length];
            for (int i = 0; i < types.length; i++)
                ids[i] = new McrID(types[i]);
            // A non-numeric pane throws NumberFormatException; an omitted title stays null, and
            // the column list is always null, leaving the default columns.
            list.add(new FulExplorerResourceTypeInfo(new McrID(f[0]), Integer.parseInt(f[1]), f.length > 3 ? f[3] : null, ids, null));
        }
        return list;
    }

    /** The context of the Java console ("jc") or of the web console ("wc"), with the host's services. */
    public static FmkContext createContext(String platform) {
        FmkContext context = new FmkContext(platform, new McrServices(PACKAGE));
        if (platform.equals("jc"))
            context.register(IJcWorkAreaManager.class, new JcWorkAreaManager());
        context.register(NsNavigationService.class, new NsNavigationService(context, System.getProperty("pf.resources")));
        if (platform.equals("wc")) {
            context.register(IFmkMessageService.class, new WcMessageService());
            // Integer.getInteger falls back to 8080 when the pf.web.port system property is unset
            // or not a number.
            context.register(IWcWorkAreaManager.class, new WcWorkAreaManager(Integer.getInteger("pf.web.port", 8080).intValue()));
        }
        return context;
    }
}
