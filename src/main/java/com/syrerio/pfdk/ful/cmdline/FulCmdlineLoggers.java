package com.syrerio.pfdk.ful.cmdline;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.ibm.logging.IRecordType;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pfdk.ful.nls.FulMessageResources;
import com.syrerio.util.logging.LogManagerFactory;

import java.awt.Window;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This sets up and encapsulates the loggers used by the command line classes.
 */
final class FulCmdlineLoggers implements IRecordType {

    private static final String COPYRIGHT = 
          "\n\nLicensed Materials - Property of Sample Vendor Inc.\n5698-TKS\n"
        + "(C) Copyright Sample Vendor Inc. 2000. All rights reserved.\n\n"
        + "US Government Users Restricted Rights - Use, duplication, or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

	/** This is the log identifier for the trace logger used for the command line classes */
	private static final String CMDLINE_TRACE_LOGGER_NAME = "FWPFulTraceLogger";

    /** Name of FulMessageResources class */
    private static final String MSG_RESOURCES_CLASS_NAME = FulMessageResources.class.getName();

    /** Message logger used by the tool kit */
    final static ILogger Msg;

    /** Trace logger used by the tool kit */
    final static ILogger Trace;
                    
    /*
     * Initialize the Msg and Trace loggers.
     */
    static {
        // The local host is used as the client identity of the trace logger.
        String myIpAddress = null;
        try {
            // InetAddress.toString gives the form "hostname/address", and that whole string
            // becomes the trace client, not just the address.
            myIpAddress = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException ex) {
	    // The client is left unset when the local host is unknown.
        }
        
        // Both loggers are fixed once, when the class is first used. The host string is applied
        // only to the trace logger; the message logger is the shared global one.
        Msg = createMessageLogger(myIpAddress);
        Trace = createTraceLogger(myIpAddress);
        
    }
    
    /**
     * Create the Msg logger.
     * @param myIpAddress the IP address of the local machine
     * @see #Msg
     */
    private static ILogger createMessageLogger(String myIpAddress) {
    	return PfGlobalLoggers.getPfGlobalMsgLogger();
    }
    
    /**
     * Create the Trace logger.
     * @param myIpAddress the IP address of the local machine
     * @see #Trace
     */
    private static ILogger createTraceLogger(String myIpAddress) {
        ILogger newLogger = LogManagerFactory.getTraceLogger(CMDLINE_TRACE_LOGGER_NAME);
        // The factory's logger must implement ILoggerCfg. Otherwise the cast fails inside the
        // static initializer, and the class cannot be loaded at all.
        if (myIpAddress != null) {
            ((ILoggerCfg) newLogger).setClient(myIpAddress);
        }
        return newLogger;
    }
    
    /** Do not allow instances */
    private FulCmdlineLoggers() {}
        
    private static final String RAS_METHOD_LOGEXCEPTION = "logException";
    private static final String RAS_CLASS_NAME = "com.syrerio.pfdk.ful.cmdline.FulCmdlineLoggers";


    /**
     * Always logs exceptionToLog to the message logger. A non-null msgKey adds a translated
     * message before it, and the plain message text goes only to the trace.
     */
    public static void logException(String className, 
                                    String methodName, 
                                    long methodFlags, 
                                    String message, 
                                    String msgKey,
                                    Object[] messageArgs,
                                    Exception exceptionToLog)
    {
        String RAS_METHOD_NAME = RAS_METHOD_LOGEXCEPTION;
        long RAS_METHOD_FLAGS = 16384L;
        boolean RAS_BEGIN_END = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_BEGIN_END)
        {
            Object [] args = {className, methodName, message};
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME, args);
        }

        if(msgKey != null)
        {
            Msg.msg(4L,
                    className, methodName,
                    msgKey,
                    MSG_RESOURCES_CLASS_NAME,
                    messageArgs);
        }

        Msg.exception(1L,
                      className, methodName,
                      exceptionToLog);
        // The 0x200 bit is combined with the caller's flags, so exception tracing follows the
        // caller's own trace settings rather than this class's.
        if (FulCmdlineLoggers.traceEnabled(0x200L | methodFlags))
        {
            if (message != null)
            {
                Trace.text(0x200L | methodFlags,
                           className, methodName,
                           message);
            }
            
            Trace.exception(0x200L | methodFlags,
                            className, methodName,
                            exceptionToLog);
        }

        if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
        {
            FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }
     }


    private static final String RAS_METHOD_SHOWFUERRORMESSAGE = "showFUErrorMessage";

    /**
     * The dialog appears only when fmkContext supplies an IFmkMessageService. The message is
     * written to the message logger either way, so a missing context still leaves a log record.
     */
    public static void showFUErrorMessage(String className, String methodName, 
                                           String messageKey, Object[] messageArgs, Object source, IFmkContext  fmkContext)
    {
        String RAS_METHOD_NAME = RAS_METHOD_SHOWFUERRORMESSAGE;
        long RAS_METHOD_FLAGS = 16384L;
        boolean RAS_BEGIN_END = (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x80L));
        if (RAS_BEGIN_END)
        {
            Object [] args = {className, methodName, messageKey, messageArgs, source, fmkContext};
            FulCmdlineLoggers.Trace.entry(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME, args);
        }

        IFmkMessageService messageService = null;
        Window sourceWindow = null; 

        if (fmkContext != null)
        {
            messageService = (IFmkMessageService)fmkContext.getService(IFmkMessageService.class);
        }

        // Any source that is not a Window gives the dialog a null parent window.
        if (source != null && (source instanceof Window))
        {
            sourceWindow = (Window) source;
        }


        if (messageService != null)
        {
            messageService.showMessage( fmkContext, 
                                        messageKey, 
                                        MSG_RESOURCES_CLASS_NAME, 
                                        sourceWindow, true,
                                        messageArgs);
        }

        // for troubleshooting post error messages, output the message to the log parm indicates.
        Msg.msg(4L,
                className, methodName,
                messageKey,
                MSG_RESOURCES_CLASS_NAME,
                messageArgs);

        if (FulCmdlineLoggers.traceEnabled(RAS_METHOD_FLAGS | 0x100L))
        {
            FulCmdlineLoggers.Trace.exit(RAS_METHOD_FLAGS, RAS_CLASS_NAME, RAS_METHOD_NAME);
        }
    }


    /**
     * isLogging is checked first, so the flag test is skipped when trace is off. Callers OR a kind
     * bit into their method flags: 0x80 entry, 0x100 exit, 0x200 exceptions, 0x400 text.
     */
    public static boolean traceEnabled(long traceFlags)
    {
        return (Trace.isLogging() && PfisLoggable.isLoggable(Trace, traceFlags));
    }
}
