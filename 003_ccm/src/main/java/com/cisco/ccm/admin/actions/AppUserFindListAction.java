package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.AppUserFormHandler;
import com.cisco.ccm.admin.forms.AppUserForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Application-user find list that accepts only name and userrank as search keys.
 */
public class AppUserFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm appUserFindListForm = new GenericFindListForm();
	private AppUserForm appUserForm = new AppUserForm();

	public AppUserFindListAction() {
		super();
	}

	/**
	 * Execute method.
	 * @return String 
	 * @exception Exception Exception thrown
	 */
	@Override
	public String execute() throws Exception {
		// This runs before the search; once the redirect has been sent, the search and the
		// attributes below are skipped.
		this.checkXssAttack();
		if (getServletResponse().isCommitted()) {
			return Action.NONE;
		}
		// The table attribute is set before super.execute() so that the generic find reads
		// applicationuser.
		getServletRequest().setAttribute("table", "applicationuser");
		String result = super.execute();
		getServletRequest().setAttribute("appUserFindListForm", this.appUserFindListForm);
		// Permissions are read after the search, and addNewSubResource is given to the page as a
		// string.
		AppUserFormHandler appUserFormHandler = new AppUserFormHandler(appUserForm);
		appUserFormHandler.setPermissionOnSubresources(appUserForm, this.getServletRequest());
		String addNewSubResourcePermission = Integer.toString(appUserForm.getAddNewSubResource());
		getServletRequest().setAttribute("addNewSubResourcePermission" , addNewSubResourcePermission);
		return result;
	}

	/**
	 * Check that only allowed search keys are used, then find the data
	 *  
	 * @param _form the find list form 
	 * @param _startAt the starting row 
	 * @param _maxCnt maximum count 
	 * @param _whereAndClause where and clause 
	 * @param _sortColumn sort column 
	 * @param _sortAscend sort acsend or descend 
	 * @param _orderKey ORDER By clause 
	 * @param _request the HTTP request 
	 * @param _rowsVisible visibility of the rows 
	 * @throws Exception 
	 */
	@Override
	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {
		// Security Check
		String[] searchFields = _srchKeyList;
		// Every search key must be one of these; a single key that is not listed rejects the whole
		// request before any query runs. An empty key list passes.
		String[] values = {"name", "userrank"}; 
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
	 			if (values[j].equals(searchFields[i])) {
	 				flag++;
	 				break;
				}
			}
	 		// flag stays 0 only when the inner loop found no match.
	 		if (flag == 0) { 
	 			throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, 
				_maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, 
				_orderKey, _request, _rowsVisible);
	}

	/**
	 * Get the action model for this action
	 * 
	 * @return GenericFindListForm
	 */
	@Override
	public GenericFindListForm getModel() {
		return (appUserFindListForm);
	}

	/**
	 * get the AppUser Find List Form
	 * @return the find list form
	 */
	public final GenericFindListForm getAppUserFindListForm() {
		return appUserFindListForm;
	}
	/**
	 * set the AppUser Find List Form
	 * @param appUserFindListForm
	 */
	public final void setAppUserFindListForm(GenericFindListForm appUserFindListForm) {
		this.appUserFindListForm = appUserFindListForm;
	}
	
	/*
	 * XSS attack come when URL contains primarytable or search string. So if any xss attack come, redirect it
	 * to security page.
	 */
	private void checkXssAttack() throws Exception {
		Log LOG = LogFactory.getLog( AppUserFindListAction.class );
		HttpServletRequest request = getServletRequest();
		HttpServletResponse response = getServletResponse();
		String url = request.getRequestURI();
		url= url.toLowerCase();
		LOG.debug("The url is: " + url);
		// The check is a substring test on the lowercased URI path only; query-string parameters
		// are not part of getRequestURI().
		if (url.contains("primarytable") || url.contains("search")) {
			LOG.error("Potential XSS attack detected!. Redirecting to security.jsp");
			response.sendRedirect(request.getContextPath()+"/security.jsp");
		}
	}
}
