/*
 * Serves a paged list of end users with their license usage. execute sets the display columns and
 * then hands off to the inherited find-list flow, whose overridable steps find,
 * buildSELECTStatement and buildResultTable are replaced here. find adjusts the where clause.
 * buildSELECTStatement returns a two-part UNION that derives a device count, a license type and a
 * license count per user from LicensingResourceUsage. buildResultTable turns those raw cells into
 * localized text and final license numbers. A rowsPerPage request parameter is kept in the page
 * query that FindListQueryManager holds for this session and action.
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

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseUsersFindListAction extends GenericFindListAction3 implements
        ModelDriven<LicensingUserFindListForm> {

    private static final Log LOG = LogFactory.getLog(LicenseUsersFindListAction.class);

    /**
     * Message bundle "resource.System": every yes/no label and license-type name shown to the user
     * is looked up here for the request locale.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources
            .getCMUIMessageResources("resource.System");

    /**
     * Backs this action as its model and is put into the request under "licensingUserFindListForm"
     * on both the success and the failure path.
     */
    private LicensingUserFindListForm licensingUserFindListForm = new LicensingUserFindListForm();

    public LicenseUsersFindListAction() {
        super();
    }

    /**
     * ModelDriven hook: when the model-driven interceptor runs, xwork pushes the returned form
     * onto the value stack, so request parameters are set on it before execute runs.
     */
    public LicensingUserFindListForm getModel() {
        return this.licensingUserFindListForm;
    }

    public LicensingUserFindListForm getLicensingUserFindListForm() {
        return licensingUserFindListForm;
    }

    public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm) {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }

    public String execute() throws Exception {
        licensingUserFindListForm = getModel();

        HttpServletRequest _request = getServletRequest();

        try {
            // getSession(true) creates a session if there is none, so the attribute read always
            // has a session; a missing timeStamp is copied as null.
            HttpSession session = _request.getSession(true);
            String timestamp = (String) session.getAttribute("timeStamp");
            licensingUserFindListForm.setTimeStamp(timestamp);
            // set the display cols for the users view
            licensingUserFindListForm
                    .setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");
            // Display columns are set on the form before the inherited execute runs, so that run
            // sees them.
            super.execute();

            String rowsPerPage = _request.getParameter("rowsPerPage");
            // The saved page query is touched only when the request carries rowsPerPage. The value
            // is stored unparsed in tempStr1 of the bean kept under the requested session id and
            // this action's name.
            if (rowsPerPage != null) {

                // Query saved for the page
                FindListQueryManager queryManager = FindListQueryManager.getInstance();

                if (queryManager != null) {
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request
                            .getRequestedSessionId(), getActionContext().getName());

                    if (queryBean == null) {
                        queryBean = new FindListQueryBean();
                    }

                    queryBean.setTempStr1(rowsPerPage);

                    queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext()
                            .getName(), queryBean);
                }
            }

        } catch (Exception e) {
            // Any exception, including one from the inherited execute, goes to handleException and
            // ends in the "failure" result; the form is still published so the page can render.
            handleException(e, _request);
            _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);
            return "failure";
        }

        _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);
        return "success";
    }

    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {

        String wac = _whereAndClause;

        // The base find receives the clause that setupWhereAndClause returns for column
        // enduser.tkuserprofile with value 1; every other argument passes through unchanged.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey) {

        // The base statement is built first, but the string returned below is assembled here from
        // _pattern, the sort name and _sortAscend.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey);

        int idxwhr = sql.indexOf("WHERE");
        int idxord = sql.indexOf("order by");

        // The three inherited generic clause fields are cleared on each build, so nothing from an
        // earlier build stays in them.
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";

        String sortable = _srchKey;

        if (_sortColumn != null && _sortColumn.length() > 0)
            sortable = _sortColumn;

        // The sort name is concatenated into ORDER BY, so it must look like a plain, optionally
        // dotted, identifier. "lastname" and "EU.lastname" pass, while "lastname desc" or "1"
        // throw IllegalArgumentException. A null name is not checked.
        if (sortable != null && !isColumnIdentifier(sortable))
            throw new IllegalArgumentException("Invalid sort column");

        // " desc" is appended only after validation, because the space would fail the identifier
        // pattern.
        if (!_sortAscend)
            sortable += " desc";

        // First half: one row per LicensingResourceUsage row tied to an EndUser. Let B be Bronze
        // minus Telepresence (0 when Telepresence is larger), X the adjunct count beyond
        // GREATEST(bronze, telepresence)+silver+gold (else 0), and base =
        // tin+copper+B+silver+gold+unknowndevice. devicecount is base+X. licenses is the same
        // except that tin+copper is also subtracted from adjunct before taking the excess. A row
        // is kept only when base+X > 0, or when it is 0 and snr is 't'.
        String modSql = "";

        // Users with device based licenses; the license type is derived from the device mix
        modSql = modSql
                + "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled, "
                + "(LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END) + (CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0  ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) + LRU.silver+LRU.gold+LRU.unknowndevice) devicecount, "
                + "(CASE WHEN (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) > 2) "
                + "OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) >= 1)\tAND (LRU.silver >= 1) AND (LRU.gold=0))) "
                + " THEN 'CUWL Standard' "
                + "ELSE (CASE "
                + "WHEN (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0\tELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) = 2)\tAND (LRU.silver = 0) AND (LRU.gold=0)) "
                + " THEN 'Enhanced Plus' "
                + "ELSE (CASE WHEN ((((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND (((CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)=1) OR  (LRU.unknowndevice=1)) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0)) "
                + "OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 1) AND (LRU.tin+LRU.copper=1)) "
                + "OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 1))) "
                + "THEN 'Enhanced' ELSE (CASE\t"
                + "WHEN ((((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND ((CASE WHEN LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0) AND ((LRU.copper= 1)OR ((LRU.tin=1) AND (LRU.snr='t')))) "
                + "OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0) AND (LRU.snr='t')))"
                + "THEN 'Basic' ELSE (CASE WHEN (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0) AND (LRU.tin= 1) AND (LRU.snr='f')) "
                + "THEN 'Essential'END) END) END) END) END) \t\tlicensetype, "
                + "(LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE  WHEN  LRU.adjunct <= (LRU.tin+LRU.copper + GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (LRU.tin+LRU.copper + GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)+LRU.silver+LRU.gold+LRU.unknowndevice) licenses "
                + "FROM LicensingResourceUsage LRU, EndUser EU "
                + "WHERE LRU.fkenduser IS NOT NULL AND EU.pkid=LRU.fkenduser AND"
                + "(((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+(CASE "
                + " WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) "
                + "END)+LRU.silver+LRU.gold+LRU.unknowndevice) > 0) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)"
                + "+(CASE "
                + " WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) "
                + "END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0) AND (LRU.snr = 't'))) AND " + _pattern;

        // licensetype above takes the first match. Standard applies when
        // base+GREATEST(X-(tin+copper),0) exceeds 2, or is at least 1 with silver >= 1 and gold =
        // 0. Enhanced Plus applies when that sum is 2 with no silver or gold. Next come Enhanced,
        // Basic and Essential for the single-device cases, else NULL. Example: tin 1 and copper 1
        // give a sum of 2 and Enhanced Plus; copper 1 alone gives Basic; tin 1 alone with snr 'f'
        // gives Essential.
        modSql = modSql + " UNION ";

        // Users with TelePresence room licenses
        modSql = modSql
                + "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, "
                + "LRU.snr snrenabled,"
                + "((CASE WHEN LRU.Telepresence>=LRU.Bronze THEN LRU.Bronze ELSE LRU.Telepresence END) + LRU.telepresence) devicecount, "
                + "(CASE WHEN (LRU.telepresence>0) THEN 'TelePresence Room' END) licensetype, "
                + "(LRU.telepresence) licenses "
                + "FROM LicensingResourceUsage LRU, EndUser EU "
                + "WHERE LRU.telepresence > 0\tAND LRU.fkenduser IS NOT NULL AND EU.pkid=LRU.fkenduser\tAND " + _pattern;

        // Second half: users with telepresence > 0 get 'TelePresence Room', licenses =
        // telepresence, and devicecount = the smaller of Bronze and Telepresence plus Telepresence
        // (Bronze 3, Telepresence 2 gives 4). _pattern is ANDed into both WHERE clauses, and a
        // user can appear in both halves. UNION drops duplicate rows, and this ORDER BY sorts the
        // combined result.
        modSql = modSql + " ORDER BY  " + sortable;
        LOG.info("Select stmt : [" + modSql + "]");
        return modSql;
    }

    /**
     * True for a letter or underscore followed by letters, digits, underscores or dots, e.g.
     * "EU.userid"; an empty string fails.
     */
    private static boolean isColumnIdentifier(String _name) {
        return _name.matches("[A-Za-z_][A-Za-z0-9_.]*");
    }

    protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
            GenericFindListForm _form, HttpServletRequest _request) throws Exception {
        // The base class fills the form's result rows first; each row's cells are then rewritten
        // in place, matched by column name.
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

        String[] statText = { "0", "Active", "Inactive" };
        boolean localAccount = !LdapUtil.isSyncOn();
        String thisStatText = null;
        FindListDisplayCols col;
        int licenses = 0;
        Locale locale = _request.getLocale();

        for (int i = 0; i < _form.getResult().size(); i++) {
            col = _form.getResult(i);

            // Flags are reset for each row and set when the licensetype cell is read. The license
            // math relies on that cell coming before licenses in the row, as the SELECT lists
            // them.
            boolean isStandard = false;
            boolean isPlus = false;
            boolean isTelepresence = false;
            // Index of the snrenabled cell, kept so a telepresence row can overwrite it; it stays
            // 0 until such a cell is seen.
            int snrCol = 0;

            for (int j = 0; j < col.getCount(); j++) {
                // convert true/false to Yes/No
                if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled")) {
                    // Null, "false" and "f" all show as the localized no; any other value shows as
                    // yes.
                    if (col.getCol(j).getStringVal() == null
                            || "false".equals(col.getCol(j).getStringVal())
                            || "f".equals(col.getCol(j).getStringVal())) {
                        thisStatText = RESOURCES
                                .getMessage(locale, "licensingdist.user.no");
                    } else {
                        thisStatText = RESOURCES
                                .getMessage(locale, "licensingdist.user.yes");
                    }

                    col.getCol(j).setStringVal(thisStatText);
                    snrCol = j;
                }

                if (col.getCol(j).getColName().equalsIgnoreCase("licensetype")) {
                    // Checked by substring in this order. "Enhanced Plus" also contains
                    // "Enhanced", so Plus is told apart only inside the Enhanced branch. Text that
                    // matches no type is left unchanged.
                    if (col.getCol(j).getStringVal().indexOf("Standard") != -1) {
                        isStandard = true;
                        col.getCol(j).setStringVal(
                                RESOURCES.getMessage(locale, "licensingdist.section.standard"));
                    } else if (col.getCol(j).getStringVal().indexOf("TelePresence") != -1) {
                        isTelepresence = true;
                        col.getCol(j).setStringVal(
                                RESOURCES.getMessage(locale, "licensingdist.section.telepresence"));

                    } else if (col.getCol(j).getStringVal().indexOf("Essential") != -1) {
                        col.getCol(j).setStringVal(
                                RESOURCES.getMessage(locale, "licensingdist.section.essential"));

                    } else if (col.getCol(j).getStringVal().indexOf("Basic") != -1) {
                        col.getCol(j).setStringVal(
                                RESOURCES.getMessage(locale, "licensingdist.section.basic"));

                    } else if (col.getCol(j).getStringVal().indexOf("Enhanced") != -1) {
                        if (col.getCol(j).getStringVal().indexOf("Plus") != -1) {
                            isPlus = true;
                            col.getCol(j).setStringVal(
                                    RESOURCES.getMessage(locale, "licensingdist.section.enhancedplus"));

                        } else {
                            col.getCol(j).setStringVal(
                                    RESOURCES.getMessage(locale, "licensingdist.section.enhanced"));
                        }
                    }

                }

                // Standard counts one license per 10 devices, Enhanced Plus one per 2
                if (col.getCol(j).getColName().equalsIgnoreCase("licenses")) {

                    // Standard: 25 gives (24/10)+1 = 3. Enhanced Plus: 5 gives (4/2)+1 = 3. A raw
                    // 0 gives 1 for both, since -1/10 and -1/2 truncate to 0. For other types, any
                    // value not above 0 is shown as 1. Non-numeric text throws
                    // NumberFormatException.
                    licenses = Integer.parseInt(col.getCol(j).getStringVal());
                    if (isStandard) {
                        licenses = (((Integer.parseInt(col.getCol(j).getStringVal())) - 1) / 10) + 1;
                    }
                    if (isPlus) {
                        licenses = (((Integer.parseInt(col.getCol(j).getStringVal())) - 1) / 2) + 1;
                    }

                    if (licenses > 0) {
                        col.getCol(j).setStringVal(Integer.toString(licenses));
                    } else {
                        col.getCol(j).setStringVal(Integer.toString(1));
                    }

                }

                // Runs after every cell once the flag is set, replacing the recorded snrenabled
                // text with "--" on telepresence rows.
                if (isTelepresence) {
                    col.getCol(snrCol).setStringVal("--");
                }

            }
        }

    }

}
