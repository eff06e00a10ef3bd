package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Generic Delete Action
 */
public class CMPlatformGenericDeleteAction extends CMPlatformGenericSaveAction {

    private static final Log LOG = LogFactory.getLog(CMPlatformGenericDeleteAction.class);

    /**
     * Subclasses reset the package name, and handlers are looked up by this package.
     */
    public CMPlatformGenericDeleteAction() {
        super();
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    /**
     * Deletes the item through the form handler of the package once the
     * request token has been validated.
     *
     * @param mapping as ActionMapping
     * @param form as ActionForm
     * @param request as HttpServletRequest
     * @param response as HttpServletResponse
     * @return ActionForward(UI next page)
     * @throws Exception
     */
    public synchronized ActionForward execute(ActionMapping mapping, 
                                              ActionForm form, HttpServletRequest request, 
                                              HttpServletResponse response) throws Exception {
        BaseItemForm baseForm = (BaseItemForm)form;
        // The token is reset before the delete, so a double submit of the same page goes to
        // failure instead of deleting twice.
        if (isTokenValid(request)) {
            resetToken(request);
        } else {
            return (mapping.findForward("failure"));
        }
        try {
            // The form handler is resolved from the form and the package name, and any exception
            // it throws goes to failure with no success banner.
            FormHandlerFactory.getFormHandler(baseForm, getPackageName()).delete(request, baseForm);
        } catch (Exception e) {
            handleException(e, request);
            return (mapping.findForward("failure"));
        }

        //Display Info message on success of delete
        ActionMessages info = new ActionMessages();
        // This banner is only reached when the handler's delete returned without throwing.
        info.add("pagebanner-information", 
                 new ActionError("info.delete.successful"));
        keepMessages(mapping, request, info);
        return (mapping.findForward("success"));
    }
}
