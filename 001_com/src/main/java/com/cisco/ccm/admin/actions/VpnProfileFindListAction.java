/*
 * Drives the profile search list: execute tags the request with table "vpnProfile", runs the
 * inherited find-list logic and publishes the form as "vpnprofileFindListForm". The overridden
 * find screens each requested search column against two allowed names and passes every argument
 * unchanged to the inherited find only when all of them match.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings("serial")
public class VpnProfileFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm vpnprofileFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// The table name keeps its mixed case here, and the allowed name key below repeats it
		// exactly; it is set before super.execute so it is present throughout.
		getServletRequest().setAttribute("table", "vpnProfile");
		String result = super.execute();
		getServletRequest().setAttribute("vpnprofileFindListForm", vpnprofileFindListForm);
		return result;
	}

	public GenericFindListForm getModel() {
		return vpnprofileFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {
		
        //// security
        String[] searchFields = _srchKeyList ;
        // Exact, case-sensitive matches only: "vpnProfile.name" passes, while "vpnprofile.name" or
        // "name" is rejected.
        String[] values = {"vpnProfile.name", "description"};
        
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
            // An unmatched key throws IllegalArgumentException before super.find runs; with an
            // empty key array the loop never runs and the search proceeds.
            if (flag == 0)
            {
                throw new IllegalArgumentException("Security Exception");
            }
        }
		// Reached only after each key has passed; the limit, pattern, where-clause and sort values
		// are forwarded as given.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public final GenericFindListForm getVpnprofileFindListForm() {
		return vpnprofileFindListForm;
	}

	public final void setVpnprofileFindListForm(GenericFindListForm vpnprofileFindListForm) {
		this.vpnprofileFindListForm = vpnprofileFindListForm;
	}

}
