package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * GeolocationFilterFindListAction is used for finding and listing geolocation filters.
 */
public class GeolocationFilterFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
	/**
	 * Find-list action for geolocation filters, using the generic find-list form.
	 */
	private GenericFindListForm geolocationfilterFindListForm = new GenericFindListForm();
	
	/**
    *  Executes the find list action for geolocation filters.
	 * @return value specifying which forward to call
	 * @exception Exception
	 *                if the application business logic throws an exception
	 */
	public String execute() throws Exception
	{
		 // Must be set before the parent runs, since the table to search is read from this
		 // attribute.
		 this.getServletRequest().setAttribute("table", "geolocationfilter");
		final String result = super.execute();
		this.getServletRequest().setAttribute("geolocationfilterFindListForm", this.geolocationfilterFindListForm);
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
		// Only these search keys are accepted; each one must match exactly and case-sensitively.
		String [] values = {"geolocationfilter.name","description"};

		for (int i = 0; i < searchFields.length; i++) {
			int flag=0;
			for (int j = 0; j < values.length;j++) {
				if (values[j].equals(searchFields[i])){
					flag++;
					break;
				}
			}
			if (flag == 0){
				// Any other key rejects the whole search before the parent builds its query.
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}   	
	
	@Override
	public GenericFindListForm getModel() {
		return geolocationfilterFindListForm;
	}	
//	geolocationfilterFindListForm getter
	public final GenericFindListForm getGeolocationfilterFindListForm() {
		return geolocationfilterFindListForm;
	}
//	geolocationfilterFindListForm setter
	public final void setGeolocationfilterFindListForm(GenericFindListForm geolocationfilterFindListForm) {
		this.geolocationfilterFindListForm = geolocationfilterFindListForm;
	}

}
