/*
 * Handles the SAML single sign-on configuration page. Each execute records the action path, copies
 * any reqAction parameter into the form, runs the inherited edit logic, and then picks page
 * banners. When the form holds an uploaded file, printData posts it to the cluster as IdP metadata
 * and encodes the outcome as "success", "fail", or "fail_<count>_<nodes>". setStatusmessages
 * parses that string into banners and form fields. The form's value, value1, returnType and
 * filelocation fields carry the result to the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnConfigurationForm;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.opensymphony.xwork2.ModelDriven;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Uploads IdP metadata to the cluster nodes for SAML single sign-on and reports the outcome.
 * 
 */
public final class SAMLSingleSignOnConfigurationAction extends GenericEditAction implements
		ModelDriven<SAMLSingleSignOnConfigurationForm> {

	/**
	 * Rebuilt on every execute as "/" plus the action name; setStatusmessages compares it with
	 * "/samlSingleSignOnConfigurationWizard" to decide whether to show the IdP information banner.
	 */
	private String url="";
	private static final Log LOG = LogFactory
	.getLog(SAMLSingleSignOnConfigurationAction.class);
	
		
	SAMLSingleSignOnConfigurationForm sAMLSingleSignOnConfigurationForm = new SAMLSingleSignOnConfigurationForm();
	HttpServletRequest request;
	public String execute() throws Exception{
		LOG.debug("execute called");
		url="/"+getActionContext().getName();
		String result ="any";
		request=getServletRequest();	
		sAMLSingleSignOnConfigurationForm =getModel();
		String reqAction=request.getParameter("reqAction");
		// The form's reqAction is replaced only when the parameter is present; otherwise it keeps
		// its existing value.
		if(reqAction!=null)
			sAMLSingleSignOnConfigurationForm.setReqAction(reqAction);
		result= super.execute();
			LOG.debug("here before setstatus");
			setStatusmessages(sAMLSingleSignOnConfigurationForm,request);
			LOG.debug("infocheck for pagebanner");
		return result;
	}
	
	private void setStatusmessages(
			SAMLSingleSignOnConfigurationForm sAMLSingleSignOnConfigurationForm,
			HttpServletRequest request) throws Exception {
		
		boolean readyStatus=false;
		// The information banner appears only on the wizard path with no uploaded file; on any
		// other path without a file, no banner is added.
		if (getActionMessageMessages() != null && url.equals("/samlSingleSignOnConfigurationWizard") && sAMLSingleSignOnConfigurationForm.getFile()==null) {
			addActionMessages("pagebanner-information",new ActionMessage(
					"info.idp"));
			saveActionMessages("pagebanner-information");
		} else if(sAMLSingleSignOnConfigurationForm.getFile()!=null) {
			try {
			// value is marked before the upload and returnType starts false; printData may set
			// returnType to true when the publisher accepts the metadata.
			sAMLSingleSignOnConfigurationForm.setValue("some");
			sAMLSingleSignOnConfigurationForm.setReturnType(false);
			String printResult=printData(sAMLSingleSignOnConfigurationForm.getFile(),sAMLSingleSignOnConfigurationForm);
			if(printResult.equals("success")){
				sAMLSingleSignOnConfigurationForm.setReturnType(true);
				addActionMessages("pagebanner-success",new ActionMessage(
						"info.idp.success"));
				saveActionMessages("pagebanner-success");
			}
			else{
				// A failure result such as "fail_2_nodeA , nodeB" splits into the count and the
				// node list; a bare "fail" from an empty cluster has no third part, so it reports
				// no failed nodes.
				String[] result=printResult.split("_");
				// For "fail_2_nodeA , nodeB", result[1] is "2" and becomes the message argument,
				// and result[2] is stored as filelocation.
				if(result.length>2){
					sAMLSingleSignOnConfigurationForm.setFilelocation(result[2]);
					addActionMessages("pagebanner-warning",  new ActionMessage("info.idp.fail", result[1]));
				}
				else
					addActionMessages("pagebanner-warning",  new ActionMessage("info.idp.fail", "0"));
				saveActionMessages("pagebanner-warning");
			}
			
            }catch (OutOfMemoryError oome) {
            	// The memory error is caught instead of propagating: both marker fields are
            	// cleared and an error banner replaces the success or warning banner.
            	sAMLSingleSignOnConfigurationForm.setValue(null);
            	sAMLSingleSignOnConfigurationForm.setValue1(null);
                LOG.error("Ran out of memory processing uploaded IdP file :: ", oome);
                addActionMessages("pagebanner-error",  new ActionMessage("error.idp.outofmemory"));
                saveActionMessages("pagebanner-error");
            }
			
		}
	
		if(readyStatus){
			addActionMessages("pagebanner-information",new ActionMessage(
					"info.status.ready"));
			saveActionMessages("pagebanner-information");
		}
	}

	/**
	 * Returns "fail" without posting anything when the cluster manager reports no nodes.
	 * Otherwise, it posts the file's stream once for the whole cluster and gathers every node
	 * whose result has a non-zero error code.
	 */
	public String printData(File f,SAMLSingleSignOnConfigurationForm sAMLSingleSignOnConfigurationForm) throws Exception{
		final SAMLSSOClusterManager mngr = SAMLFactory.getClusterManager();
		List<String>errorList=new ArrayList<String>();
		InputStream is = new BufferedInputStream(new FileInputStream(f));
		List<String> listNodes=new ArrayList<String>();
		listNodes=mngr.getNodes();
		LOG.debug("list of nodes"+listNodes);
		if(listNodes.size()>0){
		Map<String, SSOResult> results = mngr.postClusterIdPMetaData(is);
		
		for (String node : results.keySet()) {
            SSOResult ssoresult = results.get(node);
            LOG.debug("------" + node + "#######" + ssoresult.getErrorCode() + "*****" + ssoresult.getErrorDesc() + "&&&&" + ssoresult.getResponse());
            // The publisher's own result decides returnType: error code 0 sets it to true, and a
            // failure sets value1 to "publisher".
            if(node.equals(mngr.getPublisherNode())){
            	if(ssoresult.getErrorCode()==0)
			    	sAMLSingleSignOnConfigurationForm.setReturnType(true);
            	else
    				sAMLSingleSignOnConfigurationForm.setValue1("publisher");
            }
            if (ssoresult.getErrorCode() != 0) {
                errorList.add(node);
                // value1 becomes "notpublisher" only when it is still empty, so a failing
                // publisher leaves "publisher" whatever the map's iteration order, because its
                // branch sets the value unconditionally.
                if(sAMLSingleSignOnConfigurationForm.getValue1()==null ||sAMLSingleSignOnConfigurationForm.getValue1().length()==0 )
                	 sAMLSingleSignOnConfigurationForm.setValue1("notpublisher");
            }
		}
      
	LOG.debug("list"+errorList);
	 if(errorList.size()>0){
		 int no=errorList.size();
		 String failedNodes="";
		 // Joins the failed nodes with " , ": with failures n1 and n2 the result is "fail_2_n1 ,
		 // n2", which setStatusmessages splits on "_".
		 for(String node:errorList){
			 if(failedNodes.length()>0)
				 failedNodes=failedNodes+" , ";
		 failedNodes=failedNodes+node;
		 }
	  return "fail"+"_"+no+"_"+failedNodes;
	  
			 
	 }
		else
	 	return "success";
		}
		else {
			return "fail";
		}
		
	}
	public SAMLSingleSignOnConfigurationForm getModel() {

		return sAMLSingleSignOnConfigurationForm;
	}
	public SAMLSingleSignOnConfigurationForm getSAMLSingleSignOnConfigurationForm() {
		return sAMLSingleSignOnConfigurationForm;
	}

	/**
	 * Replaces the form that getModel returns, and with it the object that execute fills and
	 * reports on.
	 */
	public void setSAMLSingleSignOnConfigurationForm(SAMLSingleSignOnConfigurationForm sAMLSingleSignOnConfigurationForm) {
		this.sAMLSingleSignOnConfigurationForm = sAMLSingleSignOnConfigurationForm;
	}

}
