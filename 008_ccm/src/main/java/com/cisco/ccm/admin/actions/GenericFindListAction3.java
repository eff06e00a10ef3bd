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
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class GenericFindListAction3 extends BaseAction
{
	private final Log log = LogFactory.getLog(GenericFindListAction.class);

	/**
	 * field separator.
	 */
	protected static final String FIELD_SEPARATOR = "#";

	/**
	 * separator for fields in a collection of multiple fields
	 */
	protected static final String COOKIE_FIELD_SEPARATOR = "@@@";

	private static final int SEARCH_KEY_SIZE = 6;
	private static final int MAX_SEARCH_KEYS = 10;

	public static final String DEFAULT_ADMIN_SQL_OPERATOR = " AND ";

	protected TreeMap risMap;

	protected String[] colNames;
	protected String genericWhereClause = null;
	protected String genericOrderbyClause = null;
	protected String genericPattern = null;
	protected boolean emptySearch;
	protected String searchKey = null;

	private FindListQueryManager queryMgr;
	private FindListQueryBean queryBean;

	/**
	 *  Process the specified HTTP request, and create the corresponding HTTP
	 *  response (or forward to another web component that will create it).
	 *
	 *  @param _mapping the The ActionMapping used to select this instance
	 *  @param form  The ActionForm containing the forms arguments
	 *  @param _request            The HTTP request we are processing
	 *  @param _response           The HTTP response we are creating
	 *
	 *  @exception Exception
	 */
	public synchronized ActionForward execute(ActionMapping _mapping, ActionForm form, HttpServletRequest _request, HttpServletResponse _response) throws Exception
	{

		String srchCookie = null;
		String tableCookie = null;
		String colCookie = null;
		String[] srchKeyList = null;
		String[] srchLimList = null;
		String[] srchPatternList = null;
		String rowsVisible = null;
		String sortColumn = null;
		boolean sortAscend = true;
		String orderKey = null;
		int rows = 50;
		int page = 1;
		boolean isResultPresent = false;
		Collator myCollator = Collator.getInstance();
		String whereAndClause = "";
		GenericFindListForm genForm = (GenericFindListForm) form;
		String sessionId = _request.getRequestedSessionId();

		queryMgr = null;
		queryBean = null;

		if (log.isDebugEnabled()) log.debug("execute: enter");

		// check if there is a saved query for a page that has just been displaying
		// Note: _mapping.getPath() returns name of Form starting with a '/' character

		queryMgr = (FindListQueryManager) initQueryManager(sessionId, _mapping.getPath().substring(1));
		if (queryMgr != null)
		{
			queryBean = (FindListQueryBean) queryMgr.getPageQuery(sessionId, _mapping.getPath().substring(1));
		}
		if (queryMgr != null && queryBean == null)
		{
			// FindListQueryManager at this stage is not null since it is already initialized
			queryBean = new FindListQueryBean();
			queryMgr.putPageQuery(sessionId, _mapping.getPath().substring(1), queryBean);
		}

		String rowsPerPage = _request.getParameter("rowsPerPage");
		String pageNumber = _request.getParameter("pageNumber");
		String updateCookie = _request.getParameter("updateCookie");

		sortColumn = _request.getParameter("sortColumn");
		if (sortColumn != null && !sortColumn.matches("[\\w.]+"))
			sortColumn = null;
		String requestParamSortAscend;
		if ((requestParamSortAscend = _request.getParameter("sortAscend")) != null)
		{
			sortAscend = Boolean.valueOf(requestParamSortAscend).booleanValue();
		}

		// Only a clause that a page of this session put on its popup link; any other counts as none
		String popupWhereClause = PopupWhereClauses.isIssued(_request, _request.getParameter("whereClause")) ? _request.getParameter("whereClause") : null;

		if (popupWhereClause != null)
		{
			popupWhereClause = popupWhereClause.replaceAll("~39", "'");
		}

		if (popupWhereClause != null)
			whereAndClause += DEFAULT_ADMIN_SQL_OPERATOR + popupWhereClause + " ";

		if (_mapping.getParameter() != null)
		{
			genForm.setRisstatus(_mapping.getParameter());
			log.debug("setting risstatus paremeter to :: " + _mapping.getParameter());
		}

		// check for saved search criteria for this page
		if (queryBean != null)
		{
			srchCookie = queryBean.getSrchCookie();
			tableCookie = queryBean.getTableCookie();
			colCookie = queryBean.getColCookie();
		}

		ActionMessages info = new ActionMessages();

		_request.setAttribute("srchOpt", FindListSearchOptions.getOptList(_request.getLocale()));
		_request.setAttribute("showOpt", ShowCountOptions.getOptList());

		String methods = _request.getMethod();
		if (myCollator.compare(methods, "POST") == 0)  // new search
		{
			genForm.setFindButton("Find");

			srchKeyList = populateSearchParameterList(_request, "searchField");
			genForm.setSearchFieldArray(srchKeyList);

			srchLimList = populateSearchParameterList(_request, "searchLimit");
			genForm.setSearchLimitArray(srchLimList);

			orderKey = genForm.getOrderKey();

			srchPatternList = populateSearchParameterList(_request, "searchString");

			// Strip whitespace from search parameters, but only if we have at least one non-null value
			if (srchPatternList != null && srchPatternList[0] != null)
			{
				for (int i = 0; i < srchPatternList.length; i++)
				{
					srchPatternList[i] = srchPatternList[i].trim();
				}
			}

			genForm.setSearchStringArray(srchPatternList);
			rowsVisible = genForm.getRowsVisible();

			if (srchCookie != null)
			{
				String srchInfo[] = new String[SEARCH_KEY_SIZE];
				srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);

				log.debug(srchCookie.toString());

				if (srchInfo.length > 4)
				{
					rows = Integer.parseInt(srchInfo[4]);
				}
			}

			setAdditionalSearchFields(_request, genForm);

		}
		else
			if (srchCookie != null && tableCookie != null && colCookie != null) // restore searching parameters that were
			{
				// on the same page that required a second level
				// search
				String[] srchInfo = new String[SEARCH_KEY_SIZE];
				srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);

				if (updateCookie == null)
					log.debug("COOKIE Search Key :: [" + srchInfo[0] + "]");
				else
					log.debug("NEW Search Key :: [" + genForm.getSearchField() + "]");

				if (!isResultPresent)
				{
					isResultPresent = true;
				}

				srchKeyList = srchInfo[0].split(",");
				genForm.setSearchFieldArray(srchKeyList);

				srchLimList = srchInfo[2].split(",");
				genForm.setSearchLimitArray(srchLimList);

				srchPatternList = srchInfo[1].split(",", MAX_SEARCH_KEYS);

				// Strip whitespace from search parameters, but only if we have at least one non-null value
				if (srchPatternList != null)
				{
					for (int i = 0; i < srchPatternList.length; i++)
					{
						srchPatternList[i] = srchPatternList[i].trim();
					}
				}

				genForm.setSearchStringArray(srchPatternList);

				orderKey = srchInfo[3];
				if (orderKey != null && orderKey.equalsIgnoreCase("null"))
				{
					orderKey = null;
				}
				genForm.setOrderKey(orderKey);

				genForm.setPrimaryTable(tableCookie);
				genForm.setDispCols(colCookie);

				sortColumn = srchInfo[5];
				if (sortColumn != null && sortColumn.equalsIgnoreCase("null"))
				{
					sortColumn = null;
				}
				sortAscend = Boolean.valueOf(srchInfo[6]).booleanValue();

				rowsVisible = srchInfo[7];
				genForm.setRowsVisible(rowsVisible);

				log.debug(srchCookie.toString());

				if (srchInfo.length > 4)
				{
					rows = Integer.parseInt(srchInfo[4]);
				}

				setAdditionalSearchFields(genForm, queryBean);
			}
			else
				if (genForm.getSearchField() != null && genForm.getSearchField().length() > 0) // new search
				{
					// searchField, searchString and searchLimit are single values here; fill every row with them
					srchKeyList = new String[MAX_SEARCH_KEYS];
					srchLimList = new String[MAX_SEARCH_KEYS];
					srchPatternList = new String[MAX_SEARCH_KEYS];

					for (int i = 0; i < MAX_SEARCH_KEYS; i++)
						srchKeyList[i] = genForm.getSearchField();
					genForm.setSearchFieldArray(srchKeyList);

					for (int i = 0; i < MAX_SEARCH_KEYS; i++)
						srchLimList[i] = genForm.getSearchLimit();
					genForm.setSearchLimitArray(srchLimList);

					orderKey = genForm.getOrderKey();

					for (int i = 0; i < MAX_SEARCH_KEYS; i++)
						srchPatternList[i] = genForm.getSearchString();
					genForm.setSearchStringArray(srchPatternList);

					rowsVisible = genForm.getRowsVisible();// record that
					// search info
					// for later
					// page
					// navigation
				}
		if (orderKey != null && !orderKey.matches("[\\w.]+"))
			orderKey = null;

		if (isSearchKeyNull(srchKeyList))
			return _mapping.findForward("success");

		if (rowsPerPage != null)
			rows = Integer.parseInt(rowsPerPage);
		else
			if ((rowsPerPage == null) && (_mapping.getPath().indexOf("bulk") >= 0))
			{
				log.debug("This is a bulk (BAT) find list");
				rows = 100;
			}

		if (pageNumber != null)
			page = Integer.parseInt(pageNumber);

		// Page 1 using '1 ... 100', Page 2 using '101 ... 200', etc
		int startPosition = ((page * rows) + 1) - rows;

		if (log.isDebugEnabled() && srchKeyList != null)
		{
			log.debug(	"startAt " + startPosition + " srchKeyList " + stringArrayToString(srchKeyList) + " srchLimitList " + stringArrayToString(srchLimList) + " orderKey " + orderKey + " pattern " + stringArrayToString(srchPatternList) + " pageSize " + rows);
		}

		if (queryMgr != null && queryBean == null)
		{
			queryBean = new FindListQueryBean();
		}

		String sqlJoinType = (String) (queryBean != null ? queryBean.getSqlJoin() : null);

		// if no saved join type is available, read 'sqljoin' from the request parameters
		// so the list is repopulated properly:
		if (sqlJoinType == null)
		{
			sqlJoinType = getRequestElement(_request, "sqljoin");
		}

		genForm.setSqljoin(sqlJoinType);

		try
		{
			// a search field of the request names a column: a plain (qualified) name or one of the form's display columns
			String dispCols = genForm.getDispCols();
			List displayColumns = (dispCols == null) ? new ArrayList()
					: Arrays.asList(dispCols.split(dispCols.indexOf(";") == -1 ? FIELD_SEPARATOR : ";"));
			for (int i = 0; srchKeyList != null && i < srchKeyList.length; i++)
			{
				if (srchKeyList[i] != null && !srchKeyList[i].matches("[\\w.]+(::\\w+)?") && !displayColumns.contains(srchKeyList[i]))
					throw new IllegalArgumentException("Security protocol violated");
			}
			if (updateCookie == null)
			{
				find(genForm, startPosition, srchKeyList, srchLimList, srchPatternList, rows, page, whereAndClause, sortColumn, sortAscend, orderKey, _request, rowsVisible == null ? 0 : Integer.parseInt(rowsVisible));
			}

			info.add("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));

			// store any message to the request so that it can be access from the jsp:
			saveMessages(_request, info);
		}
		catch(Exception e)
		{
			handleException(e, _request, "error.findList.find");
			return _mapping.findForward("failure");
		}

		PageControl.setupPaging(_request, rows, page, genForm.getTotalLen(), genForm.getPrimaryTable());

		// create a new search cookie to save find list search criteria
		StringBuffer sb = new StringBuffer();

		if (orderKey == null)
			orderKey = "null";

		if (sortColumn == null)
			sortColumn = "null";

		if (srchKeyList != null)
			if (stringArrayToString(srchKeyList).indexOf(COOKIE_FIELD_SEPARATOR) == -1)
				if (stringArrayToString(srchPatternList).indexOf(COOKIE_FIELD_SEPARATOR) == -1)
					if (stringArrayToString(srchLimList).indexOf(COOKIE_FIELD_SEPARATOR) == -1)
						if (orderKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1)
						{
							sb.append(stringArrayToString(srchKeyList)).append(COOKIE_FIELD_SEPARATOR).append(stringArrayToString(srchPatternList)).append(
							COOKIE_FIELD_SEPARATOR).append(stringArrayToString(srchLimList)).append(COOKIE_FIELD_SEPARATOR).append(orderKey).append(
							COOKIE_FIELD_SEPARATOR).append(rows).append(COOKIE_FIELD_SEPARATOR).append(sortColumn).append(COOKIE_FIELD_SEPARATOR).append(
							sortAscend).append(COOKIE_FIELD_SEPARATOR).append(rowsVisible).append(COOKIE_FIELD_SEPARATOR);

							// check if $sb is present and if queryMgr was not null
							if (sb != null && (sb.indexOf(";") == -1) && queryMgr != null)
							{
								queryBean.setSrchCookie(sb.toString());
							}
						}

		storeAdditionalSearchFields(_request, genForm, queryBean);

		// query for the given page was successful (or nonactive) -- store
		// find list search criteria for later retrieval when going to a
		// different page and coming back

		if (queryMgr != null)
		{
			queryBean.setTableCookie(genForm.getPrimaryTable());
			queryBean.setColCookie(genForm.getDispCols());
			queryBean.setSqlJoin("" + genForm.getSqljoin());
		}

		if (queryMgr != null)
		{
			queryMgr.putPageQuery(sessionId, _mapping.getPath().substring(1), queryBean);
			queryMgr.dumpInfo();
		}

		genForm.setDeleteAll(Boolean.FALSE);

		ActionForward forward = _mapping.findForward("success");

		if (sortColumn != null && myCollator.compare(sortColumn, "null") != 0)
		{
			return new ActionForward(forward.getPath() + "?sortColumn=" + sortColumn + "&" + "sortAscend=" + sortAscend);
		}
		else
		{
			return new ActionForward(forward.getPath());
		}

	}

	/**
	 * @param _form
	 * @param _startAt
	 * @param _srchKeyList
	 * @param _srchLimitList
	 * @param _srchPatternList
	 * @param _maxCnt
	 * @param page
	 * @param _whereAndClause
	 * @param _sortColumn
	 * @param _sortAscend
	 * @param _orderKey
	 * @param _request
	 * @param _rowsVisible
	 * @throws Exception
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
	int _rowsVisible) throws Exception
	{
		if (_form.getDispCols() != null)
		{
			String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);
			String sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], _whereAndClause, _sortColumn, _sortAscend, _orderKey);

			_form.setTotalLen(getResultSetCount(sql));
			sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);
			if (sql != null && sql.length() > 0)
				buildResultTable(_startAt, _maxCnt, sql, _form, _request);
		}
	}

	/**
	 * Builds the Select SQL statement so that the column tk values can be mapped
	 * to the appropriate string values.
	 * 
	 * @param _pattern
	 * @param _form
	 * @param _srchKey
	 * @param whereAndClause
	 * @param sortColumn
	 * @param sortAscend
	 * @param orderKey
	 * @return the modified SQL statement
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey)
	{
		Collator myCollator = Collator.getInstance();

		boolean joinTables = false;
		if (_form == null)
		{
			throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
		}
		if (_form.getDispCols() == null)
		{
			throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
		}

		
		//added to access in where order by clause
		genericOrderbyClause = orderKey;		
		genericWhereClause = whereAndClause;
		genericPattern = _pattern;
		searchKey = _srchKey;
		
		String delimiter = ";";

		// $_form->dispCols may separate the columns with ';' or with the field separator;
		// fall back to the field separator when no ';' is present
		if (_form.getDispCols().indexOf(delimiter) == -1)
		{
			delimiter = FIELD_SEPARATOR;
		}

		colNames = _form.getDispCols().split(delimiter);
		for (int i = 0; i < colNames.length; i++)
		{
			if (colNames[i].startsWith("fk") || colNames[i].startsWith("tk"))
			{
				joinTables = true;
				break;
			}
		}

		StringBuffer sql = new StringBuffer(128);
		StringBuffer sqlJoin;

		String joinType = "";

		if (_form.getPrimaryTable() != null)
		{
			if (!joinTables)
			{
				sql.append("SELECT ");

				for (int i = 0; i < colNames.length; i++)
				{
					sql.append(colNames[i]);
					if (i != colNames.length - 1) // find the last element
					{
						sql.append(", ");
					}
				}
				sql.append(" FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
				sql.append(_pattern);

				if (whereAndClause != null)
					sql.append(whereAndClause);

				if (sortColumn != null && myCollator.compare(sortColumn, "null") != 0)
				{
					sql.append(" order by ").append(sortColumn);
					if (!sortAscend)
					{
						sql.append(" desc");
					}
				}
				else
				{
					if (orderKey != null && myCollator.compare(orderKey, "null") != 0)
					{
						sql.append(" order by ").append(orderKey);
					}
					else
					{
						sql.append(" order by ").append(_srchKey);
					}
				}
			}
			else // joinTables requested
			{
				String tempColName;
				String pkidOrEnum;
				ArrayList modifiedColNames = new ArrayList();
				ArrayList joinClauses = new ArrayList();
				String primaryTable = _form.getPrimaryTable();

				sql.append("SELECT ");
				joinType = Constants.SQL_JOIN_TYPE[0];

				// Gather additional SQL join parameter from request
				if (_form.getSqljoin() >= Constants.SQL_JOIN_TYPE.length || _form.getSqljoin() <= 0)
				{
					joinType = Constants.SQL_JOIN_TYPE[0];
				}
				else
				{
					joinType = Constants.SQL_JOIN_TYPE[_form.getSqljoin()];
				}

				for (int i = 0; i < colNames.length; i++)
				{
					modifiedColNames.add(colNames[i].substring(0));
					if (colNames[i].startsWith("fk") || colNames[i].startsWith("tk")) // "fk" or "tk"
					{
						sqlJoin = new StringBuffer(128);
						tempColName = null;
						pkidOrEnum = null;
						if (colNames[i].indexOf("fk") == 0) // starts with "fk"
						{
							String[] stripUnderscores = colNames[i].split("_");
							tempColName = stripUnderscores[0].substring(2);
							pkidOrEnum = "pkid";
						}
						else
						{
							tempColName = colNames[i].replaceFirst("tk", "Type");
							pkidOrEnum = "enum";
						}

						modifiedColNames.add(tempColName + "name");

						if (i != 0)
						{
							sql.append(", ");
						}

						sql.append(primaryTable).append(".").append(colNames[i]).append(", ");

						sql.append(tempColName);
						if ("EndUser".equalsIgnoreCase(tempColName))
						{
							sql.append(".userid AS ");
						}
						else
						{
							sql.append(".name AS ");
						}
						sql.append(tempColName).append("name");
						sqlJoin.append(joinType).append(tempColName).append(" ON ");
						sqlJoin.append(primaryTable).append(".").append(colNames[i]);
						sqlJoin.append(" = ").append(tempColName).append("." + pkidOrEnum);
						joinClauses.add(sqlJoin.toString());
					}
					else
					{
						if (i != 0)
						{
							sql.append(", ");
						}
						sql.append(primaryTable).append(".").append(colNames[i]);
					}
				}
				sql.append(" FROM ").append(primaryTable);

				for (int i = 0; i < joinClauses.size(); i++)
				{
					sql.append(joinClauses.get(i)).append(" ");
				}
				sql.append(" WHERE ");
				sql.append(_pattern);

				if (whereAndClause != null)
					sql.append(whereAndClause);

				if (sortColumn != null && myCollator.compare(sortColumn, "null") != 0)
				{
					sql.append(" order by ").append(sortColumn);
					if (!sortAscend)
					{
						sql.append(" desc");
					}
				}
				else
				{
					if (orderKey != null && myCollator.compare(orderKey, "null") != 0)
					{
						sql.append(" order by ").append(orderKey);
					}
					else
					{
						sql.append(" order by ").append(_srchKey);
					}
				}

				// Now convert ArrayList to String[]
				colNames = (String[]) (String[]) modifiedColNames.toArray(colNames);
			}
		}

		log.debug("\n\n****\nSelect:" + sql.toString() + "****\n\n");

		return sql.toString();
	}

	protected boolean addRowCheck(LinkedList list, String str)
	{
		return true;
	} // no restrictions here

	/**
	 * @param _startAt
	 * @param _maxCnt
	 * @param _sql
	 * @param _form
	 * @param _request
	 * @throws Exception
	 */
	protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception
	{
		CCMConnector con = null;
		try
		{
			con = new CCMConnector();

			ResultSet rs;
			ResultSetMetaData rsmd;
			FindListDisplayCols cols;
			ArrayList ls = new ArrayList();

			LinkedList nameList = new LinkedList();

			// Keep track of the locations of the Names of the Devices/Users/Etc
			// in the nameList so thats when we can populate the HashMap.
			risMap = new TreeMap();

			int columnCount = 0;

			String dispCols = _form.getDispCols().toLowerCase();

			String orderByStr = "";
			int orderByIdx = -1;

			HashMap enumutilCache = new HashMap();

			if (emptySearch)
			{
				if (genericPattern == null) genericPattern = "";
				if (genericWhereClause == null) genericWhereClause = "";

				// need to separate order by clause (this will be added back)
				if ( (orderByIdx = _sql.toUpperCase().lastIndexOf("ORDER BY") ) > 0)
				{
					orderByStr = _sql.substring(orderByIdx);
					_sql = _sql.substring(0, orderByIdx);
				}

				// remove custom pattern (this is passed by action)
				String workSql = _sql.replace(genericPattern, "");

				// remove custom where clause (this is passed by user)
				int whereIdx = workSql.replace(genericWhereClause, "").toUpperCase().lastIndexOf("WHERE");
				if (whereIdx > -1)
				{
					String actionWhereClause = "";					
					whereIdx+=5; // skip the WHERE keyword itself
					actionWhereClause = workSql.substring(whereIdx).trim();
					
					if (actionWhereClause.toUpperCase().startsWith("AND"))
						actionWhereClause = actionWhereClause.substring(3);
					else if (!actionWhereClause.toUpperCase().startsWith("ORDER"))
					{
						// this is left in defensively in case there is no space after where clause
						if (actionWhereClause.toUpperCase().startsWith("OR"))
							actionWhereClause = actionWhereClause.substring(2);
					}				
					// now reconstruct clause
					// based on presence of order by, reconstruct with space -- don't check actionWhereClause since its processed
					if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0)
						_sql = workSql.substring(0, whereIdx - 5)   + " " + orderByStr;
					else
						_sql = workSql.substring(0, whereIdx)   + " " + actionWhereClause + " " + orderByStr;
				}
			}
			
			rs = con.executeQuery(_sql);
			rsmd = rs.getMetaData();
			columnCount = rsmd.getColumnCount();

			while (rs.next())
			{
				cols = new FindListDisplayCols();

				for (int j = 1; j <= columnCount; j++)
				{
					ColumnDef col;

					col = new ColumnDef();
					col.setColName(rsmd.getColumnLabel(j));

					switch (rsmd.getColumnType(j))
					{
						case -7: // Bit (BBoolean)
						case 16: // Boolean (BBoolean) (JDBC 3.0)
						case 1111: // Other (BBoolean)
							col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
							break;

						case -5: // bigint (BInteger)
							rs.getLong(col.getColName());
							if (!rs.wasNull())
								col.setStringVal(Long.toString(rs.getLong(col.getColName())));
							break;

						case 4: // integer (BInteger)
						case 5: // smallint (BInteger)
						case 3:
							int rsInt = rs.getInt(col.getColName());
							if (col.getColName().startsWith("tk"))
							{
								if ("tkproduct".equalsIgnoreCase(col.getColName()) || "tkmodel".equalsIgnoreCase(col.getColName()))
								{
									if (!rs.wasNull()) col.setStringVal(Integer.toString(rsInt));
									break;
								}
								// applying i18n changes

								String colName = col.getColName();
								int pointer = dispCols.indexOf(colName);

								if (pointer > -1)
								{
									// get enum Utils and retrieve the text... column names from the display columns are capital letters
									// just need to get the number from the db proxy column and pass that to enumutil
									// then pass back the enum values and set the col string val to the returned value of enumutil

									String cacheStr = (String) enumutilCache.get(colName + rsInt);
									if (cacheStr == null)
									{
										// typeXXX is the annonymous class prefix
										String stripped = _form.getDispCols().substring(pointer + 2, pointer + colName.length());
										String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;

										String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), rsInt);
										enumutilCache.put(colName + rsInt, enumutilStr);
										cacheStr = enumutilStr;										
									}
									col.setStringVal(cacheStr);
								}
								else
								{
									if (log.isDebugEnabled())
									{
										log.debug("Unable to map " + colName + " to classname, mapping ignored.");
									}
									// no mapping to the actual value, just return what's in the db
									col.setStringVal(Integer.toString(rsInt));
								}
							}
							else if (!rs.wasNull()) col.setStringVal(Integer.toString(rsInt));
							break;

						case -1:// longvarchar
						case 1: // char (BString)
						case 12: // varchar (BString)
							col.setStringVal(rs.getString(j));

							if (col.getColName().equalsIgnoreCase("name") )
							{
								if (rs.getString(j) != null)
								{
									if (! addRowCheck(nameList, rs.getString(j)))
										break;
									
									nameList.add(rs.getString(j));
								}

								if (_form.getRisstatus() != null)
								{
									long risClass;
									
									//get risclass assuming all rows will be of the same class
									try
									{
										risClass = rs.getInt("tkrisclass");
									}
									catch(Exception e)
									{
										log.warn(e.toString());
										risClass = Long.valueOf(_form.getRisstatus()).longValue();
									}

									setRisMap(risClass, rs.getString(j));
								}
							}
							break;

						default:
							log.error("Error during the retrieval of column to display");
							throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list " + rsmd.getColumnLabel(j));
					}

					cols.setCol(col);
				}

				ls.add(cols);
			}

			log.debug("Number of columns :: " + rsmd.getColumnCount());
			if (_form.getRisstatus() != null)
			{
				HashMap risHm = null;

				try
				{
					risHm = new RisWrapper().queryDeviceByName(getRisMap());
				}
				catch(Exception e)
				{
					log.error(this, e);
					log.error("RIS Bean could not be used ");
				}

				// prefetch different status strings
				String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(_request.getLocale(), "ris.status.unknown");
				String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(_request.getLocale(), "common.registered.with.short");

				DeviceStatus ds = null;
				StringBuffer risSB = new StringBuffer();
				
				String thisClassName = getClass().getName();

				for (int k = 0; k < nameList.size(); k++)
				{
					String risIp = null;
					String risStatus = null;

					try
					{
						String name = nameList.get(k).toString();
						if (risHm != null)
							ds = (DeviceStatus) risHm.get(name);

						if (ds != null)
						{
							if (ds.getIpAddr() != null)
								risIp = ds.getIpAddr();
							else
								if (ds.getIpv6Addr() != null)
									risIp = ds.getIpv6Addr();

						// check Status first
						long deviceStatus = ds.getStatus();
						
						if(deviceStatus != TypeRisStatus.STATUS_RIS_UNKNOWN &&
						   deviceStatus != TypeRisStatus.STATUS_RIS_REGISTERED &&
						   deviceStatus != TypeRisStatus.STATUS_RIS_REJECTED &&
						   deviceStatus != TypeRisStatus.STATUS_RIS_UNREGISTERED &&
						   deviceStatus != TypeRisStatus.STATUS_RIS_PART_REGISTERD)
						{
							deviceStatus = TypeRisStatus.STATUS_RIS_UNKNOWN;
						}

						risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request.getLocale(), deviceStatus);
						if (log.isDebugEnabled())
							log.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:" + ds.getCmName());

						if (deviceStatus == TypeRisStatus.STATUS_RIS_REGISTERED)
						{
							risSB.setLength(0);
							risSB.append(regShortStr).append(" ").append(ds.getCmName());
							
							risStatus = risSB.toString();
						}
						}

						if (risStatus == null)
							risStatus = unknownStr;

						boolean isUnknownRisIp = false;
						if (risIp == null)
						{
							risIp = unknownStr;
							isUnknownRisIp = true;
						}

						// Start Add Link
						if (!isUnknownRisIp && httpServerSupported(name))
						{
							risSB.setLength(0);
							// for IPv6
							if ( (ds.getIpAddr() == null) && (ds.getIpv6Addr() != null))
							{
								risSB.append(risIp);
							}
							else
							{
								// if this is IPv4 send out the proper html
								risSB.append("<a target='_blank' href='http://").append(risIp).append("/'>").append(risIp).append("</a>");
							}
						}

						if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
						 && searchKey.equalsIgnoreCase("numplan.dnorpattern"))
						{
							// hard-coded for phone DN search
							ArrayList rowListWithName = getDispRows(ls, name);
							for (int m = 0; m < rowListWithName.size(); m++)
							{
								int thisRowIdx = ((Integer)rowListWithName.get(m)).intValue();
								FindListDisplayCols cols2 = (FindListDisplayCols)ls.get(thisRowIdx);
								populateRisCol(cols2, name, isUnknownRisIp, risStatus, risIp, risSB.toString()); 
							}
						}
						else
						{
							FindListDisplayCols cols2 = (FindListDisplayCols)ls.get(k);
							populateRisCol(cols2, name, isUnknownRisIp, risStatus, risIp, risSB.toString());
						}
					}
					catch(IndexOutOfBoundsException oob)
					{
						// log this error
						log.error("Could not Map index for RIS [" + k + "]", oob);
					}
				}
			}

			_form.setResult(ls);
		}
		catch(Exception ee)
		{
			log.error(this, ee);
			throw ee;
		}
		finally
		{
			if (con != null)
			{
				con.close();
			}
		}
	}

	/**
	 * rebuild the query to optimize performance for large queries.
	 * SKIP and FIRST are added to the query so that the query itself will only return
	 * one page worth of results, instead of having to return all rows of result and
	 * eating up resource.
	 *
	 *
	 * @param sql
	 * @param _form
	 * @param rows
	 * @param page
	 * @return
	 */
	protected String addFirstSkipToQuery(String sql, GenericFindListForm _form, int rows, int page)
	{
		String newSql = sql;
		if (page > 1)
		{
			if (_form.getTotalLen() > rows)
			{
				newSql = newSql.substring(0, 6) + " SKIP " + (rows * (page - 1)) + " FIRST " + rows + " " + newSql.substring(7);
			}
		}
		else
		{
			newSql = newSql.substring(0, 6) + " FIRST " + rows + " " + newSql.substring(7);
		}

		return newSql;
	}

	/**
	 * determine the number of rows of result retrieved by the query.
	 * The original query will end with "ORDER BY xxx" clause.
	 *
	 *
	 * @param _sql
	 * @return total number of rows
	 */
	protected int getResultSetCount(String _sql) throws Exception
	{
		int totalLength = 0;
		String newSql = "";

		// break up the sql into pieces by the UNION clause  (there will always be at least 1)
		String[] sqlArray = null;

		sqlArray = _sql.split("UNION");

		CCMConnector con = null;
		con = new CCMConnector();
		ResultSet rs = null;

		for (int i = 0; i < sqlArray.length; i++)
		{
			// first get a FROM and ORDER BY Clause
			int fromPtr = (sqlArray[i].toUpperCase()).indexOf("FROM ");
			int orderbyPtr = (sqlArray[i].toUpperCase()).indexOf("ORDER BY");

			if (emptySearch)
			{
				if (genericPattern == null) genericPattern = "";
				if (genericWhereClause == null) genericWhereClause = "";
				
				String rowcountSql = "";
				String fromStr;
				
				if (orderbyPtr > -1)
					fromStr = sqlArray[i].substring(fromPtr, orderbyPtr).replace(genericPattern, "");
				else
					fromStr = sqlArray[i].substring(fromPtr).replace(genericPattern, "");

				String tempSql = "SELECT count(*) AS count " +  fromStr;
				
				int whereIdx = tempSql.replace(genericWhereClause, "").toUpperCase().lastIndexOf("WHERE");
				if (whereIdx > -1)
				{					
					whereIdx+=5; // skipping the where from itself
					String actionWhereClause = tempSql.substring(whereIdx).trim();
					
					// for evaluation only, moving all processing to end
					if (actionWhereClause.toUpperCase().startsWith("AND"))
						actionWhereClause = actionWhereClause.substring(3);
					else if (!actionWhereClause.toUpperCase().startsWith("ORDER"))
					{
						// this is left in defensively in case there is no space after where clause
						if (actionWhereClause.toUpperCase().startsWith("OR"))
							actionWhereClause = actionWhereClause.substring(2);
					}				
					// now reconstruct clause
					rowcountSql = tempSql.substring(0, whereIdx);
					rowcountSql = rowcountSql + " " + actionWhereClause;
				}
				else // where not present
				{
					rowcountSql = tempSql;
				}
				// if where clause exists, and is at end of string, remove it
				rowcountSql = rowcountSql.trim();
				if (rowcountSql.toUpperCase().endsWith("WHERE"))
					rowcountSql = rowcountSql.substring(0, rowcountSql.length() - 5);

				newSql = rowcountSql;
			}
			else
			{
				newSql = sqlArray[i].substring(0, 7) + " count(*) AS count ";
				if (orderbyPtr > -1)
					newSql += sqlArray[i].substring(fromPtr, orderbyPtr);
				else
				newSql += sqlArray[i].substring(fromPtr);
			}

			try
			{
				rs = con.executeQuery(newSql);

				while (rs.next())
				{
					totalLength += rs.getInt("count");
				}
			}
			catch(Exception e)
			{
				log.error(e.getMessage());				
				throw e;
			}
			finally
			{
				if (con != null)
					con.close();
			}
		}

		return totalLength;
	}

	/**
	 * @param _srchLimitList
	 * @param _srchPatternList
	 * @param _srchKeyList
	 * @param _form
	 * @param _rowsVisible
	 * @return
	 * @throws Exception
	 */
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList,
		String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible) throws Exception
	{
		emptySearch = true;

		// Don't modify the pattern input as its used elsewhere.
		String[] srchPatternArray = (String[]) _srchPatternList.clone();
		String[] srchKeyArray = _srchKeyList;
		String[] srchLimitArray = _srchLimitList;
		String sbp = null;
		int rowsVisible =_rowsVisible;

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < rowsVisible; i++)
		{
			if (srchLimitArray[i] != null)
			{
				if (srchLimitArray[i].equalsIgnoreCase("isEmpty") || srchLimitArray[i].equalsIgnoreCase("isNotEmpty"))
					srchPatternArray[i] = "";
				else
					srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i],false);

				if (i == 0)
				{
					sb.append("(");
				}
				else
				{
					sb.append( getSqlOperator(_form,i - 1) + "(" );
				}

				log.debug("PATTERN TYPE :: " + srchLimitArray[i]);

				srchKeyArray[i] = handleTkKey(srchKeyArray[i]);

				// Note: added isExactly, isEmpty, isNotEmpty as exceptions since these search options
				// are not done as empty searches

				if (srchPatternArray[i].trim().length() > 0 || srchLimitArray[i].equalsIgnoreCase("isEmpty") || srchLimitArray[i].equalsIgnoreCase("isNotEmpty") || srchLimitArray[i].equalsIgnoreCase("isExactly"))// either
				// has
				// string
				// or
				// empty
				// is
				// and
				// option
				emptySearch = false;

				if (srchLimitArray[i].equalsIgnoreCase("beginsWith"))
				{
					sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar)" + " LIKE my_lower('");
					sb.append(srchPatternArray[i]);
					sb.append("%') ");
					sb.append(srchPatternArray[i].trim().length() > 0 ? " " : " OR " + srchKeyArray[i] + " IS NULL OR my_lower(" + srchKeyArray[i] + "::lvarchar)" + " = ''");
				}
				else
					if (srchLimitArray[i].equalsIgnoreCase("contains"))
					{
						sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar)" + " LIKE my_lower('%");
						sb.append(srchPatternArray[i]);
						sb.append("%') ");
						sb.append(srchPatternArray[i].trim().length() > 0 ? " " : " OR " + srchKeyArray[i] + " IS NULL OR my_lower(" + srchKeyArray[i] + "::lvarchar)" + " = ''");
					}
					else
						if (srchLimitArray[i].equalsIgnoreCase("endsWith"))
						{
							sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar)" + " LIKE my_lower('%");
							sb.append(srchPatternArray[i]);
							sb.append("') ");
							sb.append(srchPatternArray[i].trim().length() > 0 ? " " : " OR " + srchKeyArray[i] + " IS NULL OR my_lower(" + srchKeyArray[i] + "::lvarchar)" + " = ''");
						}
						else
							if (srchLimitArray[i].equalsIgnoreCase("isExactly"))
							{
								if (srchPatternArray[i].trim().length() == 0)
								{
									sb.append(srchKeyArray[i] + " IS NULL OR ");
								}

								sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar)" + " LIKE my_lower('");
								sb.append(srchPatternArray[i]);
								sb.append("') ");
							}
							else
								if (srchLimitArray[i].equalsIgnoreCase("isEmpty"))
								{
									sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "::lvarchar=''");
								}
								else
									if (srchLimitArray[i].equalsIgnoreCase("isNotEmpty"))
									{
										sb.append(srchKeyArray[i] + " IS NOT NULL AND " + srchKeyArray[i] + "::lvarchar !=''");
									}
									else
									{
										String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i], srchKeyArray[i]);
										if (addlSearchOptions != null)
											sb.append(addlSearchOptions);
									}
				sb.append(")");
				log.debug("\n****\nCreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");
				if (sb != null && (sb.indexOf(";") == -1) && (sb.indexOf(",") == -1) && queryBean != null)
				{
					queryBean.setPreviousPattern(sb.toString());
				}
			}
		}

		if (sb.toString() != null)
		{
			sbp = "(" + sb.toString() + ")";
			return sbp;
		}
		else
			return sb.toString();
	}

	// this routine will change search key for a previously saved search pattern

	public String modifySearchKeyInPattern(String _pattern, String _searchString, String _replaceString)
	{
		log.debug("\n**\nPattern before modifySearchKeyInPattern:" + _pattern + "\n**\n");

		// Split by the ps_OR, and replace searchString with replaceString
		String pattern = _pattern;
		String modPattern;
		if(pattern != null)
		{
			String[] orCommands = pattern.split(" OR ");
			for (int i=0; i < orCommands.length; i++)
			{
				if (orCommands[i].indexOf(_searchString) > -1)
				{
					StringBuffer output = new StringBuffer("\nBefore replace:" + orCommands[i]);
					orCommands[i] = orCommands[i].replaceAll(_searchString, _replaceString);
					output.append("\nAfter replace:" + orCommands[i]);
				}
			}

			StringBuffer modifiedPattern = new StringBuffer(orCommands[0]);
			for (int i=1; i < orCommands.length; i++)
			{
				modifiedPattern.append(" OR ");
				modifiedPattern.append(orCommands[i]);
			}
			modPattern = modifiedPattern.toString();
			pattern = modPattern;

			log.debug("\n**\nPattern After modifySearchKeyInPattern:" + pattern+"\n**\n");

			if (pattern != null && (pattern.indexOf(";") == -1) && (pattern.indexOf(",") == -1) && queryBean != null)
			{
				queryBean.setPreviousPattern(pattern);
			}
		}

		return pattern;
	}

	/**
	 * This should be overridden when there the text search options are different than the default SearchOptions strategy
	 * Note: There is a potential failure when a searchOption and additionalSearchOptions have the searchString
	 * @param _srchLimit
	 * @param _pattern
	 * @param _srchKey
	 * @return
	 * @throws Exception
	 */
	protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception
	{
		log.debug("In handleAdditionalSearchOptions - method needs to be overriden");
		return null;
	}

	/**
	 * This should be overridden when there the text search options are different than the default SearchOptions strategy
	 * Note: There is a potential failure when a displayOption and additionalDisplayOptions have the same string
	 * @param _srchLimit
	 * @param _pattern
	 * @param _srchKey
	 * @return
	 * @throws Exception
	 */
	protected String handleAdditonalDisplayOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception
	{
		log.debug("In handleAdditonalDisplayOptions - method needs to be overriden");
		return null;
	}

	/**
	 * Changes the key for a value that maps to a enum value. The 'tk' will be
	 * mapped to 'Type' and a '.name' will be appended to the key to complete 
	 * the sql statement.
	 * 
	 * for example:  tkcdrsourcetype will become Typecdrsourcetype.name
	 * @param _key
	 * @return
	 */
	private String handleTkKey(String _key)
	{
		return  (_key.indexOf("tk") == 0)  ? 
	                  _key.replaceFirst("tk", "Type").concat(".name") : _key; 
	}


	public boolean httpServerSupported(String deviceName) throws JspException
	{
		CCMConnector con = null;
		boolean supported = false;

		try
		{
			con = new CCMConnector();
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;

			// quotes in the device name are doubled so the name stays a single string literal
			String sql = "select  PSF.ENUM from ProductSupportsFeature AS PSF, Device as DV where PSF.tkproduct = DV.tkproduct and PSF.tksupportsfeature= "
						+ TypeSupportsFeature.SUPPORTS_FEATURE_HTTP_SERVER_ENABLED + " and DV.name='" + String.valueOf(deviceName).replace("'", "''") + "'";
			log.debug("Executing SQL :: " + sql);
			rs = stmt.executeQuery(sql);

			if (rs.next())
			{
				supported = true;
			}
		}
		catch(SQLException sqle)
		{
			throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
		}
		finally
		{
			if (con != null) con.close();
		}

		return supported;
	}

	public FindListQueryManager initQueryManager(String whichSession, String whichPage)
	{
		FindListQueryManager queryMgr;
		if (whichSession == null || whichPage == null)
		{
			return null;
		}

		queryMgr = FindListQueryManager.getInstance();
		if (queryMgr == null)
		{
			log.warn("FindListQueryManager is NULL");
			return null;
		}

		return queryMgr;
	}

	protected String[] populateSearchParameterList(HttpServletRequest _request, String fieldName)
	{
		String[] strArray = new String[MAX_SEARCH_KEYS];
		Map params = new HashMap();

		for (Enumeration e = _request.getParameterNames(); e.hasMoreElements();)
		{
			String p = (String) e.nextElement();

			if (!params.containsKey(p) && p.startsWith(fieldName))
			{
				params.put(p, _request.getParameter(p));

				// check the subsequent number of token
				String numberString = p.substring(fieldName.length());
				if (numberString != null && numberString.length() > 0)
				{
					strArray[Integer.parseInt(numberString)] = _request.getParameter(p);
				}
			}
		}

		return strArray;
	}

	protected String getRequestElement(HttpServletRequest _request, String fieldName)
	{
		for (Enumeration e = _request.getParameterNames(); e.hasMoreElements();)
		{
			String p = (String) e.nextElement();

			if (p.startsWith(fieldName))
			{
				return _request.getParameter(p);
			}
		}

		return null;
	}

	protected String stringArrayToString(String[] _input)
	{
		String rv = "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _input.length; i++)
		{
			sb.append(_input[i]);
			if (i != _input.length - 1) sb.append(",");
		}

		rv = sb.toString();

		return rv;
	}

	/**
	 * @return
	 */
	public TreeMap getRisMap()
	{
		return risMap;
	}

	/**
	 * @param _risClass
	 * @param _name
	 */
	protected void setRisMap(long _risClass, String _name)
	{
		log.debug("RIS class,_name:" + _risClass + "," + _name);

		TreeMap map = getRisMap();
		Long risc = new Long(_risClass);

		if (map.containsKey(risc))
		{
			log.debug("RIS map contained key, add name to list.");
			// the list is held by the map, so adding to it is enough
			LinkedList names = (LinkedList)map.get(risc);
			names.addLast(_name);
		}
		else // does not contain key
		{
			log.debug("RIS map did not contained key, create new list starting with this name.");
			LinkedList names = new LinkedList();
			names.add(_name);
			map.put(risc, names);
		}

	}

	public String setupWhereAndClause(String _whereClause, long _enum, String _colName) throws Exception
	{
		String whereAndClause = _whereClause;
		whereAndClause += DEFAULT_ADMIN_SQL_OPERATOR + _colName + "='" + (int) _enum + "' ";
		return whereAndClause;
	}

	public String setupWhereInClause(String _whereClause, String _list, String _colName) throws Exception
	{
		String whereAndClause = _whereClause;
		whereAndClause += DEFAULT_ADMIN_SQL_OPERATOR + _colName + " IN (" + _list + ") ";
		return whereAndClause;
	}

	public void setAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form)
	{}

	public void setAdditionalSearchFields(GenericFindListForm _form, FindListQueryBean _queryBean)
	{}

	public void storeAdditionalSearchFields(HttpServletRequest _request, GenericFindListForm _form, FindListQueryBean _queryBean)
	{}

	public String getSqlOperator(GenericFindListForm _form, int _rowIndex)
	{
		return DEFAULT_ADMIN_SQL_OPERATOR; // admin uses AND exclusively by default
	}

	public boolean isSearchKeyNull(String[] _searchKeyList)
	{
		return _searchKeyList == null;
	}

	/**
	 * Returns the indexes of the rows whose name column matches the given name.
	 * @throws Exception 
	 */
	protected ArrayList getDispRows(ArrayList rowList, String name) throws Exception
	{
		ArrayList rowIdx = new ArrayList();

		for (int i = 0; i < rowList.size(); i++)
		{
			FindListDisplayCols row = (FindListDisplayCols)rowList.get(i);
			
			for (int j = 0; j < row.getCount(); j++)
			{			
				ColumnDef col = row.getCol(j);
				if (col.getColName().equalsIgnoreCase("name"))
				{
					if (col.getStringVal() != null && col.getStringVal().equalsIgnoreCase(name))
						rowIdx.add(new Integer(i));
				}
			}
		}
		return rowIdx;
	}

	protected void populateRisCol(FindListDisplayCols cols, String name, boolean isUnknownRisIp, String risStatus, String risIp, String devURL) throws Exception
	{
		ColumnDef col;

		col = new ColumnDef();
		col.setColName("risstatus");
		col.setStringVal(risStatus);

		cols.setCol(col);

		col = new ColumnDef();
		col.setColName("risip");
		if (!isUnknownRisIp && httpServerSupported(name))
			col.setStringVal(devURL);
		else
			col.setStringVal(risIp);

		cols.setCol(col);
	}

}
