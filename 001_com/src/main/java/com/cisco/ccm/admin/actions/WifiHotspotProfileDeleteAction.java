/*
 * Runs the inherited delete first, then puts this action's form into the request as
 * wifiHotspotProfileForm. It is the same object getModel() hands the model-driven framework, so
 * the page and the binding share one instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WifiHotspotProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Deletes a Wi-Fi hotspot profile, then exposes the form to the page.
 */
public class WifiHotspotProfileDeleteAction extends GenericDeleteAction implements ModelDriven<WifiHotspotProfileForm> {

    private WifiHotspotProfileForm wifiHotspotProfileForm = new WifiHotspotProfileForm();
	@Override
	public String execute() throws Exception {
		// If the parent throws, the attribute is never set and the exception propagates; otherwise
		// the parent's result is returned unchanged.
		String forward = super.execute();
		getServletRequest().setAttribute("wifiHotspotProfileForm", wifiHotspotProfileForm);
		return forward;
	}
	@Override
	public WifiHotspotProfileForm getModel() {
		return wifiHotspotProfileForm;
	}
	public final WifiHotspotProfileForm getWifiHotspotProfileForm() {
		return wifiHotspotProfileForm;
	}
	public final void setWifiHotspotProfileForm(WifiHotspotProfileForm wifiHotspotProfileForm) {
		this.wifiHotspotProfileForm = wifiHotspotProfileForm;
	}
}
