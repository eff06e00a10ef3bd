/*
 * Runs a single certificate refresh. It builds the handler, which loads database settings and gets
 * an access token, downloads CA certificates only when push is enabled, and syncs the tomcat trust
 * store only when the managed flag is also set. Any exception, including the constructor's
 * RuntimeException, is logged and ends the run.
 */
package com.cisco.ccm.admin.utilities;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingCertificateUpdationThread implements Runnable{
	
	private ServletContext context;
	private static final Log  LOG = LogFactory.getLog(CloudOnboardingCertificateUpdationThread.class);
	
	public CloudOnboardingCertificateUpdationThread(ServletContext context){
		this.context = context;
	}
	@Override
	public  void run(){
		try{
			CloudOnboardingCACertsHandler objCAcert=new CloudOnboardingCACertsHandler();
			LOG.debug("CloudOnboardingCACertsHandler Object Created");
			
			if(objCAcert.getisPushEnabled()){
				LOG.debug("PUSH IS ENABLED!!!, Proceed to get new certs");
				objCAcert.getCACerts();
				if(objCAcert.getisCiscoManaged()){
					LOG.debug("Certificates to be Managed By Cisco");
					objCAcert.manageCACerts();
				}
			}
		
		}
		catch(Exception e){
			LOG.error("EXCEPTION",e);
		}
	  }
}
