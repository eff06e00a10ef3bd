/*
 * Limits the inherited presence group find list to matrix rows of type 1 and rejects searches on
 * any column outside a fixed pair. execute marks the request with table=matrix before the
 * superclass runs. find then adds the matrix filter, checks every search key and delegates.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PresenceGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	public String execute()
			throws Exception {

		getServletRequest().setAttribute("table", "matrix");

		return super.execute();
	}// end execute

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// Concatenating 1L yields " AND (tkmatrix = '1')", which is appended to the incoming
		// clause.
		String whereAndClause = _whereAndClause + " AND (tkmatrix = '" + 1L + "')";

		// need to do a little security checking here
		String[] searchFields = _srchKeyList;
		// Each search key must equal one of these exactly, case-sensitive. The first key that
		// doesn't aborts find with IllegalArgumentException before anything reaches the
		// superclass. An empty key list passes; a null one fails when length is read.
		String values[] = { "matrix.name", "description" };

		for (int  i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int  j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}

		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);

	}// end find

	private GenericFindListForm presencegroupFindListForm = new GenericFindListForm();

	public GenericFindListForm getModel() {
		return presencegroupFindListForm;
	}// end getModel

	public GenericFindListForm getPresencegroupFindListForm() {
		return presencegroupFindListForm;
	}

	public void setPresencegroupFindListForm(
			GenericFindListForm presencegroupFindListForm) {
		this.presencegroupFindListForm = presencegroupFindListForm;
	}

}// end PresenceGroupFindListAction
