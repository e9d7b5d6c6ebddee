/*
 * Holds two static loggers shared by the navigator classes: the global message logger and a trace
 * logger named "FWPFulTraceLogger". A static block tags both with the local host's string form as
 * their client id.
 */
package com.syrerio.pfdk.ful.navigation.navigator;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class FulNavigatorLogger
{
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
    public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");
    static
    {
        String clientid = null;
        try
        {
            // If the host lookup fails, the exception is swallowed, clientid stays null, and both
            // loggers keep no client id.
            clientid = InetAddress.getLocalHost().toString();
        }
        catch(UnknownHostException e) { }
        // Both loggers are cast to ILoggerCfg here, so a logger that does not implement it fails
        // class initialization.
        if(clientid != null)
        {
            ((ILoggerCfg)MsgLog).setClient(clientid);
            ((ILoggerCfg)TraceLog).setClient(clientid);
        }
    }
}
