package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkGenericDeleteQueryFindListFormHandler;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.forms.BulkGenericDeleteQueryFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Lists unassigned directory numbers for bulk delete and, when submitted, schedules the delete
 * job.
 */
public class BulkUnassignedFindListAction extends BulkGenericFindListAction {
    /**
     * Logger for this class.
     */
    private static final Log LOG = LogFactory.getLog(BulkJobFindListAction.class);

    /**
     * Constructor
     */
    public BulkUnassignedFindListAction() {

    }

    /**
     * Holds the request of the current call so buildSELECTStatement can publish its query. execute
     * must set it before the search runs; execute is synchronized, so the field belongs to one
     * request at a time.
     */
    protected HttpServletRequest request = null;   // copy of the request for use in buildSELECTStatement.

    public synchronized ActionForward execute(ActionMapping _mapping, ActionForm form, HttpServletRequest _request,
            HttpServletResponse _response) throws Exception {
        
        // Has to come before super.execute, which reaches buildSELECTStatement and writes
        // attributes on this request.
        request = _request;
        
        // handle the portion of the execute used to display the data screen.
        BulkGenericDeleteQueryFindListForm baseForm = (BulkGenericDeleteQueryFindListForm) form;
        BulkJob myjob = baseForm.getMyjob(); // get it from the form
        ActionForward forward = super.execute(_mapping, form, _request, _response);
        // Messages already saved on this request are reused, so the ones below are appended
        // instead of replacing them.
        ActionMessages info = (ActionMessages)_request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
        // Both attributes are written by buildSELECTStatement during super.execute; they are null
        // if no search ran.
        baseForm.setSqlfindlist((String)_request.getAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlFindList")); // the find query to be displayed in the submission screen
        baseForm.setSqlstring((String)_request.getAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlString")); // the search key
        myjob.setEnduser(_request.getRemoteUser()); // set it in the enduser instance
        baseForm.setMyjob(myjob); // return it on the form.
        try {            
            String submitval = _request.getParameter("issubmit"); // retrieve the submit value - the job is only scheduled when true.
            if (info == null) info = new ActionMessages();      // no messages saved yet.
            // Only the exact string "true" schedules the job; anything else just shows the delete
            // note and the display limit warning.
            if ("true".equals(submitval)) {
                BulkGenericDeleteQueryFindListFormHandler fh = new BulkGenericDeleteQueryFindListFormHandler(baseForm);
                fh.insert(_request, baseForm);
                info.add("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
                saveMessages(_request, info);
            } else {
                info.add("pagebanner-information", new ActionMessage("info.bulk.deletenote"));
                info.add("pagebanner-information", new ActionMessage("warn.bulk.onlyshow3kitems"));
                saveMessages(_request, info);
            }

        } catch (Exception e) {
            // Failures are logged and turned into an error message, not rethrown; the search
            // forward is still returned.
            LOG.error(this, e);
            String errorStr = "error.add";
            this.handleException(e, _request, errorStr);    
        }
        return forward;

    }
    
    /**
     * Passes an empty where clause; the unassigned restrictions are added in buildSELECTStatement
     * instead. The count uses the full query before paging.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

        // process the Find parameters given.
        if (_form.getDispCols() != null) {
            // create the pattern part of the SQL statement
            String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form,
                    _rowsVisible);
            // create the entire SQL statement
            String sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], "", _sortColumn,
                    _sortAscend, _orderKey);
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
    
    /**
     * In addition to base construction, also include the constraint for only unassigned directory numbers
     * 
     * @param _pattern
     * @return String
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
    String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend,
                orderKey);
        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);
        // Insert the unassigned constraints before the order clause
        int orderPtr = sql.lastIndexOf("order");
        // The restrictions go just before the last lowercase "order" in the statement, so the base
        // query must contain it after its WHERE conditions: pattern usage 2, and no pkid
        // referenced from devicenumplanmap or linegroupnumplanmap.
        sql = new StringBuilder().append(sql.substring(0, orderPtr)).append(
                " AND numplan.tkpatternusage = 2 ").append(" ").append(
                " AND numplan.pkid not in" +
                "(SELECT fknumplan from devicenumplanmap) " +
                "AND numplan.pkid not in" +
                "(SELECT fknumplan from linegroupnumplanmap) ").append(
                sql.substring(orderPtr)).toString();
        LOG.debug("sql in findlistaction:" + sql);

        // Published for execute, which copies the query and search key onto the form.
        request.setAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlFindList", sql);
        request.setAttribute("com.cisco.ccm.admin.actions.BulkGenericExportFindListAction.sqlString", _srchKey);
        return sql;
    }
}
