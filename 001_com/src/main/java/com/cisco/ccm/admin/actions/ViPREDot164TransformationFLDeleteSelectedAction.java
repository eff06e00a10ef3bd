package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The Class ViPREDot164TransformationFLDeleteSelectedAction.
 */
public class ViPREDot164TransformationFLDeleteSelectedAction 
		extends GenericFLDeleteSelectedAction 
		implements ModelDriven<GenericFindListForm> {
	/**
	 * GenericFindListForm instance
	 */
	private GenericFindListForm viprccmExternalAddrListFindListForm = new GenericFindListForm();

	
	
	/**
	 * The request key is vipredot164transformationFindListForm, matching the getter and setter
	 * names rather than the field name. The view must look it up by that key.
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		(getServletRequest()).setAttribute("vipredot164transformationFindListForm", viprccmExternalAddrListFindListForm);
		return result;
	}


	/**
	 * Returns the same instance that execute publishes under
	 * vipredot164transformationFindListForm.
	 */
	@Override
	public GenericFindListForm getModel() {
		return viprccmExternalAddrListFindListForm;
	}


	/**
	 * Gets the vipre dot 164 transformation find list form.
	 *
	 * @return the vipre dot 164 transformation find list form
	 */
	public final GenericFindListForm getVipredot164transformationFindListForm() {
		return viprccmExternalAddrListFindListForm;
	}

	
	/**
	 * Sets the vipre dot 164 transformation find list form.
	 *
	 * @param externalAddrListFindListForm the new vipre dot 164 transformation find list form
	 */
	public final void setVipredot164transformationFindListForm(
			GenericFindListForm externalAddrListFindListForm) {
		this.viprccmExternalAddrListFindListForm = externalAddrListFindListForm;
	}	
}
