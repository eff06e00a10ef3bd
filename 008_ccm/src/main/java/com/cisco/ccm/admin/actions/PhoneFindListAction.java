/*
 * Runs the phone find-list search page, choosing between ordinary phones, phones in bulk mode and
 * bulk phone templates from the request's mapping path, then reshaping the generic find-list SQL
 * for those cases. The execute method records the path and an optional showEndpoints parameter,
 * and the superclass then drives the search through the overridden hooks. Those hooks share
 * instance fields: buildSELECTStatement saves the WHERE fragment and the showAllDNsInResult flag,
 * getResultSetCount and addRowCheck read them afterwards, and genSQLTableName must run before the
 * query text is built so the random table aliases are set.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PhoneFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.sql.ResultSet;
import java.util.LinkedList;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Instance fields carry one request's state from execute into the later hooks; execute is
 * synchronized, so the hooks reached through super.execute run while the lock is held.
 */
public class PhoneFindListAction extends GenericFindListAction3 {
  protected static final Log LOG = LogFactory.getLog(PhoneFindListAction.class);
  protected static final int THREE = 3;
  protected static final int FOUR = 4;
  protected static final int FIVE  = 5;
  protected static final int SIX   = 6;
  /**
   * SEVEN is the length of "SELECT " including its trailing space, so substring(0, SEVEN) keeps
   * just the keyword when the count query is built.
   */
  protected static final int SEVEN = 7;

  /**
   * Device class put into the WHERE clause; execute, find and buildSELECTStatement each recompute
   * it from the stored url.
   */
  protected long classInWhereClause = 0;

  /**
   * Matched case-sensitively against the mapping path, and before the case-insensitive "bulk"
   * test, because a path containing this text also contains "bulk" and would otherwise be classed
   * as plain phones.
   */
  private static final String BULK_PHONE_TEMPLATE = "bulkphonetemplate";
  /**
   * Value of the showEndpoints request parameter, or null when absent; a non-null value forces a
   * single device-name "contains" search.
   */
  private String showEndpoints = null;
  /**
   * True when the built query returns one row per line rather than one per device; it makes the
   * count use count(*) and lets addRowCheck keep repeated rows.
   */
  private boolean showAllDNsInResult=  false;
  /**
   * Mapping path of the current request, set in execute and re-read by the later hooks to decide
   * the device class.
   */
  private String url = "";
  /**
   * WHERE fragment saved by the device-name fast query so getResultSetCount can rebuild a plain
   * count from it.
   */
  private String wherePattern =  "";
  /**
   * Both aliases come from genSQLTableName, which picks random names that no search pattern
   * contains.
   */
  private String sqlTable1 = "";	  //table name for the first device search
  private String sqlTable2 = "";	  //table name for the 2nd device search, for line/device search

  ///
  /// Execution point
  ///
  public synchronized ActionForward execute(
    ActionMapping _mapping,
    ActionForm form,
    HttpServletRequest _request,
    HttpServletResponse _response
    )
    throws Exception
  {
    PhoneFindListForm phFLForm = (PhoneFindListForm)form;

    // Stored because find and buildSELECTStatement repeat the same path test later in the request.
    url = _mapping.getPath();

    LOG.debug(" Find List URL is:" + url);

    // A path with "bulkphonetemplate" selects the template class; any other path containing "bulk"
    // in any case keeps the phone class but still sets the bulk flag.
    if (url.indexOf(BULK_PHONE_TEMPLATE) >= 0) {
        phFLForm.setIsBulkPhoneTemplate(true);
        classInWhereClause = TypeClass.CLASS_PHONE_TEMPLATE;
        LOG.debug("Class is phone template");
    }

    else if (url.toLowerCase().indexOf("bulk") >= 0) {
        classInWhereClause = TypeClass.CLASS_PHONE;
    phFLForm.setIsBulkPhoneTemplate(true);
    }

    else {
      classInWhereClause = TypeClass.CLASS_PHONE;
        phFLForm.setIsBulkPhoneTemplate(false);
    }

    showEndpoints = _request.getParameter("showEndpoints");

    // The superclass performs the search, calling back into the overridden methods below.
    return super.execute(_mapping, form, _request, _response);
  }

 /**
   * Do the search after processing the search criteria from the SEARCH list.
   *
   * @throws Exception
   */
  protected void find(
      GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
      String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn,
      boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
           throws Exception {
    PhoneFindListForm phFLForm = (PhoneFindListForm)_form;

    // Aliases are generated from the incoming patterns first, so every branch below builds SQL
    // with fresh names that clash with none of them.
    genSQLTableName(_srchPatternList);

    // Class and bulk flag are set again from the stored url so they are current before the
    // superclass builds SQL.
    if (url.indexOf(BULK_PHONE_TEMPLATE) >= 0) {
        phFLForm.setIsBulkPhoneTemplate(true);
        classInWhereClause = TypeClass.CLASS_PHONE_TEMPLATE;
        LOG.debug("Class is phone template");
    } else if (url.toLowerCase().indexOf("bulk") >= 0) {
        classInWhereClause = TypeClass.CLASS_PHONE;
    phFLForm.setIsBulkPhoneTemplate(true);
    } else {
        classInWhereClause = TypeClass.CLASS_PHONE;
        phFLForm.setIsBulkPhoneTemplate(false);
    }

    if (showEndpoints != null) {
      String[]  srchKeyList = null;
      String[]  srchLimitList = null;
      String[]  srchPatternList = null;

      // Caller arrays are reused and only index 0 is overwritten; when there are none, ten-slot
      // arrays are made with only slot 0 filled and the rest left null.
      if (_srchKeyList != null) {
        srchKeyList = _srchKeyList;
        srchLimitList = _srchLimitList;
        srchPatternList = _srchPatternList;
      }
      else {
        srchKeyList = new String[10];
        srchLimitList = new String[10];
        srchPatternList = new String[10];
      }

      srchKeyList[0] = "device.name";
      srchLimitList[0] = "contains";
      srchPatternList[0] = showEndpoints;

     phFLForm.setSearchFieldArray(srchKeyList);
     phFLForm.setSearchLimitArray(srchLimitList);
     phFLForm.setSearchStringArray(srchPatternList);
     phFLForm.setOldSearchKey (srchKeyList[0]);

     // Column list is one '#'-separated string that includes the device security and certificate
     // fields.
     phFLForm.setDispCols("pkid#name#description#fkdevicepool#tkDeviceProtocol#fkcallingsearchspace#tkCertificateOperation#tkCertificateStatus#authenticationString#fksecurityprofile#tkProduct#mgcpid#fkcommondeviceconfig");

     phFLForm.setPrimaryTable("device");

     // Aliases are regenerated because slot 0 now holds the showEndpoints text, which the first
     // pass did not check. The search is then run with rowsVisible forced to 1, so only this
     // single device-name row applies.
     genSQLTableName(srchPatternList);

     // just call base method with the new search parameters for the Phone(s)
      super.find(_form, _startAt, srchKeyList, srchLimitList, srchPatternList,
          _maxCnt, _page, setupWhereAndClause(_whereAndClause, classInWhereClause,
              "device.tkclass"), _sortColumn, _sortAscend, _orderKey, _request, 1); // force 1 rows visible for this "special case" search
    }
    else {
        // The old search key is taken from the last visible search row. With rowsVisible "2" it is
        // mySearchList[1]; a null or non-numeric value makes Integer.valueOf throw.
        String[] mySearchList = phFLForm.getSearchFieldArray();
        String rv = phFLForm.getRowsVisible();

        phFLForm.setOldSearchKey(mySearchList[Integer.valueOf(rv).intValue() - 1]);

        // The class and the column name "device.tkclass" are passed to setupWhereAndClause along
        // with the caller's clause.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,
            _page, setupWhereAndClause(_whereAndClause, classInWhereClause, "device.tkclass"),
            _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
  }

  ///
  /// For the psuedo-optimized queries, we have to worry about their result set.
  ///
  protected int getResultSetCount(String _sql)
    throws Exception
  {
    int totalLength = 0;
    String newSql = "";
    CCMConnector con = null;

    // Opened before the try so the finally block can close it whether the query succeeds or
    // throws.
    con = new CCMConnector();

    ResultSet rs = null;

    // This exact prefix, with its two spaces, marks the device-name fast query from
    // buildSELECTStatement, whose aliased text cannot be trimmed into a count. The saved WHERE
    // fragment is used instead, with alias prefixes removed so column names resolve against the
    // unaliased device table.
    if( _sql.startsWith("SELECT  {+INDEX(device xlo_device_name)}") ) {
      //remove the table names (sqlTable1 and sqlTable2) to prepare the where for the simple count query
        wherePattern = wherePattern.replaceAll(sqlTable2 + ".", "");
    	wherePattern = wherePattern.replaceAll(sqlTable1 + ".", "");

      // The count is limited to the current class with IN, matching the equality test in the fast
      // query.
      newSql = "SELECT count(*) AS count FROM device WHERE " + wherePattern +
      " AND device.tkclass IN (" + classInWhereClause + ")";
      LOG.debug(newSql);
    }

    else {
      // The select list is replaced by a count and everything from FROM up to ORDER BY is kept.
      // For example, "SELECT a FROM device WHERE x ORDER BY a" becomes "SELECT  count(  DISTINCT
      // device.pkid ) AS count FROM device WHERE x ".
      int fromPtr  = _sql.toUpperCase().indexOf("FROM ");
      int orderbyPtr = _sql.toUpperCase().indexOf("ORDER BY");

      // When rows are per line, every joined row counts; otherwise distinct device keys are
      // counted, so a device joined to three lines counts once.
      if( showAllDNsInResult ) {
          newSql = _sql.substring(0, SEVEN) + " count(*) AS count ";
      }
      else {
          newSql = _sql.substring(0, SEVEN) + " count(  DISTINCT device.pkid ) AS count ";
      }

      if( orderbyPtr > -1 ) {
          newSql = newSql + _sql.substring(fromPtr, orderbyPtr);
      }

      else {
      	newSql = newSql + _sql.substring(fromPtr);
      }

      LOG.debug(newSql);
    }

    try {
      rs = con.executeQuery(newSql);

      // Only the first row is read; an empty result leaves the total at zero.
      if (rs.next()) {
        // getting how many rows are in this query
        totalLength += rs.getInt("count");
      }
    } catch(Exception e) {
      // The error is logged and rethrown, so the caller never receives a partial count.
      LOG.error(e.getMessage());
      throw e;
    } finally {
      if ((con != null))
        con.close();
    }

    return totalLength;
  }

  /**
   * See if either the searchkey is null or if the special "show endpoint" is not null
   *
   * @param _searchKeyList
   */
  public boolean isSearchKeyNull(String[] _searchKeyList) {
    // With showEndpoints set, find supplies its own search key, so the key list is reported as
    // present even when null.
    if (showEndpoints != null)
      return false;
    else
      return (_searchKeyList == null);
  }

  ///
  /// Build SQL query for Phone search.
  ///
  /// @param _pattern WHERE clause to be included in generated query
  ///
  protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
      String whereAndClause, String sortColumn, boolean sortAscend, String orderKey)
  {
    PhoneFindListForm phFLForm = (PhoneFindListForm)_form;
    // Reset on every build; only the directory-number paths below set it back to true.
    showAllDNsInResult = false;

    if (url.indexOf(BULK_PHONE_TEMPLATE) >= 0) {
        phFLForm.setIsBulkPhoneTemplate(true);
      classInWhereClause = TypeClass.CLASS_PHONE_TEMPLATE;
      LOG.debug("Class is phone template");
    }
    else if (url.toLowerCase().indexOf("bulk") >= 0) {
      classInWhereClause = TypeClass.CLASS_PHONE;
      phFLForm.setIsBulkPhoneTemplate(true);
    }

    else {
      classInWhereClause = TypeClass.CLASS_PHONE;
        phFLForm.setIsBulkPhoneTemplate(false);
    }

    // The base SQL is built first but is used only by the general path after the two fast
    // branches.
    String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn,
            sortAscend, orderKey );

    int rowsVisible = 0;

    // A null rowsVisible counts as 0, which rules out both fast branches.
    if( _form.getRowsVisible() != null ) rowsVisible = Integer.parseInt(_form.getRowsVisible());

    // The explicit sort column, when non-empty, overrides the search key as the ORDER BY target.
    String sortable =  _srchKey;
    if (sortColumn != null && sortColumn.length() > 0)
      sortable = sortColumn;

    // Fast path for a single-row device-name search outside bulk mode. It reads Device under the
    // alias sqlTable2, fetches the related names through correlated subselects rather than joins,
    // and carries an index hint on the device name.
    if ((!phFLForm.getIsBulkPhoneTemplate()) && // do NOT support optimized for bulk templates
        ((rowsVisible == 1) && _srchKey.equals("device.name")) ) {
      //
      // Also selects tkRISClass from the TypeModel table.
      //
       String optimizedQuery =
        "SELECT  {+INDEX(device xlo_device_name)}        " + sqlTable2 + ".pkid" +
        "        , " + sqlTable2 + ".Name" +
        "        , " + sqlTable2 + ".Description" +
        "        , " + sqlTable2 + ".fkDevicePool" +
        "        , (SELECT DP.Name FROM DevicePool DP" +
        "                    WHERE DP.pkid = " + sqlTable2 + ".fkDevicePool) DevicePoolName" +
        "        , " + sqlTable2 + ".tkDeviceProtocol" +
        "        , (SELECT TDP.Name FROM TypeDeviceProtocol TDP" +
        "                    WHERE TDP.enum = " + sqlTable2 + ".tkDeviceProtocol ) TypeDeviceProtocolName" +
        "        , " + sqlTable2 + ".tkProduct" +
        "        , (SELECT TypeProduct.Name FROM TypeProduct" +
        "                    WHERE TypeProduct.enum = " + sqlTable2 + ".tkProduct) TypeProductName" +
        "        , (SELECT fkMGCP FROM MGCPDeviceMember" +
        "                    WHERE MGCPDeviceMember.fkDevice = " + sqlTable2 + ".pkid) MGCPID" +
        "        , (SELECT tkRISClass FROM TypeModel" +
        "                    WHERE TypeModel.enum = " + sqlTable2 + ".tkModel) tkRISClass" +
        "    FROM Device " + sqlTable2 +
        "    WHERE" + _pattern +
        "        AND " + sqlTable2 + ".tkclass = " + classInWhereClause +

        "    ORDER BY ";
      // A "device." sort key is moved onto the alias, keeping the dot: "device.description"
      // becomes, for example, "D5678.description".
      if(sortable.startsWith("device.")) {
      	sortable = sqlTable2 + sortable.substring(sortable.indexOf("."));
      }
      // A name sort goes through my_lower so ordering ignores case; any other column is sorted as
      // given.
      if( sortable.equalsIgnoreCase( sqlTable2 + ".name" ) )
        optimizedQuery = optimizedQuery + "my_lower(" + sqlTable2 + ".Name)";
      else
        optimizedQuery = optimizedQuery + sortable;

      if( !sortAscend )
        optimizedQuery = optimizedQuery + " desc";

      if (LOG.isDebugEnabled())
        LOG.debug("PREF SQL " + optimizedQuery);

      // Saved for getResultSetCount, which detects this query by its prefix and counts using this
      // fragment.
      wherePattern = _pattern;

      return optimizedQuery;
    }
    else if ((!phFLForm.getIsBulkPhoneTemplate()) &&
      (rowsVisible == 1) && _srchKey.equals("numplan.dnorpattern") ){
        // Fast path for a single-row directory-number search outside bulk mode, which returns one
        // row per device line. The class filter is the template class alone when templates are
        // searched; otherwise it is the fixed list written here.
        String tkclass = "";
        if (classInWhereClause == TypeClass.CLASS_PHONE_TEMPLATE){
            tkclass = String.valueOf(classInWhereClause);
        }
        else{
            tkclass = "-9999999,-999997,-55555,-99994, 1";
        }
       // Partition, device pool, protocol, product and MGCP membership are outer-joined so that
       // missing references do not drop the line row.
       String optimizedQuery =
        "SELECT device.pkid, device.name, device.description, device.fkdevicepool, " +
            "devicepool.name AS devicepoolname, device.tkDeviceProtocol, " +
            "TypeDeviceProtocol.name AS TypeDeviceProtocolname, " +
            "device.tkProduct, TypeProduct.name AS TypeProductname, fkmgcp AS mgcpid, " +
            "tkrisclass, " +
            "Numplan.pkid,NumPlan.dNOrPattern, numplan.fkroutepartition, " +
            "routepartition.name AS routepartitionname, Numplan.tkpatternusage, " +
            "DeviceNumPlanMap.NumPlanIndex " +
    "FROM NumPlan ,  OUTER RoutePartition , DeviceNumPlanMap , Device ,  OUTER devicepool ," +
            "  OUTER TypeDeviceProtocol ,  OUTER TypeProduct ,  OUTER mgcpdevicemember ," +
            "  typemodel as tm " +
    "where " + _pattern + " " +
                "AND  numplan.fkRoutePartition = routepartition.pkid " +
                "AND  DeviceNumPlanMap.fkNumPlan = numplan.pkid " +
                "AND  DeviceNumPlanMap.fkDevice = device.pkid " +
                "AND  device.fkdevicepool = devicepool.pkid  " +
                "AND  device.tkDeviceProtocol = TypeDeviceProtocol.enum  " +
                "AND  device.tkProduct = TypeProduct.enum   " +
                "AND  device.tkmodel=tm.enum  " +
                "AND  mgcpdevicemember.fkdevice = device.pkid  " +
                "AND  device.tkclass IN (" +  tkclass+ ") " +
            "order by ";

      // A directory-number sort also orders by partition and device name, so equal numbers come
      // out in a stable order.
      if(sortable.equalsIgnoreCase("numplan.dnorpattern") )
        optimizedQuery = optimizedQuery + "numplan.dNOrPattern, routepartition.name, device.name";
      else
        optimizedQuery = optimizedQuery + sortable;

      if( !sortAscend )
        optimizedQuery = optimizedQuery + " desc";

      if (LOG.isDebugEnabled())
        LOG.debug("PREF SQL " + optimizedQuery);
      // The query yields one row per line, so the count and addRowCheck must keep repeated
      // devices.
      showAllDNsInResult = true;

      return optimizedQuery;
    }
    else if(LOG.isDebugEnabled()) {
      LOG.debug("Pattern    :: [" + _pattern + "]");
      LOG.debug("Search Key :: " + _srchKey);
    }

    // General path: the tkrisclass column and joins to typemodel and mgcpdevicemember are spliced
    // between FROM and WHERE. This assumes the base SQL contains uppercase FROM and WHERE; if
    // either is missing, substring throws.
    int fromPtr = sql.indexOf("FROM");
    int wherePtr = sql.indexOf("WHERE");

      sql = sql.substring(0, fromPtr) + ",tkrisclass " + sql.substring(fromPtr, wherePtr) +
      " INNER JOIN typemodel as tm on device.tkmodel=tm.enum " +
      " LEFT OUTER JOIN mgcpdevicemember ON mgcpdevicemember.fkdevice = device.pkid " +
      sql.substring(wherePtr);

    // The device.mgcpid column is replaced with the key taken from the newly joined
    // mgcpdevicemember table.
    sql = sql.replaceFirst("device.mgcpid", "fkmgcp AS mgcpid");

    // Positions are found again because the splice above shifted the text.
    fromPtr = sql.indexOf("FROM");
    wherePtr = sql.indexOf("WHERE");

    // The last ORDER BY is taken as the final clause, searched case-insensitively; a value of 0 or
    // less means there is none.
    int orderbyPtr = sql.toUpperCase().lastIndexOf("ORDER BY");

    // Line, partition, pickup group and end-user columns are appended to the select list.
    String moreColumns = ",numplan.pkid, numplan.dNOrPattern, " +
              "routepartition.pkid, routepartition.name AS routepartitionname, " +
              "DeviceNumPlanMap.NumPlanIndex," +
              "pickupgroup.pkid, pickupgroup.name AS pickupgroupname, " +
              "enduser.pkid, enduser.userid, " +
              "numplan.tkpatternusage ";

    // Pattern usages accepted for phone lines; the template branch below swaps in the template
    // usages.
    String patternUsage = TypePatternUsage.PATTERN_DEVICE + ","
        + TypePatternUsage.PATTERN_DEVICE_INTERCOM;

    // Left outer joins keep devices that have no lines, user or pickup group, leaving those
    // columns null.
    String innerJoin =
            " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = device.pkid" +
            " LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid" +      
        " LEFT OUTER JOIN enduser ON device.fkenduser = enduser.pkid" +
        " LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid" +
        " LEFT OUTER JOIN pickupgrouplinemap ON pickupgrouplinemap.fknumplan_line = numplan.pkid " +
        " LEFT OUTER JOIN pickupgroup on pickupgroup.pkid = pickupgrouplinemap.fkpickupgroup "
        ;

    // If creating SQL to find a bulk phone template,
    // then only use templates numplans.
    if (phFLForm.getIsBulkPhoneTemplate() &&
        classInWhereClause == TypeClass.CLASS_PHONE_TEMPLATE) {
      // Template numplans are accepted only when templates are searched in bulk mode.
      patternUsage = TypePatternUsage.PATTERN_DEVICE_TEMPLATE + ","
          + TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE;
    }

    String prependedWhere;
    // When the WHERE filters on the directory number, or the key is pickup group name, every line
    // with an accepted usage is kept, giving one row per line.
    if ((sql.substring(wherePtr).indexOf("my_lower(numplan.dnorpattern") > -1) ||
        (_srchKey.equals("pickupgroup.name"))) {
        prependedWhere =
            " AND (DeviceNumPlanMap.numplanindex IS NULL OR (DeviceNumPlanMap.numplanindex IS NOT " +
            "NULL AND numplan.tkpatternusage in (" + patternUsage + "))) ";
        showAllDNsInResult = true;
    }
    else {
      // Otherwise one line per device is kept: the map row with the highest tkpartitionusage and
      // the lowest numplanindex. Devices with no lines pass through the IS NULL test.
      prependedWhere =
          " AND (DeviceNumPlanMap.numplanindex IS NULL OR DeviceNumPlanMap.pkid=" +
          "(select pkid from DeviceNumPlanMap where fkdevice=device.pkid and tkpartitionusage=" +
          "(select max(tkpartitionusage) from DeviceNumPlanMap where fkdevice=device.pkid) and " +
          "numplanindex=(select min(numplanindex) from DeviceNumPlanMap where fkdevice=device.pkid))) ";
    }

    // The statement is rebuilt as select list plus extra columns, FROM with the joins, the
    // original WHERE body, the extra condition, and then any ORDER BY, so the appended AND lands
    // before the sort.
    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) +
        innerJoin + " " +
        ((orderbyPtr > 0) ? sql.substring(wherePtr, orderbyPtr) : sql.substring(wherePtr)) +
        prependedWhere + ((orderbyPtr > 0) ? (" " + sql.substring(orderbyPtr)) : "");

    // The extra condition is also kept in the inherited genericWhereClause field.
    genericWhereClause = prependedWhere;

    LOG.debug("sql in findlistaction:" + sql);
    return sql;
  }

  ///
  /// Skips rows already in the list unless all DNs are shown in the result.
  ///
  protected boolean addRowCheck(LinkedList list, String str) 
  {
    // A string not yet in the list is always accepted; a repeated one is accepted only when rows
    // are per line.
    if( !list.contains( str ) || showAllDNsInResult ) return true;
    else                               return false;
  }

  /**
   * Wraps the pattern in LIKE wildcards for the chosen limit, so "abc" with contains gives
   * "%abc%". isEmpty, isNotEmpty and unknown limits give the empty string.
   */
  private String createSearchString( String _srchLimit, String _pattern ) {
    String retVal = "";

    if( _srchLimit.equalsIgnoreCase("beginsWith") ) retVal = _pattern + "%";

    else if( _srchLimit.equalsIgnoreCase("contains") ) retVal = "%" + _pattern + "%";

    else if( _srchLimit.equalsIgnoreCase("endsWith") ) retVal = "%" + _pattern;

    else if( _srchLimit.equalsIgnoreCase("isExactly") ) retVal = _pattern;

    else if (_srchLimit.equalsIgnoreCase("isEmpty")) {
      // no where clause necessary for searching for blank
    }

    else if (_srchLimit.equalsIgnoreCase("isNotEmpty")) {
      // no where clause necessary for searching for not blank
    }

    return retVal;
  }

  /*
   * This routine is *INTENDED* to be used with the findlist action
   *
   * @param _srchLimitList  Array of limit words from dropdowns
   * @param _srchPatternList  Array of search patterns
   * @param _srchKeyList  Array of search field names
   * @param _rowsVisible  Max number of searches/rows used
   */
  protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,
      String[] _srchKeyList, GenericFindListForm _form, int _rowsVisible)
          throws Exception {
    PhoneFindListForm phFLForm = (PhoneFindListForm)_form;
    // if user is doing a bulk edit of phones let's use the
    // base class query generator.
    if (phFLForm.getIsBulkPhoneTemplate()) {
        // Bulk searches use the base generator unchanged, and the fast queries are also skipped
        // for them.
        return super.createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);
    }

    // single row search on device name or directory number
    if (_rowsVisible <= 1 &&
          (_srchKeyList[0].equalsIgnoreCase("device.name") || _srchKeyList[0].equalsIgnoreCase("numplan.dnorpattern"))) {
      // The base clause is built first; it is returned unchanged for directory-number searches,
      // and the emptySearch flag is computed alongside it.
      String superReturn = super.createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList,
          _srchKeyList, _form, _rowsVisible);

      String[] srchPatternArray = (String[])_srchPatternList.clone();
      String[] srchLimitArray = _srchLimitList;

      // Starts true and turns false when any visible row has text, uses isEmpty or isNotEmpty, or
      // is isExactly with a blank pattern. With rowsVisible 0 the loop does not run, so it stays
      // true.
      emptySearch = true;
      for (int i = 0; i < _rowsVisible; i++) {
        if (srchPatternArray[i].trim().length() > 0 || srchLimitArray[i].equalsIgnoreCase("isEmpty") ||
              srchLimitArray[i].equalsIgnoreCase("isNotEmpty") || (srchLimitArray[i].equalsIgnoreCase("isExactly") &&
              srchPatternArray[i].trim().length() == 0) ) {

          emptySearch = false;
        }
      }

      // Directory-number searches keep the base clause; only device names are rewritten against
      // the aliases.
      if( _srchKeyList[0].equalsIgnoreCase("numplan.dnorpattern") ) return superReturn;      // no change for DN search

      String pattern = _srchPatternList[0];
      boolean simpleWhere = false;

      // Patterns are escaped for SQL; isEmpty and isNotEmpty use no pattern at all.
      if( !_srchLimitList[0].equalsIgnoreCase("isEmpty") && !_srchLimitList[0].equalsIgnoreCase("isNotEmpty") )
        pattern = DbRelatedUtil.sqlEscape(pattern, false);
      else pattern = "";

      // now evaluate for the new format (not the 'IN' version)
     if ((pattern.length() <= 0) ||  _srchLimitList[0].equalsIgnoreCase("isExactly") || _srchLimitList[0].equalsIgnoreCase("beginsWith") ) {
       simpleWhere = true;
      }

      // A blank pattern, isExactly or beginsWith uses a direct LIKE, for example "abc" with
      // beginsWith gives my_lower(D5678.Name) LIKE my_lower('abc%'). contains and endsWith instead
      // match through an IN subquery over a second Device alias.
      StringBuffer sb = new StringBuffer("(");

      if (LOG.isDebugEnabled())
        LOG.debug("PATTERN TYPE :: " + _srchPatternList[0]);

      // Format the pattern for a WHERE statement
      String searchPattern = createSearchString(_srchLimitList[0], pattern);

      // An empty name may be stored as NULL or as '', so both are matched; "not empty" is written
      // as greater than ''.
      if( _srchLimitList[0].equalsIgnoreCase("isEmpty") )
        sb.append(" (" + sqlTable2 + ".Name IS NULL) OR (" + sqlTable2 + ".Name = '') ");
      else if( _srchLimitList[0].equalsIgnoreCase("isNotEmpty") )
        sb.append(" (" + sqlTable2 + ".Name > '') ");
      else if( simpleWhere )
        sb.append(" my_lower(" + sqlTable2 + ".Name) LIKE my_lower('" + searchPattern + "') ");
      else         
        sb.append(" my_lower(" + sqlTable2 + ".Name) IN (( SELECT my_lower(" + sqlTable1 +
            ".Name) FROM Device " + sqlTable1 + " WHERE my_lower(" + sqlTable1 + ".Name) LIKE my_lower('" + searchPattern + "') )) ");
      sb.append(")");

      return sb.toString();
    }

    // Multi-row searches and other search keys fall back to the base generator.
    return super.createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList,
        _form, _rowsVisible);
  }

  /**
   * Returns "D" followed by a number from 1000 to 9999, for example "D1234" when nextInt returns
   * 234.
   */
  private String genRandomName() throws Exception{
    Random generator = new Random();
    int randNum = 1000 + generator.nextInt(9000);
    String randName = "D" + Integer.toString(randNum);

    return randName;
  }

  /**
   * Chooses two distinct random aliases, neither a substring of any non-null search pattern, and
   * stores them in sqlTable1 and sqlTable2. A null list imposes no check, and the second alias is
   * also returned.
   */
  private String genSQLTableName(String[] srchPatternList) throws Exception{
    // take the search patterns, compute this so they aren't names
    // auto-generate the two names
    int patternLength = 0;
    boolean noName = true;
    String genTableName = "";

    sqlTable1 = "";
    sqlTable2 = "";

    if(srchPatternList != null){
    	patternLength = srchPatternList.length;
    }

    while(noName) {
      genTableName = genRandomName();
      noName = false;

      for (int patternIndex = 0; patternIndex < patternLength; patternIndex++){

        if(srchPatternList[patternIndex] != null &&
        	srchPatternList[patternIndex].contains(genTableName)) {
          noName = true;
          // Moving the index to the end stops the scan after the first clash, and the outer loop
          // then draws a new name.
          patternIndex = patternLength;
        }
      }
    }

    sqlTable1 = genTableName;
    noName = true;

    // The loop also repeats while the candidate equals the first alias, so the two aliases always
    // differ.
    while((noName == true) || (sqlTable1.equals(genTableName))) {
      genTableName = genRandomName();
      noName = false;

      for (int patternIndex = 0; patternIndex < patternLength; patternIndex++){

        if(srchPatternList[patternIndex] != null &&
        	srchPatternList[patternIndex].contains(genTableName)){
          noName = true;
          patternIndex = patternLength;
        }
      }
    }

    sqlTable2 = genTableName;

    return genTableName;
  }
}
