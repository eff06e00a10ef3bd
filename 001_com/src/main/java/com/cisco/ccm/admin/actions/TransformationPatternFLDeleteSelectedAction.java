/*
 * Runs the inherited delete-selected step for the transformation pattern find list, then places
 * its list form on the request as "transformationPatternFindListForm", the same object getModel
 * supplies.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TransformationPatternFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    /**
     * Created with the action, so getModel returns null only if the setter is handed null.
     */
    private GenericFindListForm transformationPatternFindListForm = new GenericFindListForm();
    
    public String execute() throws Exception {
        String forwardTo = super.execute();        
        getServletRequest().setAttribute("transformationPatternFindListForm", transformationPatternFindListForm);
        return forwardTo;
    }

    public GenericFindListForm getModel() {
        return transformationPatternFindListForm;
    }

    public final GenericFindListForm getTransformationPatternFindListForm() {
        return transformationPatternFindListForm;
    }

    /**
     * A form set here is what execute later stores on the request and what getModel returns.
     */
    public final void setTransformationPatternFindListForm(
            GenericFindListForm transformationPatternFindListForm) {
        this.transformationPatternFindListForm = transformationPatternFindListForm;
    }

}
