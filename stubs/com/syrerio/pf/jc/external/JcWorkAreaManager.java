// Stand-in for the pf Java console (com.syrerio.pf.jc), written from our callers; no part of the product.
package com.syrerio.pf.jc.external;

import com.syrerio.pf.fmk.external.FmkMessageService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.WindowConstants;

/**
 * The Java console's work area: a window per presented UI context with its title, component (in
 * a scroll pane unless it scrolls itself), menus, toolbar and buttons. Closing the window asks
 * notifyClosing (a veto keeps it open), then tells notifyClosed.
 */
public class JcWorkAreaManager implements IJcWorkAreaManager {
    private final Map windows_ = new HashMap();

    public void present(final IJcUIContext context) {
        FmkMessageService.onEventThread(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                show(frame, frame, context);
            }
        });
    }

    /** Shows the context in a modal window and returns when it is closed. */
    public void presentAndWait(final IJcUIContext context) {
        FmkMessageService.onEventThread(new Runnable() {
            public void run() {
                JDialog dialog = new JDialog((Window) null, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
                dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                show(dialog, dialog, context);
            }
        });
    }

    public void close(final IJcUIContext context) {
        FmkMessageService.onEventThread(new Runnable() {
            public void run() {
                Window window = (Window) windows_.remove(context);
                if (window != null) {
                    window.dispose();
                    context.notifyClosed();
                }
            }
        });
    }

    private void show(final Window window, RootPaneContainer container, final IJcUIContext context) {
        JRootPane root = container.getRootPane();
        JPanel content = new JPanel(new BorderLayout());
        content.add(context.isSelfScrolling() ? context.getJComponent() : new JScrollPane(context.getJComponent()), BorderLayout.CENTER);
        if (context.getToolbarContribution() != null)
            content.add(context.getToolbarContribution().createToolBar(), BorderLayout.NORTH);
        if (context.getButtonContribution() != null) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JcButtonInfo[] infos = context.getButtonContribution().getButtons();
            for (int i = 0; i < infos.length; i++)
                buttons.add(infos[i].getButton());
            content.add(buttons, BorderLayout.SOUTH);
        }
        if (context.getMenuContribution() != null)
            root.setJMenuBar(context.getMenuContribution().createMenuBar());
        container.setContentPane(content);
        if (context.getTitleContribution() != null) {
            if (window instanceof JFrame)
                ((JFrame) window).setTitle(context.getTitleContribution().getTitle());
            else
                ((JDialog) window).setTitle(context.getTitleContribution().getTitle());
        }
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    context.notifyClosing();
                } catch (JcCloseVetoException veto) {
                    return;
                }
                close(context);
            }
        });
        windows_.put(context, window);
        window.setSize(640, 480);
        window.setLocationByPlatform(true);
        window.setVisible(true);
    }
}
