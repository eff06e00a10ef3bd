/*
 * Serves a paged find-list of end users joined to their licensing usage rows, built on the generic
 * find-list flow of GenericFindListAction3. execute puts the session timestamp and a fixed display
 * column list on the form, runs the inherited execute, and then records any rowsPerPage request
 * value in the query manager, keyed by session id and action name. The overridden hooks change the
 * query and its results: find widens the where clause with an enduser.tkuserprofile condition,
 * buildSELECTStatement replaces the generated SQL with its own join, and buildResultTable rewrites
 * the status column of each result row.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicensingUserFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EssentialLicenseUserFindListAction extends GenericFindListAction3
        implements ModelDriven<LicensingUserFindListForm> {
    /**
     * Used only to log each built select statement.
     */
    private static final Log LOG = LogFactory.getLog(EssentialLicenseUserFindListAction.class);

    private static final CMUIMessageResources RESOURCES = CMUIMessageResources
            .getCMUIMessageResources("resource.System");

    /**
     * getModel returns this instance, so through the Struts ModelDriven contract request
     * parameters bind onto it; execute also publishes it as a request attribute.
     */
    private LicensingUserFindListForm licensingUserFindListForm = new LicensingUserFindListForm();

    /*
     * Getters and setters
     */
    @Override
    public LicensingUserFindListForm getModel() {
        return licensingUserFindListForm;
    }

    public LicensingUserFindListForm getLicensingUserFindListForm() {
        return licensingUserFindListForm;
    }

    public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm) {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }

    @Override
    public String execute() throws Exception {

        // getModel returns this same field, so the reference stays unchanged unless a subclass
        // overrides getModel.
        licensingUserFindListForm = getModel();

        HttpServletRequest _request = getServletRequest();
        try {
            // getSession(true) creates a session when none exists, so session is never null here,
            // but the timeStamp attribute may be absent and is then set on the form as null.
            HttpSession session = _request.getSession(true);
            String timestamp = (String) session.getAttribute("timeStamp");
            licensingUserFindListForm.setTimeStamp(timestamp);
            // Seven column keys joined by '#', set before super.execute() so the inherited flow
            // starts with them.
            licensingUserFindListForm.setDispCols(
                    "pkid#userid#firstname#lastname#department#status#tkUserProfile");
            super.execute();
            // Read only after super.execute() returns; when present, it is saved as tempStr1 of
            // the stored page query for this session and action, and a new bean is made if none
            // was stored yet, so the value is never dropped.
            String rowsPerPage = _request.getParameter("rowsPerPage");
            if (rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if (queryManager != null) {
                    // getRequestedSessionId returns the id the client sent, which is null on a
                    // request that carried none.
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),
                            getActionContext().getName());
                    if (queryBean == null) {
                        queryBean = new FindListQueryBean();
                    }

                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(),
                            queryBean);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from super.execute(), ends here; the form is still put
            // on the request so the failure view can render it.
            handleException(e, _request);

            _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);

            return "failure";
        }
        _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);

        return "success";
    }

    @Override
    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt,
            final int page, String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {
        String wac = _whereAndClause;
        // Only the widened clause differs; every other argument reaches super.find unchanged.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form,
            final String _srchKey, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey);

        int where = sql.indexOf("WHERE");

        int orderby = sql.indexOf("order by");

        // choose the sort column
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";
        // Sort key defaults to the search key and is replaced by any non-empty sort column; e.g.
        // _srchKey "userid", _sortColumn "" and _sortAscend false give "userid desc".
        String sortable = _srchKey;
        if ((_sortColumn != null) && (_sortColumn.length() > 0)) {
            sortable = _sortColumn;
        }

        if (!_sortAscend) {
            sortable += " desc";
        }

        // make sql modifications
        String modSql = "";
        // Discards the SQL from super and builds a fixed join of EndUser and
        // LicensingResourceUsage; devicecount sums tin, copper, bronze, silver and gold, while the
        // filter requires tin=1, snr='f' and a sum of 1 in which bronze is reduced by telepresence
        // and floored at zero. E.g. tin=1, copper=0, bronze=2, telepresence=2, silver=0, gold=0
        // passes (1+0+0+0+0=1) with devicecount 3. _pattern is appended as given after AND, and
        // the sort key after ORDER BY.
        modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname,"
                + " (LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold) devicecount FROM EndUser EU,"
                + " LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL"
                + " and EU.pkid=LRU.fkenduser and (((LRU.tin+LRU.copper+"
                + "(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)"
                + "+LRU.silver+LRU.gold=1) AND (LRU.tin= 1) AND (LRU.snr='f'))) AND " + _pattern + " ORDER BY  "
                + sortable;

        LOG.info(" Select stmt : [" + modSql + "]");
        return modSql;
    }

    @Override
    protected void buildResultTable(final int _startAt, final int _maxCnt, final String _sql,
            final GenericFindListForm _form, final HttpServletRequest _request) throws Exception {
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

        // Index 1 maps to "Active" and 2 to "Inactive"; a stored value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException, and a non-numeric one throws NumberFormatException.
        String[] statText = new String[] {"0", "Active", "Inactive"};
        // Read once per table build rather than once per row.
        boolean ldapSyncOn = LdapUtil.isSyncOn();

        for (int i = 0; i < _form.getResult().size(); i++) {
            FindListDisplayCols col = _form.getResult(i);

            for (int j = 0; j < col.getCount(); j++) {
                String thisStatText = null;
                // The column name match ignores case; while LDAP sync is off, every status cell is
                // blanked.
                if (col.getCol(j).getColName().equalsIgnoreCase("status")) {
                    if (ldapSyncOn) {
                        thisStatText = statText[Integer.valueOf(col.getCol(j).getStringVal())];
                        col.getCol(j).setStringVal(thisStatText);
                    } else {
                        col.getCol(j).setStringVal("");
                    }
                }
            }
        }
    }
}
