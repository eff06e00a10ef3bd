/*
 * Lists bulk jobs, with an option to hide completed jobs and a notice when job processing is
 * stopped. find loads job status names into a map and reads the StopBPSJobProcessing setting onto
 * the form. It then restores or saves the show/hide choice in the page query kept for the session.
 * When hiding, it adds a filter on completed status, defaults the sort to job id and runs the
 * inherited search. execute stores the mapping that find uses for the page name; after the search
 * it adds a current-time banner and the stop notice.
 */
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

public class BulkJobFindListAction extends BulkGenericFindListAction {
	
	private static final Log LOG = LogFactory.getLog(BulkJobFindListAction.class);
	/**
	 * Status name mapped to the enum value as text, plus an All entry mapped to "0". It is
	 * refilled on each find but never cleared, so a name put again replaces its value.
	 */
	private HashMap hm = new HashMap();
	private boolean isSearchModified = false;
	private boolean ignoreSearchPatttern = false;
	private ActionMapping mapping = null;
	private static final int BUFFER_SIZE = 100;
	
	
	public synchronized ActionForward execute(ActionMapping _mapping, ActionForm _form,HttpServletRequest _request, HttpServletResponse _response) throws Exception {
		// Must be set before super.execute, because find reads this mapping's path to build the
		// page name.
		mapping = _mapping;
		BULKJobFindListForm bjflForm = (BULKJobFindListForm) _form;
		ActionForward forward = super.execute(_mapping, _form, _request, _response);
		ActionMessages info = (ActionMessages)_request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
		// If the search saved no messages, a new list is started so the banners can still be
		// added.
		if (info == null)
			info = new ActionMessages();
		info.add("pagebanner-information",  new ActionMessage("info.bulkjob.currentdatetime", bjflForm.getCurrentTimeWithTZ()));
		// get flag to show stop processing alert
		if(bjflForm.getStopProcessing())
		{
			
			info.add("pagebanner-information",  new ActionMessage("info.bulkjob.stoppedprocessnotification"));
		}
		saveMessages(_request, info);
		return forward;
	}


	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception 
	{
		isSearchModified = false;
		ignoreSearchPatttern = false;
		String sqllist="select enum, name from typebatjobstatus"; 
		FastAccess list;
		GenericItemObj item;
		BULKJobFindListForm bulkjobform = (BULKJobFindListForm) _form;
		list = new FastAccess();
		list.selectCustom(sqllist);
		hm.put("All", "0");
		// Each row of typebatjobstatus adds its name as key and its enum as value.
		while(!list.isEOF())
		{
			item = list.getCurrentItem();
			hm.put(DbRelatedUtil.getColumnValueAsString(item, "name"),
					DbRelatedUtil.getColumnValueAsString(item, "enum"));
			list.moveNext();
		}
		/* get the value of flag StopProcessing in database */
		sqllist = "select paramvalue from processconfig where paramname='StopBPSJobProcessing'";
		list.selectCustom(sqllist);
		// Only the current row is read; only t, in either letter case, sets the stop flag, and any
		// other value clears it.
		item = list.getCurrentItem();
		String param = DbRelatedUtil.getColumnValueAsString(item, "paramvalue");
		if("t".equalsIgnoreCase(param))
			bulkjobform.setStopProcessing(true);
		else
			bulkjobform.setStopProcessing(false);  
		LOG.debug("stop processing flag in database:"+bulkjobform.getStopProcessing());  
		
		StringBuffer sb = new StringBuffer(BUFFER_SIZE); 
		// The page name is the mapping path without its first character; for example, a path /jobs
		// gives jobs.
		String pageName = mapping.getPath().substring(1); 
		String typeCookie = null;
		FindListQueryManager queryManager = FindListQueryManager.getInstance();
		FindListQueryBean queryBean = null;
		if (queryManager != null)
		{
			// Saved queries are keyed by the requested session id and the page name; tempStr1
			// holds the last show/hide choice.
			queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
			if(queryBean != null)
			{
				typeCookie = queryBean.getTempStr1();
			}
		}
		// When the Find button was not pressed, the saved choice is restored onto the form; when
		// it was, the form's new choice is kept.
		if (bulkjobform.getFindButton() == null)
		{
			if (typeCookie != null)
			{
				bulkjobform.setShowHideCompletedJobs(typeCookie);
			}
		}
		String wac = _whereAndClause;
		if(queryBean != null)
		{
			// The choice is written back only when a page query already exists; none is created
			// here.
			queryBean.setTempStr1(bulkjobform.getShowHideCompletedJobs());
			queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
		}
		String showHideCompletedJobs = bulkjobform.getShowHideCompletedJobs();
		if ("hide".equalsIgnoreCase(showHideCompletedJobs))
		{
			// Any value other than hide, in any case, keeps completed jobs in the list.
			wac = wac + " AND batjob.tkbatjobstatus <> "+ TypeBATJobStatus.JOB_COMPLETED;
		}
		// A null sort column defaults to job id.
		if (_sortColumn == null) {
			_sortColumn = "batjob.jobid";
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
}
