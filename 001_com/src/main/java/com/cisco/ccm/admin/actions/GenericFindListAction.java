/*
 * Handles a find/list page request by reading the search settings from the posted form or from
 * cookies kept per action, turning them into a SQL SELECT over the form's primary table, and
 * storing one page of converted rows on the form. execute drives the flow and calls find, which
 * chains createFindListSearchOptionsSQL (the comparison tail), buildSELECTStatement (the full
 * query, which also rewrites colNames) and buildResultTable (fetch, convert, and optionally add
 * device status and IP columns). The steps share state through instance fields: execute sets
 * whereAndClause and orderKey, buildSELECTStatement sets colNames and joinTables, and
 * buildResultTable reads colNames, so the query must be built before the table. After a search,
 * execute writes the settings back as cookies that last one day. Subclasses can add per-row
 * columns by overriding addAdditionalColumns and can extend whereAndClause through
 * setupWhereAndClause.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CookieUtils;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListSearchOptions;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.admin.utilities.ShowCountOptions;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFindListAction extends BaseAction {

    private static final long serialVersionUID = 3824328792336203921L;

    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    /**
     * Cookie names are the action name without its first character plus one of these suffixes, so
     * a name "aList" gives the cookies "ListSrchInfo", "ListTable" and "ListCols".
     */
    private static final String SEARCH_COOKIE_SUFFIX = "SrchInfo";
    private static final String TABLE_COOKIE_SUFFIX = "Table";
    private static final String COL_COOKIE_SUFFIX = "Cols";
    /**
     * Separates column names inside the form's dispCols string, e.g.
     * "name#description#fkdevicepool".
     */
    protected static final String FIELD_SEPARATOR = "#";
    protected static final String COOKIE_FIELD_SEPARATOR = "@@@";
    /**
     * Index SEARCH_KEY_SIZE - 2, which is 4, is where the rows-per-page count sits in the split
     * search cookie.
     */
    private static final int SEARCH_KEY_SIZE = 6;
    /**
     * HOURS * MINS * SECS gives 86400 seconds, the one-day max age of every cookie written by
     * execute.
     */
    private static final int HOURS = 24;
    private static final int MINS = 60;
    private static final int SECS = 60;
    /**
     * Word characters and dots only, so "device.name" passes and "name;x" fails; the pattern also
     * matches an empty string.
     */
    private static final String SQL_NAME_PATTERN = "[\\w.]*";
    /**
     * Accepts one or more comma-separated names, each with an optional asc or desc in any case,
     * e.g. "name desc, pkid".
     */
    private static final String ORDER_KEY_PATTERN =
            "\\s*[\\w.]+(\\s+(?i:asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(?i:asc|desc))?)*\\s*";

    /**
     * Extra " AND ..." conditions appended after the search condition; execute resets it to an
     * empty string at its start and then may append a popup clause.
     */
    protected String whereAndClause;
    protected Locale locale;
    protected boolean nullCheck;

    /**
     * Set to true by buildSELECTStatement when any display column begins with "fk", which selects
     * the LEFT OUTER JOIN form of the query.
     */
    protected boolean joinTables;
    /**
     * Display column names; in the join form buildSELECTStatement replaces them with a list that
     * also holds the added "<table>name" columns, and buildResultTable reads every entry of it.
     */
    protected String[] colNames;
    protected String orderKey;
    /**
     * Request that buildResultTable uses for locale lookups; execute assigns it before calling
     * setSessionParameters, whose base version returns it.
     */
    protected HttpServletRequest objRequest;
    protected String searchKeyInPattern;
    /**
     * In the GET path the old search key is copied from the cookie only while this is false; each
     * POST sets it back to false.
     */
    protected boolean isResultPresent;
    /**
     * Values of the "name" column for the rows on the current page, in row order, used to look up
     * device status.
     */
    protected LinkedList<String> nameList;
    private GenericFindListForm form = new GenericFindListForm();

    @Override
    public String execute() throws Exception {

        String srchCookie = null;
        String tableCookie = null;
        String colCookie = null;
        String srchKey = null;
        String srchLim = null;
        String srchPattern = null;
        String sessionIdValue = null;
        HttpServletRequest request = null;
        // Used only to test string equality, here the HTTP method against "POST".
        Collator myCollator = Collator.getInstance();
        this.whereAndClause = "";
        // Defaults of 50 rows on page 1, overridden by the search cookie and then by request
        // parameters.
        int rows = 50;
        int page = 1;
        if (getServletRequest() != null) {
            request = getServletRequest();
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("execute: enter");
        }

        // The session cookie value is kept so that it can be added to the response again at the
        // end.
        Cookie[] serverCookies = getServletRequest().getCookies();
        if (serverCookies != null) {
            for (int i = 0; i < serverCookies.length; i++) {
                Cookie sCook = serverCookies[i];
                if (sCook.getName().compareToIgnoreCase("JSESSIONID") == 0) {
                    sessionIdValue = sCook.getValue();
                    break;
                }
            }
        }
        objRequest = request;
        // The base setSessionParameters returns objRequest, so request stays the same object
        // unless an override returns another.
        request = setSessionParameters();
        this.locale = this.getLocale();
        GenericFindListForm genForm = this.form;

        String rowsPerPage = request.getParameter("rowsPerPage");
        String pageNumber = request.getParameter("pageNumber");
        String updateCookie = request.getParameter("updateCookie");

        String popupWhereClause = request.getParameter("whereClause");
        // only a clause that a page of this session put on its popup link is added
        if (PopupWhereClauses.isIssued(request, popupWhereClause)) {
            whereAndClause = whereAndClause + " AND " + popupWhereClause + " ";
        }
        //RIS Fixup: if there is a param, make it stick
        if (getParam() != null) {
            genForm.setRisstatus(this.getParam());
            LOG.debug("setting risstatus paremeter to :: " + getParam());
        }

        srchCookie = CookieUtils.getCookieValue((
                getActionContext().getName().substring(1) + SEARCH_COOKIE_SUFFIX), request);
        tableCookie = CookieUtils.getCookieValue((
                getActionContext().getName().substring(1) + TABLE_COOKIE_SUFFIX), request);
        colCookie = CookieUtils.getCookieValue((
                getActionContext().getName().substring(1) + COL_COOKIE_SUFFIX), request);
        // Option lists for the page's search and row-count drop-downs.
        request.setAttribute("srchOpt", FindListSearchOptions.getOptList(locale));
        request.setAttribute("showOpt", ShowCountOptions.getOptList());

        String methods = request.getMethod();
        // A POST takes key, limit, order and pattern from the form; only the row count comes from
        // the cookie. For "name@@@ab@@@contains@@@null@@@25@@@", split drops the trailing empty
        // field and leaves 5 parts, so 5 > 4 and rows becomes 25.
        if (myCollator.compare(methods, "POST") == 0) {
            srchKey = genForm.getSearchField();
            srchLim = genForm.getSearchLimit();
            orderKey = genForm.getOrderKey();
            srchPattern = genForm.getSearchString();
            // remember the old search key
            genForm.setOldSearchKey(srchKey);
            isResultPresent = false;
            if (srchCookie != null) {
                String[] srchInfo = new String[SEARCH_KEY_SIZE];
                srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
                LOG.debug(srchCookie.toString());
                if (srchInfo.length > SEARCH_KEY_SIZE - 2) {
                    rows = Integer.parseInt(srchInfo[SEARCH_KEY_SIZE - 2]);
                }
            }
        } else {
            // Any other method restores the whole search from the cookie, except that an
            // updateCookie parameter takes the search key from the form instead.
            if (srchCookie != null) {
                String[] srchInfo = new String[SEARCH_KEY_SIZE];
                srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
                if (updateCookie == null) {
                    LOG.debug("COOKIE Search Key :: [" + srchInfo[0] + "]");
                    srchKey = srchInfo[0];
                } else {
                    LOG.debug("NEW Search Key :: [" + genForm.getSearchField() + "]");
                    srchKey = genForm.getSearchField();
                }

                // Records the key from the cookie as the old search key once, the first time a
                // cookie is read after a POST or a new action instance.
                if (!isResultPresent) {
                    genForm.setOldSearchKey(srchInfo[0]);
                    isResultPresent = true;
                }

                if (genForm.getOldSearchKey() == null) {
                    genForm.setOldSearchKey(srchInfo[0]);
                }

                genForm.setSearchField(srchKey);

                // Field 1 is the pattern; an empty pattern is stored as an empty field between
                // separators, so it splits to an empty string.
                srchPattern = srchInfo[1];
                genForm.setSearchString(srchPattern);

                srchPattern = srchInfo[1];

                srchLim = srchInfo[2];
                genForm.setSearchLimit(srchLim);
                // Field 3 may be the text "null", written when no order was set;
                // buildSELECTStatement reads that text as no order.
                orderKey = srchInfo[3];
                genForm.setOrderKey(orderKey);
                genForm.setPrimaryTable(tableCookie);
                genForm.setDispCols(colCookie);
                LOG.debug(srchCookie.toString());
                if (srchInfo.length > SEARCH_KEY_SIZE - 2) {
                    rows = Integer.parseInt(srchInfo[SEARCH_KEY_SIZE - 2]);
                }
            }
        }

        // nothing has been searched for yet
        if (srchKey == null) {
            return "success";
        }

        // Request parameters win over the cookie and default values; a non-numeric value throws
        // NumberFormatException out of execute.
        if (rowsPerPage != null) {
            rows = Integer.parseInt(rowsPerPage);
        }
        if (pageNumber != null) {
            page = Integer.parseInt(pageNumber);
        }
        // One-based index of the first row on the page, (page - 1) * rows + 1; page 3 with 50 rows
        // gives 101.
        int startPosition = 1;
        if (((page * rows) + 1) - rows < Integer.MAX_VALUE) {
            startPosition = ((page * rows) + 1) - rows;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(("startAt " + startPosition + " srchKey " + srchKey + " srchLimit " + srchLim + " orderKey " + orderKey + " pattern " + srchPattern + " pageSize " + rows));
        }
        try {
            // With updateCookie set no query runs, and the banner reports the total length already
            // on the form.
            if (updateCookie == null) {
                find(genForm, startPosition, srchKey, srchLim, srchPattern, rows);
            }
            addActionMessages("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));
            saveActionMessages("pagebanner-information");
        } catch (Exception e) {
            handleException(e, request, "error.findList.find");
            return "failure";
        }

        // Paging controls are built from the total match count, not from the rows on this page.
        PageControl.setupPaging(request, rows, page, genForm.getTotalLen(), genForm.getPrimaryTable());

        int maxAge = HOURS * MINS * SECS;
        StringBuffer sb = new StringBuffer();
        // Null values become the text "null" (or an empty pattern) so they can be stored and read
        // back from the cookie.
        if (srchKey == null) {
            srchKey = "null";
        }
        if (srchPattern == null) {
            srchPattern = "";
        }
        if (srchLim == null) {
            srchLim = "null";
        }
        if (orderKey == null) {
            orderKey = "null";
        }
        //Update the Cookie Values only if the delimiter is not found in the values
        if ((srchKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1) && (srchPattern.indexOf(COOKIE_FIELD_SEPARATOR) == -1)
                && (srchLim.indexOf(COOKIE_FIELD_SEPARATOR) == -1) && (orderKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1)) {
            sb.append(srchKey).append(COOKIE_FIELD_SEPARATOR).append(srchPattern).append(COOKIE_FIELD_SEPARATOR).append(srchLim)
                    .append(COOKIE_FIELD_SEPARATOR).append(orderKey).append(COOKIE_FIELD_SEPARATOR).append(rows)
                    .append(COOKIE_FIELD_SEPARATOR);
            // Also skips the cookie when the built value holds ";" or ","; for key "name", empty
            // pattern, "contains", no order and 50 rows the value is
            // "name@@@@@@contains@@@null@@@50@@@".
            if ((sb != null) && (sb.indexOf(";") == -1) && (sb.indexOf(",") == -1)) {
                CookieUtils.sendCookie(getActionContext().getName().substring(1) + SEARCH_COOKIE_SUFFIX, sb.toString(), maxAge, request,
                        getServletResponse());
            }
        }
        // The table and column cookies are written after every search, whether or not the search
        // cookie was.
        CookieUtils.sendCookie(getActionContext().getName().substring(1) + TABLE_COOKIE_SUFFIX, genForm.getPrimaryTable(), maxAge, request,
                getServletResponse());
        CookieUtils.sendCookie(getActionContext().getName().substring(1) + COL_COOKIE_SUFFIX, genForm.getDispCols(), maxAge, request,
                getServletResponse());
        genForm.setDeleteAll(Boolean.FALSE);
        if (sessionIdValue != null) {
            // Adds the session cookie found at the start back onto the response.
            getServletResponse().addCookie(new Cookie("JSESSIONID", sessionIdValue));
        }
        return "success";
    }

    /**
     * Returns the closing part of the search condition, starting with ")" to close the "my_lower("
     * or "((" that buildSELECTStatement opens. For "contains" and "ab" it returns ") LIKE
     * my_lower('%ab%') ", giving "(my_lower(name) LIKE my_lower('%ab%') )"; an unrecognized limit
     * returns an empty string.
     */
    protected String createFindListSearchOptionsSQL(String _srchLimit, String _pattern, String _srchKey) throws Exception {
        String pattern = _pattern;
        // The two emptiness tests ignore the pattern; every other limit passes it through
        // DbRelatedUtil.sqlEscape before it is put between quotes.
        if (!(_srchLimit.equalsIgnoreCase("isEmpty") || _srchLimit.equalsIgnoreCase("isNotEmpty"))) {
            pattern = DbRelatedUtil.sqlEscape(_pattern, false);
        } else {
            pattern = "";
        }
        StringBuffer sb = new StringBuffer();
        LOG.debug("PATTERN TYPE :: " + _srchLimit);
        if (_srchLimit.equalsIgnoreCase("beginsWith")) {
            sb.append(") LIKE my_lower('");
            sb.append(pattern);
            sb.append("%') ");
        } else if (_srchLimit.equalsIgnoreCase("contains")) {
            sb.append(") LIKE my_lower('%");
            sb.append(pattern);
            sb.append("%') ");
        } else if (_srchLimit.equalsIgnoreCase("endsWith")) {
            sb.append(") LIKE my_lower('%");
            sb.append(pattern);
            sb.append("') ");
        } else if (_srchLimit.equalsIgnoreCase("isExactly")) {
            sb.append(") LIKE my_lower('");
            sb.append(pattern);
            sb.append("') ");
        } else if (_srchLimit.equalsIgnoreCase("isEmpty")) {
            // For "isEmpty" on key "name" the full condition is "((name) IS NULL OR name='')".
            sb.append(") IS NULL OR " + _srchKey + "=''");
        } else if (_srchLimit.equalsIgnoreCase("isNotEmpty")) {
            sb.append(") IS NOT NULL AND " + _srchKey + "!=''");
        }
        return sb.toString();
    }

    /**
     * Builds the full query from the condition tail, the form's table and columns, whereAndClause
     * and orderKey, and sets colNames as a side effect; it returns an empty string when the form
     * has no primary table, and find then runs no query.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey) {
        Collator myCollator = Collator.getInstance();
        if (_form == null) {
            throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
        }
        if (_form.getDispCols() == null) {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
        } else {
            colNames = _form.getDispCols().split(FIELD_SEPARATOR);
        }
        // Search key and order key are checked against the name patterns before being put into the
        // SQL text, and an IllegalArgumentException is thrown on a mismatch.
        checkSqlName(_srchKey);
        if (orderKey != null && !orderKey.matches(ORDER_KEY_PATTERN)) {
            throw new IllegalArgumentException("Invalid order key: " + orderKey);
        }
        for (int i = 0; i < colNames.length; i++) {
            if (colNames[i].startsWith("fk")) {
                joinTables = true;
                break;
            }
        }
        StringBuffer sql = new StringBuffer(128);
        if (_form.getPrimaryTable() != null) {
            if (!joinTables) {
                // Without joins the result is e.g. "Select * from device where (my_lower(name)
                // LIKE my_lower('ab%') ) AND ... order by name".
                sql.append("Select * from ").append(_form.getPrimaryTable()).append(" where ");
                // The choice between "((" and "(my_lower(" reads the form's search limit, so it
                // must match the limit passed to createFindListSearchOptionsSQL for the
                // parentheses to balance.
                if (_form.getSearchLimit().equalsIgnoreCase("isEmpty") || _form.getSearchLimit().equalsIgnoreCase("isNotEmpty")) {
                    sql.append("((").append(_srchKey);
                } else {
                    sql.append("(my_lower(").append(_srchKey);
                }
                sql.append(_pattern).append(")");
                if (whereAndClause != null) {
                    sql.append(whereAndClause);
                }

                // The text "null" counts as no order, and the search key is then used as the
                // order.
                if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
                    sql.append(" order by ").append(orderKey);
                } else {
                    sql.append(" order by ").append(_srchKey);
                }
            } else {
                String primaryTable = _form.getPrimaryTable();
                // column names of the result, including the joined name columns
                ArrayList modifiedColNames = new ArrayList();
                // join clause parts for all joined tables
                ArrayList joinClauses = new ArrayList();
                String tempColName;
                sql.append("SELECT ");
                // Each "fk" column is selected together with the name of the row it points to. For
                // "fkdevicepool" the text after "fk" up to the first underscore is "devicepool",
                // which adds "T.fkdevicepool, devicepool.name AS devicepoolname" and " LEFT OUTER
                // JOIN devicepool ON T.fkdevicepool = devicepool.pkid".
                for (int i = 0; i < colNames.length; i++) {
                    tempColName = null;
                    // reset this, since we are looping
                    StringBuffer sqlJoin = new StringBuffer(128);
                    modifiedColNames.add(colNames[i].substring(0));
                    if (colNames[i].startsWith("fk")) {
                        String[] stripUnderscores = colNames[i].split("_");
                        tempColName = stripUnderscores[0].substring(2);
                        modifiedColNames.add(tempColName + "name");
                        // A comma goes before every column except the first, so the select list
                        // has no leading separator.
                        if (i != 0) {
                            sql.append(", ");
                        }
                        sql.append(primaryTable).append(".").append(colNames[i]).append(", ");
                        sql.append(tempColName);
                        // the "EndUser" table uses the USERID column
                        // instead of the standard name
                        if ("EndUser".equalsIgnoreCase(tempColName)) {
                            sql.append(".userid AS ");
                        } else {
                            sql.append(".name AS ");
                        }
                        sql.append(tempColName).append("name");
                        // now append to join clauses as well
                        sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName).append(" ON ");
                        sqlJoin.append(primaryTable).append(".").append(colNames[i]);
                        sqlJoin.append(" = ").append(tempColName).append(".pkid");
                        joinClauses.add(sqlJoin.toString());
                    } else {
                        if (i != 0) {
                            sql.append(", ");
                        }
                        sql.append(primaryTable).append(".").append(colNames[i]);
                    }
                }

                // Join clauses follow the FROM table in the order their columns appear in
                // dispCols.
                sql.append(" FROM ").append(primaryTable);
                // loop through join clauses
                for (int i = 0; i < joinClauses.size(); i++) {
                    sql.append(joinClauses.get(i)).append(" ");
                }
                if (_form.getSearchLimit().equalsIgnoreCase("isEmpty") || _form.getSearchLimit().equalsIgnoreCase("isNotEmpty")) {
                    sql.append(" WHERE ").append("((").append(_srchKey);
                } else {
                    sql.append(" WHERE ").append("(my_lower(").append(_srchKey);
                }
                sql.append(_pattern).append(")");
                if (whereAndClause != null) {
                    sql.append(whereAndClause);
                }

                if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
                    sql.append(" order by ").append(orderKey);
                } else {
                    sql.append(" order by ").append(_srchKey);
                }

                // The list is longer than the old array whenever a name column was added, so
                // toArray returns a new array that holds the added "<table>name" entries for
                // buildResultTable to read.
                colNames = (String[]) modifiedColNames.toArray(colNames);
            }
        }
        return sql.toString();
    }

    /**
     * Hook called once per converted row with the database item and the row's columns; the base
     * version only logs the two column counts.
     */
    protected void addAdditionalColumns(GenericItemObj _obj, FindListDisplayCols _cols) throws Exception {
        LOG.debug(("Column count=" + _obj.getColCount() + ", Length of Find/List collection=" + _cols.getCount()));
    }

    /**
     * Runs the query, stores the total count on the form, skips _startAt - 1 rows and converts at
     * most _maxCnt rows into FindListDisplayCols, then sets them as the form's result; any
     * exception is logged and rethrown.
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form) throws Exception {
        try {
            FastAccessLocal dbList = new FastAccessLocal();
            GenericItemObj obj = new GenericItemObj();
            ArrayList ls = new ArrayList();
            Collator myCollator = Collator.getInstance();
            // Text shown for status and IP when no device data is found, in the request's locale.
            String unknownString = CMUIMessageResources.getMRM(objRequest.getLocale(),"ris.status.unknown");
            nameList = new LinkedList<String>();

            dbList.selectCustom(_sql.toString());
            _form.setTotalLen(dbList.count());
            int i = 0;
            // Moves past the earlier pages; with _startAt 101 it skips 100 rows, or stops early at
            // end of data and leaves an empty result.
            while (!dbList.isEOF() && i < _startAt - 1) {
                i++;
                dbList.moveNext();
            }
            i = 0;
            while (!dbList.isEOF() && i < _maxCnt) {
                ColumnDef col;
                FindListDisplayCols cols = new FindListDisplayCols();
                // Get columns of selected row
                obj = dbList.getCurrentItem();
                // Each display column is turned into a string value by its JDBC type, in colNames
                // order.
                for (int j = 0; j < colNames.length; j++) {
                    col = new ColumnDef();
                    col.setColName(colNames[j]);
                    switch (obj.getColType(colNames[j])) {
                    case Types.CHAR:
                    case Types.VARCHAR:
                    case Types.LONGVARCHAR:
                        col.setStringVal(obj.getStringVal(colNames[j]));
                        // Only a character column named "name" in any case feeds nameList.
                        if (colNames[j].equalsIgnoreCase("name")){
                          nameList.add(obj.getStringVal(colNames[j]));
                        }
                        break;
                    case Types.BOOLEAN:
                    case Types.BIT:
                        col.setStringVal(Boolean.toString(obj.isBoolVal(colNames[j])));
                        break;
                    case Types.INTEGER:
                        // check to see if this is an Enum type:
                        // columns starting with "tk" are treated as Enum types
                    case Types.SMALLINT:
                    case Types.DECIMAL:
                        // For a "tk" column the class name is the TypeTables "Type" prefix plus
                        // the column name without "tk", and its value is shown as a localized enum
                        // label; Class.forName throws if no such class exists, which fails the
                        // whole find.
                        if (col.getColName().startsWith("tk")) {
                            if (!"tkproduct".equalsIgnoreCase(col.getColName())) {
                                String colName = col.getColName();
                                String stripped = colName.substring(2);
                                String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
                                col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), objRequest.getLocale(), obj.getLongVal(colNames[j])));
                            } else {
                                // tkproduct is not looked up as an enum,
                                // so just show the index
                                col.setStringVal(Long.toString(obj.getLongVal(colNames[j])));
                            }
                        } else {
                            col.setStringVal(Long.toString(obj.getLongVal(colNames[j])));
                        }
                        break;
                    // Any type other than the character, boolean and numeric ones listed stops the
                    // whole find with an exception.
                    default:
                        LOG.error("Error during the retrieval of column to display");
                        throw new Exception("Unexpected datatype " + col.getColType() + " in display column list " + col.getColName());
                    }
                cols.setCol(col);
                }
                // allow children to perform additional processing
                addAdditionalColumns(obj, cols);
                ls.add(cols);
                i++;
                dbList.moveNext();
            }
            LOG.debug(("Number of columns :: " + colNames.length));
            
            
            // With a risstatus set, device status is queried for every name on the page at once:
            // nameList.toString() gives "[a, b]" and the brackets are cut to pass "a, b"; the
            // risstatus value must parse as an integer.
            if (_form.getRisstatus() != null){
                HashMap risHm = null;
                try{
                  RisWrapper risBean = new RisWrapper();
                  risHm = risBean.queryDeviceByName(Integer.valueOf(_form.getRisstatus()).intValue(), (nameList.toString().substring(1,nameList.toString().length()-1)));
                } catch (Exception e){
                  LOG.error(this,e);
                  LOG.error("RIS Bean could not be used ");
                }
                
                // Name k is paired with row k of the result, and an index miss for one row is
                // logged without stopping the rest.
                for (int k=0;k<nameList.size();k++){
                String risIp = null;
                String risStatus = null;                  
                  try{
                    DeviceStatus ds = null;
                    String name = nameList.get(k).toString();
                    if (risHm != null){
                      ds = (DeviceStatus)risHm.get(name);
                    }
                    if (ds != null){
                      risIp = ds.getIpAddr();
                      risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class,locale,ds.getStatus());
                      LOG.debug("Status[" + k + "] :: " + name + " :: " + risStatus);
                    }   
                    
                    if (risStatus == null ){
                      risStatus = unknownString; 
                    }
                    
                    if (risIp == null){
                      risIp = unknownString; 
                    }                    
                    
                    FindListDisplayCols cols = (FindListDisplayCols)ls.get(k);
                    ColumnDef statusCol = new ColumnDef();
                    statusCol.setColName("risstatus");
                    statusCol.setStringVal(risStatus);
                    cols.setCol(statusCol);
                    
                    ColumnDef ipCol = new ColumnDef();
                    ipCol.setColName("risip");
                    // The IP becomes a link only when it is known and httpServerSupported, which
                    // runs one database query per row, reports the device supports the feature.
                    if ((myCollator.compare(risIp,unknownString) != 0) && httpServerSupported(name)){
                      StringBuffer sb = new StringBuffer(80);
                      sb.append("<a target='_blank' href='http://").append(risIp).append("/").append("'>")
                      .append(risIp).append("</a>");
                      String risIpString = sb.toString();
                      ipCol.setStringVal(risIpString);
                    }
                    else{
                      ipCol.setStringVal(risIp);
                    }
                    cols.setCol(ipCol);

                  } catch (IndexOutOfBoundsException oob){
                    LOG.error("Could not Map index for RIS [" + k + "]",oob);
                  }
                }
            }
            
            
            _form.setResult(ls);
            return;
        } catch (Exception e) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Runs nothing when the form has no display columns; otherwise the order is condition tail,
     * then full query, then result table, and the last step runs only for a non-empty query.
     */
    protected void find(GenericFindListForm _form, int _startAt, String _srchKey, String _srchLimit, String _pattern, int _maxCnt)
            throws Exception {
        String sql;
        if (_form.getDispCols() != null) {
            String pattern = createFindListSearchOptionsSQL(_srchLimit, _pattern, _srchKey);
            sql = buildSELECTStatement(pattern, _form, _srchKey);
            if (sql != null && sql.length() > 0) {
                buildResultTable(_startAt, _maxCnt, sql, _form);
            }
        }
    }

    /**
     * Appends an equality test with the value cast to int and quoted; (5, "tkclass") adds " AND
     * tkclass='5' ".
     */
    public void setupWhereAndClause(long _enum, String _colName) throws Exception {
        whereAndClause = whereAndClause + " AND " + _colName + "='" + (int) _enum + "' ";
    }

    public String getWhereAndClause() {
        return whereAndClause;
    }

    /**
     * A null name is let through; only a non-null name outside the allowed characters throws.
     */
    private static void checkSqlName(String _name) {
        if (_name != null && !_name.matches(SQL_NAME_PATTERN)) {
            throw new IllegalArgumentException("Invalid name: " + _name);
        }
    }

    /**
     * Returns a copy of the pattern in which the first occurrence of the
     * search string (if found after the first character) is replaced.
     * 
     * @param _pattern
     *            source query string
     * @param _searchString
     *            string to replace
     * @param _replaceString
     *            replacement string
     * @return the source query string after replacing
     */
    public String modifySearchKeyInPattern(String _pattern, String _searchString, String _replaceString) {
        // A match at index 0 is left as it is; ("x a", "a", "b") gives "x b", while ("a=b", "a",
        // "x") is returned unchanged.
        String pattern = _pattern;
        int startPtr = pattern.indexOf(_searchString);
        if (startPtr > 0) {
            pattern = pattern.substring(0, startPtr) + _replaceString + pattern.substring(startPtr + _searchString.length());
        }
        return pattern;
    }

    /**
     * Queries the database to see if this device supports an HTTP Server
     * feature.
     * 
     * @param deviceName
     *            the device to check
     * @return true if HttpServer feature is supported, false otherwise
     * @throws JspException
     *             if a sqle occurs
     */
    public boolean httpServerSupported(String deviceName) throws JspException {
        // True when at least one row comes back for the device's product with the feature value 3;
        // the connector is closed in finally, and a SQLException is rethrown as a JspException.
        CCMConnector con = null;
        boolean supported = false;
        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;
            // escape quotes so the device name cannot break out of the literal
            String escapedName = (deviceName == null) ? null : deviceName.replace("'", "''");
            String sql = "select  PSF.ENUM from ProductSupportsFeature AS PSF, "
                    + "Device as DV where PSF.tkproduct = DV.tkproduct and PSF.tksupportsfeature= 3 and " + "DV.name='" + escapedName + "'";
            LOG.debug("Executing SQL :: " + sql);
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                supported = true;
            }
        } catch (SQLException sqle) {
            LOG.error("SQLException ", sqle);
            throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return supported;
    }

    /**
     * execute uses the request returned here for all the rest of its work.
     */
    public HttpServletRequest setSessionParameters() throws Exception {
        return objRequest;
    }

    public GenericFindListForm getForm() {
        return this.form;
    }

    public void setForm(GenericFindListForm _f) {
        this.form = _f;
    }

    /**
     * Provides no model object; the page state lives on the form returned by getForm.
     */
    public Object getModel() {
        return null;
    }

}
