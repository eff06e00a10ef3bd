package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edit action for a geolocation, using GeolocationForm as the model.
 */
public class GeolocationEditAction extends GenericEditAction implements ModelDriven<GeolocationForm>
{
	private GeolocationForm geolocationForm = new GeolocationForm();	
	private static final long serialVersionUID = 6315734533070907018L;

	/**
	 * Executes the action.
	 * 
	 * @return value specifying which forward to call
	 * @exception Exception
	 *                if the application business logic throws an exception 
	 */
	public String execute() throws Exception
	{
		String result = super.execute();
		// Exposes the form to the view under "geolocationForm" once the parent has filled it.
		this.getServletRequest().setAttribute("geolocationForm", this.getGeolocationForm());
		return result;
	}

	/**
	 * @return the geolocationForm
	 */
	public final GeolocationForm getGeolocationForm()
	{
		return this.geolocationForm;
	}

	/**
	 * @param _geolocationForm
	 *               the geolocationForm to set
	 */
	public final void setGeolocationForm(GeolocationForm _geolocationForm)
	{
		this.geolocationForm = _geolocationForm;
	}


	@Override
	public GeolocationForm getModel() {
		return geolocationForm;
	}		
}
