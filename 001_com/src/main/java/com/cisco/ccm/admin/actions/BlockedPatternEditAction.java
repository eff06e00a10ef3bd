/*
 * Runs the inherited edit flow for a blocked pattern. It then queues an information banner whose
 * message key comes from IlsUtils.getIlsStatusMessageKey(), and publishes the form as
 * "blockedpatternForm". The published form is the same object returned as the ModelDriven model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BlockedPatternForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

public class BlockedPatternEditAction extends GenericEditAction implements
        ModelDriven<BlockedPatternForm> {
    private BlockedPatternForm blockedpatternForm = new BlockedPatternForm();

    public String execute() throws Exception {
        String _resultsPage = super.execute();
        // Both calls use the same "pagebanner-information" key; the message is queued first and
        // then saved.
        addActionMessages("pagebanner-information", new ActionMessage(IlsUtils.getIlsStatusMessageKey()));
        saveActionMessages("pagebanner-information");
        getServletRequest().setAttribute("blockedpatternForm", blockedpatternForm);
        return _resultsPage;
    }

    //GET CURRENT MODEL - EXTENDS ModelDriven<T>
    public BlockedPatternForm getModel() {
        return blockedpatternForm;
    }

    /**
     * The accessor names spell the property BlockedPatternForm, while the request attribute uses
     * "blockedpatternForm".
     */
    public final BlockedPatternForm getBlockedPatternForm() {
        return blockedpatternForm;
    }

    public final void setBlockedPatternForm(BlockedPatternForm blockedpatternForm) {
        this.blockedpatternForm = blockedpatternForm;
    }
}
