package com.syrerio.pfdk.ful.navigation.viewer.util;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;
import com.syrerio.pf.common.ras.PfGlobalLoggers;
import com.syrerio.util.logging.LogManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Defines the MessageLog and TraceLog for viewer.util.
 * <br/>Class constants.
 * <br/>
 */
public final class FulViewerUtilLogger {
			 
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp."
		+ "\n5698-TKS"
		+ "\n(C) Copyright Example Corp. 2000. All rights reserved."
		+ "\n\nUS Government Users Restricted Rights - Use, duplication, or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp."
		+ "\n\n";

	/**
	 * A message logger object for the IBMuLogger package.
	 */
    public static ILogger MsgLog =
			   	PfGlobalLoggers.getPfGlobalMsgLogger();

	/**
	 * A trace logger object for the IBMuLogger package.
	 */
	public static ILogger TraceLog =
				LogManagerFactory.getTraceLogger( "FWPFulTraceLogger" );
	
	/**
	 * A failed host lookup leaves the trace client unset instead of failing class loading.
	 * TraceLog must implement ILoggerCfg, or the cast throws.
	 */
	static
	{
		/*
		 * Set the local host as the client of the trace logger.
		 */
		String localhostname = null;
		try
		{
			// InetAddress.toString yields the form "hostname/address".
			localhostname = InetAddress.getLocalHost().toString();
		}
		catch ( UnknownHostException uhe )
		{
			/*
			 * The client stays unset.
			 */
		}
		if (localhostname != null) { 
			((ILoggerCfg)TraceLog).setClient(localhostname);
		}
	
	}



}
