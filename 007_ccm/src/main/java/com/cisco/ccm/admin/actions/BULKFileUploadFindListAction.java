package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKFileUploadFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Find list action for the files uploaded for bulk administration. Searches
 * for log files are run against the batch job results.
 * </p>
 */
public class BULKFileUploadFindListAction extends BulkGenericFindListAction {
    
    private static final Log LOG=LogFactory.getLog(BULKFileUploadFindListForm.class);
    
    private String searchPatternsql = null;
    
    /*
     * Variable to indicate whether bulkfileuploadflction action is searched by
     * log file or not
     */
    private boolean isSearchModified = false;
    
    /* Variable to hold original search key */
    private String origsrchKey = null;
    
    /* Variable to hold original search pattern */
    private String origsrchPattern = null;
    
    private final CMUIMessageResources messages = CMUIMessageResources
	    .getCMUIMessageResources("resource.BulkAdministration");
    
	/**
	 * Shared instance fields: buildSELECTStatement reads request, so it must run inside the
	 * synchronized execute that set it.
	 */
	private HttpSession session = null;
	
	/** HttpServletRequest instance */
	private HttpServletRequest request = null;

    /**
     * Entry point for this action; keeps the request for building the
     * statement and delegates to the superclass.
     */
    public synchronized ActionForward execute(ActionMapping _mapping,
	    ActionForm form, HttpServletRequest _request,
	    HttpServletResponse _response) throws Exception {
	// A null request leaves the previously stored request in place.
	if (_request != null) {
	    request = _request;
	}
	return super.execute(_mapping, form, _request, _response);
    }
    
    
       
    /**
     * <p>
     * Build a SELECT statement statement based on the parameters provided.
     * </p>
     *  
     * @param _pattern --
     *            the search pattern to replace in the operation.
     * @param _form --
     *            the form object that contains the search object.
     * @param _srchKey --
     *            the primary key used to display a row.
     * 
     * @see GenericFindListAction#buildSELECTStatement
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String whereAndClause, String sortColumn, 
            boolean sortAscend, String orderKey) {

        BULKFileUploadFindListForm bulkfileuploadflForm = (BULKFileUploadFindListForm) _form;
        
        // Retrieve the search pattern
        String srchpattern = arrayToString(bulkfileuploadflForm.getSearchStringArray());
        String sql = "";
        searchPatternsql=_pattern;
        
        int orderbyidx=0;
        String strAndFilter="";
        String sortAscDesc="";
        
        LOG.debug("pattern in overridden buildSELECTStatement is:"+searchPatternsql);
        // A type file name that is not one of the fixed category labels is treated as a function
        // name and filtered on typebatfunction.name.
        if("typebatfile.name".equalsIgnoreCase(_srchKey)//if the search key is Type BAT File Name
                &&!srchpattern.trim().equalsIgnoreCase("BAT Excel Template")
                &&!srchpattern.trim().equalsIgnoreCase("Custom Files")
                &&!srchpattern.trim().equalsIgnoreCase("Export Files")
                &&!srchpattern.trim().equalsIgnoreCase("Insert Files")
                &&!srchpattern.trim().equalsIgnoreCase("Log Files")
                &&!srchpattern.trim().equalsIgnoreCase("Report Files")
                &&!srchpattern.trim().equalsIgnoreCase("Tar Files"))
        {
            searchPatternsql=searchPatternsql.replaceAll("typebatfile.name","typebatfunction.name");
            _pattern=searchPatternsql;
        }
        
        sql = super.buildSELECTStatement(_pattern,_form,_srchKey,whereAndClause,
                sortColumn,sortAscend,orderKey);
        
        
        // The splice expects uppercase FROM before WHERE in the parent SQL, and it uses the first
        // occurrence of each. If either is absent, substring throws.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        
        // Adds the file type name column and joins typebatfile through typebatfunction.tkbatfile.
        sql=sql.substring(0,fromPtr)+", typebatfile.name "+sql.substring(fromPtr,wherePtr)+
        " INNER JOIN typebatfile ON typebatfile.enum = typebatfunction.tkbatfile "+sql.substring(wherePtr);
        
        //Get the search limit and search key.
        String srchLimit = arrayToString(bulkfileuploadflForm.getSearchLimitArray());
        LOG.debug("Search Limit    :: [" + srchLimit + "]");
        LOG.debug("Search Key :: " + _srchKey);
        LOG.debug("Search Pattern :: " + srchpattern);
        LOG.debug("Search Pattern SQL:: " + searchPatternsql);
       
       
        
        // A Log Files search discards the SQL built above and queries batch job results instead.
        if(isSearchLogFile(bulkfileuploadflForm.getSearchFieldArray(),bulkfileuploadflForm.getSearchStringArray())){
        
            
            //if search pattern specified is single pattern and belongs to the
	     // file name, then generate the query according to that
            LOG.debug("The search pattern is based on log file");
            // Quotes are doubled so the pattern stays inside the SQL literal
            String likePattern = srchpattern.replace("'", "''");
            // The name filter applies only when the pattern holds no ")OR(" after its first
            // character, that is, a single condition.
            if ("batfileinfo.name".equalsIgnoreCase(_srchKey)
    	    && searchPatternsql.indexOf(")OR(") <= 0) {
            	LOG.debug("The search patter is based on Name");
    	    //Begins with
    	    if (srchLimit.equalsIgnoreCase("beginsWith")) {
    		LOG.debug("The search patter is based on Name BEGINS WITH");
    	        // my_lower is applied to the pattern only, not to the column. Only quotes are
    	        // doubled, so % and _ typed by the user still act as LIKE wildcards.
    	        strAndFilter = " AND bjr.logfilename LIKE my_lower('"
    		  + likePattern + "%')";
    	    } else if (srchLimit.equalsIgnoreCase("contains")) {
    	    	LOG.debug("The search patter is based on Name contains");
    	      strAndFilter = " AND bjr.logfilename LIKE my_lower('%"
    		  + likePattern + "%')";
    	    //Ends with
    	    } else if (srchLimit.equalsIgnoreCase("endsWith")) {
    	    	LOG.debug("The search patter is based on Name ENDS WITH");
    	      strAndFilter = " AND bjr.logfilename LIKE my_lower('%"
    		  + likePattern + "')";
    	    //Is exactly
    	    } else if (srchLimit.equalsIgnoreCase("isExactly")) {
    	    	LOG.debug("The search patter is based on Name IS EXACTLY");
    	      // Without wildcards, LIKE here is an exact match.
    	      strAndFilter = " AND bjr.logfilename LIKE my_lower('"
    		  + likePattern + "')";
    	    //Is empty
    	    } else if (srchLimit.equalsIgnoreCase("isEmpty")) {
    	    	LOG.debug("The search patter is based on Name IS EMPTY");
    	    // Empty means either NULL or the empty string.
    	    strAndFilter = " AND (bjr.logfilename IS NULL OR bjr.logfilename='')";
    	    // Is not empty
    	    } else if (srchLimit.equalsIgnoreCase("isNotEmpty")) {
    	    	LOG.debug("The search patter is based on Name IS NOT EMPTY");
    	    strAndFilter = " AND (bjr.logfilename IS NOT NULL AND bjr.logfilename!='')";
    	    }
    	
    	}
            // Only results whose file was found are listed. No ORDER BY is added here.
            sql = "select distinct bjr.pkid,bjr.logfilename as name,bj.tkBATFunction,tbf.name as TypeBATFunctionname from (typebatfunction as tbf INNER JOIN batjob as bj ON tbf.enum=bj.tkbatfunction) INNER JOIN batjobresults as bjr ON bj.pkid = bjr.fkbatjob " +
                    "where bjr.isfilefound='t'"+strAndFilter;
            
            LOG.debug("the display string"+bulkfileuploadflForm.getDispCols());
         
            LOG.debug("in build statement:in log files:sql"+sql);
            
        }else{//search file operations other than log file
           
            // The parent SQL must contain lowercase "order by"; the file-found filter is spliced
            // in before it and joined with AND to the existing WHERE.
            orderbyidx=sql.indexOf("order by");
            LOG.debug("in build statement: to modify the SQL: the index"+sql);
            
            sortAscDesc=sql.substring(orderbyidx,sql.length());
          
            sql=sql.substring(0, orderbyidx);
               
            sql=sql+" AND batfileinfo.isfilefound='t' "+sortAscDesc;
               
            LOG.debug("in build statement:in log files else:sql"+sql);
        }
        
        LOG.debug("sql in findlist: "+sql);
        
        session = request.getSession();
       
        LOG.debug("storing the display string:"+_form.getDisplayString());
       
        // Stores the pattern, possibly rewritten above, not the display string logged before.
        session.setAttribute("filefindlistdisplaystring",searchPatternsql);
        return sql;
    }        
       
    //to identify whether the search pattern comes from log file or not
    private boolean isSearchLogFile(String[] searchFieldArray, String[] searchStringArray) {
        // Field and string arrays are indexed together, so the field array must be at least as
        // long. The match is exact and case-sensitive, unlike the trimmed checks above.
        for(int i=0;i<searchStringArray.length;i++){
            if(searchFieldArray[i].equals("typebatfile.name")&&searchStringArray[i].equals("Log Files"))
                return true;
        }
    
    return false;
    }
    //to convert string array to string 
    private String arrayToString(String[] searchStringArray) {
	// A null or empty array gives ""; for example, {"a","b"} gives "a b ".
	String searchString="";
	try {
	    if (searchStringArray != null && searchStringArray.length != 0) {
		// Join all entries, each followed by a space
		for (int i = 0; i < searchStringArray.length; i++) {
		    searchString += searchStringArray[i] + " ";
		}
	    }
	} catch (Exception e) {
	    LOG.debug("DEBUG: Exception occured while converting String array to String: "
			    +e.toString());
	}
	    return searchString;
    }
    
    protected String handleAdditionalSearchOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        String pattern = DbRelatedUtil.sqlEscape(_pattern, false);
        LOG.debug("the _srchLimit:_pattern:_srchKey::"+_srchLimit+":"+_pattern+":"+_srchKey);
        // Only the "is" limit produces a clause; any other limit returns an empty string.
        if (_srchLimit.equalsIgnoreCase("is"))
            sb.append(_srchKey + " = '" + pattern + "'");
            return sb.toString();            
    }


    protected String handleAdditonalDisplayOptions(String _srchLimit, String _pattern, String _srchKey) throws Exception {
        StringBuilder sbd = new StringBuilder();

        //Declare a varialbe that holds the search pattern.
        String pattern = null;
        
        
     // Check if search was modified and display original key and pattern
        if (isSearchModified) {
            LOG.debug("Restoring original srch pattern and srch key "+origsrchPattern+
            		","+origsrchKey);
            pattern = DbRelatedUtil.sqlEscape(origsrchPattern, false);
        // Else display as is
        } else {
            pattern = DbRelatedUtil.sqlEscape(_pattern, false);
        }
    
        StringBuffer diplayedOption=new StringBuffer("option.");
        
        // Only the "is" limit produces display text; other limits return "".
        if (_srchLimit.equalsIgnoreCase("is")){
        //following sections otherwise display pattern
            // Check if search was modified and display original key
            if (isSearchModified){
            	sbd.append(origsrchKey + " ");
            }
        // Otherwise display as is
	     else{
	    	 sbd.append(_srchKey + " ");
	     }
            sbd.append(CMUIMessageResources.getMRM(request.getLocale(), 
        	    "ApplicationResources",diplayedOption.append("is").toString()));
            
            sbd.append(" ");
            // A null or empty pattern is shown as the localized any-value text.
            sbd.append((pattern != null && pattern.length() > 0) ? pattern :
                CMUIMessageResources.getMRM(request.getLocale(),"resource.ApplicationResources",
                        "option.value.any"));
        }
    
	LOG.debug("in bulkfileupload find list :sbd:"+sbd);
	return sbd.toString();
    }
  
}
