/*
 * Serves a find/list page over directorypluginconfig rows as a ModelDriven action whose model is a
 * DirectoryFindListForm. execute gathers search rows, paging and sort settings from one of three
 * places: a POST, the search cookie kept in a per-session FindListQueryBean, or the form's single
 * search field. It then calls find, which checks the keys, builds a WHERE pattern and wraps it
 * into a SELECT. find then counts the matches, adds SKIP/FIRST paging and turns the rows into
 * display columns on the form. The builders leave emptySearch, genericPattern, genericWhereClause
 * and colNames in fields that the count and result methods read later, so these steps must run in
 * that order.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.DirectoryFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.Constants;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.FindListSearchOptions;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.admin.utilities.ShowCountOptions;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to populate the Find list page for DirectoryPlugin.
 */
public class DirectoryFindListAction extends BaseAction implements ModelDriven<DirectoryFindListForm> {
    private final Log log = LogFactory.getLog(DirectoryFindListAction.class);

    /**
     * Separates display column names inside a dispCols string. The statement builders split on it
     * unless the string contains a semicolon, in which case the semicolon is used instead.
     */
    protected static final String FIELD_SEPARATOR = "#";

    /**
     * Separates the eight fields of the search cookie: keys, patterns, limits, order key, rows per
     * page, sort column, sort direction and visible rows, each list itself joined with commas.
     * execute stores no cookie whose values already contain this text, since that would shift the
     * fields on split.
     */
    protected static final String COOKIE_FIELD_SEPARATOR = "@@@";

    private static final int SEARCH_KEY_SIZE = 6;

    /**
     * Number of search rows. The parameter arrays have this many slots, parameter suffixes must
     * index below it, and the cookie's pattern list is split into at most this many parts.
     */
    private static final int MAX_SEARCH_KEYS = 10;

    /**
     * Joins one search row to the next through getSqlOperator and prefixes a popup where clause,
     * so every added condition is ANDed to the pattern.
     */
    public static final String DEFAULT_ADMIN_SQL_OPERATOR = " AND ";

    /**
     * Maps a Long RIS class to a LinkedList of device names. Each buildResultTable call replaces
     * it with an empty map, setRisMap fills it for every name column, and the whole map is then
     * passed to RisWrapper.
     */
    protected TreeMap risMap;

    /**
     * Display column names split from dispCols by the last statement builder. In join mode it also
     * holds the generated <table>name alias that follows each tk or fk column.
     */
    protected String[] colNames;

    private FindListQueryManager queryMgr;

    private FindListQueryBean queryBean;

    /**
     * These generic fields and searchKey are copied here by the statement builders. When
     * emptySearch is true, the result and count methods use them to cut the pattern and the where
     * clause back out of the finished SQL.
     */
    protected String genericWhereClause = null;

    protected String genericOrderbyClause = null;

    protected String genericPattern = null;

    /**
     * Set true at the start of each pattern build and cleared once a visible row has a non-blank
     * pattern or an isEmpty, isNotEmpty or isExactly limit. While it stays true, the result and
     * count queries drop the pattern so every row allowed by the where clause qualifies.
     */
    protected boolean emptySearch;

    /**
     * First search key of the last built statement. The RIS block compares it against
     * numplan.dnorpattern.
     */
    protected String searchKey = null;

    /**
     * Static, so one counter is shared by every instance in the JVM. It is incremented before each
     * find run with server value 5 and reset to 0 together with ldapDnCount when a page entry has
     * no stored column cookie. While it is 0, no column cookie is built for server 5, which keeps
     * the cookie-restore branch from running.
     */
    protected static int dnaliasCount = 0;

    /**
     * Same role as dnaliasCount, for server values 0 and 4.
     */
    protected static int ldapDnCount = 0;

    /**
     * Server selector: the request's server parameter, else the value kept in the session, else
     * "0". It decides the column cookie, the where-and clause and which statement builder find
     * uses.
     */
    protected String Server = "";

    /**
     * The colCnt request parameter, "0" when absent. find treats colCount "4" and "5" like the
     * matching server values when choosing the filter and the builder.
     */
    protected String colCount = "";

    /**
     * Where-and clause last built by find: the popup clause plus fixed filters on agreementstatus,
     * tkldapdirectoryfunction and host priority.
     */
    protected String wac = "";

    protected Locale locale = null;

    HttpServletRequest _request;

    /**
     * Model object returned by getModel. execute reads it back and fills it with the search state,
     * paging totals and result rows.
     */
    DirectoryFindListForm directoryFindListForm = new DirectoryFindListForm();

    /**
     * This method is use to process the Action
     */
    @Override
	public String execute() throws Exception {
	log.debug("==============Inside DirectoryFindListAction==============");
	// Request flow: resolve the server selector, load or create the session query bean, and pick
	// the search source. find then runs unless only the rows limit changed, paging is set up, and
	// the search is saved back into the query bean. Returns "success" (also when no search keys
	// exist yet), "secure" on IllegalArgumentException and "failure" on any other error.
	String srchCookie = null;
	String tableCookie = null;
	String colCookie = null;
	String srchKeyList[] = null; // search field
	String[] srchLimList = null;
	String srchPatternList[] = null; // search string
	String rowsVisible = null; // number of visible search rows
	String sortColumn = null;
	boolean sortAscend = true;
	String orderKey = null;
	// Rows per page: 50 by default. It is replaced by the stored cookie value on a POST or a
	// cookie restore, by rowsPerPage when sent, or by 100 for bulk pages.
	int rows = 50; // rows-per-page
	int page = 1; // page-number
	boolean isResultPresent = false;
	_request = getServletRequest();
	locale = _request.getLocale();
	Collator myCollator = Collator.getInstance();
	// Grows only by the popup clause; find appends the fixed directory filters to it.
	String whereAndClause = "";
	// the "table" attribute is checked against the requested primary table
	// to detect a tampered "table" request parameter
	getServletRequest().setAttribute("table", "directorypluginconfig");

	directoryFindListForm = getModel();

	// Session id and action name together key the stored FindListQueryBean, so each page of each
	// session keeps its own search cookie.
	String sessionId = _request.getRequestedSessionId();

	queryMgr = null;
	queryBean = null;

	// Without a query string, both fields keep whatever this instance already held. The defaults
	// below then cover null or empty values.
	if (_request.getQueryString() != null) {// only when the server parameter is sent in the request
	    Server = _request.getParameter("server");
	    colCount = _request.getParameter("colCnt");
	}

	if ((Server == null) || (Server.equals(""))) {
	    Server = "0";
	}

	if ((colCount == null) || (colCount.equals(""))) {
	    colCount = "0";
	}

	// A non-zero selector is remembered in the session, and a zero one is replaced by the
	// remembered value. A later request without server, such as a paging link after server=5,
	// therefore stays on the same view.
	if (!Server.equals("0")) {
	    // store server param value into form field to logic:iterate can get list of
	    // form fields based on server value.
	    directoryFindListForm.setServerValue(Server);
	    _request.getSession().setAttribute("directoryFindListServer", Server);
	} else {
	    // else retain the server param value this user's session kept.
	    String kept = (String) _request.getSession().getAttribute("directoryFindListServer");
	    if (kept != null) {
		Server = kept;
		directoryFindListForm.setServerValue(Server);
	    }
	}

	directoryFindListForm.setServer(Server);

	if (log.isDebugEnabled()) {
	    log.debug("execute: enter");
	}

	// initQueryManager yields null for a null session id or action name. In that case no bean is
	// loaded or stored, and the cookie branches stay off.
	if ((queryMgr = initQueryManager(sessionId, getActionContext().getName())) != null) {
	    queryBean = queryMgr.getPageQuery(sessionId, getActionContext().getName());
	}

	// First visit for this session and page: an empty bean is registered so the search can be
	// saved into it afterwards.
	if (queryMgr != null && queryBean == null) {
	    queryBean = new FindListQueryBean();
	    queryMgr.putPageQuery(sessionId, getActionContext().getName(), queryBean);
	}

	String rowsPerPage = _request.getParameter("rowsPerPage");
	String pageNumber = _request.getParameter("pageNumber");
	String updateCookie = _request.getParameter("updateCookie");
	log.debug("==== updateCookie=" + updateCookie);

	sortColumn = _request.getParameter("sortColumn");

	String requestParamSortAscend;
	// Any value other than true, ignoring case, gives descending order.
	if ((requestParamSortAscend = _request.getParameter("sortAscend")) != null) {
	    sortAscend = Boolean.valueOf(requestParamSortAscend);
	}

	// get Where clause from Pop up Window; one that no page of this session issued is ignored
	String popupWhereClause = _request.getParameter("whereClause");
	// Only a clause that PopupWhereClauses reports as issued survives. It then has ~39 turned into
	// apostrophes and is appended after DEFAULT_ADMIN_SQL_OPERATOR with a trailing space.
	if (!PopupWhereClauses.isIssued(_request, popupWhereClause))
	    popupWhereClause = null;

	// parse clause for special characters
	if (popupWhereClause != null)
	    popupWhereClause = popupWhereClause.replaceAll("~39", "'");

	// if Pop up clause is valid add this to the where clause
	if (popupWhereClause != null)
	    whereAndClause = whereAndClause + DEFAULT_ADMIN_SQL_OPERATOR + popupWhereClause + " ";

	// set the parameter from pageContext in Action
	if (getParam() != null) {
	    // A non-null getParam value becomes the form's risstatus. That makes the result builders
	    // collect device names, query RIS and add status and IP columns.
	    directoryFindListForm.setRisstatus(getParam());
	    log.debug("setting risstatus paremeter to :: " + getParam());
	}

	// initialize cookie strings for storing search results
	if (queryBean != null) {
	    srchCookie = queryBean.getSrchCookie();
	    tableCookie = queryBean.getTableCookie();
	    // if its fresh logon into findlist, we need to reset the count i.e. values
	    if (((Server.equals("0")) && (queryBean.getColCookie() == null))
		    || ((Server.equals("4")) && (queryBean.getColCookie() == null))
		    || ((Server.equals("5")) && (queryBean.getColCookie() == null))) {
		// Fresh entry for selector 0, 4 or 5: no column cookie has been stored yet, so both static
		// counters restart at 0.
		ldapDnCount = 0;
		dnaliasCount = 0;
	    }
	    // A counter still at 0 leaves colCookie null, so the first GET after a fresh entry cannot
	    // restore an old search. After a find has run for the selector, the column list is fixed
	    // per selector. Any selector other than 0, 4 and 5, or a missing query bean, also leaves
	    // it null.
	    if (((Server.equals("0")) || (Server.equals("4"))) && (ldapDnCount == 0)) {
		colCookie = null;
	    } else if (Server.equals("5") && (dnaliasCount == 0)) {
		colCookie = null;
	    } else if (Server.equals("0") || Server.equals("4")) {
		// Selectors 0 and 4 end their list with userrank. Selector 5 lists tkldapdirectoryfunction
		// instead, whose numbers buildResultTableWithoutTk turns into text labels.
		colCookie = "pkid" + FIELD_SEPARATOR + "name" + FIELD_SEPARATOR + "ldapdn" + FIELD_SEPARATOR
			+ "ldapsynchronizationbase" + FIELD_SEPARATOR + "directorypluginhost.hostname" + FIELD_SEPARATOR
			+ "userrank";
	    } else if (Server.equals("5")) {
		colCookie = "pkid" + FIELD_SEPARATOR + "name" + FIELD_SEPARATOR + "ldapdn" + FIELD_SEPARATOR
			+ "ldapsynchronizationbase" + FIELD_SEPARATOR + "tkldapdirectoryfunction" + FIELD_SEPARATOR
			+ "directorypluginhost.hostname";
	    }
	}

	// Populate the drop down boxes

	_request.setAttribute("srchOpt", FindListSearchOptions.getOptList(_request.getLocale()));

	_request.setAttribute("showOpt", ShowCountOptions.getOptList());

	// The sources are tried in order: a POST carries the search rows as numbered parameters;
	// otherwise a complete set of stored cookies restores the last search; otherwise a single form
	// search field is copied into all rows. With none of them the keys stay null and the bare page
	// is returned.
	String methods = _request.getMethod();

	// Parse the search params from the POST, from the query bean cookie,
	// or from the form's single search field
	if (myCollator.compare(methods, "POST") == 0) {
	    directoryFindListForm.setFindButton("Find"); // note posts from submit button's only

	    // Multiple search parameters
	    srchKeyList = populateSearchParameterList(_request, "searchField");
	    directoryFindListForm.setSearchFieldArray(srchKeyList);

	    // Each parameter array has MAX_SEARCH_KEYS slots filled from names such as searchLimit0 to
	    // searchLimit9. Rows that were not sent stay null.
	    srchLimList = populateSearchParameterList(_request, "searchLimit");
	    directoryFindListForm.setSearchLimitArray(srchLimList);

	    orderKey = directoryFindListForm.getOrderKey();

	    srchPatternList = populateSearchParameterList(_request, "searchString");

	    // Trimming runs only when slot 0 is filled, and then covers every slot.
	    if ((srchPatternList != null) && (srchPatternList[0] != null)) {
		for (int i = 0; i < srchPatternList.length; i++) {
		    srchPatternList[i] = srchPatternList[i].trim();
		}
	    }
	    directoryFindListForm.setSearchStringArray(srchPatternList);

	    rowsVisible = directoryFindListForm.getRowsVisible();

	    // store for future use (ie so we know how many rows to display)
	    if (srchCookie != null) {
		// A POST keeps the rows per page stored with the previous search (cookie field 4) unless a
		// rowsPerPage parameter overrides it later.
		String[] srchInfo = new String[SEARCH_KEY_SIZE];
		srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
		log.debug(srchCookie.toString());
		if (srchInfo.length > 4) {
		    rows = Integer.parseInt(srchInfo[4]);
		}
	    }

	    setAdditionalSearchFields(_request, directoryFindListForm);

	} else if (srchCookie != null && tableCookie != null && colCookie != null) {

	    // Restore needs all three stored values. colCookie is non-null only after a find has run
	    // for this selector.
	    String[] srchInfo = new String[SEARCH_KEY_SIZE];
	    // Cookie layout after splitting on @@@: 0 keys, 1 patterns, 2 limits, 3 order key, 4 rows,
	    // 5 sort column, 6 sort direction, 7 visible rows. Example:
	    // name,ldapdn@@@ab,@@@beginsWith,null@@@null@@@50@@@null@@@true@@@2@@@ restores two rows,
	    // 50 rows per page and no sort. The second row is skipped later because its limit is the
	    // text null.
	    srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
	    if (updateCookie == null) {// not called by setRowsLimit
		log.debug("COOKIE Search Key :: [" + srchInfo[0] + "]");
	    }
	    else {// called by setRowsLimit
		log.debug("NEW Search Key :: [" + directoryFindListForm.getSearchField() + "]");
	    }

	    if (!isResultPresent) {
		isResultPresent = true;
	    }

	    srchKeyList = srchInfo[0].split(",");
	    directoryFindListForm.setSearchFieldArray(srchKeyList);

	    srchLimList = srchInfo[2].split(",");
	    directoryFindListForm.setSearchLimitArray(srchLimList);

	    // The positive limit caps the list at MAX_SEARCH_KEYS entries and keeps trailing empty
	    // patterns, so blank search strings keep their row positions. Keys and limits are split
	    // without a limit, which drops trailing empty entries.
	    srchPatternList = srchInfo[1].split(",", MAX_SEARCH_KEYS);
	    if (srchPatternList != null) {
		for (int i = 0; i < srchPatternList.length; i++) {
		    srchPatternList[i] = srchPatternList[i].trim();
		}
	    }
	    directoryFindListForm.setSearchStringArray(srchPatternList);

	    orderKey = srchInfo[3];

	    // The cookie stores a missing order key or sort column as the text null; here it is turned
	    // back into a real null.
	    if (orderKey != null && orderKey.equalsIgnoreCase("null")) {
		orderKey = null;
	    }
	    directoryFindListForm.setOrderKey(orderKey);

	    // Table and display columns come from the stored cookies rather than the form, so the
	    // restored query uses the same table and column list as the saved search.
	    directoryFindListForm.setPrimaryTable(tableCookie);

	    directoryFindListForm.setDispCols(colCookie);

	    // comes from the presentation queryBean cookie
	    sortColumn = srchInfo[5];
	    if (sortColumn != null && sortColumn.equalsIgnoreCase("null")) {
		sortColumn = null;
	    }
	    sortAscend = Boolean.valueOf(srchInfo[6]).booleanValue();
	    rowsVisible = srchInfo[7];
	    directoryFindListForm.setRowsVisible(rowsVisible);

	    log.debug(srchCookie.toString());
	    if (srchInfo.length > 4) {
		rows = Integer.parseInt(srchInfo[4]);
	    }

	    setAdditionalSearchFields(directoryFindListForm, queryBean);

	} else if (directoryFindListForm.getSearchField() != null && (directoryFindListForm.getSearchField().length() > 0)) {
	    // A single search field was given: duplicate it (with its limit and
	    // pattern) into every search row.
	    srchKeyList = new String[MAX_SEARCH_KEYS];
	    srchLimList = new String[MAX_SEARCH_KEYS];
	    srchPatternList = new String[MAX_SEARCH_KEYS];
	    for (int i = 0; i < MAX_SEARCH_KEYS; i++) {
		srchKeyList[i] = directoryFindListForm.getSearchField();
	    }
	    directoryFindListForm.setSearchFieldArray(srchKeyList);

	    for (int i = 0; i < MAX_SEARCH_KEYS; i++) {
		srchLimList[i] = directoryFindListForm.getSearchLimit();
	    }
	    directoryFindListForm.setSearchLimitArray(srchLimList);

	    orderKey = directoryFindListForm.getOrderKey();

	    for (int i = 0; i < MAX_SEARCH_KEYS; i++) {
		srchPatternList[i] = directoryFindListForm.getSearchString();
	    }
	    directoryFindListForm.setSearchStringArray(srchPatternList);

	    // rowsVisible from the form decides how many of the ten copies the pattern builder
	    // actually uses.
	    rowsVisible = directoryFindListForm.getRowsVisible();
	}

	// No source supplied keys, as on a first plain visit, so the empty page is shown without
	// querying.
	if (isSearchKeyNull(srchKeyList)) {
	    _request.setAttribute("directoryFindListForm", directoryFindListForm);
	    return "success";
	}

	// rows-per-page
	if (rowsPerPage != null) {
	    // An explicit rowsPerPage wins; otherwise actions whose name contains bulk use 100 rows
	    // per page.
	    rows = Integer.parseInt(rowsPerPage);
	} else if (rowsPerPage == null && getActionContext().getName().indexOf("bulk") >= 0) {
	    log.debug("This is a bulk (BAT) find list");
	    rows = 100;
	}

	// page-number
	if (pageNumber != null) {
	    page = Integer.parseInt(pageNumber);
	}

	// One-based index of the first row on the page: page 3 with 50 rows gives 3*50+1-50 = 101.
	int startPosition = (page * rows + 1) - rows;
	if (log.isDebugEnabled() && (srchKeyList != null)) {
	    log.debug("startAt " + startPosition + " srchKeyList " + stringArrayToString(srchKeyList) + " srchLimitList "
		    + stringArrayToString(srchLimList) + " orderKey " + orderKey + " pattern "
		    + stringArrayToString(srchPatternList) + " pageSize " + rows);
	}

	if (queryMgr != null && queryBean == null) {
	    queryBean = new FindListQueryBean();
	}

	// The join type saved with the bean wins. Otherwise the first request parameter whose name
	// starts with sqljoin is used.
	String joinType = (queryBean != null ? queryBean.getSqlJoin() : null);
	if (joinType == null) {
	    joinType = getRequestElement(_request, "sqljoin");
	}
	directoryFindListForm.setSqljoin(joinType);

	try {
	    if (updateCookie == null) { // a non-null updateCookie means called by setRowsLimit

		// The selector's counter goes up before find runs. Even a failed find therefore lets the
		// next GET rebuild the column cookie and restore the search.
		if ((Server.equals("4")) || (Server.equals("0"))) {
		    ldapDnCount++;
		} else if (Server.equals("5")) {
		    dnaliasCount++;
		}
		// A null rowsVisible passes 0, so no pattern rows are built. The search then matches every
		// row allowed by the where-and clause.
		find(directoryFindListForm, startPosition, srchKeyList, srchLimList, srchPatternList, rows, page,
			whereAndClause, sortColumn, sortAscend, orderKey, _request,
			rowsVisible == null ? 0 : Integer.parseInt(rowsVisible));
	    }
	    String path = getActionContext().getName();
	    if (path.indexOf("FindList") != -1) { // display broadcast message on search on a 'List' type page only
		// The banner shows the total match count that find stored, not the number of rows on this
		// page.
		addActionMessages("pagebanner-information",
			new ActionMessage("info.find.success", Integer.toString(directoryFindListForm.getTotalLen())));
		saveActionMessages("pagebanner-information");
	    }
	}

	catch (IllegalArgumentException e) {
	    // IllegalArgumentException covers the key, table, column and sort checks in find and the
	    // statement builders, and leads to the secure result. Any other failure keeps the form on
	    // the request and returns failure.
	    log.error("IllegalArgumentException Encountered : ", e);
	    return "secure";
	} catch (Exception e) {
	    handleException(e, _request, "error.findList.find");

	    _request.setAttribute("directoryFindListForm", directoryFindListForm);

	    return "failure";
	}

	// Setup paging configuration.

	PageControl.setupPaging(_request, rows, page, directoryFindListForm.getTotalLen(), directoryFindListForm.getPrimaryTable());

	// Store the search string/operator parameters as cookies

	StringBuffer sb = new StringBuffer();
	// The cookie needs a placeholder for missing values; the restore branch turns the text null
	// back into null.
	if (orderKey == null) {
	    orderKey = "null";
	}

	if (sortColumn == null) {
	    sortColumn = "null";
	}
	if (srchKeyList != null && ((stringArrayToString(srchKeyList)).indexOf(COOKIE_FIELD_SEPARATOR) == -1)
		&& ((stringArrayToString(srchPatternList)).indexOf(COOKIE_FIELD_SEPARATOR) == -1)
		&& ((stringArrayToString(srchLimList)).indexOf(COOKIE_FIELD_SEPARATOR) == -1)
		&& (orderKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1))
	{
	    // The cookie is written only when no key, pattern, limit or order key contains @@@, when
	    // the whole text has no semicolon, and when a query manager exists. Null array slots are
	    // written as the text null, which the pattern builders skip as an unset limit.
	    sb.append(stringArrayToString(srchKeyList)).append(COOKIE_FIELD_SEPARATOR)
		    .append(stringArrayToString(srchPatternList)).append(COOKIE_FIELD_SEPARATOR)
		    .append(stringArrayToString(srchLimList)).append(COOKIE_FIELD_SEPARATOR).append(orderKey)
		    .append(COOKIE_FIELD_SEPARATOR).append(rows).append(COOKIE_FIELD_SEPARATOR).append(sortColumn)
		    .append(COOKIE_FIELD_SEPARATOR).append(sortAscend).append(COOKIE_FIELD_SEPARATOR).append(rowsVisible)
		    .append(COOKIE_FIELD_SEPARATOR);
	    if (sb != null && (sb.indexOf(";")) == -1) {
		if (queryMgr != null) {
		    queryBean.setSrchCookie(sb.toString());
		}
	    }
	}
	// Store the query-bean for this page

	storeAdditionalSearchFields(_request, directoryFindListForm, queryBean);

	// Table, display columns and join type are saved alongside the search, so a later GET can
	// restore it through the cookie branch. putPageQuery stores the bean under the session id and
	// action name.
	if (queryMgr != null) {
	    queryBean.setTableCookie(directoryFindListForm.getPrimaryTable());
	    queryBean.setColCookie(directoryFindListForm.getDispCols());
	    queryBean.setSqlJoin("" + directoryFindListForm.getSqljoin());
	}

	if (queryMgr != null) {
	    queryMgr.putPageQuery(sessionId, getActionContext().getName(), queryBean);
	    queryMgr.dumpInfo();
	}

	directoryFindListForm.setDeleteAll(Boolean.FALSE);

	// set the return value.

	String result = "success";

	// sortColumn is never null at this point because it was replaced by the text null above. The
	// collator check skips that placeholder, so only a real sort column reaches setKey, for
	// example sortColumn=name&sortAscend=false.
	if (sortColumn != null) {
	    // sort happened, keep the sort parameters

	    if (myCollator.compare(sortColumn, "null") != 0) {
		// Sort parameters set by GUI click on list header.
		setKey("sortColumn=" + sortColumn + "&sortAscend=" + sortAscend);
	    }
	}

	_request.setAttribute("directoryFindListForm", directoryFindListForm);

	return result; // "success";
    } // end execute

    /**
     * Runs one search. It rejects search keys outside the four offered fields, and sort or order
     * values with characters other than letters, digits, underscore and dot. It then builds the
     * pattern, the SELECT, the row count and the paged result. Nothing is queried when the form
     * has no display columns.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
	    String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend,
	    String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
	String[] searchFields = _srchKeyList;
	String values[] = { "directorypluginconfig.name", "ldapdn", "ldapsynchronizationbase",
			"tkldapdirectoryfunction" };
	// Every entry is checked, up to the full array length. A null entry matches no listed value
	// and throws as well.
	for (int i = 0; i < searchFields.length; i++) {
	    int flag = 0;
	    for (int j = 0; j < values.length; j++) {
		if (values[j].equals(searchFields[i])) {
		    flag++;
		    break;
		}
	    }
	    if (flag == 0) {
		// Allow only if the search field key is among the one's present in the search
		// combo box.
		throw new IllegalArgumentException("Security Exception");
	    }
	}
	// The * quantifier also accepts an empty string.
	if ((_sortColumn != null && !_sortColumn.matches("[A-Za-z0-9_.]*"))
		|| (_orderKey != null && !_orderKey.matches("[A-Za-z0-9_.]*"))) {
	    // sort column and order key must be plain column names
	    throw new IllegalArgumentException("Security Exception");
	}
	log.debug("===" + "DirectoryFindListAction" + "::: Inside find()=====");

	if (_form.getDispCols() != null) {
	    String sql = "";
	    String pattern = "";
	    // Selectors other than 0 and 4, unless colCnt is 4, restrict to tkldapdirectoryfunction !=
	    // 0; selectors 0 and 4, or colCnt 4, restrict to == 0. Example: server 5 with colCnt 0
	    // gives != 0. Both forms also require agreementstatus 1 and host priority 1.
	    if (!Server.equals("0") && !Server.equals("4") && !colCount.equals("4")) {
		wac = _whereAndClause
			+ " AND agreementstatus == 1 AND tkldapdirectoryfunction != 0 AND directorypluginhost.priority == 1 ";
	    } else {
		wac = _whereAndClause
			+ " AND agreementstatus == 1 AND tkldapdirectoryfunction == 0 AND directorypluginhost.priority == 1 ";
	    }

	    // Selector and colCnt both other than 5 take the tk-aware path: handleTkKey, tk/fk joins
	    // and enum lookup of tk numbers. A 5 in either takes the path without tk handling, which
	    // instead labels tkldapdirectoryfunction values.
	    if (!(Server.equals("5")) && !(colCount.equals("5"))) {

		// The pattern must be built first. It sets emptySearch, and the statement builder then
		// records genericPattern and genericWhereClause for the count and result methods.
		pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);

		sql = buildSELECTStatementLdap(pattern, _form, _srchKeyList[0], wac, _sortColumn, _sortAscend, _orderKey);

		// Perform database transaction to return the total count (no paging controls).

		_form.setTotalLen(getResultSetCount(sql));

		// Add paging controls to SQL and re-execute the query.

		sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);

		// The count ran on the unpaged statement and paging was added only afterwards, so totalLen
		// reflects every match rather than one page.
		if ((sql != null) && (sql.length() > 0)) {

		    buildResultTable(_startAt, _maxCnt, sql, _form, _request);

		}
	    } else {
		pattern = createFindListSearchOptionsSQLWithoutTk(_srchLimitList, _srchPatternList, _srchKeyList, _form,
			_rowsVisible);

		sql = buildSELECTStatementDirectory(pattern, _form, _srchKeyList[0], wac, _sortColumn, _sortAscend,
			_orderKey);

		// Perform database transaction to return the total count (no paging controls).

		_form.setTotalLen(getResultSetCount(sql));

		// Add paging controls to SQL and re-execute the query.

		sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);

		if ((sql != null) && (sql.length() > 0)) {

		    buildResultTableWithoutTk(_startAt, _maxCnt, sql, _form, _request);

		}
	    }
	}

    }

    /**
     * Builds a SELECT over the form's primary table and display columns with the given pattern,
     * where-and clause and ordering. It first rejects a primary table that differs from the
     * request's table attribute, contains non-alphanumerics or is listed in
     * Constants.PROTECTED_TABLES. It also rejects display columns with characters outside letters,
     * digits, underscore and dot. Any fk or tk column switches it to join mode.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause,
	    String sortColumn, boolean sortAscend, String orderKey) {
	Collator myCollator = Collator.getInstance();
	boolean joinTables = false;

	if (_form == null) {
	    throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
	}
	if (_form.getDispCols() == null) {
	    throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
	}

	// The primary table may be a comma list and each part is checked, but the whole string must
	// still equal the table attribute when one is set.
	if (_form.getPrimaryTable() != null) {
	    String[] primaryTable = _form.getPrimaryTable().split(",");
	    String tableCheck = (String) getServletRequest().getAttribute("table");

	    if (tableCheck != null) {
		if (!(_form.getPrimaryTable().equalsIgnoreCase(tableCheck)) || (_form.getPrimaryTable() == null)) {
		    log.debug("TableCheck is ::" + tableCheck);
		    throw new IllegalArgumentException("Security protocol violated");
		}
	    }

	    for (String table : primaryTable) {
		Pattern p = Pattern.compile("[^A-Za-z0-9]");
		Matcher m = p.matcher(table);
		boolean b = m.find();
		if (b) {
		    log.debug("Throwing exception.contains spl character");
		    throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}

		if (Constants.PROTECTED_TABLES.contains(table.toLowerCase()))// matching the table value from static values
		{
		    throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}
	    }
	}

	// make the values available to the generic classes
	genericOrderbyClause = orderKey;
	genericWhereClause = whereAndClause;
	genericPattern = _pattern;
	this.searchKey = _srchKey;

	// Example: pkid#name#ldapdn has no semicolon, so it splits on # into three columns.
	String delimiter = ";";
	if (_form.getDispCols() != null) {
	    if ((_form.getDispCols().indexOf(delimiter)) == -1) {
		delimiter = FIELD_SEPARATOR;
	    }
	    colNames = _form.getDispCols().split(delimiter);
	    // reject display columns with unexpected characters
	    for (int i = 0; i < colNames.length; i++) {
		Pattern p = Pattern.compile("[^A-Za-z0-9_.]");
		Matcher m = p.matcher(colNames[i]);
		boolean b = m.find();
		if (b) {
		    log.debug("Throwing exception.contains spl character in display cols");
		    throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}

		if (colNames[i].startsWith("fk") || colNames[i].startsWith("tk")) {
		    joinTables = true;
		}
	    }
	}

	StringBuffer sql = new StringBuffer(128);
	if (_form.getPrimaryTable() != null) {
	    // Tie the display columns array into the SQL statement along
	    // with the where clause and order by clause

	    if (joinTables == false) {

		// Plain mode: the columns as given, then WHERE, the pattern and the where-and clause.
		// Ordering prefers the clicked sort column (desc when not ascending), then the order key,
		// then the first search key; the text null counts as unset.
		sql.append("SELECT ");
		for (int i = 0; i < colNames.length; i++) {
		    sql.append(colNames[i]);
		    if (i != (colNames.length - 1)) {
			sql.append(", ");
		    }
		}
		sql.append(" FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
		sql.append(_pattern);
		if (whereAndClause != null && whereAndClause.length() > 0) {
		    sql.append(whereAndClause);
		}
		if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
		    sql.append(" order by ").append(sortColumn);
		    if (!sortAscend) {
			sql.append(" desc");
		    }
		} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
		    sql.append(" order by ").append(orderKey);
		} else {
		    sql.append(" order by ").append(_srchKey);
		}

	    } else {
		// join tk/fk columns to their referenced tables and select the
		// referenced name as <table>name
		ArrayList modifiedColNames = new ArrayList();
		ArrayList joinClauses = new ArrayList();
		String primaryTable = _form.getPrimaryTable();
		sql.append("SELECT ");
		// The join type comes from Constants.SQL_JOIN_TYPE at index getSqljoin when that index
		// lies between 1 and the last index; otherwise index 0 is used.
		String joinType = Constants.SQL_JOIN_TYPE[0];
		if ((_form.getSqljoin() < Constants.SQL_JOIN_TYPE.length) && (_form.getSqljoin() > 0)) {
		    joinType = Constants.SQL_JOIN_TYPE[_form.getSqljoin()];
		}

		for (int i = 0; i < colNames.length; i++) {
		    modifiedColNames.add(colNames[i].substring(0));
		    if (!colNames[i].startsWith("fk") && !colNames[i].startsWith("tk")) {
			if (i != 0) {
			    sql.append(", ");
			}
			sql.append(primaryTable).append(".").append(colNames[i]);
		    } else {
			StringBuffer sqlJoin = new StringBuffer(128);
			String tempColName = null;
			String pkidOrEnum = null;
			// An fk column names its table by dropping fk and anything from the first underscore,
			// and joins on pkid: fkdevicepool_x gives devicepool. A tk column replaces the first
			// tk with Type and joins on enum: tkldapdirectoryfunction gives
			// Typeldapdirectoryfunction.
			if (colNames[i].indexOf("fk") == 0) {
			    String[] stripUnderscores = colNames[i].split("_");
			    tempColName = stripUnderscores[0].substring(2);// string with fk removed
			    pkidOrEnum = "pkid";
			} else {// tk
			    tempColName = colNames[i].replaceFirst("tk", "Type");
			    pkidOrEnum = "enum";
			}// else

			// Each joined column yields two output columns: the raw value and <table>name. For
			// that second value, EndUser takes userid, tkDeviceSecurityMode takes enum, and all
			// others take name.
			modifiedColNames.add(tempColName + "name");
			if (i != 0) {
			    sql.append(", ");
			}
			sql.append(primaryTable).append(".").append(colNames[i]).append(", ");
			sql.append(tempColName);
			if ("EndUser".equalsIgnoreCase(tempColName)) {
			    sql.append(".userid AS ");
			} else if (colNames[i].equals("tkDeviceSecurityMode")) {
			    sql.append(".enum AS ");
			} else {
			    sql.append(".name AS ");
			}
			sql.append(tempColName).append("name");
			// Each join clause reads <join type><table> ON <primary>.<column> = <table>.pkid or
			// .enum, and the clauses are appended after FROM in column order.
			sqlJoin.append(joinType).append(tempColName).append(" ON ");
			sqlJoin.append(primaryTable).append(".").append(colNames[i]);
			sqlJoin.append(" = ").append(tempColName).append("." + pkidOrEnum);
			joinClauses.add(sqlJoin.toString());
		    }
		}// for
		sql.append(" FROM ").append(primaryTable);

		for (int i = 0; i < joinClauses.size(); i++) {
		    sql.append(joinClauses.get(i)).append(" ");
		}

		sql.append(" WHERE ");
		sql.append(_pattern);
		// In join mode the where-and clause is appended whenever it is non-null, even when empty.
		if (whereAndClause != null) {
		    sql.append(whereAndClause);
		}

		if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
		    sql.append(" order by ").append(sortColumn);
		    if (!sortAscend) {
			sql.append(" desc");
		    }
		} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
		    sql.append(" order by ").append(orderKey);
		} else {
		    sql.append(" order by ").append(_srchKey);
		}// else

		// colNames is replaced by the longer list holding the raw columns and their name aliases,
		// in select order.
		colNames = (String[]) modifiedColNames.toArray(colNames);

	    }// if joins
	}// if null

	log.debug("\n\n****\n" + "Select:" + sql.toString() + "****\n\n");

	return sql.toString();
    }// end buildSelectStatement

    /**
     * Uses the same table, column and ordering checks as buildSELECTStatement. Here tk and fk
     * columns go into the SELECT as plain columns with no join, so colNames keeps exactly the
     * split display columns.
     */
    protected String buildSELECTStatementWithoutTk(String _pattern, GenericFindListForm _form, String _srchKey,
	    String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
	Collator myCollator = Collator.getInstance();
	boolean joinTables = false;

	if (_form == null) {
	    throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
	}
	if (_form.getDispCols() == null) {
	    throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
	}

	if (_form.getPrimaryTable() != null) {

	    String[] primaryTable = _form.getPrimaryTable().split(",");
	    String tableCheck = (String) getServletRequest().getAttribute("table");

	    if (tableCheck != null && !_form.getPrimaryTable().equalsIgnoreCase(tableCheck)) {
		log.debug("TableCheck is ::" + tableCheck);
		throw new IllegalArgumentException("Security protocol violated");
	    }

	    for (String table : primaryTable) {
		if (Pattern.compile("[^A-Za-z0-9]").matcher(table).find()) {
		    throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}

		if (Constants.PROTECTED_TABLES.contains(table.toLowerCase()))// matching the table value from static values
		{
		    throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}
	    }
	}

	// make the values available to the generic classes
	genericOrderbyClause = orderKey;
	genericWhereClause = whereAndClause;
	genericPattern = _pattern;
	this.searchKey = _srchKey;

	String delimiter = ";";
	if ((_form.getDispCols().indexOf(delimiter)) == -1) {
	    delimiter = FIELD_SEPARATOR;
	}
	colNames = _form.getDispCols().split(delimiter);
	// reject display columns with unexpected characters
	for (int i = 0; i < colNames.length; i++) {
	    if (Pattern.compile("[^A-Za-z0-9_.]").matcher(colNames[i]).find()) {
		throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
	    }
	}

	StringBuffer sql = new StringBuffer(128);
	if (_form.getPrimaryTable() != null) {
	    // Tie the display columns array into the SQL statement along
	    // with the where clause and order by clause

	    if (joinTables == false) {
		sql.append("SELECT ");
		for (int i = 0; i < colNames.length; i++) {
		    sql.append(colNames[i]);
		    if (i != (colNames.length - 1)) {
			sql.append(", ");
		    }
		}
		sql.append(" FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
		sql.append(_pattern);
		if (whereAndClause != null && whereAndClause.length() > 0) {
		    sql.append(whereAndClause);
		}
		if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
		    sql.append(" order by ").append(sortColumn);
		    if (!sortAscend) {
			sql.append(" desc");
		    }
		} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
		    sql.append(" order by ").append(orderKey);
		} else {
		    sql.append(" order by ").append(_srchKey);
		}

	    } else {
		ArrayList modifiedColNames = new ArrayList();
		ArrayList joinClauses = new ArrayList();
		String primaryTable = _form.getPrimaryTable();
		sql.append("SELECT ");
		String joinType = Constants.SQL_JOIN_TYPE[0];
		if ((_form.getSqljoin() < Constants.SQL_JOIN_TYPE.length) && (_form.getSqljoin() > 0)) {
		    joinType = Constants.SQL_JOIN_TYPE[_form.getSqljoin()];
		}

		for (int i = 0; i < colNames.length; i++) {
		    modifiedColNames.add(colNames[i].substring(0));

		    if (i != 0) {
			sql.append(", ");
		    }
		    sql.append(primaryTable).append(".").append(colNames[i]);

		}// for
		sql.append(" FROM ").append(primaryTable);

		for (int i = 0; i < joinClauses.size(); i++) {
		    sql.append(joinClauses.get(i)).append(" ");
		}

		sql.append(" WHERE ");
		sql.append(_pattern);
		if (whereAndClause != null) {
		    sql.append(whereAndClause);
		}

		if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
		    sql.append(" order by ").append(sortColumn);
		    if (!sortAscend) {
			sql.append(" desc");
		    }
		} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
		    sql.append(" order by ").append(orderKey);
		} else {
		    sql.append(" order by ").append(_srchKey);
		}// else

		colNames = (String[]) modifiedColNames.toArray(colNames);

	    }// if joins
	}// if null

	log.debug("\n\n****\n" + "Select:" + sql.toString() + "****\n\n");

	return sql.toString();
    }// end buildSelectStatementWithoutTk

    /**
     * Rewrites the statement from buildSELECTStatementWithoutTk with plain text edits. The first
     * pkid becomes directorypluginconfig.pkid, directorypluginhost.hostname is added before FROM,
     * and a left outer join to directorypluginhost is put before WHERE. It relies on FROM and
     * WHERE being present and on pkid appearing before FROM.
     */
    protected String buildSELECTStatementDirectory(String _pattern, GenericFindListForm _form, String _srchKey,
	    String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
	// qualify pkid, add the host name column and left-join directorypluginhost

	String sql = buildSELECTStatementWithoutTk(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend,
		orderKey);

	int pkidPtr = sql.indexOf("pkid");
	int fromPtr = sql.indexOf("FROM");
	int wherePtr = sql.indexOf("WHERE");
	String moreColumns = ", directorypluginhost.hostname ";
	String innerJoin = "LEFT OUTER JOIN directorypluginhost ON directorypluginconfig.pkid = directorypluginhost.fkdirectorypluginconfig ";
	// Example: SELECT pkid, name FROM directorypluginconfig WHERE (p) becomes SELECT
	// directorypluginconfig.pkid, name , directorypluginhost.hostname FROM directorypluginconfig
	// LEFT OUTER JOIN directorypluginhost ON directorypluginconfig.pkid =
	// directorypluginhost.fkdirectorypluginconfig WHERE (p).
	String modSql = sql.substring(0, pkidPtr) + "directorypluginconfig.pkid" + sql.substring(pkidPtr + 4, fromPtr)
		+ moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + sql.substring(wherePtr);

	log.debug("buildSELECTStatementDirectory: Sql query to display data on Find/List page is : " + modSql);
	return modSql;

    }// end buildSelectStatementDirectory

    /**
     * Applies the same pkid, host column and join edits to the output of the tk-aware
     * buildSELECTStatement.
     */
    protected String buildSELECTStatementLdap(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause,
	    String sortColumn, boolean sortAscend, String orderKey) {
	log.debug("**DirectoryFindListAction::buildSELECTStatement**");

	String sql = buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
	log.debug("**DirectoryFindListAction::buildSELECTStatement: SQL=" + sql);

	int pkidPtr = sql.indexOf("pkid");
	int fromPtr = sql.indexOf("FROM");
	int wherePtr = sql.indexOf("WHERE");
	String moreColumns = ", directorypluginhost.hostname ";
	String innerJoin = "LEFT OUTER JOIN directorypluginhost ON directorypluginconfig.pkid = directorypluginhost.fkdirectorypluginconfig ";
	String modSql = sql.substring(0, pkidPtr) + "directorypluginconfig.pkid" + sql.substring(pkidPtr + 4, fromPtr)
		+ moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + sql.substring(wherePtr);

	log.debug("buildSELECTStatement: Sql query to display data on Find/List page is : " + modSql);

	return modSql;

    }// end buildSelectStatementLdap

    /**
     * Create SQL that will do a search based on the given search option
     */
    protected String createFindListSearchOptionsSQLWithoutTk(String[] _srchLimitList, String[] _srchPatternList,
	    String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {

	// Check to see if this is a blank search, where no phrase i.e.
	// no search key or search operator is present.
	emptySearch = true;

	// Working copy of the patterns, so URI encoding and escaping leave the caller's array
	// unchanged. Keys and limits are read from the caller's arrays directly.
	String[] srchPatternArray = _srchPatternList.clone();
	String[] srchKeyArray = _srchKeyList;
	String[] srchLimitArray = _srchLimitList;
	String sbp = null;

	int rowsVisible = _rowsVisible;

	StringBuffer sb = new StringBuffer();

	// Only the first rowsVisible rows are used, so rowsVisible must not exceed the arrays' length.
	// A row whose limit is null or the text null adds nothing, not even its operator.
	for (int i = 0; i < rowsVisible; i++) {
	    if (srchLimitArray[i] == null || srchLimitArray[i].equalsIgnoreCase("null")) {
		continue;
	    }

	    // isEmpty and isNotEmpty ignore the typed pattern. In other rows, URI keys
	    // (numplanuri.uri, hosteduri.uri) are converted by the uriToUISearch database function,
	    // and every pattern then passes through DbRelatedUtil.sqlEscape before being placed
	    // between quotes.
	    if (srchLimitArray[i].equalsIgnoreCase("isEmpty")
		    || (srchLimitArray[i].equalsIgnoreCase("isNotEmpty"))) {
		srchPatternArray[i] = "";
	    } else {
		// encode the uri pattern
		if (srchKeyArray[i].equalsIgnoreCase("numplanuri.uri") || srchKeyArray[i].equalsIgnoreCase("hosteduri.uri")) {
		    srchPatternArray[i] = encodeUriWithoutTk(srchPatternArray[i]);
		}
		srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);
	    }

	    // Row 0 opens with a parenthesis. Later rows first add getSqlOperator for the previous
	    // row's index, which is AND by default.
	    if (i == 0) {
		sb.append("(");
	    } else {
		sb.append(getSqlOperator(_form, i - 1) + "(");
	    }

	    log.debug("PATTERN TYPE :: " + srchLimitArray[i]);

	    // Match against what is passed in
	    if (((srchPatternArray[i]).trim()).length() > 0 || srchLimitArray[i].equalsIgnoreCase("isEmpty")
		    || srchLimitArray[i].equalsIgnoreCase("isNotEmpty")
		    || srchLimitArray[i].equalsIgnoreCase("isExactly")) {
		// Reached when the pattern is non-blank or the limit needs no pattern; rows that stay
		// blank leave emptySearch true.
		emptySearch = false;

	    }

	    // Matching is case-insensitive, with my_lower on both sides and the column cast to
	    // lvarchar. Example: key name and pattern ab give my_lower(name::lvarchar) LIKE
	    // my_lower('ab%'). A blank pattern would only match non-null values, so it also adds OR
	    // name IS NULL OR my_lower(name::lvarchar) = ''.
	    if (srchLimitArray[i].equalsIgnoreCase("beginsWith")) {
		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('");

		sb.append(srchPatternArray[i]);
		sb.append("%') ");

		sb
			.append(
				(srchPatternArray[i]).trim().length() > 0 ? " " : " OR " + (srchKeyArray[i])
					+ " IS NULL OR my_lower(" + (srchKeyArray[i]) + "::lvarchar) = ''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("contains")) {
		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('%");

		sb.append(srchPatternArray[i]);
		sb.append("%') ");

		sb
			.append(
				(srchPatternArray[i]).trim().length() > 0 ? " " : " OR " + (srchKeyArray[i])
					+ " IS NULL OR my_lower(" + (srchKeyArray[i]) + "::lvarchar) = ''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("endsWith")) {
		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('%");

		sb.append(srchPatternArray[i]);
		sb.append("') ");

		sb
			.append(
				(srchPatternArray[i]).trim().length() > 0 ? " " : " OR " + (srchKeyArray[i])
					+ " IS NULL OR my_lower(" + (srchKeyArray[i]) + "::lvarchar) = ''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("isExactly")) {

		// isExactly uses LIKE without added wildcards. With a blank pattern it also matches NULL
		// by prefixing key IS NULL OR.
		if ((srchPatternArray[i]).trim().length() == 0) {
		    sb.append(srchKeyArray[i] + " IS NULL OR ");
		}

		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('");

		sb.append(srchPatternArray[i]);
		sb.append("') ");
	    } else if (srchLimitArray[i].equalsIgnoreCase("isEmpty")) {
		sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "::lvarchar=''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
		sb.append(srchKeyArray[i] + " IS NOT NULL AND " + srchKeyArray[i] + "::lvarchar !=''");
	    } else {
		// Check to see if there is any additional configuration specific search
		// options. If so, handle them
		String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i],
			srchKeyArray[i]);

		// The base handleAdditionalSearchOptions returns null, so an unknown limit leaves the
		// row's parentheses empty. Subclasses can return a condition instead.
		if (addlSearchOptions != null) {
		    sb.append(addlSearchOptions);
		}
	    }// if else

	    sb.append(")");

	    log.debug("\n****\n" + "CreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");

	    // After each row, the text built so far becomes the query bean's previous pattern, unless
	    // it contains a semicolon or comma.
	    if (sb != null && (sb.indexOf(";")) == -1 && (sb.indexOf(",")) == -1) {
		if (queryBean != null) {
		    queryBean.setPreviousPattern(sb.toString());
		}
	    }

	}// end for

	// The whole pattern gets one more pair of parentheses, and an empty result stays empty.
	// Example with row 0 contains a and row 1 isEmpty on ldapdn: ((my_lower(name::lvarchar) LIKE
	// my_lower('%a%')  ) AND (ldapdn IS NULL OR ldapdn::lvarchar='')).
	if (sb.toString() != null && sb.toString().length() > 0) {
	    sbp = "(" + sb.toString() + ")";
	    return sbp;
	}

	return sb.toString();
    }// end createFindListSearchOptionsSQLWithoutTk

    /**
     * Returning true records every non-null name for RIS. A subclass returning false skips
     * recording that name, but the column is still added to the row, because the break only leaves
     * the switch.
     */
    protected boolean addRowCheck(LinkedList list, String str) {
	return true;
    }

    /**
     * Runs the paged SELECT and turns each row into a FindListDisplayCols of ColumnDef values,
     * localizing tk numbers through the TypeTables enums. With a risstatus set, it also queries
     * RIS by device name and adds risstatus and risip columns. Exceptions are logged and rethrown,
     * and the connection is closed on every exit.
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form,
	    HttpServletRequest _request) throws Exception {
	CCMConnector con = null;

	try {
	    con = new CCMConnector();

	    ArrayList ls = new ArrayList(); // where result is stored
	    LinkedList nameList = new LinkedList(); // where all unique names are stored
	    risMap = new TreeMap();

	    // Lowercased copy used to locate column labels; the class-name part is still cut from the
	    // original-case string.
	    String dispCols = _form.getDispCols().toLowerCase();
	    String orderByStr = "";
	    int orderByIdx = -1;

	    HashMap enumutilCache = new HashMap();

	    // With no real search, the pattern is removed so that every row allowed by the action's
	    // own where clause is returned. The steps are: detach ORDER BY, delete the pattern text,
	    // find the last WHERE, and drop a leading AND or OR from what follows. When nothing
	    // follows, WHERE itself is dropped.
	    if (emptySearch) {
		if (genericPattern == null) {
		    genericPattern = "";
		}

		if (genericWhereClause == null) {
		    genericWhereClause = "";
		}

		// Remove the order by clause, if present, temp
		// then reattach it later...
		if ((orderByIdx = _sql.toUpperCase().lastIndexOf("ORDER BY")) > 0) {
		    orderByStr = _sql.substring(orderByIdx);
		    _sql = _sql.substring(0, orderByIdx);
		}

		// Example: FROM t WHERE ((p)) AND agreementstatus == 1 order by name becomes FROM t WHERE
		// agreementstatus == 1 order by name once the pattern and the leading AND are gone.
		String workSql = _sql.replace(genericPattern, "");

		int whereIdx = workSql.replace(genericWhereClause, "").toUpperCase().lastIndexOf("WHERE");

		if (whereIdx > -1) {
		    String actionWhereClause = "";

		    whereIdx += 5;

		    actionWhereClause = workSql.substring(whereIdx).trim();

		    if (actionWhereClause.toUpperCase().startsWith("AND")) {
			actionWhereClause = actionWhereClause.substring(3);
		    } else if (actionWhereClause.toUpperCase().startsWith("ORDER")) {
		    } else if (actionWhereClause.toUpperCase().startsWith("OR")) {
			actionWhereClause = actionWhereClause.substring(2);
		    }

		    if ((actionWhereClause.length() <= 0) && (orderByStr.length() >= 0)) {
			_sql = workSql.substring(0, whereIdx - 5) + " " + orderByStr;
		    } else {
			_sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " " + orderByStr;
		    }
		}
	    }

	    ResultSet rs = con.executeQuery(_sql);
	    log.debug("SQL Complete");

	    ResultSetMetaData rsmd = rs.getMetaData();
	    int columnCount = rsmd.getColumnCount();
	    // status carries the last tkbatjobstatus value read, across rows as well. It localizes a
	    // typebatjobstatusname column that comes after it in the row.
	    int status = 0;

	    while (rs.next()) {
		FindListDisplayCols cols = new FindListDisplayCols();
		for (int j = 1; j <= columnCount; j++) {
		    ColumnDef col = new ColumnDef();
		    col.setColName(rsmd.getColumnLabel(j));

		    switch (rsmd.getColumnType(j)) {
		    case Types.VARCHAR:
		    case Types.CHAR:
		    case Types.LONGVARCHAR:
			col.setStringVal(rs.getString(j));

			// Non-null values of a column labelled name are collected in nameList, in row order,
			// for the RIS lookup.
			if (col.getColName().equalsIgnoreCase("name")) {
			    if (rs.getString(j) != null) {
				if (addRowCheck(nameList, rs.getString(j)) == true) {
				    nameList.add(rs.getString(j));
				} else {
				    // duplicate name
				    break;
				}
			    }

			    // The RIS class comes from a tkrisclass column when the row has one. Otherwise the
			    // form's risstatus is parsed as a number, and a non-numeric value throws out of
			    // this method.
			    if (_form.getRisstatus() != null) {
				long risClass;
				try {
				    risClass = rs.getInt("tkrisclass");
				} catch (Exception e) {
				    log.warn(e.toString(), e);
				    risClass = Long.valueOf(_form.getRisstatus()).longValue();
				}

				// device names indexed by RIS class
				setRisMap(risClass, rs.getString(j));
			    }
			}

			if (col.getColName().equalsIgnoreCase("typebatjobstatusname") && (status != 0)) {
			    String className = "com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus";
			    col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), status));
			}
			break;

		    case Types.DECIMAL:
		    case Types.INTEGER:
		    case Types.SMALLINT:
			// A NULL value reads as 0. tkproduct and tkmodel stay numeric. Other tk columns, plus
			// typedevicesecuritymodename treated as tkdevicesecuritymode, are searched in the
			// lowercased display columns; a label not found there keeps its number.
			int rsInt = rs.getInt(col.getColName());
			if (col.getColName().startsWith("tk")
				|| col.getColName().equalsIgnoreCase("typedevicesecuritymodename")) {

			    if ("tkproduct".equalsIgnoreCase(col.getColName())
				    || "tkmodel".equalsIgnoreCase(col.getColName())) {
				if (!rs.wasNull()) {
				    col.setStringVal(Integer.toString(rsInt));
				}
			    } else {
				String colName = col.getColName();
				if (colName.equalsIgnoreCase("typedevicesecuritymodename")) {
				    colName = "tkdevicesecuritymode";
				}

				int pointer = dispCols.indexOf(colName);
				if (pointer > -1) {
				    String cacheStr = (String) enumutilCache.get(colName + rsInt);

				    // Example: dispCols pkid#tkRisClass with label tkrisclass. The match starts at
				    // 5, characters 7 to 15 of the original string give RisClass, and the class
				    // name becomes TypeTables.TypeRisClass. The localized text is cached under
				    // tkrisclass followed by the value.
				    if (cacheStr == null) {
					String stripped = _form.getDispCols()
						.substring(pointer + 2, pointer + colName.length());// tkxxx

					String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;

					String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request
						.getLocale(), rsInt);

					enumutilCache.put(colName + rsInt, enumutilStr);
					cacheStr = enumutilStr;
				    }

				    col.setStringVal(cacheStr);
				} else {
				    if (log.isDebugEnabled()) {
					log.debug("Unable to map " + colName + " to classname, mapping ignored.");
				    }
				    col.setStringVal(Integer.toString(rsInt));
				}
			    }
			} else { // pure integers
			    if (!rs.wasNull()) {
				col.setStringVal(Integer.toString(rsInt));
			    }
			}

			// remember the BAT job status so the status name column can be localized
			if (col.getColName().equalsIgnoreCase("tkbatjobstatus")) {
			    status = rsInt;
			}
			break;

		    // The first getLong only sets wasNull; the value is read again when it is not NULL.
		    case Types.BIGINT:
			rs.getLong(col.getColName());
			if (!rs.wasNull()) {
			    col.setStringVal(Long.toString(rs.getLong(col.getColName())));
			}
			break;
		    // Boolean-like types are stored as the text true or false.
		    case Types.BOOLEAN:
		    case Types.BIT:
		    case Types.OTHER:
			col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
			break;

		    // Any other column type, such as a date, stops the whole table build with an
		    // exception, which execute turns into the failure result.
		    default:
			log.error("Error during the retrieval of column to display");
			throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list "
				+ rsmd.getColumnLabel(j));
		    }

		    cols.setCol(col);
		} // end inner for

		ls.add(cols);
	    }// end while

	    log.debug("Number of columns :: " + rsmd.getColumnCount());

	    // if risstatus has been passed, then query RIS by names

	    HashMap risHm = null;
	    // A RIS failure is only logged. risHm then stays null and every device shows the unknown
	    // text.
	    if (_form.getRisstatus() != null) {
		try {
		    risHm = new RisWrapper().queryDeviceByName(getRisMap());
		} catch (Exception e) {
		    log.error(this, e);
		    log.error("RIS Bean could not be used ");
		}

		String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources")
			.getMessageNoEscape(_request.getLocale(), "ris.status.unknown");
		String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources")
			.getMessageNoEscape(_request.getLocale(), "common.registered.with.short");

		DeviceStatus ds = null;
		StringBuffer risSB = new StringBuffer();

		// Row k is taken to belong to the k-th collected name, which holds while every row
		// contributed exactly one name. An index past the rows is caught and logged for that name.
		for (int k = 0; k < nameList.size(); k++) {

		    String risIp = null;
		    String risStatus = null;
		    try {
			// Code to set the risStatus value for all devices with same name
			String name = nameList.get(k).toString();
			if (risHm != null) {
			    ds = (DeviceStatus) risHm.get(name);
			}
			if (ds != null) {
			    if (ds.getIpAddr() != null) {
				risIp = ds.getIpAddr();
			    } else if (ds.getIpv6Addr() != null) {
				risIp = ds.getIpv6Addr();
			    }

			    long deviceStatus = ds.getStatus();
			    // unknown status values are treated as 0
			    if ((deviceStatus != 0L) && (deviceStatus != 1L) && (deviceStatus != 3L)
				    && (deviceStatus != 2L) && (deviceStatus != 4L)) {
				deviceStatus = 0L;
			    }

			    risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class,
				    _request.getLocale(), deviceStatus);
			    if (log.isDebugEnabled()) {
				log.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:"
					+ ds.getCmName());
			    }

			    if (deviceStatus == 1L) {
				// registered: show the CallManager name
				risSB.setLength(0);
				risSB.append(regShortStr).append(" ").append(ds.getCmName());
				risStatus = risSB.toString();
			    }
			}
			if (risStatus == null) {
			    risStatus = unknownStr;
			}
			boolean isUnknownRisIp = false;
			if (risIp == null) {
			    risIp = unknownStr;
			    isUnknownRisIp = true;
			}
			// For a known address on a device whose product has the feature, devURL is an anchor
			// that opens the IPv4 address in a new window; an IPv6-only device gets the bare
			// address. httpServerSupported queries the database again inside populateRisCol.
			if ((!isUnknownRisIp) && (httpServerSupported(name))) {
			    risSB.setLength(0);
			    if ((ds.getIpAddr() == null) && (ds.getIpv6Addr() != null)) {
				risSB.append(risIp);
			    } else {
				risSB.append("<a target='_blank' href='http://").append(risIp).append("/'>").append(risIp)
					.append("</a>");
			    }
			}

			// Phone entity specific block
			String thisClassName = getClass().getName();
			// When the runtime class's full name equals this text, ignoring case, and the first
			// search key is numplan.dnorpattern, every row with that name is filled through
			// getDispRows. Otherwise only row k is filled.
			if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
				&& searchKey.equalsIgnoreCase("numplan.dnorpattern")) {
			    // Get all ris display columns that have the name and populate them
			    // with the right RIS status/IP address information
			    ArrayList rowListWithName = getDispRows(ls, name);
			    for (int m = 0; m < rowListWithName.size(); m++) {
				int thisRowIdx = ((Integer) rowListWithName.get(m)).intValue();
				FindListDisplayCols cols = (FindListDisplayCols) ls.get(thisRowIdx);
				populateRisCol(cols, name, isUnknownRisIp, risStatus, risIp, risSB.toString());
			    }
			} else {
			    FindListDisplayCols cols = (FindListDisplayCols) ls.get(k);
			    populateRisCol(cols, name, isUnknownRisIp, risStatus, risIp, risSB.toString());
			}
			// Phone entity specific block end.
		    } catch (IndexOutOfBoundsException oob) {
			log.error("Could not Map index for RIS [" + k + "]", oob);
		    }
		}// end for
	    }// end if

	    _form.setResult(ls);
	} catch (Exception e) {
	    log.error(this, e);
	    throw e;
	} finally {
	    if (con != null) {
		con.close();
	    }
	}
    }

    /**
     * Same SQL trimming, conversion and RIS handling as buildResultTable, with one difference.
     * tkldapdirectoryfunction is kept out of the enum lookup like tkproduct and tkmodel, and its
     * values 1, 2 and 3 are shown as fixed text labels.
     */
    protected void buildResultTableWithoutTk(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form,
	    HttpServletRequest _request) throws Exception {
	CCMConnector con = null;

	try {
	    con = new CCMConnector();

	    ArrayList ls = new ArrayList(); // where result is stored
	    LinkedList nameList = new LinkedList(); // where all unique names are stored
	    risMap = new TreeMap();

	    String dispCols = _form.getDispCols().toLowerCase();
	    String orderByStr = "";
	    int orderByIdx = -1;

	    HashMap enumutilCache = new HashMap();

	    if (emptySearch) {
		if (genericPattern == null) {
		    genericPattern = "";
		}

		if (genericWhereClause == null) {
		    genericWhereClause = "";
		}

		// Remove the order by clause, if present, temp
		// then reattach it later...
		if ((orderByIdx = _sql.toUpperCase().lastIndexOf("ORDER BY")) > 0) {
		    orderByStr = _sql.substring(orderByIdx);
		    _sql = _sql.substring(0, orderByIdx);
		}

		String workSql = _sql.replace(genericPattern, "");

		int whereIdx = workSql.replace(genericWhereClause, "").toUpperCase().lastIndexOf("WHERE");

		if (whereIdx > -1) {
		    String actionWhereClause = "";

		    whereIdx += 5;

		    actionWhereClause = workSql.substring(whereIdx).trim();

		    if (actionWhereClause.toUpperCase().startsWith("AND")) {
			actionWhereClause = actionWhereClause.substring(3);
		    } else if (actionWhereClause.toUpperCase().startsWith("ORDER")) {
		    } else if (actionWhereClause.toUpperCase().startsWith("OR")) {
			actionWhereClause = actionWhereClause.substring(2);
		    }

		    if ((actionWhereClause.length() <= 0) && (orderByStr.length() >= 0)) {
			_sql = workSql.substring(0, whereIdx - 5) + " " + orderByStr;
		    } else {
			_sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " " + orderByStr;
		    }
		}
	    }// end if (emptySearch)
	    log.debug("DirectoryFindListAction class: SQL=" + _sql);
	    ResultSet rs = con.executeQuery(_sql);
	    log.debug("SQL Complete");

	    ResultSetMetaData rsmd = rs.getMetaData();
	    int columnCount = rsmd.getColumnCount();
	    int status = 0;

	    while (rs.next()) {
		FindListDisplayCols cols = new FindListDisplayCols();
		for (int j = 1; j <= columnCount; j++) {
		    ColumnDef col = new ColumnDef();
		    col.setColName(rsmd.getColumnLabel(j));

		    switch (rsmd.getColumnType(j)) {
		    case Types.VARCHAR:
		    case Types.CHAR:
		    case Types.LONGVARCHAR:
			col.setStringVal(rs.getString(j));

			if (col.getColName().equalsIgnoreCase("name")) {
			    if (rs.getString(j) != null) {
				if (addRowCheck(nameList, rs.getString(j)) == true) {
				    nameList.add(rs.getString(j));
				} else {
				    // duplicate name
				    break;
				}// else
			    }// if

			    if (_form.getRisstatus() != null) {
				long risClass;
				try {
				    risClass = rs.getInt("tkrisclass");
				} catch (Exception e) {
				    log.warn(e.toString(), e);
				    risClass = Long.valueOf(_form.getRisstatus()).longValue();
				}
				setRisMap(risClass, rs.getString(j));
			    }// if
			}// if

			if (col.getColName().equalsIgnoreCase("typebatjobstatusname") && (status != 0)) {
			    String className = "com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus";
			    col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), status));
			}
			break;

		    case Types.DECIMAL:
		    case Types.INTEGER:
		    case Types.SMALLINT:
			int rsInt = rs.getInt(col.getColName());
			if (col.getColName().startsWith("tk")
				|| col.getColName().equalsIgnoreCase("typedevicesecuritymodename")) {

			    // The 1, 2 and 3 labels apply to all three columns listed here, tkproduct and
			    // tkmodel included; other values stay numeric.
			    if ("tkproduct".equalsIgnoreCase(col.getColName())
				    || "tkmodel".equalsIgnoreCase(col.getColName())
				    || "tkldapdirectoryfunction".equalsIgnoreCase(col.getColName())) {
				if (!rs.wasNull()) {
				    // directory number alias function values get a text label
				    if (rsInt == 1) {
					col.setStringVal("Directory Number Alias Sync/Lookup");
				    } else if (rsInt == 2) {
					col.setStringVal("Directory Number Alias Sync");
				    } else if (rsInt == 3) {
					col.setStringVal("Directory Number Alias Lookup");
				    } else {
					col.setStringVal(Integer.toString(rsInt));
				    }
				}// if (!rs.wasNull())
			    } else {
				String colName = col.getColName();
				if (colName.equalsIgnoreCase("typedevicesecuritymodename")) {
				    colName = "tkdevicesecuritymode";
				}

				int pointer = dispCols.indexOf(colName);
				if (pointer > -1) {
				    String cacheStr = (String) enumutilCache.get(colName + rsInt);

				    if (cacheStr == null) {
					String stripped = _form.getDispCols()
						.substring(pointer + 2, pointer + colName.length());// tkxxx

					String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
					String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request
						.getLocale(), rsInt);

					enumutilCache.put(colName + rsInt, enumutilStr);
					cacheStr = enumutilStr;
				    }// if (cacheStr == null)

				    col.setStringVal(cacheStr);
				} else {
				    if (log.isDebugEnabled()) {
					log.debug("Unable to map " + colName + " to classname, mapping ignored.");
				    }// if (log.isDebugEnabled())
				    col.setStringVal(Integer.toString(rsInt));
				}// else
			    }// else
			} else { // pure integers
			    if (!rs.wasNull()) {
				col.setStringVal(Integer.toString(rsInt));
			    } // if (!rs.wasNull())
			} // else pure integers

			// remember the BAT job status so the status name column can be localized
			if (col.getColName().equalsIgnoreCase("tkbatjobstatus")) {
			    status = rsInt;
			} // if (col.getColName().equalsIgnoreCase("tkbatjobstatus"))
			break;

		    case Types.BIGINT:
			rs.getLong(col.getColName());
			if (!rs.wasNull()) {
			    col.setStringVal(Long.toString(rs.getLong(col.getColName())));
			}// if (!rs.wasNull())
			break;

		    case Types.BOOLEAN:
		    case Types.BIT:
		    case Types.OTHER:
			col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
			break;

		    default:
			log.error("Error during the retrieval of column to display");
			throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list "
				+ rsmd.getColumnLabel(j));
		    }

		    cols.setCol(col);
		} // end inner for

		ls.add(cols);
	    }// end while

	    log.debug("Number of columns :: " + rsmd.getColumnCount());

	    // if risstatus has been passed, then query RIS by names

	    HashMap risHm = null;
	    if (_form.getRisstatus() != null) {
		try {
		    risHm = new RisWrapper().queryDeviceByName(getRisMap());
		} catch (Exception e) {
		    log.error(this, e);
		    log.error("RIS Bean could not be used ");
		}

		String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources")
			.getMessageNoEscape(_request.getLocale(), "ris.status.unknown");
		String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources")
			.getMessageNoEscape(_request.getLocale(), "common.registered.with.short");

		DeviceStatus ds = null;
		StringBuffer risSB = new StringBuffer();

		for (int k = 0; k < nameList.size(); k++) {

		    String risIp = null;
		    String risStatus = null;
		    try {
			// Code to set the risStatus value for all devices with same name
			String name = nameList.get(k).toString();
			if (risHm != null) {
			    ds = (DeviceStatus) risHm.get(name);
			}// if
			if (ds != null) {

			    if (ds.getIpAddr() != null) {
				risIp = ds.getIpAddr();
			    } else if (ds.getIpv6Addr() != null) {
				risIp = ds.getIpv6Addr();
			    }// elseif

			    long deviceStatus = ds.getStatus();

			    if ((deviceStatus != 0L) && (deviceStatus != 1L) && (deviceStatus != 3L)
				    && (deviceStatus != 2L) && (deviceStatus != 4L)) {
				deviceStatus = 0L;
			    }// if

			    risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class,
				    _request.getLocale(), deviceStatus);
			    if (log.isDebugEnabled()) {
				log.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:"
					+ ds.getCmName());
			    }// if

			    if (deviceStatus == 1L) {

				risSB.setLength(0);
				risSB.append(regShortStr).append(" ").append(ds.getCmName());
				risStatus = risSB.toString();
			    }// if
			}// if
			if (risStatus == null) {
			    risStatus = unknownStr;
			}// if
			boolean isUnknownRisIp = false;
			if (risIp == null) {
			    risIp = unknownStr;
			    isUnknownRisIp = true;
			}// if
			if ((!isUnknownRisIp) && (httpServerSupported(name))) {
			    risSB.setLength(0);
			    if ((ds.getIpAddr() == null) && (ds.getIpv6Addr() != null)) {
				risSB.append(risIp);
			    }// if 
			    else {
				risSB.append("<a target='_blank' href='http://").append(risIp).append("/'>").append(risIp)
					.append("</a>");
			    }// else
			}// if

			// Phone entity specific block
			String thisClassName = getClass().getName();
			if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
				&& searchKey.equalsIgnoreCase("numplan.dnorpattern")) {

			    ArrayList rowListWithName = getDispRows(ls, name);
			    for (int m = 0; m < rowListWithName.size(); m++) {
				int thisRowIdx = ((Integer) rowListWithName.get(m)).intValue();
				FindListDisplayCols cols = (FindListDisplayCols) ls.get(thisRowIdx);
				populateRisCol(cols, name, isUnknownRisIp, risStatus, risIp, risSB.toString());
			    }// end for
			} else {
			    FindListDisplayCols cols = (FindListDisplayCols) ls.get(k);
			    populateRisCol(cols, name, isUnknownRisIp, risStatus, risIp, risSB.toString());
			}// else
		    } catch (IndexOutOfBoundsException oob) {
			log.error("Could not Map index for RIS [" + k + "]", oob);
		    }// catch
		}// end for
	    }// end if

	    _form.setResult(ls);
	} catch (Exception e) {
	    log.error(this, e);
	    throw e;
	} finally {
	    if (con != null) {
		con.close();
	    }
	}
    }// buildResultTableWithoutTk

    /**
     * Adds paging to a statement that starts with SELECT and a space. Page 1 becomes SELECT FIRST
     * rows followed by the rest. A later page inserts SKIP rows*(page-1) FIRST rows; page 3 with
     * 50 rows skips 100. A later page whose total does not exceed one page is left unpaged.
     */
    protected String addFirstSkipToQuery(String sql, GenericFindListForm _form, int rows, int page) {
	String newSql = sql;
	if (page > 1) {
	    if (_form.getTotalLen() > rows) {
		newSql = newSql.substring(0, 6) + " SKIP " + (rows * (page - 1)) + " FIRST " + rows + newSql.substring(7);
	    }
	} else {
	    newSql = newSql.substring(0, 6) + " FIRST " + rows + " " + newSql.substring(7);
	}
	return newSql;
    }

    /**
     * Counts the rows the statement would return. It replaces the column list with count(*) AS
     * count and drops ORDER BY, running one count per UNION part and summing the results. With
     * emptySearch, the pattern and a dangling AND, OR or WHERE are stripped as in
     * buildResultTable. A query failure is logged and rethrown, and the connection is closed in
     * every case.
     */
    protected int getResultSetCount(String _sql) throws Exception {

	int totalLength = 0;

	String newSql = "";

	// The query may be a UNION of several SELECT statements: a row count
	// query is built and executed for each of them and the counts are added up.
	String sqlArray[] = null;
	// split takes a regular expression; UNION has no special characters and is matched
	// case-sensitively.
	sqlArray = _sql.split("UNION");

	CCMConnector con = null;
	con = new CCMConnector();

	ResultSet rs = null;

	try {

	    for (int i = 0; i < sqlArray.length; i++) {

		// store the starting position of "FROM" keyword
		int fromPtr = sqlArray[i].toUpperCase().indexOf("FROM ");
		// store the starting position of "ORDER BY" keyword
		int orderbyPtr = sqlArray[i].toUpperCase().indexOf("ORDER BY");

		// Example with an empty search: FROM t WHERE ((p)) AND x == 1 order by name gives SELECT
		// count(*) AS count FROM t WHERE x == 1. A trailing WHERE is cut when nothing follows it.
		if (emptySearch) {
		    if (genericPattern == null) {
			genericPattern = "";
		    }
		    if (genericWhereClause == null) {
			genericWhereClause = "";
		    }

		    String rowcountSql = "";
		    String fromStr;
		    if (orderbyPtr > -1) {
			fromStr = (sqlArray[i].substring(fromPtr, orderbyPtr)).replace(genericPattern, "");
		    } else {
			fromStr = (sqlArray[i].substring(fromPtr)).replace(genericPattern, "");
		    }
		    String tempSql = "SELECT count(*) AS count " + fromStr;
		    int whereIdx = tempSql.replace(genericWhereClause, "").toUpperCase().lastIndexOf("WHERE");
		    if (whereIdx > -1) {
			whereIdx += 5;
			String actionWhereClause = tempSql.substring(whereIdx).trim();
			if (actionWhereClause.toUpperCase().startsWith("AND")) {
			    actionWhereClause = actionWhereClause.substring(3);
			} else if (actionWhereClause.toUpperCase().startsWith("ORDER")) {
			} else if (actionWhereClause.toUpperCase().startsWith("OR")) {
			    actionWhereClause = actionWhereClause.substring(2);
			}
			rowcountSql = tempSql.substring(0, whereIdx);
			rowcountSql += " " + actionWhereClause;
		    } else {
			rowcountSql = tempSql;
		    }
		    rowcountSql = rowcountSql.trim();
		    if (rowcountSql.toUpperCase().endsWith("WHERE")) {
			rowcountSql = rowcountSql.substring(0, rowcountSql.length() - 5); // trim the WHERE clause
		    }
		    newSql = rowcountSql;

		} else {

		    // Non-empty search: keep the first seven characters (SELECT and its space), add
		    // count(*) AS count, then everything from FROM up to ORDER BY.
		    newSql = sqlArray[i].substring(0, 7) + " count(*) AS count ";

		    if (orderbyPtr > -1) {
			newSql = newSql + sqlArray[i].substring(fromPtr, orderbyPtr);
		    } else {
			newSql = newSql + sqlArray[i].substring(fromPtr);
		    }
		}

		try {
		    rs = con.executeQuery(newSql);
		    while (rs.next()) {
			// Every returned row's count is added, so a count query yielding several rows is
			// summed too.
			totalLength += (rs.getInt("count"));
		    }
		} catch (Exception e) {
		    log.error(e.getMessage());
		    throw e;
		}

	    }// for
	} finally {
	    if (con != null) {
		con.close();
	    }
	}
	return totalLength;
    }// end getResultSetCount

    /**
     * Create SQL that will do a search based on the given search option
     */
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList,
	    GenericFindListForm _form, int _rowsVisible) throws Exception {

	// Check to see if this is a blank search, where no phrase i.e.
	// no search key or search operator is present.
	emptySearch = true;

	// Same row grammar as createFindListSearchOptionsSQLWithoutTk. This version also maps tk keys
	// to their Type table's name column and encodes URIs through encodeUri.
	String[] srchPatternArray = _srchPatternList.clone();
	String[] srchKeyArray = _srchKeyList;
	String[] srchLimitArray = _srchLimitList;
	String sbp = null;

	int rowsVisible = _rowsVisible;

	StringBuffer sb = new StringBuffer();

	for (int i = 0; i < rowsVisible; i++) {
	    if (srchLimitArray[i] == null || srchLimitArray[i].equalsIgnoreCase("null")) {
		continue;
	    }
	    if (srchLimitArray[i].equalsIgnoreCase("isEmpty")
		    || (srchLimitArray[i].equalsIgnoreCase("isNotEmpty"))) {
		srchPatternArray[i] = "";
	    } else {
		// pass the uri in encoded form
		if (srchKeyArray[i].equalsIgnoreCase("numplanuri.uri") || srchKeyArray[i].equalsIgnoreCase("hosteduri.uri")) {
		    srchPatternArray[i] = encodeUri(srchPatternArray[i]);
		}
		srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);
	    }

	    if (i == 0) {
		sb.append("(");
	    } else {
		sb.append(getSqlOperator(_form, i - 1) + "(");
	    }

	    // The key mapping that follows writes into the caller's key array. find's first key and
	    // the saved cookie therefore carry the mapped form; for example, tkldapdirectoryfunction
	    // becomes Typeldapdirectoryfunction.name.
	    log.debug("PATTERN TYPE :: " + srchLimitArray[i]);

	    // to handle key search.
	    srchKeyArray[i] = handleTkKey(srchKeyArray[i]);

	    // Match against what is passed in
	    if (((srchPatternArray[i]).trim()).length() > 0 || srchLimitArray[i].equalsIgnoreCase("isEmpty")
		    || (srchLimitArray[i].equalsIgnoreCase("isNotEmpty"))
		    || (srchLimitArray[i].equalsIgnoreCase("isExactly"))) {
		emptySearch = false;
	    }

	    if (srchLimitArray[i].equalsIgnoreCase("beginsWith")) {
		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('");

		sb.append(srchPatternArray[i]);
		sb.append("%') ");

		sb
			.append(
				(srchPatternArray[i]).trim().length() > 0 ? " " : " OR " + (srchKeyArray[i])
					+ " IS NULL OR my_lower(" + (srchKeyArray[i]) + "::lvarchar) = ''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("contains")) {
		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('%");

		sb.append(srchPatternArray[i]);
		sb.append("%') ");

		sb
			.append(
				(srchPatternArray[i]).trim().length() > 0 ? " " : " OR " + (srchKeyArray[i])
					+ " IS NULL OR my_lower(" + (srchKeyArray[i]) + "::lvarchar) = ''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("endsWith")) {
		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('%");

		sb.append(srchPatternArray[i]);
		sb.append("') ");

		sb
			.append(
				(srchPatternArray[i]).trim().length() > 0 ? " " : " OR " + (srchKeyArray[i])
					+ " IS NULL OR my_lower(" + (srchKeyArray[i]) + "::lvarchar) = ''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("isExactly")) {

		if ((srchPatternArray[i]).trim().length() == 0) {
		    sb.append(srchKeyArray[i] + " IS NULL OR ");
		}

		sb.append("my_lower(" + (srchKeyArray[i]) + "::lvarchar) LIKE my_lower('");

		sb.append(srchPatternArray[i]);
		sb.append("') ");
	    } else if (srchLimitArray[i].equalsIgnoreCase("isEmpty")) {
		sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "::lvarchar=''");
	    } else if (srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
		sb.append(srchKeyArray[i] + " IS NOT NULL AND " + srchKeyArray[i] + "::lvarchar !=''");
	    } else {
		// Check to see if there is any additional configuration specific search
		// options. If so, handle them
		String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i],
			srchKeyArray[i]);
		if (addlSearchOptions != null) {
		    sb.append(addlSearchOptions);
		}
	    }// if else

	    sb.append(")");

	    log.debug("\n****\n" + "CreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");

	    if (sb != null && (sb.indexOf(";")) == -1 && (sb.indexOf(",")) == -1) {
		if (queryBean != null) {
		    queryBean.setPreviousPattern(sb.toString());
		}
	    }

	}// end for

	if (sb.toString() != null && sb.toString().length() > 0) {
	    sbp = "(" + sb.toString() + ")";
	    return sbp;
	}

	return sb.toString();
    }// end createFindListSearchOptionsSQL

    /**
     * Replace a search key within each OR term of the given pattern, so that an
     * additional search option can substitute an existing one.
     */
    public String modifySearchKeyInPattern(String _pattern, String _searchString, String _replaceString) {
	// Splits on " OR ", replaces every match in each part that contains _searchString, then
	// rejoins with " OR ". replaceAll treats _searchString as a regular expression and gives $ and
	// backslash in _replaceString special meaning. Example: a.x = 1 OR b = 2 with a.x replaced by
	// c.x gives c.x = 1 OR b = 2.
	log.debug("\n**\n" + "Pattern before modifySearchKeyInPattern:" + _pattern + "\n**\n");
	String pattern = _pattern;
	if (pattern != null) {
	    String[] orCommands = pattern.split(" OR ");

	    for (int i = 0; i < orCommands.length; i++) {
		if ((orCommands[i]).indexOf(_searchString) > -1) {
		    StringBuffer output = new StringBuffer("\nBefore replace:" + orCommands[i]);
		    orCommands[i] = orCommands[i].replaceAll(_searchString, _replaceString);
		    output.append("\nAfter replace:" + orCommands[i]);
		}
	    }

	    StringBuffer modPattern = new StringBuffer(orCommands[0]);
	    for (int i = 1; i < orCommands.length; i++) {
		modPattern.append(" OR ");
		modPattern.append(orCommands[i]);
	    }

	    pattern = modPattern.toString();
	    log.debug("\n**\n" + "Pattern After modifySearchKeyInPattern:" + pattern + "\n**\n");
	    // The rewritten pattern also becomes the query bean's previous pattern when it has no
	    // semicolon or comma. A null pattern is returned as null.
	    if (pattern != null && (pattern.indexOf(";")) == -1 && (pattern.indexOf(",")) == -1) {
		if (queryBean != null) {
		    queryBean.setPreviousPattern(pattern);
		}
	    }
	}

	return pattern;

    }// end modifySearchKeyInPattern

    /**
     * additional search options
     */
    protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
	// The base version adds no condition, so the pattern builders leave that row's parentheses
	// empty.
	log.debug("In handleAdditionalSearchOptions - method needs to be overriden");
	return null;
    }

    protected String handleAdditonalDisplayOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
	log.debug("In handleAdditonalDisplayOptions - method needs to be overriden");
	return null;
    }

    /** Maps a tk key to the name column of its Type table. */
    private String handleTkKey(String _key) {
	// Example: tkldapdirectoryfunction becomes Typeldapdirectoryfunction.name; keys not starting
	// with tk are returned as given.
	return (_key.indexOf("tk") == 0 ? _key.replaceFirst("tk", "Type").concat(".name") : _key);
    }// end handleTkKey

    /**
     * Checks whether the device's product supports the HTTP server feature.
     */
    public boolean httpServerSupported(String deviceName) throws JspException {
	CCMConnector con = null;
	boolean supported = false;

	try {
	    con = new CCMConnector();

	    ResultSet rs = null;
	    // True when the query returns any row linking the device's product to a
	    // ProductSupportsFeature entry with tksupportsfeature 3. The device name is bound as a
	    // parameter. An SQLException becomes a JspException, and each call opens and closes its
	    // own connection.
	    String sql = "select  PSF.ENUM from ProductSupportsFeature AS PSF, Device as DV where " + "PSF.tkproduct = DV.tkproduct "
		    + "and PSF.tksupportsfeature= 3 " + "and DV.name=?";
	    log.debug("Executing SQL :: " + sql);
	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setString(1, deviceName);
	    rs = stmt.executeQuery();

	    if (rs.next()) {
		supported = true;
	    }
	} catch (SQLException sqle) {
	    log.error("SQLException Caught ", sqle);
	    throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
	} finally {
	    if (con != null) {
		con.close();
	    }
	}

	return supported;
    }

    /**
     * Initialize query manager upon entry
     */
    public FindListQueryManager initQueryManager(String whichSession, String whichPage) {
	// A null argument, or no FindListQueryManager instance, gives null, which turns off all
	// query-bean loading and saving in execute.
	if (whichSession == null || whichPage == null) {
	    return null;
	}

	FindListQueryManager queryMgr = FindListQueryManager.getInstance();

	if (queryMgr == null) {
	    log.warn("FindListQueryManager is NULL");
	    return null;
	}

	return queryMgr;
    }//end initQueryManager

    /**
     * Collects parameters named fieldName plus a row number into a MAX_SEARCH_KEYS array:
     * searchField3 fills slot 3. A name equal to fieldName is ignored. A non-numeric suffix throws
     * NumberFormatException, and a number of MAX_SEARCH_KEYS or more throws
     * ArrayIndexOutOfBoundsException. Rows not sent stay null.
     */
    protected String[] populateSearchParameterList(HttpServletRequest _request, String fieldName) {
	String[] strArray = new String[MAX_SEARCH_KEYS];

	Map params = new HashMap();

	Enumeration e = _request.getParameterNames();
	while (e.hasMoreElements()) {
	    String p = (String) e.nextElement();

	    if (!params.containsKey(p)) {
		if (p.startsWith(fieldName)) {
		    params.put(p, _request.getParameter(p));

		    String numberString = p.substring(fieldName.length());

		    if (numberString != null && numberString.length() > 0) {
			strArray[Integer.parseInt(numberString)] = _request.getParameter(p);
		    }
		}
	    }
	}

	return strArray;
    }

    /**
     * Returns the value of the first parameter whose name starts with fieldName, in the order
     * getParameterNames yields them, or null when none does.
     */
    protected String getRequestElement(HttpServletRequest _request, String fieldName) {

	Enumeration e = _request.getParameterNames();
	while (e.hasMoreElements()) {
	    String p = (String) e.nextElement();
	    if (p.startsWith(fieldName)) {
		return _request.getParameter(p);
	    }
	}

	return null;
    }

    /**
     * Joins with commas and writes null entries as the text null: {name, null} gives name,null. An
     * empty array gives an empty string.
     */
    protected String stringArrayToString(String[] _input) {
	String rv = "";
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < _input.length; i++) {
	    sb.append(_input[i]);
	    if (i != (_input.length - 1)) {
		sb.append(",");
	    }
	}
	rv = sb.toString();
	return rv;
    }

    /**
     * Gets the RIS map
     * 
     * @return Returns a TreeMap
     */
    public TreeMap getRisMap() {
	return risMap;
    }

    /**
     * Adds a device name to the RIS map (keyed by RIS class)
     * 
     * @param _risClass
     * @param _name
     */
    protected void setRisMap(long _risClass, String _name) {
	// Appends the name to the list for its RIS class, creating the list on first use: classes 1,
	// 1, 2 with names a, b, c give {1=[a, b], 2=[c]}. getRisMap must already hold a map, which
	// buildResultTable creates before reading rows.
	log.debug("RIS class,_name:" + _risClass + "," + _name);
	TreeMap map = getRisMap();
	Long risc = Long.valueOf(_risClass);

	if (map.containsKey(risc)) {
	    log.debug("RIS map contained key, add name to list.");
	    LinkedList names = (LinkedList) map.get(risc);
	    names.addLast(_name);

	} else {
	    log.debug("RIS map did not contained key, create new list starting with this name.");
	    LinkedList names = new LinkedList();
	    names.add(_name);
	    map.put(risc, names);
	}
    }

    /**
     * Appends AND col='n' with the value cast to int: an empty clause, 3 and tkclass give AND
     * tkclass='3' with surrounding spaces. A long outside the int range wraps in the cast.
     */
    public String setupWhereAndClause(String _whereClause, long _enum, String _colName) throws Exception {
	String whereAndClause = _whereClause;
	whereAndClause = whereAndClause + " AND " + _colName + "='" + (int) _enum + "' ";
	return whereAndClause;
    }

    /**
     * Appends AND col IN (list) with the list inserted as given.
     */
    public String setupWhereInClause(String _whereClause, String _list, String _colName) throws Exception {
	String whereAndClause = _whereClause;
	whereAndClause = whereAndClause + " AND " + _colName + " IN (" + _list + ") ";
	return whereAndClause;
    }
    
    /**
     * Same as setupWhereAndClause but with != as the comparison.
     */
    public String setupWhereNotClause(String _whereClause, long _enum, String _colName) throws Exception
    {
        String whereAndClause = _whereClause;
        whereAndClause += " AND " + _colName + "!='" + (int)_enum + "' ";
        return whereAndClause;    
    }
    
    // Extension-Point

    public void setAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form) {
    }

    /**
     * Empty hooks for subclasses that carry extra search fields. The request form runs on a POST,
     * the query-bean form on a cookie restore, and storeAdditionalSearchFields just before the
     * query bean is saved.
     */
    public void setAdditionalSearchFields(GenericFindListForm _form, FindListQueryBean _queryBean) {
    }

    public void storeAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form, FindListQueryBean _queryBean) {
    }

    /**
     * _rowIndex is the index of the row before the one being joined; every row is joined with AND
     * here.
     */
    public String getSqlOperator(GenericFindListForm _form, int _rowIndex) {
	return DEFAULT_ADMIN_SQL_OPERATOR;
    }

    /**
     * Only a missing array counts as null. An array of null entries passes here and then meets the
     * key check in find.
     */
    public boolean isSearchKeyNull(String[] _searchKeyList) {
	return (_searchKeyList == null ? true : false);
    }

    /**
     * Returns the indexes of all rows whose name column equals the name, ignoring case. A row with
     * several matching name columns is listed once per column.
     */
    protected ArrayList getDispRows(ArrayList rowList, String name) throws Exception {
	ArrayList rowIdx = new ArrayList();
	for (int i = 0; i < rowList.size(); i++) {
	    FindListDisplayCols row = (FindListDisplayCols) rowList.get(i);

	    for (int j = 0; j < row.getCount(); j++) {
		ColumnDef col = row.getCol(j);
		if (col.getColName().equalsIgnoreCase("name") && (col.getStringVal() != null)
			&& (col.getStringVal()).equalsIgnoreCase(name)) {
		    rowIdx.add(Integer.valueOf(i));// index of the row holding this name
		}// if
	    }// for

	}// for

	return rowIdx;
    }// getDispRows

    /**
     * Add RIS columns with common values to a row.
     */
    protected void populateRisCol(FindListDisplayCols cols, String name, boolean isUnknownRisIp, String risStatus, String risIp,
	    String devURL) throws Exception {
	// Adds a risstatus column and a risip column to the row. risip holds devURL only when the
	// address is known and httpServerSupported confirms the feature by a fresh query; otherwise it
	// holds the plain address or the unknown text.
	ColumnDef statusCol = new ColumnDef();
	statusCol.setColName("risstatus");
	statusCol.setStringVal(risStatus);
	cols.setCol(statusCol);

	ColumnDef ipCol = new ColumnDef();
	ipCol.setColName("risip");
	if ((!isUnknownRisIp) && (httpServerSupported(name))) {
	    ipCol.setStringVal(devURL);
	} else {
	    ipCol.setStringVal(risIp);
	}// else
	cols.setCol(ipCol);

    }// populateRisCol

    /**
     * Encodes a URI search pattern with the database function uriToUISearch.
     * 
     * @param _uri
     *            URI pattern
     * @return encoded pattern, or null if none
     * @throws Exception
     */
    private String encodeUri(String _uri) throws Exception {
	CCMConnector con = null;
	ResultSet rs = null;
	PreparedStatement pstmt = null;

	try {
	    con = new CCMConnector();
	    // Returns the first column of the function's first row, or null when it yields no rows.
	    // Failures are logged and rethrown, and the result set, statement and connection are
	    // closed either way.
	    String sql = "execute function uriToUISearch (?)";
	    pstmt = con.prepareStatement(sql);
	    pstmt.setString(1, _uri);
	    rs = pstmt.executeQuery();

	    if (!rs.next()) {
		return null;
	    }
	    return rs.getString(1);
	} catch (Exception e) {
	    log.error(this, e);
	    throw e;
	} finally {
	    if (rs != null) {
		try {
		    rs.close();
		} catch (SQLException e) {
		    log.error("Was not able to close result set", e);
		}
	    }
	    if (pstmt != null) {
		try {
		    pstmt.close();
		} catch (SQLException e) {
		    log.error("Was not able to close prepared statement", e);
		}
	    }
	    if (con != null) {
		con.close();
	    }
	}
    }

    /**
     * Encodes a URI search pattern with the database function uriToUISearch.
     * 
     * @param _uri
     *            URI pattern
     * @return encoded pattern, or null if none
     * @throws Exception
     */
    private String encodeUriWithoutTk(String _uri) throws Exception {
	CCMConnector con = null;
	ResultSet rs = null;
	PreparedStatement pstmt = null;

	try {
	    con = new CCMConnector();
	    // Same database call, result and cleanup as encodeUri.
	    String sql = "execute function uriToUISearch (?)";
	    pstmt = con.prepareStatement(sql);
	    pstmt.setString(1, _uri);
	    rs = pstmt.executeQuery();


	    if (!rs.next()) {
		return null;
	    }
	    return rs.getString(1);
	} catch (Exception e) {
	    log.error(this, e);
	    throw e;
	} finally {
	    if (rs != null) {
		try {
		    rs.close();
		} catch (SQLException e) {
		    log.error("Was not able to close result set", e);
		}
	    }
	    if (pstmt != null) {
		try {
		    pstmt.close();
		} catch (SQLException e) {
		    log.error("Was not able to close prepared statement", e);
		}
	    }
	    if (con != null) {
		con.close();
	    }
	}// finally
    }// encodeUriWithoutTk

	public DirectoryFindListForm getDirectoryFindListForm() {
		return directoryFindListForm;
	}

	public void setDirectoryFindListForm(DirectoryFindListForm directoryFindListForm) {
		this.directoryFindListForm = directoryFindListForm;
	}

	/**
	 * With the ModelDriven interceptor in the stack, request parameters are bound onto this form
	 * before execute runs, and execute then works on the same object.
	 */
	@Override
	public DirectoryFindListForm getModel() {
		return directoryFindListForm;
	}//end getModel

}//end DirectoryFindListAction
