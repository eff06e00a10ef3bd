/*
 * Find-list action for bulk deletes that are driven by a query. execute fetches the bulk job from
 * the form and runs the parent find. It then sets the job's end user. When the "issubmit" request
 * parameter is "true" it schedules the job through a BulkGenericDeleteQueryFindListFormHandler;
 * otherwise it adds the delete note. Unlike the file-list variant, no audit log is written and the
 * submit decision comes from the request rather than a form field. find only records the first
 * search key on the form before delegating.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkGenericDeleteQueryFindListFormHandler;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.forms.BulkGenericDeleteQueryFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BulkGenericDeleteQueryFindListAction extends BulkGenericFindListAction
{
    private static final Log LOG = LogFactory.getLog(BulkManagerDeleteFindListAction.class);

    /**
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public  synchronized ActionForward execute(ActionMapping _mapping,
                                     ActionForm form,
                                     HttpServletRequest _request,
                                     HttpServletResponse _response) throws Exception {

    BulkGenericDeleteQueryFindListForm baseForm = (BulkGenericDeleteQueryFindListForm) form;
    // The job is fetched before super.execute, and the end user is set on this same reference
    // afterwards.
    BulkJob myjob = baseForm.getMyjob();

    /*
     * Call the super class's execute method to find the records.
     */
    ActionForward forward = super.execute(_mapping,form,_request,_response);
    // Messages saved by the parent are read back so the banners below add to them.
    ActionMessages info = (ActionMessages) _request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");

    /*
     * Set the end user into the bulk jobs record.
     */
    myjob.setEnduser(_request.getRemoteUser());

    try
    {


      // The handler is built directly from the form rather than looked up through
      // FormHandlerFactory.
      BulkGenericDeleteQueryFindListFormHandler fh = new BulkGenericDeleteQueryFindListFormHandler(baseForm);
      String submitval = _request.getParameter("issubmit");

      // Any value other than "true", including a missing parameter, shows the delete note instead.
      if ( "true".equals(submitval))
      {
        /*
         * Schedule the bulk job and report it.
         */
        fh.insert(_request,baseForm);
        if(info == null)
        {
           info = new ActionMessages();
        }
        info.add("pagebanner-information",new ActionMessage("info.bulk.jobscheduled"));
        saveMessages(_request,info);
      }
      /*
       * Not submitted: show the delete note.
       */
      else
      {
         if(info == null)
         {
            info = new ActionMessages();
         }
        info.add("pagebanner-information",new ActionMessage("info.bulk.deletenote"));
        saveMessages(_request,info);
      }
    }
    catch(Exception e)
    {
      // Errors are logged, then reported through handleException as "error.add"; the parent's
      // forward is still returned.
      LOG.error(this,e);
      String errorStr = "error.add";
      handleException(e, _request, errorStr);
    }
    return forward;
  }

    protected void find(GenericFindListForm _form,
                      int _startAt,
                      String _srchKeyList[],
                      String _srchLimitList[],
                      String _srchPatternList[],
                      int _maxCnt, int _page,
                      String _whereAndClause,
                      String _sortColumn,
                      boolean _sortAscend,
                      String _orderKey, HttpServletRequest _request, int _rowsVisible)
               throws Exception
    {

       BulkGenericDeleteQueryFindListForm baseForm = (BulkGenericDeleteQueryFindListForm) _form;
       // The first search key becomes the form's search field, so at least one key must be
       // present.
       baseForm.setSearchField(_srchKeyList[0]);
       super.find(baseForm,_startAt,_srchKeyList,_srchLimitList,_srchPatternList,_maxCnt,_page,_whereAndClause,_sortColumn,_sortAscend,_orderKey,_request, _rowsVisible);

    }



}
