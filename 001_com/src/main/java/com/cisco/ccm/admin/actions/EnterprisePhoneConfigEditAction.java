/*
 * An XWork model-driven edit action whose model is an EnterprisePhoneConfigForm. The inherited
 * edit logic runs first, then the form is exposed to the view as the request attribute
 * enterprisephoneconfigForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EnterprisePhoneConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class EnterprisePhoneConfigEditAction extends GenericEditAction implements ModelDriven<EnterprisePhoneConfigForm> {

	private EnterprisePhoneConfigForm enterprisephoneconfigForm = new EnterprisePhoneConfigForm();

	public EnterprisePhoneConfigEditAction() {
		super();
	}

	@Override
	public String execute() throws Exception {
		
		String result = super.execute();
		
		// This is set after the base call for any result it returns. If the base execute throws,
		// the attribute is skipped and the exception propagates.
		getServletRequest().setAttribute("enterprisephoneconfigForm", enterprisephoneconfigForm);
		
		return result;
	}

	@Override
	public EnterprisePhoneConfigForm getModel() {
		return enterprisephoneconfigForm;
	}
	
	public final EnterprisePhoneConfigForm getEnterprisephoneconfigForm() {
		return enterprisephoneconfigForm;
	}

	public final void setEnterprisephoneconfigForm(EnterprisePhoneConfigForm enterprisephoneconfigForm) {
		this.enterprisephoneconfigForm = enterprisephoneconfigForm;
	}

	


	
}
