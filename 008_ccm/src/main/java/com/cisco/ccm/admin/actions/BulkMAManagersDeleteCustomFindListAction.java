/*
 * Find-list action for bulk deleting managers listed in an uploaded custom file. find sets a
 * display label for the first search column and moves the custom file list between the form and
 * the per-session FindListQueryBean kept under pageName. It then calls the parent find.
 * buildSELECTStatement keeps the parent's SQL up to its WHERE and appends a case-insensitive IN
 * filter built by DbRelatedUtil from the custom file. That filter is limited to enduser rows with
 * tkUserProfile 1 whose pkid appears as fkenduser_manager in ipmamanagerassistant. execute runs
 * the parent flow, sets the remote user on the BulkJob, and inserts the job only when issubmit is
 * "true".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKMAmanagersdeletecustomFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class BulkMAManagersDeleteCustomFindListAction extends BulkGenericFindListAction {

    private static final Log LOG = LogFactory.getLog(BulkMAManagersDeleteCustomFindListAction.class);
    /**
     * Used with the requested session id as the key for the stored query bean, so this page's
     * saved list does not mix with other find lists.
     */
    protected String pageName = "bulkmamanagersdeletecustomFindList";

    @Override
    protected void find(
               GenericFindListForm _form, int _startAt,
               String[] _srchKeyList, String[] _srchLimitList, String[]  _srchPatternList,
                  int _maxCnt, int _page, String _whereAndClause,
                 String _sortColumn, boolean _sortAscend, String _orderKey,
                 HttpServletRequest _request, int _rowsVisible) throws Exception {
        BULKMAmanagersdeletecustomFindListForm baseForm = (BULKMAmanagersdeletecustomFindListForm)_form;

        // Turns the column name into a label for the search field, so "enduser.department" becomes
        // "Department"; any other key leaves an empty label.
        String srchKey = "";
        if (_srchKeyList[0].equals("enduser.userid")){
            srchKey = "User ID";
        }
        if (_srchKeyList[0].equals("enduser.firstname")){
            srchKey = "First Name";
        }
        if (_srchKeyList[0].equals("enduser.lastname")){
            srchKey = "Last Name";
        }
        if (_srchKeyList[0].equals("enduser.middlename")){
            srchKey = "Middle Name";
        }
        if (_srchKeyList[0].equals("enduser.department")){
            srchKey = "Department";
        }
        baseForm.setSearchField(srchKey);

        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;

        // Restores the list from the bean only when the form carries none, so a freshly submitted
        // list takes priority; if neither has one it stays null.
        if (queryManager != null) {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), this.pageName);
            if (queryBean != null) {
                if (baseForm.getCustomfilelist() == null) {
                    String customFileList = queryBean.getTempStr1();
                    if (customFileList != null) {
                        baseForm.setCustomfilelist(customFileList);
                    }
                }
            }
        }

        // Saving the current list lets later requests in this session recover it when their form
        // arrives without one.
        if ((queryBean != null) && (baseForm.getCustomfilelist() != null )) {
            queryBean.setTempStr1(baseForm.getCustomfilelist());
            queryManager.putPageQuery(_request.getRequestedSessionId(), this.pageName, queryBean);

        }
        
        // Runs after the list is restored, so the parent find works with the form already holding
        // it.
        super.find(baseForm, _startAt, _srchKeyList,_srchLimitList,_srchPatternList, _maxCnt,
                            _page, _whereAndClause,_sortColumn,_sortAscend,_orderKey,_request,_rowsVisible);

    }



     @Override
     public synchronized ActionForward execute(
              ActionMapping _mapping,
              ActionForm form,
              HttpServletRequest _request,
              HttpServletResponse _response)
              throws Exception {

          ActionForward myForward = null;
          BULKMAmanagersdeletecustomFindListForm baseForm = (BULKMAmanagersdeletecustomFindListForm) form;
          BulkJob myjob = baseForm.getMyjob();
          ActionMessages info = new ActionMessages();
          // The parent's forward is what gets returned, independent of whether a job is inserted
          // below.
          myForward = super.execute(_mapping, form ,_request, _response);

          // Null when the container has no authenticated user for the request.
          myjob.setEnduser(_request.getRemoteUser());
          baseForm.setMyjob(myjob);
          try{
              FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers" );
              // A missing parameter compares false here, so only an explicit "true" inserts the
              // job.
              String submitval = _request.getParameter("issubmit");
              if ("true".equals(submitval))
              {
                fh.insert(_request, baseForm);
                info.add("pagebanner-information", new ActionError("info.add.successful"));
              }

          }
          catch(Exception e)
          {
            // Rethrown after logging, so the failure still reaches Struts exception handling.
            LOG.error(this, e);
            throw e;
          }
          return myForward;
     }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey,String _whereAndClause,String sortColumn, boolean sortAscend, String orderKey) {

        String sql = null;
        // An exception from the parent is logged and not passed on.
        try {
            sql = super.buildSELECTStatement(_pattern, _form, _srchKey,_whereAndClause,sortColumn,sortAscend,orderKey);
        } catch (Exception e) {
            LOG.error("Exception thrown ", e);
        }

        String customFileList = null;
        String appender = null;
        BULKMAmanagersdeletecustomFindListForm baseForm = (BULKMAmanagersdeletecustomFindListForm) _form;
        customFileList = baseForm.getCustomfilelist();

        try{
            // IN-list text for the delete-managers custom file function; it is lowercased to match
            // the my_lower applied to the column.
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_DELETE_MANAGERS_CUSTOM_FILE);
        }catch(Exception e){
            LOG.error("Exception thrown ",e);
        }

        // The parent's SQL is cut at the first "WHERE", discarding its conditions and ORDER BY.
        // "SELECT ... FROM enduser WHERE x ORDER BY y" thus becomes "SELECT ... FROM enduser WHERE
        // my_lower(col) IN (...) AND ... ORDER BY col", and the sort arguments are ignored.
        int wherePtr = sql.indexOf("WHERE");

        sql = sql.substring(0, wherePtr)
        + "WHERE my_lower(" + _srchKey + ") IN (" + appender.toLowerCase()  + ") AND enduser.tkUserProfile = 1 and enduser.pkid in(select fkenduser_manager from ipmamanagerassistant) ORDER BY " + _srchKey;

        LOG.debug("sql in findlistaction:" + sql);
        return sql;
    }

    /**
     * Returns the first search column name as is, ignoring limits, patterns, the form and the row
     * count.
     */
    @Override
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList,String _srchPatternList[], String[] _srchKeyList,
                                                    GenericFindListForm _form, int _rowsVisible) throws Exception {
        return _srchKeyList[0];
    }

}
