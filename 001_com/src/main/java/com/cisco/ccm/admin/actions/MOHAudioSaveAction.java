/*
 * Runs the inherited generic save flow and then exposes the model form as request attribute
 * "mohAudioForm". getModel returns that same instance, so values bound to the model are the ones
 * the view reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MOHAudioForm;
import com.opensymphony.xwork2.ModelDriven;

public class MOHAudioSaveAction extends GenericSaveAction implements ModelDriven<MOHAudioForm>{

	private MOHAudioForm mohAudioForm = new MOHAudioForm();

	public String execute()throws Exception{
		String ret = super.execute();
		getServletRequest().setAttribute("mohAudioForm", mohAudioForm);
		return ret;

	}

	public MOHAudioForm getModel() {
		return mohAudioForm;
	}

	public final MOHAudioForm getMohAudioForm() {
		return mohAudioForm;
	}

	public final void setMohAudioForm(MOHAudioForm mohAudioForm) {
		this.mohAudioForm = mohAudioForm;
	}

	private static final long serialVersionUID = 9067960651705265667L;

}
