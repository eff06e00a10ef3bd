package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CorsForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CORS Edit Action.
 * This class is the handler class for the latest edit action introduced for  
 * Edit of CORS.
 */
public class CorsEditAction extends GenericEditAction implements ModelDriven<CorsForm> {

    private static final long serialVersionUID = 7043461590721063828L;

    /**
     * Package-private and replaceable through the setter; getModel returns whichever instance is
     * current.
     */
    CorsForm corsForm = new CorsForm();

    public CorsForm getCorsForm() {
        return corsForm;
    }

    public void setCorsForm(CorsForm corsForm) {
        this.corsForm = corsForm;
    }

    /**
     * This method returns the model used for edit of CORS
     * @return CorsForm
     */
    public CorsForm getModel() {
        return this.corsForm;
    }

    /**
     * This method is called to execute the edit action for CORS. This 
     * method overrides execute() from the parent class - GenericEditAction
     * 
     * @return Result String 
     */
    @Override
    public String execute() throws Exception {
        // Published after the parent's edit logic so any values it loads are visible to the page.
        String result = super.execute();
        getServletRequest().setAttribute("corsForm", corsForm);
        return result;
    }

}
