/*
 * Holds the column values for one row of the device table in a map and writes that row, plus any
 * attached sub-records, to the database. Setters normalize form input into the map: most
 * foreign-key IDs must be 36 characters or become the string "NULL", most numeric codes below 0
 * are ignored, and booleans become "t" or "f". setProduct looks up the product's model, class and
 * protocol in the type tables, merges them into the map and attaches the sub-record objects the
 * model needs. setDeviceProtocol reads those values back, so it must come after setProduct.
 * update() inserts the row when the device is new and otherwise updates it, then writes each
 * non-null sub-record and child list on one connection, committing or rolling back as one
 * transaction when it opens that connection itself; private static test routines run from main
 * exercise these paths.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeConnectedPBX;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeDigitSending;
import com.cisco.ccm.dbl.TypeTables.TypeEncode;
import com.cisco.ccm.dbl.TypeTables.TypeFraming;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypePriProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Cisco Unified CallManager Device object
 *
 */
public class Device {

    /**
     * Shared logger for the admin package; the failure branches below log at error level before
     * throwing, and each sub-record write logs its progress at debug level.
     */
    private static final Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    /**
     * Column keys shared by setProduct, setDeviceProtocol, addUnknownPhoneModel and update():
     * setProduct writes tkProduct and merges the looked-up type rows, which carry tkModel and
     * tkClass, into deviceCols, and the later methods read them back from there.
     */
    private static final String FLD_MODEL = "tkModel";
    private static final String FLD_CLASS = "tkClass";
    private static final String FLD_DEVICE_PROTOCOL = "tkDeviceProtocol";
    private static final String FLD_PRODUCT = "tkProduct";

    /**
     * Primary-key column; the constructor seeds deviceCols with it under this key and uses it for
     * the existence lookup, and delete() matches on it.
     */
    private static final String FLD_PKID = "pkid";

    /**
     * Table read by the constructor's existence check and written by update() and delete().
     */
    private static final String DEVICE_TABLE = "device";

    /**
     * Key of this device; it is passed to every sub-record this class constructs and bound into
     * the DELETE statements that clear speed dials, add-on maps and route-list members by
     * fkDevice.
     */
    private String deviceID;
    /**
     * Sub-record objects stay null until a getter, a setter or an add method creates them;
     * update() writes each one that is non-null, so merely calling a getter is enough to have that
     * sub-record saved with the device.
     */
    private Telecaster telecaster = null;
    /**
     * Child lists replaced as a whole on update(): when non-null (the add-on list must also be
     * non-empty), rows for this device are deleted first unless the device is new, then the list
     * is written in order.
     */
    private List addonModules = null;
    private List speeddials = null;
    /**
     * Column name to value for the device row, handed whole to the insert or update builder in
     * update(). Values are Long or Integer for numbers, "t" or "f" for booleans, and the literal
     * string "NULL" where a setter clears a foreign key; calreference alone uses Integer -1 for a
     * missing value.
     */
    private HashMap deviceCols = new HashMap();
    private AnalogAccess analogAccess = null;
    private H323Device h323 = null;
    private MOHServer moh = null;
    private MediaMixer mediaMixer = null;
    private GateKeeper gk = null;
    private DigitalAccessT1 daT1 = null;
    private DigitalAccessPri daPri = null;
    private SIPDevice sip = null;
    private WSMDevice wsm = null;
    private DMMSDevice dmms = null;
    private List routeList = null;
    private MGCPDeviceMember mgcpDevMem = null;
    private RemoteDestination remDest = null;
    private IMSIntegratedMobile imsMobile = null;

    /**
     * Chooses INSERT over UPDATE for the device row and is passed on to the sub-record writes; the
     * constructor sets it from the existence check, and a successful update() clears it so a
     * second update() on the same object updates instead of inserting again.
     */
    private boolean isNew;
    /**
     * When true, the Telecaster sub-record is inserted even though the device itself may already
     * exist; it is set only through setTelecasterInsert.
     */
    private boolean telecasterInsert = false;

    /**
     * srtpallowed, srtpfallbackallowed, remotedevice, istrustedrelaypoint, runonallnodes,
     * allowcfbcontrolofcallsecurityicon, ikdevice_primaryphone and the three geolocation or ELIN
     * keys hold the raw argument last passed to their setters, while deviceCols holds the form
     * actually written.
     */
    private String srtpallowed = "false";
    private String srtpfallbackallowed = "false";
    private String remotedevice = "false";
    private String ikdevice_primaryphone = null;
    private String istrustedrelaypoint = "false";
    private String fkgeolocation = null;
    private String fkelingroup = null;
    private String fkgeolocationfilter_lp = null;
    private String runonallnodes = "false";
    private String requirecerlocation = "false";
    private String enablegatewayrecordingqsig;
    private String msisdn = null;
    private String allowcfbcontrolofcallsecurityicon = "false";

    private String enableActivationId = "false";

    private String fkMraServiceDomain = "";

    private String allowMraMode = "false";

    /**
     * Seeds deviceCols with the key before the lookup, so new and existing devices both carry
     * pkid. A missing row marks the device new and loads defaults through initialize(); an
     * existing row leaves deviceCols holding only pkid, so every other column has to come from
     * setters or setDeviceCols before update().
     */
    public Device(String id) throws Exception {
        deviceCols.put(FLD_PKID, id);
        deviceID = id;
        HashMap col = DbRead.getFirstRow(DEVICE_TABLE, FLD_PKID, FLD_PKID, id);
        if (col == null) {
            // new
            isNew = true;
            initialize();
        } else {
            isNew = false;
        }
    }

    /**
     * Negative class IDs are ignored, leaving any earlier tkClass, such as the one merged in by
     * setProduct, in place.
     */
    public void setClass(long classId) {
        if (classId > -1)
            deviceCols.put("tkClass", Long.valueOf(classId));
    }

    /**
     * Parses the form text with Long.valueOf, so null or non-numeric text throws
     * NumberFormatException; a parsed value of -1 or below leaves the column untouched. Example:
     * "3" stores 3L, "-1" changes nothing. The other String-taking tk setters below follow the
     * same rule.
     */
    public void setTkNetworkLocation(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkNetworkLocation", value);
    }

    public void setTkbarge(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkbarge", value);
    }

    public void setTkstatus_joinacrosslines(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkstatus_joinacrosslines", value);
    }

    public void setPacketCaptureDuration(String packetCaptureDuration) {
        Long value = Long.valueOf(packetCaptureDuration);
        if (value.longValue() > -1)
            deviceCols.put("packetCaptureDuration", value);
    }

    public void setTkPacketCaptureMode(String tkPacketCaptureMode) {
        Long value = Long.valueOf(tkPacketCaptureMode);
        if (value.longValue() > -1)
            deviceCols.put("tkPacketCaptureMode", value);
    }

    /**
     * Unlike the foreign-key setters, a null reference is stored as Integer -1 rather than the
     * "NULL" string, and any non-null string, empty included, is stored unchanged.
     */
    public void setCalreference(String calreference) {
        if (calreference != null) {
            deviceCols.put("calreference", calreference);
        } else {
            deviceCols.put("calreference", new Integer(-1));
        }
    }

    /**
     * Stores the text as given, with no parsing and no -1 check, so null becomes a null map value.
     */
    public void setTkCALMode(String calMode) {
        deviceCols.put("tkCALMode", calMode);
    }

    /**
     * A value is accepted only if it is exactly 36 characters, the length of a hyphenated GUID
     * string; null, empty or any other length becomes the literal "NULL", which keeps the key in
     * deviceCols with a clearing value. The other 36-character foreign-key setters repeat this
     * rule.
     */
    public void setFkCallingSearchSpace_Refer(String fkCallingSearchSpace_Refer) {
        if (fkCallingSearchSpace_Refer != null && fkCallingSearchSpace_Refer.length() == 36)
            deviceCols.put("fkCallingSearchSpace_Refer", fkCallingSearchSpace_Refer);
        else
            deviceCols.put("fkCallingSearchSpace_Refer", "NULL");
    }

    public void setFkcallingsearchspace_cgpntransform(String fkCallingSearchSpace_CgpnTransform) {
        if (fkCallingSearchSpace_CgpnTransform != null && fkCallingSearchSpace_CgpnTransform.length() == 36)
            deviceCols.put("fkCallingSearchSpace_CgpnTransform", fkCallingSearchSpace_CgpnTransform);
        else
            deviceCols.put("fkCallingSearchSpace_CgpnTransform", "NULL");
    }

    public void setFkcallingsearchspace_cgpningressdn(String fkcallingsearchspace_cgpningressdn) {
        if (fkcallingsearchspace_cgpningressdn != null && fkcallingsearchspace_cgpningressdn.length() == 36)
            deviceCols.put("fkcallingsearchspace_cgpningressdn", fkcallingsearchspace_cgpningressdn);
        else
            deviceCols.put("fkCallingSearchSpace_cgpningressdn", "NULL");
    }

    public void setFkCallingSearchSpace_Reroute(String fkCallingSearchSpace_Reroute) {
        if (fkCallingSearchSpace_Reroute != null && fkCallingSearchSpace_Reroute.length() == 36)
            deviceCols.put("fkCallingSearchSpace_Reroute", fkCallingSearchSpace_Reroute);
        else
            deviceCols.put("fkCallingSearchSpace_Reroute", "NULL");
    }

    public void setFkDialRules(String fkDialRules) {
        if (fkDialRules != null && fkDialRules.length() == 36)
            deviceCols.put("fkDialRules", fkDialRules);
        else
            deviceCols.put("fkDialRules", "NULL");
    }

    public void setFkMatrix(String fkMatrix) {
        if (fkMatrix != null && fkMatrix.length() == 36)
            deviceCols.put("fkMatrix_Presence", fkMatrix);
        else
            deviceCols.put("fkMatrix_Presence", "NULL");
    }

    public void setFkSecurityProfile(String fkSecurityProfile) {
        if (fkSecurityProfile != null && fkSecurityProfile.length() == 36)
            deviceCols.put("fkSecurityProfile", fkSecurityProfile);
        else
            deviceCols.put("fkSecurityProfile", "NULL");
    }

    /**
     * The comparison runs on the "true" literal and so cannot fail on null, though null is skipped
     * anyway; "TRUE" gives "t", while "yes" or "1" give "f". Booleans are stored as the single
     * letters t and f throughout deviceCols.
     */
    public void setUnattended_Port(String unattended_Port) {
        if (unattended_Port != null) {
            deviceCols.put("unattended_Port", "true".equalsIgnoreCase(unattended_Port) ? "t" : "f");
        }
    }

    public void setWantToReceiveDTMFDigits(String wantToReceiveDTMFDigits) {
        if (wantToReceiveDTMFDigits != null) {
            deviceCols.put("requireDTMFReception", "true".equalsIgnoreCase(wantToReceiveDTMFDigits) ? "t" : "f");
        }
    }

    public void setEarlyoffersupportforvoicecall(String supportToEarlyoffer) {
        if (supportToEarlyoffer != null) {
            deviceCols.put("earlyoffersupportforvoicecall", "true".equalsIgnoreCase(supportToEarlyoffer) ? "t" : "f");
        }
    }

    public void setFkSIPProfile(String fkSIPProfile) {
        if (fkSIPProfile != null && fkSIPProfile.length() == 36)
            deviceCols.put("fkSIPProfile", fkSIPProfile);
        else
            deviceCols.put("fkSIPProfile", "NULL");
    }


    public void setFkcommonphoneconfig(String fkcommonphoneconfig) {
        if (fkcommonphoneconfig != null && fkcommonphoneconfig.length() == 36)
            deviceCols.put("fkcommonphoneconfig", fkcommonphoneconfig);
        else
            deviceCols.put("fkcommonphoneconfig", "NULL");
    }

    public void setTkDtmfSignaling(String tkDtmfSignaling) {
        Long value = Long.valueOf(tkDtmfSignaling);
        if (value.longValue() > -1)
            deviceCols.put("tkDtmfSignaling", value);
    }

    public void setRFC2833Disabled(String rfc2833Disabled) {
        if (rfc2833Disabled != null) {
            deviceCols.put("RFC2833Disabled", "true".equalsIgnoreCase(rfc2833Disabled) ? "t" : "f");
        }
    }

    public void setEnablebfcp(String enablebfcp) {
        if (enablebfcp != null) {
            deviceCols.put("enablebfcp", "true".equalsIgnoreCase(enablebfcp) ? "t" : "f");
        }
    }

    public void setEnableixchannel(String enableixchannel) {
        if (enableixchannel != null) {
            deviceCols.put("enableixchannel", "true".equalsIgnoreCase(enableixchannel) ? "t" : "f");
        }
    }

    /**
     * Takes a primitive boolean, so the column is written on every call with "t" or "f".
     */
    public void setMTPRequired(boolean required) {
        deviceCols.put("MTPRequired", (required) ? "t" : "f");
    }

    /**
     * Null leaves any earlier description in place; an empty string is stored as is.
     */
    public void setDescription(String description) {
        if (description != null)
            deviceCols.put("description", description);
    }

    public void setDevicePoolID(String devicePoolID) {
        if (devicePoolID != null && devicePoolID.length() == 36)
            deviceCols.put("fkDevicePool", devicePoolID);
        else
            deviceCols.put("fkDevicePool", "NULL");
    }

    public void setLocationID(String locationID) {
        if (locationID != null && locationID.length() == 36)
            deviceCols.put("fkLocation", locationID);
        else
            deviceCols.put("fkLocation", "NULL");
    }

    public void setName(String name) {
        if (name != null)
            deviceCols.put("name", name);
    }

    public void setSshuserid(String sshUserId) {
        if (sshUserId != null)
            deviceCols.put("sshuserid", sshUserId);
    }

    public void setSshpassword(String sshPassword) {
        if (sshPassword != null)
            deviceCols.put("sshpassword", sshPassword);
    }

    public void setProcessNodeID(String processNodeID) {
        if (processNodeID != null && processNodeID.length() == 36)
            deviceCols.put("fkProcessNode", processNodeID);
        else
            deviceCols.put("fkProcessNode", "NULL");
    }

    public void setAARCallingSearchSpaceID(String aarCallingSearchSpaceID) {
        if (aarCallingSearchSpaceID != null && aarCallingSearchSpaceID.length() == 36)
            deviceCols.put("fkCallingSearchSpace_AAR", aarCallingSearchSpaceID);
        else
            deviceCols.put("fkCallingSearchSpace_AAR", "NULL");
    }

    // Expects the 36-character ID; any other value is stored as NULL.
    public void setAARNeighborhoodID(String aarNeighborhoodID) {
        if (aarNeighborhoodID != null && aarNeighborhoodID.length() == 36)
            deviceCols.put("fkAARNeighborhood", aarNeighborhoodID);
        else
            deviceCols.put("fkAARNeighborhood", "NULL");
    }

    public void setFkCommonDeviceConfig(String commonDeviceConfigID) {
        if (commonDeviceConfigID != null && commonDeviceConfigID.length() == 36)
            deviceCols.put("fkcommondeviceconfig", commonDeviceConfigID);
        else
            deviceCols.put("fkcommondeviceconfig", "NULL");
    }

    public void setTkstatus_devicemobilitymode(long mobilityMode) {
        if (mobilityMode > -1)
            deviceCols.put("tkstatus_devicemobilitymode", Long.valueOf(mobilityMode));
    }

    /**
     * speeddials ends up referencing the caller's list itself, so changes made to that list before
     * update() are written. Passing null leaves speeddials null and update() then neither deletes
     * nor writes speed dials; an empty list deletes an existing device's rows and writes none.
     */
    public void setSpeeddials(List speeddialList) {
        if (speeddials == null)
            speeddials = new ArrayList();
        speeddials = speeddialList;
    }


    public void setHotelingFlag(boolean hotelingFlag) {
        if (hotelingFlag) {
            deviceCols.put("AllowHotelingFlag", "t");
        } else {
            deviceCols.put("AllowHotelingFlag", "f");
        }
    }

    public void setAssociatedPC(String associatedPC) {
        if (associatedPC != null)
            deviceCols.put("assocPC", associatedPC);
    }

    /**
     * tkStatus_BuiltInBridge is also written by initialize for new devices and by
     * addUnknownPhoneModel from feature support; whichever runs last wins.
     */
    public void setBuiltInBridgeStatus(long builtInBridgeStatus) {
        if (builtInBridgeStatus > -1)
            deviceCols.put("tkStatus_BuiltInBridge", Long.valueOf(builtInBridgeStatus));
    }

    public void setTksipcodec_mtppreferredorigcodec(long codec) {
        if (codec > -1)
            deviceCols.put("tksipcodec_mtppreferredorigcodec", Long.valueOf(codec));
    }

    public void setCallingSearchSpaceID(String callingSearchSpaceID) {
        if (callingSearchSpaceID != null && callingSearchSpaceID.length() == 36)
            deviceCols.put("fkCallingSearchSpace", callingSearchSpaceID);
        else
            deviceCols.put("fkCallingSearchSpace", "NULL");
    }

    public void setCallManagerGroupID(String callManagerGroupID) {
        if (callManagerGroupID != null && callManagerGroupID.length() == 36)
            deviceCols.put("fkCallManagerGroup", callManagerGroupID);
        else
            deviceCols.put("fkCallManagerGroup", "NULL");
    }

    public void setDefaultDeviceProfileID(String defaultDeviceProfileID) {
        if (defaultDeviceProfileID != null && defaultDeviceProfileID.length() == 36)
            deviceCols.put("ikDevice_defaultProfile", defaultDeviceProfileID);
        else
            deviceCols.put("ikDevice_defaultProfile", "NULL");
    }

    /**
     * Stores any int, negatives included, with no sentinel check.
     */
    public void setDefaultDTMFCapability(int dtmfCapability) {
        deviceCols.put("DefaultDTMFCapability", new Integer(dtmfCapability));
    }

    /**
     * Writes the same tkDeviceProfile column as setDeviceProfileType; whichever runs last wins.
     */
    public void setDeviceProfile(long deviceProfile) {
        if (deviceProfile > -1)
            deviceCols.put("tkDeviceProfile", Long.valueOf(deviceProfile));
    }

    public void setLoadInformation(String loadInformation) {
        if (loadInformation != null)
            deviceCols.put("specialLoadInformation", loadInformation);
    }

    /**
     * No length check here: any non-null ID, empty included, is stored, and only null becomes
     * "NULL".
     */
    public void setFkenduser(String endUserID) {
        if (endUserID != null)
            deviceCols.put("fkenduser", endUserID);
        else
            deviceCols.put("fkenduser", "NULL");
    }

    public void setFkenduser_mobility(String endUserMobilityID) {
        if (endUserMobilityID != null)
            deviceCols.put("fkenduser_mobility", endUserMobilityID);
        else
            deviceCols.put("fkenduser_mobility", "NULL");
    }

    public void setLoginTime(long loginTime) {
        deviceCols.put("LoginTime", Long.valueOf(loginTime));
    }

    public void setLoginDuration(long loginDuration) {
        deviceCols.put("LoginDuration", Long.valueOf(loginDuration));
    }

    public void setMediaResourceListID(String mediaResourceListID) {
        if (mediaResourceListID != null && mediaResourceListID.length() == 36)
            deviceCols.put("fkMediaResourceList", mediaResourceListID);
        else
            deviceCols.put("fkMediaResourceList", "NULL");
    }

    /**
     * Accepts any non-empty string rather than requiring 36 characters; only null or an empty
     * string become "NULL".
     */
    public void setMLPPDomainID(String mlppDomainID) {
        if (mlppDomainID != null && mlppDomainID.length() > 0)
            deviceCols.put("fkmlppdomain", mlppDomainID);
        else
            deviceCols.put("fkmlppdomain", "NULL");
    }

    /**
     * Read back by validatePriProtocolAndMLPP during update(), which rejects a nonzero value for
     * some PRI protocols.
     */
    public void setMLPPIndicationStatus(long mlppIndicationStatus) {
        if (mlppIndicationStatus > -1)
            deviceCols.put("tkStatus_MLPPIndicationStatus", Long.valueOf(mlppIndicationStatus));
    }

    public void setUseTrustedRelayPointStatus(long useTrustedRelayPointStatus) {
        if (useTrustedRelayPointStatus > -1)
            deviceCols.put("tkStatus_UseTrustedRelayPoint",
                    Long.valueOf(useTrustedRelayPointStatus));
    }

    /**
     * Stores the ID as a string with no null check; the int overload converts first, so 2 becomes
     * "2".
     */
    public void setNetworkHoldAudioSource(String audioSourceID) {
        deviceCols.put("networkHoldMOHAudioSourceID", audioSourceID);
    }

    public void setNetworkHoldAudioSource(int audioSourceID) {
        setNetworkHoldAudioSource(Integer.toString(audioSourceID));
    }

    public void setPhoneTemplateID(String phoneTemplateID) {
        if (phoneTemplateID != null && phoneTemplateID.length() == 36)
            deviceCols.put("fkPhoneTemplate", phoneTemplateID);
        else
            deviceCols.put("fkPhoneTemplate", "NULL");
    }

    public void setRetryVideoCallsAsAudio(boolean retry) {
        if (retry) {
            deviceCols.put("RetryVideoCallAsAudio", "t");
        } else {
            deviceCols.put("RetryVideoCallAsAudio", "f");
        }
    }

    public void setIgnorePI(boolean ignore) {
        deviceCols.put("ignorepi", (ignore) ? "t" : "f");
    }

    public void setEnableCallRoutingToRdWhenNoneIsActive(boolean enable) {
        deviceCols.put("enablecallroutingtordwhennoneisactive", (enable) ? "t" : "f");
    }

    public void setRouteListEnabled(boolean enabled) {
        deviceCols.put("routeListEnabled", (enabled) ? "t" : "f");
    }


    public void setSoftKeyTemplateID(String softKeyTemplateID) {
        if (softKeyTemplateID != null && softKeyTemplateID.length() == 36)
            deviceCols.put("fkSoftkeyTemplate", softKeyTemplateID);
        else
            deviceCols.put("fkSoftkeyTemplate", "NULL");
    }

    public void setSubunit(int subunit) {
        deviceCols.put("subunit", Long.valueOf(subunit));
    }

    /**
     * Unlike most tk setters, a negative value clears the column by storing "NULL" instead of
     * leaving it alone: -1 gives "NULL", 5 gives 5L. setUserLocale and setTkoutboundcallrollover
     * follow the same rule.
     */
    public void setTkCountry(long country) {
        if (country > -1) {
            deviceCols.put("tkCountry", Long.valueOf(country));
        } else
            deviceCols.put("tkCountry", "NULL");
    }

    /**
     * Read back by validatePriProtocolAndMLPP; a nonzero preemption is rejected there for some PRI
     * protocols.
     */
    public void setPreemptionSetting(long preemption) {
        if (preemption > -1)
            deviceCols.put("tkPreemption", Long.valueOf(preemption));
    }

    public void setTkProduct_base(long productBase) {
        if (productBase > -1)
            deviceCols.put("tkProduct_base", Long.valueOf(productBase));
    }

    public void setQSIG(long qsig) {
        if (qsig > -1)
            deviceCols.put("tkQSIG", Long.valueOf(qsig));
    }

    public void setUserLocale(long userLocale) {
        if (userLocale > -1)
            deviceCols.put("tkUserLocale", Long.valueOf(userLocale));
        else
            deviceCols.put("tkUserLocale", "NULL");
    }


    public void setUnit(int unit) {
        deviceCols.put("unit", Integer.valueOf(unit));
    }

    /**
     * initialize calls this with the real-device profile for new devices; it writes the same
     * tkDeviceProfile column as setDeviceProfile.
     */
    public void setDeviceProfileType(long deviceProfileType) {
        if (deviceProfileType > -1) {
            deviceCols.put("tkDeviceProfile", Long.valueOf(deviceProfileType));
        }
    }

    public void setUserHoldAudioSource(String audioSourceID) {
        deviceCols.put("UserHoldMOHAudioSourceID", audioSourceID);
    }

    public void setUserHoldAudioSource(int audioSourceID) {
        setUserHoldAudioSource(Integer.toString(audioSourceID));
    }

    public void setXML(String xml) {
        if (xml != null)
            deviceCols.put("XML", xml);
    }

    public void setVersionStamp(String versionStamp) {
        if (versionStamp != null)
            deviceCols.put("VersionStamp", versionStamp);
    }

    public void setDialPlanID(String dialPlanID) {
        if (dialPlanID != null && dialPlanID.length() == 36)
            deviceCols.put("fkDialPlan", dialPlanID);
        else
            deviceCols.put("fkDialPlan", "NULL");
    }

    /**
     * Returns a telecaster object.
     */
    public Telecaster getTelecaster() throws Exception {
        // Created on first call and cached for later calls; because update() writes every non-null
        // sub-record, this call alone is enough to have the telecaster saved with the device.
        if (telecaster == null)
            telecaster = new Telecaster(deviceID);
        return telecaster;
    }

    /**
     * Replaces the cached record; passing null drops it, so update() skips the telecaster.
     */
    public void setTelecaster(Telecaster telecaster) throws Exception {
        this.telecaster = telecaster;
    }

    public RemoteDestination getRemoteDestination() throws Exception {
        // Created only here or through setRemoteDestination; setProduct never attaches a remote
        // destination.
        if (remDest == null)
            remDest = new RemoteDestination(deviceID);
        return remDest;
    }

    public void setRemoteDestination(RemoteDestination remoteDestination) throws Exception {
        remDest = remoteDestination;
    }

    /**
     * Returns a MOHServer object
     */
    public MOHServer getMOHServer() throws Exception {
        if (moh == null)
            moh = new MOHServer(deviceID);
        return moh;
    }

    public void setMOHServer(MOHServer mohServer) throws Exception {
        moh = mohServer;
    }

    /**
     * Returns a MediaMixer object
     */
    public MediaMixer getMediaMixer() throws Exception {
        // setProduct also creates this record for class-5 models and for class-4 products 97 and
        // 96.
        if (mediaMixer == null)
            mediaMixer = new MediaMixer(deviceID);
        return mediaMixer;
    }

    /**
     * Returns a DigitalAccessT1 object
     */
    public DigitalAccessT1 getDigitalAccessT1() throws Exception {
        // A record created here skips the defaults addDigitalAccessT1 applies; those are set only
        // when setProduct or setDeviceProtocol creates or revisits it.
        if (daT1 == null)
            daT1 = new DigitalAccessT1(deviceID);
        return daT1;
    }

    /**
     * Returns an AnalogAccess object
     */
    public AnalogAccess getAnalogAccess() throws Exception {
        if (analogAccess == null)
            analogAccess = new AnalogAccess(deviceID);
        return analogAccess;
    }

    /**
     * Returns a DigitalAccessPri object
     */
    public DigitalAccessPri getDigitalAccessPri() throws Exception {
        // A record created here skips the numbering-plan defaults that addDigitalAccessPri sets.
        if (daPri == null)
            daPri = new DigitalAccessPri(deviceID);
        return daPri;
    }

    /**
     * Returns a GateKeeper object
     */
    public GateKeeper getGateKeeper() throws Exception {
        // A record created here skips the retry, time-to-live and enable defaults that
        // addGateKeeper sets.
        if (gk == null)
            gk = new GateKeeper(deviceID);
        return gk;
    }

    /**
     * Returns the list of add on modules for this device
     */
    public List getAddonModulesMapList() throws Exception {
        // Returns the live list; callers add DeviceAddOnModuleMap entries to it directly, as
        // testPhone does, and update() reads that same list.
        if (addonModules == null)
            addonModules = new ArrayList();
        return addonModules;
    }

    /**
     * Returns a List of routeList objects
     */
    public List getRouteListMembers() throws Exception {
        // Returns the live list; update() assigns each member's selection order from its list
        // position, starting at 1.
        if (routeList == null)
            routeList = new ArrayList();
        return routeList;
    }

    /**
     * Returns an H323Device object
     */
    public H323Device getH323() throws Exception {
        // A record created here skips the signaling and numbering defaults that addH323 sets.
        if (h323 == null)
            h323 = new H323Device(deviceID);
        return h323;
    }

    /**
     * Returns a SIPDevice object
     */
    public SIPDevice getSIP() throws Exception {
        // setProduct also creates this record for model 131; update() passes it the servlet
        // request, and on failure rebuilds the SIP trunk destination beans from that request.
        if (sip == null)
            sip = new SIPDevice(deviceID);
        return sip;
    }

    public IMSIntegratedMobile getImsMobile() throws Exception {
        if (imsMobile == null)
            imsMobile = new IMSIntegratedMobile(deviceID);
        return imsMobile;
    }

    /**
     * Returns a WSMDevice object
     */
    public WSMDevice getWSM() throws Exception {
        if (wsm == null)
            wsm = new WSMDevice(deviceID);
        return wsm;
    }

    /**
     * Returns a DMMSDevice object
     */
    public DMMSDevice getDMMS() throws Exception {
        if (dmms == null)
            dmms = new DMMSDevice(deviceID);
        return dmms;
    }

    /**
     * Returns a MGCPDeviceMember object
     */
    public MGCPDeviceMember getMgcpDeviceMember() throws Exception {
        // Created only through this getter; setProduct and setDeviceProtocol never attach it.
        if (mgcpDevMem == null)
            mgcpDevMem = new MGCPDeviceMember(deviceID);
        return mgcpDevMem;
    }

    public void setTkCertificateOperation(long certificateOperation) {
        if (certificateOperation > -1)
            deviceCols.put("tkCertificateOperation", Long.valueOf(certificateOperation));
    }

    public void setTkCertificateStatus(long certificateStatus) {
        if (certificateStatus > -1)
            deviceCols.put("tkCertificateStatus", Long.valueOf(certificateStatus));
    }

    /**
     * Null or empty leaves any earlier value in place rather than clearing it; setTkkeyauthority
     * and setUpgradeFinishTime behave the same way.
     */
    public void setAuthenticationString(String authenticationString) {
        if (authenticationString != null && authenticationString.length() > 0)
            deviceCols.put("authenticationString", authenticationString);
    }

    public void setTkkeyauthority(String keyAuthority) {
        if (keyAuthority != null && keyAuthority.length() > 0)
            deviceCols.put("tkkeyauthority", keyAuthority);
    }

    /**
     * No check: null is stored as a null map value.
     */
    public void setPublickey(String publicKey) {
        deviceCols.put("publickey", publicKey);
    }

    public void setUpgradeFinishTime(String upgradeFinishTime) {
        if (upgradeFinishTime != null && upgradeFinishTime.length() > 0)
            deviceCols.put("UpgradeFinishTime", upgradeFinishTime);
    }

    public void setTransmitUTF8(boolean transmitUTF8) {
        deviceCols.put("transmitutf8", (transmitUTF8) ? "t" : "f");
    }

    public void setTelecasterInsert(boolean telecasterInsert) {
        this.telecasterInsert = telecasterInsert;
    }

    /**
     * Only exactly -1 maps to "NULL"; other negatives such as -2 are stored as Long values, unlike
     * the > -1 guards elsewhere. setTkringsetting_dnd uses the same test.
     */
    public void setTkdndoption(long dndOption) {
        if (dndOption == -1)
            deviceCols.put("tkDNDOption", "NULL");
        else
            deviceCols.put("tkDNDOption", Long.valueOf(dndOption));
    }

    public void setTkringsetting_dnd(long ringSettingDnd) {
        if (ringSettingDnd == -1)
            deviceCols.put("tkringsetting_dnd", "NULL");
        else
            deviceCols.put("tkringsetting_dnd", Long.valueOf(ringSettingDnd));
    }

    public void setTkphonepersonalization(long phonePersonalization) {
        if (phonePersonalization > -1)
            deviceCols.put("tkphonepersonalization", Long.valueOf(phonePersonalization));
    }

    public void setTkphoneservicedisplay(long phoneServiceDisplay) {
        if (phoneServiceDisplay > -1)
            deviceCols.put("tkphoneservicedisplay", Long.valueOf(phoneServiceDisplay));
    }

    public void setTkstatus_requirepkiauthforhttps(long requirePkiAuthForHttps) {
        if (requirePkiAuthForHttps > -1)
            deviceCols.put("tkstatus_requirepkiauthforhttps", Long.valueOf(requirePkiAuthForHttps));
    }

    public void setTkoutboundcallrollover(long outboundCallRollover) {
        if (outboundCallRollover > -1)
            deviceCols.put("tkoutboundcallrollover", Long.valueOf(outboundCallRollover));
        else
            deviceCols.put("tkoutboundcallrollover", "NULL");
    }

    /**
     * The argument must not be null, since equalsIgnoreCase is called on it and null throws
     * NullPointerException; "True" and "TRUE" give "t", anything else gives "f".
     */
    public void setUsedevicepoolcdpntransformcss(String usedevicepoolcdpntransformcss) {
        deviceCols.put("usedevicepoolcdpntransformcss", (usedevicepoolcdpntransformcss.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setFkcallingsearchspace_cdpntransform(String fkcallingsearchspace_cdpntransform) {
        if (fkcallingsearchspace_cdpntransform != null && fkcallingsearchspace_cdpntransform.length() == 36)
            deviceCols.put("fkcallingsearchspace_cdpntransform", fkcallingsearchspace_cdpntransform);
        else
            deviceCols.put("fkcallingsearchspace_cdpntransform", "NULL");
    }

    /**
     * Same non-null requirement and t/f mapping as setUsedevicepoolcdpntransformcss.
     */
    public void setUsedevicepoolrdntransformcss(String usedevicepoolrdntransformcss) {
        deviceCols.put("usedevicepoolrdntransformcss", (usedevicepoolrdntransformcss.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setFkcallingsearchspace_rdntransform(String fkcallingsearchspace_rdntransform) {
        if (fkcallingsearchspace_rdntransform != null && fkcallingsearchspace_rdntransform.length() == 36)
            deviceCols.put("fkcallingsearchspace_rdntransform", fkcallingsearchspace_rdntransform);
        else
            deviceCols.put("fkcallingsearchspace_rdntransform", "NULL");
    }

    public void setTkstatus_audiblealertingbusy(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkstatus_audiblealertingbusy", value);
    }

    public void setTkstatus_audiblealertingidle(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkstatus_audiblealertingidle", value);
    }

    public void setTkstatus_alwaysuseprimeline(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkstatus_alwaysuseprimeline", value);
    }

    public void setTkstatus_alwaysuseprimelineforvm(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkstatus_alwaysuseprimelineforvm", value);
    }

    /**
     * Same non-null requirement as setUsedevicepoolcdpntransformcss; setUsedevicepoolcgpningressdn
     * below shares it.
     */
    public void setUsedevicepoolcgpntransformcss(String usedevicepoolcgpntransformcss) {
        deviceCols.put("usedevicepoolcgpntransformcss", (usedevicepoolcgpntransformcss.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setUsedevicepoolcgpningressdn(String usedevicepoolcgpningressdn) {
        deviceCols.put("usedevicepoolcgpningressdn", (usedevicepoolcgpningressdn.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }


    /**
     * The prefix setters store the text unchanged, null included, with no "NULL" mapping.
     */
    public void setNationalprefix(String nationalPrefix) {
        deviceCols.put("nationalprefix", nationalPrefix);
    }

    public void setInternationalprefix(String internationalPrefix) {
        deviceCols.put("internationalprefix", internationalPrefix);
    }

    public void setUnknownprefix(String unknownPrefix) {
        deviceCols.put("unknownprefix", unknownPrefix);
    }

    public void setSubscriberprefix(String subscriberPrefix) {
        deviceCols.put("subscriberprefix", subscriberPrefix);
    }


    /**
     * Resolves the product to its model, class, device protocol and protocol side from the type
     * tables, merges those rows into deviceCols, then attaches and initializes the sub-record the
     * model needs. It must run before setDeviceProtocol, which reads tkProduct, tkModel and
     * tkClass from deviceCols. Throws AdminException when the product has no protocol or
     * protocol-side configuration, or when its model or class is not handled.
     */
    public void setProduct(long productID) throws com.cisco.ccm.admin.actions.AdminException, Exception {
        // -1 marks a value not found; if the product row is missing, tkModel stays -1 and the
        // model lookup below runs with -1.
        long tkModel = -1;
        long tkClass = -1;
        long tkDeviceProtocol = -1;

        // tkProduct is written before any lookup, so it stays in deviceCols even if a later check
        // throws.
        deviceCols.put(FLD_PRODUCT, Long.valueOf(productID));

        // Get model
        HashMap prodInfo = DbRead.getFirstRow("TypeProduct", " " + FLD_MODEL + " ", "enum", productID);
        if (prodInfo != null) {
            if (prodInfo.get(FLD_MODEL) != null) {
                tkModel = ((Long) prodInfo.get(FLD_MODEL)).longValue();
            }
            // Every column of the product row is copied into deviceCols, so the row's tkModel
            // becomes a device column that setDeviceProtocol and update() read later.
            deviceCols.putAll(prodInfo);
        } else {
            LOG.error("Device::setProduct() : DbRead of prodInfo is null. productID=" + productID);
        }

        // Get class
        HashMap modelInfo = DbRead.getFirstRow("TypeModel", " " + FLD_CLASS + " ", "enum", tkModel);
        // tkClass stays -1 when the model row or its class is missing; -1 matches no class branch
        // below, so such a product ends in the unexpected-model error unless its model is named
        // explicitly.
        if (modelInfo != null && modelInfo.get(FLD_CLASS) != null) {
            tkClass = ((Long) modelInfo.get(FLD_CLASS)).longValue();
        }
        if (modelInfo != null) {
            deviceCols.putAll(modelInfo);
        }

        // Feature lookups whose results are not used
        DbRead.isFeatureSupported(productID, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_AUTHENTICATION);
        DbRead.isFeatureSupported(productID, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_ENCRYPTION);

        // The first entry of this list is taken as the device protocol below.
        ArrayList productConfig = DbRead.getProductConfigurations(productID, TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL);

        // if there are no protocols assosiated with this product bomb
        if (productConfig.size() == 0) {
            LOG.error("No product config (protocol) records for product " + productID);
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }

        // Class-1 products get no tkDeviceProtocol here, so the local tkDeviceProtocol stays -1
        // for the dispatch below and, on a new device, setDeviceProtocol later skips its change
        // checks. Example: a class-4 product whose first configured protocol is 4 stores 4L and
        // sets tkDeviceProtocol to 4.
        if (tkClass != 1) {
            deviceCols.put(FLD_DEVICE_PROTOCOL, (Long) productConfig.get(0));
            tkDeviceProtocol = ((Long) productConfig.get(0)).longValue();
        }

        // Protocol Side
        productConfig = DbRead.getProductConfigurations(productID, TypeProductConfig.PRODUCT_CONFIG_PROTOCOL_SIDE);
        if (productConfig.size() == 0) {
            LOG.error("No product config (protocol side) records for this product " + productID);
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }
        // A protocol side is required for every product; a missing configuration throws the same
        // mismatch error as a missing protocol.
        deviceCols.put("tkProtocolSide", (Long) productConfig.get(0));

        // Model checks run before class checks, so the class-based branches only see models not
        // named in any arm; the order of these else-if arms therefore decides which sub-record a
        // model gets.
        if (tkModel == 6 || tkModel == 7 || tkModel == 8) {
            // telecaster model
            addTelecaster();
            // fetch the default phone template for the model
            deviceCols.put("fkPhoneTemplate", DbRead.getDefaultPhoneTemplate(tkModel));
        } else if (tkModel == 1 || tkModel == 2 || tkModel == 3 || tkModel == 4 || tkModel == 5) {
            // default phone template only
            deviceCols.put("fkPhoneTemplate", DbRead.getDefaultPhoneTemplate(tkModel));

        } else if (tkModel == 47 || tkModel == 30 || tkModel == 120) {
            addAnalogAccess();
        } else if (tkModel == 40 || tkModel == 42 || tkModel == 43) {
            // These digital-access models pick their record from the first configured protocol: 4
            // gives a T1 record, 1 a PRI record, and anything else throws not-implemented.
            // setDeviceProtocol uses the same protocol numbers.
            if (tkDeviceProtocol == 4) {
                addDigitalAccessT1();
            } else if (tkDeviceProtocol == 1) {
                addDigitalAccessPri();
            } else {
                // This device/protocol type is not implemented
                LOG.error("Device model " + tkModel + "Digital access device protocol " + tkDeviceProtocol + " is not implemented");
                throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
            }
        } else if (tkModel == 125 || tkModel == 61 || tkModel == 62) {
            addH323();
        } else if (tkModel == 133) {
            addWSM();
        } else if (tkModel == 335) {
            addDMMS();
        } else if (tkModel == 131) {
            addSIP();
        } else if (tkModel == 122) {
            addGateKeeper();
        } else if (tkModel == 70) {
            addMOH();
        } else if (tkModel == 71) {
            LOG.error("Device model " + tkModel + " is not implemented");
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
        } else if (tkModel == 72 || tkModel == 73 || tkModel == 90 || tkModel == 100 || tkModel == 80 || tkModel == 126 || tkModel == 36219) {
            // no op
        } else if (tkModel == 121) {
            // Same protocol mapping as the digital-access branch plus 3 for analog access; for
            // example, a product whose first protocol is 1 gets a PRI record with its
            // numbering-plan defaults.
            if (tkDeviceProtocol == 3) {
                addAnalogAccess();
            } else if (tkDeviceProtocol == 1) {
                addDigitalAccessPri();
            } else if (tkDeviceProtocol == 4) {
                addDigitalAccessT1();
            } else {
                // This device/protocol type is not implemented
                LOG.error("Device model " + tkModel + ", Device protocol " + tkDeviceProtocol + " is not implemented");
                throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
            }
        } else if (tkClass == 1) {
            // Reached only for class-1 models not named above; which pieces get attached then
            // depends on the product's and the model's feature flags.
            addUnknownPhoneModel();
        } else if (tkClass == 4) {
            // Other class-4 products fall through with no sub-record and no error.
            if (productID == 97 || productID == 96) {
                addMediaResourceDevice();
            }
        } else if (tkClass == 5) {
            addMediaResourceDevice();
        } else {
            // unexpected model type
            LOG.error("Unexpected model " + tkModel);
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }

    }


    /**
     * Validates and stores a new device protocol. Requires setProduct to have run, since it reads
     * tkProduct, tkModel and tkClass from deviceCols; when tkModel or tkClass is absent, the
     * unboxing throws NullPointerException, which the ClassCastException handlers do not catch.
     * When a protocol is already stored, it rebuilds the protocol-specific sub-records, dropping
     * any earlier analog, PRI or T1 record.
     */
    public void setDeviceProtocol(long protocol) throws Exception {

        long tkProduct = -1;
        long tkClass;
        long tkModel;
        long origProtocol;

        Object tkProductObj = deviceCols.get(FLD_PRODUCT);
        // A non-Long tkProduct, for example one loaded as a String through setDeviceCols, is
        // treated the same as a missing product.
        if (tkProductObj == null || !(tkProductObj instanceof Long)) {
            LOG.error("A product type must be set before setting a device protocol");
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }
        tkProduct = ((Long) tkProductObj).longValue();

        // Make sure the protocol is valid for the product
        ArrayList productConfig = DbRead.getProductConfigurations(tkProduct, TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL);
        boolean found = false;
        // Membership test against the product's configured protocols; for example, if the product
        // lists 1 and 4, protocol 3 is rejected with a mismatch error.
        for (int i = 0; i < productConfig.size(); i++) {
            if (((Long) productConfig.get(i)).longValue() == protocol) {
                found = true;
            }
        }
        if (!found) {
            LOG.error("The protocol " + protocol + " is not valid for product code " + tkProduct);
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }

        // Check for legal protocol change if this is not a new record
        try {
            tkClass = ((Long) deviceCols.get(FLD_CLASS)).longValue();
            tkModel = ((Long) deviceCols.get(FLD_MODEL)).longValue();
        } catch (ClassCastException e) {
            LOG.error("Error casting to Long: " + e.getLocalizedMessage(), e);
            throw e;
        }

        // Is update of the tkDeviceProtocol field allowed?
        if (deviceCols.get(FLD_DEVICE_PROTOCOL) != null) {

            try {
                origProtocol = ((Long) deviceCols.get(FLD_DEVICE_PROTOCOL)).longValue();
            } catch (ClassCastException e) {
                LOG.error("Error casting to Long: " + e.getLocalizedMessage(), e);
                throw e;
            }

            // canChange is true only for a real change on a device outside class 4 models 62 and
            // 125, and such a change is then refused for existing devices unless the model is 125.
            // Example: an existing model-40 device outside class 4 going from 4 to 1 throws, the
            // same change on a new device passes, and an existing class-4 model-62 device passes
            // because canChange stays false.
            boolean canChange = false;
            if (origProtocol != protocol) {
                if (!(tkClass == 4 && (tkModel == 62 || tkModel == 125))) {
                    canChange = true;
                }
            }

            if (canChange) {
                if (tkModel != 125 && !isNew) {
                    // Not an update to the device protocol!
                    LOG.error("setDeviceProtocol: Device protocol for model " + tkModel + "is not updateable.");
                    throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
                }
            }

            // Unload any previous sub-records
            analogAccess = null;
            // Clearing all three protocol records first means only the one added below survives,
            // so update() does not write an analog, PRI or T1 record left over from the previous
            // protocol.
            daPri = null;
            daT1 = null;

            // Add subrecords as required - insure protocol change is posible
            if (protocol == 3) {
                // UCVA
                addAnalogAccess();
            } else if (protocol == 1) {
                // PRI
                addDigitalAccessPri();
            } else if (protocol == 4) {
                // T1_CAS
                addDigitalAccessT1();
            } else if (tkModel != 62 && tkModel != 125 && tkModel != 133 && tkModel != 335 && tkModel != 131)

            {
                // We didn't know about it!
                LOG.error("setDeviceProtocol: Unexpected Model " + tkModel);
                // Reached by a protocol other than 3, 1 or 4 on a model outside 62, 125, 133, 335
                // and 131; those listed models keep no protocol record here and simply store the
                // new value.
                throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
            }
        }

        // Stored last, so a rejected protocol leaves the previous value in deviceCols; on the
        // re-add path, though, the old protocol records are already cleared when the throw
        // happens.
        deviceCols.put(FLD_DEVICE_PROTOCOL, Long.valueOf(protocol));
    }

    /**
     * Commit the device and its sub-records
     */
    public void update() throws Exception {


        // Opens its own connection and transaction through the request-taking overload, with no
        // ignore list and no request.
        update(null, null);

    }

    public void update(List updateIgnoreList) throws Exception {

        update(updateIgnoreList, null);
    }

    public void update(List updateIgnoreList, HttpServletRequest request) throws Exception {

        // This overload owns the connection: it begins the transaction, commits only if every
        // write succeeds, rolls back and rethrows on any exception, and closes the connection in
        // all cases. Callers already holding a transaction use the CCMConnector overload instead.
        CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        try {
            // do all the real work
            update(updateIgnoreList, request, con);

            LOG.debug("insert/update successful.  Commit changes");
            con.commitTransaction();

        } catch (Exception ex) {
            con.rollbackTransaction();
            throw ex;
        } finally {
            if (con != null)
                con.close();
        }

    }

    /**
     * Does the writes on a connection the caller owns and never commits or rolls back, so the
     * caller's transaction decides whether the device row and its sub-records land together. The
     * device row is written before any sub-record, and sub-records follow in a fixed order.
     */
    public void update(List updateIgnoreList, HttpServletRequest request, CCMConnector con) throws Exception {

        LOG.debug("update initiated");
        try {
            String sql;

            LOG.debug("Insert/update device");
            // Defaults to 0 when no tkModel is known, which matches none of the special models
            // below and takes the normal update path.
            Long tkModel = new Long(0);
            if (deviceCols.get("tkModel") != null) {
                tkModel = (Long) deviceCols.get("tkModel");
            }
            // New devices are inserted with the whole map; the ignore list applies only to
            // updates.
            if (isNew) {
                sql = DbRelatedUtil.buildInsertString(deviceCols, DEVICE_TABLE);
            } else if (tkModel.longValue() == 635 || tkModel.longValue() == 36235 || tkModel.longValue() == 36263) {
                // The names are appended to the caller's own list when one is given, so a list
                // reused across calls keeps them, and a null list is replaced by a fresh one;
                // these seven columns are then left out of the UPDATE for models 635, 36235 and
                // 36263.
                if (updateIgnoreList == null) updateIgnoreList = new ArrayList();
                updateIgnoreList.add("fkcommonphoneconfig");
                updateIgnoreList.add("tkstatus_callinfoprivate");
                updateIgnoreList.add("tkstatus_devicemobilitymode");
                updateIgnoreList.add("tkstatus_usetrustedrelaypoint");
                updateIgnoreList.add("tkstatus_alwaysuseprimeline");
                updateIgnoreList.add("tkstatus_alwaysuseprimelineforvm");
                updateIgnoreList.add("tksipcodec_mtppreferredorigcodec");
                sql = DbRelatedUtil.buildUpdateString(deviceCols, DEVICE_TABLE, updateIgnoreList);
            } else if (tkModel.longValue() == 597 || tkModel.longValue() == 36041 ||
                    tkModel.longValue() == 36250 || tkModel.longValue() == 599) {
                // These fields are left out of the update for these models
                if (updateIgnoreList == null) updateIgnoreList = new ArrayList();
                updateIgnoreList.add("FkCommonDeviceConfig");
                updateIgnoreList.add("fkDevicePool");
                updateIgnoreList.add("fkLocation");
                updateIgnoreList.add("fkSIPProfile");
                sql = DbRelatedUtil.buildUpdateString(deviceCols, DEVICE_TABLE, updateIgnoreList);
            } else {
                // normal update
                sql = DbRelatedUtil.buildUpdateString(deviceCols, DEVICE_TABLE, updateIgnoreList);
            }

            DbRelatedUtil.doUpdate(sql, con, true);
            // telecaster
            if (telecaster != null) {
                // force an insert when requested
                if (telecasterInsert) {
                    LOG.debug("insert telecaster");
                    // telecasterInsert overrides isNew, so an existing device can gain a
                    // telecaster row by insert.
                    telecaster.update(true, con);
                } else {
                    LOG.debug("insert/update telecaster");
                    telecaster.update(isNew, con);
                }
            }

            // Speeddials
            if (speeddials != null) {
                // Delete the old before adding the new to make things easy
                if (!isNew) {
                    // Existing rows for this device are removed first; a new device has none, so
                    // the delete is skipped.
                    try (PreparedStatement del = con.prepareStatement("DELETE from speeddial WHERE fkDevice = ?")) {
                        del.setString(1, deviceID);
                        del.executeUpdate();
                    }
                }

                // Indexes are rewritten from list position starting at 0, so each speed dial's
                // stored index matches its order in the list whatever it held before, and every
                // entry is inserted afresh.
                int i = 0;

                // Add updated speeddials
                Iterator it = speeddials.iterator();
                while (it.hasNext()) {

                    Speeddial sd = (Speeddial)it.next();
                    sd.setSpeedDialIndex(i);
                    i++;
                    sd.update(true, con);
                }
            }


            // Add ons
            if (addonModules != null&&!addonModules.isEmpty()) {
                // Delete all the existing before adding the new to make things easy
                if (!isNew) {
                    // Runs only for a non-empty list: unlike speed dials and route lists, an empty
                    // add-on list leaves the device's existing add-on rows in place.
                    try (PreparedStatement del = con.prepareStatement("DELETE from deviceAddOnModuleMap WHERE fkDevice = ?")) {
                        del.setString(1, deviceID);
                        del.executeUpdate();
                    }
                }

                int i = 1;
                Iterator it = addonModules.iterator();
                while (it.hasNext()) {
                    DeviceAddOnModuleMap addon = (DeviceAddOnModuleMap) it.next();
                    HashMap hm = addon.toHashMap();

                    // Always add new with a fresh pkid
                    hm.remove("pkid");
                    // Each map gets a new RandomGUID pkid, so the key carried by the
                    // DeviceAddOnModuleMap object itself is not used.
                    hm.put("pkid",new RandomGUID(false).toString());
                    LOG.debug("HASH MAP :: "+addon.toString());
                    sql = DbRelatedUtil.buildInsertString(hm, "DeviceAddOnModuleMap");
                    i++;
                }
            }

            // MOH Server
            if (moh != null) {
                LOG.debug("insert/update MOHServer");
                // The MOH server and the remote destination receive the ignore list, including any
                // model-specific names appended above.
                moh.update(isNew, con, updateIgnoreList);
            }

            // MediaMixer
            if (mediaMixer != null) {
                try {
                    LOG.debug("insert/update MediaMixer");
                    mediaMixer.update(isNew, con);
                } catch (Exception e) {
                    LOG.warn("Could not update the MediaMixer Record, could have been removed on Migration so try to insert it instead", e);
                    mediaMixer.update(true, con);
                }
            }

            //H.323
            if (h323 != null) {
                LOG.debug("insert/update H323");
                h323.doUpdate(isNew, con, request);
            }

            //SIP
            if (sip != null) {
                LOG.debug("insert/update SIP");
                sip.doUpdate(isNew, con, request);
            }

            //WSMDevice
            if (wsm != null) {
                LOG.debug("insert/update WSM");
                wsm.update(isNew, con);
            }

            //DMMSDevice
            if (dmms != null) {
                LOG.debug("insert/update DMMS");
                dmms.update(isNew, con);
            }

            // GateKeeper
            if (gk != null) {
                LOG.debug("insert/update gatekeeper");
                gk.update(isNew, con);
            }

            // DigitalAccessT1
            if (daT1 != null) {
                LOG.debug("insert/update DigitalAccessT1");
                daT1.update(isNew, con);
            }

            // AnalogAccess
            if (analogAccess != null) {
                LOG.debug("insert/update AnalogAccess");
                analogAccess.update(isNew, con);
            }

            // DigitalAccessPri
            if (daPri != null) {
                LOG.debug("insert/update DigitalAccessPri");
                // Checked before the PRI write, so an invalid MLPP or preemption combination
                // aborts the update and, through the owning overload, rolls back the device row
                // already written.
                validatePriProtocolAndMLPP();
                daPri.update(isNew, con);
            }

            // MGCPDeviceMember
            if (mgcpDevMem != null) {
                LOG.debug("insert/update MGCPDeviceMember");
                mgcpDevMem.update(isNew, con);
            }

            // Route List
            if (routeList != null) {

                // Delete the old before adding the new to make things easy
                if (!isNew) {
                    try (PreparedStatement del = con.prepareStatement("DELETE from routeList WHERE fkDevice = ?")) {
                        del.setString(1, deviceID);
                        del.executeUpdate();
                    }
                }

                int i = 0;

                // Add updated members
                Iterator it = routeList.iterator();
                while (it.hasNext()) {
                    RouteList mem = (RouteList)it.next();
                    // Route-list members are numbered from 1, unlike speed dials, which start at
                    // 0; a three-member list stores selection orders 1, 2 and 3.
                    mem.setselectionOrder(i + 1);
                    i++;
                    mem.update(true, con);
                }
            }

            // Remote Destination
            if (remDest != null) {
                // Create remoted destination record
                LOG.debug("insert/update RemoteDestination");
                remDest.update(isNew, con, updateIgnoreList);
            }

            if (imsMobile != null) {
                LOG.debug("insert/update IMSIntegratedMobile");
                // The IMS record always leaves fkdevice out of its update, independent of the
                // caller's ignore list.
                imsMobile.update(isNew, con, Arrays.asList(new String[] { "fkdevice" }));
            }

            // Reached only when every write above succeeded, so later update() calls issue UPDATE
            // statements; on failure isNew keeps its value, so a retry after rollback inserts
            // again.
            isNew = false;
        } catch (Exception e) {

            // On failure, the submitted SIP trunk destinations and H.323 addresses are rebuilt
            // from the request and set as request attributes under their bean names before
            // rethrowing; without a request nothing is set. Rollback is left to the owner of the
            // connection.
            if (sip != null) {
                if (request != null) {
                    ArrayList siptrunkdestinations = BeanListRequestUtils.getBeanListFromRequest(request, "SIPTrunkDestinationBean", "SIPTrunkDestinationBean", String.valueOf(16));
                    request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);
                }

            }

            if (h323 != null) {
                if (request != null) {
                    ArrayList h323Addresses = BeanListRequestUtils.getBeanListFromRequest(request, "H323AddressBean", "H323AddressBean", String.valueOf(16));
                    request.setAttribute("H323AddressBean", h323Addresses);
                }
            }
            LOG.error("insert/update failed.  Rollback changes");
            throw e;
        }
    }

    public void delete() throws Exception {
        // Deletes the device row by pkid without opening a transaction here; the sub-record
        // objects held by this instance are not consulted.
        DbRelatedUtil.deleteUsingKey(DEVICE_TABLE, FLD_PKID, deviceID);
    }


    /**
     * Initialize the device columns to default values
     */
    private void initialize() throws Exception {
        // Called only from the constructor for new devices, before any setter, so these values are
        // defaults that later setters overwrite; DeviceLevelTraceFlag has no setter in this class
        // and is written directly.
        setDeviceProfileType(TypeDeviceProfile.DEVICE_PROFILE_REAL_DEVICE);
        setHotelingFlag(false);
        setUnit(0);
        setSubunit(0);
        setMLPPIndicationStatus(TypeStatus.STATUS_OFF);
        setPreemptionSetting(TypePreemption.PREEMPTION_DISABLED);
        setBuiltInBridgeStatus(TypeStatus.STATUS_DEFAULT);
        setRetryVideoCallsAsAudio(true);

        deviceCols.put("DeviceLevelTraceFlag", "f");
    }

    private void addTelecaster() throws Exception {
        // Keeps an existing record, so a second setProduct call does not replace a telecaster
        // built earlier.
        if (telecaster == null) telecaster = new Telecaster(deviceID);
    }

    private void addDigitalAccessT1() throws Exception {
        // An existing T1 record is kept, but the three defaults below are reapplied to it on each
        // call, overwriting earlier digit-sending and flag values.
        if (daT1 == null) daT1 = new DigitalAccessT1(deviceID);

        // Initialize default values to T1 record
        daT1.setDigitSending(TypeDigitSending.DIGIT_SENDING_DTMF);
        daT1.setHandleDTMFPrecedenceSignals(false);
        daT1.setEncodeVoiceRouteClass(false);
    }

    private void addDigitalAccessPri() throws Exception {
        // Both numbering plans are reset to 0 on every call, even for an existing PRI record.
        if (daPri == null) daPri = new DigitalAccessPri(deviceID);

        // Set PRI numbering plan defaults
        daPri.setCallingNumberingPlan(0);
        daPri.setCalledNumberingPlan(0);
    }

    private void addH323() throws Exception {
        // Defaults are reapplied on each call, overwriting these fields even on an existing H.323
        // record; its other fields are kept.
        if (h323 == null) h323 = new H323Device(deviceID);

        // Initialize default values to H323 record
        h323.setRunH225DOnEveryNodeFlag(false);
        h323.setUseClientConfiguration(false);
        h323.setActiveCap(false);
        h323.setSignalingPort(1720L);
        h323.setDisplayIE(false);
        h323.setNumberIE(true);
        h323.setCallingPartySelection(1);
        h323.setPresentationBit(1);
        h323.setCalledPriOfNumber(0);
        h323.setCallingPriOfNumber(0);
        h323.setCalledNumberingPlan(0);
        h323.setCallingNumberingPlan(0);
        h323.setAcceptInboundRDNIS(true);
        h323.setNumDigits(0);
        h323.setSigDigits(false);
   	 	h323.setEnableInboundFaststart(false);
   	 	h323.setEnableOutboundFaststart(false);
   	 	h323.setCodecForOutboundFaststart(4);
    }

    private void addAnalogAccess() throws Exception {
        if (analogAccess == null) analogAccess = new AnalogAccess(deviceID);
    }

    private void addMOH() throws Exception {
        // Defaults are written on every call, even to an existing MOH record.
        if (moh == null) moh = new MOHServer(deviceID);

        // Initialize default values to DB fields during creation
        moh.setMaxMulticastStreams(10);
        moh.setRunFlag(false);
        moh.setMaxMulticastStreams(0);
        moh.setMulticastBaseIPAddress("0.0.0.0");
        moh.setMulticastBasePort(0);
        moh.setMulticastIncrementOnIP(false);
    }

    private void addGateKeeper() throws Exception {
        // Retry timeout 300 and RRQ time-to-live 60 are reapplied on each call; testGateKeeper
        // later replaces them through the getter.
        if (gk == null) gk = new GateKeeper(deviceID);

        // Initialize default values in DB fields
        gk.setRetryTimeout(300L);
        gk.setRRQTimeToLive(60L);
        gk.setEnableDevice(true);
    }

    /**
     * Builds a phone's pieces from feature flags instead of a fixed model list: IP-phone-service
     * support on the product attaches a telecaster, phone-template support on the model sets the
     * default template, and built-in-bridge support on the product chooses STATUS_DEFAULT over
     * STATUS_OFF. Reads the tkProduct and tkModel that setProduct stored; a missing value unboxes
     * to NullPointerException, which the ClassCastException handler does not catch.
     */
    private void addUnknownPhoneModel() throws Exception {
        LOG.debug("Device is an unknown phone model");
        long tkProduct;
        long tkModel;

        try {
            tkProduct = ((Long) deviceCols.get(FLD_PRODUCT)).longValue();
            tkModel = ((Long) deviceCols.get(FLD_MODEL)).longValue();
        } catch (ClassCastException e) {
            LOG.error("Error casting to Long: " + e.getLocalizedMessage(), e);
            throw e;
        }

        // is Telecaster
        boolean supportsIPPhoneServices = DbRead.isFeatureSupported(tkProduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES);
        if (supportsIPPhoneServices) {
            addTelecaster();
        }

        // has phone template
        boolean hasPhoneTemplate = DbRead.isFeatureSupported(-1L, tkModel, TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
        if (hasPhoneTemplate) {
            deviceCols.put("fkPhoneTemplate", DbRead.getDefaultPhoneTemplate(tkModel));
        }


        //has BuiltInBridge
        boolean hasBuiltInBridge = DbRead.isFeatureSupported(tkProduct, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_BUILT_IN_BRIDGE);
        if (hasBuiltInBridge) {
            deviceCols.put("tkStatus_BuiltInBridge", Long.valueOf(TypeStatus.STATUS_DEFAULT));
        } else {
            deviceCols.put("tkStatus_BuiltInBridge", Long.valueOf(TypeStatus.STATUS_OFF));
        }
    }


    private void addMediaResourceDevice() throws Exception {
        if (mediaMixer == null) mediaMixer = new MediaMixer(deviceID);
    }

    private void addSIP() throws Exception {
        if (sip == null) sip = new SIPDevice(deviceID);
    }

    private void addWSM() throws Exception {
        if (wsm == null) wsm = new WSMDevice(deviceID);
    }

    private void addDMMS() throws Exception {
        if (dmms == null) dmms = new DMMSDevice(deviceID);
    }

    /**
     * Only called from update() when a PRI record exists. A PRI protocol of -1 or below, or one of
     * 2, 3, 4, 5, 6, 7, 8, 10 and 22, passes unchecked; any other protocol requires MLPP
     * indication status and preemption to be absent or 0. Example: protocol 1 with tkPreemption 2
     * throws the not-supported-preemption error, while protocol 5 with the same value passes.
     */
    private void validatePriProtocolAndMLPP() throws Exception {
        long priProtocol = daPri.getPriProtocol();

        // Validate protocol and MLPP not set at same time
        if (priProtocol > -1) {

            // Only checked for protocols outside this list
            if (priProtocol != 2 && priProtocol != 3 && priProtocol != 4 && priProtocol != 5 && priProtocol != 22
                    && priProtocol != 6 && priProtocol != 7 && priProtocol != 8 && priProtocol != 10) {
                Long mlppIndStatus;
                Long preemption;
                try {
                    mlppIndStatus = (Long) deviceCols.get("tkStatus_MLPPIndicationStatus");
                    preemption = (Long) deviceCols.get("tkPreemption");
                } catch (ClassCastException e) {
                    LOG.error("Error casting to Long: " + e.getLocalizedMessage(), e);
                    throw e;
                }
                // MLPP is checked first, so a device with both values nonzero reports the MLPP
                // error.
                if (mlppIndStatus != null && mlppIndStatus.longValue() != 0) {
                    // Error: Not allowed
                    LOG.error("Invalid combination of priProtocol " + priProtocol + " and MLPP indication status " + mlppIndStatus);
                    throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_NOT_SUPPORT_MLPP);
                }
                if (preemption != null && preemption.longValue() != 0) {
                    // Error: Not allowed
                    LOG.error("Invalid combination of priProtocol " + priProtocol + " and Preemption code " + preemption);
                    throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_NOT_SUPPORT_PREEMPTION);
                }
            }
        }
    }


    /**
     * Manual check run from main: creates a T1 gateway, inserts it, then changes the CSU parameter
     * on the same T1 object and calls update() again, which takes the UPDATE path because the
     * first update cleared isNew.
     */
    private static void testT1GW() throws Exception {
        LOG.debug("Insert T1 gateway test");
        // add a gateway
        String devID = new RandomGUID(false).toString();
        Device gw = new Device(devID);
        gw.setProduct(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY);
        gw.setDeviceProtocol(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1);
        gw.setDescription("TestCat6kT1");
        gw.setName("DAT1");
        gw.setDevicePoolID("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");
        // Returns the cached T1 record when setProduct or setDeviceProtocol created one, otherwise
        // a new one; either way it is the object update() writes, so the settings and port below
        // are saved with the gateway.
        DigitalAccessT1 t1 = gw.getDigitalAccessT1();
        t1.setDigitSending(TypeDigitSending.DIGIT_SENDING_PULSE);
        t1.setEncode(TypeEncode.ENCODE_ULAW);
        t1.setFraming(TypeFraming.FRAMING_NON_CRC4);
        t1.setTrunkSelectionOrder(1L);
        t1.setClockReference(1L);
        t1.setCSUParam(1L);
        List portList = t1.getPortList();
        DigitalAccessT1Port port = new DigitalAccessT1Port(devID);
        port.setAttendantDN("5678");
        port.setCallerIDDN("5679");
        port.setNumDigits(5);
        port.setSigDigits(true);
        port.setExpectedDigits(1);
        port.setPortNum(1);
        port.setTrunk(1);
        port.setTrunkLevel(1L);
        port.setRxTrunkPad(1);
        port.setTxTrunkPad(1);
        port.setTimer1(1);
        port.setTimer2(1);
        port.setTimer3(1);
        port.setTimer4(1);
        port.setTimer5(1);
        port.setTimer6(1);
        port.setInboundCallerIdEnable(true);
        port.setSilenceSuppressionThreshold(2L);
        port.setCallingPartySelection(1);
        port.setPresentationBit(1L);
        port.setStartDialProtocol(1L);
        port.setCallerID(1L);
        port.setTrunkDirection(1);
        portList.add(port);

        gw.update();

        LOG.debug("Updae T1 gateway test");
        t1.setCSUParam(2L);

        gw.update();

    }

    /**
     * Inserts a PRI gateway once; the PRI protocol set below is checked by
     * validatePriProtocolAndMLPP during update().
     */
    private static void testPriGW() throws Exception {
        LOG.debug("Insert PRI gateway test");
        // add a gateway
        String devID = new RandomGUID(false).toString();
        Device gw = new Device(devID);
        gw.setProduct(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY);
        gw.setDescription("TestCat6kE1");
        gw.setName("DAPRI");
        gw.setDevicePoolID("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");
        DigitalAccessPri pri = gw.getDigitalAccessPri();
        pri.setDirection(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_BOTTOM_UP);
        pri.setEncode(TypeEncode.ENCODE_ULAW);
        pri.setFraming(TypeFraming.FRAMING_NON_CRC4);
        pri.setSpan(1);
        pri.setPriProtocol(TypePriProtocol.PRI_PROTOCOL_5E8);
        pri.setSigDigits(true);
        pri.setNumDigits(1);
        pri.setStatusPoll(true);
        pri.setChanIE(1L);
        pri.setSendRestart(true);
        pri.setFirstDelay(1);
        pri.setIntraDelay(1);
        pri.setStripCountOut(1);
        pri.setClockReference(1L);
        pri.setCallingPartySelection(1);
        pri.setCSUParam(1L);
        pri.setEncode(1L);
        pri.setCallingPriOfNumber(1L);
        pri.setCalledPriOfNumber(1L);
        pri.setCalledNumberingPlan(1L);
        pri.setCallingNumberingPlan(1L);
        pri.setRxTrunkPad(1);
        pri.setTxTrunkPad(1);
        pri.setTrunkLevel(1L);
        pri.setDChannelEnable(true);
        pri.setZeroSuppression(1L);
        pri.setFraming(1L);
        pri.setFDLChannel(1L);
        pri.setYellowAlarm(1L);
        pri.setInterfaceIdentifierPresent(true);
        pri.setInterfaceIdentifierValue(1);
        pri.setDisplayIE(true);
        pri.setNumberIE(true);
        pri.setSetupNonIsdnPIFlag(true);
        pri.setSendExLeadingCharInDispIE(true);
        pri.setAcceptInboundRDNIS(true);
        pri.setMCDNEnable(true);
        pri.setSMDIBasePort(4);
        pri.setConnectedLinePresentationBit(1);
        pri.setConnectedPBX(TypeConnectedPBX.QSIG_CCM);
        pri.setCallingLinePresentationBit(2);
        pri.setSendCallingNameInFacilityIE(true);

        gw.update();

    }

    /**
     * Values set through the getter replace the defaults addGateKeeper applied if setProduct
     * attached the record.
     */
    private static void testGateKeeper() throws Exception {
        LOG.debug("Insert gatekeeper test");
        // add a Gate Keeper
        String devID = new RandomGUID(false).toString();
        Device dev = new Device(devID);
        dev.setProduct(TypeProduct.PRODUCT_GATEKEEPER);
        dev.setDescription("TestGatekeeper");
        dev.setName("GK1");
        GateKeeper gatekeeper = dev.getGateKeeper();
        gatekeeper.setRRQTimeToLive(30);
        gatekeeper.setRetryTimeout(15);
        gatekeeper.setEnableDevice(true);
        dev.update();
    }

    /**
     * The one member added to the live list gets selection order 1 when update() writes it.
     */
    private static void testRouteList() throws Exception {
        LOG.debug("Insert gatekeeper test");
        // add a route list
        String devID = new RandomGUID(false).toString();
        Device rl = new Device(devID);
        rl.setProduct(TypeProduct.PRODUCT_ROUTE_LIST);
        rl.setDescription("TestRouteList");
        rl.setName("RL1");
        List members = rl.getRouteListMembers();
        RouteList mem = new RouteList(devID);
        mem.setLineGroupID("198DC25E-FB63-4A3A-BA1D-E0CDF6B38DDE");
        members.add(mem);
        rl.update();
    }


    public boolean getIsNew() {
        return isNew;
    }

    /**
     * Overrides the INSERT or UPDATE choice made by the constructor; update() also passes the
     * value on to the sub-record writes.
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }


    /**
     * Returns the live map, so changes made through it reach the next update() directly.
     */
    public HashMap getDeviceCols() {
        return deviceCols;
    }

    /**
     * Replaces the whole map: the pkid the constructor stored and any initialize defaults are gone
     * unless the new map carries them, and setDeviceProtocol and update() then read tkProduct,
     * tkModel and tkClass from the new map.
     */
    public void setDeviceCols(HashMap deviceCols) {
        this.deviceCols = deviceCols;
    }

    public void setFkCallingSearchSpace_Restrict(String input) {
        if (input != null && input.length() == 36)
            this.deviceCols.put("fkCallingSearchSpace_Restrict", input);
        else
            this.deviceCols.put("fkCallingSearchSpace_Restrict", "NULL");
    }


    /**
     * Boolean.toString() yields "true" or "false", so TRUE gives "t" and FALSE gives "f", and null
     * leaves the column untouched; the other Boolean-object setters below work the same way.
     */
    public void setAllowCTIControlFlag(Boolean allowCTIControlFlag) {
        if (allowCTIControlFlag != null) {
            this.deviceCols.put("allowCTIControlFlag", (allowCTIControlFlag.toString().equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }

    public void setIsActive(Boolean isActive) {
        if (isActive != null) {
            this.deviceCols.put("isActive", (isActive.toString().equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }

    /**
     * A null argument throws NullPointerException after the field has been assigned, leaving
     * deviceCols unchanged; the other string-flag setters that assign their field first behave the
     * same way.
     */
    public void setSrtpallowed(String srtpallowed) {
        this.srtpallowed = srtpallowed;
        this.deviceCols.put("srtpallowed", (this.srtpallowed.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setSrtpfallbackallowed(String srtpfallbackallowed) {
        this.srtpfallbackallowed = srtpfallbackallowed;
        this.deviceCols.put("srtpfallbackallowed", (this.srtpfallbackallowed.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setRemoteDevice(String remoteDevice) {
        this.remotedevice = remoteDevice;
        this.deviceCols.put("remotedevice", (this.remotedevice.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setIsTrustedRelayPoint(String isTrustedRelayPoint) {
        this.istrustedrelaypoint = isTrustedRelayPoint;
        this.deviceCols.put("istrustedrelaypoint", (this.istrustedrelaypoint.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    public void setIsPAIEnabled(boolean paiEnabled) {
        if (paiEnabled) {
            this.deviceCols.put("IsPAIEnabled", "t");
        } else {
            this.deviceCols.put("IsPAIEnabled", "f");
        }
    }

    public void setIsRPIDEnabled(boolean rpidEnabled) {
        if (rpidEnabled) {
            this.deviceCols.put("IsRPIDEnabled", "t");
        } else {
            this.deviceCols.put("IsRPIDEnabled", "f");
        }
    }

    public void setTkSipPrivacy(long sipPrivacy) {
        if (sipPrivacy > -1) {
            deviceCols.put("tkSipPrivacy", Long.valueOf(sipPrivacy));
        }
    }

    public void setTkTrustReceivedIdentity(long inputtrustreceivedidentity) {
        if (inputtrustreceivedidentity> -1L) {
            deviceCols.put("tkTrustReceivedIdentity", Long.valueOf(inputtrustreceivedidentity));
        }
    }
    
    public void setTkSipAssertedType(long sipAssertedType){
        if(sipAssertedType > -1){
            deviceCols.put("tkSipAssertedType", Long.valueOf(sipAssertedType));
        }
    }  

    /**
     * Any value, null included, is stored as given, with no "NULL" mapping.
     */
    public void setIkdevice_primaryphone(String primaryPhone) {
        this.ikdevice_primaryphone = primaryPhone;
        this.deviceCols.put("ikdevice_primaryphone", this.ikdevice_primaryphone);
    }

    public void setIsProtected(Boolean isProtected) {
        if (isProtected != null) {
            this.deviceCols.put("isProtected", (isProtected.toString().equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }
    
    public void setHotlinedevice(Boolean hotlinedevice) {
        if (hotlinedevice != null) {
            this.deviceCols.put("hotlinedevice", (hotlinedevice.toString().equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }

    /**
     * Accepts any non-empty string; empty or null become "NULL", while the field keeps the raw
     * argument.
     */
    public void setFkgeolocation(String geolocation) {
        this.fkgeolocation = geolocation;
        if (this.fkgeolocation != null && this.fkgeolocation.length() > 0) {
            this.deviceCols.put("fkgeolocation", this.fkgeolocation);
        } else {
            this.deviceCols.put("fkgeolocation", "NULL");
        }
    }

    public void setFkelingroup(String elinGroup) {
        this.fkelingroup = elinGroup;
        if (this.fkelingroup != null && this.fkelingroup.length() > 0) {
            this.deviceCols.put("fkelingroup", this.fkelingroup);
        } else {
            this.deviceCols.put("fkelingroup", "NULL");
        }
    }

    public void setFkgeolocationfilter_lp(String geolocationFilterLp) {
        this.fkgeolocationfilter_lp = geolocationFilterLp;
        if (this.fkgeolocationfilter_lp != null && this.fkgeolocationfilter_lp.length() > 0) {
            this.deviceCols.put("fkgeolocationfilter_lp", this.fkgeolocationfilter_lp);
        } else {
            this.deviceCols.put("fkgeolocationfilter_lp", "NULL");
        }
    }

    public void setSendgeolocation(Boolean sendgeolocation) {
        if (sendgeolocation != null) {
            this.deviceCols.put("sendgeolocation", (sendgeolocation.toString().equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }

    /**
     * Null leaves the column untouched and any non-null string, empty included, is stored; these
     * per-number-type CSS setters neither check length nor map to "NULL".
     */
    public void setFkcallingsearchspace_cgpnintl(String css_cgpnintl){
        if (css_cgpnintl != null){
            deviceCols.put("fkcallingsearchspace_cgpnintl", css_cgpnintl);
        }
    }

    public void setFkcallingsearchspace_cgpnnational(String css_cgpnnational){
        if (css_cgpnnational != null){
            deviceCols.put("fkcallingsearchspace_cgpnnational", css_cgpnnational);
        }
    }

    public void setFkcallingsearchspace_cgpnsubscriber(String css_cgpnsubscriber){
        if (css_cgpnsubscriber != null){
            deviceCols.put("fkcallingsearchspace_cgpnsubscriber", css_cgpnsubscriber);
        }
    }

    public void setFkcallingsearchspace_cgpnunknown(String css_cgpnunknown){
        if (css_cgpnunknown != null){
            deviceCols.put("fkcallingsearchspace_cgpnunknown", css_cgpnunknown);
        }
    }

    public void setMsisdn(String msisdn){
        if (msisdn != null){
            deviceCols.put("msisdn", msisdn);
        }
    }


	public void setAllowCFBControlofCallSecurityIcon(
			String allowCFBControlofCallSecurityIcon) {
		  this.allowcfbcontrolofcallsecurityicon = allowCFBControlofCallSecurityIcon;
		  this.deviceCols.put("allowcfbcontrolofcallsecurityicon", (this.allowcfbcontrolofcallsecurityicon.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
	}

    /**
     * Empty or null text stores "NULL"; any other text, for example "1", is stored unchanged as a
     * string, not parsed.
     */
    public void setInternationalstripdigits(String internationalstripdigits){
        if (internationalstripdigits != null && internationalstripdigits.length()>0){
            deviceCols.put("internationalstripdigits", internationalstripdigits);
        } else {
            deviceCols.put("internationalstripdigits", "NULL");
        }
    }

    public void setNationalstripdigits(String nationalstripdigits){
        if (nationalstripdigits != null && nationalstripdigits.length()>0){
            deviceCols.put("nationalstripdigits", nationalstripdigits);
        } else {
            deviceCols.put("nationalstripdigits", "NULL");
        }
    }

    public void setSubscriberstripdigits(String subscriberstripdigits){
        if (subscriberstripdigits != null && subscriberstripdigits.length()>0){
            deviceCols.put("subscriberstripdigits", subscriberstripdigits);
        } else {
            deviceCols.put("subscriberstripdigits", "NULL");
        }
    }

    public void setUnknownstripdigits(String unknownstripdigits){
        if (unknownstripdigits != null && unknownstripdigits.length()>0){
            deviceCols.put("unknownstripdigits", unknownstripdigits);
        } else {
            deviceCols.put("unknownstripdigits", "NULL");
        }
    }


    public void setFkcallingsearchspace_calledintl(String css_calledintl){
        if (css_calledintl != null){
            deviceCols.put("fkcallingsearchspace_calledintl", css_calledintl);
        }
    }

    public void setFkcallingsearchspace_callednational(String css_callednational){
        if (css_callednational != null){
            deviceCols.put("fkcallingsearchspace_callednational", css_callednational);
        }
    }

    public void setFkcallingsearchspace_calledsubscriber(String css_calledsubscriber){
        if (css_calledsubscriber != null){
            deviceCols.put("fkcallingsearchspace_calledsubscriber", css_calledsubscriber);
        }
    }

    public void setFkcallingsearchspace_calledunknown(String css_calledunknown){
        if (css_calledunknown != null){
            deviceCols.put("fkcallingsearchspace_calledunknown", css_calledunknown);
        }
    }

    public void setCallednationalstripdigits(String nationalstripdigits){
        if (nationalstripdigits != null && nationalstripdigits.length()>0){
            deviceCols.put("callednationalstripdigits", nationalstripdigits);
        } else {
            deviceCols.put("callednationalstripdigits", "NULL");
        }
    }

    public void setCalledinternationalstripdigits(String internationalstripdigits){
        if (internationalstripdigits != null && internationalstripdigits.length()>0){
            deviceCols.put("calledinternationalstripdigits", internationalstripdigits);
        } else {
            deviceCols.put("calledinternationalstripdigits", "NULL");
        }
    }

    public void setCalledsubscriberstripdigits(String subscriberstripdigits){
        if (subscriberstripdigits != null && subscriberstripdigits.length()>0){
            deviceCols.put("calledsubscriberstripdigits", subscriberstripdigits);
        } else {
            deviceCols.put("calledsubscriberstripdigits", "NULL");
        }
    }

    public void setCalledunknownstripdigits(String unknownstripdigits){
        if (unknownstripdigits != null && unknownstripdigits.length()>0){
            deviceCols.put("calledunknownstripdigits", unknownstripdigits);
        } else {
            deviceCols.put("calledunknownstripdigits", "NULL");
        }
    }

    public void setCallednationalprefix(String calledNationalPrefix){
        deviceCols.put("callednationalprefix", calledNationalPrefix);
    }

    public void setCalledinternationalprefix(String calledInternationalPrefix){
        deviceCols.put("calledinternationalprefix", calledInternationalPrefix);
    }

    public void setCalledunknownprefix(String calledUnknownPrefix){
        deviceCols.put("calledunknownprefix", calledUnknownPrefix);
    }

    public void setCalledsubscriberprefix(String calledSubscriberPrefix){
        deviceCols.put("calledsubscriberprefix", calledSubscriberPrefix);
    }

    public void setPstnaccess(boolean pstnAccess){
        if (pstnAccess) {
            deviceCols.put("pstnaccess", "t");
        } else {
            deviceCols.put("pstnaccess", "f");
        }
    }

    /**
     * Stores the argument as given, unlike the calling-party transform setters just below, which
     * convert a boolean to t or f.
     */
    public void setUsedevicepoolcalledcssnatl(String usedevicepoolcalledcssnatl){
        deviceCols.put("usedevicepoolcalledcssnatl", usedevicepoolcalledcssnatl);
    }

    public void setUsedevicepoolcalledcssintl(String usedevicepoolcalledcssintl){
        deviceCols.put("usedevicepoolcalledcssintl", usedevicepoolcalledcssintl);
    }

    public void setUsedevicepoolcalledcssunkn(String usedevicepoolcalledcssunkn){
        deviceCols.put("usedevicepoolcalledcssunkn", usedevicepoolcalledcssunkn);
    }

    public void setUsedevicepoolcalledcsssubs(String usedevicepoolcalledcsssubs){
        deviceCols.put("usedevicepoolcalledcsssubs", usedevicepoolcalledcsssubs);
    }

    public void setUsedevicepoolcgpntransformcssnatl(boolean usedevicepoolcgpntransformcssnatl){
        deviceCols.put("usedevicepoolcgpntransformcssnatl", usedevicepoolcgpntransformcssnatl ? "t" : "f");
    }

    public void setUsedevicepoolcgpntransformcssintl(boolean usedevicepoolcgpntransformcssintl){
        deviceCols.put("usedevicepoolcgpntransformcssintl", usedevicepoolcgpntransformcssintl ? "t" : "f");
    }

    public void setUsedevicepoolcgpntransformcssunkn(boolean usedevicepoolcgpntransformcssunkn){
        deviceCols.put("usedevicepoolcgpntransformcssunkn", usedevicepoolcgpntransformcssunkn ? "t" : "f");
    }

    public void setUsedevicepoolcgpntransformcsssubs(boolean usedevicepoolcgpntransformcsssubs){
        deviceCols.put("usedevicepoolcgpntransformcsssubs", usedevicepoolcgpntransformcsssubs ? "t" : "f");
    }


    public void setFkvipre164transformation(String fkvipre164transformation){
        deviceCols.put("fkvipre164transformation", fkvipre164transformation);
    }

    /**
     * Accepts any non-empty string; empty or null become "NULL".
     */
    public void setFkfeaturecontrolpolicy(String featureControlPolicyID){
        if (featureControlPolicyID != null && featureControlPolicyID.length() > 0) {
            deviceCols.put("fkfeaturecontrolpolicy",featureControlPolicyID);
        } else {
            deviceCols.put("fkfeaturecontrolpolicy", "NULL");
        }
    }


    public void setRunonallnodes(String _runonallnodes) {
        this.runonallnodes = _runonallnodes;
        this.deviceCols.put("runonallnodes", (this.runonallnodes.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
    }

    /**
     * Same parsing rule as setTkNetworkLocation: null or non-numeric text throws
     * NumberFormatException.
     */
    public void setTkdevicetrustmode(String text) {
        Long value = Long.valueOf(text);
        if (value.longValue() > -1)
            deviceCols.put("tkdevicetrustmode", value);
    }

    /**
     * Stores the raw text, not a t or f conversion; null or empty leaves the column untouched.
     */
    public void setRequireCerLocation (String requireCerLocation) {
        if(requireCerLocation != null && requireCerLocation.length() != 0) {
            this.deviceCols.put("requirecerlocation",requireCerLocation);
        }
    }

	/**
	 * A null argument throws NullPointerException from equalsIgnoreCase.
	 */
	public void setEnablegatewayrecordingqsig(
			String enablegatewayrecordingqsig) {
      this.deviceCols.put("enablegatewayrecordingqsig", (enablegatewayrecordingqsig.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
	}

    /**
     * Only null becomes "NULL"; an empty string is stored as is, and setFkwifihotspotprofile
     * follows the same rule.
     */
    public void setFkwirelesslanprofilegroup(String fkWirelessLANProfileGroup) {
        if (fkWirelessLANProfileGroup != null) {
            deviceCols.put("fkwirelesslanprofilegroup", fkWirelessLANProfileGroup);
        } else {
            deviceCols.put("fkwirelesslanprofilegroup", "NULL");
        }
    }

    public void setFkwifihotspotprofile(String fkWifiHotspotProfile) {
        if (fkWifiHotspotProfile != null) {
            deviceCols.put("fkwifihotspotprofile", fkWifiHotspotProfile);
        } else {
            deviceCols.put("fkwifihotspotprofile", "NULL");
        }
    }

    public void setEnableActivationId(String enableActivationId){
        if (enableActivationId != null) {
            deviceCols.put("enableactivationid", (enableActivationId.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }

    /**
     * Null leaves the column alone; an empty string is stored.
     */
    public void setFkMraServiceDomain (String fkMraServiceDomain) {
        if (fkMraServiceDomain != null) {
            deviceCols.put("fkMraServiceDomain", fkMraServiceDomain);
        }
    }

    public void setAllowMraMode (String allowMraMode) {
        if (allowMraMode != null) {
            deviceCols.put("allowMraMode", (allowMraMode.equalsIgnoreCase(Boolean.TRUE.toString())) ? "t" : "f");
        }
    }


    /**
     * Inserts a phone with one add-on module, updates its description, then deletes the device
     * row, exercising the insert, update and delete paths in turn.
     */
    private static void testPhone() throws Exception {
        LOG.debug("Insert phone test");
        // add a phone
        String devID = new RandomGUID(false).toString();
        Device phone = new Device(devID);
        phone.setProduct(TypeProduct.PRODUCT_7960);
        phone.setName("SEP1");
        phone.setDescription("Sample Phone");
        phone.setDevicePoolID("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");
        phone.setUserHoldAudioSource("1");
        phone.setNetworkHoldAudioSource("2");

        phone.setSoftKeyTemplateID("72F64050-7AD5-4B47-9BFA-5E9AD9CD4AA9");

        LOG.debug("setting up addon modules");
        List addonList = phone.getAddonModulesMapList();

	    DeviceAddOnModuleMap addon = new DeviceAddOnModuleMap(devID);
	    addon.setSpecialLoadInformation("abcd");
	    addonList.add(addon);
        phone.update();

        LOG.debug("update phone test");
        phone.setDescription("Sample Phone updated");

        phone.update();
        phone.delete();

    }

    /**
     * Runs the manual checks in order; the first exception ends the run and is logged only at
     * debug level, so the later checks are skipped.
     */
    public static void main(String[] args) {
        try {
            testPhone();
            testT1GW();
            testPriGW();
            testGateKeeper();
            testRouteList();

        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION" + e);

        }
    }

}
