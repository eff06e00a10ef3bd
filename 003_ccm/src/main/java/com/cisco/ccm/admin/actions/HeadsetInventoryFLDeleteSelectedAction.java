/*
 * Runs the generic delete-selected flow for the headset inventory list, then exposes the list form
 * on the request as "headsetInventoryFindListForm". The same GenericFindListForm instance is the
 * ModelDriven model and the form behind the getter and setter, so replacing it through the setter
 * changes all three.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class HeadsetInventoryFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
                                               implements ModelDriven<GenericFindListForm> 
{
    private GenericFindListForm headsetInventoryFindListForm = new GenericFindListForm();

    public String execute() throws Exception
    {
        String result = super.execute();
        
        // Set after super.execute, so the attribute reflects the list state once the delete has
        // run.
        getServletRequest().setAttribute("headsetInventoryFindListForm",headsetInventoryFindListForm );
        
        return result;

    }

    public GenericFindListForm getModel() 
    {
        return headsetInventoryFindListForm;
    }

    public final GenericFindListForm getHeadsetInventoryFindListForm() {
        return headsetInventoryFindListForm;
    }

    public final void setHeadsetInventoryFindListForm(final GenericFindListForm _appUserFindListForm) {
        headsetInventoryFindListForm = _appUserFindListForm;
    }

}
