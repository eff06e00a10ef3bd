/*
 * Deletes the music-on-hold audio entries selected on a find list through the inherited logic. It
 * uses a plain GenericFindListForm as the ModelDriven model and exposes it as the
 * mohAudioFindListForm request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MOHAudioFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm mohAudioFindListForm = new GenericFindListForm();
	
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		
        // Published after the delete, so the list page reflects its result.
        getServletRequest().setAttribute("mohAudioFindListForm", mohAudioFindListForm);
		return result;
	}

	@Override
	public GenericFindListForm getModel() {
		return mohAudioFindListForm;
	}

	public final GenericFindListForm getMohAudioFindListForm() {
		return mohAudioFindListForm;
	}

	public final void setMohAudioFindListForm(
			GenericFindListForm mohAudioFindListForm) {
		this.mohAudioFindListForm = mohAudioFindListForm;
	}
}
