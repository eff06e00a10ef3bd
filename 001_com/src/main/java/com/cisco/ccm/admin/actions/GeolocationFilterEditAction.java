package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationFilterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * GeolocationFilterEditAction is used for editing a geolocation filter.
 */
public class GeolocationFilterEditAction extends GenericEditAction implements ModelDriven<GeolocationFilterForm>
{
  /**
   * The model that the framework fills and that is then shown to the edit page.
   */
  private GeolocationFilterForm geolocationfilterForm = new GeolocationFilterForm();	

  /**
   * Execute edit action for Geolocation filter.
   * @return value specifying which forward to call
   * @throws Exception
   *                if the application business logic throws an exception 
   */
	public String execute() throws Exception
	{
	  String result = super.execute();
	  // Exposes the loaded filter to the view under "geolocationfilterForm".
	  this.getServletRequest().setAttribute("geolocationfilterForm", this.geolocationfilterForm);
	  return result;
	}

//	 used to get instance of ModelDriven<GeolocationFilterForm>
	@Override
	public GeolocationFilterForm getModel() {
		return geolocationfilterForm;
	}	
	public final GeolocationFilterForm getGeolocationfilterForm() {
		return geolocationfilterForm;
	}
	public final void setGeolocationfilterForm(GeolocationFilterForm geolocationfilterForm) {
		this.geolocationfilterForm = geolocationfilterForm;
	}

}
