/*
 * Runs the SRST search and list page and limits which columns a search may filter on. execute sets
 * the request attribute table to srst, hands off to the parent, then exposes the find-list form as
 * srstFindListForm. The override of find checks every search key against an allow-list before
 * passing all of its arguments unchanged to the parent find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SRSTFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
	
	private GenericFindListForm srstFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String nextPage;
		// Set before the parent runs, so the value is already on the request while the parent
		// processes it.
		getServletRequest().setAttribute("table", "srst");
		nextPage = super.execute();
		getServletRequest().setAttribute("srstFindListForm", srstFindListForm);

		return nextPage;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		// only the allowed search fields may be used
		String[] srchKeyList = _srchKeyList;
        // Keys must equal an entry exactly and case-sensitively; for example, Name or srst.name is
        // not in the list and makes the whole search throw.
        String[] secAllowedList = new String[] {"name",  "ipaddr1"};
        int index;
        // An empty key list passes the check untouched; a null list throws NullPointerException
        // here.
        for (int i = 0; i < srchKeyList.length; i++) {
            index = 0;
            for (int j = 0; j < secAllowedList.length; j++) {
                if (secAllowedList[j].equals(srchKeyList[i])) {
                    index++;
                    break;
                }
            }
            
            // index stays 0 only when no allowed entry matched, so a single unknown key stops the
            // search with IllegalArgumentException before the parent find runs.
            if (index == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey,_request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return this.srstFindListForm;
	}

	public GenericFindListForm getSrstFindListForm() {
		return srstFindListForm;
	}

	public void setSrstFindListForm(GenericFindListForm srstFindListForm) {
		this.srstFindListForm = srstFindListForm;
	}

}
