/*
 * Saves the self-provisioning form submitted from the admin page and, when the form asks for it,
 * restarts the Self Provisioning IVR service. execute() checks the Struts token first. It then
 * gets a form handler from the form and the package name, lets the handler update from the
 * request, and reads the form's page-reload value to choose between a plain save and a save
 * followed by reactivateService(). Every outcome queues a message under the page-banner key.
 * Completed saves and caught exceptions also write an admin audit record, with a last argument of
 * 0 on success and 1 on failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.SelfProvisioningForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.serviceability.serviceactivation.ServMResponse;
import com.cisco.ccm.serviceability.serviceactivation.ServiceInfo;
import com.cisco.ccm.serviceability.serviceactivation.ServiceMgrCommunicator;
import com.opensymphony.xwork2.ModelDriven;

import java.net.InetAddress;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class SelfProvisioningSaveAction extends BaseAction implements ModelDriven<SelfProvisioningForm>
{
	/**
	 * Passed with the form to FormHandlerFactory.getFormHandler to choose the handler, and
	 * setPackageName changes it for later calls.
	 */
	private String packageName = "com.cisco.ccm.admin.formhandlers";
    private static final Log LOG = LogFactory.getLog(SelfProvisioningSaveAction.class);
    private SelfProvisioningForm selfProvisioningForm = new SelfProvisioningForm();

    public SelfProvisioningSaveAction()
    {

    }

    public String execute()
        throws Exception
    {
    	LOG.debug("SelfProvisioningSaveAction::execute()");
    	// getModel() returns this same field, so this assignment leaves the form unchanged.
    	selfProvisioningForm = getModel();
   	 	HttpServletRequest request = getServletRequest();
		// Runs before any handler work, so a missing or stale token returns failure with no
		// update, no restart and no audit record.
		if (!TokenHelper.validToken())
			{
			handleCSRF(request);		//invalid 
			return "failure";
			}  
        // Stays empty until the handler has been obtained, so if getFormHandler throws, the
        // failure audit records empty details.
        String audDetails = "";
    	
        try
        {
            FormHandler fh = FormHandlerFactory.getFormHandler(selfProvisioningForm, getPackageName());
            audDetails = "inside self prov";
            LOG.debug("SelfProvisioningSaveAction::Calling the update method");
            fh.update(request, selfProvisioningForm); 
            
            LOG.debug("SelfProvisioningSaveAction:: after update "+ selfProvisioningForm.getPageReload());
            
	        // Read after update, so the value the handler leaves on the form decides the branch,
	        // in any letter case, and a null value falls to the plain save branch.
	        if (("updatewithRestart"
	                .equalsIgnoreCase(selfProvisioningForm.getPageReload()))){
	        	LOG.debug("SelfProvisioningSaveAction:: Calling activate fn");
	            // The restart result only picks which banner message is shown, and both outcomes
	            // still return "success" with a success audit.
	            boolean retVal = reactivateService();
	            if (retVal) {
	    		    addActionMessages("pagebanner-information", new ActionMessage("selfprovisioning.restartservice.success"));
	                saveActionMessages("pagebanner-information", true);
	                
	            } else {
					          addActionMessages("pagebanner-information", new ActionMessage(
			               "selfprovisioning.restartservice.failure"));
			                saveActionMessages("pagebanner-information", true);
	               
	            }
	        } else {
		        addActionMessages("pagebanner-information", new ActionMessage("selfprovisioning.save.success"));
		        saveActionMessages("pagebanner-information", true);
	        }
            // Reached only when update and any restart finish without throwing, and the 0 marks
            // success against the 1 written in the catch block.
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, selfProvisioningForm.getAuditEventType(), 0);
    
        }
        catch(Exception e)
        {
        	String errorStr = null;
            errorStr = "error.update";
            // Exceptions thrown inside reactivateService are caught there, so this block handles
            // failures from the factory, the handler, message saving or auditing.
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, selfProvisioningForm.getAuditEventType(), 1);
            handleException(e, request, errorStr);
			addActionMessages("pagebanner-information", new ActionMessage("selfprovisioning.save.failure"));
		    saveActionMessages("pagebanner-information", true);
            return "failure";
        }
        return "success";
    }
    
    public final String getPackageName() {
        return packageName;
    }
    public final void setPackageName(String _packageName) {
        packageName = _packageName;
    }

	/**
	 * Queries the service manager for the status of one service and requests a restart for each
	 * returned entry whose status is 0. It returns true if at least one restart reports return
	 * code 0. An empty status list, no zero-status entry, or an exception before any successful
	 * restart leaves it false, while a true already set stays true if a later step throws.
	 */
	public boolean reactivateService()
	{
	    boolean returnValue = false;
	
	    //restart the service for each entry reporting status 0
	    try {
			
			// The local host address is only written to the debug log.
			InetAddress inet = InetAddress.getLocalHost();
			String NodeName = inet.getHostAddress();
			LOG.debug("IPAddr:"+NodeName);
	        ServiceMgrCommunicator tsa = new ServiceMgrCommunicator();

	        Vector Service = new Vector();
	        ServiceInfo SI = new ServiceInfo();
	        SI.setServiceName("Self Provisioning IVR");
	        SI.setServiceType(403);
	
	        LOG.debug(SI.getServiceName() + SI.getServiceStatus());
	        Service.add(SI);
	        ServMResponse _ServMResponse0 = tsa.getServiceStatus(Service);
	
	        for (int i = 0; i < _ServMResponse0.getServiceInfoList().size(); i++) {
	
	            int serviceStatus = _ServMResponse0.getServiceInfoList().get(i).getServiceStatus();
	            LOG.debug("service status" + serviceStatus);
	
	            if (serviceStatus == 0) {
	
	                LOG.debug(" ACTIVATE "+ "\"" + "Self Provisioning IVR" + "\"" + " SERVICE" + NodeName);

	                // The whole single-entry vector is passed, not entry i, so every restart
	                // request targets the same service.
	                ServMResponse _ServMResponse1 = tsa.doServicesControlRestart(true, Service);
	                LOG.debug(" Return code = " + _ServMResponse1.getReturnCode());       
	                if (_ServMResponse1.getReturnCode()==0) {
	                	returnValue = true;
	                }
	                if (_ServMResponse1.getReasonString() != null) {
	                    LOG.debug(" Error message = " + _ServMResponse1.getReasonString());
	                }
	
	
	                // A reason code of -1 is not logged.
	                if (_ServMResponse1.getReasonCode() != -1) {
	                    LOG.debug(" Reason code = " + _ServMResponse1.getReasonCode());
	                }
	
	
	
	            } else {
	
	                LOG.debug("Service was not active");
	
	            }
	          
	        } // for
	        
	    }
	    catch (Exception ex)
	    {
    		// Logged only at debug level, so the caller learns nothing beyond the boolean returned
    		// below.
    		LOG.debug("failed to activate the service", ex);
	    }

		return returnValue;
	}

	public SelfProvisioningForm getModel()
	{
		return selfProvisioningForm;
	}

	public final SelfProvisioningForm getSelfProvisioningForm()
	{
		return selfProvisioningForm;
	}

	public final void setSelfProvisioningForm(SelfProvisioningForm selfProvisioningForm)
	{
		this.selfProvisioningForm = selfProvisioningForm;
	}

}
