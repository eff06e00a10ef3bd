/*
 * Converts exceptions from find-list pages into page banner messages. The errors and validation
 * messages of a PlatformException are resolved against the platform API message bundle, formatted,
 * and filed by type under the error, warning or information banner. For validation messages only,
 * parameters that look like resource keys are first swapped for their text. Any other exception
 * has its message used as a key into the application resource bundle: when the key is found, the
 * text is shown as an error banner; otherwise the exception goes to the parent handler.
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

public class CMPlatformGenericFindListAction extends CMPlatformBaseFindListAction {
    /**
     * The logger is registered under CMPlatformGenericSaveAction, so output from this class
     * appears in that category.
     */
    private static final Log LOG = LogFactory.getLog(CMPlatformGenericSaveAction.class);

    public CMPlatformGenericFindListAction() {
        super();
    }


  /**
   * Handles {@link Exception} thrown from the action.
   *
   * @param exception
   * @param request
   * @param errorString
   */
    public void handleException(Exception exception, 
                                HttpServletRequest request, 
                                String errorString) {
        CMUIMessageResources platformErrors = 
            CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
        ActionErrors warnings = new ActionErrors();

        if (exception instanceof PlatformException) {
          ArrayList errors =
            ((PlatformException)exception).getErrors();
          ArrayList validationMessages = 
            ((PlatformException)exception).getValidationMessages();
          // Error parameters are formatted as given; only the validation parameters below go
          // through key lookup.
          for (int errorCtr = 0; errorCtr < errors.size(); errorCtr++) {
            PlatformMessage currentError = 
              (PlatformMessage)(errors.get(errorCtr));
            String errorMessage = 
              (platformErrors.getMessage(currentError.getMessageKey()));

            // An unknown key is displayed as the key itself.
            if (errorMessage == null) {
              errorMessage = currentError.getMessageKey();
            }

            if (currentError.getMessageParams() != null) {
              Object[] messageParams = currentError.getMessageParams();
              MessageFormat formatMessage = new MessageFormat(errorMessage);
              errorMessage = formatMessage.format(messageParams);                    
            }
            LOG.error(errorMessage);
            // Exact type matches choose the error or warning banner; any other type becomes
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
          for (int vldMsgCtr = 0; vldMsgCtr < validationMessages.size(); vldMsgCtr++) {
            PlatformMessage currentVldMsg = 
              (PlatformMessage)(validationMessages.get(vldMsgCtr));
            String vldMsgMessage = 
              (platformErrors.getMessage(currentVldMsg.getMessageKey()));
            // This is logged before the fallback, so a key missing from the bundle shows here as
            // null.
            LOG.debug("vldMsgMessage:" + vldMsgMessage);
            if (vldMsgMessage == null) {
              vldMsgMessage = currentVldMsg.getMessageKey();
            }

            if (currentVldMsg.getMessageParams() != null) {
              Object[] messageParams = currentVldMsg.getMessageParams();
              // Parameters that look like resource keys are replaced by their text
              for (int msgParamCnt = 0; msgParamCnt < messageParams.length; 
                   msgParamCnt++) {
                LOG.debug("messageParams[" + msgParamCnt + "]:" + 
                          messageParams[msgParamCnt].toString());
                // A dot in the parameter text is the only test for a resource key; a value without
                // a dot, such as a plain name, is left as it is.
                if (messageParams[msgParamCnt].toString().indexOf(".") > -1) {
                  LOG.debug("platformErrors.getMessage(messageParams[" + 
                            msgParamCnt + "].toString()):" + 
                            platformErrors.getMessage(messageParams[msgParamCnt].toString()));
                  // The looked-up text is written back into the parameter array, so the format
                  // step below uses it.
                  messageParams[msgParamCnt] = 
                      platformErrors.getMessage(messageParams[msgParamCnt].toString());
                  LOG.debug("messageParams[" + msgParamCnt + "] after first message:" + 
                            messageParams[msgParamCnt]);
                  // If the text from the first bundle still contains a dot, it is looked up once
                  // more in the platform API elements bundle. For example, a parameter k1.x that
                  // resolves to k2.y is replaced by the elements text for k2.y, while one that
                  // resolves to plain text stops after the first lookup.
                  if (messageParams[msgParamCnt].toString().indexOf(".") > -1) {
                    CMUIMessageResources cmplatformResources = 
                      CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");
                    LOG.debug("cmplatformResources.getMessage(messageParams[" + 
                              msgParamCnt + "].toString()):" + 
                              cmplatformResources.getMessage(messageParams[msgParamCnt].toString()));
                    messageParams[msgParamCnt] = 
                        cmplatformResources.getMessage(messageParams[msgParamCnt].toString());
                  }
                  LOG.debug("messageParams[msgParamCnt] after all mods:" + 
                            messageParams[msgParamCnt].toString());
                }
              }

              // Formatting runs only after every parameter has been resolved, so placeholders such
              // as {0} receive the substituted text.
              MessageFormat formatMessage = new MessageFormat(vldMsgMessage);
              vldMsgMessage = formatMessage.format(messageParams);
            }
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
          saveErrors(request, warnings);
        } else {

            // The exception message is treated as a resource key. When the application bundle has
            // text for it, that text becomes an error banner and is saved right away.
            String errorKey = exception.getMessage();
            CMUIMessageResources errors = CMUIMessageResources.getCMUIMessageResources("resource.PlatApplicationResources");
            String errorMessage = errors.getMessage(errorKey);
            if (errorMessage != null) {            
                warnings.add("pagebanner-error", 
                        new ActionError("message.platform", errorMessage));            
                saveErrors(request, warnings);
            } else {
                // With no matching text, the parent class's handler deals with the exception.
                super.handleException(exception, request, errorString);
            }
        }
    }
}
