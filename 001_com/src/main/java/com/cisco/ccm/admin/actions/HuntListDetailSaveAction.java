package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.HuntListDetailForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * This class to carry out the functionality for saving the Hunt List Details
 * 
 * 
 */
public class HuntListDetailSaveAction extends BaseAction implements ModelDriven<HuntListDetailForm> {
	
	private static final long serialVersionUID = -3423625094231415481L;

	
	/**
	 * Empty huntListDetailForm bean for use by the Rules Engine.
	 */
	private HuntListDetailForm huntListDetailForm = new HuntListDetailForm();
	
	/**
     * Update/insert Huntlist-Detail record.
     * 
     * @return "failure" or "success"
     * @throws Exception
     *             if error occurs
     */
    public String execute() throws Exception {
        // Saves the bound model, then exposes it whatever the result.
        String ret = execute(getModel());
        getServletRequest().setAttribute("huntListDetailForm", huntListDetailForm);
        return ret;
    }
    
    /**
	 * Validates the token, then updates or inserts the record.
	 * 
	 * @param huntListDetailForm
	 *            Huntlist Detail Form to save.
	 * @return "failure" or "success"
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute(HuntListDetailForm huntListDetailForm) throws Exception {
		String ret = null;
		HuntListDetailForm newhuntListDetailForm = huntListDetailForm;
		HttpServletRequest request = getServletRequest();

		// An invalid token fails without touching the database.
		if (!TokenHelper.validToken()) {
			handleCSRF(getServletRequest());
			ret = "failure";
		} else {
			// Any earlier validation error makes the result "failure" with no write.
			if (getActionErrorMessages().size() == 0) {
				try {
					FormHandler fh = FormHandlerFactory.getFormHandler(newhuntListDetailForm,"com.cisco.ccm.admin.formhandlers");
					// A non-empty pkid means an existing row, so it is updated; null or empty
					// means insert.
					if (newhuntListDetailForm.getPkid()!=null && newhuntListDetailForm.getPkid().length() != 0) {
						fh.update();
						addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
						// Audit type U marks an update; 0 marks success.
						AuditLogUtil.logDbChange('U', 0, newhuntListDetailForm, request);// auditlog
					} else {
						fh.insert();
						addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
						// Audit type A marks an add.
						AuditLogUtil.logDbChange('A', 0, newhuntListDetailForm, request);// auditlog
					}
					// The messages are saved to survive the cross-tab refresh.
					saveActionMessages("pagebanner-information", true);
				} catch (Exception e) {
					String errorStr = "INVALID";
					// The same pkid test chooses the error key and audit type, so a failure is
					// reported as the operation that was tried.
					if (newhuntListDetailForm.getPkid()!=null && !newhuntListDetailForm.getPkid().equalsIgnoreCase("")) {
						errorStr = "error.update";
						AuditLogUtil.logDbChange('U', 1, newhuntListDetailForm, request);//auditlog
					} else{
						errorStr = "error.add";
						AuditLogUtil.logDbChange('A', 1, newhuntListDetailForm, request);//auditlog

					}
					// Specific database errors may be mapped; otherwise the chosen key is shown.
					handleException(e, request, errorStr);// pick up custom db
															// exception from
															// the
															// sqlBulkOperation
															// and
															// map those by
															// index or all one
															// error, as needed
					ret = "failure";
					return ret;
				}
					ret = "success";
					// The key is set to the parent device so the refresh returns to the same hunt
					// list.
					this.setKey(newhuntListDetailForm.getFkdevice()); // want to fall thru to cross tab refresh on same parent after update
			} else
				ret = "failure";
		}
		return ret;
	}
	
	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 * @return huntListDetailForm Model.
	 */
	public HuntListDetailForm getModel() {
		return huntListDetailForm;
	}

	/**
	 * @return the huntListDetailForm
	 */
	public HuntListDetailForm getHuntListDetailForm() {
		return huntListDetailForm;
	}

	/**
	 * @param huntListDetailForm the huntListDetailForm to set
	 */
	public void setHuntListDetailForm(HuntListDetailForm huntListDetailForm) {
		this.huntListDetailForm = huntListDetailForm;
	}

	
}
