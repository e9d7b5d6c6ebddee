// Stand-in for the pf repository of definitions (com.syrerio.pf.mcr), written from our callers; no part of the product.
package com.syrerio.pf.mcr.external;

import java.util.Map;

/** An action: runs an FU with properties. */
public class McrAction extends McrComponent {
    private final String fuName_;
    private final Map properties_;

    public McrAction(McrID id, McrDisplayInfo displayInfo) {
        this(id, displayInfo, null, null);
    }

    /** An action of a resource type: the FU of that name with these properties (NAME -> text). */
    public McrAction(McrID id, McrDisplayInfo displayInfo, String fuName, Map properties) {
        super(id, displayInfo);
        fuName_ = fuName;
        properties_ = properties;
    }

    public String getFUName() {
        return fuName_;
    }

    public Map getProperties() {
        return properties_;
    }
}
