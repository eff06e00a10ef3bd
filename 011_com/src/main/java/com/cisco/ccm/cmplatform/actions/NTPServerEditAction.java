/*
 * Wraps the generic edit action for the NTP server page with a hardware check. Before delegating,
 * it asks the hardware manager whether the system runs as a virtual machine and, if so, saves a
 * warning banner from the settings bundle on the request. Any manager errors are then raised as a
 * PlatformException after the instance is released, so the edit itself runs only when the hardware
 * query reported no errors.
 */
package com.cisco.ccm.cmplatform.actions;


import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.HardwareManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NTPServerEditAction extends CMPlatformBaseEditAction {

    public NTPServerEditAction() {
        super();
        setPackageName("com.cisco.ccm.cmplatform.formhandlers");
    }

    public synchronized ActionForward execute( ActionMapping mapping,
                                               ActionForm form,
                                               HttpServletRequest request,
                                               HttpServletResponse response )
            throws Exception {
        ActionErrors warnings = new ActionErrors();
        HardwareManager manager = HardwareManager.getInstance();
        boolean isVirtual = manager.getHardwareModel().isVirtualMachine();
        if ( isVirtual ) {
            CMUIMessageResources platformWrn = CMUIMessageResources.getCMUIMessageResources("resource.Settings");
            String warningMessage = platformWrn.getMessage("ntpServer.addwarning");
            warnings.add("pagebanner-warning", new ActionError("message.platform", warningMessage));
            saveErrors(request, warnings);
        }
        PlatformException platformException = null;
        if ( manager.hasErrors() ) {
            platformException = new PlatformException(manager);
        }
        // The manager is released before the possible throw so that an error does not leave the
        // instance held.
        manager.releaseInstance();

        if ( platformException != null ) {
            throw platformException;
        }
        return super.execute(mapping, form, request, response);
    }

}
