/*
 * Handles the Ethernet IPv6 settings page the same way as the plain Ethernet action.
 * "/ethernetIpv6Edit" fills the form through an EthernetIpv6FormHandler's select, and
 * "/ethernetIpv6Save" writes it through update. A message is then queued under
 * "pagebanner-warning", and any exception turns into the "failure" forward.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.formhandlers.EthernetIpv6FormHandler;
import com.cisco.ccm.cmplatform.forms.EthernetIpv6Form;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EthernetIpv6Action extends CMPlatformGenericSaveAction
{

    public EthernetIpv6Action()
    {
        super();
        // execute passes this package name to FormHandlerFactory to obtain the
        // EthernetIpv6FormHandler.
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    @Override
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {

        EthernetIpv6Form ethernetIpv6Form = (EthernetIpv6Form) form;
        // The path is compared case-insensitively. Any other path skips both branches and still
        // returns "success" with no message.
        String action = mapping.getPath();
        ActionErrors warnings = new ActionErrors();
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Settings");

        try
        {
            EthernetIpv6FormHandler formHandler = (EthernetIpv6FormHandler) FormHandlerFactory.getFormHandler(
                    ethernetIpv6Form, getPackageName());

            // request is edit
            if (action.equalsIgnoreCase("/ethernetIpv6Edit"))
            {
                formHandler.select(request, (BaseItemForm) form, mapping.getParameter());
                warnings.add("pagebanner-warning", new ActionError("message.platform", messages
                        .getMessage("ethernetIpv6.warning")));
            }
            else
                // request is save
                if (action.equalsIgnoreCase("/ethernetIpv6Save"))
                {
                    formHandler.update(request, (BaseItemForm) form);
                    // The save message reuses the "ethernet.message.update" key, the same text the
                    // plain Ethernet save shows. Only the edit warning has its own
                    // "ethernetIpv6.warning" key.
                    warnings.add("pagebanner-warning", new ActionError("message.platform", messages
                            .getMessage("ethernet.message.update")));
                }
        }
        catch (Exception e)
        {
            // Messages queued before the exception are lost, because saveErrors is skipped on this
            // path.
            handleException(e, request, "error.findList.find");
            return mapping.findForward("failure");
        }

        saveErrors(request, warnings);
        return mapping.findForward("success");

    }

}
