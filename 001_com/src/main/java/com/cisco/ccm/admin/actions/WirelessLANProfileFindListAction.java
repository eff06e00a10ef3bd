/*
 * Handles the wireless LAN profile search list. execute puts a table name into the request,
 * delegates to the inherited search and then publishes the model form. The overridden find checks
 * every search key against a fixed list of four column names. Only when all keys pass does it hand
 * its arguments, unchanged, to the parent find; the first unknown key ends the search with an
 * exception.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class WirelessLANProfileFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm wirelessLANProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Set before super.execute, so the table name is already in the request for the whole
        // inherited search.
        getServletRequest().setAttribute("table", "wirelesslanprofile");
        String retValue = super.execute();
        getServletRequest().setAttribute("wirelessLANProfileFindListForm", wirelessLANProfileFindListForm);
        return retValue;
    }

    @Override
    public GenericFindListForm getModel() {
        return wirelessLANProfileFindListForm;
    }

    public final GenericFindListForm getWirelessLANProfileFindListForm() {
        return wirelessLANProfileFindListForm;
    }

    @Override
    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {

        // Only known search columns are accepted, to prevent SQL injection
        String[] searchKeys = _srchKeyList;
        // Keys must equal an entry exactly, with the table prefix and the same case. For example
        // "wirelesslanprofile.ssid" passes, while "ssid" or "WirelessLANProfile.ssid" is rejected.
        String[] vals = {"wirelesslanprofile.name", "wirelesslanprofile.description", "wirelesslanprofile.ssid",
            "networkaccessprofile.name"};

        // An empty key array skips the loop and the search goes ahead. A null array throws
        // NullPointerException when its length is read.
        for (int i = 0; i < searchKeys.length; i++) {
            int flag = 0;
            for (int j = 0; j < vals.length; j++) {
                if (vals[j].equals(searchKeys[i])) {
                    flag++;
                    break;
                }
            }
            // flag stays 0 only when no entry matched. One bad key aborts the call before
            // super.find runs, even if the other keys are valid.
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
            _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend,
            _orderKey, _request, _rowsVisible);
    }

    public final void setWirelessLANProfileFindListForm(GenericFindListForm wirelessLANProfileFindListForm) {
        this.wirelessLANProfileFindListForm = wirelessLANProfileFindListForm;
    }
}
