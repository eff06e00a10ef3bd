/*
 * Handles the Ethernet settings page for two mapped paths. An edit request fills the form through
 * an EthernetFormHandler's select, and a save request writes the form through the same handler's
 * update. Either way a message from the "resource.Settings" bundle is queued and the "success"
 * forward is returned; any exception leads to the "failure" forward instead.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.formhandlers.EthernetFormHandler;
import com.cisco.ccm.cmplatform.forms.EthernetForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EthernetAction extends CMPlatformGenericSaveAction
{

    private static final Log LOG = LogFactory.getLog(EthernetAction.class);

    public EthernetAction()
    {
        super();
        // The package name set here is what execute passes to FormHandlerFactory to obtain the
        // handler.
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    @Override
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {

        EthernetForm ethernetForm = (EthernetForm) form;
        // The mapping path decides the operation and is compared case-insensitively. A path
        // matching neither branch runs no handler and still returns "success" with no message.
        String action = mapping.getPath();
        ActionErrors warnings = new ActionErrors();
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Settings");

        try
        {
            EthernetFormHandler formHandler = (EthernetFormHandler) FormHandlerFactory.getFormHandler(ethernetForm,
                    getPackageName());

            // request is edit
            if (action.equalsIgnoreCase("/ethernetEdit"))
            {
                formHandler.select(request, (BaseItemForm) form, mapping.getParameter());
                warnings.add("pagebanner-warning", new ActionError("message.platform", messages
                        .getMessage("ethernet.warning")));
            }
            else
                // request is save
                if (action.equalsIgnoreCase("/ethernetSave"))
                {
                    formHandler.update(request, (BaseItemForm) form);
                    warnings.add("pagebanner-warning", new ActionError("message.platform", messages
                            .getMessage("ethernet.message.update")));
                }
        }
        catch (Exception e)
        {
            // On failure the queued message is dropped, since saveErrors below is never reached.
            handleException(e, request, "error.findList.find");
            return mapping.findForward("failure");
        }

        // Either message goes out through saveErrors under the "pagebanner-warning" property.
        saveErrors(request, warnings);
        return mapping.findForward("success");

    }

}
