/*
 * Lists switches, routers and wireless access points from the infrastructuredevice table as a
 * paged find-list page, adding a count of registered devices for each one and, on request, live
 * registration status. The overridden hooks of GenericFindListAction3 work together:
 * buildSELECTStatement rewrites the generated SELECT to join registrationDynamic and group per
 * device, getResultSetCount turns that query into a distinct-device count, and buildResultTable
 * runs it and turns each row into display columns. execute picks the display column list from the
 * current or remembered search key before handing control to the superclass. The form held in
 * switchesAccessPointForm is the model these steps share.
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Being ModelDriven, the framework works on the form returned by getModel, so request parameters
 * and the columns set in execute land on the same object that buildResultTable later reads as
 * _form.
 */
public class SwitchesAccessPointFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> 
{
	private static final Log LOG = LogFactory.getLog(SwitchesAccessPointFindListAction.class);

    /**
     * Set again on every execute call from the session id and action name; null when no manager
     * can be created, in which case no saved query is used.
     */
    private FindListQueryManager queryMgr;

    /**
     * Per-session saved query for this page; its search cookie lets execute recover the last
     * search key when the request carries no search field.
     */
    private FindListQueryBean queryBean;
	
    /**
     * The single form instance for this action; execute also publishes it as the request attribute
     * "switchesAccessPointForm" for the view.
     */
    private GenericFindListForm switchesAccessPointForm = new GenericFindListForm();

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) 
	{
		// The superclass SQL must start with exactly one of the two column lists below;
		// replaceFirst matches literal text, so any other column list or spacing leaves the query
		// unrewritten.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		
		// For a BSSID search the display columns hold bssidwithmask twice, so the first copy is
		// aliased infraDeviceType and the second kept as the real value; buildResultTable turns
		// the alias into a device-type label.
		if (_srchKey.equalsIgnoreCase("infrastructuredevice.bssidwithmask"))
		{
			// The left join keeps devices with no registrations, giving them devcount 0 instead of
			// dropping them.
			sql = sql.replaceFirst("SELECT pkid, name, bssidwithmask, bssidwithmask, ipv4address, waplocation FROM infrastructuredevice", "SELECT infrastructuredevice.pkid, infrastructuredevice.name, infrastructuredevice.bssidwithmask as infraDeviceType, infrastructuredevice.bssidwithmask, infrastructuredevice.ipv4address, infrastructuredevice.waplocation, count(reg.pkid) as devcount FROM infrastructuredevice  left join registrationDynamic as reg on reg.locationdetails = infrastructuredevice.pkid ");
		}
		else
		{
			// The same rewrite without the duplicated bssidwithmask column, matching the five
			// default display columns set in execute.
			sql = sql.replaceFirst("SELECT pkid, name, bssidwithmask, ipv4address, waplocation FROM infrastructuredevice", "SELECT infrastructuredevice.pkid, infrastructuredevice.name, infrastructuredevice.bssidwithmask as infraDeviceType, infrastructuredevice.ipv4address, infrastructuredevice.waplocation,count(reg.pkid) as devcount FROM infrastructuredevice  left join registrationDynamic as reg on reg.locationdetails = infrastructuredevice.pkid ");
		}
		// Despite its name, wherePtr locates the ORDER BY; grouping is only added when the query
		// has one, and the inserted AND assumes a WHERE clause already comes before it.
		int wherePtr  = sql.indexOf("order by");
		if (wherePtr != -1)
		{
			// group by device so the registered device count is computed per device
			sql = sql.replace("order by", "AND isactive = 't' group by infrastructuredevice.pkid,infrastructuredevice.name, infrastructuredevice.bssidwithmask,infrastructuredevice.ipv4address, infrastructuredevice.waplocation  order by ");
		}

		return sql;
	}

	/**
	 * Example: "SELECT ... FROM infrastructuredevice left join ... where x AND isactive = 't'
	 * group by ... order by name" becomes "select count(DISTINCT infrastructuredevice.pkid) as
	 * count FROM ... group by ...". Because the GROUP BY on pkid is kept, the query returns one
	 * row per device, each with count 1, and the loop below adds them up, so three devices give 3.
	 */
	@Override
	protected int getResultSetCount(String sql) throws Exception 
	{
		// count the devices the given query finds: its FROM, WHERE and GROUP BY without its order by
		int fromPtr = sql.toLowerCase().indexOf("from ");
		// Indexes come from a lowercased copy but are applied to the original string, which works
		// because only letter case differs between them.
		int orderbyPtr = sql.toLowerCase().indexOf("order by");
		sql = "select count(DISTINCT infrastructuredevice.pkid) as count " + (orderbyPtr > -1 ? sql.substring(fromPtr, orderbyPtr) : sql.substring(fromPtr));
		
		CCMConnector con = null;
        ResultSet rs = null;
        int totalLength = 0;
        con = new CCMConnector();
        
        try
        {
            // Summing every row instead of reading only the first is what makes the grouped count
            // come out as the number of groups.
            rs = con.executeQuery(sql);
            while (rs.next())
            	totalLength += rs.getInt("count");
        }
        catch (Exception e)
        {
            // Errors are passed on unchanged; the finally block still closes the connector.
            throw e;
        }
        finally
        {
            if (con != null)
                con.close();
        }

        return totalLength;
		
	}
	
    @Override
    public String execute() throws Exception
    {
        String srchCookie = null;

        // The session id together with the action name is the key under which the query manager
        // stores this page's saved query.
        String sessionId = getServletRequest().getRequestedSessionId();

        if ((queryMgr = initQueryManager(sessionId, getActionContext().getName())) != null) 
        {
            queryBean = queryMgr.getPageQuery(sessionId, getActionContext().getName());
        }

        // Creates and registers an empty query bean on a first visit, so later requests in the
        // same session find one.
        if ((queryMgr != null) && (queryBean == null)) 
        {
            queryBean = new FindListQueryBean();

            queryMgr.putPageQuery(sessionId, getActionContext().getName(), queryBean);
        }

        // Get the search cookie from the query bean
        if (queryBean != null) 
        {
            srchCookie = queryBean.getSrchCookie();
        }
		
		// Columns are '#'-separated in the same order as the SELECT list produced by
		// buildSELECTStatement; the two must stay in step.
		switchesAccessPointForm.setDispCols("pkid#name#bssidwithmask#ipv4address#waplocation");
        // A field submitted in the request takes precedence; only when searchField0 is null does
        // the saved cookie decide, for example on a page change that sends no search field.
        if (((switchesAccessPointForm.getSearchField0() != null) && (switchesAccessPointForm.getSearchField0().equals("infrastructuredevice.bssidwithmask"))) || 
        	((switchesAccessPointForm.getSearchField0() == null) && (srchCookie != null) && (srchCookie.startsWith("infrastructuredevice.bssidwithmask")))) 
        {
        	// Six columns with bssidwithmask repeated, matching the first branch of
        	// buildSELECTStatement; setting the old search key keeps the BSSID search in effect
        	// for the superclass.
        	switchesAccessPointForm.setDispCols("pkid#name#bssidwithmask#bssidwithmask#ipv4address#waplocation");
            switchesAccessPointForm.setOldSearchKey("infrastructuredevice.bssidwithmask");
        }
		
		// Display columns must be set before this call, because the superclass builds the query
		// and table from the form.
		String result = super.execute();
		
		getServletRequest().setAttribute("switchesAccessPointForm", switchesAccessPointForm);
		
		return result;
		
	}

	/**
	 * Runs the final SQL and turns each row into a FindListDisplayCols in _form's result list.
	 * Along the way it records each device name and its row index so that, when the form asks for
	 * RIS status, status, IP addresses or duration can be written back into the matching rows.
	 */
	@Override
	protected void buildResultTable (int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception
	{
		CCMConnector con = null;
		try
		{
			con = new CCMConnector();
			// ls holds the output rows; nameList and rowList run in parallel, so entry k of
			// rowList is the index in ls of the row for name k.
			ArrayList ls = new ArrayList();
			LinkedList nameList = new LinkedList();
			LinkedList rowList = new LinkedList();
			// Reset on every build so that names from an earlier page are not sent to the status
			// query.
			this.risMap = new TreeMap();

            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr = "";
            int orderByIdx = -1;
            HashMap enumutilCache = new HashMap();

	    	// On a Find All with no search text, the generic search pattern and where-clause
	    	// fragment are cut out and the remaining WHERE is tidied so the SQL is still valid.
	    	if (emptySearch) // Find All with no search string.
	    	{
	    		// String.replace throws on a null target, so both fragments become empty strings
	    		// before they are used.
	    		if (genericPattern == null)
	    			genericPattern = "";
	    		
	    		if (genericWhereClause == null)
	    			genericWhereClause = "";

                // The ORDER BY is split off here and added back after the WHERE clause is rebuilt.
                if ((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0) 
                {
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0, orderByIdx);
                }

                String workSql = _sql.replace(genericPattern, "");
                int whereIdx = workSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where");

                if (whereIdx > -1) 
                {
                    String actionWhereClause = "";
                    // Moves the index past the five letters of "where" so that only the condition
                    // text is taken.
                    whereIdx += 5;

                    actionWhereClause = workSql.substring(whereIdx).trim();
                    // A leftover leading connector would follow WHERE directly, e.g. "where  and
                    // isactive = 't'" would become "where isactive = 't'" once the "and" is cut.
                    // The "order" test keeps a clause starting with "order" from being read as
                    // "or".
                    if (actionWhereClause.toLowerCase().startsWith("and")) 
                    {
                        actionWhereClause = actionWhereClause.substring(3);
                    }
                    else if (!actionWhereClause.toLowerCase().startsWith("order") && actionWhereClause.toLowerCase().startsWith("or")) 
                    {
                        actionWhereClause = actionWhereClause.substring(2);
                    }
                  
                    // A sort on device.description is switched to ndescription; that switch is
                    // also what later chooses the locale-aware query call.
                    if (orderByStr.toLowerCase().contains("device.description")) 
            		{
            			orderByStr = orderByStr.toLowerCase().replace("device.description", "device.ndescription");
            		}

                    // When no condition is left, the WHERE keyword itself is cut off (whereIdx -
                    // 5) so that no bare WHERE comes before the ORDER BY.
                    if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0) 
                    {
                        // where clause contains nothing
                        _sql = workSql.substring(0, (whereIdx - 5)) + " " + orderByStr;
                    }
                    else 
                    {
                      _sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " " + orderByStr;
                    }
                }

	    	}
	    	
			ResultSet rs = null;

            log.debug("SQL for building result table: " + _sql);

            if (!orderByStr.toLowerCase().contains("device.ndescription")) 
            {
                rs = con.executeQuery(_sql);
            }
            else 
            {
                // The locale code is passed lowercased; when the language has no code, "en_US" is
                // used, so "en_us" is sent.
                String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());
                if (localeStr.length() == 0) 
                {
                    localeStr = "en_US";
                }

                rs = con.executeQuery(_sql, localeStr.toLowerCase());
            }

            log.debug("SQL Complete");

            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            
            int status = 0;
            
            // The resource loader instance to access the i18n strings
            CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Application");
            // Both type labels are looked up once per table, not once per row; they replace the
            // raw infraDeviceType value.
            String switchORRouter = resources.getMessage(this.locale, "switchesAccessPoint.router.switch");
            String accessPoint = resources.getMessage(this.locale, "switchesAccessPoint.access.point");
            while (rs.next()) 
            {
                FindListDisplayCols cols = new FindListDisplayCols();
                    
                for (int j = 1; j <= columnCount; j++) 
                {
                	ColumnDef col = new ColumnDef();
                	// The label is used instead of the column name so that aliases such as
                	// infraDeviceType and devcount keep their alias as column name.
                	col.setColName(rsmd.getColumnLabel(j)); // use alias name if present
                	
                    // Conversion depends on the JDBC type: strings are copied, booleans and
                    // integers are turned into text, and any type not listed aborts the whole
                    // table.
                    switch( rsmd.getColumnType(j) )
                    {
		                case Types.LONGVARCHAR:
		                case Types.VARCHAR: 
		                case Types.CHAR   :
			                	col.setStringVal(rs.getString(j));
			                	
                                // Each non-null device name is recorded once together with the
                                // index of the row it starts; when addRowCheck rejects a name, the
                                // break leaves the switch early, so the name is not recorded again
                                // but the column is still added to the row.
                                if ( col.getColName().equalsIgnoreCase("bssidwithmask") )
                                { 
                                    if (rs.getString(j) != null)
			                        {
			                            if (!addRowCheck(nameList, rs.getString(j))) // Only add new names
			                                break;
			                            nameList.add(rs.getString(j));
			                            // ls.size() is the index the current row will get when it
			                            // is appended after its columns.
			                            rowList.add(Integer.valueOf(ls.size()));
			                        }
			                	    // Names are only collected for the status query when the form
			                	    // asks for RIS status; the class is read from a tkrisclass
			                	    // column, and the form's own status value is used when that
			                	    // column is not in the result.
			                	    if (_form.getRisstatus() != null)
			                	        {
		                	    	        long risClass ;
		                	    	        try {
		                	    	            risClass = rs.getInt("tkrisclass");
		                	    	        } catch (Exception ex) {
		                	    	            // tkrisclass may be missing, fall back to the form's ris status
		                	    	            log.warn(ex.toString(), ex);
		                	    	            risClass = Long.valueOf(_form.getRisstatus());
		                	    	        }
			                	    	    setRisMap(risClass, rs.getString(j));
			                	    	}
			    					
                                } 
                                // The aliased copy of bssidwithmask becomes a label: a non-null
                                // BSSID shows the access-point text, a null one the switch/router
                                // text.
                                if(  col.getColName().equalsIgnoreCase("infraDeviceType") )
                                { 
                                    String val = rs.getString(col.getColName());
                                    col.setStringVal( val != null ? accessPoint : switchORRouter );
			                			}
			                	break;
			                	
		                case Types.BOOLEAN:
		                case Types.BIT    :
		                // The numeric type code 1111 is read as a boolean together with BOOLEAN
		                // and BIT.
		                case 1111	      :
                    			  col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                    			  break;

		                // String -> Int conversion not necessary, Int -> String is directly possible
		                case Types.DECIMAL: 
		                case Types.SMALLINT:
		                case Types.INTEGER: 
				                int rsInt = rs.getInt(col.getColName());
	                    	    // Columns named tk* (other than tkproduct and tkmodel), and the
	                    	    // typedevicesecuritymodename alias, are shown as localized enum
	                    	    // text instead of the raw number.
	                    	    if (col.getColName().startsWith("tk") || col.getColName().equalsIgnoreCase("typedevicesecuritymodename"))
	                    	    {
	                    	    	if (!"tkproduct".equalsIgnoreCase(col.getColName()) && !"tkmodel".equalsIgnoreCase(col.getColName()))
		                 	    	{
		                 	    		String colName = col.getColName();
		                 	    		if (colName.equalsIgnoreCase("typedevicesecuritymodename"))
		                 	    			colName = "tkdevicesecuritymode"; // ugly, but no other way to map aliases to formLabels
		                 	    		// The lowercased dispCols is searched only to find where
		                 	    		// the column appears; the enum class name is then cut out
		                 	    		// of the original-case string at the same position.
		                 	    		int pointer = dispCols.indexOf(colName);
				                	    if (pointer > -1)
				                	    {
				                	    	String cacheStr = (String)enumutilCache.get(colName + rsInt);
				                	    	if (cacheStr == null)
				                	    	{
				                	    		// Example: if dispCols held "tkDeviceSecurityMode",
				                	    		// pointer+2 skips "tk" and the end index is pointer
				                	    		// plus the name length, giving "DeviceSecurityMode"
				                	    		// and the class TypeDeviceSecurityMode.
				                	    		String stripped = _form.getDispCols().substring(pointer+2, pointer+colName.length());
				                	    		String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
				                	            String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className), _request.getLocale(), rsInt);
				                	            // The cache key joins column name and value, e.g.
				                	            // "tkdevicesecuritymode1", so each distinct value is
				                	            // localized once per table.
				                	            enumutilCache.put(colName + rsInt, enumutilStr);
				                	            cacheStr = enumutilStr;
				                	    	}
		                 				    col.setStringVal(cacheStr); // put the localized rep of the EnumUtils instead of the "pure" value
				                	    }
				                	    else
				                	    {
			                	    		if (log.isDebugEnabled())
		                	    				log.debug ("Unable to map " + colName + " to classname, mapping ignored.");
		                	    			
			                            // A tk column not found in the display list falls back to
			                            // its plain number.
			                            col.setStringVal(Integer.toString(rsInt));
					                	}
	                    	    	}
		                 	    	else if (!rs.wasNull())
		                 	    	{
		                 	    		col.setStringVal(Integer.toString(rsInt));
		                 	    	}
	                    	    }
	                    	    else if (!rs.wasNull())
	             			    {
		                 	    	col.setStringVal(Integer.toString(rsInt));
	             			    }
	                    	    if (col.getColName().equalsIgnoreCase("tkbatjobstatus"))
	                    	    	status = rsInt;
		                	break;

		                case Types.BIGINT: 
			                	// The first read is only there so that wasNull has a value to
			                	// report on; the value itself is read a second time.
			                	rs.getLong(col.getColName());
				       		    if (!rs.wasNull())
				       		    {
				       		    	col.setStringVal(Long.toString(rs.getLong(col.getColName())));
				       		    }
				       		    break;

		                default: 
				                log.error("Error during the retrieval of column to display");
				                // A column of any other type, for example a timestamp, aborts the
				                // whole table with this exception.
				                throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list " + rsmd.getColumnLabel(j));
                    }

                    // add new column to the row
		            cols.setCol(col);
                }
                
            	// The row is appended only after all its columns are set, which is why rowList
            	// entries recorded earlier equal its index.
            	ls.add(cols);
            }
            log.debug("Number of columns :: " + rsmd.getColumnCount());
            
            if (_form.getRisstatus() != null)
            {
                HashMap risHm = null;
                try
                {
                    // When the status query fails, risHm stays null, every device then has no
                    // status entry and shows the unknown text.
                    risHm = new RisWrapper().queryDeviceByName(getRisMap());
                }
                catch (Exception e)
                {
                    log.error(this, e);
                    log.error("RIS Bean could not be used ");
                }

                // The two texts are looked up once, before the loop, and reused for every device.
                String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),
						"ris.status.unknown");
                String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),
                		"common.registered.with.short");
                String risStatus;
                String risIpv4;
                String risIpv6;
                String risDuration;
                DeviceStatus ds = null;
                StringBuffer risSB = new StringBuffer();
                // k indexes nameList and rowList together, so each device's status goes back to
                // the row it was first seen in.
                for (int k=0; k< nameList.size(); k++)
                {   
                    try // as exception handler
                    {
                        risStatus = null;
                        risIpv4 = null;
                        risIpv6 = null;
                        risDuration = null;
                        
                        String name = nameList.get(k).toString();

                        // finds device and gets status
                        if (risHm != null)
                        {
                            ds = (DeviceStatus)risHm.get(name);
                            
                        }
                        
                        if (ds != null)
                        {
                            // get SIP trunk status for SIP trunk inquiries 
                            if (Integer.parseInt(_form.getRisstatus()) == 8)
                            {
                                long deviceStatus = ds.getStatus();
                                
                                switch (((int)deviceStatus))
                                {
                                    case 0: // sip trunk has no service
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),
                                   		                "ris.status.sip.none");
                                        break;
                                    case 1: // sip trunk has full service
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),
                                                    		"ris.status.sip.full");
                                        break;
                                    case 2: // sip trunk has partial service
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),
                                                    		"ris.status.sip.partial");
                                        break;
                                    case 3: // sip trunk is unserviced with option ping not enabled
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(_request.getLocale(),
                   		                			"ris.status.sip.optionspingne");
                                        break;
                                    default: // unknown
                                        // Any other SIP status is shown as the localized text for
                                        // status value 0.
                                        risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, this.locale, 0L);
                                }

                                if ((ds.getSipTrunk() != null) && (ds.getSipTrunk().getDuration() != null))
                                {  
                                    risDuration = ds.getSipTrunk().getDuration();  
                                }
                                else
                                {
                                    log.error("No SIP Trunk duration was found");
                                }
                            }
                            else
                            {
                                // map any status other than 0, 1, 2, 3, 4 to 0
                                long deviceStatus = ds.getStatus();
                                // Example: a reported status of 7 is not one of 0 to 4, so it
                                // becomes 0 and is localized as that value.
                                if (deviceStatus != 0L
                                	&& deviceStatus != 1L
                                	&& deviceStatus != 3L
                                	&& deviceStatus != 2L
                                	&& deviceStatus != 4L)
                                    deviceStatus = 0L;
                                	
                                if (ds.getIpAddr() != null)
                                {
                                    risIpv4 = ds.getIpAddr();
                                }
                                if (ds.getIpv6Addr() != null)
                                {
                                    risIpv6 = ds.getIpv6Addr();
                                }
                                
                                // the returned status string is localized
                                risStatus = EnumUtil.getLocalizedString(com.cisco.ccm.dbl.TypeTables.TypeRisStatus.class, _request.getLocale(), deviceStatus);
                                if (log.isDebugEnabled())
                                {
                                    log.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:" + ds.getCmName());
                                }
                                // A registered device (status 1) shows the short "registered with"
                                // text followed by the node name from the status entry, in place
                                // of the plain status text.
                                if (deviceStatus == 1L)
                                {
                                    // registered: show the short "registered with" text and the node name
                                    risSB.setLength(0);
                                    risSB.append(regShortStr).append(" ").append (ds.getCmName());
                                    risStatus = risSB.toString();
                                }

                            } // end type if
                        }

                        // general output fns for display
                        if (risStatus == null)
                        {
                            risStatus = unknownStr;
                        }

                        if (Integer.parseInt(_form.getRisstatus()) == 8)
                        {
                            if (risDuration == null)
                                risDuration = unknownStr;
                        }
                        else
                        {
                            if (risIpv4 == null)
                            {
                                risIpv4 = unknownStr;                            
                            }
            			   	else if (risIpv4 != null && httpServerSupported(name)) // IF the client Can process a Http Server
            			   	{
            			   		StringBuffer b = new StringBuffer("<a target='_blank' href='http://"); 
            			   		b.append(risIpv4).append("/'>");
            			   		b.append(risIpv4).append("</a>");
            			   		risIpv4 = b.toString();
            			   	}
                            
                            if (risIpv6 == null)
                            {
                                risIpv6 = unknownStr;                            
                            }
                	    	else if (risIpv6 != null && httpServerSupported(name)) // IF the client Can process a Http Server
                	    	{
                	    		StringBuffer b = new StringBuffer("<a target='_blank' href='http://[");
                	    		b.append(risIpv6).append("]/'>");
                	    		b.append(risIpv6).append("</a>");
                	    		risIpv6 = b.toString();
                	    	}
                        }

                        if ((Integer.parseInt(_form.getRisstatus()) == 8))
                        {
                            // The rowList entry for k gives the row index in ls where this
                            // device's status cells are filled in.
                            FindListDisplayCols cols = (FindListDisplayCols)ls.get((Integer)rowList.get(k));
                            populateRisCol(cols, name, risStatus, risDuration); // then set Column                            
                        }
                        else
                        {   
                	        //if search on directory number on a Phone
                            String thisClassName = this.getClass().getName();
                            // The directory-number branch, which updates every row showing the
                            // name, applies only when the runtime class name matches the phone
                            // find-list action; otherwise the single recorded row is updated.
                            if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction") &&
                        		searchKey.equalsIgnoreCase("numplan.dnorpattern") 
                        	   )
                            {
                                ArrayList rowListWithName = getDispRows(ls, name);
                               	for (int m=0; m<rowListWithName.size(); m++)
                                {
                                    int thisRowIdx = ((Integer)rowListWithName.get(m)).intValue();
                                    
                                    /*Applying the RIS status for each of this index also The Index is the Row */
                            		FindListDisplayCols cols = (FindListDisplayCols)ls.get(thisRowIdx);
                        	        populateRisCol(cols, name, risStatus, risIpv4, risIpv6); // then set Column 
                        	        
                                }
                            }
                            else
                            {
			            		FindListDisplayCols cols = (FindListDisplayCols)ls.get((Integer)rowList.get(k));
                	            populateRisCol(cols, name, risStatus, risIpv4, risIpv6); // then set Column
                            }                        
                        }
                    }
            	        catch (IndexOutOfBoundsException oob)
                    		{
                    	    log.error ("Could not Map index for RIS [" + k + "]", oob);
                    		}
                }
            }
            // The form receives the rows only when the whole build succeeds; any exception leaves
            // its earlier result in place.
            _form.setResult(ls);
        }
        catch (Exception e)
        {
            log.error(this, e);
            // The error is logged here and rethrown to the caller; the finally block still closes
            // the connector.
            throw e;
        }
        finally
        {
            if (con != null)
                con.close();
        }
		
	}

	public GenericFindListForm getSwitchesAccessPointForm() 
	{
		return switchesAccessPointForm;
	}

	public void setSwitchesAccessPointForm(GenericFindListForm switchesAccessPointForm) 
	{
		// Replacing the form also changes what getModel and execute use from then on.
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

	@Override
	public GenericFindListForm getModel() 
	{
		// Returns the same instance as the getter, so the framework fills the form execute and
		// buildResultTable work with.
		return this.switchesAccessPointForm;
	}
}
