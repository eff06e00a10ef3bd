/*
 * Runs the inherited delete-selected handling for the wireless LAN profile group list. It then
 * publishes the find-list form returned by getModel as a request attribute. The form is created
 * with the action and can be replaced through the setter, which changes what both getModel and the
 * view receive.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm wirelessLANProfileGroupFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();

        // Set after the parent has finished, so the view gets the form in its final state for this
        // request; if super.execute throws, it is skipped.
        getServletRequest().setAttribute("wirelessLANProfileGroupFindListForm",
            wirelessLANProfileGroupFindListForm);
        return retValue;
    }

    @Override
    public GenericFindListForm getModel() {
        return wirelessLANProfileGroupFindListForm;
    }

    public final GenericFindListForm getWirelessLANProfileGroupFindListForm() {
        return wirelessLANProfileGroupFindListForm;
    }

    public final void setWirelessLANProfileGroupFindListForm(
            GenericFindListForm wirelessLANProfileGroupFindListForm) {
        this.wirelessLANProfileGroupFindListForm = wirelessLANProfileGroupFindListForm;
    }
}
