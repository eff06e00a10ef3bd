/*
 * Runs the inherited single-record delete for a wireless LAN profile group. It then places the
 * group form, the same object getModel returns for parameter binding, into the request for the
 * view. The setter swaps the form that both getModel and the attribute will use.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WirelessLANProfileGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileGroupDeleteAction extends GenericDeleteAction
        implements ModelDriven<WirelessLANProfileGroupForm> {

    private WirelessLANProfileGroupForm wirelessLANProfileGroupForm = new WirelessLANProfileGroupForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();

        // Happens after the delete returns, so the attribute holds the form as the parent left it;
        // an exception from the parent skips it.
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
