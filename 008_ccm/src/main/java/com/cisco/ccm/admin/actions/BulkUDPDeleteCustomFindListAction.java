/*
 * Builds a paged find list for a bulk job that deletes UDP device rows named in a custom file, on
 * top of the report find list it extends. find restores the custom file list from a per-session
 * page query stored under pageName, saves it back, then delegates to the parent.
 * buildSELECTStatement keeps the parent's SELECT up to its WHERE and appends an IN condition built
 * from that file list. execute runs the parent action first, then records the remote user on the
 * job and, on submit, inserts the job through a form handler.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKudpdeletecustomFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class BulkUDPDeleteCustomFindListAction extends BulkUDPReportFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkUDPDeleteCustomFindListAction.class);
    /**
     * Key for this page's entry in the session's page queries, so the custom file list stored here
     * stays apart from other pages' state.
     */
    protected String pageName = "bulkudpdeletecustomFindList";

    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        BULKudpdeletecustomFindListForm baseForm = (BULKudpdeletecustomFindListForm)_form;
        // Only the first search key is used, matching createFindListSearchOptionsSQL, which also
        // returns just that key.
        baseForm.setSearchField(_srchKeyList[0]);

        // Keep the custom file list across page requests of the same session
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        if (null != queryManager) {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);

            // Restores the stored list only when the form has none, so a list arriving with this
            // request takes precedence.
            if (null != queryBean && null == baseForm.getCustomfilelist()) {
                String customFileList = queryBean.getTempStr1();
                if (null != customFileList) {
                    baseForm.setCustomfilelist(customFileList);
                }
            }
        }

        // Writes back whatever list the form now holds; when no query bean exists for this session
        // and page, nothing is stored.
        if ((null != queryBean) && (null != baseForm.getCustomfilelist())) {
            queryBean.setTempStr1(baseForm.getCustomfilelist());
            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
        }

        // The same form is passed on, now carrying the custom file list.
        super.find(baseForm, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /**
     * Synchronized on the action instance, so requests through it run one at a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward forward = null;
        BULKudpdeletecustomFindListForm baseForm = (BULKudpdeletecustomFindListForm)form;

        BulkJob myjob = baseForm.getMyjob();

        ActionMessages info = new ActionMessages();

        // The parent's forward is returned unchanged; the job handling below runs after it.
        forward = super.execute(mapping, form, request, response);

        // getRemoteUser returns null when the request is not authenticated.
        myjob.setEnduser(request.getRemoteUser());
        baseForm.setMyjob(myjob);
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm,"com.cisco.ccm.admin.formhandlers");
            // Only the exact string "true" triggers the insert; a missing or different value just
            // shows the list.
            String submitval = request.getParameter("issubmit");

            if("true".equals(submitval)) {
                // the job keeps the search wording the report find list built, not a query from the request
                baseForm.setSqlstring(baseForm.getDisplayString());
                fh.insert(request,baseForm);

                info.add("pagebanner-information", new ActionError("info.add.successful"));
            }
        } catch(Exception e) {
            // Logged and rethrown so the caller still sees the failure.
            LOG.error(this,e);
            throw e;
        }
        return forward;
    }

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = null;

        try {
            sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, sortColumn, sortAscend, orderKey);
        } catch (Exception e) {
            LOG.error("Exception thrown ",e);
        }
        String customFileList = null;
        String appender = null;
        BULKudpdeletecustomFindListForm baseForm = (BULKudpdeletecustomFindListForm)_form;
        customFileList = baseForm.getCustomfilelist();

        try {
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_DELETE_UDP_CUSTOM_FILE);
        } catch (Exception e) {
            LOG.error("Exception thrown ",e);
        }

        // Drops everything from the first "WHERE" on; e.g. "SELECT ... FROM device WHERE a ORDER
        // BY b" keeps "SELECT ... FROM device ", and the condition below supplies its own ORDER
        // BY.
        int wherePtr = sql.indexOf("WHERE");
        sql = sql.substring(0,wherePtr);

        // The match ignores case: the key is compared case-insensitively, the list is lowercased,
        // and the column goes through my_lower; any other key leaves the statement with no WHERE
        // clause.
        if ("profile name".equalsIgnoreCase(_srchKey)) {
            sql += " WHERE my_lower(device.name) IN (" + (appender.toLowerCase()) + ") AND device.tkdeviceprofile=1 AND device.tkclass=254 ORDER BY device.name";
        } else if ("profile description".equalsIgnoreCase(_srchKey)) {
            sql += " WHERE my_lower(device.description) IN (" + (appender.toLowerCase()) + ") AND device.tkdeviceprofile=1 AND device.tkclass=254 ORDER BY device.description";
        }

        LOG.debug("SQL CUSTOM :: "+sql);

        return sql;
    }

    /**
     * Returns the first search key itself instead of SQL; the other keys, limits and patterns are
     * ignored.
     */
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList,String[] _srchPatternList,String[] _srchKeyList,GenericFindListForm _form, int _rowsVisible) throws Exception {
        return _srchKeyList[0];
    }
}
