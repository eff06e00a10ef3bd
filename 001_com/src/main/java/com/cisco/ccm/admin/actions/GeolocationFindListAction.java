/*
 * Lists geolocation records through the generic find-list flow. The table attribute is set to
 * "geolocation" before delegating, and the form is exposed under "geolocationFindListForm"
 * afterwards. find rejects any search key outside a fixed whitelist before passing all arguments
 * on unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.GeolocationFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class GeolocationFindListAction extends GenericFindListAction3 implements ModelDriven<GeolocationFindListForm>
{
	private GeolocationFindListForm geolocationFindListForm = new GeolocationFindListForm();

	@Override
	public String execute() throws Exception
	{
		// Set before super.execute so the attribute exists for the whole superclass run.
		getServletRequest().setAttribute("table", "geolocation");
		String result = super.execute();
		// Set after execution so the page sees the form as the run left it.
		getServletRequest().setAttribute("geolocationFindListForm", this.geolocationFindListForm);
		return result;
	}
	
	@Override
	protected void find(
			GenericFindListForm _form, 
			int _startAt, 
			String[] _srchKeyList,  
			String[] _srchLimitList, 
			String[] _srchPatternList, 
			int _maxCnt, 
			int page, 
			String _whereAndClause, 
			String _sortColumn, 
			boolean _sortAscend,
			String _orderKey, 
			HttpServletRequest _request, 
			int _rowsVisible) throws Exception
	{
		// only the listed search fields are allowed
		String [] searchFields = _srchKeyList;
		// Matching uses equals, so it is exact and case-sensitive: "geolocation.name" passes,
		// while "name" or "Description" do not.
		String [] values = {"geolocation.name","description"};

		// Each key must match some whitelist entry, or the method throws before any lookup. An
		// empty key array passes, since the loop body never runs.
		for (int i = 0; i < searchFields.length; i++) {
			int flag=0;
			for (int j = 0; j < values.length;j++) {
				if (values[j].equals(searchFields[i])){
					flag++;
					break;
				}
			}
			if (flag == 0){
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}   	
	
	/**
	 * The same instance is used as the framework model and exposed by execute, so request values
	 * bound to it reach the page.
	 */
	@Override
	public GeolocationFindListForm getModel() {
		return geolocationFindListForm;
	}	
	
	public final GeolocationFindListForm getGeolocationFindListForm()
	{
		return geolocationFindListForm;
	}

	/**
	 *the geolocationFindListForm to set
	 */
	public final void setGeolocationFindListForm(GeolocationFindListForm _geolocationFindListForm)
	{
		this.geolocationFindListForm = _geolocationFindListForm;
	}  	
}
