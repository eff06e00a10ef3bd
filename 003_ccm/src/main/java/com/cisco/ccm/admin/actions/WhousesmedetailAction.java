package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.WhousesmeDetail;
import com.cisco.ccm.admin.forms.WhousesmeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.admin.utilities.WhoUsesMe;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Retrieves the detail list when the user clicks on
 * the "Who Uses Me?" icon
 */
public final class WhousesmedetailAction extends BaseAction implements ModelDriven<WhousesmeForm>  {

	private static final long serialVersionUID = 1L;
    /**    The static Log object. */
    private static final Log LOG =
        LogFactory.getLog(WhousesmedetailAction.class);
    /**    The static CUIM Messages Resources. */
    private static final CMUIMessageResources messages =
        CMUIMessageResources.getCMUIMessageResources(
            "resource.ApplicationResources");
    /**    The Locale. */
    private Locale locale = null;
    /**    The constant space character. */
    private static final char SPACE = ' ';
    /**    The constant comma character. */
    private static final char COMMA = ',';
    /**    A single SQL identifier (table or column name). */
    private static final Pattern SQL_IDENTIFIER =
        Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    /**    A comma separated list of SQL identifiers (column names). */
    private static final Pattern SQL_IDENTIFIER_LIST =
        Pattern.compile("[A-Za-z_][A-Za-z0-9_]*(\\s*,\\s*[A-Za-z_][A-Za-z0-9_]*)*");
    
    /**    The WhousesmeForm object. */
    private WhousesmeForm whousesmeForm = new WhousesmeForm();

    @Override
    public String execute() throws Exception {

    	HttpServletRequest request = getServletRequest();
    	// This check runs before getModel, so it tests the form field itself. getModel returns the
    	// same object.
    	if ((whousesmeForm == null) || (request == null)) {
    		LOG.error("null parameter supplied");
    		return "failure";
    	}

    	LOG.debug("Whousesmedetail Action started");
    	// Obtain the locale
    	locale = request.getLocale();
    	// The form is re-read through getModel. Values set on it below are what the result page
    	// and the next request's fallbacks see.
    	whousesmeForm = getModel();

    	// Get the request parameters
    	String tablename = request.getParameter("tableName");
    	String itemname = request.getParameter("itemName");
    	String columnname = request.getParameter("columnName");
    	String depth = request.getParameter("depth");
    	String columnvalue = request.getParameter("columnValue");
    	String skiptables = request.getParameter("skipTables");
    	String source = request.getParameter("source");
    	String detailtablename = request.getParameter("detailtablename");
    	String fieldname = request.getParameter("fieldname");
    	String pagenumber = request.getParameter("pageNumber");
    	String rowsPerPage = request.getParameter("rowsPerPage");
    	String type = request.getParameter("type");
    	String recordType = request.getParameter("recordType");
    	int rows = 50; //default
    	int page = 1; //default
    	// Set parameters 
    	if (tablename != null) {
    		// Each parameter follows the same rule: a request value overwrites the form, and an
    		// absent one is taken from the form. This keeps paging requests working when they send
    		// only the page number.
    		whousesmeForm.setTablename(tablename);
    	} else {
    		tablename = whousesmeForm.getTablename();
    	}

    	if (itemname != null) {
    		whousesmeForm.setItemname(itemname);
    	} else {
    		itemname = whousesmeForm.getItemname();
    	}

    	if (columnname != null) {
    		whousesmeForm.setColumnname(columnname);
    	} else {
    		columnname = whousesmeForm.getColumnname();
    	}

    	if (depth != null) {
    		whousesmeForm.setDepth(depth);
    	} else {
    		depth = whousesmeForm.getDepth();
    	}

    	if (columnvalue != null) {
    		whousesmeForm.setColumnvalue(columnvalue);
    	} else {
    		columnvalue = whousesmeForm.getColumnvalue();
    	}

    	if (skiptables != null) {
    		// Space separated lists become comma separated, e.g. "device phone" -> "device,phone".
    		// The default skip tables are appended only when the whole default string is not
    		// already a substring, so they are added at most once per pass through this action.
    		skiptables = skiptables.replace(SPACE, COMMA);
    		String defaultSkipTables = 
    			"AnalogAccess,AnalogAccessPort," +
    			"DigitalAccessPri,DigitalAccessT1," +
    			"DigitalAccessT1Port,MGCP," +
    			"MGCPSlotConfig,GateKeeper";
    		if (skiptables.indexOf(defaultSkipTables) < 0) {
    			skiptables = skiptables + COMMA + defaultSkipTables;
    		}
    		LOG.debug("skipTables=" + skiptables);
    		whousesmeForm.setSkiptables(skiptables);
    	} else {
    		skiptables = whousesmeForm.getSkiptables();
    	}

    	if (source != null) {
    		whousesmeForm.setSource(source);
    	} else {
    		source = whousesmeForm.getSource();
    	}

    	if (detailtablename != null) {
    		whousesmeForm.setDetailtablename(detailtablename);
    	} else {
    		detailtablename = whousesmeForm.getDetailtablename();
    	}

    	if (fieldname != null) {
    		whousesmeForm.setFieldname(fieldname);
    	} else {
    		fieldname = whousesmeForm.getFieldname();
    	}

    	if (pagenumber != null) {
    		whousesmeForm.setPagenumber(pagenumber);
    	} else {
    		pagenumber = whousesmeForm.getPagenumber();
    	}
    	
        // The record type is never written back here. It is stored into the detail header name
        // after the query.
        if (recordType == null){
        	//Taking it from formbean
        	recordType = whousesmeForm.getDetailhdrname();
        }


    	LOG.debug("tableName=" + tablename);
    	LOG.debug("itemName=" + itemname);
    	LOG.debug("columnName=" + columnname);
    	LOG.debug("depth=" + depth);
    	LOG.debug("columnValue=" + columnvalue);
    	LOG.debug("skipTables=" + skiptables);
    	LOG.debug("source=" + source);
    	LOG.debug("detailtablename=" + detailtablename);
    	LOG.debug("fieldname=" + fieldname);
    	LOG.debug("pagenumber=" + pagenumber);
    	LOG.debug("rowsPerPage=" + rowsPerPage);
    	LOG.debug("recordType=" + recordType);

    	
    	//set up pageInfo
    	if (rowsPerPage != null && Integer.parseInt(rowsPerPage) > 0) {
    		rows = Integer.parseInt(rowsPerPage);
    	}
    	if (pagenumber != null && Integer.parseInt(pagenumber) > 0){
    		page = Integer.parseInt(pagenumber);
    	}
    	
    	// Set up paging for the total record count
    	PageControl.setupPaging(request, rows, page, 
    			Integer.parseInt(whousesmeForm.getDetailhdrcount()),"whousesmedetail") ;

    	//Set up what/where the page starts at
    	int startAt = (page * rows) - rows;
    	LOG.debug("startAt=" + startAt);
    	LOG.debug("rows=" + rows);
    	ArrayList<WhousesmeDetail> detail = new ArrayList<WhousesmeDetail>();
    	HashMap<String, String> mapTables = WhoUsesMe.getMapTables();
    	HashMap<String, String> dynamicTables = WhoUsesMe.getDynamicTables();
    	HashMap<String, String> reverseDynamicTables = WhoUsesMe.getReverseDynamicTables();
    	HashMap<String, String> tablesWithDiffFk = WhoUsesMe.getTablesWithDiffFk();
    	HashMap<String, String> tablesWithType = WhoUsesMe.getTablesWithType();
    	HashMap<String, String> tablesWithNoNameColumn = WhoUsesMe.getTablesWithNoNameColumn();
    	HashMap<String, String> tablesWithNoDescColumn = WhoUsesMe.getTablesWithNoDescColumn();
    	HashMap<String, Object> specialTables = WhoUsesMe.getSpecialTables();
    	HashMap<String, Object> reverseSpecialTables = WhoUsesMe.getReverseSpecialTables();

    	// Tablename should be lowercase since database is case sensitive
    	tablename = tablename.toLowerCase();

    	// This variable contains the name of the reference column in the detail 
    	// table. It is set to the fieldname parameter as a default value, but if 
    	// a reference column with a different name is needed, the system looks at
    	// the tableswithdifffk hashmap.
    	String fk = tablesWithDiffFk.get(detailtablename+"_"+tablename) != null
    	? tablesWithDiffFk.get(detailtablename+"_"+tablename) : fieldname;

    	// The detail table name and the reference column(s) are concatenated straight into the SQL
    	// text, so they are checked before anything is built. The table name must be a single
    	// identifier. The column part may be a comma separated list such as "fka, fkb", because it
    	// is placed inside an IN (...) list.
    	if (detailtablename == null || !SQL_IDENTIFIER.matcher(detailtablename).matches()
    			|| fk == null || !SQL_IDENTIFIER_LIST.matcher(fk).matches()) {
    		LOG.error("invalid detail table or field name supplied");
    		return "failure";
    	}

    	// Basetable is the name of the table that has the foreign key reference
    	// to the detail table and that table will act as a base table to 
    	// retrieve all detail(dependent) records
    	//
    	// detailtablename is the original table name.  map tables need to be replaced 
    	// with the base table to gather all data before actual data for that detail
    	// type is fetched from the originating table
    	String baseTable = detailtablename.toLowerCase();

    	// The key is tested with the request's detail table name, but the entry is read with the
    	// lower-cased base table. replaceFirst treats tablename as a regular expression and
    	// removes only its first occurrence from the mapped string, leaving the other table's
    	// name.
    	if (mapTables.containsKey(detailtablename)) {
    		String mapStr = mapTables.get(baseTable);
    		if (mapStr.contains(tablename)) {
    			// only replace it, if passed in pkid is part of that map table
    			baseTable = mapStr.replaceFirst(tablename, "");
    		}
    	}

    	// A dynamic table is replaced by the table registered for it. An unregistered name leaves
    	// the base table null, and the lookups below then fail.
    	if (detailtablename.endsWith("dynamic")) {
    		// We want to watch for which type the passed in
    		// dynamic table is in the dynamic map.  This will allow
    		// queries of the correct table when looking for dependencies
    		baseTable = dynamicTables.get(detailtablename.toLowerCase());
    	}
    	////////////////////////////////////////////////////////////////
    	// reverseDynamicTables are an odd scenerio where the basetable is not the parent but the exact opposite
    	// let's take snr for example.  snr has no real dependent records so the detail lookup is the opposite
    	// based on the phonetype we'll lookup phones (by fksnr) that are in the snr.  When we find the records
    	// we add device to all of them.  This would give us the answer that we are after.
    	// The steps that we need to take in order to do this is re-assign our table names for the detail loop so the
    	// entire thing works out. if we're doing snr deps <basetable> would be device sent from whoUsesMeDetail.do
    	// and <reversedependenttable> would be phone.  <reversereferencecolumn> would be the basetable
    	// <reversedependenttable pkid> would be your dependent objects pkid.
    	// Essentially we're going to flip/flop these values so the rest of the code is able to work.
    	boolean isReverseDynamicTable = false;
    	// The reverse dynamic, special and reverse special lookups run in this order. Each one is
    	// keyed by the base table produced by the previous one, so reordering them changes which
    	// tables get remapped. A map-valued entry applies only when it has a key for the request's
    	// type.
    	if (reverseDynamicTables.containsKey(baseTable)) {
    		Object entry = reverseDynamicTables.get(baseTable);
    		if ( entry instanceof String){
    			baseTable = (String) entry;
    			isReverseDynamicTable = true;
    		} else { // entry instanceof HashMap<String,String>
    			if(((HashMap) entry).containsKey(type)){
    				baseTable = (String)((HashMap) entry).get(type);
    				isReverseDynamicTable = true;
    			}    			
    		} 
    	}
    	////////////////////////////////////////////////////////////////
    	boolean isSpecialTable = false;
    	if (specialTables .containsKey(baseTable)) {
    		Object entry = specialTables.get(baseTable);
    		if ( entry instanceof String){
    			baseTable = (String) entry;
    			isSpecialTable = true;
    		} else { // entry instanceof HashMap<String,String>
    			if(((HashMap) entry).containsKey(type)){
    				baseTable = (String)((HashMap) entry).get(type);
    				isSpecialTable = true;
    			}    			
    		} 
    	}
    	////////////////////////////////////////////////////////////////
    	boolean isReverseSpecialTable = false;
    	if (reverseSpecialTables .containsKey(baseTable)) {
    		Object entry = reverseSpecialTables.get(baseTable);
    		if ( entry instanceof String){
    			baseTable = (String) entry;
    			isReverseSpecialTable = true;
    		} else { // entry instanceof HashMap<String,String>
    			if(((HashMap) entry).containsKey(type)){
    				baseTable = (String)((HashMap) entry).get(type);
    				isReverseSpecialTable = true;
    			}    			
    		} 
    	}
    	////////////////////////////////////////////////////////////////
    	// Conference bridge dependencies of a sip device are looked up
    	// through the device level
    	boolean isSipDeviceDeviceDependency = false;
    	// Only conference bridge types on a sip device take the device-level join further down.
    	if ("CLASS_CONF_BRIDGE".equalsIgnoreCase(type) && "sipdevice".equalsIgnoreCase(tablename)){
    		isSipDeviceDeviceDependency = true;
    	}

    	// nameColumn is the corresponding column in each table that contains the name of the
    	// item whose dependencies are being found
    	String nameColumn = tablesWithNoNameColumn.get(baseTable);
    	if (nameColumn == null) {// default
    		nameColumn = "name";
    	}

    	// some tables have description others dont
    	String descColumn = tablesWithNoDescColumn.get(baseTable);
    	// recordType must be non-null here. It comes from the request or from the form's detail
    	// header name.
    	if(recordType.equals("Directory Number (ELIN)")){
    		descColumn = "COLUMN_NONE";//no need for description for dirn (elin)
    	}
    	if (descColumn == null) {// default
    		descColumn = "description";
    	}

    	// category indicates which type table needs to be referenced as passed in
    	String category = tablesWithType.get(baseTable) != null && 
    	tablesWithType.get(baseTable).length() > 0 
    	? tablesWithType.get(baseTable) : null;

    	//First field is record identifier
    	String detailSql = "select skip " + startAt + " first " + rows;

    	// For a reverse dynamic table the first field is the
    	// reference column fk<detailtablename> instead of pkid
    	if (isReverseDynamicTable) {
    		// The first selected field is the reference column, so the pkid read in the loop is
    		// the detail table's key rather than the base row's.
    		String refColumn = tablesWithDiffFk.get(baseTable + "_" + detailtablename) != null ? 
    				tablesWithDiffFk.get(baseTable + "_" + detailtablename) : 
    					"fk"+detailtablename;
    				detailSql +=" "+refColumn;
    	} else{
    		detailSql +=" pkid";
    	}
    	//For the second field,
    	//dependent records may want to not use name column.
    	//if we have a USE_PROPERTY parameter the return will be the recordType
    	if(!nameColumn.equals("USE_PROPERTY")){
    		detailSql += "," + nameColumn; 
    	}
    	//Third field is description
    	//detail records may have no description, just skip them
    	if(!descColumn.equals("COLUMN_NONE")){
    		detailSql +=","+descColumn;
    	}

    	// For map, dynamic and special tables, the query selects base table rows whose pkid is
    	// referenced from the detail table. The reference column defaults to "fk" + base table,
    	// e.g. "fkdevice".
    	if (mapTables.containsKey(detailtablename) || 
    			detailtablename.endsWith("dynamic") || isSpecialTable) {
    		// Form the detail table, depends on detailtablename
    		// Set the reference column value to product of previous method
    		if ( detailtablename.startsWith("credential_") ) {
    			// Every "credential_..." variant is stored in the single credential table.
    			detailtablename = "credential";
    		}//no else.
    		String referenceColumn = tablesWithDiffFk.get(detailtablename+"_"+baseTable) != null
    		? tablesWithDiffFk.get(detailtablename+"_"+baseTable) : "fk"+baseTable;
    		// required for credential dependency
    		if (referenceColumn.equals("fkdevice_gatekeeper")){
    			// The gatekeeper mapping yields this column name, but the credential table's
    			// column is fkdevice.
    			referenceColumn = "fkdevice";
    		}
    		detailSql = detailSql + " from " + baseTable + " where pkid in " +
    		"(select " + referenceColumn + " from " + detailtablename + 
    		" where '" + escapeSql(columnvalue) + "' IN (" + fk + "))";
    	} else if (isReverseDynamicTable) {
    		// This is the flipped case: base table rows that point at the detail table, matched
    		// through "fk" + detail table unless an override exists.
    		String referenceColumn = tablesWithDiffFk.get(baseTable + "_" + detailtablename) != null ? 
    				tablesWithDiffFk.get(baseTable + "_" + detailtablename) : 
    					"fk"+detailtablename;
    				detailSql += " FROM "+baseTable +
    				" WHERE "+referenceColumn+" IN (SELECT pkid FROM "+detailtablename+
    				" WHERE '"+ escapeSql(columnvalue) + "' IN ("+ fk +"))";
    	} else if (isReverseSpecialTable) {
    		String referenceColumn = tablesWithDiffFk.get(baseTable + "_" + detailtablename) != null ? 
    				tablesWithDiffFk.get(baseTable + "_" + detailtablename) : 
    					"fk"+detailtablename;
    				detailSql += " from "+baseTable +" where "+referenceColumn+" in (select pkid from "+detailtablename+
    				" where '"+ escapeSql(columnvalue) + "' IN ("+ fk +"))";
    	} else if (isSipDeviceDeviceDependency) {
    		// These replacements run over the whole select list built so far, not only the column
    		// names. "pkid" goes first so that the later "name" and "description" passes do not
    		// touch the "d.pkid" text. None of the three words is contained in another.
    		detailSql = detailSql.replace("pkid", "d.pkid");
    		detailSql = detailSql.replace("name", "d.name");
    		detailSql = detailSql.replace("description", "d.description");
    		detailSql += " FROM device d "+
    		"LEFT OUTER JOIN devicesipdevicemap dsdm "+
    		"ON dsdm.fkdevice=d.pkid "+
    		"LEFT OUTER JOIN sipdevice sd "+
    		"ON sd.pkid=dsdm.fksipdevice "+
    		"WHERE sd.fkdevice='"+escapeSql(columnvalue)+"'";
    	} else if (fk.equals("fkucservice_primary")) {
    		// Three service slots are searched, so a value referenced as primary, secondary or
    		// tertiary all count as a use.
    		detailSql += " from " + detailtablename + " where '" +
    		escapeSql(columnvalue) + "' IN (" + fk + ",fkucservice_secondary,fkucservice_tertiary)";
    	} else {
    		detailSql += " from " + detailtablename + " where '" +
    		escapeSql(columnvalue) + "' IN (" + fk + ")";
    	}

    	// Data connection
    	CCMConnector connector = null;
    	Statement statement = null;
    	PreparedStatement predstmt = null;
    	ResultSet resultset = null;
    	ResultSet rs = null;

    	try {
    		// Now lets see if the record type is of particular category
    		// and add it to the detailSql query
    		if (category != null && category.length() > 0 && 
    				!detailtablename.endsWith("dynamic") && !isSpecialTable && !isReverseSpecialTable) {
    			// form the java class name and get the corresponding class
    			@SuppressWarnings("unchecked")
				Class typeClass = Class.forName(
    					"com.cisco.ccm.dbl.TypeTables.Type" + category);
    			// Only the first moniker of a comma separated type is used for the enum lookup.
    			if (type.contains(",")) {
    				type = type.substring(0, type.indexOf(','));
    			}
    			// add this value and pkid to query
    			detailSql = detailSql + " and tk" + category + " = " + 
    			Long.toString(EnumUtil.getEnumValFromMoniker(typeClass, type));
    		}

    		connector = new CCMConnector();
    		statement = connector.createStatement();
    		LOG.debug("dependency record detailSql is::: " + detailSql);
    		// Errors from here on are logged and swallowed. The page still returns "success" with
    		// whatever rows were collected.
    		resultset = statement.executeQuery(detailSql);

    		// After the database query is executed, go through the resultset
    		// and construct a arraylist object containing the specific
    		// dependent records
    		while (resultset.next()) {
    			// First field is always ident
    			String pkid = resultset.getString(1);

    			// Next field is the name (dependent record)
    			// some detail records may have no name.
    			String name = null;
    			if(!nameColumn.equals("USE_PROPERTY")){
    				// Columns are read by name, so they must match the select list built above.
    				name = resultset.getString(nameColumn); 
    			}else{
    				name = recordType;
    			}

    			// Next field is the description (detail record),
    			// which some records do not have
    			String description = null;
    			if(!descColumn.equals("COLUMN_NONE")){
    				description = resultset.getString(descColumn);
    			}


    			// detailtablename may be a map table, so it should be replaced with
    			// the basetable. the base table contains the right detail records
    			// In case of reverse dynamic table, detailTablename is not a map table but "reversed".
    			if (!baseTable.equalsIgnoreCase(detailtablename) && !isReverseDynamicTable) {
    				// This reassignment persists across loop iterations and past the loop. Later
    				// rows, and the header logic after the loop, see the base table name rather
    				// than the requested detail table.
    				detailtablename = baseTable;
    			}

    			// Overwrite type with correct moniker values if category is not 
    			// null and type length is 0
    			if (category != null && type.length() == 0) {
    				String typeQuery = 
    					"SELECT tk.moniker FROM type" + category + " tk, " +
    					detailtablename + " detail WHERE tk." + 
    					"enum=detail.tk" + category + " AND detail.pkid = '" + 
    					pkid + "'";
    				//create a new resultSet object which can be populated after the
    				//query is executed
    				rs = connector.executeQuery(typeQuery);
    				if (rs.next()) {
    					type = rs.getString("moniker");
    				}
    			}
    			// Remote destinations store the model of their device in the form
    			if (detailtablename.equalsIgnoreCase("remotedestination")){
    				// The model number is written to the form, not to the detail row, so the last
    				// remote destination processed determines it.
    				String typeQuery = "SELECT d.tkmodel from device d, " +
    				"remotedestination r where r.fkdevice_ctird=d.pkid AND " +
    				"r.pkid =?";
    				predstmt = connector.prepareStatement(typeQuery);
    				predstmt.setString(1,pkid);
    				LOG.debug("TypeQuery" + typeQuery);
    				rs = predstmt.executeQuery();
    				if (rs.next()) {
    					int ty = rs.getInt("tkmodel");
    					String model = ty+"";
    					whousesmeForm.setType(model);
    				}
    			}
    			if ("viprpublisheddidpattern".equalsIgnoreCase(detailtablename)) {
    				// The requesting table name is appended, so the action lookup key for this
    				// table depends on what is being inspected.
    				detailtablename = detailtablename+"_"+tablename;
    			} 

    			// Set up the dependent records for a dependent table in
    			// an array
    			detail.add(
    					getWhoUsesMeDetail(detailtablename, fk.toLowerCase(), 
    							type, pkid, name, description));
    		}

    	} catch (Exception e) {
    		LOG.error("Error looking for detail record", e);    		
    	} finally {
    		// The connector is closed before the statements and result sets that came from it.
    		if (connector != null) {
    			connector.close();
    		}
    		if (statement != null) {
    			try {
    				statement.close();
    			} catch (SQLException sqle) {
					LOG.error("Error closing statement", sqle);
    			}
    		}
    		if (predstmt != null) {
    			try {
    				predstmt.close();
    			} catch (SQLException sqle) {
    				LOG.
					error("Error closing statement", sqle);
    			}
    		}

    		if (resultset != null) {
    			try {
    				resultset.close();
    			} catch (SQLException sqle) {
					LOG.error("Error closing resultset", sqle);
    			}
    		}

    		if (rs != null) {
    			try {
    				rs.close();
    			} catch (SQLException sqle) {
					LOG.error("Error closing rs", sqle);
    			}
    		}
    	}

    	// The detail header is cleared of its third parameter on every request before the new list
    	// is set.
    	whousesmeForm.setDetailhdrname(recordType);
    	whousesmeForm.setDetailhdrparam3(null);
    	//MOHAudioSource Content does not have desc and does not need the column heading. 
    	if(!descColumn.equals("COLUMN_NONE") || !detailtablename.equals("mohaudiosource")){
    		whousesmeForm.setDetailhdrdescription(
    				messages.getMessage(locale, 
    						"whousesmedetail.heading.description"));
    	}
    	whousesmeForm.setDetail(detail);

    	return "success";

    }

    /**
     * Escapes single quotes for use inside a quoted SQL string literal.
     *
     * @param value - the raw value, may be null
     * @return the escaped value, or null if value is null
     */
    private static String escapeSql(String value) {
    	// Doubling quotes keeps the value inside a single-quoted literal, e.g. O'Neil ->
    	// 'O''Neil'. Null stays null and is concatenated as the text "null".
    	return value == null ? null : value.replace("'", "''");
    }

    /**
     * Private method to get the actual whousesmedetail
     * values for each record of the detail table
     * 
     * @param tableName - tablename
     * @param column - column name
     * @param type - type of table 
     * @param pkid - pkid of the column
     * @param name - name of the resultant detail table
     * @param description 
     * @return WhousesmeDetail object
     * @throws IllegalAccessException
     */
    private WhousesmeDetail getWhoUsesMeDetail(String tableName, String column,
    		String type, String pkid, String name, String description) 
    throws IllegalAccessException {

    	WhousesmeDetail detail = new WhousesmeDetail();
    	//set name(and description);

    	if(tableName.equals("todaccess") && column.equals("fkcallerfilterlist") &&
    			name.startsWith("TOD-RD-")){
    		// the name carries the remote destination pkid after the "TOD-RD-" prefix
    		CCMConnector connector1 = null;
    		Statement statement1 = null;
    		ResultSet resultset1 = null;

    		try {
    			//static column should be truncated (based on fixed format)	
    			connector1 = new CCMConnector();
    			statement1 = connector1.createStatement();
    			// The same 7-character prefix is stripped here to get the remote destination pkid
    			// that is embedded in the name.
    			String sql = "select name from remotedestination where pkid='"+
    			name.substring(7) + "'";
    			resultset1 = statement1.executeQuery(sql);	
    			while (resultset1.next()) {
    				LOG.debug("Inside : : " + resultset1.getString("name"));
    				detail.setName(resultset1.getString("name"));
    			}
    		} catch (Exception e) {
    			LOG.error("Error looking for detail record", e);	
    		} finally {
    			if (connector1 != null) {
    				connector1.close();
    			}
    		}
    	} else {			
    		detail.setName(name);
    	}

    	// An empty name, but not a null one, is replaced by the description so the row still has a
    	// visible label.
    	if(name!=null && name.length()==0 && description!=null){
    		detail.setName(description);
    	}

    	if (description!=null){
    		detail.setDescription(description);
    	}

    	String action = null;

    	// For time-of-day access the link key is the remote destination pkid
    	if (tableName.equals("todaccess") && 
    			column.equals("fkcallerfilterlist") && name!=null && 
    			name.startsWith("TOD-RD-")){
    		// The 7 is the length of the "TOD-RD-" prefix, so "TOD-RD-abc" yields "abc". The link
    		// key then becomes the remote destination pkid instead of the record's own pkid.
    		pkid = name.substring(7);
    	} 

    	// For mohaudiosource only the FIFO cache entry (51) gets a special action
    	if (!tableName.equals("mohaudiosource") || 
    			(tableName.equals("mohaudiosource") && description.equals("51"))) {
    		action = WhoUsesMe.getTableSpecialActionMap().
    		get(tableName+"_"+column);
    	}

    	//Dependencies for the LDAP template itself
    	if(tableName.equals("enduser") &&
    			(description.equals("**LASTNAME**") || 
    					description.equals("**TELEPHONENUMBER**"))) {
    		action = WhoUsesMe.getTableSpecialActionMap().
    		get(tableName+"_template");

    	}

    	if(tableName.equals("ldapsearchagreement")){
        	action = WhoUsesMe.getTableSpecialActionMap().get(tableName);
        }

    	// An action map value is either one action for the whole table or a map keyed by type.
    	// With a map, an unknown type yields a null action, which appears as "null" in the link.
    	if (action == null) {
    		Object obj = WhoUsesMe.getTableActionMap().get(tableName);
    		if (obj instanceof String){
    			action = (String)obj;
    		}else{
    			action = (String) ((HashMap)obj).get(type);
    		}
    	}

    	detail.setIconname("Iconname");
    	// ELIN patterns link to their ELIN group, not to the number itself. If no group row
    	// exists, the key is left empty.
    	if ("PATTERN_ELIN".equals(type)) {
    		LOG.debug("It's ELIN Number");
    		//set PATTERN_ELIN detail
    		CCMConnector connector2 = null;
    		PreparedStatement statement2 = null;
    		ResultSet resultset2 = null;
    		try {
    			String elinGroupPkid = "", sql = "";
    			connector2 = new CCMConnector();
    			sql = "SELECT fkelingroup from elingroupmember WHERE fknumplan_elin = ?";
    			statement2 = connector2.prepareStatement(sql);
    			statement2.setString(1,pkid);
    			resultset2 = statement2.executeQuery();
    			if (resultset2.next()) {
    				elinGroupPkid = resultset2.getString("fkelingroup");
    			}
    			resultset2.close();
    			detail.setLinkdetail("/ccmadmin/" + action + "?key=" + elinGroupPkid);
    		} catch (Exception e) {
    			LOG.error("Error looking for detail record", e);   		
    		} finally {
    			if (connector2 != null) {
    				connector2.close();
    			}	
    		}
    	} else if (tableName != null && tableName.equalsIgnoreCase("remotedestination")){
    		CCMConnector rdCon = null;
    		PreparedStatement pstmt = null;
    		ResultSet rdRs = null;
    		String query = "SELECT " +
    				"fkmobilityprofile,fkDevice_DualMode from remotedestination WHERE pkid = ?";
    		try{
    			//connect to DB
    			rdCon = new CCMConnector();
    			// if no entry in mobilityprofile or devicedualmode then treat as legacy rd
    			//Else handle as MCR rd
    			pstmt = rdCon.prepareStatement(query);
    			pstmt.setString(1, pkid);
    			rdRs = pstmt.executeQuery();
    			// A remote destination with neither a mobility profile nor a dual mode device gets
    			// the plain link. Otherwise the link carries the dual mode and IMS client flags.
    			// If no row is found, no link is set.
    			if(rdRs.next()){
    				//no reference to mobility profile or device dual mode
    				if(rdRs.getString("fkmobilityprofile") == null && rdRs.getString("fkDevice_DualMode") == null){
    					detail.setLinkdetail("/ccmadmin/" + action + "?key=" + pkid);
    				}else{
    					//this is a mcr rd
    					detail.setLinkdetail("/ccmadmin/" + action + "?key=" + pkid +
    							"&dualmode=true" +
    					"&imsClient=true");
    				}
    			}
    		}catch(Exception e){
    			LOG.error("Error looking for RD deatils record", e);
    		} finally{
    			// cleanup
    			if(rdRs!=null){
    				try{
    					rdRs.close();
    				}catch(Exception ex){
    					LOG.error(this, ex);
    				}
    			}

    			if(pstmt!=null){
    				try{
    					pstmt.close();
    				}catch(Exception ex){
    					LOG.error(this, ex);
    				}
    			}

    			if(rdCon!=null){
    				//Return the connection back to the pool
    				rdCon.close();
    			}
    		}
        }else {
    		detail.setLinkdetail("/ccmadmin/" + action + "?key=" + pkid);
        }
        
        return detail;
    }

    /**
     * Get method for WhousesmeForm
     * 
     * @return whousesmeForm - WhousesmeForm object
     */
    public WhousesmeForm getWhousesmeForm() {
        return whousesmeForm;
    }

    /**
     * Set method for WhousesmeForm
     * 
     * @param whousesmeForm  the required WhousesmeForm object
     */
    public void setWhousesmeForm(WhousesmeForm whousesmeForm) {
        this.whousesmeForm = whousesmeForm;
    }

	@Override
	public WhousesmeForm getModel() {
		// The framework fills request parameters into this form because it is returned as the
		// model. The values read in execute fall back to it when a parameter is absent.
		return whousesmeForm;
	}
}
