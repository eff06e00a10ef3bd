/*
 * Deletes a wireless access point by running the inherited generic delete flow unchanged. Its only
 * own role is to supply a WirelessAccessPointForm as the Struts2 model for request binding.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessAccessPointDeleteAction extends GenericDeleteAction
        implements ModelDriven<WirelessAccessPointForm> {

    private static final long serialVersionUID = -7250278759856516380L;
    /**
     * Model instance returned by getModel; the setter can replace it.
     */
    private WirelessAccessPointForm accessPointForm = new WirelessAccessPointForm();

    @Override
    public String execute() throws Exception {

        return super.execute();
    }

    public WirelessAccessPointForm getAccessPointForm() {
        return accessPointForm;
    }

    public void setAccessPointForm(WirelessAccessPointForm accessPointForm) {
        this.accessPointForm = accessPointForm;
    }

    @Override
    public WirelessAccessPointForm getModel() {
        return this.accessPointForm;
    }

}
