/*
 * Saves a blocked learned pattern through the inherited save flow, then puts the form on the
 * request as "blockedlearnedpatternForm" for the results page. The form field doubles as the
 * ModelDriven model, so the object filled from the request is the one published, unless the setter
 * has replaced it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BlockedLearnedPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class BlockedLearnedPatternSaveAction extends GenericSaveAction implements
        ModelDriven<BlockedLearnedPatternForm> {

    private BlockedLearnedPatternForm blockedlearnedpatternForm = new BlockedLearnedPatternForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // Runs only after super.execute() returns normally; if the save throws, the attribute is
        // never set.
        getServletRequest().setAttribute("blockedlearnedpatternForm", blockedlearnedpatternForm);
        return _resultsPage;

    }

    //GET CURRENT MODEL - EXTENDS ModelDriven<T>
    public BlockedLearnedPatternForm getModel() {
        return blockedlearnedpatternForm;
    }

    public final BlockedLearnedPatternForm getBlockedlearnedpatternForm() {
        return blockedlearnedpatternForm;
    }

    public final void setBlockedlearnedpatternForm(
            BlockedLearnedPatternForm blockedlearnedpatternForm) {
        this.blockedlearnedpatternForm = blockedlearnedpatternForm;
    }
}
