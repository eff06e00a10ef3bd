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
 * Carrying out the task of deleting Hunt List Detail record
 * 
 */
public class HuntListDetailDeleteAction extends BaseAction implements ModelDriven<HuntListDetailForm> {
	
	/**
	 * Huntlist Detail Form.
	 */
	private HuntListDetailForm huntListDetailForm = new HuntListDetailForm();
		
    public String execute() throws Exception {

        // Runs the delete against the bound model, then exposes it under the name the page reads.
        String ret = execute(getModel());
        getServletRequest().setAttribute("huntListDetailForm", huntListDetailForm);
        return ret;
    }
    
    /**
     * Deletes the Hunt List Detail record.
     * 
     * @param huntListDetailForm
     *            Hunt List Detail form to delete.
     * 
     * @return "failure" or "success"
     * @throws Exception
     *             if error occurs
     */
    public String execute(HuntListDetailForm huntListDetailForm) throws Exception {
        String ret = null;
        HuntListDetailForm newhuntListDetailForm = huntListDetailForm;
        HttpServletRequest request = getServletRequest();

        // An invalid or repeated token stops the delete before any database work.
        if (!TokenHelper.validToken()) {
            handleCSRF(request);
            ret = "failure";
            return ret;
        }

        	try {
                // The handler is chosen from the form's type within this package.
                FormHandler fh = FormHandlerFactory.getFormHandler(newhuntListDetailForm, "com.cisco.ccm.admin.formhandlers");
                fh.delete();
                addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
                // The audit entry is written only after the delete succeeds; 0 marks success.
                AuditLogUtil.logDbChange('D', 0, newhuntListDetailForm, request);
                // The messages are saved so they survive the tab refresh that follows.
                saveActionMessages("pagebanner-information", true);	//need it to cross tab refresh boundary
 			} catch (Exception e) {
 				// A failed delete is still audited, with 1 marking failure.
 				AuditLogUtil.logDbChange( 'D', 1, newhuntListDetailForm, request);//auditlog
 				// The error key covers the general case; the handler may map specific database
 				// errors.
 				handleException(e, request,"error.delete");//pick up custom db exception from the sqlBulkOperation and map those by index or all one error, as needed
                ret = "failure";
                return ret;
            }

        ret = "success";
        // Setting the key to the parent device makes the refresh return to the same hunt list.
        this.setKey(newhuntListDetailForm.getFkdevice()); //want to fall thru to cross tab refresh on same parent after update
        return ret;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public HuntListDetailForm getModel() {
        return huntListDetailForm;
    }

	/**
	 * @return the huntListDetailForm
	 */
	public final HuntListDetailForm getHuntListDetailForm() {
		return huntListDetailForm;
	}

	/**
	 * @param huntListDetailForm the huntListDetailForm to set
	 */
	public final void setHuntListDetailForm(HuntListDetailForm huntListDetailForm) {
		this.huntListDetailForm = huntListDetailForm;
	}

}
