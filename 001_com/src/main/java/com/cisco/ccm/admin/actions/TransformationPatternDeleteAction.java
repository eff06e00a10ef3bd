/*
 * Wraps the generic delete with a transformation-pattern form: the parent's delete runs, then the
 * form, which getModel also returns, is put on the request as "transformationPatternForm" for the
 * result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TransformationPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class TransformationPatternDeleteAction extends GenericDeleteAction implements ModelDriven<TransformationPatternForm> {
    private TransformationPatternForm transformationPatternForm = new TransformationPatternForm();

    public String execute() throws Exception {
        // The parent's result string is passed back unchanged; this method adds just the request
        // attribute.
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
