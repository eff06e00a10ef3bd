package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class MRSRCGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	// This is the backing object for this Action's properties
	private GenericFindListForm mrsrcGroupFindListForm = new GenericFindListForm();
	
	/**
	 * @return Struts result name
	 */
	public String execute()
    	throws Exception {
		// Provide the table name for the generic utility methods
		getServletRequest().setAttribute("table", "mediaresourcegroup");
		// Execute generic framework
		String mapsToSuccess = super.execute();
		// Add this Action's specific forms (may be multiples if it is a composite)
		getServletRequest().setAttribute("mrsrcGroupFindListForm", this.mrsrcGroupFindListForm);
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
		// Every search key must match one of these column names exactly and case-sensitively, or
		// the whole search is rejected before any query runs.
		String searchFields[] = _srchKeyList;
		String values[] = { "name", "description" };
		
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
		
		// Only the key list is checked; the where-and clause, sort column and patterns go to the
		// superclass unchanged.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, 
				page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return mrsrcGroupFindListForm;
	}

	public final GenericFindListForm getMrsrcGroupFindListForm() {
		return mrsrcGroupFindListForm;
	}

	public final void setMrsrcGroupFindListForm(
			GenericFindListForm mrsrcGroupFindListForm) {
		this.mrsrcGroupFindListForm = mrsrcGroupFindListForm;
	}	

}
