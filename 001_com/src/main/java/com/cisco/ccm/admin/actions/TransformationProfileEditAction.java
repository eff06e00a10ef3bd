/*
 * Runs the generic edit for a transformation profile, then stores its form on the request as
 * "transformationprofileForm"; getModel returns the same instance, so bound values and the page
 * agree.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TransformationProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class TransformationProfileEditAction extends GenericEditAction implements ModelDriven<TransformationProfileForm> {
    private TransformationProfileForm transformationprofileForm = new TransformationProfileForm();
    
    public String execute() throws Exception {
        // The parent fills or reads the model first; the attribute is added afterwards, and the
        // parent's result is returned as is.
        String forwardTo = super.execute();
        getServletRequest().setAttribute("transformationprofileForm", transformationprofileForm);
        return forwardTo;
    }
    
    public TransformationProfileForm getModel() {
        return transformationprofileForm;
    }

    public final TransformationProfileForm getTransformationprofileForm() {
        return transformationprofileForm;
    }

    public final void setTransformationprofileForm(TransformationProfileForm transformationprofileForm) {
        this.transformationprofileForm = transformationprofileForm;
    }
    

}
