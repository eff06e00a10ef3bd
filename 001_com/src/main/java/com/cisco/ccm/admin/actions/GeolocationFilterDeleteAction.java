package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationFilterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * GeolocationFilterDeleteAction is used for deleting a geolocation filter based on pkid.
 */
public class GeolocationFilterDeleteAction extends GenericDeleteAction implements ModelDriven<GeolocationFilterForm>
{
	/**
	 * The model that the framework fills from the request; the same instance is put on the request
	 * for the page.
	 */
	private GeolocationFilterForm geolocationfilterForm = new GeolocationFilterForm();
	
	
	/**
    *  Executes the deletion of a geolocation filter from the database.
	 * @return value specifying which forward to call
	 * @exception Exception
	 *                if the application business logic throws an exception
	 */
	public String execute() throws Exception
	{
	  final String result = super.execute();
	  // The attribute name starts with a capital G, unlike the other geolocation filter actions,
	  // so pages must use this exact spelling.
	  this.getServletRequest().setAttribute("GeolocationFilterForm", this.geolocationfilterForm);
	  return result;
	} 
	
	@Override
	public GeolocationFilterForm getModel() {
		return geolocationfilterForm;
	}	
   public GeolocationFilterForm getGeolocationfilterForm() {
	return geolocationfilterForm;
}

public void setGeolocationfilterForm(GeolocationFilterForm geolocationfilterForm) {
	this.geolocationfilterForm = geolocationfilterForm;
}

}
