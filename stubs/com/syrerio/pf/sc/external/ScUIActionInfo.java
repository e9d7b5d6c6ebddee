// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** A named action with a command; performing it tells the listener an event with that command. */
public class ScUIActionInfo extends AbstractAction implements IScUIActionInfo {
    private final String command_;
    private final ActionListener listener_;

    public ScUIActionInfo(String name, Icon icon, String command, ActionListener listener) {
        super(name, icon);
        command_ = command;
        listener_ = listener;
        putValue(ACTION_COMMAND_KEY, command);
        putValue(SHORT_DESCRIPTION, name);
    }

    public ScUIActionInfo(String name, String command, ActionListener listener) {
        this(name, null, command, listener);
    }

    public void actionPerformed(ActionEvent e) {
        if (listener_ != null)
            listener_.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, command_, e.getModifiers()));
    }
}
