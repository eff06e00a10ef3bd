/*
 * Handles deleting the selected rows on the VOH server find/list page. The inherited delete logic
 * does the work, using this form as the model, and the form is then also stored as a request
 * attribute for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VOHServerFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class is a handler for the Delete action on the Find/List VohServer page.
 */

public class VOHServerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<VOHServerFindListForm> {
    private VOHServerFindListForm vohServerFindListForm = new VOHServerFindListForm();
    
    /** Creates a new instance of VOHServerFLDeleteSelectedAction */
    public VOHServerFLDeleteSelectedAction() {
    }

    @Override
    public VOHServerFindListForm getModel() {
        return vohServerFindListForm;
    }
    
    @Override
    public String execute() throws Exception {
        String forward = super.execute();
        // This runs after super.execute(), so the page sees the form as the delete left it, under
        // the name the view reads.
        getServletRequest().setAttribute("vohServerFindListForm", vohServerFindListForm);
        return forward;
    }

    public final VOHServerFindListForm getVohServerFindListForm() {
        return vohServerFindListForm;
    }

    public final void setVohServerFindListForm(VOHServerFindListForm vohServerFindListForm) {
        this.vohServerFindListForm = vohServerFindListForm;
    }
}
