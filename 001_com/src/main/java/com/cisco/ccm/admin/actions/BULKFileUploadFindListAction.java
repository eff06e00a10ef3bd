/*
 * Serves the find/list page for bulk-upload files as a Struts2 model-driven action whose model is
 * a single BULKFileUploadFindListForm, also published to the request for the JSP. It overrides the
 * BulkGenericFindListAction hooks that build the SELECT, describe the search, and turn the result
 * set into display rows. buildSELECTStatement takes the parent's SQL and joins the file-type name.
 * For a "Log Files" search it instead builds a query over batch job results; otherwise it appends
 * a file-found filter before the order-by. buildResultTable runs that SQL, binding at most one
 * literal as a parameter, and converts each row into FindListDisplayCols of ColumnDef values with
 * enum codes localized. When the form carries a RIS status, it also fills status and address
 * columns from a device query by name.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BULKFileUploadFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * BULKFileUploadFindListAction
 * This class inherits methods from BulkGenericFindListAction
 * to display the find list page for BULK files, BulkFileUpload.
 */
public class BULKFileUploadFindListAction extends BulkGenericFindListAction
        implements ModelDriven<BULKFileUploadFindListForm>
{
	private static final long serialVersionUID = -3119258140893639423L;
	
	/**
	 * Model for the ModelDriven contract, created with the action so getModel has an instance
	 * before any setter runs; execute stores this same object as a request attribute.
	 */
	private BULKFileUploadFindListForm bulkfileuploadFindListForm = new BULKFileUploadFindListForm();	
	
	/**
     * Provide reference to Log class
     */
	private static final Log LOG = LogFactory
	        .getLog(BULKFileUploadFindListForm.class);
	
	/**
	 * Search-pattern SQL from the latest buildSELECTStatement call, with typebatfile.name possibly
	 * rewritten to typebatfunction.name; it is copied into the session for the CSV export.
	 */
	private String searchPatternsql = null;
	
	/**
	 * When true, handleAdditonalDisplayOptions shows origsrchKey and origsrchPattern instead of
	 * the key and pattern it is given.
	 */
	private boolean isSearchModified = false;
	
	private String origsrchKey = "";
	
	private String origsrchPattern = "";
	
	/**
	 * Taken from the Struts2 thread-bound request in buildSELECTStatement and used only to store
	 * the search-pattern SQL.
	 */
	private HttpSession session = null;
	
	/* server request, used for the locale of display options. */
	private HttpServletRequest request = getServletRequest();
	
	/**
     * Handle initial view of Find/List.  Add the form as a request attribute
     * (needed by the JSP) and call common logic to finish the GET action.
     */
    public String execute() throws Exception
    {
    	
		// Read for this call; the request field is refreshed only when a servlet request exists,
		// so display options use the current call's locale.
		HttpServletRequest _request = getServletRequest();
		if (null != _request)
		{
		    /* store reference of server request in the request field. */
			request = getServletRequest();
		}
		
		// The parent runs the find/list flow, and the form is added afterwards under the attribute
		// name the page reads.
		String result = super.execute();
        _request.setAttribute("bulkfileuploadFindListForm", bulkfileuploadFindListForm);
        
        return result;
    }

    
	 /**
     * Formulate SQL_select_statement. Overrides the parent to join the file type
     * and to restrict the result to found files.
     * 
     * @param _pattern
     * @param _form
     * @param _srchKey
     * @param whereAndClause
     * @param sortColumn
     * @param sortAscend
     * @param orderKey
     * @return the SQL select statement
     */
	protected String buildSELECTStatement(String _pattern, 
											GenericFindListForm _form, 
											String _srchKey, 
											String whereAndClause, 
											String sortColumn, 
											boolean sortAscend, 
											String orderKey) 
	{
		/*  type cast GenericFindListForm into BULKFileUploadFindListForm */
    	BULKFileUploadFindListForm bulkfileuploadflForm = (BULKFileUploadFindListForm)_form;
    	// Every search string followed by a space, e.g. {"Log Files"} gives "Log Files ", which is
    	// why the comparisons below call trim().
    	String srchpattern = arrayToString(bulkfileuploadflForm.getSearchStringArray());
    	
    	String sql = "";
    	int orderbyidx = 0;
    	String strAndFilter = "";
    	String sortAscDesc = "";
    	
    	// Kept in the field so the session copy and the debug output see the same, possibly
    	// rewritten, pattern.
    	searchPatternsql = _pattern;
    	LOG.debug("pattern in overridden buildSELECTStatement is:" + searchPatternsql);
    	
    	// A file-type search whose text is not one of the listed file-type names is treated as a
    	// function name: every typebatfile.name in the pattern becomes typebatfunction.name before
    	// the parent builds the query. Because srchpattern joins all search strings, only a joined
    	// text equal to a listed name keeps the original column.
    	if( ( "typebatfile.name".equalsIgnoreCase(_srchKey) ) && ( !srchpattern.trim().equalsIgnoreCase("BAT Excel Template") ) && (!srchpattern.trim().equalsIgnoreCase("Custom Files") ) &&
    			(!srchpattern.trim().equalsIgnoreCase("Export Files") ) && (!srchpattern.trim().equalsIgnoreCase("Insert Files") ) && (!srchpattern.trim().equalsIgnoreCase("Log Files") )
    			&&  (!srchpattern.trim().equalsIgnoreCase("Report Files") ) &&  (!srchpattern.trim().equalsIgnoreCase("Tar Files") ) )
    	{
    		
    		this.searchPatternsql = this.searchPatternsql.replaceAll("typebatfile.name", "typebatfunction.name");  
        	_pattern  = searchPatternsql;
    	}
    	
		
		
    	// The parent SQL must contain upper-case FROM before WHERE; if either is absent, indexOf
    	// returns -1 and the substring calls below throw.
    	sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
					
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		// Adds typebatfile.name to the selected columns and inserts a join from
		// typebatfunction.tkbatfile to typebatfile.enum just before WHERE, so each row carries its
		// file-type name.
		sql = sql.substring(0, fromPtr) + ", typebatfile.name " + sql.substring(fromPtr, wherePtr) + " INNER JOIN typebatfile ON typebatfile.enum = typebatfunction.tkbatfile " + sql.substring(wherePtr);    	
    	
		
    	// The operator strings are joined the same way as the pattern and then matched against the
    	// operator names in the log-file branch.
    	String srchLimit = arrayToString(bulkfileuploadflForm.getSearchLimitArray());
    	
		LOG.debug("Search Limit    :: [" + srchLimit + "]");
    	LOG.debug("Search Key :: " + _srchKey);
		LOG.debug("Search Pattern :: " + srchpattern);
		LOG.debug("Search Pattern SQL:: " + this.searchPatternsql);
    	
		// For a "Log Files" search, the query built above is discarded and replaced by one over
		// batch job results, listing their log file names as the file names.
		if(isSearchLogFile(bulkfileuploadflForm.getSearchFieldArray(), bulkfileuploadflForm.getSearchStringArray()))
		{
			
			LOG.debug("The search pattern is based on log file");
			// A name filter is added only for a name search whose pattern SQL has no ")OR(" (one
			// joining several conditions); otherwise strAndFilter stays empty and all found log
			// files are listed.
			if( ( "batfileinfo.name".equalsIgnoreCase(_srchKey) ) && ( this.searchPatternsql.indexOf(")OR(") <= 0 ) )
			{
				LOG.debug("The search patter is based on Name");
				String namePattern;
				try {
					// Escapes the text for use inside the SQL literal; a failure is rethrown as
					// IllegalArgumentException because this override declares no checked
					// exceptions.
					namePattern = DbRelatedUtil.sqlEscape(srchpattern, false);
				} catch (AdminException e) {
					throw new IllegalArgumentException(e.getMessage(), e);
				}
				
	    		if(srchLimit.equalsIgnoreCase("beginsWith"))
	    		{
	    			LOG.debug("The search patter is based on Name BEGINS WITH");
	    			// For example, pattern abc gives LIKE my_lower('abc%'); buildResultTable later
	    			// replaces this my_lower literal with a bound parameter.
	    			strAndFilter = " AND bjr.logfilename LIKE my_lower('" + namePattern + "%')";
	    		}
	    		/* Checking Contains operator */
	    		else if(srchLimit.equalsIgnoreCase("contains"))
	    		{
	    			LOG.debug("The search patter is based on Name contains");
	    			// Pattern abc gives LIKE my_lower('%abc%').
	    			strAndFilter = " AND bjr.logfilename LIKE my_lower('%" + namePattern + "%')";
	    		}
	    		else if(srchLimit.equalsIgnoreCase("endsWith"))
	    		{
	    			LOG.debug("The search patter is based on Name ENDS WITH");
	    			// Pattern abc gives LIKE my_lower('%abc').
	    			strAndFilter = " AND bjr.logfilename LIKE my_lower('%" + namePattern + "')";
	    		}
	    		/* Checking isExactly operator */
	    		else if(srchLimit.equalsIgnoreCase("isExactly"))
	    		{
	    			LOG.debug("The search patter is based on Name IS EXACTLY");
	    			// With no wildcard added, LIKE compares the whole name.
	    			strAndFilter = " AND bjr.logfilename LIKE my_lower('" + namePattern + "')";
	    		}
	    		else if(srchLimit.equalsIgnoreCase("isEmpty"))
	    		{
	    			LOG.debug("The search patter is based on Name IS EMPTY");
	    			// The empty and not-empty tests carry no pattern and no my_lower literal, so
	    			// nothing from them is bound later.
	    			strAndFilter = " AND (bjr.logfilename IS NULL OR bjr.logfilename='')";
	    		}
	    		else if(srchLimit.equalsIgnoreCase("isNotEmpty"))
	    		{
	    			LOG.debug("The search patter is based on Name IS NOT EMPTY");
	    			strAndFilter = " AND bjr.logfilename IS NOT NULL AND bjr.logfilename!=''";
	    		}
	    		
			}
		        
		        // Selects pkid, the log file name as name, tkBATFunction and the function name,
		        // keeping only results flagged isfilefound='t'; this query has no order-by.
		        sql =  "select distinct bjr.pkid,bjr.logfilename as name,bj.tkBATFunction,tbf.name as TypeBATFunctionname from " +
	       			"(typebatfunction as tbf " +
	       			"INNER JOIN batjob as bj ON tbf.enum=bj.tkbatfunction) " +
	       			"INNER JOIN batjobresults as bjr " +
	       			"ON bj.pkid = bjr.fkbatjob where bjr.isfilefound='t'" +strAndFilter ;
		       
		       LOG.debug("the display string" + bulkfileuploadflForm.getDispCols());
		       LOG.debug("in build statement:in log files:sql" + sql );
		}
		else
		{
			// To display only File found Files
			
			orderbyidx = sql.indexOf("order by");
			LOG.debug("in build statement: to modify the SQL: the index" + sql );
			
			sortAscDesc = sql.substring(orderbyidx, sql.length());
		     sql = sql.substring(0, orderbyidx);
			sql = sql + " AND batfileinfo.isfilefound='t' " +sortAscDesc;
			LOG.debug("in build statement:in log files else:sql" + sql );
		}
		
    	
		LOG.debug("sql in findlist: " + sql);
		// The session comes from the Struts2 thread-bound request, not from the request field.
		session = ServletActionContext.getRequest().getSession();
		
		   LOG.debug("storing the display string:" + _form.getDisplayString());
		    // stored so the CSV export uses the data of the current search
		    session.setAttribute("filefindlistdisplaystring", this.searchPatternsql);
		    
	    return sql; 
	}


	/**
	 * @param searchFieldArray
	 * @param searchStringArray
	 * @return true if one of the search fields looks for the file type "Log Files"
	 */
	private boolean isSearchLogFile(String[] searchFieldArray, String[] searchStringArray) 
	{
		// Walks searchStringArray and indexes searchFieldArray with the same i, so the arrays must
		// be parallel and the field array at least as long. Matching is exact and case-sensitive,
		// unlike the equalsIgnoreCase checks in buildSELECTStatement, and a null array throws.
		for(int i=0;i<searchStringArray.length;i++)
		{
			if(searchFieldArray[i].equals("typebatfile.name") && searchStringArray[i].equals("Log Files"))
			{
				return true;
			}
		}
		return false;
	}


	private String arrayToString(String[] searchStringArray) 
	{
		// Appends a space after every element, including the last: {"a","b"} gives "a b ". A null
		// or empty array gives the empty string, and a null element appears as "null".
		String searchString ="";
		try
		{
			if(searchStringArray !=null && searchStringArray.length!=0)
			{
			   for(int i=0; i<searchStringArray.length;i++)
			   {
				   searchString = searchString + searchStringArray[i]+ " ";
				   
			   }
			}
		}
		catch(Exception e)
		{
			LOG.debug("DEBUG: Exception occured while converting String array to String: "+e.toString(), e);
		}
		
		return searchString;
	}
	
	
	protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey)
    throws Exception
    {
        String sb = "";
        // The pattern is escaped before use, and an escaping failure propagates through the throws
        // clause.
        String pattern = DbRelatedUtil.sqlEscape(_pattern, false);
        LOG.debug("the _srchLimit:_pattern:_srchKey::" + _srchLimit + ":" +_pattern +":" + _srchKey);        
        // Only the "is" operator produces a condition, e.g. key typebatfile.name with pattern Log
        // Files gives typebatfile.name = 'Log Files'; any other operator returns the empty string.
        if(_srchLimit.equalsIgnoreCase("is"))
         sb = sb + _srchKey + " = '" + pattern + "'"; 
        
        return sb;
    }
	

	 /**
     * Handle additional display options: the search key,
     * the supplied search operator and the search pattern.
     */    
	protected String handleAdditonalDisplayOptions(String _srchLimit, String _pattern, String _srchKey)
    throws Exception
    {
        String sbd = "";
        
        String pattern = null;      
        
            // In a modified search, the saved original pattern and key are displayed in place of
            // the arguments.
            if(isSearchModified){
               LOG.debug("Restoring original srch pattern and srch key "  +  origsrchPattern +  ","+ origsrchKey);
            pattern = DbRelatedUtil.sqlEscape(origsrchPattern, false);
            }else{
            pattern = DbRelatedUtil.sqlEscape(_pattern, false);
            }       
            
            // Resource-key prefix; with "is" appended it names the localized word for the
            // operator.
            StringBuffer diplayedOption=new StringBuffer ("option.");       
            // Only "is" yields text, e.g. "typebatfile.name <localized is> Log Files". An empty or
            // null pattern shows the localized any value, and other operators return the empty
            // string. Both lookups use the locale of the request field set in execute.
            if (_srchLimit.equalsIgnoreCase("is"))
            {
                    if(isSearchModified){
                        sbd = sbd + origsrchKey + " ";
                    } else {
                        sbd = sbd + _srchKey + " "; 
                    }       
                    sbd = sbd + /* is */
                    CMUIMessageResources.getMRM(request.getLocale(),
                            "ApplicationResources",
                            diplayedOption.append("is").toString());
                    sbd = sbd + " ";
                    // Key is option.value.any
                    sbd = sbd +  (pattern != null && pattern.length() > 0 ? pattern : CMUIMessageResources.getMRM(request.getLocale(),
                            "resource.ApplicationResources",
                            "option.value.any"));      
            }
        LOG.debug("in bulkfileupload find list :sbd:" + sbd );
        return sbd;
    }

    
	/**
     * Gather up the RIScolumn information, if necessary.  Format for presenting at JSP, and add
     * display columns information to find list form.  To be overwritten for customized display
     * 
     * @param _startAt
     * @param _maxCnt
     * @param _sql
     * @param _form
     * @param _request
     * @throws Exception
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, 
                                    GenericFindListForm _form, HttpServletRequest _request) 
    throws Exception
    {
        CCMConnector con = null;
        try {
            // A connection opened for each call and closed in the finally block, including when an
            // exception is rethrown.
            con = new CCMConnector();
            ArrayList ls = new ArrayList();
            FindListDisplayCols cols = null;
            ColumnDef col = null;
            int status = 0;
            int columnCount = 0;
            // Names accepted by addRowCheck, in row order; the RIS step later pairs the k-th name
            // with row k of ls.
            LinkedList nameList = new LinkedList();
            // The inherited RIS map is reset on each call, so only names from this result set are
            // queried.
            risMap = new TreeMap();
            
            // make sure all lowercase for tests
            String dispCols = _form.getDispCols().toLowerCase();
            String orderByStr ="";
            int orderByIdx = -1;
            
            // Cache of localized enum text for this call, keyed by column name plus code (e.g.
            // "tkbatjobstatus" and 3 give "tkbatjobstatus3"), so each code is localized once.
            HashMap enumutilCache = new HashMap();
            
            // For an empty search, the generic pattern and generic WHERE text are removed, leaving
            // only this action's own conditions and the order-by tail.
            if (emptySearch)
            {
                if (genericPattern == null )
                    genericPattern = "";
                if (genericWhereClause == null)
                    genericWhereClause= "";
                // Only the last "order by", found at a positive offset, is split off and
                // re-appended at the end.
                if((orderByIdx = _sql.toLowerCase().lastIndexOf("order by")) > 0)
                {
                    orderByStr = _sql.substring(orderByIdx);
                    _sql = _sql.substring(0, orderByIdx);
                }
                String workSql = _sql.replace(genericPattern, "");//remove the pattern which is appened if empty search
                int whereIdx = workSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where");
                if( whereIdx > -1)
                {
                    String actionWhereClause = "";
                    whereIdx += "where".length();
                    actionWhereClause = workSql.substring(whereIdx).trim();
                    // A leading and/or left after the removal is dropped so the conditions follow
                    // where directly; e.g. "and x=1" leaves " x=1".
                    if(actionWhereClause.toLowerCase().startsWith("and"))
                    {
                        actionWhereClause = actionWhereClause.substring(3);
                    }else if(actionWhereClause.toLowerCase().startsWith("order")){
                        // no-op
                    }else if(actionWhereClause.toLowerCase().startsWith("or")){
                        actionWhereClause = actionWhereClause.substring(2);
                    }
                    /*column name inside where clause may vary in case sensitive manner or may have appended with the given table name..hence using hardcoded.. need to replace class specific*/
                    if(orderByStr.toLowerCase().contains("device.description")){
                        orderByStr = orderByStr.toLowerCase().replace("device.description", "device.ndescription");
                    }
                    // With no conditions left, the where keyword itself is removed and only the
                    // order-by follows.
                    if(actionWhereClause.length() <= 0 && orderByStr.length() >= 0){
                        _sql = workSql.substring(0, (whereIdx - "where".length())) + " " +  orderByStr;
                    }else{
                        _sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " " +  orderByStr;
                    }
                }
            }
            ResultSet rs = null;
            LOG.debug("SQL for building result table: " + _sql);
            // Ordering on device.ndescription uses the connector's executeQuery with a locale
            // code. Otherwise the SQL is prepared, and at most one literal becomes a parameter;
            // LIKE takes precedence over the file-found flag.
            if (!orderByStr.toLowerCase().contains("device.ndescription")){
	            // Everything from the first "LIKE my_lower('" to the last "')" is replaced by LIKE
	            // ?, and the text between them is bound in lower case; the offset 15 is the length
	            // of LIKE my_lower('. For example, LIKE my_lower('%Abc%') becomes LIKE ? bound to
	            // "%abc%".
	            if (_sql.contains("LIKE my_lower('")) {

					//retains the part of the SQL query within LIKE my lower to
					// be replaced
					String replacePattern = _sql.substring(_sql.indexOf("LIKE my_lower('"),
							_sql.lastIndexOf("')")+2);

					//retains the actual search pattern entered on GUI
					String searchPattern = _sql.substring(_sql.indexOf("LIKE my_lower('")+15,_sql.lastIndexOf("')")).toLowerCase();

					//build a new SQL query replacing the replacePattern with
					// placeholder ?
					_sql = _sql.replace(replacePattern, "LIKE ?");
					LOG.debug("SQL formed after changing placeholder inside building result table: "+ _sql);
					//prepare a statement out of this SQL
					PreparedStatement prepStmt = con.prepareStatement(_sql);

					//set the search pattern value into the statement
					prepStmt.setString(1, searchPattern);
					//execute the statement
					rs = prepStmt.executeQuery();
				}
				
				else if(_sql.contains("batfileinfo.isfilefound=")){
							//retains the part of the SQL query within the quotes to
							// be replaced
							 String replacePattern = _sql.substring(_sql.indexOf("batfileinfo.isfilefound='")+24,_sql.lastIndexOf("'")+1);
							//retains the value between the quotes
							String searchPattern = _sql.substring(_sql.indexOf("batfileinfo.isfilefound='")+25,_sql.lastIndexOf("'"));
							LOG.debug("BULKFileUploadFindListAction:buildResultTable:replacePattern "+ replacePattern);
							//build a new SQL query replacing the replacePattern with placeholder ?
							_sql = _sql.replace(replacePattern, " ? ");
							LOG.debug("BULKFileUploadFindListAction:buildResultTable:_sql "+ _sql);
							//prepare a statement out of this SQL
							PreparedStatement prepStmt = con.prepareStatement(_sql);
									
							//set the search pattern value into the statement
							prepStmt.setString(1, searchPattern);
							//execute the statement
							rs = prepStmt.executeQuery(); }
				else{
					//no parameters to bind
					PreparedStatement prepStmt = con.prepareStatement(_sql);
					rs = prepStmt.executeQuery();
				}
            }else {
                // The locale code comes from the request language, defaults to en_US when empty,
                // and is passed to the connector in lower case.
                String localeStr = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage());
                if (localeStr.length() == 0)
                    localeStr = "en_US";
                //convert to lower case
                rs = con.executeQuery(_sql, localeStr.toLowerCase());
            }
            LOG.debug("SQL Complete");
            // The metadata is read once, so every row is split into the same columnCount columns
            // in select order.
            ResultSetMetaData rsmd = rs.getMetaData();
            columnCount = rsmd.getColumnCount();
            // LOOP THROUGH RESULT SET
            while (rs.next())
            {
            	 // One FindListDisplayCols per row, holding one ColumnDef per column labelled with
            	 // its column label.
            	 cols = new FindListDisplayCols();
                 for (int j = 1; j <= columnCount; j++)
                 {
                     col = new ColumnDef();
                     col.setColName(rsmd.getColumnLabel(j));
                     
	                 switch (rsmd.getColumnType(j))
	                 {
	                   // Bit, boolean and OTHER columns become the strings "true" or "false".
	                   case java.sql.Types.BIT:
	                   case java.sql.Types.BOOLEAN:
	                   case java.sql.Types.OTHER:		// pseudo-boolean type
	                       col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
	                       break;
	                       
	                   case java.sql.Types.BIGINT:
	                       // read first so that wasNull() refers to this column
	                       rs.getLong(col.getColName());
	                       // A NULL BIGINT leaves the string value unset instead of showing 0.
	                       if (!rs.wasNull())
	                       {
	                           col.setStringVal(Long.toString(rs.getLong(col.getColName())));
	                       }
	                       break;
	                       
	                   case java.sql.Types.LONGVARCHAR:
	                   case java.sql.Types.CHAR:
	                   case java.sql.Types.VARCHAR:
	                       // !!important to set strValue if conditionals below
	                       col.setStringVal(rs.getString(j));
	                       // For the name column, a non-null name is recorded only if addRowCheck
	                       // accepts it. A rejected name leaves the switch at once, skipping the
	                       // RIS map entry and status localization, but the column is still added
	                       // to the row.
	                       if (col.getColName().equalsIgnoreCase("name"))
	                       {
	                           // don't add duplicate names
	                           if (rs.getString(j) != null)
	                           {
	                               if (!addRowCheck(nameList, rs.getString(j)))
	                                   break;
	                               nameList.add( rs.getString(j));
	                           }
	                           // With a RIS status filter, each name goes into the RIS map under
	                           // its row's tkrisclass; if that column cannot be read, the form's
	                           // risstatus, parsed as a number, is used instead.
	                           if(_form.getRisstatus() != null)
	                           {
	                               long risClass = 0;
	                               try {
	                                   risClass = rs.getInt("tkrisclass");
	                               } catch (Exception e){
	                                   LOG.warn(e.toString(), e);
	                                   risClass = Long.valueOf(_form.getRisstatus()).longValue();
	                               }
	                               
	                               setRisMap(risClass, rs.getString(j));
	                           }
	                       }
	                       // The status value comes from a tkbatjobstatus column read earlier in
	                       // this row or a previous one; while it is still 0, the stored text is
	                       // left as is.
	                       if (col.getColName().equalsIgnoreCase("typebatjobstatusname") && status != 0)
	                       {
	                           
	                           String className = "com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus";
	                           col.setStringVal(EnumUtil.getLocalizedString(
	                                               Class.forName(className), _request.getLocale(), status));
	                       }
	                       break;
	                   
	                   case java.sql.Types.DECIMAL:
	                   case java.sql.Types.INTEGER:
	                   case java.sql.Types.SMALLINT:
	                       // In tk* columns and typedevicesecuritymodename, codes become localized
	                       // enum text, except tkproduct and tkmodel, which stay numeric. Other
	                       // integer columns become plain numbers unless NULL.
	                       int rsInt = rs.getInt(col.getColName());
	                       if(col.getColName().startsWith("tk") || col.getColName().equalsIgnoreCase("typedevicesecuritymodename")) {
	                           String colName ;
	                           // Product and model codes stay numeric, and this break also skips
	                           // the tkbatjobstatus check below.
	                           if(col.getColName().equalsIgnoreCase("tkproduct") || col.getColName().equalsIgnoreCase("tkmodel")){
	                               if(!rs.wasNull()){
	                                   col.setStringVal(Integer.toString(rsInt));
	                               }
	                               break;
	                           }
	                           else if (col.getColName().equalsIgnoreCase("typedevicesecuritymodename")){
	                               // The security-mode name column is localized through the
	                               // tkdevicesecuritymode entry in the display columns.
	                               colName = "tkdevicesecuritymode";
	                           }
	                           else
	                               colName = col.getColName();
	                           
	                           // Mapping needs the column among the display columns. The class
	                           // name is cut from the original-case display text after the
	                           // two-character prefix, e.g. "tkBATJobStatus" gives
	                           // TypeTables.TypeBATJobStatus.
	                           int pointer = dispCols.indexOf(colName);
	                           if (pointer > -1) {
	                           	String cacheStr;
	                           	cacheStr = (String)enumutilCache.get(colName + rsInt);
	                           	if (cacheStr == null) {
		                               // the display column name without the "tk" prefix names the enum type
		                               String stripped = _form.getDispCols().substring(pointer+2, pointer+colName.length());
		                               String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped; 
		                               String enumutilStr = EnumUtil.getLocalizedString(Class
		                                       .forName(className), _request.getLocale(), rsInt);
		                               enumutilCache.put(colName + rsInt, enumutilStr);
		                               cacheStr = enumutilStr;
	                           	}
	                               col.setStringVal(cacheStr);
	                           }
	                           else
	                           {
	                               // With no display-column match, the raw code is shown.
	                               if (LOG.isDebugEnabled())
	                                   LOG.debug("Unable to map " + colName + " to classname, mapping ignored.");
	                               col.setStringVal(Integer.toString(rsInt));
	                           }
	                       } else {
	                           if (!rs.wasNull()){
	                               col.setStringVal(Integer.toString(rsInt));
	                           }
	                       }
	                       
	                       // Saved so that a typebatjobstatusname column later in the column order
	                       // can be localized with this code.
	                       if (col.getColName().equalsIgnoreCase("tkbatjobstatus")){
	                           status = rsInt;
	                       }
	                       break;
	                                   
	                   // UNSUPPORTED FOR FIND LIST
	                   case java.sql.Types.VARBINARY:
	                   case java.sql.Types.DATE:
	                   case java.sql.Types.DOUBLE:
	                   case java.sql.Types.FLOAT:
	                   case java.sql.Types.BINARY:
	                   case java.sql.Types.BLOB:
	                   case java.sql.Types.CLOB:
	                   case java.sql.Types.JAVA_OBJECT:
	                   case java.sql.Types.LONGVARBINARY:
	                   case java.sql.Types.NULL:
	                   case java.sql.Types.NUMERIC:
	                   case java.sql.Types.REAL:
	                   case java.sql.Types.TIME:
	                   case java.sql.Types.TIMESTAMP:      
	                   default:
	                       // Any other column type aborts the whole table build; the outer catch
	                       // logs the exception and rethrows it.
	                       LOG.error("Error during the retrieval of column to display");
	                       throw new Exception("Unexpected datatype " + rsmd.getColumnType(j) + " in display column list " + rsmd.getColumnLabel(j));
	                       
                  }
                  cols.setCol(col);
                    
              }                        
              ls.add(cols);
            }
            
            LOG.debug("Number of columns :: " + rsmd.getColumnCount());
            // Status is fetched for every name in the RIS map with one queryDeviceByName call; if
            // that fails, risHm stays null and every row shows the unknown text.
            if(_form.getRisstatus() != null)
            {
                HashMap risHm = null;
                try {
                    risHm = new RisWrapper().queryDeviceByName(getRisMap());
                }catch(Exception e) {
                    LOG.error(this, e);
                    LOG.error("RIS Bean could not be used ");
                }
                /*
                 * Add cols for RIS info here to ls (fill all, replace those you can
                 */
                
                String unknownStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(
                		_request.getLocale(), "ris.status.unknown");
                String regShortStr = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(
                		_request.getLocale(), "common.registered.with.short");
                /* populate status array */
                DeviceStatus ds = null;
                // Reused for each registered device and cleared before use.
                StringBuffer risSB = new StringBuffer();
                
                // k indexes both nameList and ls, so row k is filled for the k-th recorded name;
                // an index beyond ls is caught and logged instead of ending the loop.
                for(int k=0; k < nameList.size(); k++)
                {
                    String risIpv4 = null;
                    String risIpv6 = null;
                    String risStatus = null;
                    String risDuration = null;
                    
                    try {
                        String name = nameList.get(k).toString();
                        if (risHm != null)
                            ds = (DeviceStatus)risHm.get(name);
                        if (ds != null)
                        {
                            // RIS class 8: SIP trunk
                            if(Integer.parseInt(_form.getRisstatus()) == 8)
                            {
                                /* Status */
                                long deviceStatus = ds.getStatus();
                                // Codes 1 and 2 select the full and partial SIP texts; every other
                                // code selects the none text.
                                switch ((int)deviceStatus) {
                                    case 1:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(
                                        		_request.getLocale(), "ris.status.sip.full");
                                        break;
                                        
                                    case 2:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(
                                        		_request.getLocale(), "ris.status.sip.partial");
                                        break;
                                        
                                    default:
                                        risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessageNoEscape(
                                        		_request.getLocale(), "ris.status.sip.none");
                                        break;
                                }
                                /* Duration - SIPTrunk only */
                                if(ds.getSipTrunk() != null && ds.getSipTrunk().getDuration() != null)
                                {
                                    risDuration = ds.getSipTrunk().getDuration();
                                }else{
                                    LOG.error("No SIP Trunk duration was found");
                                }
                            }else {  //not SIPTRUNK

                                long deviceStatus = ds.getStatus();

                                // Codes outside 0 to 4 are treated as 0 before being localized
                                // through TypeRisStatus.
                                if ((deviceStatus != 0x00) && (deviceStatus != 0x01) && (deviceStatus != 0x03) && (deviceStatus != 0x02) && (deviceStatus != 0x04))
                                    deviceStatus = 0x00;

                                if (ds.getIpAddr() != null)
                                    risIpv4 = ds.getIpAddr();
                                if (ds.getIpv6Addr() != null)
                                    risIpv6 = ds.getIpv6Addr();
                                risStatus = EnumUtil.getLocalizedString(TypeRisStatus.class, _request.getLocale(), deviceStatus);
                                if (LOG.isDebugEnabled())
                                    LOG.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:" + ds.getCmName());
                                // Status 1 is replaced by the short registered-with text, a space
                                // and the node from getCmName.
                                if (deviceStatus == 0x01)
                                {
                                    risSB.setLength(0);
                                    risSB.append(regShortStr).append(" ").append(ds.getCmName()); 
                                    risStatus = risSB.toString();                           
                                }
                            }
                        }
                         
                        /* put the status in */
                        /* register 
                         * Registered with <node>
                         * IP 
                         * {hyperlink if web access avail) */
                        if (risStatus == null)
                            risStatus = unknownStr;
                        // RIS class 8 rows get status and duration, and other rows get status and
                        // both addresses; each missing value becomes the unknown text.
                        if(Integer.parseInt(_form.getRisstatus()) == 8)
                        {
                            /* put the duration in */
                            if (risDuration == null)
                                risDuration = unknownStr;
                            FindListDisplayCols cols2 = (FindListDisplayCols)ls.get(k);
                            populateRisCol(cols2, name, risStatus, risDuration);
                        }else{
                            if (risIpv4 == null)
                                risIpv4 = unknownStr;
                            else if (risIpv4 != null && httpServerSupported(name))
                                risIpv4 = "<a target='_blank' href='http://" + risIpv4 + "/'>" + risIpv4 + "</a>";
                            
                            if (risIpv6 == null)
                                risIpv6 = unknownStr;
                            else if (risIpv6 != null && httpServerSupported(name))
                                risIpv6 = "<a target='_blank' href='http://[" + risIpv6 + "]/'>" + risIpv6 + "</a>";
                            
                            // For that phone action searching by directory number, one name can
                            // fill several rows, so every row index returned by getDispRows for
                            // the name is updated; otherwise only row k is updated.
                            String thisClassName = this.getClass().getName();
                            if (thisClassName.equalsIgnoreCase("com.cisco.ccm.admin.Actions.PhoneFindListAction") && 
                            		searchKey.equalsIgnoreCase("numplan.dnorpattern")) {
                                ArrayList rowListWithName = getDispRows(ls, name);
                                for (int m = 0; m < rowListWithName.size(); m++) {
                                    int thisRowIdx =  ((Integer)rowListWithName.get(m)).intValue();
                                    FindListDisplayCols cols2 = (FindListDisplayCols)ls.get(thisRowIdx);
                                    populateRisCol(cols2, name, risStatus, risIpv4, risIpv6);
                                }
                            } else {
								FindListDisplayCols cols2 = (FindListDisplayCols) ls.get(k);
								populateRisCol(cols2, name, risStatus, risIpv4,
										risIpv6);
							}             
                        }                        
                    }catch(IndexOutOfBoundsException oob)
                    {
                        LOG.error("Could not Map index for RIS [" + k + "]" , oob);
                    }
                }
            }    
            
            // The list is stored on the form only after the whole build succeeds; on an exception
            // it is logged, rethrown, and the form is left unchanged.
            _form.setResult(ls); 
        } catch (Exception e) {
            LOG.error(this, e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    
    /**
     * @return the bulkfileuploadFindListForm
     */
    public BULKFileUploadFindListForm getBulkfileuploadFindListForm() {
        return bulkfileuploadFindListForm;
    }


    /**
     * @param bulkfileuploadFindListForm the findlistform to set
     */
    public void setBulkfileuploadFindListForm(BULKFileUploadFindListForm bulkfileuploadFindListForm) {
        this.bulkfileuploadFindListForm = bulkfileuploadFindListForm;
    }
    
    /**
     * @return the bulkfileuploadFindListForm
     */
    public BULKFileUploadFindListForm getModel() {
        // Struts2 ModelDriven hook returning the same field as getBulkfileuploadFindListForm, so
        // parameters bound to the model reach the form that execute exposes.
        return bulkfileuploadFindListForm;
    }
    

}
