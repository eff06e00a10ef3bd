/*
 * Saves the cloud onboarding settings page and drives the remote onboarding and offboarding calls
 * that go with it. execute first runs validate, which restores the stored proxy password, manages
 * the alarm encryption key and syncs the CA trust certificates with the platform certificate
 * manager. It then reads the registration status from the onboardingdetails table and picks one of
 * two paths. On the onboarding path, callAPIs creates a refresh token and stores the machine
 * account. On the offboarding path, callDeleteAPI exchanges the stored refresh token for an access
 * token and deletes it remotely. The inherited save runs only when the chosen remote step reports
 * 0, and every step reports failures as page banner messages through the inherited message
 * methods.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.CloudOnboardingFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboarding;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.cpi.certMgmt.util.CertUtil;
import com.cisco.vos.platform.api.manager.CertificateManager;
import com.opensymphony.xwork2.ModelDriven;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.net.ssl.SSLException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jettison.json.JSONObject;

/**
 * The framework calls getModel to bind request parameters onto the form, so execute, validate and
 * the API helpers all read and change the same cloudOnboardingForm instance.
 */
public class CloudOnboardingSaveAction extends GenericSaveAction implements ModelDriven<CloudOnboardingForm>{
   
    
    private CloudOnboardingForm cloudOnboardingForm;
    private ActionMessages actionMessages = null;
    private static final Log LOG = LogFactory.getLog(CloudOnboardingSaveAction.class);
    
    
    /**
     * Builds the form that getModel exposes for binding. If construction throws, the error is
     * logged only at debug level and the field stays null.
     */
    public CloudOnboardingSaveAction() {
        try {
            cloudOnboardingForm = new CloudOnboardingForm();
        } catch(Exception ex) {
            LOG.debug("failed to initialize",ex);
        }
    }

    
    @Override
    public String execute() throws Exception {
        // Starts as "failure" and becomes the inherited save result only on a path whose remote
        // step succeeds. flag starts at 0, so an update that needs no onboarding call still saves.
        this.cloudOnboardingForm = this.getModel();
        String result = "failure"; 
        
        int returnValue =1;
        int flag =0;
        // The handler is fetched before the try block because the offboarding path and the
        // rollback in the catch block both need it.
        CloudOnboardingFormHandler fh = (CloudOnboardingFormHandler)FormHandlerFactory.getFormHandler(cloudOnboardingForm,"com.cisco.ccm.admin.formhandlers");
        
        
        //validate gets the proxy password from DB if needed.
        
        int check = this.validate(cloudOnboardingForm);
       
      
        // validate is called above this try, so any exception it rethrows, such as a certificate
        // manager failure, leaves execute without setting the request attribute.
        try { 
        
        if(check == 0){
        
        // Reads the stored registration status before the branch, so the decision rests on the
        // database value and not on the submitted form.
        int status = getStatus();
        
       
        // Either checkbox selects the enable path. Only status 2 with push notifications on and
        // machine account status 0 makes the remote onboarding call; any other combination just
        // saves the form.
        if(cloudOnboardingForm.isEnablePushNotifications() || cloudOnboardingForm.isEnableTroubleshooting()){
            LOG.debug("status:"+status+"pn enabled:"+cloudOnboardingForm.isEnablePushNotifications());
            
            if(status == 2 && cloudOnboardingForm.isEnablePushNotifications()){
                //Check if its 0 i.e not onboarded.
                if(cloudOnboardingForm.getMachineAccountStatus() == 0){
                // callAPIs returns 0 only after a 201 response has been stored; it returns 1 for
                // an error status and throws on connection or parse failures.
                flag = callAPIs(cloudOnboardingForm);
                if(flag == 0){
                LOG.info("Setting troubleshooting to true irrespective of form data");
                // After a successful onboarding, troubleshooting is forced on before the save,
                // whatever the user submitted.
                cloudOnboardingForm.setEnableTroubleshooting(true);
                }
                else
                {
                    LOG.info("Flag was not returned with 1. something wrong with onboarding");
                }
                }
            }
            else{
                LOG.info("General Form update. need to set the proxy.");
            }
            
            
            // Skips the save when onboarding returned 1, so an unsuccessful onboarding attempt
            // never saves the enabled flags.
            if (flag == 0) {
                result = super.execute();
          
           
            }
        }//case3 onboarding not enabled
        else{
            //if its 1 and pn disabled
            if(status == 1){
            // With status 1, callDeleteAPI must revoke the refresh token remotely before the local
            // account row is removed. It returns 0 only after a 204 from the delete call.
            returnValue = callDeleteAPI(cloudOnboardingForm);
            }
            else{
                // For any status other than 1, only the local machine account is deleted and no
                // remote call is made.
                fh.deleteMachineAccount(cloudOnboardingForm);
            }
            // returnValue starts at 1, so the save and the status reset below run only when
            // callDeleteAPI returned 0.
            if(returnValue == 0){
            result = super.execute();
            // The status is reset only after the inherited save has run; if it throws, the catch
            // block below logs it.
            updateStatusPostDelete();
            }
        }
        }
        else{
            LOG.error("Error while validating the Form");
        }
        } catch (Exception e) {
            LOG.error("Exception: " , e);
          try{
            // Undoes a failed first-time enable. If the user just checked push notifications while
            // the form's hidden push value is false, both flags are cleared and the handler saves
            // them as disabled.
            if(cloudOnboardingForm.isEnablePushNotifications() && !cloudOnboardingForm.getEnablePushNotificationsHidden()){
                
            LOG.debug("Trying to onboard and got error");
            cloudOnboardingForm.setEnablePushNotifications(false);
            cloudOnboardingForm.setEnableTroubleshooting(false);
            // Errors from the rollback are logged but not rethrown, so execute still sets the
            // request attribute and returns "failure".
            fh.doUpdate(false);
            
            }
        }catch(Exception ex){
            LOG.error("Exception: ", ex);
        }
        }
        // Puts the form, with any flags changed above, back on the request so the returned view
        // shows what was saved or rolled back.
        getServletRequest().setAttribute("cloudOnboardingForm", cloudOnboardingForm);
        return result;
    }
   
    @Override
    public CloudOnboardingForm getModel() {
       
        return cloudOnboardingForm;
    }
    
        

    public final CloudOnboardingForm getCloudOnboardingForm() {
        return cloudOnboardingForm;
    }

    
    public final void setCloudOnboardingForm(CloudOnboardingForm cloudOnboardingForm) {
        this.cloudOnboardingForm = cloudOnboardingForm;
    }
    /**
     * Prepares the form before execute saves it. It returns 0 or throws; it restores the real
     * proxy password, keeps the encryption key in step with the encryption flag and syncs CA
     * certificates when the trust choice changes.
     */
    protected int validate(CloudOnboardingForm cloudOnboardingForm) throws Exception {
        
         LOG.info("Validating the form");
         int returnValue=0;
         CloudOnboardingForm f= (CloudOnboardingForm) cloudOnboardingForm;
         
         if(cloudOnboardingForm.getPassword()!=null) {
             // The stored password is used only when the submitted password, its hidden copy and
             // the fixed mask string all match. Any other non-null value is kept as typed.
             if(cloudOnboardingForm.getPassword().equals(cloudOnboardingForm.getPasswordHidden()) && cloudOnboardingForm.getPassword().equals("****************************************")){
                 CCMEncryption encrypter = new CCMEncryption();
                 String passwordDB = retrieveHTTPProxyPassword();
                 // The stored value is hex text. It is turned into bytes and decrypted, and the
                 // plain password replaces the mask on the form so callAPIs can send it to the
                 // proxy.
                 byte[] barray = CCMEncryption.hexToByte(passwordDB);
                 String decValue = encrypter.decryptPassword(barray);
                 f.setPassword(decValue);
             }else{
                 f.setPassword(cloudOnboardingForm.getPassword());
             }
         }
         
         
       // Encrypted alarm data needs troubleshooting, so the encryption flag is cleared before it
       // is compared with the database value below.
       if(!cloudOnboardingForm.isEnableTroubleshooting()){
           LOG.debug("Tampering with UI. Setting the Encryption to false if troubleshooting is false");
           cloudOnboardingForm.setAlarmSendEncryptedData(false);
       }
        
       boolean oldEncryptionStatus = false;
       try{
       LOG.debug("Get the encryption status from Database.");
       // getEncryptionStatus already returns false on query errors; this catch keeps the false
       // default for anything it still throws, for example while closing resources.
       oldEncryptionStatus = this.getEncryptionStatus();
       }catch(Exception e){
           LOG.error("Exception while reading data from DB. setting it to false.",e);
       }
       boolean newEncryptionStatus = cloudOnboardingForm.isAlarmSendEncryptedData();
       
       //compare old and new value.if same. no action to be taken.
       if(oldEncryptionStatus != newEncryptionStatus){
           // Only a change generates or drops a key; an unchanged flag keeps whatever key the form
           // already carries.
           LOG.info("Change in Encryption status detected. Analysing it.");
           //checking from false to true
           if(!oldEncryptionStatus && newEncryptionStatus ){
             LOG.debug("Generating new Encryption Key");
             // generateEncryptionKey returns null on any failure. In that case the flag is turned
             // back off so encryption is never saved as enabled without a key.
             String EncryptionKey =this.generateEncryptionKey();
             if(EncryptionKey != null){
             cloudOnboardingForm.setEncryptionKey(EncryptionKey);
             LOG.debug("New Encryption Key generated");
             }else{
                 LOG.error("Could Not generate Encryption key. setting it to null and disabling the feature.");
                 cloudOnboardingForm.setAlarmSendEncryptedData(false);
             }
             
           }
           // checking from true to false
           else if( oldEncryptionStatus && !newEncryptionStatus){
           //delete encryption key
               LOG.debug("delete the encryption key");
               // Turning encryption off clears the key so the save stores no key.
               cloudOnboardingForm.setEncryptionKey(null);
           }
       }else{
           LOG.info("No change in Encryption status.");
       }       
       
       
       //tomcat trust certificates
       
       CloudOnboardingFormHandler fh =  (CloudOnboardingFormHandler)FormHandlerFactory.getFormHandler(cloudOnboardingForm,"com.cisco.ccm.admin.formhandlers");
       // The saved CA trust value is compared with the submitted one, so the certificate store is
       // touched only when the choice changes and push notifications are enabled.
       boolean savedCACertificateValue = fh.getSavedCACertificateValue();
       
       File path=null;
       FileInputStream fis = null;
       DataInputStream dis = null;
       String description = null;
       try{
       if( cloudOnboardingForm.isEnablePushNotifications()) {
           if(cloudOnboardingForm.isEnableTrustCACertificate() != savedCACertificateValue){
               LOG.debug("Ca cert handling updated.");
               CertificateManager certificateManager = CertificateManager.getInstance();

               String certGroup = "product-cpi";
               String certType = "trust-certs";
               String certName = "tomcat-trust";


               // listFiles returns null when the directory is missing or is not a directory. That
               // is turned into an exception, which the outer catch rethrows.
               File dir = new File("/usr/local/platform/conf/pns");
               File[] files = dir.listFiles();
               if(files==null) {
               throw new Exception("/usr/local/platform/conf/pns was not found when working to update the CertifcateManager");
               }

               // The form's hidden trust flag chooses the direction: when it is true, every
               // regular file in the directory is uploaded; otherwise the matching trust entries
               // are deleted.
               if(cloudOnboardingForm.isEnableTrustCACertificateHidden()) {


               final List<String> results = new ArrayList<String>();
               for (final File fileRead : files) {
                   if (fileRead.isFile()) {
                       results.add(fileRead.getName());

                       path=new File(""+ fileRead);
                       fis = new FileInputStream(path);
                       dis = new DataInputStream(fis);
                       // Reads each whole file into a byte array sized to the file length;
                       // readFully throws if the file is shorter when read than its reported
                       // length.
                       byte[] keyBytes = new byte[(int)path.length()];
                       dis.readFully(keyBytes);

                       dis.close();
                       String certificateFileContent = new String(keyBytes);


                       description =  fileRead.getName() + " description";

                       // Each file is uploaded under its own file name into the product-cpi
                       // trust-certs group with the given cert name. The description is the name
                       // plus " description", for example "ca.pem description".
                       certificateManager.uploadCertificate(certGroup, certType, certName,  fileRead.getName(), "Dummy Root cert", keyBytes, description);


                                               }

                                       }

                               } else {
                  CertUtil certUtil = null;

                  for (final File fileRemove : files) {
                      if (fileRemove.isFile()) {
                          certUtil = new CertUtil();
                            // On removal, each file is parsed as an X.509 certificate and the
                            // trust entry named after its subject CN plus ".pem" is deleted, for
                            // example CN "RootCA" gives "RootCA.pem". This assumes the stored
                            // entries use that naming.
                            X509Certificate x509Certificate = CertUtil.loadCertFromFile(fileRemove);
                            String distinguishedName = x509Certificate.getSubjectDN().getName();
                            String commonName = CertUtil.getCertSubjCN(distinguishedName) + ".pem";
                            certificateManager.deleteTrustCertificate(certGroup, certType, certName,commonName );
                      }

                  }

                                                }

               // A banner is queued after either an upload or a delete, because a trust change was
               // made.
               addActionMessages("pagebanner-information", new ActionMessage("cloudOnboarding.tomcatRestartMessage"));
               saveActionMessages("pagebanner-information",true);
           } else {
               LOG.debug("Ca cert handling did not change.");
           }
       }

       } catch(Exception _e) {
           LOG.error("Error :: ",_e);
               // The exception is logged and rethrown, so a certificate failure stops validate and
               // therefore execute.
               throw _e;
       }finally{

           if(dis!=null) {
               dis=null;
           }
             if(fis!=null) {
               fis=null;
           }
       }
       
          return returnValue;
                
         
    }

    
    /**
     * Returns the proxypassword column of the first onboardingdetails row, or an empty string when
     * the table has no rows. Database errors are rethrown after the result set, statement and
     * connection are closed in that order.
     */
    public String retrieveHTTPProxyPassword() throws Exception {
        String psw = new String("");
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
          
            String sql = "SELECT proxypassword FROM onboardingdetails";
            pstmt = con.prepareStatement(sql);
            
            rs = pstmt.executeQuery();
         
            
            
            if (rs.next()) {
                psw =rs.getString(1);
          

                
            }
        } catch (Exception e) {
           
            throw e;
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
        return psw;
    }
    
   
    /**
     * Performs the onboarding call. It returns 0 after a 201 response whose tokens and URLs are
     * stored, and 1 for other statuses or an empty response. Network and parse errors queue a
     * banner message and are rethrown to execute.
     */
    public int callAPIs(CloudOnboardingForm cloudOnboardingForm) throws Exception{
        String[] OTPResponse = null;
        CloudOnboardingFormHandler fh = (CloudOnboardingFormHandler) FormHandlerFactory.getFormHandler(cloudOnboardingForm, "com.cisco.ccm.admin.formhandlers");
        Map<String, String>  getOTP = null;
        int flag =0;
        CloudOnboarding objCloud = null;
        StringBuilder sResponse = null;
        String responseCode = null;
        String httpProxyAddress ="";    //proxy address from the form
        String httpProxyUsername=""; //proxy user name from the form
        String httpProxyPassword = null ; //proxy password from the form
       
        try{
            // The handler's details map supplies the voucher code, voucher signature, the two
            // certificates, the service address and the name sent with the request.
            getOTP = fh.getDetails();
           
            objCloud = new CloudOnboarding();
            String voucher = getOTP.get("VoucherCode");
            String voucherSignature = getOTP.get("VoucherSignature");
            String elmPublicCert = getOTP.get("ElmCertificate");
            String intermediateCert = getOTP.get("IntermediateCertificate");
            // The request URL is built from the service address with the createRefresh path
            // appended, over HTTPS.
            String URL="https://"+getOTP.get("Serviceaddress")+"/fos/api/v1/createRefresh";
            String orgName = fh.getOrgName();
            
            // Proxy settings come from the form and are used only when the proxy is enabled and an
            // address is given. Credentials are added only for a non-empty username; otherwise the
            // username stays "" and the password stays null.
            if(cloudOnboardingForm.isEnableHttpProxy() && cloudOnboardingForm.getHttpProxyAddress() != null)
            {
                httpProxyAddress = cloudOnboardingForm.getHttpProxyAddress();
                if(cloudOnboardingForm.getUsername() != null && !(cloudOnboardingForm.getUsername().equals("")) ) {
                  
                    httpProxyUsername = cloudOnboardingForm.getUsername();
                     httpProxyPassword = cloudOnboardingForm.getPassword();
                }
            }
            sResponse = objCloud.createRefresh(orgName, voucher, voucherSignature, elmPublicCert,intermediateCert, getOTP.get("CMName"), URL,httpProxyAddress,httpProxyUsername,httpProxyPassword);  
            LOG.debug("RESPONSE received: " + (sResponse != null));
            if(sResponse != null && !sResponse.toString().equals("")){
                if(sResponse.toString().contains(",")) {
                    // The response is the HTTP status, then a comma, then the body. For example,
                    // "201,{...}" gives the code "201", and the text after the first comma is
                    // parsed as JSON.
                    responseCode =sResponse.toString().substring(0, sResponse.toString().indexOf(","));
                    if(Integer.parseInt(responseCode)==201){
                    String JSONResponse =sResponse.toString().substring(sResponse.toString().indexOf(",")+1,sResponse.length());
                    JSONObject jsonObject = new JSONObject(JSONResponse);
                    String createAccessTokenURL =jsonObject.get("createAccessTokenUrl").toString();
                    String CACert = jsonObject.get("caCert").toString();
                    String metricsUrl = jsonObject.get("metricsUrl").toString();
                    String alarmUrl = jsonObject.get("alarmUrl").toString();
                    String pushMSUrl = jsonObject.get("pushMsUrl").toString();
                    String refreshUUID = jsonObject.get("refreshUuid").toString();
                    String refreshToken =jsonObject.get("refreshToken").toString();
                    
                    // The refreshToken field holds a JSON string of its own, so it is parsed a
                    // second time to get the token, its expiry and its URL.
                    JSONObject refreshTokenResponse = new JSONObject(refreshToken);
                    
                     String token = refreshTokenResponse.get("token").toString();
                     String expiresIn = refreshTokenResponse.get("expiresIn").toString();
                     String url = refreshTokenResponse.get("url").toString();
                   
                    
                // The account details are stored before the onboarding status is updated, so if
                // the insert throws, the status is left unchanged.
                fh.insertMachineAccountDetails(token,expiresIn,url,createAccessTokenURL,pushMSUrl,CACert,refreshUUID,metricsUrl,alarmUrl);
                fh.updateOnboardingStatus();
                LOG.debug("Insert/Update Completed Successfully");
                    flag =0;
                }else{
                    setErrorMessages(responseCode);
                    flag =1;
                }
                }else{
                    // Without a comma the whole response is treated as a status code. A
                    // non-numeric value throws NumberFormatException, which the general catch
                    // reports and rethrows.
                    setErrorMessages(sResponse.toString());
                    flag =1;
                }
            }else{
                this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                this.saveActionMessages("pagebanner-error",true);
                flag =1; 
            }
           
        }catch(ConnectException connEx){
            LOG.error("Connection timeout Exception:",connEx);
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.connectiontimeout",cloudOnboardingForm.getHttpProxyAddress()));
           
            throw connEx;
        }catch(SocketTimeoutException socEx){
            LOG.error("Socket Timeout Exception:",socEx);
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.sockettimeout",cloudOnboardingForm.getHttpProxyAddress()));
            
            throw socEx;
        }
        
        catch (SSLException sslEx) {
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.CA_CERTIFICATE"));
            LOG.error("SSL exception while connecting to Auth service : ", sslEx);
            throw sslEx;
        }
        catch (UnknownHostException uhe) {
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));
            LOG.error("Auth service is not reachable:", uhe);
            throw uhe;
        }
        
        
        catch (Exception e) {
             LOG.error("Exception: " , e);
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
           
            throw e; 
        } finally {
            // Runs on every path, including rethrows, so messages queued in this method are saved
            // before control returns.
            this.saveActionMessages("pagebanner-error",true);
        }
        
        
        
        return flag;
    }
    
    /**
     * Performs offboarding. It refreshes an access token, uses it to delete the stored refresh
     * token remotely, and on a 204 deletes the local machine account. It returns 0 only in that
     * case; a failure status returns 1, and exceptions are rethrown.
     */
    public int callDeleteAPI(CloudOnboardingForm cloudOnboardingForm) throws Exception{
        CloudOnboardingFormHandler fh = (CloudOnboardingFormHandler)FormHandlerFactory.getFormHandler(cloudOnboardingForm, "com.cisco.ccm.admin.formhandlers");
        CloudOnboarding objCloud = null;
        Map<String,String> refreshTokenDetails = null;
        StringBuilder sResponse = null;
        String responseCode = null;
        String httpProxyAddress ="";
        String httpProxyUsername="";
        String httpProxyPassword = null ;
        int returnValue =0;
        try{
            // The handler supplies the stored refresh token together with the access token URL,
            // the refresh UUID and the delete URL used below.
            refreshTokenDetails =fh.getRefreshToken();
            objCloud = new CloudOnboarding();
            String grantType = "refresh_token";
            //get these details from DB NOT FORM
            Map<String, String> httpProxyDetails=  getHttpProxyDetails();
            
            // The proxy values come from getHttpProxyDetails, which always fills all three keys
            // with a string value, so these are never null.
            httpProxyAddress = httpProxyDetails.get("httpProxyAddress");
            httpProxyUsername=  httpProxyDetails.get("httpProxyUsername");
            httpProxyPassword=  httpProxyDetails.get("httpProxyPassword");
            
            
             // Requests an access token with the refresh_token grant. As in callAPIs, the response
             // is the status code, a comma and a JSON body.
             sResponse = objCloud.createAccessToken(grantType,refreshTokenDetails.get("refreshToken"),refreshTokenDetails.get("accessTokenURL"),httpProxyAddress,httpProxyUsername,httpProxyPassword);
            LOG.debug("RESPONSE received: " + (sResponse != null));
           
            if(sResponse != null && !sResponse.toString().equals("")){
                if(sResponse.toString().contains(",")) {
                    responseCode =sResponse.toString().substring(0, sResponse.toString().indexOf(","));
                if(Integer.parseInt(responseCode)==200)
                {
                String JSONResponse =sResponse.toString().substring(sResponse.toString().indexOf(",")+1,sResponse.length());
                JSONObject jsonObject = new JSONObject(JSONResponse);
                // The access_token field is required; if it is missing, JSONObject.get throws and
                // the general catch reports it.
                String accessToken = jsonObject.get("access_token").toString();     
                LOG.debug("ACCESSTOKEN Created Successfully");
                  //delete refresh token.
                  
                  String refreshUUID = refreshTokenDetails.get("refreshUUID");
                  String deleteURL = refreshTokenDetails.get("url");
                  LOG.debug("REFRESH UUID :::"+refreshUUID);
                  // The delete response is a bare status code with no body part, for example
                  // "204", so it is parsed directly as an integer below.
                  StringBuilder sResponseDeleteAPI = objCloud.deleteRefreshToken(accessToken,refreshUUID,httpProxyAddress,httpProxyUsername,httpProxyPassword,deleteURL);
                  LOG.debug("*********sResponse for DELETE API********"+sResponseDeleteAPI);
                  
                  if(sResponseDeleteAPI != null && !sResponseDeleteAPI.toString().equals(""))
                  {
                  if(Integer.parseInt(sResponseDeleteAPI.toString())==204)
                  {
                        // The local account is removed only after the remote revocation returned
                        // 204, so a failed remote delete leaves the local row in place.
                        fh.deleteMachineAccount(cloudOnboardingForm);
                        LOG.debug("Machine Account Deleted Successfully");
                            
                  }
                  else{
                      returnValue =1;
                      LOG.debug("Error in deleting Machine Account");
                      setErrorMessages(sResponseDeleteAPI.toString());
                  }
                  }
                  else{
                      returnValue =1;
                      this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                      this.saveActionMessages("pagebanner-error",true);
                  }
                  
                }else{
                    // A non-200 token status is mapped to a banner, and 1 is returned so execute
                    // skips the save.
                    setErrorMessages(responseCode);
                    returnValue = 1;
                }
                }else{
                    setErrorMessages(sResponse.toString());
                    returnValue = 1;
                }
            }else{
                returnValue =1;
                this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
                this.saveActionMessages("pagebanner-error",true);
            }
        }catch(ConnectException connEx){
            LOG.error("Connection timeout Exception:",connEx);
            returnValue =1;
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.connectiontimeout",cloudOnboardingForm.getHttpProxyAddress()));
       
            throw connEx;
        }catch(SocketTimeoutException socEx){
            LOG.error("Socket Timeout Exception:",socEx);
            returnValue =1;
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.sockettimeout",cloudOnboardingForm.getHttpProxyAddress()));
            
            throw socEx;
        }
        
        catch (SSLException sslEx) {
            returnValue =1;
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.CA_CERTIFICATE"));
            LOG.error("SSL exception while connecting to Auth service : ", sslEx);
            throw sslEx;
        }
        catch (UnknownHostException uhe) {
            returnValue =1;
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));
            LOG.error("Auth service is not reachable:", uhe);
            throw uhe;
        }
        
        
        catch (Exception e) {
             LOG.error("Exception: " , e);
             returnValue =1;
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error"));
           
            throw e; 
        } finally {
			// Saves the queued banners on every exit path, as in callAPIs.
			this.saveActionMessages("pagebanner-error",true);
		}     
        
    return returnValue;
    }
    
     /**
      * Maps an HTTP status text to a banner key for 400, 401, 403, 404, 405, 413, 500 and 503. Any
      * other number, such as 502, adds nothing, but the messages are still saved. Non-numeric text
      * throws NumberFormatException before anything is saved.
      */
     public void setErrorMessages(String errorResponse) throws Exception{
        if(Integer.parseInt(errorResponse)==400){
             this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_BAD_REQUEST"));
        }
        else if(Integer.parseInt(errorResponse)==401){
          this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNAUTHORIZED"));
            
        }
        else if(Integer.parseInt(errorResponse)==405){
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_BAD_METHOD"));
            
        }
        else if(Integer.parseInt(errorResponse)==413){
             this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_ENTITY_TOO_LARGE"));
        }
        else if(Integer.parseInt(errorResponse)==500){
             this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_INTERNAL_ERROR"));
        }
        else if(Integer.parseInt(errorResponse)==503){
            this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_UNAVAILABLE"));
            
        }
        else if(Integer.parseInt(errorResponse)==404){
             this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_NOT_FOUND"));
        }
        else if(Integer.parseInt(errorResponse)==403){
             this.addActionMessages("pagebanner-error", new ActionMessage("cloudOnboarding.error.HTTP_FORBIDDEN"));
        }
       
        this.saveActionMessages("pagebanner-error",true);
    }
     /**
      * Called by execute after an offboarding save. The handler resets the stored status, and any
      * failure is logged and rethrown into execute's catch block.
      */
     public void updateStatusPostDelete() throws Exception{
         CloudOnboardingFormHandler fh = (CloudOnboardingFormHandler) FormHandlerFactory.getFormHandler(cloudOnboardingForm, "com.cisco.ccm.admin.formhandlers");
       try{
          
           fh.updateStatus();
           LOG.debug("Status Updated Successfully");
       }catch(Exception e){
           LOG.error("Error in Calling Delete API ",e);
           throw e;
       }
     }
       /**
        * Returns the tkOnboardingRegistrationStatus column of the first onboardingdetails row, or
        * 0 when there is no row. Query errors are logged and rethrown after cleanup.
        */
       public int getStatus() throws Exception{
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        int status=0;
        try{
           con = new CCMConnector();
           String sql = "SELECT * FROM onboardingdetails";
           pstmt = con.prepareStatement(sql);
           rs = pstmt.executeQuery();
           
           if(rs.next()){
              status = rs.getInt("tkOnboardingRegistrationStatus");
               }
           }catch(Exception e){
               LOG.error("Error :: ",e);
               throw e;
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
  * Returns the first row's alarmSendEncryptedData flag. It returns false when there is no row or
  * when the query throws, because the return in the catch block still lets the finally block close
  * the resources.
  */
 private  boolean getEncryptionStatus() throws Exception{
   
     CCMConnector con = null;
     ResultSet rs = null;
     PreparedStatement pstmt = null;
     boolean encryptData = false;
     try{
         con = new CCMConnector();
         String sql ="SELECT * FROM onboardingdetails";
         pstmt = con.prepareStatement(sql);
         rs = pstmt.executeQuery();
         
         if(rs.next()){
             encryptData = rs.getBoolean("alarmSendEncryptedData");
         }
     
    }catch(Exception e){
        LOG.error("Error while reading Encrytion status. Returning default as False. Exception ",e);
        return encryptData;
    }finally {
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
     return encryptData;
    }

/**
 * Generates a 256-bit AES key from a named JCE provider and returns it Base64-encoded. The 32
 * bytes give a 44-character string with one padding character. It returns null if the provider or
 * algorithm is unavailable.
 */
private  String generateEncryptionKey(){
    String key= null;
    try{
    KeyGenerator keyGen  = KeyGenerator.getInstance("AES","JsafeJCE");
    keyGen.init(256);
    SecretKey secretKey = keyGen.generateKey();
    Base64 b= new Base64();
    
    
    key = b.encodeBase64String(secretKey.getEncoded());
    }catch(Exception e){
        LOG.error("Exception while generating Key.",e);
    }
    
    return key;
    
}

    /**
     * Reads the stored proxy address, username and password from the first onboardingdetails row.
     * The returned map always holds all three keys with non-null strings.
     */
    private Map<String,String> getHttpProxyDetails() throws Exception{
   
     CCMConnector con = null;
     ResultSet rs = null;
     PreparedStatement pstmt = null;
     String httpProxyAddress = "";
     String httpProxyUsername = "";
     String httpProxyPassword = null;
     Map<String,String > httpProxyDetails = new HashMap<String, String>();
     try{
         con = new CCMConnector();
         String sql ="SELECT httpproxyaddress,proxyusername,proxypassword FROM onboardingdetails";
         pstmt = con.prepareStatement(sql);
         rs = pstmt.executeQuery();
         
         if(rs.next() && httpProxyAddress  != null) {
            
             httpProxyAddress =  rs.getString("httpproxyaddress");
             httpProxyUsername = rs.getString("proxyusername");
             httpProxyPassword = rs.getString("proxypassword");
         }
         
    }catch(Exception e){
        LOG.error("Error :: ",e);
        throw e;
    }finally {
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
     
     // A null address becomes "". If either the username or the password is null, both are stored
     // as "", so credentials are passed only as a pair. With no row at all, all three values end
     // up as "".
     if(httpProxyAddress  != null ){
         httpProxyDetails.put("httpProxyAddress", httpProxyAddress);
         if(httpProxyUsername != null && httpProxyPassword != null){
             httpProxyDetails.put("httpProxyUsername", httpProxyUsername);
             httpProxyDetails.put("httpProxyPassword", httpProxyPassword);
         }else{
             httpProxyDetails.put("httpProxyUsername","");
             httpProxyDetails.put("httpProxyPassword", "");
             }
         
     }else{
         httpProxyDetails.put("httpProxyAddress", "");
         httpProxyDetails.put("httpProxyUsername","");
         httpProxyDetails.put("httpProxyPassword", "");
     }
     
     
    return httpProxyDetails;
    }
}
