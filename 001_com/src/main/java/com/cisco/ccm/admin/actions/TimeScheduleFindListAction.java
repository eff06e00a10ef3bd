/*
 * Drives the time schedule find/list page on top of GenericFindListAction3. execute tags the
 * request with the table name, runs the base flow and then exposes the form. find,
 * createFindListSearchOptionsSQL and buildSELECTStatement override the base query steps. find
 * rejects search keys other than name and description, keeps the publish type sticky per session
 * through a FindListQueryBean, and delegates with a null where-and clause. The search-options
 * builder turns each visible search row into a lowercase LIKE or null test, and the SELECT builder
 * limits results to schedules with no fkenduser.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.TimeScheduleFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is the default Find/List action class to manage the Time Schedule
 * FindListForm and the timeSchedule table
 */
public class TimeScheduleFindListAction extends GenericFindListAction3 implements ModelDriven<TimeScheduleFindListForm>{
	private static final Log LOG = LogFactory.getLog(TimeScheduleFindListAction.class);
private TimeScheduleFindListForm timescheduleFindListForm = new TimeScheduleFindListForm();
	@Override
	public String execute() throws Exception {
		// Set before super.execute() so the table name is already on the request while the base
		// find/list flow runs.
		getServletRequest().setAttribute("table", "timeschedule");
		String string = super.execute();
		// Exposed after the base run so the view sees the form with whatever the base flow stored
		// in it.
		getServletRequest().setAttribute("timescheduleFindListForm",
				timescheduleFindListForm);
		return string;
	}
	 /**
	  * Rewrites a key that starts with "tk", e.g. "tkstatus" becomes "Typestatus.name"; any other
	  * key, such as "name", is returned unchanged, and only the first "tk" is replaced.
	  */
	 private String handleTkKey2(String _key) {
	        return _key.indexOf("tk") == 0 ? _key.replaceFirst("tk", "Type").concat(".name") : _key;
	    }
	 @Override
	 protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
	            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
	            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
	        /**
			 * Checking the search key to stop SQL injection
			 * 
			 **/
			String[] searchFields = _srchKeyList;
			// Allowed search columns; the comparison is exact and case-sensitive, so "Name" or a
			// null entry is rejected and the whole find aborts with IllegalArgumentException
			// before any query state changes.
			String[] values = { "name", "description"};
			for (int i = 0; i < searchFields.length; i++) {
				int flag = 0;
				for (int j = 0; j < values.length; j++) {
					if (values[j].equals(searchFields[i])) {
						flag++;
						break;
					}
				}
				if (flag == 0) {
					LOG.error("Security protocol violated");
					throw new IllegalArgumentException("Security Exception");
				}
			}

	        // The cast assumes the form passed in is a TimeScheduleFindListForm; any other form
	        // type throws ClassCastException.
	        TimeScheduleFindListForm tpflForm = (TimeScheduleFindListForm) _form;
	        String pageName = "timeScheduleFindList";
	        String typeCookie = null;

	        FindListQueryBean queryBean = null;

	        // The publish type is remembered per session and page: the bean stored under the
	        // requested session id and "timeScheduleFindList" keeps it in tempStr1.
	        FindListQueryManager queryManager = FindListQueryManager.getInstance();
	        if (queryManager != null) {
	            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
	            if (queryBean != null) {
	                typeCookie = queryBean.getTempStr1();
	            }
	        }
	        // When no Find button value came with the request and a value is remembered, the form
	        // takes the remembered publish type; when Find was pressed, the submitted value wins.
	        if (tpflForm.getFindButton() == null && typeCookie != null) {
	            tpflForm.setPublishType(typeCookie);
	        }
	        // The current publish type is written back only if a bean already exists; no bean is
	        // created here, so nothing is stored until one is present.
	        if (queryBean != null) {
	            queryBean.setTempStr1(tpflForm.getPublishType());
	            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
	        }

	        // The caller's _whereAndClause is not passed on; the base find receives null in its
	        // place.
	        String wac = null;
	        
	        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
	                _sortAscend, _orderKey, _request, _rowsVisible);

	    }
    @Override
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,
            String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception {
        // Only the pattern list is cloned, so escaping and blanking leave the caller's patterns
        // alone; the key and limit arrays are the caller's own, so the key rewrite below changes
        // the caller's key array too.
        String[] srchPatternArray = _srchPatternList.clone();
        String[] srchKeyArray = _srchKeyList;  
        String[] srchLimitArray = _srchLimitList;
        String sbp = null;
        int rowsVisible = _rowsVisible;
        StringBuffer sb = new StringBuffer();
        
        // Each of the first _rowsVisible rows is read, so all three arrays need at least that many
        // entries; a row with a null limit adds nothing.
        for (int i = 0; i < rowsVisible; i++) {
            if (srchLimitArray[i] != null) {
                // Empty tests take no pattern, so it is blanked; every other pattern goes through
                // DbRelatedUtil.sqlEscape before it is put between quotes.
                if (srchLimitArray[i].equalsIgnoreCase("isEmpty")
                        || srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
                    srchPatternArray[i] = "";
                } else {
                    srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);
                }
                
                // The first row opens with a bare parenthesis; a later row is joined by the
                // operator getSqlOperator returns for the previous row index, e.g. row 1 uses
                // index 0.
                if (i == 0) {
                    sb.append("(");
                } else {
                    sb.append(getSqlOperator(_form, i - 1) + "(");
                }

                LOG.debug("PATTERN TYPE :: " + srchLimitArray[i]);

                srchKeyArray[i] = handleTkKey2(srchKeyArray[i]);
                // Example: key "name", limit "beginsWith", pattern "ab" gives "(my_lower(name)
                // LIKE my_lower('ab%')  )"; a blank pattern also adds "OR name IS NULL OR
                // my_lower(name) = ''" so rows with no value match too.
                if (srchLimitArray[i].equalsIgnoreCase("beginsWith")) {
                    sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('");
                    sb.append(srchPatternArray[i]);
                    sb.append("%') ");
                    sb.append((srchPatternArray[i].trim().length() > 0) ? " " : " OR " + srchKeyArray[i]
                            + " IS NULL OR my_lower(" + srchKeyArray[i] + ") = ''");
                } else if (srchLimitArray[i].equalsIgnoreCase("contains")) {
                    // Same shape as beginsWith, with wildcards on both sides of the pattern.
                    sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('%");
                    sb.append(srchPatternArray[i]);
                    sb.append("%') ");
                    sb.append((srchPatternArray[i].trim().length() > 0) ? " " : " OR " + srchKeyArray[i]
                            + " IS NULL OR my_lower(" + srchKeyArray[i] + ") = ''");
                } else if (srchLimitArray[i].equalsIgnoreCase("endsWith")) {
                    // Wildcard only in front of the pattern, so the value must end with it.
                    sb.append("my_lower(" + srchKeyArray[i] + ") LIKE my_lower('%");
                    sb.append(srchPatternArray[i]);
                    sb.append("') ");
                    sb.append((srchPatternArray[i].trim().length() > 0) ? " " : " OR " + srchKeyArray[i]
                            + " IS NULL OR my_lower(" + srchKeyArray[i] + ") = ''");
                } else if (srchLimitArray[i].equalsIgnoreCase("isExactly")) {
                    // An exact match on an empty pattern means null or empty; any other pattern
                    // becomes a case-insensitive LIKE with no wildcards added.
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
                    // Limits not handled above go to handleAdditionalSearchOptions; a null from it
                    // leaves that row as just "()".
                    String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i],
                            srchKeyArray[i]);
                    if (addlSearchOptions != null) {
                        sb.append(addlSearchOptions);
                    }
                }

                sb.append(")"); 
                LOG.debug("\n****\nCreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");
            }
        }
        
        if (sb.toString() != null) {
            // The joined rows get one more pair of parentheses so the operators between rows stay
            // grouped wherever the string is inserted; with no row emitted the result is "()".
            sbp = "(" + sb.toString() + ")";
        	return sbp;
        } else {
            return sb.toString();
        }
    }



	/**
	 * this function adds the fkenduser NULL clause to select all records that
	 * does not have a fkenduser.
	 * 
	 * @return String The sql statement
	 */
    @Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
		// Null arguments and a form without display columns are rejected before the base builder
		// runs.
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
		String sqlstmt = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		// The base SQL must contain "WHERE" and then the lowercase "order by", or substring
		// throws; e.g. "SELECT ... WHERE x order by name" becomes "SELECT ... WHERE x  AND
		// timeschedule.fkenduser is null  order by name".
		int wherePtr = sqlstmt.indexOf("WHERE");
		int orderPtr = sqlstmt.indexOf("order by");
		String whereStr = sqlstmt.substring(wherePtr, orderPtr);
		StringBuilder sql = new StringBuilder(sqlstmt.substring(0, wherePtr) + whereStr);
		sql.append(" AND timeschedule.fkenduser is null  ");
		sql.append(sqlstmt.substring(orderPtr));
		if (LOG.isDebugEnabled())
			LOG.debug("buildSELECTStatement: SQL: <<" + sql + ">>");
		return sql.toString();
	}

	/**
	 * Returns the same field the getter and setter use, so request binding and the view attribute
	 * refer to one form.
	 */
	@Override
	public TimeScheduleFindListForm getModel() {
		return timescheduleFindListForm;
	}

	public TimeScheduleFindListForm getTimescheduleFindListForm() {
		return timescheduleFindListForm;
	}

	public void setTimescheduleFindListForm(
			TimeScheduleFindListForm timescheduleFindListForm) {
		this.timescheduleFindListForm = timescheduleFindListForm;
	}
}
