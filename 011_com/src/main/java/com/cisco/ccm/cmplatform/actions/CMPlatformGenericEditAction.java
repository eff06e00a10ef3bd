/*
 * Turns a PlatformException from the platform API into page banner messages for edit pages, and
 * hands any other exception to the parent class's handler. handleException walks the exception's
 * errors and then its validation messages. It resolves each message key against the platform API
 * message bundle, fills in parameters with MessageFormat, and files the text under the error,
 * warning or information banner according to its type. All messages collect in one ActionErrors
 * that is saved to the request once at the end.
 */
package com.cisco.ccm.cmplatform.actions;


import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.PlatformMessage;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Generic Edit Action
 */
public class CMPlatformGenericEditAction extends CMPlatformBaseEditAction
{

    private static final Log LOG = LogFactory.getLog(CMPlatformGenericEditAction.class);

    public CMPlatformGenericEditAction() {
        super();
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    /**
     * Shows the errors and validation messages of a platform exception as
     * page banners; any other exception goes to the parent handler.
     *
     * @param exception as Exception
     * @param request as HttpServletRequest
     * @param errorString as String
     */
    public void handleException(Exception exception, 
                                HttpServletRequest request, 
                                String errorString) 
    {
        CMUIMessageResources platformErrors = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
        ActionErrors warnings = new ActionErrors();
        if (exception instanceof PlatformException) {
            ArrayList errors =
                ((PlatformException)exception).getErrors();
            ArrayList validationMessages = 
                ((PlatformException)exception).getValidationMessages();


      // Errors are added before validation messages, so within each banner they appear first.
      for (int errorCtr=0; errorCtr < errors.size(); errorCtr++) {
        PlatformMessage currentError = (PlatformMessage) (errors.get(errorCtr));
        String errorMessage = 
          (platformErrors.getMessage(currentError.getMessageKey()));

        // A key missing from the bundle falls back to the key itself, so the banner shows the raw
        // key rather than nothing.
        if (errorMessage == null) {
          errorMessage = currentError.getMessageKey();
        }
        // MessageFormat replaces {0}, {1} and so on with the parameters. For example, the pattern
        // "Cannot reach {0}" with params {"node1"} yields "Cannot reach node1". Single quotes in
        // the pattern act as quoting characters and drop out of the output.
        if (currentError.getMessageParams() != null) {
          Object[] messageParams = currentError.getMessageParams();
          MessageFormat formatMessage = new MessageFormat(errorMessage);
          errorMessage = formatMessage.format(messageParams);
        }     
        LOG.error(errorMessage );
        // Type strings must match exactly; any other type lands in the information banner.
        if (currentError.getMessageType().equals("internal.message.error")) {
          warnings.add("pagebanner-error", 
                       new ActionError("message.platform", errorMessage));
        } else if (currentError.getMessageType().equals("internal.message.warning")) {
          warnings.add("pagebanner-warning", 
                       new ActionError("message.platform", errorMessage));
        } else {
          warnings.add("pagebanner-information", 
                       new ActionError("message.platform", errorMessage));
        }    
      }
      for (int vldMsgCtr=0; vldMsgCtr < validationMessages.size(); vldMsgCtr++) {
        PlatformMessage currentVldMsg = (PlatformMessage) (validationMessages.get(vldMsgCtr));
        String vldMsgMessage = 
          (platformErrors.getMessage(currentVldMsg.getMessageKey()));

        if (vldMsgMessage == null) {
          vldMsgMessage = currentVldMsg.getMessageKey();
        }

        if (currentVldMsg.getMessageParams() != null) {
          Object[] messageParams = currentVldMsg.getMessageParams();
          MessageFormat formatMessage = new MessageFormat(vldMsgMessage);
          vldMsgMessage = formatMessage.format(messageParams);
        }  
        // Validation text is logged at debug level, while errors above go to error level.
        LOG.debug(vldMsgMessage);
        if (currentVldMsg.getMessageType().equals("internal.message.error")) {
          warnings.add("pagebanner-error", 
                       new ActionError("message.platform", vldMsgMessage));
        } else if (currentVldMsg.getMessageType().equals("internal.message.warning")) {
          warnings.add("pagebanner-warning", 
                       new ActionError("message.platform", vldMsgMessage));
        } else {
          warnings.add("pagebanner-information", 
                       new ActionError("message.platform", vldMsgMessage));
        }    
      }        
      // Saved only in this branch; for other exceptions the parent decides what the page shows.
      saveErrors(request, warnings);
    } else
      super.handleException(exception, request, errorString);
  }

}
