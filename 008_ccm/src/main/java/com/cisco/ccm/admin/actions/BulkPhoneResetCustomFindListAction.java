package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKPhoneResetCustomFindListForm;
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

/**
 * Action class for Bulk Phone Reset Search Page
 */
public class BulkPhoneResetCustomFindListAction extends BulkPhoneDeleteFindListAction
{
    //Log
    private static final Log LOG = LogFactory.getLog(BulkPhoneDeleteFindListAction.class);

    //Build Buffer
    private static final int BUFFER_SIZE=128;

    protected String pageName="bulkphoneresetcustomFindList";

    /**
     * Perform processing of the request as specified by the Action Mapping
     * @param _mapping The ActionMapping used to select this instance
     * @param form The Form Bean for this request
     * @param _request The HTTP request we are processing
     * @param _response The HTTP response we are creating
     * @return a forward to objects described by the mapping or NULL if a redirecton
     * @exception Exception if an input/output or application exception occurs
     */
    synchronized public ActionForward execute(ActionMapping _mapping,
                                              ActionForm form,
                                              HttpServletRequest _request,
                                              HttpServletResponse _response)
                                              throws Exception
    {

        //Return forward after mapping
        ActionForward forward =null;

        BULKPhoneResetCustomFindListForm baseForm = (BULKPhoneResetCustomFindListForm)form;

        //BulkJob pojo
        BulkJob myjob = baseForm.getMyjob();

        //Messages
        ActionMessages info = new ActionMessages();

        String sqlString = new String();
        //call the base class execute method
        forward = super.execute(_mapping,form,_request,_response);

        myjob.setEnduser(_request.getRemoteUser());
        baseForm.setMyjob(myjob);

        sqlString = baseForm.getDisplayString();
        baseForm.setSqlstring(sqlString);

        //The job keeps the search key this page was given, not a query from the request.
            FormHandler fh = null;
            try
            {
               fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
               if ("true".equals(baseForm.getIssubmit()))
               {
                   baseForm.setSqlstring(sqlString);
                   fh.insert(_request,baseForm);
                   baseForm.setIssubmit("false");
                   info.add("pagebanner-information",new ActionError("info.add.successful"));
                   baseForm.setSqlstring(baseForm.getDisplayString());
              }
              else
              {
                   baseForm.setSqlstring(sqlString);
              }

           }
           catch (Exception e)
           {
              LOG.error(this,e);
              if ("true".equals(baseForm.getIssubmit()))
              {
                  throw e;
              }
           }

        return (forward);
    }//end execute

    /**
     * Function to build the SELECT statement from the SQL
     * Overridden function for resetdevice.
     * @param _pattern Pattern
     * @param _form Form
     * @param _srchKey Search Key
     * @param whereAndClause Where Clause
     * @param sortColumn sort column
     * @param sortAscend	sort ascending
     * @param orderKey Ordering Key
     * @return statement
     */
    protected String buildSELECTStatement(String _pattern,
                                        GenericFindListForm _form,
                                        String _srchKey,
                                        String whereAndClause,
                                        String sortColumn,
                                        boolean sortAscend,
                                        String orderKey)
    {
        //Invoke the base class buildSelectStatement
        String sql = super.buildSELECTStatement(_pattern,_form,_srchKey,whereAndClause,sortColumn,sortAscend,orderKey);
        String customFileList = null;
        String appender = null;
        BULKPhoneResetCustomFindListForm baseForm = (BULKPhoneResetCustomFindListForm)_form;

        customFileList=baseForm.getCustomfilelist();
        try {
                appender = DbRelatedUtil.generateQueryForCustomFile(customFileList,TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE);

             } catch (Exception e) {
                                           LOG.error("Exception thrown ",e);
                                       }

        //Search the keyword "WHERE" in the above SQL & pick up the index
        int wherePtr =sql.indexOf("WHERE");

        //Return the SQL string based on search key

        if ("device.name".equalsIgnoreCase(_srchKey))
        {
            baseForm.setSearchField("Device Name");
            sql=sql.substring(0,wherePtr);
            sql+=" WHERE device.tkclass=1 AND my_lower(device.name) IN " +
                "("+appender.toLowerCase()+") ORDER BY device.name" ;
        }
        else if ("device.description".equalsIgnoreCase(_srchKey))
        {
            baseForm.setSearchField("Description");
            sql=sql.substring(0,wherePtr);
            sql+=" WHERE device.tkclass=1 AND my_lower(device.description) IN " +
                "("+appender.toLowerCase()+") ORDER BY device.description" ;
        }
        else if ( "numplan.dnorpattern".equalsIgnoreCase(_srchKey))
        {
            baseForm.setSearchField("Directory Number");
            sql=sql.substring(0,wherePtr);
            //Restrict the SQL to the directory numbers from the custom file
            sql = sql+" where device.tkclass = 1 AND  numplan.dNOrPattern IN ("+appender+")"+
                                " order by numplan.dnorPattern, routepartition.name, device.name ";
        }
        LOG.debug("sql in findlistaction:"+sql);
        return sql;
    }//end buildSELECTStatement()

    /**
     * Create SQL Search Options
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _srchKeyList
     * @param _form Form
     * @param _rowsVisible Rows to be filtered
     * @return pattern
     * @exception Exception End Exception
     */
    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList, GenericFindListForm _form,int _rowsVisible) throws Exception
    {
        //No search options are needed here; the values come from the custom file.
        //The 1st element of _srchKeyList gives the key thru which the search has to be done (number, description or name etc.).
        return(_srchKeyList[0]);
    }//end createSearchOption()


    /**
     * Perform the Find operation on the Search Criteria
     * Overridden method for the Device Reset Find using the custom file list
     * kept in the page query.
     * @param _form Form class
     * @param _startAt Initial value of the search record index
     * @param _srchKeyList Search Key list
     * @param _srchLimitList Search Limit key list
     * @param _srchPatternList Search Pattern list
     * @param _maxCnt Max result count
     * @param _page Current Page number
     * @param _whereAndClause Where clause to be appended
     * @param _sortColumn sort column
     * @param _sortAscend	sort ascending
     * @param _orderKey Ordering Key
     * @param _request Http Servlet Request
     * @param _rowsVisible Filtering Rows
     */

    protected void find(GenericFindListForm _form,int _startAt,
                        String _srchKeyList[],
                        String _srchLimitList[],
                        String _srchPatternList[],
                        int _maxCnt,
                        int _page,
                        String _whereAndClause,
                        String _sortColumn,
                        boolean _sortAscend,
                        String _orderKey,
                        HttpServletRequest _request,
                        int _rowsVisible)
                        throws Exception

    {
        BULKPhoneResetCustomFindListForm baseForm= (BULKPhoneResetCustomFindListForm)_form;

        baseForm.setSearchField(_srchKeyList[0]);

        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean =null;
        if(null!= queryManager)
        {
             queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),pageName);

            //Restore the customfilelist from the stored page query when the form has none.
             if((null!=queryBean) && null==baseForm.getCustomfilelist())
             {
                 String customFileList = queryBean.getTempStr1();
                 if(null!= customFileList)
                 {
                    baseForm.setCustomfilelist(customFileList);
                 }
             }
        }

        if((null!= queryBean) && (null!= baseForm.getCustomfilelist()))
        {
            queryBean.setTempStr1(baseForm.getCustomfilelist());
            queryManager.putPageQuery(_request.getRequestedSessionId(),pageName,queryBean);
        }
        super.find(baseForm,_startAt,_srchKeyList,_srchLimitList,_srchPatternList,_maxCnt,_page,_whereAndClause,_sortColumn,_sortAscend,_orderKey,_request,_rowsVisible);
    }

}//end class
