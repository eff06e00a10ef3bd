/*
 * Deletes the rows selected in the feature group template list through the inherited flow. The
 * list form is then placed on the request under the attribute
 * "featureGroupTemplateFLDeleteSelectedAction". getModel returns the same form instance, so the
 * selections the framework binds from the request are exactly what the parent deletes and what the
 * page then reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class FeatureGroupTemplateFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm featureGroupTemplateFLDeleteSelectedAction = new GenericFindListForm();    

    public String execute() throws Exception {
        String result =   super.execute();
        getServletRequest().setAttribute("featureGroupTemplateFLDeleteSelectedAction", featureGroupTemplateFLDeleteSelectedAction);
        return result;
    }
    
    public GenericFindListForm getModel() {
        return featureGroupTemplateFLDeleteSelectedAction;
    }
    
    public final GenericFindListForm getFeatureGroupTemplateFLDeleteSelectedAction() {
        return featureGroupTemplateFLDeleteSelectedAction;
    }

    /**
     * A replaced form becomes both the model and the published attribute.
     */
    public final void setFeatureGroupTemplateFLDeleteSelectedAction(GenericFindListForm featureGroupTemplateFLDeleteSelectedAction) {
        this.featureGroupTemplateFLDeleteSelectedAction = featureGroupTemplateFLDeleteSelectedAction;
    }

}
