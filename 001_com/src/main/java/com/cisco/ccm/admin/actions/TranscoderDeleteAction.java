/*
 * Runs the inherited delete for a transcoder, then places the model form on the request as
 * "transcoderForm" and returns the base result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TranscoderForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class is the default delete action class to manage the Transcoder form.
 */
public class TranscoderDeleteAction extends GenericDeleteAction implements ModelDriven<TranscoderForm> {
	/**
	 * The one form instance shared by getModel, the getter and the setter; request binding reaches
	 * it through getModel.
	 */
	private TranscoderForm transcoderForm = new TranscoderForm();

	@Override
	public String execute() throws Exception{
		String string = super.execute();
		getServletRequest().setAttribute("transcoderForm", transcoderForm);
		return string;
	}

	@Override
	public TranscoderForm getModel() {
		return transcoderForm;
	}

	public final TranscoderForm getTranscoderForm() {
		return transcoderForm;
	}

	public final void setTranscoderForm(TranscoderForm transcoderForm) {
		this.transcoderForm = transcoderForm;
	}

}
