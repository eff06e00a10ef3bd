/*
 * Geolocation policy search list: execute tags the request with the table name geolocationpolicy,
 * runs the inherited find-list flow and then stores the form on the request for the view. find
 * guards that flow by checking every requested search key against a fixed list, then passes all
 * arguments unchanged to the parent find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeolocationPolicyFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm geolocationpolicyFindListForm = new GenericFindListForm();
    protected static final Log LOG = LogFactory.getLog(GeolocationPolicyFindListAction.class);

    public String execute() throws Exception {
        // Set before the inherited execute, so the table name is already on the request while that
        // call runs.
        getServletRequest().setAttribute("table", "geolocationpolicy");
        String forward = super.execute();
        getServletRequest().setAttribute("geolocationpolicyFindListForm", geolocationpolicyFindListForm);
        return forward;
    }

    public GenericFindListForm getModel() {
        return geolocationpolicyFindListForm;
    }
    
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, final int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] firstSearch = _srchKeyList;
        // Only these two keys may be searched, and the comparison is exact and case-sensitive.
        String[] secondSearch = { "geolocationpolicy.name", "description", };

        for (int i = 0; i < firstSearch.length; i++) {
            int cntr = 0;

            for (int k = 0; k < secondSearch.length; k++) {

                if (secondSearch[k].equals(firstSearch[i])) {
                    cntr++;

                    break;
                }
            }

            // One unknown key rejects the whole search. For keys {geolocationpolicy.name, pkid}
            // the second finds no match, so this throws and the parent find never runs. An empty
            // key array passes.
            if (cntr == 0) {
                LOG.error("Security protocol violated");

                throw new IllegalArgumentException("Security Exception");
            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public final GenericFindListForm getGeolocationpolicyFindListForm() {
        return geolocationpolicyFindListForm;
    }

    public final void setGeolocationpolicyFindListForm(GenericFindListForm geolocationpolicyFindListForm) {
        this.geolocationpolicyFindListForm = geolocationpolicyFindListForm;
    }
}
