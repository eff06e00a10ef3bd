/*
 * Performs the inherited delete-selected step for the group list, then exposes the
 * GenericFindListForm as "vpnGroupFindListForm", matching the key VpnGroupFindListAction sets.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm vpnGroupFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// The form is published after super.execute, reflecting any changes the inherited step
		// made; if super throws, it is never set.
		String result = super.execute();
		getServletRequest().setAttribute("vpnGroupFindListForm", vpnGroupFindListForm);
		return result;
	}

	/**
	 * Hands the one form field to XWork's ModelDriven handling, so bound request values and the
	 * published attribute are the same object.
	 */
	public GenericFindListForm getModel() {
		return vpnGroupFindListForm;
	}

	public final GenericFindListForm getVpnGroupFindListForm() {
		return vpnGroupFindListForm;
	}

	public final void setVpnGroupFindListForm(GenericFindListForm vpnGroupFindListForm) {
		this.vpnGroupFindListForm = vpnGroupFindListForm;
	}
}
