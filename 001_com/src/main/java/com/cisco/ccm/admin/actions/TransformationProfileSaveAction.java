/*
 * Runs the inherited save flow for a TransformationProfileForm, and only then stores the form on
 * the request as transformationprofileForm, so the view sees the form as the save left it. The
 * same object is the Struts model and the getter's value, and the setter replaces it for both.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TransformationProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class TransformationProfileSaveAction extends GenericSaveAction implements ModelDriven<TransformationProfileForm> {

	private TransformationProfileForm transformationprofileForm = new TransformationProfileForm();
	
	public String execute() throws Exception {
		String xml = super.execute();
		getServletRequest().setAttribute("transformationprofileForm", transformationprofileForm);
		return xml;
	}
	public TransformationProfileForm getModel() {
		return transformationprofileForm;
	}
	public final TransformationProfileForm getTransformationprofileForm() {
		return transformationprofileForm;
	}
	public final void setTransformationprofileForm(TransformationProfileForm transformationprofileForm) {
		this.transformationprofileForm = transformationprofileForm;
	}
}
