/*
 * Prepares the gateway edit page. It runs the inherited edit flow, sets the form's template flag
 * according to whether the action name starts with "bulkgatewaytemplate", and stores the form as
 * request attribute "gatewayMainForm". The form is also the ModelDriven model, so getModel and the
 * getter return the same object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayMainEditAction extends GenericEditAction implements ModelDriven<GatewayMainForm> {
    static final Log LOG = LogFactory.getLog(GatewayMainEditAction.class);

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    // ModelDriven Implementation
    GatewayMainForm gatewayMainForm = new GatewayMainForm();

    public GatewayMainForm getGatewayMainForm() {
        return gatewayMainForm;
    }

    public void setGatewayMainForm(GatewayMainForm gatewayMainForm) {
        this.gatewayMainForm = gatewayMainForm;
    }

    @Override
    public GatewayMainForm getModel() {
        return gatewayMainForm;
    }
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////


    @Override
    public String execute() throws Exception {

	gatewayMainForm = getModel();
	// The inherited flow runs before the template flag is set, so it sees whatever flag value the
	// form already held; the result is returned only after the attribute is stored.
	String result = super.execute();
        LOG.debug("Path in action map is: " + getActionContext().getName());
	if (getActionContext().getName().indexOf("bulkgatewaytemplate") == 0) {
	    gatewayMainForm.setTemplate(true);
	} else {
	    gatewayMainForm.setTemplate(false);
	}
	getServletRequest().setAttribute("gatewayMainForm", gatewayMainForm);
	return result;
    }

}
