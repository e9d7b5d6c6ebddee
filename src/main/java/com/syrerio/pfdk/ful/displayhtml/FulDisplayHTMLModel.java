/*
 * Carries the action label and page URL from FulDisplayHTML to FulDisplayHTMLGUI.
 * showDisplayHTMLGUI builds one and hands it to the GUI loader, and the GUI's init reads both
 * values back. The values are stored as given, with no null or format check, and nothing changes
 * them after construction.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;

public class FulDisplayHTMLModel
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	private String actionLabel_ = null;

	private String url_ = null;

	private static final String CLASSNAME_ = "FulDisplayHTMLModel";

	private static final String FDHM_ = "FulDisplayHTMLModel(labelString, urlString)";

	private static final ILogger TRACELOG_ = FulDisplayHTMLLogger.TraceLog;

	private static final ILogger MSGLOG_ = FulDisplayHTMLLogger.MsgLog;

	/**
	 * label becomes the browser view's name, and urlString is the page the GUI opens when
	 * presented.
	 */
	public FulDisplayHTMLModel(String label, String urlString)
	{

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 18560L))
		TRACELOG_.entry(18560L, CLASSNAME_, FDHM_, label, urlString);

		actionLabel_ = label;
		url_ = urlString;

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 18688L))
		TRACELOG_.exit(18688L, CLASSNAME_, FDHM_);

	}

	public String getActionLabel()
	{
		return actionLabel_;
	}

	public String getURL()
	{
		return url_;
	}
}
