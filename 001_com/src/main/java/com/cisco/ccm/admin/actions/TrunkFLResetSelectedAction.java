/*
 * Runs the inherited reset-selected flow, then stores the TrunkFindListForm model on the request
 * as trunkFindListForm and returns the inherited result unchanged. getModel, the getter and the
 * attribute all refer to this one form, which the setter replaces.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TrunkFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TrunkFLResetSelectedAction extends GenericFLResetSelectedAction implements ModelDriven<TrunkFindListForm> {
	private TrunkFindListForm trunkFindListForm = new TrunkFindListForm();
	public String execute() throws Exception {
		String xml = super.execute();
		getServletRequest().setAttribute("trunkFindListForm", trunkFindListForm);
		return xml;
	}
	public TrunkFindListForm getModel() {
		return trunkFindListForm;
	}
	public final TrunkFindListForm getTrunkFindListForm() {
		return trunkFindListForm;
	}
	public final void setTrunkFindListForm(TrunkFindListForm trunkFindListForm) {
		this.trunkFindListForm = trunkFindListForm;
	}

}
