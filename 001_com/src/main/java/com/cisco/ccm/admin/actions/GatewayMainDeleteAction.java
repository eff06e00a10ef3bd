package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Delete action for a gateway's main page. The model form is published as request attribute
 * gatewayMainForm.
 */
public class GatewayMainDeleteAction extends GenericDeleteAction implements ModelDriven<GatewayMainForm> {

	///////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////	
	// ModelDriven Implementation	
	private GatewayMainForm gatewayMainForm = new GatewayMainForm();

	/**
	 * Perform the action processing required for this Action.
	 * Leave the {@link GatewayMainForm} as a request attribute with the same 
	 * name.
	 * 
	 * @return the result of the super class.
	 */
	@Override
	public String execute() throws Exception 
	{
		String result = super.execute();
		// This is set after super.execute(), so the view sees the form as the superclass left it.
		getServletRequest().setAttribute("gatewayMainForm", gatewayMainForm);
		return result;
	}

	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public GatewayMainForm getModel()
	{
		return gatewayMainForm;
	}

	public final GatewayMainForm getGatewayMainForm()
	{
		return gatewayMainForm;
	}

	public final void setGatewayMainForm(GatewayMainForm gatewayMainForm)
	{
		this.gatewayMainForm = gatewayMainForm;
	}
	
}
