/*
 * Shows a page that sends the browser on to a URL held in a FulDisplayHTMLModel. init stores the
 * model, its URL, the GUI initializer and the action context. present then asks the action context
 * for the work area manager and hands this GUI to it. The head contribution is built once and
 * holds a script that sets document.location to the converted URL. The title comes from the
 * model's action label, or from a localized fallback. init must receive a model before
 * getTitleContribution is called, because that method reads the model without a null check, and
 * close clears all of this state.
 */
package com.syrerio.pfdk.ful.displayhtml;

import com.ibm.logging.ILogger;
import com.syrerio.pf.common.external.PfisLoggable;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkIntlService;
import com.syrerio.pf.sc.external.IScAsyncFUGUI;
import com.syrerio.pf.wc.external.IWcServletContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcBodyContribution;
import com.syrerio.pf.wc.external.WcHeadContribution;
import com.syrerio.pf.wc.external.WcTitleContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;
import com.syrerio.pf.wc.external.WcWebUtils;
import com.syrerio.pfdk.ful.nls.FulDisplayHTMLResources;

public class FulDisplayHTMLWebGUI extends WcUIContextAdapter implements IFmkFUGUILoadable, IScAsyncFUGUI {

    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5698-TKS\n(C) " +
                                            "Copyright Example Corp. 2000. All rights reserved.\n\n" +
                                            "US Government Users Restricted Rights - Use, duplication, or\n" +
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   
	/**
	 * Class and method labels written into the trace entry and exit records.
	 */
	private static final String CLASSNAME      = "FulDisplayHTMLWebGUI";
    private static final String CTOR  = "FulDisplayHTMLWebGUI()";
    private static final String INIT  = "init(IFmkFUImpl, initObject, IFmkFUGUIInitializer)";
    private static final String PRST  = "present(IFmkContext)";
    
	/**
	 * Set only by present and released in close, so close calls the manager only after a
	 * successful present.
	 */
	private IWcWorkAreaManager wam_  = null;
    /**
     * Both contributions are built lazily and cached until close clears them.
     */
    private WcTitleContribution   titleContrib_ = null;
   	private WcHeadContribution   headContrib_ = null; 
   	private FulDisplayHTMLModel   displayHTMLModel_ = null;  
   	/**
   	 * Starts as the model's URL and is replaced by its converted form when the head contribution
   	 * is first built.
   	 */
   	private String url_ = null;

    //NLS message texts
    private static final String NLS_INITOBJ_BAD            = "initObject must be of type FulDisplayHTMLModel";    
    private static final ILogger TRACELOG_ = FulDisplayHTMLLogger.TraceLog;
    private static final ILogger MSGLOG_   = FulDisplayHTMLLogger.MsgLog;
    
    
    //
    // Constructors
    // ------------

    public FulDisplayHTMLWebGUI() {
    	//default
    }

    /**
     * Detaches from the work area manager if one was found, then drops the model, URL and cached
     * contributions, so nothing built for the old URL is reused.
     */
    public void close() {
        if (wam_ != null)
            wam_.close(this);
        wam_ = null;
        this.displayHTMLModel_ = null;
        this.url_ = null;
        titleContrib_ = null;
        headContrib_ = null;
    }

    public WcBodyContribution getBodyContribution(IWcServletContext wsc) {
        return super.getBodyContribution(wsc);
    }

    public WcHeadContribution getHeadContribution(IWcServletContext wsc) {
        // The conversion runs only while no head contribution is cached, so a URL already
        // converted is never converted twice.
        if (headContrib_ == null)  {
			url_ = WcWebUtils.convertToURL(wsc, url_);
			// For a converted URL u, this yields <SCRIPT
			// LANGUAGE="JAVASCRIPT">document.location="u";</SCRIPT>, so the page navigates as soon
			// as the head is parsed.
			String jsURL = new StringBuffer("<SCRIPT LANGUAGE=\"JAVASCRIPT\">document.location=\"").append(url_).append("\";</SCRIPT>").toString();
			headContrib_ = new WcHeadContribution(null, jsURL);
		}  
        return headContrib_;
    }

    public WcTitleContribution getTitleContribution(IWcServletContext wsc) {
        // The label is read on every call, so a label that changes later updates the cached title
        // in place.
        String title = displayHTMLModel_.getActionLabel();
        if(titleContrib_ == null) {
            // The localized "BROWSER" string from FulDisplayHTMLResources is the fallback, and it
            // is used only when the title is first built; after that, a null label keeps the
            // existing title.
            if(title == null) {
    		    IFmkContext context = super.getActionContext();
                IFmkIntlService intlService = (IFmkIntlService)context.getService(IFmkIntlService.class);
    		    title = intlService.getString(context, FulDisplayHTMLResources.class.getName(), "BROWSER");
            }
		    titleContrib_ = new WcTitleContribution(title);
        } else if (title != null) {
            titleContrib_.updateTitle(title);
        }
        return titleContrib_;
    }

    public void init(IFmkContext actionContext, IFmkFUImpl impl, Object initObject, IFmkFUGUIInitializer guiInitializer) {
        // The entry record is written only when tracing is on and the logger accepts this mask.
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {         
            TRACELOG_.entry(16512L, CLASSNAME, INIT, impl, initObject);
        }
        
        // A null initObject keeps any model and URL set by an earlier call; an object of the wrong
        // type throws before any field changes.
        if (initObject != null) {
            if (!(initObject instanceof FulDisplayHTMLModel)) {
                throw new IllegalArgumentException(NLS_INITOBJ_BAD);
            }
            this.displayHTMLModel_ = (FulDisplayHTMLModel)initObject; 
        	this.url_ = displayHTMLModel_.getURL();
        }
        
        // A null initializer or context keeps the value set earlier on the adapter.
        if(guiInitializer != null) {
            super.setGuiInitializer(guiInitializer);
        }
        
        if(actionContext != null) {
            super.setActionContext(actionContext);
        }
                
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME, INIT);
        }
    }

    //presents this GUI through the work area manager
    public void present() {
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16512L)) {
            TRACELOG_.entry(16512L, CLASSNAME, PRST);
        }
        // Needs the action context set by init; if the manager service is absent, nothing is
        // presented and wam_ stays null.
        IFmkContext context = super.getActionContext();
        wam_ = (IWcWorkAreaManager)context.getService(IWcWorkAreaManager.class);
        if(wam_ != null)
            wam_.present(this);
        else
            System.out.println("FulDisplayHTMLWebGUIWAM is null. Did not present!");
        if (TRACELOG_.isLogging() && PfisLoggable.isLoggable(TRACELOG_, 16640L)) {
            TRACELOG_.exit(16640L, CLASSNAME, PRST);
        }
    }
}
