package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HttpProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class HttpProfileEditAction extends GenericEditAction implements ModelDriven<HttpProfileForm>{
	
	private HttpProfileForm httpprofileForm = new HttpProfileForm();	
	
	/**
	 * Redirects to GenericEditAction with input stream as httpprofileForm.
	 * 
	 * @return String returned by GenericEditAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {

		// The parent loads the record into the bound form before it is exposed.
		String ret = super.execute();
		
		// The attribute name must match what the edit page reads.
		getServletRequest().setAttribute("httpprofileForm", httpprofileForm);

		return ret;
	}
		
	/**
	 * @return httpprofileForm 
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public HttpProfileForm getModel() {
		// Must return the same field that execute exposes, or the page sees an unbound form.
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
