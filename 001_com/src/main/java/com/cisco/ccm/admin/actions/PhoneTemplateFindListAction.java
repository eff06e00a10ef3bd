/*
 * Lists phone templates, with the search limited to the template name and an optional standard or
 * non-standard filter. execute names the table, and find checks the search keys, restores or saves
 * the chosen template type through FindListQueryManager, and extends the WHERE clause.
 * buildSELECTStatement rewrites the parent's SQL to select template and protocol columns from two
 * joined tables. The filter value is kept in the query bean's tempStr1, keyed by requested session
 * id and action name, so it carries across later requests for the same list.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PhoneTemplateFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PhoneTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<PhoneTemplateFindListForm> {
        private static final String TEMPLATETYPE_COOKIE_SUFFIX = "PhoneTemplateType";
        
        //	 CLASS Fields
	private PhoneTemplateFindListForm phoneTemplateFindListForm = new PhoneTemplateFindListForm();
        
        @Override
	public String execute() throws Exception
    	{
    		// Set before super.execute so the table name is on the request while the parent runs.
    		getServletRequest().setAttribute("table", "phonetemplate" );
    		String returnCode = super.execute();
    		getServletRequest().setAttribute("phoneTemplateFindListForm", phoneTemplateFindListForm);
    		return returnCode;
    	}
   
    	/**
     * Rejects search keys other than the template name, adds the template type
     * filter and runs the search of <code>GenericFindListAction3</code>.
     * 
     * @param _form
     * @param _startAt 
     * @param _srchKeyList
     * @param _srchLimitList
     * @param _srchPatternList
     * @param _maxCnt
     * @param page
     * @param _whereAndClause
     * @param _sortColumn
     * @param _sortAscend
     * @param _orderKey
     * @param _request HttpServletRequest
     * @param _rowsVisible
     * @throws Exception
     */
        @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, 
                        String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
                        boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        // Each key must equal "PT.name", ignoring case, so "pt.NAME" passes and "PT.pkid" throws
        // IllegalArgumentException before any query runs. An empty key list passes.
        for (int i = 0; i < _srchKeyList.length; i++) {
            if (!_srchKeyList[i].equalsIgnoreCase("PT.name")) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // The cast requires the form passed in to be a PhoneTemplateFindListForm. Any other
        // GenericFindListForm throws ClassCastException.
        PhoneTemplateFindListForm ptForm = (PhoneTemplateFindListForm)_form;
        String typeCookie = null;
        String wac = _whereAndClause;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        
        if (queryManager != null) {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), this.getActionContext().getName());
            
            if (queryBean != null) {
                typeCookie = queryBean.getTempStr1();
            }
        }
        
        // When the form has no find button value, a type saved earlier replaces the form's type,
        // so paging keeps the last filter.
        if (ptForm.getFindButton() == null && typeCookie != null) {
            ptForm.setTemplateType(typeCookie);
        }
        // "standard" appends usermodifiable='f' and "nonstandard" appends 't', both ignoring case.
        // Any other type adds no condition but is still saved below.
        if (ptForm.getTemplateType() != null) {
            if(ptForm.getTemplateType().equalsIgnoreCase("standard")) {
                wac += " AND PT.usermodifiable='f'";
            }
            else if (ptForm.getTemplateType().equalsIgnoreCase("nonstandard")) {
                wac += " AND PT.usermodifiable='t'";
            }
            if (queryBean != null) {
                queryBean.setTempStr1(ptForm.getTemplateType());    //so Template type is saved
                queryManager.putPageQuery(_request.getRequestedSessionId(), this.getActionContext().getName(), queryBean);
            }
        }
        
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
        @Override
        protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, 
                                          String whereAndClause, String sortColumn, boolean sortAscend, String orderKey)
    {
        String superSql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        // WHERE is matched case-sensitively, while ORDER BY is found on an upper-cased copy. The
        // parent SQL must contain uppercase WHERE, because indexOf returns -1 otherwise and
        // substring throws.
        int wherePtr = superSql.indexOf("WHERE");
        int orderByPtr = superSql.toUpperCase().indexOf("ORDER BY");
        String columns = "SELECT PT.pkid, PT.Name, TDP.Name, TDP.enum, PT.usermodifiable FROM PhoneTemplate PT, TypeDeviceProtocol TDP ";
        String moreSql = "AND PT.tkModel IN "+
                     "(SELECT DISTINCT TP.tkModel FROM TypeProduct TP "+
                     "WHERE ( TP.ShowInDropDown = 't' OR TP.enum = 530 OR  "+ 
                     "TP.enum IN " +
                     "( select tkproduct from productsupportsfeature where tksupportsfeature =20) "+
                     ") ) "+
                     "AND TDP.enum = PT.tkDeviceProtocol ";
        
        // Everything before WHERE is replaced. For example, "SELECT x FROM PhoneTemplate PT WHERE
        // a=1 ORDER BY PT.name" becomes columns + "WHERE a=1 " + moreSql + " ORDER BY PT.name",
        // which keeps ORDER BY after the added conditions.
        String sql = columns + (orderByPtr > 0 ? superSql.substring(wherePtr, orderByPtr) : superSql.substring(wherePtr));
        sql += moreSql;
        if(orderByPtr > 0) {
            sql = sql + " " + superSql.substring(orderByPtr);
        }
        
        genericPattern = "";
        genericWhereClause = "";
        genericOrderbyClause = "";
        
        return sql;
    }
    
    public PhoneTemplateFindListForm getModel()
    {
    	return phoneTemplateFindListForm;
    }	
	public PhoneTemplateFindListForm getPhoneTemplateFindListForm() {
		return phoneTemplateFindListForm;
	}

	public void setPhoneTemplateFindListForm(final PhoneTemplateFindListForm phoneTemplateFindListForm) {
		this.phoneTemplateFindListForm = phoneTemplateFindListForm;
	}
   
}
