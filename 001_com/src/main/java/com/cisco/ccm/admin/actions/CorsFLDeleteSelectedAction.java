package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CorsFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CORS FindList DeleteSelected.
 * This class is the handler class for the action of Deleted Selected Actions on
 * CORS
 */
public class CorsFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<CorsFindListForm> {

    private static final long serialVersionUID = -954768673169040413L;

    /**
     * Package-private; Struts binds the selected rows into this instance through getModel.
     */
    CorsFindListForm corsFindListForm = new CorsFindListForm();

    public CorsFindListForm getCorsFindListForm() {
        return corsFindListForm;
    }

    public void setCorsFindListForm(CorsFindListForm corsFindListForm) {
        this.corsFindListForm = corsFindListForm;
    }

    /**
     * This method returns the model used for this 
     * @return CorsFindListForm
     */
    public CorsFindListForm getModel() {
        return this.corsFindListForm;
    }

    /**
     * This method is called to execute the FL_deleteselected action for  
     * CORS. This method overrides execute() from the parent class -
     * GenericFLDeleteSelectedAction
     * 
     * @return Result String 
     */
    @Override
    public String execute() throws Exception {
        // The list form is published after the deletion so the redisplayed page reflects the
        // parent's result.
        String result = super.execute();
        getServletRequest().setAttribute("corsFindListForm", corsFindListForm);
        return result;
    }

}
