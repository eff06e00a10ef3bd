/*
 * Runs the inherited delete-selected step for the profile list, then exposes the
 * GenericFindListForm as "vpnprofileFindListForm", the key VpnProfileFindListAction also publishes
 * under.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm vpnprofileFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// Publishing after super.execute gives the view the form as the inherited step left it; if
		// super throws, the attribute is not set.
		String result = super.execute();
		getServletRequest().setAttribute("vpnprofileFindListForm", vpnprofileFindListForm);
		return result;
	}

	/**
	 * Supplies the form to XWork's ModelDriven handling, so bound request values end up in the
	 * object later put on the request.
	 */
	public GenericFindListForm getModel() {
		return vpnprofileFindListForm;
	}

	public final GenericFindListForm getVpnprofileFindListForm() {
		return vpnprofileFindListForm;
	}

	public final void setVpnprofileFindListForm(GenericFindListForm vpnprofileFindListForm) {
		this.vpnprofileFindListForm = vpnprofileFindListForm;
	}

}
