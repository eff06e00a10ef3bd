package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayFXSFXOForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edit Action for Gateway FXS FXO Ports.
 */
public class GatewayFXSFXOEditAction extends GenericEditAction implements ModelDriven<GatewayFXSFXOForm> {
   
    /**
     * Created eagerly so getModel always has a form to populate from the request.
     */
    private GatewayFXSFXOForm gatewayFXSFXOForm = new GatewayFXSFXOForm();

    /**
     * This method does actual work for FXS / FXO
     */
    @Override
    public String execute() throws Exception {
        // The parent performs the edit first; the raw query string is then exposed to the page as
        // "qryStr".
        String temp = super.execute();  
        String qryStr = getServletRequest().getQueryString();
        // Null when the request carries no query string.
        getServletRequest().setAttribute("qryStr", qryStr);  
        getServletRequest().setAttribute("gatewayFXSFXOForm", gatewayFXSFXOForm);     
        return temp;
    }

    /**
     * @return the model object
     */
    @Override
    public GatewayFXSFXOForm getModel() {
        return gatewayFXSFXOForm;
    } 
    
    /**
     * Get the Gateway FXSFXO Form
     * @return - form
     */
    public final GatewayFXSFXOForm getGatewayFXSFXOForm() {
        return gatewayFXSFXOForm;
    }

    /**
     * Set the Gateway FXSFXO Form
     * @param gatewayFXSFXOForm - form
     */
    public final void setGatewayFXSFXOForm(GatewayFXSFXOForm gatewayFXSFXOForm) {
        this.gatewayFXSFXOForm = gatewayFXSFXOForm;
    }
     

}
