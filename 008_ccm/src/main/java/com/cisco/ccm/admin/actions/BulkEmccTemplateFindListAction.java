package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * BulkEmccTemplateFindListAction is used to search for EMCC Template.
 * -------------------------------------------------------------------------------------
 * 
 *       RESPONSIBILITIES
 * -------------------------------------------------------------------------------------
 * - Process the user`s request and generate the SQL to search for EMCC templates
 * 
 * -------------------------------------------------------------------------------------
 *       COLLABORATIONS
 * -------------------------------------------------------------------------------------
 * com.cisco.ccm.admin.forms.GenericFindListForm
 * -------------------------------------------------------------------------------------
 */
public class BulkEmccTemplateFindListAction
        extends GenericFindListAction3
{
    /**
     * Logger Implementation
     */
    private static final Log LOG = LogFactory.getLog(BulkEmccTemplateFindListAction.class);

    /**
     * Execute method overridden, delegates to the superclass.
     * 
     * @param _mapping      The ActionMapping used to select this instance.
     * @param _form         The <code>ActionForm</code> being processed, if
     *                      specified.
     * @param _request      The HTTP request being processed.
     * @param _response     The HTTP response being returned.
     * @exception Exception If an exception occurs during processing.
     */
    public synchronized ActionForward execute(
            ActionMapping _mapping, ActionForm _form,
            HttpServletRequest _request, HttpServletResponse _response)
            throws Exception
    {
        // Because execute is synchronized, requests run one at a time on this action instance.
        ActionForward a = null; 
        a = super.execute(_mapping, _form, _request, _response);
        return a;
    }

    /**
     * find method overriden, this restricts the search to EMCC templates and
     * qualifies the sort column before executing the query
     * 
     * @param _form                         The GenericFindListForm to be populated with the results of the query
     * @param _startAt                      The number of records forward ignore for cursor positioning
     * @param _srchKeyList                  The Array Of DB column names to search upon
     * @param _srchLimitList                The Array Of DB Predicate to apply to the DB column name for the search key
     * @param _srchPatternList              The Array Of DB Pattern values to apply to the search key
     * @param _maxCnt                       The maximum records to return
     * @param page                          The page number
     * @param _whereAndClause               The where clause in all cases required
     * @param _sortColumn                   The column title to sort on
     * @param _sortAscend                   Whether to sort ascending
     * @param _orderKey                     The DB column name to perform the sort on
     * @param _request                      The current request being processed
     * @param _rowsVisible					The number of rows per page
     */
    protected void find(
            GenericFindListForm _form,
            int _startAt,
            String _srchKeyList[],
            String _srchLimitList[],
            String _srchPatternList[],
            int _maxCnt,
            int page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible)
            throws Exception
    {
        // Every search keeps the caller's clause and adds the tkclass = '248' restriction, so this
        // page can only list rows of that class value.
        String wac = _whereAndClause + " AND tkclass ='248' ";
        String sortColumnValue = "";
        // The null check comes after "".equals, which is still correct because equals returns
        // false for null. Blank, null and "NULL" in any case skip the qualification below.
        if (!"".equals(_sortColumn) && _sortColumn != null && !"NULL".equalsIgnoreCase(_sortColumn))
        {
        	// The UI title "emcctemplate" has no column of that name and maps to device.name. Any
        	// other title is prefixed with the table, so "description" becomes
        	// "device.description".
        	if("emcctemplate".equalsIgnoreCase(_sortColumn))
        		sortColumnValue = "device.name";
        	else
        		sortColumnValue = "device."+_sortColumn;
        }
        else
        {
        	// An unusable sort column is passed on unchanged, so the superclass sees the same
        	// blank, null or "NULL" value it would have seen without this override.
        	sortColumnValue = _sortColumn;
        }
        LOG.debug("sortColumnValue :: "+sortColumnValue);
        // Only the where clause and the sort column differ from what the caller supplied.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, sortColumnValue, _sortAscend, _orderKey, _request, _rowsVisible);
        
    }
}
