package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * GeolocationFilterFLDeleteSelectedAction class is used for deletion of the selected
 * geolocation filters from the database.
 */
public class GeolocationFilterFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
	/**
	 * Shares the generic find-list form type, as the filter list has no form class of its own.
	 */
	private GenericFindListForm geolocationfilterFindListForm = new GenericFindListForm();

	/**
	 * @inheritDoc
	 */
	public String execute() throws Exception
	{
		String result = super.execute();
		// Set after the delete so the list page shows the remaining filters.
		this.getServletRequest().setAttribute("geolocationfilterFindListForm", this.getGeolocationfilterFindListForm());
		return result;
	}

	/**
	 * @return the geolocationfilterFindListForm
	 */
	public final GenericFindListForm getGeolocationfilterFindListForm()
	{
		return geolocationfilterFindListForm;
	}

	/**
	 * @param _geolocationfilterFindListForm the geolocationfilterFindListForm to set
	 */
	public final void setGeolocationfilterFindListForm(GenericFindListForm _geolocationfilterFindListForm)
	{
		this.geolocationfilterFindListForm = _geolocationfilterFindListForm;
	}  	

	@Override
	public GenericFindListForm getModel() {
		return this.geolocationfilterFindListForm;
	}	

}
