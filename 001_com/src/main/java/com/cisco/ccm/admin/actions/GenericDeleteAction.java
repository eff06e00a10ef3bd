package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GenericDeleteAction is the Struts Action class used to delete/remove a target record from a 
 * a designated database table. The action handles the generic delete requests
 * for all configuration pages.
 * 
 */
public class GenericDeleteAction extends BaseAction {

	private static final long serialVersionUID = -8572629172459837728L;

	private static final Log LOG = LogFactory.getLog(GenericDeleteAction.class);

	private String packageName = "com.cisco.ccm.admin.formhandlers";

	private BaseItemForm baseForm;
	@SuppressWarnings("unchecked")
	@Override
	public String execute() throws Exception {
		
		// see if this request is redirected
		boolean redirect = false;
		HttpServletRequest request = getServletRequest();
		String strRedirect = request.getParameter("redirect");
		if(strRedirect != null)
			redirect = Boolean.valueOf(strRedirect).booleanValue();

		// This class's getModel returns null, so a subclass must supply a BaseItemForm, or the
		// debug line below throws NullPointerException.
		baseForm = (BaseItemForm) this.getModel();

		// log this 
		LOG.debug("Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable());
			
		try {
			
			// get the form handler for this specific form
			FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, this.getPackageName());

			// delete the record
			fh.delete();

			// Update message resources
			addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
			
			// The delete is audited as 'D' with status 0 here, and with status 1 in the catch
			// block.
			AuditLogUtil.logDbChange('D',0,baseForm, request);
			// save to session so info persists accross redirect
			this.saveActionMessages("pagebanner-information", true);
			
		} catch (Exception e) {
			// log exception
            AuditLogUtil.logDbChange('D',1,baseForm, request);
             handleException(e, request, "error.delete");
             // The key is set to the record's pkid on both outcomes so the result page can refer
             // to the record.
             this.setKey(baseForm.getPkid());
			return "failure";
		}

		this.setKey(baseForm.getPkid());
		return "success";
	}

	/**
	 * Returns null; subclasses override this to provide the form being deleted.
	 */
	@Override
	public Object getModel() {
		return null;
	}	

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		packageName = _packageName;
	}

    public final BaseItemForm getBaseForm() {
        return baseForm;
    }

    public final void setBaseForm(BaseItemForm baseForm) {
        this.baseForm = baseForm;
    }
}
