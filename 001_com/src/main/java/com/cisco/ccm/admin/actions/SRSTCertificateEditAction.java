/*
 * Loads an SRST certificate for editing through the generic edit flow. The framework populates the
 * form returned by getModel. execute hands off to the parent, then publishes that same form on the
 * request as srstcertificateForm for the page to render.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SRSTCertificateForm;
import com.opensymphony.xwork2.ModelDriven;

public class SRSTCertificateEditAction extends GenericEditAction implements
		ModelDriven<SRSTCertificateForm> {
	
	private SRSTCertificateForm srstcertificateForm = new SRSTCertificateForm();

	public String execute() throws Exception 
	{
		String nextPage = super.execute();
	    getServletRequest().setAttribute("srstcertificateForm", srstcertificateForm);
		
		return nextPage;
	}

	public SRSTCertificateForm getModel() 
	{
		return this.srstcertificateForm;
	}

	public final SRSTCertificateForm getSrstcertificateForm() {
		return srstcertificateForm;
	}
	public final void setSrstcertificateForm(SRSTCertificateForm srstcertificateForm) {
		this.srstcertificateForm = srstcertificateForm;
	}

}
