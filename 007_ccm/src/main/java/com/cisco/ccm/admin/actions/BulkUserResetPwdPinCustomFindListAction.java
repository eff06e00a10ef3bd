package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BULKUserResetPwdPinCustomFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see com.cisco.ccm.admin.forms.BULKUserResetPwdPinCustomFindListForm
 */
public class BulkUserResetPwdPinCustomFindListAction extends BulkGenericFindListAction {
     
    private static final Log LOG = LogFactory.getLog(BulkUserDeleteCustomFindListAction.class);
    /**
     * Key under which the custom file list is kept per session. The restore and the store in find
     * must use the same key.
     */
    protected String pageName= "bulkuserresetpwdpincustomFindList";

    @Override
    protected String buildSELECTStatement(
            String _pattern, 
            GenericFindListForm _form, 
            String _srchKey, 
            String whereAndClause,
            String sortColumn, 
            boolean sortAscend, 
            String orderKey) {
    	
    	// Only the part of this statement before the first "WHERE" is kept. The pattern, the extra
    	// clause and the sort choice are all replaced below.
    	String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        String customFileList = null;
        String appender = null;
        // retrieve the custom file to limit records in the find list
        BULKUserResetPwdPinCustomFindListForm baseForm = (BULKUserResetPwdPinCustomFindListForm) _form;
        customFileList = baseForm.getCustomfilelist();
        try{
            // If generation throws, the error is only logged and appender stays null, which is
            // then concatenated as the text null.
            appender = DbRelatedUtil.generateQueryForCustomFile(customFileList, TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_CUSTOM);                        
        }catch(Exception e){
            LOG.error("Exception thrown ",e);
        }
        
        /**
         * Trying to append the Limit to the original SQL query that is standard
         * 
         * Select * from enduser WHERE enduser.firstname LIKE '%' order by enduser.firstname
         * 
         * I want to rewrite the Query- enduser.userid IN ( 'dnc1', 'dnc2')
         *  
         *Select * from enduser WHERE enduser.userid IN ( 'dnc1', 'dnc2') ORDER BY enduser.userid
         *  
         *Select * from enduser WHERE enduser.lastname IN ( 'dnc1', 'dnc2') ORDER BY enduser.lastname 
         *  
         * 
         */
        int wherePtr = sql.indexOf("WHERE"); 
        
        //lets truncate till WHERE
        sql = sql.substring(0, wherePtr);
        
        //make the filter based on _srchKey
        if("enduser.userid".equalsIgnoreCase(_srchKey)){
            // indexOf is case-sensitive, so only an uppercase WHERE marks the cut. If no WHERE is
            // found it returns -1 and substring throws. Filtering and ordering both use the search
            // key column.
            sql = sql +" WHERE enduser.userid IN ("+appender+") ORDER BY enduser.userid";
        }else if("enduser.department".equalsIgnoreCase(_srchKey)){
            sql = sql +" WHERE enduser.department IN ("+appender+") ORDER BY enduser.department";
        }else if("enduser.firstname".equalsIgnoreCase(_srchKey)){
            sql = sql +" WHERE enduser.firstname IN ("+appender+") ORDER BY enduser.firstname";
        }else if("enduser.lastname".equalsIgnoreCase(_srchKey)){
            sql = sql +" WHERE enduser.lastname IN ("+appender+") ORDER BY enduser.lastname";
        }
        
        // If _srchKey is none of the four enduser columns, the truncated statement is returned
        // with no WHERE or ORDER BY.
        return sql;
    }

	@Override
	protected String createFindListSearchOptionsSQL(
		String[] _srchLimitList, 
		String[] _srchPatternList, 
		String[] _srchKeyList,
 		GenericFindListForm _form,
		int _rowsVisible
	) throws Exception
	{
		/**Setting the Search key to be 1st one always**/
		String pattern =  _srchKeyList[0];
		// The first search key stands in as the pattern. _srchKeyList must have at least one
		// entry.
		return pattern;
	}

    /**
    * Restores or stores the custom file list for this page before running the find.
    */
    @Override
    protected void find(
        GenericFindListForm _form,
        int _startAt,
        String[] _srchKeyList,
        String[] _srchLimitList,
        String[] _srchPatternList,
        int _maxCnt,
        int _page,
        String _whereAndClause,
        String _sortColumn,
        boolean _sortAscend,
        String _orderKey,
        HttpServletRequest _request,
        int _rowsVisible)
        throws Exception	{        
        // _form must be a BULKUserResetPwdPinCustomFindListForm or this cast throws.
        BULKUserResetPwdPinCustomFindListForm baseForm = (BULKUserResetPwdPinCustomFindListForm) _form;        
        baseForm.setSearchField(_srchKeyList[0]);
            
        String customFileList = null;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        if (queryManager != null){
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
            // The stored list is restored only when the form brings none, so a newly chosen file
            // takes precedence.
            if (queryBean != null && baseForm.getCustomfilelist() == null){
                customFileList = queryBean.getTempStr1();
                if (customFileList != null) {
                    baseForm.setCustomfilelist(customFileList);
                }
            }
        }                
        // The current list is saved back under the session id, so later paging and sorting reuse
        // it. A bean is never created here; saving happens only if one already exists.
        if (queryBean != null && baseForm.getCustomfilelist() != null){
            queryBean.setTempStr1(baseForm.getCustomfilelist());
            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
        }
        super.find(baseForm,_startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,
            _page, _whereAndClause, _sortColumn,_sortAscend, _orderKey, _request, _rowsVisible);   
	}
}
