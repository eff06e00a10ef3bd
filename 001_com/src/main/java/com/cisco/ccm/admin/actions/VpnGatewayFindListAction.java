/*
 * Drives the gateway search list: execute tags the request with the table name "vpngateway", runs
 * the inherited find-list logic and then publishes the form as "vpngatewayFindListForm". The
 * overridden find sits on that path and screens every requested search column against a fixed
 * list, then passes every argument unchanged to the inherited find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings("serial")
public class VpnGatewayFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm vpngatewayFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// Set before super.execute, so the attribute is already on the request while the inherited
		// logic runs.
		getServletRequest().setAttribute("table", "vpngateway");
		String result = super.execute();
		getServletRequest().setAttribute("vpngatewayFindListForm", vpngatewayFindListForm);
		return result;
	}

	public GenericFindListForm getModel() {
		return vpngatewayFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {
		
        //// security
        String[] searchFields = _srchKeyList ;
        // Allowed search keys, matched by exact, case-sensitive equals: "description" or "url"
        // passes, while "name", "Description" or "vpngateway.url" does not.
        String[] values = {"vpngateway.name", "description", "url"};
        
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
            // A key that matched no allowed entry stops the search with IllegalArgumentException
            // before super.find is reached; an empty key array skips the loop and goes straight
            // through.
            if (flag == 0)
            {
                throw new IllegalArgumentException("Security Exception");
            }
        }
		// Only reached when each key is in the allowed list; the limit, pattern, where-clause and
		// sort arguments are forwarded exactly as received.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public final GenericFindListForm getVpngatewayFindListForm() {
		return vpngatewayFindListForm;
	}

	public final void setVpngatewayFindListForm(GenericFindListForm vpngatewayFindListForm) {
		this.vpngatewayFindListForm = vpngatewayFindListForm;
	}

}
