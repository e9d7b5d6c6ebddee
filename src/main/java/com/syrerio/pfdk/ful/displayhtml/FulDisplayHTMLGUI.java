/*
 * Browser view for the page chosen by FulDisplayHTML. The framework loader calls init with a
 * FulDisplayHTMLModel, which supplies the URL and the view's name. present then points the
 * inherited browser at that URL. init must come first, because present does nothing while no URL
 * is stored.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.jc.external.JcHTMLBrowser;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;

public class FulDisplayHTMLGUI extends JcHTMLBrowser implements IFmkFUGUILoadable, IScAsyncFUGUI
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	private FulDisplayHTMLModel displayHTMLModel_ = null;

	/**
	 * URL copied from the model in init; null until then.
	 */
	private String url_ = null;

	private static final String NLS_INITOBJ_BAD = "initObject must be of type FulDisplayHTMLModel";

	private static final String CLASSNAME_ = "FulDisplayHTMLGUI";

	private static final String FDHG_ = "FulDisplayHTMLGUI()";

	private static final String INIT_ = "init(IFmkFUImpl, initObject, IFmkFUGUIInitializer)";

	private static final String PRST_ = "present(IFmkContext)";

	private static final ILogger TRACELOG_ = FulDisplayHTMLLogger.TraceLog;

	private static final ILogger MSGLOG_ = FulDisplayHTMLLogger.MsgLog;

	private static final boolean debug_ = false;

	public FulDisplayHTMLGUI()
	{
		// Call the no-parameter variant of the superclass constructor
		super();

	}

	public FulDisplayHTMLGUI(String actionLabel, String urlString)
	{
		// Call superclass constructor
		super(actionLabel, urlString);
	}

	/**
	 * A null initObject is allowed and keeps any earlier model and URL. Any type other than
	 * FulDisplayHTMLModel raises IllegalArgumentException before the initializer or context is
	 * set.
	 */
	public void init(
		IFmkContext context,
		IFmkFUImpl fuImpl,
		Object initObject,
		IFmkFUGUIInitializer initializer)
	{

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16512L))
		TRACELOG_.entry(16512L, "FulDisplayHTMLGUI", INIT_, fuImpl, initObject);

		if (initObject != null)
		{
			if (initObject instanceof FulDisplayHTMLModel == false)
			{
				throw new IllegalArgumentException(NLS_INITOBJ_BAD);
			}
			else
			{
				displayHTMLModel_ = (FulDisplayHTMLModel) initObject;
				url_ = displayHTMLModel_.getURL();
				this.setViewPortName(displayHTMLModel_.getActionLabel());
			}
		}

		if (initializer != null)
			this.setFUGUIInitializer(initializer);

		this.setContext(context);

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16640L))
		TRACELOG_.exit(16640L, "FulDisplayHTMLGUI", INIT_);

	}

	public void present()
	{
		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16512L))
		TRACELOG_.entry(16512L, "FulDisplayHTMLGUI", PRST_);

		if (url_ != null)
		{
			this.setCurrentURL(url_);
			debug("setCurrentURL:" + url_ + " in " + this.getViewPortName());
		}
		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16640L))
		TRACELOG_.exit(16640L, "FulDisplayHTMLGUI", PRST_);
	}

	/**
	 * When getDocumentTitle returns null, the stored URL is shown instead; that is also null if
	 * init never received a model.
	 */
	public String getText()
	{
		String title = this.getDocumentTitle();
		if (title == null)
			title = url_;
		return title;
	}

	public void close()
	{
	}

	private static void debug(String s)
	{
		// debug output is disabled
	}
}
