/*
 * Runs the SAF forwarder search and list page and restricts the columns a search may filter on.
 * execute sets the request attribute table to safclientsettings, hands off to the parent, then
 * exposes the find-list form as safforwarderFindListForm. The override of find rejects any search
 * key outside a fixed allow-list and otherwise forwards every argument unchanged to the parent
 * find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class SafForwarderFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 1638107348896501095L;
	private GenericFindListForm safforwarderFindListForm = new GenericFindListForm();

	public String execute() throws Exception {
		String nextPage;
		// Placed on the request before the parent runs, so the table name is present during the
		// parent's processing.
		getServletRequest().setAttribute("table", "safclientsettings");
		nextPage = super.execute();
		getServletRequest().setAttribute("safforwarderFindListForm", safforwarderFindListForm);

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
        // Mixes table-qualified names such as safclientsettings.name with bare ones such as
        // clientlabel. A key must equal one of these strings exactly, so a bare name or
        // description key is rejected.
        String[] secAllowedList = new String[] {"safclientsettings.name",  "safclientsettings.description", "clientlabel", "safsecurityprofile.name","ipaddress"};
        int index;
        // Each key is checked on its own, and an empty key list passes with nothing to check.
        for (int i = 0; i < srchKeyList.length; i++) {
            index = 0;
            for (int j = 0; j < secAllowedList.length; j++) {
                if (secAllowedList[j].equals(srchKeyList[i])) {
                    index++;
                    break;
                }
            }
            
            // No match left index at 0, so one disallowed key throws IllegalArgumentException and
            // the parent find is skipped for the whole request.
            if (index == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey,_request, _rowsVisible);
	}

	public GenericFindListForm getSafforwarderFindListForm() {
		return safforwarderFindListForm;
	}

	public void setSafforwarderFindListForm(GenericFindListForm safforwarderFindListForm) {
		this.safforwarderFindListForm = safforwarderFindListForm;
	}

	public GenericFindListForm getModel() {
		return this.safforwarderFindListForm;
	}
}
