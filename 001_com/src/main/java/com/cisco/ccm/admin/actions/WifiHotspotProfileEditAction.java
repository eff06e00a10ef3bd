/*
 * Runs the inherited edit first, then puts this action's form into the request as
 * wifiHotspotProfileForm. It is the same object getModel() returns to the model-driven framework,
 * so the page reads the instance the framework filled.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WifiHotspotProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edits a Wi-Fi hotspot profile and exposes the form to the page after the parent runs.
 */
public class WifiHotspotProfileEditAction extends GenericEditAction implements ModelDriven<WifiHotspotProfileForm> {

    /**
     * Created with the action, so getModel() has an object before execute runs; passing null to
     * the setter makes both getModel() and the request attribute null.
     */
    private WifiHotspotProfileForm wifiHotspotProfileForm = new WifiHotspotProfileForm();
	@Override
	public String execute() throws Exception {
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
