/*
 * Runs the inherited edit flow with a PluginsForm as the xwork2 model, then puts that same form on
 * the request as pluginsForm and returns the superclass result unchanged. If super.execute throws,
 * no attribute is set.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PluginsForm;
import com.opensymphony.xwork2.ModelDriven;

public class PluginsEditAction extends GenericEditAction implements ModelDriven<PluginsForm>{

	public PluginsEditAction() {
		super();
	}// end PluginsEditAction

	@Override
	public String execute() throws Exception {

		String result = super.execute();
		getServletRequest().setAttribute("pluginsForm",pluginsForm);
		return result;
	}// end execute

	//Bind Model
	private com.cisco.ccm.admin.forms.PluginsForm pluginsForm = new com.cisco.ccm.admin.forms.PluginsForm();


	public PluginsForm getModel() {
		return pluginsForm;
	}

	public final PluginsForm getPluginsForm() {
		return pluginsForm;
	}

	public final void setPluginsForm(PluginsForm pluginsForm) {
		this.pluginsForm = pluginsForm;
	}

}// end PluginsEditAction
