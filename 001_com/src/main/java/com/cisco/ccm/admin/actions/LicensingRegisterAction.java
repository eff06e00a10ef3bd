/*
 * Handles the smart licensing registration page. Each execute gets a licensing form handler from
 * FormHandlerFactory for the bound form, then either loads the form for display (load=true) or
 * checks the submitted registration token and passes it to the handler's register call. Through
 * getModel, the framework fills licensingDistributionForm from request parameters. execute stores
 * the handler in a field that getUdi reads, so getUdi works only after execute has run on the same
 * instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LicensingDistributionFormHandler;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.slm.utils.SLMException;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingRegisterAction extends GenericEditAction implements ModelDriven<com.cisco.ccm.admin.forms.LicensingDistributionForm> {
    /**
     * Created eagerly so getModel never returns null and the framework has an object to bind the
     * submitted registration token onto.
     */
    private LicensingDistributionForm licensingDistributionForm = new LicensingDistributionForm();
    private LicensingDistributionFormHandler licensingDistributionFormHandler;
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");
    private static final Log LOG = LogFactory.getLog(LicensingRegisterAction.class);
    private String cssmURL;
    private String udi;

    public LicensingRegisterAction() {
    }
    
      /**
       * Re-reads the URL from LicensingUtilities on every call and keeps the latest value in
       * cssmURL; lookup failures surface as SLMException.
       */
      public String getCssmURL() throws SLMException {
        cssmURL = LicensingUtilities.getCSSMInfo("cssmURL");
        LOG.debug("cssmURL -" + cssmURL); 
        return cssmURL;
    }  
    
     /**
      * Depends on the handler assigned in execute; called before execute, the handler field is
      * still null.
      */
     public String getUdi() {
        udi = licensingDistributionFormHandler.getUDI();
        return udi; 
    }    	
    @Override
	public String execute() throws Exception {
		LOG.debug("start execute");
		String status = "success";
		this.licensingDistributionFormHandler = ((LicensingDistributionFormHandler) FormHandlerFactory.getFormHandler(
				getModel(), getPackageName()));
		LOG.debug("licensingDistributionFormHandler Object :" + this.licensingDistributionFormHandler);
		String pageLoad = getServletRequest().getParameter("load");
		// Boolean.parseBoolean treats a missing parameter as false and ignores letter case, so
		// force=TRUE yields true.
		boolean force = Boolean.parseBoolean(getServletRequest().getParameter("force"));
		String requestSource = getServletRequest().getParameter("source");
		LOG.debug("requestSource :" + requestSource);
		// On the duplicate-product path the token comes from the session rather than the form, so
		// the session must hold a registrationToken attribute; a missing one makes toString throw
		// NullPointerException.
		if ((requestSource != null) && ("duplicateProduct".equalsIgnoreCase(requestSource)))
		{
			HttpSession httpSession = getServletRequest().getSession(); 
			String registrationToken = httpSession.getAttribute("registrationToken").toString();
			LOG.debug("Using the token retrieved from HttpSession");	
			this.licensingDistributionForm.setRegistrationToken(registrationToken);
		}
		LOG.debug("getRequestURI() :" + getServletRequest().getRequestURI());	
		LOG.debug("getRequestURL() :" + getServletRequest().getRequestURL());	
		LOG.debug("getServletPath() :" + getServletRequest().getServletPath());	
		this.licensingDistributionForm.setForce(force);
		LOG.debug("force : " + this.licensingDistributionForm.isForce());
		// Only the exact lowercase string true selects load mode; any other value, including an
		// absent one, goes to validation and registration.
		if ((pageLoad != null) && ("true".equals(pageLoad)))
		{
			this.licensingDistributionFormHandler.loadForm(getServletRequest(), this.licensingDistributionForm);
			status = "load";
			addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
			saveActionMessages("pagebanner-information");
		}
		else
		{
			boolean validateStatus = validateFields();
			if (validateStatus)
			{
				status = this.licensingDistributionFormHandler.register(this.licensingDistributionForm.getRegistrationToken(), this.licensingDistributionForm, force, getServletRequest());
				// Only timeout and success get a banner here; any other handler result is returned
				// without one.
				if ("failure-comm-timeout".equals(status))
				{
					addActionMessages("pagebanner-error", new ActionMessage("licensingRegister.registrationtoken.error"));	
					saveActionMessages("pagebanner-error", true);
				}
				else if ("success".equals(status))
				{
					addActionMessages("pagebanner-information", new ActionMessage("licensingRegister.registrationtoken.success"));	
					saveActionMessages("pagebanner-information", true);
				}
			}
			else
			{
				// Invalid input reuses the timeout result name but adds no timeout banner, because
				// validateFields has already queued a warning.
				status = "failure-comm-timeout"; 
			}
		}
		LOG.debug("status :" + status);
		return status;
    }
    
    /**
     * Returns false and queues one warning when the token is null or empty (warning2), or when it
     * equals, ignoring case, the locale's default token text from resource.System (warning1);
     * otherwise it returns true with no message.
     */
    public boolean validateFields() {
		LOG.debug("start validateFields");
		boolean validateStatus = true;
		LOG.debug("Registration token present :" + (this.licensingDistributionForm.getRegistrationToken() != null));
		if ((this.licensingDistributionForm.getRegistrationToken() == null) || (this.licensingDistributionForm.getRegistrationToken().isEmpty())) {
			LOG.debug("In If");    
			validateStatus = false;
			addActionMessages("pagebanner-warning", new ActionMessage("licensingRegister.registrationtoken.warning2"));	
			saveActionMessages("pagebanner-warning", true);
		}
		else
		{
			LOG.debug("In else");
			Locale locale = getServletRequest().getLocale();
			String defaultRegistrationTokenValue = RESOURCES.getMessage(locale, "licensingRegister.token.default");
			LOG.debug("RegistrationToken from properties file:" + defaultRegistrationTokenValue);
			if (this.licensingDistributionForm.getRegistrationToken().equalsIgnoreCase(defaultRegistrationTokenValue))
			{
				validateStatus = false;
				addActionMessages("pagebanner-warning", new ActionMessage("licensingRegister.registrationtoken.warning1"));	
				saveActionMessages("pagebanner-warning", true);
			}
		}
		LOG.debug("end validateFields");
		return validateStatus;
	}
    
    
    public LicensingDistributionForm getModel()
    {
        return licensingDistributionForm;
    }
    
    public LicensingDistributionForm getLicensingDistributionForm()
    {
        return licensingDistributionForm;
    }

    public void setLicensingDistributionForm(LicensingDistributionForm licensingDistributionForm)
    {
        this.licensingDistributionForm = licensingDistributionForm;
    }

}
