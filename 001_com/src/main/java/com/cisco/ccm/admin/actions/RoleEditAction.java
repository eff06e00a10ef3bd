/*
 * Loads a role into the form for the edit page and always returns "success". A form handler looked
 * up for the form fills it from the request. A failed select with a non-empty key raises an "item
 * not found" banner. A rowsPerPage parameter is saved in a per-session page query, and a clone
 * parameter resets the form for copying. A status banner is added only when no other messages
 * exist, and the form and a search engine are placed on the request last.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.RoleForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SearchEngine;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleEditAction extends BaseEditAction implements ModelDriven<RoleForm> {

	private RoleForm roleForm = new RoleForm();
	private static final Log LOG = LogFactory.getLog(RoleEditAction.class);

	@Override
	final public String execute() throws Exception {
		roleForm = getModel();
		HttpServletRequest request = getServletRequest();
		String key = request.getParameter("key");
		String key2 = request.getParameter("key2");
		String clone = request.getParameter("clone");

		if (LOG.isDebugEnabled()) {
			LOG.debug("retrieving record for " + key + "," + key2 + " from " + roleForm.getPrimaryTable());
		}

		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(roleForm, "com.cisco.ccm.admin.formhandlers");
			// An empty or absent key suppresses the not-found banner even when select returns
			// false.
			if (!fh.select(request, roleForm, getParam()) && key != null && key.length() > 0) {
				addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
				saveActionMessages("pagebanner-error");
			}
			
			//get rowsPerPage
			String rowsPerPage = request.getParameter("rowsPerPage");
			// The query bean is keyed by session id and action name. When none exists yet, a fresh
			// one is created, so the value is stored even on the first visit.
			if(rowsPerPage != null){
				FindListQueryManager queryManager = FindListQueryManager.getInstance();
				if (queryManager != null) {
		
					FindListQueryBean queryBean = queryManager.getPageQuery(request.getRequestedSessionId(),
							getActionContext().getName());
		
					if (queryBean == null) {
						queryBean = new FindListQueryBean();
					}
		
					queryBean.setTempStr1(rowsPerPage);
					queryManager.putPageQuery(request.getRequestedSessionId(), getActionContext().getName(), queryBean);
				}
			}

		} catch (Exception e) {
			// Errors are reported through handleException and the method carries on, so the page
			// still renders with "success".
			handleException(e, request, "error.retrieve");
		}

		if (clone != null) {
			// Runs after the select, so the reset applies to the values just loaded.
			roleForm.resetOnCopy();
		}
		
		// The ready or updateStatus banner is added only when no error messages exist and no other
		// action messages are present.
		if ((getActionErrorMessages() == null || getActionErrorMessages().size() == 0) && getActionMessageMessages().size() == 0) {

			if (request.getParameter("updateStatus") != null) {

				addActionMessages("pagebanner-information", new ActionMessage(request
						.getParameter("updateStatus")));

			} else {
				addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
			}

			saveActionMessages("pagebanner-information", true);
		}

		getServletRequest().setAttribute("roleForm", roleForm);
		getServletRequest().setAttribute("searchEngine", new SearchEngine());
		return "success";
	}

	public RoleForm getModel() {
		return roleForm;
	}

	public final RoleForm getRoleForm() {
		return roleForm;
	}

	public final void setRoleForm(RoleForm roleForm) {
		this.roleForm = roleForm;
	}

}
