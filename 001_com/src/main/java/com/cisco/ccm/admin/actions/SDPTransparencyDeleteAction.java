/*
 * Deletes an SDP transparency profile through the generic delete flow, then exposes the
 * model-driven form on the request as "sdpTransparencyProfileForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SdpTransparencyProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class SDPTransparencyDeleteAction extends
		GenericDeleteAction implements ModelDriven<SdpTransparencyProfileForm> {

	private SdpTransparencyProfileForm sdpTransparencyProfileForm = new SdpTransparencyProfileForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		// Set after super.execute, so the view sees the form as the delete left it, whatever
		// result was returned.
		getServletRequest().setAttribute("sdpTransparencyProfileForm", sdpTransparencyProfileForm);
		return result;
	}

	@Override
	public SdpTransparencyProfileForm getModel() {
		return sdpTransparencyProfileForm;
	}
	
	public final SdpTransparencyProfileForm getSdpTransparencyProfileForm() {
		return sdpTransparencyProfileForm;
	}

	public final void setSdpTransparencyProfileForm(
			SdpTransparencyProfileForm sdpTransparencyProfileForm) {
		this.sdpTransparencyProfileForm = sdpTransparencyProfileForm;
	}
}
