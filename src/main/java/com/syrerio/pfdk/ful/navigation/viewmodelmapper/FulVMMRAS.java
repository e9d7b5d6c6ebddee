/*
 * Gives the view model mappers a message logger from the platform's global one and a trace logger
 * under the name FWPFulTraceLogger, both tagged with the local host when the class loads.
 */
package com.syrerio.pfdk.ful.navigation.viewmodelmapper;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The loggers of the view model mappers and their view models.
 */
public final class FulVMMRAS
{
    public static ILogger MessageLogger = PfGlobalLoggers.getPfGlobalMsgLogger();
    public static ILogger TraceLogger = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");
    static
    {
        String clientid = null;
        try
        {
            // toString gives the host name and address; if the host cannot be resolved, neither
            // logger is tagged.
            clientid = InetAddress.getLocalHost().toString();
        }
        catch(UnknownHostException e) { }
        if(clientid != null)
        {
            ((ILoggerCfg)MessageLogger).setClient(clientid);
            ((ILoggerCfg)TraceLogger).setClient(clientid);
        }
    }
}
