/*
 * Holds the message and trace loggers shared by the display HTML classes, each of which copies
 * them into its own constants. When the class loads, both loggers are tagged with the local host's
 * name and address text. If the host cannot be resolved, they are left untagged.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

public final class FulDisplayHTMLLogger
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	public static ILogger MsgLog = PfGlobalLoggers.getPfGlobalMsgLogger();
	public static ILogger TraceLog = LogManagerFactory.getTraceLogger("FWPFulTraceLogger");

	/**
	 * Runs after the two field initializers above, so both loggers are already assigned here.
	 */
	static
	{
		String clientId = null;
		try
		{
			clientId = java.net.InetAddress.getLocalHost().toString();
		}
		catch (java.net.UnknownHostException e)
		{
			// Do nothing
		}
		if (clientId != null)
		{
			((ILoggerCfg) MsgLog).setClient(clientId);
			((ILoggerCfg) TraceLog).setClient(clientId);
		}
	}
}
