/*
 * Runs the inherited delete-selected step of a find-list page, then puts the GenericFindListForm
 * on the request as "vpngatewayFindListForm", the same key VpnGatewayFindListAction uses for its
 * list form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings("serial")
public class VpnGatewayFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm vpngatewayFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// The attribute is set only after super.execute returns, so the view gets the form as the
		// inherited step left it; if super throws, no attribute is set.
		String result = super.execute();
		getServletRequest().setAttribute("vpngatewayFindListForm", vpngatewayFindListForm);
		return result;
	}

	/**
	 * Under XWork's ModelDriven contract this object is the target that request values are bound
	 * to, so it is the same instance execute later publishes.
	 */
	public GenericFindListForm getModel() {
		return vpngatewayFindListForm;
	}

	public final GenericFindListForm getVpngatewayFindListForm() {
		return vpngatewayFindListForm;
	}

	public final void setVpngatewayFindListForm(GenericFindListForm vpngatewayFindListForm) {
		this.vpngatewayFindListForm = vpngatewayFindListForm;
	}

}
