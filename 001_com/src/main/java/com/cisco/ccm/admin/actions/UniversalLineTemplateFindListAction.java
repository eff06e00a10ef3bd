/*
 * Serves the universal line template find list over the numplan table. execute() puts the table
 * name on the request, runs the inherited find-list handling, then puts the form on the request
 * for the page. find() accepts only known search keys, then hands the inherited find the clause
 * that setupWhereAndClause builds from the caller's clause, 11L and numplan.tkpatternusage.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class UniversalLineTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{

	private GenericFindListForm universalLineTemplateFindListForm = new GenericFindListForm();
	
	public String execute() throws Exception {
		
		
		// Set before super.execute(), so it is already on the request while the inherited handling
		// runs.
		getServletRequest().setAttribute("table", "numplan");
		
		// Handle the request.
        String _forward = super.execute();
		
		
		getServletRequest().setAttribute("universalLineTemplateFindListForm", universalLineTemplateFindListForm);
	
		
		// forward request
        return _forward;
    }


	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int _page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		// Only the known search columns are allowed.
		String srchKeyList [] = _srchKeyList;
		String myTbl [] = {"dnorpattern", "description"};
		int foundTblCt = 0;

		// Each key must equal an entry exactly, case included: "dnorpattern" passes, but
		// "DESCRIPTION" or a null key throws. An empty key list passes unchecked.
		for (int rowIdx=0; rowIdx < srchKeyList.length; rowIdx++) {
			// Reset for each key, so a match for one key cannot carry over to the next.
			foundTblCt = 0;

			for (int arrIdx = 0; arrIdx < myTbl.length; arrIdx++) {
				if (myTbl[arrIdx].equals(srchKeyList[rowIdx])) {
					foundTblCt++;
					break;
				}
			}

			if (foundTblCt == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}

        String strclause = setupWhereAndClause(_whereAndClause, 11L, "numplan.tkpatternusage");

		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, _page, strclause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	@Override
	public GenericFindListForm getModel() {
		// The form bound as the model is the same instance that execute() places on the request.
		return universalLineTemplateFindListForm;
	}

	public final GenericFindListForm getUniversalLineTemplateFindListForm() {
		return universalLineTemplateFindListForm;
	}

	public final void setUniversalLineTemplateFindListForm(
			GenericFindListForm universalLineTemplateFindListForm) {
		this.universalLineTemplateFindListForm = universalLineTemplateFindListForm;
	}
	
}
