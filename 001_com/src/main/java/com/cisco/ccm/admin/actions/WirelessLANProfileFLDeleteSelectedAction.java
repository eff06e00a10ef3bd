/*
 * Runs the inherited delete-selected handling for the wireless LAN profile find list. It then puts
 * the form that getModel hands to the framework into the request, so the view gets the same object
 * the request parameters were bound to. The form lives with this action instance, and the setter
 * can replace it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessLANProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm wirelessLANProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();
        // Set only after super.execute returns, so the view sees the form as the parent left it;
        // if the parent throws, this attribute is never set.
        getServletRequest().setAttribute("wirelessLANProfileFindListForm", wirelessLANProfileFindListForm);
        return retValue;
    }

    @Override
    public GenericFindListForm getModel() {
        return wirelessLANProfileFindListForm;
    }

    public final GenericFindListForm getWirelessLANProfileFindListForm() {
        return wirelessLANProfileFindListForm;
    }

    public final void setWirelessLANProfileFindListForm(GenericFindListForm wirelessLANProfileFindListForm) {
        this.wirelessLANProfileFindListForm = wirelessLANProfileFindListForm;
    }
}
