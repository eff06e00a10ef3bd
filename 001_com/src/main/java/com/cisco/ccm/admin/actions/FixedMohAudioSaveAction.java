/*
 * Runs the inherited save flow with a fixed music-on-hold audio form as the ModelDriven model.
 * Afterwards it puts that form into the request for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FixedMohAudioForm;
import com.opensymphony.xwork2.ModelDriven;

public class FixedMohAudioSaveAction extends GenericSaveAction implements
		ModelDriven<FixedMohAudioForm> {

	private FixedMohAudioForm fixedmohaudioForm;
	
	public FixedMohAudioSaveAction() {
		super();
		fixedmohaudioForm = new FixedMohAudioForm();
	}
	
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// The request key is "fixedmohaudioForm", the same spelling as the edit action uses. It is
		// set after the save, so the view sees the form as the save left it.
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
