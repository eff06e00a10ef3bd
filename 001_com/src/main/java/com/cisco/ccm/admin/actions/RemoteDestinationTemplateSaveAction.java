/*
 * Saves a remote destination template by running GenericSaveAction's execute against the form
 * exposed through ModelDriven. It then puts that same form on the request as
 * remotedestinationtemplateForm so the page can render it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDestinationTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class for RemoteDestinationTemplate Save
 */
public class RemoteDestinationTemplateSaveAction extends GenericSaveAction implements ModelDriven<RemoteDestinationTemplateForm> {

	private static final long serialVersionUID = -8980407642006125285L;
	
	private RemoteDestinationTemplateForm remotedestinationtemplateForm = new RemoteDestinationTemplateForm();

	public String execute() throws Exception {
		// The parent runs first, so the form placed on the request already reflects the save. The
		// attribute is set whatever result the parent returns, including a failure.
		String success = super.execute();
		getServletRequest().setAttribute("remotedestinationtemplateForm", remotedestinationtemplateForm);
		return success;
	}

	// Make the RemoteDestinationTemplate form available to JSP.
	public RemoteDestinationTemplateForm getModel() {
		return this.remotedestinationtemplateForm;
	}

	/**
	 * @return the remotedestinationtemplateForm
	 */
	public RemoteDestinationTemplateForm getRemotedestinationtemplateForm() {
		return remotedestinationtemplateForm;
	}

	/**
	 * @param remotedestinationtemplateForm the remotedestinationtemplateForm to set
	 */
	public void setRemotedestinationtemplateForm(RemoteDestinationTemplateForm remotedestinationtemplateForm) {
		this.remotedestinationtemplateForm = remotedestinationtemplateForm;
	}
}
