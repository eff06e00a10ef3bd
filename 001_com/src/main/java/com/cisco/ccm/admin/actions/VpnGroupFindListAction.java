/*
 * Drives the group search list: execute marks the request with table "vpngroup", runs the
 * inherited find-list logic and publishes the form as "vpnGroupFindListForm". The overridden find
 * checks each requested search column against two allowed names, rejecting the whole search on any
 * other, and otherwise forwards all arguments untouched to the inherited find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings("serial")
public class VpnGroupFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm vpnGroupFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// Placed on the request before super.execute, so it is present for the whole of the
		// inherited processing.
		getServletRequest().setAttribute("table", "vpngroup");
		String result = super.execute();
		getServletRequest().setAttribute("vpnGroupFindListForm", vpnGroupFindListForm);
		return result;
	}

	public GenericFindListForm getModel() {
		return vpnGroupFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {
		
        //// security
        String[] searchFields = _srchKeyList ;
        // Only these two keys are accepted, compared with case-sensitive equals; "vpngroup.name"
        // passes, but a bare "name" or "VpnGroup.name" fails.
        String[] values = {"vpngroup.name", "description"};
        
        for (int i = 0 ; i < (searchFields.length) ; i++)
        {
            int flag = 0;
            for (int j = 0 ; j < values.length ; j++)
            {
                if (values[j].equals(searchFields[i]))
                {
                    flag++;
                    break;
                }
            }
            // No match for this key: the search ends with IllegalArgumentException and super.find
            // is never called; a zero-length key array passes without any check.
            if (flag == 0)
            {
                throw new IllegalArgumentException("Security Exception");
            }
        }
		// Reached only when each key is allowed; the other arguments, including the where-clause
		// and sort column, go on exactly as received.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public final GenericFindListForm getVpnGroupFindListForm() {
		return vpnGroupFindListForm;
	}

	public final void setVpnGroupFindListForm(GenericFindListForm vpnGroupFindListForm) {
		this.vpnGroupFindListForm = vpnGroupFindListForm;
	}

}
