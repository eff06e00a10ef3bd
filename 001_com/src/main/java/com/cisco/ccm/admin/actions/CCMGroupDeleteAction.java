/*
 * Delete action for a CCM group. It exposes a CCMGroupForm as its ModelDriven model, runs the
 * parent GenericDeleteAction logic, and then puts the form on the request as ccmGroupForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCMGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCMGroupDeleteAction extends GenericDeleteAction implements ModelDriven<CCMGroupForm> {

    /**
     * CCM Group form
     */
    private CCMGroupForm ccmGroupForm = new CCMGroupForm();

    private static final long serialVersionUID = 6315734533070907018L;

    public CCMGroupDeleteAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String returnStr = super.execute();
        // The attribute is set only after the parent returns normally, and it holds the same
        // object the framework bound parameters onto.
        getServletRequest().setAttribute("ccmGroupForm", ccmGroupForm);
        return returnStr;
    }

    public CCMGroupForm getModel() {
        return ccmGroupForm;
    }

    public final CCMGroupForm getCcmGroupForm() {
        return ccmGroupForm;
    }

    public final void setCcmGroupForm(CCMGroupForm ccmGroupForm) {
        this.ccmGroupForm = ccmGroupForm;
    }

}
