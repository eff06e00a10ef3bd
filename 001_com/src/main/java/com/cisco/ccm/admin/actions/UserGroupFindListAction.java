/*
 * Lists directory groups through the find-list base class and overrides two of its steps. find
 * rejects any search key other than name or minimumuserrank before delegating.
 * buildSELECTStatement reads pkid, userRank and lookup from the request. When it receives the
 * marker clause " AND enduser ", it swaps in a filter that excludes groups the given end user
 * already belongs to and groups below the given rank. execute first tags the request with table
 * "dirGroup".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserGroupFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserGroupFindListAction 
    extends GenericFindListAction3 
    implements ModelDriven<UserGroupFindListForm> 
{

	private UserGroupFindListForm userGroupFindListForm = new UserGroupFindListForm();
	private final Log log =  LogFactory.getLog(UserGroupFindListAction.class);
	/**
	 * The request is captured once, when the action object is constructed, and
	 * buildSELECTStatement reads its parameters later.
	 */
	HttpServletRequest _request = getServletRequest();
	String strPkid		= null;
	String struserRank	= null;
	String lookup		= null;
	
	public UserGroupFindListAction() {
		super();
	}

	public String execute() throws Exception {

		getServletRequest().setAttribute("table", "dirGroup");
        String result = super.execute();
        getServletRequest().setAttribute("userGroupFindListForm", userGroupFindListForm);
        return result;
    }
    
    
   protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
		String sql = null;
				
		// The parameters are kept in fields; lookup is only logged.
		strPkid		= _request.getParameter("pkid");
		struserRank = _request.getParameter("userRank");
		lookup = _request.getParameter("lookup");
		log.debug("strPkid: " + strPkid + "struserRank: " + struserRank + "lookup: " + lookup);
		// The marker must match exactly, including case and the surrounding spaces.
		if(whereAndClause.equals(" AND enduser ")){
			// the rank goes into the query unquoted, so only digits are accepted
			String rank = (struserRank != null && struserRank.matches("\\d+")) ? struserRank : null;
     		// For example, pkid "ab'c" with userRank "3" gives "fkenduser = 'ab''c') AND
     		// minimumuserrank >=3", and a rank such as "3a" is replaced by null.
     		whereAndClause = " and pkid not in (SELECT fkdirgroup from enduserdirgroupmap  where fkenduser = '" +escapeSql(strPkid)+ "') AND minimumuserrank >=" + rank;		
		}
	 	sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
	 	log.debug("SQL for buildSELECTStatement: " + sql);
	  	return sql;
		
   }

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	 
    
	public UserGroupFindListForm getModel() {
		return userGroupFindListForm;
	}    
    
		protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
		String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
		boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
		throws Exception{
		String []searchFields	= _srchKeyList;
		// only these columns may be used as search keys
		final String[] values = { "name","minimumuserrank"};
		// Each search key must equal an allowed column exactly, with case. The first mismatch
		// throws IllegalArgumentException before super.find runs, while an empty key array passes
		// straight through.
		for (int i = 0; i < searchFields.length; i++) {

			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
		 	}
			if (flag == 0) {
				log.error("Security protocol violated");
				throw new IllegalArgumentException( "Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,  page,
				_whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible );
	}


	public final UserGroupFindListForm getUserGroupFindListForm() {
		return userGroupFindListForm;
	}

	public final void setUserGroupFindListForm(UserGroupFindListForm userGroupFindListForm) {
		this.userGroupFindListForm = userGroupFindListForm;
	}    
    
}
