/*
 * Checks whether every cluster node's "tomcat" certificate is a multi-server certificate and
 * records the outcome in the form. execute runs the base class first, publishes the form as a
 * request attribute and reads reqAction. It then calls getMutiServerCertStatus and finally resets
 * reqAction to "wizard". Success or error banners appear only when reqAction is "testCert"; the
 * form flag is set on every call.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnMultiServerCertForm;
import com.cisco.ccm.admin.utilities.UCMAdminUtil;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Certificate;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action processes SAML Single Sign On
 * MultiServer Certificate Results.
 * 
 */
public final class SAMLSingleSignOnMultiServerCertAction extends GenericEditAction implements ModelDriven<SAMLSingleSignOnMultiServerCertForm>{

    private String url = "";
    private SSOResult ssoresult = null;

    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnMultiServerCertAction.class);
    
    HttpServletRequest request;

    /**
     * Set in execute and used to localize the failure message listing nodes.
     */
    Locale locale = null;

    SAMLSingleSignOnMultiServerCertForm sAMLSingleSignOnMultiServerCertForm = new SAMLSingleSignOnMultiServerCertForm();


    @Override
    public String execute() throws Exception {
	request = getServletRequest();
	locale = request.getLocale();
	// The base result is ignored; execute always returns "success".
	super.execute();

	this.getServletRequest().setAttribute("sAMLSingleSignOnMultiServerCertForm",sAMLSingleSignOnMultiServerCertForm);

	// Read before the reset at the end of execute, so this request's action still drives the
	// banners.
	String reqAction = sAMLSingleSignOnMultiServerCertForm.getReqAction();

	getMutiServerCertStatus(reqAction);
	sAMLSingleSignOnMultiServerCertForm.setReqAction("wizard");

	return "success";
    }

    public void getMutiServerCertStatus( String reqAction ) {

	SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
	
	// Map from node name to that node's certificate status result.
	Map<String, SSOResult> mutiServerCertStatus = manager.getClusterMultiServerCertStatus("tomcat");
	String	selfSignCertNodes = null;
			
	    for (String node : mutiServerCertStatus.keySet()) {
		SSOResult ssoResult =  mutiServerCertStatus.get(node);
		if (ssoResult != null) {
		    Response response = ssoResult.getResponse();
		    if (response != null) {
			Certificate certificate = response.getCertificate();
			if (certificate != null) {
			    LOG.info(" hostName " +certificate.getHostName());
			    LOG.info(" IsMultiServerCert: " +certificate.isIsMultiServerCert());
			    
			    // Names of nodes whose certificate is not multi-server are joined with ", ", for
			    // example A and then C give "A, C". Nodes with no result, response or certificate
			    // are not listed.
			    if (!certificate.isIsMultiServerCert()) {
				if(selfSignCertNodes == null){
				    selfSignCertNodes = node;			
				}else{
				    selfSignCertNodes = selfSignCertNodes + StringUtils.join(new String[] { ", ", node });
				}				
			    }
			    
			}
		    }
		}
	    }
	
	    LOG.info(" Nodes Missing Muiti Server Certificate " + selfSignCertNodes);
		// Null means no node reported a non-multi-server certificate, which includes an empty
		// status map.
		if (selfSignCertNodes == null) {

			sAMLSingleSignOnMultiServerCertForm.setIsMultiServerCert(true);
			if (reqAction != null && reqAction.equals("testCert")) {
				this.addActionMessages("pagebanner-success", new ActionMessage(
						"ssoconfiguration.multiservercert.success.msg"));
				this.saveActionMessages("pagebanner-success");
			}

		} else {
			sAMLSingleSignOnMultiServerCertForm.setIsMultiServerCert(false);
			if (reqAction != null && reqAction.equals("testCert")) {
				this.addActionMessages(
						"pagebanner-error",
						new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System",
								"ssoconfiguration.multiservercert.fail.msg", selfSignCertNodes)));
				this.saveActionMessages("pagebanner-error");
			}
		}
    }

    /**
     * Returns the form field that execute and getMutiServerCertStatus fill in.
     */
    @Override
    public SAMLSingleSignOnMultiServerCertForm getModel() {
    	return this.sAMLSingleSignOnMultiServerCertForm;
	}
    
    
    public SAMLSingleSignOnMultiServerCertForm getSAMLSingleSignOnMultiServerCertForm() {
		return sAMLSingleSignOnMultiServerCertForm;
	}

	public void setSAMLSingleSignOnMultiServerCertForm(
			SAMLSingleSignOnMultiServerCertForm sAMLSingleSignOnMultiServerCertForm) {
		this.sAMLSingleSignOnMultiServerCertForm = sAMLSingleSignOnMultiServerCertForm;
	}

}
