/*
 * Saves a blocked pattern through the inherited save flow, then publishes the form, which is also
 * the ModelDriven model, to the view as "blockedpatternForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BlockedPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class BlockedPatternSaveAction extends GenericSaveAction implements
        ModelDriven<BlockedPatternForm> {

    private BlockedPatternForm blockedpatternForm = new BlockedPatternForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // Set only after super.execute() completes, so a failed save leaves no attribute.
        getServletRequest().setAttribute("blockedpatternForm", blockedpatternForm);
        return _resultsPage;

    }

    //GET CURRENT MODEL - EXTENDS ModelDriven<T>
    public BlockedPatternForm getModel() {
        return blockedpatternForm;
    }

    public final BlockedPatternForm getBlockedpatternForm() {
        return blockedpatternForm;
    }

    public final void setBlockedpatternForm(BlockedPatternForm blockedpatternForm) {
        this.blockedpatternForm = blockedpatternForm;
    }
}
