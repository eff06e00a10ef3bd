package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CorsForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CORS Save Action. This class is the handler class for the latest save action introduced for
 * CORS
 */
public class CorsSaveAction extends GenericSaveAction implements ModelDriven<CorsForm> {

    private static final long serialVersionUID = 6373964078886067998L;
    
    /**
     * Package-private; Struts binds request parameters into this instance through getModel.
     */
    CorsForm corsForm = new CorsForm();

    public CorsForm getCorsForm() {
        return corsForm;
    }

    public void setCorsForm(CorsForm corsForm) {
        this.corsForm = corsForm;
    }
    /**
     * This method is called to execute the save action for CORS. This 
     * method overrides execute() from the parent class - GenericSaveAction
     * 
     * @return Result String 
     */
    @Override
    public String execute() throws Exception {
        // The parent performs the save; the form is published afterwards so the result page can
        // redisplay the submitted values.
        String result = super.execute();
        getServletRequest().setAttribute("corsForm", corsForm);
        return result;
    }

    /**
     * This method returns the model used for CORS
     * @return CorsForm
     */
    public CorsForm getModel() {
        return this.corsForm;
    }

}
