/*
 * Loads a user group for editing and lists its members through the find-list base class. execute
 * checks the caller's rank, loads the group with a form handler, and runs the member search only
 * when the group has a pkid. It also stores a rows-per-page preference and sets the banner
 * messages. buildSELECTStatement overrides the base query builder and turns the base statement
 * into a member query over enduser joined to enduserdirgroupmap. When searching by userid it adds
 * a union over application users.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Customized action class for Group
 */
public class UserGroupEditAction extends GenericFindListAction3 implements ModelDriven<UserGroupForm> {

    private UserGroupForm	userGroupForm = new UserGroupForm();
	private static final Log LOG = LogFactory.getLog(UserGroupEditAction.class);

    /**
     * execute
     * @throws Exception on error
     * @return String success or failure
     */
    public final String execute() throws Exception {
        HttpServletRequest _request = getServletRequest();

        //Restrict access to Superuser only.
        Integer userrank = DbRead.getIntCol("enduser", "userrank", "userid", _request.getRemoteUser().toLowerCase());
        if(userrank.intValue() == 0) {
            userrank = DbRead.getIntCol("applicationuser", "userrank", "name", _request.getRemoteUser().toLowerCase());
        }
        
        // A caller without rank 1 may still pass when the action param is "role"; everyone else
        // gets "authorizedFailure".
        if((userrank.intValue()!=1) && !getParam().equalsIgnoreCase("role")) {
        	return "authorizedFailure";
        }
        
        String key = _request.getParameter("key");
        String clone = _request.getParameter("clone");
        
        // Each load places a new SearchEngine in the session, replacing any earlier one.
        _request.getSession().setAttribute("searchEngine", new SearchEngine());
        

        userGroupForm = getModel();

        if(LOG.isDebugEnabled())
            LOG.debug("retrieving record for " + key + " from " + userGroupForm.getPrimaryTable());

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(userGroupForm, "com.cisco.ccm.admin.formhandlers");
            // initialize items to defaults before we overlay results
            fh.initDefaults();

            // When select finds nothing, the itemNotFound banner appears only if a non-empty key
            // was given, so a blank key stays silent.
            if(!fh.select(_request, userGroupForm, getParam())) {
                if(key != null && key.length() > 0) {
                    addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                    saveActionMessages("pagebanner-error", true);
                }
            }
            // list the group members only for an existing group
            if(userGroupForm.getPkid()!=null && userGroupForm.getPkid().length()>0) {
            	super.execute();	
            }
            // Retrieve rowsPerPage preference from form
            // Otherwise, leave/reset it to current user preference
            // as stored in query bean

            String rowsPerPage = _request.getParameter("rowsPerPage");
            if(rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if(queryManager != null) {
                    // The preference is kept in a query bean keyed by session id and action name,
                    // in tempStr1; a new bean is created when none is stored yet.
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),
                            getActionContext().getName());
                    if(queryBean == null)
                        queryBean = new FindListQueryBean();

                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(),
                            queryBean);
                }
            }
        } catch(Exception e) {
            // A failure is reported under "error.retrieve", and the method still goes on to set
            // banners and return.
            handleException(e, _request, "error.retrieve");
        }

        // The presence of a clone parameter, with any value including empty, resets the form for
        // copying.
        if(clone != null)
            userGroupForm.resetOnCopy();

        // The status banner is added only when no error or info messages are pending; a present
        // updateStatus parameter is used as the message key, otherwise "info.status.ready".
        if(getActionErrorMessages() != null && getActionErrorMessages().size() == 0 && getActionMessageMessages().size() == 0) {
            if(_request.getParameter("updateStatus") != null) {
                // used when returned item has been added
                addActionMessages("pagebanner-information", new ActionMessage(_request.getParameter("updateStatus")));
            } else
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            saveActionMessages("pagebanner-information", true);
        }

        getServletRequest().setAttribute("userGroupForm", userGroupForm);
        // Always returns "success", whatever the member search returned.
        return "success";
    }
    
    /**
     * The base statement is split at "WHERE" and at "order by", matched with exact case. The text
     * after the five letters of WHERE up to "order by" is the user's filter, and the tail from
     * "order by" is reused as the ordering, so the code assumes both markers appear.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
    	String sql 	= super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
    	int wherePtr	= sql.indexOf("WHERE");
      int orderbyPtr	= sql.indexOf("order by");
      // The inherited generic clause fields are reset to empty before the member query is built.
      genericOrderbyClause = "";
      genericPattern ="";
      genericWhereClause="";
      String modSql	= "";
      // A userid search unions end users and application users in the group. The application-user
      // branch reuses the filter with every "userid" replaced by "name", that table's login
      // column, and returns an empty string as the full name.
      if(_srchKey != null && _srchKey.equalsIgnoreCase("userid")){
      	String appWhereClause = sql.substring(wherePtr+5, orderbyPtr);
      	appWhereClause = appWhereClause.replaceAll("userid", "name");
		    modSql =  "SELECT enduser.pkid, userid, lastname || ', ' || firstname AS fullname"
		      + " FROM enduser"
		      + " LEFT OUTER JOIN enduserdirgroupmap AS EUGM ON  enduser.pkid = EUGM.fkenduser"
		      + " WHERE EUGM.fkdirgroup = '" + escapeSql(_form.getPkid()) + "'"
         + " AND " + sql.substring(wherePtr+5, orderbyPtr)
		      + " UNION "
			    + "SELECT applicationuser.pkid, name as userid, '' "
			    + " FROM applicationuser "
		      + " LEFT OUTER JOIN applicationuserdirgroupmap AS AUGM ON applicationuser.pkid = AUGM.fkapplicationuser "	
		      + " WHERE AUGM.fkdirgroup = '" + escapeSql(_form.getPkid()) + "'"
	        + " AND " + appWhereClause
		      + sql.substring(orderbyPtr);
    } else {
	    // For other search keys only end users are listed. When the filter is just "()", the AND
	    // is dropped, and "WHERE EUGM.fkdirgroup = 'X' " is followed directly by the order-by
	    // tail.
	    modSql =  "SELECT enduser.pkid, userid, lastname || ', ' || firstname AS fullname"
		      + " FROM enduser"
		      + " LEFT OUTER JOIN enduserdirgroupmap AS EUGM ON  enduser.pkid = EUGM.fkenduser"
		      + " WHERE EUGM.fkdirgroup = '" + escapeSql(_form.getPkid()) + ((sql.substring(wherePtr+5, orderbyPtr).trim().equals("()"))?"' ":"' AND "+sql.substring(wherePtr+5, orderbyPtr))
		      + sql.substring(orderbyPtr);
    }
    LOG.debug("Select stmt : [" + modSql +"]");
		return modSql;
     }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // A null value stays null, and concatenating it into the query yields the text null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Always reports false, whatever keys are passed.
     */
    public boolean isSearchKeyNull(String[] _searchKeyList) {
		return false;
	}
    
   /**
     * Get bean corresponding to form
     */
    public UserGroupForm getModel() {
        return userGroupForm;
    }

    public final UserGroupForm getUserGroupForm() {
        return userGroupForm;
    }

    public final void setUserGroupForm(UserGroupForm userGroupForm) {
        this.userGroupForm = userGroupForm;
    }
}
