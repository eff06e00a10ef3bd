package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Edit screen for a user device profile file format: loads the record, counts the devices it
 * affects and sets the page banner.
 */
public class BulkUdpCreateFormatEditAction extends BaseEditAction {

    /**
     * Logger for this class.
     */
    private static final Log LOG = LogFactory.getLog(BulkUdpCreateFormatEditAction.class);

    public final synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        // Stores a fresh transaction token in the session for the form this page submits.
        this.saveToken(request);
        ActionErrors errors = new ActionErrors();

        BaseItemForm baseForm = (BaseItemForm) form;

        LOG.debug("retrieving record for " + key + " from " + baseForm.getPrimaryTable());
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            fh.initDefaults();
            // A failed select with no key is treated as a new record and shows no error; with a
            // key it reports the item as not found.
            if (!fh.select(request, baseForm, mapping.getParameter())) {
                if (key != null && key.length() > 0) {
                    errors.add("pagebanner-error", new ActionError("error.itemNotFound", key));
                    saveErrors(request, errors);
                }
            } else {
                //get affected device count
                if(baseForm.getPrimaryTable().equalsIgnoreCase("mohaudiosource")){
                  // Music on hold audio sources count all MOH servers; every other table counts
                  // the devices reset for this key.
                  int moh = DbRelatedUtil.resetMOHServersCount();
                  baseForm.setAffectedDeviceCount(moh);
                }else{
                   int devices = DbRelatedUtil.getDblMultipleDeviceResetCount(key,baseForm.getPrimaryTable());
                   baseForm.setAffectedDeviceCount(devices);
                }

            }
        } catch (Exception e) {
            // Exceptions become an error message here and processing continues to the success
            // forward.
            handleException(e, request, "error.retrieve");
        }
        // Any value of clone, even an empty one, turns the loaded record into a copy.
        if (clone != null) {    // If we are copying, reset the form for the copy.
            baseForm.resetOnCopy();
        }

        // for the pagebanner message, we need to check for errors, then if not found, set it to ready
        // otherwise, it may have been set by the success page and shouldn't be changed
        if ((errors.isEmpty()) && (request.getAttribute("org.apache.struts.action.ACTION_MESSAGE") == null)) {
            ActionMessages info = new ActionMessages();
            if (request.getParameter("updateStatus") != null) {// updated successfully and saved the message. show it.
                // The updateStatus parameter is used directly as the message key.
                info.add("pagebanner-information", new ActionMessage(request.getParameter("updateStatus")));
            } else { // did not come from successful update
                info.add("pagebanner-information", new ActionMessage("info.status.ready"));
            }
            saveMessages(request, info);
        }
        return mapping.findForward("success");
    }

}
