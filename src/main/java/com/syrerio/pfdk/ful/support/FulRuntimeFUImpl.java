package com.syrerio.pfdk.ful.support;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.fmk.external.FmkMessageServiceButtonInfo;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUCommand;
import com.syrerio.pf.fmk.external.IFmkFUGUILoaderService;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.fmk.external.IFmkMessageService;
import com.syrerio.pf.mcr.external.McrID;
import com.syrerio.pf.sc.external.IScFUGUI;

/**
 * Sample FU implementation class. This performs the main
 * processing for a FU Definition: it loads and presents the runtime GUI
 * and shows messages on its behalf.
 */
public class FulRuntimeFUImpl implements IFmkFUImpl {
	private final static String COPYRIGHT=
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" + 
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private final static String CLASSNAME = "FulRuntimeFUImpl"; //$NON-NLS-1$
	
	private final static String CTOR = CLASSNAME + "()"; //$NON-NLS-1$
	
	// Locals for the context during processFUCommand
	private IFmkContext actionContext_ = null;       // our private copy
	private IScFUGUI myGUI_ = null;
	private McrID fuDefID_= null;
	
	private final String WC_RUNTIME_GUI = "RuntimeFUGUI";
	private String rbName_ = "com.syrerio.pfdk.ful.nls.FulRuntimeResources";
	
	/**
	 * Closes the GUI and drops the action context.
	 */
	public void destroy() {
		// The null check covers the case where createGUI failed and no GUI was ever assigned.
		if (myGUI_ != null)
			myGUI_.close();
		actionContext_ = null;
		return;
	}

	/**
	 * Get the FU command's UI definition ID,create the GUI based on it, and loads it.
	 * @return boolean true if successful, false otherwise
	 */
	private boolean createGUI() {                    
		boolean success = false;

		// Load the target GUI via the loader service
		
		IFmkFUGUILoaderService loader = 
			(IFmkFUGUILoaderService)actionContext_.getService(IFmkFUGUILoaderService.class);
        
        Object guiObject = null;
        try {
			// The GUI ID reuses the FU definition's package name and version, with the fixed name
			// WC_RUNTIME_GUI and the type "FUGUIDefinition". Passing this lets the loaded GUI call
			// back into showMsg.
			guiObject = loader.load(actionContext_, 
					new McrID(fuDefID_.getPackageName(), fuDefID_.getPackageVersion(), WC_RUNTIME_GUI, "FUGUIDefinition"), 
					this, null);
        } catch (Throwable t) {
        	PfUnitTest.debug("FU>>> A throwable was thrown loading the FUGUI: " + t);  //$NON-NLS-1$
        	t.printStackTrace(System.out);
        }
        
        // If the load threw, or returned anything other than an IScFUGUI, success stays false and
        // myGUI_ is left unchanged.
        if (guiObject != null && guiObject instanceof IScFUGUI) {
    		myGUI_ = (IScFUGUI) guiObject;
    		success = true;
		} else {
    		PfUnitTest.debug("FU>>> Error! FUGUI not loaded correctly." + myGUI_);
		}
         
		return success;
	}
	
	public void init(IFmkContext context) {
	}
	
	/**
	 * @see com.syrerio.pf.fmk.external.IFmkFUImpl#processFUCommand(com.syrerio.pf.fmk.external.IFmkFUCommand, com.syrerio.pf.fmk.external.IFmkContext)
	 */
	public void processFUCommand(IFmkFUCommand fuCmd, IFmkContext cntxt) {
		// Remember the context, the FU command ID, and create the GUI
		actionContext_  = cntxt;
		// This must be set before createGUI, which builds the GUI ID from its package name and
		// version.
		fuDefID_ = fuCmd.getFUDefinitionID();
		
		if (createGUI()) {
			showGUI();
		} else {
			PfUnitTest.debug("FU>>> ProcessFUCommand GUI Creation error!"); //$NON-NLS-1$
		}
		return;
	}

	private void showGUI() {
		if (myGUI_ != null) {
			myGUI_.present();
		} else {
    		PfUnitTest.debug("FU>>> Error! FUGUI is NULL.");
		}
		
		// processFUCommand does not return until this 10 second pause ends or the thread is
		// interrupted. The pause runs even when no GUI was presented.
		try {
			// sleep for 10 sec.
			Thread.currentThread().sleep(10000);
		} catch (InterruptedException e) {
			PfUnitTest.debug("FU>>> Thread interrupted!");
		}
	}
	
	/**
	 * Requires processFUCommand to have set actionContext_ first. msgKey is looked up in the
	 * rbName_ bundle. A decision message returns the chosen button's answer, and every other
	 * message returns null.
	 */
	public String showMsg(String msgKey, boolean isErrorMsg, boolean isDecision) {
	   	String answer = null;
    	IFmkMessageService messageService =(IFmkMessageService) 
    		actionContext_.getService(IFmkMessageService.class);
    	if (isDecision) {
        	FmkMessageServiceButtonInfo yes = 
        		new FmkMessageServiceButtonInfo("YES","Y",true);
        	FmkMessageServiceButtonInfo no =
        		 new FmkMessageServiceButtonInfo("NO","N",false);
        	FmkMessageServiceButtonInfo[] buttonArray = {yes,no};
        	answer = messageService.showDecisionMessage(actionContext_,
        			msgKey,
         			rbName_,
         			buttonArray);
    	} else {
       	messageService.showMessage(actionContext_,
    			msgKey,
     			rbName_,
     			isErrorMsg);     		
    	}
    	return answer;
	   }
	
}
