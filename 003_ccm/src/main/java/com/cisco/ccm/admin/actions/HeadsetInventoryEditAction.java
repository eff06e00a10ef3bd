/*
 * Runs the generic edit flow, then places this action's HeadsetInventoryForm on the request as
 * "headsetInventoryForm". The same instance is returned as the ModelDriven model, so the form that
 * gets exposed is the one the edit worked against.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetInventoryForm;
import com.opensymphony.xwork2.ModelDriven;

public class HeadsetInventoryEditAction extends GenericEditAction implements ModelDriven<HeadsetInventoryForm> 
{
    private HeadsetInventoryForm headsetInventoryForm = new HeadsetInventoryForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();

        // Set after super.execute returns, so the attribute holds the form as the edit left it.
        getServletRequest().setAttribute("headsetInventoryForm",headsetInventoryForm );

        return result;
    }

    @Override
    public HeadsetInventoryForm getModel() 
    {
        return headsetInventoryForm;
    }

    public final HeadsetInventoryForm getHeadsetInventoryForm() {
        return headsetInventoryForm;
    }

    public final void setHeadsetInventoryForm(final HeadsetInventoryForm headsetInventoryForm) {
        this.headsetInventoryForm = headsetInventoryForm;
    }

}
