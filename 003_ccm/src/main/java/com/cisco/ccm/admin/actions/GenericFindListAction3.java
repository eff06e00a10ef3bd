package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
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
import com.opensymphony.xwork2.ActionContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFindListAction3 extends BaseAction {
    private static final long serialVersionUID = 2735712294514064072L;
    protected final static Log log = LogFactory.getLog(GenericFindListAction.class);

    // GLOBAL Variables
    /** display column separator */
    protected final static String FIELD_SEPARATOR = "#";

    /** cookie field separator */
    protected final static String COOKIE_FIELD_SEPARATOR = "@@@";

    /** The maximum size of the search key */
    private final static int SEARCH_KEY_SIZE = 6;

    /** The maximum number of allowed search keys */
    private final static int MAX_SEARCH_KEYS = 10;

    /** Create FindList Query Manager */
    private FindListQueryManager queryMgr;

    /** Create FindList Query Object */
    private FindListQueryBean queryBean;

    /** DEFAULT_ADMIN_SQL_OPERATOR associated with the WHERE clause */
    public final static String DEFAULT_ADMIN_SQL_OPERATOR = " AND ";

    /** Additional where clause appended to the search */
    protected String genericWhereClause = null;

    /** Order by key of the last search */
    protected String genericOrderbyClause = null;

    /** Search pattern of the last search */
    protected String genericPattern = null;

    /** Whether the search is empty */
    protected boolean emptySearch;

    /** Primary search key of the last search */
    protected String searchKey = null;

    /** Locale variable to maintain UI locale */
    protected Locale locale = null;

    /**
     * Request of the current execute call; createFindListSearchOptionsSQL reads its locale to
     * choose the year-first Japanese date layout, so that method depends on execute having set
     * this field first.
     */
    private HttpServletRequest _request = null;

    /**
     * Built anew by each buildResultTable call; it maps a RIS class (a Long) to the LinkedList of
     * device names in the result with that class, and it is handed whole to
     * RisWrapper.queryDeviceByName.
     */
    protected TreeMap risMap;

    /**
     * Set to true by createFindListSearchOptionsSQL when the pattern compares the headset age
     * expression and the last greaterThan or lessThan value was not an integer; nothing in this
     * class sets it back to false.
     */
    protected boolean headsetAgeSrchFlag = false;

    /**
     * Form for the current request, taken from getModel at the start of execute; it receives the
     * search rows, the result list and the total count.
     */
    GenericFindListForm genForm;

    /**
     * Display column names split from dispCols by the select builders; after a join query the
     * array also holds one alias after each tk or fk column, such as Typemodelname after tkmodel.
     */
    protected String colNames[];

    /**
     * Returns success both when no search keys are known (a first visit) and after a search. It
     * returns secure when a column or table check throws IllegalArgumentException, and failure for
     * any other exception from find. Search rows come from one of three sources, in this order:
     * request parameters on a POST or when isBack is true, the stored cookie strings on a plain
     * GET, or the single-field form values copied into all ten rows.
     */
    public String execute() throws Exception {

        String srchCookie = null;
        String tableCookie = null;
        String colCookie = null;
        String[] srchKeyList = null;
        String[] srchLimList = null;
        String[] srchPatternList = null;
        String rowsVisible =null;
        String sortColumn =null;
        boolean sortAscend = true;
        String orderKey = null;
        // Default page size. It is replaced by field 4 of a stored search, then by the rowsPerPage
        // parameter, or set to 100 for bulk pages when that parameter is absent.
        int rows = 50;
        int page = 1;
        boolean isResultPresent = false;
        locale = getServletRequest().getLocale();
        _request = getServletRequest();
        // The collator uses the default locale; it only serves as an equality test against 'POST'
        // and 'null', where compare returning 0 means equal.
        Collator myCollator = Collator.getInstance();
        String methods ;
        String whereAndClause = "";
        genForm = (GenericFindListForm) getModel();
        // The requested session id and the action name together key the FindListQueryBean that
        // holds this page's sticky search between requests.
        String sessionId = getServletRequest().getRequestedSessionId();
        queryMgr = null;
        queryBean = null;
        if (log.isDebugEnabled()) log.debug("execute: enter");
        setUserGroupRoleDir(_request);
        // initQueryManager returns null when the session id or action name is missing; in that
        // case nothing is stored and the search is not sticky.
        if( (queryMgr = initQueryManager(sessionId,this.getActionContext().getName())) != null) {
            queryBean = queryMgr.getPageQuery(sessionId,this.getActionContext().getName());
        }

        // On the first visit of this page in this session an empty bean is stored, so the later
        // steps can fill its cookies.
        if (queryMgr != null && queryBean == null) {
            queryBean = new FindListQueryBean();
            queryMgr.putPageQuery(sessionId,this.getActionContext().getName(),queryBean);
        }
        // Paging and cookie options may be passed as request parameters
        String rowsPerPage = this.getServletRequest().getParameter("rowsPerPage");
        String pageNumber = this.getServletRequest().getParameter("pageNumber");
        String updateCookie = this.getServletRequest().getParameter("updateCookie");
        String requestParamSortAscend;

        sortColumn = this.getServletRequest().getParameter("sortColumn");
        // Only letters, digits, underscores and dots are accepted in a sort column; any other
        // value is dropped, so no ORDER BY is built from it.
        if (sortColumn != null && !sortColumn.matches("[\\w.]+")) sortColumn = null;

        if( (requestParamSortAscend = this.getServletRequest().getParameter("sortAscend")) != null) {
            // Boolean.valueOf gives true only for 'true' in any case, so any other value sorts in
            // descending order.
            sortAscend = Boolean.valueOf(requestParamSortAscend).booleanValue();
        }

        // A where clause may come from a popup find link. It is kept only when PopupWhereClauses
        // confirms it was issued to this session for this request; otherwise it is ignored.
        String popupWhereClause = this.getServletRequest().getParameter("whereClause");
        // only a clause that a page of this session put on its popup find link
        if (!PopupWhereClauses.isIssued(this.getServletRequest(), popupWhereClause)) popupWhereClause = null;

        if(popupWhereClause != null) {
            // Apostrophes travel in the link as '~39'. They are turned back into quotes before the
            // clause is appended with a leading AND, e.g. name=~39x~39 becomes " AND name='x' ".
            popupWhereClause = popupWhereClause.replaceAll("~39", "'");
        }

        if(popupWhereClause != null) {
            whereAndClause += " AND " + popupWhereClause + " ";
        }

        // If risstatus parameter exists set it.
        if(getParam() != null) {
            // A risstatus value makes buildResultTable collect device names and add status and
            // address columns to each row.
            genForm.setRisstatus(this.getParam());
            log.debug("setting risstatus paremeter to :: " + getParam());
        }
        // Handle sticky tables and search criterion
        if (queryBean != null) {
            // Three sticky values from the earlier search: the criteria string, the primary table
            // and the display columns. A GET restores the search only when all three are present.
            srchCookie = queryBean.getSrchCookie();
            tableCookie = queryBean.getTableCookie();
            colCookie = queryBean.getColCookie();
        }

        // set the values for the searchLimit and action buttons to the next page.
        this.getServletRequest().setAttribute("srchOpt",FindListSearchOptions.getOptList(this.getLocale()));
        // The option lists for the search-limit and rows-per-page selectors are put on the request
        // on every path, including the early success return below.
        this.getServletRequest().setAttribute("showOpt",ShowCountOptions.getOptList());
        methods = _request.getMethod();

        // A POST (a new Find) or a back navigation reads the search rows from request parameters;
        // only the page size is taken from the stored criteria.
        if (myCollator.compare(methods,"POST") == 0 || (this.getServletRequest().getParameter("isBack") != null && this.getServletRequest().getParameter("isBack").equals("true"))) {
            genForm.setFindButton("Find");

            // Need to repopulate the search variables
            srchKeyList = populateSearchParameterList(_request,"searchField");
            genForm.setSearchFieldArray(srchKeyList);

            srchLimList = populateSearchParameterList(_request,"searchLimit");
            genForm.setSearchLimitArray(srchLimList);

            orderKey =genForm.getOrderKey();

            // populateSearchParameterList returns a 10-slot array indexed by the numeric suffix of
            // each parameter, e.g. searchString0 and searchString2 fill slots 0 and 2 and leave
            // slot 1 null.
            srchPatternList = populateSearchParameterList(_request,"searchString");

            // Only non-null entries are trimmed, and a null slot 0 skips the trimming entirely.
            if(srchPatternList != null && srchPatternList[0] != null) {
                for(int i=0; i < srchPatternList.length; i++) {
                    if(srchPatternList[i] != null && srchPatternList[i] != "") {
                        srchPatternList[i] = srchPatternList[i].trim();
                    }
                }
            }
            rowsVisible =genForm.getRowsVisible();
            genForm.setSearchStringArray(srchPatternList);

            // restore the rows per page from the stored search
            if (srchCookie != null) {
                // Fields of the stored criteria, split on '@@@': 0 keys, 1 patterns, 2 limits, 3
                // order key, 4 rows, 5 sort column, 6 sort direction, 7 rows visible. Only the
                // page size is restored on this path.
                String[] srchInfo = new String[6];
                srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
                log.debug(srchCookie.toString());
                if(srchInfo.length > 4) rows = Integer.parseInt(srchInfo[4]);
            }

            // Hook for subclasses to copy extra request fields into the form; it is empty in this
            // class.
            setAdditionalSearchFields(this.getServletRequest(),genForm);

        } else if (srchCookie != null && tableCookie != null && colCookie != null) {
            // A plain GET with all three cookies rebuilds the whole previous search from the
            // criteria string and the table and column cookies, and then runs it again.
            String[] srchInfo = new String[6];
                srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
            if ((updateCookie == null))
                log.debug("COOKIE Search Key :: [" + srchInfo[0] + "]");
            else {
                log.debug("NEW Search Key :: [" + genForm.getSearchField() + "]");
            }
            if (!isResultPresent) isResultPresent = true;
            // Keys and limits are comma lists. split without a limit drops trailing empty entries,
            // while entries that stringArrayToString wrote as the text null stay as that text.
            srchKeyList = srchInfo[0].split(",");
            genForm.setSearchFieldArray(srchKeyList);

            srchLimList = srchInfo[2].split(",");
            genForm.setSearchLimitArray(srchLimList);

            // The limit of 10 keeps trailing empty patterns, so each pattern stays aligned with
            // its key, e.g. 'SEP,,' gives three entries instead of one.
            srchPatternList = srchInfo[1].split(",",10);

            if(srchPatternList != null) {
                for(int i=0; i < srchPatternList.length; i++) {
                    srchPatternList[i] = srchPatternList[i].trim();
                }
            }

            genForm.setSearchStringArray(srchPatternList);

            orderKey = srchInfo[3];
            // The text 'null', written when the search was stored, means that no order key was
            // set.
            if(orderKey != null && orderKey.equalsIgnoreCase("null")) orderKey = null;
            genForm.setOrderKey(orderKey);
            genForm.setPrimaryTable(tableCookie);
            genForm.setDispCols(colCookie);

            sortColumn = srchInfo[5];
            if(sortColumn != null && sortColumn.equalsIgnoreCase("null")) sortColumn = null;
            // Fields 6 and 7 are read without a length check, so the stored string needs all eight
            // fields, which the builder below always writes.
            sortAscend = Boolean.valueOf(srchInfo[6]).booleanValue();

            //set rowsVisible var
            rowsVisible = srchInfo[7];
            if(rowsVisible != null && rowsVisible.equalsIgnoreCase("null")) rowsVisible = null;
            genForm.setRowsVisible(rowsVisible);
            log.debug(srchCookie.toString());

            if(srchInfo.length > 4) rows = Integer.parseInt(srchInfo[4]);

            // Any additional search fields also present in findListQueryBean.
            setAdditionalSearchFields(genForm,queryBean);
        } else if (genForm.getSearchField() != null && genForm.getSearchField().length() > 0) {
            // have data in genForm but no cookied data.
            srchKeyList = new String[MAX_SEARCH_KEYS];
            // A single-field form without stored criteria copies its one key, limit and pattern
            // into all MAX_SEARCH_KEYS slots, so the array-based steps below work unchanged.
            srchLimList = new String[MAX_SEARCH_KEYS];
            srchPatternList = new String[MAX_SEARCH_KEYS];

            for (int i=0;i<MAX_SEARCH_KEYS;i++)
                srchKeyList[i] = genForm.getSearchField();
            genForm.setSearchFieldArray(srchKeyList);

            for (int i=0;i<MAX_SEARCH_KEYS;i++)
                srchLimList[i] = genForm.getSearchLimit();
            genForm.setSearchLimitArray(srchLimList);

            orderKey = genForm.getOrderKey();

            for (int i=0;i<MAX_SEARCH_KEYS;i++)
                srchPatternList[i] = genForm.getSearchString();
            genForm.setSearchStringArray(srchPatternList);

    //set rowVisible var
            rowsVisible = genForm.getRowsVisible();
        }
        // The order key, whether it came from the form or from a cookie, has to be a plain or
        // dotted name; any other value is dropped.
        if (orderKey != null && !orderKey.matches("[\\w.]+")) orderKey = null;

        // When no keys are known from any source (a first visit), the empty search page is shown
        // without running a query.
        if (isSearchKeyNull(srchKeyList)) {
            this.getServletRequest().setAttribute("genForm",genForm);
            return "success";
        }

        if (rowsPerPage != null) {
            // An explicit rowsPerPage overrides the stored page size. Integer.parseInt throws on a
            // value that is not a number, and this call is outside the try below.
            rows = Integer.parseInt(rowsPerPage);
        }else if(rowsPerPage == null) {
            // if this is a bulk page, then reset the rows to 100
            if(this.getActionContext().getName().indexOf("bulk") >= 0) {
                // Bulk pages, recognised by 'bulk' in the action name, default to 100 rows per
                // page.
                log.debug("This is a bulk (BAT) find list");
                rows = 100;
            }
        }

        if (pageNumber != null) {
            page = Integer.parseInt(pageNumber);
        }

        // One-based index of the first row on the page, e.g. page 3 with 50 rows gives 3*50+1-50 =
        // 101.
        int startPosition = page * rows + 1 - rows;
        if (log.isDebugEnabled() && srchKeyList != null)
            log.debug("startAt " + startPosition + " srchKeyList " + stringArrayToString(srchKeyList) + " srchLimitList " + stringArrayToString(srchLimList) + " orderKey " + orderKey + " pattern " + stringArrayToString(srchPatternList) + " pageSize " + rows);

        // Retrieve the sticky SQL Join type
        if (queryMgr != null && queryBean == null) queryBean = new FindListQueryBean();
        // The join type stored with the search takes precedence; otherwise the first request
        // parameter whose name starts with 'sqljoin' is used.
        String joinType = (queryBean != null) ? queryBean.getSqlJoin() : null;
        if (joinType == null)
            joinType = getRequestElement(this.getServletRequest(),"sqljoin");
        genForm.setSqljoin(joinType);
        try {
            // a search field of the request names a column: a plain (qualified) name or one of the form's display columns;
            // NOT IN, whose list goes into the query unquoted, is for the searches the code itself builds
            String dispCols = genForm.getDispCols();
            // The display columns are split the same way the select builders split them: on ';'
            // when it is present, else on '#'.
            List<String> displayColumns = (dispCols == null) ? new ArrayList<String>()
                    : Arrays.asList(dispCols.split(dispCols.indexOf(";") == -1 ? FIELD_SEPARATOR : ";"));
            for (int i = 0; srchKeyList != null && i < srchKeyList.length; i++) {
                // Each key must be a name such as device.name, optionally followed by a ::type
                // cast, or exactly one of the display columns. A NOT IN limit in these rows is
                // refused because its list goes into the query as written. Either case throws
                // IllegalArgumentException, which leads to the secure result.
                if (srchKeyList[i] != null && !srchKeyList[i].matches("[\\w.]+(::\\w+)?") && !displayColumns.contains(srchKeyList[i])
                        || srchLimList != null && i < srchLimList.length && "NOT IN".equalsIgnoreCase(srchLimList[i]))
                    throw new IllegalArgumentException("Security protocol violated");
            }
            // call to find to perform the search and obtain the resultset called 'result'

            if (updateCookie == null) {
                // When updateCookie is present, only the stored criteria are refreshed: no query
                // runs, and getTotalLen returns whatever the form already holds.
                find(genForm,startPosition,srchKeyList,srchLimList,srchPatternList,rows,page,whereAndClause,sortColumn,sortAscend,orderKey,this.getServletRequest(),rowsVisible == null? 0: Integer.parseInt(rowsVisible));
            }

            // A substring over the full length leaves the name unchanged. The success banner with
            // the total count is shown only on actions whose name contains FindList.
            String path = this.getActionContext().getName().substring(0, this.getActionContext().getName().length());
            if (path.indexOf("FindList") != -1) {
                setSessionObj(false);
                this.addActionMessages("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));
                this.saveActionMessages("pagebanner-information");
            }
        } catch (IllegalArgumentException e) {
            // This IllegalArgumentException comes from the key check above or from the table
            // checks in the select builders.
            log.error(" Exception ",e);
            return "secure";
        }catch (Exception e) {
            // Any other failure, such as an SQL error, is reported under error.findList.find, and
            // the form is still put on the request so the page can be shown again.
            handleException(e,this.getServletRequest(),"error.findList.find");
            this.getServletRequest().setAttribute("genForm",genForm);
            return "failure";
        }
        // args: request, linesPerPage, currentPage, totalLength, genForm.getPrimaryTable());
        PageControl.setupPaging(this.getServletRequest(),rows,page,genForm.getTotalLen(),genForm.getPrimaryTable());

        StringBuffer sb = new StringBuffer();
        // Look at srchKeyList to see what records are being searched on
        if (orderKey == null) orderKey = "null";
        // From here on, both values are the text 'null' when unset, because they are written into
        // the stored criteria and read back as that text.
        if (sortColumn == null) sortColumn = "null";
        if (genForm.getPrimaryTable() != null && genForm.getPrimaryTable().equals("processnode")) {

                /* If tkprocessnoderole is found in srchKeyList of processnode change the srchKeyList string
                 * such that the correct string is saved in srch cookie string. That is ::
                 * replace Typeprocessnoderole.name with tkprocessnoderole. otherwise the FindList won't work
                 */

                String serverType = "Typeprocessnoderole.name";

                if(srchKeyList!= null){
                for(int i=0; i< srchKeyList.length; i++){
                    // A missing key in any slot before the server type key returns success at
                    // once, which skips the criteria and table cookie updates below.
                    if(srchKeyList[i]==null||srchKeyList[i].equals("null"))
                     {
                                this.getServletRequest().setAttribute("genForm",genForm);
                                return "success";
                            }
                    if(srchKeyList[i].equals(serverType)) {
                        srchKeyList[i] = "tkprocessnoderole";
                        break;
                    }
                }
            }
        }

        // Criteria are stored only when no key, pattern, limit or order key contains the '@@@'
        // separator, because such a value would shift the fields when they are restored. Example
        // with one row: device.name@@@SEP@@@beginsWith@@@null@@@50@@@null@@@true@@@1@@@.
        if(srchKeyList != null && stringArrayToString(srchKeyList).indexOf(COOKIE_FIELD_SEPARATOR) == -1 && stringArrayToString(srchPatternList).indexOf(COOKIE_FIELD_SEPARATOR) == -1 && stringArrayToString(srchLimList).indexOf(COOKIE_FIELD_SEPARATOR) == -1
        && orderKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1)
        {
            sb.append(stringArrayToString(srchKeyList))
            .append(COOKIE_FIELD_SEPARATOR)
            .append(stringArrayToString(srchPatternList))
            .append(COOKIE_FIELD_SEPARATOR)
            .append(stringArrayToString(srchLimList))
            .append(COOKIE_FIELD_SEPARATOR)
            .append(orderKey)
            .append(COOKIE_FIELD_SEPARATOR)
            .append(rows)
            .append(COOKIE_FIELD_SEPARATOR)
            .append(sortColumn)
            .append(COOKIE_FIELD_SEPARATOR)
            .append(sortAscend)
            //setting RowsVisible var
            .append(COOKIE_FIELD_SEPARATOR)
            .append(rowsVisible)
            .append(COOKIE_FIELD_SEPARATOR);
            // A ';' anywhere in the string also blocks storing. queryBean is written only when a
            // query manager exists, and in that case execute has already created the bean.
            if(sb != null && sb.indexOf(";") == -1 && queryMgr != null)
                queryBean.setSrchCookie(sb.toString());
        }

        // Hook that lets subclasses save extra search fields in the bean; it is empty in this
        // class.
        storeAdditionalSearchFields(this.getServletRequest(),genForm,queryBean);

        if (queryMgr != null) {
            // The table, the columns and the join type are stored after every completed search so
            // a later GET can rebuild it; appending "" stores the join value as text.
            queryBean.setTableCookie(genForm.getPrimaryTable());
            queryBean.setColCookie(genForm.getDispCols());
            queryBean.setSqlJoin(genForm.getSqljoin()+"");
        }
        if (queryMgr != null) {
            // Storing the bean again keeps the manager's entry for this session and page current;
            // dumpInfo is called after every store.
            queryMgr.putPageQuery(sessionId,this.getActionContext().getName(),queryBean);
            queryMgr.dumpInfo();
        }
        genForm.setDeleteAll(Boolean.FALSE);
        // The sort attributes go on the request only when a real sort column was chosen; both
        // paths end with success.
        if (sortColumn == null || myCollator.compare(sortColumn,"null") == 0) {
            this.getServletRequest().setAttribute("genForm",genForm);
            return "success";
        }
        else {
            this.getServletRequest().setAttribute("sortColumn",sortColumn);
            this.getServletRequest().setAttribute("sortAscend",sortAscend);
            this.getServletRequest().setAttribute("genForm",genForm);
            return "success";
        }

    }

    /**
    * Runs the search described by the search lists and stores the requested page of results in the form.
    * Primary Table can be 'table1' or 'table1,table2'; display columns are separated by ';' or '#'.
    *
    * @param _form generic FindList form
    * @param _startAt
    * @param _srchKeyList
    * @param _whereAndClause
    * @param _orderKey
    * @param _request
    * @exception Exception
    */
   protected void find(GenericFindListForm _form,int _startAt,String[] _srchKeyList,
           String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
           int page, String _whereAndClause,String _sortColumn, boolean _sortAscend,String _orderKey,HttpServletRequest _request,int _rowsVisible) throws Exception {
      /*
       *    FYI -
       *   _sortColumn takes precedence over _orderKey
       */
        String servletPaths = _request.getServletPath().toString();
        // Builds the query from the search rows, counts the matching rows over the whole result,
        // then fetches one page into the form; nothing runs when the form has no display columns.
        // _sortColumn takes precedence over _orderKey, and _srchKeyList[0] is the fallback ORDER
        // BY key.
        String sql = "";
        // Bulk export pages without a class condition get a fixed device profile and class filter
        // appended to the extra where clause.
        if(servletPaths.contains("bulkudpexportFindList.do")&&!(_whereAndClause.contains("tkclass"))){
            _whereAndClause = _whereAndClause + " device.tkdeviceprofile=1 AND device.tkclass=254 ";
        }
        if (_form.getDispCols() != null){
            // This call also sets emptySearch and can rewrite tk keys of _srchKeyList in place,
            // e.g. tkclass becomes Typeclass.name.
            String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);

            // An 'is' search on tp.video with a non-numeric value such as TRUE yields the term
            // (tp.video = '') through getComparableValue. That term is replaced by a devicejson
            // subquery: for TRUE it matches the xConfiguration text, and for FALSE it matches
            // devices where that text is absent or the data is missing.
            if(pattern.contains("tp.video")) {
                for(int i=0;i < _srchKeyList.length;i++){
                    if(_srchKeyList[i].equals("tp.video") && _srchLimitList[i].equalsIgnoreCase("is") && _srchPatternList[i].equalsIgnoreCase("TRUE")){
                        pattern = pattern.replace("(tp.video = \'\')" ," device.pkid in (Select fkdevice from devicejson where data::json::lvarchar(256) like \'%xConfiguration%\')");
                    }else if(_srchKeyList[i].equals("tp.video") && _srchLimitList[i].equalsIgnoreCase("is") && _srchPatternList[i].equalsIgnoreCase("FALSE")){
                        pattern = pattern.replace("(tp.video = \'\')" ,  " (device.tkproduct in (Select tkproduct from ProductSupportsFeature where tksupportsfeature=\'173\') and ( (device.pkid not in (select fkdevice from devicejson)) OR (device.pkid in (Select fkdevice from devicejson where data=\'\' or data is NULL)) OR ( device.pkid not in (Select fkdevice from devicejson where data::json::lvarchar(256) like \'%xConfiguration%\')) OR ( device.pkid in (Select fkdevice from devicejson) AND exists (select 1 from devicejson where data::json::lvarchar(256) not like \'%xConfiguration%\' and fkdevice = device.pkid))))");
                    }
                }
            }
            // This call also records the pattern, the where clause, the order key and the first
            // key in fields, which the count and result steps read when emptySearch is set.
            sql = buildSELECTStatement(pattern,_form,_srchKeyList[0],_whereAndClause,_sortColumn, _sortAscend,_orderKey);
            // Counting comes before paging because addFirstSkipToQuery uses the total to decide
            // whether SKIP is needed.
            _form.setTotalLen(getResultSetCount(sql));
            sql = addFirstSkipToQuery(sql,_form,_maxCnt,page);
            log.debug("addFirstSkipToQuery"+sql);
            // An empty SQL string, which comes from a form without a primary table, runs no query
            // and leaves the previous result in place.
            if(sql != null && sql.length() > 0) buildResultTable(_startAt,_maxCnt,sql,_form,_request);
        }
   }

    /**
    * Runs the headset count query and stores the requested page of results in the form.
    *
    * @param _form generic FindList form
    * @param _startAt
    * @param _request
    * @exception Exception
    */
   protected void find(GenericFindListForm _form,int _startAt,
           int _maxCnt, int page,HttpServletRequest _request,int _rowsVisible) throws Exception {
        // Headset variant: the query builder needs no search rows and no total is counted here, so
        // addFirstSkipToQuery decides on SKIP from the total the form already holds.
        _request.getServletPath().toString();
        String sql = "";
        if (_form.getDispCols() != null){
            sql = buildHeadsetCountSELECTStatement(_form);
            sql = addFirstSkipToQuery(sql,_form,_maxCnt,page);

            if(sql != null && sql.length() > 0) buildResultTable(_startAt,_maxCnt,sql,_form,_request);
        }
   }

   /**
    * Builds a grouped SELECT of the display columns over the primary table, grouped by Model and
    * Model1, with no WHERE clause; it applies the same table checks as buildSELECTStatement. When
    * any display column starts with fk or tk, or there is no primary table, the result is an empty
    * string. It also sets colNames.
    */
   protected String buildHeadsetCountSELECTStatement(GenericFindListForm _form){
       Collator.getInstance();
       boolean joinTables = false;

       if (_form == null) throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
       if (_form.getDispCols() == null) throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");

       /*
        * Will only permit finds on base tables. Strip out
        * extra characters and such!
        */
       if(_form.getPrimaryTable() != null) {
           String[] primaryTable = _form.getPrimaryTable().split(",");
           // When the request attribute 'table' is present, it has to equal the whole primary
           // table text, ignoring case.
           String tableCheck = (String)getServletRequest().getAttribute("table");
           if(tableCheck != null){
               log.debug("TableCheck is ::"+tableCheck+"  ,getPrimaryTable is ::"+_form.getPrimaryTable());
               if(!_form.getPrimaryTable().equalsIgnoreCase(tableCheck) && tableCheck != null){
                   log.error("Security protocol violated");
                   throw new IllegalArgumentException("Security protocol violated");
               }
           }
           for(String table:primaryTable) {
               // Strip out the special characters
               table = table.replaceAll("[^A-Za-z]","");
               log.debug("Table is ::"+table);
               // Each comma-separated table name, with every non-letter removed (e.g. ' device_1'
               // becomes 'device'), is refused when Constants.PROTECTED_TABLES holds it in lower
               // case.
               if (Constants.PROTECTED_TABLES.contains(table.toLowerCase())) {
                   throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
               }
           }
       }

        // To deal with sql-joins, the delimiter for fields such as Type is ;
        String delimiter=";";
        if(_form.getDispCols().indexOf(delimiter)==-1){
            delimiter = FIELD_SEPARATOR;
        }

       // string values indicating what columns to display
       this.colNames = _form.getDispCols().split(delimiter);

       // check for any Type or FK columns
       for (int i = 0;i < colNames.length;i++)
       {
           // Any fk or tk column would need joins, and this builder does not make them.
           if (colNames[i].startsWith("fk") || colNames[i].startsWith("tk")) {
               joinTables = true;
               break;
           }
       }

       StringBuffer sql1 = new StringBuffer(128);

        if ((_form.getPrimaryTable() != null) && !joinTables) {
               sql1.append("SELECT ");
               for (int i = 0;i < colNames.length;i++)

               {
                   sql1.append(colNames[i]);
                   if (i != colNames.length - 1)
                       sql1.append(", ");
               }
               sql1.append(" FROM ").append(_form.getPrimaryTable());
               sql1.append(" GROUP BY Model,Model1");
       }

       log.info("\n\n****\nSelect:" + sql1.toString() + "****\n\n");

       return sql1.toString();
   }

    /**
    * Builds the search query. Primary Table can be 'table1' or 'table1,table2'; display columns are
    * separated by ';' or '#'. Type and FK columns are joined to their referenced tables.
    *
    * @param _form generic FindList form
    * @param _pattern
    * @param _srchKey
    * @param whereAndClause
    * @param orderKey
    */
   protected String buildSELECTStatement(String _pattern,GenericFindListForm _form,String _srchKey,String whereAndClause,String sortColumn,boolean sortAscend,String orderKey)
   {
      // Returns the full query text, or an empty string when the form has no primary table. With
      // no fk or tk column, the display columns are selected as given; otherwise each column is
      // qualified with the primary table, and each fk or tk column adds its referenced table's
      // name column and one join. The ORDER BY uses the sort column (desc when not ascending),
      // else the order key, else my_lower(device.Name) for tp.video searches, else the first
      // search key.
      Collator myCollator = Collator.getInstance();
      boolean joinTables = false;

      if (_form == null)
         throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
      if (_form.getDispCols() == null)
      throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");

      /*
       * Will only permit finds on base tables. Strip out
       * extra characters and such!
       */
      if(_form.getPrimaryTable() != null) {
          String[] primaryTable = _form.getPrimaryTable().split(",");
          // compare to the table set on the request
            String tableCheck = (String)getServletRequest().getAttribute("table");
            // A mismatch with the request's table attribute, or a protected table, throws
            // IllegalArgumentException, which execute turns into the secure result.
            if(tableCheck != null){
                log.debug("TableCheck is ::"+tableCheck+"  ,getPrimaryTable is ::"+_form.getPrimaryTable());
                if(!_form.getPrimaryTable().equalsIgnoreCase(tableCheck) && tableCheck != null){
                    log.error("Security protocol violated");
                    throw new IllegalArgumentException("Security protocol violated");
                }
            }
            for(String table:primaryTable) {
                // Strip out the special characters
                table = table.replaceAll("[^A-Za-z]","");
                log.debug("Table is ::"+table);
                // Example: 'device,numplan' is checked as 'device' and as 'numplan' after
                // non-letters are removed.
                if (Constants.PROTECTED_TABLES.contains(table.toLowerCase())) {
                    throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
                }
            }
        }

      // These four fields let getResultSetCount and buildResultTable cut the user's pattern out of
      // the query text when every search row was empty.
      genericOrderbyClause = orderKey;
      genericWhereClause = whereAndClause;
      genericPattern = _pattern;
      searchKey = _srchKey;

      // To deal with sql-joins, the delimiter for fields such as Type is ;
      String delimiter=";";
      // Example: 'name#description' splits on '#', while 'name;tkmodel' splits on ';'.
      if(_form.getDispCols().indexOf(delimiter)==-1){
          delimiter = FIELD_SEPARATOR;
      }

      // string values indicating what columns to display
      colNames = _form.getDispCols().split(delimiter);

      // check for any Type or FK columns that, if found, require joins
      for (int i = 0; i < colNames.length; i++) {
          // Only the prefix counts: a single column such as fkdevicepool or tkmodel switches the
          // whole query to the join form.
          if(colNames[i].startsWith("fk")||colNames[i].startsWith("tk")) {
              joinTables = true;
              break;
          }
      }

      StringBuffer sql1 = new StringBuffer(128);
      if (_form.getPrimaryTable() != null) {
          if(!joinTables) {
               sql1.append("SELECT ");
               for (int i = 0; i < colNames.length; i++) {
                   sql1.append(colNames[i]);
                   if (i != colNames.length - 1)
                   sql1.append(", ");
               }
               // The pattern follows WHERE directly, so the extra clause has to begin with its own
               // AND, as the ' AND ... ' clauses built in execute do.
               sql1.append(" FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
               sql1.append(_pattern);
               if (whereAndClause != null && whereAndClause.length() > 0) {
                   sql1.append(whereAndClause);
               }
               if(sortColumn != null && myCollator.compare(sortColumn,"null") != 0) {
                   sql1.append(" order by ").append(sortColumn);
                  if(!sortAscend)
                     sql1.append(" desc");
               } else if(orderKey != null && myCollator.compare(orderKey,"null") != 0) {
                   sql1.append(" order by ").append(orderKey);
               } else if(_srchKey.equals("tp.video")){
                   sql1.append(" order by ").append("my_lower(device.Name)");
               }else{
                   sql1.append(" order by ").append(_srchKey);
               }
          } else {
              /** Columns have Type or FK values, join the referenced tables to get their names */
              ArrayList modifiedColNames = new ArrayList();
              ArrayList joinClauses = new ArrayList();
              String primaryTable = _form.getPrimaryTable();
              sql1.append("SELECT ");
              String joinType = Constants.SQL_JOIN_TYPE[0];
              // sqljoin values from 1 to SQL_JOIN_TYPE.length-1 pick that entry; 0, negative
              // values and larger values keep entry 0.
              if(_form.getSqljoin() < Constants.SQL_JOIN_TYPE.length && _form.getSqljoin() > 0) // prevents IndexOutOfBounds Exception
                  joinType = Constants.SQL_JOIN_TYPE[_form.getSqljoin()];
              for (int i = 0; i < colNames.length; i++) {
                  // Every original column is kept in order, and each fk or tk column is followed
                  // by its alias, so colNames lines up one for one with the selected columns.
                  modifiedColNames.add(colNames[i].substring(0));
                  // Not FK or Type, so just add to SQL
                  if(!colNames[i].startsWith("fk") && !colNames[i].startsWith("tk")) {
                      if (i != 0) sql1.append(", ");
                      // Example: column name on table device becomes device.name.
                      sql1.append(primaryTable).append(".").append(colNames[i]);
                  } else {
                // The column has Type/FK value, join its table
                      StringBuffer sqlJoin = new StringBuffer(128);
                      String tempColName= null;
                      String pkidOrEnum = null;
                      if (colNames[i].indexOf("fk") == 0) {
                          // only the part before the first underscore names the referenced table
                          String[] stripUnderscores = colNames[i].split("_");
                          // Example: fkdevicepool_2 gives devicepool, which is joined on
                          // devicepool.pkid and selected as devicepool.name AS devicepoolname.
                          tempColName= stripUnderscores[0].substring(2);//remove fk from 'fkName'
                          pkidOrEnum = "pkid";
                      } else {
                          tempColName = colNames[i].replaceFirst("tk", "Type");//from tkname to Typename
                          // Example: tkmodel gives Typemodel, which is joined on Typemodel.enum
                          // and selected as Typemodel.name AS Typemodelname.
                          pkidOrEnum = "enum";
                      }
                      modifiedColNames.add(tempColName+"name");
                      if (i != 0) sql1.append(", ");
                          sql1.append(primaryTable).append(".").append(colNames[i]).append(", ");//ex.: tkmodel, TypeModel.name as Typemodelname
                          sql1.append(tempColName);
                          // The referenced column is userid for an EndUser target, enum for
                          // tkDeviceSecurityMode (exact case only), and name for all others; the
                          // alias is always the target name plus 'name'.
                          if("EndUser".equalsIgnoreCase(tempColName))// EndUser is named by its userid
                              sql1.append(".userid AS ");
                          // Device table has an enum column pointing to table DeviceSecurityMode, so need to handle
                          // like FK to prevent 'Column (enum) not found in any table in the FROM list' messages
                          else if(colNames[i].equals("tkDeviceSecurityMode"))//tkDeviceSecurityMode -> Typedevicesecuritymodename
                              sql1.append(".enum AS ");
                          else
                              sql1.append(".name AS ");
                          sql1.append(tempColName).append("name");//TypeXXXname
                          // Each join clause is the SQL_JOIN_TYPE text followed directly by the
                          // table name and its ON condition, e.g. <join text>Typemodel ON
                          // device.tkmodel = Typemodel.enum.
                          sqlJoin.append(joinType).append(tempColName).append(" ON ");
                          sqlJoin.append(primaryTable).append(".").append(colNames[i]);//ex.: tkmodel
                          sqlJoin.append(" = ").append(tempColName).append("."+pkidOrEnum);//ex.: Typemodel.enum
                          joinClauses.add(sqlJoin.toString());
                  }
              }
              // construct the join clause
              sql1.append(" FROM ").append(primaryTable);
              for (int i = 0; i < joinClauses.size(); i++) {
                  sql1.append(joinClauses.get(i)).append(" ");
              }
              sql1.append(" WHERE ");
              sql1.append(_pattern);
              // Unlike the plain branch, this one appends an empty extra clause as well, which
              // adds nothing to the query.
              if (whereAndClause != null) {
                  sql1.append(whereAndClause);
              }
              if(sortColumn != null && myCollator.compare(sortColumn,"null") != 0) {
                  sql1.append(" order by ").append(sortColumn);
                  if(!sortAscend)
                     sql1.append(" desc");
              } else if(orderKey != null && myCollator.compare(orderKey,"null") != 0) {
                  sql1.append(" order by ").append(orderKey);
              } else if(_srchKey.equals("tp.video")){
                  sql1.append("order by").append(" my_lower(device.Name)");
              }else{
                  sql1.append(" order by ").append(_srchKey);
              }
              // toArray reuses colNames only when it is large enough; in this branch the list
              // always holds at least one alias more, so a new array of the full size is returned.
              colNames = (String[]) modifiedColNames.toArray(colNames);
          }
      }
      log.debug("\n\n****\nSelect inside:" + sql1.toString() + "****\n\n");

      return sql1.toString();
   }

    /**
    * Builds the search query without joining Type or FK tables.
    *
    * @param _form generic FindList form
    * @param _pattern
    * @param _srchKey
    * @param whereAndClause
    * @param orderKey
    */
   protected String buildSELECTStatement1(String _pattern,GenericFindListForm _form,String _srchKey,String whereAndClause,String sortColumn,boolean sortAscend,String orderKey)
   {
      // Builds the same query as the plain branch of buildSELECTStatement but never joins, since
      // joinTables stays false, so fk and tk columns are selected as stored ids. The request's
      // table attribute is not checked, table names are matched against PROTECTED_TABLES without
      // removing characters, and there is no tp.video ordering.
      Collator myCollator = Collator.getInstance();
      boolean joinTables = false;

      if (_form == null)
         throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
      if (_form.getDispCols() == null)
      throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");

      /*
       * Will only permit finds on base tables.
       */
      if(_form.getPrimaryTable() != null) {
          String[] primaryTable = _form.getPrimaryTable().split(",");
          for(String table:primaryTable) {
              if (Constants.PROTECTED_TABLES.contains(table.toLowerCase())) {
                  throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
              }
          }
      }

      genericOrderbyClause = orderKey;
      genericWhereClause = whereAndClause;
      genericPattern = _pattern;
      searchKey = _srchKey;

      // To deal with sql-joins, the delimiter for fields such as Type is ;
      String delimiter=";";
      if(_form.getDispCols().indexOf(delimiter)==-1){
          delimiter = FIELD_SEPARATOR;
      }

      // string values indicating what columns to display
      colNames = _form.getDispCols().split(delimiter);

      StringBuffer sql1 = new StringBuffer(128);

     if (_form.getPrimaryTable() != null) {
            if(!joinTables) {
               sql1.append("SELECT ");
               for (int i = 0; i < colNames.length; i++) {
                   sql1.append(colNames[i]);
                   if (i != colNames.length - 1)
                   sql1.append(", ");
               }
               sql1.append(" FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
               sql1.append(_pattern);
               if (whereAndClause != null && whereAndClause.length() > 0) {
                   sql1.append(whereAndClause);
               }
               if(sortColumn != null && myCollator.compare(sortColumn,"null") != 0) {
                   sql1.append(" order by ").append(sortColumn);
                  if(!sortAscend)
                     sql1.append(" desc");
               } else if(orderKey != null && myCollator.compare(orderKey,"null") != 0) {
                   sql1.append(" order by ").append(orderKey);
               } else {
                   sql1.append(" order by ").append(_srchKey);
               }
              } else {
              ArrayList modifiedColNames = new ArrayList();
              ArrayList joinClauses = new ArrayList();
              String primaryTable = _form.getPrimaryTable();
              sql1.append("SELECT ");
              String joinType = Constants.SQL_JOIN_TYPE[0];
              if(_form.getSqljoin() < Constants.SQL_JOIN_TYPE.length && _form.getSqljoin() > 0) // prevents IndexOutOfBounds Exception
                  joinType = Constants.SQL_JOIN_TYPE[_form.getSqljoin()];
              for (int i = 0; i < colNames.length; i++) {
                  modifiedColNames.add(colNames[i].substring(0));
                  if (i != 0) sql1.append(", ");
                      sql1.append(primaryTable).append(".").append(colNames[i]);
              }
              // construct the join clause
              sql1.append(" FROM ").append(primaryTable);
              for (int i = 0; i < joinClauses.size(); i++) {
                  sql1.append(joinClauses.get(i)).append(" ");
              }
              sql1.append(" WHERE ");
              sql1.append(_pattern);
              if (whereAndClause != null) {
                  sql1.append(whereAndClause);
              }
              if(sortColumn != null && myCollator.compare(sortColumn,"null") != 0) {
                  sql1.append(" order by ").append(sortColumn);
                  if(!sortAscend)
                     sql1.append(" desc");
              } else if(orderKey != null && myCollator.compare(orderKey,"null") != 0) {
                  sql1.append(" order by ").append(orderKey);
              } else {
                  sql1.append(" order by ").append(_srchKey);
              }
              colNames = (String[]) modifiedColNames.toArray(colNames);
          }
      }
      log.debug("\n\n****\nSelect:" + sql1.toString() + "****\n\n");

      return sql1.toString();
   }

   /**
    * Hook called for each non-null name value in buildResultTable. Returning false keeps that name
    * out of the RIS name list and skips the rest of that column's handling. It always returns true
    * in this class.
    */
   protected boolean addRowCheck(LinkedList list,String value) { // THIS SHOULD BE OVERRIDDEN IN SUBCLASS
       return true;
   }

    /**
     * Looks up the logged-in user's pkid, then that user's directory groups. It sets the session
     * attribute setUserGroupRoleDir to a read-only marker only when the user is in exactly one
     * group and that group has the fixed id; otherwise it sets the text 'null'. It returns the
     * same value. Any exception is logged, leaves the session attribute unchanged and returns
     * 'null'.
     */
    public String setUserGroupRoleDir(HttpServletRequest request){
        ResultSet rs = null;
        String flag = "null";
      HttpSession session = request.getSession();
      CCMConnector con = null;

      try{
        con = new CCMConnector();
        String userLoggedIn = request.getRemoteUser();
        String sqlGetUserPKid = "SELECT pkid FROM enduser WHERE userid=?";
        PreparedStatement pstmt = con.prepareStatement(sqlGetUserPKid);
        pstmt.setString(1, userLoggedIn);
        rs = pstmt.executeQuery();
        String userPKid = null;

        // When several enduser rows match, the last pkid read is used; when none match, null is
        // bound below and no groups are found.
        while(rs.next()){
             userPKid = rs.getString("pkid");
        }
        String sqlGetFKdirGroup = "SELECT fkdirgroup FROM enduserdirgroupmap WHERE fkenduser =?";
        pstmt = con.prepareStatement(sqlGetFKdirGroup);
        pstmt.setString(1, userPKid);
        rs = pstmt.executeQuery();
        List<String> fkDirGroupLst = new ArrayList<String>();
        while(rs.next()){ // this is fetching the list of UUID of the User
            fkDirGroupLst.add(rs.getString(1));
        }
        if(fkDirGroupLst.size() == 1 && (fkDirGroupLst.get(0).equals("094a0c03-74ff-12ba-ac1c-d554a0567cc1"))){ // for ReadOnly we are checking the below Condition
               flag = "StdReadOnlyCCMuser";
               session.setAttribute("setUserGroupRoleDir", flag);
            } else{
                flag = "null";
                session.setAttribute("setUserGroupRoleDir", flag);
            }
      } catch (Exception exp){
          log.error("This exception setUserGroupRoleDir..:"+exp);
      } finally {
          if (con != null) {
              try {
                  // The connector is closed on every path, including after an exception in the
                  // lookups.
                  con.close();
              } catch (Exception e) {
                  log.error("Was not able to close connection", e);
              }
          }
      }

        return flag;
    }

    /**
     * Runs one page query, turns each row into a FindListDisplayCols of ColumnDef values, and
     * stores the list with _form.setResult. Exceptions are logged and rethrown, and the connector
     * is closed in finally. It reads emptySearch, genericPattern and genericWhereClause as
     * createFindListSearchOptionsSQL and buildSELECTStatement left them.
     */
    protected void buildResultTable(int _startAt,int _maxCnt,String _sql,GenericFindListForm _form,HttpServletRequest _request) throws Exception {
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            ArrayList ls = new ArrayList();
            LinkedList nameList = new LinkedList();

            int columnCount;

            // Reset on each call, so device names from an earlier page are not queried again.
            risMap = new TreeMap();

            // Lowercased copy used to find the position of an enum column; the original-case text
            // is read at the same position to build the type class name.
            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr = "";
            int orderByIdx = -1;

            // Caches localized enum text per column name and value for this call only, e.g. under
            // the key 'tkclass1'.
            HashMap enumutilCache = new HashMap();

            //TODO Work out better way to do this
            if(emptySearch){
                // When every search row was empty, the user's pattern is cut out so only the
                // page's own conditions remain. Example: SELECT name FROM device WHERE <pattern>
                // AND device.tkclass='1' order by name becomes SELECT name FROM device WHERE
                // device.tkclass='1' order by name; with no other condition it becomes SELECT name
                // FROM device order by name.
                if(genericPattern ==null)
                    genericPattern ="";

                if(genericWhereClause ==null)
                    genericWhereClause ="";

                // first strip off orderby
                if((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0){
                    // The last ORDER BY is split off first and appended again at the end of the
                    // rebuilt query.
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0, orderByIdx);
                }
                // now go into search section
                String workSql = _sql.replace(genericPattern, "");
                // now look for where
                int whereIdx = workSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where");
                // The extra clause is removed only for this search, so a WHERE inside it, as in a
                // subquery, cannot be taken as the main one; because it follows the main WHERE,
                // the index still fits workSql. whereIdx+5 points just past the keyword.
                if(whereIdx > -1){
                    String actionWhereClause = "";
                    // calc index beyond where
                    whereIdx = whereIdx + 5;
                    // get rest (may be null)
                    actionWhereClause = workSql.substring(whereIdx).trim();
                    //Now remove any beginning 'AND' or 'OR'
                    if(actionWhereClause.toLowerCase().startsWith("and"))
                        actionWhereClause = actionWhereClause.substring(3);
                    else if(!actionWhereClause.toLowerCase().startsWith("order") && actionWhereClause.toLowerCase().startsWith("or"))
                        actionWhereClause = actionWhereClause.substring(2);
                    //First modify the order string to change the device description to our ndescription (unicode search optimized)
                    if(orderByStr.toLowerCase().contains("device.description"))
                        orderByStr = orderByStr.toLowerCase().replace("device.description", "device.ndescription");
                    // Check to see if anything is there
                    if((actionWhereClause.length() <= 0)&&(orderByStr.length() >= 0))
                        _sql = workSql.substring(0, whereIdx - 5) + " " +  orderByStr;
                    else
                        _sql = workSql.substring(0, whereIdx) +  " " + actionWhereClause + " " + orderByStr;
                }
             }

            ResultSet rs = null;

            log.debug("SQL for building result table: " + _sql);
            // An order on device.description was rewritten to device.ndescription above. Such a
            // query runs with a locale code from the request language, lowercased, with en_US used
            // when DbRelatedUtil returns an empty code.
            if(!orderByStr.toLowerCase().contains("device.ndescription"))
                rs = con.executeQuery(_sql);
            else{
                String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());
                if(localeStr.length() == 0) localeStr = "en_US";
                rs = con.executeQuery(_sql,localeStr.toLowerCase());
            }

            log.debug("SQL Complete");

            ResultSetMetaData rsmd = rs.getMetaData();

            columnCount = rsmd.getColumnCount();

            // Holds the most recent tkbatjobstatus value. The typebatjobstatusname column is
            // localized from it only when it is non-zero, so that status column has to come
            // earlier in the select list.
            int status = 0;
            while (rs.next()) {
                FindListDisplayCols cols = new FindListDisplayCols();
                for (int j = 1; j <= columnCount; j++) {
                    ColumnDef col = new ColumnDef();
                    // Column labels are used rather than column names, so aliases such as
                    // Typemodelname are what the page sees and what the checks below compare.
                    col.setColName(rsmd.getColumnLabel(j));

                    switch (rsmd.getColumnType(j)) {
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARCHAR:
                            col.setStringVal(rs.getString(j));

                            // Each non-null value of a column labelled name is one device for RIS;
                            // the order of nameList is later matched to the row order by index.
                            if(col.getColName().equalsIgnoreCase("name")){
                                if(rs.getString(j) != null){
                                    if(addRowCheck(nameList,rs.getString(j))==false)
                                        break;
                                    nameList.add(rs.getString(j));
                                }
                                if(_form.getRisstatus() != null){
                                    long risClass;
                                    try{
                                        // The RIS class comes from the row's tkrisclass column;
                                        // when that column is missing, the risstatus value itself
                                        // is used as the class.
                                        risClass= rs.getInt("tkrisclass");
                                    } catch(Exception e){
                                        log.warn(e.toString(),e);
                                        risClass= Long.valueOf(_form.getRisstatus()).longValue();
                                    }
                                    setRisMap(risClass,rs.getString(j));
                                }
                            }

                            // Localize the BAT job status
                            if (col.getColName().equalsIgnoreCase("typebatjobstatusname") && status != 0) {
                                String className = "com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus";
                                col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), status));
                            }

                        break;

                        case Types.DECIMAL:
                        case Types.INTEGER:
                        case Types.SMALLINT:
                            // The value is read by label; NULL comes back as 0, which wasNull
                            // tells apart below.
                            int rsInt = rs.getInt(col.getColName());
                            // enum check
                            if(col.getColName().startsWith("tk") || col.getColName().equalsIgnoreCase("typedevicesecuritymodename")) {
                                    // product and model are shown as plain numbers - skip enum mapping
                                    if ("tkproduct".equalsIgnoreCase(col.getColName()) || "tkmodel".equalsIgnoreCase(col.getColName())) {
                                        // tkproduct and tkmodel show nothing when the value is
                                        // NULL.
                                        if(!rs.wasNull()) {
                                            col.setStringVal(Integer.toString(rsInt));
                                        }
                                        break;
                                    }

                                    // look for col name or Typecol name
                                    String colName = col.getColName();
                                    // The join alias for the security mode maps back to its tk
                                    // column, so the lookup in dispCols can find it.
                                    if(colName.equalsIgnoreCase("typedevicesecuritymodename"))
                                        colName = "tkdevicesecuritymode";
                                    // The type class name comes from the display column text. For
                                    // example, dispCols 'name#tkClass' and column tkclass give
                                    // pointer 5 and the original-case text 'Class' after the tk
                                    // prefix, so the class is TypeTables.TypeClass, and its
                                    // localized text for the value is shown.
                                    int pointer = dispCols.indexOf(colName);
                                    if(pointer>-1){
                                        // see if we already know the enumutilStr in our cache
                                        String cacheStr = (String) enumutilCache.get(colName+rsInt);
                                        if(cacheStr==null){
                                            // get the original case defined in dispCols
                                            String stripped = _form.getDispCols().substring(pointer+ 2,pointer+colName.length());
                                            String className = "com.cisco.ccm.dbl.TypeTables." + "Type" + stripped;

                                            String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), rsInt);
                                            enumutilCache.put(colName+rsInt,enumutilStr);
                                            cacheStr = enumutilStr;
                                        }
                                        col.setStringVal(cacheStr);
                                    }
                                    else{
                                        if (log.isDebugEnabled()) {
                                            log.debug("Unable to map " + colName + " to classname, mapping ignored.");
                                        }
                                        // When no match is found in dispCols, the number is shown
                                        // as is.
                                        col.setStringVal(Integer.toString(rsInt));
                                    }
                            } else {
                                if(!rs.wasNull()) { // NULL stored in the db is returned as 0 for int datatypes
                                    col.setStringVal(Integer.toString(rsInt));
                                }
                            }

                            if(col.getColName().equalsIgnoreCase("tkbatjobstatus"))
                                status = rsInt;
                        break;

                        case Types.BIT:
                        case Types.BOOLEAN:
                        case Types.OTHER:
                            // BIT, BOOLEAN and OTHER columns are shown as 'true' or 'false'; NULL
                            // reads as false.
                            col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                        break;

                        case Types.BIGINT:
                            // The first read only sets wasNull; the value is read again to format
                            // it.
                            rs.getLong(col.getColName());
                            if(!rs.wasNull()) { // NULL stored in the db is returned as 0 for int datatypes
                                col.setStringVal(Long.toString(rs.getLong(col.getColName())));
                            }
                        break;

                        // Any other column type stops the whole result with an exception, so
                        // display columns have to be character, integer, small integer, decimal,
                        // bit, boolean, other or bigint types.
                        default:
                            log.error("Error during the retrieval of column to display");
                            throw (new Exception("Unexpected datatype " + rsmd.getColumnType(j) +
                                " in display column list " + rsmd.getColumnLabel(j)));
                    }
                    cols.setCol(col);
                }
                ls.add(cols);
            }

            log.debug("Number of columns :: " + rsmd.getColumnCount());

            // if RIS then get status
            if(_form.getRisstatus() != null){
                HashMap risHm = null;
                try{
                    RisWrapper risBean = new RisWrapper();
                    // Names are grouped by RIS class in risMap, and the returned map is read by
                    // device name. If the call fails, risHm stays null and every row gets the
                    // unknown text.
                    risHm = risBean.queryDeviceByName(getRisMap());
                } catch(Exception e){
                    log.error(this,e);
                    log.error("RIS Bean could not be used ");
                }

                // Fallback text used for any missing status, duration or address.
                String enumutilStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"ris.status.unknown");
                String ccpStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"common.registered.with.short");

                DeviceStatus ds = null;
                StringBuffer risSB = new StringBuffer();

                // Index k walks nameList and the result list together, so the k-th name is written
                // to row k; an index past the end of the list is caught and logged for that row.
                for(int k = 0; k < nameList.size(); k ++){
                    String risIpv4=null,risIpv6=null,risStatus=null,risDuration=null;
                    try {
                        String name = nameList.get(k).toString();
                        if(risHm != null)
                            ds = (DeviceStatus) risHm.get(name);
                        if(ds != null){
                            // A risstatus of 8 selects the trunk view: statuses 0 to 3 map to
                            // fixed message keys, any other value maps to the TypeRisStatus text
                            // for 0, and the duration comes from getSipTrunk.
                            if(Integer.parseInt(_form.getRisstatus()) == 8){
                                // convert status into finite, known enumutilStr
                                long deviceStatus = ds.getStatus();
                                switch((int)deviceStatus){
                                    case 0:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"ris.status.sip.none");
                                        break;
                                    case 1:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"ris.status.sip.full");
                                        break;
                                    case 2:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"ris.status.sip.partial");
                                        break;
                                    case 3:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"ris.status.sip.optionspingne");
                                        break;
                                    default:
                                        risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, locale, 0L);
                                }

                                if(ds.getSipTrunk() != null && ds.getSipTrunk().getDuration() != null) {
                                    risDuration = ds.getSipTrunk().getDuration();
                                } else {
                                    log.error("No SIP Trunk duration was found");
                                }
                            } else {
                                long deviceStatus = ds.getStatus();
                                // Check for valid status - enum limitation.
                                if ((deviceStatus == 0) || (deviceStatus == 1) || (deviceStatus == 3) || (deviceStatus == 2) || (deviceStatus == 4)) {
                                } else {
                                    // Values outside 0 to 4 are shown as status 0.
                                    deviceStatus = 0; // unknown 
                                }

                                if(ds.getIpAddr()!=null )
                                    risIpv4 = ds.getIpAddr();
                                if(ds.getIpv6Addr()!=null )
                                    risIpv6 = ds.getIpv6Addr();
                                // convert status into locale/finite/known enumutilStr
                                risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request.getLocale(), deviceStatus);
                                if(log.isDebugEnabled())
                                    log.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:" + ds.getCmName());

                                // Registered devices (status 1) show the 'registered with' text
                                // followed by the node name instead of the plain status.
                                if(deviceStatus == 1){//checking of registered status - Adding Cm Node name of registered device
                                    // clear for next time
                                    risSB.setLength(0);
                                    risSB.append(ccpStr).append(" ").append(ds.getCmName());
                                    risStatus = risSB.toString();
                                }
                            }
                        }
                        if(risStatus == null) risStatus = enumutilStr;// make sure we have something for a non-success stat
                        // The trunk view fills the status and duration columns; every other view
                        // fills status, IPv4 and IPv6.
                        if(Integer.parseInt(_form.getRisstatus()) == 8){
                            if(risDuration == null) risDuration = enumutilStr;
                            FindListDisplayCols cols = (FindListDisplayCols)ls.get(k);
                            populateRisCol(cols,name,risStatus,risDuration);
                        } else {
                            // make a hot link name if the device has an HTTP server
                            if(risIpv4 == null) risIpv4 = enumutilStr;
                            else if(risIpv4 != null && httpServerSupported(name))
                                risIpv4 = "<a target='_blank' href='http://" + risIpv4 + "/'>" + risIpv4+"</a>";
                            // A known address becomes a link that opens in a new window when
                            // httpServerSupported finds the feature for the device, which costs
                            // one query per address; an IPv6 address is put in brackets inside the
                            // URL.
                            if(risIpv6 == null) risIpv6 = enumutilStr;
                            else if(risIpv6 != null && httpServerSupported(name))
                                risIpv6 = "<a target='_blank' href='http://[" + risIpv6 + "]/'>" + risIpv6+"</a>";
                            String thisClassName = this.getClass().getName();
                            // When the running class's name matches the PhoneFindListAction name
                            // in the string, ignoring case, and the search key is
                            // numplan.dnorpattern, several rows can share a device name. Every row
                            // with that name then gets the RIS columns, found with getDispRows; in
                            // all other cases only row k is filled.
                            if(thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction") && searchKey.equalsIgnoreCase("numplan.dnorpattern")){
                                ArrayList rowListWithName = getDispRows(ls,name);
                                for(int m=0;m<rowListWithName.size();m++){
                                    int thisRowIdx = ((Integer)rowListWithName.get(m)).intValue();
                                    FindListDisplayCols cols = (FindListDisplayCols)ls.get(thisRowIdx);
                                    populateRisCol(cols,name,risStatus,risIpv4,risIpv6);
                                }
                            } else {
                                FindListDisplayCols cols = (FindListDisplayCols)ls.get(k);
                                populateRisCol(cols,name,risStatus,risIpv4,risIpv6);
                            }
                        }
                    } catch (IndexOutOfBoundsException oob) {
                        log.error("Could not Map index for RIS ["+k+"]", oob);
                    }
                }
            }
            // The list is stored even when RIS data was missing, so the page gets one entry for
            // each fetched row.
            _form.setResult(ls);
        } catch (Exception e) {
            log.error(this,e);
            throw e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    /**
     * Inserts the FIRST and SKIP keywords right after the leading 'SELECT', in place of the space
     * that follows it, so the query text must start with 'SELECT '. Page 1 with 50 rows turns
     * SELECT a FROM t into SELECT FIRST 50 a FROM t; page 3 with a total above 50 gives SELECT
     * SKIP 100 FIRST 50 a FROM t. On a later page, when the total fits in one page, the query is
     * left unchanged and returns every row.
     */
    protected String addFirstSkipToQuery(String sql,GenericFindListForm _form,int rows,int page){
        String newSql = sql;

        if(page > 1){
            // only use skip/first if the total is bigger than is going to get displayed
            if (_form.getTotalLen() > rows) {
                newSql = newSql.substring(0,6) + " SKIP " + rows * (page - 1) + " FIRST " + rows + newSql.substring(7);
            }
        } else {
            newSql = newSql.substring(0,6) + " FIRST " + rows + newSql.substring(7);
        }

        return newSql;
    }

    /**
    * Counts the rows the search query would return.
    * @param _sql
    * @return int
    */
   protected int getResultSetCount(String _sql) throws Exception {
      // Returns the number of rows the query would return. Each part between 'UNION' words becomes
      // a SELECT count(*) over the same FROM and WHERE with the ORDER BY cut off, and the counts
      // are summed. The split on UNION is case-sensitive, while FROM and ORDER BY are found at
      // their first occurrence ignoring case. Each part opens and closes its own connector, and
      // any failure is logged and rethrown.
      String newSql = "";
      String[] sqlArray;
      int fromPtr;
      int orderbyPtr;
      int totalLength = 0;
      sqlArray = _sql.split("UNION");
      CCMConnector con = null;
      ResultSet rs = null;

      // if query contains UNION, need to process each select seperately
      for (int i=0;i<sqlArray.length;i++){

          fromPtr = sqlArray[i].toLowerCase().indexOf("from "); // case insensitive comparison
          orderbyPtr = sqlArray[i].toLowerCase().indexOf("order by"); // case insensitive comparison

          //TODO Work out better way to do this
          if(emptySearch){
              if(genericPattern ==null)
                  genericPattern ="";
              if(genericWhereClause ==null)
                  genericWhereClause ="";

              String rowcountSql = "";
              String fromStr;
              if(orderbyPtr > -1)
                  fromStr = sqlArray[i].substring(fromPtr, orderbyPtr).replace(genericPattern,"");
              else
                  fromStr = sqlArray[i].substring(fromPtr).replace(genericPattern,"");

              // When every search row was empty, the count is built from the FROM clause with the
              // pattern removed, and the AND or OR left in front is dropped; e.g. FROM device
              // WHERE AND device.tkclass='1' gives SELECT count(*) AS count FROM device WHERE
              // device.tkclass='1'.
              String tempSql = "SELECT count(*) AS count " + fromStr;

              int whereIdx = tempSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where");
              if(whereIdx > -1){
                  // calc index beyond where
                  whereIdx = whereIdx + 5;

                  // get rest (may be null)
                  String actionWhereClause = tempSql.substring(whereIdx).trim();
                  //Now remove any beginning 'AND' or 'OR'
                  if(actionWhereClause.toLowerCase().startsWith("and"))
                      actionWhereClause = actionWhereClause.substring(3);
                  else if(!actionWhereClause.toLowerCase().startsWith("order") && actionWhereClause.toLowerCase().startsWith("or"))
                      actionWhereClause = actionWhereClause.substring(2);

                  rowcountSql = tempSql.substring(0, whereIdx);
                  rowcountSql = rowcountSql + " " + actionWhereClause;
              } else
                  rowcountSql = tempSql;

              // Now we will get 'WHERE' as last element !
              rowcountSql = rowcountSql.trim();
              // A WHERE with nothing after it is cut off, e.g. SELECT count(*) AS count FROM
              // device WHERE becomes SELECT count(*) AS count FROM device.
              if(rowcountSql.toLowerCase().endsWith("where"))
                  rowcountSql = rowcountSql.substring(0, rowcountSql.length() - 5);

              newSql= rowcountSql;
          } else {
              // Keeps the first seven characters of the part ('SELECT ' for the first part) and
              // replaces the column list, e.g. SELECT name FROM device WHERE x order by name gives
              // SELECT count(*) AS count FROM device WHERE x.
              newSql = sqlArray[i].substring(0, 7) + " count(*) AS count ";

              if(orderbyPtr > -1)
                  newSql = newSql + sqlArray[i].substring(fromPtr, orderbyPtr);
              else
                  newSql = newSql + sqlArray[i].substring(fromPtr);
          }

          try {
              con = new CCMConnector();
              log.debug("SQL: " + newSql);
              // The count of every returned row is added, so each UNION part contributes its own
              // total.
              rs = con.executeQuery(newSql);

              while (rs.next()) totalLength+=rs.getInt("count");
          }catch (Exception e){
              log.error(e.getMessage());
              throw e;
          } finally {
              if (con != null)
              con.close();
          }
      }

       return totalLength;
   }


    /**
     * Turns the first _rowsVisible search rows into one parenthesised condition. For example, a
     * beginsWith 'SEP' row on device.name and a contains 'lobby' row on device.description give
     * roughly ((my_lower(device.name::lvarchar) LIKE my_lower('SEP%')) AND
     * (my_lower(device.description::lvarchar) LIKE my_lower('%lobby%'))). Rows whose limit is null
     * or 'null' are skipped, and with _rowsVisible 0 the result is an empty string.
     */
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form,int _rowsVisible) throws Exception {

        // Starts as true and becomes false, and stays false, once a row has a pattern or an
        // isEmpty, isNotEmpty, isExactly or is limit; it also changes the date clauses below.
        emptySearch = true;
        // Patterns are cloned so that escaping does not change the caller's array, but keys are
        // not cloned: handleTkKey rewrites them in the caller's list.
        String[] srchPatternArray = _srchPatternList.clone();
        String[] srchKeyArray = _srchKeyList;
        String[] srchLimitArray = _srchLimitList;
        String sbp = null;
        // One day in seconds, used to turn a date into the range from its start up to start +
        // 86400.
        long SECONDS_FOR_A_DAY = 86400L;

        int rowsVisible = _rowsVisible;
        String srchPatternVal2 = null;
        StringBuffer sb = new StringBuffer();
            // Only the first _rowsVisible entries are read, so that count must not exceed the
            // length of the arrays.
            for (int i = 0;i < rowsVisible;i++) {
            if(srchLimitArray[i] != null && !srchLimitArray[i].equalsIgnoreCase("null")) {
                if (srchLimitArray[i].equalsIgnoreCase("isEmpty") || srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
                    // isEmpty and isNotEmpty ignore any text the user typed.
                    srchPatternArray[i] = "";
                } else {
                    // Special handling for URIs i.e. SipNumPlan, CallPark, MeetMe, CallPickup 
                    if(srchKeyArray[i].equalsIgnoreCase("numplanuri.uri") || srchKeyArray[i].equalsIgnoreCase("hosteduri.uri") || srchKeyArray[i].equalsIgnoreCase("remoteuri.uri")) {
                        // URI keys are converted by the uriToUISearch database function before
                        // they are escaped.
                        srchPatternArray[i] = encodeUri(srchPatternArray[i]);
                    }
                    // sqlEscape with false is applied to every other pattern before it is placed
                    // between quotes below.
                    srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);
                }
                // Prefix each entry except the first with the SQL operator
                if (i == 0) sb.append("(");
                    else sb.append(getSqlOperator(_form, i-1) + "(");
                log.debug("PATTERN TYPE :: " + srchLimitArray[i]);
                // Example: tkclass becomes Typeclass.name, the name column of the table that
                // buildSELECTStatement joins for that column.
                srchKeyArray[i] = handleTkKey(srchKeyArray[i]);
                if (srchPatternArray[i].trim().length()>0 ||srchLimitArray[i].equalsIgnoreCase("isEmpty")||srchLimitArray[i].equalsIgnoreCase("isNotEmpty")|| srchLimitArray[i].equalsIgnoreCase("isExactly")||srchLimitArray[i].equalsIgnoreCase("is")){ 
                    emptySearch = false;
                }
                //Begins with Check
                if (srchLimitArray[i].equalsIgnoreCase("beginsWith")) {
                    // Example: key device.name with pattern SEP gives
                    // my_lower(device.name::lvarchar) LIKE my_lower('SEP%'); a blank pattern also
                    // matches NULL and empty values.
                    sb.append ("my_lower("+srchKeyArray[i]+"::lvarchar) LIKE my_lower('");
                    sb.append (srchPatternArray[i]);
                    sb.append ("%') ");
                    // The ESCAPE clause with a backslash is added only when the escaped pattern
                    // holds the text of two backslashes followed by a plus sign.
                    if(srchPatternArray[i].indexOf("\\\\+") !=-1){   
                        sb.append("ESCAPE '\\'");
                    }
                    sb.append((srchPatternArray[i].trim().length() >0) ? " ": " OR "+srchKeyArray[i]+" IS NULL OR my_lower("+srchKeyArray[i]+"::lvarchar) = ''");
                } else if (srchLimitArray[i].equalsIgnoreCase("NOT IN")) {

                    // The escaped pattern is inserted unquoted as the list, e.g. key
                    // device.tkclass with pattern 1,2 gives device.tkclass NOT IN (1,2).
                    sb.append (srchKeyArray[i]+" NOT IN (");
                    sb.append (srchPatternArray[i]);
                    sb.append (") ") ;

                } else if ( srchLimitArray[i].equalsIgnoreCase("contains")) {
                    // contains wraps the pattern in % on both sides, while endsWith puts % only in
                    // front; both also match NULL and empty values when the pattern is blank.
                    sb.append("my_lower("+srchKeyArray[i]+"::lvarchar) LIKE my_lower('%");
                    sb.append (srchPatternArray[i]);
                    sb.append ("%') ");
                    sb.append((srchPatternArray[i].trim().length() >0) ? " ": " OR "+srchKeyArray[i]+" IS NULL OR my_lower("+srchKeyArray[i]+"::lvarchar) = ''");
                //Ends with check
                } else if (srchLimitArray[i].equalsIgnoreCase("endsWith")) {
                    sb.append ("my_lower("+srchKeyArray[i]+"::lvarchar) LIKE my_lower('%");
                    sb.append (srchPatternArray[i]) ;
                    sb.append ("') ");
                    sb.append((srchPatternArray[i].trim().length() >0) ? " ": " OR "+srchKeyArray[i]+" IS NULL OR my_lower("+srchKeyArray[i]+"::lvarchar) = ''");
                //(Exactly)Is Check
                } else if (srchLimitArray[i].equalsIgnoreCase("isExactly")) {
                    // isExactly uses LIKE without wildcards, so the match ignores case; a blank
                    // pattern also matches NULL values.
                    if(srchPatternArray[i].trim().length() == 0){
                        sb.append(srchKeyArray[i] + " IS NULL OR ");
                    }
                    sb.append("my_lower("+srchKeyArray[i]+"::lvarchar) LIKE my_lower('");
                    sb.append(srchPatternArray[i]);
                    sb.append("') ");
                    if(srchPatternArray[i].indexOf("\\\\+") !=-1){   
                        sb.append("ESCAPE '\\'");
                    }
                } else if (srchLimitArray[i].equalsIgnoreCase("isEmpty")) {
                    // isEmpty matches NULL or empty text, and isNotEmpty matches the reverse.
                    sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "::lvarchar=''");
                } else if (srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
                    sb.append(srchKeyArray[i] + " IS NOT NULL AND " + srchKeyArray[i] + "::lvarchar !=''");
                }else if (srchLimitArray[i].equalsIgnoreCase("isBefore")) {
                    // isBefore compares against the start of the given day in GMT seconds, e.g.
                    // 01/02/1970 gives key >= 0 AND key<86400; when there is no text so far, only
                    // key >= 0 is added, which matches every time that is set.
                    if(emptySearch){
                        sb.append(srchKeyArray[i] + " >= 0 ");
                    } else {
                        sb.append(srchKeyArray[i] + " >= 0 AND " + srchKeyArray[i] + "<");
                        // A plain 'ja' locale (not 'ja_JP') expects year-first dates: e.g.
                        // 2020/05/17 becomes 05/17/2020, and 2020/05/17 10:30 becomes 05/17/2020
                        // 10:30, before parsing.
                        if(_request.getLocale().toString().equalsIgnoreCase("ja")){
                            String jaPattern;
                            if(srchPatternArray[i].contains(":")){
                                jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4)+srchPatternArray[i].substring(10);
                            }else{
                                jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4);
                            }
                            sb.append(getDateInSeconds(jaPattern));
                        } else {
                            sb.append(getDateInSeconds(srchPatternArray[i]));
                        }
                    }
                } else if ( srchLimitArray[i].equalsIgnoreCase("isAfter"))
                {
                    // isAfter compares against the start of the next day, so the given day itself
                    // is excluded: 01/01/1970 gives key >= 86400.
                    long tempSearchVal = getDateInSeconds(srchPatternArray[i]) + SECONDS_FOR_A_DAY;
                    if(_request.getLocale().toString().equalsIgnoreCase("ja")){
                        String jaPattern;
                        if(srchPatternArray[i].contains(":")){
                            jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4)+srchPatternArray[i].substring(10);
                        }else{
                            jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4);
                        }
                        tempSearchVal = getDateInSeconds(jaPattern) + SECONDS_FOR_A_DAY;
                    }
                    // When there is no text so far, the OR makes the clause match every row with
                    // key >= 0.
                    if(emptySearch)
                        sb.append(srchKeyArray[i] + " >= 0 OR " + srchKeyArray[i] + ">=");
                    else
                        sb.append(srchKeyArray[i] + " >= 0 AND " + srchKeyArray[i] + ">=");
                    sb.append(tempSearchVal);
                 } else if (srchLimitArray[i].equalsIgnoreCase("onExactly") && srchKeyArray[i].equals("acktime") || srchKeyArray[i].equals("reqtime"))
                 {
                    // These time keys are left to the handleAdditionalSearchOptions hook; a null
                    // or empty return adds nothing inside the parentheses.
                    String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i],srchPatternArray[i],srchKeyArray[i],_form);
                    if(addlSearchOptions != null && addlSearchOptions.length() > 0){
                        sb.append(addlSearchOptions);
                    }
                 } else if ( srchLimitArray[i].equalsIgnoreCase("onExactly"))
                {
                    // onExactly covers the given day up to the start of the next, e.g. 01/02/1970
                    // gives key > 0 AND key>=86400 AND key<172800.
                    long searchStart = getDateInSeconds(srchPatternArray[i]);
                    if(_request.getLocale().toString().equalsIgnoreCase("ja")){
                        String jaPattern;
                        if(srchPatternArray[i].contains(":")){
                            jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4)+srchPatternArray[i].substring(10);
                        }else{
                            jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4);
                        }
                        searchStart = getDateInSeconds(jaPattern);
                    }
                    long searchEnd= searchStart + SECONDS_FOR_A_DAY;
                    // When there is no text so far, the clause is key >= 0 OR key >= end, which
                    // matches every row with a time set.
                    if(emptySearch) {
                        sb.append(srchKeyArray[i] + " >= 0 OR " + srchKeyArray[i] + " >= ");
                    } else {
                        sb.append(srchKeyArray[i] + " > 0 AND " + srchKeyArray[i] + ">=");
                        sb.append(searchStart);
                        sb.append(" AND " + srchKeyArray[i] + "<");
                    }
                    sb.append(searchEnd);
                } else if ( srchLimitArray[i].equalsIgnoreCase("Before")) {
                    // Before compares in epoch seconds of the local time zone. When
                    // isDeviceSimplicityFeatureEnabled is false, or the date does not parse and
                    // gives 0, the added 'key < 0' leaves the term matching only negative times.
                    sb.append(srchKeyArray[i] + " < ");
                    long epochSeconds = getEpochSeconds(srchPatternArray[i]);
                    // Each call of isDeviceSimplicityFeatureEnabled runs its own database query.
                    if(isDeviceSimplicityFeatureEnabled()){
                        if(_request.getLocale().toString().equalsIgnoreCase("ja")){
                            String jaPattern;
                            if(srchPatternArray[i].contains(":")){
                                jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4)+srchPatternArray[i].substring(10);
                            }else{
                                jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4);
                            }
                            epochSeconds = getEpochSeconds(jaPattern);
                            sb.append(getEpochSeconds(jaPattern));
                            if(epochSeconds == 0){
                                 sb.append(" AND " + srchKeyArray[i] + " < 0 ");
                            }
                        } else {
                            sb.append(epochSeconds);
                            if(epochSeconds == 0){
                                 sb.append(" AND " + srchKeyArray[i] + " < 0 ");
                            }
                        }
                    } else {
                        sb.append(0);
                        sb.append(" AND " + srchKeyArray[i] + " < 0 ");
                    }
                } else if ( srchLimitArray[i].equalsIgnoreCase("After"))
                {
                    // After gives key > epoch when the feature is enabled. When it is disabled, or
                    // when the date does not parse, the term becomes key>0 AND key < 0, which
                    // matches no row.
                    long epochSeconds = getEpochSeconds(srchPatternArray[i]);
                    if(_request.getLocale().toString().equalsIgnoreCase("ja")){
                        String jaPattern;
                        if(srchPatternArray[i].contains(":")){
                            jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4)+srchPatternArray[i].substring(10);
                        }else{
                            jaPattern = srchPatternArray[i].substring(5,10)+"/"+srchPatternArray[i].substring(0,4);
                        }
                        epochSeconds = getEpochSeconds(jaPattern);
                    }
                    sb.append(srchKeyArray[i] + ">");
                    if(!isDeviceSimplicityFeatureEnabled()){
                        sb.append(0);
                    } else {
                        sb.append(epochSeconds);
                    }
                    if((epochSeconds == 0) || !isDeviceSimplicityFeatureEnabled()){
                        sb.append(" AND " + srchKeyArray[i] + " < 0 ");
                    }
                } else if ( srchLimitArray[i].equalsIgnoreCase("is")){
                    // The video flag and the headset age expression compare with integer text from
                    // getComparableValue: 5 gives = '5', and TRUE gives = '', the term that find
                    // later replaces for tp.video. Other keys compare with the first character of
                    // the pattern, e.g. 'true' gives ='t', and a blank pattern gives ='T'.
                    if (srchKeyArray[i].equalsIgnoreCase("tp.video") || srchKeyArray[i].equalsIgnoreCase("round(((headsetInv.data.time::bigint - headsetInv.defaultTimeStamp)/60)*0.000694)")) {
                        String srchPatternVal = getComparableValue(srchPatternArray[i]);
                        sb.append(srchKeyArray[i] + " = '" + srchPatternVal + "'");
                    } else {
                        if (srchPatternArray[i].length() > 0) {
                            sb.append(srchKeyArray[i] + "='" + srchPatternArray[i].substring(0, 1) + "'");
                        } else {
                            sb.append(srchKeyArray[i] + "='T'");
                        }
                    }
                } else if ( srchLimitArray[i].equalsIgnoreCase("greaterThan")){
                    // greaterThan and lessThan compare against the quoted integer text, or against
                    // '' when the pattern is not an integer; that value is kept for the headset
                    // flag below.
                    String srchPatternVal = getComparableValue(srchPatternArray[i]);
                    sb.append(srchKeyArray[i] + " > '" + srchPatternVal + "'");
                    srchPatternVal2 = srchPatternVal;
                } else if ( srchLimitArray[i].equalsIgnoreCase("lessThan")){
                    String srchPatternVal = getComparableValue(srchPatternArray[i]);
                    sb.append(srchKeyArray[i] + " < '" + srchPatternVal + "'");
                    srchPatternVal2 = srchPatternVal;
                    } else if ( srchLimitArray[i].equalsIgnoreCase("isTrue")){
                    // isTrue and isFalse compare the key with 't' and 'f'.
                    sb.append ( srchKeyArray[i] + " = 't'");
                } else if ( srchLimitArray[i].equalsIgnoreCase("isFalse")){
                    sb.append (srchKeyArray[i] + " = 'f'");
                } else if ( srchLimitArray[i].equalsIgnoreCase("isNotExactly")){
                    // isNotExactly compares ignoring case, without the ::lvarchar cast that the
                    // other text limits use.
                    sb.append ("my_lower("+srchKeyArray[i]+") != my_lower('" + srchPatternArray[i] + "')");
                }
                // Additional search field check...
                else {
                    // Any other limit is passed to the handleAdditionalSearchOptions hook, and the
                    // text it returns, if any, becomes the term.
                    String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i],srchPatternArray[i],srchKeyArray[i],_form);
                    if(addlSearchOptions != null && addlSearchOptions.length() > 0){
                        sb.append(addlSearchOptions);
                    }
                }

                sb.append(")");
                log.debug("\n****\nCreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");
                // After each row, the pattern built so far is saved as the bean's previous
                // pattern, unless it contains ';' or ','.
                if(sb != null && sb.indexOf(";") == -1 && sb.indexOf(",") == -1 && queryBean != null)
                    queryBean.setPreviousPattern(sb.toString());
            }
        }

        // A non-empty result is wrapped once more, so it follows WHERE as one unit ahead of the
        // extra AND clauses.
        if((sb.toString() != null) && (sb.toString().length() > 0)){
            sbp = "(" + sb.toString() + ")";
            // The headset flag is set when the age expression appears and the last greaterThan or
            // lessThan value was not an integer.
            if(sb.toString().contains("headsetInv.data.time::bigint") && (("").equals(srchPatternVal2))){
                headsetAgeSrchFlag = true;
            }
            return(sbp);
        }
        else
            return(sb.toString());

    }

    /**
    * Inspects the query pattern to find '_searchString', which is replaced by '_replaceString'
    * <p>
    * operates on the premise that the WHERE is not going to contain the AND(OR) parenthesis. This is true, as the call
    * to createFindListSearchOptionsSQL will always add those on during the search.
    * </p>
    * An example of use may be to inspect fkdevicepool --> "name = 'Default'" and modify it to devicepool.name = 'Default'.
    */
    public String modifySearchKeyInPattern(String _pattern, String _searchString, String _replaceString) {

        // Splits the pattern on ' OR ', runs replaceAll on each piece that contains _searchString,
        // and joins the pieces back with ' OR '. replaceAll treats _searchString as a regular
        // expression and _replaceString as replacement text, so characters such as '.' or '$' act
        // specially there, while the containment test is literal. A null pattern is returned as
        // null, and a result without ';' or ',' is also saved as the previous pattern.
        log.debug("\n**\nPattern before modifySearchKeyInPattern:" + _pattern + "\n**\n");

        String pattern = _pattern;

        if (pattern != null) {
            String [] orCommands = pattern.split(" OR ");
            for( int i=0 ; i<orCommands.length; i++ ) {
                if( orCommands[i].indexOf( _searchString ) > -1) {
                    StringBuffer output = new StringBuffer( "\nBefore replace:" + orCommands[i] );
                    orCommands[i] = orCommands[i].replaceAll(_searchString, _replaceString);
                    output.append( "\nAfter replace:" + orCommands[i] );
                }
            }

            StringBuffer modPattern = new StringBuffer( orCommands[0] );
            for( int i=1 ; i<orCommands.length; i++ ) {
                modPattern.append( " OR " ); // re-add the ' OR ' removed by the split
                modPattern.append( orCommands[i] );
            }
            pattern = modPattern.toString();

            log.debug("\n**\nPattern After modifySearchKeyInPattern:" + pattern + "\n**\n");

            if(pattern != null && pattern.indexOf(";") == -1 && pattern.indexOf(",") == -1 && queryBean != null)
                queryBean.setPreviousPattern(pattern);
        }

        return pattern;
    }


   /*
    * Handle FL pagess that have more than the Find fields
    * @param _srchLimit
    * @param _pattern
    * @param _srchKey
    * @return
    * @throws Exception
    */
    protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
        // Overload without a form: it calls the four-argument hook, ignores its result and always
        // returns null.
        log.debug("In handleAdditionalSearchOptions - method needs to be overriden");
        handleAdditionalSearchOptions(_srchLimit,_pattern,_srchKey,null);
        return null;
    }

    /**
     * Hook for limits that createFindListSearchOptionsSQL does not handle; the text it returns
     * goes inside that row's parentheses, and null or empty adds nothing.
     */
    protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey, GenericFindListForm _form) throws Exception {
        log.debug("In handleAdditionalSearchOptions - method needs to be overriden");
        return null;
    }

   /*
    * Handle FL pagess that have more than the Display fields
    * @param _srchLimit
    * @param _pattern
    * @param _srchKey
    * @return
    * @throws Exception
    */
    protected String handleAdditonalDisplayOptions(String _srchLimit, String _pattern, String _srchKey, GenericFindListForm _form) throws Exception {
        // Returns null in this class; subclasses may override it.
        log.debug("In handleAdditonalDisplayOptions - method needs to be overriden");
        return null;
    }

     /**
      * Maps a key that starts with tk to the name column of its joined table, e.g. tkmodel gives
      * Typemodel.name. A key with tk elsewhere, such as device.tkmodel, is left unchanged because
      * only index 0 counts.
      */
     private String handleTkKey(String _key) {
        return (_key.indexOf("tk") == 0 ? _key.replaceFirst("tk", "Type").concat(".name") : _key);
     }

     /**
     * Checks to see if the device's product supports an HTTP server
     * @param deviceName
     * @return boolean
     */
    public boolean httpServerSupported(String deviceName) throws JspException {

        // Returns true when at least one ProductSupportsFeature row with tksupportsfeature 3
        // matches the product of the device with exactly this name. Each call opens and closes its
        // own connector. An SQLException is logged and rethrown as a JspException that carries its
        // message.
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String sql = null;
        boolean supported = false;

        try {
            con = new CCMConnector();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            sql = "select  PSF.ENUM from ProductSupportsFeature AS PSF, Device as DV where PSF.tkproduct = DV.tkproduct and PSF.tksupportsfeature= 3 and DV.name='" + deviceName + "'";
            log.debug("Executing SQL :: " + sql);
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                supported = true;
            }
        } catch (SQLException sqle) {
            log.error("SQLException ",sqle);
            throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
        } finally {
            if (con != null) {
                con.close();
        }
        }

        return (supported);

    }

    /**
      * Method initializes query manager.
      * @param whichSession
      * @param whichPage
      * @return
      */
    public FindListQueryManager initQueryManager(String whichSession, String whichPage) {
        // Returns the FindListQueryManager singleton, or null when the session id or page name is
        // missing or no instance exists; execute then runs without any sticky search state.
        if (! (whichSession != null && whichPage != null )){
            return null;
        }

        FindListQueryManager queryMgr = FindListQueryManager.getInstance();
        if (queryMgr == null) {
            log.warn("FindListQueryManager is NULL");
            return null;
        }

        return queryMgr;
    }


    //---------------------------------------------------------------------------------
    // Helper method
    // Get parameter list associated with key values associated with String
    // passed in via fieldName
    //---------------------------------------------------------------------------------
    protected String[] populateSearchParameterList( HttpServletRequest _request, String fieldName )
    {
        // Collects the parameters named fieldName plus a number into a MAX_SEARCH_KEYS-slot array
        // at that number, e.g. searchField0 and searchField3 fill slots 0 and 3. A parameter named
        // exactly fieldName is skipped. Any other parameter that starts with fieldName must end in
        // a number from 0 to 9, or parseInt or the array index throws.
        String strArray[] = new String[MAX_SEARCH_KEYS];
        Map params = new HashMap();

        // Since request paramaters do not come back in any specific order then
        // we need to parse them and parse out the _request values in increasing order
        Enumeration e = _request.getParameterNames();
        while( e.hasMoreElements() ) {
            String p = (String)e.nextElement();
            if( !params.containsKey(p) && p.startsWith(fieldName) ) {
                params.put(p, _request.getParameter(p));
                String numberString = p.substring(fieldName.length());
                if( numberString != null && numberString.length() > 0 ) {
                    strArray[Integer.parseInt(numberString)] = _request.getParameter(p);
                }
            }
        }
        return strArray;
    }

   /**
    * Returns the first parameter whose name starts with fieldName. The servlet API gives the names
    * in no fixed order, so when several names match, any of them may be chosen; the match is
    * case-sensitive.
    */
   protected String getRequestElement(HttpServletRequest _request,String fieldName) {
        Enumeration e = _request.getParameterNames();
        while( e.hasMoreElements() ) {
            String p = (String)e.nextElement(); // might be sqlJoin_1 or sqljoin_1 - strip by hand
            if(p.startsWith(fieldName)) return _request.getParameter(p);
        }
        return null;
    }

    //---------------------------------------------------------------------------------
    // Helper method - This method transforms a String[] to a string
    // @parm _input The array of Strings to be converted to one big csv String
    //---------------------------------------------------------------------------------
    protected String stringArrayToString(String[] _input)
    {
        // Joins the entries with ',' and no spaces; null entries appear as the text null, e.g.
        // {"a", null} gives "a,null", and an empty array gives an empty string. The stored
        // criteria are built with this format.
        String rv = "";
        StringBuffer sb = new StringBuffer();

        for(int i=0;i<_input.length;i++) {
            sb.append(_input[i]);
            if(i != _input.length-1) sb.append(",");
        }

        rv = sb.toString();
        return rv;
    }

   /**
    * Null until buildResultTable first runs.
    */
   public TreeMap getRisMap() {
       return risMap;
   }

   /**
    * Appends the name to the list for its class and creates the list on first use, e.g. names A
    * and B with class 1 give {1=[A, B]}. Duplicate names are kept, and risMap must already exist.
    */
   protected void setRisMap(long _risClass,String _name){
        log.debug("RIS class,_name:"+_risClass+","+_name);

        TreeMap map = getRisMap();

        Long risc = Long.valueOf(_risClass);
        if(map.containsKey(risc)){
            // just add this name to the class list we already have from other names
            log.debug("RIS map contained key, add name to list.");

            LinkedList names = (LinkedList)map.get(risc);
            names.addLast(_name);
        } else {
            log.debug("RIS map did not contained key, create new list starting with this name.");
            // first time in for this class, create a new
            LinkedList names = new LinkedList();
            names.add(_name);
            map.put((risc),names);
        }
    }

    /**
     * Appends an equality test on a quoted integer, e.g. "", 3 and device.tkclass give " AND
     * device.tkclass='3' "; the long is cast to int first.
     */
    public String setupWhereAndClause(String _whereClause, long _enum,String _colName) throws Exception {
        String whereAndClause = _whereClause;

        whereAndClause += " AND " + _colName +"='" + (int) _enum + "' ";

        return whereAndClause;
    }

    /**
     * Appends an IN test with the list exactly as given, e.g. list 1,2 on device.tkclass gives "
     * AND device.tkclass IN (1,2) ".
     */
    public String setupWhereInClause(String _whereClause, String _list,String _colName) throws Exception {
        String whereAndClause = _whereClause;

        whereAndClause += " AND " + _colName +" IN (" + _list + ") ";

        return whereAndClause;
    }

    /**
     * Works like setupWhereAndClause but uses != instead of =, e.g. " AND device.tkclass!='3' ".
     */
    public String setupWhereNotClause(String _whereClause, long _enum,String _colName) throws Exception {
        String whereAndClause = _whereClause;

        whereAndClause += " AND " + _colName +"!='" + (int) _enum + "' ";

        return whereAndClause;
    }

    /**
     * Hook run on a POST or back search to copy extra request values into the form; it is empty in
     * this class.
     */
    public void setAdditionalSearchFields(HttpServletRequest _request,GenericFindListForm _form){
        // override if are any, setting up bean from request parms
    }

    /**
     * Hook run when a search is restored from the stored bean; it is empty in this class.
     */
    public void setAdditionalSearchFields(GenericFindListForm _form,FindListQueryBean _queryBean){
        // override if are any, setting up bean from GenericFindListForm
    }

    /**
     * Hook run after each completed search, before the bean is saved; it is empty in this class.
     */
    public void storeAdditionalSearchFields(HttpServletRequest _request,GenericFindListForm _form,FindListQueryBean _queryBean){
        // override if are any
    }

    /**
     * Operator placed in front of row _rowIndex+1. It always returns AND here, so every row has to
     * match unless a subclass returns something else.
     */
    public String getSqlOperator(GenericFindListForm _form, int _rowIndex) {
        return DEFAULT_ADMIN_SQL_OPERATOR;
    }

    /**
     * Only a null list counts as no search; an array that holds only nulls still leads to a
     * search.
     */
    public boolean isSearchKeyNull(String[] _searchKeyList){
            return ( _searchKeyList == null );
    }

    // Returns the indexes of all rows whose name column matches the given name
    protected ArrayList getDispRows(ArrayList rowList, String name) throws Exception {
        // Returns, as Integers, the index of every row with a name column equal to name, ignoring
        // case; a row with several such columns is listed once per match.
        ArrayList rowIdx = new ArrayList();
        for(int i=0;i<rowList.size();i++){
            FindListDisplayCols row = (FindListDisplayCols)rowList.get(i);
            for(int j=0;j<row.getCount();j++){
                ColumnDef col = row.getCol(j);
                if(col.getColName().equalsIgnoreCase("name") && col.getStringVal() != null && col.getStringVal().equalsIgnoreCase(name))
                    rowIdx.add(Integer.valueOf(i));
            }
        }
        return rowIdx;
    }

    /**
     * Adds the three columns risstatus, risipv4 and risipv6 at the end of the row; the name
     * argument is not used.
     */
    protected void populateRisCol(FindListDisplayCols cols,String name,String risStatus,String risIpv4,String risIpv6) throws Exception {
        ColumnDef statusCol = new ColumnDef();
        statusCol.setColName("risstatus");
        statusCol.setStringVal(risStatus);
        cols.setCol(statusCol);
        ColumnDef ipv4Col = new ColumnDef();
        ipv4Col.setColName("risipv4");
        ipv4Col.setStringVal(risIpv4);
        cols.setCol(ipv4Col);
        ColumnDef ipv6Col = new ColumnDef();
        ipv6Col.setColName("risipv6");
        ipv6Col.setStringVal(risIpv6);
        cols.setCol(ipv6Col);
    }

    /**
     * Adds the risstatus and risipv4 columns; the httpServerSupported query runs only when
     * isUnknownRisIpv4 is false.
     */
    protected void populateRisCol(FindListDisplayCols cols,String name,boolean isUnknownRisIpv4,String risStatus,String risIpv4,String devURL) throws Exception {
        ColumnDef statusCol = new ColumnDef();
        statusCol.setColName("risstatus");
        statusCol.setStringVal(risStatus);
        cols.setCol(statusCol);
        ColumnDef ipv4Col = new ColumnDef();
        ipv4Col.setColName("risipv4");
        // link to the device only when its address is known and it has an HTTP server
        if(!isUnknownRisIpv4 && httpServerSupported(name))
            ipv4Col.setStringVal(devURL);
        else
            ipv4Col.setStringVal(risIpv4);
        cols.setCol(ipv4Col);
    }

    /**
     * Trunk variant: adds the risstatus and risduration columns at the end of the row.
     */
    protected void populateRisCol(FindListDisplayCols cols,String name,String risStatus,String risDuration) throws Exception {
        ColumnDef statusCol = new ColumnDef();
        statusCol.setColName("risstatus");
        statusCol.setStringVal(risStatus);
        cols.setCol(statusCol);
        ColumnDef durationCol = new ColumnDef();
        durationCol.setColName("risduration");
        durationCol.setStringVal(risDuration);
        cols.setCol(durationCol);
    }

    /**
     * Runs the database function uriToUISearch on the URI and returns the first column of its
     * first row, or null when no row comes back. Errors are logged and rethrown; the result set,
     * the statement and the connector are closed in that order.
     */
    protected String encodeUri(String _uri) throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "execute function uriToUISearch (?)";
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, _uri);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                return rs.getString(1);
            }
        } catch (Exception e) {
            log.error(this,e);
            throw e;
        } finally {
            if(rs!=null) {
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

        return null;
    }

    /**
     * Returns the action context's locale while the locale field is null, and the request's locale
     * once the field is set; execute sets the field from the request at its start, so during a
     * search both give the request locale.
     */
    @Override
    public Locale getLocale() {
        return locale == null ? ActionContext.getContext().getLocale() : this.getServletRequest().getLocale();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Returns null in this class; execute casts the result to its form and uses it without a null
     * check, so a subclass has to return the form.
     */
    public Object getModel() {
        return null;
    }

    public GenericFindListForm getGenForm() {
        return genForm;
    }

    public void setGenForm(GenericFindListForm genForm) {
        this.genForm = genForm;
    }

    /**
     * Parses MM/dd/yyyy at midnight GMT and returns seconds since 1970, e.g. 01/02/1970 gives
     * 86400. Parsing is lenient and stops after the date, so trailing text such as a time is
     * ignored; input that cannot be parsed is logged and gives 0.
     */
    protected static long getDateInSeconds(String searchdate) {


        try {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date tempDate = df.parse(searchdate);

            long dateInMilliseconds = tempDate.getTime();
            long seconds = dateInMilliseconds / 1000;

            return seconds;
        } catch(Exception e) {
            log.error("Exception caught ", e);
        }

        return 0;
    }
    /**
     * Parses MM/dd/yyyy HH:mm in the server's default time zone with strict checking and returns
     * epoch seconds; a value without ':' gets ' 00:00' added. With a UTC default zone, for
     * example, 01/01/1970 01:00 gives 3600. Invalid input, such as month 13, is logged and gives
     * 0, which the Before and After clauses treat as no date.
     */
    protected static long getEpochSeconds(String searchdate) {
        // default the time of day when none is given
        try {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            if (!searchdate.contains(":")) {
                searchdate = searchdate + " 00:00";
            }

            //Convert the timezone to local time ZONE
            df.setTimeZone(TimeZone.getDefault());
            df.setLenient(false);
            Date tempDate = df.parse(searchdate);

            long dateInMilliseconds = tempDate.getTime();
            long seconds = dateInMilliseconds / 1000;

            return seconds;
        } catch(Exception e) {
            log.error("Exception caught ", e);
        }

        return 0;
    }
    /**
     * Reads CDRPurgeWindow from processconfig. Any row whose value parses to 0 gives false; no
     * rows, other values, a value that is not an integer, or any query error give true. The
     * connector is closed before the method returns.
     */
    protected boolean isDeviceSimplicityFeatureEnabled(){
        
        ResultSet rs = null;
        String sql = "select paramvalue from processconfig where paramname='CDRPurgeWindow'";
        try {
            CCMConnector con = new CCMConnector();
            try {
                rs = con.executeQuery(sql);
                while(rs.next()) {
                    String phoneWindow = rs.getString("paramvalue");
                    // A purge window of 0 disables the feature
                    if((Integer.parseInt(phoneWindow) == 0)){
                        return false;
                    }
                }
                return true;
            }finally {
                // Succeed or fail, always close the connection
                if(con != null) {
                    con.close();
                }
            }

        } catch(Exception ex) {
            log.error("Error in fetching the Phone Status Window", ex);
        }

        return true;
    }

    /**
     * Returns the pattern reformatted as an int, e.g. '007' gives '7'. It returns an empty string
     * when the pattern is not an integer, such as 'TRUE', '1.5', a blank, null or a value out of
     * int range.
     */
    protected String getComparableValue(String srchPattern) {
        String srchPatternVal = "";
        try {
            int val = Integer.parseInt(srchPattern);
            srchPatternVal = String.valueOf(val);
        } catch(NumberFormatException ne) {
            srchPatternVal = "";
        }
        return srchPatternVal;

    }

}
