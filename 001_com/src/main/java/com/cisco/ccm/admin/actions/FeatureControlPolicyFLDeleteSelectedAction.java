/*
 * Deletes the rows selected in the feature control policy find list through the inherited flow.
 * Afterwards the list form goes on the request as "featurecontrolpolicyFindListForm" so the list
 * can be shown again. getModel returns that same form, so the selections bound from the request
 * are the ones passed on.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class FeatureControlPolicyFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm featurecontrolpolicyFindListForm = new GenericFindListForm();    

    public String execute() throws Exception {
        String result =   super.execute();
        getServletRequest().setAttribute("featurecontrolpolicyFindListForm", featurecontrolpolicyFindListForm);
        return result;
    }
    
    public GenericFindListForm getModel() {
        return featurecontrolpolicyFindListForm;
    }
    
    public final GenericFindListForm getFeaturecontrolpolicyFindListForm() {
        return featurecontrolpolicyFindListForm;
    }

    /**
     * A replaced form becomes both the model and the published attribute.
     */
    public final void setFeaturecontrolpolicyFindListForm(GenericFindListForm featurecontrolpolicyFindListForm) {
        this.featurecontrolpolicyFindListForm = featurecontrolpolicyFindListForm;
    }

}
