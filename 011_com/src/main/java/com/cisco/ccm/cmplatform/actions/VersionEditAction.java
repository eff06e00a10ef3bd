package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.cmplatform.forms.VersionForm;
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
import org.apache.struts.action.ActionMessages;

/**
 * This action handles the process of displaying the active and inactive versions 
 * of software running on the system and presents the data to the 
 * jsp page which displays the data.
 */
public class VersionEditAction extends CMPlatformGenericEditAction {
    
	private static final Log LOG = LogFactory.getLog(VersionEditAction.class);
	
	/**
	 * Set the package of the FormHandler to com.cisco.ccm.cmplatform.formhandlers.
	 */
    public VersionEditAction() {
        
        // use as a default package for the formhandlers
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
        
    }


    /**
     * Overridden execute method to allow behavior customization. 
     * 
     * @param mapping  the actionmapping object for this action (allows for forwards)
     * @param form     the actionform object used to transfer data to/from jsp
     * @param request  the user request information
     * @param response  the user response information
     * @return          the actionfoward location to go next
     * @throws Exception 
     */
    @Override
    public synchronized ActionForward execute( final ActionMapping mapping, final ActionForm form, 
            final HttpServletRequest request, final HttpServletResponse response) throws Exception {

        VersionForm versionForm = (VersionForm) form;

       // setup information for error message set
        ActionErrors warnings = new ActionErrors();
        CMUIMessageResources messages;
    
        // initialze form values to defaults
        messages = CMUIMessageResources.getCMUIMessageResources("resource.Settings");

        // The base execute runs first so the form is filled before the request type is read.
        super.execute(mapping, form, request, response);
        
        // get switch version options
        String versionType = versionForm.getRequest();
        
        // if button is swtich then go through switch
        if (versionType != null && versionType.length() > 0 && "switch".equalsIgnoreCase(versionType)) {
            // create an error object to display the switch version note
            warnings.add("pagebanner-warning", 
                    new ActionError("message.platform", messages.getMessage("version.switchnote")));
            saveErrors(request, warnings);
            ActionMessages info = new ActionMessages();
            // An empty message set is saved alongside the warnings on a switch request.
            saveMessages(request, info);
        }
        
        return mapping.findForward("success");
    }
}
