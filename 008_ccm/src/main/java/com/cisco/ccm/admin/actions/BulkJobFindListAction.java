package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BULKJobFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * BulkJobFindListAction is the Struts mapped action class used
 * to show a list of existing BULKJobs from the DB on the UI.
 *
 * The <code>BulkGenericFindListAction</code> is extended.
 * <p>
 * For related information, also see:
 * <ul>
 *  <li>{@link com.cisco.ccm.admin.beans.FindListQueryBean}</li>
 *  <li>{@link com.cisco.ccm.admin.utilities.FindListQueryManager}</li>
 *  <li>{@link com.cisco.ccm.admin.forms.GenericFindListForm}</li>
 * </ul>
 * </p>
 * 
 */
public class BulkJobFindListAction extends BulkGenericFindListAction
{

    /**
     * Logger Implementation
     */
    private static final Log LOG = LogFactory.getLog(BulkJobFindListAction.class);

    /**
     * This map is filled on every find and never cleared. It maps each job status name to its enum
     * as a string, plus "All" to "0".
     */
    private HashMap hm = new HashMap();
    private boolean isSearchModified = false;
    private boolean ignoreSearchPatttern = false;

    /**
     * execute saves the mapping here so find can derive the page name. find therefore relies on
     * execute having run first on this instance.
     */
    private ActionMapping mapping = null;

    private static final int BUFFER_SIZE = 100;

    public synchronized ActionForward execute(
            ActionMapping _mapping, ActionForm _form,
            HttpServletRequest _request, HttpServletResponse _response)
            throws Exception
    {
        this.mapping = _mapping;

        BULKJobFindListForm bjflForm = (BULKJobFindListForm)_form;
        ActionForward forward = super.execute(_mapping, _form, _request, _response);

        // Messages already stored under the Struts message key are reused, so the banners below
        // are added to them rather than replacing them.
        ActionMessages info =
                (ActionMessages)_request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
        if(info == null)
        {
            info = new ActionMessages();
        }
        
        ActionMessage onload = new ActionMessage("info.bulkjob.currentdatetime",bjflForm.getCurrentTimeWithTZ());
        info.add("pagebanner-information",onload);

        // find sets this flag from the database, so it is checked after super.execute to pick up
        // the value from this request's search.
        if(bjflForm.getStopProcessing())
        {
            onload = new ActionMessage("info.bulkjob.stoppedprocessnotification");
            info.add("pagebanner-information",onload);
        }
        
        saveMessages(_request,info);

        return forward;
    }
    /**
     * The find method which is used to process the find
     * conditions on the UI and executes them on the DB.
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
        // Both flags live on the shared instance and are reset at the start of every search.
        this.isSearchModified = false;
        this.ignoreSearchPatttern=false;
        String _sortColumn1 = _sortColumn;

        String sqllist="select enum, name from typebatjobstatus";
        BULKJobFindListForm bulkjobform=(BULKJobFindListForm)_form;
        FastAccess list=new FastAccess();
        list.selectCustom(sqllist);
        hm.put("All","0");
        while(list.isEOF() != true)
        {
            GenericItemObj item=list.getCurrentItem();

            hm.put(DbRelatedUtil.getColumnValueAsString(item,"name"),
                   DbRelatedUtil.getColumnValueAsString(item,"enum"));
            list.moveNext();
        }
        // Only "t", with case ignored, marks job processing as stopped. Any other value leaves it
        // enabled.
        sqllist="select paramvalue from processconfig where paramname='StopBPSJobProcessing'";
        list.selectCustom(sqllist);
        GenericItemObj item=list.getCurrentItem();
        String param=DbRelatedUtil.getColumnValueAsString(item,"paramvalue");

        if("t".equalsIgnoreCase(param))
        {
            bulkjobform.setStopProcessing(true);
        }
        else
        {
            bulkjobform.setStopProcessing(false);
        }
        LOG.debug("stop processing flag in database:"+bulkjobform.getStopProcessing());
        StringBuffer loginStrBuf = new StringBuffer(BUFFER_SIZE);

        // The page key is the mapping path without its leading slash, so "/bulkJobFindList" gives
        // "bulkJobFindList".
        String pageName = this.mapping.getPath().substring(1);
        String typeCookie = null;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        if(queryManager != null)
        {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
            if(queryBean != null)
            {
                typeCookie = queryBean.getTempStr1();
            }
        }



        // The remembered show/hide choice is restored only when Find was not pressed.
        if (bulkjobform.getFindButton() == null && typeCookie != null)
        {
            bulkjobform.setShowHideCompletedJobs(typeCookie);
        }

        String wac = _whereAndClause;
        if (queryBean != null)
        {
            queryBean.setTempStr1(bulkjobform.getShowHideCompletedJobs());
            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
        }

        String showHideCompletedJobs = bulkjobform.getShowHideCompletedJobs();

        // "hide" excludes jobs in the completed status.
        if("hide".equalsIgnoreCase(showHideCompletedJobs))
        {
            wac = wac + " AND batjob.tkbatjobstatus <> "+TypeBATJobStatus.JOB_COMPLETED;
        }

        // A null sort column defaults to batjob.jobid. An empty string is passed through
        // unchanged.
        if(_sortColumn == null)
        {  
            _sortColumn1 ="batjob.jobid";
        }

            super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                       _srchPatternList, _maxCnt, page,
                       wac, _sortColumn1, _sortAscend, _orderKey, _request,_rowsVisible);

    }

              
}
