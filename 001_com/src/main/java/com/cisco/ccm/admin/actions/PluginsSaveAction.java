/*
 * Runs the inherited save flow with a PluginsForm as the xwork2 model, then puts that same form on
 * the request as pluginsForm and returns the superclass result unchanged. No attribute is set if
 * super.execute throws.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PluginsForm;
import com.opensymphony.xwork2.ModelDriven;

public class PluginsSaveAction extends GenericSaveAction implements ModelDriven<PluginsForm>{

	public PluginsSaveAction() {
		super();
	}// end PluginsSaveAction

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

}// end PluginsSaveAction
