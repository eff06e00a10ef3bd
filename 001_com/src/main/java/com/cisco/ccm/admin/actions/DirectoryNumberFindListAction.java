/*
 * Runs the directory number find-list search and shapes its SQL. execute marks the form as bulk
 * line template or not from the action name, then hands off to the inherited search. find and
 * buildSELECTStatement override hooks of that search. find checks each requested key against a
 * fixed set, adds a pattern-usage filter, and records on the form which kind of search applies:
 * URI, alternate number, both, or the last visible row's field. buildSELECTStatement reads that
 * recorded key back, so find must run first. For the URI and alternate-number kinds, it keeps the
 * generated WHERE tail but replaces the SELECT and FROM part with explicit joins.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectoryNumberFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryNumberFindListAction extends GenericFindListAction3 implements ModelDriven<DirectoryNumberFindListForm>{


    /**
     * Search-key value for the URI column; it is also stored as a recorded search kind.
     */
    private static final String NUMPLANURI_URI = "numplanuri.uri";
    private static final String ALTERNATE_NUMBER = "altnumber.dnderived";
    /**
     * Not a column name: it is recorded as the search kind when both the URI and the alternate
     * number appear among the visible search rows.
     */
    private static final String URI_AND_ALT_NUMBER = "uri.and.alt.number";
    protected static final Log LOG = LogFactory.getLog(DirectoryNumberFindListAction.class);
    /**
     * Matched anywhere in the action name to mark the bulk line template variant.
     */
    private static final String BULK_LINE_TEMPLATE = "bulklinetemplate";
    /**
     * One instance backs getModel, execute and the request attribute, so they all see the same
     * search state.
     */
    private DirectoryNumberFindListForm directoryNumberFindListForm = new DirectoryNumberFindListForm();


    /**
     * Over ride method to set whether this is
     * the bulk line template
     */
    public String execute() throws Exception
    {
        // getModel returns this same field, so the assignment leaves it unchanged; the flag below
        // is set on that one form.
        directoryNumberFindListForm = getModel();
        // A slash is prepended to the action name; the check below only looks for a substring, so
        // the slash does not affect it.
        String url = "/"+getActionContext().getName(); //Name of the action being executed
        LOG.debug(" Find List URL is:"+url);
        // A name such as bulklinetemplateFindList contains the marker and sets the flag. Any other
        // name clears it, so every call sets the flag one way or the other.
        if (url.indexOf(BULK_LINE_TEMPLATE)>=0)
        {
            directoryNumberFindListForm.setIsBulkLineTemplate(true);
            LOG.debug("Class is phone template");
        }
        else
        {
            directoryNumberFindListForm.setIsBulkLineTemplate(false);
        }
        // Stored before super.execute, so the attribute is already present while the inherited
        // search runs.
        getServletRequest().setAttribute("table", "numplan");
        String result = super.execute();
        HttpServletRequest request = this.getServletRequest();
        // Published after the search, so the page sees the form with the flag and search kind
        // already recorded.
        request.setAttribute("directoryNumberFindListForm", directoryNumberFindListForm);
        return result;
    }

    /**
     * Validates the search keys, adds the pattern usage to the where clause
     * and records which kind of search is done.
     *
     * @param _form the findlist ActionForm
     * @param _startAt index of row to start new page at
     * @param _srchKeyList specifies what fields to search on
     * @param _srchLimitList specifies the constraint operator on the search
     * @param _srchPatternList specifies the pattern to search on
     * @param _maxCnt max rows to fetch in one page
     * @param page specifies what findlist page the browser is on ("1" is default if not specified)
     * @param _whereAndClause where clause to add to search
     * @param _sortColumn what column to sort on
     * @param _sortAscend boolean to designate whether to sort ascending
     * @param _orderKey key for ordering objects
     * @param _request HttpServletRequest object
     * @param _rowsVisible rows to displayed on the findlist page
     * @throws Exception when stuff breaks
     */
    protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                              String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
                              int page, String _whereAndClause, String _sortColumn, boolean _sortAscend,
                              String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        String[] mySrchKeyList = _srchKeyList;
        // Whitelist of the only keys a search row may name. Each entry of _srchKeyList must equal
        // one of them exactly (case-sensitive), or the search stops with IllegalArgumentException
        // before any SQL is built.
        String[] availSrchKey = {"dnorpattern",
                                 "routepartition.name",
                                 NUMPLANURI_URI,
                                 ALTERNATE_NUMBER,
                                 "numplan.description"};
        int badIndicator;

        // Check for valid search key.
        for (int i = 0; i < mySrchKeyList.length; i++) {
            // Reset for each key; it becomes 1 on the first match, and the inner loop then stops.
            badIndicator = 0;
            for (int j = 0; j < availSrchKey.length; j++) {
               if (availSrchKey[j].equals(mySrchKeyList[i])) {
                   badIndicator++;
                   break;
               }
            }
            // Example: ["dnorpattern", "numplan.foo"] passes the first key and throws on the
            // second.
            if (badIndicator==0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // continue on finding List
        DirectoryNumberFindListForm directoryNumberFindListForm = (DirectoryNumberFindListForm)_form;
        String wac = "";
        // Bulk line templates filter on pattern usage 11 and other searches on 2. The resulting
        // wac replaces _whereAndClause in the super.find call below.
        if(directoryNumberFindListForm.getIsBulkLineTemplate())
        {
            wac = _whereAndClause + " and tkpatternusage=" + 11;
        }
        else
        {
            wac = _whereAndClause + " and tkpatternusage=" + 2;
        }

        LOG.debug("\nwac:"+wac+" SrchKey:"+_srchKeyList[0]+" SrchKey.length:"+_srchKeyList.length + " rowsVisible:" + _rowsVisible);
        // The form's own search field array is read here, not _srchKeyList, and only its first
        // _rowsVisible entries are scanned.
        String[] mySearchList = directoryNumberFindListForm.getSearchFieldArray();
        String theSearchKey = null;
        boolean searchURI = false;
        boolean searchAlternate = false;
        //This code is to determine what kind of search has
        //to be done that is based on URI or based on Alternate Number or both.
        for (int i = 0; i < _rowsVisible && i < mySearchList.length; i ++) {
            // A null entry within that range throws NullPointerException at the comparison below.
            theSearchKey = mySearchList[i];
            if (theSearchKey.equalsIgnoreCase(NUMPLANURI_URI)) {
                searchURI = true;
            } else if (theSearchKey.equalsIgnoreCase(ALTERNATE_NUMBER)) {
                searchAlternate = true;
            }
        }
        // Precedence: both keys present gives the combined marker, then URI alone, then alternate
        // number alone.
        if (searchURI && searchAlternate) {
            directoryNumberFindListForm.setOldSearchKey(URI_AND_ALT_NUMBER);
        } else if (searchURI) {
            directoryNumberFindListForm.setOldSearchKey(NUMPLANURI_URI);
        } else if (searchAlternate) {
            directoryNumberFindListForm.setOldSearchKey(ALTERNATE_NUMBER);
        } else {
            // Everything else
            String rv = directoryNumberFindListForm.getRowsVisible();
            // Falls back to the last visible row's field, using the form's rowsVisible string:
            // with rowsVisible "3" it takes mySearchList[2]. A non-numeric value throws
            // NumberFormatException, and "0" indexes -1 and throws.
            directoryNumberFindListForm.setOldSearchKey(mySearchList[Integer.valueOf(rv).intValue()-1]);

        }
        LOG.debug(("OldSearchKey of form: " + directoryNumberFindListForm.getOldSearchKey()));

        // Every argument except the where clause is passed through unchanged; wac carries the
        // pattern-usage filter.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac,
                    _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
                        String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        // When URI or Alternate Number is searched on, the SQL is rebuilt with the needed joins

        String sql;
        DirectoryNumberFindListForm directoryNumberFindListForm = (DirectoryNumberFindListForm)_form;
        // Set by find. A null value would throw at the first comparison below, so find must have
        // run before this method.
        String oldSearchKey = directoryNumberFindListForm.getOldSearchKey();
        LOG.debug("First search key: "+ _srchKey + " oldSearchKey:"+oldSearchKey);

        // Only the URI kind gets the six-column display list; the alternate-number and combined
        // kinds keep the four-column one. The list is set before the form is handed to super.
        if (!oldSearchKey.equalsIgnoreCase(NUMPLANURI_URI)) {
            _form.setDispCols("pkid#dnorpattern#fkroutepartition#description");
        } else { // if this the search key is URI - a special case
            // This dispCols specifies the order in which you want the columns to be displayed
            _form.setDispCols("numplan.pkid#dnorpattern#routepartitionname#numplanuri.uri#uriroutepartitionname#numplan.description");
        }
        // Plain searches return this statement as built. The three branches below keep only its
        // tail from WHERE onward.
        sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        if (oldSearchKey.equalsIgnoreCase(NUMPLANURI_URI)) {// if the search key is URI - a special case
            LOG.debug("URI is the search key, and rebuild the SQL.");
            // Relies on the base SQL containing uppercase WHERE; otherwise indexOf returns -1 and
            // substring(-1) throws StringIndexOutOfBoundsException.
            int wherePtr = sql.indexOf("WHERE");
            String whereClause = sql.substring(wherePtr); // WHERE and after
            LOG.debug("WhereClause: " + whereClause);

            String searchNull = "numplanuri.uri IS NULL";

            // True when a visible URI row uses the isEmpty limit.
            boolean isEmptySearchLimit = isSearchLimitIsEmpty(NUMPLANURI_URI, directoryNumberFindListForm);

            // Driving from numplan with a LEFT OUTER JOIN keeps numbers that have no URI row. The
            // URI partition column is a typed null, so the column order matches the other branch.
            if (isEmptySearchLimit) {
                sql = "SELECT numplan.pkid AS npid, numplan.dnorpattern, routepartition.name AS routepartitionname, " +
                "numplanuri.uri, null::lvarchar(1) AS uriroutepartitionname, numplan.description, " +
                "numplanuri.pkid AS uriid, numplan.fkroutepartition, numplanuri.fkroutepartition AS urirpid, numplanuri.isPrimary " +
                "FROM numplan " +
                "LEFT OUTER JOIN numplanuri ON numplanuri.fkNumPlan=numplan.pkid " +
                "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid ";
            } else {
                // Otherwise the query starts from numplanuri, and a second routepartition alias
                // resolves the URI's own partition name.
                sql = "SELECT numplan.pkid AS npid,  numplan.dnorpattern,  routepartition.name AS routepartitionname,  " +
                        "numplanuri.uri, routepartition2.name AS uriroutepartitionname, numplan.description, " +
                        "numplanuri.pkid AS uriid, numplan.fkroutepartition, numplanuri.fkroutepartition AS urirpid, " +
                        "numplanuri.isPrimary  FROM numplanuri ";
                // If the pattern text itself tests numplanuri.uri IS NULL (any case), the RIGHT
                // OUTER JOIN keeps numbers without a URI. Otherwise the INNER JOIN returns only
                // numbers that have one.
                if (_pattern.toLowerCase().contains(searchNull.toLowerCase())) {
                    sql += " RIGHT OUTER JOIN numplan ON numplanuri.fkNumPlan=numplan.pkid ";
                } else {
                    sql += " INNER JOIN numplan ON numplanuri.fkNumPlan=numplan.pkid ";
                }
                sql += " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid " +
                        " LEFT OUTER JOIN routepartition routepartition2 " +
                        " ON numplanuri.fkRoutePartition = routepartition2.pkid ";

            }
            // The original tail from WHERE onward is appended unchanged, so its conditions and
            // anything after them now apply to the rebuilt joins.
            sql += whereClause;
        } else if (oldSearchKey.equalsIgnoreCase(ALTERNATE_NUMBER)) {
            LOG.debug("Alternate Number is the search key - rebuild the SQL.");
            int wherePtr = sql.indexOf("WHERE");
            String whereClause = sql.substring(wherePtr); // WHERE and after
            LOG.debug("WhereClause: " + whereClause);

            String searchNull = "altnumber.dnderived IS NULL";

           // Mirrors the URI branch, with alternatenumber aliased as altnumber. Its id and
           // partition columns reuse the URI-style aliases uriid, urirpid and
           // uriroutepartitionname.
           boolean isEmptySearchLimit = isSearchLimitIsEmpty(ALTERNATE_NUMBER, directoryNumberFindListForm);
            if (isEmptySearchLimit) {
                // Unlike the URI query, this one selects no isPrimary column.
                sql = "SELECT numplan.pkid AS npid, numplan. dnorpattern, routepartition.name AS routepartitionname, " +
                      "altnumber.dnderived, null::lvarchar(1) AS uriroutepartitionname, numplan.description, " +
                      "altnumber.pkid AS uriid, numplan.fkroutepartition, altnumber.fkroutepartition AS urirpid FROM numplan " +
                      "LEFT OUTER JOIN alternatenumber AS altnumber ON altnumber.fkNumPlan=numplan.pkid " +
                      "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid ";
            } else {
                sql = "SELECT numplan.pkid AS npid,  numplan.dnorpattern,  routepartition.name AS routepartitionname,  " +
                        "altnumber.dnderived, routepartition2.name AS uriroutepartitionname, numplan.description, " +
                        "altnumber.pkid AS uriid, numplan.fkroutepartition, altnumber.fkroutepartition AS urirpid " +
                        "FROM alternatenumber AS altnumber";
                // Same null test as the URI branch, this time against altnumber.dnderived IS NULL.
                if (_pattern.toLowerCase().contains(searchNull.toLowerCase())) {
                    sql += " RIGHT OUTER JOIN numplan ON altnumber.fkNumPlan=numplan.pkid ";
                } else {
                    sql += " INNER JOIN numplan ON altnumber.fkNumPlan=numplan.pkid ";
                }
                sql += " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid " +
                        " LEFT OUTER JOIN routepartition routepartition2 " +
                        " ON altnumber.fkRoutePartition = routepartition2.pkid ";
                // In this sub-branch only, the tail must contain lowercase "order by"; without it,
                // indexOf gives -1 and substring throws.
                int orderByIndex = whereClause.indexOf("order by");
                String orderByClause = whereClause.substring(orderByIndex);
                whereClause = whereClause.substring(0,orderByIndex);
                whereClause += orderByClause;
            }
            // Appended after any branch-specific adjustment of the tail above.
            sql += whereClause;
        } else if(oldSearchKey.equalsIgnoreCase(URI_AND_ALT_NUMBER)) {
            LOG.debug("Search keys contain Alternate Number and URI - rebuild the SQL.");
            int wherePtr = sql.indexOf("WHERE");
            String whereClause = sql.substring(wherePtr); // WHERE and after
            LOG.debug("WhereClause: " + whereClause);


            String searchNullUri = "numplanuri.uri IS NULL";
            String searchNullAltNumber = "altnumber.dnderived IS NULL";
            boolean uriIsEmptySearch = isSearchLimitIsEmpty(NUMPLANURI_URI, directoryNumberFindListForm);
            boolean altnumIsEmptySearch = isSearchLimitIsEmpty(ALTERNATE_NUMBER, directoryNumberFindListForm);
            // Both flags are read before choosing among four FROM shapes. A key with the isEmpty
            // limit is outer-joined from numplan's side, so numbers lacking that row stay in the
            // result.
            if (uriIsEmptySearch && altnumIsEmptySearch) {
                sql = "SELECT numplan.pkid AS npid, numplan.dnorpattern, routepartition.name AS routepartitionname, " +
                      "numplanuri.uri, altnumber.dnderived, routepartition2.name AS uriroutepartitionname, " +
                      "numplan.description, numplanuri.pkid AS uriid, numplan.fkroutepartition, " +
                      "numplanuri.fkroutepartition AS urirpid, altnumber.fkroutepartition AS altnumPartitionId, " +
                      "routepartition3.name AS altnumPartition " +
                      "FROM numplan " +
                      "LEFT OUTER JOIN alternatenumber AS altnumber ON altnumber.fkNumPlan=numplan.pkid " +
                      "LEFT OUTER JOIN numplanuri ON numplanuri.fknumplan = numplan.pkid " +
                      "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid " +
                      "LEFT OUTER JOIN routepartition routepartition2 ON numplanuri.fkRoutePartition = routepartition2.pkid " +
                      "LEFT OUTER JOIN routepartition routepartition3 ON altnumber.fkroutepartition = routepartition3.pkid ";
            } else if (uriIsEmptySearch) {
                // Only the URI limit is isEmpty. Starting from alternatenumber with RIGHT OUTER
                // JOIN numplan still keeps every numplan row, and numplanuri is left-joined.
                sql = "SELECT numplan.pkid AS npid, numplan.dnorpattern, routepartition.name AS routepartitionname," +
                      "numplanuri.uri, altnumber.dnderived, routepartition2.name AS uriroutepartitionname, " +
                      "numplan.description, numplanuri.pkid AS uriid, numplan.fkroutepartition, " +
                      "numplanuri.fkroutepartition AS urirpid, altnumber.fkroutepartition AS altnumPartitionId, " +
                      "routepartition3.name AS altnumPartition " +
                      "FROM alternatenumber AS altnumber " +
                      "RIGHT OUTER JOIN numplan ON altnumber.fkNumPlan=numplan.pkid " +
                      "LEFT OUTER JOIN numplanuri ON numplanuri.fknumplan = numplan.pkid " +
                      "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid " +
                      "LEFT OUTER JOIN routepartition routepartition2 ON numplanuri.fkRoutePartition = routepartition2.pkid " +
                      "LEFT OUTER JOIN routepartition routepartition3 ON altnumber.fkroutepartition = routepartition3.pkid ";
            } else if (altnumIsEmptySearch) {
                // Mirror case: only the alternate number limit is isEmpty, so numplanuri is the
                // driving table, right-joined to numplan.
                sql = "SELECT numplan.pkid AS npid, numplan.dnorpattern, routepartition.name AS routepartitionname, " +
                "numplanuri.uri, altnumber.dnderived, routepartition2.name AS uriroutepartitionname, " +
                "numplan.description, numplanuri.pkid AS uriid, numplan.fkroutepartition, " +
                "numplanuri.fkroutepartition AS urirpid,altnumber.fkroutepartition AS altnumPartitionId, " +
                "routepartition3.name AS altnumPartition " +
                "FROM numplanuri " +
                "RIGHT OUTER JOIN numplan ON numplanuri.fkNumPlan=numplan.pkid " +
                "LEFT OUTER JOIN alternatenumber AS altnumber ON altnumber.fknumplan = numplan.pkid " +
                "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid " +
                "LEFT OUTER JOIN routepartition routepartition2 ON numplanuri.fkRoutePartition = routepartition2.pkid " +
                "LEFT OUTER JOIN routepartition routepartition3 ON altnumber.fkroutepartition = routepartition3.pkid ";
            } else {
                // Neither limit is isEmpty. Each of the two tables is inner-joined, unless the
                // pattern text tests that table's column IS NULL; then it is left-joined, so rows
                // without it survive.
                sql = "SELECT numplan.pkid AS npid, numplan.dnorpattern, routepartition.name AS routepartitionname, " +
                        "numplanuri.uri, altnumber.dnderived, routepartition2.name AS uriroutepartitionname, " +
                        "numplan.description, numplanuri.pkid AS uriid, numplan.fkroutepartition, " +
                        "numplanuri.fkroutepartition AS urirpid, altnumber.fkroutepartition AS altnumPartitionId, " +
                        "routepartition3.name AS altnumPartition " +
                        " FROM numplan ";
                if (_pattern.toLowerCase().contains(searchNullUri.toLowerCase())) {
                    sql += " LEFT OUTER JOIN numplanuri ON numplanuri.fkNumPlan=numplan.pkid ";
                } else {
                    sql += " INNER JOIN numplanuri ON numplanuri.fkNumPlan=numplan.pkid ";
                }

                if (_pattern.toLowerCase().contains(searchNullAltNumber.toLowerCase())) {
                    sql += " LEFT OUTER JOIN alternatenumber AS altnumber ON altnumber.fknumplan = numplan.pkid ";
                } else {
                    sql += "INNER JOIN alternatenumber AS altnumber ON altnumber.fknumplan = numplan.pkid ";
                }

                sql += " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid "+
                " LEFT OUTER JOIN routepartition routepartition2 ON numplanuri.fkRoutePartition = routepartition2.pkid" +
                " LEFT OUTER JOIN routepartition routepartition3 ON altnumber.fkroutepartition = routepartition3.pkid ";
            }
            // All four shapes share the same appended WHERE tail.
            sql += whereClause;
        }
        LOG.debug("SQL :: " + sql);
        return sql.toString();
    }

    // This method looks for the search limit specified for a search key
    private boolean isSearchLimitIsEmpty(String searchKey,
            DirectoryNumberFindListForm form) {
        boolean isEmptySearchLimit = false;
        String[] searchList = form.getSearchFieldArray();
        String[] searchLimit = form.getSearchLimitArray();
        // Uses the form's rowsVisible string; a non-numeric value throws NumberFormatException.
        int rowsVisible = Integer.parseInt(form.getRowsVisible());

        // Scans only rows that are visible and present in both arrays, skipping nulls. The first
        // row that names searchKey with limit isEmpty (any case) ends the scan. Example: fields
        // [dnorpattern, numplanuri.uri], limits [x, isEmpty] and rowsVisible 2 give true; with
        // rowsVisible 1 the URI row is never looked at, so the result is false.
        for (int i = 0; i < rowsVisible && i < searchList.length && i < searchLimit.length; i++) {
            if (searchList[i]!=null && searchList[i].equalsIgnoreCase(searchKey)
                    && searchLimit[i]!=null && searchLimit[i].equalsIgnoreCase("isEmpty")) {
                isEmptySearchLimit = true;
                break;
            }
        }

        return isEmptySearchLimit;
    }
    /**
     * @return the form backing this action
    *
    */
   public DirectoryNumberFindListForm getModel() {
       return directoryNumberFindListForm;

   }

    /**
     * @return directoryNumberFindListForm to retrieve
     */
    public final DirectoryNumberFindListForm getDirectoryNumberFindListForm() {
        return directoryNumberFindListForm;
    }

    /**
     * @param newDirectoryNumberFindListForm to set
     */
    public final void setDirectoryNumberFindListForm(DirectoryNumberFindListForm newDirectoryNumberFindListForm) {
        // Replacing the form here also changes what getModel and execute use from then on.
        this.directoryNumberFindListForm = newDirectoryNumberFindListForm;
    }
}
