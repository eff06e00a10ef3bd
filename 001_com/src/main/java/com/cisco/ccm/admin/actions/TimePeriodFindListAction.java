/*
 * Lists time periods that have no owning end user, with a find-list form as the Struts 2 model.
 * find accepts only name and description as search keys. It also restores or saves the chosen
 * publish type per session under a fixed page key, then hands off to the base find with no extra
 * where clause. createFindListSearchOptionsSQL turns the visible search rows into one
 * parenthesised condition. buildSELECTStatement takes the base statement and inserts a null-owner
 * constraint just before its order by part.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.TimePeriodFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action Class Description for TimePeriodFindListAction
 */
public class TimePeriodFindListAction extends GenericFindListAction3 implements ModelDriven<TimePeriodFindListForm> {

    private static final long serialVersionUID = -7653917301569251207L;

    /** Logger */
    private static final Log LOG = LogFactory.getLog(TimePeriodFindListAction.class);

    private TimePeriodFindListForm timeperiodFindListForm = new TimePeriodFindListForm();

    /**
     * @return the timeperiodFindListForm
     */
    public TimePeriodFindListForm getTimeperiodFindListForm() {
        return timeperiodFindListForm;
    }

    /**
     * @param timeperiodFindListForm the timeperiodFindListForm to set
     */
    public void setTimeperiodFindListForm(TimePeriodFindListForm timeperiodFindListForm) {
        this.timeperiodFindListForm = timeperiodFindListForm;
    }

    /**
     * Execute method for struts 2
     * 
     * @return
     * @throws Exception
     */
    @Override
    public String execute() throws Exception {
        // The table name goes on the request before the inherited run rather than after, so it is
        // already there while that run executes.
        getServletRequest().setAttribute("table", "timeperiod");
        String result = super.execute();
        getServletRequest().setAttribute("timeperiodFindListForm", timeperiodFindListForm);
        return result;
    }

	@Override
	public TimePeriodFindListForm getModel() {
		return timeperiodFindListForm;
	}

    /**
     * Maps a key starting with "tk" to the name column of the matching Type
     * table; other keys are returned unchanged.
     */
    private String handleTkKey2(String _key) {
        // Only a key that starts with "tk" is changed, and only that leading "tk": "tkstatus"
        // becomes "Typestatus.name", while "name" and "atk" come back as given. A null key throws
        // NullPointerException.
        return _key.indexOf("tk") == 0 ? _key.replaceFirst("tk", "Type").concat(".name") : _key;
    }

    /**
     * Declared final, so subclasses cannot replace this search-key check or the publish type
     * handling.
     */
    protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {

        // only name and description may be searched
        String[] searchFields = _srchKeyList;
        // Every search key must exactly equal one of these two strings (case-sensitive). A null
        // entry fails the equals test and is rejected. An empty key list passes, and a null one
        // throws NullPointerException.
        String[] values = { "name", "description" };
        int flag = 0;
        for (int i = 0; i < searchFields.length; i++) {
            // flag is reset for each key, so one valid key cannot cover for an invalid one later
            // in the list.
            flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            // The request is rejected before any stored query state is read or written.
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // The form must be a TimePeriodFindListForm, otherwise the cast throws ClassCastException.
        TimePeriodFindListForm tpflForm = (TimePeriodFindListForm) _form;
        // State is stored under this fixed page key and the requested session id, not under the
        // action context name.
        String pageName = "timePeriodFindList";
        String typeCookie = null;
        FindListQueryBean queryBean = null;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        if (queryManager != null) {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
            if (queryBean != null) {
                typeCookie = queryBean.getTempStr1();
            }
        }

        // If the user didn't enter a search, get the publishType from the
        // cookie
        if (tpflForm.getFindButton() == null && typeCookie != null) {
            tpflForm.setPublishType(typeCookie);
        }

        // Store the publishType in the cookie
        if ((queryBean != null)) {
            queryBean.setTempStr1(tpflForm.getPublishType());
            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
        }

        // The incoming where-and clause is not passed on; the base find always receives null here.
        String wac = null;

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request,
                _rowsVisible);
    }

    /**
     * Create search options SQL Statement
     * 
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _srchKeyList
     * @param _form
     * @param _rowsVisible
     * @return a properly formatted string for if statement in sql
     * @throws Exception
     */
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form,
            int _rowsVisible) throws Exception {

        // The pattern array is cloned, so blanking and escaping do not change the caller's
        // patterns. The key array is shared, so the tk rewrite below writes into the caller's
        // keys.
        String[] srchPatternArray = _srchPatternList.clone();
        String[] srchKeyArray = _srchKeyList;
        String[] srchLimitArray = _srchLimitList;
        String sbp = null;
        // Only the first rowsVisible rows are read, so each array must hold at least that many
        // entries or indexing throws.
        int rowsVisible = _rowsVisible;

        // use a StringBuffer to build up SQL WHERE clause
        StringBuffer sb = new StringBuffer();
        String addlSearchOptions = null;
        // create where clause
        for (int i = 0; i < rowsVisible; i++) {

            // A row with a null limit adds no text and no operator.
            if (!(srchLimitArray[i] == null)) {
                if ((srchLimitArray[i].equalsIgnoreCase("isEmpty")) || (srchLimitArray[i].equalsIgnoreCase("isNotEmpty"))) {
                    // These two limits ignore the typed pattern; the other limits escape it before
                    // it is placed inside a quoted literal.
                    srchPatternArray[i] = "";
                } else {
                    srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);
                }

                // The first row opens without an operator. Row i is prefixed by the operator
                // stored for index i-1, the one that joins it to the row before.
                if (i == 0) {
                    sb.append("(");
                } else {
                    sb.append(getSqlOperator(_form, i - 1) + "(");
                }

                // do where clause
                LOG.debug("PATTERN TYPE :: " + srchLimitArray[i]);

                srchKeyArray[i] = handleTkKey2(srchKeyArray[i]);
                // With key "name" and pattern "ab" this appends "my_lower(name) LIKE
                // my_lower('ab%')". With a blank pattern it also adds "OR name IS NULL OR
                // my_lower(name) = ''" so that empty values match too.
                if (srchLimitArray[i].equalsIgnoreCase("beginsWith")) {
                    sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('");
                    sb.append(srchPatternArray[i]);
                    sb.append("%') ");
                    sb.append(((srchPatternArray[i].trim().length() > 0) ? (" ") : (" OR " + srchKeyArray[i] + " IS NULL OR my_lower(" + srchKeyArray[i]
                            + ") = ''")));
                }

                else if (srchLimitArray[i].equalsIgnoreCase("contains")) {
                    sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('%");
                    sb.append(srchPatternArray[i]);
                    sb.append("%') ");
                    sb.append(((srchPatternArray[i].trim().length() > 0) ? (" ") : (" OR " + srchKeyArray[i] + " IS NULL OR my_lower(" + srchKeyArray[i]
                            + ") = ''")));
                }

                else if (srchLimitArray[i].equalsIgnoreCase("endsWith")) {
                    sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('%");
                    sb.append(srchPatternArray[i]);
                    sb.append("') ");
                    sb.append(((srchPatternArray[i].trim().length() > 0) ? (" ") : (" OR " + srchKeyArray[i] + " IS NULL OR my_lower(" + srchKeyArray[i]
                            + ") = ''")));
                }

                else if (srchLimitArray[i].equalsIgnoreCase("isExactly")) {
                    // An empty pattern matches null or empty values. Otherwise the match is a
                    // case-insensitive LIKE with no added wildcards.
                    if ((srchPatternArray[i] != null) && (srchPatternArray[i].length() == 0)) {
                        sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "=''");
                    } else {
                        sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('");
                        sb.append(srchPatternArray[i]);
                        sb.append("') ");
                    }
                } else if (srchLimitArray[i].equalsIgnoreCase("isEmpty")) {
                    sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "=''");
                } else if (srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
                    sb.append(srchKeyArray[i] + " IS NOT NULL AND " + srchKeyArray[i] + "!=''");
                } else {
                    // Limits not handled above go to the overridable hook; a null answer adds
                    // nothing inside this row's parentheses.
                    addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i], srchKeyArray[i]);
                    if (addlSearchOptions != null) {
                        sb.append(addlSearchOptions);
                    }
                }

                sb.append(")");
                LOG.debug("\n****\nCreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");

            }
        }

        // wrap the whole search in parens so it combines safely with other clauses
        if (!(sb.toString() == null)) {
            // StringBuffer.toString never returns null, so the whole condition is always wrapped
            // and an OR between rows stays grouped. When no row adds text, the result is "()".
            sbp = "(" + sb.toString() + ")";
            return sbp;
        }

        return sb.toString();

    }

    /**
     * Build the SELECT statement based on the DispCols string.
     * 
     * @param _pattern
     *            search pattern string;
     * @param _form
     *            used to access dispCols property in FindListForm.
     * @param _srchKey
     *            search key in SQL.
     * @return SQL statement in String form
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey) {
        // All four inputs and the form's display columns must be non-null; any null throws
        // IllegalArgumentException before the base statement is built.
        if (_pattern == null) {
            throw new IllegalArgumentException("null pattern parameter");
        }

        if (_form == null) {
            throw new IllegalArgumentException("null form parameter");
        }

        if (_srchKey == null) {
            throw new IllegalArgumentException("null srchKey parameter");
        }
        if (_form.getDispCols() == null) {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null");
        }

        // build the base statement, then split it at WHERE and order by
        String sqlstmt = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        // The base statement must contain "WHERE" followed later by "order by", with exactly this
        // casing. If either is missing or they are out of order, substring throws
        // StringIndexOutOfBoundsException.
        int wherePtr = sqlstmt.indexOf("WHERE");
        int orderPtr = sqlstmt.indexOf("order by");
        String whereStr = sqlstmt.substring(wherePtr, orderPtr);

        // The text up to order by is kept, then the null-owner constraint is joined with AND, then
        // order by onward. For example "SELECT ... WHERE x order by name" becomes "SELECT ...
        // WHERE x AND timeperiod.fkenduser is null   order by name".
        StringBuilder sql = new StringBuilder();

        // add table / column strings
        sql.append(sqlstmt.substring(0, wherePtr) + whereStr);

        // add clause to return only time periods with fkenduser == null
        sql.append(" AND timeperiod.fkenduser is null  ");

        // add order by clause
        sql.append(sqlstmt.substring(orderPtr));

        LOG.debug("buildSELECTStatement: SQL: <<" + sql + ">>");
        return sql.toString();
    }
}
