/*
 * Serves the vendor configuration help page: execute reads the url, showAll, title and titleKey
 * request parameters and first passes them to checkXssAttack. If any check fails, it redirects to
 * security.jsp and returns NONE. Otherwise it picks the help type, fills the form's help list from
 * XMLInstanceParser and stores the form as the request attribute "vcHelpForm". checkXssAttack
 * tests the url, then the titleKey, then the title. Only the title check reads the database,
 * through CCMConnector, and it closes the connection and result set in a finally block.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VendorConfigHelpForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Vendor Config Help form action: generates help text.
 */

public final class VendorConfigHelpAction extends BaseAction implements
        ModelDriven<VendorConfigHelpForm> {
	private static final Log LOG = LogFactory
			.getLog(VendorConfigHelpAction.class);

	/**
	 * Model object returned by getModel; execute fills this same instance, so replacing it through
	 * setVcHelpForm changes which form the view receives.
	 */
	private VendorConfigHelpForm vcHelpForm = new VendorConfigHelpForm();

	public String execute() throws Exception {
		// getModel returns the field itself, so this keeps the current form reference rather than
		// creating a new one.
		vcHelpForm = getModel();
		
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();

        String url = request.getParameter("url");
        String showAll = request.getParameter("showAll");
        String title = request.getParameter("title");
        String titleKey = request.getParameter("titleKey");

        // Validation runs before any parsing; after the redirect NONE is returned so no other
        // result is rendered for this request.
        if (checkXssAttack(url, title,titleKey)) {
        	LOG.error("Potential XSS attack detected!. Redirecting to security.jsp");
        	response.sendRedirect(request.getContextPath() + "/security.jsp");
        	return NONE;
        }
        else{
        	LOG.debug("page is XSS safe.");
        }
        boolean show = false;
        
        XMLInstanceParser psc = new XMLInstanceParser(request);
              
        // Any showAll value, even an empty string, sets show to true; only an absent parameter
        // leaves it false.
        if (showAll != null) {
        	LOG.debug("Getting the entire params (including hidden)");
            show = true;
        } 
        // Type 2 needs both url and title; for example a url with no title still gives type 1.
        if (url!=null && title!=null){
        	// vendorconfig.
        	vcHelpForm.setVendorconfigtype(2);        	
        }
        else{
        	// regular help
        	vcHelpForm.setVendorconfigtype(1);        	           
        }
                
        // The same url is passed in both cases, together with the show flag worked out above.
        vcHelpForm.setVendorconfighelp(psc.getXMLListOfObjects(url, show));
        (getServletRequest()).setAttribute("vcHelpForm", vcHelpForm);
		return SUCCESS;
		
	}
	
	public VendorConfigHelpForm getModel() {
		return vcHelpForm;
	}
	
	public final VendorConfigHelpForm getVcHelpForm() {
		return vcHelpForm;
	}

	public final void setVcHelpForm(final VendorConfigHelpForm value) {
		this.vcHelpForm = value;
	}
	
    /**
     * Checks the request parameters for script injection.
     * The url must not contain a single quote, a titleKey must be one of the known help keys,
     * and a title must be one of Enterprise, Intercompany Media Services, Call Control Discovery,
     * VPN, EMCC, Fallback or a service name from typeService.
     *  
     * @param url the url request parameter
     * @param title the title request parameter
     * @param titleKey the titleKey request parameter
     * @return true if a potential attack was detected
     */
    private boolean checkXssAttack(final String url, String title, String titleKey)
            throws Exception {
        // Declared outside the try so the finally block can close whichever of them was opened.
        CCMConnector con = null;
        ResultSet rsService = null;
        List<String> vendorConfigList = null;
        
        LOG.info("titleKey = " + titleKey +  " , title= " + title + " and url= " + url);
        try {
        	// An empty or null url passes; a url holding a single quote or its percent-encoded
        	// form %27, such as "a%27b", fails at once.
        	if (url!=null && url.length()>0 && (url.indexOf("'")>=0 || url.indexOf("%27")>=0) ){
				LOG.error("Potential XSS attack detected in validating url!, redirect required");
	            return true;
            }
        	
        	// A titleKey, if present, must be one of the known help keys; a given title is then checked below.
        	if (titleKey == null){
        		// With no titleKey, the outcome depends only on the title check below.
        		LOG.debug("Titlekey is null, so title check is required");
        	}
        	else if (titleKey.equals("productSpecific.allHelp") ||titleKey.equals("productSpecific.help") || titleKey.equals("productSpecific.help.ucServiceProduct") ||titleKey.equals("productSpecific.help.ucServiceProfile")) {        		
        		// An accepted titleKey with no title returns false without touching the database.
        		if (title == null){
        			LOG.debug("titleKey is validated");
        			return false;
        		}else {
        			LOG.debug("title validation is required.");
        		}
        	} else {        		
        		// should not be here.
        		LOG.error("Potential attack detected in titlekey! rediredt required");
        		// Any other non-null titleKey fails regardless of the title.
        		return true;
        	}

        	// When both titleKey and title are null, nothing else is checked and the method
        	// returns false at the end.
        	if (title!=null){
				// Trimming means " VPN " matches "VPN"; only the local parameter is changed.
				title = title.trim();
				vendorConfigList = new ArrayList<String>(); 				
				vendorConfigList.add("Enterprise");
        		vendorConfigList.add("Intercompany Media Services");
        		vendorConfigList.add("Call Control Discovery");
        		vendorConfigList.add("VPN");
        		vendorConfigList.add("EMCC");
        		vendorConfigList.add("Fallback");
        		// Each typeService name read from the database is appended after the six fixed
        		// entries, so the accepted set can change between requests.
        		con = new CCMConnector();
                rsService = con.executeQuery("SELECT name FROM typeService");                
                while (rsService.next()) {
                	vendorConfigList.add(rsService.getString("name"));
                }
        		// itr is declared outside the loop so its final value shows whether a match broke
        		// out early; with 8 entries and no match, itr ends at 8 and the check fails.
        		int itr=0;
        		for (itr=0; itr<vendorConfigList.size(); itr++) {        			
	        		if (title.equals(vendorConfigList.get(itr))) {
	        			LOG.debug("valid title: " + title);
	        			break;
	        		}
        		}
	        	if (itr==vendorConfigList.size()) {
	        		LOG.error("Potential XSS attack detected in validating title!, redirect required");
	        		return true;
	        	}
        	}
        	else {
        		LOG.debug("No attack detected!");
        		// with no attack.
        	}
        } catch (Exception e) {
            // The exception is logged and rethrown, so execute propagates it; the finally block
            // still runs first.
            LOG.error("Exception occuured in checkXssAttack method:: ", e);
            throw e;
        } finally {
            // Errors while closing are logged and swallowed so they neither change the return
            // value nor hide an exception already thrown.
            if (rsService != null) {
                try {
                    rsService.close();
                } catch (Exception rsEX) {
                    LOG.error("Exception occurred while closing resultSet in checkXssAttack method:: ", rsEX);
                }
            }
           
            if (con != null) {
                try {
                    con.close();
                } catch (Exception conEX) {
                    LOG.error("Exception occurred while closing connection in checkXssAttack method:: ", conEX);
                }
            }
        }
        return false;
    }


}
