/*
 * Builds the framework UI context for the command-line window and ties its close notifications to
 * the FulCommandLineImplGui passed in. Both notifyClosing and notifyClosed call stopProcessing on
 * that object before delegating to the superclass. If the superclass vetoes a close, the veto is
 * logged and rethrown, so the window stays open even though processing has already been stopped.
 */
package com.syrerio.pfdk.ful.cmdline;

import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.jc.external.JcButtonContribution;
import com.syrerio.pf.jc.external.JcCloseVetoException;
import com.syrerio.pf.jc.external.JcHelpContribution;
import com.syrerio.pf.jc.external.JcInfoContribution;
import com.syrerio.pf.jc.external.JcMenuContribution;
import com.syrerio.pf.jc.external.JcStatusContribution;
import com.syrerio.pf.jc.external.JcTaskButtonContribution;
import com.syrerio.pf.jc.external.JcTitleContribution;
import com.syrerio.pf.jc.external.JcToolbarContribution;
import com.syrerio.pf.jc.external.JcUIContextAdapter;
import com.syrerio.pfdk.uil.help.UilComponentLevelHelpData;

import javax.swing.JComponent;

/**
 * This extension of JcUIContextAdapter stops the command line processing
 * when its window is closed.
 */
public final class FulCmdlineContextAdapter extends JcUIContextAdapter
{

    private static final String COPYRIGHT = 
              "\n\nLicensed Materials - Property of Sample Vendor Inc.\n5698-TKS\n"
            + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication, or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";


    // parent class that controls threads which process commands and input.
    FulCommandLineImplGui fuGui_;

    private static final String RAS_METHOD_NOTIFYCLOSING = "notifyClosing";
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCmdlineContextAdapter";

    public FulCmdlineContextAdapter(FulCommandLineImplGui fuGui, 
                                 JComponent comp,
                                 JcTitleContribution title,
                                 IFmkContext context, 
                                 IFmkFUGUIInitializer guiInitializer, 
                                 JcButtonContribution buttons,
                                 JcStatusContribution status, 
                                 JcInfoContribution info,
                                 JcMenuContribution menu, 
                                 JcToolbarContribution toolbar,
                                 JcHelpContribution helpData,
                                 JcTaskButtonContribution taskBar) 
    {
        // Passes the caller's title, help and task-bar contributions straight through; the true
        // argument is kept as given.
        super(comp, title,  context, guiInitializer,
              true,
              buttons, status, info, menu, toolbar, helpData, taskBar);

        // Set only after super returns; notifyClosing and notifyClosed rely on it being non-null.
        fuGui_ = fuGui;
 
    }

    public FulCmdlineContextAdapter(FulCommandLineImplGui fuGui, 
                                 JComponent comp,
                                 String title,
                                 IFmkContext context, 
                                 IFmkFUGUIInitializer guiInitializer, 
                                 JcButtonContribution buttons,
                                 JcStatusContribution status, 
                                 JcInfoContribution info,
                                 JcMenuContribution menu, 
                                 JcToolbarContribution toolbar,
                                 UilComponentLevelHelpData helpData) 
    {
        // Wraps the plain title in a JcTitleContribution and passes null for both the help and
        // task-bar contributions, so the helpData argument is not forwarded.
        super(comp, new JcTitleContribution(title),  context, guiInitializer,
              true,
              buttons, status, info, menu, toolbar, null, null);

        fuGui_ = fuGui;
 
    }


    /**
     * <p>Stops the command line processing when the window has been closed.</p>
     */
    public void notifyClosed()
    {
        // Processing is stopped before the superclass finishes its close handling.
        fuGui_.stopProcessing();
        super.notifyClosed();
    }

    /**
     *<p>Override of notifyClosing that stops the command line processing before
     * the window closes.  A close veto is logged and passed on.</p>
     *  
     */ 
    public void notifyClosing() 
          throws JcCloseVetoException
    {
        String RAS_METHOD_NAME = RAS_METHOD_NOTIFYCLOSING;
        long RAS_METHOD_FLAGS = 16384L;
        // Entry tracing is gated on 16384 | 0x80 = 16512 and exit tracing on 16384 | 0x100 =
        // 16640, matching the other traced methods that use FulCmdlineLoggers.
        boolean RAS_SHOW_PARM = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_SHOW_PARM)
        {
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }

		//clean up prior to closing in progress.  Terminate any object that depends
		// on the continual availability of this Class:
		fuGui_.stopProcessing();
		try {
			// The superclass may refuse the close by throwing JcCloseVetoException.
			super.notifyClosing();
		} catch (JcCloseVetoException closeVeto) {
			// Logs the original veto through FulCmdlineLoggers, which writes it to the message log
			// and, when tracing is enabled, to the trace log.
			FulCmdlineLoggers.logException(RAS_CLASS_NAME, RAS_METHOD_NAME, 
										   RAS_METHOD_FLAGS,
										   "JcCloseVetoException",
										   null,
										   null, 
										   closeVeto);
			// The rethrown veto carries no message or cause, so its details exist only in the log
			// written above; the exit trace below is skipped on this path.
			throw new JcCloseVetoException();
		}
		if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
		{
			FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
		}
	}


}
