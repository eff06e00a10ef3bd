/*
 * Runs the inherited GenericDeleteAction flow, then stores this action's BlockedLearnedPatternForm
 * model as the blockedlearnedpatternForm request attribute. The attribute is set after the
 * superclass call, so the page gets the form in whatever state that flow left it, and the
 * superclass result is returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BlockedLearnedPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class BlockedLearnedPatternDeleteAction extends GenericDeleteAction implements ModelDriven<BlockedLearnedPatternForm> {
    /**
     * Model handed to the framework by getModel; the setter can swap it, and execute publishes
     * whichever instance is current.
     */
    private BlockedLearnedPatternForm blockedlearnedpatternForm = new BlockedLearnedPatternForm();
    
    public String execute() throws Exception{
        String result = super.execute();
        getServletRequest().setAttribute("blockedlearnedpatternForm", blockedlearnedpatternForm);
        return result;
    }
    
    public BlockedLearnedPatternForm getModel() {
		return blockedlearnedpatternForm;
	}
    
    public final BlockedLearnedPatternForm getBlockedlearnedpatternForm() {
        return blockedlearnedpatternForm;
    }
    
    public final void setBlockedlearnedpatternForm(BlockedLearnedPatternForm blockedlearnedpatternForm) {
        this.blockedlearnedpatternForm = blockedlearnedpatternForm;
    }

}
