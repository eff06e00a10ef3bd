/*
 * Serves the cluster service provider metadata as a file download. execute sets an octet-stream
 * content type and an attachment header with a fixed file name. sendData then copies the bytes
 * produced by the SSO cluster manager into the response body. Errors in either step are logged and
 * not rethrown, so execute returns success on every path.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnConfigurationForm2;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SsoFileDownloadAction extends BaseAction {

	private static final Log LOG = LogFactory.getLog(SsoFileDownloadAction.class);
	SAMLSSOClusterManager manager =null;

	public SsoFileDownloadAction(){

		// One manager is created per action instance and reused by sendData.
		manager = new SAMLSSOClusterManager();
	}

	public String execute() throws Exception {
		HttpServletResponse response = this.getServletResponse();
		SAMLSingleSignOnConfigurationForm2 sAMLSingleSignOnConfigurationForm2=new SAMLSingleSignOnConfigurationForm2();
		sAMLSingleSignOnConfigurationForm2.setValue("false");
		// Headers are set before sendData writes, since they cannot change once the response body
		// is committed.
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment;filename=" + "abc_02262013094010.tar" );
		LOG.debug("calls execute dana%%%%11111111111");
		String result = null;
		result = "success";

		try{
			boolean sendcheck = sendData(response);
			LOG.debug("send check is" + sendcheck);

		}catch(Exception e){
			LOG.error(" Exception ", e);
		}
		sAMLSingleSignOnConfigurationForm2.setValue("true");
		LOG.debug("form value set to "+ sAMLSingleSignOnConfigurationForm2.getValue());
		LOG.debug("calls execute dana%%%%555555555" + result);
		sAMLSingleSignOnConfigurationForm2.setReturnType(true);
		LOG.debug("return result set to "+ sAMLSingleSignOnConfigurationForm2.getReturnType());
		LOG.debug("Action forward is" + result);

		return result; 
	}



	public boolean sendData(HttpServletResponse response) throws Exception {
		try{
			LOG.debug("Inside sendData");



			// The cast requires the manager to return a ByteArrayOutputStream; any other type
			// throws ClassCastException, which the catch below logs.
			ByteArrayOutputStream baos = (ByteArrayOutputStream) manager.getClusterSPMetaData("tomcat");
			InputStream in = new ByteArrayInputStream(baos.toByteArray());
			ServletOutputStream out = response.getOutputStream();
			LOG.debug("Creted stream objects");
			byte outputByte[] = new byte[4096];

			int bytesRead;
			// Copies in chunks of up to 4096 bytes until read returns -1 at the end of the data.
			while ((bytesRead = in.read(outputByte, 0, 4096)) != -1) {
				LOG.debug("wrting byte info");
				out.write(outputByte, 0, bytesRead);
			}


			LOG.debug("finished writing");

			in.close();
			out.flush();
			out.close();
			LOG.debug("Closed the streams");
		}
		catch(Exception e){
			LOG.error(" Exception ", e);

		}

		// Reached both after success and after a logged exception.
		return true;

	}
	
	

}
