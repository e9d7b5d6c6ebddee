// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Binds Ctrl+X, Ctrl+C and Ctrl+V of a component to a listener, which gets an ActionEvent whose
 * command is CUT_MENU, COPY_MENU or PASTE_MENU (the keys of the menu texts).
 */
public class UilKeyUtilities {
    private static final String[] COMMANDS = {"CUT_MENU", "COPY_MENU", "PASTE_MENU"};
    private static final int[] KEYS = {KeyEvent.VK_X, KeyEvent.VK_C, KeyEvent.VK_V};

    /** Binds the keys in the input map of that condition (JComponent.WHEN_FOCUSED, ...); a null listener binds nothing. */
    public static void registerCutCopyPasteKeyboardActions(JComponent component, final ActionListener listener, int condition) {
        if (listener == null)
            return;
        for (int i = 0; i < KEYS.length; i++) {
            final String command = COMMANDS[i];
            component.getInputMap(condition).put(KeyStroke.getKeyStroke(KEYS[i], InputEvent.CTRL_DOWN_MASK), command);
            component.getActionMap().put(command, new AbstractAction(command) {
                public void actionPerformed(ActionEvent e) {
                    listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, command));
                }
            });
        }
    }

    /** Unbinds the keys bound in the input map of the focused component (JComponent.WHEN_FOCUSED, as our files bind them). */
    public static void unregisterCutCopyPasteKeyboardActions(JComponent component) {
        for (int i = 0; i < KEYS.length; i++) {
            component.getInputMap().remove(KeyStroke.getKeyStroke(KEYS[i], InputEvent.CTRL_DOWN_MASK));
            component.getActionMap().remove(COMMANDS[i]);
        }
    }
}
