package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRExclusionNumberForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The Class ViPRExclusionNumberDeleteAction.
 */
public class ViPRExclusionNumberDeleteAction extends GenericDeleteAction
		implements ModelDriven<ViPRExclusionNumberForm> {

	/**
	 * ViPRExclusionNumberForm instance
	 */
	private ViPRExclusionNumberForm viprexclusionnumberForm = new ViPRExclusionNumberForm();

	
	
	/**
	 * The generic delete runs first. The form is then published under viprexclusionnumberForm for
	 * every result super returns.
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		(getServletRequest()).setAttribute("viprexclusionnumberForm", viprexclusionnumberForm);
		return result;
	}


	/**
	 * Returns the same instance that execute publishes to the view.
	 */
	@Override
	public ViPRExclusionNumberForm getModel() {
		return viprexclusionnumberForm;
	}


	/**
	 * Gets the viprexclusionnumber form.
	 *
	 * @return the viprexclusionnumber form
	 */
	public final ViPRExclusionNumberForm getViprexclusionnumberForm() {
		return viprexclusionnumberForm;
	}

	
	/**
	 * Sets the viprexclusionnumber form.
	 *
	 * @param viprexclusionnumberForm the new viprexclusionnumber form
	 */
	public final void setViprexclusionnumberForm(
			ViPRExclusionNumberForm viprexclusionnumberForm) {
		this.viprexclusionnumberForm = viprexclusionnumberForm;
	}

}
