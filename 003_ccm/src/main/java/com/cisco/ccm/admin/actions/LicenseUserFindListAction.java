/*
 * Lists end users whose device usage falls into one license tier. It extends a generic paged
 * find-list action and keeps the tier in an instance field. execute resolves the tier from a
 * license-totals row keyed by the request's key parameter, falling back to the session value and
 * then a fixed default, and stores it in the request and the session. The overrides below all read
 * that field. buildSELECTStatement swaps the inherited query for a tier-specific join of EndUser
 * and LicensingResourceUsage. buildResultTable turns the snrenabled cell into localized yes/no
 * text and rescales the licenses cell for Plus tiers. While licenseType is still its initial empty
 * string, buildSELECTStatement returns an empty string, so execute sets the field first.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicensingUserFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements ModelDriven, so the framework binds request parameters onto the form returned by
 * getModel rather than onto this action.
 */
public class LicenseUserFindListAction extends GenericFindListAction3
        implements ModelDriven<LicensingUserFindListForm> {

    /**
     * Shared logger; the resolved tier, the sort key and every generated SELECT are written at
     * info level.
     */
    private static final Log LOG = LogFactory
            .getLog(LicenseUserFindListAction.class);

    /*
     * This Variable contains type of license enabled
     */
    private String licenseType = "";

    /**
     * Message bundle that supplies the localized yes and no text shown in the snrenabled column.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources
            .getCMUIMessageResources("resource.System");
    
    /**
     * Form backing this action; it holds the license type, timestamp and display columns, and
     * execute also publishes it as a request attribute.
     */
    private  LicensingUserFindListForm licensingUserFindListForm;
    
    
    public LicenseUserFindListAction() {

        super();
        // The form is created here so getModel never returns null before the framework or the
        // setter replaces it.
        this.licensingUserFindListForm = new LicensingUserFindListForm();
    }

    
    public LicensingUserFindListForm getModel() {
        return licensingUserFindListForm;
    }


    public LicensingUserFindListForm getLicensingUserFindListForm() {
        return licensingUserFindListForm;
    }


    public void setLicensingUserFindListForm(
            LicensingUserFindListForm licensingUserFindListForm) {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }


    /**
     * This method handles the entry.
     * 
     * @return	string
     * @throws	Exception Error processing
     */ 
    public String execute() throws Exception {

        // getModel returns this same field, so the assignment keeps the current form.
        licensingUserFindListForm = getModel();
        HttpServletRequest _request = getServletRequest();

        licenseType = licensingUserFindListForm.getLicenseType();
        // The key parameter is bound as the pkid filter of the license-totals lookup below.
        String pKid = _request.getParameter("key");
        CCMConnector con = new CCMConnector();
        PreparedStatement connection = null;
        ResultSet rs = null;

        try {
            // Passing true creates a session when none exists, so the session reads and writes
            // that follow always have one to work on.
            HttpSession session = _request.getSession(true);
            String timestamp = (String) session.getAttribute("timeStamp");
            licensingUserFindListForm.setTimeStamp(timestamp);
            // Reads the table function with its output columns renamed, and keeps only the row
            // whose pkid equals the bound key.
            String sql = "SELECT * FROM TABLE( FUNCTION LicenseTotals() ) (pkid,Name,Value,UserValue,DeviceValue) WHERE pkid =?";
            connection = con.prepareStatement(sql);
            connection.setString(1, pKid);
            LOG.info("action sql = " + sql);
            rs = connection.executeQuery();
            // Only the first matching row is used, and its trimmed name becomes the tier. With no
            // row, the value taken from the form stays in place.
            if (rs.next()) {
                licenseType = rs.getString("name").trim();
                LOG.info("User licenseType name = " + licenseType);
            }
            // An empty tier falls back first to the value an earlier request left in the session.
            // Without that, it falls back to a fixed default that contains "Standard", so
            // buildSELECTStatement picks the Standard query.
            if ("".equals(licenseType) || licenseType == null) {

                if (session.getAttribute("licenseType") != null
                        && !"".equals(session.getAttribute("licenseType"))) {
                    licenseType = (String) session.getAttribute("licenseType");
                } else {
                    licenseType = "CUWL Standard";
                }
            }

        } catch (SQLException sqle) {
            // The SQLException is logged and rethrown, so a failed lookup leaves execute by
            // exception instead of returning "failure".
            LOG.debug("Error: SQLException while reading database: "
                    + sqle.getMessage());
            throw sqle;
        } finally {
            // Closes the result set, then the statement, then the connector, in reverse order of
            // creation.
            if (rs != null) {
                rs.close();
            }

            if (connection != null) {
                connection.close();
            }

            if (con != null) {
                con.close();
            }

        }


        // The tier is saved to the session as well as the request, so a later request whose key
        // matches no row reuses it in the fallback above.
        _request.setAttribute("licenseType", licenseType);
        _request.getSession().setAttribute("licenseType", licenseType);

        try {
            // display columns
            licensingUserFindListForm
                    .setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");
            // licenseType and the display columns are set before this inherited call because the
            // overridden query and result methods branch on licenseType.
            super.execute();

            // When the request carries rowsPerPage, the value is saved in the page query bean kept
            // for this session and action. A bean is created if none is stored yet.
            String rowsPerPage = _request.getParameter("rowsPerPage");

            if (rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager
                        .getInstance();

                if (queryManager != null) {

                    // Beans are keyed by the session id the client sent plus the action name, so
                    // each list screen in a session keeps its own settings.
                    FindListQueryBean queryBean = queryManager
                            .getPageQuery(_request.getRequestedSessionId(),
                                    getActionContext().getName());

                    if (queryBean == null) {

                        queryBean = new FindListQueryBean();

                    }

                    // The page size is kept in the bean's generic tempStr1 slot and written back
                    // with putPageQuery.
                    queryBean.setTempStr1(rowsPerPage);

                    queryManager.putPageQuery(
                            _request.getRequestedSessionId(),
                            getActionContext().getName(), queryBean);
                }
            }

        } catch (Exception e) {
            // Any failure in the listing step goes to the inherited handler, and the form is still
            // published so the failure view can render it.
            handleException(e, _request);
            _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);
            return "failure";
        }
        _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);
        return "success";
    }

    /**
     * This method overrides the default "find" method. This is to modify where
     * clause
     * 
     * @param _form -
     *            form
     * @param _startAt -
     *            row number
     * @param _srchKeyList -
     *            search key list
     * @param _srchLimitList -
     *            limit list
     * @param _srchPatternList -
     *            pattern list
     * @param _maxCnt -
     *            max count
     * @param page -
     *            page
     * @param _whereAndClause -
     *            where clause
     * @param _sortColumn -
     *            sort column
     * @param _sortAscend -
     *            sort Ascend
     * @param _orderKey -
     *            order key
     * @param _request -
     *            request
     * @param _rowsVisible -
     *            rows Visible
     * @throws Exception -
     *             error message
     */  
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {

        String wac = _whereAndClause;

        // Passes the incoming clause, the constant 1 and the end-user profile column to the
        // inherited helper. Every other argument is forwarded to the parent find unchanged.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
                _orderKey, _request, _rowsVisible);

    }

    /**
     * This method overrides the select statement logic. Implementation may
     * override this method to modify SQL statement.
     * 
     * @param _pattern -
     *            pattern
     * @param _form -
     *            form
     * @param _srchKey -
     *            search key
     * @param _whereAndClause -
     *            where clause
     * @param _sortColumn -
     *            sort column
     * @param _sortAscend -
     *            sort ascend
     * @param _orderKey -
     *            order key
     * @return -
     *            the query string
     */ 
    protected String buildSELECTStatement(String _pattern,
            GenericFindListForm _form, String _srchKey,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey) {

        // Only the inherited statement's side effects are relied on. Its text is not returned,
        // because modSql replaces it.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey);

        int start = sql.indexOf("WHERE");
        int end = sql.indexOf("order by");

        // Clears three inherited fields before the replacement query is built.
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";

        // Sorting defaults to the search key. A non-empty sort column is used instead only when
        // isColumnName accepts it. For example, lastname sorted descending gives "ORDER BY
        // lastname desc".
        String sortable = _srchKey;
        if (_sortColumn != null && _sortColumn.length() > 0
                && isColumnName(_sortColumn)) {
            sortable = _sortColumn;
        }
        LOG.info("sort key =" + _sortColumn);

        if (_sortAscend == false)
            sortable += " desc";

        // Branch order matters. The first three tiers need an exact name match, while Plus and
        // Standard match by substring, and Plus is tested before Standard. A name matching no
        // branch leaves modSql empty.
        String modSql = "";
        if (licenseType.equals("Essential")) {

            // devicecount adds tin, copper, silver, gold and unknowndevice. It also adds Bronze
            // minus Telepresence when Telepresence does not exceed Bronze, plus adjunct above
            // GREATEST(bronze, telepresence)+silver+gold. Example: tin=1, bronze=2,
            // telepresence=1, adjunct=4 gives 1+1+(4-2)=4. This tier needs a base count of 1 with
            // no adjunct excess, tin=1 and snr 'f'.
            modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled, (LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)+LRU.silver+LRU.gold+LRU.unknowndevice) devicecount FROM EndUser EU, LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1)AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0) AND (LRU.tin= 1) AND (LRU.snr='f')) AND "
                    + _pattern + " ORDER BY  " + sortable;
        } else if (licenseType.equals("Basic")) {

            // Basic matches either a base count of 1 with no adjunct excess where copper=1 or
            // tin=1 with snr 't', or a base count of 0 with no adjunct excess and snr 't'.
            modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled, (LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)+LRU.silver+LRU.gold+LRU.unknowndevice) devicecount FROM LicensingResourceUsage LRU, EndUser EU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser AND ((((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0\tELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0) AND ((LRU.copper= 1) OR ((LRU.tin=1) AND (LRU.snr='t')))) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0\tELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0) AND (LRU.snr='t'))) AND "
                    + _pattern + " ORDER BY  " + sortable;
        } else if (licenseType.equals("Enhanced")) {

            // Enhanced matches one of three cases. The first is base 1 with no adjunct excess,
            // where the Bronze surplus or unknowndevice is 1. The second is base 1 with adjunct
            // excess 1 and tin+copper=1. The third is base 0 with adjunct excess 1.
            modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled,(LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)+LRU.silver+LRU.gold+LRU.unknowndevice) devicecount FROM EndUser EU, LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and ((((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1)AND (((CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)=1) OR  (LRU.unknowndevice=1)) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0)) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 1)AND (LRU.tin+LRU.copper=1)) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0)AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 1)))AND "
                    + _pattern + " ORDER BY  " + sortable;
        } else if (licenseType.indexOf("Plus") != -1) {

            // The Plus score is the base count plus the adjunct excess beyond tin+copper, floored
            // at 0. The score must equal 2, with silver and gold both 0.
            modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled, (LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0\tELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)+LRU.silver+LRU.gold+LRU.unknowndevice) devicecount FROM EndUser EU, LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) = 2) AND (LRU.silver = 0) AND (LRU.gold=0)) AND "
                    + _pattern + " ORDER BY  " + sortable;
        } else if (licenseType.indexOf("Standard") != -1) {

            // Standard matches a score above 2, or a score of at least 1 with silver at least 1
            // and gold 0. The same condition is also selected as a column named licenses.
            modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled, (LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)+LRU.silver+LRU.gold+LRU.unknowndevice) devicecount, (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) > 2) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) >= 1) AND (LRU.silver >= 1) AND (LRU.gold=0))) licenses FROM EndUser EU, LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)\t- (LRU.tin + LRU.copper),0)) > 2) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) >= 1) AND (LRU.silver >= 1) AND (LRU.gold=0))) AND "
                    + _pattern + " ORDER BY  " + sortable;
        }



        // Logged at info level, so every generated statement, including the appended pattern,
        // appears in the log.
        LOG.info("Select stmt : [" + modSql + "]");

        return modSql;
    }

    /**
     * Accepts only letters, digits, underscores and dots; for example "eu.lastname" passes and
     * "lastname desc" fails on the space. An empty string passes, but the caller checks the length
     * first.
     */
    private static boolean isColumnName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * This method overrides the build result table logic. This is an
     * extension to buildResultTable. This has logic to set the value of
     * licenses section to what was retrieved from the database
     * 
     * @param _startAt -
     *            row number
     * @param _maxCnt -
     *            maximum count
     * @param _sql -
     *            sql statement
     * @param _form -
     *            form
     * @param _request -
     *            request
     * @throws Exception -
     *             exception
     */ 
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
            GenericFindListForm _form, HttpServletRequest _request)
            throws Exception {

        // The inherited table is built first, and each row's cells are then rewritten in place by
        // column name.
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
        String statText[] = { "0", "Active", "Inactive" };
        boolean isLDAPSyncOn = LdapUtil.isSyncOn();
        String thisStatText = null;
        int licenses = 0;
        String license = null;
        LOG.info("Inside build Result set");
        Locale locale = _request.getLocale();
        for (int i = 0; i < _form.getResult().size(); i++) {
            FindListDisplayCols col = _form.getResult(i);
            for (int j = 0; j < col.getCount(); j++) {

                // Null, "false" or "f" show the localized no text. Any other value, such as "t",
                // shows yes.
                if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled")) {

                    LOG.info("snrenabled value = " + col.getCol(j).getStringVal());
                    if (col.getCol(j).getStringVal() == null
                            || "false".equals(col.getCol(j).getStringVal())
                            || "f".equals(col.getCol(j).getStringVal())) {

                        thisStatText = RESOURCES.getMessage(locale,
                                "licensingdist.user.no");

                    } else {
                        thisStatText = RESOURCES.getMessage(locale,
                                "licensingdist.user.yes");
                    }
                    col.getCol(j).setStringVal(thisStatText);
                    LOG.info("Inside build Result set -snr enabled");
                }

                // For Standard tiers the licenses cell is written back with the value it already
                // holds.
                if (licenseType.indexOf("Standard") != -1
                        && col.getCol(j).getColName().equalsIgnoreCase(
                                "licenses")) {
                    license = col.getCol(j).getStringVal();

                    col.getCol(j).setStringVal(license);

                }

                // For Plus tiers the licenses cell must parse as an integer, or parseInt throws.
                // The value n becomes (n-1)/2+1 with integer division. So 1 and 2 give 1, 3 and 4
                // give 2, and 0 gives 1 because -1/2 truncates to 0.
                if (licenseType.indexOf("Plus") != -1
                        && col.getCol(j).getColName().equalsIgnoreCase(
                                "licenses")) {

                    licenses = (Integer.parseInt(col.getCol(j).getStringVal()) - 1)
                            / 2 + 1;
                    col.getCol(j).setStringVal(Integer.toString(licenses));

                }
            }
        }
        LOG.info("Inside build Result set - END");
    }


}
