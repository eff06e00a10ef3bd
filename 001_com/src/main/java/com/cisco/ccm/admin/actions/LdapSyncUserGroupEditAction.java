package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LdapSyncUserGroupForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The individual's edit model/controller
 */
public final class LdapSyncUserGroupEditAction extends
		GenericFindListAction3 implements ModelDriven<LdapSyncUserGroupForm> {

	/**
	 * Logger instance for this class
	 */
	private static final Log LOG = LogFactory.getLog(LdapSyncUserGroupEditAction.class);

	/**
	 * This form contains all attributes of the user group
	 */
	private LdapSyncUserGroupForm ldapSyncUserGroupForm = new LdapSyncUserGroupForm();
	
	/**
	 * {@inheritDoc}
	 */
	public LdapSyncUserGroupForm getModel() {
		return ldapSyncUserGroupForm;
		
	}
	/**
	 * @return Returns the ldapSyncUserGroupForm.
	 */
	public LdapSyncUserGroupForm getLdapSyncUserGroupForm() {
		return ldapSyncUserGroupForm;
	}

	/**
	 * @param ldapSyncUserGroupForm The ldapSyncUserGroupForm to set.
	 */
	public void setLdapSyncUserGroupForm(final LdapSyncUserGroupForm ldapSyncUserGroupForm) {
		this.ldapSyncUserGroupForm = ldapSyncUserGroupForm;
	}
	/**
	 * This method is called by the remote application when the end user selects the "Edit" link.
	 * 
	 * @return Local URL forward string
	 * @throws Exception
	 *             if an error occurs during execution
	 */
	public final String execute() throws Exception {

		HttpServletRequest _request = getServletRequest();
	    ldapSyncUserGroupForm = getModel();
		String key = _request.getParameter("key");
		String clone = _request.getParameter("clone");
		SearchEngine searchEngine = new SearchEngine();
		// A new search engine replaces any earlier one in the session on every edit request.
		_request.getSession().setAttribute("searchEngine", searchEngine);
		

		if (LOG.isDebugEnabled()) {
			LOG.debug("retrieving record for " + key + " from "
					+ ldapSyncUserGroupForm.getPrimaryTable());
		}
		// get list of entries, and data
		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(
					ldapSyncUserGroupForm, "com.cisco.ccm.admin.formhandlers");
			fh.initDefaults();
			boolean selected = fh.select(_request, ldapSyncUserGroupForm, this.getParam());
						
			// if nothing retrieved, then errors were encountered
			if (selected == false) {
				// A missing record is reported only when a key was supplied. A request without a
				// key shows no not-found error.
				if (key != null && key.length() > 0) {
				  addActionMessages("pagebanner-error",new ActionMessage("error.itemNotFound", key));
				  saveActionMessages("pagebanner-error",true);
				}
			}
			// The member list is built only for an existing group. A new group with no pkid skips
			// it.
			if (ldapSyncUserGroupForm.getPkid() != null && ldapSyncUserGroupForm.getPkid().length() > 0)
			{
				super.execute();
			}

			String rowsPerPage = _request.getParameter("rowsPerPage");
			if (rowsPerPage != null) {
				// The chosen page size is kept in the page query stored per session id and action
				// name. One is created if none exists yet.
				FindListQueryManager queryManager = FindListQueryManager
						.getInstance();
				if (queryManager != null) {
					FindListQueryBean queryBean = queryManager.getPageQuery(
							_request.getRequestedSessionId(), getActionContext().getName());
					if (queryBean == null) {
						queryBean = new FindListQueryBean();
					}
					queryBean.setTempStr1(rowsPerPage);
					queryManager.putPageQuery(_request.getRequestedSessionId(),
							getActionContext().getName(), queryBean);

				}
			}

		} catch (Exception e) {
			// Errors are reported on the page and not rethrown, so the clone reset and banners
			// below still run.
			handleException(e, _request, "error.retrieve");
		}
		// this is a dup request, so clear settings
		if (clone != null) {
			// Reset after loading, so the copy starts from the loaded group's values.
			ldapSyncUserGroupForm.resetOnCopy();
		}
				
		// Add toolbar info messages 
		if (this.getActionErrorMessages() != null && this.getActionErrorMessages().isEmpty()) {
			if (getActionMessageMessages().size( ) == 0){
				if (_request.getParameter("updateStatus") != null) {
					// Specify DB Update Status
					addActionMessages("pagebanner-information",new ActionMessage(_request.getParameter("updateStatus")));				
				}
				else {
  				  addActionMessages("pagebanner-information",new ActionMessage("info.status.usergroup.ready"));
				}
			  saveActionMessages("pagebanner-information",true);			
			}
		}


		getServletRequest().setAttribute("ldapSyncUserGroupForm", ldapSyncUserGroupForm);
		return "success";
	}

	/**
	 * Create the SELECT statement based on the search pattern.
	 * 
	 * @param _pattern
	 *            clause containing the where clause
	 * @param _form
	 *            form that this action was dispatched to
	 * @param _srchKey
	 *            listbox string representing current search key
	 * @param _whereAndClause
	 *            clause containing the where clause
	 * @param _sortColumn
	 *            listbox string representing current sort column key
	 * @param _sortAscend
	 *            list box string representing current sort order
	 * @param _orderKey
	 *            listbox string representing current order key
	 * @return the SQL SELECT statement that the query should be built from.
	 */
	protected final String buildSELECTStatement(final String _pattern,
			final GenericFindListForm _form, final String _srchKey,
			final String _whereAndClause, final String _sortColumn,
			final boolean _sortAscend, final String _orderKey) {

		// the pattern is setup by the super's method

		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
				_whereAndClause, _sortColumn, _sortAscend, _orderKey);

		// Both markers must be present, with WHERE first, or the substring calls below throw.
		// wherePtr + 5 skips the five letters of "WHERE".
		int wherePtr = sql.indexOf("WHERE");
		int orderbyPtr = sql.indexOf("order by");

        super.genericOrderbyClause = "";
        super.genericPattern = "";
        super.genericWhereClause = "";
        
        // An empty filter "()" leaves only the group condition; any other filter is joined with
        // AND. Example: "... WHERE (x) order by name" becomes "... AND UGm.fkusergroup = 'g1' AND
        // (x) order by name". Only members with status 1 are listed.
        String modSql = "";
        // quotes in the group key are doubled so it stays inside the SQL literal
        modSql = "SELECT enduser.pkid, enduser.userid , enduser.displayname FROM enduser LEFT OUTER JOIN UserGroupMember AS UGm ON  enduser.pkid = UGm.fkenduser" +
        		" WHERE UGm.status = 1"+
        		" AND UGm.fkusergroup = '" + String.valueOf(_form.getPkid()).replace("'", "''") + 
        		((((sql.substring(wherePtr+5, orderbyPtr)).trim()).equals("()"))?"' " : "' AND " + sql.substring(wherePtr+5, orderbyPtr)) +
        		sql.substring(orderbyPtr);
       
        LOG.debug("Select stmt : [" + modSql + "]");

        
        
		 return modSql;
	}

		/**
		 * Always returns false, whatever the key list holds.
		 */
		public boolean isSearchKeyNull(String[]
				_searchKeyList) {
			return false;
		}

}
