package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListSearchOptions;
import com.cisco.ccm.admin.utilities.PageControl;
import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.admin.utilities.RisWrapper;
import com.cisco.ccm.admin.utilities.ShowCountOptions;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.Cookie;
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

public class GenericFindListAction  extends BaseAction {
	/** logging */
    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
	/**
	 * Search_Cookie_Suffix = "SrchInfo"
	 * Search cookie suffix
	 */
    private static final String SEARCH_COOKIE_SUFFIX = "SrchInfo";

	/**
	 * Table_Cookie_Suffix = "Table"
	 * Table cookie suffix
	 */
    private static final String TABLE_COOKIE_SUFFIX = "Table";

	/**
	 * Col_Cookie_Suffix = "Cols"
	 * Columns cookie suffix
	 */
    private static final String COL_COOKIE_SUFFIX = "Cols";

	/**
	 * Display column separator
	 */
    protected static final String FIELD_SEPARATOR         = "#";
	/**
	 * Cookie data field separator
	 */
    protected static final String COOKIE_FIELD_SEPARATOR = "@@@";

	/**
	 * search key size
	 */
    private static final int SEARCH_KEY_SIZE = 6;

	/**
	 * Hours in a day
	 */
    private static final int HOURS = 24;								// Hours in a day
	/**
	 * Minutes in an hour
	 */
    private static final int MINS = 60;								// Minutes in an hour
	/**
	 * Seconds in a minute
	 */
    private static final int SECS = 60;								// Seconds in a minute

	/**
	 * WHERE ... AND clause
	 */
    protected String whereAndClause;

	/**
	 * Locale
	 */
    protected Locale locale;
	/**
	 * Null check
	 */
    protected boolean nullCheck;
	/**
	 * Join tables
	 */
    protected boolean joinTables;

	/**
	 * Column names array
	 */
    protected String[] colNames;									// Array of strings for column names
	/**
	 * Order key
	 */
    protected String orderKey;
	/**
	 * HTTP servlet request
	 */
    protected HttpServletRequest objRequest;
	/**
	 * Search key
	 */
    protected String searchKeyInPattern;

	/**
	 * Result is present
	 */
    protected boolean isResultPresent;

	/**
	 * Names of the listed items
	 */
    protected LinkedList nameList; // used to keep a track of display name names, to lookup with RIS.


	/**
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param _request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @exception Exception
	 */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest _request, HttpServletResponse response)
        throws Exception {
        String srchCookie = null;
        String tableCookie = null;
        String colCookie = null;
        String srchKey = null;
        String srchLim = null;
        String srchPattern = null;
        String sessionIdValue = null;
        HttpServletRequest request = null;
        Collator myCollator = Collator.getInstance();
        this.whereAndClause = "";
        int rows=50;
        int page=1;
        if(_request!=null)
        {
            request = _request;
        }


        if(LOG.isDebugEnabled())
            LOG.debug("execute: enter");
        // Get server cookies
        Cookie[] serverCookies = _request.getCookies();

        // Cycle through unpacking JSESSIONID
        for(int i = 0;serverCookies != null && i < serverCookies.length;i++) {
          if(serverCookies[i].getName().compareToIgnoreCase("JSESSIONID")==0) {
              sessionIdValue = serverCookies[i].getValue();
              break;
          }
        }

        objRequest = request;

        // Set the session attributes
        request = setSessionParameters();

        this.locale = getLocale(request);

        // Initialize FormBean values
        GenericFindListForm genForm = (GenericFindListForm)form;
        String rowsPerPage = request.getParameter("rowsPerPage");
        String pageNumber = request.getParameter("pageNumber");
        String updateCookie = (String)request.getParameter("updateCookie");

        // In case there is an additional WHERE clause to add.. do it now (only one a page of this session put on its popup link)
        String popupWhereClause = (String)request.getParameter("whereClause");
        if(PopupWhereClauses.isIssued(request, popupWhereClause))
        {
            this.whereAndClause += " AND " + popupWhereClause + " ";
        }

        // Check the mapping parameter and determine if we need to display a status on the list.
        if(mapping.getParameter()!=null)
        {
            ((GenericFindListForm)genForm).setRisstatus(mapping.getParameter());
            LOG.debug("setting risstatus paremeter to :: " + mapping.getParameter());
        }

        // Get the existing cookie info
        srchCookie = com.cisco.ccm.admin.utilities.CookieUtils.getCookieValue(mapping.getPath().substring(1) + GenericFindListAction.SEARCH_COOKIE_SUFFIX, request);
        tableCookie = com.cisco.ccm.admin.utilities.CookieUtils.getCookieValue(mapping.getPath().substring(1) + GenericFindListAction.TABLE_COOKIE_SUFFIX, request);
        colCookie = com.cisco.ccm.admin.utilities.CookieUtils.getCookieValue(mapping.getPath().substring(1) + GenericFindListAction.COL_COOKIE_SUFFIX, request);


        // Initialize the message holder
        ActionMessages info = new ActionMessages();

        // Set the attribute options for the search boxes
        request.setAttribute("srchOpt", FindListSearchOptions.getOptList(this.locale));
        request.setAttribute("showOpt", ShowCountOptions.getOptList());

        // If this is being called from a submit
        String methods = request.getMethod();
        if(myCollator.compare(methods, "POST")==0)
        {
            srchKey = genForm.getSearchField();     // Get the search field
            srchLim = genForm.getSearchLimit();     // Get the search limit
            this.orderKey = genForm.getOrderKey();       // Get the order of the field
            srchPattern = genForm.getSearchString();// Get the actual search pattern
            genForm.setOldSearchKey(srchKey);
            isResultPresent = false;
            // Check through cookie info too (in case they hit ENTER and not the search button).
            if (srchCookie != null) {
                String[] srchInfo = new String[SEARCH_KEY_SIZE];
                srchInfo = srchCookie.split(GenericFindListAction.COOKIE_FIELD_SEPARATOR);
                LOG.debug(srchCookie.toString());
                if (srchInfo.length > 4) {
                    rows = Integer.parseInt(srchInfo[4]);
                }
            }
        } else {
        // If this is being called from a GET (most likely) just set the cookie info to the form
            if (srchCookie != null) {
                String[] srchInfo = new String[SEARCH_KEY_SIZE];
                srchInfo = srchCookie.split(GenericFindListAction.COOKIE_FIELD_SEPARATOR);

                if (updateCookie == null)
                {
                    LOG.debug("COOKIE Search Key :: [" + srchInfo[0] + "]");
                    srchKey = srchInfo[0];
                }
                else
                {
                    LOG.debug("NEW Search Key :: [" + genForm.getSearchField() + "]");
                    srchKey = genForm.getSearchField();
                }
                if(!isResultPresent) {
                    genForm.setOldSearchKey(srchInfo[0]);
                    isResultPresent = true;
                }
                if(genForm.getOldSearchKey()==null)
                {
                    genForm.setOldSearchKey(srchInfo[0]);
                }
                genForm.setSearchField(srchKey);
                srchPattern = srchInfo[1];
                genForm.setSearchString(srchPattern);
                srchPattern = srchInfo[1];
                srchLim = srchInfo[2];
                genForm.setSearchLimit(srchLim);
                this.orderKey = srchInfo[3];
                genForm.setOrderKey(this.orderKey);
                genForm.setPrimaryTable(tableCookie);
                genForm.setDispCols(colCookie);
                LOG.debug(srchCookie.toString());
                if (srchInfo.length > 4) {
                    rows = Integer.parseInt(srchInfo[4]);
                }
            }
        }

        // If there is no search field, there is nothing to do.. Get out of dodge!
        if (srchKey == null || !srchKey.matches("[\\w.]+"))
            return mapping.findForward("success");
        if (this.orderKey != null && !this.orderKey.matches("\\s*[\\w.]+(\\s+(?i:asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(?i:asc|desc))?)*\\s*"))
            this.orderKey = null;

        // Check for page size
        if (rowsPerPage != null) {
            rows = Integer.parseInt(rowsPerPage);
        }

        // Check for page number
        if (pageNumber != null) {
            page = Integer.parseInt(pageNumber);
        }

        //page is 1 based
        int startPosition = (page * rows + 1) - rows;

        if (LOG.isDebugEnabled())
            LOG.debug("startAt " + startPosition + " srchKey " + srchKey + " srchLimit " + srchLim + " orderKey " + this.orderKey + " pattern " + srchPattern + " pageSize " + rows);

        try {
            if (updateCookie == null)
            {
                this.find(genForm, startPosition, srchKey, srchLim, srchPattern, rows);
            }
            info.add("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));
            this.saveMessages(request, info);
        } catch (Exception e) {
            this.handleException(e, request, "error.findList.find");
            return mapping.findForward("failure");
        }

        // Configure paging for the results
        PageControl.setupPaging(request, rows, page, genForm.getTotalLen(), genForm.getPrimaryTable());

        // Formulate the cookies...

        // Set the Maximum age of cookie (in seconds)
        int maxAge = HOURS * MINS * SECS;

        StringBuffer sb = new StringBuffer();
        if(srchKey==null)
        {
            srchKey = "null";
        }
        if(srchPattern==null)
        {
            srchPattern = "";
        }
        if(srchLim==null)
        {
            srchLim = "null";
        }
        if(this.orderKey==null)
        {
            this.orderKey = "null";
        }

        if(srchKey.indexOf(GenericFindListAction.COOKIE_FIELD_SEPARATOR) != -1 || srchPattern.indexOf(GenericFindListAction.COOKIE_FIELD_SEPARATOR) != -1 || srchLim.indexOf(GenericFindListAction.COOKIE_FIELD_SEPARATOR) != -1  || this.orderKey.indexOf(GenericFindListAction.COOKIE_FIELD_SEPARATOR) != -1){
                // do nothing
        } else {
                sb.append(srchKey)
                    .append(GenericFindListAction.COOKIE_FIELD_SEPARATOR)
                    .append(srchPattern)
                    .append(GenericFindListAction.COOKIE_FIELD_SEPARATOR)
                    .append(srchLim)
                    .append(GenericFindListAction.COOKIE_FIELD_SEPARATOR)
                    .append(this.orderKey)
                    .append(GenericFindListAction.COOKIE_FIELD_SEPARATOR)
                    .append(rows)
                    .append(GenericFindListAction.COOKIE_FIELD_SEPARATOR);

            if(sb!= null && sb.indexOf(";") == -1 && sb.indexOf(",") == -1) {
                com.cisco.ccm.admin.utilities.CookieUtils.sendCookie(mapping.getPath().substring(1) + GenericFindListAction.SEARCH_COOKIE_SUFFIX, sb.toString(), maxAge, request, response );
            }
        }
        com.cisco.ccm.admin.utilities.CookieUtils.sendCookie(mapping.getPath().substring(1) + GenericFindListAction.TABLE_COOKIE_SUFFIX, genForm.getPrimaryTable(), maxAge, request, response );
        com.cisco.ccm.admin.utilities.CookieUtils.sendCookie(mapping.getPath().substring(1) + GenericFindListAction.COL_COOKIE_SUFFIX, genForm.getDispCols(), maxAge, request, response );

        // Clear the select all
        genForm.setDeleteAll(Boolean.FALSE);

        ActionForward forward = mapping.findForward("success");
        if(sessionIdValue!=null) {
            Cookie sessionIDcookie = new Cookie("JSESSIONID", sessionIdValue);
          response.addCookie(sessionIDcookie);
        }
        return new ActionForward(forward.getPath());
    }


    /**
     * Create SQL string for search options
     * @param _srchLimit String
     * @param _pattern String
     * @param _srchKey String
     * @return java.lang.String
     * @throws Exception
     */
    protected String createFindListSearchOptionsSQL(String _srchLimit, String _pattern, String _srchKey) throws Exception
    {
        String pattern = _pattern;

        if(_srchLimit.equalsIgnoreCase("isEmpty") || _srchLimit.equalsIgnoreCase("isNotEmpty"))
            pattern = "";
        else
            pattern = DbRelatedUtil.sqlEscape(_pattern, false);

        StringBuffer sb = new StringBuffer();

        LOG.debug("PATTERN TYPE :: " + _srchLimit);

        if (_srchLimit.equalsIgnoreCase("beginsWith")) {
            sb.append(") LIKE my_lower('")
              .append(pattern)
              .append("%') ");
        } else if (_srchLimit.equalsIgnoreCase("contains")) {
            sb.append(") LIKE my_lower('%")
              .append(pattern)
              .append("%') ");
        } else if (_srchLimit.equalsIgnoreCase("endsWith")) {
            sb.append(") LIKE my_lower('%")
              .append(pattern)
              .append("') ");
        } else if (_srchLimit.equalsIgnoreCase("isExactly")) {
            sb.append(") LIKE my_lower('")
              .append(pattern)
              .append("') ");
        } else if (_srchLimit.equalsIgnoreCase("isEmpty")) {
            sb.append(") IS NULL OR "+_srchKey+"=''");
        } else if (_srchLimit.equalsIgnoreCase("isNotEmpty")) {
            sb.append(") IS NOT NULL AND "+_srchKey+"!=''");
        }

        return sb.toString();
    }


    /**
     * Build the SQL SELECT statement to be used
     * @param _pattern String
     * @param _form GenericFindListForm
     * @param _srchKey String
     * @return java.lang.String
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey)
    {
        Collator myCollator = Collator.getInstance();
        if(_form == null)
        {
            throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
        }

        if(_form.getDispCols() == null)
        {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
        }

        this.colNames = _form.getDispCols().split(FIELD_SEPARATOR);		// Split column names into array

        for(int i = 0; i < this.colNames.length; i++)
        {
            if(this.colNames[i].startsWith("fk"))
            {
                this.joinTables = true;
                break;
            }
        }

        StringBuffer sql = new StringBuffer(128);
        if(_form.getPrimaryTable() != null)
        {
            if(!this.joinTables)
            {
                sql.append("Select * from ")
                   .append(_form.getPrimaryTable())
                   .append(" where ");
                if(_form.getSearchLimit().equalsIgnoreCase("isEmpty") || _form.getSearchLimit().equalsIgnoreCase("isNotEmpty"))
                    sql.append("((")
                       .append(_srchKey);
                else
                    sql.append("(my_lower(")
                       .append(_srchKey);
                sql.append(_pattern)
                   .append(")");

                if (this.whereAndClause != null)
                {
                    sql.append(this.whereAndClause);
                }

                if (this.orderKey != null && myCollator.compare(this.orderKey, "null")!=0)
                {
                    sql.append(" order by ")
                       .append(this.orderKey);
                }
                else
                {
                    sql.append(" order by ")
                       .append(_srchKey);
                }
            }
            else
            {
                // Prepare SQL statement for getting results when joins are needed.
                // Every column starting with 'fk' refers to another table; that table is
                // joined and its name (or userid for EndUser) is selected as <table>name:
                // SELECT Primary.c1, Primary.fkOther, Other.name AS Othername
                // FROM Primary LEFT OUTER JOIN Other ON Primary.fkOther = Other.pkid

                // Hold the primary table name here for easier use (in terms of StringBuffer append usage)
                String primaryTable = _form.getPrimaryTable();

                // Since this holds values for any columns that were missed or created during this
                // process (such as name names for columns starting with fk) - the array for column
                // names will be redimensioned here.
                ArrayList modifiedColNames = new ArrayList();

                // To hold name for the LEFT OUTER JOIN statement(s)
                ArrayList joinClauses = new ArrayList();

                // Start forming SELECT statement
                sql.append("SELECT ");

                for(int i = 0; i < this.colNames.length; i++)
                {
                    String tempColName = null;

                    // Temporary StringBuffer to hold LEFT OUTER JOIN information (since
                    // I want to insert it AFTER the run-time SQL statement is formulated as it
                    // will appear AFTER the main join table
                    StringBuffer sqlJoin = new StringBuffer(128);

                    // Set the modified array for re-dimensioning the colName array later.
                    modifiedColNames.add(this.colNames[i].substring(0));

                    // If the column name starts with 'fk' (meaning foreign key)
                    if(this.colNames[i].startsWith("fk"))
                    {
                        // Break apart the placemarks used for description in Field mapping files
                        String stripUnderscores [] = this.colNames[i].split("_");

                        // Strip out the 'fk'.. and set it to the referenced table name
                        tempColName = stripUnderscores[0].substring(2);

                        // Add the 'name' + name to the array (so the FormBean can set it during
                        // build up)
                        modifiedColNames.add(tempColName + "name");

                        // Add the line to select the joins ID.
                        if (i != 0) { // Check if this is the first item, if so, do NOT add a COMMA
                            sql.append(", ");
                        }
                        sql.append(primaryTable)
                           .append(".")
                           .append(this.colNames[i])
                           .append(", ");

                        sql.append(tempColName);

                        if ( "EndUser".equalsIgnoreCase(tempColName) ) {
                            sql.append(".userid AS ");
                        } else {
                            sql.append(".name AS ");
                        }

                        sql.append(tempColName)
                           .append("name");

                        // Add the LEFT OUTER JOIN clauses
                        sqlJoin.append(" LEFT OUTER JOIN ")
                               .append(tempColName)
                               .append(" ON ");

                        // Then add the specific information about join by completing the statement
                        // (i.e. LEFT OUTER JOIN tk_userproductprofile ON
                        // Device.tk_product=tk_userproductprofile.pkid)
                        sqlJoin.append(primaryTable)
                               .append(".")
                               .append(this.colNames[i])
                               .append(" = ")
                               .append(tempColName)
                               .append(".pkid");

                        // Insert the SQL statement to be appended to the main SQL statement
                        // in an array list for later use.
                        joinClauses.add(sqlJoin.toString());
                    }
                    else
                    {
                        // Just add column name as normal
                        if (i != 0) { // Check if this is the first item, if so, do NOT add a COMMA
                            sql.append(", ");
                        }

                        sql.append(primaryTable)
                           .append(".")
                           .append(this.colNames[i]);
                    }
                }

                // Now cycle through and add any other LEFT OUTER JOINs required
                sql.append(" FROM ").append(primaryTable);
                for(int i = 0; i < joinClauses.size(); i++)
                {
                    sql.append(joinClauses.get(i)).append(" ");
                }

                if(_form.getSearchLimit().equalsIgnoreCase("isEmpty") || _form.getSearchLimit().equalsIgnoreCase("isNotEmpty"))
                    sql.append(" WHERE ")
                       .append("((")
                       .append(_srchKey);
                else
                    sql.append(" WHERE ")
                       .append("(my_lower(")
                       .append(_srchKey);
                sql.append(_pattern)
                   .append(")");

                if (this.whereAndClause != null)
                {
                    sql.append(this.whereAndClause);
                }

                if (this.orderKey != null && myCollator.compare(this.orderKey, "null")!=0)
                {
                    sql.append(" order by ")
                       .append(this.orderKey);
                }
                else
                {
                    sql.append(" order by ")
                       .append(_srchKey);
                }

                // Re-dimension and reset the column names (in case the 'name' names need to be
                // processed)
                this.colNames = (String[])(String[]) modifiedColNames.toArray((String[])this.colNames);
            }
        }

        return sql.toString();
    }


    /**
     *
     * Add Additional Columns to the Find List Table results
     *
     * @param _obj GenericItemObj
     * @param _cols FindListDisplayCols
     */
    protected void addAdditionalColumns(GenericItemObj _obj, FindListDisplayCols _cols) throws Exception
    {
        LOG.debug("Column count=" + _obj.getColCount() + ", Length of Find/List collection=" + _cols.getCount());
    }


    /**
     * Build the table representing the results based upon the SELECT statement built above
     * @param _startAt int
     * @param _maxCnt int
     * @param _sql String
     * @param _form GenericFindListForm
     * @throws Exception
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form) throws Exception
    {
        try
        {
            FastAccessLocal dbList = new FastAccessLocal();
            GenericItemObj obj = new GenericItemObj();
            ArrayList ls = new ArrayList();
            int i = 0;
            Collator myCollator = Collator.getInstance();

            // Retrieve text for 'unknown' String
            String unknownString = CMUIMessageResources.getMRM(this.objRequest.getLocale(), "ris.status.unknown");


            this.nameList = new LinkedList();


            dbList.selectCustom(_sql.toString());
            _form.setTotalLen(dbList.count());
            i = 0;

            // Cycle through to the proper starting position
            while (! dbList.isEOF() && i < (_startAt-1))
            {
                i++;
                dbList.moveNext();
            }
            i = 0;

            // Begin actually filling in the table with the information required
            while (! dbList.isEOF() && (i < _maxCnt))
            {
                FindListDisplayCols cols = new FindListDisplayCols();
                obj = dbList.getCurrentItem();
                for (int j = 0; j < this.colNames.length; ++j)
                {
                    ColumnDef col = new ColumnDef();
                    col.setColName(this.colNames[j]);

                    // convert the column value to its display string
                    switch (obj.getColType(this.colNames[j]))
                    {
                        case Types.CHAR:
                        case Types.VARCHAR:
                        case Types.LONGVARCHAR:
                        {
                            col.setStringVal(obj.getStringVal(this.colNames[j]));
                            if(this.colNames[j].equalsIgnoreCase("name")){
                                nameList.add(obj.getStringVal(this.colNames[j]));
                            }
                        }
                            break;
                        case Types.BIT:
                        case Types.BOOLEAN:
                        {
                            col.setStringVal(Boolean.toString(obj.isBoolVal(this.colNames[j])));
                        }
                            break;
                        case Types.DECIMAL:
                        case Types.INTEGER:
                        case Types.SMALLINT:
                        {
                            if (col.getColName().startsWith("tk"))
                            {
                                // Check for exceptions to this rule.. i.e. if the name (hence double-checking keys here)
                                // is EXACTLY tk"Product" then do not treat it with the same protocol as other "TK"s.  Do
                                // NOT, however mistake this with "productname" which IS a special "TK" call.
                                if(!"tkproduct".equalsIgnoreCase(col.getColName()))
                                {
                                    String colName = col.getColName();
                                    String stripped = colName.substring(2);
                                    String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;

                                    col.setStringVal(EnumUtil.getLocalizedString(Class.forName(className), objRequest.getLocale(),  obj.getLongVal(this.colNames[j])));
                                }
                                else // Handle the product name
                                {
                                    col.setStringVal(Long.toString(obj.getLongVal(this.colNames[j])));
                                }
                            }
                            else
                            {
                                col.setStringVal(Long.toString(obj.getLongVal(this.colNames[j])));
                            }
                        }
                            break;
                        default:
                        {
                            LOG.error("Error during the retrieval of column to display");
                            throw new Exception("Unexpected datatype " + col.getColType() + " in display column list " + col.getColName());
                        }
                    }

                    cols.setCol(col);
                }

                // Let the particular FindList implementation choose whether to add additional
                // columns/data to be displayed.  Use obj to read from the database and cols to
                // hold additional information.
                addAdditionalColumns(obj, cols);

                ls.add(cols);
                i++;
                dbList.moveNext();
            }

            LOG.debug("Number of columns :: " + this.colNames.length);

            if(_form.getRisstatus()!=null)
            {
                HashMap risHm = null;
                try
                {
                    risHm = (new RisWrapper()).queryDeviceByName((Integer.valueOf(_form.getRisstatus())).intValue(), nameList.toString().substring(1, (nameList.toString().length()-1)));
                }
                catch(Exception e)
                {
                    LOG.error(this, e);
                    LOG.error("RIS Bean could not be used ");
                }

                for(int k = 0; k < nameList.size(); k++)
                {
                    String risIp = null;
                    String risStatus = null;

                    try
                    {
                        String name = (nameList.get(k)).toString();

                        DeviceStatus ds = null;

                        if(risHm!=null)
                            ds = (DeviceStatus)risHm.get(name);

                        if(ds != null)
                        {
                            risIp = ds.getIpAddr();
                            risStatus = EnumUtil.getLocalizedString(com.cisco.ccm.dbl.TypeTables.TypeRisStatus.class, this.locale, ds.getStatus())               ;
                            LOG.debug("Status[" + k + "] :: " + name + " :: " + risStatus);
                        }


                        // Check to see if the String is representing null or empty and place a representative value here
                        if(risStatus == null)
                            risStatus = unknownString;
                        if(risIp == null)
                            risIp = unknownString;

                        FindListDisplayCols cols2 = (FindListDisplayCols)ls.get(k);

                        ColumnDef statusCol = new ColumnDef();

                        statusCol.setColName("risstatus");
                        statusCol.setStringVal(risStatus);
                        cols2.setCol(statusCol);

                        ColumnDef ipCol = new ColumnDef();

                        ipCol.setColName("risip");


                        // Only format the string if the risIP is not null AND it supports embeeded HTTP
                        if(!(myCollator.compare(risIp, unknownString)==0) && this.httpServerSupported(name))
                        {
                            StringBuffer sb = new StringBuffer(80);
                            sb.append("<a target='_blank' href='http://")
                            .append(risIp)
                            .append("/'>")
                            .append(risIp)
                            .append("</a>");

                            String risIpString = sb.toString();
                            ipCol.setStringVal(risIpString);
                        }
                        else
                        {
                            ipCol.setStringVal(risIp);
                        }

                        cols2.setCol(ipCol);
                    }
                    catch(IndexOutOfBoundsException oob)
                    {
                        LOG.error("Could not Map index for RIS [" + k + "]",oob);
                    }
                }
            }

            _form.setResult(ls);
        }
        catch (Exception e)
        {
            LOG.error(this, e);
            throw e;
        }
    }


    /**
     * @param _form GenericFindListForm
     * @param _startAt int
     * @param _srchKey String
     * @param _srchLimit String
     * @param _pattern String
     * @param _maxCnt int
     * @throws Exception
     */
    protected void find(GenericFindListForm _form,
                        int _startAt,
                        String _srchKey,
                        String _srchLimit,
                        String _pattern,
                        int _maxCnt) throws Exception
    {
        // Ensure that there exist display columns to build off of
        if (_form.getDispCols() != null)
        {
            // Create the SQL searching options to combine with the rest of the SQL statement
            // during creation.
            String pattern = this.createFindListSearchOptionsSQL(_srchLimit, _pattern, _srchKey);

            // Create the SQL SELECT statement for display on the Find/List page
            String sql = this.buildSELECTStatement(pattern, _form, _srchKey);

            // Query the database to obtain the full results for the required page.
            // The columns added to the ArrayList will be returned to the JSP page
            // for display onscreen via the FindListDisplayCols Class conatining
            // the column names and their values.
            if (sql != null && sql.length() > 0)
            {
                this.buildResultTable(_startAt, _maxCnt, sql, _form);
            }
        }
    }

	/**
	 * Set-up the WHERE AND clause
	 * @param _enum long
	 * @param _colName String
	 */
    public void setupWhereAndClause(long _enum, String _colName) throws Exception
    {
        this.whereAndClause += " AND " + _colName + "='" + (int)_enum + "' ";
    }


	/**
	 * Get the WHERE AND clause
	 * @return java.lang.String
	 */
    public String getWhereAndClause()
    {
        return this.whereAndClause;
    }

	/**
	 * Modify the search key in the pattern
	 * @param _pattern String
	 * @param _searchString String
	 * @param _replaceString String
	 * @return java.lang.String
	 */
    public String modifySearchKeyInPattern(String _pattern, String _searchString, String _replaceString)
    {
        String pattern = _pattern;
        int startPtr = pattern.indexOf(_searchString);
        if(startPtr > 0)
        {
            pattern = pattern.substring(0, startPtr) + _replaceString + pattern.substring(startPtr+_searchString.length());
        }

        return pattern;
    }


    /**
     * Run a query based on deviceName to determine whether the feature 'embeddedHttpServer' is enabled for the device type
     *
     * @param deviceName String
     *
     */
    public boolean httpServerSupported(String deviceName) throws JspException {

        // Get CCM connection
        CCMConnector con = null;
        boolean supported = false;

        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                 java.sql.ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;
            // Quotes in the device name are doubled so it stays a single SQL literal
            String sql = "select  " +
                         "PSF.ENUM from ProductSupportsFeature AS PSF, Device as DV where " +
                         "PSF.tkproduct = DV.tkproduct and " +
                         "PSF.tksupportsfeature= " + com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature.SUPPORTS_FEATURE_HTTP_SERVER_ENABLED +
                         " and DV.name='" + String.valueOf(deviceName).replace("'", "''") + "'";

            LOG.debug("Executing SQL :: " + sql);
            rs = stmt.executeQuery(sql);

            if(rs.next())
                supported = true;

        }
        catch (java.sql.SQLException sqle) {
            throw new JspException("Error: SQLException while reading database: " +
                                   sqle.getMessage());
        }
        finally {
            if(con != null)
                con.close();
        }

        return supported;
    }

    /**
     * Set the session parameters
     * @return HttpServletRequest
     */
    public HttpServletRequest setSessionParameters() throws Exception
    {
        return objRequest;
    }
}
