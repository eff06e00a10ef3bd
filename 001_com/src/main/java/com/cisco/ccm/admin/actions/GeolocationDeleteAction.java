package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Deletes a geolocation and puts the form back on the request for the result page.
 */
public class GeolocationDeleteAction extends GenericDeleteAction implements
		ModelDriven<GeolocationForm>
{
    /** serial version UID*/
	private static final long	serialVersionUID	= -2802142153237175746L;
	private GeolocationForm geolocationForm = new GeolocationForm();

	/**
	 * Executes the action.
	 * 
	 * @return value specifying which forward to call
	 * @exception Exception
	 *                if the application business logic throws an exception 
	 */
	public String execute() throws Exception
	{
		final String result = super.execute();
		// Set after the delete so the page shows the form as it stands once the parent has run.
		this.getServletRequest().setAttribute("geolocationForm", geolocationForm);
		return result;
	}

	/**
	 * @return the geolocationForm
	 */
	public final GeolocationForm getGeolocationForm()
	{
		return geolocationForm;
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
