// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The repository: reads a package's definition data, the file definitions.properties in the
 * package's resource folder (com/syrerio/pfdk/ful/impl/ for com.syrerio.pfdk.ful.impl), whose
 * keys are "component.attribute". Resource types come from the navigation service.
 */
public class McrServices implements IMcrServices {
    private final String package_;
    private final Properties definitions_ = new Properties();
    private Map resourceTypes_ = new HashMap();

    public McrServices(String packageName) {
        package_ = packageName;
        try (InputStream in = McrServices.class.getResourceAsStream("/" + packageName.replace('.', '/') + "/definitions.properties")) {
            definitions_.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("cannot read the definition data of " + packageName, ex);
        }
    }

    /** The ID of a component of this package. */
    public McrID getID(String componentName) {
        return new McrID(package_, definitions_.getProperty("version"), componentName);
    }

    /** An attribute of a component, or null. */
    public String getDefinition(McrID id, String attribute) {
        return definitions_.getProperty(id.getComponentName() + "." + attribute);
    }

    /** The type (a class name) of an FU's input property, or null. */
    public String getPropertyType(McrID fuID, String property) {
        return getDefinition(fuID, "property." + property);
    }

    /** An action of a resource type (the resource data's), else one of the definition data. */
    public McrAction getAction(McrID actionID, String platform) {
        for (Iterator t = resourceTypes_.values().iterator(); t.hasNext();) {
            McrAction action = ((McrResourceType) t.next()).getAction(actionID);
            if (action != null)
                return action;
        }
        String name = getDefinition(actionID, "displayName");
        return new McrAction(actionID, name == null ? null : new McrDisplayInfo(new McrCatalogEntry(null, null, name)));
    }

    public McrResourceType getResourceType(McrID resourceTypeID) {
        return (McrResourceType) resourceTypes_.get(resourceTypeID);
    }

    /** Replaces the resource types (by McrID), as the navigation service reads them. */
    public void setResourceTypes(Map resourceTypes) {
        resourceTypes_ = resourceTypes;
    }
}
