package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicensingUserFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class Description for TelepresenceLicenseUserFindListAction. This action
 * lists the end users with telepresence license usage and their device count.
 *
 */
public class TelepresenceLicenseUserFindListAction extends GenericFindListAction3 implements ModelDriven<LicensingUserFindListForm> {

    /** Logger */
    private static final Log LOG = LogFactory.getLog(TelepresenceLicenseUserFindListAction.class);

    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");

    private LicensingUserFindListForm licensingUserFindListForm = new LicensingUserFindListForm();

    /**
     * @return the model
     */
    @Override
    public LicensingUserFindListForm getModel() {
        return licensingUserFindListForm;
    }

    /**
     * @return the licensingUserFindListForm
     */
    public LicensingUserFindListForm getLicensingUserFindListForm() {
        return licensingUserFindListForm;
    }

    /**
     * @param licensingUserFindListForm the licensingUserFindListForm to set
     */
    public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm) {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }

    /**
     * Execute method for struts 2
     * @return
     * @throws Exception
     */
    public String execute() throws Exception {
        licensingUserFindListForm=getModel();
        HttpServletRequest _request=getServletRequest();
        try {
            HttpSession session = _request.getSession(true);
            String timestamp = (String)session.getAttribute("timeStamp");
            licensingUserFindListForm.setTimeStamp(timestamp);
            licensingUserFindListForm.setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");
            super.execute();
            String rowsPerPage = _request.getParameter("rowsPerPage");
            if(rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if(queryManager != null) {
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),getActionContext().getName());
                    if(queryBean == null) {
                        queryBean = new FindListQueryBean();
                    }
                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(),getActionContext().getName(),queryBean);
                }
            }
        }catch(Exception e) {
            super.handleException(e,_request);
            _request.setAttribute("licensingUserFindListForm",licensingUserFindListForm);
            return "failure";
        }

        _request.setAttribute("licensingUserFindListForm",licensingUserFindListForm);
        return "success";
    }
    /**
     * Generate list of records + attributes.
     *
     * @param _form
     *            Needed to append collection to.
     * @param _startAt
     *            starting item on this page
     * @param _srchKeyList
     *            used to access db columns
     * @param _srchPatternList
     *            match vars in sql where clause
     * @param _maxCnt
     *            Used as the maxRows value in the statement.
     * @param _whereAndClause
     *            Hook for a pre-formatted constraint.
     * @throws Exception
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        String wac = _whereAndClause;
        // Add the user profile constraint, then join with the
        // previous clause.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request,
                _rowsVisible);
    }

    /**
     * override superclass method to build SQL stmt to get the users with telepresence license usage
     * 
     * @param _pattern
     *            search string pattern
     * @param _form
     *            used to access search collection
     * @param _srchKey
     *            the search field, used for sorting when no sort column is given
     * @return SQL statement in String form
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey) {

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);

        int wherePtr = sql.indexOf("WHERE");
        int orderPtr = sql.indexOf("order by");

        // The generic statement is built only to update these shared fields, which are then
        // cleared; its text is replaced entirely below.
        super.genericOrderbyClause = "";
        super.genericPattern = "";
        super.genericWhereClause = "";

        String sortable = _srchKey;

        if (_sortColumn != null && _sortColumn.length() > 0) {
            sortable = _sortColumn;
        }

        // The sort key is validated before being concatenated into SQL, so a rejected value throws
        // before any statement is returned.
        sortable = checkSortColumn(sortable);

        // Descending is appended after validation because the space in " desc" would fail the
        // identifier check.
        if (!_sortAscend) {
            sortable += " desc";
        }

        String modSql = "";

        // Device count is telepresence plus the smaller of telepresence and bronze; for example
        // telepresence 3 and bronze 1 give 1 + 3 = 4. Only users with a positive telepresence
        // count are listed.
        modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, " + "((CASE WHEN LRU.Telepresence>=LRU.Bronze "
                + "THEN LRU.Bronze ELSE LRU.Telepresence END) + LRU.telepresence) devicecount "
                + "FROM LicensingResourceUsage LRU, EndUser EU " + "WHERE LRU.telepresence > 0 and LRU.fkenduser IS NOT NULL " + "and EU.pkid=LRU.fkenduser"
                + " AND " + _pattern + " ORDER BY  " + sortable;

        LOG.info("Select stmt : [" + modSql + "]");
        return modSql;

    }

    /**
     * Accepts only plain (optionally table-qualified) column names for ordering.
     */
    private static String checkSortColumn(String _column) {
        // Only a bare or dot-qualified identifier may be concatenated into the ORDER BY; null is
        // returned unchanged.
        if (_column != null && !_column.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            LOG.error("Invalid sort column");
            throw new IllegalArgumentException("Invalid sort column");
        }
        return _column;
    }

    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception {

        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
        // The status text table and LDAP flag are set up here but no status column is remapped in
        // this loop.
        String[] statText = { "0", "Active", "Inactive" };
        boolean ldapSyncOn = LdapUtil.isSyncOn();
        String thisStatText = null;
        Locale locale = _request.getLocale();

        for (int i = 0; i < _form.getResult().size(); i++) {

            FindListDisplayCols col = _form.getResult(i);

            // ask for properties for this user based on locale set in the HttpServletRequest.
            for (int j = 0; j < col.getCount(); j++) {
                // map boolean value to yes or no strings
                if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled")) {

                    // anything but null, "false" or "f" means yes
                    if (col.getCol(j).getStringVal() != null && !"false".equals(col.getCol(j).getStringVal()) && !"f".equals(col.getCol(j).getStringVal())) {
                        // Labels come from the System resource bundle in the request's locale.
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.yes");
                    } else {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.no");
                    }
                    col.getCol(j).setStringVal(thisStatText);
                }

                // map boolean value to yes or no strings
                if (col.getCol(j).getColName().equalsIgnoreCase("emenabled")) {

                    // anything but null, "false" or "f" means yes
                    if (col.getCol(j).getStringVal() != null && !"false".equals(col.getCol(j).getStringVal()) && !"f".equals(col.getCol(j).getStringVal())) {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.yes");
                    } else {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.no");
                    }
                    col.getCol(j).setStringVal(thisStatText);
                }

            }
        }
    }

}
