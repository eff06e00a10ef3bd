/*
 * Lists file formats for bulk remote destination profile creation by narrowing the generic find
 * list's where clause before the parent search runs. It also exposes one form object as its
 * ModelDriven model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class BulkRemoteDestinationProfileCreateFileFindListAction extends BulkGenericFindListAction implements ModelDriven<GenericFindListForm> {

    /**
     * getModel returns this same instance for the life of the action object, so the framework
     * fills and reads one form.
     */
    private GenericFindListForm bulkRemoteDestinationProfileCreateFileFindListForm = new GenericFindListForm();

    public GenericFindListForm getModel() {
        return bulkRemoteDestinationProfileCreateFileFindListForm;
    }

    /**
     * Override: find
     *
     * @param _form
     * @param _startAt
     * @param _srchKeyList
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _maxCnt
     * @param page
     * @param _whereAndClause
     * @param _sortColumn
     * @param _sortAscend
     * @param _orderKey
     * @param _request
     * @param _rowsVisible
     * @throws Exception
     */
    protected void find(GenericFindListForm _form,
                        int _startAt,
                        String[] _srchKeyList,
                        String[] _srchLimitList,
                        String[] _srchPatternList,
                        int _maxCnt,
                        int page,
                        String _whereAndClause,
                        String _sortColumn,
                        boolean _sortAscend,
                        String _orderKey,
                        HttpServletRequest _request,
                        int _rowsVisible) throws Exception {
        // Rows are kept when tkbatusage is USAGE_FILE_FORMAT or USAGE_SYSTEM_FILE_FORMAT and
        // tkbatfunction is FUNCTION_REMOTE_DESTINATION_PROFILE_FILE_FORMAT. For an incoming clause
        // W, the parent receives "W AND (tkbatusage = … OR tkbatusage = …) and (tkbatfunction =
        // …)".
        String wac = _whereAndClause + " AND (tkbatusage = " + TypeBATUsage.USAGE_FILE_FORMAT + " OR tkbatusage = " + TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT + ") and (tkbatfunction = " + TypeBATFunction.FUNCTION_REMOTE_DESTINATION_PROFILE_FILE_FORMAT + ")";
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }
}
