/*
 * Runs the generic save, then exposes its transformation-pattern form on the request as
 * "transformationPatternForm", the object getModel supplies for binding request values.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TransformationPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class TransformationPatternSaveAction extends GenericSaveAction implements ModelDriven<TransformationPatternForm> {
    private TransformationPatternForm transformationPatternForm = new TransformationPatternForm();

    public String execute() throws Exception {
        // The form is stored whatever result the save returns, so the page sees it on both success
        // and failure; an exception skips it.
        String forwardTo = super.execute();
        getServletRequest().setAttribute("transformationPatternForm", transformationPatternForm);
        return forwardTo;
    }

    public TransformationPatternForm getModel() {
        return transformationPatternForm;
    }

    public final TransformationPatternForm getTransformationPatternForm() {
        return transformationPatternForm;
    }

    public final void setTransformationPatternForm(TransformationPatternForm transformationPatternForm) {
        this.transformationPatternForm = transformationPatternForm;
    }

}
