package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPREDot164TransformationForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The Class ViPREDot164TransformationDeleteAction.
 */
public class ViPREDot164TransformationDeleteAction extends
		GenericDeleteAction implements
		ModelDriven<ViPREDot164TransformationForm> {

	/**
	 * ViPREDot164TransformationForm instance
	 */
	private ViPREDot164TransformationForm vipredot164transformationForm = new ViPREDot164TransformationForm();

	
	
	/**
	 * The generic delete runs first. The form is then published under
	 * vipredot164transformationForm for every result super returns.
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		(getServletRequest()).setAttribute("vipredot164transformationForm", vipredot164transformationForm);
		return result;
	}


	/**
	 * Returns the same instance that execute publishes, so values bound into the model are the
	 * ones the view reads.
	 */
	@Override
	public ViPREDot164TransformationForm getModel() {
		return vipredot164transformationForm;
	}


	/**
	 * Gets the vipre dot164 transformation form.
	 *
	 * @return the vipre dot164 transformation form
	 */
	public final ViPREDot164TransformationForm getVipredot164transformationForm() {
		return vipredot164transformationForm;
	}

	
	/**
	 * Sets the vipre dot164 transformation form.
	 *
	 * @param vipredot164transformationForm the new vipre dot164 transformation form
	 */
	public final void setVipredot164transformationForm(ViPREDot164TransformationForm vipredot164transformationForm) {
		this.vipredot164transformationForm = vipredot164transformationForm;
	}

}
