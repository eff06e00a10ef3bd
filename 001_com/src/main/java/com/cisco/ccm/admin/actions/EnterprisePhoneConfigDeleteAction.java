/*
 * An XWork model-driven delete action whose model is an EnterprisePhoneConfigForm. It runs the
 * inherited delete logic and then places the form on the request as enterprisephoneconfigForm for
 * the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EnterprisePhoneConfigForm;
import com.opensymphony.xwork2.ModelDriven;

public class EnterprisePhoneConfigDeleteAction extends GenericDeleteAction implements ModelDriven<EnterprisePhoneConfigForm> {

    private EnterprisePhoneConfigForm enterprisephoneconfigForm = new EnterprisePhoneConfigForm();
    
	public EnterprisePhoneConfigDeleteAction() {
		super();
	}

    @Override
    public String execute() throws Exception {
		
		String result = super.execute();
		
		// This is reached only when super.execute returns normally. The form is published whatever
		// result string comes back, and that string is returned unchanged.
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
