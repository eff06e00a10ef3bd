package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CorsForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CORS Delete.
 * This class is the handler class for the delete action for CORS.  
 */
public class CorsDeleteAction extends GenericDeleteAction implements ModelDriven<CorsForm> {

    private static final long serialVersionUID = 5034383525165291142L;
    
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
     * This method is called to execute the delete action for CORS. This 
     * method overrides execute() from the parent class - GenericDeleteAction
     * 
     * @return Result String 
     */
    @Override
    public String execute() throws Exception {
        // The form is set on the request after the parent's delete so the result page sees it in
        // its final state.
        String result = super.execute();
        getServletRequest().setAttribute("corsForm", corsForm);
        return result;
    }

    /**
     * This method returns the model used for the delete action of CORS
     * @return CorsForm
     */
    public CorsForm getModel() {
        return this.corsForm;
    }

}
