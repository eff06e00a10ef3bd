/*
 * Saves a hotspot profile through the inherited generic save flow. Struts2 binds request data into
 * a WifiHotspotProfileForm, and after saving, that same form is placed on the request as
 * "wifiHotspotProfileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WifiHotspotProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Hotspot Wlan Save action
 */
public class WifiHotspotProfileSaveAction extends GenericSaveAction implements ModelDriven<WifiHotspotProfileForm> {
    /**
     * Shared by getModel and the getter/setter pair, so the form attribute set in execute is the
     * instance that received the request's parameters.
     */
    private WifiHotspotProfileForm wifiHotspotProfileForm = new WifiHotspotProfileForm();

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("wifiHotspotProfileForm", wifiHotspotProfileForm);
        return result;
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
