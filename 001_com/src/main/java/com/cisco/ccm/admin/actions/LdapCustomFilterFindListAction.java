/*
 * Find-list action over the LDAPFilter table. execute names the table in the request before the
 * parent runs and publishes the list form afterwards. The find override checks the requested
 * search keys against two allowed columns and then calls the parent's find with all arguments
 * unchanged, including the where clause.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class LdapCustomFilterFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm ldapCustomFilterFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		getServletRequest().setAttribute("table","LDAPFilter");
		String result = super.execute();
		getServletRequest().setAttribute("ldapCustomFilterFindListForm",ldapCustomFilterFindListForm);
		return result;
	}

	/**
	 * Each search key must exactly equal "name" or "filter", case included, or
	 * IllegalArgumentException is thrown before the parent's find runs. For example, ["name",
	 * "filter"] passes, ["Name"] fails, and ["name", "pkid"] fails on its second key. An empty
	 * array passes.
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList //
            ,     String[]                     _srchLimitList, String[]    _srchPatternList, int _maxCnt //
            ,     int                          page, String _whereAndClause, String _sortColumn //
            ,     boolean                      _sortAscend, String _orderKey, HttpServletRequest _request //
            ,     int                          _rowsVisible//
            ) throws Exception {
		
		String[] searchFields = _srchKeyList;
		String[] values = { "name", "filter" };
		int i = 0;
		while ( i < searchFields.length) {
			int j=0;
			// Set to 1 when the current key matches; the inner loop then stops early.
			int flag=0;
			while ( j < values.length) {
				if (values[j].equals(searchFields[i])) {
					flag +=1;
					break;
				}
				j +=1;
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
			i +=1;
		}

		// Unlike the key list, the where clause, sort settings and paging values are passed on
		// without any checks here.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public GenericFindListForm getModel() {
		return ldapCustomFilterFindListForm;
	}

	public final GenericFindListForm getLdapCustomFilterFindListForm() {
		return ldapCustomFilterFindListForm;
	}

	public final void setLdapCustomFilterFindListForm(
		GenericFindListForm ldapCustomFilterFindListForm) {
		this.ldapCustomFilterFindListForm = ldapCustomFilterFindListForm;
	}

}
