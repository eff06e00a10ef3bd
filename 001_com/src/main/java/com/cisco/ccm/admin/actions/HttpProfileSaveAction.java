package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HttpProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class HttpProfileSaveAction extends GenericSaveAction implements ModelDriven <HttpProfileForm> {
// Variable Declaration
	
	/**
	 * Empty HttpProfile Form bean for use by the Rules Engine.
	 */
	private HttpProfileForm httpprofileForm = new HttpProfileForm();
		
	/**
     * Calls GenericSaveAction and exposes the form on the request.
     * @return String returned by GenericSaveAction
     * @throws Exception if error occurs
     */
    public String execute() throws Exception {
    	
                	
	// Save runs first so the exposed form reflects the saved state.
	String ret = super.execute();
	// The attribute name must match the page's form name.
	getServletRequest().setAttribute("httpprofileForm", httpprofileForm);
           
        return ret;
    }
    /**
     * Required by xwork2.
     * @return ModelDriven Add HttpProfile Form bean
     */
   public HttpProfileForm getModel() {
	        // The framework binds the submitted fields onto this instance.
	        return httpprofileForm;
	    }

/**
 * @return the httpprofileForm
 */
public final HttpProfileForm getHttpprofileForm() {
	return httpprofileForm;
}

/**
 * @param httpprofileForm the httpprofileForm to set
 */
public final void setHttpprofileForm(HttpProfileForm httpprofileForm) {
	this.httpprofileForm = httpprofileForm;
}

   
    
}	// End of Class
