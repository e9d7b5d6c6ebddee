/*
 * Handles a function-unit command that asks to show a web page. processFUCommand works out a URL
 * from the command's input properties, and showDisplayHTMLGUI loads an HTML browser GUI for that
 * URL through the framework's GUI loader service. Two kinds of FU definition are accepted: one
 * names an HTML file through a resource bundle key, and the other gives the URL directly. The
 * label and URL reach the GUI inside a FulDisplayHTMLModel, and the outcome goes back on the
 * command as a completion value.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.fmk.external.IFmkResourceLoaderService;
import com.syrerio.pf.mcr.external.IMcrServices;
import com.syrerio.pf.mcr.external.McrAction;
import com.syrerio.pf.mcr.external.McrCatalogEntry;
import com.syrerio.pf.mcr.external.McrDisplayInfo;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.mcr.external.McrProperty;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;
import com.syrerio.pfdk.ful.nls.FulDisplayHTMLResources;
import com.syrerio.pfdk.ful.nls.FulMessageResources;

import java.net.URL;

public class FulDisplayHTML implements IFmkFUImpl
{

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5698-TKS\n(C) Copyright Examplesoft 2000. All rights reserved.\n\nUS Government Users Restricted Rights - Use, duplication, or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

  // parms
  private static final String URL_PROPERTY = "URL";
  /**
   * Together these two input properties name the key and the bundle that yield the HTML file path
   * for the file form.
   */
  private static final String FILE_KEY_PROPERTY = "FILE_RESOURCE_KEY";
  private static final String RESBUNDLE_PROPERTY = "RESOURCE_BUNDLE_NAME";

	/**
	 * FU definition IDs are matched with isCompatibleUpgradeOf, so later compatible definitions of
	 * these are also accepted.
	 */
	private static final McrID DISPLAY_WEB_FILE_ = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "DisplayWebFile");

	private static final McrID DISPLAY_WEB_URL_ = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "DisplayWebURL");

	/**
	 * ID of the browser GUI that the loader service builds in showDisplayHTMLGUI.
	 */
	private static final McrID DISPLAY_HTML_GUI_ = new McrID("com.syrerio.pfdk.ful.impl", "1.1.0", "DisplayHTMLGUI");

	private static final String MISSING_SERVICES_ = "Required services are unavailable";

	private static final String INVALID_ARGUMENT_ = "Invalid argument specified";

	private static final String RES_ = FulDisplayHTMLResources.class.getName();

	private static final String CLASSNAME_ = "FulDisplayHTML";

	private static final String PFUC_ = "processFUCommand(IFmkFUCommand,context)";

	private static final String SDHG_ = "showDisplayHTMLGUI(McrID,urlString,IFmkFUGUILoaderService,IFmkContext)";

	private static final ILogger TRACELOG_ = FulDisplayHTMLLogger.TraceLog;

	private static final ILogger MSGLOG_ = FulDisplayHTMLLogger.MsgLog;

	private static final boolean debug_ = false;

	public void init(IFmkContext context)
	{
	}

	public void destroy()
	{
	}

	/**
	 * Throws NullPointerException if the GUI loader, resource loader or internationalization
	 * service is absent. Throws UnsupportedOperationException for an FU definition of neither
	 * accepted kind. On normal return the completion value is 1 when no URL was found or the GUI
	 * failed to show, and 0 otherwise.
	 */
	public void processFUCommand(IFmkFUCommand command, IFmkContext context)
	{

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16512L))
		TRACELOG_.entry(16512L, "FulDisplayHTML", "processFUCommand(IFmkFUCommand,context)", command, context);

		String url = null;
		boolean err = true;

		IFmkFUGUILoaderService lservice =
			(IFmkFUGUILoaderService) context.getService(IFmkFUGUILoaderService.class);

		IFmkResourceLoaderService rservice =
			(IFmkResourceLoaderService) context.getService(IFmkResourceLoaderService.class);

		IFmkIntlService iservice =
			(IFmkIntlService) context.getService(IFmkIntlService.class);

		if (lservice == null || rservice == null || iservice == null)
		{
			throw new NullPointerException(MISSING_SERVICES_);
		}

		McrID fu = command.getFUDefinitionID();
		debug(" Process FU: " + fu);

		// The file form is tested first, so a definition compatible with both IDs takes this
		// branch.
		if (fu.isCompatibleUpgradeOf(DISPLAY_WEB_FILE_))
		{
			// first, attempt to retrieve the key parm
			McrProperty keyprop = command.getInputProperty(FILE_KEY_PROPERTY);

			// attempt to retrieve the resource bundle parm
			McrProperty resourcebundleprop = command.getInputProperty(RESBUNDLE_PROPERTY);

			// If either property is missing, url stays null and the no-URL message below is shown.
			if (keyprop != null && resourcebundleprop != null)
			{
				// get the real String val
				String fileKey = (String) keyprop.getValue();
				String resourceBundle = (String) resourcebundleprop.getValue();

				// A bundle name given as a class file name is trimmed, so "a.b.Res.class" becomes
				// "a.b.Res". The > 0 test leaves a name that starts with ".class" unchanged.
				if(resourceBundle.indexOf(".class")>0)
				{
				  resourceBundle=resourceBundle.substring(0, resourceBundle.indexOf(".class"));
				}

				// use these to get the html path
				String htmlpath=iservice.getString(context,resourceBundle,fileKey);

				debug("Found htmlpath: "+htmlpath);
				// now, resolve the html path against the resources of the FU definition
				URL u = rservice.getResource(fu,htmlpath);
				if(u!=null)
				{
				  url = u.toExternalForm();
				}
			}
		}
		else if (fu.isCompatibleUpgradeOf(DISPLAY_WEB_URL_))
		{

			// A missing URL property leaves url null; a present value is passed on as given, with
			// no format check.
			McrProperty prop = command.getInputProperty(URL_PROPERTY);
			if (prop != null)
				url = (String) prop.getValue();

		}
		else
		{
			debug("Throws unsupported operation exception.");
			throw new UnsupportedOperationException(fu.toString());
		}

		// Both branches end here when nothing was resolved. The user sees a message naming the
		// action's component, and the same message goes to the message log.
		if (url == null)
		{

			debug("I need a URL for " + command.getActionID());
			((IFmkMessageService) context.getService(IFmkMessageService.class)).showMessage(
				context,
				"FWP1803",
				FulMessageResources.class.getName(),
				false,
				command.getActionID().getComponentName());
			MSGLOG_.msg(
				4L,
				"FulDisplayHTML",
				PFUC_,
				"FWP1803",
				FulMessageResources.class.getName(),
				command.getActionID().getComponentName());

			err = true;
		}
		else
		{
			debug("Show url: " + url);
			// err is the inverse of whether the GUI was loaded and presented.
			err = ! showDisplayHTMLGUI(command.getActionID(), url, lservice, context);
		}

		command.setCompletionValue(err ? 1 : 0);

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16640L))
		TRACELOG_.exit(16640L, "FulDisplayHTML", PFUC_);
	}

	/**
	 * Returns true only when loading and presenting the GUI raised no exception. Load failures are
	 * printed and reported as false rather than thrown.
	 */
	public boolean showDisplayHTMLGUI(McrID action, String urlString, IFmkFUGUILoaderService service, IFmkContext context)
	{
		boolean shown = false;

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16512L))
		TRACELOG_.entry(16512L, "FulDisplayHTML", SDHG_, action, urlString);

		// The label is the action's display name, falling back to the
		// localized "BROWSER" entry of the resource bundle
		IFmkIntlService intlServ =
			(IFmkIntlService) context.getService(IFmkIntlService.class);
		String labelString = null;

    // retrieve the action we wanna display, from the repository
    IMcrServices mcrServices = (IMcrServices) context.getService(IMcrServices.class);
    // Any exception while reading the action's display name, including a missing repository
    // service, is swallowed so the fallback label can be used. A null action, display info or
    // catalog entry simply leaves the label null.
    try
    {
      McrAction localAction = mcrServices.getAction(action, context.getFUDefGUIPlatform());
      if (localAction!=null)
      {
        McrDisplayInfo info = localAction.getDisplayInfo();

        if (info!=null)
        {
          McrCatalogEntry labelEntry = info.getDisplayNameEntry();
          if (labelEntry!=null)
          {
            labelString = intlServ.getString(context, labelEntry);
          }
        }
      }
    }
    catch (Exception e)
    {
      debug("Couldnt resolve the action label from action...due to: "+e);
    }
    if (labelString==null)
    {
      labelString = intlServ.getString(context, RES_, "BROWSER");
    }

		// Using the service, execute the load for the DisplayHTMLGUI,
		// pass in ourselves as the FU implementation and pass in the
		// Model
		// (the configuration data object) that will be used to initialize
		// the GUI
		try
		{
			// This instance is passed as the FU implementation, and the model carries the label
			// and URL to the GUI's init.
			IFmkFUGUILoadable loadable =
				service
					.load(
						context,
						DISPLAY_HTML_GUI_,
						this,
						new FulDisplayHTMLModel(labelString, urlString));

			((IScAsyncFUGUI) loadable).present();
			// Set only after present returns. If the loaded object is not an IScAsyncFUGUI, the
			// cast failure is handled like a load failure.
			shown = true;
		}
		catch (Exception loadException)
		{
			loadException.printStackTrace();
		}

		if (TRACELOG_.isLogging())
			if (PfisLoggable.isLoggable(TRACELOG_, 16640L))
		TRACELOG_.exit(16640L, "FulDisplayHTML", SDHG_);

		return shown;
	}

	private static void debug(String s)
	{
		// debug output is disabled
	}
}
