package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class MediaRscListFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	// This is the backing object for this Action's properties
	private GenericFindListForm mrsrcListFindListForm = new GenericFindListForm();
	
	/**
	 * @return Struts result name
	 */
	public String execute()
    	throws Exception {
		// Provide the table name for the generic utility methods
		getServletRequest().setAttribute("table", "mediaresourcelist");
		// Execute generic framework
		String mapsToSuccess = super.execute();
		// Add this Action's specific forms (may be multiples if it is a composite)
		getServletRequest().setAttribute("mrsrcListFindListForm", this.mrsrcListFindListForm);
		// Return status
		return mapsToSuccess;
    }
	
	/**
	 * Rejects any search key that is not one of the allowed columns.
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, 
            int page, String _whereAndClause, String _sortColumn, 
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
    	throws Exception
	{
		String searchFields[] = _srchKeyList;
		// Only "name" is a permitted search key; any other key aborts the search with
		// IllegalArgumentException.
		String values[] = { "name" };
		
		// An empty key list passes without checks; a null key list throws NullPointerException
		// here.
		for (int i = 0; i < searchFields.length; ++i) {
			int flag = 0;
			for (int j = 0; j < values.length; ++j) {
				if (values[j].equals(searchFields[i])) {
					++flag;
					break;
				}
			}
			if (flag == 0)
				throw new IllegalArgumentException("Security Exception");
		}
		
		// Only the key list is checked; the where clause and sort column go to the superclass
		// unchanged.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, 
				page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return mrsrcListFindListForm;
	}

	public final GenericFindListForm getMrsrcListFindListForm() {
		return mrsrcListFindListForm;
	}

	public final void setMrsrcListFindListForm(
			GenericFindListForm mrsrcListFindListForm) {
		this.mrsrcListFindListForm = mrsrcListFindListForm;
	}

}
