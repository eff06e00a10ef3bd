/*
 * Runs the certificate find-and-list page on top of GenericFindListAction3. execute tags the
 * request with table "certificate". find rejects any search key outside four certificate fields
 * and strips colons from serial-number patterns before delegating to the superclass.
 * buildResultTable then runs the SQL, turns each column into a display string and, when RIS status
 * is requested, fills a status and address column for each collected name. Serial numbers go
 * colon-free into the query and come back colon-grouped for display, and the finished rows are
 * stored on the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find and list Action for certificates.
 */
public class CertificateFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{
	
	private static final Log log = LogFactory.getLog(CertificateFindListAction.class);
	   
	/**
	 * The single form instance returned by getModel, so the framework binds request parameters to
	 * this object.
	 */
	private GenericFindListForm certificateFindListForm = new GenericFindListForm();
	
	@Override
    public String execute() throws Exception{
		// Set before delegating so that whatever super.execute renders can tell which table this
		// find page is for.
		getServletRequest().setAttribute("table", "certificate");
        return super.execute();
    }
    /**
     * This method processes the "Find" button in find and list pages.
     */
    @Override
    protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,int page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception{
    	
    	// Every search key must be one of the four certificate columns in values; any other key,
    	// even one among valid ones, aborts the search with IllegalArgumentException. An empty key
    	// list passes.
    	String searchFields[] = _srchKeyList;
    	String values[]={"subjectname","issuername","serialnumber","timetolive"};
    	for(int i=0; i<searchFields.length; i++){
    		int flag=0;
    		for(int j=0; j<values.length; j++){
    			if(values[j].equals(searchFields[i])){     
    				flag++;
    				break;
    			}
    			
    		}
    		// The flag is still 0 only when the inner loop found no match for searchFields[i].
    		if(flag==0){
    			throw new IllegalArgumentException("Security Exception");
    		}
    	}
        
        /*
         * Formatting text as userformatted text is displayed and srchPattern is WITHOUT colon formatting the serial number on every UI call
         * to remove Colons again before doing a search
         */


        String[] srchPatternArray = _srchPatternList.clone();
        String[] srchKeyArray = _srchKeyList;
        int rowsVisible=_rowsVisible;
        // Patterns are read from the cloned copy and written back into _srchPatternList, so
        // super.find receives "AB:CD:EF" as "ABCDEF". Both arrays are indexed up to _rowsVisible,
        // so they must hold at least that many entries.
        for (int i = 0; i < rowsVisible; i++) {
            if(srchKeyArray[i].equals("serialnumber")){
                _srchPatternList[i] = removeColonFromSerialNo(srchPatternArray[i]);
            }
        }
        
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,page, _whereAndClause, _sortColumn, _sortAscend,
                _orderKey, _request, _rowsVisible);
        // Exposes the populated form to the view under the name certificateFindListForm.
        getServletRequest().setAttribute("certificateFindListForm", _form);
    }
    
    /**
     * Reverses formatTextField for searching, for example "0A:1B:2C" becomes "0A1B2C".
     */
    private String removeColonFromSerialNo(String str){
        str=str.replaceAll(":","");
        return str;
    }

    /**
     * Builds the display rows for _sql, converting each column by its JDBC type. When the form has
     * a RIS status value, it also looks up device status for each distinct name and fills extra
     * columns through populateRisCol.
     */
    @Override
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form,
            HttpServletRequest _request) throws Exception {
        CCMConnector con = null;
        try {
            // The connection is released in the finally block whether the query succeeds or
            // throws.
            con = new CCMConnector(); // Allocate the connection from the pool

            ArrayList ls = new ArrayList();
            LinkedList nameList = new LinkedList();
            // The superclass field is reset on every call so names from an earlier search are not
            // queried again.
            risMap = new TreeMap(); // <-- name is key for TreeMap data structure
            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr = "";
            int orderByIdx = -1;
            // Cache of localized enum strings per column and value
            HashMap enumutilCache = new HashMap();

            // remove any unneeded clauses from the original sql clause
            if (emptySearch) {
                // Null generic parts are treated as "" so the replace calls below cannot fail on
                // them.
                if (genericPattern == null) {
                    genericPattern = "";
                }

                if (genericWhereClause == null) {
                    genericWhereClause = "";
                }
                // First set aside orderby str:
                if ((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0) {
                    // The trailing order by clause is cut off here and re-appended after the where
                    // clause has been rebuilt.
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0, orderByIdx);
                }
                // With the generic pattern and generic where clause removed, only the action's own
                // conditions remain after "where".
                String workSql = _sql.replace(genericPattern, "");
                String actionWhereClause = workSql.replace(genericWhereClause, "");
                // For example, workSql "select c from t where " with an empty generic clause
                // leaves nothing after "where", so the where keyword is dropped and the query
                // becomes "select c from t " plus the order by text.
                int whereIdx = actionWhereClause.toLowerCase().lastIndexOf("where");
                if (whereIdx > -1) {
                    actionWhereClause = "";
                    whereIdx = whereIdx + 5; // 5="where"length
                    actionWhereClause = workSql.substring(whereIdx).trim();
                    // A leading connector left behind by the removed generic clause is stripped so
                    // the rebuilt clause does not start with "and" or "or".
                    if (actionWhereClause.toLowerCase().startsWith("and")) {
                        actionWhereClause = actionWhereClause.substring(3);
                    } else if (!actionWhereClause.toLowerCase().startsWith("order")
                               && actionWhereClause.toLowerCase().startsWith("or")) {
                        // Rare case, unbalanced parenthesis, no 'and', and then an 'or'!
                        actionWhereClause = actionWhereClause.substring(2);
                    }
                    if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0) {
                        _sql = workSql.substring(0, whereIdx - 5) + " " + orderByStr;
                    } else {
                        _sql = workSql.substring(0,
                                                 whereIdx)
                               + " " + actionWhereClause + " " + orderByStr;
                    }
                }
            }
            // Each result row becomes one FindListDisplayCols holding one ColumnDef per column, in
            // select order.
            ResultSet rs = con.executeQuery(_sql);
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            while (rs.next()) {
                FindListDisplayCols cols = new FindListDisplayCols(); // <-- This is fd.cols array
                for (int j = 1; j <= columnCount; j++) {
                    ColumnDef col = new ColumnDef();
                    col.setColName(rsmd.getColumnLabel(j));
                    switch (rsmd.getColumnType(j)) {
                        case Types.VARCHAR:
                        case Types.CHAR:
                        case Types.LONGVARCHAR:
                            // Serial numbers are stored without colons and are shown grouped in
                            // pairs, for example "0A1B2C" is displayed as "0A:1B:2C".
                            if (col.getColName().equalsIgnoreCase("serialnumber")) {
                                col.setStringVal(formatTextField(rs.getString(j)));
                            } else {
                                col.setStringVal(rs.getString(j));
                            }
                            if (col.getColName().equalsIgnoreCase("name"))
                            {
                                // Only non-null names are collected, and nameList keeps the order
                                // in which they first appear, which the RIS pass later uses as row
                                // order.
                                if (rs.getString(j) != null) {
                                    // Duplicate names are not added to the RIS mapping
                                    if (!addRowCheck(nameList, rs.getString(j))) {
                                        // This break leaves only the switch. The duplicate name is
                                        // still stored as a column value, but it is not added to
                                        // nameList or to the RIS map.
                                        break;
                                    }
                                    nameList.add(rs.getString(j));
                                }
                                if (_form.getRisstatus() != null) {
                                    long risClass;
                                    try {
                                        // Reads the row's tkrisclass column; if that fails, the
                                        // form's RIS status value is parsed as the class instead.
                                        risClass = rs.getInt("tkrisclass");
                                    } catch (Exception e) {
                                        log.warn(e.toString(), e);
                                        // Get default class
                                        risClass = Long.valueOf(_form.getRisstatus());
                                    }
                                    setRisMap(risClass, rs.getString(j));
                                }
                            }
                            break;
                        case Types.BIT:
                        case Types.BOOLEAN:
                        case Types.OTHER:
                            // Boolean-like columns, including Types.OTHER, are shown as "true" or
                            // "false".
                            col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                            break;
                        case Types.INTEGER:
                        case Types.DECIMAL:
                        case Types.SMALLINT:
                            // An SQL NULL reads as 0 here, so the wasNull checks below leave such
                            // columns without a string value.
                            int rsInt = rs.getInt(col.getColName());
                            if (col.getColName().startsWith("tk")) {
                                // No I18N needed for these:                          
                                if ("tkproduct".equalsIgnoreCase(col.getColName())
                                        || "tkmodel".equalsIgnoreCase(col.getColName())) {
                                    // Product and model keys are shown as raw numbers, and only
                                    // when the value is not NULL.
                                    if (!rs.wasNull()) {
                                        col.setStringVal(Integer.toString(rsInt));
                                    }

                                } else {
                                    String colName = col.getColName();
                                    // The column is located in the lowercased display list, but
                                    // the name is cut from the original-case list. For example,
                                    // "tkStatus" yields "Status", which selects the class
                                    // TypeTables.TypeStatus.
                                    int pointer = dispCols.indexOf(colName);
                                    if (pointer > -1) {
                                        String cacheStr = (String) enumutilCache.get(colName + rsInt);
                                        if (cacheStr == null) {
                                            String stripped = _form.getDispCols().substring(pointer + 2,
                                                                                                    pointer
                                                                                                            + colName.length());
                                            String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
                                            String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className),
                                                                                             _request.getLocale(),
                                                                                             rsInt);
                                            // The cache key is the column name plus the value, for
                                            // example "tkstatus3", so each enum value is localized
                                            // only once per call.
                                            enumutilCache.put(colName + rsInt, enumutilStr);
                                            cacheStr = enumutilStr;
                                        }
                                        col.setStringVal(cacheStr);
                                    } else {
                                        if (log.isDebugEnabled()) {
                                            log.debug("Unable to map " + colName
                                                      + " to classname, mapping ignored.");
                                        }
                                        // A tk column that is absent from the display list falls
                                        // back to its raw number.
                                        col.setStringVal(Integer.toString(rsInt));
                                    }
                                }
                                break;
                                // Handle as regular integer: (but always make it .setStringVal")
                            } else {
                                if (!rs.wasNull()) {
                                    if (col.getColName().equalsIgnoreCase("timetolive")) {

                                        log.debug("setDDHHMM(" + rsInt + ") = " + setDDHHMM(rsInt));
                                        // The value is treated as minutes: 1500 becomes 25 hours
                                        // here, and setDDHHMM gives "1:1:0" for the debug log.
                                        Integer ttlInHr = rsInt / 60;
                                        col.setStringVal(Integer.toString(ttlInHr));
                                    } else {
                                        col.setStringVal(Integer.toString(rsInt));
                                    }
                                }
                            }
                            break;
                        case Types.BIGINT:
                            // BIGINT columns stay without a string value when NULL.
                            long rsLong = rs.getLong(col.getColName());
                            if (!rs.wasNull()) {
                                col.setStringVal(Long.toString(rs.getLong(col.getColName())));
                            }
                            break;
                        // Any other column type, such as a date, aborts the whole result build.
                        default:
                            log.error("Error during the retrieval of column to display");
                            throw new Exception("Unexpected datatype "
                                                + rsmd.getColumnType(j)
                                                + " in display column list "
                                                + rsmd.getColumnLabel(j));
                    }
                    // Every column, including a duplicate name, ends up in the row.
                    cols.setCol(col); // <-- Set the cols
                } // Done with row
                ls.add(cols); // Add to rows array
            }

            log.debug("Number of columns :: " + rsmd.getColumnCount());

            if (_form.getRisstatus() != null) {
                HashMap risHm = null;
                try {
                    // If the RIS query fails, risHm stays null and every row falls back to the
                    // unknown status and address.
                    risHm = new RisWrapper().queryDeviceByName(getRisMap());
                } catch (Exception e) {
                    log.error(this, e);
                    log.error("RIS Bean could not be used ");
                }
                String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(_request.getLocale(),
                                                                                                                            "ris.status.unknown");
                String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(_request.getLocale(),
                                                                                                                              "common.registered.with.short");
                DeviceStatus ds = null;
                StringBuffer risSB = new StringBuffer();
                // The k-th collected name is paired with display row k in the general branch
                // below.
                for (int k = 0; k < nameList.size(); k++) {
                    String risIp = null;
                    String risStatus = null;
                    try {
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
                            // Only the values 0 to 4 are localized as they are; any other value is
                            // shown as status 0.
                            long deviceStatus = ds.getStatus();
                            // Any status outside the known range is treated as unknown (0)
                            if (deviceStatus != 0L &&
                                deviceStatus != 1L &&
                                deviceStatus != 3L &&
                                deviceStatus != 2L &&
                                deviceStatus != 4L) {
                                deviceStatus = 0L;
                            }
                            risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class,
                                                                    _request.getLocale(),
                                                                    deviceStatus);
                            if (log.isDebugEnabled()) {
                                log.debug("Status[" + k + "] :: " + name + " :: " + risStatus
                                          + " :: CmName:" + ds.getCmName());
                            }
                            // Status 1: registered with a CallManager
                            if (deviceStatus == 1L) {
                                // The shared buffer is cleared before reuse. Status 1 is shown as
                                // the short "registered with" text followed by the CallManager
                                // name.
                                risSB.setLength(0);
                                risSB.append(regShortStr).append(" ").append(ds.getCmName());
                                risStatus = risSB.toString();
                            }
                        }
                        // No entry in RIS or no RIS support for service
                        if (risStatus == null) {
                            // A name with no RIS entry, or no RIS result at all, shows the
                            // localized unknown text for both status and address.
                            risStatus = unknownStr;
                        }
                        boolean isUnknownRisIp = false;
                        if (risIp == null) {
                            risIp = unknownStr;
                            isUnknownRisIp = true;
                        }
                        // For devices with an HTTP server, an IPv4 address becomes a link that
                        // opens in a new window, while an IPv6-only address stays plain text.
                        if (!isUnknownRisIp && httpServerSupported(name)) {
                            risSB.setLength(0);
                            if (ds.getIpAddr() == null && ds.getIpv6Addr() != null) {
                                risSB.append(risIp); // Do not hyperlink IPv6 address.
                            } else {
                                risSB.append("<a target='_blank' href='http://")
                                     .append(risIp)
                                     .append("/'>")
                                     .append(risIp)
                                     .append("</a>");
                            }
                        }
                        String thisClassName = this.getClass().getName();
                        // In the phone search by directory number, one name can occupy several
                        // rows, so every row with that name is updated.
                        if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction")
                            && searchKey.equalsIgnoreCase("numplan.dnorpattern")) {
                            ArrayList rowListWithName = getDispRows(ls, name);
                            for (int m = 0; m < rowListWithName.size(); m++) {
                                int thisRowIdx = (Integer) rowListWithName.get(m);
                                FindListDisplayCols cols = (FindListDisplayCols) ls.get(thisRowIdx);
                                populateRisCol(cols, name, isUnknownRisIp, risStatus, risIp,
                                               risSB.toString());

                            }
                        } else {
                            // Any other search pairs nameList and rows by position.
                            FindListDisplayCols cols = (FindListDisplayCols) ls.get(k); // use row as index.
                            populateRisCol(cols, name, isUnknownRisIp, risStatus, risIp,
                                           risSB.toString());
                        }
                    } catch (IndexOutOfBoundsException oob) {
                        // A name without a matching row is logged and skipped, so the remaining
                        // names are still mapped.
                        log.error("Could not Map index for RIS [" + k + "]", oob);
                    }
                } // end of RIS mapping
            } // end of right side RIS column additions
            // The form receives the rows only after the RIS columns have been added.
            _form.setResult(ls);
        } catch (Exception e) {
            // Failures are logged and rethrown; the connection is still closed in finally.
            log.error(this, e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    } // end buildResultTable
    
    /**
     * Inserts a colon after every second character except at the end, for example "ABCDE" becomes
     * "AB:CD:E" and "" stays "". The last pass, with i equal to the length, appends an empty
     * substring because j stops growing at the length.
     */
    private static String formatTextField(String serialNumber){
        StringBuffer serialStr =new StringBuffer();
        int j=0;
        for(int i=0; i<=serialNumber.length(); i++){
            if(j<serialNumber.length()){
                j=i+1;
            }
            
            serialStr.append(serialNumber.substring(i,j));
            if(((i+1)%2==0) && ((i+1)<serialNumber.length()))
            {
                serialStr.append(":");
            }
        }
        return serialStr.toString();
    }
    
    
    /**
     * Splits a minute count into days, hours and minutes, for example 1500 becomes "1:1:0".
     */
    private String setDDHHMM(int ttl) throws Exception{
        Integer days=0;
        Integer hours=0;
        Integer mins=0;
        Integer leftover=0;
        String retval=null;
        
        try{
            days=ttl/1440;
            leftover=ttl%1440;
            hours=leftover/60;
            mins=leftover%60;
            retval=days+":"+hours+":"+mins;
        } catch(Exception e){
            log.error("Error occurred while setting DD HH MM ", e);
            throw e;
        }
        return retval;
    }
    
	/**
	 * The framework populates this form from the request before the action runs.
	 */
	@Override
	public GenericFindListForm getModel() {
		return this.certificateFindListForm;
	}
}
