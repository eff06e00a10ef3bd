/*
 * Save action for LDAP directory configuration pages. It adds two things to the inherited save
 * flow: a limit on how many configurations may be created, checked in validate before the parent's
 * checks, and a mapping of two wrapped handler exceptions to banner messages. The form set by
 * validate is the one execute later puts on the request as "directoryForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FailedACGAssociationException;
import com.cisco.ccm.admin.formhandlers.InsufficientRankPrivilegesException;
import com.cisco.ccm.admin.forms.BaseForm;
import com.cisco.ccm.admin.forms.DirectoryForm;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Save action for directory configuration page.
 */  
public final class DirectorySaveAction extends BaseLdapSaveAction implements
		ModelDriven<DirectoryForm> {
	/**
	 * LOGGING: uses apache commons logging
	 */
	private static final Log LOG = LogFactory.getLog(DirectorySaveAction.class);

	//nested form	
	private DirectoryForm directoryForm;

	/**
	 * Constructor defined
	 */
	public DirectorySaveAction() {
		super();
		// If building the form fails, the error is only logged and directoryForm stays null, so
		// getModel returns null.
		try {
			directoryForm = new DirectoryForm();
		} catch (Exception exception) {
			LOG.error("Exception : ", exception);
		}
	}

	protected int validate(BaseForm form) throws Exception {

		// Cast the form
		directoryForm = (DirectoryForm) form;

		// Validate number of agreements
		String pkid = directoryForm.getPkid();
		// An empty or null pkid means a new record, so only creation is checked against the limit;
		// editing an existing configuration is allowed even at the limit. With a limit of 5 and 5
		// existing agreements, the banner reports 5.
		if (pkid == null || pkid.length() == 0) {
			int count = LdapUtil.getAgreementCount();
			if (count >= LdapUtil.getAgreementLimit()) {
				LOG.error("limit of " + count + " dir configurations reached");
				this.addActionMessages("pagebanner-error", new ActionMessage(
						"directory.error.toomany", Integer.valueOf(count)));
				this.saveActionMessages("pagebanner-error");

			}
		}
		// The parent's validation runs whether or not the limit message was added.
		return super.validate(directoryForm);
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("directoryForm", this.directoryForm);
		return result;
	}

	@Override
	public void handleException(Exception exception, HttpServletRequest request,
			String errorMsgKey) {

		Exception targetException = null;

		// Only exceptions wrapped by reflection are unwrapped. A privilege or association
		// exception thrown directly falls through to the parent handler.
		if (exception instanceof InvocationTargetException) {
			targetException = (Exception) ((InvocationTargetException) exception).getTargetException();
		}

		if (targetException != null && targetException instanceof InsufficientRankPrivilegesException) {
			InsufficientRankPrivilegesException rankPrivException = (InsufficientRankPrivilegesException) targetException;
			this.addActionMessages("pagebanner-error", new ActionMessage(errorMsgKey, rankPrivException.getMessage()));
			// Messages are saved only when there is a request and at least some error messages
			// exist; the second argument to saveActionMessages is true.
			if (request != null && this.getActionErrorMessages() != null) {
				this.saveActionMessages("pagebanner-error", true);
			}
		} else if (targetException != null && targetException instanceof FailedACGAssociationException) {
			FailedACGAssociationException acgException = (FailedACGAssociationException) targetException;
			this.addActionMessages("pagebanner-error", new ActionMessage(errorMsgKey, acgException.getMessage()));
			if (request != null && this.getActionErrorMessages() != null) {
				this.saveActionMessages("pagebanner-error", true);
			}
		} else {
			// Everything else, including any other wrapped target, gets the parent's default
			// handling.
			super.handleException(exception, request, errorMsgKey);
		}
	}

	public DirectoryForm getModel() {
		return directoryForm;
	}

	/**
	 * @return the directoryForm
	 */
	public final DirectoryForm getDirectoryForm() {
		return directoryForm;
	}

	/**
	 * @param directoryForm the directoryForm to set
	 */
	public final void setDirectoryForm(DirectoryForm directoryForm) {
		this.directoryForm = directoryForm;
	}

}
