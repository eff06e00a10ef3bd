package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkUDPReportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This is a FindList Action for handling searches for the Bulk user device profile report.
 */
public class BulkUDPReportFindListAction extends BulkGenericFindListAction {

    /**
     * Logger for this class.
     */
    private static final Log LOG = LogFactory.getLog(BulkUDPReportFindListAction.class);

    /**
     * Constructor.
     */
    public BulkUDPReportFindListAction() {
    }

    /**
     * The superclass runs the search, which calls find below; only afterwards can the display
     * string and the stored find query be copied onto the form.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        ActionForward forward = null;
        forward = super.execute(mapping, form, request, response);
        BulkUDPReportFindListForm baseForm = (BulkUDPReportFindListForm) form;
        baseForm.setSqlstring(baseForm.getDisplayString());
        // Set only by find when display columns exist; if no search ran this is null and
        // sqlfindlist is cleared to null.
        String sqlFindList = (String)request.getAttribute("sqlFL");
        baseForm.setSqlfindlist(sqlFindList);
        return forward;
    }

    /**
     * overriding to limit the results to user device profiles
     * 
     * @see com.cisco.ccm.admin.actions.BulkGenericFindListAction#find(com.cisco.ccm.admin.forms.GenericFindListForm, int, java.lang.String[], java.lang.String[], java.lang.String[], int, int, java.lang.String, java.lang.String, boolean, java.lang.String, javax.servlet.http.HttpServletRequest, int)
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        
        // Build the clause limiting the results to user device profiles.
        String wac = _whereAndClause + " AND device.tkdeviceprofile=" + TypeDeviceProfile.DEVICE_PROFILE_USER_PROFILE + 
                      " AND device.tkclass="+TypeClass.CLASS_DEVICE_PROFILE;
        
        // process the Find parameters given.
        if (_form.getDispCols() != null) {
            // create the pattern part of the SQL statement
            String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form,
                    _rowsVisible);
            // create the entire SQL statement
            String sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], wac, _sortColumn,
                    _sortAscend, _orderKey);
            
            // The stored query already carries the user-profile and device-profile-class
            // restrictions and the sort, but not the first/skip paging added below. It is handed
            // back through the request because execute copies it onto the form after the search
            // returns.
            _request.setAttribute("sqlFL",sql);
            BulkUDPReportFindListForm baseForm = (BulkUDPReportFindListForm) _form;
            // The count runs on the full query before paging is added, so the total covers all
            // matches, not just one page.
            baseForm.setSqlfindlist(sql); // the find query to be displayed in the submission screen
            // get total records for the sql
            _form.setTotalLen(getResultSetCount(sql));
            // Add the first/skip construct to the query
            sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);
            // then finally build and execute the query
            if (sql != null && sql.length() > 0) {
                // build & execute the find query
                buildResultTable(_startAt, _maxCnt, sql, _form, _request);
            }
        }
    }

}
