package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The Class ViPRExclusionNumberFLDeleteSelectedAction.
 */
public class ViPRExclusionNumberFLDeleteSelectedAction 
		extends GenericFLDeleteSelectedAction 
		implements ModelDriven<GenericFindListForm> {
	/**
	 * GenericFindListForm instance
	 */
	private GenericFindListForm viprexclusionnumberFindListForm = new GenericFindListForm();

	
	
	/**
	 * The generic delete-selected runs first. The list form is then published under
	 * viprexclusionnumberFindListForm for every result.
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		(getServletRequest()).setAttribute("viprexclusionnumberFindListForm", viprexclusionnumberFindListForm);
		return result;
	}


	/**
	 * Returns the same instance that execute publishes, so bound selections are the ones the view
	 * reads.
	 */
	@Override
	public GenericFindListForm getModel() {
		return viprexclusionnumberFindListForm;
	}


	/**
	 * Gets the viprexclusionnumber find list form.
	 *
	 * @return the viprexclusionnumber find list form
	 */
	public final GenericFindListForm getViprexclusionnumberFindListForm() {
		return viprexclusionnumberFindListForm;
	}

	
	/**
	 * Sets the viprexclusionnumber find list form.
	 *
	 * @param viprexclusionnumberFindListForm the new viprexclusionnumber find list form
	 */
	public final void setViprexclusionnumberFindListForm(
			GenericFindListForm viprexclusionnumberFindListForm) {
		this.viprexclusionnumberFindListForm = viprexclusionnumberFindListForm;
	}	
}
