/*
 * Saves a BaseItemForm through a form handler that FormHandlerFactory picks from the form and this
 * action's package name. It updates the item when the form carries a primary key and inserts it
 * when it does not. A Struts transaction token guards each save, and a repeated submit is refused
 * with a double-click banner. The result is reported as page-banner messages and a "success" or
 * "failure" forward. handleException turns a PlatformException's errors and validation messages
 * into localized banners by severity, tries any other exception's message as a key in a second
 * bundle, and otherwise defers to the superclass.
 */
package com.cisco.ccm.cmplatform.actions;


import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.PlatformMessage;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * This class provides generic save behavior for all Item form actions. A FormHandlerFactory is used to dynamically
 * instantiate a FormHandler based on Item Form class name.
 */
public class CMPlatformGenericSaveAction extends CMPlatformBaseAction
{
    // The LOG object lets us generate debug statements to a log file or the console
    private static final Log LOG = LogFactory
            .getLog(CMPlatformGenericSaveAction.class);

    /**
     * Constructor.  New CMPlatformGenericSaveAction's are initialized with the package name of
     * "com.cisco.ccm.cmplatform.formhandlers".  This can be over ridded by calling setPackageName(...).
     */
    public CMPlatformGenericSaveAction()
    {
        // execute reads this package name on every call and passes it to the factory, so a later
        // setPackageName changes which handlers are found.
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    /**
     * Called by the Struts Framework in response to a form action. 
     * @param mapping       The action mapping
     * @param form          The action form
     * @param request       The current request
     * @param response      The response
     * @return ActionForward determines which page Struts forwards control to
     * @throws Exception
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
    	// The cast requires a BaseItemForm subclass on this mapping; any other form type throws
    	// ClassCastException before the token is checked. execute is synchronized, so concurrent
    	// requests through this action instance run one at a time.
    	BaseItemForm baseForm = (BaseItemForm)form;
    	// Check for token (double click)
    	if (isTokenValid(request))
    	{
    		// The token is removed before the save, so a second submit that carries the same token
    		// fails isTokenValid and takes the double-click branch, even when this save later
    		// fails.
    		resetToken(request);
    
    		try
    		{
    			// Null and "" both count as a new item and go to insert; any non-empty pkid goes
    			// to update.
    			if(baseForm.getPkid() != null && baseForm.getPkid().length() > 0) 
    			{
    				// Any exception from the factory lookup or from update or insert lands in the
    				// catch below, so no success banner is queued for a failed save.
    				FormHandlerFactory.getFormHandler(baseForm,getPackageName()).update(request, baseForm);
    			} 
    			else 
    			{
    				FormHandlerFactory.getFormHandler(baseForm,getPackageName()).insert(request, baseForm);
    			}
    		}
    		catch(Exception e)
    		{
    			// No success message is kept on this path; the exception goes to the inherited
    			// two-argument handleException before the "failure" forward.
    			handleException(e, request);
    			return mapping.findForward("failure");
    		}
    		
    		// The success banner is built only after the handler returned normally.
    		ActionMessages info = new ActionMessages();
    		info.add("pagebanner-information", new ActionError("info.update.successful"));
    		keepMessages(mapping, request, info);
    	
    		return mapping.findForward("success");
    	} 
    	else 
    	{
    		// The double-click message is put in an ActionErrors but saved with saveMessages, so
    		// it is stored with the request's messages under the information banner property.
    		ActionErrors errors = new ActionErrors();
    		errors.add("pagebanner-information", new ActionError("error.update.dblclick"));
    		saveMessages(request, errors);
    		return mapping.findForward("failure");
    	}
    }
    
    /** Saves the messages in the session when the success forward redirects, for the page it leads to. */
    protected void keepMessages(ActionMapping mapping, HttpServletRequest request, ActionMessages info)
    {
    	// Looks up the same "success" forward that execute returns. A redirect starts a new
    	// request and request attributes would be lost, so the messages go to the session in that
    	// case. If the mapping has no "success" forward (null), they go to the request.
    	ActionForward success = mapping.findForward("success");
    	if (success != null && success.getRedirect())
    		saveMessages(request.getSession(), info);
    	else
    		saveMessages(request, info);
    }

    /**
     * A PlatformException supplies two lists, plain errors and validation messages. Both are added
     * to one ActionErrors that is saved once, so their banners appear together. For any other
     * exception, errorString is used only in the final superclass fallback.
     */
    public void handleException(Exception exception, HttpServletRequest request, String errorString)
    {
            // Platform message keys are resolved against this bundle. A key with no entry is shown
            // as its raw key text, and that text still goes through MessageFormat when parameters
            // are present.
            CMUIMessageResources platformErrors = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
            String errorMessage;
            ActionErrors warnings = new ActionErrors();

            if (exception instanceof PlatformException)
            {
                    ArrayList errors = ((PlatformException)exception).getErrors();
                    ArrayList validationMessages = ((PlatformException)exception).getValidationMessages();

                    for (int errorCtr = 0; errorCtr < errors.size(); errorCtr++)
                    {
                            PlatformMessage currentError = (PlatformMessage)errors.get(errorCtr);
                            if((errorMessage = platformErrors.getMessage(currentError.getMessageKey())) == null)
                                    errorMessage = currentError.getMessageKey();

                            if (currentError.getMessageParams() != null)
                            {
                                    Object[] messageParams = currentError.getMessageParams();
                                    // MessageFormat fills the {0}, {1} placeholders from the
                                    // array, so "Value {0} is out of range" with ["42"] gives
                                    // "Value 42 is out of range". Text with unbalanced braces
                                    // makes the constructor throw IllegalArgumentException.
                                    MessageFormat formatMessage = new MessageFormat(errorMessage);
                                    errorMessage = formatMessage.format(messageParams);
                            }
                            
                            // Errors are logged at error level, while validation messages below
                            // are logged only at debug level.
                            LOG.error(errorMessage);
                            // "internal.message.error" goes to pagebanner-error,
                            // "internal.message.warning" goes to pagebanner-warning, and any other
                            // type goes to pagebanner-information. Each banner uses
                            // "message.platform" with the resolved text as its argument.
                            if(currentError.getMessageType().equals("internal.message.error"))
                                    warnings.add("pagebanner-error", new ActionError("message.platform",errorMessage));
                            else if(currentError.getMessageType().equals("internal.message.warning"))
                                    warnings.add("pagebanner-warning", new ActionError("message.platform",errorMessage));
                            else
                                    warnings.add("pagebanner-information", new ActionError("message.platform",errorMessage));
                    }


                    //  Processing statements for ValidationMessages...


                    for (int vldMsgCtr = 0; vldMsgCtr < validationMessages.size(); vldMsgCtr++)
                    {
                            PlatformMessage currentVldMsg = (PlatformMessage)validationMessages.get(vldMsgCtr);
                            String vldMsgMessage;
                            if((vldMsgMessage = platformErrors.getMessage(currentVldMsg.getMessageKey())) == null)
                                    vldMsgMessage = currentVldMsg.getMessageKey();

                            LOG.debug("vldMsgMessage:" + vldMsgMessage);

                            // Modify the currentVldMsg to make sure any translateable params
                            // are actually translated.

                            if (currentVldMsg.getMessageParams() != null)
                            {
                                    Object[] messageParams = currentVldMsg.getMessageParams();
                                    // Any parameter whose text contains a dot is treated as a
                                    // resource key and replaced in the array returned by
                                    // getMessageParams. Parameters without a dot stay as given.
                                    for(int msgParamCnt = 0; msgParamCnt < messageParams.length; msgParamCnt++)
                                    {
                                            LOG.debug("messageParams[" + msgParamCnt + "]:" + messageParams[msgParamCnt].toString());
                                            if(messageParams[msgParamCnt].toString().indexOf(".") > -1)
                                            {
                                                    LOG.debug("platformErrors.getMessage(messageParams[" + msgParamCnt + "].toString()):" +
                                                                      platformErrors.getMessage(messageParams[msgParamCnt].toString()));
                                                    // The platform messages bundle is tried first, and a
                                                    // result that still contains a dot is looked up
                                                    // again in the platform elements bundle. For
                                                    // example, "a.b" becomes the messages entry for
                                                    // "a.b"; if that text is "c.d", it becomes the
                                                    // elements entry for "c.d".
                                                    messageParams[msgParamCnt] = platformErrors.getMessage(messageParams[msgParamCnt].toString());
                                                    LOG.debug("messageParams[" + msgParamCnt + "] after first message:" + messageParams[msgParamCnt]);
                                                    if(messageParams[msgParamCnt].toString().indexOf(".") > -1)
                                                    {
                                                            CMUIMessageResources cmplatformResources = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");
                                                            LOG.debug("cmplatformResources.getMessage(messageParams[" + msgParamCnt + "].toString()):" +
                                                                              cmplatformResources.getMessage(messageParams[msgParamCnt].toString()));
                                                            messageParams[msgParamCnt] = cmplatformResources.getMessage(messageParams[msgParamCnt].toString());
                                                    }
                                                    LOG.debug("messageParams[msgParamCnt] after all mods:" + messageParams[msgParamCnt].toString());
                                            }
                                    }

                                    // Formatting runs only after every parameter has been
                                    // translated, so the placeholders receive the translated
                                    // texts.
                                    MessageFormat formatMessage = new MessageFormat(vldMsgMessage);
                                    vldMsgMessage = formatMessage.format(messageParams);
                            }

                            LOG.debug(vldMsgMessage);

                            if(currentVldMsg.getMessageType().equals("internal.message.error"))
                                    warnings.add("pagebanner-error", new ActionError("message.platform",vldMsgMessage));
                            else if(currentVldMsg.getMessageType().equals("internal.message.warning"))
                                    warnings.add("pagebanner-warning", new ActionError("message.platform",vldMsgMessage));
                            else
                                    warnings.add("pagebanner-information", new ActionError("message.platform",vldMsgMessage));
                    }

                    // Reached only in the PlatformException branch, after both loops; when both
                    // lists are empty, an empty ActionErrors is saved.
                    saveErrors(request, warnings);
            }
            else
            {
                    // The exception's message serves as a resource key, and a match becomes a
                    // single error banner.
                    String errorKey = exception.getMessage();
                    // Look up messages from a different resource bundle
                    CMUIMessageResources errors = CMUIMessageResources.getCMUIMessageResources("resource.PlatApplicationResources");
                    if ( (errorMessage = errors.getMessage(errorKey)) != null )
                    {
                            warnings.add("pagebanner-error", new ActionError("message.platform",errorMessage));
                            saveErrors(request, warnings);
                    }
                    // Look up normal error messages
                    else
                    {
                            // A message with no entry in that bundle, including a null one, is
                            // handed to the superclass together with the caller's errorString.
                            super.handleException(exception, request, errorString);
                    }
            }
    }
    
}
