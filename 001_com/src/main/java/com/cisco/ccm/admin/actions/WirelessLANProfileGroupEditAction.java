/*
 * Runs the inherited edit handling for a wireless LAN profile group. It then exposes the model
 * form, which the framework filled through getModel, to the view as a request attribute. The
 * getter and setter give access to the same single form instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WirelessLANProfileGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileGroupEditAction extends GenericEditAction
        implements ModelDriven<WirelessLANProfileGroupForm> {

    private WirelessLANProfileGroupForm wirelessLANProfileGroupForm = new WirelessLANProfileGroupForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();
        // Placed after super.execute, so any changes the parent made to the form are visible to
        // the view; nothing is set if the parent throws.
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
