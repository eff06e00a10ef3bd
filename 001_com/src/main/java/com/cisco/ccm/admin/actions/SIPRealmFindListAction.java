/*
 * Searches SIP realms through the inherited find-list flow, with find overridden to accept only
 * the realm and userid search keys. The table name siprealm is put in the request before
 * delegating. The form is published as siprealmFindListForm afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SIPRealmFindListAction extends GenericFindListAction3 implements
	ModelDriven<GenericFindListForm> {
	private GenericFindListForm siprealmFindListForm = new GenericFindListForm();
    public String execute() throws Exception {
        getServletRequest().setAttribute("table", "siprealm");
        String result = super.execute();
        getServletRequest().setAttribute("siprealmFindListForm", siprealmFindListForm);
        return result;
    }
	
	/**
	 * Overrides find to reject search fields other than realm and userid.
	 */
	protected void find(GenericFindListForm _form, int _startAt,
			String _srchKeyList[], String _srchLimitList[],
			String _srchPatternList[], int _maxCnt, int _page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		String searchFields[] = _srchKeyList;
		String values[] = { "realm", "userid" };
		// Each key is checked against both allowed names with an exact equals, case counted. For
		// example, {realm, userid} passes, but {realm, name} throws IllegalArgumentException and
		// no search runs. An empty list passes, and a null list throws NullPointerException.
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			// this search field doesn't belongs to this class
			if (flag == 0) 
			{
			    throw new IllegalArgumentException("Security Exception");
			}
		}
		 // All arguments, including the where clause, are forwarded untouched.
		 super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, _page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return this.siprealmFindListForm;
	}
	/**
	 * @return the siprealmFindListForm
	 */
	public final GenericFindListForm getSipRealmFindListForm() {
		return siprealmFindListForm;
	}

	/**
	 * @param siprealmFindListForm the siprealmFindListForm to set
	 */
	public final void setSipRealmFindListForm(
			GenericFindListForm siprealmFindListForm) {
		this.siprealmFindListForm = siprealmFindListForm;
	}
}
