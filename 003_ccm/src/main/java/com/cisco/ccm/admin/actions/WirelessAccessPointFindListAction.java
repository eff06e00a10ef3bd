/*
 * Lists wireless access points for a find-list page and turns the search result into display rows.
 * execute runs the inherited find-list logic, then marks on the form whether a record sync is
 * running and puts the form on the request. buildResultTable takes the search SQL and rewrites it
 * for empty searches and for the sync-status column. It then runs the query and turns every row
 * into a FindListDisplayCols of string-valued ColumnDefs, translating type-keyed integers and sync
 * statuses into localized text. When the form carries a RIS status, the names gathered during the
 * scan are queried afterwards and a status column is filled in per name; the finished list goes to
 * the form through setResult.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.admin.utilities.WirelessAccessPointUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Model-driven action: the single form it holds is both the object request values are bound to and
 * the object the result rows are written to.
 */
public class WirelessAccessPointFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private static final long serialVersionUID = 3241904998989155624L;
    /**
     * Created once per action instance; getModel returns this same object, so bound request values
     * and the syncNow flag set in execute end up on one form.
     */
    private GenericFindListForm findListForm = new GenericFindListForm();
    
    public WirelessAccessPointFindListAction() {    
    }       
    
    /**
     * Keeps the inherited result string and only adds to the form afterwards; the sync flag is
     * read on every call, so it reflects the moment of this request, and the view finds the form
     * under the request attribute findListForm.
     */
    public String execute() throws Exception {
        String result = super.execute();
        this.findListForm.setSyncNow(WirelessAccessPointUtil.isRecordSyncInProgress());
        getServletRequest().setAttribute("findListForm", this.findListForm);
        
        return result;
    }
        
    /**
     * Runs the search SQL, which may first be rewritten, on its own connection and builds one
     * FindListDisplayCols per row. When the form has a risstatus, it adds status columns from a
     * RIS query on the collected names, then stores the list on the form; any failure is logged
     * and rethrown after the connection is closed.
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request ) throws Exception
    {
        CCMConnector con = null;
        try
        {

            // Opened before any query; the finally block closes it whether the scan succeeds or
            // fails.
            con = new CCMConnector();
            ResultSet rs = null;                        
            ArrayList ls = new ArrayList();                         
            ResultSetMetaData rsmd =null;
            LinkedList nameList = new LinkedList();
            // risMap is replaced on every call, so the names registered through setRisMap belong
            // only to this search.
            risMap = new TreeMap();
            
            // Lower-cased copy used only for indexOf lookups; the offsets it gives are later
            // applied to the original-case getDispCols() text to build a class name.
            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr = "";
            int orderByIdx = -1;
            String thisClassName;
            // Per-call cache of localized enum text keyed by column name plus value, e.g.
            // tkdevicesecuritymode with value 2 gives the key tkdevicesecuritymode2, so each
            // distinct pair is resolved by reflection only once.
            HashMap enumutilCache = new HashMap();            
            // For an empty search the generic filter text is removed, and a dangling join word or
            // bare where left behind is cleaned up so the statement still parses.
            if (emptySearch)
            {
                // Null patterns become empty strings so the replace calls below have a target.
                if (genericPattern == null) genericPattern = "";
                if (genericWhereClause == null) genericWhereClause = "";
                
                // Only an order by found after position 0 is cut off; it is kept aside and
                // appended again once the where part is rebuilt.
                if ((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0)
                {
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0,orderByIdx);
                }
                String workSql = _sql.replace(genericPattern,"");          
                int whereIdx=-1;
                // The last where is searched for with the generic where clause text also removed,
                // and the index found is then used to slice workSql.
                if ( (whereIdx = workSql.replace(genericWhereClause,"").toLowerCase().lastIndexOf("where")) > -1)
                {
                    String actionWhereClause = "";
                    // Moves past the five letters of where, so the remainder holds only the
                    // conditions.
                    whereIdx = whereIdx + 5;
                    actionWhereClause = workSql.substring(whereIdx).trim();
                    // A leading and or or would dangle once the generic condition is gone, e.g.
                    // where and x = 1 becomes where x = 1; text starting with order is tested
                    // first so its leading or is not cut.
                    if (actionWhereClause.toLowerCase().startsWith("and")) actionWhereClause = actionWhereClause.substring(3);
                    else
                    if (!actionWhereClause.toLowerCase().startsWith("order"))
                        if (actionWhereClause.toLowerCase().startsWith("or")) actionWhereClause = actionWhereClause.substring(2);
                    
                    // The whole order by text is lower-cased by this rewrite, and choosing
                    // ndescription here also makes the query below run with a locale argument.
                    if (orderByStr.toLowerCase().contains("device.description")) orderByStr = orderByStr.toLowerCase().replace("device.description","device.ndescription");
                    // With conditions left, the where keyword stays and is followed by them and
                    // the order by; with none left, whereIdx - 5 points back to the start of
                    // where, so the keyword itself is dropped.
                    if (actionWhereClause.length() > 0 || orderByStr.length() < 0)
                        _sql = workSql.substring(0,whereIdx)+" "+actionWhereClause+" "+orderByStr;
                    else _sql = workSql.substring(0,whereIdx-5)+" "+orderByStr;                                                            
                }
            }
            log.debug("SQL for building result table: " + _sql);
            // Sorting by ndescription passes a locale code to the query. Otherwise the three sync
            // columns in the select list are folded into one lastsynctime text shaped
            // seconds(status name), which the character-column branch splits apart again; the
            // match is case-sensitive and exact.
            if (!orderByStr.toLowerCase().contains("device.ndescription"))
            {
                _sql = _sql.replaceFirst("apdiscoveryserver.lastsynctime, apdiscoveryserver.tksyncstatus, Typesyncstatus.name AS Typesyncstatusname", "apdiscoveryserver.lastsynctime||'('||Typesyncstatus.name||')' as lastsynctime");
                rs = con.executeQuery(_sql); 
            }
            else {                
                String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());
                // An empty locale code falls back to en_US, and the code is passed lower-cased,
                // e.g. en_us.
                localeStr = localeStr.length() == 0 ? "en_US" : localeStr;
                rs = con.executeQuery(_sql,localeStr.toLowerCase());
            }
            
            log.debug("SQL Complete");
                       
            ColumnDef col = null;
            
            rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            int status = 0;
            // Each row gets its own FindListDisplayCols holding one ColumnDef per result column,
            // named by the column label.
            while (rs.next()) {
                FindListDisplayCols cols = new FindListDisplayCols();
                for (int j=1;j<=columnCount;j++) {
                    col = new ColumnDef();
                    col.setColName(rsmd.getColumnLabel(j));
                    // Every supported SQL type is stored as text; branches that test wasNull leave
                    // the value unset for a database null.
                    switch(rsmd.getColumnType(j))
                    {
                    case java.sql.Types.DECIMAL:
                    case java.sql.Types.INTEGER:
                    case java.sql.Types.SMALLINT:
                        int rsInt = rs.getInt(col.getColName());
                        // Columns starting with tk, and typedevicesecuritymodename, are translated
                        // to localized enum text. tkproduct and tkmodel are the exception and are
                        // kept as plain numbers.
                        if ((col.getColName().startsWith("tk")) || (col.getColName().equalsIgnoreCase("typedevicesecuritymodename"))) {
                            if ("tkproduct".equalsIgnoreCase(col.getColName()) || "tkmodel".equalsIgnoreCase(col.getColName())) {
                                if (!rs.wasNull()) {
                                    col.setStringVal(Integer.toString(rsInt));
                                }                    
                            } else {
                            	String colName = col.getColName();
                            	if (colName.equalsIgnoreCase("typedevicesecuritymodename"))
                            	    colName = "tkdevicesecuritymode";
                                // The column must occur in the display column list, because its
                                // position there is used to cut the type name out of that list.
                                int pointer = dispCols.indexOf(colName);
                                if (pointer > -1) {
                                    String cacheStr = (String) enumutilCache.get(colName+rsInt);
                                    if (cacheStr == null)
                                    {                                                
                                        // Drops the two-letter tk prefix from the original-case
                                        // text, e.g. tkDeviceSecurityMode gives DeviceSecurityMode
                                        // and the class TypeDeviceSecurityMode, whose entry for
                                        // rsInt EnumUtil localizes.
                                        String stripped = _form.getDispCols().substring(pointer+2,pointer+colName.length());
                                        String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
                                        String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), rsInt);                                        
                                        enumutilCache.put(colName+rsInt,enumutilStr);
                                        cacheStr = enumutilStr;
                                    }
                                    col.setStringVal(cacheStr);
                                }
                                else { 
                                    // A tk column absent from the display list cannot be mapped to
                                    // a type class, so its raw number is shown.
                                    if (log.isDebugEnabled()) log.debug("Unable to map "+colName +" to classname, mapping ignored.");
                                    col.setStringVal(Integer.toString(rsInt));
                                }
                            }
                        }
                        else {
                            if (!rs.wasNull()) {
                                col.setStringVal(Integer.toString(rsInt));
                            }                    
                        }
                        // Remembered for the typebatjobstatusname column, which must come later in
                        // the select list; the value carries over across columns and rows.
                        if( col.getColName().equalsIgnoreCase( "tkbatjobstatus" ) )
                        {
                            status = rsInt;
                        }
                        break;
                    case java.sql.Types.BIGINT:
                        // This first read only sets wasNull; the value is read again when it is
                        // not null.
                        rs.getLong(col.getColName());
                        if (!rs.wasNull()) {
                            col.setStringVal(Long.toString(rs.getLong(col.getColName())));
                        }
                        break;
    
                    case java.sql.Types.BIT:
                    case java.sql.Types.BOOLEAN:
                    case java.sql.Types.OTHER:
                        // BIT, BOOLEAN and OTHER columns all become the text true or false.
                        col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                        break;
    
                    case java.sql.Types.LONGVARCHAR:
                    case java.sql.Types.CHAR :
                    case java.sql.Types.VARCHAR :
                        // Stored raw first; the name, lastsynctime and typebatjobstatusname checks
                        // below may overwrite or extend this.
                        col.setStringVal(rs.getString(j));
                        if (col.getColName().equalsIgnoreCase("name")) {
                            
                            //To add Display rows to List
                            if (rs.getString(j)!=null) {
                            	// addRowCheck decides whether this name is added to nameList. When
                            	// it is not, break leaves the switch early, skipping the sync and
                            	// batch job handling for this column, but the column is still
                            	// added to the row.
                            	if (addRowCheck(nameList,rs.getString(j)))
                            	    nameList.add(rs.getString(j));
                            	else break;
                            }
                            // Taken from the row's tkrisclass column; if that read throws, the
                            // form's risstatus number is used instead, and the name is registered
                            // in risMap under that class for the later RIS query.
                            long risClass;
                            if (_form.getRisstatus() != null) {
                                try {
                                    risClass  = rs.getInt("tkrisclass");
                                }
                                catch (Exception e) {
                                    log.warn(e.toString(),e);
                                    risClass = Long.valueOf(((GenericFindListForm)_form).getRisstatus()).longValue();
                                }
                                setRisMap(risClass,rs.getString(j));                                                                                            
                            }
                        }                    

                        if (col.getColName().equalsIgnoreCase("lastsynctime")) {
                            String lastSyncTime;
                            String lastSyncStatusValue;
                            String className = "com.cisco.ccm.dbl.TypeTables.TypeSyncStatus";
                            // The value must contain an opening parenthesis, as the folded select
                            // column produces, e.g. 1234(Success) splits into time 1234 and status
                            // Success.
                            String [] timeWithStatus = rs.getString("lastsynctime").split("\\(");
                            lastSyncTime     = timeWithStatus[0];
                            lastSyncStatusValue   = timeWithStatus[1].split("\\)")[0];                                                   
                            if (lastSyncStatusValue != null)
                            {
                                // Each known status text is replaced by the localized
                                // TypeSyncStatus entry for its number: Never Synced 0, Pending 1,
                                // In Process 2, Failure 3, Success 4, Cancelled 5; any other text
                                // is shown as read.
                                if (lastSyncStatusValue.equals("Never Synced")) {                                
                                    lastSyncStatusValue = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), 0L);
                                }
                                else 
                                if (lastSyncStatusValue.equals("Pending")) {                                
                                    lastSyncStatusValue = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), 1L);
                                }
                                else
                                if (lastSyncStatusValue.equals("In Process")) {
                                    lastSyncStatusValue = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), 2L);
                                }
                                else        
                                if (lastSyncStatusValue.equals("Failure")) {
                                    lastSyncStatusValue = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), 3L);
                                }    
                                else    
                                if (lastSyncStatusValue.equals("Success")) {
                                    lastSyncStatusValue = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), 4L);
                                }
                                else
                                if (lastSyncStatusValue.equals("Cancelled")) {
                                    lastSyncStatusValue = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), 5L);
                                }                            
                                
                       
                                // A time of 0 shows the status followed by (-). Otherwise, e.g.,
                                // 1234 seconds become 1234000 ms and are formatted as yyyy-MM-dd
                                // HH:mm in the JVM's default time zone.
                                if (lastSyncTime != null && !lastSyncTime.equals("0")) {
                                    //lastSyncTime is in seconds since the epoch, convert to ms
                                    java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    col.setStringVal(lastSyncStatusValue+" ("+dateFormat.format(new java.util.Date(new Long(lastSyncTime).longValue() * 1000L)) + ")");
                                               
                                }
                                else {
                                	col.setStringVal(lastSyncStatusValue+"(-)");
                                }
                            }
                        }

                        // Only a non-zero remembered tkbatjobstatus replaces the raw name with
                        // localized TypeBATJobStatus text.
                        if (col.getColName().equalsIgnoreCase("typebatjobstatusname") && status != 0) {
                            String className = "com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus";
                            col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), status));
                        }
                        break;
                    default:
                        // Any other column type aborts the whole table build rather than showing a
                        // partial row.
                        log.error("Error during the retrieval of column to display");  
                        throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list "+rsmd.getColumnLabel(j));                                                        
                    
                    }
    
    
                    // Runs after every case that does not throw, including the early break for a
                    // name that addRowCheck rejects.
                    cols.setCol(col);
                }      
                ls.add(cols);
            }
            log.debug("Number of columns :: " + rsmd.getColumnCount());
            if (_form.getRisstatus() != null) {  
                HashMap risHm = null;
                try {
                    // A failing RIS query is logged and leaves risHm null, so every name below
                    // gets the unknown text instead of failing the page.
                    risHm = new RisWrapper().queryDeviceByName(getRisMap());
                }
                catch (Exception e) {
                    log.error(this,e);
                    log.error("RIS Bean could not be used ");
                }
                        
                // Both messages are resolved once per call for the request locale and reused for
                // every name.
                String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"ris.status.unknown");
                String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),"common.registered.with.short");
                DeviceStatus ds = null;
                StringBuffer risSB = new StringBuffer();
                // Pairs the k-th collected name with row k of ls; an index with no such row raises
                // IndexOutOfBoundsException, which is logged for that entry before the loop moves
                // on.
                for (int k=0;k<nameList.size();k++) {
                    String risIpv4 = null;
                    String risIpv6 = null;
                    String risStatus = null;
                    String risDuration = null;
                    FindListDisplayCols cols;
                    try {
                        String name = nameList.get(k).toString();

                        // ds changes only when the map exists; a name absent from the map yields
                        // null and so falls through to the unknown text.
                        if (risHm != null) ds = (DeviceStatus) risHm.get(name);
    
                        if (ds != null) {
                            // A risstatus of 8 takes the trunk-style display: device status 0 to 3
                            // picks a message key, any other value uses TypeRisStatus entry 0 in
                            // the locale field, and a duration comes from the SIP trunk data when
                            // present.
                            if (Integer.parseInt(((GenericFindListForm)_form).getRisstatus()) == 8) {                        
                                long deviceStatus = ds.getStatus();
                                switch ((int)deviceStatus)
                                {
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
        
                                if (ds.getSipTrunk() != null && ds.getSipTrunk().getDuration() != null) {
                                    risDuration = ds.getSipTrunk().getDuration();
                                }
                                else {
                                    log.error("No SIP Trunk duration was found");
                                }
                            }        
                            else {
                                // Any device status outside 0 to 4 is treated as 0 before being
                                // localized through TypeRisStatus.
                                long deviceStatus = ds.getStatus();
                                switch ((int)deviceStatus)
                                {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    break;
                                default:
                                    deviceStatus = 0L;
                                }
                                if (ds.getIpAddr() != null) risIpv4 = ds.getIpAddr();
                                if (ds.getIpv6Addr() != null) risIpv6 = ds.getIpv6Addr();                                
                                
                                risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request.getLocale(), deviceStatus);
                                if (log.isDebugEnabled()) log.debug("Status["+k+"] :: " +name  + " :: "+risStatus+ " :: CmName:"+ds.getCmName());                                                    
                                // For status 1 the text becomes the short registered-with label
                                // followed by the server name; the buffer is cleared first because
                                // it is reused for every name.
                                if (deviceStatus == 1L) 
                                {
                                    risSB.setLength(0);
                                    risSB.append(regShortStr).append(" ").append(ds.getCmName());
                                    risStatus = risSB.toString();
                                }
                            }
                        }
                        // Covers no map entry, a failed query and a status left unset.
                        if (risStatus == null) risStatus = unknownStr;
    
                        if (Integer.parseInt(((GenericFindListForm)_form).getRisstatus()) == 8) {
                            if (risDuration == null) risDuration = unknownStr;
                            cols = (FindListDisplayCols)ls.get(k);
                            populateRisCol(cols,name,risStatus,risDuration);
                        }
                        else {
                            // A known address becomes a link opening in a new window when
                            // httpServerSupported accepts the name; a missing one shows the
                            // unknown text.
                            if (risIpv4 == null) risIpv4 = unknownStr;
                            else {
                                if (risIpv4 != null && httpServerSupported(name)) {
                                    risIpv4 = "<a target='_blank' href='http://"+risIpv4+"/'>"+risIpv4+"</a>";
                                }
                            }
                            if (risIpv6 == null) risIpv6 = unknownStr;
                            else {
                                if (risIpv6 != null && httpServerSupported(name)) {
                                    risIpv6 = "<a target='_blank' href='http://["+risIpv6+"]/'>"+risIpv6 +"</a>";
                                }
                            }
                                    
                            // For instances of this class the class name check fails, so each name
                            // fills only row k; the branch inside collects every row that
                            // getDispRows finds for the name.
                            thisClassName = this.getClass().getName();
                            if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction") && searchKey.equalsIgnoreCase("numplan.dnorpattern")) {
                                //Exception for PhoneFindListAction
                                //More than 1 row could exist in ls due to multiple np matches. Find all those rows!
                                //We need to show the RIS status for all matching DNOrPattern, so instead show the one related to "name"                                                 
                                ArrayList rowListWithName = getDispRows(ls,name);
                                for (int m=0; m < rowListWithName.size(); m++) {
                                    int thisRowIdx = ((Integer)rowListWithName.get(m)).intValue();
                                    cols = (FindListDisplayCols)ls.get(thisRowIdx);
                                    populateRisCol(cols,name,risStatus,risIpv4,risIpv6);
                                }
                            }                            
                            else {
                                cols = (FindListDisplayCols)ls.get(k);
                                populateRisCol(cols,name,risStatus,risIpv4, risIpv6);
                            }
                        }                                            
                    } catch (IndexOutOfBoundsException oob) {
                        log.error("Could not Map index for RIS ["+k+"]",oob);
                    }
                }
            }    
            
            // The form receives the complete list only after the RIS pass, so a failure leaves any
            // earlier result in place.
            _form.setResult(ls);
        }
        catch (Exception e)
        {
            // Logged here and rethrown, so the caller still sees the failure; the finally block
            // still runs.
            log.error(this, e);
            throw e;
        }
        finally
        {
            if (con != null) {
                con.close();
            }
        }
    }
    
    
    public GenericFindListForm getFindListForm() {
        return findListForm;
    }


    /**
     * Returns the same object as getFindListForm, so values bound through the model reach the form
     * that buildResultTable and execute work on.
     */
    public GenericFindListForm getModel() {
        return this.findListForm;
    }

    /**
     * Replacing the form also changes what getModel returns and what execute puts on the request.
     */
    public void setFindListForm(GenericFindListForm findListForm) {
        this.findListForm = findListForm;
    }

}
