/*
 * Runs the inherited GenericFLDeleteSelectedAction flow, then stores the find-list model as the
 * blockedlearnedpatternFindListForm request attribute and returns the superclass result unchanged.
 * The attribute is set after the superclass call, so the page sees the form as that flow left it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class BlockedLearnedPatternFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{
    /**
     * A plain GenericFindListForm serves as both the model returned by getModel and the request
     * attribute; the setter can swap the instance that execute publishes.
     */
    private GenericFindListForm blockedlearnedpatternFindListForm = new GenericFindListForm();
    
    public String execute( ) throws Exception {
        String result =  super.execute();
        getServletRequest().setAttribute("blockedlearnedpatternFindListForm", blockedlearnedpatternFindListForm);
        return result;
    }
    
    public GenericFindListForm getModel() {
		return blockedlearnedpatternFindListForm;
	}
    
    public final GenericFindListForm getBlockedlearnedpatternFindListForm() {
        return blockedlearnedpatternFindListForm;
    }
    
    public final void setBlockedlearnedpatternFindListForm(GenericFindListForm blockedlearnedpatternFindListForm) {
        this.blockedlearnedpatternFindListForm = blockedlearnedpatternFindListForm;
    }
    
}
