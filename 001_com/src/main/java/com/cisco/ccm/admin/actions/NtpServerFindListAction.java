/*
 * Searches NTP servers through the generic paged find-list action. execute places the table name
 * "ntpserver" in the request before the parent runs, and afterwards stores the model form as
 * "ntpServerFindListForm". find accepts only the listed column names as search keys and forwards
 * every argument unchanged to the parent.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class NtpServerFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>  {

    /**
     * The same serialization id as the NTP delete-selected action.
     */
    private static final long serialVersionUID = 4628925326352922660L;
    private GenericFindListForm ntpServerFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        //Set the actual table name
        getServletRequest().setAttribute("table", "ntpserver");
        String retValue = super.execute();
        getServletRequest().setAttribute("ntpServerFindListForm", ntpServerFindListForm);
        return retValue;
    }

    @SuppressWarnings("SF")
    @Override
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int _maxRowsToFetch,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {

            String[] searchFields = _srchKeyList;
            // Only these columns may be used as search keys
            String[] values = { "name", "description", "ipv6address" };
            // Matching is exact and case-sensitive, so "ipv6address" passes but "IPv6Address"
            // throws IllegalArgumentException. A rejected key is not logged, and the search is
            // abandoned. An empty key array passes.
            for (int i = 0; i < searchFields.length; i++) {
                int flag = 0;
                    for (int k = 0; k < values.length; k++) {
                        if (values[k].equals(searchFields[i])) {
                            flag++;
                            break;
                        }
                    }
                    if (flag == 0) {
                        throw new IllegalArgumentException("Security Exception");
                }
            }

            // Reached only when every key matched. The where clause and all other arguments reach
            // the parent unchanged.
            super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
                    _maxCnt, _maxRowsToFetch, _whereAndClause, _sortColumn, _sortAscend,
                    _orderKey, _request, _rowsVisible);

    }



    public final GenericFindListForm getNtpServerFindListForm() {
        return ntpServerFindListForm;
    }

    public final void setNtpServerFindListForm(GenericFindListForm ntpServerFindListForm) {
        this.ntpServerFindListForm = ntpServerFindListForm;
    }

    @Override
    public GenericFindListForm getModel() {
        return ntpServerFindListForm;
    }

}
