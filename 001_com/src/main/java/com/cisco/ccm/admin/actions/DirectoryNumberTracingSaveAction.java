package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryNumberTracingForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Save action for a directory number tracing entry. The generic base does the save; this class
 * supplies the form as model.
 */
public class DirectoryNumberTracingSaveAction extends GenericSaveAction implements
		ModelDriven<DirectoryNumberTracingForm> {

	private DirectoryNumberTracingForm directorynumbertracingForm;

	public DirectoryNumberTracingSaveAction() {
		directorynumbertracingForm = new DirectoryNumberTracingForm();

	}

	public String execute() throws Exception {
		
		// Published under "directorynumbertracingForm" after the base action, so the page sees the
		// saved state.
		String result = super.execute();
	
		//** this has the nested bean form
        getServletRequest().setAttribute("directorynumbertracingForm", this.directorynumbertracingForm);
		
		return result;
	}

	public DirectoryNumberTracingForm getModel() {

		return directorynumbertracingForm;
	}

	public final DirectoryNumberTracingForm getDirectorynumbertracingForm() {
		return directorynumbertracingForm;
	}

	public final void setDirectorynumbertracingForm(DirectoryNumberTracingForm directorynumbertracingForm) {
		this.directorynumbertracingForm = directorynumbertracingForm;
	}
	

}
