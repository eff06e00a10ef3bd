package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayFXSFXOForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Save the Form Details for Gateway FXSFXO
 */
public class GatewayFXSFXOSaveAction extends GenericSaveAction implements ModelDriven<GatewayFXSFXOForm> {

    /**
     * Created eagerly so getModel never returns null before the setter runs.
     */
    private GatewayFXSFXOForm gatewayFXSFXOForm = new GatewayFXSFXOForm();

    /**
     * Saves the FXSFXO for the Gateway
     */
    @Override
    public String execute() throws Exception {
        // The parent performs the save; the form is then published for the result page whatever
        // the outcome string.
        String temp = super.execute();
        getServletRequest().setAttribute("gatewayFXSFXOForm", gatewayFXSFXOForm);
        return temp;
    }

    /**
     * @return the form object
     */
    @Override
    public GatewayFXSFXOForm getModel() {
        return gatewayFXSFXOForm;
    }
    
    /**
     * Get the Gateway FXSFXO Form
     * @return the form object
     */
    public final GatewayFXSFXOForm getGatewayFXSFXOForm() {
        return gatewayFXSFXOForm;
    }

    /**
     * Set the Gateway FXSFXO Form
     * @param gatewayFXSFXOForm The form object.
     */
    public final void setGatewayFXSFXOForm(GatewayFXSFXOForm gatewayFXSFXOForm) {
        this.gatewayFXSFXOForm = gatewayFXSFXOForm;
    }

}
