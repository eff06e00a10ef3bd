package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GatewayH323Form;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edit action for an H.323 gateway. The model form is published as request attribute
 * gatewayH323Form.
 */
public class GatewayH323EditAction extends GenericEditAction implements ModelDriven<GatewayH323Form> {
	
	///////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////	
	// ModelDriven Implementation	
	private GatewayH323Form gatewayH323Form = new GatewayH323Form();

	/**
	 * Perform the action processing required for this Action.
	 * Leave the {@link GatewayH323Form} as a request attribute with the same 
	 * name.
	 * 
	 * @return the result of the super class.
	 */
	@Override
	public String execute() throws Exception 
	{
		String result = super.execute();
		// This is set after super.execute(), so the view sees the form as the superclass left it.
		getServletRequest().setAttribute("gatewayH323Form", gatewayH323Form);
		return result;
	}

	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public GatewayH323Form getModel()
	{
		return gatewayH323Form;
	}

	public final GatewayH323Form getGatewayH323Form()
	{
		return gatewayH323Form;
	}

	public final void setGatewayH323Form(GatewayH323Form gatewayH323Form)
	{
		this.gatewayH323Form = gatewayH323Form;
	}
	
}
