/*
 * Renders a web-console page that shows JVM, servlet request and session properties as HTML
 * tables, plus links that ask the owning FU implementation to show info, warning, error or
 * decision messages. init must run first, because it stores the action context used by present and
 * close and the FulRuntimeFUImpl that the link callback calls. getBodyContribution builds the page
 * on its first call through createBodyContent, which gathers each property set, escapes it into
 * table rows and, through createOtherStuff, creates the action URLs that getActionURLs later
 * returns. The collectors reuse the date_ field, so the order in which tables are built and
 * rendered matters.
 */
package com.syrerio.pfdk.ful.support;

import com.syrerio.pf.common.PfUnitTest;
import com.syrerio.pf.fmk.external.IFmkContext;
import com.syrerio.pf.fmk.external.IFmkFUGUIInitializer;
import com.syrerio.pf.fmk.external.IFmkFUGUILoadable;
import com.syrerio.pf.fmk.external.IFmkFUImpl;
import com.syrerio.pf.sc.external.IScFUGUI;
import com.syrerio.pf.wc.WcServletContext;
import com.syrerio.pf.wc.external.IWcActionURLCallback;
import com.syrerio.pf.wc.external.IWcServletContext;
import com.syrerio.pf.wc.external.IWcWorkAreaManager;
import com.syrerio.pf.wc.external.WcActionURL;
import com.syrerio.pf.wc.external.WcBodyContribution;
import com.syrerio.pf.wc.external.WcHeadContribution;
import com.syrerio.pf.wc.external.WcUIContextAdapter;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Sample Web Context GUI to display runtime related properties
 */
public class FulRuntimeWebGUI extends WcUIContextAdapter implements IFmkFUGUILoadable, IScFUGUI {
	private final static String COPYRIGHT=
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" + 
		"5698-TKS\n" +
		"(C) Copyright Example Corp. 2000. All rights reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication, or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private final static String CLASSNAME = "FulRuntimeWebGUI"; //$NON-NLS-1$
	
	private final static String CTOR = CLASSNAME + "()"; //$NON-NLS-1$

	private String myName_ = "Web Console Runtime Status GUI";
	private final String DEFAULT_BODY_ATTRIBS = new String ("text=\"#000000\" bgcolor=\"#F0F0F0\" link=\"#0000EE\" vlink=\"#551A8B\" alink=\"#FF0000\" LEFTMARGIN=\"10\" RIGHTMARGIN=\"10\" TOPMARGIN=\"10\" BOTTOMMARGIN=\"10\"");
	private FulRuntimeFUImpl fuImpl_ = null;
	private WcBodyContribution body_ = null;
	private WcHeadContribution head_ = null;
	/**
	 * Starts as five null slots and is replaced by createOtherStuff when the body is first built,
	 * so getActionURLs returns only nulls before getBodyContribution has run.
	 */
	private WcActionURL [] actionURLs_ = new WcActionURL[5];
	/**
	 * Opens a centered three-column table and its header row; each caller appends the matching
	 * closing table and center tags after the rows.
	 */
	private String tableHeader_ = "   <center><table BORDER=1 COLS=3 WIDTH=\"600\" >\n" +
	   	  						  "   <tr VALIGN=CENTER BGCOLOR=\"#FFCCCC\">\n" +
	   							  "   <th WIDTH=\"30\">#</th>\n" + 
	   							  "   <th WIDTH=\"170\">Property Name</th>\n" + 
	   							  "   <th WIDTH=\"400\">Value</th>\n" + 
	   							  "   </tr>\n" ;
	
	private final String MSG_BTN_ID = "MsgButtonID";
	private final String INFO = "info";
	private final String WARNING = "warning";
	private final String ERROR = "error";
	private final String DECISION = "decision";

	/**
	 * Reused by collectJVMProperties and collectSessionProperties instead of new Date objects, so
	 * any entry that stores this object directly shows a different time once it is reset.
	 */
	private Date date_ = new Date();

	private IWcActionURLCallback callback_
	   = new IWcActionURLCallback() {
		// Runs when one of the message links is followed; a missing MSG_BTN_ID parameter does
		// nothing, and matching ignores case, so "INFO" and "info" both pick the info message.
		public void handle(IWcServletContext cntxt) {
     	   String msgType = cntxt.getParameter(MSG_BTN_ID);
    	   if (msgType != null) {
    		   if (msgType.equalsIgnoreCase(INFO)) {
    			   //Trigger a message
    			   fuImpl_.showMsg("INFO_MSG",false,false);
    		   } else if (msgType.equalsIgnoreCase(WARNING)) {
    			   // Warning is shown as a plain non-error message, just like info; only the error
    			   // branch passes isErrorMsg as true.
    			   fuImpl_.showMsg("WARNING_MSG",false,false);    			   
    		   } else if (msgType.equalsIgnoreCase(ERROR)) {
    			   fuImpl_.showMsg("ERROR_MSG",true,false);
    		   } else if (msgType.equalsIgnoreCase(DECISION)) {
    			   // The decision answer returned by showMsg is discarded here.
    			   fuImpl_.showMsg("DECISION_MSG",false,true); 
    		   } else {
    			   // Reached by the value carried in slot 0 of createMessageActionURLs.
    			   PfUnitTest.debug ("G>>> Unrecognized value = " + msgType);
    		   }
    	   }
		}  		
	}; 

	
	/**
	 * Needs the action context stored by init, otherwise getActionContext has nothing to look the
	 * work area manager up from.
	 */
	public void close() {
		IWcWorkAreaManager workAreaManager = 
			(IWcWorkAreaManager)super.getActionContext().getService(IWcWorkAreaManager.class);
	
		workAreaManager.close(this);	
	}  // close 

	private Properties collectJVMProperties () {
		// Cloned so that the extra keys below do not go into the live system properties.
		Properties jvmProps = (Properties) System.getProperties().clone();
		Runtime runTime = Runtime.getRuntime();
		date_.setTime(System.currentTimeMillis());
		jvmProps.put ("System Time", date_);
		// Integer division by 1,000,000 gives decimal megabytes rounded down, e.g. 268435456 bytes
		// becomes "268 MB".
		jvmProps.put ("Total Memory in JVM", "" + (runTime.totalMemory()/1000000) + " MB");
		jvmProps.put ("Free Memory in JVM", "" + (runTime.freeMemory()/1000000) + " MB");		
			
		return jvmProps;
	}
	
	private Properties collectServletProperties (IWcServletContext wcContext) {
		Properties servletProps = null;
		
		// For any other context type this returns null, which createTableEntriesFor turns into an
		// empty table body.
		if (wcContext != null && wcContext instanceof WcServletContext) {
			WcServletContext servletContext = (WcServletContext) wcContext;
			servletProps = new Properties ();
 
			HttpServletRequest  request  = servletContext.getHttpRequest();
			servletContext.getHttpResponse();

			String webServerURL = servletContext.getWebServerURL ();
			// Properties is a Hashtable and rejects null values, which is why every optional value
			// is checked before put.
			if (webServerURL != null) {
				servletProps.put ("Web Server URL", webServerURL);
			}
			
			String servletURL = servletContext.getServletURL ();
			if (servletURL != null) {
				servletProps.put ("Servlet URL", servletURL);
			}			
			
			if (request != null) {

				String method = request.getMethod();
				if (method != null){
					servletProps.put ("HTTP Request Method", method);
				}
			
				String reqContType = request.getContentType();
				if (reqContType != null) {
					servletProps.put ("HTTP Request Content Type", reqContType);
				}

				// The servlet API reports -1 when the length is unknown, which shows here as "-1
				// Bytes".
				servletProps.put ("HTTP Request Content Length","" + request.getContentLength() +" Bytes");
	
				String reqCharEncoding = request.getCharacterEncoding();
				if (reqCharEncoding != null) {
					servletProps.put ("HTTP Request CharacterEncoding", reqCharEncoding);
				}
			
				String authType = request.getAuthType();
				if (authType != null) {
					servletProps.put ("HTTP Request AuthorizationType", authType);
				}

				String remoteUser = request.getRemoteUser();
				if (remoteUser != null) {
					servletProps.put ("Remote User", remoteUser);
				}	
								
				String remoteHost = request.getRemoteHost();
				if (remoteHost != null) {
					servletProps.put ("Remote Host", remoteHost);
				}	
								
				String remoteAddr = request.getRemoteAddr();
				if (remoteAddr != null) {
					servletProps.put ("Remote IP Address", remoteAddr);
				}	
		
				// getHeader returns only the first value of a repeated header; the key prefix
				// keeps header names apart from the other entries.
				Enumeration headerNames = request.getHeaderNames();
				while (headerNames.hasMoreElements()) {
					String key = (String) headerNames.nextElement();
					String value = request.getHeader(key);
					if (value != null) {
						servletProps.put ("HTTP Request Header: "+key, value);
					}
 				}
			}			
		} // if wcContext != null
		
		return servletProps;
	}
	
	private Properties collectSessionProperties (IWcServletContext wcContext) {
		Properties sessionProps = null;

		if (wcContext != null && wcContext instanceof WcServletContext) {				
			WcServletContext servletContext = (WcServletContext) wcContext;
			sessionProps = new Properties ();
			
			// Added even when there is no session, so this table always has at least one row for a
			// WcServletContext.
			sessionProps.put("Session validity",""+servletContext.isValid());
			HttpSession session = servletContext.getSession();
			if (session != null) {
				String sessID = session.getId();
				if (sessID != null) {
					sessionProps.put("Session ID", sessID);					
				}
				date_.setTime(session.getCreationTime());
				// Cloned because date_ is reset on the next line; without the clone this entry
				// would show the last access time.
				sessionProps.put("Session creation time", date_.clone());
				date_.setTime(session.getLastAccessedTime());
				sessionProps.put("Session last access time", date_);
				sessionProps.put("Session maximum inactive interval", ""+session.getMaxInactiveInterval()+" seconds");
			}
		}
		
		return sessionProps;		
	}
		
	private String createBodyContent (IWcServletContext wcServletContext, 
	                                   boolean propertyTables, 
	                                   boolean other) 
	{
	   StringBuffer sb = new StringBuffer(2048);

       sb.append("   <br><br>\n");
       
	   if (propertyTables) {
		   sb.append ("   <b><font color=\"#0000F0\" size=+1>JVM (WebConsole) Properties:</font></b><br>\n");
	   
		   sb.append(tableHeader_);
		
		   // The JVM entry holds date_ itself, so rendering these rows now, before
		   // collectSessionProperties resets date_, keeps the system time shown correctly.
		   Properties jvmProps = collectJVMProperties();
		   sb.append(createTableEntriesFor(jvmProps));
      	   sb.append("   </table></center>\n");
	
           sb.append("   <br><br>\n");
	   
		   sb.append ("   <b><font color=\"#0000F0\" size=+1>Servlet Properties:</font></b><br>\n");
	       sb.append(tableHeader_);
	   
		   Properties servletProps = collectServletProperties(wcServletContext);
		   sb.append(createTableEntriesFor(servletProps));
       	   sb.append("   </table></center>\n");
       	   sb.append("   <br><br>\n");

		   sb.append ("   <b><font color=\"#0000F0\" size=+1>Session Properties:</font></b><br>\n");
		   sb.append(tableHeader_);
	   
		   Properties sessionProps = collectSessionProperties(wcServletContext);
		   sb.append(createTableEntriesFor(sessionProps));
	           sb.append("   </table></center>\n");
	   }
   	
       sb.append("   <br><br>\n");
	   
       // getBodyContribution passes true, so this also refreshes actionURLs_ as a side effect.
       if (other) {
		   sb.append(createOtherStuff(wcServletContext));
       }
	   
	   sb.append("<br><br>\n");

       return sb.toString();
	}
	
	private WcActionURL [] createMessageActionURLs(IWcServletContext wcServletContext) {
		WcActionURL [] actionURLs = new WcActionURL[5];

		Properties props = new Properties();
		// an ID the callback does not recognize
		props.put(MSG_BTN_ID,"Blah");
		// Slot 0 gets no link in the page, but it is still part of the array that getActionURLs
		// returns.
		actionURLs[0]= new WcActionURL(wcServletContext,this,props, callback_); 		

		Properties infoProps = new Properties();
		infoProps.put(MSG_BTN_ID,INFO);
		actionURLs[1]= new WcActionURL(wcServletContext,this,infoProps, callback_); 		

		Properties warningProps = new Properties();
		warningProps.put(MSG_BTN_ID,WARNING);
		actionURLs[2]= new WcActionURL(wcServletContext,this,warningProps, callback_); 		
		
		Properties errorProps = new Properties();
		errorProps.put(MSG_BTN_ID,ERROR);
		actionURLs[3]= new WcActionURL(wcServletContext,this,errorProps, callback_); 		

		Properties decisionProps = new Properties();
		decisionProps.put(MSG_BTN_ID,DECISION);
		actionURLs[4]= new WcActionURL(wcServletContext,this,decisionProps, callback_); 		
		
		return actionURLs;
	}
	
	private String createOtherStuff(IWcServletContext wcServletContext) {
		StringBuffer sb = new StringBuffer(1024);
		
		// Rebuilt on each call, replacing the URLs held by the field.
		actionURLs_ = createMessageActionURLs(wcServletContext);
		sb.append ("   <b><font color=\"#0000F0\" size=+1>Test Area:</font></b><br>\n");
		sb.append("<br><a href=\""+actionURLs_[1]+"\">Generate Info message</a>\n");
		sb.append("<br><a href=\""+actionURLs_[2]+"\">Generate Warning message</a>\n");
		sb.append("<br><a href=\""+actionURLs_[3]+"\">Generate Error message</a>\n");
		sb.append("<br><a href=\""+actionURLs_[4]+"\">Generate Decision message</a>\n");
		
		return sb.toString();
	}
	
	private String createTableEntriesFor (Properties props) {
		String ret = new String("");
		
		// A null or empty set yields an empty string, leaving a table with only its header row.
		if (props != null && !props.isEmpty()) {
			int propNo = 0;
			// Rows follow Hashtable key order, which is neither sorted nor insertion order.
			Iterator iterator = props.keySet().iterator(); 
			Object key;
			Object value;	
			while (iterator.hasNext()) {
				key = iterator.next();
				value = props.get(key);
				if (key == null) {
					key = "&nbsp;";
				} else {
					key = escapeHtml(String.valueOf(key));
				}
				if (value == null) {
					value = "&nbsp;";
				} else {
					value = escapeHtml(String.valueOf(value));
				}
				// The pre-increment numbers rows from 1.
				ret = ret + "   <tr VALIGN=CENTER> <td>" + (++propNo) + "</td> <td>" + key + "</td> <td>" + value + "</td></tr>\n"; 
			}		     
		}
		
		return ret;
	}

	// Escapes HTML special characters so property text cannot inject markup
	private static String escapeHtml(String text) {
		// Only these four characters are replaced, e.g. a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public WcActionURL[] getActionURLs(IWcServletContext cntxt) {
		return actionURLs_;
	}

	public WcBodyContribution getBodyContribution(IWcServletContext cntxt) {
		// Built once and cached, so later requests get the same text, including memory, session
		// values and action URLs captured on the first call.
		if (body_ == null) {
			String content = createBodyContent(cntxt, true, true);
			body_ = new WcBodyContribution(DEFAULT_BODY_ATTRIBS, content);			
		} 
		return body_;
	}
 	
	public WcHeadContribution getHeadContribution(IWcServletContext cntxt) {
		if (head_ == null) {
			head_ = new WcHeadContribution(null,"     <title>Web Console Runtime Page</title>");
		}
		return head_;
	}
	
	public String getText() {
		return myName_;
	}
	
	/**
	 * Called before present, close or any link callback, since it sets the state they read.
	 */
	public void init(IFmkContext cntxt, 
					IFmkFUImpl fuImpl, 
					Object data, 
					IFmkFUGUIInitializer  fuGUIInit) {
		super.setGuiInitializer(fuGUIInit);
		String name = fuGUIInit.getDisplayName();
		// The display name from the initializer replaces the default only when it is non-null.
		if (name != null) {
			myName_ = name;
		}
		// The cast fails with a ClassCastException if any other IFmkFUImpl is passed in, because
		// the callback needs showMsg.
		fuImpl_ = (FulRuntimeFUImpl) fuImpl;
		     
		super.setActionContext(cntxt);
	}
	
	/**
	 * Relies on the action context set in init; the work area manager receives this GUI to
	 * display.
	 */
	public void present() {
		IWcWorkAreaManager workAreaManager = 
			(IWcWorkAreaManager)super.getActionContext().getService(IWcWorkAreaManager.class);

		workAreaManager.present(this);
	}

}
