/*
 * Runs the inherited delete-selected step for the transformation profile find list, then places
 * its list form on the request as "transformationprofileFindListForm", the object getModel also
 * returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TransformationProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    /**
     * Created with the action, so getModel has a form before any request data is bound to it.
     */
    private GenericFindListForm transformationprofileFindListForm = new GenericFindListForm();
    
    public String execute() throws Exception {
        String forwardTo = super.execute();        
        getServletRequest().setAttribute("transformationprofileFindListForm", transformationprofileFindListForm);
        return forwardTo;
    }
    
    public GenericFindListForm getModel() {
        return transformationprofileFindListForm;
    }

    public final GenericFindListForm getTransformationprofileFindListForm() {
        return transformationprofileFindListForm;
    }

    public final void setTransformationprofileFindListForm(GenericFindListForm transformationprofileFindListForm) {
        this.transformationprofileFindListForm = transformationprofileFindListForm;
    }

    
}
