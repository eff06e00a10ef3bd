/*
 * Delete action that exposes a CCMForm as its ModelDriven model, runs the parent
 * GenericDeleteAction logic, and then puts the form on the request as ccmForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCMForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCMDeleteAction extends GenericDeleteAction implements ModelDriven<CCMForm> {

    /**
     * CCM form
     */
    private CCMForm ccmForm = new CCMForm();

    private static final long serialVersionUID = 6315734533070907018L;

    public CCMDeleteAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String returnStr = super.execute();
        // The attribute is set only when the parent returns normally, and it holds the instance
        // getModel returns.
        getServletRequest().setAttribute("ccmForm", ccmForm);
        return returnStr;
    }

    public CCMForm getModel() {
        return ccmForm;
    }

    public final CCMForm getCcmForm() {
        return ccmForm;
    }

    public final void setCcmForm(CCMForm ccmForm) {
        this.ccmForm = ccmForm;
    }

}
