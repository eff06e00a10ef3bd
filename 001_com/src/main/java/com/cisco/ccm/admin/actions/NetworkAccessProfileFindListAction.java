/*
 * Searches network access profiles through the generic paged find-list action. It stores the table
 * name in the request before the parent runs, and the model form as
 * "networkAccessProfileFindListForm" after it. find screens the requested search keys against an
 * allow list before delegating, and passes every other argument through as received.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class NetworkAccessProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm networkAccessProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        //Set the actual table name only
        getServletRequest().setAttribute("table", "networkaccessprofile");
        String resultCode = super.execute();
        getServletRequest().setAttribute("networkAccessProfileFindListForm", networkAccessProfileFindListForm);
        return resultCode;
    }

    @Override
    public GenericFindListForm getModel() {
        return networkAccessProfileFindListForm;
    }

    /**
     * Rejects any search key other than name and description, then runs the search.
     */
    @SuppressWarnings("SF")
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
        String[] _srchPatternList, int _maxCnt, int _maxRowsToFetch, String _whereAndClause, String _sortColumn,
        boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] searchFields = _srchKeyList;
        // Keys are unqualified and compared exactly. So "name" passes, but "NAME" or
        // "networkaccessprofile.name" throws. An empty key array skips the loop and the search
        // runs.
        String[] values = { "name", "description" };
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
                for (int k = 0; k < values.length; k++) {
                    if (values[k].equals(searchFields[i])) {
                        flag++;
                        break;
                    }
                }
                // Unlike the mobility searches, a rejected key is not logged here; the exception
                // alone reports it.
                if (flag == 0) {
                    throw new IllegalArgumentException("Security Exception");
            }
        }
        // The where clause is forwarded untouched, so no extra filter applies.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _maxRowsToFetch, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }


    public final GenericFindListForm getNetworkAccessProfileFindListForm() {
        return networkAccessProfileFindListForm;
    }

    public final void setNetworkAccessProfileFindListForm(GenericFindListForm networkAccessProfileFindListForm) {
        this.networkAccessProfileFindListForm = networkAccessProfileFindListForm;
    }

}
