/*
 * Searches common phone configuration records by tagging the request with table name
 * commonphoneconfig and delegating to the inherited find-list logic, then exposes the bound
 * find-list form as commonphoneconfigFindListForm. find first checks every search key against a
 * fixed allow list and passes all arguments on unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Common Phone Config Find List Action.
 */
public class CommonPhoneConfigFindListAction extends GenericFindListAction3
	implements ModelDriven<GenericFindListForm> {

	
	/**
	 * FindListForm associated with this Action.
	 */
	private GenericFindListForm commonphoneconfigFindListForm = new GenericFindListForm();


	@Override
	public String execute() throws Exception {
		// Set before super.execute so the table name is present while the inherited search runs.
		getServletRequest().setAttribute("table", "commonphoneconfig");
		String result = super.execute();
		getServletRequest().setAttribute("commonphoneconfigFindListForm", commonphoneconfigFindListForm);
		return result;
	}

	
	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
			String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {

		String[] searchFields = _srchKeyList;
		// The second entry is the bare column name description with no table prefix, so a key of
		// commonphoneconfig.description does not match and is rejected.
		String[] values = { "commonphoneconfig.name", "description" };
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			// flag stays 0 only when no allowed value equals this key; for keys
			// commonphoneconfig.name and foo, the second key throws before any query runs.
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn ,_sortAscend, _orderKey, _request, _rowsVisible);
	}

	@Override
	public GenericFindListForm getModel() {
		return commonphoneconfigFindListForm;
	}

	
	/**
	 * @return the commonphoneconfigFindListForm
	 */
	public final GenericFindListForm getCommonphoneconfigFindListForm() {
		return commonphoneconfigFindListForm;
	}

	/**
	 * @param commonphoneconfigFindListForm the commonphoneconfigFindListForm to set
	 */
	public final void setCommonphoneconfigFindListForm(
			GenericFindListForm commonphoneconfigFindListForm) {
		this.commonphoneconfigFindListForm = commonphoneconfigFindListForm;
	}
	
}
