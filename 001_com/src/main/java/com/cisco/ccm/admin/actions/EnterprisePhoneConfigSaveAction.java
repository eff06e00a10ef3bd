/*
 * An XWork model-driven save action whose model is an EnterprisePhoneConfigForm. It delegates the
 * save to the inherited execute, then publishes the form on the request as
 * enterprisephoneconfigForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EnterprisePhoneConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class EnterprisePhoneConfigSaveAction extends GenericSaveAction implements ModelDriven<EnterprisePhoneConfigForm> {

    private EnterprisePhoneConfigForm enterprisephoneconfigForm = new EnterprisePhoneConfigForm();
    
	public EnterprisePhoneConfigSaveAction() {
		super();
	}

    @Override
    public String execute() throws Exception {
		
		String result = super.execute();
		
		// This runs only after super.execute returns without throwing. The base result string is
		// returned unchanged, whichever value it has.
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
