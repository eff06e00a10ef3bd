/*
 * Runs the inherited edit flow with a fixed music-on-hold audio form as the ModelDriven model. It
 * then puts that form into the request for the view to read.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FixedMohAudioForm;
import com.opensymphony.xwork2.ModelDriven;

public class FixedMohAudioEditAction extends GenericEditAction implements
		ModelDriven<FixedMohAudioForm> {

	private FixedMohAudioForm fixedmohaudioForm;
	
	public FixedMohAudioEditAction() {
		super();
		fixedmohaudioForm = new FixedMohAudioForm();
	}
	
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// The key is "fixedmohaudioForm", all lower case after "fixed". That differs from the
		// delete action's "fixedMohAudioForm", so a view for this action must use this spelling.
		getServletRequest().setAttribute("fixedmohaudioForm", fixedmohaudioForm);
		return result;
	}
	
	@Override
	public FixedMohAudioForm getModel() {
	    return this.fixedmohaudioForm;
	}

	public final FixedMohAudioForm getFixedmohaudioForm() {
		return fixedmohaudioForm;
	}

	public final void setFixedmohaudioForm(FixedMohAudioForm fixedmohaudioForm) {
		this.fixedmohaudioForm = fixedmohaudioForm;
	}

}
