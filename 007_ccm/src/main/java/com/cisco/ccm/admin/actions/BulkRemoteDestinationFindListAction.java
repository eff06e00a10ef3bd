/*
 * Runs the bulk remote-destination find list and hands its query to the page. buildSELECTStatement
 * builds the query from the pattern, the sort column or search key, and the direction. It leaves
 * the query and key as attributes on the request that execute saved. After the parent's execute
 * returns, execute copies those attributes onto the form. When the request marks a bulk job as
 * submitted, a job-scheduled banner is added to the messages already on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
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
 * <p/>
 * BulkRemoteDestinationFindListAction is responsible for creating the SQL string
 * based on the parameters sent from the browser.
 */
public class BulkRemoteDestinationFindListAction extends BulkGenericFindListAction {
    /**
     * Holds the request of the current execute call. buildSELECTStatement has no request argument
     * and reads this field, so it relies on execute setting it before the parent runs.
     */
    protected HttpServletRequest request = null;
    private final Log log = LogFactory.getLog(BulkRemoteDestinationFindListAction.class);

    /**
     * Method execute
     *
     * @param _mapping
     * @param form
     * @param _request
     * @param _response
     * @throws Exception
     * @return ActionForward
     */
    public synchronized ActionForward execute(ActionMapping _mapping,
            ActionForm form,
            HttpServletRequest _request,
            HttpServletResponse _response)
            throws Exception {
        BulkGenericFindListForm baseForm = (BulkGenericFindListForm) form;
        String jobsubmitted = _request.getParameter("bulkjobsubmitted");

        request = _request;
        ActionForward forward = super.execute(_mapping, form, _request, _response);
        // If no query was built during this request, the attributes are absent and getAttribute
        // gives null for both form fields.
        baseForm.setSqlfindlist((String) _request.getAttribute("com.cisco.ccm.admin.actions.BulkRemoteDestinationFindListAction.sqlFindList"));
        baseForm.setSqlstring((String) _request.getAttribute("com.cisco.ccm.admin.actions.BulkRemoteDestinationFindListAction.sqlString"));
        // Only a case-insensitive "true" adds the banner. A null or any other value leaves
        // messages untouched.
        if (jobsubmitted != null && jobsubmitted.equalsIgnoreCase("true")) {
            // The new message is added to those already stored under the Struts message key and
            // saved back, so earlier banners stay.
            ActionMessages info = (ActionMessages) request.getAttribute(org.apache.struts.Globals.MESSAGE_KEY);
            info.add("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
            saveMessages(request, info);
        }
        return forward;

    }

    /**
     * Method buildSELECTStatement
     *
     * @param _pattern
     * @param _form
     * @param _srchKey
     * @param _whereAndClause
     * @param _sortColumn
     * @param _sortAscend
     * @param _orderKey
     * @return String
     */
    protected String buildSELECTStatement(String _pattern,
                                          GenericFindListForm _form,
                                          String _srchKey,
                                          String _whereAndClause,
                                          String _sortColumn,
                                          boolean _sortAscend,
                                          String _orderKey) {
        String sql =
                "SELECT remotedestination.pkid, remotedestination.name, remotedestination.destination, remotedestination.fkdevice_remotedestinationtemplate, device_rdt.name AS devicename_rdt, remotedestination.fkdevice_dualmode, device_dm.name AS devicename_dm FROM remotedestination LEFT OUTER JOIN device AS device_rdt ON remotedestination.fkdevice_remotedestinationtemplate = device_rdt.pkid " +
                        " LEFT OUTER JOIN device AS device_dm ON remotedestination.fkdevice_dualmode = device_dm.pkid " +
                        " WHERE " + _pattern + " ORDER BY ";

        if (_sortColumn != null)
        // sort on this column: user defined
        {
            sql = sql + _sortColumn;
        } else {
            sql = sql + _srchKey;
        }

        // Descending is appended only when not ascending. For example, with a null sort column,
        // key remotedestination.name and descending order, the query ends "ORDER BY
        // remotedestination.name desc".
        if (_sortAscend != true) {
            sql = sql + " desc";
        }
        // execute reads these two attributes back under the same names once the parent's execute
        // has returned.
        request.setAttribute("com.cisco.ccm.admin.actions.BulkRemoteDestinationFindListAction.sqlFindList", sql);
        request.setAttribute("com.cisco.ccm.admin.actions.BulkRemoteDestinationFindListAction.sqlString", _srchKey);

        return sql;
    }

}
