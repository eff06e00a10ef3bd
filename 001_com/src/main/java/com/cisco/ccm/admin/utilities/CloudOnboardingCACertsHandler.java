/*
 * Loads machine-account and proxy settings from two database tables, trades a stored refresh token
 * for an access token, downloads a list of CA certificates, and syncs them into the tomcat trust
 * store. The constructor must succeed first: it fills the URL, token and proxy fields and sets
 * accessToken, which getCACerts sends as a bearer header. getCACerts writes each downloaded
 * certificate into NEW_CERTS_DIR. manageCACerts then compares those files by SHA-1 fingerprint
 * with the tomcat trust PEM files and with the copies in OLD_CERTS_DIR, uploading certificates not
 * yet trusted and removing previously uploaded ones that are no longer downloaded. Because
 * manageCACerts lists NEW_CERTS_DIR when it is called, getCACerts has to run before it.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.cpi.certMgmt.util.CertUtil;
import com.cisco.cpi.certMgmt.util.Util;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;
import org.codehaus.jettison.json.JSONObject;

public class CloudOnboardingCACertsHandler {
	private static final Log LOG = LogFactory.getLog(CloudOnboardingCACertsHandler.class);
	/**
	 * Set to true only when machineaccountdetails returns a row; the worker thread checks it
	 * before downloading anything.
	 */
	private boolean isPushEnabled = false;
	/**
	 * Filled from the enabletrustcacertificate column; the worker thread runs manageCACerts only
	 * when it is true.
	 */
	private boolean isCiscoManaged = false;
	/**
	 * NEW_CERTS_DIR holds the latest download; OLD_CERTS_DIR keeps a copy of every certificate
	 * this class uploaded, which is how removeExpiredCertsfromTomcatTrust knows what it may
	 * delete.
	 */
	private final String NEW_CERTS_DIR = "/common/pns/newcerts/";
	private final String OLD_CERTS_DIR = "/common/pns/oldcerts/";
	private String accessTokenURL;
	private String refreshToken;
	private String refreshUUID;
	private String caCertsURL;
	private String httpProxyAddress;
	private String httpProxyUsername;
	private String httpProxyPassword;
	/**
	 * Stays null unless the token exchange answers with status 200.
	 */
	private String accessToken;
	
	public boolean getisPushEnabled(){
		return isPushEnabled;
	}
	
	public boolean getisCiscoManaged(){
		return isCiscoManaged;
	}
	
	/**
	 * Both table reads must find a row or the constructor throws, so callers never get a handler
	 * with unloaded settings. The && short-circuits, so onboardingdetails is not read when
	 * machineaccountdetails is empty. Query errors are logged inside the fetch methods and come
	 * back as false, so they also end in the RuntimeException.
	 */
	public CloudOnboardingCACertsHandler() throws Exception{
		if(fetchDatafromMachineAccountDetails() && fetchDatafromonBoardingDetails()){
			LOG.info("CloudOnboardingCACertsHandler :fetch Data from DB for machineaccountdetails and onboardingdetails successful");
			callCreateAccessToken();
		}
		else{
			LOG.info("CloudOnboardingCACertsHandler :Unable to fetch Data from DB for either machineaccountdetails or onboardingdetails.");
			throw new RuntimeException("Object not created");
		}
	}
	
	/**
	 * Only the first row is used; further rows are ignored. Query exceptions are logged and turned
	 * into false, but an exception from close() in the finally block still propagates.
	 */
	private boolean fetchDatafromMachineAccountDetails() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		boolean status = false;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM machineaccountdetails";
			pstmt = con.prepareStatement(sql);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				status = true;
				isPushEnabled=true;
				accessTokenURL = rs.getString("accesstokenurl");
				caCertsURL = rs.getString("cacerturl");
				refreshUUID = rs.getString("refreshuuid");
				refreshToken = rs.getString("refreshtoken");
			} else {
				LOG.debug("Unable to fetch Data from machineaccountdetails");
			}

		} catch (Exception e) {
			LOG.error("Error :: ", e);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}

			if (con != null) {
				con.close();
				con = null;
			}
		}
		return status;
	}

	/**
	 * Null or empty proxy values mean no proxy; getCACerts checks for both before using them.
	 */
	private boolean fetchDatafromonBoardingDetails() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		boolean status = false;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM onboardingdetails";
			pstmt = con.prepareStatement(sql);

			rs = pstmt.executeQuery();
			if (rs.next()) {
				status = true;
				httpProxyAddress = rs.getString("httpproxyaddress");
				httpProxyUsername = rs.getString("proxyusername");
				httpProxyPassword = rs.getString("proxypassword");
				isCiscoManaged = rs.getBoolean("enabletrustcacertificate");
			} else {
				LOG.debug("Unable to fetch Data from machineaccountdetails");
			}

		} catch (Exception e) {
			LOG.error("Error :: ", e);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}

			if (con != null) {
				con.close();
				con = null;
			}
		}
		return status;
	}
	
	/**
	 * createAccessToken returns text shaped as "code,body". The part before the first comma is
	 * parsed as the status, and only 200 leads to JSON parsing. Example:
	 * "200,{"access_token":"abc"}" gives responseCode "200" and accessToken "abc". Any other code
	 * leaves accessToken unchanged. A non-numeric prefix makes parseInt throw out of the
	 * constructor.
	 */
	private void callCreateAccessToken() throws Exception{
    	CloudOnboarding objCloud= new CloudOnboarding();
        String responseCode=null;
        String  grantType="refresh_token";
        StringBuilder sResponse=objCloud.createAccessToken(grantType,refreshToken,accessTokenURL,httpProxyAddress,httpProxyUsername,httpProxyPassword);
        LOG.debug("RESPONSE received");
        if(sResponse!=null && !sResponse.toString().equals("") && sResponse.toString().contains(",")){
        	responseCode=sResponse.toString().substring(0,sResponse.toString().indexOf(","));
        	if(Integer.parseInt(responseCode)==200){
        		String JSONResponse=sResponse.toString().substring(sResponse.toString().indexOf(",")+1,sResponse.length());
        		JSONObject jsonObject = new JSONObject(JSONResponse);
            	accessToken=jsonObject.get("access_token").toString();
            	LOG.debug("ACCESSTOKEN Created Successfully");
        	}
        }
	}
	
	/*
	 * Fetches the CA certificates and writes each one to the new certs directory.
	 */
	protected void getCACerts() throws Exception {
			
		HttpsURLConnection https = null;	
		String addressProtocol=null;
		HttpHost proxy=null;
        RequestConfig config =null;
		HttpsConnectionHandler httpsConn = HttpsConnectionHandler.getInstance(true);
		CloudOnboarding objCloud= new CloudOnboarding();
		LOG.debug("******************Inside getCACert*****************");
		StringBuilder sResponse =  new StringBuilder();
		CloudOnboarding cloudOnboarding=new CloudOnboarding();
		DataOutputStream dso = null;
		BufferedReader reader =null;
		try {
			LOG.debug("Initializing the https connection for GET");
			URL Url = new URL(caCertsURL);

			if ((httpProxyAddress != null) && ! httpProxyAddress.equals("")){
				addressProtocol=httpProxyAddress.substring(0, httpProxyAddress.indexOf(":"));
			}

				if ((httpProxyAddress != null) &&  !httpProxyAddress.equals("") && (!addressProtocol.equalsIgnoreCase("http") || (httpProxyUsername != null && !httpProxyUsername.equals("")) || (httpProxyPassword != null && !httpProxyPassword.equals("")))){
					CloseableHttpClient httpClient=cloudOnboarding.getHttpClient(Url, httpProxyAddress, httpProxyUsername, httpProxyPassword);
					HttpHost target = new HttpHost(Url.getHost(), getPort(Url), "https");
					// URL.getPath excludes any query string, so only the path of caCertsURL is
					// sent in the request line.
					HttpGet httpGet = new HttpGet(new URL(caCertsURL).getPath());

					if((httpProxyAddress !=null) && !httpProxyAddress.equals("")){
					URL proxyUrl=new URL(httpProxyAddress);
						proxy = new HttpHost(proxyUrl.getHost(), proxyUrl.getPort());
						 config = RequestConfig.custom()
			                     .setProxy(proxy)
			                     .build();
				}
				else{
						 config = RequestConfig.custom()
							     .build();
						}
					httpGet.setConfig(config);
					// A fresh tracking ID is made for each request and logged at info level
					// alongside it.
					String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());					
					httpGet.setHeader("Content-Type","application/json");
					httpGet.setHeader("trackingID",UUID_temp);
					httpGet.setHeader("Authorization","Bearer "+ accessToken);
					httpGet.setHeader("RefreshUuid", refreshUUID);
					LOG.info("TRACKING ID" + UUID_temp);

					LOG.debug("Executing request " + httpGet.getRequestLine() +" to " + target + " via " + proxy);
			          if (httpClient == null) { 
			        	  LOG.info("httpclient is null");
		                } 
			          
			          CloseableHttpResponse response = httpClient.execute(target, httpGet);
			   		  int resCode = response.getStatusLine().getStatusCode();
			   		  LOG.debug("https.getResponseCode():::::::::::" +resCode);
			   		
			   		// The status is written first and ",body" is added only on 200, giving
			   		// sResponse the same "code,body" shape that the parser below expects.
			   		sResponse.append(resCode);
			   		if(Integer.parseInt(sResponse.toString())==200){
			   			sResponse.append(",");
			   			sResponse.append(EntityUtils.toString(response.getEntity()));
			   		}
				}
				else{
				LOG.debug("GET CA CERTS URL" + Url.toString());

				// In this branch the literal text "NULL" is also treated as having no proxy.
				if((httpProxyAddress !=null) && !httpProxyAddress.equals("") && !httpProxyAddress.equals("NULL")){
					String proxyAddress = objCloud.getProxy(httpProxyAddress);
					int port = objCloud.getPort(httpProxyAddress);
					https = httpsConn.getProxyURLConnection(Url,"","",proxyAddress,port, httpProxyUsername, httpProxyPassword);
					LOG.debug("PROXY  :   " + proxy);
					LOG.debug("PORT  :   " + port);
				}
				else{
					https = httpsConn.getHttpsURLConnection(Url,"","");
				}
                
            https.setRequestMethod("GET");
			https.setDoOutput(false);
			https.setDoInput(true);
			String UUID_temp = "FOS_" + String.valueOf(UUID.randomUUID());
			https.setRequestProperty("Authorization","Bearer "+ accessToken);
			https.setRequestProperty("Content-Type","application/json");
			https.setRequestProperty("RefreshUuid", refreshUUID);
			https.setRequestProperty("trackingID",UUID_temp);
			LOG.info("TRACKING ID:::::::" + UUID_temp);
	        // 50-second connect and read limits; a timeout surfaces as SocketTimeoutException and
	        // is rethrown by the catch below.
	        https.setConnectTimeout(50000);
	        https.setReadTimeout(50000);
	        // getResponseCode sends the request and waits for the status.
	        int resCode = https.getResponseCode();
			LOG.debug("https.getResponseCode():::::::::::" +resCode);
		
		sResponse.append(resCode);
		if(Integer.parseInt(sResponse.toString())==200){
		   			sResponse.append(",");	
		   		// Lines are joined without separators; PEM line breaks survive only as literal
		   		// "\n" escapes inside the JSON strings, which the loop below turns back into real
		   		// line breaks.
		   		reader = new BufferedReader(new InputStreamReader(https.getInputStream()));
		
			if (reader != null) {
				String line;
				while ((line = reader.readLine()) != null) {
					sResponse.append(line);
				}
			}
		   		}

			}
		   		if(sResponse!=null && !sResponse.toString().equals("")){
		   			LOG.debug("***CACERTS****"+sResponse.toString());
		   			String[] temp;
		   			// The parse expects the body to be a JSON array of PEM strings and assumes
		   			// commas appear only between array elements. Example: "200,{"k":["A\nB","C"]}"
		   			// splits into "200", "{"k":["A\nB"" and ""C"]}". Stripping up to "[" and from
		   			// "]" leaves "A\nB" and "C", which become Cert_1.pem and Cert_2.pem.
		   			temp = sResponse.toString().split(",");
		   			if(temp[0].equalsIgnoreCase("200")){
		   			temp[1]=temp[1].split("\\[")[1].split(",")[0];
		   			temp[temp.length-1] = temp[temp.length-1].split("\\]")[0];
		   			for(int i=1; i<temp.length;i++)
		   			{
		   				temp[i]=temp[i].replace("\\n", System.lineSeparator());
		   				temp[i]=temp[i].replaceAll("\"", "");
		   				// Files are named Cert_1.pem, Cert_2.pem and so on, in response order, and
		   				// overwrite earlier runs. Stale higher-numbered files from a longer
		   				// earlier list are deleted after this loop.
		   				String fileName = "Cert_"+(i)+".pem";
		   				FileOutputStream out = new FileOutputStream(new File(NEW_CERTS_DIR+fileName));
		   			    byte[] bytearray=temp[i].getBytes();
		   			    out.write(bytearray);
		   			    // Each file ends with two newlines after the PEM text.
		   			    out.write('\n');
		   			    out.write('\n');
		   			    out.close();
		   			 LOG.debug("***CACERTS****"+i+"th cert written to newcerts");
		   			}
		   			// k starts at temp.length, which is one past the last file written, and the
		   			// loop stops at the first number with no file to delete. Example: 2
		   			// certificates now and 4 from an earlier run deletes Cert_3 and Cert_4, then
		   			// stops at Cert_5.
		   			for(int k=temp.length; new File(NEW_CERTS_DIR+"Cert_"+k+".pem").delete(); k++)
		   			 LOG.debug("***CACERTS****"+k+"th cert removed from newcerts");
		   			}
		   			else{
		   			// On an error status nothing is written, so files from the previous download
		   			// stay in NEW_CERTS_DIR for manageCACerts to use.
		   			LOG.error("***CACERTS*** RECEIVED ERROR RESPONSE, ERROR CODE :"+temp[0]);	
		   		}
		   		}

			LOG.debug("************POST Connection Ends********");
		} catch (ConnectException connEx) {
			LOG.error("Connection timeout Exception:", connEx);
			throw connEx;
		} catch (SocketTimeoutException socEx) {
			LOG.error("Socket Timeout Exception:", socEx);
			throw socEx;
		} catch (Exception e) {
			LOG.error("Exception: ", e);
			throw e;
		} finally {
			try {
				if (dso != null) {
					dso.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (https != null) {
					https.disconnect();
				}
							
			} catch (Exception e) {
				LOG.error("Exception: ", e);
			}
		}	

	}
		
	/**
	 * All three directories are listed once, before any change is made. Because of this, copies
	 * written to OLD_CERTS_DIR by the add step are not in the list the removal step sees. Adding
	 * runs before removing, and an exception from adding skips removal. Every exception is logged
	 * and swallowed, including a NullPointerException from listFiles returning null for a missing
	 * directory, so the caller never sees a failure.
	 */
	protected void manageCACerts() throws Exception  {
    	try{
    	LOG.debug("***CACERTS**** Manage ca certs");
		CertificateManager certificateManager = CertificateManager.getInstance();
		String tomcatCertsDir = certificateManager.getTrustCertsDirectory("tomcat");
		File[] newfiles = new File(NEW_CERTS_DIR).listFiles();
		File[] oldfiles = new File(OLD_CERTS_DIR).listFiles();
		File[] tomcatCerts =  new File(tomcatCertsDir).listFiles();
		ArrayList<File> tomcatpemfiles = new ArrayList<File>();
		for(File f : tomcatCerts)
		{
			// Only names containing ".pem" take part in the fingerprint comparison.
			if(f.getName().contains(".pem"))
		    {
				tomcatpemfiles.add(f);
				LOG.debug(".pem file added to arrayList"+ f.getName());
		    }
		}
		
		addNewCertstoTomcatTrust(newfiles,oldfiles,tomcatpemfiles);
		removeExpiredCertsfromTomcatTrust(newfiles,oldfiles,tomcatpemfiles);
    	}
    	catch(Exception e)
    	{
    		LOG.error("Exception e" + e);	
    	}   	
    }
	
	/**
	 * Each new file is parsed as X.509 and compared by SHA-1 fingerprint with every tomcat PEM
	 * file, stopping at the first match. When nothing matches, including when tomcatcerts is
	 * empty, the raw bytes are uploaded to the tomcat-trust store under the new file's name, and
	 * the file is copied into OLD_CERTS_DIR. A tomcat .pem that does not parse as a certificate
	 * throws, which ends the whole pass.
	 */
	private void addNewCertstoTomcatTrust(File[] newcerts,File[] oldcerts,ArrayList<File> tomcatcerts) throws Exception {
		
		CertificateManager certificateManager = CertificateManager.getInstance();
		
		String certGroup = "product-cpi";
        String certType = "trust-certs";
        String certName = "tomcat-trust";
        String newcertFP = null;
        String oldcertFP = null;
        String tomcatcertFP = null;
        ArrayList<File> tomcatpemfiles = new ArrayList<File>();
        CertificateFactory fact = CertificateFactory.getInstance("X.509");
        FileInputStream is_newCert = null;
        FileInputStream is_tomcat = null;
        X509Certificate cer_new = null;
        X509Certificate cer_tomcat = null;
    	Util util =new Util();
    	FileInputStream fis = null;
    	FileOutputStream os_oldcert = null;
    	DataInputStream dis = null;
    	
    	try {
    		
        for(int i=0;i<newcerts.length;i++)
        {
        	boolean certFound = false; 
        	for(File f: tomcatcerts)
        	{
        	is_newCert = new FileInputStream(newcerts[i]);
        	is_tomcat =  new FileInputStream(f);
        	cer_new = (X509Certificate) fact.generateCertificate(is_newCert);
        	cer_tomcat = (X509Certificate) fact.generateCertificate(is_tomcat);
        	newcertFP = Util.getCertFingerprint(cer_new, "SHA-1");
        	LOG.debug("***CACERTS**** new cert fp" +newcertFP);
        	tomcatcertFP = Util.getCertFingerprint(cer_tomcat, "SHA-1");
        	LOG.debug("***CACERTS**** cert fp" +tomcatcertFP);
        	
        	if(newcertFP.equals(tomcatcertFP)){
        		certFound = true;
        		LOG.debug("Same Certs" +newcertFP);
                    break;
                }
            }          
            if(!certFound){
                  	LOG.debug("Diff Certs" +newcertFP);
                    File path = new File(newcerts[i].toString());
                    fis = new FileInputStream(path);
                   dis = new DataInputStream(fis);
                    // The buffer is sized to the file's length, so readFully reads the whole file.
                    byte[] keyBytes = new byte[(int) path.length()];
                    dis.readFully(keyBytes);
                    dis.close();
                    String content = new String(keyBytes);
                    String description = newcerts[i].getName()+" description";
                    
                	 certificateManager.uploadCertificate(certGroup, certType, certName, newcerts[i].getName(), "Dummy Root cert",
                             keyBytes, description);
                	 LOG.debug("Uploaded to Tomcattrust ");
                	 // The copy is named from the current millisecond, so two copies made in the
                	 // same millisecond share a name and the later one replaces the earlier.
                	 os_oldcert = new FileOutputStream(new File(OLD_CERTS_DIR+"certs_"+System.currentTimeMillis()+".pem"));
                	 Files.copy(Paths.get(NEW_CERTS_DIR+newcerts[i].getName()), os_oldcert);
                	 LOG.debug("Uploaded to Oldcerts ");  
                    } 
                	
        	}
        } catch(Exception _e) {
        	LOG.error("Error :: ", _e);
			throw _e;
		} finally {
			
			if (os_oldcert != null) {
				os_oldcert.close();
				os_oldcert = null;
			}
			
			if (is_newCert != null) {
				is_newCert.close();
				is_newCert = null;
			}
			
			if (is_tomcat != null) {
				is_tomcat.close();
				is_tomcat = null;
			}
			
			if (dis != null) { 
				dis= null;
			}
			
			if (fis != null) {
				fis = null;
			}
		}
        
	}
	
	/**
	 * Each file in OLD_CERTS_DIR is compared by SHA-1 fingerprint with every new file. An old
	 * certificate with no match is deleted from tomcat-trust and its copy file is removed. The
	 * trust entry is found by the subject common name from CertUtil.getCertSubjCN with ".pem"
	 * added. If newcerts is empty the inner loop never runs, so every old certificate is removed.
	 */
	private void removeExpiredCertsfromTomcatTrust(File[] newcerts,File[] oldcerts,ArrayList<File> tomcatcerts) throws Exception {
		
		
		CertificateManager certificateManager = CertificateManager.getInstance();
		CertUtil certUtil = new CertUtil();

		String certGroup = "product-cpi";
		String certType = "trust-certs";
		String certName = "tomcat-trust";

		String newcertFP = null;
		String oldcertFP = null;
		String tomcatcertFP = null;
		X509Certificate x509Certificate = null;

		ArrayList<File> tomcatpemfiles = new ArrayList<File>();
		CertificateFactory fact = CertificateFactory.getInstance("X.509");
		FileInputStream is_newCert = null;
		FileInputStream is_oldCert = null;
		X509Certificate cer_new = null;
		X509Certificate cer_old = null;

		Util util = new Util();
		try {
			for (int i = 0; i < oldcerts.length; i++) {
				boolean certFound = false;
				for (int j = 0; j < newcerts.length; j++) {
				is_newCert = new FileInputStream(newcerts[j]);
				is_oldCert = new FileInputStream(oldcerts[i]);
				cer_new = (X509Certificate) fact.generateCertificate(is_newCert);
				cer_old = (X509Certificate) fact.generateCertificate(is_oldCert);
				newcertFP = Util.getCertFingerprint(cer_new, "SHA-1");
				LOG.debug("***CACERTS**** new cert fp" + newcertFP);
				oldcertFP = Util.getCertFingerprint(cer_old, "SHA-1");
				LOG.debug("***CACERTS**** cert fp" + oldcertFP);

				if (newcertFP.equals(oldcertFP)) {
					certFound = true;
					LOG.debug("Same Certs" + newcertFP);
					break;
				}
			}
				if (!certFound) {
					x509Certificate = CertUtil.loadCertFromFile(oldcerts[i]);
					String distinguishedName = x509Certificate.getSubjectDN().getName();
					String commonName = CertUtil.getCertSubjCN(distinguishedName)+".pem";
					certificateManager.deleteTrustCertificate(certGroup, certType, certName, commonName);
					LOG.debug("***CACERTS****deleting the cert from Tomcat");
					File  deleteFile = oldcerts[i];
					deleteFile.delete();
					oldcerts[i] = null;
					LOG.debug("***CACERTS****deleting the cert from oldecrets");
				}

			}
		} catch (Exception _e) {
			LOG.error("Error :: ", _e);
			throw _e;
		} finally {

			if (is_oldCert != null) {
				is_oldCert.close();
				is_oldCert = null;
			}

			if (is_newCert != null) {
				is_newCert.close();
				is_newCert = null;
			}

		}

	}
	
	private int getPort(URL url) {
		return (url.getPort() != -1) ? url.getPort() : 443;
	}

}
