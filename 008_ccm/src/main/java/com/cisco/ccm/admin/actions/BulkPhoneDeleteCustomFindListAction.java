/*
 * Lists phones for bulk deletion by matching them against a custom file the user chose, and on
 * submit records a bulk job for that list. find keeps the chosen file name in a per-session query
 * bean stored under this page's name, so a later request without the file on its form reuses it
 * before the parent search runs. buildSELECTStatement takes the parent's SQL and replaces
 * everything from its WHERE onward with a filter built from the file's contents, keyed on the
 * search field. execute lets the parent run first, then tags the job with the remote user and
 * inserts it only when issubmit is true.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKphonedeletecustomFindListForm;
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

public class BulkPhoneDeleteCustomFindListAction extends BulkPhoneDeleteFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkPhoneDeleteCustomFindListAction.class);
    private static final int BUFFER_SIZE = 128;

    /**
     * Key, together with the requested session id, under which find stores and reads this page's
     * query bean.
     */
    protected String pageName = "bulkphonedeletecustomFindList";

    @Override
    protected void find(
               GenericFindListForm _form, int _startAt,
               String[] _srchKeyList, String[] _srchLimitList, String[]  _srchPatternList,
                  int _maxCnt, int _page, String _whereAndClause,
                 String _sortColumn, boolean _sortAscend, String _orderKey,
                 HttpServletRequest _request, int _rowsVisible) throws Exception {
        BULKphonedeletecustomFindListForm baseForm = (BULKphonedeletecustomFindListForm)_form;


        // Only the first search key is used; it decides which column buildSELECTStatement filters
        // on.
        baseForm.setSearchField(_srchKeyList[0]);

        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;

        if (queryManager != null) {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), this.pageName);
            if (queryBean != null) {
                // A file name already on the form wins; the stored one only fills the gap when the
                // form arrives without one.
                if (baseForm.getCustomfilelist() == null) {
                    String customFileList = queryBean.getTempStr1();
                    if (customFileList != null) {
                        baseForm.setCustomfilelist(customFileList);
                    }
                }
            }
        }

        // Writes the current file name back so the next request in this session can restore it;
        // skipped when no bean exists for the session.
        if ((queryBean != null) && (baseForm.getCustomfilelist() != null )) {
            queryBean.setTempStr1(baseForm.getCustomfilelist());
            queryManager.putPageQuery(_request.getRequestedSessionId(), this.pageName, queryBean);


        }
        // Delegates the actual search with the form, whose file name has now been set where one
        // was known.
        super.find(baseForm, _startAt, _srchKeyList,_srchLimitList,_srchPatternList, _maxCnt,
                            _page, _whereAndClause,_sortColumn,_sortAscend,_orderKey,_request,_rowsVisible);

    }



     /**
      * Declared synchronized, so concurrent calls on this action instance run one at a time.
      */
     @Override
     public synchronized ActionForward execute(
              ActionMapping _mapping,
              ActionForm form,
              HttpServletRequest _request,
              HttpServletResponse _response)
              throws Exception {

          ActionForward myForward = null;
          BULKphonedeletecustomFindListForm baseForm = (BULKphonedeletecustomFindListForm) form;
          BulkJob myjob = baseForm.getMyjob();
          ActionMessages info = new ActionMessages();
          String sqlString = new String();
         

          // The parent runs first, and its forward is returned whatever the job step below does.
          myForward = super.execute(_mapping, form ,_request, _response);

          // Tags the job with the authenticated user name from the request, which the servlet API
          // gives as null when no user is logged in.
          myjob.setEnduser(_request.getRemoteUser());
          baseForm.setMyjob(myjob);
          sqlString = baseForm.getDisplayString();
          baseForm.setSqlstring(sqlString);

          try {
              FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers" );
              String submitval = _request.getParameter("issubmit");

              if ("true".equals(submitval))
              {
                  // the job keeps the search key this page was given, not a query from the request
                  baseForm.setSqlstring(sqlString);
                // Inserts the job; the success banner is only added if the insert returns without
                // throwing.
                fh.insert(_request, baseForm);
                info.add("pagebanner-information", new ActionError("info.add.successful"));
                baseForm.setSqlstring(baseForm.getDisplayString());
              }
              else {
                baseForm.setSqlstring(sqlString);
              }
          } catch(Exception e) {
            // Failures are logged; on a plain find they are swallowed so the list still renders,
            // but on a submit they are rethrown so a failed insert is not hidden.
            LOG.error(this, e);
            if ("true".equals(_request.getParameter("issubmit"))) {
                throw e;
            }
          }

          return myForward;
     }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey,String whereAndClause,String sortColumn, boolean sortAscend, String orderKey) {

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,whereAndClause,sortColumn,sortAscend,orderKey);

        String customFileList = null;
        String appender = null;
        BULKphonedeletecustomFindListForm baseForm = (BULKphonedeletecustomFindListForm) _form;
        customFileList = baseForm.getCustomfilelist();

        try{
            // Builds the value list for the IN clause from the named custom file for the
            // delete-phones-by-custom-file function; a failure is logged and leaves appender null.
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_DELETE_PHONES_CUSTOM_FILE);
        }catch(Exception e){
            LOG.error("Exception thrown ",e);
        }

        // Everything from the first WHERE onward, including the parent's ORDER BY, is cut and
        // rebuilt below. For key device.name the result is the parent's text up to WHERE plus
        // WHERE device.tkclass=1 AND my_lower(device.name) IN (list) ORDER BY device.name.
        int wherePtr = sql.indexOf("WHERE");
        // Keys are matched case-insensitively; name and description are compared in lower case on
        // both sides, so file entries match whatever their case.
        if ("device.name".equalsIgnoreCase(_srchKey)) {
             sql = sql.substring(0, wherePtr);
             sql = sql + " WHERE device.tkclass=1 AND my_lower(device.name) IN ("+ appender.toLowerCase()+ ") ORDER BY device.name";
        }
        else if ("device.description".equalsIgnoreCase(_srchKey)) {
             sql = sql.substring(0, wherePtr);
             sql = sql + " WHERE device.tkclass=1 AND my_lower(device.description) IN ("+ appender.toLowerCase()+ ") ORDER BY device.description";
        }
        else if("numplan.dnorpattern".equalsIgnoreCase(_srchKey)) {
           
            // Directory numbers are compared as written, without lowering; a key other than these
            // three leaves the parent SQL unchanged.
            sql = sql.substring(0, wherePtr);
            sql = sql + " where device.tkclass = 1 AND  numplan.dNOrPattern IN (" + appender + ")" + " order by numplan.dnorPattern, routepartition.name, device.name ";
        }
        LOG.debug("sql in findlistaction:" + sql);
        return sql;
    }

    @Override
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList,String _srchPatternList[], String[] _srchKeyList,
                                                    GenericFindListForm _form, int _rowsVisible) throws Exception {
        // Returns the first search key itself instead of building search-option SQL.
        return _srchKeyList[0];
    }

}
