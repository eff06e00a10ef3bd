/*
 * Saves a certificate through GenericSaveAction, then exposes the form under the request attribute
 * "certificateForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CertificateForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * <code>ModelDriven</code> save action for certificates.
 *
 */
public class CertificateSaveAction extends GenericSaveAction implements ModelDriven<CertificateForm>{
	private static final long serialVersionUID = -2802142153237175746L;
	/**
	 * The ModelDriven model, which request parameters bind to before execute runs.
	 */
	private CertificateForm certificateForm = new CertificateForm();
	
	@Override
	public String execute() throws Exception{
		String result = super.execute();
		// This is set after the save, so the view sees the form's state as it is after
		// super.execute.
		getServletRequest().setAttribute("certificateForm", certificateForm);
		return result;
	}

	public final CertificateForm getCertificateForm() {
		return certificateForm;
	}

	/**
	 * Replaces the object that getModel returns.
	 */
	public final void setCertificateForm(CertificateForm certificateForm) {
		this.certificateForm = certificateForm;
	}

	@Override
	public CertificateForm getModel() {
		return certificateForm;
	}
}
