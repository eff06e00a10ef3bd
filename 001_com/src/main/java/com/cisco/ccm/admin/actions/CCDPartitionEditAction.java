/*
 * Edit action for a CCD partition. It exposes a CCDPartitionForm as its ModelDriven model, runs
 * the parent GenericEditAction logic, and then puts the form on the request as ccdpartitionForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCDPartitionForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCDPartitionEditAction extends GenericEditAction implements ModelDriven<CCDPartitionForm> {

    private CCDPartitionForm ccdpartitionForm = new CCDPartitionForm();

    public CCDPartitionEditAction() {
        super();
    }

    public String execute() throws Exception {
        String returnStr = super.execute();
        // The attribute is set only when the parent returns normally, and it holds the same
        // instance getModel hands to the framework.
        getServletRequest().setAttribute("ccdpartitionForm", ccdpartitionForm);
        return returnStr;
    }

    public CCDPartitionForm getModel() {
        return ccdpartitionForm;
    }

    public final CCDPartitionForm getCcdpartitionForm() {
        return ccdpartitionForm;
    }

    public final void setCcdpartitionForm(CCDPartitionForm ccdpartitionForm) {
        this.ccdpartitionForm = ccdpartitionForm;
    }

}
