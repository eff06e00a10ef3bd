/*
 * Narrows the inherited bulk find list to user device profile file formats and qualifies the sort
 * column with its table before handing the search to the parent find. Because it is model-driven,
 * request values are bound onto the single form object that getModel returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkUdpCreateFormatFindListAction extends BulkGenericFindListAction implements ModelDriven<GenericFindListForm> {
    /**
     * Logger for this class.
     */
    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);

    /**
     * The form object that getModel returns, created once with the action.
     */
    private GenericFindListForm bulkUdpCreateFormatFindListForm = new GenericFindListForm();

    public GenericFindListForm getModel() {
        return bulkUdpCreateFormatFindListForm;
    }

    /**
     * Constructor
     */
    public BulkUdpCreateFormatFindListAction() {
    }

    /**
     * overriding to limit the results to user device profile file formats and to qualify the sort column
     * 
     * @see com.cisco.ccm.admin.actions.BulkGenericFindListAction#find(com.cisco.ccm.admin.forms.GenericFindListForm, int, java.lang.String[], java.lang.String[], java.lang.String[], int, int, java.lang.String, java.lang.String, boolean, java.lang.String, javax.servlet.http.HttpServletRequest, int)
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // Extends the caller's clause so that the usage must be either the file format or the
        // system file format type, and the function must be the user device profile file format
        // type.
        String wac = _whereAndClause + " AND (tkbatusage = " + Long.toString(TypeBATUsage.USAGE_FILE_FORMAT) +
                     " or tkbatusage = " + Long.toString(TypeBATUsage.USAGE_SYSTEM_FILE_FORMAT) + ") and (tkbatfunction = " +
                     Long.toString(TypeBATFunction.FUNCTION_UDP_FILE_FORMAT) + ")";
        
        String sortColumnValue="";
        // A real column name such as name becomes batinputdata.name. An empty, null or NULL value
        // passes through unchanged. Testing for empty before null is harmless, since equals on a
        // literal returns false for null.
        if(!"".equals(_sortColumn) && _sortColumn!=null && !"NULL".equalsIgnoreCase(_sortColumn)){
           sortColumnValue = "batinputdata."+_sortColumn;
        }else{
           sortColumnValue=_sortColumn;
        }
        super.find(_form,_startAt,_srchKeyList,_srchLimitList,
                   _srchPatternList,_maxCnt,page,wac, sortColumnValue,_sortAscend,_orderKey,
                   _request,_rowsVisible);
                   
    }
}
