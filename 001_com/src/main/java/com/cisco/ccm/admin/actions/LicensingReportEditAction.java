/*
 * Builds the licensing report page. execute fills the bound form through the handler's loadForm
 * and fetches the CSSM URL. It then compares the form's registration and authorization statuses
 * with values from SLMProperties to queue status banners that embed that URL. Unregistered or
 * registration-expired products get an evaluation or unregistered warning. Registered products
 * whose authorization has expired or is out of compliance get a warning with the overage days when
 * overage is positive, or an error when it is zero. The page always gets the success result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LicensingDistributionFormHandler;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.slm.utils.SLMProperties;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingReportEditAction extends GenericEditAction implements ModelDriven<LicensingDistributionForm> {
    private LicensingDistributionForm licensingDistributionForm = new LicensingDistributionForm();
    private static final Log LOG = LogFactory.getLog(LicensingReportEditAction.class);
    /**
     * Set only in execute; getCssmURL returns null if it is read before execute runs.
     */
    private String cssmURL; 

    public LicensingReportEditAction() {
    }  

    public String getCssmURL() {
        LOG.info("getCssmURL() cssmURL -" + cssmURL); 
        return cssmURL;
    }  
    
    @Override
    public String execute() throws Exception {        
		LicensingDistributionFormHandler licensingDistributionFormHandler = ((LicensingDistributionFormHandler) FormHandlerFactory.getFormHandler(getModel(), getPackageName()));
		LOG.debug("licensingDistributionFormHandler Object :" + licensingDistributionFormHandler);
		// Must run before the status checks below, because they read registration status,
		// authorization status and overage days from the form this call fills.
		licensingDistributionFormHandler.loadForm(getServletRequest(), this.licensingDistributionForm);
        // Fetched once here and passed as the first argument of every banner message below.
        cssmURL = LicensingUtilities.getCSSMInfo("cssmURL");
        LOG.info("cssmURL -" + cssmURL); 
		
        // Each rule is a separate if rather than else-if, so every rule whose conditions match
        // queues its own banner. Statuses are compared with case-sensitive equals against the
        // configured property values, and a status pair that no rule lists adds no banner.
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_unregistered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_evaluation"))) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.status.warn.evaluation", cssmURL));
			saveActionMessages("pagebanner-warning", true);	
		}
        
        // Evaluation expired and no licenses share the unregistered warning text.
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_unregistered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_evaluation_expired"))) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.status.warn.unregistered", cssmURL));
			saveActionMessages("pagebanner-warning", true);	
		}
        
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_unregistered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_nolicenses"))) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.status.warn.unregistered", cssmURL));
			saveActionMessages("pagebanner-warning", true);	
		} 
        
        // The same three authorization cases repeat for an expired registration, mapped to the
        // same messages as for an unregistered product.
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registration_expired")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_evaluation"))) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.status.warn.evaluation", cssmURL));
			saveActionMessages("pagebanner-warning", true);	
		}
        
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registration_expired")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_evaluation_expired"))) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.status.warn.unregistered", cssmURL));
			saveActionMessages("pagebanner-warning", true);	
		} 
        
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registration_expired")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_nolicenses"))) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.status.warn.unregistered", cssmURL));
			saveActionMessages("pagebanner-warning", true);	
		}   
        
        // Example: registered, authorization expired and 5 overage days gives the
        // authexpired.overage warning with the URL and the text 5 as arguments. With 0 overage
        // days the next rule raises an error banner instead, and a negative count matches neither
        // rule and shows nothing.
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_expired")) && (this.licensingDistributionForm.getOverageDays() > 0)) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.warn.authexpired.overage", cssmURL, String.valueOf(this.licensingDistributionForm.getOverageDays())));
			saveActionMessages("pagebanner-warning", true);	
		}
        
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_expired")) && (this.licensingDistributionForm.getOverageDays() == 0)) {   						
			addActionMessages("pagebanner-error", new ActionMessage("licensingreport.smartSoftwareLicensing.warn.authexpired.noprovision", cssmURL));
			saveActionMessages("pagebanner-error", true);	
		}  
        
        // Out of compliance follows the same split: a positive overage gives a warning carrying
        // the day count, and zero overage gives the noprovision error.
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_outofcompliance")) && (this.licensingDistributionForm.getOverageDays() > 0)) {   						
			addActionMessages("pagebanner-warning", new ActionMessage("licensingreport.smartSoftwareLicensing.warn.overage", cssmURL, String.valueOf(this.licensingDistributionForm.getOverageDays())));
			saveActionMessages("pagebanner-warning", true);	
		}
        
        if(this.licensingDistributionForm.getRegistrationStatus().equals(SLMProperties.getStringValue("product_registered")) && this.licensingDistributionForm.getLicenseAuthorizationStatus().equals(SLMProperties.getStringValue("product_authorization_outofcompliance")) && (this.licensingDistributionForm.getOverageDays() == 0)) {   						
			addActionMessages("pagebanner-error", new ActionMessage("licensingreport.smartSoftwareLicensing.warn.noprovision", cssmURL));
			saveActionMessages("pagebanner-error", true);	
		} 
        
        // The result name does not depend on which banners were queued.
        return "success";
    }
	
	@Override
	public LicensingDistributionForm getModel() {
		return licensingDistributionForm;
	}

	public LicensingDistributionForm getLicensingDistributionForm() {
		return licensingDistributionForm;
	}

	public void setLicensingDistributionForm(LicensingDistributionForm licensingDistributionForm) {
		this.licensingDistributionForm = licensingDistributionForm;
	}
}
