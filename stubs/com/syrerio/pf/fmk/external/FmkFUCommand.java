// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.mcr.external.McrPropertyMap;

import java.util.Iterator;
import java.util.Map;

/** A command to an FU: its input properties and transients, and after it ran, its results. */
public class FmkFUCommand implements IFmkFUCommand, IFmkActionResults {
    private final McrID fuID_;
    private final McrID actionID_;
    private final McrPropertyMap inputProperties_ = new McrPropertyMap();
    private final FmkTransientMap inputTransients_ = new FmkTransientMap();
    private final McrPropertyMap outputProperties_ = new McrPropertyMap();
    private final FmkTransientMap outputTransients_ = new FmkTransientMap();
    private int completionValue_;

    public FmkFUCommand(McrID fuID, McrID actionID) {
        fuID_ = fuID;
        actionID_ = actionID;
    }

    public McrID getActionID() {
        return actionID_;
    }

    public McrID getFUDefinitionID() {
        return fuID_;
    }

    public McrPropertyMap getInputProperties() {
        return inputProperties_;
    }

    public void putInputProperty(McrProperty property) {
        inputProperties_.put(property.getName(), property);
    }

    public McrProperty getInputProperty(String name) {
        return find(inputProperties_, name);
    }

    public FmkTransientMap getInputTransients() {
        return inputTransients_;
    }

    public void putInputTransient(FmkTransient input) {
        inputTransients_.put(input.getName(), input);
    }

    public FmkTransient getInputTransient(String name) {
        return (FmkTransient) find(inputTransients_, name);
    }

    // The property or transient of that name, of whatever type, or null.
    private static McrProperty find(Map map, String name) {
        for (Iterator i = map.values().iterator(); i.hasNext();) {
            McrProperty property = (McrProperty) i.next();
            if (property.getName().getName().equals(name))
                return property;
        }
        return null;
    }

    public void putOutputTransient(FmkTransient output) {
        outputTransients_.put(output.getName(), output);
    }

    public FmkTransientMap getOutputTransients() {
        return outputTransients_;
    }

    public McrPropertyMap getOutputProperties() {
        return outputProperties_;
    }

    public void setCompletionValue(int value) {
        completionValue_ = value;
    }

    public int getCompletionValue() {
        return completionValue_;
    }
}
