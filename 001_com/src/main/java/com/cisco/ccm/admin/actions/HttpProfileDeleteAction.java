/*
 * Deletes an HTTP profile record through the inherited GenericDeleteAction, using the form exposed
 * by getModel, then puts that form on the request under "httpprofileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HttpProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class HttpProfileDeleteAction extends GenericDeleteAction implements ModelDriven <HttpProfileForm>{
	
	/**
	 * Created up front so getModel has an object to return before any setter runs.
	 */
	private HttpProfileForm httpprofileForm = new HttpProfileForm();
	
	
     
    public String execute() throws Exception
    {
		String ret = super.execute();
        // Runs only after super.execute returns; if the delete throws, the attribute is never set.
        getServletRequest().setAttribute("httpprofileForm", httpprofileForm);
        return ret;
    }

    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
   public HttpProfileForm getModel() {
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
	
	
}
