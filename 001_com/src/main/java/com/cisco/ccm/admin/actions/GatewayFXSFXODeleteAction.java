/*
 * Deletes through GenericDeleteAction, then exposes the form model as a request attribute and
 * queues a success message on the page banner. The result name from the superclass is returned
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayFXSFXOForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

public class GatewayFXSFXODeleteAction extends GenericDeleteAction implements ModelDriven<GatewayFXSFXOForm> {
    
    private GatewayFXSFXOForm gatewayFXSFXOForm = new GatewayFXSFXOForm();
    
    @Override    
    public String execute() throws Exception { 
        String temp = super.execute();
        getServletRequest().setAttribute("gatewayFXSFXOForm", gatewayFXSFXOForm);  
        // The message is added whatever result super.execute returned; only an exception from it
        // skips the message.
        addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
        saveActionMessages("pagebanner-information", true);
        return temp;
    }
    @Override
    public GatewayFXSFXOForm getModel() {
       return gatewayFXSFXOForm;
    }
    
    /**
     * get the gatewayFXSFXOForm
     * @return gatewayFXSFXOForm
     */
    public final GatewayFXSFXOForm getGatewayFXSFXOForm() {
        return gatewayFXSFXOForm;
    }
    /**
     * set the gatewayFXSFXOForm
     * @param gatewayFXSFXOForm
     */
    public final void setGatewayFXSFXOForm(GatewayFXSFXOForm gatewayFXSFXOForm) {
        this.gatewayFXSFXOForm = gatewayFXSFXOForm;
    }
   
}
