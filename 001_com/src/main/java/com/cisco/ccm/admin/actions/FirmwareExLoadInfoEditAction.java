/*
 * Loads firmware load information for editing through the inherited generic edit flow, then puts
 * the form on the request as "firmwareExLoadInfoForm" so the page can show it. getModel returns
 * the same instance, so bound values and published values are one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FirmwareExLoadInfoForm;
import com.opensymphony.xwork2.ModelDriven;

public class FirmwareExLoadInfoEditAction extends GenericEditAction implements ModelDriven<FirmwareExLoadInfoForm> {

    private FirmwareExLoadInfoForm firmwareExLoadInfoForm = new FirmwareExLoadInfoForm();

    @Override
    public String execute() throws Exception {
        String result =  super.execute();
        getServletRequest().setAttribute("firmwareExLoadInfoForm", firmwareExLoadInfoForm);
        return result;
    }

    public FirmwareExLoadInfoForm getModel() {
        return firmwareExLoadInfoForm;
    }

    public final FirmwareExLoadInfoForm getFirmwareExLoadInfoForm() {
        return firmwareExLoadInfoForm;
    }
    /**
     * A replaced form becomes both the model and the published attribute.
     */
    public final void setFirmwareExLoadInfoForm(FirmwareExLoadInfoForm firmwareExLoadInfoForm) {
        this.firmwareExLoadInfoForm = firmwareExLoadInfoForm;
    }
}
