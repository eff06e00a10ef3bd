/*
 * Runs the inherited delete flow, then places the TrunkForm that serves as the Struts model on the
 * request as trunkForm and returns the inherited result unchanged. The setter swaps the object
 * used by all of these.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TrunkForm;
import com.opensymphony.xwork2.ModelDriven;

public class TrunkDeleteAction extends GenericDeleteAction implements ModelDriven<TrunkForm> {
	private TrunkForm trunkForm = new TrunkForm();
	
	public String execute() throws Exception {
		String xml = super.execute();
		getServletRequest().setAttribute("trunkForm", trunkForm);
		return xml;
	}
	public TrunkForm getModel() {
		return trunkForm;
	}
	public final TrunkForm getTrunkForm() {
		return trunkForm;
	}
	public final void setTrunkForm(TrunkForm trunkForm) {
		this.trunkForm = trunkForm;
	}
}
