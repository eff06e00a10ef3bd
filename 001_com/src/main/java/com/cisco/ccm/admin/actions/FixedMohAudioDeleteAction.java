/*
 * Runs the inherited delete flow with a fixed music-on-hold audio form as the ModelDriven model.
 * Afterwards it puts that form into the request as "fixedMohAudioForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FixedMohAudioForm;
import com.opensymphony.xwork2.ModelDriven;

public class FixedMohAudioDeleteAction extends GenericDeleteAction implements ModelDriven<FixedMohAudioForm> {
	private FixedMohAudioForm fixedMohAudioForm;
	
	public FixedMohAudioDeleteAction() {
		super();
		fixedMohAudioForm = new FixedMohAudioForm();
	}
	
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// This runs after super.execute(), so the attribute carries whatever the delete flow left
		// in the form, including on an error result.
		getServletRequest().setAttribute("fixedMohAudioForm", fixedMohAudioForm);
		return result;
	}
	
	@Override
	public FixedMohAudioForm getModel() {
		return fixedMohAudioForm;
	}

	public final FixedMohAudioForm getFixedMohAudioForm() {
		return fixedMohAudioForm;
	}

	public final void setFixedMohAudioForm(FixedMohAudioForm fixedMohAudioForm) {
		this.fixedMohAudioForm = fixedMohAudioForm;
	}
}
