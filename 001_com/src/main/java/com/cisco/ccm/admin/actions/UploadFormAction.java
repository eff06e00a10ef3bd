package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UploadForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>UploadFormAction: This action shows the upload form page.
 */

public final class UploadFormAction extends BaseEditAction implements ModelDriven<UploadForm> {

    /** Static fields */
    // Init the logger for this class.
    private static final Log LOG =
        LogFactory.getLog(UploadFormAction.class);
    UploadForm uploadForm = new UploadForm();

    /** Methods */
    // Public ------------------------------------------------------------------

    /**
     * Checks the query string in the cucreports context and puts the form
     * on the request.
     */
    public String execute() throws Exception {
        try {
            // Get the request object.
        	HttpServletRequest _request = getServletRequest();
        	
            // When context is cucreports simply allow accessing this page with the correct query string
            // Otherwise, allow accessing it without a query string
            String appName = _request.getContextPath().toLowerCase();
            // Only under the /cucreports context, matched case-insensitively, is the query string
            // checked and the response typed as UTF-8 XML.
            if (appName.equals("/cucreports")) {
                HttpServletResponse response = getServletResponse();
                response.setContentType("text/xml;charset=UTF-8");

            	String queryString = _request.getQueryString();
            	// The query string will be in the format of "file=reportXMLFile" 
            	String paramValue = (queryString == null || queryString.length() < 5) ? "" : queryString.substring(5);
            	if (!paramValue.equals("reportXMLFile"))
            		throw new IllegalArgumentException("Security protocol violated");	
            }
            
            LOG.debug("Entered UploadFormAction...");
        	
        } catch (IllegalArgumentException e) {
		    LOG.error(" IllegalArgumentException ", e);
		    return "secure";
		} catch (Exception e) {
            this.handleException(e, getServletRequest(), "error.retrieve");
        }
        getServletRequest().setAttribute("uploadForm", uploadForm);
        return "success";
    }

	@Override
	public UploadForm getModel() {
		return uploadForm;
	}

	public UploadForm getUploadForm() {
		return uploadForm;
	}

	public void setUploadForm(UploadForm uploadForm) {
		this.uploadForm = uploadForm;
	}

}
