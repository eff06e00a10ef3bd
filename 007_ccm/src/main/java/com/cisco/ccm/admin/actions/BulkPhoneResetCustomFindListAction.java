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
 * <p/>
 * BulkPhoneResetCustomFindListAction is a B2k reset action, derived from Delete.<br>
 * BulkPhoneResetCustomFindListAction is responsible for creating the SQL string
 * based on the parameters sent from the browser.
 */
public class BulkPhoneResetCustomFindListAction extends BulkPhoneDeleteFindListAction {

    private static final Log LOG = LogFactory.getLog(BulkPhoneDeleteFindListAction.class);
    private static final int BUFFER_SIZE = 128;
    protected String pageName = "bulkphoneresetcustomFindList";


    /**
     * Override: execute
     *
     * @param _mapping  a instance of ActionMapping
     * @param form      a instance of ActionForm
     * @param _request  a instance of HttpServletRequest
     * @param _response a instance of HttpServletResponse
     * @return a instance of ActionForward
     * @throws Exception on error
     */
    public synchronized ActionForward execute(ActionMapping _mapping,
                                              ActionForm form,
                                              HttpServletRequest _request,
                                              HttpServletResponse _response)
            throws Exception {

        ActionForward forward = null;
        BULKPhoneResetCustomFindListForm baseForm = (BULKPhoneResetCustomFindListForm) form;
        BulkJob myjob = baseForm.getMyjob();
        ActionMessages info = new ActionMessages();
        String sqlString = new String();

        forward = super.execute(_mapping, form, _request, _response);
        myjob.setEnduser(_request.getRemoteUser());

        //do various BAT operations (Insert into myjob for the jobscheduler)
        baseForm.setMyjob(myjob);

        // The following 2 lines of code are really used to set Last Search
        // Key back into page
        sqlString = baseForm.getDisplayString();
        baseForm.setSqlstring(sqlString);
        try {

            FormHandler fh;
            fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            if ("true".equals(baseForm.getIssubmit())) {

            	// the job keeps the search key this page was given, not a query from the request
            	baseForm.setSqlstring(sqlString);

                // make the following call to insert job into db
                fh.insert(_request, baseForm);
                baseForm.setIssubmit("false");

                info.add("pagebanner-information", new ActionError("info.add.successful"));
                sqlString = baseForm.getDisplayString();
                baseForm.setSqlstring(sqlString);
            } else {
                baseForm.setSqlstring(sqlString);
            }  // end insert case
        } catch (Exception e) {
            LOG.error(this, e);
            if ("true".equals(baseForm.getIssubmit())) {
                throw e;
            }
        } // bottom catch block
        return forward;
    }


    /**
     * buildSELECTStatement
     *
     * @param _pattern          a String SQL filter
     * @param _form             a instance of GenericFindListForm
     * @param _srchKey          a String search key
     * @param whereAndClause    a STring defines where
     * @param sortColumn        a STring defines order
     * @param sortAscend        a boolean ascend or descend order
     * @param orderKey          a instance of String defines order key
     * @return a String for SELECT statement
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                          String _srchKey, String whereAndClause,
                                          String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        String customFileList = null;
        String appender = null; //if customfile list was selected, this will contain it

        BULKPhoneResetCustomFindListForm baseForm = (BULKPhoneResetCustomFindListForm) _form;
        customFileList = baseForm.getCustomfilelist();
        try {
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_CUSTOM_FILE);
        }  //end try-catch
        catch (Exception e) {
            LOG.error("Exception thrown ", e);
        }

        int wherePtr = sql.indexOf("WHERE");
        if ("device.name".equalsIgnoreCase(_srchKey)) {
            baseForm.setSearchField("Device Name");
            sql = sql.substring(0, wherePtr);
            sql = sql + " WHERE device.tkclass=1 AND device.name IN (" + appender + ") ORDER BY device.name";
        } else if ("device.description".equalsIgnoreCase(_srchKey)) {
            baseForm.setSearchField("Description");
            sql = sql.substring(0, wherePtr);
            sql = sql + " WHERE device.tkclass=1 AND device.description IN (" + appender + ") ORDER BY device.description";

        } else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKey)) {
            baseForm.setSearchField("Directory Number");
            sql = sql.substring(0, wherePtr);
            sql = sql + " where device.tkclass = 1 AND  numplan.dNOrPattern IN (" + appender + ")" + " order by numplan.dnorPattern, routepartition.name, device.name ";

        }
        LOG.debug("sql in findlistaction:" + sql);
        return sql;

    }


    protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList,
                                                    String[] _srchKeyList, GenericFindListForm _form,
                                                    int _rowsVisible) throws Exception {

        return _srchKeyList[0];
    }

    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                        String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
                        int _page, String _whereAndClause, String _sortColumn,
                        boolean _sortAscend, String _orderKey, HttpServletRequest _request,
                        int _rowsVisible) throws Exception {
    	
        BULKPhoneResetCustomFindListForm baseForm = (BULKPhoneResetCustomFindListForm) _form;
        // keep the selected search field as the last search field
        baseForm.setSearchField(_srchKeyList[0]);

        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;

        if (queryManager != null) {

            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);

            if (queryBean != null && baseForm.getCustomfilelist() == null) {
                String customFileList = queryBean.getTempStr1();
                if (customFileList != null) {
                    baseForm.setCustomfilelist(customFileList);
                }

            }
        }

        if (queryBean != null && baseForm.getCustomfilelist() != null) {
            queryBean.setTempStr1(baseForm.getCustomfilelist());
            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
        }

        super.find(baseForm, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
                _maxCnt, _page, _whereAndClause, _sortColumn, _sortAscend, _orderKey,
                _request, _rowsVisible);
    }
}
