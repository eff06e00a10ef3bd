/*
 * Renders a header table cell holding an application jump menu with a Go button, and writes
 * nothing on recovery pages. The option labels come from the main message bundle that the base
 * class loads, and the option whose value matches the current context path is preselected. One
 * option links to a reports page on a publisher host found by getUCMPub. That method first
 * compares the local canonical hostname with the HOSTNAME environment variable and uses the
 * platform's primary database address on a match; otherwise it queries the database. doEndTag
 * writes nothing and only resets state.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.vos.platform.api.config.PlatformConfig;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

/**
 * This Tag is used to display a product navigation panel.
 **/

public class CMUINavigationTag extends CMUIBaseTag
{
	 private static final Log LOG = LogFactory.getLog(CMUINavigationTag.class);

	 private boolean displayNavigation = true;
   	 /**
   	  * Evaluated once when the class loads: true only when the node is deployed standalone and the
   	  * named product is installed.
   	  */
   	 public static final boolean unityonlyinstall = SoftwareManager.isDeployedStandalone() && SoftwareManager.isProductInstalled(new String[]{"UnityConnection"});
 	 private final String CUMA_APPLICATION = "cuma";
 	 private final String CER_APPLICATION = "cer";
 	 
 	 private static final String HTTPS = "https://";
    // Start Tag
    public int doStartTag() throws JspException
    {
    	try
        {
    		initTag();
            // No need to display this on the recovery pages
            if(isRecoveryPage || isRecoveryPagePlatform){
                // Returns before anything is written, so recovery pages get no navigation cell at
                // all.
                return EVAL_BODY_INCLUDE;
            }            
	    	td mytd = new td();
	            mytd.setWidth("30%");
	            mytd.setAlign("right");
	            mytd.setNoWrap(true);
	            mytd.setClass("cuesHeaderNavArea");
	            mytd.setRowSpan(2);	 	    
	           	// Looked up before the displayNavigation check, so a lookup failure writes no cell
	           	// even when navigation is off; the exception is logged and stored in request
	           	// scope.
	           	String ucmPub = getUCMPub();
	    	    String ucmReportsLink = HTTPS+ucmPub+"/"+"cucreports";
	            if(getDisplayNavigation())
	            {    
	                div mydiv= new div();
	                mydiv.setID("navJump");
	                label mylabel = new label();
	                mylabel.setFor("appNav");
	                mylabel.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.label"));
	                select sel = new select();
	                sel.setID("appNav");
	                sel.setName("appNav");
	                sel.setClass("cuesHeaderNavLink");
	                sel.addElement(buildOpt("cupadmin", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.cupadmin")));
	                sel.addElement(buildOpt("ccmservice", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.serviceability")));
	                sel.addElement(buildOpt("drf", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.drf")));
	                sel.addElement(buildOpt("cmplatform", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.platform")));
	     
	                sel.addElement(buildOpt("cucreports", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.cucreports")));
	                // Because this value is a full URL, buildOpt's context-path comparison never
	                // marks it as selected.
	                sel.addElement(buildOpt(ucmReportsLink, msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.ucmreports")));
	                
	                input myinput = new input("button", "go", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "applicationlinks.go"));
	                myinput.setStyle("font-size: 12");
	                myinput.setOnClick("cmuiJumpMenuGo('appNav','window','/', 1)");
	                mytd.addElement(mydiv.addElement(mylabel).addElement("&nbsp;").addElement(sel).addElement("&nbsp;").addElement(myinput));
	            }
	    		
		    	String html = mytd.toString();            
		    	JspWriter out = pageContext.getOut();            
		    	out.write(html);
        }
        catch (Exception e) {
   	    LOG.error("Tag Exploded :: ", e);
   	    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Builds a dropdown option, selected when it names the current web application.
     */
    public option buildOpt(String val,String text)
    {
        option opt1= new option();
        opt1.setValue(val);
        opt1.setTagText(text);
        // The comparison ignores case and prefixes "/" to the value, e.g. a webapp of
        // "/ccmservice" selects the "ccmservice" option. webapp is set by initTag, so calling this
        // before initTag throws NullPointerException.
        if (webapp.equalsIgnoreCase("/"+val))
            opt1.setSelected(true);
        return opt1;
    }

    /**
     * Overrides the base doEndTag without writing a newline, but still resets so the instance can
     * be reused.
     */
    public int doEndTag() throws JspException
    {
        reset();
        return EVAL_PAGE;
    }

    public boolean getDisplayNavigation()
    {
        return displayNavigation;
    }

    public void setDisplayNavigation(boolean displayNavigation)
    {
        this.displayNavigation = displayNavigation;
    }
  	public static String getUCMPub() throws Exception{

		String ucmPub="";
        InetAddress addr;

        	try {
				addr = InetAddress.getLocalHost();
				// Get hostname
				String fqdn = addr.getCanonicalHostName();
				// get the environment hostname
				String env_hostname = System.getenv("HOSTNAME");
				// DNS is enabled in the server, so get publisher details from the platform config
				if (fqdn.equalsIgnoreCase(env_hostname)) {
					return PlatformConfig.getPrimaryDatabaseAddress();
				} 
			} catch (UnknownHostException e) {
				LOG.error("Could not determine is server is DNS enabled. getting CUCM from the DB");
			}
		CCMConnector connector = new CCMConnector();
        // Only the first row's name is used; if no row matches, an Exception is thrown to the
        // caller.
        String getUcmQuery = "SELECT name FROM processnode where tkprocessnoderole = '1' AND tknodeusage = 0 AND systemnode ='f';";
        LOG.debug("query is : " + getUcmQuery);
        try
        {
            Statement stmt = connector.createStatement();
            ResultSet rs = stmt.executeQuery(getUcmQuery);
            if(rs.next())
		{
			ucmPub =  rs.getString(1);
		}
		else//error while retrieving 
		{
			LOG.error("Failed to retrieve CUCM Publisher from the database.");
			String errorStr = "Failed to retrieve CUCM Publisher from the database.";
			Exception ex = new Exception(errorStr);
			throw ex;
		}
        }
	 finally
        {
            // Closing happens in finally, so the connector is released whether the query succeeds
            // or throws.
            if(connector != null)
            {
                connector.close();
                connector = null;
            }
        }
		
		return ucmPub;
		
	}
}
