/*
 * Runs the generic edit action and then exposes this action's certificate form to the view as the
 * request attribute "certificateForm". getModel returns that same instance, so under XWork's
 * model-driven handling the submitted parameters populate it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CertificateForm;
import com.opensymphony.xwork2.ModelDriven;

public class CertificateEditAction extends GenericEditAction implements
		ModelDriven<CertificateForm> {

	private static final long serialVersionUID = -2802142153237175746L;

	private CertificateForm certificateForm = new CertificateForm();

	@Override
	public String execute() throws Exception {
		// The attribute is set after the inherited edit logic, whatever result it returns; an
		// exception from it skips this step.
		String result = super.execute();
		this.getServletRequest().setAttribute("certificateForm",
				certificateForm);
		return result;
	}

	public final CertificateForm getCertificateForm() {
		return certificateForm;
	}

	/**
	 * The new instance becomes both the model and the object later placed in the request.
	 */
	public final void setCertificateForm(CertificateForm certificateForm) {
		this.certificateForm = certificateForm;
	}

	@Override
	public CertificateForm getModel() {
		return certificateForm;
	}

}
