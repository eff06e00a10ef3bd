/*
 * Handles the wireless LAN profile group search list. execute stores a table name in the request,
 * runs the inherited search and then exposes the model form. The overridden find accepts only the
 * plain column names name and description as search keys. It passes every argument through to the
 * parent find only after all keys match; otherwise it throws before any search runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class WirelessLANProfileGroupFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm wirelessLANProfileGroupFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Must come before super.execute, so the value is present throughout the inherited search.
        getServletRequest().setAttribute("table", "wirelessLANProfileGroup");

        String retValue = super.execute();

        getServletRequest().setAttribute("wirelessLANProfileGroupFindListForm",
            wirelessLANProfileGroupFindListForm);
        return retValue;
    }

    @Override
    public GenericFindListForm getModel() {
        return wirelessLANProfileGroupFindListForm;
    }

    @Override
    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {

        // Only known search columns are accepted, to prevent SQL injection
        String[] searchKeys = _srchKeyList;
        // Unlike the profile list, these keys carry no table prefix. An exact, case-sensitive
        // match is required, so "description" passes but "Description" or
        // "wirelessLANProfileGroup.name" is rejected.
        String[] vals = {"name", "description"};

        // Each key is checked against both entries; an empty key array passes with no checks, and
        // a null one throws NullPointerException here.
        for (int i = 0; i < searchKeys.length; i++) {
            int flag = 0;
            for (int j = 0; j < vals.length; j++) {
                if (vals[j].equals(searchKeys[i])) {
                    flag++;
                    break;
                }
            }
            // Reached with flag 0 only when the inner loop found no match, so the first unknown
            // key stops the whole call.
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
            _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public final GenericFindListForm getWirelessLANProfileGroupFindListForm() {
        return wirelessLANProfileGroupFindListForm;
    }

    public final void setWirelessLANProfileGroupFindListForm(
            GenericFindListForm wirelessLANProfileGroupFindListForm) {
        this.wirelessLANProfileGroupFindListForm = wirelessLANProfileGroupFindListForm;
    }
}
