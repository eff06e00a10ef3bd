/*
 * Runs the inherited save for a wireless LAN profile. It then hands the framework-bound form to
 * the view as a request attribute. getModel and the accessors share the one field, so replacing it
 * through the setter changes what gets bound and shown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WirelessLANProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileSaveAction extends GenericSaveAction implements ModelDriven<WirelessLANProfileForm> {

    private WirelessLANProfileForm wirelessLANProfileForm = new WirelessLANProfileForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();

        // Placed after super.execute; if the parent throws, no form attribute is set.
        getServletRequest().setAttribute("wirelessLANProfileForm", wirelessLANProfileForm);
        return retValue;
    }

    @Override
    public WirelessLANProfileForm getModel() {
        return wirelessLANProfileForm;
    }

    public final WirelessLANProfileForm getWirelessLANProfileForm() {
        return wirelessLANProfileForm;
    }

    public final void setWirelessLANProfileForm(WirelessLANProfileForm wirelessLANProfileForm) {
        this.wirelessLANProfileForm = wirelessLANProfileForm;
    }
}
