package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public final class MTPFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
	
	private static final long serialVersionUID = -5085327896725183042L;
	private static final String TKMODEL = "device.tkmodel";
	private static final long TKMODEL_MTP = 110;
	private static final long TKMODEL_CISCO_MEDIA_CONVERGENCE_SERVER = 83;

	// This is the backing object for this Action's properties
	GenericFindListForm mtpFindListForm = new GenericFindListForm();
	
	/**
	 * @return the mtpFindListForm
	 */
	public GenericFindListForm getMtpFindListForm() {
		return mtpFindListForm;
	}

	/**
	 * @param mtpFindListForm the mtpFindListForm to set
	 */
	public void setMtpFindListForm(GenericFindListForm mtpFindListForm) {
		this.mtpFindListForm = mtpFindListForm;
	}
	/**
	 * @return Struts result name
	 */
	public String execute()
    	throws Exception {
		// Provide the table name for the generic utility methods
		getServletRequest().setAttribute("table", "device");
		// Execute generic framework
		String mapsToSuccess = super.execute();
		// Add this Action's specific forms (may be multiples if it is a composite)
		getServletRequest().setAttribute("mtpFindListForm", this.mtpFindListForm);
		// Return status
		return mapsToSuccess;
    }

	public GenericFindListForm getModel() {
		return mtpFindListForm;
	}
	
	/**
	 * Override of GenericFindListAction3 method;
	 * restricts the WHERE clause to the MTP device models
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, 
            int page, String _whereAndClause, String _sortColumn, 
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
    	throws Exception
	{
		// Keys are checked before the model filter is added, so a rejected key never reaches the
		// query.
		String searchFields[] = _srchKeyList;
		// Keys here are table-qualified, unlike the bare column names used by the media resource
		// group search.
		String values[] = { "device.name", "device.description", "devicepool.name"};
		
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
		
		// The constants are numeric, so the quoted literals in the clause are built from fixed
		// values and not from request data.
		String deviceTable = TKMODEL;
		long mtp = TKMODEL_MTP;
		long ac = TKMODEL_CISCO_MEDIA_CONVERGENCE_SERVER;
		
		// With an incoming clause of " AND x", this yields " AND x AND (device.tkmodel='110' OR
		// device.tkmodel='83') ", so results are always limited to these two models on top of any
		// caller filter.
		String wac = _whereAndClause + " AND (" + deviceTable + "='" + mtp +"' OR " + deviceTable + "='" + ac + "') ";

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, 
				page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
}
