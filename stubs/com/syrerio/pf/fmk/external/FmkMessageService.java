// Stand-in for the pf framework (com.syrerio.pf.fmk), written from our callers; no part of the product.
package com.syrerio.pf.fmk.external;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows a bundle's message, formatted with its arguments, in a dialog of the Java console; it
 * is also written to standard error. The web console overrides display and decide.
 */
public class FmkMessageService implements IFmkMessageService {

    public void showMessage(IFmkContext context, String key, String bundleName, boolean isError) {
        showMessage(context, key, bundleName, null, isError, null);
    }

    public void showMessage(IFmkContext context, String key, String bundleName, boolean isError, Object arg) {
        showMessage(context, key, bundleName, null, isError, new Object[] {arg});
    }

    /** A key that the bundle lacks is shown as it is, with its arguments. */
    public void showMessage(IFmkContext context, String key, String bundleName, Window parent, boolean isError, Object[] args) {
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
        String text = bundle.containsKey(key) ? MessageFormat.format(bundle.getString(key), args)
                : key + (args == null || args.length == 0 ? "" : " " + Arrays.asList(args));
        System.err.println(text);
        display(context, text, isError, parent);
    }

    public String showDecisionMessage(IFmkContext context, String key, String bundleName, FmkMessageServiceButtonInfo[] buttons) {
        String text = ResourceBundle.getBundle(bundleName).getString(key);
        System.err.println(text);
        return decide(context, text, buttons);
    }

    /** Shows the text to the user in a dialog; without a display, standard error has it. */
    protected void display(IFmkContext context, final String text, final boolean isError, final Window parent) {
        if (GraphicsEnvironment.isHeadless())
            return;
        onEventThread(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(parent, text, "pf", isError ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }

    /** Asks the user to choose a button and answers its value, or null when none is chosen. */
    protected String decide(IFmkContext context, final String text, final FmkMessageServiceButtonInfo[] buttons) {
        final String[] labels = new String[buttons.length];
        String initial = null;
        for (int i = 0; i < buttons.length; i++) {
            labels[i] = buttons[i].getText();
            if (buttons[i].isDefault())
                initial = labels[i];
        }
        final Object initialLabel = initial;
        final int[] chosen = new int[1];
        onEventThread(new Runnable() {
            public void run() {
                chosen[0] = JOptionPane.showOptionDialog(null, text, "pf", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, labels, initialLabel);
            }
        });
        return chosen[0] < 0 ? null : buttons[chosen[0]].getValue();
    }

    /** Runs it on the event thread and waits for it (the Java console's work area does so too). */
    public static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
