/*
 * Lists infrastructure devices for a search page, labels each one as an access point or a
 * switch/router, counts the devices registered against it, and can add RIS status. execute picks
 * the display columns. It adds a second bssidwithmask column when the search key is the bssid,
 * taken from the form or, failing that, from the saved search cookie, and then hands off to the
 * parent action. buildSELECTStatement rewrites the parent's SELECT into a left join on
 * registrationDynamic with a group by, and getResultSetCount counts the same rows by distinct
 * device pkid. buildResultTable turns each row into string columns and then merges RIS status into
 * the rows whose bssid it recorded.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * getModel returns switchesAccessPointForm, so request parameters bind onto that form, and execute
 * reads searchField0 from it.
 */
public class SwitchesAccessPointFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private static final Log LOG = LogFactory.getLog(SwitchesAccessPointFindListAction.class);

    // Store search criteria from form
    private FindListQueryManager queryMgr;
    /**
     * The page query for this session and action; execute reads the saved search cookie from it.
     */
    private FindListQueryBean queryBean;
    private GenericFindListForm switchesAccessPointForm = new GenericFindListForm();

    public SwitchesAccessPointFindListAction() {
    }
    /**
     * Builds the SQL statement.
     */
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        // The parent's text is changed below only by exact string matches, so the parent output
        // must keep the same wording and spacing.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        //if bssid is selected
        if(_srchKey.equalsIgnoreCase("infrastructuredevice.bssidwithmask")){
            // The matched text must equal the parent's SELECT column for column, here with
            // bssidwithmask listed twice as set in execute. The first copy becomes
            // infraDeviceType, which buildResultTable turns into a device-type label.
            // count(reg.pkid) counts registrationDynamic rows whose locationdetails is the device
            // pkid, and gives 0 through the left join for a device with none. If the text does not
            // match, replaceFirst leaves sql unchanged.
            sql = sql.replaceFirst("SELECT pkid, name, bssidwithmask, bssidwithmask, ipv4address, waplocation FROM infrastructuredevice",
                         "SELECT infrastructuredevice.pkid, infrastructuredevice.name, infrastructuredevice.bssidwithmask as infraDeviceType, " +
                         "infrastructuredevice.bssidwithmask, infrastructuredevice.ipv4address, infrastructuredevice.waplocation, count(reg.pkid) as devcount "+
                         "FROM infrastructuredevice  left join registrationDynamic as reg on reg.locationdetails = infrastructuredevice.pkid ");
        }else{
            // Same rewrite for any other search key, where bssidwithmask appears once, only as
            // infraDeviceType.
            sql = sql.replaceFirst("SELECT pkid, name, bssidwithmask, ipv4address, waplocation FROM infrastructuredevice",
                    "SELECT infrastructuredevice.pkid, infrastructuredevice.name, infrastructuredevice.bssidwithmask as infraDeviceType, " +
                    "infrastructuredevice.ipv4address, infrastructuredevice.waplocation,count(reg.pkid) as devcount "+
                    "FROM infrastructuredevice  left join registrationDynamic as reg on reg.locationdetails = infrastructuredevice.pkid ");
        }
        int wherePtr = sql.indexOf("order by");
        if (wherePtr != -1) {
           // The inserted text starts with AND, so a WHERE clause must already stand before the
           // order by. The group by lists every non-aggregated column so the count is per device.
           // replace acts on every "order by" occurrence, and without one neither the isactive
           // filter nor the group by is added.
           sql= sql.replace("order by", "AND isactive = 't' group by infrastructuredevice.pkid,infrastructuredevice.name, infrastructuredevice.bssidwithmask,"+
                    "infrastructuredevice.ipv4address, infrastructuredevice.waplocation  order by ");
        }
        return sql;
    }

    /**
     * Creates a count SQL statement to get the result count.
     * Also takes care of UNION SQL statements.
     * @param sql FULL SQL statement with list of columns to display
     * @return the total row count
     * @throws Exception
     */
    @Override
    protected int getResultSetCount(String sql) throws Exception {

        // Each UNION branch is turned into "SELECT count(DISTINCT infrastructuredevice.pkid) AS
        // count FROM ... " with its order by removed, and the returned counts are summed. For
        // example, branches returning 3 and 5 give 8.
        String newSql = "";
        String[] sqlArray = null;

        // Check for and handle UNION SQL Statements.
        sqlArray = sql.split("UNION");

        CCMConnector con= null;
        ResultSet rs = null;
        // For each statement create the count statement
        int totalLength = 0;
        for (int i = 0; i < sqlArray.length; i++) {
            int fromPtr = sqlArray[i].toLowerCase().indexOf("from ");
            int orderbyPtr = sqlArray[i].toLowerCase().indexOf("order by");
            if (i > 0) {
                // UNION all keeps equal rows coming from different branches, so each row reaches
                // the sum below.
                newSql = newSql + " UNION all ";
            }
            // The branch's first seven characters, its SELECT keyword when the branch begins with
            // it, are kept, and the column list up to FROM is replaced by the distinct count.
            newSql = newSql + sqlArray[i].substring(0, 7) + " count(DISTINCT infrastructuredevice.pkid) AS count ";
            // Everything from FROM up to order by is kept, including the group by added in
            // buildSELECTStatement. The count query therefore returns one row per device, each
            // with count 1, and the loop sums them; for example, three matching devices give three
            // rows and a total of 3.
            if (orderbyPtr > -1) {
                newSql = newSql + sqlArray[i].substring(fromPtr, orderbyPtr);
            } else {
                newSql = newSql + sqlArray[i].substring(fromPtr);
            }
        }
        LOG.debug(newSql);

        // The connection is opened only after the SQL is built, and the finally block closes it
        // whether or not the query fails.
        con= new CCMConnector();

        // Run the Aggregation Query
        try{
            rs= con.executeQuery(newSql);

           //  Get the total size.
            while(rs.next()){
               // Reads the "count" alias given to each branch above.
               totalLength+= rs.getInt("count");
            }
        }
        catch(Exception e){
            throw e;
        }
        finally {
            if(con!=null){
                con.close();
            }
        }
        return totalLength;
    }

    /**
     * Initial execution from struts .xml.
     * This action puts the form into the request.
     * @return the result of the parent action
     * @throws Exception
     */
    @Override
    public String execute() throws Exception {
        String srchCookie = null;
        String sessionId = getServletRequest().getRequestedSessionId();
        // The query manager and its page-query bean are keyed by session id and action name.
        if ((queryMgr = initQueryManager(sessionId, getActionContext().getName())) != null ) {
            queryBean = queryMgr.getPageQuery(sessionId, getActionContext().getName());
        }
        // A missing bean is created and stored so that later requests in the same session find it.
        if ((queryMgr != null) && (queryBean == null)) {
            queryBean = new FindListQueryBean();
            queryMgr.putPageQuery(sessionId, getActionContext().getName(), queryBean);
        }
        if (queryBean != null) { // avoid null pointer
            srchCookie = queryBean.getSrchCookie();
        }
        // Default display columns
        switchesAccessPointForm.setDispCols("pkid#name#bssidwithmask#ipv4address#waplocation");
        // && binds tighter than ||. The bssid columns are used when searchField0 equals the bssid
        // key, or when searchField0 is null and the stored cookie starts with that key, for
        // example a request without searchField0 after a bssid search was saved.
        if (switchesAccessPointForm.getSearchField0() !=null && switchesAccessPointForm.getSearchField0().equals("infrastructuredevice.bssidwithmask") ||
                (switchesAccessPointForm.getSearchField0()==null) && (srchCookie !=null) && srchCookie.startsWith("infrastructuredevice.bssidwithmask")){
        	// The doubled column matches the six-column SELECT that buildSELECTStatement looks
        	// for, and oldSearchKey records the bssid key.
        	switchesAccessPointForm.setDispCols("pkid#name#bssidwithmask#bssidwithmask#ipv4address#waplocation");
        	switchesAccessPointForm.setOldSearchKey("infrastructuredevice.bssidwithmask");
        }
        // The display columns are set before the parent action runs, so it sees them.
        String result = super.execute();
        getServletRequest().setAttribute("switchesAccessPointForm", switchesAccessPointForm);
        return result;
    }
    /*
    *   An internal function that builds the results table.
    *   @param      _form   populated form with search criteria
    *   @throws     Exception
    */
    @Override
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception {
        // Runs the query, builds one FindListDisplayCols per row into ls and, when RIS status is
        // requested, fills status columns into the rows whose bssid was recorded. _form receives
        // the list only if every step succeeds.
        CCMConnector con= null;
        try{
            con= new CCMConnector();

            ArrayList ls = new ArrayList();
            FindListDisplayCols cols;
            LinkedList nameList = new LinkedList();
            LinkedList rowList = new LinkedList();
            // risMap starts empty on each call, so the RIS query covers only this page's bssids.
            risMap = new TreeMap();
            // The lowercased copy is used for case-insensitive lookups of column names, while the
            // original case is used later to build class names.
            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr = "";
            int orderByIdx = -1 ;

            // Cache of localized enum strings, keyed by column name and value.
            HashMap enumutilCache = new HashMap();

            // If empty
            if (emptySearch) {

                // Null pattern and where clause become empty strings so the replace calls below
                // get non-null arguments.
                if ( genericPattern == null){
                    genericPattern = "";
                }
                if ( genericWhereClause == null){
                    genericWhereClause="";
                }
                // Do quick logic to remove the order by, and normal select where clause
                orderByIdx = _sql.toLowerCase().lastIndexOf("order by");
                // The order by tail is cut off and kept in orderByStr so the where clause can be
                // trimmed and the tail appended again.
                if (orderByIdx > 0) {
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0, orderByIdx);
                }
                String workSql = _sql.replace(genericPattern, "");
                // The generic pattern is removed from the query text, and the last "where" is
                // searched for in text that also has the generic where clause removed.
                int whereIdx = workSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where");

                if (whereIdx > -1) {

                    // At this point we will have a select string with a where clause.  Strip
                    // off the where clause components.
                    String actionWhereClause = "";

                    // Skip past the last "where" keyword.
                    whereIdx += 5;

                    // Drop any leading AND or OR left in front of the remaining conditions.
                    actionWhereClause = workSql.substring(whereIdx).trim();
                    if (actionWhereClause.toLowerCase().startsWith("and")) {
                        actionWhereClause = actionWhereClause.substring(3);
                    } else if (!actionWhereClause.toLowerCase().startsWith("order")
                        && actionWhereClause.toLowerCase().startsWith("or")) {
                        // Reached only when the text starts with "or" but not with "order", so an
                        // order by tail is never cut down to "der by".
                        actionWhereClause = actionWhereClause.substring(2);
                    }
                    if (orderByStr.toLowerCase().contains("device.description")) {
                        // The whole order-by tail is lowercased in the process, and the
                        // ndescription marker later selects the locale-aware query.
                        orderByStr = orderByStr.toLowerCase().replace("device.description", "device.ndescription");
                    }

                    // No conditions left: drop the where keyword as well
                    if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0) {

                        // whereIdx - 5 points back at the start of "where".
                        _sql = workSql.substring(0, whereIdx - 5) + " " + orderByStr;
                    } else {
                        // Otherwise the where keyword is kept, followed by the trimmed conditions
                        // and the saved order by.
                        _sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " " + orderByStr;
                    }
                }
            }

            ResultSet rs = null;

            log.debug("SQL for building result table: " + _sql);
            // Only a sort on device.ndescription passes a locale to the query.
            if (!orderByStr.toLowerCase().contains("device.ndescription")) {
                rs = con.executeQuery(_sql);
            }
            else {
                String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());

                if (localeStr.length() == 0) {
                    // An empty locale code falls back to en_US, which is passed lowercased as
                    // en_us.
                    localeStr = "en_US"; //default value
                }
                rs = con.executeQuery(_sql, localeStr.toLowerCase());
            }

            log.debug("SQL Complete");
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            int status = 0;

            CMUIMessageResources resources=
                        CMUIMessageResources.getCMUIMessageResources("resource.Application");
            // Both labels are fetched once per call and reused for every row's infraDeviceType.
            String switchORRouter = resources.getMessage(locale,"switchesAccessPoint.router.switch");
            String accessPoint = resources.getMessage(locale,"switchesAccessPoint.access.point");

            while(rs.next()) {
                cols = new FindListDisplayCols();
                for(int j = 1; j<=columnCount; j++)
                {
                    ColumnDef col = new ColumnDef();
                    // Names come from column labels, so aliases such as infraDeviceType and
                    // devcount are matched as aliases.
                    col.setColName(rsmd.getColumnLabel(j));
                    switch(rsmd.getColumnType(j))
                    {
                    case -1: // LONGVARCHAR
                    case 1: // CHAR
                    case 12: // VARCHAR
                        // Every string-typed column gets its raw value first; the bssid and
                        // infraDeviceType checks below may act on it further.
                        col.setStringVal(rs.getString(j));
                        if (col.getColName().equalsIgnoreCase("bssidwithmask")) {
                            // Only a non-null bssid is checked for duplicates and recorded in
                            // nameList.
                            if (rs.getString(j)!=null) {
                                // A bssid already seen breaks out of the switch only. The row is
                                // still added, but its name does not enter nameList; rowList keeps
                                // the ls row index of each nameList entry.
                                if (addRowCheck(nameList, rs.getString(j))) {
                                    nameList.add(rs.getString(j));
                                    rowList.add(Integer.valueOf(ls.size()));
                                } else {
                                    break;
                                }
                            }

                            if (_form.getRisstatus() != null){ // if RIS is disabled, no need to get the ris info
                                long risClass;

                                try {
                                    // tkrisclass is read by name. When the query has no such
                                    // column, getInt throws, and the form's risstatus is used as
                                    // the class instead.
                                    risClass = rs.getInt("tkrisclass");
                                }
                                catch (Exception e) {
                                    log.warn( e.toString(), e );
                                    risClass = Long.valueOf(_form.getRisstatus());
                                }
                                setRisMap(risClass, rs.getString(j));
                            }
                        }
                        if (col.getColName().equalsIgnoreCase("infraDeviceType")) {
                            String val = rs.getString(col.getColName());
                            // infraDeviceType holds bssidwithmask: a device with a bssid is
                            // labelled an access point, and one with a NULL bssid gets the
                            // switchesAccessPoint.router.switch text.
                            col.setStringVal((val != null ? accessPoint:switchORRouter));
                        }
                        break;

                    case -7: // BIT
                    case 16: // BOOLEAN
                    case 1111: // OTHER
                        // Read by name; an SQL NULL shows as "false".
                        col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                        break;

                    case -5: // BIGINT
                        // This first read only sets wasNull, so a NULL BIGINT leaves the value
                        // unset instead of showing 0.
                        rs.getLong(col.getColName());
                        if ( !rs.wasNull() ) {
                            col.setStringVal(Long.toString(rs.getLong(col.getColName())));
                        }
                        break;

                    case 4: // INTEGER
                    case 5: // SMALLINT
                    case 3: // DECIMAL
                        // getInt gives 0 for SQL NULL, so a NULL enum column is localized as value
                        // 0 in the branch below.
                        int rsInt = rs.getInt(col.getColName());
                        if(col.getColName().startsWith("tk") ||
                             col.getColName().equalsIgnoreCase("typedevicesecuritymodename")){

                            // Product and model columns stay numeric and are left unset when NULL.
                            if ("tkproduct".equalsIgnoreCase(col.getColName()) || "tkmodel".equalsIgnoreCase(col.getColName()) ){
                                if ( !rs.wasNull() ){
                                    col.setStringVal(Integer.toString(rsInt));
                                }
                            }else{
                                String colName = col.getColName();
                                if (colName.equalsIgnoreCase("typedevicesecuritymodename")){
                                    // The security mode name column is looked up in the display
                                    // list under tkdevicesecuritymode.
                                    colName ="tkdevicesecuritymode";
                                }

                                // Only a column present in the display list can be mapped, because
                                // its original-case spelling there supplies the type class name.
                                int pointer = dispCols.indexOf(colName) ;
                                if ( pointer > -1) {
                                    // The cache key is the column name plus the value, for example
                                    // tkabc and 3 give tkabc3, so each pair is localized once per
                                    // call.
                                    String cacheStr = (String) enumutilCache.get(colName + rsInt);
                                    if (cacheStr == null) {
                                        // pointer + 2 skips the tk prefix, so a display entry
                                        // tkAbc yields Abc and the class TypeTables.TypeAbc. The
                                        // entry's case must therefore match the class name.
                                        String stripped = _form.getDispCols().substring ( pointer +2, pointer + colName.length() );
                                        String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
                                        // If Class.forName cannot find the class, it throws, and
                                        // the outer catch ends the whole build.
                                        String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), rsInt);
                                        enumutilCache.put(colName + rsInt, enumutilStr);
                                        cacheStr = enumutilStr;
                                    }
                                    col.setStringVal(cacheStr);
                                } else {
                                    if (log.isDebugEnabled()) {
                                        log.debug("Unable to map " + colName + " to classname, mapping ignored.");
                                    }
                                    // A tk column missing from the display list shows its raw
                                    // number.
                                    col.setStringVal(Integer.toString(rsInt));
                                }
                            }
                        } else if ( !rs.wasNull() ) {
                            // Other integer columns show their number and stay unset when NULL.
                            col.setStringVal(Integer.toString(rsInt));
                        }

                        if ( col.getColName().equalsIgnoreCase("tkbatjobstatus") ) {
                            status = rsInt;
                        }
                        break;

                    default:
                        log.error("Error during the retrieval of column to display");
                        // Any other SQL type ends the build with an exception, so no partial list
                        // reaches the form.
                        throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list " + rsmd.getColumnLabel(j));
                    }
                    // Every column is added, including the bssid column of a row whose bssid was
                    // already seen.
                    cols.setCol(col);

                }
                ls.add(cols);
            }

            log.debug("Number of columns :: " + rsmd.getColumnCount());

            if (_form.getRisstatus() != null) { // if RIS is disabled, no need to get the ris info
                HashMap risHm=null;
                try {
                    RisWrapper risWrapper = new RisWrapper();
                    // A single RIS query covers every bssid gathered in risMap. If it fails, risHm
                    // stays null and every entry gets the unknown text.
                    risHm = risWrapper.queryDeviceByName(getRisMap());
                } catch (Exception e) {
                    log.error(this, e);
                    log.error("RIS Bean could not be used ");
                }

                // Fallback and prefix texts are fetched once, before the loop.
                String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.unknown");
                String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "common.registered.with.short");
                String risIpv4;
                String risIpv6;
                String risStatus;
                String risDuration;
                DeviceStatus ds=null;
                // One buffer is reused for each registered entry.
                StringBuffer risSB = new StringBuffer();

                //Now process ris information and pop into the correct arraylist
                for (int k=0;k<nameList.size(); k++) {
                    // Reset for each entry so that one device's values do not carry over to the
                    // next.
                    risIpv4 = null;
                    risIpv6 = null;
                    risStatus = null;
                    risDuration = null;
                    try {
                        // nameList and rowList are parallel: entry k belongs to the row in ls at
                        // rowList.get(k).
                        String name = nameList.get(k).toString();
                        if (risHm != null){
                            ds = (DeviceStatus)risHm.get(name);
                        }

                        if (ds != null){
                            // risstatus is parsed on every pass. A non-numeric value throws
                            // NumberFormatException, which the per-entry catch does not cover.
                            if (Integer.parseInt(_form.getRisstatus()) == 8) { // sip trunk query
                                // get sip trunk status
                                long deviceStatus = ds.getStatus();

                                // SIP status codes 0 to 3 have their own messages; any other code
                                // gets the TypeRisStatus text for 0.
                                switch ((int) deviceStatus) {
                                    case 0: // none
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.none");
                                        break;
                                    case 1: // full
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.full");
                                        break;
                                    case 2: // partial
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.partial");
                                        break;
                                    case 3: // optionpingnone
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(), "ris.status.sip.optionspingne");
                                        break;
                                    default: // unknown
                                        risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, locale, 0L);
                                        break;
                                }
                                // get sip trunk duration
                                if (ds.getSipTrunk() != null && ds.getSipTrunk().getDuration() != null) {
                                    risDuration = ds.getSipTrunk().getDuration();
                                } else {
                                    // no sip trunk status
                                    log.error("No SIP Trunk duration was found");
                                }
                            } else { //Not a sip trunk, proceed as other query types
                                long deviceStatus = ds.getStatus();
                                // Any status outside 0 to 4 is treated as 0; for example, 7
                                // becomes 0 before localization.
                                if (deviceStatus != 0L && deviceStatus != 1L &&
                                        deviceStatus != 3L && deviceStatus != 2L &&
                                        deviceStatus != 4L) {
                                    deviceStatus = 0L;
                                }
                                if (ds.getIpAddr() != null) {
                                    risIpv4 = ds.getIpAddr();
                                }

                                if (ds.getIpv6Addr() != null) {
                                    risIpv6 = ds.getIpv6Addr();
                                }

                                risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request.getLocale(), deviceStatus);
                                if (log.isDebugEnabled()) {
                                    log.debug("Status[" + k + "] :: " + name + " :: " + risStatus +
                                            " :: CmName:" + ds.getCmName());
                                }

                                // A registered device shows the short registered text followed by
                                // its CmName instead of the enum text, and setLength(0) clears the
                                // previous entry's text.
                                if (deviceStatus == 1L) { // registered
                                    risSB.setLength(0);
                                    risSB.append(regShortStr).append(" ").append(ds.getCmName());
                                    risStatus = risSB.toString();
                                }
                            }
                        }
                        if (risStatus == null){ //Used default unknownStr value
                            risStatus = unknownStr;
                        }

                        if (Integer.parseInt(_form.getRisstatus()) == 8) { // sip trunk query
                            if (risDuration == null) { //Unknown duration
                                risDuration = unknownStr;
                            }
                            //Now place these values into the correct array positions.
                            cols = (FindListDisplayCols)ls.get((Integer)rowList.get(k));
                            // SIP entries receive status and duration, with no address columns.
                            populateRisCol (cols, name, risStatus, risDuration);
                        } else { //Not a sip trunk, proceed as other query types
                            if (risIpv4 == null){ //Used default unknownStr value
                                risIpv4 = unknownStr;
                            } else if (risIpv4 != null && httpServerSupported(name)){ // Link to the device's web server
                                risIpv4 = "<a target='_blank' href='http://" + risIpv4 + "/'>" + risIpv4 + "</a>";
                            }
                            if (risIpv6 == null){ //Used default unknownStr value
                                risIpv6 = unknownStr;
                            } else if (risIpv6 != null && httpServerSupported(name)){ // Link to the device's web server
                                //Need to add brackets as per RFC 3986 when the ipv6 addr is used as a url
                                risIpv6 = "<a target='_blank' href='http://[" + risIpv6 + "]/'>" + risIpv6 + "</a>";
                            }
                            String thisClassName = this.getClass().getName();
                            // Matches only when the runtime class has that name (case ignored) and
                            // the search key is numplan.dnorpattern. Then every row with this name
                            // is updated; otherwise only the row recorded in rowList is.
                            if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
                                && searchKey.equalsIgnoreCase("numplan.dnorpattern")){
                                ArrayList rowListWithName = getDispRows(ls, name);
                                for (int m=0;m<rowListWithName.size();m++){
                                    int thisRowIdx =(Integer)rowListWithName.get(m);
                                    cols = (FindListDisplayCols)ls.get(thisRowIdx);
                                    populateRisCol (cols, name, risStatus, risIpv4, risIpv6);
                                }
                            } else {
                                //Now place these values into the correct array positions.
                                cols = (FindListDisplayCols)ls.get((Integer)rowList.get(k));
                                populateRisCol (cols, name, risStatus, risIpv4, risIpv6);
                            }
                        }
                    } catch (IndexOutOfBoundsException oob) {
                        // A bad index skips only this entry, and the loop goes on with the next.
                        log.error("Could not Map index for RIS [" + k + "]", oob);
                    }
                }
            } //Checking for the RisCapability

            // The list is set only after all rows and RIS columns are done; on any exception the
            // method rethrows without setting it.
            _form.setResult(ls);
        }catch(Exception e){
            log.error(this,e);
            throw e;
        }finally{
            // The connection is closed on every exit, normal or exceptional.
            if(con!=null){
                con.close();
            }
        }
    }

       public GenericFindListForm getSwitchesAccessPointForm() {
    		return switchesAccessPointForm;
    	}
       
       /**
        * Replacing the form changes what getModel and execute work on.
        */
       public void setSwitchesAccessPointForm(GenericFindListForm switchesAccessPointForm) {
    		this.switchesAccessPointForm = switchesAccessPointForm;
    	}

       /**
        * Returns the same object that execute fills and puts in the request, so bound parameters
        * reach it.
        */
       @Override
       public GenericFindListForm getModel() {
  	       return switchesAccessPointForm;
  	   }
    
}
