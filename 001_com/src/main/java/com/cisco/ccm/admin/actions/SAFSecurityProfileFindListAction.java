/*
 * Lists SAF security profiles through the shared find-list action. Before the inherited search
 * runs, every requested search key is checked against a fixed list of column names. The table name
 * is put in the request before the inherited execute runs, and afterwards the find-list form is
 * exposed to the view as "safsecurityprofileFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SAFSecurityProfileFindListAction extends GenericFindListAction3  implements ModelDriven<GenericFindListForm>{
	
	private GenericFindListForm safsecurityprofileFindListForm = new GenericFindListForm();
	
	/**
	 * Each key in _srchKeyList must exactly match one allowed name, or an IllegalArgumentException
	 * ends the search before super.find runs; one bad key rejects the whole request. An empty key
	 * array passes the check. Limits, patterns, sort column and the where clause are passed on
	 * unchecked.
	 */
	protected void find(final GenericFindListForm _form,final int _startAt,final String[] _srchKeyList,final String[] _srchLimitList,final String[] _srchPatternList,final int _maxCnt,final int page,final String _whereAndClause,final String _sortColumn,final boolean _sortAscend,final String _orderKey,final HttpServletRequest _request, final int _rowsVisible)throws Exception{
        // Only the listed columns may be used as search keys
        String[] searchKeys = _srchKeyList;
        // Matching uses String.equals, so it is exact and case-sensitive:
        // "Typedevicesecuritymode.name" passes, but "typedevicesecuritymode.name" is rejected.
        String[] allowedKeys = new String[] { "safsecurityprofile.name", "description", "Typedevicesecuritymode.name", "username" };
        for (int i = 0; i < searchKeys.length; ++i) {
            boolean allowed = false;
            for (int j = 0; j < allowedKeys.length; ++j) {
                if (allowedKeys[j].equals(searchKeys[i])) {
                    allowed = true;
                    break;
                }
            }
            if (!allowed) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
	
	public String execute() throws Exception {
		
		// Put in the request before the inherited execute starts, so the value is already present
		// while the parent's processing runs.
		getServletRequest().setAttribute("table", "safsecurityprofile");	
		
		String result = super.execute();
		
		getServletRequest().setAttribute("safsecurityprofileFindListForm", safsecurityprofileFindListForm);
		
		return result;
	}

	public GenericFindListForm getModel() {
		return safsecurityprofileFindListForm;
	}
	
	
	
	/**
	 * @return Returns the safsecurityprofileFindListForm.
	 */
	public final GenericFindListForm getSafsecurityprofileFindListForm() {
		return safsecurityprofileFindListForm;
	}

	
	/**
	 * @param safsecurityprofileFindListForm The safsecurityprofileFindListForm to set.
	 */
	public final void setSafsecurityprofileFindListForm(
			final GenericFindListForm safsecurityprofileFindListForm) {
		this.safsecurityprofileFindListForm = safsecurityprofileFindListForm;
	}


	
	
}
