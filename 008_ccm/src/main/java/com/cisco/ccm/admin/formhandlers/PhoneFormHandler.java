/*
 * Loads, saves and deletes phone device records for an admin web form, moving values between a
 * PhoneForm and the device table and its related tables (h323device, dmmsdevice, telecaster,
 * mgcpdevicemember, deviceaddonmodulemap, EndUserDeviceMap and the dynamic status tables). select
 * fills the form in one of three ways: from an existing device, from a template device, or with
 * model-driven defaults for a new phone. It then adds product limits, supported features, button
 * lists, product-specific XML fields and extension mobility state. insert and update both go
 * through doUpdate, which copies the form onto Device, DeviceXML and related objects, writes them,
 * and then rewrites user associations, add-on modules and dynamic rows. Many helpers read the form
 * the base class holds as m_form, so select or doUpdate must first fill its model, product and
 * protocol; setProductParameters in particular must run before anything reads product limits or
 * the name prefix.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.PhoneSecurityProfileForm;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAuthenticationMode;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateOperation;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceSecurityMode;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;
import com.cisco.ccm.dbl.TypeTables.TypeKeyAuthority;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeOutboundCallRollover;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeUserAssociation;
import com.cisco.ccm.security.CCMEncryption;

import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps state in fields across calls: select stores the request's session and locale, and
 * isTelecasterUpdateNeeded sets useTelecasterInsert, which doUpdate reads afterwards on the same
 * instance.
 */
public class PhoneFormHandler extends BaseFormHandler {
    /**
     * Milliseconds per second; login times are stored in seconds and multiplied by this before a
     * Date is built, so 1000 s becomes 1,000,000 ms.
     */
    private static final int    THOUSAND                = 1000;
    private static final Log    LOG                     = LogFactory.getLog (PhoneFormHandler.class);
    private final CMUIMessageResources    resources           = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    /**
     * Supplies the localized dropdown.none text that is shown when a device has no user, login
     * time or logout time.
     */
    private final CMUIMessageResources    messages            = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Set from the request in select and used there to publish the supported-feature map as the
     * session attribute supportedFeatureHm.
     */
    private HttpSession         session;
    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";
    private static final String SPEEDDIALNUMBER = "speeddialnumber";
    /**
     * Set to true by isTelecasterUpdateNeeded when the database has no telecaster data for the
     * device but the form has some; doUpdate then asks the Device for a telecaster insert. No
     * shown code sets it back to false.
     */
    private boolean             useTelecasterInsert     = false;
    /**
     * Request locale saved by select; it drives the localized messages and the login and logout
     * date formatting within that call.
     */
    private Locale              locale = null;

    /**
     * The form is handed to the base class, and doUpdate, setNumbuttons, handleSymmetricKey and
     * the other helpers read it back as m_form and cast it, so it must stay a PhoneForm.
     */
    public PhoneFormHandler(PhoneForm _form) {
        super(_form);
    }

    /**
     * Fills the form for display. With a key parameter or a template key it reads the device row
     * and its related tables; with no key it prepares a new device. Both paths then build the
     * device-profile choices and, once a model is known, the product-specific XML fields, button
     * lists and license and sidecar data. Failures in the main reads are rethrown, while a failing
     * device-profile lookup is only logged. The method returns true whenever it completes.
     */
    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm,String mappingParam)
            throws Exception {
        boolean retVal = false;
        PhoneForm phoneForm = (PhoneForm) _baseForm;
        String pkid = _request.getParameter("key");
        
        locale = _request.getLocale();
        // clone=1 marks a copy of an existing device: the copy starts active and with no
        // certificate status, while every other value comes from the source row.
        String clone = _request.getParameter("clone");  //Store the clone attribute in a variable
        
        // A non-null mappingParam means the page edits a bulk phone template, whose names are kept
        // whole instead of being stripped of the product prefix.
        if(mappingParam!=null){
        	phoneForm.setIsBulkPhoneTemplate(true);
        }else{
        	phoneForm.setIsBulkPhoneTemplate(false);
        }
//      retrieve model in a tkModel parameter
        String model = _request.getParameter("tkModel");
        // A tkModel request parameter replaces the model held on the form; without one the form
        // keeps whatever model it already has.
        if(model != null) {
        phoneForm.setTkmodel(model);
        }

        // An mgcpid parameter means the form was opened from a gateway endpoint, so gateway, slot,
        // subunit and port come from the request and the full endpoint text also becomes the
        // description.
        String mgcpId = _request.getParameter("mgcpid");
        if(mgcpId != null){
            setProductParameters(phoneForm);
            String prefix = phoneForm.getNamePrefix();
            phoneForm.setFkmgcp(mgcpId);
            if(phoneForm.getIsBulkPhoneTemplate()){
            	phoneForm.setName(_request.getParameter("endpoint"));
            }else{
            	// Removes the product prefix that setProductParameters just derived, cutting 3
            	// characters when the prefix is null; for example, prefix ABC and endpoint ABCxyz
            	// give the name xyz.
            	phoneForm.setName(_request.getParameter("endpoint").substring(prefix!=null?prefix.length():3));
            }
            
            phoneForm.setDescription(_request.getParameter("endpoint"));
            phoneForm.setSlot(_request.getParameter("slot"));
            phoneForm.setSubunit(_request.getParameter("subunit"));
            phoneForm.setPort(_request.getParameter("port"));
        }

        
        // Kept in the field so the supported-feature map can be stored in the session near the end
        // of this method.
        session = _request.getSession();
        String xmlString = null;
        CCMConnector con = null;

        // When the form names a template device, that template's row is loaded in place of the key
        // parameter. The identity fields are cleared at the end, so the result is a new device
        // prefilled from the template.
        if(phoneForm.getFkbatphonetemplate() != null){
          pkid = phoneForm.getFkbatphonetemplate();
        }

        // Doubling each quote turns a key such as a'b into a''b, which keeps it inside the quoted
        // literal it is placed in.
        if (pkid != null) {
            // pkid is concatenated into the SQL statements below
            pkid = pkid.replace("'", "''");
        }

        // No key means a new device, so only defaults that depend on the chosen model are set;
        // nothing is read from the device table.
        if (pkid == null) {
            setFinishTime(phoneForm); //default time
            if (phoneForm.getTkmodel() != null && phoneForm.getTkmodel().length() > 0) {
                setDeviceProtocol(phoneForm);
                // MLPP defaults and hlog=true are applied only once a name has been entered on the
                // form.
                if(phoneForm.getName() != null && phoneForm.getName().length() >0){
                   setMLPPFlags(phoneForm);
                   phoneForm.setHlog("true");
                }

            }
            // The CTI check needs both model and protocol; setDeviceProtocol fills the protocol
            // only when the product offers exactly one, so a product with several protocols skips
            // this until one is chosen.
            if (phoneForm.getTkmodel() != null && phoneForm.getTkDeviceProtocol() != null) {
                // Check if it is a CTI controlled Device
                CCMConnector dbcon = null;
                try {
                    dbcon = new CCMConnector();
                    ResultSet dbrs = null;

                    String featureCheckQuery = "select * from productsupportsfeature a, typesupportsfeature b where a.tkmodel=?"+
                        " and a.tksupportsfeature=b.enum and b.moniker='SUPPORTS_FEATURE_CTI_CONTROLLED' ";
                    PreparedStatement featureCheckStmt = dbcon.prepareStatement(featureCheckQuery);
                    featureCheckStmt.setString(1, phoneForm.getTkmodel());
                    dbrs = featureCheckStmt.executeQuery();
                    // Any matching feature row is enough. The flag is only ever set to true here,
                    // so a form that already holds true keeps it.
                    if(dbrs.next()){
                        phoneForm.setAllowCTIControlFlag(Boolean.TRUE);
                    }//if
                    if(dbrs != null)
                        dbrs.close();

                } //try
                catch(Exception _e){
                    throw _e;
                } //catch
                finally{
                    if(dbcon != null)
                        dbcon.close();
                }
                // Runs for a new device with model and protocol, so a model that supports
                // symmetric keys gets a freshly generated key and the matching key authority.
                handleSymmetricKey();
            }
        } else {
            try {
                con = new CCMConnector();
                ResultSet rs = null;
                String sql = null;

                if (rs != null) {
                    rs.close();
                }

                LOG.debug("retrieving record for " + pkid + " from db ");
                // Every device field below comes from this single row; if the key matches no
                // device, rs.next() is false and the form fields keep their previous values.
                sql = "SELECT * FROM device AS D where pkid='" + pkid + "'";
                rs = con.executeQuery(sql);

                if (rs.next()) {
                    phoneForm.setPkid(rs.getString("pkid"));
                    phoneForm.setIsProtected(Boolean.valueOf(rs.getBoolean("isProtected")));
                    phoneForm.setTkmodel(Integer.valueOf(rs.getInt("tkmodel")).toString());
                    phoneForm.setName(rs.getString("name"));
                    phoneForm.setAlteredname(phoneForm.getName());
                    phoneForm.setDescription(rs.getString("description"));
                    phoneForm.setFkenduser(rs.getString("fkenduser"));
                    phoneForm.setTkDeviceProtocol(String.valueOf(rs.getInt("tkDeviceProtocol")));
                    phoneForm.setFkcommondeviceconfig(rs.getString("fkcommondeviceconfig"));
                    phoneForm.setFkaarneighborhood(rs.getString("fkaarneighborhood"));
                    phoneForm.setTkstatus_devicemobilitymode(rs.getString("tkstatus_devicemobilitymode"));
                    phoneForm.setFkgeolocation(rs.getString("fkgeolocation"));
                    phoneForm.setFkfeaturecontrolpolicy(rs.getString("fkfeaturecontrolpolicy"));
                    // A non-empty mobile smart client profile key is what marks the mobile client
                    // option as enabled; a null or empty key marks it disabled.
                    if(rs.getString("fkmobilesmartclientprofile") != null && rs.getString("fkmobilesmartclientprofile").length() != 0 ){
                        phoneForm.setCumcEnabled("true");
                    } else {
                        phoneForm.setCumcEnabled("false");
                    }
                    phoneForm.setFkmobilesmartclientprofile(rs.getString("fkmobilesmartclientprofile"));

                    // The product-specific settings are stored apart from the device row as XML;
                    // the string is parsed later in this method against the product's display
                    // instance.
                    DeviceXML deviceXML = new DeviceXML(phoneForm.getPkid());
                    xmlString = deviceXML.getXML();
                    //Query To Get Login User ID from FkEnduser
                    
                    if(phoneForm.getFkenduser() != null) {
                    	// An empty end-user key leaves the displayed user name unchanged, a
                    	// non-empty one shows that user's userid, and a null key shows the
                    	// localized none text.
                    	if(phoneForm.getFkenduser().length()>0) {
                    		String sqlEU="select userid from enduser where pkid='"+phoneForm.getFkenduser()+"'";
                    		LOG.debug("sqlEU :: "+sqlEU);
                    		ResultSet rs2 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery(sqlEU);
                    			if(rs2.next()) {
                    			phoneForm.setFkendusername(rs2.getString("userid"));
                        		LOG.debug("Login USerName :: "+phoneForm.getFkendusername());
                    		}
                    	}
                    
                    } else {
                    	phoneForm.setFkendusername(messages.getMessage(locale, "dropdown.none"));
                    	LOG.debug("Could no assign fkendusername");
                    }
                    //Query End
                    phoneForm.setFkenduser_mobility(rs.getString("fkenduser_mobility"));
                    phoneForm.setFkphonetemplate(rs.getString("fkphonetemplate"));
                    phoneForm.setFkdevicepool(rs.getString("fkdevicepool"));
                    phoneForm.setFksoftkeytemplate(rs.getString("fksoftkeytemplate"));
                    phoneForm.setFkcallingsearchspace(rs.getString("fkcallingsearchspace"));
                    phoneForm.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar"));
                    phoneForm.setFkmediaresourcelist(rs.getString("fkmediaresourcelist"));
                    // getInt returns 0 for SQL NULL, so 0 is turned into null (not set) for the
                    // hold audio sources, user locale, country and certificate operation. doUpdate
                    // later sends a blank locale or country as -1.
                    phoneForm.setUserholdmohaudiosourceid((rs.getInt("userholdmohaudiosourceid") == 0) ? null : Integer.valueOf(rs.getInt("userholdmohaudiosourceid")).toString());
                    phoneForm.setNetworkholdmohaudiosourceid((rs.getInt("networkholdmohaudiosourceid") == 0) ? null : Integer.valueOf(rs.getInt("networkholdmohaudiosourceid")).toString());
                    phoneForm.setFklocation(rs.getString("fklocation"));
                    phoneForm.setTkuserlocale((rs.getInt("tkuserlocale") == 0) ? null : Integer.valueOf(rs.getInt("tkuserlocale")).toString());
                    phoneForm.setTkcountry((rs.getInt("tkcountry") == 0) ? null : Integer.valueOf(rs.getInt("tkcountry")).toString());
                    phoneForm.setTkstatus_builtinbridge(Integer.valueOf(rs.getInt("tkstatus_builtinbridge")).toString());
                    phoneForm.setTkstatus_joinacrosslines(Integer.valueOf(rs.getInt("tkstatus_joinacrosslines")).toString());
                    phoneForm.setTkbarge(Integer.valueOf(rs.getInt("tkbarge")).toString());
                    phoneForm.setSpecialloadinformation(rs.getString("specialloadinformation"));
                    phoneForm.setAllowhotelingflag(rs.getBoolean("allowhotelingflag"));
                    phoneForm.setOldallowhotelingflag(rs.getBoolean("allowhotelingflag"));
                    phoneForm.setIkdevice_defaultprofile(rs.getString("ikdevice_defaultprofile"));
                    phoneForm.setOldikdevice_defaultprofile(rs.getString("ikdevice_defaultprofile"));
                    // deviceprofiletype starts as the stored default profile key; the
                    // device-profile lookup further down may replace it with current.
                    phoneForm.setDeviceprofiletype(rs.getString("ikdevice_defaultprofile"));  // deviceprofiletype is used by the bulk import template
                    phoneForm.setFkmlppdomain(rs.getString("Fkmlppdomain"));
                    phoneForm.setTkstatus_mlppindicationstatus(Integer.valueOf(rs.getInt("tkstatus_mlppindicationstatus")).toString());
                    phoneForm.setTkpreemption(Integer.valueOf(rs.getInt("tkpreemption")).toString());
                    phoneForm.setTkCertificateOperation((rs.getInt("tkCertificateOperation") == 0) ? null : Integer.valueOf(rs.getInt("tkCertificateOperation")).toString());
                    phoneForm.setAuthenticationString(rs.getString("authenticationString"));
                    phoneForm.setTkkeyauthority(String.valueOf(rs.getInt("tkkeyauthority")));
                    // This runs after the stored key authority is read. For a model whose
                    // KEYAUTHORITY param is 1:128 or 1:256 it replaces that value with the
                    // symmetric-key authority and a new random key, so the stored public key below
                    // is loaded for every such model.
                    handleSymmetricKey();
                    if(String.valueOf(TypeKeyAuthority.KEYAUTHORITY_SYMMKEY).equalsIgnoreCase(phoneForm.getTkkeyauthority())){
                        phoneForm.setPublickey(rs.getString("publickey"));
                        phoneForm.setSymmetricKeyDatabase(rs.getString("publickey"));
                    }
                    if(clone!=null && (clone == null || clone.equalsIgnoreCase("1"))){ //a cloned device starts without a certificate status
                        phoneForm.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
                    }else{
                        phoneForm.setTkCertificateStatus(Integer.valueOf(rs.getInt("tkCertificateStatus")).toString());
                    }
                    phoneForm.setRetryvideocallasaudio(String.valueOf(rs.getBoolean("retryvideocallasaudio")));
                    phoneForm.setIgnorepi(String.valueOf(rs.getBoolean("ignorepi")));
                    phoneForm.setUsedevicepoolcgpntransformcss(String.valueOf(rs.getBoolean("usedevicepoolcgpntransformcss")));
                    // Login and logout display start as none and are replaced further down only if
                    // a login record is found in the dynamic tables.
                    phoneForm.setLogintimedisplay(messages.getMessage(locale, "dropdown.none"));
                    phoneForm.setLogouttimedisplay(messages.getMessage(locale , "dropdown.none"));
                    phoneForm.setTkPacketCaptureMode(String.valueOf(rs.getInt("tkPacketCaptureMode")));
                    phoneForm.setPacketCaptureDuration(String.valueOf(rs.getInt("packetCaptureDuration")));

                    phoneForm.setFkMatrix_Presence(rs.getString("fkMatrix_Presence"));
                    phoneForm.setFkDialRules(rs.getString("fkDialRules"));
                    phoneForm.setFkSecurityProfile(rs.getString("fkSecurityProfile"));
                    // The profile as loaded is kept so logSecurityModeChange can compare it with
                    // the profile being saved and detect a move to nonsecure mode.
                    phoneForm.setOldFkSecurityProfile(phoneForm.getFkSecurityProfile());
                    phoneForm.setFkCallingSearchSpace_Reroute(rs.getString("fkCallingSearchSpace_Reroute"));
                    phoneForm.setFkCallingSearchSpace_Refer(rs.getString("fkCallingSearchSpace_Refer"));
                    phoneForm.setFkCallingSearchSpace_CgpnTransform(rs.getString("fkCallingSearchSpace_CgpnTransform"));
                    String fkcommonphoneconfig_tmp = rs.getString("fkcommonphoneconfig");
                    LOG.debug("after select before set fkcommonphoneconfig :: " + fkcommonphoneconfig_tmp);
                    phoneForm.setUnattended_Port(rs.getBoolean("unattended_Port") ? "true" : "false");
                    phoneForm.setRequireDTMFReception(rs.getBoolean("requireDTMFReception") ? "true" : "false");
                    phoneForm.setFkSIPProfile(rs.getString("fkSIPProfile"));
                    phoneForm.setFkcommonphoneconfig(rs.getString("fkcommonphoneconfig"));
                    LOG.debug("after select after set fkcommonphoneconfig :: " +phoneForm.getFkcommonphoneconfig());
                    phoneForm.setRfc2833Disabled(rs.getBoolean("RFC2833Disabled") ? "true" : "false");
                    // The digest user is not part of the device row; it lives in EndUserDeviceMap,
                    // read by getDigestUserIn.
                    phoneForm.setDigestuserin(getDigestUserIn());
                    phoneForm.setFkCallingSearchSpace_Restrict(rs.getString("fkCallingSearchSpace_Restrict"));
                    phoneForm.setAllowCTIControlFlag(rs.getBoolean("allowCTIControlFlag"));
                    phoneForm.setHotlinedevice(String.valueOf(rs.getBoolean("hotlinedevice")));
                    // A clone always starts active. isActiveOrig records the starting value, and
                    // doUpdate uses it to keep a device that was active from being saved as
                    // inactive.
                    if (clone != null && clone.equals("1")) {
                        phoneForm.setIsActive(true);
                    } else {
                        phoneForm.setIsActive(Boolean.valueOf(rs.getBoolean("isActive")));
                    }
                    phoneForm.setIsActiveOrig(phoneForm.getIsActive());
                    phoneForm.setTksipcodec_mtppreferredorigcodec(String.valueOf(rs.getInt("tksipcodec_mtppreferredorigcodec")));
                    phoneForm.setSshuserid(rs.getString("sshuserid"));
                    // The encrypted SSH password stays on the form while only a 40-asterisk mask
                    // is shown; doUpdate treats that mask, or the decrypted saved value, as
                    // unchanged.
                    phoneForm.setSavedSSHPassword(rs.getString("sshpassword"));
                    if (phoneForm.getSavedSSHPassword() != null && phoneForm.getSavedSSHPassword().length() > 0) {
                        phoneForm.setSshpassword("****************************************");
                    }
                    phoneForm.setRemoteDevice(String.valueOf(rs.getBoolean("remotedevice")));
                    phoneForm.setTkdndoption(rs.getString("tkDNDOption"));
                    phoneForm.setTkringsetting_dnd(rs.getString("tkringsetting_dnd"));
                    phoneForm.setTkoutboundcallrollover(Integer.valueOf(rs.getInt("tkoutboundcallrollover")).toString());
                    phoneForm.setTkphonepersonalization(rs.getString("tkphonepersonalization"));
                    phoneForm.setTkphoneservicedisplay(rs.getString("tkphoneservicedisplay"));
                    phoneForm.setTkstatus_usetrustedrelaypoint(Integer.valueOf(rs.getInt("tkstatus_usetrustedrelaypoint")).toString());
                    phoneForm.setIkdevice_primaryphone(rs.getString("ikdevice_primaryphone"));
                    phoneForm.setTkstatus_audiblealertingbusy(rs.getString("tkstatus_audiblealertingbusy"));
                    phoneForm.setTkstatus_audiblealertingidle(rs.getString("tkstatus_audiblealertingidle"));
                    phoneForm.setTkstatus_alwaysuseprimeline(rs.getString("tkstatus_alwaysuseprimeline"));
                    phoneForm.setTkstatus_alwaysuseprimelineforvm(rs.getString("tkstatus_alwaysuseprimelineforvm"));
                    phoneForm.setMtprequired(rs.getBoolean("mtprequired"));
                    // The stored finish time must split into more than four colon-separated parts,
                    // which matches the year:month:day:hour:00 form doUpdate writes; only the
                    // first four are used. Anything shorter is logged and the four form fields
                    // keep their previous values.
                    String finishTime = rs.getString("upgradeFinishTime");
                    if(finishTime != null && finishTime.length() !=0){
                         String finishTimeArray[] = new String[5];
                         finishTimeArray = finishTime.split(":");
                         if(finishTimeArray.length >4){
                             phoneForm.setUpgradeFinishYYYY(finishTimeArray[0]);
                             phoneForm.setUpgradeFinishMM(finishTimeArray[1]);
                             phoneForm.setUpgradeFinishDD(finishTimeArray[2]);
                             phoneForm.setUpgradeFinishHH(finishTimeArray[3]);
                         }else{
                             LOG.error("The field device.upgradeFinishTime for deviceid "+phoneForm.getPkid() + "is not in correct format, expect YYYY:MM:DD:HH");
                         }
                  } else {
                      /* there's no finish time retrieved from DB, so we will use the default value */
                      setFinishTime(phoneForm);
                      }
                    phoneForm.setSrtpallowed(rs.getBoolean("srtpallowed") ? "true" : "false");
                }

                // get H323
                if (Integer.valueOf(phoneForm.getTkmodel()).intValue() == TypeModel.MODEL_H323_PHONE) {
                    sql = "SELECT * FROM h323device where fkdevice='" + phoneForm.getPkid() + "'";

                    LOG.debug("Executing H323 Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);

                    if (rs.next()) {
                        phoneForm.setH323pkid(rs.getString("pkid"));
                        phoneForm.setSignalingport(Integer.valueOf(rs.getInt("signalingport")).toString());
                        phoneForm.setActivecap(String.valueOf(rs.getBoolean("activecap")));

                        // activecap is shown inverted: true in the database appears as false on
                        // the form and the reverse. doUpdate inverts it again when saving, so a
                        // round trip keeps the stored value.
                        if("true".equalsIgnoreCase(phoneForm.getActivecap())){
                            phoneForm.setActivecap("false");
                        }else{
                            phoneForm.setActivecap("true");
                        }

                        phoneForm.setCalleriddn(rs.getString("calleriddn"));
                        phoneForm.setTkcallingpartyselection(Integer.valueOf(rs.getInt("tkcallingpartyselection")).toString());
                        phoneForm.setTkpresentationbit(Integer.valueOf(rs.getInt("tkpresentationbit")).toString());
                        phoneForm.setDisplayie(String.valueOf(rs.getBoolean("displayie")));
                        phoneForm.setNumberie(rs.getBoolean("numberie"));
                        phoneForm.setAcceptinboundrdnis(rs.getBoolean("acceptinboundrdnis"));
                        phoneForm.setFkdevice_gatekeeper(rs.getString("fkdevice_gatekeeper"));
                        phoneForm.setE164(rs.getString("e164"));
                        phoneForm.setZone(rs.getString("zone"));
                        phoneForm.setTechnologyprefix(rs.getString("technologyprefix"));
                    }
                }

                // get DMMS
                if (Integer.valueOf(phoneForm.getTkmodel()).intValue() == TypeModel.MODEL_MOTOROLA_CN622) {
                    Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    sql = "SELECT * FROM dmmsdevice where fkdevice='" + phoneForm.getPkid() + "'";

                    LOG.debug("Executing DMMS Query :: " + sql);
                    LOG.debug("after select fkcommonphoneconfig :: " +phoneForm.getFkcommonphoneconfig());

                    rs.close();

                    rs = stmt.executeQuery(sql);

                    if (rs.next()) {
                        phoneForm.setFkdevice_wsm(rs.getString("fkdevice_wsm"));
                        phoneForm.setCnumber(rs.getString("cnumber"));
                        phoneForm.setEnablefollowme(rs.getBoolean("enablefollowme"));
                        phoneForm.setDisableappdialrules(rs.getBoolean("disableappdialrules"));
                    }
                }

                // Reads the authentication mode and key size of the assigned security profile. The
                // mode is read again further down, but the key size is set only here.
                if(phoneForm.getFkSecurityProfile() != null && phoneForm.getFkSecurityProfile().trim().length() > 0){
                    Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    sql = "Select tkauthenticationmode,tkkeysize from securityprofile where pkid='" + phoneForm.getFkSecurityProfile() + "'";
                    rs.close();
                    LOG.debug("sql:"+sql);
                    rs = stmt.executeQuery(sql);

                    if(rs.next()){
                        phoneForm.setTkAuthenticationMode(rs.getString("tkauthenticationmode"));
                        phoneForm.setTkkeysize(rs.getString("tkkeysize"));
                    }
                }

                // Product limits, name prefix and DN string are derived from the model just read;
                // the prefix handling and module query below rely on them.
                setProductParameters(phoneForm);

                LOG.debug("NR: Name is" + phoneForm.getName());

                // indx is where [mac] starts in the product's name string, so indx > 0 means there
                // is a prefix before it. With ABC[mac], indx is 3 and a stored name ABCxyz shows
                // as xyz, while a bulk template keeps ABCxyz.
                int indx = phoneForm.getProductdnstring().indexOf("[mac]");
                if (indx > 0 && phoneForm.getName() != null)
                    if (phoneForm.getIsBulkPhoneTemplate())
                	phoneForm.setName(phoneForm.getName());
                    else
                	phoneForm.setName(phoneForm.getName().substring(indx));

                // Maps each feature moniker the product supports for its protocol to its param;
                // the telecaster and gateway reads below are chosen by looking up monikers in it.
                HashMap hm = setPhoneSupportedFeatureHm(phoneForm);

                // Modules are read in moduleindex order into three slots. Rows beyond the third
                // are read but ignored, and with fewer rows the unfilled slots keep their prior
                // values.
                if (phoneForm.getProductmodules() > 0) {
                    sql = "SELECT * FROM deviceaddonmodulemap where fkdevice='" + phoneForm.getPkid() +
                            "' ORDER BY moduleindex";
                    LOG.debug("Executing Expansion Module Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);

                    int idx = 1;
                    while (rs.next()) {
                        if (idx == 1) {
                            phoneForm.setModule1pkid(rs.getString("pkid"));
                            phoneForm.setModule1(Integer.valueOf(rs.getInt("tkmodel")).toString());
                            phoneForm.setModule1load(rs.getString("specialloadinformation"));
                        }

                        if (idx == 2) {
                            phoneForm.setModule2pkid(rs.getString("pkid"));
                            phoneForm.setModule2(Integer.valueOf(rs.getInt("tkmodel")).toString());
                            phoneForm.setModule2load(rs.getString("specialloadinformation"));
                        }

                        if (idx == 3) {
                            phoneForm.setModule3pkid(rs.getString("pkid"));
                            phoneForm.setModule3(Integer.valueOf(rs.getInt("tkmodel")).toString());
                            phoneForm.setModule3load(rs.getString("specialloadinformation"));
                        }

                        idx++;
                    }
                }
                // Resets the mode so a device with no security profile, or with a profile that has
                // no row, shows AUTH_BY_NULL_STR; otherwise the profile's mode replaces the one
                // read above.
                phoneForm.setTkAuthenticationMode(TypeAuthenticationMode.AUTH_BY_NULL_STR + "");
                if (phoneForm.getFkSecurityProfile() != null && phoneForm.getFkSecurityProfile().length() > 0) {
                    sql = "SELECT * FROM securityprofile where pkid='"+phoneForm.getFkSecurityProfile()+"'";
                    LOG.debug("Executing SP Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);

                    if (rs.next()) {
                        phoneForm.setTkAuthenticationMode(Integer.valueOf(rs.getInt("tkAuthenticationMode")).toString());
                    }
                }

                // Service URLs live in the telecaster table and are loaded only for products
                // supporting IP phone services; without a row the URL fields keep their previous
                // values.
                if (hm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES")) {
                    sql = "SELECT * FROM telecaster where fkdevice='" + phoneForm.getPkid() + "'";
                    LOG.debug("Executing Telecaster Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);

                    if (rs.next()) {
                        phoneForm.setTelecasterpkid(rs.getString("pkid"));
                        phoneForm.setDirectoryservicesurl1(rs.getString("directoryservicesurl1"));
                        phoneForm.setDirectoryservicesurl2(rs.getString("directoryservicesurl2"));
                        phoneForm.setVoicemailurl1(rs.getString("voicemailurl1"));
                        phoneForm.setVoicemailurl2(rs.getString("voicemailurl2"));
                        phoneForm.setAuthenticationurl(rs.getString("authenticationurl"));
                        phoneForm.setProxyurl(rs.getString("proxyurl"));
                        phoneForm.setIdleurl(rs.getString("idleurl"));
                        phoneForm.setIdletimeout(rs.getString("idletimeout"));
                        phoneForm.setSecureinformationurl(rs.getString("secureinformationurl"));
                        phoneForm.setSecuredirectoryurl(rs.getString("securedirectoryurl"));
                        phoneForm.setSecuremessageurl(rs.getString("securemessageurl"));
                        phoneForm.setSecureservicesurl(rs.getString("secureservicesurl"));
                        phoneForm.setSecureauthenticationurl(rs.getString("secureauthenticationurl"));
                        phoneForm.setSecureidleurl(rs.getString("secureidleurl"));
                    }
                        }

                // Gateway-attached phones take gateway, slot, subunit and port from
                // mgcpdevicemember; bulk templates skip this and keep the values already on the
                // form.
                if (hm.containsKey("SUPPORTS_FEATURE_PHONE_ATTACHED_TO_GATEWAY") && !phoneForm.getIsBulkPhoneTemplate()) {
                        sql = "SELECT * FROM mgcpdevicemember where fkdevice='" + phoneForm.getPkid() + "'";
                        LOG.debug("Executing VGC gateway  Query :: " + sql);
                        rs.close();
                        rs = con.executeQuery(sql);

                        if (rs.next()) {

                            phoneForm.setFkmgcp(rs.getString("fkmgcp"));
                            phoneForm.setSlot(Integer.toString(rs.getInt("slot")));
                            phoneForm.setSubunit(Integer.toString(rs.getInt("subunit")));
                            phoneForm.setPort(Integer.toString(rs.getInt("port")));
                        }
                    }

                // Check for existence of service url button
                String pbSql = "select count(*) as counter from phonebutton AS PB INNER JOIN Device AS D ON PB.fkphonetemplate=D.fkphonetemplate where D.pkid='" + pkid + "' and tkfeature=" + TypeFeature.FEATURE_SERVICE_URL;
                LOG.debug("SQL :: " + pbSql);
                rs = con.executeQuery(pbSql);
                if (rs.next()) {
                    if (rs.getInt("counter") > 0) {
                        phoneForm.setShowServiceUrlInRelatedLinks(true);
                    } else {
                        phoneForm.setShowServiceUrlInRelatedLinks(false);
                    }
                }
                rs.close();

                // Retrieve number of speed dials from phone template
                int numSpeeddials = getNumButtons(con, pkid, TypeFeature.FEATURE_SPEED_DIAL);
                phoneForm.setNumSpeeddialButtons(Integer.toString(numSpeeddials));

                //get privacy , device call log and DND information from XXXDynamic tables.
                String dpdSql = "SELECT tkstatus_callinfoprivate FROM DevicePrivacyDynamic where fkdevice='" + pkid + "'";
                LOG.debug("SQL :: " + dpdSql);
                rs = con.executeQuery(dpdSql);

                if (rs.next()) {
                    phoneForm.setTkstatus_callinfoprivate(Integer.valueOf(rs.getInt("tkstatus_callinfoprivate")).toString());
                }
                rs.close();

                String dhdSql = "SELECT hlog FROM DeviceHlogDynamic where fkdevice='" + pkid + "'";
                LOG.debug("SQL :: " + dhdSql);
                rs = con.executeQuery(dhdSql);

                if (rs.next()) {
                    phoneForm.setHlog(String.valueOf(rs.getBoolean("hlog")));
                }
                rs.close();

                String dndSql = "SELECT dndstatus FROM DNDDynamic where fkdevice='" + pkid + "'";
                LOG.debug("SQL :: " + dndSql);
                rs = con.executeQuery(dndSql);

                if (rs.next()) {
                    phoneForm.setDndstatus(String.valueOf(rs.getBoolean("dndstatus")));
                }
                rs.close();

                //get extension mobility and remote device information from XXXDynamic table
                String emSql = "SELECT loginduration, logintime FROM ExtensionMobilityDynamic where fkdevice='" + pkid + "'";
                String remoteEmSql = "SELECT logintime, remoteclusterid, remoteuserid FROM EMRemoteDynamic where fkdevice='" + pkid + "' AND logintime is not NULL and not logintime = 0";
                LOG.debug("SQL :: " + emSql);
                rs = con.executeQuery(emSql);

                if (rs.next()) {
                    // logintime is in seconds; 1700 becomes 1,700,000 ms before the Date is built,
                    // and a NULL value reads as 0.
                    long logDate = rs.getInt("logintime");
                    
                    logDate = logDate * THOUSAND;
                    DateFormat dformat = DateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.FULL,locale);

                    if (logDate > 0) {
                        Date LoginTimeDate = new Date(logDate);

                        phoneForm.setLogintimedisplay(dformat.format(LoginTimeDate));

                        phoneForm.setLogintime(Integer.valueOf(rs.getInt("logintime")).toString());

                        // Logout time is login time plus loginduration seconds; a login at 3600 s
                        // with a duration of 600 s gives 4,200,000 ms. A duration of zero or less
                        // shows none.
                        if (rs.getInt("loginduration") > 0) {
                            Date LogoutTimeDate = new Date(logDate + rs.getInt("loginduration") * 1000);

                            phoneForm.setLogindurationdisplay(Integer.valueOf(rs.getInt("loginduration")).toString());
                            phoneForm.setLogouttimedisplay(dformat.format(LogoutTimeDate));
                        } else{
                            phoneForm.setLogouttimedisplay(messages.getMessage(locale, "dropdown.none"));
                    }
                    } else {
                        //check if the enduser is logged in a remote cluster
                        rs = con.executeQuery(remoteEmSql);
                        if(rs.next())
                        {
                            logDate = rs.getInt("logintime");
                            logDate = logDate * THOUSAND;
                            Date LoginTimeDate = new Date(logDate);
                            phoneForm.setLogintimedisplay(dformat.format(LoginTimeDate));
                            phoneForm.setLogintime(Integer.valueOf(rs.getInt("logintime")).toString());
                            phoneForm.setRemoteclusterid(rs.getString("remoteclusterid"));
                            phoneForm.setEmd_fkendusername(rs.getString("remoteuserid"));
                        }
                        else
                        {
                            phoneForm.setLogintimedisplay(messages.getMessage(locale, "dropdown.none"));
                        }
                    }
                }
                rs.close();
            } catch (Exception _e) {
                LOG.error("Error populating form :: " + _e.toString());
                throw _e;
            } finally {
                if (con != null)
                    con.close();

            }
        }

        // Need to retrieve the list of its device profile
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
        LinkedList dpList = new LinkedList();

        if(phoneForm.getIkdevice_defaultprofile() != null && phoneForm.getIkdevice_defaultprofile().length() > 0){
             CCMConnector ikCon = null;
            try{
                ikCon = new CCMConnector();
                Statement stmt = ikCon.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                String sqlIK = "select name,pkid from device where pkid='"+phoneForm.getIkdevice_defaultprofile()+"'";
                ResultSet rs = stmt.executeQuery(sqlIK);
                if(rs.next()){
                    String profileName = rs.getString("name");
                    LOG.debug("Profile Name :: "+profileName+" :: pkid :: "+phoneForm.getIkdevice_defaultprofile());
                    // A default profile whose name starts with ADP is not listed itself: the list
                    // holds the three fixed choices with current selected. Any other profile is
                    // listed first and selected, followed by the fixed choices.
                    if(profileName.startsWith("ADP")){
                        dpList.addLast(new SelectOption("none",msgR.getMessage(locale, "phone.search.notselected")));
                        dpList.addLast(new SelectOption("current",msgR.getMessage(locale, "phone.search.usecurrent")));
                        dpList.addLast(new SelectOption("user",msgR.getMessage(locale, "phone.search.selectuser")));
                        phoneForm.setDeviceprofiletype("current");
                    }else{
                        dpList.addLast(new SelectOption(phoneForm.getIkdevice_defaultprofile(), rs.getString("name")));
                        dpList.addLast(new SelectOption("none",msgR.getMessage(locale, "phone.search.notselected")));
                        dpList.addLast(new SelectOption("current",msgR.getMessage(locale, "phone.search.usecurrent")));
                        dpList.addLast(new SelectOption("user",msgR.getMessage(locale, "phone.search.selectuser")));
                        phoneForm.setDeviceprofiletype(phoneForm.getIkdevice_defaultprofile());
                    }
                }
            }catch(Exception ikEx){
                LOG.error("PhoneFormHandler::select () : Error selecting ikdevice_profile");
                LOG.error("PhoneFormHandler::select () : "+ikEx.toString());
            }finally{
                if(ikCon != null)
                    ikCon.close();
            }
        }
        // Reached when there is no default profile, its row is missing or the lookup failed. Only
        // a bulk template with hoteling allowed gets current preselected.
        if(dpList.size() == 0){
            dpList.addLast(new SelectOption("none",msgR.getMessage(locale, "phone.search.notselected")));
            dpList.addLast(new SelectOption("current",msgR.getMessage(locale, "phone.search.usecurrent")));
            dpList.addLast(new SelectOption("user",msgR.getMessage(locale, "phone.search.selectuser")));
            if(phoneForm.getIsBulkPhoneTemplate() && phoneForm.isAllowhotelingflag()){
                phoneForm.setDeviceprofiletype("current");
            }
        }

        phoneForm.setDeviceprofilelist(dpList);

        LOG.debug("Tkmodel before if statement is :: " + phoneForm.getTkmodel());
        // Product-dependent data loads only once a model is known, and setProductParameters runs
        // again so the limits match the final model.
        if (phoneForm.getTkmodel() != null && phoneForm.getTkmodel().length() > 0) {
            setProductParameters(phoneForm);
            LOG.debug("\n\nphoneForm.getTkproduct():"+phoneForm.getTkproduct()+";phoneForm.getTkdeviceprotocol()"+phoneForm.getTkDeviceProtocol());
            // The display instance name is the product URI followed by /SIP for the SIP protocol,
            // /SCCP for any other protocol, or no suffix when the protocol is unknown.
            String displayInstanceName = "xmldi://cisco.com/product/" + phoneForm.getTkproduct();
            if(phoneForm.getTkDeviceProtocol() != null){
                if (phoneForm.getTkDeviceProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP)))
                    displayInstanceName = displayInstanceName + "/SIP";
                else
                    displayInstanceName = displayInstanceName + "/SCCP";
            }
            XMLInstanceParser psc = new XMLInstanceParser();
            // For a new device xmlString is still null, because only the existing-device branch
            // reads DeviceXML.
            ArrayList al = psc.getDeviceXMLList(displayInstanceName, xmlString);
            if(al != null){
                // The field count is what doUpdate passes back to the parser to rebuild the fields
                // from the request.
                phoneForm.setProductSpecificCount(al.size());
                // One comma-terminated entry per field, in field order: the hex-encrypted value
                // for a non-empty password field, otherwise nothing. Three fields with a password
                // second give ,X,, so doUpdate can split the list and match entries to fields by
                // index.
                StringBuilder xmlSavedPassword = new StringBuilder();
                for (int i = 0; i < al.size(); i++) {
                    DisplayInstance instance = (DisplayInstance) al.get(i);
                    if (Boolean.valueOf(instance.getPassword()) && instance.getFieldValue() != null && instance.getFieldValue().length() > 0) {
                        CCMEncryption encrypter = new CCMEncryption();
                        String encryptedPassString = encrypter.encryptPasswordHex(instance.getFieldValue());
                        xmlSavedPassword.append(encryptedPassString);
                        // The page shows this 30-dash mask instead of the password; doUpdate swaps
                        // the mask back for the decrypted saved value.
                        instance.setFieldValue("------------------------------");
                    }
                    xmlSavedPassword.append(",");
                } // for
                phoneForm.setXmlSavedPassword(xmlSavedPassword.toString());
            }
            _request.setAttribute("productSpecific", al);
            phoneForm.setInstanceName(displayInstanceName);
            // Recomputed from the final model and protocol and stored in the session for the page;
            // this call also reapplies the DND option limits.
            session.setAttribute("supportedFeatureHm", setPhoneSupportedFeatureHm(phoneForm));

            // setNumbuttons binds the protocol in its query, so it runs only when one is set;
            // otherwise base and max buttons keep their values.
            if(phoneForm.getTkDeviceProtocol()!= null){
                setNumbuttons();
            }
            
            // Fills the ordered and unassigned button lists from the phone button template; see
            // populateOrderedList.
            populateOrderedList(phoneForm,_request,mappingParam);
            
            try {
                String tluSql = "select moniker from typelicenseunit where moniker=";
                // The license unit moniker is LIC_UNIT_ plus the product moniker; when EnumUtil
                // has none, the query builds the same name from TypeProduct with a subquery. A
                // product moniker X looks up LIC_UNIT_X.
                String productMoniker = EnumUtil.getMoniker(TypeProduct.class,Integer.valueOf(phoneForm.getTkproduct()).intValue());
                if(productMoniker != null && productMoniker.length() > 0){
                    tluSql = tluSql  +  "'LIC_UNIT_"+productMoniker+"' and adjunctunits>-1";
                }else{
                    tluSql = tluSql + "'LIC_UNIT_' || (SELECT moniker FROM TypeProduct where enum = " + phoneForm.getTkproduct() + ") and adjunctunits>-1";
                }

                LOG.debug("SQL :: " + tluSql);
                // A new connection for this block; the finally below closes it whether or not the
                // queries succeed.
                con = new CCMConnector();
                ResultSet rs = con.executeQuery(tluSql);

                // When the license unit exists with adjunctunits above -1, the adjunct device
                // choices are limited to phone-class devices; otherwise the where clause is left
                // as it was.
                if (rs.next()) {
                     phoneForm.setAdjunctWhereClause("device.tkClass=" + TypeClass.CLASS_PHONE);
                }
                rs = null;

                //building sidecars list
                StringBuffer sidecarList = new StringBuffer();
                // Selects models shown in drop-downs that have the KEM_MATRIX feature with a param
                // among the features this product supports for its protocol (or protocol 99), and
                // that also have a firmware load for that protocol.
                String sidecarsSql = new StringBuilder().append("select enum ").append(" from typemodel ")
                    .append("where TypeModel.enum in ( ")
                    .append("select PSF.tkmodel from ProductSupportsFeature AS PSF  ")
                    .append("INNER JOIN  TypeProduct AS TP ON TP.enum = PSF.tkproduct ")
                    .append(" where TP.ShowInDropDown='t' AND ")
                    .append("PSF.tksupportsfeature=").append(TypeSupportsFeature.SUPPORTS_FEATURE_KEM_MATRIX)
                    .append(" and param in ")
                    .append(" (select tksupportsfeature from ProductSupportsFeature AS PSF  ")
                    .append("where PSF.tkproduct='").append(phoneForm.getTkproduct()).append("' and ")
                    .append("PSF.tkDeviceProtocol IN  (99,")
                    .append(phoneForm.getTkDeviceProtocol()).append(") ) )")
                    .append(" AND  ")
                    .append(" TypeModel.enum IN ")
                    .append("(select PSF1.tkmodel from ProductSupportsFeature PSF1 ")
                    .append("  where PSF1.tksupportsfeature =").append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_FIRMWARE_LOAD)
                    .append(" and PSF1.tkDeviceProtocol IN (99,")
                    .append(phoneForm.getTkDeviceProtocol()).append(" )   )")
                    .append(" ").toString();
                rs = con.executeQuery(sidecarsSql);
                // The model enums are joined as a semicolon-terminated list, so 10 and 20 give
                // 10;20; with no rows the form field is left unchanged.
                while(rs.next()){
                    sidecarList.append(rs.getString("enum")).append(";");
                }
                if(sidecarList.length() >0 ){
                    phoneForm.setSidecarssupportfirmwares(sidecarList.toString());
                }

            } catch (Exception e) {
                LOG.error("Error populating adjunct :: " + e.toString());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        // Runs for new and existing devices alike, keyed by the form's pkid, and only changes the
        // form when a local login with a known profile and user exists.
        setupExtentionMobilityDynamic(phoneForm);
        
        // Clears the identity fields after a template load so the next save creates a new device
        // rather than overwriting the template.
        if(phoneForm.getFkbatphonetemplate() != null){
            phoneForm.setPkid(null);
            phoneForm.setName(null);
            phoneForm.setAlteredname(null);
            phoneForm.setFkbatphonetemplate(null);
            }

        retVal = true;
        LOG.debug("Tkmodel before button is :: " + phoneForm.getTkmodel());

       return retVal;
    }

    /**
     * The form argument is not used; doUpdate works on the handler's own m_form.
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm form)
            throws Exception {
        try{
            doUpdate(true, request);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Like insert, the form argument is ignored and m_form is saved through doUpdate.
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm form)
            throws Exception {
        doUpdate(false, request);
    }

    /**
     * Copies the form onto a Device and a DeviceXML and writes them, then writes user
     * associations, add-on modules and dynamic rows, all keyed by the device pkid. A new device
     * gets its GUID first so every dependent row uses it. Each stage that fails puts the
     * productSpecific fields back on the request for redisplay and rethrows.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        PhoneForm phoneForm = (PhoneForm) m_form;
        String deviceID = null;
        // A new phone gets a fresh GUID as its PKID,
        // an update takes the Device ID from the form
        if(isNew) {
            deviceID = (new RandomGUID(false)).toString();
            phoneForm.setPkid(deviceID);
            // A new device always starts active.
            phoneForm.setIsActive(true);
            LOG.debug("Insert Device :: " + deviceID);
        } else {
            deviceID = phoneForm.getPkid();
            // An update never saves as inactive a device that was active when the form was loaded.
            if(phoneForm.getIsActiveOrig())
                phoneForm.setIsActive(true);
            LOG.debug("Update Device :: " + deviceID);
        }
        // Recomputes product, limits and name prefix from the model, because the name, feature map
        // and module writes below depend on them.
        setProductParameters(phoneForm);

        LOG.debug("TkModel=" + phoneForm.getTkmodel() + ", Name=" + phoneForm.getName() + ", Desc=" +
                            phoneForm.getDescription() + ", product=" + phoneForm.getTkproduct()+", fkcommonphoneconfig="+phoneForm.getFkcommonphoneconfig() + ", device Pool="+phoneForm.getFkdevicepool());

        HashMap hm = setPhoneSupportedFeatureHm(phoneForm);

        Device phone = new Device(deviceID);
        DeviceXML deviceXML = new DeviceXML(deviceID);
        phone.setIsProtected(phoneForm.getIsProtected());

        // The mobile smart client profile is cleared only when the option is off and the model is
        // not the mobile communicator model; otherwise the first MobileSmartClientProfile row is
        // used, and none is set if the table is empty. getCumcEnabled must not be null.
        if(!phoneForm.getCumcEnabled().equals("true") && Integer.valueOf(phoneForm.getTkmodel()).intValue() != TypeModel.MODEL_CISCO_UNIFIED_MOBILE_COMMUNICATOR){
            phone.setFkmobilesmartclientprofile(null);
        }else {
            String sql ="SELECT pkid FROM MobileSmartClientProfile";
            LOG.debug("Executing SQL :: " + sql);
            CCMConnector con = new CCMConnector();
            try {
                Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                ResultSet rs = stmt.executeQuery(sql);
                if(rs.next()){
                    phone.setFkmobilesmartclientprofile(rs.getString("pkid"));
                }
            } finally {
                con.close();
            }
        }

        // tkproduct is 0 when setProductParameters found no product row for the model, and the
        // protocol must be numeric or parseLong throws.
        phone.setProduct(Long.valueOf(phoneForm.getTkproduct()));
        phone.setDeviceProtocol(Long.parseLong(phoneForm.getTkDeviceProtocol()));
        LOG.debug("NR: phone template: " + phoneForm.getIsBulkPhoneTemplate());
        if (phoneForm.getIsBulkPhoneTemplate()){
            phone.setName(phoneForm.getName());
        }else{
            // Puts back the product prefix that select removed, so prefix ABC and name xyz save as
            // ABCxyz; bulk templates are saved as entered.
            phone.setName(phoneForm.getNamePrefix() + phoneForm.getName());
        }

        phone.setDescription(phoneForm.getDescription());
        phone.setMTPRequired(phoneForm.isMtprequired());
        phone.setDevicePoolID(phoneForm.getFkdevicepool());
        phone.setCallingSearchSpaceID(phoneForm.getFkcallingsearchspace());
        phone.setAARCallingSearchSpaceID(phoneForm.getFkcallingsearchspace_aar());
        phone.setMediaResourceListID(phoneForm.getFkmediaresourcelist());
        // A null end user leaves the Device value untouched, while an empty string clears it.
        if(phoneForm.getFkenduser() != null) {
            if(phoneForm.getFkenduser().length()>0)  {
                phone.setFkenduser(phoneForm.getFkenduser());
            } 
            else {
                phone.setFkenduser(null);
            }
        }
        phone.setFkenduser_mobility(phoneForm.getFkenduser_mobility());
        // The same rule holds for both hold audio sources: null leaves the Device value untouched,
        // empty clears it.
        if(phoneForm.getUserholdmohaudiosourceid() != null){
          if(phoneForm.getUserholdmohaudiosourceid().length() > 0)
            phone.setUserHoldAudioSource(phoneForm.getUserholdmohaudiosourceid());
          else
            phone.setUserHoldAudioSource(null);
        }
        if(phoneForm.getNetworkholdmohaudiosourceid() != null){
          if(phoneForm.getNetworkholdmohaudiosourceid().length() > 0)
            phone.setNetworkHoldAudioSource(phoneForm.getNetworkholdmohaudiosourceid());
          else
            phone.setNetworkHoldAudioSource(null);
        }
        phone.setLocationID(phoneForm.getFklocation());
        // A blank locale or country is sent to the Device as -1.
        if (phoneForm.getTkuserlocale() != null && phoneForm.getTkuserlocale().length() > 0)
            phone.setUserLocale( Long.valueOf(phoneForm.getTkuserlocale()));
        else{
            phone.setUserLocale(Long.valueOf(-1L));
        }

        if (phoneForm.getTkcountry() != null && phoneForm.getTkcountry().length() > 0)
            phone.setTkCountry( Long.valueOf(phoneForm.getTkcountry()));
        else{
            phone.setTkCountry(Long.valueOf(-1L));
        }

        if (phoneForm.getTkstatus_builtinbridge() != null && phoneForm.getTkstatus_builtinbridge().length() > 0){
            phone.setBuiltInBridgeStatus(Long.valueOf(phoneForm.getTkstatus_builtinbridge()));
            }

        if(phoneForm.getFkcommondeviceconfig()!= null){
             phone.setFkCommonDeviceConfig(phoneForm.getFkcommondeviceconfig());
        }

        phone.setAARNeighborhoodID(phoneForm.getFkaarneighborhood());
        if(phoneForm.getTkstatus_devicemobilitymode() !=null && phoneForm.getTkstatus_devicemobilitymode().length()>0) {
            phone.setTkstatus_devicemobilitymode(Long.parseLong(phoneForm.getTkstatus_devicemobilitymode()));
        }

        // Products without video support always retry video calls as audio, whatever the form
        // holds.
        if(hm.containsKey("SUPPORTS_FEATURE_VIDEO")){
            phone.setRetryVideoCallsAsAudio(Boolean.valueOf(phoneForm.getRetryvideocallasaudio()));
        } else{
            phone.setRetryVideoCallsAsAudio(true);
        }

        phone.setIgnorePI(Boolean.valueOf(phoneForm.getIgnorepi()));
        phone.setUsedevicepoolcgpntransformcss(phoneForm.getUsedevicepoolcgpntransformcss());

        phone.setSoftKeyTemplateID(phoneForm.getFksoftkeytemplate());
        phone.setLoadInformation(phoneForm.getSpecialloadinformation());

        phone.setHotelingFlag(phoneForm.isAllowhotelingflag());
        phone.setDefaultDeviceProfileID(phoneForm.getIkdevice_defaultprofile());
        // Must be numeric; a blank value makes parseLong throw.
        phone.setUseTrustedRelayPointStatus(Long.parseLong(phoneForm.getTkstatus_usetrustedrelaypoint()));
        phone.setSshuserid(phoneForm.getSshuserid());
        /*handle password*/
        String decValue = null;
        if (phoneForm.getSavedSSHPassword() != null && phoneForm.getSavedSSHPassword().length() > 0) {
            CCMEncryption encrypter = new CCMEncryption();
            byte[] barray = CCMEncryption.hexToByte(phoneForm.getSavedSSHPassword());
            decValue = encrypter.decryptPassword(barray);
    }
        if( phoneForm.getSshpassword() != null ) {
            // An unchanged password, equal to the saved one or still the 40-asterisk mask, becomes
            // null; a new non-empty one is encrypted to hex; an empty one stays empty; a missing
            // one becomes null.
            if( phoneForm.getSshpassword().equals(decValue) || phoneForm.getSshpassword().equals("****************************************") ){
                phoneForm.setSshpassword(null);
            } else {
            if(phoneForm.getSshpassword().length() >0 ){
                    CCMEncryption encrypter = new CCMEncryption();
        	String encryptedPassString = encrypter.encryptPasswordHex(phoneForm.getSshpassword());
        	phoneForm.setSshpassword(encryptedPassString);
            }
            }
        } else
            phoneForm.setSshpassword(null);

        phone.setSshpassword(phoneForm.getSshpassword());

        phone.setMLPPDomainID(phoneForm.getFkmlppdomain());
        if(phoneForm.getTkstatus_mlppindicationstatus() != null && phoneForm.getTkstatus_mlppindicationstatus().length() > 0){
            phone.setMLPPIndicationStatus(Long.valueOf(phoneForm.getTkstatus_mlppindicationstatus()));
            }

        if(phoneForm.getTkpreemption() != null && phoneForm.getTkpreemption().length() > 0){
            phone.setPreemptionSetting(Long.valueOf(phoneForm.getTkpreemption()));
        }

        if(phoneForm.getTkbarge() != null && phoneForm.getTkbarge().length() > 0){
            phone.setTkbarge(phoneForm.getTkbarge());
        }

        if(phoneForm.getTkstatus_joinacrosslines() != null && phoneForm.getTkstatus_joinacrosslines().length() > 0){
            phone.setTkstatus_joinacrosslines(phoneForm.getTkstatus_joinacrosslines());
        }

        // getTkkeyauthority must not be null here, as the next check calls equalsIgnoreCase on it;
        // the public key is written only with the symmetric-key authority.
        phone.setTkkeyauthority(phoneForm.getTkkeyauthority());

        if(phoneForm.getTkkeyauthority().equalsIgnoreCase(""+TypeKeyAuthority.KEYAUTHORITY_SYMMKEY)) {
            phone.setPublickey(phoneForm.getPublickey());
        }

        if(phoneForm.getTkCertificateOperation() != null)
            phone.setTkCertificateOperation( Long.valueOf(phoneForm.getTkCertificateOperation()));
        if(phoneForm.getTkCertificateStatus() != null && phoneForm.getTkCertificateStatus().length() > 0)
            phone.setTkCertificateStatus( Long.valueOf(phoneForm.getTkCertificateStatus()));

        if(phoneForm.getAuthenticationString() != null){
            phone.setAuthenticationString(phoneForm.getAuthenticationString());
        }
        LOG.debug("phoneForm.getTkCertificateOperation(),phoneForm.getTkCertificateStatus():"+phoneForm.getTkCertificateOperation()+","+phoneForm.getTkCertificateStatus());
        // An operation other than 1 sets status 2, operation 1 sets no certificate status, and no
        // operation keeps the status taken from the form above.
        if (phoneForm.getTkCertificateOperation() != null && !"1".equals(phoneForm.getTkCertificateOperation()))
            phone.setTkCertificateStatus(2L);
        else if ("1".equals(phoneForm.getTkCertificateOperation()))
            phone.setTkCertificateStatus(TypeCertificateStatus.CERT_STATUS_NONE);
        LOG.debug("2 phoneForm.getTkCertificateOperation(),phoneForm.getTkCertificateStatus():"+phoneForm.getTkCertificateOperation()+","+phoneForm.getTkCertificateStatus());
        // Writes year:month:day:hour:00, the five-part form that select splits back, so the
        // default hour 12 ends in :12:00; it is written only for an operation other than 1 with a
        // year present.
        if (phoneForm.getTkCertificateOperation() != null && !"1".equals(phoneForm.getTkCertificateOperation()) && phoneForm.getUpgradeFinishYYYY() != null &&  phoneForm.getUpgradeFinishYYYY().length() > 0){
            phone.setUpgradeFinishTime(phoneForm.getUpgradeFinishYYYY() + ":"+phoneForm.getUpgradeFinishMM()+":"+phoneForm.getUpgradeFinishDD()+":"+phoneForm.getUpgradeFinishHH() +":00");

        }

        phone.setFkCallingSearchSpace_Refer(phoneForm.getFkCallingSearchSpace_Refer());
        phone.setFkCallingSearchSpace_Reroute(phoneForm.getFkCallingSearchSpace_Reroute());
        phone.setFkCallingSearchSpace_Restrict(phoneForm.getFkCallingSearchSpace_Restrict());
        phone.setFkcallingsearchspace_cgpntransform(phoneForm.getFkCallingSearchSpace_CgpnTransform());
        phone.setFkDialRules(phoneForm.getFkDialRules());
        phone.setFkMatrix(phoneForm.getFkMatrix_Presence());
        phone.setFkSecurityProfile(phoneForm.getFkSecurityProfile());
        phone.setFkSIPProfile(phoneForm.getFkSIPProfile());
        phone.setFkcommonphoneconfig(phoneForm.getFkcommonphoneconfig());

        if(phoneForm.getPacketCaptureDuration() != null && phoneForm.getPacketCaptureDuration().length() > 0) {
            phone.setPacketCaptureDuration(phoneForm.getPacketCaptureDuration());
        }
        if(phoneForm.getTkPacketCaptureMode() != null && phoneForm.getTkPacketCaptureMode().length() > 0) {
            phone.setTkPacketCaptureMode(phoneForm.getTkPacketCaptureMode());
        }
        if (phoneForm.getTksipcodec_mtppreferredorigcodec() != null && phoneForm.getTksipcodec_mtppreferredorigcodec().length() > 0) {
            phone.setTksipcodec_mtppreferredorigcodec(Long.valueOf(phoneForm.getTksipcodec_mtppreferredorigcodec()));
        }

        phone.setAllowCTIControlFlag(phoneForm.getAllowCTIControlFlag());
        phone.setHotlinedevice(Boolean.valueOf(phoneForm.getHotlinedevice()));
        phone.setIsActive(phoneForm.getIsActive());
        phone.setRemoteDevice(phoneForm.getRemoteDevice());
        // Blank DND option and DND ring setting are sent as -1, and a blank rollover becomes
        // OUTBOUND_CALL_ROLLOVER_NONE.
        if (phoneForm.getTkdndoption() != null && phoneForm.getTkdndoption().length() > 0) {
            phone.setTkdndoption(Long.valueOf(phoneForm.getTkdndoption()));
        } else {
            phone.setTkdndoption(-1L);
        }
        if (phoneForm.getTkringsetting_dnd() != null && phoneForm.getTkringsetting_dnd().length() > 0) {
            phone.setTkringsetting_dnd(Long.valueOf(phoneForm.getTkringsetting_dnd()));
        } else {
            phone.setTkringsetting_dnd(-1L);
        }
        if (phoneForm.getTkoutboundcallrollover() != null && phoneForm.getTkoutboundcallrollover().length() > 0) {
            phone.setTkoutboundcallrollover(Long.valueOf(phoneForm.getTkoutboundcallrollover()));
        } else {
            phone.setTkoutboundcallrollover(TypeOutboundCallRollover.OUTBOUND_CALL_ROLLOVER_NONE);
        }
        if (phoneForm.getTkphonepersonalization() != null && phoneForm.getTkphonepersonalization().length() > 0) {
            phone.setTkphonepersonalization(Long.valueOf(phoneForm.getTkphonepersonalization()));
        }

        if (phoneForm.getTkphoneservicedisplay() != null && phoneForm.getTkphoneservicedisplay().length() > 0) {
            phone.setTkphoneservicedisplay(Long.valueOf(phoneForm.getTkphoneservicedisplay()));
        }

        if (phoneForm.getTkstatus_audiblealertingbusy() != null && phoneForm.getTkstatus_audiblealertingbusy().length() > 0) {
            phone.setTkstatus_audiblealertingbusy(phoneForm.getTkstatus_audiblealertingbusy());
        }
        if (phoneForm.getTkstatus_audiblealertingidle() != null && phoneForm.getTkstatus_audiblealertingidle().length() > 0) {
            phone.setTkstatus_audiblealertingidle(phoneForm.getTkstatus_audiblealertingidle());
        }

        if (phoneForm.getTkstatus_alwaysuseprimeline() != null && phoneForm.getTkstatus_alwaysuseprimeline().length() > 0) {
            phone.setTkstatus_alwaysuseprimeline(phoneForm.getTkstatus_alwaysuseprimeline());
        }
        if (phoneForm.getTkstatus_alwaysuseprimelineforvm() != null && phoneForm.getTkstatus_alwaysuseprimelineforvm().length() > 0) {
            phone.setTkstatus_alwaysuseprimelineforvm(phoneForm.getTkstatus_alwaysuseprimelineforvm());
        }
        phone.setFkgeolocation(phoneForm.getFkgeolocation());
        phone.setUnattended_Port(phoneForm.getUnattended_Port());

        phone.setWantToReceiveDTMFDigits( phoneForm.getRequireDTMFReception() );
        LOG.debug("Update RFC :: "+ phoneForm.getRfc2833Disabled());
        phone.setRFC2833Disabled(phoneForm.getRfc2833Disabled());

        phone.setSrtpallowed(phoneForm.getSrtpallowed());
        phone.setFkfeaturecontrolpolicy(phoneForm.getFkfeaturecontrolpolicy());

        // For H.323 phones the inverted activecap from select is turned back: form true saves
        // false. getSignalingport must not be null.
        if (Integer.valueOf(phoneForm.getTkmodel()).intValue() == TypeModel.MODEL_H323_PHONE) {
            LOG.debug("Updating H323 :: " + deviceID);

            H323Device h323 = phone.getH323();
            h323.setCallerIdDN(phoneForm.getCalleriddn());

            if("true".equalsIgnoreCase(phoneForm.getActivecap())){
                h323.setActiveCap(false);
            }else{
                h323.setActiveCap(true);
            }

            if(phoneForm.getSignalingport().length() > 0)
                h323.setSignalingPort(Long.valueOf(phoneForm.getSignalingport()));
            h323.setDisplayIE(Boolean.valueOf(phoneForm.getDisplayie()));
            h323.setNumberIE(phoneForm.isNumberie());
            if (phoneForm.getTkcallingpartyselection() != null && phoneForm.getTkcallingpartyselection().length() > 0) {
                h323.setCallingPartySelection(Long.valueOf(phoneForm.getTkcallingpartyselection()));
            }
            if (phoneForm.getTkpresentationbit() != null && phoneForm.getTkpresentationbit().length() > 0) {
                h323.setPresentationBit(Long.valueOf(phoneForm.getTkpresentationbit()));
            }
            h323.setAcceptInboundRDNIS(phoneForm.isAcceptinboundrdnis());

            Collator myCollator = Collator.getInstance();

            // Null, the text null and the empty string all mean no gatekeeper, which is passed as
            // the string NULL.
            if (phoneForm.getFkdevice_gatekeeper() != null && myCollator.compare(phoneForm.getFkdevice_gatekeeper(), "null") != 0 && myCollator.compare(phoneForm.getFkdevice_gatekeeper(), "") != 0) {
                h323.setGateKeeperDevice(phoneForm.getFkdevice_gatekeeper());
            }
            else {
                h323.setGateKeeperDevice("NULL");
            }
            h323.setZone(phoneForm.getZone());
            h323.setE164(phoneForm.getE164());
            h323.setTechnologyPrefix(phoneForm.getTechnologyprefix());
        }

        // The DMMS fields go into the Device's DMMS part only for that model.
        if (Integer.valueOf(phoneForm.getTkmodel()).intValue() == TypeModel.MODEL_MOTOROLA_CN622) {
            LOG.debug("Updating DMMS :: " + deviceID);

            DMMSDevice dmms = phone.getDMMS();
            dmms.setFkdevice_wsm(phoneForm.getFkdevice_wsm());
            dmms.setCnumber(phoneForm.getCnumber());
            dmms.setEnablefollowme(phoneForm.getEnablefollowme());
            dmms.setDisableappdialrules(phoneForm.getDisableappdialrules());

        }

		/*
		 * mgcp device member only for analog and ISDN BRI phones
		 */

        if (Integer.valueOf(phoneForm.getTkmodel()).intValue() == TypeModel.MODEL_ANALOG_PHONE || Integer.valueOf(phoneForm.getTkmodel()).intValue() == TypeModel.MODEL_ISDN_BRI_PHONE) {
            MGCPDeviceMember mgcpDevMember = phone.getMgcpDeviceMember();
            mgcpDevMember.setFkmgcp(phoneForm.getFkmgcp());
            if(phoneForm.getSlot() != null){
                mgcpDevMember.setSlot(Integer.parseInt(phoneForm.getSlot()));
            }
            if(phoneForm.getSubunit() != null){
                mgcpDevMember.setSubunit(Integer.parseInt(phoneForm.getSubunit()));
            }
            if(phoneForm.getPort() != null){
                mgcpDevMember.setPort(Integer.parseInt(phoneForm.getPort()));
            }
        }

        LOG.debug("Updating Telecaster to NULL");
        // Telecaster data is attached only for products supporting IP phone services when
        // isTelecasterUpdateNeeded finds form data to save; if it returns false, the branch is
        // still taken when useTelecasterInsert is already true.
        phone.setTelecaster(null);
        if (hm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES") && (isTelecasterUpdateNeeded(phoneForm) || (!isTelecasterUpdateNeeded(phoneForm) && useTelecasterInsert))) {
            LOG.debug("Updating Telecaster :: " + deviceID);
            Telecaster telecaster = phone.getTelecaster();
            telecaster.setAuthenticationURL(phoneForm.getAuthenticationurl());
            telecaster.setDirectoryServicesURL1(phoneForm.getDirectoryservicesurl1());
            telecaster.setDirectoryServicesURL2(phoneForm.getDirectoryservicesurl2());
            telecaster.setIdleURL(phoneForm.getIdleurl());
            if(phoneForm.getIdletimeout() != null)
                telecaster.setIdleTimeout(phoneForm.getIdletimeout());
            telecaster.setProxyURL(phoneForm.getProxyurl());
            telecaster.setVoiceMailURL1(phoneForm.getVoicemailurl1());
            telecaster.setVoiceMailURL2(phoneForm.getVoicemailurl2());
            // An insert is requested when no telecaster row held data for this device.
            if(useTelecasterInsert)
                phone.setTelecasterInsert(true);

            telecaster.setSecureinformationurl(phoneForm.getSecureinformationurl());
            telecaster.setSecuredirectoryurl(phoneForm.getSecuredirectoryurl());
            telecaster.setSecuremessageurl(phoneForm.getSecuremessageurl());
            telecaster.setSecureservicesurl(phoneForm.getSecureservicesurl());
            telecaster.setSecureauthenticationurl(phoneForm.getSecureauthenticationurl());
            telecaster.setSecureidleurl(phoneForm.getSecureidleurl());
        }

        // Entries line up by index with the product-specific fields built in select;
        // getXmlSavedPassword must not be null.
        String[] xmlSavedPassword = phoneForm.getXmlSavedPassword().split(",");
        String xml = "";
        XMLInstanceParser psc = new XMLInstanceParser();
        // XML already on the form is saved as is; otherwise the fields are rebuilt from request
        // parameters using the count select stored.
        if(phoneForm.getXml() == null) {
            ArrayList productSpecific = psc.getDeviceXMLListRequest(request,phoneForm.getProductSpecificCount());
            for (int i = 0; i < productSpecific.size(); i++) {
                DisplayInstance instance = (DisplayInstance) productSpecific.get(i);
                // A password field still holding the 30-dash mask gets its saved value back,
                // decrypted, so the stored XML keeps the real password rather than the mask.
                if( Boolean.valueOf(instance.getPassword()) && instance.getFieldValue().equals("------------------------------")
                    && xmlSavedPassword[i] != null && xmlSavedPassword[i].length() > 0){
                  CCMEncryption encrypter = new CCMEncryption();
                  byte[] barray = CCMEncryption.hexToByte(xmlSavedPassword[i]);
                  String decryptedPassString = encrypter.decryptPassword(barray);
                  instance.setFieldValue(decryptedPassString);
                }
            }
            xml = psc.getDeviceXMLStringRequest(productSpecific);
        } else {
            xml = phoneForm.getXml();
        }
        deviceXML.setXML(xml);

        // Bulk templates are saved with the phone template class and device profile 4.
        if(phoneForm.getIsBulkPhoneTemplate()){
        LOG.debug("Setting Phone class and Phone Device Profile");
            phone.setClass(TypeClass.CLASS_PHONE_TEMPLATE);
            phone.setDeviceProfile(4L);
        }

        phone.setPhoneTemplateID(phoneForm.getFkphonetemplate());

        LinkedList updateList = new LinkedList();

        LOG.debug("\n\nphoneForm.getDeviceprofiletype():"+phoneForm.getDeviceprofiletype()+"\n\n");


        // For a bulk template the default profile is written directly: cleared when hoteling is
        // off or current is chosen, otherwise set to the chosen profile key with quotes doubled.
        if(phoneForm.getIsBulkPhoneTemplate()){//reached by both insert and update
            String sqltest="";
            if(phoneForm.isAllowhotelingflag()){
                if(phoneForm.getDeviceprofiletype().equalsIgnoreCase("current")){
                    sqltest = "update device set ikdevice_defaultprofile = null where pkid= '"+phoneForm.getPkid()+"'";
                }else{
                    sqltest = "update device set ikdevice_defaultprofile = '"+phoneForm.getDeviceprofiletype().replace("'", "''")+"' where pkid= '"+phoneForm.getPkid()+"'";
                }
            }else{
                sqltest = "update device set ikdevice_defaultprofile = null where pkid= '"+phoneForm.getPkid()+"'";
            }
            LOG.debug("\n\nSQLTEST is::"+sqltest);
            executeUpdate(sqltest);
        }
        // When a certificate operation is requested and the form's mode or key size differs from
        // the assigned profile, the device is switched to a matching profile, created if none
        // exists. getTkkeysize must not be null.
        if (phoneForm.getTkCertificateOperation() != null &&  !phoneForm.getTkCertificateOperation().equals(String.valueOf(TypeCertificateOperation.OPERATION_NONE))) {
            PhoneSecurityProfileForm spspf = new PhoneSecurityProfileForm();
            spspf.populate(phoneForm.getFkSecurityProfile());
            if(!phoneForm.getTkAuthenticationMode().equals(spspf.getTkauthenticationmode()) || (!phoneForm.getTkkeysize().equals(spspf.getTkkeysize()))) {
                String secProfPkid = getUpdatedProfile(spspf,phoneForm.getTkAuthenticationMode(),phoneForm.getTkkeysize(),request);
                phoneForm.setFkSecurityProfile(secProfPkid);
                phone.setFkSecurityProfile(secProfPkid);
            }
        }

        phone.setIkdevice_primaryphone(phoneForm.getIkdevice_primaryphone());

        CCMConnector con = null;
        // A new device is written before anything that refers to it. On failure pkid is set to
        // empty and the product-specific fields are put back on the request for redisplay.
        if(isNew) {
            try {
                phone.update();
                executeUpdate(updateList);
            } catch(Exception e){
                phoneForm.setPkid("");
                request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(),xml));
                LOG.error("Error occur while inserting phone. Error: " + e.getMessage());
                throw e;
            }
        } else {
            try {
                executeUpdate(updateList);
            } catch (Exception _e) {
                request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(), xml));
                LOG.error("Error occur while updating phone. Error: " + _e.getMessage());
                throw _e;
            }
            
            try {
                con = new CCMConnector();
                // If the first login time found, local or remote, is above zero, hoteling is
                // forced on, so a logged-in device keeps it whatever the form says.
                String emsql = "select logintime from extensionmobilitydynamic where fkdevice = '" + phoneForm.getPkid() + "'" +
                        "UNION select logintime FROM emremotedynamic where fkdevice = '" + 
                        phoneForm.getPkid() + "' AND logintime is not NULL and not logintime = 0";
                LOG.debug("Executing EM SQL :: " + emsql);
                ResultSet rs = con.executeQuery(emsql);
                if(rs.next()) {
                    if(rs.getInt("logintime") > 0) {
                        phone.setHotelingFlag(true);
                    }
                }
                phone.update(phoneForm.getUpdateIgnoreList());
            } catch(Exception _e) {
                request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(),xml));
                LOG.error("Error occur while updating phone hoteling flag. Error: " + _e.getMessage());
                throw _e;
            } finally {
                // Closes the connection for the login-time check on both success and failure.
                con.close();
            }
        }
        
        // These writes come after the device write, as their rows are keyed by its pkid; the audit
        // check runs only on update.
        try {
            deviceXML.update();
            updateUserAssociations();
            LOG.debug("setting up addon modules");
            this.updateDeviceAddOnModuleMap(phoneForm);
            this.updateDeviceDynamic(phoneForm);

            if (!isNew) {
                //Raise Audit Log Message
                con = new CCMConnector();
                try {
                    logSecurityModeChange(con, request);
                } finally {
                    con.close();
                }
            }
        } catch (Exception _e) {
            request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(), xml));
            LOG.error("Error occur while updating phone DeviceXML, addonModuleMap, DeviceDynamic or log security mode change. Error: " + _e.getMessage());
            throw _e;
        }
    }
	
	/**
	 * True when every value read from the telecaster row is null or empty. An empty map, as for a
	 * device with no row, counts as empty, and a row with its pkid set does not.
	 */
	private boolean isTelecasterHashMapEmpty(HashMap _hm) {
		boolean isEmpty = true;
		
		if( (_hm.get("pkid") != null && _hm.get("pkid").toString().length() > 0) ||
				(_hm.get("fkdevice") != null && _hm.get("fkdevice").toString().length() > 0) ||
				(_hm.get("du1") != null && _hm.get("du1").toString().length() > 0) ||
				(_hm.get("du2") != null && _hm.get("du2").toString().length() > 0) ||
				(_hm.get("vm1") != null && _hm.get("vm1").toString().length() > 0) ||
				(_hm.get("vm2") != null && _hm.get("vm2").toString().length() > 0) ||
				(_hm.get("iu") != null && _hm.get("iu").toString().length() > 0) ||
				(_hm.get("it") != null && _hm.get("it").toString().length() > 0) ||
				(_hm.get("pu") != null && _hm.get("pu").toString().length() > 0) ||
				(_hm.get("au") != null && _hm.get("au").toString().length() > 0)||
				(_hm.get("siurl") != null && _hm.get("siurl").toString().length() > 0)||
				(_hm.get("sdurl") != null && _hm.get("sdurl").toString().length() > 0)||
				(_hm.get("smurl") != null && _hm.get("smurl").toString().length() > 0)||
				(_hm.get("ssurl") != null && _hm.get("ssurl").toString().length() > 0)||
				(_hm.get("saurl") != null && _hm.get("saurl").toString().length() > 0)||
				(_hm.get("siurl") != null && _hm.get("siurl").toString().length() > 0)
				) {
			isEmpty = false;
		}
		
		return isEmpty;
	}
	
	/**
	 * True when every service URL and the idle timeout on the form is null or empty.
	 */
	private boolean isTelecasterFormEmpty(PhoneForm _form) {
		boolean isEmpty = true;
		
		if( (_form.getDirectoryservicesurl1() != null && _form.getDirectoryservicesurl1().length() > 0) ||
				(_form.getDirectoryservicesurl2() != null && _form.getDirectoryservicesurl2().length() > 0) ||
				(_form.getVoicemailurl1() != null && _form.getVoicemailurl1().length() > 0) ||
				(_form.getVoicemailurl2() != null && _form.getVoicemailurl2().length() > 0) ||
				(_form.getIdleurl() != null && _form.getIdleurl().length() > 0) ||
				(_form.getIdletimeout() != null && _form.getIdletimeout().length() > 0) ||
				(_form.getProxyurl() != null && _form.getProxyurl().length() > 0) ||
				(_form.getAuthenticationurl() != null && _form.getAuthenticationurl().length() > 0)||
				(_form.getSecureinformationurl() != null && _form.getSecureinformationurl().length() > 0)||
				(_form.getSecuredirectoryurl() != null && _form.getSecuredirectoryurl().length() > 0)||
				(_form.getSecuremessageurl() != null && _form.getSecuremessageurl().length() > 0)||
				(_form.getSecureservicesurl() != null && _form.getSecureservicesurl().length() > 0)||
				(_form.getSecureauthenticationurl() != null && _form.getSecureauthenticationurl().length() > 0)||
				(_form.getSecureidleurl() != null && _form.getSecureidleurl().length() > 0)
				) {
			isEmpty = false;
		}
		
		return isEmpty;
	}
	
	/**
	 * Compares the telecaster row with the form and returns whether doUpdate should write
	 * telecaster data. As a side effect it deletes the row when the database has data but the form
	 * has none, and flags an insert when only the form has data.
	 */
	private boolean isTelecasterUpdateNeeded(PhoneForm _form) throws Exception {
		boolean updateTelecaster = false;
		
		CCMConnector con = null;
		try {
			con = new CCMConnector();
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = null;
			String telesql = "select * from telecaster where fkdevice='" + _form.getPkid() + "'";
			
			LOG.debug("Executing TELE SQL :: " + telesql);
			rs = stmt.executeQuery(telesql);
			
			HashMap hm = new HashMap();
			// Only the first telecaster row for the device is read.
			if (rs.next()) {
				hm.put("pkid", rs.getString("pkid"));
				hm.put("fkdevice", rs.getString("fkdevice"));
				hm.put("du1", rs.getString("directoryservicesurl1"));
				hm.put("du22", rs.getString("directoryservicesurl2"));
				hm.put("vm1", rs.getString("voicemailurl1"));
				hm.put("vm2", rs.getString("voicemailurl2"));
				hm.put("iu", rs.getString("idleurl"));
				// getInt gives 0 for a null timeout, and the text 0 counts as a value in
				// isTelecasterHashMapEmpty.
				hm.put("it", Integer.toString(rs.getInt("idletimeout")));
				hm.put("pu", rs.getString("proxyurl"));
				hm.put("au", rs.getString("authenticationurl"));
				hm.put("siurl", rs.getString("secureinformationurl"));
				hm.put("sdurl", rs.getString("securedirectoryurl"));
				hm.put("smurl", rs.getString("securemessageurl"));
				hm.put("ssurl", rs.getString("secureservicesurl"));
				hm.put("saurl", rs.getString("secureauthenticationurl"));
				hm.put("siurl", rs.getString("secureidleurl"));
			}
			
			LOG.debug("FORM :: " + isTelecasterFormEmpty(_form) + " :: DB :: " + isTelecasterHashMapEmpty(hm));
			// The four cases: stored data and empty form deletes the row and returns false; data
			// on both sides returns true; both empty returns false; only the form has data returns
			// true and sets useTelecasterInsert.
			if (isTelecasterHashMapEmpty(hm) == false && isTelecasterFormEmpty(_form) == true) {
				// Delete Existing Row
				String deleteTel = "delete from telecaster where pkid='" + hm.get("pkid") + "'";
				
				LOG.debug("DELETE TELECASTER :: " + deleteTel);
				stmt.executeUpdate(deleteTel);
				updateTelecaster = false;
			}
			
			if (isTelecasterHashMapEmpty(hm)  == false && isTelecasterFormEmpty(_form) == false) {
				updateTelecaster = true;
			}
			
			if (isTelecasterHashMapEmpty(hm) == true && isTelecasterFormEmpty(_form) == true) {
				updateTelecaster = false;
			}
			
			if (isTelecasterHashMapEmpty(hm) == true && isTelecasterFormEmpty(_form)  == false) {
				updateTelecaster = true;
				useTelecasterInsert = true;
			}
		} catch (Exception _e) {
			throw _e;
		} finally {
			// Closes the connection whether the delete and checks succeed or throw.
			con.close();
		}
		return updateTelecaster;
	}

    /**
     * @param _pf PhoneForm
     * @return List of features that are supported by the phone being configured
     * @throws JspException propagated sqlexception
     */
    private HashMap setPhoneSupportedFeatureHm(PhoneForm _pf) throws JspException {
        //retrieve the column names
        CCMConnector con = null;
        HashMap hm = new HashMap();
        
        // Returns an empty map when a subclass bypasses the lookup. Building the map also narrows
        // the DND options on the form and, for a new device, sets the default option, so each call
        // changes the form.
        boolean result = bypassSupportedHMSetup(_pf.getTkproduct());
        if(result){
            LOG.debug("result is true,  bypassing build supportedfeature hashmap");
            return hm;
        } else {
            LOG.debug("Trying to build supported feature list");
        }

        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;

            // Rows for protocol 99 always match along with the form's protocol; when isNullCheck's
            // clause contains IS NULL, rows with a null protocol match as well.
            String tkDP = (isNullCheck("PSF.tkDeviceProtocol", _pf.getTkDeviceProtocol()).indexOf("IS NULL") > -1)
                    ? isNullCheck("PSF.tkDeviceProtocol", _pf.getTkDeviceProtocol()) + " OR PSF.tkDeviceProtocol IN (" + sqlNumber(_pf.getTkDeviceProtocol()) + ",99)"
                    : "PSF.tkDeviceProtocol IN (" + sqlNumber(_pf.getTkDeviceProtocol()) + ",99)";

            String sql = "select MONIKER, PARAM, PSF.ENUM from ProductSupportsFeature AS PSF, " +
                    " TypeSupportsFeature AS TSF where PSF.tkproduct=" + _pf.getTkproduct() + " and " +
                    tkDP + " and TSF.enum=PSF.tksupportsfeature";

            LOG.debug("Executing SQL :: " + sql);
            rs = stmt.executeQuery(sql);

            while (rs.next()) {
                // A moniker returned more than once keeps the param of the last row read.
                hm.put(rs.getString("moniker"), rs.getString("param"));

                if(rs.getString("moniker").equals("SUPPORTS_FEATURE_DND")){
                    String paramVal = rs.getString("param");
                    // DND param null, empty or 0 allows ringer off only; 1 allows call reject
                    // only; 2 allows ringer off, call reject and common profile, defaulting a new
                    // device to common profile. Any other value leaves the options unchanged.
                    if(paramVal == null || paramVal.length() ==0 || paramVal.equals("0") ){
                        _pf.setDndOptionWhereStr(" enum in ("+ TypeDNDOption.DND_OPTION_RINGER_OFF +")");
                        setDNDOptionWhenNew(_pf,TypeDNDOption.DND_OPTION_RINGER_OFF);
                    }else if(paramVal.equals("1")) {
                        _pf.setDndOptionWhereStr(" enum in ("+ TypeDNDOption.DND_OPTION_CALL_REJECT +")");
                        setDNDOptionWhenNew(_pf,TypeDNDOption.DND_OPTION_CALL_REJECT);
                    }else if(paramVal.equals("2")){
                        _pf.setDndOptionWhereStr(" enum in (" + TypeDNDOption.DND_OPTION_RINGER_OFF + "," + TypeDNDOption.DND_OPTION_CALL_REJECT + "," + TypeDNDOption.DND_OPTION_COMMON_PROFILE + ")");
                        setDNDOptionWhenNew(_pf,TypeDNDOption.DND_OPTION_COMMON_PROFILE);
                    }
                }
            }
            // Product 275 is always limited to call reject, whatever its feature rows say, and
            // gets the DND entry added to the map.
            if("275".equalsIgnoreCase(_pf.getTkproduct())){
                _pf.setDndOptionWhereStr(" enum in ("+ TypeDNDOption.DND_OPTION_CALL_REJECT +")");
                hm.put("SUPPORTS_FEATURE_DND", TypeDNDOption.DND_OPTION_CALL_REJECT+"");
                setDNDOptionWhenNew(_pf,TypeDNDOption.DND_OPTION_CALL_REJECT);
            }
        }
        catch (SQLException sqle){
            // A database failure is rethrown as a JspException that carries only the message text.
            throw new JspException(sqle.getMessage());
        }
        finally {
            if (con != null)
                con.close();
        }

        LOG.debug("Support fields for MODEL [" + _pf.getTkmodel() + "] :: " + hm.toString());
        return hm;
    }
    /**
     * check if this phone is creating new phone (not update). If it is, default the DND Option into the given option
     * @param _pf phoneform
     * @param _dndOption the value for the dndoption
     */
    protected void setDNDOptionWhenNew(PhoneForm _pf, long _dndOption) {
        // Only a form without a pkid, a new device, receives the default; an existing device keeps
        // its stored option.
        if (_pf.getPkid() == null) {
            _pf.setTkdndoption(String.valueOf(_dndOption));
        }
    }
    //Subclasses may override this to skip building the supported feature map
    protected boolean bypassSupportedHMSetup(String tkproduct) {
        LOG.debug("In bypassSupportedHMSetup - method needs to be overriden");
        return false;
    }

    /**
     * Method requested that sets the product specific data
     *
     * @param _form PhoneForm
     * @throws Exception catch all
     */
    private void setProductParameters(PhoneForm _form) throws Exception {
        // These defaults stay when the model is null or has no TypeProduct row: product 0, no
        // ports or modules, and INVALID name strings, which contain no [mac] and so give an empty
        // prefix.
        String sql = null;
        String tkproduct = "0";
        int productPorts = 0;
        int productModules = 0;
        String productDNFormat = "INVALID";
        String productDNString = "INVALID";
        if (_form.getTkmodel() != null) {
            sql = "SELECT * FROM  TypeProduct where tkmodel=?";
            CCMConnector con = new CCMConnector();
            try {

                Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                PreparedStatement productStmt = con.prepareStatement(sql);
                productStmt.setString(1, _form.getTkmodel());
                ResultSet rs = productStmt.executeQuery();

                if (rs.next()) {
                    // Product, port limit and name strings come from the first TypeProduct row for
                    // the model.
                    tkproduct = Integer.valueOf(rs.getInt("enum")).toString();
                    productPorts = rs.getInt("maxports");
                    productDNFormat = rs.getString("devicenameformat");
                    productDNString = rs.getString("devicenamestring");
                }
                String tkDeviceProtocolString = isNullCheck("tkdeviceprotocol",_form.getTkDeviceProtocol());
                String sideCarModel = _form.getModule1();

                // With a first module chosen, the module limit is the param of this product's
                // feature whose id is that module's KEM_MATRIX param; a missing or empty param
                // gives 2.
                if (sideCarModel != null && sideCarModel.length() > 0) {
                    String sqlStmt = new StringBuilder().append("  select param as max_sidecar ")
                        .append("from productsupportsfeature ").append("where tkproduct = ")
                        .append(tkproduct).append("  and ").append(tkDeviceProtocolString).append("  and ")
                        .append("tksupportsfeature = ").append(  "  (select param as psf_enum ")
                        .append("from productsupportsfeature ").append("where tkmodel = ?")
                        .append(" and ").append("tksupportsfeature = ")
                        .append(TypeSupportsFeature.SUPPORTS_FEATURE_KEM_MATRIX)
                        .append(") ").toString();
                    LOG.debug("sqlStmt: " +sqlStmt);
                    PreparedStatement sideCarStmt = con.prepareStatement(sqlStmt);
                    sideCarStmt.setString(1, sideCarModel);
                    rs = sideCarStmt.executeQuery();

                    String max_sideCar=null;
                    if (rs.next()) {
                        max_sideCar  = rs.getString("max_sidecar");
                    }
                    if (max_sideCar !=null && max_sideCar.length() > 0) {
                        productModules = Integer.parseInt(max_sideCar);
                    } else {
                        productModules = 2;
                    }

                } else {

                    // Without a chosen module, the limit is the largest param among this product's
                    // features referenced by any KEM_MATRIX param, 2 if those params are all null,
                    // or 0 when there are none. Matching rows with params 1 and 3 give 3.
                    String sqlStmt = new StringBuilder().append("  select count(param) as has_sidecar, ")
                        .append("nvl(max(param), 2) as max_sidecar   ")
                        .append("from productsupportsfeature ").append("where tkproduct =  ")
                        .append(tkproduct).append(" and  ")
                        .append(tkDeviceProtocolString).append("   AND tksupportsfeature IN ")
                        .append(" (select  param from productsupportsfeature ")
                        .append("where tksupportsfeature = ").append(TypeSupportsFeature.SUPPORTS_FEATURE_KEM_MATRIX)
                        .append(") ").toString();
                    LOG.debug("sqlStmt: " +sqlStmt);
                    rs = stmt.executeQuery(sqlStmt);

                    int has_sideCar = 0;
                    int max_sideCar  = 0;
                    if (rs.next()) {
                        has_sideCar = Integer.parseInt(rs.getString("has_sidecar"));
                        max_sideCar  = Integer.parseInt(rs.getString("max_sidecar"));
                    }

                    if (has_sideCar > 0) {
                        productModules = max_sideCar ;
                    } else {
                        productModules = has_sideCar;
                    }
                }

             }catch(Exception e){
                // Errors are logged, not thrown; the form still receives the values read before
                // the failure or the defaults.
                LOG.error("Exception thrown in setProductParameters", e);
             }
            finally{
               con.close();
            }
        }

        _form.setTkproduct(tkproduct);
        _form.setProductports(productPorts);
        _form.setProductmodules(productModules);
        _form.setProductdnformat(productDNFormat);
        _form.setProductdnstring(productDNString);
        // Bulk templates never get a prefix. Otherwise the prefix is the text before [mac], so
        // ABC[mac] gives ABC, and a string that starts with [mac] or lacks it gives an empty
        // prefix.
        if (_form.getIsBulkPhoneTemplate()){
        	_form.setNamePrefix("");
        }
        else {
        	int indx = _form.getProductdnstring().indexOf("[mac]");
        	if(indx > 0){
        		_form.setNamePrefix(_form.getProductdnstring().substring(0,indx));
        		_form.setProductprefix(_form.getProductdnstring().substring(0,indx));
        	}else{
        		_form.setNamePrefix("");
        		_form.setProductprefix("");
        	}
        }
    }

    /**
     *  Method to get base-buttons, max-buttons attributes from ProductSupportsFeature
     *  based on the tkModel and DeviceProtocol and set in PhoneForm
     *
     * @exception Exception
     *                    on database errors
     */
    private void setNumbuttons() throws Exception {
        // Reads the HAS_PHONE_TEMPLATE param for the model and protocol. A param a,b gives a base
        // buttons and b max buttons, for example 4,8 gives 4 and 8, and a single 6 gives 6 and 6.
        // No row leaves both unchanged; a non-numeric part throws.
        PhoneForm phoneForm = (PhoneForm) m_form;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            StringBuffer sb  = new StringBuffer();

            sb.append("SELECT param FROM ProductSupportsFeature WHERE tkModel=?").
                    append(" AND tkDeviceProtocol=?").
                                    append(" AND tkSupportsFeature=").
                                            append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
            LOG.debug("setNumbuttons: " + sb.toString());
            PreparedStatement st = con.prepareStatement(sb.toString());
            st.setString(1, phoneForm.getTkmodel());
            st.setString(2, phoneForm.getTkDeviceProtocol());
            ResultSet rs = st.executeQuery();

            if (rs.next()) {
                String buttons = rs.getString("param");
                phoneForm.setBasebuttons(buttons.indexOf(",") > -1 ? Integer.parseInt(buttons.substring(0, buttons.indexOf(","))) : Integer.parseInt(buttons));
                phoneForm.setMaxbuttons(buttons.indexOf(",") > -1 ? Integer.parseInt(buttons.substring(buttons.indexOf(",") + 1)) : phoneForm.getBasebuttons());
            }
        } catch (Exception e) {
            LOG.error("Exception while getting number of buttons: " + e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * For models whose KEYAUTHORITY param is 1:128 or 1:256, sets the symmetric-key authority, the
     * displayed key length and a fresh random key; any other param, or no row, leaves the form
     * unchanged.
     */
    private void handleSymmetricKey() throws Exception {
        PhoneForm phoneForm = (PhoneForm) m_form;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT param FROM ProductSupportsFeature WHERE tkModel=?").
                            append(" AND tkDeviceProtocol=?").
                                    append(" AND tkSupportsFeature=").append(TypeSupportsFeature.SUPPORTS_FEATURE_KEYAUTHORITY);

            LOG.debug(sb.toString());

            PreparedStatement st = con.prepareStatement(sb.toString());
            st.setString(1, phoneForm.getTkmodel());
            st.setString(2, phoneForm.getTkDeviceProtocol());
            ResultSet rs = st.executeQuery();

            if (rs.next()) {
                // param is "1:128" or "1:256" when a symmetric key can be generated
                String param = rs.getString("param");
                int keylength=2;     //number of 16 hex digit parts; default key length: 32
                if("1:128".equals(param)) {
                    keylength=2;
                    phoneForm.setSymmetricKeyLength("32"); //Always display the keylegth in hexadecimal
                } else if("1:256".equals(param)) {
                    keylength=4;
                    phoneForm.setSymmetricKeyLength("64");
                }
                if("1:128".equals(param) || "1:256".equals(param)) {
                    Random random = new SecureRandom();
                    String randkey = "";
                    // Each part is one random long written as 16 hex digits, left-padded with
                    // zeros, so 255 gives ff, padded to 00000000000000ff; negative longs already
                    // give 16. Two parts make 32 digits (128 bits), four make 64 (256 bits).
                    for(int count=0; count<keylength; count++) {
                        long keypart = random.nextLong();
                        String digits = Long.toHexString(keypart);
                        if(digits.length()==16) {
                            randkey = randkey + digits;
                        } else if (digits.length()<16){
                            randkey = randkey +  "0000000000000000".substring(0,16-digits.length()) + digits;
                        }
                    }
                    phoneForm.setTkkeyauthority(String.valueOf(TypeKeyAuthority.KEYAUTHORITY_SYMMKEY));
                    phoneForm.setSymmetricKeyRandom(randkey);
                }
            } //if
        } catch (Exception e) {
            LOG.error("Exception while obtaining keyauthority value " + e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        } //finally
    } //handleSymmetricKey();

    /**
     * Method responsible for setting the DeviceAddOnModule map
     *
     * @param _phoneForm PhoneForm
     * @exception Exception capture general errors
     */
    public final void updateDeviceAddOnModuleMap(PhoneForm _phoneForm) throws Exception {
        // Replaces the device's modules: deletes every existing row, then inserts modules 1 to 3
        // with new GUIDs, but only up to the product's module limit, so a limit of 2 inserts
        // modules 1 and 2 even if 3 is set. All statements go to executeUpdate as one list.
        CCMConnector con = null;

        try {
            String sql = "SELECT * FROM deviceaddonmodulemap where " + "fkdevice='" + _phoneForm.getPkid() + "'";

            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = stmt.executeQuery(sql);

            LinkedList updateList = new LinkedList();

            while (rs.next()) {
                String sqlDelete = "DELETE FROM deviceaddonmodulemap where fkdevice='" + _phoneForm.getPkid() + "'" + " AND pkid='" + rs.getString("pkid") + "'";

                LOG.debug("SQL DELETE MODULES :: " + sqlDelete);
                updateList.addLast(sqlDelete);
            }

            vf.setTable("deviceaddonmodulemap");
            if (_phoneForm.getProductmodules() > 0) {
                if (_phoneForm.getModule1() != null && _phoneForm.getModule1().length() > 0) {
                    HashMap module1Hm = new HashMap();
                    module1Hm.put("pkid", (new RandomGUID(false)).toString());
                    module1Hm.put("tkmodel", _phoneForm.getModule1());
                    module1Hm.put("moduleindex", "1");
                    module1Hm.put("fkdevice", _phoneForm.getPkid());
                    module1Hm.put("specialloadinformation", _phoneForm.getModule1load());

                    updateList.addLast(vf.buildInsertString(module1Hm));
                }

                if (_phoneForm.getProductmodules() > 1) {
                    if (_phoneForm.getModule2() != null && _phoneForm.getModule2().length() > 0) {
                        HashMap module2Hm = new HashMap();
                        module2Hm.put("pkid", (new RandomGUID(false)).toString());
                        module2Hm.put("tkmodel", _phoneForm.getModule2());
                        module2Hm.put("moduleindex", "2");
                        module2Hm.put("fkdevice", _phoneForm.getPkid());
                        module2Hm.put("specialloadinformation", _phoneForm.getModule2load());
                        updateList.addLast(vf.buildInsertString(module2Hm));
                    }
                }

                if (_phoneForm.getProductmodules() > 2) {
                    if (_phoneForm.getModule3() != null && _phoneForm.getModule3().length() > 0) {
                        HashMap module3Hm = new HashMap();
                        module3Hm.put("pkid", (new RandomGUID(false)).toString());
                        module3Hm.put("tkmodel", _phoneForm.getModule3());
                        module3Hm.put("moduleindex", "3");
                        module3Hm.put("fkdevice", _phoneForm.getPkid());
                        module3Hm.put("specialloadinformation", _phoneForm.getModule3load());
                        updateList.addLast(vf.buildInsertString(module3Hm));
                    }
                }
            }

            // The deletes come before the inserts in the list, so the old rows are removed before
            // the new ones are added.
            executeUpdate(updateList);
        } catch (Exception _e) {
            LOG.error("Error populating Module Map :: " + _e.toString());
            throw _e;
        } finally {
            if (con != null)
                con.close();
        }
    }

    /**
     * The default finish time is now plus the CAPFOperationDuration enterprise parameter in days,
     * at hour 12; a value of 10 gives the date ten days ahead. Calendar months count from 0, hence
     * the +1, and a non-numeric parameter throws NumberFormatException.
     */
    private void setFinishTime(PhoneForm form) throws Exception{
        Calendar rightNow = Calendar.getInstance();
        rightNow.add(Calendar.DATE,Integer.valueOf(DbRead.getEnterpriseParameter("CAPFOperationDuration")));
        form.setUpgradeFinishYYYY(String.valueOf(rightNow.get(Calendar.YEAR)));
        form.setUpgradeFinishMM(String.valueOf((rightNow.get(Calendar.MONTH) + 1)));
        form.setUpgradeFinishDD(String.valueOf(rightNow.get(Calendar.DATE)));
        form.setUpgradeFinishHH("12");
    }

    /**
     * Finds the product for the model and the protocols it offers in ProductCapabilities; the
     * form's protocol is set only when exactly one is offered.
     */
    private void setDeviceProtocol (PhoneForm form) throws Exception{
        CCMConnector con = null;
        try {
            int tkproduct = 0;
            con = new CCMConnector();
            String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
            PreparedStatement productStmt = con.prepareStatement(sql);
            productStmt.setString(1, form.getTkmodel());
            ResultSet rs = productStmt.executeQuery();
            if (rs.next()) {
               tkproduct =  rs.getInt("enum");
            }
            rs.close();
            sql = "SELECT * FROM TypeDeviceProtocol WHERE enum IN "+
             "(SELECT enumvalue FROM ProductCapabilities WHERE "+
             "tkProduct="+tkproduct + " AND tkProductConfig="+
             TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL+")";
            LOG.debug(sql);
            rs = con.executeQuery(sql) ;
            // Reads the first protocol, then checks that no second row follows.
            if(rs.next()) {
               int protocol = rs.getInt("enum");
               if(!rs.next()){
                  //Set the device protocol field if only one protocol is there
                  form.setTkDeviceProtocol(String.valueOf(protocol));
                  // A brand-new, unnamed device also gets the full defaults, which require the
                  // protocol just set.
                  if((form.getPkid() == null || form.getPkid().length() == 0) && (form.getName() == null || form.getName().trim().length() == 0))
                     initDefaults();
               }
            }
            rs.close();
        } catch (SQLException e) {
            LOG.error("Exception setting device protocol.");
            throw e;
        } finally {
            if (con!=null) con.close();
        }
    }

    /**
     * Returns the first end user mapped to this device with the digest-in association, or null
     * when there is none.
     */
    private String getDigestUserIn() throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        String retVal = null;
        try {
            con = new CCMConnector();
            rs = con.executeQuery("SELECT fkEndUser FROM EndUserDeviceMap WHERE fkDevice='" + m_form.getPkid() + "' AND tkUserAssociation=" + TypeUserAssociation.USER_ASSOC_DIGEST_IN);

            if(rs.next()) {
                retVal = rs.getString("fkEndUser");
            }
        } finally {
            if(rs != null) {
                rs.close();
            }
            if(con != null) {
                con.close();
            }
        }
        return retVal;
    }

    /**
     * Replaces the digest-in association in one transaction: the existing one is deleted and the
     * form's user inserted if set. An SQLException rolls back both and is rethrown, and a blank
     * digest user leaves the device with no such association.
     */
    private void updateUserAssociations() throws SQLException {
        PhoneForm form = (PhoneForm) m_form;
        CCMConnector con = null;
        PreparedStatement stmt = null;

        try {
            con = new CCMConnector();
            con.beginTransaction();
            String sql = "DELETE FROM EndUserDeviceMap WHERE fkDevice='" + form.getPkid() + "' AND tkUserAssociation = " + TypeUserAssociation.USER_ASSOC_DIGEST_IN;

            LOG.debug(sql);
            con.executeUpdate(sql);

            if (form.getDigestuserin() != null && form.getDigestuserin().length() > 0) {
                stmt = con.prepareStatement("INSERT INTO EndUserDeviceMap (fkDevice,fkEndUser,tkUserAssociation) VALUES (?,?,?)");
                stmt.setString(1, form.getPkid());
                stmt.setString(2, form.getDigestuserin());
                stmt.setLong(3, TypeUserAssociation.USER_ASSOC_DIGEST_IN);

                LOG.debug(stmt.toString());
                stmt.executeUpdate();
            }
            con.commitTransaction();
        } catch (SQLException e) {
            if(con != null) {
                con.rollbackTransaction();
            }
            throw e;
        } finally {
            if(stmt != null)
                stmt.close();
            if(con != null)
                con.close();
        }
    }
    /**
     * @throws Exception on database errors
     */
    @Override
    public final void initDefaults() throws Exception {
        // Runs only when a protocol is chosen. Model and protocol are saved before
        // super.initDefaults() and set back after, so the form keeps them whatever that call does;
        // then model-specific defaults, hlog, product parameters and MLPP flags are applied.
        PhoneForm form = (PhoneForm)m_form;
        //Set default values in the form.
        if (form.getTkDeviceProtocol() != null && form.getTkDeviceProtocol().length() > 0) {
            String tkModel = form.getTkmodel();
            String tkDeviceProtocol = form.getTkDeviceProtocol();
            super.initDefaults();
            if (tkModel != null) {
                // The model must be numeric, or Integer.valueOf throws.
                int tkModelInt = Integer.valueOf(tkModel);
                if(tkModelInt == TypeModel.MODEL_H323_PHONE)
                    form.setSrtpallowed("false");
                if(tkModelInt == TypeModel.MODEL_7931)
                    form.setTkoutboundcallrollover(Long.toString(TypeOutboundCallRollover.OUTBOUND_CALL_ROLLOVER_ACROSS_DNS));
            }
            form.setHlog("true");
            form.setTkmodel(tkModel);
            form.setTkDeviceProtocol(tkDeviceProtocol);
            form.setRetryvideocallasaudio("true");
            // activecap is  h323 field
            form.setActivecap("true");
            form.setDisplayie("true");
            // The signaling port shown for a new H.323 phone defaults to 1720.
            form.setSignalingport("1720");
            setProductParameters(form);
            setMLPPFlags(form);
        }
    }

    /**
     * Finds a security profile with the current profile's model and protocol but the requested
     * mode and key size. If none exists, it inserts a copy of the current profile with those
     * values, a generated name and isStandard false, and returns the new pkid.
     */
    private String getUpdatedProfile(PhoneSecurityProfileForm _spspf, String _authMode, String _keySize, HttpServletRequest _request) throws Exception {
        String query = "select pkid from securityprofile where tkmodel=" + _spspf.getTkmodel()
                + " and tkdeviceprotocol=" + _spspf.getTkDeviceProtocol()
                + " and tkauthenticationmode=" + sqlNumber(_authMode) + " and tkkeysize=" + sqlNumber(_keySize);
        LOG.debug("query:"+query);
        CCMConnector con = null;
        String spspPkid = null;
        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(query);
            if (rs.next()) {
                spspPkid = rs.getString("pkid");
            } else { //insert a new security profile
                _spspf.setPkid(null);
                _spspf.setTkauthenticationmode(_authMode);
                _spspf.setTkkeysize(_keySize);
                    PhoneForm phoneForm = (PhoneForm)m_form;

                // Strips the parenthesized part of the mode name but keeps its last word, so X (Y
                // Z) becomes X Z.
                StringBuffer noParens = new StringBuffer(EnumUtil.getName(TypeAuthenticationMode.class,
                                                                Long.parseLong(_spspf.getTkauthenticationmode()),_request.getLocale()));
                if (noParens.indexOf("(") > -1 && noParens.indexOf(")") > -1) {
                    noParens.delete(noParens.indexOf("("),noParens.lastIndexOf(" ")); // deletes the parenthesized text up to the last word
                    noParens.deleteCharAt(noParens.indexOf(")")); // deletes ")"
                }
                String protocolName = "";
                if (phoneForm.getTkDeviceProtocol() != null) {
                    if (phoneForm.getTkDeviceProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP)))
                        protocolName = protocolName + "SIP";
                    else
                        protocolName = protocolName + "SCCP";
                }
                // The new profile's name and description are model name, protocol, mode name and
                // key size name, joined with single spaces.
                String concatenatingName = EnumUtil.getName(TypeModel.class,Long.parseLong(phoneForm.getTkmodel()),_request.getLocale()) +
                                " " + protocolName + " " + noParens.toString() + " " +
                                EnumUtil.getName(TypeKeySize.class,Long.parseLong(_spspf.getTkkeysize()),_request.getLocale());
                    _spspf.setName(concatenatingName);
                    _spspf.setDescription(concatenatingName);
                if(_spspf.getTktransport().equals("0")) {
                    _spspf.setTktransport("");
                }
                if(_spspf.getTktransport_out().equals("0")){
                    _spspf.setTktransport_out("");
                }
                _spspf.setIsStandard("false");
                PhoneSecurityProfileFormHandler psfh = new PhoneSecurityProfileFormHandler(_spspf);
                // The new profile's pkid is read back from the form after the insert.
                psfh.insert();
                spspPkid = _spspf.getPkid();
            }
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return spspPkid;
    }

    /**
     * Normalizes a numeric string for SQL, so " 42 " becomes 42. Null or blank is returned as is,
     * and a non-numeric value throws NumberFormatException.
     */
    private static String sqlNumber(String _value) {
        if (_value == null || _value.trim().length() == 0) {
            return _value;
        }
        return String.valueOf(Long.parseLong(_value.trim()));
    }

    /**
     * Writes privacy, hlog and DND state to their dynamic rows in one batch, storing booleans by
     * first letter, so true becomes t. Only existing rows are updated. hlog and dndstatus must be
     * non-empty, and a null callinfoprivate becomes the text null in the statement.
     */
    public final void updateDeviceDynamic(PhoneForm _phoneForm) throws Exception {
        LinkedList updateList = new LinkedList();

        String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = " + sqlNumber(_phoneForm.getTkstatus_callinfoprivate()) + " WHERE fkdevice = '" + _phoneForm.getPkid() + "'";

        LOG.debug("SQL :: " + dpdSql);
        updateList.addLast(dpdSql);

        String dhdSql = "UPDATE DeviceHLogDynamic SET hlog = '" + _phoneForm.getHlog().substring(0,1) + "' WHERE fkdevice = '" + _phoneForm.getPkid() + "'";
        LOG.debug("SQL :: " + dhdSql);
        updateList.addLast(dhdSql);

        String dndSql = "UPDATE DNDDynamic SET dndstatus = '" + _phoneForm.getDndstatus().substring(0,1) + "' WHERE fkdevice = '" + _phoneForm.getPkid() + "'";
        LOG.debug("SQL :: " + dndSql);
        updateList.addLast(dndSql);
        executeUpdate(updateList);
    }

    /**
     * Fills the current login profile and user for a locally logged-in device. The inner joins
     * mean no row, and no change to the form, unless both the profile device and the end user
     * exist.
     */
    private void setupExtentionMobilityDynamic(PhoneForm _phoneForm) throws Exception {
        String query = "SELECT extensionmobilitydynamic.fkdevice_currentloginprofile, extensionmobilitydynamic.fkenduser, "+
                " deviceprofile.name, enduser.userid FROM extensionmobilitydynamic "+
                " INNER JOIN device AS deviceprofile ON extensionmobilitydynamic.fkdevice_currentloginprofile=deviceprofile.pkid "+
                " INNER JOIN enduser ON extensionmobilitydynamic.fkenduser=enduser.pkid "+
                " WHERE extensionmobilitydynamic.fkdevice='"+_phoneForm.getPkid()+"'";
        LOG.debug("ExtentionMobilityDynamic query:" + query);
        CCMConnector con = null;
        try {
            con = new CCMConnector();
             ResultSet rs = con.executeQuery(query);
             if (rs.next()) {
                 _phoneForm.setEmd_fkdevice_currentloginprofile(rs.getString("fkdevice_currentloginprofile"));
                 _phoneForm.setEmd_fkdevice_currentloginprofilename(rs.getString("name"));
                 _phoneForm.setEmd_fkenduser(rs.getString("fkenduser"));
                 _phoneForm.setEmd_fkendusername(rs.getString("userid"));
             }
        } finally {
            if (con != null) {
                con.close();
            }
    }
    }

    /**
     * Method that populates a phone form with the ordered and unassigned
     * phone button template list so that the user can modify it.
     *
     * @param _phoneForm The form that you want to populate.
     * @param _request
     * @param _mappingParam
     * @exception Exception Populates a phone button template form.
     */
    public void populateOrderedList(PhoneForm _phoneForm, HttpServletRequest _request,String _mappingParam) throws Exception {
        // Builds a ReorderPhoneButtonForm from the phone's template, product, protocol and
        // gatekeeper, runs its handler's select, then copies the ordered and unassigned button
        // lists and last index back to this form.
        ReorderPhoneButtonForm rpbf = new ReorderPhoneButtonForm();
        rpbf.setPkid(_phoneForm.getPkid());
        rpbf.setTkmodel(_phoneForm.getTkproduct());
        rpbf.setFkphonetemplate(_phoneForm.getFkphonetemplate());
        rpbf.setTkproduct(_phoneForm.getTkproduct());
        rpbf.setTkdeviceprotocol(_phoneForm.getTkDeviceProtocol());
        rpbf.setFkdevice_gatekeeper(_phoneForm.getFkdevice_gatekeeper());
        ReorderPhoneButtonFormHandler rpbfh = new ReorderPhoneButtonFormHandler(rpbf);
        rpbfh.select(_request,rpbf,_mappingParam);
        _phoneForm.setOrderedlist(rpbfh.getOrderedlist());
        _phoneForm.setUnassignedlist(rpbfh.getUnassignedlist());
        _phoneForm.setLastindex(rpbf.getLastindex());
    }

    /**
     * Sets the default MLPP indication and preemption only for features the product supports;
     * unsupported ones keep their values. Building the feature map also reapplies the DND option
     * limits.
     */
    private void setMLPPFlags(PhoneForm form) throws Exception{
        HashMap hm = setPhoneSupportedFeatureHm(form);
        if(hm.containsKey("SUPPORTS_FEATURE_MLPP")){
                form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
        }
        if(hm.containsKey("SUPPORTS_FEATURE_PREEMPTION")){
                form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
        }
    }

    /**
     * Deletes the bean using its current primary keys
     * @return number of rows removed from the database
     * @throws Exception removing the bean from the database(s)
     */
    @Override
    public int delete() throws Exception{
        // Before the device is removed, a phone template's directory numbers that no other device
        // uses are deleted from NUMPLAN; numbers shared with other devices stay. Regular phones go
        // straight to super.delete().
        PhoneForm phoneForm = (PhoneForm)m_form;
        boolean isTemplate = false;
        String queryForTkClass = "select tkclass from device where pkid = '"+phoneForm.getPkid()+"'" ;
        String queryForNP = "select fknumplan from devicenumplanmap where fkdevice = '" +phoneForm.getPkid()+"'";
        CCMConnector con = null;
        try{
            con = new CCMConnector();
            ResultSet rsTkclass = con.executeQuery(queryForTkClass);
            if(rsTkclass.next()){
                if(rsTkclass.getLong("tkclass")== TypeClass.CLASS_PHONE_TEMPLATE)
                    isTemplate = true;
                else
                    isTemplate = false;
            }
            rsTkclass.close();

            LOG.debug("TEMPLATE IS::"+isTemplate);
            if(isTemplate){
                ResultSet rs = con.executeQuery(queryForNP);
                while(rs.next()){
                    // A count of 1 means this template is the only device mapped to that number.
                    ResultSet rs1 = con.executeQuery("select count(*) as count from devicenumplanmap where fknumplan = '" +rs.getString("fknumplan")+"'");
                    if(rs1.next()){
                        if(rs1.getInt("count")==1){
                            String query = "DELETE FROM NUMPLAN WHERE PKID = '"+rs.getString("fknumplan")+"'";
                            LOG.debug("Query is:: "+query);
                            executeUpdate(query);
                        }
                    }
                    rs1.close();
                }
                rs.close();
            }
        } finally {
            if (con != null) {
                con.close();
            }
         }
        // The device itself is removed by the base class after the template's numbers have been
        // handled.
        int rowsDeleted = super.delete();
        return rowsDeleted;
    }
    /**
     * Counts buttons with the given feature on the device's phone template; 0 when there are none.
     */
    private int getNumButtons(CCMConnector _con, String _devId, long _feature) throws SQLException {
        int numButtons = 0;
        ResultSet rs = null;
        
        String sql = "select count(*) as counter from phonebutton AS PB INNER JOIN Device AS D ON PB.fkphonetemplate=D.fkphonetemplate "+
                     "where D.pkid='" + _devId + "' and tkfeature=" + _feature;
        LOG.debug("SQL :: " + sql);
        rs = _con.executeQuery(sql);
        if(rs.next()) {
            numButtons = rs.getInt("counter");
	    }
        
        return numButtons;
    }

    /**
     * Writes an admin audit entry only when the security profile changed, the old profile's mode
     * was not nonsecure and the new one is nonsecure; every other change is left unlogged.
     */
    private void logSecurityModeChange (CCMConnector _con, HttpServletRequest _request) throws Exception
    {
        PhoneForm phoneForm = (PhoneForm)m_form;
        if(phoneForm.getFkSecurityProfile() != null && phoneForm.getFkSecurityProfile().length() > 0 &&
		   ! phoneForm.getFkSecurityProfile().equals(phoneForm.getOldFkSecurityProfile()))
        {
            ResultSet rs = null;
	    	//Workout the sql to find out whether the security mode is secure or not
	    	String sql = "SELECT enum FROM  typedevicesecuritymode TM, securityprofile DP WHERE " +
				    		 "TM.enum = DP.tkdevicesecuritymode AND DP.pkid = '"+ phoneForm.getOldFkSecurityProfile() +"'";
            LOG.debug("SQL :: " + sql);
	    	rs = _con.executeQuery(sql);
            
	    	// A missing old profile row, or an old profile already nonsecure, skips the audit.
	    	if(rs.next() && rs.getInt("enum") != TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE)
	    	{
                sql = "SELECT enum FROM  typedevicesecuritymode TM, securityprofile DP WHERE " +
              	 	   "TM.enum = DP.tkdevicesecuritymode AND DP.pkid = '"+ phoneForm.getFkSecurityProfile() +"'";
                LOG.debug("SQL :: " + sql);
                rs = _con.executeQuery(sql);
    
                if(rs.next() && rs.getInt("enum") == TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE)
                {
                	String audDetails = "Phone device "+ phoneForm.getName() + " changed from secured to non-secured mode";
					AuditLogUtil.logAdminAudit(audDetails, _request.getRemoteUser(),_request.getRemoteAddr(),
				    						   5, 4, 0);
                }
	    	}
        }
    }
}
