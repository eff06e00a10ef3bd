/*
 * Runs the inherited generic edit flow, then puts the bound line template form into the request as
 * "lineTemplateForm" so the view can reach it by that name; this same instance is the ModelDriven
 * model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LineTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

public class LineTemplateEditAction extends GenericEditAction implements ModelDriven<LineTemplateForm>{

	private LineTemplateForm lineTemplateForm = new LineTemplateForm();
	
	public String execute() throws Exception
	{
  		String result = super.execute();
  		
  		// Set whatever result the inherited flow returned, failure included.
  		getServletRequest().setAttribute("lineTemplateForm", lineTemplateForm);
  		
  		return result;
	}
	
	/**
	 * @return the lineTemplateForm
	 */
	public LineTemplateForm getModel() {
		return lineTemplateForm;
	}

	/**
	 * @return the linetemplateform
	 */
	public final LineTemplateForm getLineTemplateForm() {
		return lineTemplateForm;
	}

	/**
	 * @param lineTemplateForm the linetemplateform to set
	 */
	public final void setLineTemplateForm(LineTemplateForm lineTemplateForm) {
		this.lineTemplateForm = lineTemplateForm;
	}
	
}
