/*
 * Runs the inherited delete-selected step for the transcoder find list, then puts its form on the
 * request as "transcoderFindListForm"; getModel hands out that same object, so framework binding
 * and the page share one instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class TranscoderFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm transcoderFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        // The attribute is set after the parent returns, whatever result it gives; an exception
        // from the parent skips it.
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

    public final void setTranscoderFindListForm(GenericFindListForm transcoderFindListForm) {
        this.transcoderFindListForm = transcoderFindListForm;
    }

    
}
