/*
 * Delete-selected action for the CCM group find list. It exposes a GenericFindListForm rather than
 * a CCMGroupForm as its ModelDriven model, runs the parent GenericFLDeleteSelectedAction logic,
 * and then puts the form on the request as ccmGroupFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCMGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    /**
     * CCM Group find list form
     */
    private GenericFindListForm ccmGroupFindListForm = new GenericFindListForm();

    private static final long serialVersionUID = 6315734533070907018L;

    public CCMGroupFLDeleteSelectedAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String returnStr = super.execute();
        // The attribute is set only after the parent returns normally, and it holds the same
        // object the framework bound parameters onto.
        getServletRequest().setAttribute("ccmGroupFindListForm", ccmGroupFindListForm);
        return returnStr;
    }

    /**
     * This returns the field itself, so a form replaced through the setter is what both binding
     * and execute use.
     */
    public GenericFindListForm getModel() {
        return ccmGroupFindListForm;
    }

    public final GenericFindListForm getCcmGroupFindListForm() {
        return ccmGroupFindListForm;
    }

    public final void setCcmGroupFindListForm(GenericFindListForm ccmGroupFindListForm) {
        this.ccmGroupFindListForm = ccmGroupFindListForm;
    }

}
