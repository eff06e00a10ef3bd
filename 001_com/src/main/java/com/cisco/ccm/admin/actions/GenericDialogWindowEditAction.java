package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.opensymphony.xwork2.ModelDriven;

import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * GenericDialogWindowEditAction is the Struts Action class used to retrieve a specific record from
 * the database and display its field values in the UI configuration page. During the action, 
 * the corresponding FormHandler is created. Its select method is used to retrieve the target records.
 * 
 * 
 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler
 * @see com.cisco.ccm.admin.formhandlers.FormHandler
 * @see com.cisco.ccm.admin.forms.GenericFindListForm
 * @see com.cisco.ccm.dbl.BaseItem
 */
public class GenericDialogWindowEditAction extends  GenericEditAction implements ModelDriven<GenericFindListForm>
{
   
	 private static final Log log = LogFactory.getLog(GenericDialogWindowEditAction.class);
	 private GenericFindListForm genericDialogWindowForm = new GenericFindListForm();
		HttpServletRequest request;
    @Override
	public String execute() throws Exception {
	   // The generic edit load runs first. Its result, including "secure", is returned unchanged
	   // after the SSO parameters are handled.
	   String result=super.execute();
	   request=this.getServletRequest();
	   HttpSession session = request.getSession();
	   String ssomode=request.getParameter("ssomode");
	   String certtype=request.getParameter("certtype");
	   // getLocalHost can throw UnknownHostException, which leaves execute after the record has
	   // already been loaded.
	   String localNode=InetAddress.getLocalHost().getCanonicalHostName();
	   log.info("SSO Mode in Generic Edit Action "+ssomode);
	   log.info("Cert type in Generic Edit Action "+certtype);
	   this.getServletRequest().setAttribute("genericDialogWindowForm", genericDialogWindowForm);
	   // Both values are stored in the session even when absent, which replaces any earlier values
	   // with null.
	   session.setAttribute("ssomode", request.getParameter("ssomode"));
	   session.setAttribute("certtype", request.getParameter("certtype"));
	   // The per-node certificate status is requested only for ssomode "pernode".
	   if(null!=ssomode && ssomode.equals("pernode")){
	   SAMLSSOClusterManager manager=SAMLFactory.getClusterManager();
	   if(null!=localNode){
		   manager.getMultiServerCertStatus(localNode, certtype);
	   }
	  }
	   return result;
	}
	@Override
        public GenericFindListForm getModel(){
		return genericDialogWindowForm;
	}
	public GenericFindListForm getGenericDialogWindowForm() {
		return genericDialogWindowForm;
	}
	public void setGenericDialogWindowForm(
			GenericFindListForm genericDialogWindowForm) {
		this.genericDialogWindowForm = genericDialogWindowForm;
	}   
}
