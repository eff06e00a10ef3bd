/*
 * Deletes an exclusion number group through the inherited GenericDeleteAction. The group form is
 * the model that Struts binds request values to. After the base logic finishes, execute publishes
 * that same form as the request attribute "viprexclusionnumbergroupForm" and returns the base
 * result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRExclusionNumberGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The Class ViPRExclusionNumberGroupDeleteAction.
 */
public class ViPRExclusionNumberGroupDeleteAction extends GenericDeleteAction
		implements ModelDriven<ViPRExclusionNumberGroupForm> {

	/**
	 * ViPRExclusionNumberGroupForm instance
	 */
	private ViPRExclusionNumberGroupForm viprexclusionnumbergroupForm = new ViPRExclusionNumberGroupForm();

	
	
	@Override
	public String execute() throws Exception {
		// The attribute is set only after super.execute returns, so it is skipped if the base call
		// throws.
		String result = super.execute();
		(getServletRequest()).setAttribute("viprexclusionnumbergroupForm", viprexclusionnumbergroupForm);
		return result;
	}


	@Override
	public ViPRExclusionNumberGroupForm getModel() {
		return viprexclusionnumbergroupForm;
	}


	/**
	 * Gets the viprexclusionnumbergroup form.
	 *
	 * @return the viprexclusionnumbergroup form
	 */
	public final ViPRExclusionNumberGroupForm getViprexclusionnumbergroupForm() {
		return viprexclusionnumbergroupForm;
	}

	
	/**
	 * Sets the viprexclusionnumbergroup form.
	 *
	 * @param viprexclusionnumbergroupForm the new viprexclusionnumbergroup form
	 */
	public final void setViprexclusionnumbergroupForm(
			ViPRExclusionNumberGroupForm viprexclusionnumbergroupForm) {
		// Replaces the object getModel returns, so values bound later go to the new form.
		this.viprexclusionnumbergroupForm = viprexclusionnumbergroupForm;
	}

}
