/*
 * Saves a new user entry through the inherited save logic, then exposes the ConcertoAddUserForm to
 * the view as concertoAddUserForm. getModel returns the same instance, so request values bound by
 * the framework go into the form that is saved and shown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ConcertoAddUserForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Concerto Add User Save Action.
 */
public class ConcertoAddUserSaveAction extends
	GenericSaveAction implements ModelDriven<ConcertoAddUserForm>
{
	/**
	 * Form associated with this Action.
	 */
	private ConcertoAddUserForm concertoAddUserForm = new ConcertoAddUserForm();
	
	@Override
	public final String execute() throws Exception {
		// The attribute is added only after the save returns normally.
		String result = super.execute();
		getServletRequest().setAttribute("concertoAddUserForm", concertoAddUserForm);

		return result;
	}

	@Override
	public ConcertoAddUserForm getModel() {
		return concertoAddUserForm;
	}

	/**
	 * @return the concertoAddUserForm
	 */
	public final ConcertoAddUserForm getConcertoAddUserForm() {
		return concertoAddUserForm;
	}

	/**
	 * @param concertoAddUserForm the concertoAddUserForm to set
	 */
	public final void setConcertoAddUserForm(
			ConcertoAddUserForm concertoAddUserForm) {
		this.concertoAddUserForm = concertoAddUserForm;
	}

	
}
