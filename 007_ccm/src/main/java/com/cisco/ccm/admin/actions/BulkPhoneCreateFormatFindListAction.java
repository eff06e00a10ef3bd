package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find list of bulk phone create file formats. It narrows the inherited bulk find query to phone
 * file format records, both user-defined and system.
 */
public class BulkPhoneCreateFormatFindListAction extends BulkGenericFindListAction implements ModelDriven<GenericFindListForm>
{
    private static final Log   LOG                          = LogFactory.getLog(GenericFindListAction.class);   

    private GenericFindListForm bulkPhoneCreateFormatFindListForm = new GenericFindListForm();

    public GenericFindListForm getModel()
    {
        return bulkPhoneCreateFormatFindListForm;
    }


    /**
     * Method called to handle the data retrieval from the database.
     * @param _form instance of the ActionForm object passed into the execute
     *            method
     * @param _startAt the zero based search point for retrieving data from the
     *            database
     * @param _srchKeyList - array comprised of the field names that have
     *            associated selections for search pattern and limit. This will
     *            be used to build where clause
     * @param _srchLimitList - array comprised of the search limit types As
     *            indicated in SessionManager, the available search limit types
     * @param _srchPatternList - array comprised of the search patterns.
     * @param _maxCnt - The total number of rows satisfying the search criteria
     *            (0 if first run)
     * @param page - The current page being displayed
     * @param _whereAndClause additional clause to append to the where clause
     * @param _sortColumn name of the column to sort by
     * @param _sortAscend boolean indicating the sort direction
     * @param _orderKey if _sortColumn is null, the order by statement uses only
     *            this key
     * @param _request the HTTP request being processed
     * @param _rowsVisible number of rows shown per page
     * @exception java.lang.Exception
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        // The caller's clause comes first, so it must be empty or end where an AND can follow.
        // Only rows whose usage is file format or system file format and whose function is phone
        // file format pass.
        String wac =
            _whereAndClause
                    + " AND (tkbatusage = " + TypeBATUsage.USAGE_FILE_FORMAT + " OR tkbatusage = "
                    + TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT + ") and (tkbatfunction = "
                    + TypeBATFunction.FUNCTION_PHONE_FILE_FORMAT + ")";

        String sortColumnValue = "";
        // Empty, null or the literal "NULL" in any case are passed on untouched, so the base class
        // still sees "no sort column" and can fall back to _orderKey. A real name is
        // table-qualified, e.g. "formatname" becomes "batinputdata.formatname".
        if(("".equals(_sortColumn))||(_sortColumn==null)||("NULL".equalsIgnoreCase(_sortColumn))){
        	sortColumnValue = _sortColumn;
            
        }
        else{
        	// sort columns are qualified with the batinputdata table
        	sortColumnValue = "batinputdata."+ _sortColumn;
            
            
        }
        
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, wac, sortColumnValue, _sortAscend, _orderKey, _request, _rowsVisible);

    }
}
