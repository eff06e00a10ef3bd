/*
 * Maps a PlatformException raised while deleting items selected from a find list into page banner
 * messages, and passes any other exception to the parent handler. Each error, then each validation
 * message, is looked up by key in the platform API message bundle. It is formatted with its
 * parameters and added under the error, warning or information banner according to its type, and
 * the collected set is saved to the request once.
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
 * Generic Delete Action for FindList Form
 */
public class CMPlatformGenericFLDeleteSelectedAction extends CMPlatformBaseFLDeleteSelectedAction
{
  /**
   * Shows the errors and validation messages of a platform exception as
   * page banners; any other exception goes to the parent handler.
   *
   * @param exception as Exception
   * @param request as HttpServletRequest
   * @param errorString as String
   */
  public void handleException(Exception exception, HttpServletRequest request , String errorString) 
  {
    CMUIMessageResources platformErrors = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
    ActionErrors warnings = new ActionErrors();
    if (exception instanceof PlatformException) {
      ArrayList errors =
        ((PlatformException) exception).getErrors();
      ArrayList validationMessages = 
            ((PlatformException)exception).getValidationMessages();
      // Errors are added before validation messages, so they lead within each banner.
      for (int errorCtr = 0; errorCtr < errors.size(); errorCtr++) {
        PlatformMessage currentError = (PlatformMessage) (errors.get(errorCtr));
        String errorMessage = (platformErrors.getMessage(currentError.getMessageKey()));
        // A key absent from the bundle is shown as the key text itself.
        if (errorMessage == null)
          errorMessage = currentError.getMessageKey();

        // Parameters fill the {n} placeholders; for instance, "Deleted {0} of {1}" with {2, 3}
        // becomes "Deleted 2 of 3". Single quotes in the pattern act as quoting.
        if (currentError.getMessageParams() != null) {
          Object[] messageParams = currentError.getMessageParams();
          MessageFormat formatMessage = new MessageFormat(errorMessage);
          errorMessage = formatMessage.format(messageParams);
        }
        LOG.error(errorMessage);
        // Only the exact error and warning type strings pick those banners; anything else becomes
        // information.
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
        // Validation text is logged only at debug level, unlike the errors above, which are logged
        // at error level.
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
      // A single save at the end replaces whatever ActionErrors the request held before.
      saveErrors(request, warnings);
    } else {
      super.handleException(exception, request, errorString);
    }
  }

  /**
   * Declared after the method, but as a static field it is set when the class is initialized,
   * before handleException can run.
   */
  private static final Log LOG = LogFactory.getLog(CMPlatformGenericFLDeleteSelectedAction.class);
}
