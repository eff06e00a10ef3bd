package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * GeolocationFLDeleteSelectedAction class is used for deletion of the selected Entries
 * from the database;
 * <p> 
 * The Geolocation FL Delete Selected Action also populates the action messages in the appropriate
 * bag (according to the type of success or failure) which is used by the jstl to
 * display the success or error messages from the application resource file to
 * the user and forwards the request to another jsp success or failure depending
 * on whether the operation is performed successfully or not.
 *
 */
public class GeolocationFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GeolocationFindListForm>
{
    /** serial version UID*/
	private static final long	serialVersionUID	= 1378230376692301089L;
	/**
	 * The model instance that the parent's delete fills from the request and that is later handed
	 * to the list page.
	 */
	private GeolocationFindListForm geolocationFindListForm = new GeolocationFindListForm();

	/**
	 * @inheritDoc
	 */
	public String execute() throws Exception
	{
		String result = super.execute();
		// Set after the delete so the list page shows the form as the parent left it.
		this.getServletRequest().setAttribute("geolocationFindListForm", this.getGeolocationFindListForm());
		return result;
	}

	/**
	 * @return the geolocationFindListForm
	 */
	public final GeolocationFindListForm getGeolocationFindListForm()
	{
		return geolocationFindListForm;
	}

	/**
	 * @param _geolocationFindListForm
	 *               the geolocationFindListForm to set
	 */
	public final void setGeolocationFindListForm(GeolocationFindListForm _geolocationFindListForm)
	{
		this.geolocationFindListForm = _geolocationFindListForm;
	}  	

	@Override
	public GeolocationFindListForm getModel() {
		return this.geolocationFindListForm;
	}

}
