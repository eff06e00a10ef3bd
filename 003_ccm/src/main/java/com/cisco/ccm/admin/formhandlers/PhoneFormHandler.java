/*
 * Backs the phone configuration page. select loads a new device, an existing device or a bulk
 * template into a PhoneForm, along with product capabilities, dynamic status rows and
 * product-specific XML fields. insert and update send the edited form through doUpdate, which
 * writes it into a Device object, the device XML or xAPI configuration, and several side tables.
 * Most helpers open their own CCMConnector and close it in finally. select and doUpdate share
 * instance state: the session, the locale, the telepresence flags, useTelecasterInsert and
 * updatedProductSpecific. setPhoneSupportedFeatureHm turns ProductSupportsFeature rows into a
 * moniker map, and that map decides which optional sections are read and written.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ServiceUrlMatrix;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.PhoneSecurityProfileForm;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.admin.forms.ServiceUrlForm;
import com.cisco.ccm.admin.utilities.ActivationTimestamp;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.TPDisplayInstance;
import com.cisco.ccm.admin.xmlhandler.TPXMLInstanceParser;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAuthenticationMode;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateOperation;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceSecurityMode;
import com.cisco.ccm.dbl.TypeTables.TypeECKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;
import com.cisco.ccm.dbl.TypeTables.TypeKeyAuthority;
import com.cisco.ccm.dbl.TypeTables.TypeKeyOrder;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeOutboundCallRollover;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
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
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneFormHandler.class);
    /**
     * Column names read from telecastersubscribedservice rows when addPhoneService copies a
     * template's service URL subscriptions onto a newly inserted device.
     */
    private static final String URLLABEL = "urllabel";
    private static final String URLLABELASCII = "urllabelascii";
    private static final String SERVICEURL = "serviceurl";
    private static final String SERVICENAME = "servicename";
    private static final String SERVICENAMEASCII = "servicenameascii";
    private static final String FKTELECASTERSERVICE = "fktelecasterservice";
    private static final String URLBUTTONINDEX = "urlbuttonindex";
    /**
     * A product-specific field with this name is treated as a password even when its display
     * instance is not flagged as one. Its value is masked on the page, saved encrypted in
     * xmlSavedPassword, and restored from there when the page is submitted unchanged.
     */
    private static final String LDAPPASSWORD = "ldapPassword";
    private final CMUIMessageResources resources;
    /**
     * Application message bundle. It supplies the localized "dropdown.none" text shown for a
     * missing owner user and for empty login and logout times.
     */
    private final CMUIMessageResources messages;
    /**
     * Session of the most recent select call. select stores the supported feature map here under
     * supportedFeatureHm for the page to use.
     */
    private HttpSession session;
    /**
     * Set to true by isTelecasterUpdateNeeded when the form carries service URLs but no telecaster
     * row exists yet. doUpdate then marks the Device for a telecaster insert instead of an update.
     * Only the constructor sets it back to false.
     */
    private boolean useTelecasterInsert;
    /**
     * Request locale captured at the start of select. It is used for message lookups and for
     * formatting extension mobility login and logout times.
     */
    private Locale locale;
    /**
     * Whether the current device is handled as telepresence. It chooses between the xAPI
     * configuration path (TPXMLInstanceParser, writexAPIConfig) and the device XML path
     * (XMLInstanceParser, DeviceXML.update). select and doUpdate both recompute it through
     * DbRelatedUtil.checkIsTelepresence.
     */
    private boolean isTPDevice;
    /**
     * Passed to DbRelatedUtil.checkIsTelepresence. select sets it from whether a key was given,
     * and doUpdate sets it from whether this is an insert.
     */
    private boolean isNewTPDevice;
    /**
     * Product-specific display instances that doUpdate parses from the request for a telepresence
     * device, with masked passwords already restored. They are handed to writexAPIConfig after the
     * device row has been saved.
     */
    private ArrayList updatedProductSpecific;

    /**
     * Both telepresence flags start true and the locale starts null. select and doUpdate overwrite
     * these before any code reads them.
     */
    public PhoneFormHandler(PhoneForm _form) {
        super(_form);
        resources = CMUIMessageResources.getCMUIMessageResources(
                "resource.Device");
        useTelecasterInsert = false;
        locale = null;
        isTPDevice = true;
        isNewTPDevice = true;
        messages = CMUIMessageResources.getCMUIMessageResources(
                "resource.ApplicationResources");
    }

    /**
     * Fills the form for display and returns true. It returns false only when a new device's model
     * is missing from typemodel or is not of class 1, or when that lookup throws an SQLException;
     * in those cases the request carries phoneError=PhoneModelError. A non-null mappingParam marks
     * the form as a bulk phone template. A non-null fkbatphonetemplate makes the template's row
     * the data source; at the end the identity fields are cleared so the result saves as a new
     * phone.
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
            throws Exception {
        boolean retVal = false;
        PhoneForm phoneForm = (PhoneForm) _baseForm;
        // A missing "key" parameter means a new device is being added. A present key selects the
        // existing-device branch further down.
        String pkid = _request.getParameter("key");
        locale = _request.getLocale();
        // clone equal to "1" means an existing device is being copied. In that case the
        // certificate status is reset, the device is forced active, and the stored ssh password is
        // carried instead of the mask.
        String clone = _request.getParameter("clone");
        // xAPI configuration of an existing device, read further down. It stays empty for new
        // devices and is handed to the telepresence parser as the current values.
        HashMap<String, String> tphm = new HashMap();

        if (mappingParam != null) {
            phoneForm.setIsBulkPhoneTemplate(true);

        } else {
            phoneForm.setIsBulkPhoneTemplate(false);

        }
        String model = _request.getParameter("tkModel");
        if (model != null) {
            phoneForm.setTkmodel(model);
        }
        // mgcpid is present when the phone is added as an endpoint of a gateway. The endpoint
        // parameter then supplies both the device name and the description, and slot, subunit and
        // port come from the request.
        String mgcpId = _request.getParameter("mgcpid");
        if (mgcpId != null) {
            // Runs first so that the product's name prefix is known before the endpoint name is
            // cut.
            setProductParameters(phoneForm);
            String prefix = phoneForm.getNamePrefix();
            phoneForm.setFkmgcp(mgcpId);

            if (phoneForm.getIsBulkPhoneTemplate()) {
                phoneForm.setName(_request.getParameter("endpoint"));
            } else {
                // Strips the product prefix from the endpoint so the form holds only the variable
                // part. If the prefix is null, the first three characters are dropped instead.
                // Example: prefix "AB" with endpoint "AB00a1" leaves "00a1". Bulk templates keep
                // the endpoint whole.
                phoneForm.setName(_request.getParameter("endpoint").substring((prefix != null ? prefix.length() : 3)));
            }
            phoneForm.setDescription(_request.getParameter("endpoint"));
            phoneForm.setSlot(_request.getParameter("slot"));
            phoneForm.setSubunit(_request.getParameter("subunit"));
            phoneForm.setPort(_request.getParameter("port"));
        }

        session = _request.getSession();

        String xmlString = null;
        CCMConnector con = null;
        // When copying from a bulk template, the template's pkid replaces the request key. The
        // existing-device branch then reads the template's row, and the identity fields are
        // cleared at the end.
        if (phoneForm.getFkbatphonetemplate() != null) {
            pkid = phoneForm.getFkbatphonetemplate();
        }
        // Native emergency call handling flag
        CCMConnector dbCon = null;
        ResultSet rst = null;
        try {
            dbCon = new CCMConnector();
            String currentValue = "";
            // Any value other than "Enabled" (compared case-insensitively) turns the emergency
            // handling feature off. A missing row also turns it off, because currentValue stays
            // the empty string.
            String sql = "Select value from secureconfig where name = 'NativeEmergencyCallHandling'";
            rst = dbCon.executeQuery(sql);
            if (rst.next()) {
                currentValue = rst.getString("value");
            }
            LOG.debug("current value from secureConfig table: "
                    + currentValue);
            if (currentValue.equalsIgnoreCase("Enabled")) {
                phoneForm.setIsFeatureEnabled(true);
            } else {
                phoneForm.setIsFeatureEnabled(false);
            }
        } catch (Exception e) {
            LOG.error("Could not retrieve information from the table"
                    + e.toString());
            throw e;
        } finally {
            dbCon.close();
            rst.close();
        }

        // New device: defaults come only from the chosen model and its product features. Nothing
        // is read from the device table.
        if (pkid == null) // New device
        {
            isNewTPDevice = true;
            _request.setAttribute("isNewTPDevice", true);
            // Pre-fills the certificate upgrade deadline with today plus CAPFOperationDuration
            // days, at hour 12.
            setFinishTime(phoneForm);
            if (phoneForm.getTkmodel() != null && phoneForm.getTkmodel().length() > 0) {
                CCMConnector dbconn = null;
                String modelCheckQuery, tc;
                try {
                    dbconn = new CCMConnector();

                    ResultSet dbtm = null;
                    // Only models whose typemodel row has tkclass 1 may be added through this
                    // page. Any other class, or a model with no row, ends select with
                    // PhoneModelError and false.
                    modelCheckQuery = "select tkclass from typemodel where enum=?";
                    LOG.debug("select :" + modelCheckQuery);

                    PreparedStatement pstmt = dbconn.prepareStatement(modelCheckQuery);
                    pstmt.setString(1, phoneForm.getTkmodel());
                    dbtm = pstmt.executeQuery();

                    if (dbtm.next()) {
                        tc = dbtm.getString("tkclass");
                        if (!tc.equals("1")) {
                            _request.setAttribute("phoneError", "PhoneModelError");
                            retVal = false;
                            return retVal;
                        }
                        // Fixes the protocol when the product offers exactly one. For a device
                        // with no pkid and no name, it then also loads the defaults through
                        // initDefaults.
                        setDeviceProtocol(phoneForm);
                        dbtm.close();
                    } else {
                        _request.setAttribute("phoneError", "PhoneModelError");
                        retVal = false;
                        return retVal;
                    }
                } catch (SQLException e) {
                    LOG.error(e.toString(), e);
                    LOG.error("Security Protocol violated");
                    _request.setAttribute("phoneError", "PhoneModelError");
                    retVal = false;
                    return retVal;

                } catch (Exception e) {
                    LOG.error(e.toString(), e);
                } finally {
                    if (dbconn != null) {
                        dbconn.close(); // to release the connection back to the pool
                    }
                }

                // The MLPP and preemption defaults and hlog=true are applied only after a name has
                // been entered, so the first visit that merely picks a model leaves them
                // untouched.
                if (phoneForm.getName() != null && phoneForm.getName().length() > 0) {
                    setMLPPFlags(phoneForm);
                    phoneForm.setHlog("true");
                }
            }

            // The CTI-control default, the symmetric key and the button template default need both
            // the model and the protocol. The protocol is still null when the product offers
            // several and none has been chosen yet.
            if (phoneForm.getTkmodel() != null && phoneForm.getTkDeviceProtocol() != null) {
                CCMConnector dbcon = null;
                String featureCheckQuery;
                try {
                    dbcon = new CCMConnector();

                    ResultSet dbrs = null;

                    // Any product-feature row for this model with SUPPORTS_FEATURE_CTI_CONTROLLED
                    // turns CTI control on. If there is no such row, the form keeps the value it
                    // already had.
                    featureCheckQuery = "select * from productsupportsfeature a, typesupportsfeature b where a.tkmodel=?"
                            + " and a.tksupportsfeature=b.enum and b.moniker='SUPPORTS_FEATURE_CTI_CONTROLLED' ";
                    PreparedStatement featureStmt = dbcon.prepareStatement(featureCheckQuery);
                    featureStmt.setString(1, phoneForm.getTkmodel());
                    dbrs = featureStmt.executeQuery();

                    if (dbrs.next()) {
                        phoneForm.setAllowCTIControlFlag(Boolean.TRUE);
                    }
                    if (dbrs != null) {
                        dbrs.close();
                    }

                } catch (Exception _e) {
                    throw _e;
                } finally {
                    if (dbcon != null) {
                        dbcon.close();
                    }
                }
                // Generates a fresh random symmetric key when the model and protocol advertise
                // one. It also switches tkkeyauthority to the symmetric-key authority.
                handleSymmetricKey();
                // a new phone's button template choice starts at its model's standard template
                long tkModel = Long.parseLong(phoneForm.getTkmodel());
                if (DbRead.isFeatureSupported(-1L, tkModel, TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE)) {
                    phoneForm.setFkphonetemplate(DbRead.getDefaultPhoneTemplate(tkModel));
                }
            }
        }
        else {
            // Existing device (or a bulk template being copied): every section is read from the
            // database by pkid.
            isNewTPDevice = false;
            _request.setAttribute("isNewTPDevice", false);
            // Existing device
            try {
                con = new CCMConnector();
                ResultSet rs = null;
                if (rs != null) {
                    rs.close();
                }

                LOG.debug("retrieving record for " + pkid + " from db ");

                // Loads the device row. If no row matches, this whole block is skipped, and the
                // queries below run with the form's earlier model, name and pkid.
                String sql = "SELECT * FROM device AS D where pkid=?";
                PreparedStatement deviceStmt = con.prepareStatement(sql);
                deviceStmt.setString(1, pkid);
                rs = deviceStmt.executeQuery();
                if (rs.next()) {
                    phoneForm.setPkid(rs.getString("pkid"));
                    phoneForm.setIsProtected(Boolean.valueOf(rs.getBoolean("isProtected")));
                    phoneForm.setTkmodel((Integer.valueOf(rs.getInt("tkmodel"))).toString());
                    phoneForm.setTkclass(rs.getString("tkclass"));
                    phoneForm.setTkproduct_base(rs.getString("tkproduct_base"));
                    phoneForm.setName(rs.getString("name"));
                    phoneForm.setAlteredname(phoneForm.getName());
                    phoneForm.setDescription(rs.getString("description"));
                    phoneForm.setMsisdn(rs.getString("msisdn"));
                    phoneForm.setFkenduser(rs.getString("fkenduser"));
                    // userphoner "0" marks a device with no owner user. The bulk-template copy at
                    // the end of select sets it to "1".
                    if (phoneForm.getFkenduser() == null || phoneForm.getFkenduser().length() == 0) {
                        phoneForm.setUserphoner("0");
                    }
                    phoneForm.setTkDeviceProtocol(String.valueOf(rs.getInt("tkDeviceProtocol")));
                    phoneForm.setFkcommondeviceconfig(rs.getString("fkcommondeviceconfig"));

                    phoneForm.setFkaarneighborhood(rs.getString("fkaarneighborhood"));
                    phoneForm.setTkstatus_devicemobilitymode(rs.getString("tkstatus_devicemobilitymode"));
                    phoneForm.setFkgeolocation(rs.getString("fkgeolocation"));
                    phoneForm.setFkelingroup(rs.getString("fkelingroup"));
                    phoneForm.setFkfeaturecontrolpolicy(rs.getString("fkfeaturecontrolpolicy"));
                    phoneForm.setRequirecerlocation(String.valueOf(rs.getBoolean("requirecerlocation")));
                    // A calreference of -1 becomes null on the form. Any other value is shown as
                    // its decimal string.
                    if (rs.getInt("calreference") == -1) {
                        phoneForm.setCalreference(null);
                    } else {
                        phoneForm.setCalreference((Integer.valueOf(rs.getInt("calreference"))).toString());
                    }

                    // Read the device XML and the xAPI configuration
                    DeviceXML deviceXML = new DeviceXML(phoneForm.getPkid());
                    xmlString = deviceXML.getXML();
                    LOG.debug("F8841- This is to see if the read is working");

                    tphm = deviceXML.readxAPIConfig();

                    // A null owner shows the localized "none" text. An empty string leaves
                    // fkendusername as it was, and a non-empty id is turned into the user's
                    // userid.
                    if (phoneForm.getFkenduser() != null) {
                        if (phoneForm.getFkenduser().length() > 0) {
                            String sqlEU = "select userid from enduser where pkid='" + phoneForm.getFkenduser() + "'";
                            LOG.debug("sqlEU :: " + sqlEU);
                            ResultSet rs2 = con.createStatement(1004, 1007).executeQuery(sqlEU);
                            if (rs2.next()) {
                                phoneForm.setFkendusername(rs2.getString("userid"));
                                LOG.debug("Login USerName :: " + phoneForm.getFkendusername());
                            }
                        }
                    } else {
                        phoneForm.setFkendusername(messages.getMessage(locale, "dropdown.none"));
                        LOG.debug("Could no assign fkendusername");
                    }
                    // For models 635, 36235 and 36263, the mobility user is taken from fkenduser
                    // instead of fkenduser_mobility. doUpdate mirrors this by writing fkenduser
                    // into the mobility column for these models.
                    long typeModel = Long.valueOf(phoneForm.getTkmodel());
                    if (typeModel == 635 || typeModel == 36235 || typeModel == 36263) {
                        phoneForm.setFkenduser_mobility(rs.getString("fkenduser"));
                    } else {
                        phoneForm.setFkenduser_mobility(rs.getString("fkenduser_mobility"));
                    }

                    phoneForm.setFkphonetemplate(rs.getString("fkphonetemplate"));
                    phoneForm.setFkdevicepool(rs.getString("fkdevicepool"));
                    phoneForm.setFksoftkeytemplate(rs.getString("fksoftkeytemplate"));
                    phoneForm.setFkcallingsearchspace(rs.getString("fkcallingsearchspace"));
                    phoneForm.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar"));
                    phoneForm.setFkmediaresourcelist(rs.getString("fkmediaresourcelist"));
                    phoneForm.setFkwirelesslanprofilegroup(rs.getString("fkwirelesslanprofilegroup"));
                    phoneForm.setFkwifihotspotprofile(rs.getString("fkwifihotspotprofile"));
                    // Zero in these integer columns means "no selection" and becomes null on the
                    // form, so the dropdown shows nothing selected. Any other value becomes its
                    // decimal string.
                    phoneForm.setUserholdmohaudiosourceid(rs.getInt("userholdmohaudiosourceid") == 0 ? null : (Integer.valueOf(rs.getInt("userholdmohaudiosourceid"))).toString());
                    phoneForm.setNetworkholdmohaudiosourceid(rs.getInt("networkholdmohaudiosourceid") == 0 ? null : (Integer.valueOf(rs.getInt("networkholdmohaudiosourceid"))).toString());
                    phoneForm.setFklocation(rs.getString("fklocation"));
                    phoneForm.setTkuserlocale(rs.getInt("tkuserlocale") == 0 ? null : (Integer.valueOf(rs.getInt("tkuserlocale"))).toString());
                    phoneForm.setTkcountry(rs.getInt("tkcountry") == 0 ? null : (Integer.valueOf(rs.getInt("tkcountry"))).toString());
                    phoneForm.setTkstatus_builtinbridge((Integer.valueOf(rs.getInt("tkstatus_builtinbridge"))).toString());
                    phoneForm.setTkstatus_joinacrosslines((Integer.valueOf(rs.getInt("tkstatus_joinacrosslines"))).toString());
                    phoneForm.setTkbarge((Integer.valueOf(rs.getInt("tkbarge"))).toString());
                    phoneForm.setSpecialloadinformation(rs.getString("specialloadinformation"));
                    // The allowhotelingflag and default profile are loaded twice: once into the
                    // editable fields and once into the old* copies that stay as loaded.
                    // deviceprofiletype starts as the profile pkid and may be replaced below by
                    // "current".
                    phoneForm.setAllowhotelingflag(rs.getBoolean("allowhotelingflag"));
                    phoneForm.setOldallowhotelingflag(rs.getBoolean("allowhotelingflag"));
                    phoneForm.setIkdevice_defaultprofile(rs.getString("ikdevice_defaultprofile"));
                    phoneForm.setOldikdevice_defaultprofile(rs.getString("ikdevice_defaultprofile"));
                    phoneForm.setDeviceprofiletype(rs.getString("ikdevice_defaultprofile"));

                    phoneForm.setFkmlppdomain(rs.getString("Fkmlppdomain"));
                    phoneForm.setTkstatus_mlppindicationstatus((Integer.valueOf(rs.getInt("tkstatus_mlppindicationstatus"))).toString());
                    phoneForm.setTkpreemption((Integer.valueOf(rs.getInt("tkpreemption"))).toString());
                    // A certificate operation of 0 becomes null. doUpdate treats null as "no
                    // operation" and then leaves the certificate status as submitted.
                    phoneForm.setTkCertificateOperation(rs.getInt("tkCertificateOperation") == 0 ? null : (Integer.valueOf(rs.getInt("tkCertificateOperation"))).toString());
                    phoneForm.setAuthenticationString(rs.getString("authenticationString"));
                    phoneForm.setTkkeyauthority(String.valueOf(rs.getInt("tkkeyauthority")));
                    phoneForm.setTkdevicetrustmode(String.valueOf(rs.getInt("tkdevicetrustmode")));

                    // Runs after tkkeyauthority has been loaded. For a model and protocol whose
                    // parameter is 1:128 or 1:256, it overwrites tkkeyauthority with the
                    // symmetric-key value. The check below therefore reads the stored publickey
                    // for every such device, whatever its stored authority.
                    handleSymmetricKey();

                    if (String.valueOf(TypeKeyAuthority.KEYAUTHORITY_SYMMKEY).equalsIgnoreCase(phoneForm.getTkkeyauthority())) {
                        phoneForm.setPublickey(rs.getString("publickey"));
                        phoneForm.setSymmetricKeyDatabase(rs.getString("publickey"));
                    }

                    // A clone starts with no certificate. Only the original device keeps its
                    // stored certificate status.
                    if (clone != null && "1".equalsIgnoreCase(clone)) {
                        phoneForm.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
                    } else {
                        phoneForm.setTkCertificateStatus((Integer.valueOf(rs.getInt("tkCertificateStatus"))).toString());
                    }

                    phoneForm.setRetryvideocallasaudio(String.valueOf(rs.getBoolean("retryvideocallasaudio")));
                    phoneForm.setIgnorepi(String.valueOf(rs.getBoolean("ignorepi")));
                    phoneForm.setEnableCallRoutingToRdWhenNoneIsActive(String.valueOf(rs.getBoolean("enablecallroutingtordwhennoneisactive")));
                    phoneForm.setUsedevicepoolcgpntransformcss(String.valueOf(rs.getBoolean("usedevicepoolcgpntransformcss")));
                    phoneForm.setUsedevicepoolcgpningressdn(String.valueOf(rs.getBoolean("usedevicepoolcgpningressdn")));
                    phoneForm.setLogintimedisplay(messages.getMessage(locale, "dropdown.none"));
                    phoneForm.setLogouttimedisplay(messages.getMessage(locale, "dropdown.none"));

                    // packet capture fields
                    phoneForm.setTkPacketCaptureMode(String.valueOf(rs.getInt("tkPacketCaptureMode")));
                    phoneForm.setPacketCaptureDuration(String.valueOf(rs.getInt("packetCaptureDuration")));
                    phoneForm.setTkCALMode(String.valueOf(rs.getInt("tkCALMode")));

                    phoneForm.setFkMatrix_Presence(rs.getString("fkMatrix_Presence"));
                    phoneForm.setFkDialRules(rs.getString("fkDialRules"));
                    phoneForm.setFkSecurityProfile(rs.getString("fkSecurityProfile"));
                    phoneForm.setOldFkSecurityProfile(phoneForm.getFkSecurityProfile());

                    phoneForm.setFkCallingSearchSpace_Reroute(rs.getString("fkCallingSearchSpace_Reroute"));
                    phoneForm.setFkCallingSearchSpace_Refer(rs.getString("fkCallingSearchSpace_Refer"));
                    phoneForm.setFkCallingSearchSpace_CgpnTransform(rs.getString("fkCallingSearchSpace_CgpnTransform"));
                    phoneForm.setFkcallingsearchspace_cgpningressdn(rs.getString("fkcallingsearchspace_cgpningressdn"));
                    String fkcommonphoneconfig_tmp = rs.getString("fkcommonphoneconfig");
                    LOG.debug("after select before set fkcommonphoneconfig :: " + fkcommonphoneconfig_tmp);
                    // Boolean columns are carried on the form as the strings "true" and "false",
                    // and doUpdate passes these strings back to Device.
                    phoneForm.setUnattended_Port(rs.getBoolean("unattended_Port") ? "true" : "false");
                    phoneForm.setRequireDTMFReception(rs.getBoolean("requireDTMFReception") ? "true" : "false");
                    phoneForm.setEarlyoffersupportforvoicecall(rs.getBoolean("earlyoffersupportforvoicecall") ? "true" : "false");

                    phoneForm.setFkSIPProfile(rs.getString("fkSIPProfile"));
                    phoneForm.setFkcommonphoneconfig(rs.getString("fkcommonphoneconfig"));
                    LOG.debug("after select after set fkcommonphoneconfig :: " + phoneForm.getFkcommonphoneconfig());
                    phoneForm.setRfc2833Disabled(rs.getBoolean("RFC2833Disabled") ? "true" : "false");
                    phoneForm.setEnablebfcp(rs.getBoolean("enablebfcp") ? "true" : "false");
                    phoneForm.setEnableixchannel(rs.getBoolean("enableixchannel") ? "true" : "false");
                    // The digest user is the EndUserDeviceMap row with association type 3 for this
                    // device. updateUserAssociations replaces it on save.
                    phoneForm.setDigestuserin(getDigestUserIn());
                    phoneForm.setFkCallingSearchSpace_Restrict(rs.getString("fkCallingSearchSpace_Restrict"));

                    phoneForm.setAllowCTIControlFlag(rs.getBoolean("allowCTIControlFlag"));
                    phoneForm.setHotlinedevice(String.valueOf(rs.getBoolean("hotlinedevice")));
                    // A cloned phone always starts active
                    if (clone != null && "1".equals(clone)) {
                        phoneForm.setIsActive(true);
                    } else {
                        phoneForm.setIsActive(Boolean.valueOf(rs.getBoolean("isActive")));
                    }
                    // Remembered so that doUpdate keeps an active device active, whatever the form
                    // submits.
                    phoneForm.setIsActiveOrig(phoneForm.getIsActive());

                    phoneForm.setTksipcodec_mtppreferredorigcodec((Integer.valueOf(rs.getInt("tksipcodec_mtppreferredorigcodec"))).toString());
                    phoneForm.setSshuserid(rs.getString("sshuserid"));

                    // A stored password is shown as a fixed 40-asterisk mask, except when cloning,
                    // where the stored value itself is carried so the copy keeps it.
                    // savedSSHPassword records what was shown, so doUpdate can tell whether the
                    // user typed a new value.
                    if (rs.getString("sshpassword") != null && rs.getString("sshpassword").length() > 0) {
                        if (clone != null && "1".equals(clone)) {
                            phoneForm.setSshpassword(rs.getString("sshpassword"));
                        } else {
                            phoneForm.setSshpassword("****************************************"); // masked
                        }
                    }
                    phoneForm.setSavedSSHPassword(phoneForm.getSshpassword());

                    phoneForm.setRemoteDevice(String.valueOf(rs.getBoolean("remotedevice")));
                    phoneForm.setTkdndoption(rs.getString("tkDNDOption"));
                    phoneForm.setTkringsetting_dnd(rs.getString("tkringsetting_dnd"));
                    phoneForm.setTkoutboundcallrollover((Integer.valueOf(rs.getInt("tkoutboundcallrollover"))).toString());
                    phoneForm.setTkphonepersonalization(rs.getString("tkphonepersonalization"));
                    phoneForm.setTkphoneservicedisplay(rs.getString("tkphoneservicedisplay"));
                    phoneForm.setTkstatus_usetrustedrelaypoint((Integer.valueOf(rs.getInt("tkstatus_usetrustedrelaypoint"))).toString());
                    phoneForm.setIkdevice_primaryphone(rs.getString("ikdevice_primaryphone"));
                    phoneForm.setTkstatus_audiblealertingbusy(rs.getString("tkstatus_audiblealertingbusy"));
                    phoneForm.setTkstatus_audiblealertingidle(rs.getString("tkstatus_audiblealertingidle"));
                    phoneForm.setTkstatus_alwaysuseprimeline(rs.getString("tkstatus_alwaysuseprimeline"));
                    phoneForm.setTkstatus_alwaysuseprimelineforvm(rs.getString("tkstatus_alwaysuseprimelineforvm"));
                    phoneForm.setMtprequired(rs.getBoolean("mtprequired"));
                    // Read the upgrade finish time and fill the date fields
                    String finishTime = rs.getString("upgradeFinishTime");
                    if (finishTime == null || finishTime.length() == 0) {
                        setFinishTime(phoneForm);
                    } else {
                        String[] finishTimeArray = finishTime.split(":");
                        if (finishTimeArray.length > 4) {
                            phoneForm.setUpgradeFinishYYYY(finishTimeArray[0]);
                            phoneForm.setUpgradeFinishMM(finishTimeArray[1]);
                            phoneForm.setUpgradeFinishDD(finishTimeArray[2]);
                            phoneForm.setUpgradeFinishHH(finishTimeArray[3]);
                        } else {
                            LOG.error("The field device.upgradeFinishTime for deviceid " + phoneForm.getPkid() + "is not in correct format, expect YYYY:MM:DD:HH");
                        }
                    }
                    phoneForm.setSrtpallowed(rs.getBoolean("srtpallowed") ? "true" : "false");
                    phoneForm.setEnableActivationId(rs.getBoolean("enableActivationId") ? "true" : "false");
                    phoneForm.setFkMraServiceDomain(rs.getString("fkmraServiceDomain"));
                    phoneForm.setAllowMraMode(rs.getBoolean("allowMraMode") ? "true" : "false");
                    // Populate Act Code Expiration Date if exists else set blank
                    phoneForm.setActivationCodeExpirationDate("");
                    sql = "SELECT expireTime FROM ActivationCode WHERE fkDevice = '" + phoneForm.getPkid() + "'";
                    rs = con.executeQuery(sql);
                    if (rs.next()) {
                        phoneForm.setActivationCodeExists(true);
                        ActivationTimestamp activationTimestamp = new ActivationTimestamp();
                        int epoch = rs.getInt("expiretime");
                        phoneForm.setActivationCodeExpirationDate(activationTimestamp.epochToTimestamp(epoch, locale));
                    } else {
                        phoneForm.setActivationCodeExists(false);
                    }
                    phoneForm.setActivationCodeFailureMsg("");
                    // The first scratch row whose name starts with "activationcode." followed by
                    // the device pkid supplies the activation failure text shown on the page.
                    sql = "SELECT content FROM scratch WHERE name LIKE 'activationcode." + phoneForm.getPkid() + "%'";
                    rs = con.executeQuery(sql);
                    if (rs.next()) {
                        phoneForm.setActivationCodeFailureMsg(rs.getString("content"));
                    }

                }
                // For model 61, the h323device row supplies signaling and gatekeeper settings.
                // Without a row those fields keep their previous values.
                if (Integer.valueOf(phoneForm.getTkmodel()) == 61) {
                    // get h323 info
                    sql = "SELECT * FROM h323device where fkdevice='" + phoneForm.getPkid() + "'";
                    LOG.debug("Executing H323 Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);
                    if (rs.next()) {
                        phoneForm.setH323pkid(rs.getString("pkid"));
                        phoneForm.setSignalingport((Integer.valueOf(rs.getInt("signalingport"))).toString());
                        phoneForm.setActivecap(String.valueOf(rs.getBoolean("activecap")));
                        // The form shows the inverse of the stored activecap: a stored true
                        // appears as "false" and a stored false as "true". doUpdate inverts the
                        // value back before saving, so the two places must change together.
                        if ("true".equalsIgnoreCase(phoneForm.getActivecap())) {

                            phoneForm.setActivecap("false");
                        } else {
                            phoneForm.setActivecap("true");
                        }
                        phoneForm.setCalleriddn(rs.getString("calleriddn"));
                        phoneForm.setTkcallingpartyselection((Integer.valueOf(rs.getInt("tkcallingpartyselection"))).toString());
                        phoneForm.setTkpresentationbit((Integer.valueOf(rs.getInt("tkpresentationbit"))).toString());
                        phoneForm.setDisplayie(String.valueOf(rs.getBoolean("displayie")));
                        phoneForm.setNumberie(rs.getBoolean("numberie"));
                        phoneForm.setAcceptinboundrdnis(rs.getBoolean("acceptinboundrdnis"));
                        phoneForm.setFkdevice_gatekeeper(rs.getString("fkdevice_gatekeeper"));
                        phoneForm.setE164(rs.getString("e164"));
                        phoneForm.setZone(rs.getString("zone"));
                        phoneForm.setTechnologyprefix(rs.getString("technologyprefix"));
                    }
                }
                // For model 335, the dmmsdevice row supplies the related device, the number and
                // the follow-me and dial-rule switches.
                if (Integer.valueOf(phoneForm.getTkmodel()) == 335) {
                    Statement stmt = con.createStatement(1004, 1007);
                    sql = "SELECT * FROM dmmsdevice where fkdevice='" + phoneForm.getPkid() + "'";
                    LOG.debug("Executing DMMS Query :: " + sql);
                    LOG.debug("after select fkcommonphoneconfig :: " + phoneForm.getFkcommonphoneconfig());

                    rs.close();
                    rs = stmt.executeQuery(sql);
                    if (rs.next()) {
                        phoneForm.setFkdevice_wsm(rs.getString("fkdevice_wsm"));
                        phoneForm.setCnumber(rs.getString("cnumber"));
                        phoneForm.setEnablefollowme(rs.getBoolean("enablefollowme"));
                        phoneForm.setDisableappdialrules(rs.getBoolean("disableappdialrules"));
                    }
                }

                // Loads the authentication mode, key size, key order and EC key size from the
                // assigned security profile. doUpdate compares these against the profile to decide
                // whether a different profile must be found or created.
                if (phoneForm.getFkSecurityProfile() != null && phoneForm.getFkSecurityProfile().trim().length() > 0) {
                    Statement stmt = con.createStatement(1004, 1007);
                    sql = "Select tkauthenticationmode,tkkeysize,tkkeyorder,tkeckeysize from securityprofile where pkid='" + phoneForm.getFkSecurityProfile() + "'";
                    rs.close();
                    LOG.debug("sql:" + sql);
                    rs = stmt.executeQuery(sql);
                    if (rs.next()) {
                        phoneForm.setTkAuthenticationMode(rs.getString("tkauthenticationmode"));
                        phoneForm.setTkKeyOrder(rs.getString("tkkeyorder"));
                        phoneForm.setTkkeysize(rs.getString("tkkeysize"));
                        phoneForm.setTkEcKeySize(rs.getString("tkeckeysize"));
                    }
                }

                // Shows the distinct destination marked as preferred among this device's remote
                // destinations, or the literal "none" when there is none.
                Statement stmtRD = con.createStatement();
                ResultSet rsRD = null;
                String queryRD = "SELECT DISTINCT remotedestinationdynamic.destination FROM "
                        + "remotedestinationdynamic, remotedestination, device WHERE remotedestinationdynamic.ispreferredrd = 't' "
                        + "AND remotedestinationdynamic.fkremotedestination=remotedestination.pkid AND "
                        + "remotedestination.fkdevice_ctird = '" + phoneForm.getPkid() + "'";
                LOG.debug("queryRD::: " + queryRD);
                rsRD = stmtRD.executeQuery(queryRD);
                if (rsRD.next()) {
                    LOG.debug("value of is preferredrd: " + rsRD.getString("destination"));
                    phoneForm.setIsPreferredRd(rsRD.getString("destination"));
                } else {
                    phoneForm.setIsPreferredRd("none");
                }
                rsRD.close();

                // For models 36235 and 36263, the first destination of any remote destination tied
                // to this device becomes the identity shown on the page. The statement, result and
                // connection are closed in finally even when the query fails.
                if (Integer.valueOf(phoneForm.getTkmodel()) == 36235 || Integer.valueOf(phoneForm.getTkmodel()) == 36263) {
                    CCMConnector conObj = null;
                    ResultSet rsIdentity = null;
                    PreparedStatement stmIdentity = null;
                    try {
                        conObj = new CCMConnector();
                        String queryIdentity = "select rdd.destination from remotedestinationdynamic rdd "
                                + "where rdd.fkremotedestination in (select rd.pkid from remotedestination rd where rd.fkdevice_ctird =?)";
                        stmIdentity = conObj.prepareStatement(queryIdentity);
                        stmIdentity.setString(1, phoneForm.getPkid());
                        rsIdentity = stmIdentity.executeQuery();
                        if (rsIdentity.next()) {
                            phoneForm.setSparkIdentity(rsIdentity.getString("destination"));
                        }

                    } catch (Exception e) {

                        throw e;
                    } finally {
                        if (stmIdentity != null) {
                            stmIdentity.close();
                        }
                        if (rsIdentity != null) {
                            rsIdentity.close();
                        }
                        if (conObj != null) {
                            conObj.close();
                        }
                    }

                }

                // Reloads the product enum, port and module limits and the device name format for
                // the loaded model. The prefix stripping below depends on these values.
                setProductParameters(phoneForm);
                LOG.debug("NR: Name is" + phoneForm.getName());
                // indx > 0 means the device name string has a fixed prefix before "[mac]", and the
                // stored name is cut at that position. Example: name string "XYZ[mac]" gives indx
                // 3, so a stored "XYZ0011AABB" is shown as "0011AABB". Bulk templates and names no
                // longer than the prefix are kept whole.
                int indx = phoneForm.getProductdnstring().indexOf("[mac]");
                // Strip the product prefix from the stored device name (not for bulk templates)
                if (indx > 0) {
                    String name = phoneForm.getName();
                    if (name != null) {
                        if (phoneForm.getIsBulkPhoneTemplate() || name.length() <= indx) {
                            phoneForm.setName(name);
                        } else {
                            phoneForm.setName(name.substring(indx));
                        }
                    }
                }
                // Moniker-to-param map of this product's supported features. It gates the
                // telecaster, gateway and IMS sections below.
                HashMap hm = setPhoneSupportedFeatureHm(phoneForm);
                // get expansion module info
                if (phoneForm.getProductmodules() > 0) {
                    sql = "SELECT * FROM deviceaddonmodulemap where fkdevice='" + phoneForm.getPkid() + "' ORDER BY moduleindex";
                    LOG.debug("Executing Expansion Module Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);
                    int idx = 1;
                    while (rs.next()) {
                        if (idx == 1) {
                            phoneForm.setModule1pkid(rs.getString("pkid"));
                            phoneForm.setModule1((Integer.valueOf(rs.getInt("tkmodel"))).toString());
                            phoneForm.setModule1load(rs.getString("specialloadinformation"));
                        }
                        if (idx == 2) {
                            phoneForm.setModule2pkid(rs.getString("pkid"));
                            phoneForm.setModule2((Integer.valueOf(rs.getInt("tkmodel"))).toString());
                            phoneForm.setModule2load(rs.getString("specialloadinformation"));
                        }
                        if (idx == 3) {
                            phoneForm.setModule3pkid(rs.getString("pkid"));
                            phoneForm.setModule3((Integer.valueOf(rs.getInt("tkmodel"))).toString());
                            phoneForm.setModule3load(rs.getString("specialloadinformation"));
                        }
                        idx++;
                    }
                }

                // get Auth Mode info from the security profile, with a default
                phoneForm.setTkAuthenticationMode(String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR));
                if (phoneForm.getFkSecurityProfile() != null && phoneForm.getFkSecurityProfile().length() > 0) {
                    sql = "SELECT * FROM securityprofile where pkid='" + phoneForm.getFkSecurityProfile() + "'";
                    LOG.debug("Executing SP Query :: " + sql);
                    rs.close();
                    rs = con.executeQuery(sql);
                    if (rs.next()) {
                        phoneForm.setTkAuthenticationMode((Integer.valueOf(rs.getInt("tkAuthenticationMode"))).toString());
                    }
                }

                // Service URLs are read only for products with IP phone service support. Without a
                // telecaster row, the URL fields keep their earlier values.
                if (hm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES")) {
                    // get Telecaster info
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

                // VGC Gateway
                if (hm.containsKey("SUPPORTS_FEATURE_PHONE_ATTACHED_TO_GATEWAY")) {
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
                // Show the service URL link when the phone template has service URL buttons
                String id = pkid;
                String pbSql = "select count(*) as counter from phonebutton AS PB INNER JOIN Device AS D ON PB.fkphonetemplate=D.fkphonetemplate "
                        + "where D.pkid=? and tkfeature="
                        + 20L;
                LOG.debug("SQL :: " + pbSql);
                PreparedStatement pbStmt = con.prepareStatement(pbSql);
                pbStmt.setString(1, id);
                rs = pbStmt.executeQuery();
                if (rs.next()) {
                    if (rs.getInt("counter") > 0) {
                        phoneForm.setShowServiceUrlInRelatedLinks(true);
                    } else {
                        phoneForm.setShowServiceUrlInRelatedLinks(false);
                    }
                }
                rs.close();

                // Show the Copy RDP Configuration link unless the product is 409 or 410
                String rpdSql = "select tkproduct from device where pkid=?";
                LOG.debug("SQL :: " + rpdSql);
                PreparedStatement rpdStmt = con.prepareStatement(rpdSql);
                rpdStmt.setString(1, id);
                rs = rpdStmt.executeQuery();
                if (rs.next()) {
                    if (rs.getInt("tkproduct") != 410 && rs.getInt("tkproduct") != 409) {
                        phoneForm.setShowCopyToRDPInRelatedLinks(true);
                        phoneForm.setShowRDPInDependencyRecords(true);
                    } else {
                        phoneForm.setShowCopyToRDPInRelatedLinks(false);
                        phoneForm.setShowRDPInDependencyRecords(false);
                    }
                }
                rs.close();

                // Number of speed dial buttons on the device's phone template, shown as text.
                int numSpeeddials = getNumButtons(con, id, TypeFeature.FEATURE_SPEED_DIAL);
                phoneForm.setNumSpeeddialButtons(Integer.toString(numSpeeddials));

                // Get the call tracking enabled flag
                String dpdSql = "SELECT tkstatus_callinfoprivate FROM DevicePrivacyDynamic where fkdevice=?";
                LOG.debug("SQL :: " + dpdSql);
                PreparedStatement dpdStmt = con.prepareStatement(dpdSql);
                dpdStmt.setString(1, id);
                rs = dpdStmt.executeQuery();
                if (rs.next()) {
                    phoneForm.setTkstatus_callinfoprivate((Integer.valueOf(rs.getInt("tkstatus_callinfoprivate"))).toString());
                }
                rs.close();

                // Get the Hlog enabled/disabled flag.
                String dhdSql = "SELECT hlog FROM DeviceHlogDynamic where fkdevice=?";
                LOG.debug("SQL :: " + dhdSql);
                PreparedStatement dhdStmt = con.prepareStatement(dhdSql);
                dhdStmt.setString(1, id);
                rs = dhdStmt.executeQuery();
                if (rs.next()) {
                    phoneForm.setHlog(String.valueOf(rs.getBoolean("hlog")));
                }
                rs.close();

                // Get the Do Not Disturb enabled/disabled flag.
                String dndSql = "SELECT dndstatus FROM DNDDynamic where fkdevice=?";
                LOG.debug("SQL :: " + dndSql);
                PreparedStatement dndStmt = con.prepareStatement(dndSql);
                dndStmt.setString(1, id);
                rs = dndStmt.executeQuery();
                if (rs.next()) {
                    phoneForm.setDndstatus(String.valueOf(rs.getBoolean("dndstatus")));
                }
                rs.close();

                // Get the currently logged in values for Extension Mobility user
                setupExtentionMobilityDynamic(phoneForm);
                String emSql = "SELECT loginduration, logintime FROM ExtensionMobilityDynamic where fkdevice=?";
                String remoteEmSql = "SELECT logintime, remoteclusterid, remoteuserid FROM EMRemoteDynamic where fkdevice=?"
                        + " AND logintime is not NULL and not logintime = 0";
                LOG.debug("SQL :: " + emSql);

                PreparedStatement emStmt = con.prepareStatement(emSql);
                emStmt.setString(1, id);
                rs = emStmt.executeQuery();
                if (rs.next()) {
                    TimeZone tz = null;
                    tz = DateTimeUtils.computeTimezone();

                    // logintime holds seconds, and Date expects milliseconds, hence the factor
                    // 1000. Example: logintime 600 and loginduration 60 give a login at 600000 ms
                    // and a logout at 660000 ms.
                    long logDate = (long) rs.getInt("logintime");
                    logDate = logDate * 1000;

                    // Style 0 is DateFormat.FULL for both date and time. The computed server time
                    // zone replaces the default zone when it is available.
                    DateFormat dformat = DateFormat.getDateTimeInstance(0, 0, locale);
                    if (tz != null) {
                        dformat.setTimeZone(tz);
                    }

                    if (logDate > 0) {
                        Date loginTimeDate = new Date(logDate);
                        phoneForm.setLogintimedisplay(dformat.format(loginTimeDate));
                        phoneForm.setLogintime((Integer.valueOf(rs.getInt("logintime"))).toString());
                        if (rs.getInt("loginduration") > 0) {
                            Date logoutTimeDate = new Date(logDate + (rs.getInt("loginduration") * 1000));
                            phoneForm.setLogindurationdisplay((Integer.valueOf(rs.getInt("loginduration"))).toString());
                            phoneForm.setLogouttimedisplay(dformat.format(logoutTimeDate));
                        } else {
                            phoneForm.setLogouttimedisplay(messages.getMessage(locale, "dropdown.none"));
                        }
                    } else {
                        PreparedStatement remoteEmStmt = con.prepareStatement(remoteEmSql);
                        remoteEmStmt.setString(1, id);
                        rs = remoteEmStmt.executeQuery();
                        if (rs.next()) {
                            logDate = (long) rs.getInt("logintime");
                            logDate = logDate * 1000;
                            Date loginTimeDate = new Date(logDate);
                            phoneForm.setLogintimedisplay(dformat.format(loginTimeDate));
                            phoneForm.setLogintime((Integer.valueOf(rs.getInt("logintime"))).toString());
                            phoneForm.setRemoteclusterid(rs.getString("remoteclusterid"));
                            phoneForm.setEmd_fkendusername(rs.getString("remoteuserid"));
                        } else {
                            phoneForm.setLogintimedisplay(messages.getMessage(locale, "dropdown.none"));
                        }
                    }
                }
                rs.close();
                // Copying is offered for every product except the VGC box, the VGC phone and the
                // analog phone.
                phoneForm.setCopyallowed("true");
                if (phoneForm.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_BOX)) || phoneForm.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_PHONE))
                        || phoneForm.getTkproduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_ANALOG_PHONE))) {
                    phoneForm.setCopyallowed("false");
                }

                // Get the IMS Integrated Mobile information
                if (hm.containsKey("SUPPORTS_FEATURE_IMS_INTEGRATED_MOBILE")) {
                    ItemObj item = new ItemObj("IMSIntegratedMobile");
                    retVal = item.retrieve("fkdevice", pkid);

                    if (retVal) {
                        phoneForm.populate(item);
                        phoneForm.setPkid(pkid);
                    }
                }
            } catch (Exception _e) {
                LOG.error("Error populating form :: " + _e.toString());
                throw _e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        // Security modes for an analog phone attached to an MGCP gateway
        if (phoneForm.getTkmodel() != null && phoneForm.getTkmodel().equals(String.valueOf(TypeModel.MODEL_ANALOG_PHONE))) {
            if (phoneForm.getFkmgcp() != null) {
                CCMConnector acon = null;
                String tkproductbaseQuery, analogQuery;
                ResultSet rs = null;
                try {
                    acon = new CCMConnector();
                    // A new endpoint does not know its base product yet, so it is taken from the
                    // gateway's mgcp row.
                    if (phoneForm.getTkproduct_base() == null) {
                        // get tkproduct_base from the gateway
                        tkproductbaseQuery = "SELECT tkproduct FROM mgcp WHERE pkid=?";
                        LOG.debug("SQL :: " + tkproductbaseQuery);
                        PreparedStatement tkproductbaseStmt = acon.prepareStatement(tkproductbaseQuery);
                        tkproductbaseStmt.setString(1, phoneForm.getFkmgcp());
                        rs = tkproductbaseStmt.executeQuery();
                        if (rs.next()) {
                            phoneForm.setTkproduct_base(rs.getString("tkproduct"));
                        }

                    }
                    analogQuery = "SELECT sp.tkdevicesecuritymode FROM securityprofile sp INNER JOIN device d ON d.fksecurityprofile=sp.pkid INNER JOIN mgcpdevicemember mdm ON mdm.fkdevice=d.pkid WHERE mdm.fkmgcp=? AND d.tkmodel=" + 30027L;
                    if (phoneForm.getPkid() != null) {
                        analogQuery += " AND d.pkid != ?";
                    }
                    LOG.debug("SQL :: " + analogQuery);
                    PreparedStatement analogStmt = acon.prepareStatement(analogQuery);
                    analogStmt.setString(1, phoneForm.getFkmgcp());
                    if (phoneForm.getPkid() != null) {
                        analogStmt.setString(2, phoneForm.getPkid());
                    }
                    rs = analogStmt.executeQuery();
                    if (rs.next()) {
                        phoneForm.setTkdevicesecuritymode(rs.getString("tkdevicesecuritymode"));
                    } else {
                        // Appends 3 for the encryption feature and 2 for the authentication
                        // feature, and always ends with 1. Example: a product with both features
                        // yields "3,2,1" or "2,3,1", depending on row order; a product with
                        // neither yields "1".
                        StringBuffer securitymodeList = new StringBuffer();
                        String smSql = "SELECT tksupportsfeature FROM productsupportsfeature WHERE tkproduct=?";
                        LOG.debug("SQL :: " + smSql);
                        PreparedStatement smStmt = acon.prepareStatement(smSql);
                        smStmt.setString(1, phoneForm.getTkproduct_base());
                        rs = smStmt.executeQuery();
                        while (rs.next()) {

                            if (rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_ENCRYPTION) {
                                securitymodeList.append("3,");
                            } else if (rs.getLong("tksupportsfeature") == TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_AUTHENTICATION) {
                                securitymodeList.append("2,");
                            }
                        }
                        securitymodeList.append(1L);
                        phoneForm.setTkdevicesecuritymode(securitymodeList.toString());
                    }

                } catch (Exception e) {
                    LOG.error("Error checking for analog phone");
                    throw e;
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (acon != null) {
                        acon.close();
                    }
                }
            }
        }

        // display name support for IK devices.
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources(
                "resource.Device");
        // Choices for the default device profile dropdown. It is built from the stored profile
        // when one exists, otherwise from three fixed entries.
        LinkedList dpList = new LinkedList();
        if (phoneForm.getIkdevice_defaultprofile() != null && phoneForm.getIkdevice_defaultprofile().length() > 0) {
            CCMConnector ikCon = null;
            try {
                ikCon = new CCMConnector();
                Statement stmt = ikCon.createStatement(1004, 1007);
                String sqlIK = "select name,pkid from device where pkid='" + phoneForm.getIkdevice_defaultprofile() + "'";
                ResultSet rs = stmt.executeQuery(sqlIK);
                if (rs.next()) {
                    String profileName = rs.getString("name");
                    LOG.debug("Profile Name :: " + profileName + " :: pkid :: " + phoneForm.getIkdevice_defaultprofile());
                    // A profile whose name starts with ADP is not offered by name. The list shows
                    // only the three fixed choices and "current" is selected. Any other profile is
                    // listed first under its own name and stays selected.
                    if (profileName.startsWith("ADP")) {
                        dpList.addLast(new SelectOption("none", msgR.getMessage(locale, "phone.search.notselected")));
                        dpList.addLast(new SelectOption("current", msgR.getMessage(locale, "phone.search.usecurrent")));
                        dpList.addLast(new SelectOption("user", msgR.getMessage(locale, "phone.search.selectuser")));
                        phoneForm.setDeviceprofiletype("current");
                    } else {
                        dpList.addLast(new SelectOption(phoneForm.getIkdevice_defaultprofile(), rs.getString("name")));
                        dpList.addLast(new SelectOption("none", msgR.getMessage(locale, "phone.search.notselected")));
                        dpList.addLast(new SelectOption("current", msgR.getMessage(locale, "phone.search.usecurrent")));
                        dpList.addLast(new SelectOption("user", msgR.getMessage(locale, "phone.search.selectuser")));
                        phoneForm.setDeviceprofiletype(phoneForm.getIkdevice_defaultprofile());
                    }
                }
            } catch (Exception ikEx) {
                LOG.error("PhoneFormHandler::select () : Error selecting ikdevice_profile", ikEx);
                LOG.error("PhoneFormHandler::select () : " + ikEx.toString());
            } finally {
                if (ikCon != null) {
                    ikCon.close();
                }
            }
        }

        // With no stored profile, only the three fixed choices are offered. A bulk template with
        // hoteling on selects "current".
        if (dpList.size() == 0) {
            dpList.addLast(new SelectOption("none", msgR.getMessage(locale, "phone.search.notselected")));
            dpList.addLast(new SelectOption("current", msgR.getMessage(locale, "phone.search.usecurrent")));
            dpList.addLast(new SelectOption("user", msgR.getMessage(locale, "phone.search.selectuser")));
            if (phoneForm.getIsBulkPhoneTemplate() && phoneForm.isAllowhotelingflag())
            {
                phoneForm.setDeviceprofiletype("current");
            }
        }
        phoneForm.setDeviceprofilelist(dpList);

        // Populate the device XML dependent data, including the adjunct display area
        LOG.debug("Tkmodel before if statement is :: " + phoneForm.getTkmodel());
        // Everything below needs a model: the product-specific XML fields, the supported feature
        // map in the session, the button counts and the ordered button lists.
        if ((phoneForm.getTkmodel() != null) && (phoneForm.getTkmodel().length() > 0)) {
            setProductParameters(phoneForm);
            LOG.debug("\n\nphoneForm.getTkproduct():" + phoneForm.getTkproduct()
                    + ";xmlString:" + xmlString + ";phoneForm.getTkdeviceprotocol()" + phoneForm.getTkDeviceProtocol());

            // The instance name is a fixed prefix plus the product enum. "/SIP" is appended for
            // the SIP protocol and "/SCCP" for any other non-null protocol, and nothing is
            // appended when the protocol is null.
            String displayInstanceName = "xmldi://cisco.com/product/" + phoneForm.getTkproduct();
            if (phoneForm.getTkDeviceProtocol() != null) {
                if (phoneForm.getTkDeviceProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP))) {
                    displayInstanceName += "/SIP";
                } else {
                    displayInstanceName += "/SCCP";
                }
            }
            isTPDevice = DbRelatedUtil.checkIsTelepresence(phoneForm.getTkproduct(), phoneForm.getTkmodel(), phoneForm.getPkid(), isNewTPDevice);
            TPXMLInstanceParser tppsc = null;
            XMLInstanceParser psc = null;
            ArrayList al;

            if (isTPDevice) {
                tppsc = new TPXMLInstanceParser(_request);
                _request.setAttribute("mapElements", tppsc.getMappedList(phoneForm.getTkproduct()));
                al = tppsc.getDeviceXMLList(displayInstanceName, tphm);
                if (al != null) {
                    phoneForm.setProductSpecificCount(al.size());
                    // Each password value is encrypted into xmlSavedPassword and replaced on the
                    // page by 30 dashes. Every instance adds a comma, so entry i lines up with
                    // instance i. Example: three instances where only the second is a non-empty
                    // password give ",<hex>,,".
                    StringBuilder xmlSavedPassword = new StringBuilder();
                    for (int i = 0; i < al.size(); i++) {
                        TPDisplayInstance tpinstance = (TPDisplayInstance) al.get(i);

                        if (Boolean.valueOf(tpinstance.getPassword()) || tpinstance.getName().equals(LDAPPASSWORD)) {
                            if (tpinstance.getFieldValue() != null && tpinstance.getFieldValue().length() > 0) {
                                CCMEncryption encrypter = new CCMEncryption();
                                String encryptedPassString = encrypter.encryptPasswordHex(tpinstance.getFieldValue());
                                xmlSavedPassword.append(encryptedPassString);
                                tpinstance.setFieldValue("------------------------------");

                            }
                        }
                        xmlSavedPassword.append(",");
                    }
                    phoneForm.setXmlSavedPassword(xmlSavedPassword.toString());

                }
            } else {
                psc = new XMLInstanceParser(_request);
                // Non-telepresence devices are parsed from the legacy XML string read earlier. For
                // a new device that string is null.
                al = psc.getDeviceXMLList(displayInstanceName, xmlString);
                if (al != null) {

                    phoneForm.setProductSpecificCount(al.size());

                    StringBuilder xmlSavedPassword = new StringBuilder();

                    for (int i = 0; i < al.size(); i++) {
                        DisplayInstance instance = (DisplayInstance) al.get(i);

                        if (Boolean.valueOf(instance.getPassword()) || instance.getName().equals(LDAPPASSWORD)) {
                            if (instance.getFieldValue() != null && instance.getFieldValue().length() > 0) {
                                CCMEncryption encrypter = new CCMEncryption();
                                String encryptedPassString = encrypter.encryptPasswordHex(instance.getFieldValue());
                                xmlSavedPassword.append(encryptedPassString);
                                instance.setFieldValue("------------------------------");

                            }
                        }
                        xmlSavedPassword.append(",");
                    }
                    phoneForm.setXmlSavedPassword(xmlSavedPassword.toString());

                }
            }
            _request.setAttribute("productSpecific", al);
            phoneForm.setInstanceName(displayInstanceName);
            // Rebuilt here because the product may have changed since the earlier map was made;
            // the page reads this copy from the session.
            session.setAttribute("supportedFeatureHm", setPhoneSupportedFeatureHm(phoneForm));

            // Button counts come from the model and protocol pair, so they are skipped while no
            // protocol has been chosen.
            if (phoneForm.getTkDeviceProtocol() != null) {
                setNumbuttons();
            }
            // Fills the ordered and unassigned button lists by delegating to the reorder handler
            // with this form's product, template and protocol.
            populateOrderedList(phoneForm, _request, mappingParam);
            try {

                // When a license unit named LIC_UNIT_ followed by the product moniker exists with
                // adjunctunits above -1, the adjunct device search is limited to class 1. If
                // EnumUtil has no moniker, the query looks it up in TypeProduct itself.
                String tluSql = "select moniker from typelicenseunit where moniker=";
                String productMoniker = EnumUtil.getMoniker(TypeProduct.class, Integer.valueOf(phoneForm.getTkproduct()));
                if (productMoniker != null && productMoniker.length() > 0) {
                    tluSql += "'LIC_UNIT_" + productMoniker + "' and adjunctunits>-1";
                } else {
                    tluSql += "'LIC_UNIT_' || (SELECT moniker FROM TypeProduct where enum = " + phoneForm.getTkproduct() + ") and adjunctunits>-1";
                }

                LOG.debug("SQL :: " + tluSql);
                con = new CCMConnector();
                ResultSet rs = con.executeQuery(tluSql);
                if (rs.next()) {
                    phoneForm.setAdjunctWhereClause("device.tkClass=1");
                }

                StringBuffer sidecarList = new StringBuffer();
                // Collects, as "enum;enum;", the models offered in dropdowns that have feature 86
                // with a param among this product's feature ids for protocol 99 or the device's
                // protocol. They must also have feature 12 for one of those protocols. The result
                // stays unset when no model qualifies.
                String sidecarsSql = "select enum "
                        + " from typemodel "
                        + "where TypeModel.enum in ("
                        + " select PSF.tkmodel from ProductSupportsFeature AS PSF "
                        + " INNER JOIN "
                        + " TypeProduct AS TP ON TP.enum = PSF.tkproduct "
                        + " where TP.ShowInDropDown='t' AND PSF.tksupportsfeature=" + 86
                        + " and param in "
                        + " (select tksupportsfeature from ProductSupportsFeature AS PSF "
                        + " where PSF.tkproduct='" + phoneForm.getTkproduct() + "' and PSF.tkDeviceProtocol IN  (99," + phoneForm.getTkDeviceProtocol() + ") ) "
                        + ") "
                        + "AND  "
                        + " TypeModel.enum IN "
                        + "(select PSF1.tkmodel from ProductSupportsFeature PSF1 "
                        + "  where PSF1.tksupportsfeature =" + 12L
                        + " and PSF1.tkDeviceProtocol IN (99," + phoneForm.getTkDeviceProtocol() + " )   ) ";

                rs = con.executeQuery(sidecarsSql);
                while (rs.next()) {
                    sidecarList.append(rs.getString("enum")).append(";");
                }
                if (sidecarList.length() > 0) {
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

        // A bulk-template copy must save as a brand-new phone. The pkid and names are cleared, and
        // the template id moves to fkbatphonetemplate_save so doUpdate can copy its service URLs
        // after the insert.
        if (phoneForm.getFkbatphonetemplate() != null) {
            phoneForm.setPkid(null);
            phoneForm.setName(null);
            phoneForm.setAlteredname(null);
            phoneForm.setFkbatphonetemplate_save(phoneForm.getFkbatphonetemplate());
            phoneForm.setFkbatphonetemplate(null);
            phoneForm.setUserphoner("1");
        }

        // Fill defaults for SRTP, SHA2 and image authentication fields
        fillDefaultsForSecureFields(_request, phoneForm);
        // Every path that gets this far reports success. Only a rejected model in the new-device
        // branch returns false.
        retVal = true;
        LOG.debug("Tkmodel before button is :: " + phoneForm.getTkmodel());
        return retVal;
    }

    /**
     * On failure, the shared super-copy flag is cleared so that a later save does not take the
     * super-copy xAPI path by mistake.
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        try {
            doUpdate(true, request);
        } catch (Exception e) {
            SuperCopyFormHandler.setTpDeviceSuperCopyFlag(false);
            throw e;
        }
    }

    /**
     * The old CAL values are captured before doUpdate runs, while the database still holds the
     * device as it was.
     */
    public final void update(HttpServletRequest request, BaseItemForm form)
            throws Exception {
        PhoneForm pForm = (PhoneForm) form;
        AuditLogUtil.getOldCALs(
                pForm.getPkid(), "Device");
        doUpdate(false, request);
    }

    /**
     * Saves m_form. Insert gets a new GUID and starts active. The Device object is filled field by
     * field, subtype rows are attached by model or feature, and the XML is rebuilt with saved
     * passwords restored. A security profile is resolved when a certificate operation is pending.
     * After the Device row is written, the XML or xAPI configuration, the user associations, the
     * add-on modules and the dynamic flags follow.
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        PhoneForm phoneForm = (PhoneForm) m_form;
        String deviceID = null;
        // Fill the secure fields of the dynamically constructed form
        fillDefaultsForSecureFields(request);
        if (isNew) {
            deviceID = new RandomGUID(false).toString();
            phoneForm.setPkid(deviceID);
            phoneForm.setIsActive(true);
            LOG.debug("Insert Device :: " + deviceID);
            isNewTPDevice = true;
        }
        else {
            deviceID = phoneForm.getPkid();
            // An existing device that was active when loaded stays active, whatever the form
            // submits.
            if (phoneForm.getIsActiveOrig()) {
                phoneForm.setIsActive(true);
            }
            LOG.debug("Update Device :: " + deviceID);
            isNewTPDevice = false;
        }
        setProductParameters(phoneForm);
        LOG.debug("TkModel=" + phoneForm.getTkmodel() + ", Name=" + phoneForm.getName()
                + ", Desc=" + phoneForm.getDescription() + ", product=" + phoneForm.getTkproduct() + ", fkcommonphoneconfig=" + phoneForm.getFkcommonphoneconfig() + ", device Pool=" + phoneForm.getFkdevicepool());

        HashMap hm = setPhoneSupportedFeatureHm(phoneForm);

        Device phone = new Device(deviceID);
        DeviceXML deviceXML = new DeviceXML(deviceID);

        // Device
        phone.setIsProtected(phoneForm.getIsProtected());
        phone.setRequireCerLocation(phoneForm.getRequirecerlocation());
        try {
            // Product and protocol must parse as numbers. A NumberFormatException is logged and
            // rethrown, so nothing is saved.
            phone.setProduct(Long.valueOf(phoneForm.getTkproduct()));
            if (phoneForm.getTkproduct_base() != null && phoneForm.getTkproduct_base().length() > 0) {
                phone.setTkProduct_base(Long.valueOf(phoneForm.getTkproduct_base()));
            }
            phone.setDeviceProtocol(Long.parseLong(phoneForm.getTkDeviceProtocol()));
        } catch (NumberFormatException nfe) {
            LOG.error("Parsing error: " + nfe.getMessage());
            throw nfe;
        }
        // Name given in phone form does not have the device prefix
        // So it is set here
        LOG.debug("NR: phone template: " + phoneForm.getIsBulkPhoneTemplate());
        // A bulk template keeps its name as entered. A name containing colons has them removed and
        // the product prefix added. Example: "00:11:22:aa:bb:cc" with prefix "XYZ" becomes
        // "XYZ001122aabbcc".
        if (phoneForm.getIsBulkPhoneTemplate()) {
            phone.setName(phoneForm.getName());

        }
        else if (phoneForm.getName().contains(":")) {
            String str[] = phoneForm.getName().split(":");
            String macAddress = "";
            for (int i = 0; i < str.length; i++) {
                macAddress += str[i];
            }
            phone.setName(phoneForm.getNamePrefix() + macAddress);
        } else {
            // getCurrentName returns "" for a device with no row, so a new BAT name is used as
            // entered. For an existing device whose stored name minus its first three characters
            // equals the entered name, the stored name is kept when it contains BAT. Example:
            // stored "XYZBAT7" with entered "BAT7" keeps "XYZBAT7". Every other case prepends the
            // unaltered prefix.
            String oldName = getCurrentName(phoneForm.getPkid());
            if (phoneForm.getName().indexOf("BAT") > -1
                    && (oldName.length() == 0
                    || ((oldName.length() > 0) && !oldName.substring(3).equals(phoneForm.getName())))) {
                phone.setName(phoneForm.getName());
            } else if (oldName.length() > 0
                    && oldName.indexOf("BAT") > -1
                    && oldName.substring(3).equals(phoneForm.getName())) {
                phone.setName(oldName);
            }
            else {
                phone.setName(phoneForm.getNamePrefixNotAltered() + phoneForm.getName());
            }
        }

        phone.setDescription(phoneForm.getDescription());
        phone.setMsisdn(phoneForm.getMsisdn());
        phone.setMTPRequired(phoneForm.isMtprequired());

        phone.setDevicePoolID(phoneForm.getFkdevicepool());
        phone.setCallingSearchSpaceID(phoneForm.getFkcallingsearchspace());
        // AAR Calling Search Space
        phone.setAARCallingSearchSpaceID(phoneForm.getFkcallingsearchspace_aar());
        phone.setMediaResourceListID(phoneForm.getFkmediaresourcelist());
        if (phoneForm.getFkenduser() != null) {
            if (phoneForm.getFkenduser().length() > 0) {
                phone.setFkenduser(phoneForm.getFkenduser());
            } else {
                phone.setFkenduser(null);
            }
        } else {
            phone.setFkenduser(null);
        }
        // IMS-capable products, model 642 and models 635, 36235 and 36263 write the owner user
        // into the mobility column as well. Other models save the separately chosen mobility user.
        long typeModel = Long.valueOf(phoneForm.getTkmodel());
        if (hm.containsKey("SUPPORTS_FEATURE_IMS_INTEGRATED_MOBILE") || Integer.valueOf(phoneForm.getTkmodel()) == 642) {
            phone.setFkenduser_mobility(phoneForm.getFkenduser());
        } else if (typeModel == 635 || typeModel == 36235 || typeModel == 36263) {
            LOG.debug("value of fkenduser: " + phoneForm.getFkenduser());
            phone.setFkenduser_mobility(phoneForm.getFkenduser());
            LOG.debug("fkenduser_mobility: " + phoneForm.getFkenduser_mobility());
        } else {
            phone.setFkenduser_mobility(phoneForm.getFkenduser_mobility());
        }
        // For audio sources, null leaves the Device untouched, while an empty string sets null to
        // clear the stored source.
        if (phoneForm.getUserholdmohaudiosourceid() != null) {
            if (phoneForm.getUserholdmohaudiosourceid().length() > 0) {
                phone.setUserHoldAudioSource(phoneForm.getUserholdmohaudiosourceid());
            } else {
                phone.setUserHoldAudioSource(null);
            }
        }
        if (phoneForm.getNetworkholdmohaudiosourceid() != null) {
            if (phoneForm.getNetworkholdmohaudiosourceid().length() > 0) {
                phone.setNetworkHoldAudioSource(phoneForm.getNetworkholdmohaudiosourceid());
            } else {
                phone.setNetworkHoldAudioSource(null);
            }
        }
        phone.setLocationID(phoneForm.getFklocation());
        // An empty locale or country is written as -1.
        if (phoneForm.getTkuserlocale() != null && phoneForm.getTkuserlocale().length() > 0) {
            phone.setUserLocale(Long.valueOf(phoneForm.getTkuserlocale()));
        } else {
            phone.setUserLocale(Long.valueOf(-1));
        }
        if (phoneForm.getTkcountry() != null && phoneForm.getTkcountry().length() > 0) {
            phone.setTkCountry(Long.valueOf(phoneForm.getTkcountry()));
        } else {
            phone.setTkCountry(Long.valueOf(-1));
        }

        if (phoneForm.getTkstatus_builtinbridge() != null && phoneForm.getTkstatus_builtinbridge().length() > 0) {
            phone.setBuiltInBridgeStatus(Long.valueOf(phoneForm.getTkstatus_builtinbridge()));
        }
        if (phoneForm.getFkcommondeviceconfig() != null) {
            phone.setFkCommonDeviceConfig(phoneForm.getFkcommondeviceconfig());
        }

        phone.setAARNeighborhoodID(phoneForm.getFkaarneighborhood());
        // Model 72 always saves device mobility mode 0. For other models an empty value is left
        // unset, and a non-numeric value aborts the save.
        if (Integer.valueOf(phoneForm.getTkmodel()) == 72) {
            phone.setTkstatus_devicemobilitymode(0L);
        } else {
            if (phoneForm.getTkstatus_devicemobilitymode() != null && phoneForm.getTkstatus_devicemobilitymode().length() > 0) {
                try {
                    phone.setTkstatus_devicemobilitymode(Long.parseLong(phoneForm.getTkstatus_devicemobilitymode()));
                } catch (NumberFormatException nfe) {
                    LOG.error("Parsing error: " + nfe.getMessage());
                    throw nfe;
                }
            }
        }
        // Products without video support always save "retry video as audio" as true.
        if (hm.containsKey("SUPPORTS_FEATURE_VIDEO")) {
            phone.setRetryVideoCallsAsAudio(Boolean.valueOf(phoneForm.getRetryvideocallasaudio()));
        } else {
            phone.setRetryVideoCallsAsAudio(true);
        }

        phone.setIgnorePI(Boolean.valueOf(phoneForm.getIgnorepi()));
        phone.setEnableCallRoutingToRdWhenNoneIsActive(Boolean.valueOf(phoneForm.getEnableCallRoutingToRdWhenNoneIsActive()));
        phone.setUsedevicepoolcgpntransformcss(phoneForm.getUsedevicepoolcgpntransformcss());
        phone.setUsedevicepoolcgpningressdn(phoneForm.getUsedevicepoolcgpningressdn());
        phone.setFkwirelesslanprofilegroup(phoneForm.getFkwirelesslanprofilegroup());
        phone.setFkwifihotspotprofile(phoneForm.getFkwifihotspotprofile());

        phone.setSoftKeyTemplateID(phoneForm.getFksoftkeytemplate());
        phone.setLoadInformation(phoneForm.getSpecialloadinformation());
        phone.setHotelingFlag(phoneForm.isAllowhotelingflag());
        phone.setDefaultDeviceProfileID(phoneForm.getIkdevice_defaultprofile());

        try {
            phone.setUseTrustedRelayPointStatus(Long.parseLong(phoneForm.getTkstatus_usetrustedrelaypoint()));
        } catch (NumberFormatException nfe) {
            LOG.error("Parsing error: " + nfe.getMessage());
            throw nfe;
        }

        phone.setSshuserid(phoneForm.getSshuserid());
        // If the value equals what was shown on load (the mask, or for a clone the stored value),
        // an update passes null, while an insert keeps it, so a clone writes the already encrypted
        // stored value. A changed non-empty value is encrypted to hex before it is stored.
        if (phoneForm.getSshpassword() != null) {
            if (phoneForm.getSshpassword().equals(phoneForm.getSavedSSHPassword())) {
                if (!isNew) {
                    phoneForm.setSshpassword(null);
                }
            } else {
                if (phoneForm.getSshpassword().length() > 0) {
                    CCMEncryption encrypter = new CCMEncryption();
                    String encryptedPassString = encrypter.encryptPasswordHex(phoneForm.getSshpassword());
                    phoneForm.setSshpassword(encryptedPassString);
                }
            }
        }

        phone.setSshpassword(phoneForm.getSshpassword());
        phone.setMLPPDomainID(phoneForm.getFkmlppdomain());
        if (phoneForm.getTkstatus_mlppindicationstatus() != null && phoneForm.getTkstatus_mlppindicationstatus().length() > 0) {
            phone.setMLPPIndicationStatus(Long.valueOf(phoneForm.getTkstatus_mlppindicationstatus()));
        }
        if (phoneForm.getTkpreemption() != null && phoneForm.getTkpreemption().length() > 0) {
            phone.setPreemptionSetting(Long.valueOf(phoneForm.getTkpreemption()));
        }

        if (phoneForm.getTkbarge() != null && phoneForm.getTkbarge().length() > 0) {
            phone.setTkbarge(phoneForm.getTkbarge());
        }
        if (phoneForm.getTkstatus_joinacrosslines() != null && phoneForm.getTkstatus_joinacrosslines().length() > 0) {
            phone.setTkstatus_joinacrosslines(phoneForm.getTkstatus_joinacrosslines());
        }
        // Symmetric key
        if (phoneForm.getSymmetricKeyLength() != null && phoneForm.getSymmetricKeyLength().length() > 0) {
            phone.setTkkeyauthority(phoneForm.getTkkeyauthority());
        }
        if (phoneForm.getTkkeyauthority().equalsIgnoreCase(String.valueOf(TypeKeyAuthority.KEYAUTHORITY_SYMMKEY))) {
            phone.setPublickey(phoneForm.getPublickey());
        }

        if (phoneForm.getTkCertificateOperation() != null) {
            phone.setTkCertificateOperation(Long.valueOf(phoneForm.getTkCertificateOperation()));
        }
        if (phoneForm.getTkCertificateStatus() != null && phoneForm.getTkCertificateStatus().length() > 0) {
            phone.setTkCertificateStatus(Long.valueOf(phoneForm.getTkCertificateStatus()));
        }
        if (phoneForm.getAuthenticationString() != null) {
            phone.setAuthenticationString(phoneForm.getAuthenticationString());
        }

        // Certificate status follows the pending certificate operation
        LOG.debug("phoneForm.getTkCertificateOperation(),phoneForm.getTkCertificateStatus():" + phoneForm.getTkCertificateOperation() + ',' + phoneForm.getTkCertificateStatus());
        // Any certificate operation other than "1" saves status 2. Operation "1" resets the status
        // to CERT_STATUS_NONE. A null operation keeps the status copied above.
        if (phoneForm.getTkCertificateOperation() != null && !"1".equals(phoneForm.getTkCertificateOperation())) {
            phone.setTkCertificateStatus(Long.valueOf(2));
        } else if ("1".equals(phoneForm.getTkCertificateOperation())) {
            phone.setTkCertificateStatus(Long.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
        }

        LOG.debug("2 phoneForm.getTkCertificateOperation(),phoneForm.getTkCertificateStatus():" + phoneForm.getTkCertificateOperation() + ',' + phoneForm.getTkCertificateStatus());
        // set UpgradeFinishTime when a certificate operation is pending
        if (phoneForm.getTkCertificateOperation() != null && !"1".equals(phoneForm.getTkCertificateOperation())
                && phoneForm.getUpgradeFinishYYYY() != null && !(phoneForm.getUpgradeFinishYYYY().length() <= 0)) {
            phone.setUpgradeFinishTime(phoneForm.getUpgradeFinishYYYY() + ':'
                    + phoneForm.getUpgradeFinishMM() + ':'
                    + phoneForm.getUpgradeFinishDD() + ':'
                    + phoneForm.getUpgradeFinishHH() + ":00");
        }

        phone.setFkCallingSearchSpace_Refer(phoneForm.getFkCallingSearchSpace_Refer());
        phone.setFkCallingSearchSpace_Reroute(phoneForm.getFkCallingSearchSpace_Reroute());
        phone.setFkCallingSearchSpace_Restrict(phoneForm.getFkCallingSearchSpace_Restrict());
        phone.setFkcallingsearchspace_cgpntransform(phoneForm.getFkCallingSearchSpace_CgpnTransform());
        phone.setFkcallingsearchspace_cgpningressdn(phoneForm.getFkcallingsearchspace_cgpningressdn());
        phone.setFkDialRules(phoneForm.getFkDialRules());
        phone.setFkMatrix(phoneForm.getFkMatrix_Presence());
        phone.setFkSecurityProfile(phoneForm.getFkSecurityProfile());
        phone.setFkSIPProfile(phoneForm.getFkSIPProfile());
        phone.setFkcommonphoneconfig(phoneForm.getFkcommonphoneconfig());

        //set optional values
        if (phoneForm.getPacketCaptureDuration() != null && phoneForm.getPacketCaptureDuration().length() > 0) {
            phone.setPacketCaptureDuration(phoneForm.getPacketCaptureDuration());
        }
        if (phoneForm.getTkPacketCaptureMode() != null && phoneForm.getTkPacketCaptureMode().length() > 0) {
            phone.setTkPacketCaptureMode(phoneForm.getTkPacketCaptureMode());
        }

        if (phoneForm.getCalreference() != null) {
            if (phoneForm.getCalreference().length() > 0) {
                phone.setCalreference(phoneForm.getCalreference());
            } else {
                phone.setCalreference(null);
            }
        } else {
            phone.setCalreference(null);
        }
        // CAL mode "0" or empty is saved as null. A null form value leaves the Device untouched.
        if (phoneForm.getTkCALMode() != null) {
            if (phoneForm.getTkCALMode().length() > 0 && !phoneForm.getTkCALMode().equals("0")) {
                phone.setTkCALMode(phoneForm.getTkCALMode());
            } else {
                phone.setTkCALMode(null);
            }
        }

        if (phoneForm.getTksipcodec_mtppreferredorigcodec() != null && phoneForm.getTksipcodec_mtppreferredorigcodec().length() > 0) {
            phone.setTksipcodec_mtppreferredorigcodec(Long.valueOf(phoneForm.getTksipcodec_mtppreferredorigcodec()));
        }
        phone.setAllowCTIControlFlag(phoneForm.getAllowCTIControlFlag());

        phone.setHotlinedevice(Boolean.valueOf(phoneForm.getHotlinedevice()));

        phone.setIsActive(phoneForm.getIsActive());
        phone.setRemoteDevice(phoneForm.getRemoteDevice());

        // An empty DND option or DND ring setting is saved as -1. An empty outbound rollover is
        // saved as OUTBOUND_CALL_ROLLOVER_NONE.
        if (phoneForm.getTkdndoption() != null && phoneForm.getTkdndoption().length() > 0) {
            phone.setTkdndoption(Long.valueOf(phoneForm.getTkdndoption()));
        } else {
            phone.setTkdndoption(Long.valueOf(-1));
        }
        if (phoneForm.getTkringsetting_dnd() != null && phoneForm.getTkringsetting_dnd().length() > 0) {
            phone.setTkringsetting_dnd(Long.valueOf(phoneForm.getTkringsetting_dnd()));
        } else {
            phone.setTkringsetting_dnd(Long.valueOf(-1));
        }

        if (phoneForm.getTkoutboundcallrollover() != null && phoneForm.getTkoutboundcallrollover().length() > 0) {
            phone.setTkoutboundcallrollover(Long.valueOf(phoneForm.getTkoutboundcallrollover()));
        } else {
            phone.setTkoutboundcallrollover(Long.valueOf(TypeOutboundCallRollover.OUTBOUND_CALL_ROLLOVER_NONE));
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

        if (phoneForm.getTkdevicetrustmode() != null && phoneForm.getTkdevicetrustmode().length() > 0) {
            phone.setTkdevicetrustmode(phoneForm.getTkdevicetrustmode());
        }

        // Emergency call
        phone.setFkgeolocation(phoneForm.getFkgeolocation());
        phone.setFkelingroup(phoneForm.getFkelingroup());
        // Unattended port/ Transfer capability
        phone.setUnattended_Port(phoneForm.getUnattended_Port());
        // DTMF Receive capability
        phone.setWantToReceiveDTMFDigits(phoneForm.getRequireDTMFReception());
        // Early offer support enable
        phone.setEarlyoffersupportforvoicecall(phoneForm.getEarlyoffersupportforvoicecall());
        LOG.debug("Update RFC :: " + phoneForm.getRfc2833Disabled());
        phone.setRFC2833Disabled(phoneForm.getRfc2833Disabled());
        phone.setEnablebfcp(phoneForm.getEnablebfcp());
        phone.setEnableixchannel(phoneForm.getEnableixchannel());
        phone.setSrtpallowed(phoneForm.getSrtpallowed());

        phone.setFkfeaturecontrolpolicy(phoneForm.getFkfeaturecontrolpolicy());
        // H.323
        if (Integer.valueOf(phoneForm.getTkmodel()) == 61) {
            LOG.debug("Updating H323 :: " + deviceID);
            H323Device h323 = phone.getH323();
            h323.setCallerIdDN(phoneForm.getCalleriddn());
            if ("true".equalsIgnoreCase(phoneForm.getActivecap())) {
                h323.setActiveCap(false);
            } else {
                h323.setActiveCap(true);
            }
            if (phoneForm.getSignalingport().length() > 0) {
                h323.setSignalingPort(Long.valueOf(phoneForm.getSignalingport()));
            }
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
            // The Collator compares by the default locale's rules. A missing, empty or literal
            // "null" gatekeeper is saved as the string "NULL".
            if (phoneForm.getFkdevice_gatekeeper() != null && (myCollator.compare(phoneForm.getFkdevice_gatekeeper(), "null") != 0) && (myCollator.compare(phoneForm.getFkdevice_gatekeeper(), "") != 0)) {
                h323.setGateKeeperDevice(phoneForm.getFkdevice_gatekeeper());
            } else {
                h323.setGateKeeperDevice("NULL");
            }
            h323.setZone(phoneForm.getZone());
            h323.setE164(phoneForm.getE164());
            h323.setTechnologyPrefix(phoneForm.getTechnologyprefix());

        }

        // DMMS
        if (Integer.valueOf(phoneForm.getTkmodel()) == 335) {
            LOG.debug("Updating DMMS :: " + deviceID);
            DMMSDevice dmms = phone.getDMMS();
            dmms.setFkdevice_wsm(phoneForm.getFkdevice_wsm());
            dmms.setCnumber(phoneForm.getCnumber());
            dmms.setEnablefollowme(phoneForm.getEnablefollowme());
            dmms.setDisableappdialrules(phoneForm.getDisableappdialrules());
        }

        // gateway attached phones
        if (Integer.valueOf(phoneForm.getTkmodel()) == 30027
                || Integer.valueOf(phoneForm.getTkmodel()) == 30028
                || Integer.valueOf(phoneForm.getTkmodel()) == 36298) {

            MGCPDeviceMember mgcpDevMember = phone.getMgcpDeviceMember();
            mgcpDevMember.setFkmgcp(phoneForm.getFkmgcp());
            try {

                if (phoneForm.getSlot() != null) {
                    mgcpDevMember.setSlot(Integer.parseInt(phoneForm.getSlot()));
                }
                if (phoneForm.getSubunit() != null) {
                    mgcpDevMember.setSubunit(Integer.parseInt(phoneForm.getSubunit()));
                }
                if (phoneForm.getPort() != null) {
                    mgcpDevMember.setPort(Integer.parseInt(phoneForm.getPort()));
                }
            } catch (NumberFormatException nfe) {
                LOG.error("NumberFormatException: " + nfe.getMessage());
                throw nfe;
            }
        }

        LOG.debug("Updating Telecaster to NULL");
        // The telecaster starts cleared. It is filled only for products with IP phone services and
        // when isTelecasterUpdateNeeded asks for a write. If its first call returns false, it is
        // evaluated a second time before useTelecasterInsert is tested.
        phone.setTelecaster(null);
        if (hm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES")) {
            if (isTelecasterUpdateNeeded(phoneForm) || (!isTelecasterUpdateNeeded(phoneForm) && useTelecasterInsert)) {
                LOG.debug("Updating Telecaster :: " + deviceID);
                Telecaster telecaster = phone.getTelecaster();
                telecaster.setAuthenticationURL(phoneForm.getAuthenticationurl());
                telecaster.setDirectoryServicesURL1(phoneForm.getDirectoryservicesurl1());
                telecaster.setDirectoryServicesURL2(phoneForm.getDirectoryservicesurl2());
                telecaster.setIdleURL(phoneForm.getIdleurl());
                if (phoneForm.getIdletimeout() != null) {
                    telecaster.setIdleTimeout((phoneForm.getIdletimeout()));
                }
                telecaster.setProxyURL(phoneForm.getProxyurl());
                telecaster.setVoiceMailURL1(phoneForm.getVoicemailurl1());
                telecaster.setVoiceMailURL2(phoneForm.getVoicemailurl2());
                if (useTelecasterInsert) {
                    phone.setTelecasterInsert(true);
                }
                telecaster.setSecureinformationurl(phoneForm.getSecureinformationurl());
                telecaster.setSecuredirectoryurl(phoneForm.getSecuredirectoryurl());
                telecaster.setSecuremessageurl(phoneForm.getSecuremessageurl());
                telecaster.setSecureservicesurl(phoneForm.getSecureservicesurl());
                telecaster.setSecureauthenticationurl(phoneForm.getSecureauthenticationurl());
                telecaster.setSecureidleurl(phoneForm.getSecureidleurl());

            }
        }
        String xmlSavedPassword[] = null;
        if (phoneForm.getXmlSavedPassword() != null) {
            // The limit -1 keeps trailing empty entries, so the array has one slot per
            // product-specific instance plus one, and index i matches instance i.
            xmlSavedPassword = phoneForm.getXmlSavedPassword().split(",", -1);
            LOG.debug("xmlSavedPassword array length:" + xmlSavedPassword.length);
        }

        isTPDevice = DbRelatedUtil.checkIsTelepresence(phoneForm.getTkproduct(), phoneForm.getTkmodel(), phoneForm.getPkid(), isNewTPDevice);

        String xml = "";
        TPXMLInstanceParser tppsc = null;
        XMLInstanceParser psc = null;

        psc = new XMLInstanceParser(request);
        tppsc = new TPXMLInstanceParser(request);

        // A form that already holds raw XML uses it as is. Otherwise the XML is rebuilt from the
        // request's product-specific fields.
        if (phoneForm.getXml() == null) {
            updatedProductSpecific = new ArrayList();
            if (isTPDevice) {
                LOG.debug("Telepresence check returned true, entering tp device code");
                ArrayList productSpecific = tppsc.getDeviceXMLListRequest(request, phoneForm.getProductSpecificCount());

                // Restore masked passwords from the saved encrypted values
                for (int i = 0; i < productSpecific.size(); i++) {
                    TPDisplayInstance tpinstance = (TPDisplayInstance) productSpecific.get(i);
                    if (Boolean.valueOf(tpinstance.getPassword()) || tpinstance.getName().equals(LDAPPASSWORD)) {
                        if (("------------------------------").equals(tpinstance.getFieldValue())) {
                            if (xmlSavedPassword[i] != null && xmlSavedPassword[i].length() > 0) {
                                CCMEncryption encrypter = new CCMEncryption();
                                byte[] barray = CCMEncryption.hexToByte(xmlSavedPassword[i]);
                                String decryptedPassString = encrypter.decryptPassword(barray);
                                tpinstance.setFieldValue(decryptedPassString);
                            }
                        }
                    }
                }
                xml = tppsc.getDeviceXMLStringRequest(productSpecific);
                // Kept for writexAPIConfig, which runs only after the Device row has been saved.
                updatedProductSpecific = productSpecific;
            } else {
                ArrayList productSpecific = psc.getDeviceXMLListRequest(request, phoneForm.getProductSpecificCount());

                // Restore masked passwords from the saved encrypted values
                for (int i = 0; i < productSpecific.size(); i++) {
                    DisplayInstance instance = (DisplayInstance) productSpecific.get(i);
                    if (Boolean.valueOf(instance.getPassword()) || instance.getName().equals(LDAPPASSWORD)) {
                        if (("------------------------------").equals(instance.getFieldValue())) {
                            if (xmlSavedPassword[i] != null && xmlSavedPassword[i].length() > 0) {
                                CCMEncryption encrypter = new CCMEncryption();
                                byte[] barray = CCMEncryption.hexToByte(xmlSavedPassword[i]);
                                String decryptedPassString = encrypter.decryptPassword(barray);
                                instance.setFieldValue(decryptedPassString);
                            }
                        }
                    }
                }
                xml = psc.getDeviceXMLStringRequest(productSpecific);
            }

        } else {
            xml = phoneForm.getXml();
        }

        // Telepresence devices keep their settings in the xAPI configuration, so only other
        // devices get the legacy XML.
        if (!isTPDevice) {
            deviceXML.setXML(xml);
        }
        // A bulk template is saved with the phone template class and device profile 4.
        if (phoneForm.getIsBulkPhoneTemplate()) {
            LOG.debug("Setting Phone class and Phone Device Profile");
            phone.setClass(TypeClass.CLASS_PHONE_TEMPLATE);
            phone.setDeviceProfile(4L);
        }
        phone.setPhoneTemplateID(phoneForm.getFkphonetemplate());

        LinkedList updateList = new LinkedList();
        LOG.debug("\n\nphoneForm.getDeviceprofiletype():" + phoneForm.getDeviceprofiletype() + "\n\n");
        String sqltest = "";
        boolean setProfile = false;
        // With hoteling on, "current" or "none" clears ikdevice_defaultprofile, and any other
        // value is written as a profile pkid. With hoteling off the column is always cleared. This
        // statement runs on its own connection, separate from the Device save.
        if (phoneForm.isAllowhotelingflag()) {
            if ("current".equalsIgnoreCase(phoneForm.getDeviceprofiletype()) || "none".equalsIgnoreCase(phoneForm.getDeviceprofiletype())) {
                sqltest = "update device set ikdevice_defaultprofile = null where pkid= ?";
            } else {
                sqltest = "update device set ikdevice_defaultprofile = ? where pkid= ?";
                setProfile = true;
            }
        } else {
            sqltest = "update device set ikdevice_defaultprofile = null where pkid= ?";
        }
        LOG.debug("\n\nSQLTEST is::" + sqltest);
        CCMConnector profileCon = null;
        PreparedStatement profileStmt = null;
        try {
            profileCon = new CCMConnector();
            profileStmt = profileCon.prepareStatement(sqltest);
            int paramIndex = 1;
            if (setProfile) {
                profileStmt.setString(paramIndex++, phoneForm.getDeviceprofiletype());
            }
            profileStmt.setString(paramIndex, phoneForm.getPkid());
            profileStmt.executeUpdate();
        } finally {
            if (profileStmt != null) {
                profileStmt.close();
            }
            if (profileCon != null) {
                profileCon.close();
            }
        }

        // Validate the security profile against the pending certificate operation
        if ((phoneForm.getTkCertificateOperation() != null) && (!phoneForm.getTkCertificateOperation().equals(String.valueOf(TypeCertificateOperation.OPERATION_NONE))) && (!phoneForm.getTkCertificateOperation().equals(String.valueOf(TypeCertificateOperation.OPERATION_DELETE))))
        {
            PhoneSecurityProfileForm spspf = new PhoneSecurityProfileForm();
            spspf.populate(phoneForm.getFkSecurityProfile());
            spspf.setTkmodel(phoneForm.getTkmodel());
            spspf.setTkDeviceProtocol(phoneForm.getTkDeviceProtocol());
            if (phoneForm.getTkEcKeySize() != null) {
                if (spspf.getTkEcKeySize() != null) {
                    if (!((phoneForm.getTkAuthenticationMode().equals(spspf.getTkauthenticationmode()))
                            && (phoneForm.getTkKeyOrder().equals(spspf.getTkKeyOrder()))
                            && (phoneForm.getTkkeysize().equals(spspf.getTkkeysize()))
                            && (phoneForm.getTkEcKeySize().equals(spspf.getTkEcKeySize())))) {
                        // use or create a profile matching the above data
                        String secProfPkid = getUpdatedProfile(spspf, phoneForm.getTkAuthenticationMode(), phoneForm.getTkkeysize(), phoneForm.getTkKeyOrder(), phoneForm.getTkEcKeySize(), request);
                        phoneForm.setFkSecurityProfile(secProfPkid);
                        phone.setFkSecurityProfile(secProfPkid);
                    }
                } else {
                    if (!((phoneForm.getTkAuthenticationMode().equals(spspf.getTkauthenticationmode()))
                            && (phoneForm.getTkKeyOrder().equals(spspf.getTkKeyOrder()))
                            && (phoneForm.getTkkeysize().equals(spspf.getTkkeysize())))) {
                        // use or create a profile matching the above data
                        String secProfPkid = getUpdatedProfile(spspf, phoneForm.getTkAuthenticationMode(), phoneForm.getTkkeysize(), phoneForm.getTkKeyOrder(), phoneForm.getTkEcKeySize(), request);
                        phoneForm.setFkSecurityProfile(secProfPkid);
                        phone.setFkSecurityProfile(secProfPkid);
                    }
                }
            } else {
                if (spspf.getTkEcKeySize() != null) {
                    if (!((phoneForm.getTkAuthenticationMode().equals(spspf.getTkauthenticationmode()))
                            && (phoneForm.getTkKeyOrder().equals(spspf.getTkKeyOrder()))
                            && (phoneForm.getTkkeysize().equals(spspf.getTkkeysize())))) {
                        // use or create a profile matching the above data
                        String secProfPkid = getUpdatedProfile(spspf, phoneForm.getTkAuthenticationMode(), phoneForm.getTkkeysize(), phoneForm.getTkKeyOrder(), null, request);
                        phoneForm.setFkSecurityProfile(secProfPkid);
                        phone.setFkSecurityProfile(secProfPkid);
                    }
                } else {
                    if (!((phoneForm.getTkAuthenticationMode().equals(spspf.getTkauthenticationmode()))
                            && (phoneForm.getTkKeyOrder().equals(spspf.getTkKeyOrder()))
                            && (phoneForm.getTkkeysize().equals(spspf.getTkkeysize())))) {
                        // use or create a profile matching the above data
                        String secProfPkid = getUpdatedProfile(spspf, phoneForm.getTkAuthenticationMode(), phoneForm.getTkkeysize(), phoneForm.getTkKeyOrder(), null, request);
                        phoneForm.setFkSecurityProfile(secProfPkid);
                        phone.setFkSecurityProfile(secProfPkid);
                    }
                }

            }

        }
        phone.setIkdevice_primaryphone(phoneForm.getIkdevice_primaryphone());
        CCMConnector con = null;

        // IMS-capable products and model 642 get fixed template, security profile, common
        // configuration and SIP profile ids, no MTP and no unattended port. hlog is forced on for
        // every such model except 642.
        if (hm.containsKey("SUPPORTS_FEATURE_IMS_INTEGRATED_MOBILE") || Integer.valueOf(phoneForm.getTkmodel()) == 642) {
            if (hm.containsKey("SUPPORTS_FEATURE_IMS_INTEGRATED_MOBILE")) {
                phone.setPhoneTemplateID("01ef9722-c26f-45df-a9b3-1ae20064b7c9");
                phone.setFkSecurityProfile("8b942fb4-8f9c-41d5-89b3-3f4330d7e4e2");

                IMSIntegratedMobile imsMobile = phone.getImsMobile();
                imsMobile.setRequirethirdpartyregistration(Boolean.valueOf(phoneForm.getRequirethirdpartyregistration()));
                imsMobile.setBlockincomingcallswhenroaming(Boolean.valueOf(phoneForm.getBlockincomingcallswhenroaming()));
                imsMobile.setHomenetworkid(phoneForm.getHomenetworkid());
            }
            else {
                phone.setPhoneTemplateID("42fb661a-ae9c-4ab5-85bf-c87c1eb59edb");
                phone.setFkSecurityProfile("051c3415-a06c-4132-8347-7c9376b9b164");
            }

            phone.setFkcommonphoneconfig("ac243d17-98b4-4118-8feb-5ff2e1b781ac");
            if (Integer.valueOf(phoneForm.getTkmodel()) != 642) {
                phoneForm.setHlog("true");
            }
            phone.setRemoteDevice("false");
            phone.setFkSIPProfile("fcbc7581-4d8d-48f3-917e-00b09fb39213");
            phone.setMTPRequired(false);
            phone.setUnattended_Port("false");
        }

        // Activation id and MRA mode
        phone.setEnableActivationId(phoneForm.getEnableActivationId());
        phone.setFkMraServiceDomain(phoneForm.getFkMraServiceDomain());
        // When the device cannot be onboarded with an activation code, MRA mode simply follows the
        // activation id switch.
        if (!phoneForm.isOnboardWithActCode()) {
            phone.setAllowMraMode(phoneForm.getEnableActivationId());
        } else {
            phone.setAllowMraMode(phoneForm.getAllowMraMode());
        }
        // Insert writes the Device with the request and then copies the service URLs of the bulk
        // template it came from. On failure the pkid is emptied and the product-specific list is
        // rebuilt for the page.
        if (isNew) {
            try {
                phone.update(phoneForm.getUpdateIgnoreList(), request);
                executeUpdate(
                        updateList);
                if (phoneForm.getFkbatphonetemplate_save() != null
                        && phoneForm.getFkbatphonetemplate_save().length() > 0) {
                    addPhoneService(request, phoneForm.getPkid(), phoneForm.getFkbatphonetemplate_save());
                }
            } catch (Exception e) {
                phoneForm.setPkid("");
                request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(), xml));
                LOG.error("Error occur while inserting phone. Error: " + e.getMessage());
                throw e;
            }
        } else {
            try {

                executeUpdate(
                        updateList);
            } catch (Exception _e) {
                request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(), xml));
                LOG.error("Error occur while updating phone. Error: " + _e.getMessage());

                throw _e;
            }
            try {
                con = new CCMConnector();
                // While any local or remote extension mobility login is recorded, hoteling is
                // forced on before the update.
                String emsql = "select logintime from extensionmobilitydynamic where fkdevice = ? "
                        + "UNION select logintime FROM emremotedynamic where fkdevice = ? AND logintime is not NULL and not logintime = 0";
                LOG.debug("Executing EM SQL :: " + emsql);
                PreparedStatement emStmt = con.prepareStatement(emsql);
                emStmt.setString(1, phoneForm.getPkid());
                emStmt.setString(2, phoneForm.getPkid());
                ResultSet rs = emStmt.executeQuery();
                if (rs.next()) {

                    if (rs.getInt("logintime") > 0) {

                        phone.setHotelingFlag(true);

                    }

                }
                phone.update(phoneForm.getUpdateIgnoreList());

                // A changed device name is audited. alteredname holds the name as loaded, and it
                // is compared with the prefix plus the submitted name.
                if (phoneForm.getAlteredname() != null && !phoneForm.getAlteredname().equalsIgnoreCase(phoneForm.getNamePrefix() + phoneForm.getName())) {
                    StringBuffer audDetails = new StringBuffer("Old mac address is ");
                    audDetails.append(phoneForm.getAlteredname()).
                            append(" and the updated mac address is ").append(phoneForm.getNamePrefix()).
                            append(phoneForm.getName());
                    AuditLogUtil.logAdminAudit(audDetails.toString(), request.getRemoteUser(), request.getRemoteAddr(), 5,
                            4, 0);
                }
            } catch (Exception _e) {
                request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(), xml));
                LOG.error("Error occur while updating phone hoteling flag. Error: " + _e.getMessage());
                throw _e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        // These writes need the device row to exist, so they follow the Device save. Any failure
        // rebuilds the product-specific list for the page and is rethrown.
        try {
            con = new CCMConnector();
            // TP devices write the xAPI configuration, other devices the device XML

            if (isTPDevice) {
                LOG.debug("checking static variable flag ::: " + SuperCopyFormHandler.getTpDeviceSuperCopyFlag());
                // A pending super copy writes its own xAPI configuration and then clears the
                // shared flag. Otherwise the instances gathered above are written, and a failed
                // write is only logged.
                if (SuperCopyFormHandler.getTpDeviceSuperCopyFlag()) {
                    deviceXML.sCWritexAPIConfig();
                    SuperCopyFormHandler.setTpDeviceSuperCopyFlag(Boolean.FALSE);
                    LOG.debug("checking static variable again::: " + SuperCopyFormHandler.getTpDeviceSuperCopyFlag());
                } else {
                    boolean dbWriteDone = false;

                    dbWriteDone = deviceXML.writexAPIConfig(updatedProductSpecific);
                    if (!dbWriteDone) {
                        LOG.debug("Super Copy failed");
                    }
                }
            } else {
                deviceXML.update();
                // A device passing this check also gets its private data saved into the JSON
                // store, in addition to the XML.
                if (DbRelatedUtil.checkisIelepresenceEnum(phoneForm.getTkproduct(), phoneForm.getTkmodel(), phoneForm.getPkid())) {
                    LOG.debug("173 enum check passed, saving xprivate data into devicejson");
                    deviceXML.xPrivatedataupdate();
                    LOG.debug("xPrivate data insertion into devicejson table complete");
                }

            }
            updateUserAssociations();
            LOG.debug("setting up addon modules");
            updateDeviceAddOnModuleMap(phoneForm);
            updateDeviceDynamic(phoneForm);
            // A change from secured to non-secured mode can only happen on an update, so inserts
            // skip the audit.
            if (!isNew) {
                logSecurityModeChange(con, request);
            }
            BaseItemForm baseForm = this.m_form;
            AuditLogUtil.logCALModeChange(baseForm, "PhoneForm", isNew, request);
        } catch (Exception _e) {
            request.setAttribute("productSpecific", psc.getXMLList(phoneForm.getInstanceName(), xml));
            LOG.error("Error occur while updating phone DeviceXML, addonModuleMap, DeviceDynamic or log security mode change. Error: "
                    + _e.getMessage());
            throw _e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Returns true when none of the checked keys holds a non-empty value. A map with no row, which
     * is empty, is therefore empty too. Any loaded row with a non-empty pkid counts as non-empty.
     */
    private boolean isTelecasterHashMapEmpty(HashMap _hm) {
        boolean isEmpty = true;

        if ((_hm.get("pkid") != null && _hm.get("pkid").toString().length() > 0)
                || (_hm.get("fkdevice") != null && _hm.get("fkdevice").toString().length() > 0)
                || (_hm.get("du1") != null && _hm.get("du1").toString().length() > 0)
                || (_hm.get("du2") != null && _hm.get("du2").toString().length() > 0)
                || (_hm.get("vm1") != null && _hm.get("vm1").toString().length() > 0)
                || (_hm.get("vm2") != null && _hm.get("vm2").toString().length() > 0)
                || (_hm.get("iu") != null && _hm.get("iu").toString().length() > 0)
                || (_hm.get("it") != null && _hm.get("it").toString().length() > 0)
                || (_hm.get("pu") != null && _hm.get("pu").toString().length() > 0)
                || (_hm.get("au") != null && _hm.get("au").toString().length() > 0)
                || (_hm.get("siurl") != null && _hm.get("siurl").toString().length() > 0)
                || (_hm.get("sdurl") != null && _hm.get("sdurl").toString().length() > 0)
                || (_hm.get("smurl") != null && _hm.get("smurl").toString().length() > 0)
                || (_hm.get("ssurl") != null && _hm.get("ssurl").toString().length() > 0)
                || (_hm.get("saurl") != null && _hm.get("saurl").toString().length() > 0)
                || (_hm.get("siurl") != null && _hm.get("siurl").toString().length() > 0)) {
            isEmpty = false;
        }

        return isEmpty;
    }

    /**
     * True when all fourteen service URL and idle timeout fields are null or empty.
     */
    private boolean isTelecasterFormEmpty(PhoneForm _form) {
        boolean isEmpty = true;

        if (((_form.getDirectoryservicesurl1() != null) && (_form.getDirectoryservicesurl1().length() > 0))
                || ((_form.getDirectoryservicesurl2() != null) && (_form.getDirectoryservicesurl2().length() > 0))
                || ((_form.getVoicemailurl1() != null) && (_form.getVoicemailurl1().length() > 0))
                || ((_form.getVoicemailurl2() != null) && (_form.getVoicemailurl2().length() > 0))
                || ((_form.getIdleurl() != null) && (_form.getIdleurl().length() > 0))
                || ((_form.getIdletimeout() != null) && (_form.getIdletimeout().length() > 0))
                || ((_form.getProxyurl() != null) && (_form.getProxyurl().length() > 0))
                || ((_form.getAuthenticationurl() != null) && (_form.getAuthenticationurl().length() > 0))
                || ((_form.getSecureinformationurl() != null) && (_form.getSecureinformationurl().length() > 0))
                || ((_form.getSecuredirectoryurl() != null) && (_form.getSecuredirectoryurl().length() > 0))
                || ((_form.getSecuremessageurl() != null) && (_form.getSecuremessageurl().length() > 0))
                || ((_form.getSecureservicesurl() != null) && (_form.getSecureservicesurl().length() > 0))
                || ((_form.getSecureauthenticationurl() != null) && (_form.getSecureauthenticationurl().length() > 0))
                || ((_form.getSecureidleurl() != null) && (_form.getSecureidleurl().length() > 0))) {
            isEmpty = false;
        }

        return isEmpty;
    }

    /**
     * Compares the stored telecaster row with the form and returns whether the Device should carry
     * telecaster data. It deletes the row when the form has been emptied. When no row exists and
     * the form has data, it also sets useTelecasterInsert.
     */
    private boolean isTelecasterUpdateNeeded(PhoneForm _form) throws Exception {
        boolean updateTelecaster = false;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(1004, 1007);
            ResultSet rs = null;
            String telesql = "select * from telecaster where fkdevice=?";
            LOG.debug("Executing TELE SQL :: " + telesql);
            PreparedStatement teleStmt = con.prepareStatement(telesql);
            teleStmt.setString(1, _form.getPkid());
            rs = teleStmt.executeQuery();

            HashMap hm = new HashMap();
            if (rs.next()) {
                hm.put("pkid", rs.getString("pkid"));
                hm.put("fkdevice", rs.getString("fkdevice"));
                hm.put("du1", rs.getString("directoryservicesurl1"));
                hm.put("du22", rs.getString("directoryservicesurl2"));
                hm.put("vm1", rs.getString("voicemailurl1"));
                hm.put("vm2", rs.getString("voicemailurl2"));
                hm.put("iu", rs.getString("idleurl"));
                // rs.getInt turns a null idletimeout into 0, which is stored as the non-empty
                // string "0".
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

            LOG.debug("FORM :: "
                    + this.isTelecasterFormEmpty(_form)
                    + " :: DB :: "
                    + this.isTelecasterHashMapEmpty(hm));

            // Case 1: Entry exists in DB and Form is empty, Delete it
            if (!this.isTelecasterHashMapEmpty(hm) && this.isTelecasterFormEmpty(_form)) {
                String deleteTel = "delete from telecaster where pkid='" + hm.get("pkid") + "'";
                LOG.debug("DELETE TELECASTER :: " + deleteTel);
                stmt.executeUpdate(deleteTel);
                updateTelecaster = false;
            }

            //Case 2:Entry exists in DB and Form is not empty, Update it
            if (!this.isTelecasterHashMapEmpty(hm) && !this.isTelecasterFormEmpty(_form)) {
                updateTelecaster = true;
            }

            //Case 3: Entry doesn't exist in DB and Form is empty, Do nothing
            if (this.isTelecasterHashMapEmpty(hm) && this.isTelecasterFormEmpty(_form)) {
                updateTelecaster = false;
            }

            //Case 4: Entry doesn't exist in DB and Form is not empty, Insert it
            if (this.isTelecasterHashMapEmpty(hm) && !this.isTelecasterFormEmpty(_form)) {
                updateTelecaster = true;
                useTelecasterInsert = true;
            }
        } catch (Exception _e) {
            throw _e;
        } finally {
            con.close();
        }
        return updateTelecaster;
    }

    /**
     * Builds the moniker-to-param map for the form's product and protocol. Along the way it sets
     * form options: the DND choices and new-device default, the trust mode, BFCP and ix channel
     * switches, activation code onboarding, and remote lock (L) and wipe (W) letters appended to
     * supportedOperation. SQL errors surface as a JspException. The connection is closed in every
     * case.
     */
    private HashMap setPhoneSupportedFeatureHm(PhoneForm _pf) throws JspException {
        CCMConnector con = null;
        HashMap hm = new HashMap();
        // Subclasses may bypass building the supported feature map
        boolean result = bypassSupportedHMSetup(_pf.getTkproduct());
        if (result) {
            LOG.debug("result is true,  bypassing build supportedfeature hashmap");
            return hm;
        }
        LOG.debug("Trying to build supported feature list");
        try {
            con = new CCMConnector();
            ResultSet rs = null;
            String tkDP = "PSF.tkDeviceProtocol IN (";
            // When isNullCheck produces an IS NULL clause for the protocol, rows with a null
            // protocol also match, ORed with the IN test. Otherwise only the device's protocol and
            // protocol 99 match.
            tkDP = isNullCheck("PSF.tkDeviceProtocol", _pf.getTkDeviceProtocol()).indexOf("IS NULL") > -1
                    ? isNullCheck("PSF.tkDeviceProtocol", _pf.getTkDeviceProtocol()) + " OR PSF.tkDeviceProtocol IN (?,99)"
                    : tkDP + "?,99)";
            String sql = "select MONIKER, PARAM, PSF.ENUM from ProductSupportsFeature AS PSF,  TypeSupportsFeature AS TSF where PSF.tkproduct="
                    + _pf.getTkproduct()
                    + " and "
                    + tkDP
                    + " and TSF.enum=PSF.tksupportsfeature";
            LOG.debug("Executing SQL :: " + sql);

            PreparedStatement featureStmt = con.prepareStatement(sql);
            featureStmt.setString(1, _pf.getTkDeviceProtocol());
            rs = featureStmt.executeQuery();
            while (rs.next()) {
                hm.put(rs.getString("moniker"), rs.getString("param"));
                if ("SUPPORTS_FEATURE_DND".equals(rs.getString("moniker"))) {
                    String paramVal = rs.getString("param");
                    // A DND param that is empty or "0" offers option 0 only and defaults to ringer
                    // off. "1" offers option 1 and defaults to call reject. "2" offers 0, 1 and 2
                    // and defaults to the common profile. The default is applied only to new
                    // devices.
                    if (paramVal == null || paramVal.length() == 0 || "0".equals(paramVal)) {
                        _pf.setDndOptionWhereStr(" enum in (0)");
                        setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_RINGER_OFF);
                    } else if ("1".equals(paramVal)) {
                        _pf.setDndOptionWhereStr(" enum in (1)");
                        setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_CALL_REJECT);
                    } else if ("2".equals(paramVal)) {
                        _pf.setDndOptionWhereStr(" enum in (0,1,2)");
                        setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_COMMON_PROFILE);
                    }
                }

                if ("SUPPORTS_FEATURE_TRUSTED_DEVICE".equals(rs.getString("moniker"))) {
                    if (rs.getString("param").length() > 0) {
                        _pf.setTrustmodeconfigurable("true");
                    }
                }
                if ("SUPPORTS_FEATURE_BFCP".equals(rs.getString("moniker"))) {
                    if (rs.getString("param").length() > 0) {
                        _pf.setEnablebfcpconfigurable("true");
                    }
                }
                if ("SUPPORTS_FEATURE_IX_CHANNEL".equals(rs.getString("moniker"))) {
                    if (rs.getString("param").length() > 0) {
                        _pf.setEnableixchannelconfigurable("true");
                    }
                }
                if ("SUPPORTS_FEATURE_REMOTE_LOCK".equals(rs.getString("moniker"))) {
                    // The letter is appended to whatever the form already holds in
                    // supportedOperation.
                    _pf.setSupportedOperation(_pf.getSupportedOperation() + "L");
                }

                // checking enable Activation Id
                if ("SUPPORTS_FEATURE_ACTIVATION_ID".equals(rs.getString("moniker"))) {
                    _pf.setOnboardWithActCode(canOnboardByActCode(_pf.getTkmodel(), _pf.getTkDeviceProtocol()));
                }

                if ("SUPPORTS_FEATURE_REMOTE_WIPE".equals(rs.getString("moniker"))) {
                    _pf.setSupportedOperation(_pf.getSupportedOperation() + "W");
                }
            }//while
            // Product 275 always uses DND option 1
            if ("275".equalsIgnoreCase(_pf.getTkproduct())) {
                _pf.setDndOptionWhereStr(" enum in (1)");
                hm.put("SUPPORTS_FEATURE_DND", String.valueOf(TypeDNDOption.DND_OPTION_CALL_REJECT));
                setDNDOptionWhenNew(_pf, TypeDNDOption.DND_OPTION_CALL_REJECT);
            }
        } catch (SQLException sqle) {
            LOG.error("SQL EXCEPTION : ", sqle);
            throw new JspException(sqle.getMessage());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        LOG.debug("Support fields for MODEL [" + _pf.getTkmodel() + "] :: " + hm.toString());
        return hm;
    }//setPhoneSupportedFeatureHm

    /**
     * Only a new device, one without a pkid, gets the DND default. An existing device keeps its
     * stored option.
     */
    protected void setDNDOptionWhenNew(PhoneForm _pf, long _dndOption) {
        if (_pf.getPkid() == null) {
            _pf.setTkdndoption(String.valueOf(_dndOption));
        }
    }

    /**
     * Hook for subclasses. Returning true makes setPhoneSupportedFeatureHm return an empty map
     * without querying, which leaves every feature-gated section off.
     */
    protected boolean bypassSupportedHMSetup(String tkproduct) {
        LOG.debug("In bypassSupportedHMSetup - method needs to be overriden");
        return false;
    }

    // fetch product parameters
    private void setProductParameters(PhoneForm _form) throws Exception {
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
                Statement stmt = con.createStatement(1004, 1007);
                PreparedStatement productStmt = con.prepareStatement(sql);
                productStmt.setString(1, _form.getTkmodel());
                ResultSet rs = productStmt.executeQuery();
                if (rs.next()) {
                    tkproduct = (Integer.valueOf(rs.getInt("enum"))).toString();
                    productPorts = rs.getInt("maxports");
                    productDNFormat = rs.getString("devicenameformat");
                    productDNString = rs.getString("devicenamestring");
                }

                String tkDeviceProtocolString = isNullCheck("tkdeviceprotocol", _form.getTkDeviceProtocol());
                String sideCarModel = _form.getModule1();
                if (sideCarModel != null && sideCarModel.length() > 0) {
                    // With a first module chosen, the limit is the param of the product's feature
                    // whose id equals the module model's feature-86 param. It falls back to 2 when
                    // that param is empty.
                    String sqlStmt = "  select param as max_sidecar from productsupportsfeature where tkproduct = " + tkproduct
                            + "  and " + tkDeviceProtocolString + "  and tksupportsfeature = "
                            + "  (select param as psf_enum from productsupportsfeature where tkmodel = ?"
                            + " and tksupportsfeature = " + 86L + ") ";

                    LOG.debug("sqlStmt: " + sqlStmt);
                    PreparedStatement sideCarStmt = con.prepareStatement(sqlStmt);
                    sideCarStmt.setString(1, sideCarModel);
                    rs = sideCarStmt.executeQuery();

                    String max_sideCar = null;
                    if (rs.next()) {
                        max_sideCar = rs.getString("max_sidecar");
                    }
                    if ((max_sideCar != null) && (max_sideCar.length() > 0)) {
                        productModules = Integer.parseInt(max_sideCar);
                    } else {
                        productModules = 2;
                    }
                } else {
                    // default load case
                    String sqlStmt = "  select count(param) as has_sidecar, nvl(max(param), 2) as max_sidecar "
                            + "  from productsupportsfeature where tkproduct =  " + tkproduct
                            + " and  " + tkDeviceProtocolString + "   AND tksupportsfeature IN "
                            + " (select  param from productsupportsfeature where tksupportsfeature = " + 86L
                            + ") ";

                    LOG.debug("sqlStmt: " + sqlStmt);
                    rs = stmt.executeQuery(sqlStmt);

                    int has_sideCar = 0;
                    int max_sideCar = 0;
                    if (rs.next()) {
                        has_sideCar = Integer.parseInt(rs.getString("has_sidecar"));
                        max_sideCar = Integer.parseInt(rs.getString("max_sidecar"));
                    }
                    if (has_sideCar > 0) {
                        productModules = max_sideCar;
                    } else {
                        productModules = has_sideCar;
                    }
                }
            } catch (Exception e) {
                LOG.error("Exception thrown in setProductParameters", e);
            } finally {
                con.close();
            }
        }
        _form.setTkproduct(tkproduct);
        _form.setProductports(productPorts);
        _form.setProductmodules(productModules);
        _form.setProductdnformat(productDNFormat);
        _form.setProductdnstring(productDNString);
        // A bulk phone template has no name prefix
        if (_form.getIsBulkPhoneTemplate()) {
            _form.setNamePrefix("");
        } else {
            int indx = _form.getProductdnstring().indexOf("[mac]");
            if (indx > 0) {
                _form.setNamePrefix(_form.getProductdnstring().substring(0, indx));
                _form.setProductprefix(_form.getProductdnstring().substring(0, indx));
            } else {
                _form.setNamePrefix("");
                _form.setProductprefix("");
            }
        }
    }

//    counts number of buttons on phone
    private void setNumbuttons() throws Exception {
        PhoneForm phoneForm = (PhoneForm) m_form;

        CCMConnector con = null;
        PreparedStatement stmt = null;
        ResultSet rs1 = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        String productMoniker = EnumUtil.getMoniker(TypeProduct.class, Integer.valueOf(phoneForm.getTkproduct()));

        String lineModeValue = null;
        try {
            con = new CCMConnector();

            String sql = "SELECT xml FROM devicexml4k where fkdevice=?";
            stmt = con.prepareStatement(sql);
            stmt.setString(1, phoneForm.getPkid());
            rs1 = stmt.executeQuery();
            if (rs1.next() && productMoniker != null && productMoniker.contains("PRODUCT_CISCO_88")) {
                String xml = rs1.getString("xml");
                if (xml != null && xml.contains("<lineMode>")) {
                    // Takes the text between the opening tag, which is 10 characters long, and the
                    // closing tag. Example: "<lineMode>1</lineMode>" gives "1".
                    lineModeValue = xml.substring(xml.indexOf("<lineMode>") + 10, xml.indexOf("</lineMode>"));
                } else {
                    // Default value when lineMode is not present in the xml file
                    lineModeValue = "0";

                }
            }
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT param FROM ProductSupportsFeature ")
                    .append("WHERE tkModel=? ")
                    .append("AND tkDeviceProtocol=? ")
                    .append("AND tkSupportsFeature=").append(13L);
            LOG.debug("setNumbuttons: " + sb.toString());
            st = con.prepareStatement(sb.toString());
            st.setString(1, phoneForm.getTkmodel());
            st.setString(2, phoneForm.getTkDeviceProtocol());
            rs = st.executeQuery();

            if (rs.next()) {
                String buttons = rs.getString("param");
                // lineMode 0 uses a fixed base button count
                if (lineModeValue != null && lineModeValue.equalsIgnoreCase("0")) {
                    phoneForm.setBasebuttons(5);
                } else {
                    phoneForm.setBasebuttons(buttons.indexOf(",") > -1
                            ? Integer.parseInt(buttons.substring(0, buttons.indexOf(","))) : Integer.parseInt(buttons));
                }
                phoneForm.setMaxbuttons(buttons.indexOf(",") > -1
                        ? Integer.parseInt(buttons.substring(buttons.indexOf(",") + 1)) : phoneForm.getBasebuttons());
            }
        } catch (Exception e) {
            LOG.error("Exception while getting number of buttons: " + e.getMessage());
            throw e;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (st != null) {
                st.close();
            }
            if (con != null) {
                con.close();
            }
            if (rs1 != null) {
                rs1.close();
            }
            if (rs != null) {
                rs.close();
            }
        }
    }

    /**
     * Generates a random symmetric key for models whose feature-50 param is "1:128" or "1:256".
     * The key is made of 2 or 4 random longs in hex, 16 digits each, giving 32 or 64 characters.
     * The form also gets the key length and the symmetric-key authority. Any other param leaves
     * the form unchanged.
     */
    private void handleSymmetricKey() throws Exception {
        PhoneForm phoneForm = (PhoneForm) m_form;
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT param FROM ProductSupportsFeature ")
                    .append("WHERE tkModel=? ")
                    .append("AND tkDeviceProtocol=? ")
                    .append("AND tkSupportsFeature=").append(50L);
            LOG.debug(sb.toString());
            PreparedStatement st = con.prepareStatement(sb.toString());
            st.setString(1, phoneForm.getTkmodel());
            st.setString(2, phoneForm.getTkDeviceProtocol());
            ResultSet rs = st.executeQuery();

            if (rs.next()) {
                String param = rs.getString("param");
                // keylength is the number of random longs (16 hex digits each)
                int keylength = 2; // 32 hex digits (128-bit)
                if ("1:128".equals(param)) {
                    keylength = 2;
                    phoneForm.setSymmetricKeyLength("32"); // Number of characters in hex representation
                } else if ("1:256".equals(param)) {
                    keylength = 4;  // 64 hex digits (256-bit)
                    phoneForm.setSymmetricKeyLength("64"); // Number of characters in hex representation
                }
                if ("1:128".equals(param) || "1:256".equals(param)) {
                    SecureRandom random = new SecureRandom();
                    String randkey = "";
                    for (int count = 0; count < keylength; count++) {
                        long keypart = random.nextLong();
                        String digits = Long.toHexString(keypart);
                        if (digits.length() == 16) {
                            randkey = randkey + digits;
                        } else if (digits.length() < 16) {
                            // Long.toHexString drops leading zeros, so short parts are left-padded
                            // to 16 digits. Example: 0xabc becomes "0000000000000abc". Negative
                            // values already give 16 digits.
                            randkey = randkey + ("0000000000000000".substring(0, 16 - digits.length())) + digits;
                        }
                    }
                    phoneForm.setTkkeyauthority(String.valueOf(TypeKeyAuthority.KEYAUTHORITY_SYMMKEY));
                    phoneForm.setSymmetricKeyRandom(randkey);
                }
            }
        } catch (Exception e) {
            LOG.error("Exception while obtaining keyauthority value " + e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

    }//end of handleSymmetricKey method

    /*
     * Update DeviceAddOnModuleMap table when updating Phone device
     */
    public final void updateDeviceAddOnModuleMap(PhoneForm _phoneForm) throws Exception {
        String sql;
        CCMConnector con = null;
        try {
            sql = "SELECT * FROM deviceaddonmodulemap where fkdevice=?";
            con = new CCMConnector();
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, _phoneForm.getPkid());
            ResultSet rs = stmt.executeQuery();

            LinkedList updateList = new LinkedList();
            while (rs.next()) {
                String sqlDelete = "DELETE FROM deviceaddonmodulemap where fkdevice='" + rs.getString("fkdevice") + "' AND pkid='" + rs.getString("pkid") + "'";
                LOG.debug("SQL DELETE MODULES :: " + sqlDelete);
                updateList.addLast(sqlDelete);

            }
            vf.setTable("deviceaddonmodulemap");

            if (_phoneForm.getProductmodules() > 0) {
                // Add module 1 if specified
                if (_phoneForm.getModule1() != null && _phoneForm.getModule1().length() > 0) {
                    HashMap module1Hm = new HashMap();
                    module1Hm.put("pkid", (new RandomGUID(false)).toString());
                    module1Hm.put("tkmodel", _phoneForm.getModule1());
                    module1Hm.put("moduleindex", "1");
                    module1Hm.put("fkdevice", _phoneForm.getPkid());
                    module1Hm.put("specialloadinformation", _phoneForm.getModule1load());
                    updateList.addLast(vf.buildInsertString(module1Hm));
                }
                // Add module 2 if specified
                if (_phoneForm.getProductmodules() > 1 && _phoneForm.getModule2() != null && _phoneForm.getModule2().length() > 0) {
                    HashMap module2Hm = new HashMap();
                    module2Hm.put("pkid", (new RandomGUID(false)).toString());
                    module2Hm.put("tkmodel", _phoneForm.getModule2());
                    module2Hm.put("moduleindex", "2");
                    module2Hm.put("fkdevice", _phoneForm.getPkid());
                    module2Hm.put("specialloadinformation", _phoneForm.getModule2load());
                    updateList.addLast(vf.buildInsertString(module2Hm));
                }
                // Add module 3 if specified
                if (_phoneForm.getProductmodules() > 2 && _phoneForm.getModule3() != null && _phoneForm.getModule3().length() > 0) {
                    HashMap module3Hm = new HashMap();
                    module3Hm.put("pkid", (new RandomGUID(false)).toString());
                    module3Hm.put("tkmodel", _phoneForm.getModule3());
                    module3Hm.put("moduleindex", "3");
                    module3Hm.put("fkdevice", _phoneForm.getPkid());
                    module3Hm.put("specialloadinformation", _phoneForm.getModule3load());
                    updateList.addLast(vf.buildInsertString(module3Hm));
                }
            }
            executeUpdate(updateList);
        } catch (Exception _e) {
            LOG.error("Error populating Module Map :: " + _e.toString());
            throw _e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Sets the upgrade finish date to today plus the CAPFOperationDuration
     * enterprise parameter, at hour 12.
     *
     * @param form
     * @throws Exception
     */
    private void setFinishTime(PhoneForm form) throws Exception {
        java.util.Calendar rightNow = java.util.Calendar.getInstance();
        rightNow.add(Calendar.DATE, Integer.valueOf(DbRead.getEnterpriseParameter("CAPFOperationDuration")));
        String initialDigit = "0";
        int month = rightNow.get(Calendar.MONTH) + 1;
        int day = rightNow.get(Calendar.DATE);
        if (month < 10) {
            form.setUpgradeFinishMM(initialDigit.concat(String.valueOf(month)));
        } else {
            form.setUpgradeFinishMM(String.valueOf(rightNow.get(Calendar.MONTH) + 1));
        }
        if (day < 10) {
            form.setUpgradeFinishDD(initialDigit.concat(String.valueOf(day)));
        } else {
            form.setUpgradeFinishDD(String.valueOf(rightNow.get(Calendar.DATE)));
        }
        form.setUpgradeFinishYYYY(String.valueOf(rightNow.get(Calendar.YEAR)));
        form.setUpgradeFinishHH("12");
    }

    /**
     * Looks up the product of the form's model and the protocols it allows. Only when exactly one
     * protocol exists is it set on the form, and a new unnamed device then loads its defaults.
     * With several protocols the form is left unchanged.
     */
    private void setDeviceProtocol(PhoneForm form) throws Exception {
        CCMConnector con = null;
        try {
            int tkproduct = 0;
            con = new CCMConnector();
            String sql = "SELECT enum FROM  TypeProduct where tkmodel=?";
            PreparedStatement productStmt = con.prepareStatement(sql);
            productStmt.setString(1, form.getTkmodel());
            ResultSet rs = productStmt.executeQuery();

            if (rs.next()) {
                tkproduct = rs.getInt("enum");
            }
            rs.close();

            // Only use default device protocol when there is one option
            sql = "SELECT * FROM TypeDeviceProtocol WHERE enum IN (SELECT enumvalue FROM ProductCapabilities WHERE tkProduct="
                    + tkproduct + " AND tkProductConfig=" + 7L + ')';
            LOG.debug(sql);
            rs = con.executeQuery(sql);
            if (rs.next()) {
                int protocol = rs.getInt("enum");
                if (!rs.next()) { // Only one choice
                    form.setTkDeviceProtocol(String.valueOf(protocol));
                    if ((form.getPkid() == null || form.getPkid().length() == 0) && (form.getName() == null || form.getName().trim().length() == 0)) {
                        initDefaults();
                    }
                }
            }
            rs.close();
        } catch (SQLException e) {
            LOG.error("Exception setting device protocol.");
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Returns the end user linked to the device with association type 3, the digest user, or null
     * when there is none.
     */
    private String getDigestUserIn() throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        String retVal = null;
        try {
            con = new CCMConnector();
            PreparedStatement stmt = con.prepareStatement("SELECT fkEndUser FROM EndUserDeviceMap WHERE fkDevice=?"
                    + " AND tkUserAssociation=" + 3L);
            stmt.setString(1, m_form.getPkid());
            rs = stmt.executeQuery();
            if (rs.next()) {
                retVal = rs.getString("fkEndUser");
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return retVal;
    }

    /**
     * Replaces the digest user association in one transaction: it deletes the old type-3 row and
     * inserts one for the selected user, if any. An SQLException rolls both back and is rethrown.
     */
    private void updateUserAssociations() throws SQLException {
        PhoneForm form = (PhoneForm) m_form;
        CCMConnector con = null;
        PreparedStatement stmt = null;
        try {
            con = new CCMConnector();
            String sql;
            con.beginTransaction();
            // Remove the existing digest user association
            sql = "DELETE FROM EndUserDeviceMap WHERE fkDevice=?"
                    + " AND tkUserAssociation = " + 3L;
            LOG.debug(sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, form.getPkid());
            stmt.executeUpdate();
            stmt.close();
            stmt = null;
            // If end user selected, store that association
            if (form.getDigestuserin() != null && form.getDigestuserin().length() > 0) {
                stmt = con.prepareStatement("INSERT INTO EndUserDeviceMap (fkDevice,fkEndUser,tkUserAssociation) VALUES (?,?,?)");
                stmt.setString(1, form.getPkid());
                stmt.setString(2, form.getDigestuserin());
                stmt.setLong(3, 3L);
                LOG.debug(stmt.toString());
                stmt.executeUpdate();
            }
            con.commitTransaction();
        } catch (SQLException e) {
            if (con != null) {
                con.rollbackTransaction();
            }
            throw e;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    // Keeps the phone model and protocol while loading the defaults
    public final void initDefaults() throws Exception {
        PhoneForm form = (PhoneForm) m_form;
        if (form.getTkDeviceProtocol() != null && form.getTkDeviceProtocol().length() > 0) {
            String tkModel = form.getTkmodel();
            String tkDeviceProtocol = form.getTkDeviceProtocol();
            super.initDefaults();
            // restore the values lost in the superclass
            if (tkModel != null) {
                int tkModelInt = Integer.valueOf(tkModel).intValue();
                // Model 61 defaults to SRTP not allowed. Model 348 defaults to rolling outbound
                // calls across DNs.
                if (tkModelInt == 61) {
                    form.setSrtpallowed("false");
                }
                if (tkModelInt == 348) {
                    form.setTkoutboundcallrollover(Long.toString(TypeOutboundCallRollover.OUTBOUND_CALL_ROLLOVER_ACROSS_DNS));
                }
            }

            form.setHlog("true");

            form.setTkmodel(tkModel);
            form.setTkDeviceProtocol(tkDeviceProtocol);

            // Default values of RetryVideo, ActiveCap, DisplayIE and Signaling Port
            form.setRetryvideocallasaudio("true");
            form.setActivecap("true");
            form.setDisplayie("true");
            form.setSignalingport("1720");
            form.setTkdevicetrustmode(String.valueOf(""));// Trust mode is not selected by default
            form.setEnablebfcp(String.valueOf(""));
            form.setEnableixchannel(String.valueOf(""));

            setProductParameters(form);
            setMLPPFlags(form);
        }
    }

    /**
     * Returns the pkid of a security profile matching the model, protocol, authentication mode,
     * key size, key order and EC key size. A null or empty EC size matches only profiles without
     * one. If none exists, a non-standard profile is created from spspf with a generated name, and
     * its new pkid is returned.
     */
    private String getUpdatedProfile(PhoneSecurityProfileForm _spspf, String _authMode, String _keySize, String _keyorder, String _eckeysize, HttpServletRequest _request) throws Exception {
        String query = "";
        boolean hasEcKeySize = _eckeysize != null && !_eckeysize.isEmpty();
        if (hasEcKeySize) {
            query = "select pkid from securityprofile where tkmodel=? and tkdeviceprotocol=? and tkauthenticationmode=? and tkkeysize=? and tkkeyorder=? and tkeckeysize=?";
        } else {
            query = "select pkid from securityprofile where tkmodel=? and tkdeviceprotocol=? and tkauthenticationmode=? and tkkeysize=? and tkkeyorder=? and tkeckeysize is null";
        }

        LOG.debug("query:" + query);
        CCMConnector con = null;
        String spspPkid = null;
        String concatenatingName = null;
        try {
            con = new CCMConnector();
            PreparedStatement profileStmt = con.prepareStatement(query);
            profileStmt.setString(1, String.valueOf(_spspf.getTkmodel()));
            profileStmt.setString(2, String.valueOf(_spspf.getTkDeviceProtocol()));
            profileStmt.setString(3, _authMode);
            profileStmt.setString(4, _keySize);
            profileStmt.setString(5, _keyorder);
            if (hasEcKeySize) {
                profileStmt.setString(6, _eckeysize);
            }
            ResultSet rs = profileStmt.executeQuery();
            if (rs.next()) {
                spspPkid = rs.getString("pkid");
            } else {
                // No matching profile: create one
                _spspf.setPkid(null);
                _spspf.setTkauthenticationmode(_authMode);
                _spspf.setTkkeysize(_keySize);
                _spspf.setTkKeyOrder(_keyorder);
                _spspf.setTkEcKeySize(_eckeysize);
                PhoneForm phoneForm = (PhoneForm) m_form;
                StringBuffer noParens = new StringBuffer(EnumUtil.getName(TypeAuthenticationMode.class, Long.parseLong(_spspf.getTkauthenticationmode()), _request.getLocale()));

                // Removes the text from the opening parenthesis up to the last space, then the
                // first closing parenthesis, so the mode name loses its bracketed part before it
                // goes into the profile name.
                if (noParens.indexOf("(") > -1 && noParens.indexOf(")") > -1) {
                    noParens.delete(noParens.indexOf("("), noParens.lastIndexOf(" "));
                    noParens.deleteCharAt(noParens.indexOf(")"));
                }
                String protocolName = "";
                if (phoneForm.getTkDeviceProtocol() != null) {
                    if (phoneForm.getTkDeviceProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP))) {
                        protocolName += "SIP";
                    } else {
                        protocolName += "SCCP";
                    }
                }

                // Key order "1" names the key size, "2" names the EC key size, and "3" names both.
                // Any other order leaves the name null.
                if (_keyorder.equals("1")) {
                    concatenatingName = EnumUtil.getName(TypeModel.class, Long.parseLong(phoneForm.getTkmodel()), _request.getLocale()) + ' ' + protocolName + ' '
                            + noParens.toString()
                            + ' '
                            + EnumUtil.getName(TypeKeyOrder.class, Long.parseLong(_spspf.getTkKeyOrder()), _request.getLocale()).substring(0, 3) + "-" + EnumUtil.getName(TypeKeySize.class, Long.parseLong(_spspf.getTkkeysize()), _request.getLocale());
                }

                if (_keyorder.equals("2")) {
                    concatenatingName = EnumUtil.getName(TypeModel.class, Long.parseLong(phoneForm.getTkmodel()), _request.getLocale()) + ' ' + protocolName + ' '
                            + noParens.toString()
                            + ' '
                            + EnumUtil.getName(TypeKeyOrder.class, Long.parseLong(_spspf.getTkKeyOrder()), _request.getLocale()).substring(0, 2) + "-" + EnumUtil.getName(TypeECKeySize.class, Long.parseLong(_spspf.getTkEcKeySize()), _request.getLocale());
                }

                if (_keyorder.equals("3")) {
                    concatenatingName = EnumUtil.getName(TypeModel.class, Long.parseLong(phoneForm.getTkmodel()), _request.getLocale()) + ' ' + protocolName + ' '
                            + noParens.toString()
                            + ' '
                            + EnumUtil.getName(TypeKeyOrder.class, Long.parseLong(_spspf.getTkKeyOrder()), _request.getLocale()).substring(0, 2) + "-" + EnumUtil.getName(TypeECKeySize.class, Long.parseLong(_spspf.getTkEcKeySize()), _request.getLocale()) + ' '
                            + EnumUtil.getName(TypeKeyOrder.class, Long.parseLong(_spspf.getTkKeyOrder()), _request.getLocale()).substring(14, 17) + "-" + EnumUtil.getName(TypeKeySize.class, Long.parseLong(_spspf.getTkkeysize()), _request.getLocale());
                }

                if (concatenatingName != null) {
                    // Keeps only letters, digits, spaces, dots, underscores and dashes, then cuts
                    // the name to 75 characters.
                    concatenatingName = concatenatingName.replaceAll("[^a-zA-Z 0-9._-]", "");
                    if (concatenatingName.length() > 75) {
                        concatenatingName = concatenatingName.substring(0, 75);
                    }
                }

                _spspf.setName(concatenatingName);
                _spspf.setDescription(concatenatingName);
                // A transport of "0" is replaced by the empty string before the new profile is
                // inserted.
                if ("0".equals(_spspf.getTktransport())) {
                    _spspf.setTktransport("");
                }
                if ("0".equals(_spspf.getTktransport_out())) {
                    _spspf.setTktransport_out("");
                }
                _spspf.setIsStandard("false");

                PhoneSecurityProfileFormHandler psfh = new PhoneSecurityProfileFormHandler(_spspf);
                psfh.insert();

                spspPkid = _spspf.getPkid();
            }
        } catch (Exception e) {
            LOG.error("Error retrieving updated profile: " + e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return spspPkid;
    }

    /**
     * Writes call-info privacy, hlog and DND status in one transaction. The stored flags are the
     * first character of the form strings, so "true" becomes "t" and "false" becomes "f". An
     * SQLException rolls all three back.
     */
    public final void updateDeviceDynamic(PhoneForm _phoneForm) throws Exception {
        String hlog = _phoneForm.getHlog().substring(0, 1);
        String dndstatus = _phoneForm.getDndstatus().substring(0, 1);
        CCMConnector con = null;
        PreparedStatement stmt = null;
        try {
            con = new CCMConnector();
            con.beginTransaction();

            String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = ? WHERE fkdevice = ?";
            LOG.debug("SQL :: " + dpdSql);
            stmt = con.prepareStatement(dpdSql);
            stmt.setString(1, _phoneForm.getTkstatus_callinfoprivate());
            stmt.setString(2, _phoneForm.getPkid());
            stmt.executeUpdate();
            stmt.close();
            stmt = null;

            String dhdSql = "UPDATE DeviceHLogDynamic SET hlog = ? WHERE fkdevice = ?";
            LOG.debug("SQL :: " + dhdSql);
            stmt = con.prepareStatement(dhdSql);
            stmt.setString(1, hlog);
            stmt.setString(2, _phoneForm.getPkid());
            stmt.executeUpdate();
            stmt.close();
            stmt = null;

            String dndSql = "UPDATE DNDDynamic SET dndstatus = ? WHERE fkdevice = ?";
            LOG.debug("SQL :: " + dndSql);
            stmt = con.prepareStatement(dndSql);
            stmt.setString(1, dndstatus);
            stmt.setString(2, _phoneForm.getPkid());
            stmt.executeUpdate();

            con.commitTransaction();
        } catch (SQLException e) {
            if (con != null) {
                con.rollbackTransaction();
            }
            throw e;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    // Get currently logged in values for profile, user for extension mobility
    private void setupExtentionMobilityDynamic(PhoneForm _phoneForm) throws Exception {

        String query = "SELECT extensionmobilitydynamic.fkdevice_currentloginprofile, extensionmobilitydynamic.fkenduser,  deviceprofile.name, enduser.userid FROM extensionmobilitydynamic  INNER JOIN device AS deviceprofile ON extensionmobilitydynamic.fkdevice_currentloginprofile=deviceprofile.pkid  INNER JOIN enduser ON extensionmobilitydynamic.fkenduser=enduser.pkid  WHERE extensionmobilitydynamic.fkdevice=?";
        LOG.debug("ExtentionMobilityDynamic query:" + query);

        CCMConnector con = null;
        try {
            con = new CCMConnector();

            PreparedStatement emdStmt = con.prepareStatement(query);
            emdStmt.setString(1, _phoneForm.getPkid());
            ResultSet rs = emdStmt.executeQuery();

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
     * Reuses ReorderPhoneButtonFormHandler.select to compute the ordered and unassigned button
     * lists and the last index, then copies them onto this form.
     */
    public void populateOrderedList(PhoneForm _phoneForm, HttpServletRequest _request, String _mappingParam) throws Exception {
        // populate reorder
        ReorderPhoneButtonForm rpbf = new ReorderPhoneButtonForm();
        rpbf.setPkid(_phoneForm.getPkid());
        rpbf.setTkmodel(_phoneForm.getTkproduct()); // the product ID is used here
        rpbf.setFkphonetemplate(_phoneForm.getFkphonetemplate());
        rpbf.setTkproduct(_phoneForm.getTkproduct());
        rpbf.setTkdeviceprotocol(_phoneForm.getTkDeviceProtocol());
        rpbf.setFkdevice_gatekeeper(_phoneForm.getFkdevice_gatekeeper());
        ReorderPhoneButtonFormHandler rpbfh = new ReorderPhoneButtonFormHandler(rpbf);
        rpbfh.select(_request, rpbf, _mappingParam);
        _phoneForm.setOrderedlist(rpbfh.getOrderedlist());
        _phoneForm.setUnassignedlist(rpbfh.getUnassignedlist());
        _phoneForm.setLastindex(rpbf.getLastindex());
    }

    /**
     * Applies the default MLPP indication and preemption values when the product supports those
     * features. Unsupported ones keep their current values.
     */
    private void setMLPPFlags(PhoneForm form) throws Exception {
        // MLPP
        HashMap hm = setPhoneSupportedFeatureHm(form);
        if (hm.containsKey("SUPPORTS_FEATURE_MLPP")) {
            form.setTkstatus_mlppindicationstatus(String.valueOf(TypeStatus.STATUS_DEFAULT));
        }
        if (hm.containsKey("SUPPORTS_FEATURE_PREEMPTION")) {
            form.setTkpreemption(String.valueOf(TypePreemption.PREEMPTION_DEFAULT));
        }
    }

    /**
     * For a phone template, each directory number used by no other device is deleted first. The
     * device itself is then removed by the superclass.
     */
    public int delete() throws Exception {
        PhoneForm phoneForm = (PhoneForm) this.m_form;
        boolean isTemplate = false;
        String queryForTkClass = "select tkclass from device where pkid = ?";
        String queryForNP = "select fknumplan from devicenumplanmap where fkdevice = ?";
        CCMConnector con = null;
        try {
            con = new CCMConnector();

            PreparedStatement tkClassStmt = con.prepareStatement(queryForTkClass);
            tkClassStmt.setString(1, phoneForm.getPkid());
            ResultSet rsTkclass = tkClassStmt.executeQuery();
            if (rsTkclass.next()) {
                if (rsTkclass.getLong("tkclass") == TypeClass.CLASS_PHONE_TEMPLATE) {
                    isTemplate = true;
                } else {
                    isTemplate = false;
                }

            }
            rsTkclass.close();
            LOG.debug("TEMPLATE IS::" + isTemplate);
            if (isTemplate) {
                PreparedStatement npStmt = con.prepareStatement(queryForNP);
                npStmt.setString(1, phoneForm.getPkid());
                ResultSet rs = npStmt.executeQuery();
                while (rs.next()) {
                    //If numplan fkNumPlan being used only for this template device then delete the numplan
                    ResultSet rs1 = con.executeQuery("select count(*) as count from devicenumplanmap where fknumplan = '" + rs.getString("fknumplan") + "'");
                    if (rs1.next()) {
                        if (rs1.getInt("count") == 1) {
                            String query = "DELETE FROM NUMPLAN WHERE PKID = '" + rs.getString("fknumplan") + "'";
                            LOG.debug("Query is:: " + query);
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

        return super.delete();
    }

    // counts the phone template buttons of the given feature for a device
    private int getNumButtons(CCMConnector con, String devId, long feature) throws SQLException {
        int numButtons = 0;
        ResultSet rs = null;
        String sql = "select count(*) as counter from phonebutton AS PB INNER JOIN Device AS D ON PB.fkphonetemplate=D.fkphonetemplate "
                + "where D.pkid=?"
                + " and tkfeature=" + feature;
        LOG.debug("SQL :: " + sql);
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, devId);
        rs = stmt.executeQuery();
        if (rs.next()) {
            numButtons = rs.getInt("counter");
        }
        return numButtons;
    }

    // added to capture security mode change from secured to non-secured
    private void logSecurityModeChange(CCMConnector con, HttpServletRequest request) throws Exception {
        PhoneForm phoneForm = (PhoneForm) this.m_form;

        if (phoneForm.getFkSecurityProfile() != null && phoneForm.getFkSecurityProfile().length() > 0) {
            if (!phoneForm.getFkSecurityProfile().equals(phoneForm.getOldFkSecurityProfile())) {

                ResultSet rs = null;
                String sql = "SELECT enum FROM  typedevicesecuritymode TM, securityprofile DP WHERE TM.enum = DP.tkdevicesecuritymode "
                        + "AND DP.pkid = ?";
                LOG.debug("SQL :: " + sql);

                PreparedStatement oldModeStmt = con.prepareStatement(sql);
                oldModeStmt.setString(1, phoneForm.getOldFkSecurityProfile());
                rs = oldModeStmt.executeQuery();
                if (rs.next()) {

                    if (rs.getInt("enum") != TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE) {
                        sql = "SELECT enum FROM  typedevicesecuritymode TM, securityprofile DP WHERE TM.enum = DP.tkdevicesecuritymode "
                                + "AND DP.pkid = ?";
                        LOG.debug("SQL :: " + sql);

                        PreparedStatement newModeStmt = con.prepareStatement(sql);
                        newModeStmt.setString(1, phoneForm.getFkSecurityProfile());
                        rs = newModeStmt.executeQuery();
                        if (rs.next()) {
                            if (rs.getInt("enum") == TypeDeviceSecurityMode.DEVICE_SECURITY_MODE_NONSECURE) {
                                String audDetails = "Phone device " + phoneForm.getName() + " changed from secured to non-secured mode";
                                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,
                                        4, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    //Copy from a batphone template service url
    private void addPhoneService(HttpServletRequest request, String deviceId, String templateId) throws Exception {
        CCMConnector con = new CCMConnector();
        String surlsql = "select * from telecastersubscribedservice where fkdevice = ?";
        ResultSet rs = null;
        ArrayList matrix = new ArrayList();
        try {
            PreparedStatement surlStmt = con.prepareStatement(surlsql);
            surlStmt.setString(1, templateId);
            rs = surlStmt.executeQuery();

            while (rs.next()) {
                ServiceUrlMatrix sdm = new ServiceUrlMatrix();
                sdm.setPkid(null);
                sdm.setFkdevice(deviceId);
                sdm.setUrlbuttonindex((Integer.valueOf(rs.getInt(URLBUTTONINDEX))).toString());
                sdm.setServicename(rs.getString(SERVICENAME));
                sdm.setServicenameascii(rs.getString(SERVICENAMEASCII));
                sdm.setUrllabel(rs.getString(URLLABEL));
                sdm.setUrllabelascii(rs.getString(URLLABELASCII));
                sdm.setServiceurl(rs.getString(SERVICEURL));
                sdm.setFktelecasterservice(rs.getString(FKTELECASTERSERVICE));
                matrix.add(sdm);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            con.close();
        }
        ServiceUrlForm surlf = new ServiceUrlForm();
        // The form's fkdevice is the template id, while each copied row carries the new device id.
        surlf.setFkdevice(templateId);
        ServiceUrlFormHandler surlfh = new ServiceUrlFormHandler(surlf);
        surlfh.setSupercopymatrix(matrix);
        try {
            surlfh.insert(request, surlf);
        } catch (Exception e) {
            throw e;
        }
    }

    // retrieves the current name of the device, e.g. for BAT devices
    private String getCurrentName(String pkid) throws Exception {
        String name = "";
        CCMConnector con = new CCMConnector();
        String sql = "select name FROM device WHERE pkid = ?";
        ResultSet rs = null;
        try {
            PreparedStatement nameStmt = con.prepareStatement(sql);
            nameStmt.setString(1, pkid);
            rs = nameStmt.executeQuery();

            if (rs.next()) {
                name = rs.getString("name");
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            con.close();
        }
        return name;
    }

    // whether the device defaults prefer activation code onboarding
    private boolean canOnboardByActCode(String tkModel, String tkDeviceProtocol) {
        boolean onboardbyActCode = false;
        CCMConnector con = new CCMConnector();
        String sql = "select pkid FROM defaults WHERE tkDeviceProtocol = ? AND tkModel = ? AND preferactcodeoverautoreg = 'T' ";

        ResultSet rs = null;
        try {
            PreparedStatement defaultsStmt = con.prepareStatement(sql);
            defaultsStmt.setString(1, tkDeviceProtocol);
            defaultsStmt.setString(2, tkModel);
            rs = defaultsStmt.executeQuery();
            if (rs.next()) {
                onboardbyActCode = true;
            }
        } catch (SQLException e) {
            LOG.error("Unable to access deviceDefaults.");

        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    LOG.error(this, e);
                }
            }
            if (con != null) {
                con.close();
            }
        }
        return onboardbyActCode;
    }

    // Sets the reset mode that makes a TP device pull its xConfig
    public boolean updateXConfigPull(String pkidOfTPDevice) {
        CCMConnector con = new CCMConnector();
        int querySuccess = 0;
        boolean methodResult = false;
        String surlsql = " UPDATE device SET tkreset = '7', resettoggle = CASE WHEN resettoggle = 't' THEN 'f' ELSE 't' END WHERE pkid = ?";

        LOG.debug("Inside updateXconfigPull method in form handler. Query to be run is ::: " + surlsql);
        try {
            PreparedStatement resetStmt = con.prepareStatement(surlsql);
            resetStmt.setString(1, pkidOfTPDevice);
            querySuccess = resetStmt.executeUpdate();
            if (0 != querySuccess) {
                LOG.debug("Query run succesfully");
                methodResult = true;
            } else {
                LOG.debug("Query failed to run");
            }
        } catch (SQLException e) {
            LOG.debug(e.toString());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return methodResult;
    }
}
