/*
 * Holds the viewers' two shared static loggers, the platform's global message logger and the trace
 * logger FWPFulTraceLogger, both tagged with the local host as client when the class loads.
 */
package com.syrerio.pfdk.ful.navigation.viewer;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Defines the MsgLog and TraceLog of the viewers.
 */
public final class FulViewerLogger
{
    public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
    public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");
    static
    {
        String clientid = null;
        try
        {
            // An unresolvable host is ignored; clientid stays null and neither logger is given a
            // client.
            clientid = InetAddress.getLocalHost().toString();
        }
        catch(UnknownHostException e) { }
        if(clientid != null)
        {
            ((ILoggerCfg)MsgLog).setClient(clientid);
            ((ILoggerCfg)TraceLog).setClient(clientid);
        }
    }
}
