/*
 * Deletes one redundancy group record, named by the form's pkid, through the handler that
 * FormHandlerFactory resolves for the form. It writes a database-change audit entry with flag 0
 * for success or 1 for failure and returns "success" or "failure". The form is the ModelDriven
 * model, so the framework fills it from the request before execute reads it. Both outcomes pass
 * the pkid to setKey before returning.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PresenceRedundancyGroupFormHandler;
import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Performs delete operation on a row.
 */
public class PresenceRedundancyGroupDeleteAction extends GenericDeleteAction implements ModelDriven<PresenceRedundancyGroupForm> {
    /**
     * Table's manager form bean.
     */
    private PresenceRedundancyGroupForm presenceredundancygroupForm = new PresenceRedundancyGroupForm();
    
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 2374297216196815422L;

    /**
     * Logger for this class
     */
    private static final Log LOG = LogFactory.getLog(PresenceRedundancyGroupDeleteAction.class);
    
    public String execute() throws Exception {
        boolean redirect = false;
        HttpServletRequest request = getServletRequest();
        String strRedirect = request.getParameter("redirect");
        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = getModel();
        
        LOG.debug("Delete record " + presenceRedundancyGroupForm.getPkid()
                        + " from " + presenceRedundancyGroupForm.getPrimaryTable());
        try {
            // The factory result is cast to PresenceRedundancyGroupFormHandler inside the try, so
            // a handler of any other type ends as a ClassCastException on the failure path.
            PresenceRedundancyGroupFormHandler fh = (PresenceRedundancyGroupFormHandler) FormHandlerFactory
                            .getFormHandler(presenceRedundancyGroupForm, getPackageName());
            fh.delete(request, presenceRedundancyGroupForm);
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
            // The success audit runs only after delete returns; a delete that throws skips it and
            // is audited with flag 1 in the catch instead.
            AuditLogUtil.logDbChange('D', 0, presenceRedundancyGroupForm, request);
            saveActionMessages("pagebanner-information", true);
        } catch (Exception e) {
            // Flag 1 marks the failed change, and handleException then reports the error under the
            // error.delete key.
            AuditLogUtil.logDbChange('D', 1, presenceRedundancyGroupForm, request);
            handleException(e, request, "error.delete");
            setKey(presenceRedundancyGroupForm.getPkid());
            return "failure";
        }
        // set back the key
        setKey(presenceRedundancyGroupForm.getPkid());
        return "success";
    }
    /*
     * (non-Javadoc)
     *
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public PresenceRedundancyGroupForm getModel() {
        // Returns the field itself, so execute works on the same object the framework filled from
        // the request.
        return presenceredundancygroupForm;
    }

    /**
     * @return the presenceredundancygroupForm
     */
    public final PresenceRedundancyGroupForm getPresenceredundancygroupForm() {
        return presenceredundancygroupForm;
    }

    /**
     * @param presenceredundancygroupForm the presenceredundancygroupForm to set
     */
    public final void setPresenceredundancygroupForm(
                    PresenceRedundancyGroupForm presenceredundancygroupForm) {
        this.presenceredundancygroupForm = presenceredundancygroupForm;
    }
}
