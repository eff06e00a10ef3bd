/*
 * Runs the inherited find-list action against the "lbmhubgroup" table and publishes its list form
 * as "locationBandwidthManagerHubGroupFindListForm". Before any search is delegated, the find
 * override rejects search keys outside a fixed column list. getModel returns the same list form
 * the page receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class LocationBandwidthManagerHubGroupFindListAction3 extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{

	private static final long serialVersionUID = 4556046766753457584L;
	GenericFindListForm locationBandwidthManagerHubGroupFindListForm = new GenericFindListForm();

	public GenericFindListForm getLocationBandwidthManagerHubGroupFindListForm() {
		return locationBandwidthManagerHubGroupFindListForm;
	}

	public void setLocationBandwidthManagerHubGroupFindListForm(
			GenericFindListForm locationBandwidthManagerHubGroupFindListForm) {
		this.locationBandwidthManagerHubGroupFindListForm = locationBandwidthManagerHubGroupFindListForm;
	}
	
	
	public String execute() throws Exception {
	    // Set before super.execute() so the "table" attribute is already on the request while the
	    // inherited list logic runs.
	    this.getServletRequest().setAttribute("table", "lbmhubgroup");
	    String nextPage = super.execute();
	    getServletRequest().setAttribute("locationBandwidthManagerHubGroupFindListForm", locationBandwidthManagerHubGroupFindListForm);
		return nextPage;
	}

	/**
	 * Each entry of _srchKeyList must exactly equal an allowed column, and the match is
	 * case-sensitive. For example, "lbmhubgroup.description" passes, while "lbmgroup.name" throws
	 * IllegalArgumentException because its table prefix differs, and super.find is never reached.
	 * An empty key array passes, and a null one fails on .length.
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// only the listed columns may be used as search keys
		String[] searchFields = _srchKeyList;
		String[] values = {
		 					"lbmhubgroup.name",
		 					"lbmhubgroup.description"		 					
		 					};
		
		for(int i=0; i<searchFields.length; i++)
		{
			// Reset for each search key and left at 0 only when no allowed column matched; the
			// inner loop breaks at the first match.
			int flag=0;
			for (int j=0; j<values.length; j++)
			{
				if(values[j].equals(searchFields[i]))
				{
					flag++;
					break;
				}
				}
			if (flag==0)
			{
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
				_whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
	
	public GenericFindListForm getModel() {
		return locationBandwidthManagerHubGroupFindListForm;
	}
}
