/*
 * Base action for bulk delete find lists. execute copies a "filename" request parameter into the
 * form's custom file list and runs the parent find-list execute first. It then stamps the bulk job
 * with the remote user. When isSubmit is "true" it schedules the job through the form handler's
 * insert and audits it; otherwise it shows the delete note and a row-limit warning. find keeps the
 * custom file list in the session's page query bean, keyed by whatever name setPageName stored, so
 * it survives between requests.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BulkGenericDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.MLA;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * A class for generic find list actions for bulk jobs.
 *
 */
public class BulkGenericDeleteFindListAction extends BulkGenericFindListAction
{
    /**
     * Null until setPageName is called; it is the key under which find reads and writes the page
     * query bean.
     */
    public String pageName = null;

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public synchronized ActionForward execute(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
                       throws Exception {

       BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) form;

       /*
        * Set the hidden field with the information from the parameter.
        */
       if(request.getParameter("filename") != null)
       {
         baseForm.setCustomfilelist(request.getParameter("filename").toString());
       }

       // The parent runs first and may already have saved messages, so they are read back from the
       // Struts message attribute and extended rather than replaced.
       ActionForward forward = super.execute(mapping,form,request,response);
       ActionMessages info = (ActionMessages) request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");


       BulkJob myjob = baseForm.getMyjob();
       myjob.setEnduser(request.getRemoteUser());
       baseForm.setMyjob(myjob);

       try
       {

        // The flag is reset to "false" before insert runs, so it is cleared even when the insert
        // throws.
        if ( "true".equals(baseForm.getIsSubmit()))
         {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            baseForm.setIsSubmit("false");

            char mlaAction = 0;

            fh.insert(request,baseForm);
            if(info == null)
            {
               info = new ActionMessages();
            }
            info.add("pagebanner-information",new ActionMessage("info.bulk.jobscheduled"));
            mlaAction = 'A';

            // The scheduled job is audited as an add with result flag 1.
            MLA.logDbChange(mlaAction, baseForm.getPkid(), 1,
             mapping.getPath(), request.getRemoteUser());
            saveMessages(request,info);
          }
          else
          {
              if(info == null)
              {
                 info = new ActionMessages();
              }
              // When not submitting, the page shows the delete note and the row-limit warning
              // instead.
              info.add("pagebanner-information",new ActionMessage("info.bulk.deletenote"));
              info.add("pagebanner-information",new ActionMessage("warn.bulk.onlyshow3kitems"));
              saveMessages(request,info);

          }

       }
       catch(Exception e)
       {
         String errorStr = null;
         char mlaAction = 0;

         // Any failure is audited as an add with result flag 0 and passed to handleException; the
         // parent's forward is still returned.
         errorStr = "error.add";
         mlaAction = 'A';

         MLA.logDbChange(mlaAction, baseForm.getPkid(), 0,
               mapping.getPath(), request.getRemoteUser());
         handleException(e, request, errorStr);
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
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible)
     throws Exception {

    BulkGenericDeleteFindListForm baseForm = (BulkGenericDeleteFindListForm) _form;
    // The first search key becomes the search field, so at least one key must be present.
    baseForm.setSearchField(_srchKeyList[0]);

    FindListQueryManager queryManager  = FindListQueryManager.getInstance();
    FindListQueryBean  queryBean  = null;

    String customFileList;

    if ( queryManager != null ) {
        queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), getPageName());

        // The stored list is restored only when the form has none, as on a request without a
        // filename parameter.
        if ( queryBean != null && baseForm.getCustomfilelist() == null) {
            customFileList = queryBean.getTempStr1();
            if(customFileList != null)
            {
              baseForm.setCustomfilelist(customFileList);
            }
        }
   }

   // A non-null list is written back so later requests in the same session can restore it.
   if( queryBean != null && baseForm.getCustomfilelist() != null)
   {
      queryBean.setTempStr1(baseForm.getCustomfilelist());
      queryManager.putPageQuery(_request.getRequestedSessionId(), getPageName(), queryBean);
   }

   super.find(baseForm,_startAt,_srchKeyList,_srchLimitList,_srchPatternList,_maxCnt,_page,_whereAndClause,_sortColumn,_sortAscend,_orderKey,_request, _rowsVisible);

 }

    protected void setPageName(String _pageName) {
        pageName = _pageName;
     }

    protected String getPageName() {
        return pageName;
     }



}
