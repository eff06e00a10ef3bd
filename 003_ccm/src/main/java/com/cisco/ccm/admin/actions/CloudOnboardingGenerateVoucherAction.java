/*
 * Generates a cloud onboarding voucher and reports the outcome as a page banner. execute asks
 * CloudOnboardingUtil.generateVoucher for a result. An INFO result clears two flags on the
 * model-driven form and hands off to the parent save action, while any other type sets the voucher
 * status and keeps the failure result. Both banner kinds are saved on every call, and the form is
 * published to the view as a request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingGenerateVoucherAction extends GenericSaveAction implements ModelDriven<CloudOnboardingForm>{

    /**
     * Struts model driven form
     */
    private CloudOnboardingForm cloudOnboardingForm;
    
    /**
     * log instance
     */
    private static final Log LOG = LogFactory.getLog(CloudOnboardingGenerateVoucherAction.class);

    
    /**
     * action errors
     */
    private ActionMessages actionMessages = null;
    
    /**
     * Constructor CloudOnboardingGenerateVoucherAction
     * 
     */
    public CloudOnboardingGenerateVoucherAction()
    {
        try
        {
            cloudOnboardingForm = new CloudOnboardingForm();
        }
        catch (Exception ex)
        {
            LOG.debug("failed to initialize", ex);
        }

    }

    @Override
    public String execute() throws Exception {
        
        cloudOnboardingForm = getModel();
        
        // Stays failure unless generation reports INFO, in which case the parent action decides
        // the result.
        String result = "failure";
        
        CloudOnboardingUtil cloudOnboardingUtil = new CloudOnboardingUtil();
        CloudOnboardingUtil.CoErrorMsg errorMsg = cloudOnboardingUtil.generateVoucher();

        if( errorMsg.errorType == CloudOnboardingUtil.ErrorType.INFO){
            // Both flags are cleared on the form before super.execute() runs, so they are already
            // false when the parent action is called.
            cloudOnboardingForm.setEnablePushNotifications(false);
            cloudOnboardingForm.setEnableGdsCommunication(false);
            result = super.execute();
            addActionMessages("pagebanner-information",new ActionMessage(errorMsg.errorMessage));
            
        }
        else{
            // Any type other than INFO sets voucher status 1 and shows the returned message as an
            // error banner.
            cloudOnboardingForm.setVoucherStatus(1);
            addActionMessages("pagebanner-error",new ActionMessage(errorMsg.errorMessage));
        }

        
        // Both kinds are saved on every call, because which one was filled depends on the branch
        // taken above.
        saveActionMessages("pagebanner-error", true);
        saveActionMessages("pagebanner-information",true);
      
        
        getServletRequest().setAttribute("cloudOnboardingForm", cloudOnboardingForm);
        
        return result;
    }
    
    @Override
    public CloudOnboardingForm getModel() {
        return cloudOnboardingForm;
    }


    /**
     * @return the cloudOnboardingForm
     */
    public final CloudOnboardingForm getCloudOnboardingForm() {
        return cloudOnboardingForm;
    }


    /**
     * @param cloudOnboardingForm the cloudOnboardingForm to set
     */
    public final void setCloudOnboardingForm(CloudOnboardingForm cloudOnboardingForm) {
        this.cloudOnboardingForm = cloudOnboardingForm;
    }
    
}
