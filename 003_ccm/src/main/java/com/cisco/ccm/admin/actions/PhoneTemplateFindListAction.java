/*
 * Lists phone templates for the find page. execute tags the request with table "phonetemplate",
 * runs the generic find-list flow and puts the form on the request. The find method allows only
 * the PT.name search key. It restores the last template type stored for this session and action
 * when the Find button was not pressed, turns that type into a usermodifiable filter and stores
 * the choice again. buildSELECTStatement then replaces the generic query's column list and adds
 * the template-specific joins and product conditions.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PhoneTemplateFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PhoneTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<PhoneTemplateFindListForm> {

	/** Template Type cookie suffix */
	private static final String TEMPLATETYPE_COOKIE_SUFFIX = "PhoneTemplateType";
	
	private PhoneTemplateFindListForm phoneTemplateFindListForm = new PhoneTemplateFindListForm();
	
	@Override
	public String execute() throws Exception {
		String result;
		
		getServletRequest().setAttribute("table", "phonetemplate");
		result = super.execute();
		getServletRequest().setAttribute("phoneTemplateFindListForm", phoneTemplateFindListForm);
		
		return result;
	}	
	
    @Override
    protected void find(GenericFindListForm _form,     int _startAt,
    		   String[] _srchKeyList,     String[] _srchLimitList,
    		   String[] _srchPatternList, int _maxCnt,
    		   int page,
    		   String _whereAndClause,  String _sortColumn,
    		   boolean _sortAscend,
    		   String _orderKey,
    		   HttpServletRequest _request, int _rowsVisible) throws Exception {

        // validate the passed in search keys in a quick loop
        for (int i = 0 ; i < _srchKeyList.length ; i++) {
            // Any search key other than PT.name (case-insensitive) stops the search with
            // IllegalArgumentException before a query is built.
            if (!(_srchKeyList[i].equalsIgnoreCase("PT.name")))
                throw new IllegalArgumentException("Security Exception");
        }

        PhoneTemplateFindListForm ptForm = (PhoneTemplateFindListForm) _form;

        String typeCookie = null;
        String wac = _whereAndClause;
        
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
    	FindListQueryBean queryBean = null;
    	
    	if (queryManager != null) {
    		// The stored query bean is keyed by the requested session id and the action name; its
    		// tempStr1 holds the last template type chosen.
    		queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), getActionContext().getName());
    		
    		if (queryBean != null) {
    			typeCookie = queryBean.getTempStr1();
    		}
        }
        
		// A null findButton means the request did not come from pressing Find, so the stored type
		// replaces the form's value.
		if (ptForm.getFindButton() == null && typeCookie != null) {
			ptForm.setTemplateType(typeCookie);
		}

        if (ptForm.getTemplateType() != null) {
            // "standard" adds usermodifiable='f' and "nonstandard" adds usermodifiable='t'. Any
            // other non-null type adds no filter but is still written back to the query bean.
            if (ptForm.getTemplateType().equalsIgnoreCase("standard" )) {
                wac += " AND PT.usermodifiable='f'";
            } else if (ptForm.getTemplateType().equalsIgnoreCase("nonstandard" )) {
                wac += " AND PT.usermodifiable='t'";
            }
            if(queryBean != null) {
            	queryBean.setTempStr1(ptForm.getTemplateType());
            	queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(), queryBean);
            }
        }   

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
    @Override
    protected String buildSELECTStatement(String _pattern,       GenericFindListForm _form, 
                                          String _srchKey,       String whereAndClause,
                                          String sortColumn,     boolean sortAscend,
                                          String orderKey) {

    	String superSql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
    	// The base SQL must contain an upper-case "WHERE", since the substring below starts at
    	// that index. ORDER BY is found in any case.
    	int wherePtr = superSql.indexOf("WHERE");

    	int orderByPtr = superSql.toUpperCase().indexOf("ORDER BY");
    	String columns = "SELECT PT.pkid, PT.Name, TDP.Name, TDP.enum, PT.usermodifiable FROM PhoneTemplate PT, TypeDeviceProtocol TDP ";
    	String moreSql = "AND PT.tkModel IN (SELECT DISTINCT TP.tkModel FROM TypeProduct TP WHERE ( TP.ShowInDropDown = 't' OR TP.enum = 530 OR  TP.enum IN ( select tkproduct from productsupportsfeature where tksupportsfeature =20)) AND TP.enum NOT IN (SELECT tkproduct FROM ProductSupportsFeature WHERE tksupportsfeature = 155)) AND TDP.enum = PT.tkDeviceProtocol ";
        
        // The statement is rebuilt as own columns + the base WHERE part up to ORDER BY + moreSql +
        // the base ORDER BY. For example, "SELECT x FROM PhoneTemplate PT WHERE PT.name LIKE 'a%'
        // ORDER BY PT.name" becomes columns + "WHERE PT.name LIKE 'a%' " + moreSql + " ORDER BY
        // PT.name". moreSql starts with AND because it extends the base WHERE clause.
        String sql = columns + (orderByPtr > 0 ? superSql.substring(wherePtr, orderByPtr) : superSql.substring(wherePtr));
        sql += moreSql;
        sql += (orderByPtr > 0 ? " " + superSql.substring(orderByPtr) : "");

        // reset the generic 'where/orderby' global variables to empty
        genericPattern        = "";
        genericWhereClause    = "";
        genericOrderbyClause  = "";

        return sql;
    }

	@Override
	public PhoneTemplateFindListForm getModel() {
		// Returns the same instance that execute puts on the request, so bound parameters such as
		// templateType and findButton reach find.
		return this.phoneTemplateFindListForm;
	}

	public PhoneTemplateFindListForm getPhoneTemplateFindListForm() {
		return phoneTemplateFindListForm;
	}

	public void setPhoneTemplateFindListForm(
			PhoneTemplateFindListForm phoneTemplateFindListForm) {
		this.phoneTemplateFindListForm = phoneTemplateFindListForm;
	}

}
