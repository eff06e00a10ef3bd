/*
 * Runs a paged find/list search over one database table and fills the form with the matching rows.
 * On POST it takes the search field, match type, pattern and order key from the form. On GET it
 * restores them from a string saved in a FindListQueryBean, which a FindListQueryManager keeps per
 * session id and action path. The search then flows through createFindListSearchOptionsSQL (the
 * WHERE condition), buildSELECTStatement (the SELECT with joins), getResultSetCount,
 * addFirstSkipToQuery and buildResultTable, which can also add RIS status and IP columns. Instance
 * fields carry state between these steps, and execute is synchronized, so one instance runs one
 * request at a time.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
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
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeRisStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.ResourceBundle;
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

public class GenericFindListAction2 extends BaseAction {

	private static final Log LOG = LogFactory
	.getLog(GenericFindListAction.class);
	
	private static final String SEARCH_COOKIE_SUFFIX = "SrchInfo";	
	private static final String TABLE_COOKIE_SUFFIX = "Table";
	private static final String COL_COOKIE_SUFFIX = "Cols";
	private static final String PATTERN_COOKIE_SUFFIX = "Pattern";
	private static final String PATTERN_DISPLAY_COOKIE_SUFFIX = "PatternDisplay";	
    /**
     * Separates display column names inside dispCols, and ends the saved search string built in
     * execute.
     */
    protected static final String FIELD_SEPARATOR = "#";
    /**
     * Separates the six fields of the saved search string: key, pattern, match type, order key,
     * rows and additional search.
     */
    protected static final String COOKIE_FIELD_SEPARATOR = "@@@";	

	/**
	 * Sizes the scratch array in execute; split replaces that array, so the real field count comes
	 * from the saved string.
	 */
	private static final int SEARCH_KEY_SIZE = 6;
	
    private static final int HOURS = 24;
    private static final int MINS = 60;
    private static final int SECS = 60;

    /**
     * Extra " AND ..." conditions that buildSELECTStatement appends after the search pattern;
     * execute resets it to "" and setupWhereAndClause, setupWhereInClause and the popup clause add
     * to it.
     */
    protected String whereAndClause;    
    protected Locale locale;
    protected boolean nullCheck;
    protected boolean joinTables;
    /**
     * Set from dispCols by buildSELECTStatement; in the join case it is widened with one "...name"
     * alias per fk/tk column, and buildResultTable reads every row column by these names.
     */
    protected String[] colNames;
    protected String orderKey;        
    /**
     * Request used by setSessionParameters and as the locale source for tk enum text in
     * buildResultTable.
     */
    protected HttpServletRequest objRequest;
	HttpServletRequest request = null;
	protected HttpServletResponse response = null;
	protected ActionMapping mapping = null;
	GenericFindListForm genForm = null;
    int maxAge;    
	/**
	 * True when the request carries rowsPerPage; createFindListSearchOptionsSQL then reuses the
	 * previous condition instead of building a new one.
	 */
	boolean rowChangeOnly;	
	protected String searchKeyInPattern;
	protected boolean isResultPresent;
    /**
     * Device names collected row by row in buildResultTable; index k lines up with row k of the
     * result list.
     */
    protected  LinkedList nameList;
    /**
     * Maps each RIS class (Long) to a LinkedList of device names; filled by setRisMap and passed
     * to RisWrapper.
     */
    protected TreeMap risMap;
    

	
	protected String secondaryOrderKey;
	/**
	 * Column from the request or saved string used for ORDER BY; the literal "null" means none.
	 */
	protected String sortColumn = null;
	protected boolean sortAscend = false;
	/**
	 * Page size, kept between requests on this instance unless rowsPerPage, a saved string or a
	 * bulk path changes it.
	 */
	protected int rows = 50;
	protected int page = 1;
	/**
	 * buildSELECTStatement sets this to "", so stripExtraQueryFromSQL only strips when a subclass
	 * sets a non-empty value.
	 */
	protected String selectStr = null;
	protected String searchKey = null;
	
	/**
	 * Both are reset at the start of each execute; a null manager turns off saving and restoring
	 * search state.
	 */
	private FindListQueryManager queryMgr;
	private FindListQueryBean queryBean;
	

	/**
	 * Returns "success" without searching when there is no usable search key. Returns "failure"
	 * when the find throws. Otherwise it saves the search state and returns "success", with
	 * sortColumn and sortAscend added to the path when a sort column is set.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ActionForward execute(ActionMapping _mapping,
                               ActionForm form,
                               HttpServletRequest _request,
                               HttpServletResponse _response)
    throws Exception {
		

		
		String srchCookie = null;
		String tableCookie = null;
		String colCookie = null;
		// Default key from setSearchKey; it survives only when neither a POST nor a saved string
		// replaces it.
		String srchKey = searchKey;
		String srchLim = null;
		String srchPattern = null;
		String addlSearch  = null;
		
		Collator myCollator= Collator.getInstance();
		
		this.whereAndClause = "";
		
		// Together with the action path, this keys the saved query; a request with no session id
		// gets no manager and so no saved state.
		String sessionId = _request.getRequestedSessionId(); // Get the session ID of the present user
		
		this.queryMgr = null; // Make sure we pick up any new manager on each execution
		this.queryBean = null; // Make sure we pick up a query from each and every request
		if (_request != null)
		   request = _request;


		if (LOG.isDebugEnabled()) LOG.debug("execute: enter");
											
		// substring(1) drops the leading slash of the action path, e.g. "/findList" becomes
		// "findList".
		this.queryMgr = initQueryManager(sessionId, _mapping.getPath().substring(1));
		if (this.queryMgr != null)
			this.queryBean = this.queryMgr.getPageQuery(sessionId, _mapping.getPath().substring(1));

		// - Parameters passed from action window
		this.objRequest = request;
		// A subclass override of setSessionParameters can substitute the request used for the rest
		// of execute.
		request = setSessionParameters();
	    this.response = _response;
	    this.mapping = _mapping;
	    this.locale = this.getLocale(request);
	    this.genForm = (GenericFindListForm) form;

	    String rowsPerPage = request.getParameter("rowsPerPage");
	    String pageNumber = request.getParameter("pageNumber");
	    String updateCookie = request.getParameter("updateCookie");
	    
	    this.sortColumn = request.getParameter("sortColumn");
	    // The value is pasted into ORDER BY, so anything outside letters, digits, "_" and "." is
	    // dropped.
	    if (this.sortColumn != null && !isSqlIdentifier(this.sortColumn))
	    	this.sortColumn = null;
	    // Boolean.valueOf gives false for null or any text other than "true" in any case.
	    this.sortAscend = Boolean.valueOf(request.getParameter("sortAscend")).booleanValue(); 
	    
	    // The whereclause parameter is only used by popup windows!
	    // All others get null so we null check to catch it properly! A clause no page of this session issued counts as none.
        String popupWhereClause = PopupWhereClauses.isIssued(request, request.getParameter("whereClause")) ? request.getParameter("whereClause") : null;
        if (popupWhereClause != null) {
          // Change the tilda (temp char) back into single quotes
        	popupWhereClause = popupWhereClause.replaceAll("~39", "'");
        }
      
      
      if (popupWhereClause != null) 
      {
        this.whereAndClause = this.whereAndClause + " AND " + popupWhereClause + " ";
      }
      
      	// A mapping parameter becomes the form's risstatus; that turns on the RIS columns in
      	// buildResultTable and serves as the fallback RIS class.
      	if (_mapping.getParameter() != null) {
      			genForm.setRisstatus(_mapping.getParameter());
      			LOG.debug("setting risstatus paremeter to :: " + _mapping.getParameter());
      	}


		// These hold what the previous request for this session and page stored.
		if ( queryBean != null ) {
			srchCookie = queryBean.getSrchCookie();
			tableCookie = queryBean.getTableCookie();
			colCookie = queryBean.getColCookie();
		}

		// - construct an informational object to be put in the request.
		ActionMessages info=new ActionMessages();
		
		// - set the list of options in the request so it can be populated into the session when the page loads.
		request.setAttribute("srchOpt",FindListSearchOptions.getOptList(this.locale));
		request.setAttribute("showOpt",ShowCountOptions.getOptList());
		

		String methods=request.getMethod(); // get the http method called
		
		// A collation compare result of 0 counts as equal; POST means the user submitted a new
		// search from the form.
		if ( myCollator.compare ( methods, "POST") == 0 ) 
		{
			genForm.setFindButton("Find");
			srchKey=genForm.getSearchField();
			srchLim=genForm.getSearchLimit();
			this.orderKey = genForm.getOrderKey();
			srchPattern=genForm.getSearchString();
			addlSearch = genForm.getAdditionalsearch();
			if (srchPattern != null) srchPattern = srchPattern.trim();
			genForm.setOldSearchKey(srchKey);
			this.isResultPresent = false;
			// On POST only the row count (field 4) and additional search (field 5) come from the
			// saved string; everything else comes from the form.
			if ( srchCookie != null ) {
				// use cookie cause this might be an existing search
				String[] srchInfo = new String[SEARCH_KEY_SIZE];
				srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);
	    	   	LOG.debug(srchCookie.toString());
	    	   	// Example: "name@@@ab@@@beginsWith@@@name@@@25@@@null#" splits into six parts,
	    	   	// giving rows 25 and addlSearch "null#", with the trailing separator still
	    	   	// attached.
	    	   	if ( srchInfo.length > 4) {
	    	   		this.rows = Integer.parseInt(srchInfo[4]);
	    	   		if ( srchInfo.length > 5 ) {
	    	   			addlSearch = srchInfo[5];
		    	   		LOG.debug("addlSearch:" + addlSearch);
	    	   		}
	    	   	}
	    	   	
			}
		}
		else 
		{
			// A GET restores the whole search only when the search string, table and columns were
			// all saved; otherwise the form is used as it is.
			if (srchCookie != null && tableCookie != null && colCookie != null) 
			{ 
				// use cookie cause this might be an existing search (* important)
				String[] srchInfo = new String[SEARCH_KEY_SIZE];
	    	   	srchInfo = srchCookie.split(COOKIE_FIELD_SEPARATOR);

	     	   	// If we're not updating the search criteria or if we're not doing a new search,
				// use the search saved in our existing cookie.
					
				if ( updateCookie == null )	{
					LOG.debug("COOKIE Search Key :: [" + srchInfo[0] + "]");
					srchKey = srchInfo[0];	
				}
				else {
					LOG.debug("NEW Search Key :: [" + genForm.getSearchField() + "]");
					srchKey =genForm.getSearchField();	
				}
				
				// make sure to save the first value, not the last.
				if (this.isResultPresent == false) {
					genForm.setOldSearchKey(srchInfo[0]);
					this.isResultPresent = true;
				}
				
				if (genForm.getOldSearchKey() == null) {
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

				// Needs at least seven fields, but the string this method stores has six.
				if (srchInfo.length > 6) {
					this.sortColumn = srchInfo[5];
					this.sortAscend = Boolean.valueOf(srchInfo[6]).booleanValue();
				}
					

				
	    	   	LOG.debug(srchCookie.toString());
	    	   	// Field 5 also goes back into the form, so a later POST sees the restored
	    	   	// additional search.
	    	   	if ( srchInfo.length > 4) {
	    	   		this.rows = Integer.parseInt(srchInfo[4]);
	    	   		if ( srchInfo.length > 5 ) {
	    	   			addlSearch = srchInfo[5];
		    	   		LOG.debug("addlSearch:" + addlSearch);
	    	   			genForm.setAdditionalsearch(addlSearch);
	    	   		}
	    	   	}
			}
		}
		
		// A missing or non-identifier key ends the request here, before any query runs or any
		// state is saved.
		if(srchKey==null || !isSqlIdentifier(srchKey)) 
		{
			return _mapping.findForward("success");
		}
		// An invalid order key is dropped; it later becomes "null", and buildSELECTStatement then
		// orders by the search key.
		if (this.orderKey != null && !isSqlIdentifier(this.orderKey))
			this.orderKey = null;
		
		// - This should be null if user is not paging through results
		rowChangeOnly = false;
		// rowsPerPage marks a page-size change only; a non-numeric value throws
		// NumberFormatException, which this method does not catch.
		if (rowsPerPage != null) 
		{
			rowChangeOnly = true;
			this.rows = Integer.parseInt(rowsPerPage);
		}
		else if (rowsPerPage == null && // this is the first find in a bulk find list
				_mapping.getPath().indexOf("bulk") >= 0) 			
		{
			LOG.debug("This is a bulk (BAT) find list");
			this.rows = 100; // bulk lists show 100 rows by default
		}
	
		if (pageNumber != null) 
		{
			this.page = Integer.parseInt(pageNumber);
		}
		else
		{
			this.page = 1;
		}
	
		// Equals (page - 1) * rows + 1, e.g. page 3 with 50 rows gives 101; the real paging
		// happens later in addFirstSkipToQuery.
		int startPosition = (this.page * this.rows + 1) - this.rows;
	
		if( LOG.isDebugEnabled() )
			LOG.debug("startAt " + startPosition
				+ " srchKey " + srchKey 
				+ " srchLimit " + srchLim 
				+ " orderKey " + this.orderKey
				+ " pattern " + srchPattern
				+ " pageSize " + this.rows
				+ " addlSearch " + addlSearch
				);

		// Gives a fresh bean when the manager has nothing saved for this session and page, so the
		// saves below have a target.
		if (this.queryMgr != null && this.queryBean == null) {
			this.queryBean = new FindListQueryBean(); 
		}
		
		try
		{
		// - if this is a page scroll, don't find from the db again.
	        if ( updateCookie == null ) {
	          find(genForm, startPosition, srchKey, srchLim, srchPattern, this.rows);
	        }

			info.add("pagebanner-information", new ActionMessage("info.find.success", Integer.toString(genForm.getTotalLen())));
	      	saveMessages(request, info);
		}
		catch(Exception e)
		{		               
			handleException(e, request, "error.findList.find");
			
			return _mapping.findForward("failure");
		}
		

	      // for paging
		PageControl.setupPaging(request, this.rows, this.page, genForm.getTotalLen(), genForm.getPrimaryTable());
		    	

        // 24 * 60 * 60 = 86400 seconds, one day.
        this.maxAge = HOURS * MINS * SECS;    
    		
	    //save the cookies 
	    StringBuffer sb=new StringBuffer();

	    // Nulls are written as the literal "null" so every field keeps its position; readers
	    // compare against "null".
	    if (srchKey == null) 
	    {
    	   	srchKey = "null";	    	
	    }
	    if (srchPattern == null)
	    {
	    	srchPattern = "";
	    }
	    if (srchLim == null)
	    {
	    	srchLim = "null";
	    }
	    if (this.orderKey == null)
	    {
	    	this.orderKey = "null";
	    }
	    if (this.sortColumn == null)
	    {
	    	this.sortColumn = "null";
	    }

	    if (addlSearch == null)
	    {
	    	addlSearch = "null";
	    }

    	
    	// The string is saved only when none of the first four fields holds "@@@"; otherwise the
    	// bean keeps its earlier string.
    	if( srchKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1
    		&& srchPattern.indexOf(COOKIE_FIELD_SEPARATOR) == -1
    		&& srchLim.indexOf(COOKIE_FIELD_SEPARATOR) == -1
    		&& this.orderKey.indexOf(COOKIE_FIELD_SEPARATOR) == -1 ) 
    	{
	    	sb.append(srchKey)
	    	.append(COOKIE_FIELD_SEPARATOR)
	    	.append(srchPattern)
	    	.append(COOKIE_FIELD_SEPARATOR)
	    	.append(srchLim)
	    	.append(COOKIE_FIELD_SEPARATOR)
	    	.append(this.orderKey)
	    	.append(COOKIE_FIELD_SEPARATOR)
	    	.append(rows)
	    	.append(COOKIE_FIELD_SEPARATOR)
	    	.append(addlSearch)
	    	.append(FIELD_SEPARATOR);
	    	// Strings containing ";" or "," are not stored; queryBean is non-null here whenever
	    	// queryMgr is, because of the step above.
	    	if ( sb != null && sb.indexOf(";") == -1 && sb.indexOf(",") == -1 && this.queryMgr != null )
	    		this.queryBean.setSrchCookie(sb.toString());
	    }
	    
	     /* Must have this here to flag the form to save the primary table and displayed columns 
	      * for future requests (or the session query). 
	      * 
	      * If we're not updating the search criteria or if we're not doing a new search, 
	      * don't update the tables and column lists
	      * as they were never read in again from the form	
	      */
	     
	     if ( this.queryMgr != null ) {
		     // Table and column list are saved on every run with a manager, whether they were
		     // posted or restored.
		     this.queryBean.setTableCookie(genForm.getPrimaryTable());
		     this.queryBean.setColCookie(genForm.getDispCols());
	     }
	     
	     if (this.queryMgr != null) {
	     	// Stores the bean under the session id and path so the next GET can restore it.
	     	this.queryMgr.putPageQuery(sessionId, _mapping.getPath().substring(1), this.queryBean);
		   	this.queryMgr.dumpInfo();
		}
      

	   genForm.setDeleteAll(Boolean.FALSE); 
	    ActionForward forward = null;
	    forward = _mapping.findForward("success");		
	    // Example result: "<success path>?sortColumn=name&sortAscend=true".
	    if ( this.sortColumn != null && myCollator.compare ( this.sortColumn, "null") != 0 )
	    	return new ActionForward(forward.getPath() + 
	    			"?sortColumn=" + this.sortColumn + "&" + "sortAscend=" +this.sortAscend );
	    else
	    	return new ActionForward(forward.getPath());  
		}    
	
    /**
     * Creates a complex where clause from the search options specified by the user
     */	

	protected String createFindListSearchOptionsSQL(String _srchLimit, String _pattern, String _srchKey) throws Exception {
		
		// Builds two parallel strings: sb, the SQL condition, and sbd, the readable text shown to
		// the user. Only the condition is returned.
		String pattern = _pattern;
		String previousPattern = null;
		String previousDisplay = null;
	    String srchKey	= _srchKey ;
		String sbp = null;
	    
		// _srchLimit must be non-null. For the two empty-test modes the pattern is unused, so it
		// is blanked rather than escaped.
		if( ( !_srchLimit.equalsIgnoreCase("isEmpty") ) && 
		    ( !_srchLimit.equalsIgnoreCase("isNotEmpty") ) ) {
			pattern = DbRelatedUtil.sqlEscape(_pattern, false);
		}
		else {
			pattern = "";	
		}
		
		LOG.debug("\n****\ngenForm.getExtendQuery():" + genForm.getExtendQuery() + "\n****\n");

		// The previous condition and text are loaded only when extending the query or paging.
		if ((genForm.getExtendQuery() || this.rowChangeOnly) && this.queryBean != null) {
			previousPattern = this.queryBean.getPreviousPattern();
			previousDisplay = this.queryBean.getPreviousDisplay();
		}
		StringBuffer sb, sbd;
		// Paging reuses the previous condition as it is; no new term is added and no closing paren
		// is appended.
		if (this.rowChangeOnly) {
			sb = (previousPattern != null ? new StringBuffer(previousPattern) : new StringBuffer("("));
			sbd = (previousDisplay != null ? new StringBuffer(previousDisplay) : new StringBuffer("("));
		} else {
			if (genForm.getExtendingClause() != null) {
				// Example: previous "(a)" with extending clause " OR" gives "(a) OR (", and the
				// new term follows.
				sb = (previousPattern != null ? new StringBuffer(previousPattern).append(genForm.getExtendingClause() + " (") : new StringBuffer("("));
				sbd = (previousDisplay != null ? new StringBuffer(previousDisplay).append(genForm.getExtendingClause() + " (") : new StringBuffer("("));
			}
			else {
				// Without an extending clause, new terms are ANDed onto the previous ones, e.g.
				// "(a) AND (".
				sb = (previousPattern != null ? new StringBuffer(previousPattern).append(" AND (") : new StringBuffer("("));
				sbd = (previousDisplay != null ? new StringBuffer(previousDisplay).append(" AND (") : new StringBuffer("("));
			}
		}

		LOG.debug("PATTERN TYPE :: " + _srchLimit);
		StringBuffer diplayedOption = new StringBuffer("option.");
		// tk keys search the type table's name, e.g. "tkmodel" becomes "Typemodel.name".
		srchKey = handleTkKey(srchKey);
	    
    	// Check to see if we are paging and not changing our search parameters	    
		if ( this.rowChangeOnly == false )	{
		       
			// Example: key name and pattern "ab" give "my_lower(name) LIKE my_lower('ab%')". A
			// blank pattern also matches NULL and empty values.
			if( _srchLimit.equalsIgnoreCase("beginsWith") ) {
				sb.append("my_lower(" + srchKey + ") LIKE my_lower('");
				sb.append(pattern);
				sb.append("%') ");
				sb.append( pattern.trim().length() > 0 ? 
						" " : 
							" OR " + srchKey + " IS NULL OR my_lower(" + srchKey + ") = ''");
						sbd.append(srchKey);
						sbd.append(" ");
						// diplayedOption is appended once per call, so the bundle key becomes
						// "option.beginsWith".
						sbd.append(ResourceBundle.getBundle("resource.ApplicationResources").getString(diplayedOption.append("beginsWith").toString()));
						sbd.append(" ");           
						sbd.append((pattern != null && pattern.length() > 0) ? 
								pattern : 
									ResourceBundle.getBundle("resource.ApplicationResources").getString("option.value.any"));
			}
			else if( _srchLimit.equalsIgnoreCase("contains") ) {
				sb.append("my_lower(" + srchKey + ") LIKE my_lower('%");
				sb.append(pattern);
				sb.append("%') ");
				sb.append( pattern.trim().length() > 0 ? 
						" " : 
							" OR " + srchKey + " IS NULL OR my_lower(" + srchKey + ") = ''");
				sbd.append(srchKey);
				sbd.append(" ");
				sbd.append(ResourceBundle.getBundle("resource.ApplicationResources").getString(diplayedOption.append("contains").toString()));
				sbd.append(" ");           
				sbd.append((pattern != null && pattern.length() > 0) ? 
						pattern : 
							ResourceBundle.getBundle("resource.ApplicationResources").getString("option.value.any"));

			}
			else if(_srchLimit.equalsIgnoreCase("endsWith")) {
				sb.append("my_lower(" + srchKey + ") LIKE my_lower('%");
				sb.append(pattern);
				sb.append("') ");
				sb.append( pattern.trim().length() > 0 ? 
						" " : 
							" OR " + srchKey + " IS NULL OR my_lower(" + srchKey + ") = ''");
				sbd.append(srchKey);
				sbd.append(" ");
				sbd.append(ResourceBundle.getBundle("resource.ApplicationResources").getString(diplayedOption.append("endsWith").toString()));
				sbd.append(" ");           
				sbd.append((pattern != null && pattern.length() > 0) ? 
						pattern : 
							ResourceBundle.getBundle("resource.ApplicationResources").getString("option.value.any"));
			}
			else if( _srchLimit.equalsIgnoreCase("isExactly") ) {
				// LIKE without added wildcards, with my_lower on both sides, so the whole value
				// must match.
				sb.append("my_lower(" + srchKey + ") LIKE my_lower('");
				sb.append(pattern);
				sb.append("') ");
				sbd.append(srchKey);
				sbd.append(" ");
				sbd.append(ResourceBundle.getBundle("resource.ApplicationResources").getString(diplayedOption.append("isExactly").toString()));
				sbd.append(" ");           
				sbd.append(pattern);
			}
			else if( _srchLimit.equalsIgnoreCase("isEmpty") ) {					// EMPTY
				// Empty means NULL or the empty string.
				sb.append(srchKey + " IS NULL OR " + srchKey + "=''");
				sbd.append(srchKey);
				sbd.append(" ");
				sbd.append(ResourceBundle.getBundle("resource.ApplicationResources").getString(diplayedOption.append("isEmpty").toString()));			
			}
			else if( _srchLimit.equalsIgnoreCase("isNotEmpty") ) {	// Not Empty
				sb.append(srchKey + " IS NOT NULL AND " + srchKey + "!=''");
				sbd.append(srchKey);
				sbd.append(" ");
				sbd.append(ResourceBundle.getBundle("resource.ApplicationResources").getString(diplayedOption.append("isNotEmpty").toString()));							
			}
			else
			{	
				// Any other match type goes to the subclass hooks with the unescaped pattern; if
				// both return null, the group is "()".
				String addlSearchOptions = handleAdditionalSearchOptions(_srchLimit, _pattern, srchKey);
				if (addlSearchOptions != null) {
					sb.append(addlSearchOptions);
				}
				String addlDisplayOptions = handleAdditonalDisplayOptions(_srchLimit, _pattern, srchKey);
				if (addlDisplayOptions != null) {
					sbd.append(addlDisplayOptions);
				}
			}
			// Closes the "(" opened when sb and sbd were created.
			sb.append(")");
			sbd.append(")");
		}				
		LOG.debug("\n****\nCreateFLSearchOptionsSQL sb:" + sb.toString() + "\n****\n");
		// The condition and text are kept for later extension or paging only when they contain no
		// ";" or ",".
		if ( sb != null && sb.indexOf(";") == -1 && sb.indexOf(",") == -1 && this.queryBean != null )
			this.queryBean.setPreviousPattern(sb.toString());
		if ( sbd != null && sbd.indexOf(";") == -1 && sbd.indexOf(",") == -1 && this.queryBean != null )
		     this.queryBean.setPreviousDisplay(sbd.toString());
	    
	    genForm.setDisplayString(sbd.toString());
		// sb.toString() is never null, so the result always gets an extra pair of parens, e.g.
		// "((my_lower(name) LIKE ...))".
		if ( sb.toString() != null )	{	
			sbp = "(" + sb.toString() + ")";
			return sbp;
		}
		return sb.toString();
	}

	/**
	 * True only for non-empty strings of ASCII letters, digits, "_" and ".", e.g. "Device.name"
	 * passes and "name desc" fails. A null argument throws, so callers check for null first.
	 */
	private static boolean isSqlIdentifier(String _name) {
		return _name.matches("[A-Za-z0-9_.]+");
	}

	private String handleTkKey(String _key) {
		// Only a leading "tk" counts: "tkclass" becomes "Typeclass.name", while "xtk" is returned
		// unchanged.
		if (_key.indexOf("tk") == 0) {
			return _key.replaceFirst("tk", "Type").concat(".name");
		} 
		else {
			return _key;	
		}
	}
	
    /**
    * Create the SELECT statement used by the find. 
    * The join is between a primary and secondary. 
    * This should be called after a where clause is created. 
    */

    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey) {
    	
		Collator myCollator= Collator.getInstance();
    
		// Both are reset so that a call never inherits the join state of an earlier find.
		this.selectStr = "";
		this.joinTables = false;
		
		if (_form == null) {
			throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");		
		}
		if (_form.getDispCols() == null) {
			throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be " +
											   "null.");
		}
		
		// dispCols is "#"-separated, e.g. "name#description#fkdevicepool".
		this.colNames = _form.getDispCols().split(FIELD_SEPARATOR); 
		// One fk or tk column is enough to switch to an explicit column list with outer joins.
		for (int i = 0; i < this.colNames.length; i++) 
		{
			if (this.colNames[i].startsWith("fk") || 
				this.colNames[i].startsWith("tk")) 
			{
				this.joinTables = true;
				break;
			}
		}

		StringBuffer sql = new StringBuffer(128);

		// With no primary table, the method returns an empty string.
		if (_form.getPrimaryTable() != null) 
		{
		// Parse the form and create the SQL query
			if (!this.joinTables) 
			{
				// Example: "SELECT * FROM Device WHERE ((...))" followed by the extra AND clauses
				// and ORDER BY.
				sql.append("SELECT * FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
				sql.append(_pattern);
				if( this.whereAndClause != null )
				{
					sql.append(this.whereAndClause);
				}
				// sortColumn wins (ascending or "desc"), then orderKey, then the search key; the
				// join branch below ignores sortColumn.
				if ( this.sortColumn != null && myCollator.compare ( this.sortColumn, "null") != 0 ) {
					if (this.sortAscend) 
						sql.append(" order by ").append(this.sortColumn);
					else
						sql.append(" order by ").append(this.sortColumn).append(" desc");						 
				} else if ( this.orderKey != null && myCollator.compare ( this.orderKey, "null") != 0 ) {
					sql.append(" order by ").append(this.orderKey);					
				}
				else {
					sql.append(" order by ").append(_srchKey);
				}
			} 
			else 
			{
				ArrayList modifiedColNames = new ArrayList();
				ArrayList joinClauses = new ArrayList(); 
				String primaryTable = _form.getPrimaryTable();
							
				sql.append("SELECT ");
				for (int i = 0; i < this.colNames.length; i++) 
				{
					modifiedColNames.add(this.colNames[i].substring(0));
	
					if (!(this.colNames[i].startsWith("fk") || 
							this.colNames[i].startsWith("tk"))) 
					{							
						if (i != 0) 
						{
							sql.append(", ");
						}
						sql.append(primaryTable).append(".").append(this.colNames[i]);
					}
					else 
					{
						StringBuffer sqlJoin = new StringBuffer(128);
						String tempColName = null;
						String pkidOrEnum = null;
						
						if (this.colNames[i].indexOf("fk") == 0) 
						{
							// The table name is the text between "fk" and the first underscore,
							// e.g. "fkdevicepool_2" gives "devicepool". The join is made on pkid.
							String[] stripUnderscores = this.colNames[i].split("_");
	
							// If we have to join more than one time on the same field, strip off
							// the appending string
							tempColName = stripUnderscores[0].substring(2);		
							pkidOrEnum = "pkid";
						}
						else 
						{
							// "tkmodel" gives table "Typemodel", joined on its enum column.
							tempColName = this.colNames[i].replaceFirst("tk", "Type");
							pkidOrEnum = "enum";
						}
	
						// The alias column is listed right after the raw column, so colNames gains
						// one entry per fk/tk column.
						modifiedColNames.add(tempColName + "name");

						if (i != 0) 
						{
							sql.append(", ");
						}
						sql.append(primaryTable).append(".").append(this.colNames[i]).append(", ");
	
						sql.append(tempColName);
						// EndUser rows show userid instead of name under the alias.
						if ("EndUser".equalsIgnoreCase(tempColName)) 
							{
								sql.append(".userid AS ");
							}
						else 
							{
								sql.append(".name AS ");
							}
						sql.append(tempColName).append("name");
	
						// Example: " LEFT OUTER JOIN devicepool ON Device.fkdevicepool =
						// devicepool.pkid".
						sqlJoin.append(" LEFT OUTER JOIN ").append(tempColName).append(" ON ");
					
						sqlJoin.append(primaryTable).append(".").append(this.colNames[i]);
						sqlJoin.append(" = ").append(tempColName).append("." + pkidOrEnum);
						joinClauses.add(sqlJoin.toString());
					}
								
				}// - Finish one loop through the columns

				// The joins follow FROM in the same order as their columns.
				sql.append(" FROM ").append(primaryTable); // add outerjoin tables
				for (int i = 0; i < joinClauses.size(); i++) 
				{
					sql.append(joinClauses.get(i)).append(" ");
				}

				sql.append(" WHERE ");				
				sql.append(_pattern);
				if( this.whereAndClause != null )
				{
					sql.append(this.whereAndClause);
				}

				if ( this.orderKey != null && myCollator.compare ( this.orderKey, "null") != 0 ) {
					sql.append(" order by ").append(this.orderKey);					
				}
				else {
					sql.append(" order by ").append(_srchKey);
				}				
				// Example: ["name","fkdevicepool"] becomes
				// ["name","fkdevicepool","devicepoolname"]; toArray allocates a new array when the
				// list is longer.
				this.colNames = (String [])modifiedColNames.toArray(this.colNames);
			}
		}

		LOG.debug("\n\n****\nSelect:" + sql.toString()+"****\n\n");
		return sql.toString();
	}
	
	/**
	 * add additional columns to the Find/List collection if needed. 
	 * This is a hook that can be overriden in child classes. 
	 *
	 *@param  _obj GenericItemObj instance to examine
	 *@param  _cols FindListDisplayCols instance for the Find/List display
	 *@throws Exception if error occured during the db find.
	 */
	protected void addAdditionalColumns(GenericItemObj _obj, FindListDisplayCols _cols) throws Exception {
		// The base version only logs; buildResultTable calls it once per row, after the standard
		// columns are set.
		LOG.debug("Column count=" + _obj.getColCount() + ", Length of Find/List collection=" + _cols.getCount());
	}

	/**
	 * This is a pass through function that children should override if they need to manipulate the where clause.
	 * @param _srchLimit
	 * @param _pattern
	 * @param _srchKey
	 * @return the additional where clause text, or null
	 * @throws Exception
	 */
	protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
		// Returned text is placed inside the parens that createFindListSearchOptionsSQL opened for
		// this term.
		LOG.debug("In handleAdditionalSearchOptions - method needs to be overriden");
		return null;
	}
	
	/**
	 * The display counterpart; returned text is appended to the readable search description.
	 */
	protected String handleAdditonalDisplayOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
		LOG.debug("In handleAdditonalDisplayOptions - method needs to be overriden");
		return null;
	}
	



	/**
	 * Runs _sql as built and turns each row into a FindListDisplayCols with one ColumnDef per
	 * colNames entry. Paging is already in the SQL through SKIP/FIRST. Any failure is logged and
	 * rethrown.
	 */
	@SuppressWarnings("unchecked")
	protected void buildResultTable(int _startAt,
			   				    	  int _maxCnt,
							          String _sql,
							          GenericFindListForm _form)
    throws Exception {
	
		try
		{
			FastAccessLocal dbList = new FastAccessLocal();
			GenericItemObj obj = new GenericItemObj();
			ArrayList ls = new ArrayList();
			
			// Fresh lists for each call, so names from an earlier find never reach RisWrapper.
			nameList = new LinkedList();
			risMap = new TreeMap();
		
			dbList.selectCustom(_sql.toString());
			
			while ( dbList.isEOF() == false) 
			{
				FindListDisplayCols cols = new FindListDisplayCols();		
				obj = dbList.getCurrentItem();
			
				for (int j = 0; j < this.colNames.length; j++) 
				{
					ColumnDef col = new ColumnDef();
					col.setColName(this.colNames[j]);
					
					switch(obj.getColType(this.colNames[j])) 
					{
						case Types.VARCHAR :
						case Types.CHAR :
						case Types.LONGVARCHAR :
							col.setStringVal(obj.getStringVal(this.colNames[j]));
							
							// Collecting every "name" value keeps nameList aligned with the rows,
							// as long as colNames holds "name" exactly once.
							if (this.colNames[j].equalsIgnoreCase("name"))
							{
								// create a list of only the names for risutil
								nameList.add(obj.getStringVal(this.colNames[j]));
								
								// The class comes from the row's tkrisclass. If that read throws,
								// the risstatus text is parsed instead, and non-numeric text
								// throws NumberFormatException.
								if( _form.getRisstatus() != null ) {
									long risClass=0;
									try {							
										risClass = obj.getLongVal("tkrisclass");
									} catch (Exception e) {
										LOG.warn(e.toString());
										risClass = Long.valueOf( _form.getRisstatus()).longValue();
									}

									setRisMap(risClass,obj.getStringVal(this.colNames[j]));
								}
							}
							
							break;
							
						case Types.BOOLEAN :
						// -7 is the value of Types.BIT, read as a boolean here.
						case -7 :
						    col.setStringVal(Boolean.toString(obj.isBoolVal(this.colNames[j])));
							break;
							
						case Types.INTEGER :
					    case Types.DECIMAL :
					    case Types.SMALLINT : 
							// Other tk numbers become localized text from the TypeTables class
							// named "Type" plus the rest of the column name, e.g. "tkclass" uses
							// Typeclass. Class.forName throws when no such class exists.
							if (col.getColName().startsWith("tk")) 
							{
								// Product and model stay as plain numbers.
								if ("tkproduct".equalsIgnoreCase(col.getColName()) || 
								    "tkmodel".equalsIgnoreCase(col.getColName())) 
								{
									if (!obj.isNumericNull(this.colNames[j]))
										col.setStringVal(Long.toString(obj.getLongVal(this.colNames[j])));
								}
								else 
								{
						            String colName = col.getColName();
						            String stripped = colName.substring(2);
						            String className = 
							        	"com.cisco.ccm.dbl.TypeTables.Type" + stripped;
						            
						            col.setStringVal(EnumUtil.
						            		getLocalizedString(Class.forName(className), 
						            						   this.objRequest.getLocale(),
						                               obj.getLongVal(this.colNames[j])));
								}
								
							}
							else
							{
								// A numeric NULL leaves the column's string value unset.
								if (!obj.isNumericNull(this.colNames[j]))
									col.setStringVal(Long.toString(obj.getLongVal(this.colNames[j])));								
							}
							
							break;
					
						// Any other SQL type, such as dates, aborts the whole result with an
						// exception.
						default :
							LOG.error("Error during the retrieval of column to display");
				            throw new Exception(
				                    "Unexpected datatype " + col.getColType()
				                            + " in display column list "
				                            + col.getColName());				
				
					}
	
					cols.setCol(col);
				
				} // end for
						
				addAdditionalColumns(obj, cols);
				ls.add(cols);
				dbList.moveNext();
			} // end while
			
			LOG.debug("Number of columns :: " + this.colNames.length);
			if ( _form.getRisstatus() != null ) {
				
				HashMap risHm = null;
				try {
					RisWrapper risUtil = new RisWrapper();
					// If the RIS query fails, risHm stays null and every device shows the unknown
					// status and IP.
					risHm = risUtil.queryDeviceByName(getRisMap());
				}
				catch(Exception e) {
					LOG.error(this, e);
					LOG.error("RIS Bean could not be used ");					
				}

				
				for(int k=0; (k < nameList.size() ); k++) {
					String risIp = null;
					String risStatus = null;
					
					
					try	{

						String name = nameList.get(k).toString();						
						
						DeviceStatus ds = null;
						
						if ( risHm != null) {
							ds = (DeviceStatus)risHm.get(name);
						}
						
						if ( ds != null) { //  RIS status was good
				
							risIp = ds.getIpAddr();
							
							long deviceStatus = ds.getStatus();
							
							// Any status outside the five known values is shown as unknown.
							if (deviceStatus != TypeRisStatus.STATUS_RIS_UNKNOWN &&
								deviceStatus != TypeRisStatus.STATUS_RIS_REGISTERED &&
								deviceStatus != TypeRisStatus.STATUS_RIS_REJECTED &&
								deviceStatus != TypeRisStatus.STATUS_RIS_UNREGISTERED &&
								deviceStatus != TypeRisStatus.STATUS_RIS_PART_REGISTERD) {
								// Must force it to be correct
								deviceStatus = TypeRisStatus.STATUS_RIS_UNKNOWN;
							}
		
							risStatus = 
								EnumUtil.
								getLocalizedString(TypeRisStatus.class, 
												   this.locale,
												   deviceStatus);
		
							LOG.debug("Status[" + k + "] :: " + name + " :: " + risStatus + " :: CmName:" + ds.getCmName());

		
							// Registered devices show the short "registered" label followed by the
							// CM name.
							if ( deviceStatus == TypeRisStatus.STATUS_RIS_REGISTERED ) {
								StringBuffer registeredStatus = 
									new StringBuffer();
		
								registeredStatus.append(CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(this.locale, "common.registered.with.short"))
								.append(" ").append(ds.getCmName());		
		
								risStatus = registeredStatus.toString();
		
							}

		
		
						} 
						if ( risStatus == null ) {
							risStatus = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(this.locale, "ris.status.unknown");
						}
		
						boolean isUnknownRisIp = false;
		
						// The unknown-IP text fills the IP column and stops it from becoming a
						// link.
						if ( risIp == null) {
							risIp = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(this.locale, "ris.status.unknown");
							isUnknownRisIp = true;
						}
		
						// If the result list is shorter than nameList, the
						// IndexOutOfBoundsException below skips just that index.
						FindListDisplayCols cols = (FindListDisplayCols)ls.get(k);							
						ColumnDef statusCol = new ColumnDef();
						statusCol.setColName("risstatus");
						statusCol.setStringVal(risStatus);												
						cols.setCol(statusCol);
			
						// - Make IP hyperlink if possible
							
						ColumnDef ipCol = new ColumnDef();
						ipCol.setColName("risip");					
			
						// A link is made only for a known IP whose device passes
						// httpServerSupported, which costs one database query per device.
						if (! isUnknownRisIp) {
							if (httpServerSupported(name)) {
								StringBuffer sb = new StringBuffer(80);

								sb.append("<a target='_blank' href='http://").append(risIp).append("/'>").append(risIp).append("</a>");
								String risIpString = sb.toString();
								ipCol.setStringVal(risIpString);
								
							} else {
								ipCol.setStringVal(risIp);
							}
							
						} 
						else {
							ipCol.setStringVal(risIp);
						}
						
					
						cols.setCol(ipCol);
	
					} catch (IndexOutOfBoundsException oob) {
						LOG.error("Could not Map index for RIS [" + k + "]", oob);
					}
				}			
				
			}
			// The form gets the list even when it is empty.
			_form.setResult(ls);
		}
		catch (Exception e)
		{
			LOG.error(this, e);
			throw e;
		}
	}
	
	
	/**
	 * Does nothing when the form has no display columns, so the earlier count and rows stay in the
	 * form.
	 */
	protected void find(GenericFindListForm _form,
					      int _startAt,
						  String _srchKey,
						  String _srchLimit,
						  String _pattern,
						  int _maxCnt)
	  throws Exception 
	{
		if (_form.getDispCols() != null) 
		{
		    String pattern = createFindListSearchOptionsSQL(_srchLimit, _pattern, _srchKey);
		    String sql = buildSELECTStatement(pattern, _form, _srchKey);	
		    
		    // The count runs before paging is added, so the total covers all matches.
		    _form.setTotalLen(getResultSetCount(sql));
		    // addFirstSkipToQuery compares the total just set against rows, so the count must come
		    // first.
		    sql = addFirstSkipToQuery(sql, _form);
		    	    
		    if (sql != null && sql.length() > 0) 
		    {
			    buildResultTable(_startAt, _maxCnt, sql, _form);	  
		    }
		}
	}
	
	
    /** 
     * Appends an AND condition to the where clause.
     * The where clauses accumulate, so if find list is used twice in the same
     * invocation of the action class, you must reset these whereclauses properly.  
     */	    
	public void setupWhereAndClause(long _enum, String _colName) throws Exception {
		// The value is cast to int and quoted, e.g. (5, "tkclass") appends " AND tkclass='5' ".
		this.whereAndClause += " AND " + _colName + "='" + (int)_enum + "' ";
	}

	public void setupWhereInClause(String _list, String _colName) throws Exception {
		// _list goes in as given, e.g. "1,2,3" gives " AND fkx IN (1,2,3) ".
		this.whereAndClause += " AND " + _colName + " IN (" + _list + ") ";		
	}
	
	public String getWhereAndClause() {
		return this.whereAndClause;
	}
	
	public String modifySearchKeyInPattern(String _pattern, String _searchString, String _replaceString) {
		LOG.debug("\n**\nPattern before modifySearchKeyInPattern:" + _pattern+"\n**\n");
		
		String pattern = _pattern;
		// Each " OR " part that contains the search text is rewritten with replaceAll, which
		// treats its arguments as a regex and a replacement pattern. The parts are then joined
		// again.
		String[] orCommands = pattern.split(" OR ");
		
		for (int i=0; i < orCommands.length; i++) {
			if (orCommands[i].indexOf( _searchString) > -1){
				StringBuffer output = new StringBuffer("\nBefore replace:"+orCommands[i]);						
				orCommands[i] = orCommands[i].replaceAll(_searchString, _replaceString);
				output.append("\nAfter replace:"+orCommands[i]);
			}
		}
		StringBuffer modPattern = new StringBuffer(orCommands[0]);
		for (int i=1; i < orCommands.length; i++) {
			modPattern.append(" OR ");
			modPattern.append(orCommands[i]);
		}
		pattern = modPattern.toString();
		LOG.debug("\n**\nPattern After modifySearchKeyInPattern:" + pattern+"\n**\n");
		
		// Same storage rule as createFindListSearchOptionsSQL: no ";" or "," allowed.
		if ( pattern != null && pattern.indexOf(";") == -1 && pattern.indexOf(",") == -1 && this.queryBean != null )
			this.queryBean.setPreviousPattern(pattern);
		
		return pattern;
	}	
	
	/**
	 * True when at least one ProductSupportsFeature row links the device's product to the
	 * HTTP-server feature. An SQLException becomes a JspException, and the connection is closed in
	 * finally.
	 */
	public boolean httpServerSupported( String deviceName ) throws JspException {
		CCMConnector con = null;
		
		boolean supported = false;
		try {
			con = new CCMConnector();
			Statement stmt = con.createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY
					);
			ResultSet rs = null;
			
				// escape single quotes so the device name cannot break out of the literal
				String escapedName = deviceName == null ? null : deviceName.replace("'", "''");
				String sql = "select  PSF.ENUM from ProductSupportsFeature AS PSF, Device as DV where " +
						"PSF.tkproduct = DV.tkproduct and PSF.tksupportsfeature= " +TypeSupportsFeature.SUPPORTS_FEATURE_HTTP_SERVER_ENABLED+ 
						" and DV.name='"+escapedName+"'";
			
				LOG.debug("Executing SQL :: " + sql);
				rs = stmt.executeQuery(sql);
				if ( rs.next() ) {
					supported = true;
				}
				
		} catch (SQLException sqle) {
			throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
		} finally {
			if (con != null) {
			 		con.close();
			}
		}
		return supported;
	}	
	
	/**
	 * Hook that returns objRequest; execute assigns objRequest just before calling it.
	 */
	public HttpServletRequest setSessionParameters() throws Exception {
		return this.objRequest;
	}  
	
	/**
	 * Groups device names per RIS class; a repeated name is appended again. risMap must already
	 * exist, which buildResultTable ensures.
	 */
	protected void setRisMap(long _risClass, String _name) {
		LinkedList names;
		LOG.debug( "RIS class,_name:" + _risClass + "," + _name);
		
		TreeMap map = getRisMap();
		Long risc = Long.valueOf(_risClass);
		
		if (map.containsKey(risc) ) {
			LOG.debug("RIS map contained key, add name to list.");
			names = (LinkedList)map.get(risc);
			names.addLast(_name);
		} else {
			LOG.debug("RIS map did not contained key, create new list starting with this name.");
			names = new LinkedList();
			names.add(_name);
			map.put(risc,names);
		}
	}
	
	protected TreeMap getRisMap() {
		return this.risMap;
	}	
	

	
	/**
	 * Rewrites each UNION part into a count query and sums the counts. Example: "SELECT * FROM
	 * Device WHERE (x) order by name" becomes "SELECT  count(*) AS count FROM Device WHERE (x) ".
	 */
	protected int getResultSetCount(String _sql) throws Exception {
		int totalLength = 0;
		String newSql = "";
		String[] sqlArray = null;
		
		// The split is case-sensitive, so only an upper-case "UNION" separates the parts.
		sqlArray	= _sql.split("UNION");
		
		
		for (int i = 0 ;i <  sqlArray.length; i++)
		{
			int fromPtr = sqlArray[i].toUpperCase().indexOf("FROM ");
			// Upper-casing makes this match the lower-case "order by" written by
			// buildSELECTStatement.
			int orderbyPtr = sqlArray[i].toUpperCase().indexOf("ORDER BY");
			
			if ( i > 0 )
			{
				newSql = newSql + " UNION all ";
			}
			
			// Keeps the first seven characters ("SELECT " plus the space) and replaces the column
			// list with count(*).
			newSql = newSql + sqlArray[i].substring(0, "SELECT".length() + 1)	+
				" count(*) AS count ";
			
			if ( orderbyPtr > -1)
			{
				newSql = newSql + sqlArray[i].substring(fromPtr, orderbyPtr);
			}
			else
			{
				// Every part needs a "FROM " in some case; without one, substring(-1) throws.
				newSql = newSql + sqlArray[i].substring(fromPtr);
			}
		}
	
		LOG.debug(newSql);
		CCMConnector con = null;
		try {
			con = new CCMConnector();
			ResultSet rs = null;
			rs = con.executeQuery(newSql);
			
			while ( rs.next() )
			{
				totalLength += rs.getInt("count");
			}
						
		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			if (con != null) {
			 	 con.close();
			}
		}
		return totalLength;
	}

	/**
	 * Removes the first occurrence of selectStr and the one character before it. Example: "A X B"
	 * with selectStr "X" gives "A  B"; an empty selectStr leaves sql unchanged.
	 */
	protected String  stripExtraQueryFromSQL(String sql)	{
		int index;
		int len;
		
		if ( sql == null) {
			LOG.debug("sql cannot be null, something wrong !" );
			return null;
		}
	 	
		String modsql = sql;
	 	
		len =0;
		
		if ( this.selectStr != null )
			len = this.selectStr.length();
		if ( len > 0 ) {
			index = sql.indexOf(this.selectStr);
			
			modsql = sql.substring( 0 , index - 1 ) + " "  + sql.substring(index + len);  
			LOG.debug("modified sql is: " + modsql);
		}
		
	 	return modsql;
	}
	
	/**
	 * Inserts the paging clause after the first six characters, so sql must start with a
	 * six-letter keyword and a space. Example: page 3, 50 rows and a total of 200 turn "SELECT *
	 * FROM ..." into "SELECT SKIP 100 FIRST 50 * FROM ...". Page 1 gets "SELECT FIRST 50 * FROM
	 * ...". A later page with total no more than rows keeps sql unchanged.
	 */
	protected String addFirstSkipToQuery(String sql, GenericFindListForm _form)	{

		String newSql = sql;

		
		if ( this.page > 1 ){
			if(	_form.getTotalLen() > this.rows) {
				newSql = newSql.substring(0, "select".length()) + " SKIP " + (this.rows * (this.page - 1)) + 
				" FIRST " + this.rows + " " + newSql.substring("select".length() + 1);  				
			} 
		} else {
			newSql = newSql.substring(0, "select".length()) + " FIRST " + this.rows + " "  + 
			newSql.substring("select".length() + 1);  						 
		}


	 	return newSql;
	}
		
	/**
	 * Default key execute uses when the request neither posts nor restores one.
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}	
	
	/**
	 * Returns the shared FindListQueryManager instance, or null when the session id or page is
	 * missing or no instance exists; null turns off saving and restoring for the request.
	 */
	public FindListQueryManager initQueryManager(String whichSession, String whichPage) {
	
		if (whichSession == null || whichPage == null ) {
			return null;
		}
		
		FindListQueryManager queryMgr = FindListQueryManager.getInstance();
		if (queryMgr == null) {		
			LOG.warn("FindListQueryManager is NULL");
			return null;
		}
		return queryMgr ;
	}
	
	
}
