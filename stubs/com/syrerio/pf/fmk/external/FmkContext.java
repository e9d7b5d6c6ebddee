// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.fmk.services.FmkIntlService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyName;
import com.syrerio.pf.mcr.external.McrServices;
import com.syrerio.pf.mcr.internal.IMcrPrivilegedServices;
import com.syrerio.pf.mcr.internal.McrPrivilegedServices;
import com.syrerio.pf.ns.external.NsNavigationService;
import com.syrerio.pf.ns.external.NsSelectionCriteria;

import java.util.HashMap;
import java.util.Map;

/**
 * The console's context: hands out the services by interface, knows its platform ("jc" for the
 * Java console, "wc" for the web console) and runs FUs of the package's definition data.
 */
public class FmkContext implements IFmkContext {
    private final String platform_;
    private final Map services_ = new HashMap();

    public FmkContext(String platform, McrServices mcr) {
        platform_ = platform;
        register(IMcrServices.class, mcr);
        register(IMcrPrivilegedServices.class, new McrPrivilegedServices(this));
        register(IFmkIntlService.class, new FmkIntlService());
        register(IFmkMessageService.class, new FmkMessageService());
        register(IFmkFUGUILoaderService.class, new FmkFUGUILoaderService());
        register(IFmkInvokableService.class, new FmkInvokableService());
        register(IFmkResourceLoaderService.class, new FmkResourceLoaderService());
        FmkBaseServicesLocator.setServiceBroker(this);
    }

    public void register(Class serviceInterface, Object service) {
        services_.put(serviceInterface, service);
    }

    public Object getService(Class serviceInterface) {
        return services_.get(serviceInterface);
    }

    public String getFUDefGUIPlatform() {
        return platform_;
    }

    /** A command to the FU of that name, its properties typed as the definition data declares them. */
    public FmkFUCommand createCommand(String fuName, McrID actionID, Map properties) throws ClassNotFoundException {
        McrServices mcr = (McrServices) getService(IMcrServices.class);
        McrID fuID = mcr.getID(fuName);
        if (mcr.getDefinition(fuID, "impl") == null)
            throw new ClassNotFoundException("no FU " + fuName + " in the definition data");
        FmkFUCommand command = new FmkFUCommand(fuID, actionID == null ? fuID : actionID);
        for (Object entry : properties.entrySet()) {
            String name = (String) ((Map.Entry) entry).getKey();
            String type = mcr.getPropertyType(fuID, name);
            if (type == null)
                type = "java.lang.String";
            command.putInputProperty(new McrProperty(new McrPropertyName(name, type), convert(type, (String) ((Map.Entry) entry).getValue())));
        }
        return command;
    }

    /** A property's value of the declared type from its text. */
    protected Object convert(String type, String text) {
        if (type.equals("java.lang.Boolean"))
            return Boolean.valueOf(text);
        if (type.equals("java.lang.Long"))
            return Long.valueOf(text);
        if (type.equals("com.syrerio.pf.mcr.external.McrCatalogEntry"))
            return new McrCatalogEntry(null, null, text);
        if (type.equals("com.syrerio.pf.ns.external.INsResource"))
            return ((NsNavigationService) getService(NsNavigationService.class)).getResource(text);
        if (type.equals("com.syrerio.pf.ns.external.INsSelectionCriteria"))
            return new NsSelectionCriteria(text);
        return text;
    }

    /** Creates the FU's implementation, initializes it and has it process the command. */
    public IFmkFUImpl run(FmkFUCommand command) throws ReflectiveOperationException {
        McrServices mcr = (McrServices) getService(IMcrServices.class);
        String className = mcr.getDefinition(command.getFUDefinitionID(), "impl");
        IFmkFUImpl fu = (IFmkFUImpl) Class.forName(className).getConstructor().newInstance();
        fu.init(this);
        fu.processFUCommand(command, this);
        return fu;
    }
}
