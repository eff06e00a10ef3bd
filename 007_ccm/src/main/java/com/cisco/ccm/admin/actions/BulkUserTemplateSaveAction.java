package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKUserTemplateForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Implementation of <strong>Action</strong> that saves the Bulk User Template Form.
 */
public final class BulkUserTemplateSaveAction extends BaseAction {

    /**
     * Logger
     */
    private final static Log LOG = LogFactory.getLog(BulkUserTemplateSaveAction.class);

    /**
     * Default constructor
     */
    public BulkUserTemplateSaveAction() {
        super();
    }

    /**
     * @param mapping The ActionMapping used to select this instance.
     * @param form The ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     *
     * @return an ActionForward instance describing where and how
     * control should be forwarded, or null if the response has
     * already been completed.
     * @throws Exception on processing error.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Extract attributes we will need
        BULKUserTemplateForm bulkUserTemplateForm = (BULKUserTemplateForm) form;
        ActionErrors errors = new ActionErrors();
        ActionMessages info = new ActionMessages();      
        ActionForward forward;
        // The token is reset before the save, so it is reset even when the save fails. execute is
        // synchronized, so one request at a time runs per action instance.
        resetToken(request); 

        if (errors.isEmpty()) {
            try {
                // The handler is chosen from the form within the formhandlers package.
                FormHandler fh = FormHandlerFactory.getFormHandler(bulkUserTemplateForm,
                        "com.cisco.ccm.admin.formhandlers");

                // A null or empty pkid means a new record and takes the insert path; anything else
                // is an update. The banner text follows the same choice.
                if ((bulkUserTemplateForm.getPkid() == null)
                        || (bulkUserTemplateForm.getPkid().length() == 0)) {
                    fh.insert(request, bulkUserTemplateForm);
                    info.add("pagebanner-information", new ActionMessage("info.add.successful"));
                } else {
                    fh.update(request, bulkUserTemplateForm);
                    info.add("pagebanner-information", new ActionMessage("info.update.successful"));
                }
                // Banner messages are saved only after a successful insert or update.
                saveMessages(request, info);                
            } catch (Exception e) {               
                // Uses the same pkid test as above to choose the error key, then goes to "failure"
                // without any banner message.
                if ((bulkUserTemplateForm.getPkid() != null) && !bulkUserTemplateForm.getPkid().equalsIgnoreCase("")) {
                    handleException(e, request, "error.update");                  
                } else {
                    handleException(e, request, "error.add");                    
                }
                return mapping.findForward("failure");
            }

            // Any value of the redirect parameter, even an empty one, selects the redirect. pkid
            // is read after the save, so for an insert it is whatever the form holds once insert
            // returns.
            if (request.getParameter("redirect") != null) {
                forward = mapping.findForward("redirect");
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Redirect :: " + forward.getPath() + "?fkDevice=" + bulkUserTemplateForm.getPkid());
                }
                return new ActionForward(forward.getPath() + "?fkDevice=" + bulkUserTemplateForm.getPkid());
            } else {
                forward = mapping.findForward("success");
                if (LOG.isDebugEnabled()) {
                    LOG.debug("No Redirect :: " + forward.getPath() + "?key=" + bulkUserTemplateForm.getPkid());
                }
                return new ActionForward(forward.getPath() + "?key=" + bulkUserTemplateForm.getPkid());
            }
        } else {
            forward = mapping.findForward("failure");
            return forward;
        }
    }
}
