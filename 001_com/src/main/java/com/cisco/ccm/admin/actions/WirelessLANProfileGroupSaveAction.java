/*
 * Runs the inherited save for a wireless LAN profile group. It then puts the bound model form into
 * the request so the resulting page can read it. getModel, the getter and the request attribute
 * all refer to the one field, which the setter can replace.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WirelessLANProfileGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileGroupSaveAction extends GenericSaveAction
        implements ModelDriven<WirelessLANProfileGroupForm> {

    private WirelessLANProfileGroupForm wirelessLANProfileGroupForm = new WirelessLANProfileGroupForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();

        // Set after the save so the view shows the form as the parent left it; an exception from
        // the save skips this step.
        getServletRequest().setAttribute("wirelessLANProfileGroupForm", wirelessLANProfileGroupForm);
        return retValue;
    }

    @Override
    public WirelessLANProfileGroupForm getModel() {
        return wirelessLANProfileGroupForm;
    }

    public final WirelessLANProfileGroupForm getWirelessLANProfileGroupForm() {
        return wirelessLANProfileGroupForm;
    }

    public final void setWirelessLANProfileGroupForm(WirelessLANProfileGroupForm wirelessLANProfileGroupForm) {
        this.wirelessLANProfileGroupForm = wirelessLANProfileGroupForm;
    }
}
