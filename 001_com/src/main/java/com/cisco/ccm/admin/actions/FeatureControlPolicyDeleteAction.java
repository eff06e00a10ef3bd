/*
 * Deletes a feature control policy through the inherited generic delete flow, then puts the form
 * on the request as "featurecontrolpolicyForm" for the result page. getModel returns the same
 * instance, so values bound from the request are the ones published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FeatureControlPolicyForm;
import com.opensymphony.xwork2.ModelDriven;

public class FeatureControlPolicyDeleteAction extends GenericDeleteAction implements ModelDriven<FeatureControlPolicyForm> {
    private FeatureControlPolicyForm featurecontrolpolicyForm = new FeatureControlPolicyForm();    

    public String execute() throws Exception {
        String result =  super.execute();
        getServletRequest().setAttribute("featurecontrolpolicyForm", featurecontrolpolicyForm);
        return result;
    }

    public FeatureControlPolicyForm getModel() {
        return featurecontrolpolicyForm;
    }
    
    public final FeatureControlPolicyForm getFeaturecontrolpolicyForm() {
        return featurecontrolpolicyForm;
    } 
    /**
     * A replaced form becomes both the model and the published attribute.
     */
    public final void setFeaturecontrolpolicyForm(FeatureControlPolicyForm featurecontrolpolicyForm) {
        this.featurecontrolpolicyForm = featurecontrolpolicyForm;
    }
}
