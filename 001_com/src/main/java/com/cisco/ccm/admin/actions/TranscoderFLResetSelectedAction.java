/*
 * Runs the inherited reset-selected step for the transcoder find list, then stores its form on the
 * request as "transcoderFindListForm", the same object getModel returns for binding.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TranscoderFLResetSelectedAction extends GenericFLResetSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm transcoderFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        String forwardTo = super.execute();        
        getServletRequest().setAttribute("transcoderFindListForm", transcoderFindListForm);
        return forwardTo;
    }
    
    public GenericFindListForm getModel() {
        return transcoderFindListForm;
    }

    public final GenericFindListForm getTranscoderFindListForm() {
        return transcoderFindListForm;
    }

    /**
     * Replacing the form changes what both getModel and the request attribute set by execute refer
     * to afterwards.
     */
    public final void setTranscoderFindListForm(GenericFindListForm transcoderFindListForm) {
        this.transcoderFindListForm = transcoderFindListForm;
    }

}
