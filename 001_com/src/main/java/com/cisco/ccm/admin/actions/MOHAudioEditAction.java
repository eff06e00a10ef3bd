/*
 * Loads a music-on-hold audio entry for editing through the inherited edit flow, then exposes the
 * ModelDriven form as the mohAudioForm request attribute for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MOHAudioForm;
import com.opensymphony.xwork2.ModelDriven;

public class MOHAudioEditAction extends GenericEditAction implements ModelDriven<MOHAudioForm> {

	private MOHAudioForm mohAudioForm = new MOHAudioForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();

		// Set only after the inherited call has filled the form.
		getServletRequest().setAttribute("mohAudioForm", mohAudioForm);
		return result;
	}

	@Override
	public MOHAudioForm getModel() {
		return mohAudioForm;
	}

	public final MOHAudioForm getMohAudioForm() {
		return mohAudioForm;
	}

	public final void setMohAudioForm(MOHAudioForm mohAudioForm) {
		this.mohAudioForm = mohAudioForm;
	}

}
