// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import com.syrerio.pf.common.external.APfResponder;
import com.syrerio.pf.common.external.IPfInvokable;
import com.syrerio.pf.common.external.PfTypeSafeList;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkInvokableService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pf.ns.external.INsPresentationObject;
import com.syrerio.pf.ns.external.INsResource;
import com.syrerio.pf.ns.external.INsSelectionCriteria;
import com.syrerio.pf.ns.external.INsViewModel;
import com.syrerio.pf.ns.external.INsViewObject;
import com.syrerio.pf.ns.external.NsNavigationService;
import com.syrerio.pf.ns.external.NsPlugInException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the navigators: an FU that asks the navigation service for a view model and shows
 * it in the viewer its definition names. Its getters take these settings from the command's
 * input property, else from the navigator's definition data:
 *   NavigationType   / navigationType    "ResourceType Based" or "Resource Based" (neither: Resource
 *                                        Based when the command has a Resource or POList)
 *   ViewModelType    / viewModelType     the view model type (a component with a mapper)
 *   Relationship     / relationship      the relationship to navigate
 *   PublishSelection / publishSelection  true: the viewer's selection is published
 *   Viewer           / viewer            the GUI component of the viewer (for loadViewers)
 *   DynamicSelection / dynamicSelection  true: a selection source viewer publishes each selection
 * A viewer that is an IScSelectionSource tells the navigator its selections; the last one told
 * with publish set, or by a source with dynamic selection, is the selected list, as presentation
 * objects.
 */
public abstract class AScNavigator implements IScNavigator, IFmkFUImpl {
    static final String SC_BUNDLE = "com.syrerio.pf.sc.external.ScResources";

    private IFmkContext actionContext_;
    private IFmkFUCommand command_;
    private INsViewModel viewModel_;
    private final List openViewModels_ = new ArrayList();
    private PfTypeSafeList selectedList_;
    private final IScSelectionListener selectionListener_ = new IScSelectionListener() {
        public void selectionChanged(Object source, PfTypeSafeList selectedViewObjects, boolean publish) {
            if (publish || source instanceof IScSelectionSource && ((IScSelectionSource) source).isDynamicSelectionEnabled())
                selectedList_ = selectedViewObjects == null ? null : buildPOListFromVOList(selectedViewObjects);
        }
    };

    public AScNavigator() {
    }

    public void init(IFmkContext context) {
        actionContext_ = context;
    }

    /** Keeps the command's settings and has the navigator handle it. */
    public void processFUCommand(IFmkFUCommand command, IFmkContext context) {
        actionContext_ = context;
        command_ = command;
        selectedList_ = null;
        handleProcessFUCommand(command, context);
    }

    protected abstract void handleProcessFUCommand(IFmkFUCommand command, IFmkContext context);

    /** Closes the view models this navigator opened. */
    public void destroy() {
        for (Iterator i = new ArrayList(openViewModels_).iterator(); i.hasNext();)
            closeViewModelOnNS(getSession(), (INsViewModel) i.next());
        viewModel_ = null;
    }

    public IFmkContext getActionContext() {
        return actionContext_;
    }

    /** The session of the navigation service this navigator's view models are opened in. */
    public Object getSession() {
        return actionContext_.getService(NsNavigationService.class);
    }

    // A setting: the command's input property of that name, else the definition's attribute.
    private String setting(String property, String attribute) {
        McrProperty p = command_.getInputProperty(property);
        if (p != null && p.getValue() != null)
            return p.getValue().toString();
        return mcr().getDefinition(command_.getFUDefinitionID(), attribute);
    }

    private McrServices mcr() {
        return (McrServices) actionContext_.getService(IMcrServices.class);
    }

    public String getNavigationType() {
        String type = setting("NavigationType", "navigationType");
        if (type == null)
            type = extractProperty("Resource", INsResource.class.getName(), command_) != null
                    || extractProperty("POList", PfTypeSafeList.class.getName(), command_) != null ? "Resource Based" : "ResourceType Based";
        return type;
    }

    public McrID getViewModelTypeID() {
        String type = setting("ViewModelType", "viewModelType");
        return type == null ? null : mcr().getID(type);
    }

    public String getRelationship() {
        return setting("Relationship", "relationship");
    }

    public boolean isPublishSelection() {
        return Boolean.valueOf(setting("PublishSelection", "publishSelection")).booleanValue();
    }

    public INsViewModel getViewModel() {
        return viewModel_;
    }

    public void setViewModel(INsViewModel viewModel) {
        viewModel_ = viewModel;
    }

    /** The last selection the viewer published, as a PfTypeSafeList of INsPresentationObject; null if none. */
    public PfTypeSafeList getSelectedList() {
        return selectedList_;
    }

    /**
     * The value of the command's input property, else input transient, of that name when it is
     * of that type (a class name); else null.
     */
    public Object extractProperty(String name, String type, IFmkFUCommand command) {
        List values = new ArrayList(command.getInputProperties().values());
        values.addAll(command.getInputTransients().values());
        for (Iterator i = values.iterator(); i.hasNext();) {
            McrProperty p = (McrProperty) i.next();
            try {
                if (p.getName().getName().equals(name) && p.getValue() != null && Class.forName(type).isInstance(p.getValue()))
                    return p.getValue();
            } catch (ClassNotFoundException ex) {
                return p.getValue();
            }
        }
        return null;
    }

    public INsViewModel requestViewModelFromNS(IFmkContext context, McrID resourceType, McrID viewModelType) {
        return requestViewModelFromNS(context, resourceType, null, viewModelType);
    }

    /** A view model of the resources of the type that match the criteria (null: all); null if the service fails. */
    public INsViewModel requestViewModelFromNS(IFmkContext context, McrID resourceType, INsSelectionCriteria criteria, McrID viewModelType) {
        try {
            return opened(service(context).requestViewModel(context, resourceType, criteria, viewModelType));
        } catch (NsPlugInException ex) {
            System.err.println("navigation service: " + ex.getMessage());
            return null;
        }
    }

    public INsViewModel requestViewModelFromNS(IFmkContext context, INsResource resource, String relationship, McrID viewModelType) {
        return requestViewModelFromNS(context, resource, relationship, null, viewModelType);
    }

    /** A view model of the resource and what it reaches by the relationship, filtered by the criteria (null: all). */
    public INsViewModel requestViewModelFromNS(IFmkContext context, INsResource resource, String relationship,
            INsSelectionCriteria criteria, McrID viewModelType) {
        try {
            return opened(service(context).requestViewModel(context, resource, relationship, criteria, viewModelType));
        } catch (NsPlugInException ex) {
            System.err.println("navigation service: " + ex.getMessage());
            return null;
        }
    }

    private static NsNavigationService service(IFmkContext context) {
        return (NsNavigationService) context.getService(NsNavigationService.class);
    }

    private INsViewModel opened(INsViewModel viewModel) {
        if (viewModel != null)
            openViewModels_.add(viewModel);
        return viewModel;
    }

    /** Closes a view model this navigator opened (once). */
    public void closeViewModelOnNS(Object session, INsViewModel viewModel) {
        if (openViewModels_.remove(viewModel))
            ((NsNavigationService) session).closeViewModel(viewModel);
    }

    /** The viewer closes: closes the view model (null: the navigator's own) on the navigation service. */
    public void requestCloseViewModel(INsViewModel viewModel) {
        INsViewModel vm = viewModel == null ? viewModel_ : viewModel;
        if (vm != null)
            closeViewModelOnNS(getSession(), vm);
    }

    /** Runs the object's default action on a thread of the invokable service; the responder gets its results. */
    public void executeDefaultActionAsync(final IFmkContext context, final INsViewObject viewObject, APfResponder responder) {
        ((IFmkInvokableService) context.getService(IFmkInvokableService.class)).execute(context, new IPfInvokable() {
            public Object invoke() throws Throwable {
                return ScViewerUtils.runDefaultAction(context, viewObject);
            }
        }, responder);
    }

    /**
     * Loads the viewer the navigator's definition names through the GUI loader, with the init
     * object, and returns it; null if it cannot be loaded, and then the navigator is destroyed, as no
     * viewer will close the view models it opened.
     */
    public IScFUGUI loadViewers(IFmkContext context, IScNavigator navigator, Object initObject) {
        String viewer = setting("Viewer", "viewer");
        if (viewer == null)
            return null;
        try {
            IFmkFUGUILoadable gui = ((IFmkFUGUILoaderService) context.getService(IFmkFUGUILoaderService.class))
                    .load(context, mcr().getID(viewer), (IFmkFUImpl) navigator, initObject);
            if (gui instanceof IScSelectionSource) {
                ((IScSelectionSource) gui).addSelectionListener(selectionListener_);
                ((IScSelectionSource) gui).setDynamicSelectionEnabled(Boolean.valueOf(setting("DynamicSelection", "dynamicSelection")).booleanValue());
            }
            return (IScFUGUI) gui;
        } catch (Exception ex) {
            System.err.println("the viewer " + viewer + " cannot be loaded: " + (ex.getCause() != null ? ex.getCause() : ex));
            destroy();
            return null;
        }
    }

    /** Shows the message of the key in the shared console's bundle with the arguments (null ones left out). */
    public void indicateError(String method, String key, Object arg1, Object arg2) {
        indicateError(SC_BUNDLE, method, key, arg1, arg2);
    }

    /** Shows the message of the key in the bundle with the arguments (null ones left out). */
    public void indicateError(String bundle, String method, String key, Object arg1, Object arg2) {
        ((IFmkMessageService) actionContext_.getService(IFmkMessageService.class))
                .showMessage(actionContext_, key, bundle, null, true, ScViewerUtils.args(arg1, arg2));
    }

    /** True when both view objects show the same resource (or are equal). */
    public static boolean compareViewObjects(IFmkContext context, INsViewObject vo1, INsViewObject vo2) {
        if (vo1 == null || vo2 == null)
            return vo1 == vo2;
        return vo1.equals(vo2) || vo1.getResource() != null && vo1.getResource().equals(vo2.getResource());
    }

    /** The presentation objects of the view objects. */
    public static PfTypeSafeList buildPOListFromVOList(PfTypeSafeList viewObjects) {
        PfTypeSafeList list = new PfTypeSafeList(INsPresentationObject.class, viewObjects.size());
        for (Iterator i = viewObjects.iterator(); i.hasNext();) {
            INsViewObject vo = (INsViewObject) i.next();
            if (vo != null && vo.getPresentationObject() != null)
                list.add(vo.getPresentationObject());
        }
        return list;
    }
}
