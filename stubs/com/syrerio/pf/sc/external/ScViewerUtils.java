// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.FmkContext;
import com.syrerio.pf.fmk.external.FmkFUCommand;
import com.syrerio.pf.fmk.external.FmkTransient;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrResourceType;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pfdk.uil.util.UilImageLoader;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

/**
 * The viewers' helpers: texts of view objects and resource types, the clipboard, titles, and the
 * actions of the resource data (an action of a resource type runs an FU of the definition data
 * with the action's properties and the objects as the POList transient).
 */
public class ScViewerUtils {

    /** Puts the view objects' names, a line each, on the system clipboard (nothing for none). */
    public static void copyToClipboard(IFmkContext context, PfTypeSafeList viewObjects) {
        if (viewObjects == null || viewObjects.isEmpty())
            return;
        StringBuilder text = new StringBuilder();
        for (Iterator i = viewObjects.iterator(); i.hasNext();)
            text.append(getNLSText(context, (INsViewObject) i.next())).append(i.hasNext() ? "\n" : "");
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    /** The title property's text (a catalog entry) if given, else the display name. */
    public static String createViewerTitle(IFmkContext context, McrPropertyMap properties, String titleProperty, String titleType, String displayName) {
        McrProperty title = properties == null ? null : (McrProperty) properties.get(new McrPropertyName(titleProperty, titleType));
        if (title != null && title.getValue() instanceof McrCatalogEntry)
            return ((IFmkIntlService) context.getService(IFmkIntlService.class)).getString(context, (McrCatalogEntry) title.getValue());
        return displayName;
    }

    /** As above; without a title property, the display name followed by the name of the starting object. */
    public static String createViewerTitle(IFmkContext context, INsViewObject start, McrPropertyMap properties, String titleProperty,
            String titleType, String displayName) {
        McrProperty title = properties == null ? null : (McrProperty) properties.get(new McrPropertyName(titleProperty, titleType));
        if (title != null || start == null)
            return createViewerTitle(context, properties, titleProperty, titleType, displayName);
        return (displayName == null ? "" : displayName + ": ") + getNLSText(context, start);
    }

    public static String getNLSText(IFmkContext context, INsViewObject viewObject) {
        return viewObject.getDisplayName(context);
    }

    /** The resource type of that ID in the repository, or null. */
    public static McrResourceType getResourceType(IFmkContext context, McrID resourceTypeID) {
        return ((IMcrServices) context.getService(IMcrServices.class)).getResourceType(resourceTypeID);
    }

    /** Runs the default action of the object's resource type on the object (nothing if it has none). */
    public void requestDefaultActionExec(IFmkContext context, INsViewObject viewObject, IScNavigator navigator, boolean wait) {
        McrAction action = defaultAction(context, viewObject);
        if (action != null)
            requestActionExec(action.getID(), context, viewObject, navigator, wait);
    }

    public void requestActionExec(McrID actionID, IFmkContext context, INsViewObject viewObject, IScNavigator navigator, boolean wait) {
        PfTypeSafeList list = new PfTypeSafeList(INsViewObject.class);
        list.add(viewObject);
        requestActionExec(actionID, context, list, navigator, wait);
    }

    /**
     * Runs the action of that ID of the objects' resource type with the objects as its POList, on
     * a thread of the invokable service (our viewers never ask to wait).
     */
    public void requestActionExec(McrID actionID, final IFmkContext context, final PfTypeSafeList viewObjects, IScNavigator navigator, boolean wait) {
        if (viewObjects == null || viewObjects.isEmpty())
            return;
        final McrAction action = action(getResourceType(context, ((INsViewObject) viewObjects.get(0)).getResourceTypeID()), actionID);
        ((IFmkInvokableService) context.getService(IFmkInvokableService.class)).execute(context, new IPfInvokable() {
            public Object invoke() throws Throwable {
                return run(context, action, viewObjects);
            }
        });
    }

    /** Runs the default action of the object's resource type; its results, or null when it has none. */
    static Object runDefaultAction(IFmkContext context, INsViewObject viewObject) throws Exception {
        McrAction action = defaultAction(context, viewObject);
        if (action == null)
            return null;
        PfTypeSafeList list = new PfTypeSafeList(INsViewObject.class);
        list.add(viewObject);
        return run(context, action, list);
    }

    private static McrAction defaultAction(IFmkContext context, INsViewObject viewObject) {
        McrResourceType type = getResourceType(context, viewObject.getResourceTypeID());
        return type == null ? null : type.getDefaultAction();
    }

    static McrAction action(McrResourceType type, McrID actionID) {
        return type == null ? null : type.getAction(actionID);
    }

    // Runs the action's FU with its properties and the objects' presentation objects as POList.
    private static FmkFUCommand run(IFmkContext context, McrAction action, PfTypeSafeList viewObjects) throws Exception {
        FmkContext fmk = (FmkContext) context;
        FmkFUCommand command = fmk.createCommand(action.getFUName(), action.getID(),
                action.getProperties() == null ? new HashMap() : action.getProperties());
        command.putInputTransient(new FmkTransient(new McrPropertyName("POList", "com.syrerio.pf.common.external.PfTypeSafeList"),
                AScNavigator.buildPOListFromVOList(viewObjects)));
        fmk.run(command);
        return command;
    }

    /** The non-null arguments of a message. */
    protected static Object[] args(Object arg1, Object arg2) {
        List args = new ArrayList();
        if (arg1 != null)
            args.add(arg1);
        if (arg2 != null)
            args.add(arg2);
        return args.toArray();
    }

    /** The text (and a small icon) of a view object, as a table cell shows it. */
    public static class EScPictureText {
        private final String text_;
        private final INsViewObject viewObject_;

        public EScPictureText(IFmkContext context, INsViewObject viewObject) {
            viewObject_ = viewObject;
            text_ = viewObject.getDisplayName(context);
        }

        public String getText() {
            return text_;
        }

        /** The display name of the object's resource type, or null. */
        public String getResourceTypeText(IFmkContext context) {
            return getText(context, getResourceType(context, viewObject_.getResourceTypeID()));
        }

        public static String getText(IFmkContext context, McrResourceType type) {
            if (type == null)
                return null;
            return ((IFmkIntlService) context.getService(IFmkIntlService.class)).getString(context, type.getDisplayInfo().getDisplayNameEntry());
        }

        public Icon getTinyIcon() {
            return UilImageLoader.getImageIcon(null);
        }

        public String toString() {
            return text_;
        }
    }

    /** A responder to an action run from a viewer; the action's results are its response. */
    public abstract static class EScViewerActionResponder extends APfResponder {
        public EScViewerActionResponder(IFmkContext context) {
        }
    }
}
