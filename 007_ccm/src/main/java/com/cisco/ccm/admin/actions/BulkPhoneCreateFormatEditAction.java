/*
 * Prepares the edit page for a bulk phone-create format record. It saves a transaction token, sets
 * up the form handler's defaults and loads the record named by the key parameter. After a load it
 * sets the affected device count on the form. A clone parameter resets the form for copying. When
 * no error or message is already pending, a status banner is added before forwarding to success.
 */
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

public class BulkPhoneCreateFormatEditAction
    extends BaseEditAction
{

        private static final Log LOG =
            LogFactory.getLog(BulkPhoneCreateFormatEditAction.class);

    /**
     * Loads the record for the requested key and sets the status banner.
     *
     * @param mapping The ActionMapping used to select this instance
     * @param form The ActionForm for this request
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     */
    public final synchronized ActionForward execute( ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response )
        throws Exception
    {

        // Extract attributes we will need
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        // Stores a transaction token in the session for the following form submission.
        saveToken(request);
        ActionErrors errors = new ActionErrors();
        BaseItemForm baseForm = (BaseItemForm)form;
        LOG.debug("retrieving record for " + key + " from " + baseForm.getPrimaryTable());
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            fh.initDefaults();
            // A failed select raises the not-found banner only when a key was given, so an empty
            // or missing key opens the page without an error.
            if (!fh.select(request, baseForm, mapping.getParameter())) {
                if ((key != null) && (key.length() > 0)) {
                    errors.add("pagebanner-error", new ActionError("error.itemNotFound", key ));
                    saveErrors(request, errors);
                }
            } 
            else 
            {
                // For the mohaudiosource table the count comes from resetMOHServersCount; every
                // other table counts by this key and table name.
                if (baseForm.getPrimaryTable().equalsIgnoreCase("mohaudiosource"))
                {
                	baseForm.setAffectedDeviceCount(DbRelatedUtil.resetMOHServersCount());
                }
                else
                {
            		baseForm.setAffectedDeviceCount(DbRelatedUtil.getDblMultipleDeviceResetCount(key, baseForm.getPrimaryTable()));
                }
            }
          
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
            // Exceptions become an error.retrieve error on the request, and execution continues to
            // the forward below.
            handleException(e, request, "error.retrieve");
        }
        
        // Any non-null clone value, even an empty one, triggers the copy reset.
        if (clone != null) {
            baseForm.resetOnCopy();
        }
        
        // A banner is added only if no errors were collected here and no messages are already
        // stored under the Struts message key, so an existing message is left untouched.
        if ((errors.isEmpty()) && (request.getAttribute("org.apache.struts.action.ACTION_MESSAGE") == null) )  {
        	ActionMessages info = new ActionMessages();
        	if (request.getParameter("updateStatus") != null)
        	{
        		// The updateStatus parameter is used directly as the message resource key.
        		info.add("pagebanner-information", new ActionMessage(request.getParameter("updateStatus")));
        	}
        	else
        	{
        		System.out.println("I am coming over to else condition of updateStatus");
        		info.add("pagebanner-information", new ActionMessage("info.status.ready"));
        	}
        	saveMessages(request, info);
        } 
        return mapping.findForward("success");
    }
}
