/*
 * Hosted DN group search list: execute marks the request with the table name ccdhosteddngroup,
 * runs the inherited find-list flow and then publishes the form as hosteddngroupFindListForm. find
 * checks each requested search key against a fixed set before passing every argument unchanged to
 * the parent find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HostedDNGroupFindListAction  extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm hosteddngroupFindListForm = new GenericFindListForm();
    public String execute() throws Exception {
        // Set before the inherited execute, so the table name is on the request throughout that
        // call.
        getServletRequest().setAttribute("table", "ccdhosteddngroup");
        String forward = super.execute();
        getServletRequest().setAttribute("hosteddngroupFindListForm", hosteddngroupFindListForm);
        return forward;
    }

    public GenericFindListForm getModel() {
        return hosteddngroupFindListForm;
    }

    
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, final int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] firstSearch = _srchKeyList;
        // Exact, case-sensitive list of the keys a search may use.
        String[] secondSearch = { "ccdhosteddngroup.name", "description", };

        for (int i = 0; i < firstSearch.length; i++) {
            int cntr = 0;

            for (int k = 0; k < secondSearch.length; k++) {

                // equals is called on the list entry, so a null key simply fails to match and
                // leads to rejection.
                if (secondSearch[k].equals(firstSearch[i])) {
                    cntr++;

                    break;
                }
            }

            // Any unmatched key aborts the search before the parent find runs. Keys {description,
            // name} fail on name, because only ccdhosteddngroup.name is listed.
            if (cntr == 0) {
                LOG.error("Security protocol violated");

                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    protected static final Log LOG = LogFactory.getLog(HostedDNGroupFindListAction.class);


    public final GenericFindListForm getHosteddngroupFindListForm() {
        return hosteddngroupFindListForm;
    }


    public final void setHosteddngroupFindListForm(GenericFindListForm hosteddngroupFindListForm) {
        this.hosteddngroupFindListForm = hosteddngroupFindListForm;
    }
}
