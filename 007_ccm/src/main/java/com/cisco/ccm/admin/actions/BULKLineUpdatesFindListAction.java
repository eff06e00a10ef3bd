/*
 * Builds the bulk line-update find-list query on top of the bulk generic find list. execute stores
 * the request in a field, marks the form as a bulk line template and, after the parent action
 * runs, adds a job-scheduled banner when bulkjobsubmitted is true. buildSELECTStatement takes the
 * parent's SQL, joins numplan through DeviceNumPlanMap to Device and pickup groups, and rewrites
 * its WHERE and ORDER BY per search key. It stores the final query and display string in the
 * session. It reads the request field set by execute, so execute must run first on the same
 * instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKLineUpdatesFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BULKLineUpdatesFindListAction extends BulkGenericFindListAction
{
    private static final Log LOG = LogFactory.getLog(BULKLineUpdatesFindListAction.class);
    /**
     * Taken from the request's session in buildSELECTStatement; holds the isunassigneddn flag and
     * the stored query.
     */
    private HttpSession session;

    /**
     * Set by execute and read by buildSELECTStatement; execute is synchronized so concurrent calls
     * on this instance cannot replace it in between.
     */
    private HttpServletRequest request;
    /**
     * Text that stripExtraQueryFromSQL cuts out of the query; buildSELECTStatement resets it to
     * empty, which leaves the query unchanged.
     */
    protected String selectStr = null;

    public BULKLineUpdatesFindListAction()
    {}

    public synchronized ActionForward execute(ActionMapping _mapping,
            ActionForm form, HttpServletRequest _request,
            HttpServletResponse _response) throws Exception
    {
        BULKLineUpdatesFindListForm pageForm = (BULKLineUpdatesFindListForm) form;
        String url = _mapping.getPath();
        request = _request;
        LOG.debug(" Find List URL is:" + url);
        pageForm.setIsBulkLineTemplate(true);

        // Read before super.execute so the banner decision uses the submitted flag as the request
        // arrived.
        String jobsubmitted = request.getParameter("bulkjobsubmitted");

        ActionForward forward = super.execute(_mapping, form, _request,
                _response);

        if (jobsubmitted != null && jobsubmitted.equalsIgnoreCase("true"))
        {
            // Adds to the messages the parent left under the Struts message key and saves them
            // back, so both show on the page.
            ActionMessages
                    info = (ActionMessages) request
                            .getAttribute(Globals.MESSAGE_KEY);
            info.add("pagebanner-information", new ActionMessage(
                    "info.bulk.jobscheduled"));
            saveMessages(request, info);

        }
        return forward;
    }

    protected String buildSELECTStatement(String _pattern,
            GenericFindListForm _form, String _srchKey,
            String whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey)
    {
        selectStr = "";
        LOG.debug("In buildSELECTStatement ");
        session = request.getSession();

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
                whereAndClause, sortColumn, sortAscend, orderKey);

        String modifiedSrchStr = null;

        // Inserts the device pkid column just before FROM, dropping the one character before it;
        // "SELECT a FROM numplan" becomes "SELECT a,device.pkid as devicepkid FROM numplan".
        // Unassigned numbers have no device, so that key skips it.
        int fromPtr = sql.indexOf("FROM");
        String frmSql = sql.substring(fromPtr, sql.length());
        if (!("unassigneddn".equalsIgnoreCase(_srchKey)))
        {
            sql = sql.substring(0, fromPtr - 1).concat(
                    ",device.pkid as devicepkid ").concat(frmSql);
        }

        // Positions are recomputed after the insertion; the base query must contain FROM, WHERE
        // and lowercase order by in that order, or substring throws.
        fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        int orderbyPtr = sql.indexOf("order by");
        String whereStr = sql.substring(wherePtr, orderbyPtr);
        String orderStr = sql.substring(orderbyPtr);

        LOG.debug("WHERE:" + sql.substring(wherePtr));

        // The inner join keeps only numbers mapped to a device; the outer joins keep lines without
        // a pickup group.
        String innerJoin1 = " INNER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fknumplan = numplan.pkid "
                + "LEFT OUTER JOIN Device ON DeviceNumPlanMap.fkdevice = Device.pkid ";

        String innerJoin2 = " LEFT OUTER JOIN pickupgrouplinemap ON pickupgrouplinemap.fknumplan_line = numplan.pkid "
                + " LEFT OUTER JOIN pickupgroup on pickupgroup.pkid = pickupgrouplinemap.fkpickupgroup  ";

        // Limits rows to phones and device profiles unless the search key replaces this clause.
        String andClause = " AND (Device.tkClass = " + TypeClass.CLASS_PHONE
                + " OR Device.tkClass = " + TypeClass.CLASS_DEVICE_PROFILE
                + ") ";

        LOG.debug("srch key:" + _srchKey);

        // Composite search keys map to a real column and add the join that column needs; calling
        // search space comes from the line or from the device.
        if ("callingsearchspace.name.line".equalsIgnoreCase(_srchKey))
        {    
            modifiedSrchStr = "callingsearchspace.name";
            innerJoin2 += " LEFT OUTER JOIN callingsearchspace ON numplan.fkcallingsearchspace_sharedlineappear = callingsearchspace.pkid ";
        } else if ("callingsearchspace.name.phone".equalsIgnoreCase(_srchKey))
        {
            modifiedSrchStr = "callingsearchspace.name";
            innerJoin2 += " LEFT OUTER JOIN callingsearchspace ON Device.fkcallingsearchspace = callingsearchspace.pkid ";
        } else if ("devicepool.name".equalsIgnoreCase(_srchKey))
        {
            modifiedSrchStr = "devicepool.name";
            innerJoin2 += " LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid  ";
        } else if ("unassigneddn".equalsIgnoreCase(_srchKey))
        {
            modifiedSrchStr = "numplan.dnorpattern";
            // Unassigned numbers are those in neither DeviceNumPlanMap nor LineGroupNumPlanMap.
            andClause = " AND numplan.pkid NOT IN (SELECT DeviceNumPlanMap.fkNumPlan FROM DeviceNumPlanMap) "
                    + "AND numplan.pkid NOT IN (SELECT LineGroupNumPlanMap.fknumplan FROM LineGroupNumPlanMap) ";
        }

        if ("unassigneddn".equalsIgnoreCase(_srchKey))
        {
            session.setAttribute("isunassigneddn", "true");
            // Keeps SELECT and FROM up to WHERE; unassigned numbers get no device joins.
            sql = sql.substring(0, fromPtr) + sql.substring(fromPtr, wherePtr);
        } else
        {
            session.setAttribute("isunassigneddn", "false");
            sql = sql.substring(0, fromPtr) + sql.substring(fromPtr, wherePtr)
                    + innerJoin1 + innerJoin2;

        }
        // A mapped key replaces the base WHERE with one built from the pattern, restricted to
        // pattern usage 2, and orders by the mapped column, ignoring sortColumn and sortAscend.
        if (modifiedSrchStr != null)
        {
            sql += " where "
                    + modifySearchKeyInPattern(_pattern, _srchKey,
                            modifiedSrchStr) + andClause + " AND tkpatternusage = 2 ";
            orderStr = " order by " + modifiedSrchStr;
        } else
        {
            sql += " " + whereStr + andClause;
        }
        sql += orderStr;

        // The session copy is stripped but the returned query is not; they match while selectStr
        // is empty.
        String modsql = stripExtraQueryFromSQL(sql);
        LOG.debug("modsql: " + modsql);
        session.setAttribute("sqlinlinephonesquery", modsql);
        session
                .setAttribute("displayqueryinupdatelinesquery", _form
                        .getDisplayString());

        LOG.debug("Display String is: " + _form.getDisplayString());
        LOG.debug("SQL: " + sql);
        return sql;
    }

    /**
     * Removes the text held in selectStr from the query, if selectStr is set.
     */
    protected String stripExtraQueryFromSQL(String sql)
    {
        // Null input gives null rather than an exception.
        if (sql == null)
        {
            LOG.debug("sql cannot be null, something wrong !");
            return null;
        }

        String modsql = sql;
        int len = 0;

        if (selectStr != null)
        {
            len = selectStr.length();
        }

        // Replaces the first occurrence and the character before it with a space; with selectStr
        // "b", "SELECT a, b FROM t" becomes "SELECT a,  FROM t". The text must occur at position 1
        // or later, or substring throws.
        if (len > 0)
        {
            int index = sql.indexOf(selectStr);
            modsql = sql.substring(0, index - 1) + " "
                    + sql.substring(index + len);
            LOG.debug("modified sql is: " + modsql);
        }

        return modsql;
    }

    protected final void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception
    {
        // Adds the device pattern-usage filter to every search; being final, subclasses cannot
        // drop it.
        String wac = _whereAndClause + " and tkpatternusage="
                + TypePatternUsage.PATTERN_DEVICE;
        LOG.debug("\nwac:" + wac + " SrchKey:" + _srchKeyList);
        if (_srchKeyList[0] != null)
            modifySearchKeyInPattern(_srchKeyList[0], "fkroutepartition",
                    "routepartition.name");
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
                _orderKey, _request, _rowsVisible);
    }
}
