/*
 * A pre-configuration page action for SAML single sign-on: it runs the parent edit action, then
 * places its form in the request so the page can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnConfigurationFormPre;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SAML single sign-on pre-configuration UI action class
 * 
 */
@SuppressWarnings("serial")
public class SAMLSingleSignOnConfigurationActionPre extends GenericEditAction implements
        ModelDriven<SAMLSingleSignOnConfigurationFormPre> {
    private String url = "";
    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnConfigurationActionPre.class);

    /**
     * Model returned by getModel, so the framework binds request parameters onto this form.
     */
    SAMLSingleSignOnConfigurationFormPre sAMLSingleSignOnConfigurationFormPre = new SAMLSingleSignOnConfigurationFormPre();
   

    @Override
    public String execute() throws Exception {
      
        // The parent execute runs first and its result is returned unchanged; the form is exposed
        // as a request attribute only afterwards.
        String result = super.execute();
        getServletRequest().setAttribute("sAMLSingleSignOnConfigurationFormPre", sAMLSingleSignOnConfigurationFormPre);
        return result;
    }

    @Override
    public SAMLSingleSignOnConfigurationFormPre getModel() {
        return sAMLSingleSignOnConfigurationFormPre;
    }

    public SAMLSingleSignOnConfigurationFormPre getSAMLSingleSignOnConfigurationFormPre() {
        return sAMLSingleSignOnConfigurationFormPre;
    }

    public void setSAMLSingleSignOnConfigurationFormPre(SAMLSingleSignOnConfigurationFormPre sAMLSingleSignOnConfigurationFormPre) {
        this.sAMLSingleSignOnConfigurationFormPre = sAMLSingleSignOnConfigurationFormPre;
    }

  
}
