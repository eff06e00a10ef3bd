/*
 * Collects the column values of one device-table row in a map keyed by column name, together with
 * lazily created objects for the related records a device may own, and writes them all inside one
 * database transaction. The constructor checks whether a row with the given pkid exists and
 * records the answer in isNew, which later picks insert or update for the device row and is handed
 * to each related record. setProduct copies product and model attributes from type tables into the
 * map and creates the related record the model needs; setDeviceProtocol depends on the product
 * columns that setProduct stored. Most setters normalise their input: references of 36 characters
 * are kept and anything else becomes the text "NULL", booleans become "t" or "f", and negative
 * type codes are usually skipped. update() writes the device row first, then every related object
 * that is non-null, and commits, or rolls back and rethrows on any failure.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeCallingPartySelection;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeConnectedPBX;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeDigitSending;
import com.cisco.ccm.dbl.TypeTables.TypeEncode;
import com.cisco.ccm.dbl.TypeTables.TypeFraming;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeNumberingPlan;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypePresentationBit;
import com.cisco.ccm.dbl.TypeTables.TypePriOfNumber;
import com.cisco.ccm.dbl.TypeTables.TypePriProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeProductConfig;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunkSelectionOrder;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the column values of a device record and its related records
 * and writes them to the database.  The caller shall use the following
 * sequence to use the class:
 *<DL>
 *	<DD>1.  create the class</DD>
 *	<DD>2.  set all fields appropriate for the device</DD>
 *	<DD>3.  call update()</DD>
 *</DL>
 * The constructor checks whether the device already exists; if not,
 * update() inserts it.
 */
public class Device
{
    /**
     * Shared by every instance and by the static scenario methods at the end of the class; it logs
     * under the admin category rather than under the class name.
     */
    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");
    /**
     * Column names used as keys into deviceCols and as the columns read back from the type-table
     * lookups in setProduct, setDeviceProtocol and addUnknownPhoneModel.
     */
    private static final String FLD_MODEL = "tkModel";
    private static final String FLD_CLASS = "tkClass";
    private static final String FLD_DEVICE_PROTOCOL = "tkDeviceProtocol";
    private static final String FLD_PRODUCT = "tkProduct";
    private static final String FLD_PKID = "pkid";
    /**
     * Table used by the constructor's existence check and by update() when it builds the insert or
     * update statement for the device row.
     */
    private static final String DEVICE_TABLE = "device";
    /**
     * Primary key of the device row; it is passed to the constructor of each related record and
     * used as the fkDevice value in the delete statements update() issues for speed dials, add-on
     * modules and route lists.
     */
    private String deviceID;
    // any of these related records could belong to this device record, but are
    // instantiated only when the caller requests them or the product needs them.
    private Telecaster telecaster = null;
    /**
     * DeviceAddOnModuleMap objects that the caller adds through getAddonModulesMapList(); update()
     * only touches them when the list is non-empty.
     */
    private List addonModules = null;
    /**
     * Speeddial objects. Null means update() leaves stored speed dials alone; any non-null list,
     * even an empty one, makes update() delete the stored rows of an existing device and insert
     * the list's entries.
     */
    private List speeddials = null;
    /**
     * Column name to value. Values are Long, Integer or String, and the setters store the literal
     * text "NULL" when a reference is absent or not 36 characters long. Only keys present in this
     * map reach the insert or update statement, so a column no setter has touched is not written.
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
    /**
     * RouteList members; update() renumbers their selection order from 1 in list order before
     * inserting them.
     */
    private List routeList = null;
    private MGCPDeviceMember mgcpDevMem = null;
    private RemoteDestination remDest = null;
    /**
     * True when the constructor found no row with this pkid. It selects insert versus update for
     * the device row, is passed to each related record's update, makes setDeviceProtocol allow
     * protocol changes, and is cleared at the end of a successful update() so a second call issues
     * updates.
     */
    private boolean isNew = false;
    // when set, the Telecaster record is always inserted, regardless of isNew
    private boolean telecasterInsert = false;
    /**
     * These fields mirror what some setters also put in deviceCols; only the deviceCols entry is
     * written, and the "false" initial values are never written unless the matching setter runs.
     */
    private String srtpallowed = "false";
    private String srtpfallbackallowed = "false";
    private String remotedevice = "false";
    private String ikdevice_primaryphone = null;
    private String istrustedrelaypoint = "false";
    private String fkmobilesmartclientprofile = null;
    private String fkgeolocation = null;
    private String fkgeolocationfilter_lp = null;

    /**
     * Device Constructor
     */
    public Device(String deviceID)
            throws Exception
    {
        // The key goes into the map first so that both the insert and the update statement carry
        // the pkid column.
        this.deviceCols.put(FLD_PKID, deviceID);
        this.deviceID = deviceID;
        // Only whether a row exists is used; the columns of an existing row are not copied into
        // deviceCols, so an update of an existing device writes only the columns set on this
        // object afterwards.
        HashMap col = DbRead.getFirstRow(DEVICE_TABLE, FLD_PKID, FLD_PKID, deviceID);
        if (col == null)
        {
            this.isNew = true;
            // Defaults are seeded only for a new device, and because they run inside the
            // constructor any later setter call overrides them.
            initialize();
        }
    }

    /**
     * @param tkClass The tkClass to set.
     */
    public void setClass(long tkClass)
    {
        // A value of -1 or below means the caller gave no value, and the column is left out of the
        // map; many of the long setters below follow this rule.
        if (tkClass > -1)
        {
            this.deviceCols.put("tkClass", new Long(tkClass));
        }
    }

    public void setTkNetworkLocation(String tkNetworkLocation)
    {
        // Long.valueOf parses decimal text, so "3" is stored as Long 3 and "-1" is skipped; null
        // or non-numeric text throws NumberFormatException out of the setter. The other
        // string-to-Long setters behave the same way.
        Long value = Long.valueOf(tkNetworkLocation);
        if (value > -1)
        {
            this.deviceCols.put("tkNetworkLocation", value);
        }
    }

    public void setTkbarge(String tkbarge)
    {
        Long value = Long.valueOf(tkbarge);
        if (value > -1)
        {
            this.deviceCols.put("tkbarge", value);
        }
    }

    public void setTkstatus_joinacrosslines(String tkstatus_joinacrosslines)
    {
        Long value = Long.valueOf(tkstatus_joinacrosslines);
        if (value > -1)
        {
            this.deviceCols.put("tkstatus_joinacrosslines", value);
        }
    }

    public void setPacketCaptureDuration(String packetCaptureDuration)
    {
        Long value = Long.valueOf(packetCaptureDuration);
        if (value > -1)
        {
            this.deviceCols.put("packetCaptureDuration", value);
        }
    }

    public void setTkPacketCaptureMode(String tkPacketCaptureMode)
    {
        Long value = Long.valueOf(tkPacketCaptureMode);
        if (value > -1)
        {
            this.deviceCols.put("tkPacketCaptureMode", value);
        }
    }

    public void setFkCallingSearchSpace_Refer(String fkCallingSearchSpace_Refer)
    {
        // Only the length is checked: exactly 36 characters, the length of a hyphenated GUID
        // string, is stored as is, while null, empty or any other length stores the text "NULL".
        // The other setters that compare against 36 follow the same rule.
        if (fkCallingSearchSpace_Refer != null && fkCallingSearchSpace_Refer.length() == 36)
        {
            this.deviceCols.put("fkCallingSearchSpace_Refer", fkCallingSearchSpace_Refer);
        }
        else
        {
            this.deviceCols.put("fkCallingSearchSpace_Refer", "NULL");
        }
    }

    public void setFkcallingsearchspace_cgpntransform(String fkCallingSearchSpace_CgpnTransform)
    {
        if (fkCallingSearchSpace_CgpnTransform != null
                && fkCallingSearchSpace_CgpnTransform.length() == 36)
        {
            // The map key uses different capitalisation from the method name; the key is what
            // becomes the column name.
            this.deviceCols.put("fkCallingSearchSpace_CgpnTransform", fkCallingSearchSpace_CgpnTransform);
        }
        else
        {
            this.deviceCols.put("fkCallingSearchSpace_CgpnTransform", "NULL");
        }
    }

    public void setFkCallingSearchSpace_Reroute(String fkCallingSearchSpace_Reroute)
    {
        if (fkCallingSearchSpace_Reroute != null && fkCallingSearchSpace_Reroute.length() == 36)
        {
            this.deviceCols.put("fkCallingSearchSpace_Reroute", fkCallingSearchSpace_Reroute);
        }
        else
        {
            this.deviceCols.put("fkCallingSearchSpace_Reroute", "NULL");
        }
    }

    public void setFkDialRules(String fkDialRules)
    {
        if (fkDialRules != null && fkDialRules.length() == 36)
        {
            this.deviceCols.put("fkDialRules", fkDialRules);
        }
        else
        {
            this.deviceCols.put("fkDialRules", "NULL");
        }
    }

    public void setFkMatrix(String fkMatrix)
    {
        if (fkMatrix != null && fkMatrix.length() == 36)
        {
            // The value is stored under fkMatrix_Presence, not under a key named after the
            // parameter.
            this.deviceCols.put("fkMatrix_Presence", fkMatrix);
        }
        else
        {
            this.deviceCols.put("fkMatrix_Presence", "NULL");
        }
    }

    public void setFkSecurityProfile(String fkSecurityProfile)
    {
        if (fkSecurityProfile != null && fkSecurityProfile.length() == 36)
        {
            this.deviceCols.put("fkSecurityProfile", fkSecurityProfile);
        }
        else
        {
            this.deviceCols.put("fkSecurityProfile", "NULL");
        }
    }

    public void setUnattended_Port(String unattended_Port)
    {
        if (unattended_Port != null)
        {
            // Only the text "true", in any case, yields "t"; any other non-null text yields "f",
            // and null leaves the column unset.
            this.deviceCols.put("unattended_Port", unattended_Port.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

    public void setWantToReceiveDTMFDigits(String wantToReceiveDTMFDigits)
    {
        if (wantToReceiveDTMFDigits != null)
        {
            // The column written is requireDTMFReception, not a name matching the parameter.
            this.deviceCols.put("requireDTMFReception",
                    wantToReceiveDTMFDigits.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

    public void setFkSIPProfile(String fkSIPProfile)
    {
        if (fkSIPProfile != null && fkSIPProfile.length() == 36)
        {
            this.deviceCols.put("fkSIPProfile", fkSIPProfile);
        }
        else
        {
            this.deviceCols.put("fkSIPProfile", "NULL");
        }
    }

    public void setFkcommonphoneconfig(String fkcommonphoneconfig)
    {
        if (fkcommonphoneconfig != null && fkcommonphoneconfig.length() == 36)
        {
            this.deviceCols.put("fkcommonphoneconfig", fkcommonphoneconfig);
        }
        else
        {
            this.deviceCols.put("fkcommonphoneconfig", "NULL");
        }
    }

    public void setTkDtmfSignaling(String tkDtmfSignaling)
    {
        Long value = Long.valueOf(tkDtmfSignaling);
        if (value > -1)
        {
            this.deviceCols.put("tkDtmfSignaling", value);
        }
    }

    public void setRFC2833Disabled(String rfc2833Disabled)
    {
        if (rfc2833Disabled != null)
        {
            this.deviceCols.put("RFC2833Disabled", rfc2833Disabled.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

    public void setMTPRequired(boolean mtpRequired)
    {
        // Unlike the nullable setters, the boolean form always writes the column, so false is
        // stored as "f" rather than skipped.
        this.deviceCols.put("MTPRequired", mtpRequired ? "t" : "f");
    }

    public void setDescription(String description)
    {
        if (description != null)
        {
            this.deviceCols.put("description", description);
        }
    }

    public void setDevicePoolID(String devicePoolID)
    {
        if (devicePoolID != null && devicePoolID.length() == 36)
        {
            this.deviceCols.put("fkDevicePool", devicePoolID);
        }
        else
        {
            this.deviceCols.put("fkDevicePool", "NULL");
        }
    }

    public void setLocationID(String locationID)
    {
        if (locationID != null && locationID.length() == 36)
        {
            this.deviceCols.put("fkLocation", locationID);
        }
        else
        {
            this.deviceCols.put("fkLocation", "NULL");
        }
    }

    public void setName(String name)
    {
        if (name != null)
        {
            this.deviceCols.put("name", name);
        }
    }

    public void setSshuserid(String sshUserId)
    {
        // Stored exactly as given with no length or format check.
        if (sshUserId != null)
        {
            this.deviceCols.put("sshuserid", sshUserId);
        }
    }

    public void setSshpassword(String sshPassword)
    {
        if (sshPassword != null)
        {
            this.deviceCols.put("sshpassword", sshPassword);
        }
    }

    public void setProcessNodeID(String processNodeID)
    {
        if (processNodeID != null && processNodeID.length() == 36)
        {
            this.deviceCols.put("fkProcessNode", processNodeID);
        }
        else
        {
            this.deviceCols.put("fkProcessNode", "NULL");
        }
    }

    public void setAARCallingSearchSpaceID(String aarCallingSearchSpaceID)
    {
        if (aarCallingSearchSpaceID != null && aarCallingSearchSpaceID.length() == 36)
        {
            this.deviceCols.put("fkCallingSearchSpace_AAR", aarCallingSearchSpaceID);
        }
        else
        {
            this.deviceCols.put("fkCallingSearchSpace_AAR", "NULL");
        }
    }

    /**
     * @param aarNeighborhoodID The aarNeighborhoodID to set.
     */
    public void setAARNeighborhoodID(String aarNeighborhoodID)
    {
        if (aarNeighborhoodID != null && aarNeighborhoodID.length() == 36)
        {
            this.deviceCols.put("fkAARNeighborhood", aarNeighborhoodID);
        }
        else
        {
            this.deviceCols.put("fkAARNeighborhood", "NULL");
        }
    }

    public void setFkCommonDeviceConfig(String fkCommonDeviceConfig)
    {
        if (fkCommonDeviceConfig != null && fkCommonDeviceConfig.length() == 36)
        {
            this.deviceCols.put("fkcommondeviceconfig", fkCommonDeviceConfig);
        }
        else
        {
            this.deviceCols.put("fkcommondeviceconfig", "NULL");
        }
    }

    public void setTkstatus_devicemobilitymode(long tkstatus_devicemobilitymode)
    {
        if (tkstatus_devicemobilitymode > -1)
        {
            this.deviceCols.put("tkstatus_devicemobilitymode", tkstatus_devicemobilitymode);
        }
    }

    /**
     * @param speeddialList The speeddials to set.
     */
    public void setSpeeddials(List speeddialList)
    {
        if (this.speeddials == null)
        {
            this.speeddials = new ArrayList();
        }
        this.speeddials = speeddialList;
    }

    /**
     * @param hotelingFlag The hotelingFlag to set.
     */
    public void setHotelingFlag(boolean hotelingFlag)
    {
        if (hotelingFlag)
        {
            this.deviceCols.put("AllowHotelingFlag", "t");
        }
        else
        {
            this.deviceCols.put("AllowHotelingFlag", "f");
        }
    }

    /**
     * @param associatedPC The associatedPC to set.
     */
    public void setAssociatedPC(String associatedPC)
    {
        if (associatedPC != null)
        {
            this.deviceCols.put("assocPC", associatedPC);
        }
    }

    /**
     * @param builtInBridgeStatus The builtInBridgeStatus to set.
     */
    public void setBuiltInBridgeStatus(long builtInBridgeStatus)
    {
        if (builtInBridgeStatus > -1)
        {
            this.deviceCols.put("tkStatus_BuiltInBridge", builtInBridgeStatus);
        }
    }

    public void setTksipcodec_mtppreferredorigcodec(long tksipcodec_mtppreferredorigcodec)
    {
        if (tksipcodec_mtppreferredorigcodec > -1)
        {
            this.deviceCols.put("tksipcodec_mtppreferredorigcodec", tksipcodec_mtppreferredorigcodec);
        }
    }

    public void setCallingSearchSpaceID(String callingSearchSpaceID)
    {
        if (callingSearchSpaceID != null && callingSearchSpaceID.length() == 36)
        {
            this.deviceCols.put("fkCallingSearchSpace", callingSearchSpaceID);
        }
        else
        {
            this.deviceCols.put("fkCallingSearchSpace", "NULL");
        }
    }

    /**
     * @param callManagerGroupID The callManagerGroupID to set.
     */
    public void setCallManagerGroupID(String callManagerGroupID)
    {
        if (callManagerGroupID != null && callManagerGroupID.length() == 36)
        {
            this.deviceCols.put("fkCallManagerGroup", callManagerGroupID);
        }
        else
        {
            this.deviceCols.put("fkCallManagerGroup", "NULL");
        }
    }

    /**
     * @param defaultDeviceProfileID The defaultDeviceProfileID to set.
     */
    public void setDefaultDeviceProfileID(String defaultDeviceProfileID)
    {
        if (defaultDeviceProfileID != null && defaultDeviceProfileID.length() == 36)
        {
            this.deviceCols.put("ikDevice_defaultProfile", defaultDeviceProfileID);
        }
        else
        {
            this.deviceCols.put("ikDevice_defaultProfile", "NULL");
        }
    }

    /**
     * @param defaultDTMFCapability The defaultDTMFCapability to set.
     */
    public void setDefaultDTMFCapability(int defaultDTMFCapability)
    {
        // Stored as an autoboxed Integer with no range check, so negative values are written as
        // well.
        this.deviceCols.put("DefaultDTMFCapability", defaultDTMFCapability);
    }

    /**
     * @param tkDeviceProfile The tkDeviceProfile to set.
     */
    public void setDeviceProfile(long tkDeviceProfile)
    {
        if (tkDeviceProfile > -1)
        {
            this.deviceCols.put("tkDeviceProfile", tkDeviceProfile);
        }
    }

    public void setLoadInformation(String loadInformation)
    {
        if (loadInformation != null)
        {
            deviceCols.put("specialLoadInformation", loadInformation);
        }
    }

    public void setFkenduser(String fkenduser)
    {
        // Only null is mapped to "NULL"; there is no length check, so an empty string is stored as
        // an empty string.
        if (fkenduser != null)
        {
            deviceCols.put("fkenduser", fkenduser);
        }
        else
        {
            deviceCols.put("fkenduser", "NULL");
        }
    }

    public void setFkenduser_mobility(String fkenduser_mobility)
    {
        if (fkenduser_mobility != null)
        {
            deviceCols.put("fkenduser_mobility", fkenduser_mobility);
        }
        else
        {
            deviceCols.put("fkenduser_mobility", "NULL");
        }
    }

    public void setLoginTime(long loginTime)
    {
        // Written unconditionally, including negative values, in contrast to the setters that skip
        // -1.
        this.deviceCols.put("LoginTime", new Long(loginTime));
    }

    public void setLoginDuration(long loginDuration)
    {
        this.deviceCols.put("LoginDuration", new Long(loginDuration));
    }

    /**
     * @param mediaResourceListID The mediaResourceListID to set.
     */
    public void setMediaResourceListID(String mediaResourceListID)
    {
        if (mediaResourceListID != null && mediaResourceListID.length() == 36)
        {
            this.deviceCols.put("fkMediaResourceList", mediaResourceListID);
        }
        else
        {
            this.deviceCols.put("fkMediaResourceList", "NULL");
        }
    }

    /**
     * @param mlppDomainID The mlppDomainID to set.
     */
    public void setMLPPDomainID(String mlppDomainID)
    {
        // Any non-empty text is accepted here, unlike the 36-character rule of the other reference
        // setters.
        if (mlppDomainID != null && mlppDomainID.length() > 0)
        {
            this.deviceCols.put("fkmlppdomain", mlppDomainID);
        }
        else
        {
            this.deviceCols.put("fkmlppdomain", "NULL");
        }
    }

    /**
     * @param mlppIndicationStatus The mlppIndicationStatus to set.
     */
    public void setMLPPIndicationStatus(long mlppIndicationStatus)
    {
        if (mlppIndicationStatus > -1)
        {
            this.deviceCols.put("tkStatus_MLPPIndicationStatus", new Long(mlppIndicationStatus));
        }
    }

    /**
     * @param useTrustedRelayPointStatus The useTrustedRelayPointStatus to set.
     */
    public void setUseTrustedRelayPointStatus(long useTrustedRelayPointStatus)
    {
        if (useTrustedRelayPointStatus > -1)
        {
            this.deviceCols.put("tkStatus_UseTrustedRelayPoint", new Long(useTrustedRelayPointStatus));
        }
    }

    public void setNetworkHoldAudioSource(String audioSourceID)
    {
        // Stored as given; a null argument is put into the map as a Java null, not as the text
        // "NULL".
        this.deviceCols.put("networkHoldMOHAudioSourceID", audioSourceID);
    }

    public void setNetworkHoldAudioSource(int audioSourceID)
    {
        // The int overload converts to decimal text, so 2 is stored as "2", the same form the
        // string overload receives.
        this.setNetworkHoldAudioSource(Integer.toString(audioSourceID));
    }

    /**
     * @param phoneTemplateID The phoneTemplateID to set.
     */
    public void setPhoneTemplateID(String phoneTemplateID)
    {
        if (phoneTemplateID != null && phoneTemplateID.length() == 36)
        {
            this.deviceCols.put("fkPhoneTemplate", phoneTemplateID);
        }
        else
        {
            this.deviceCols.put("fkPhoneTemplate", "NULL");
        }
    }

    /**
     * @param retryVideoCallsAsAudio The retryVideoCallsAsAudio to set.
     */
    public void setRetryVideoCallsAsAudio(boolean retryVideoCallsAsAudio)
    {
        if (retryVideoCallsAsAudio)
        {
            this.deviceCols.put("RetryVideoCallAsAudio", "t");
        }
        else
        {
            this.deviceCols.put("RetryVideoCallAsAudio", "f");
        }
    }

    public void setIgnorePI(boolean ignorePI)
    {
        this.deviceCols.put("ignorepi", ignorePI ? "t" : "f");
    }

    public void setRouteListEnabled(boolean routeListEnabled)
    {
        this.deviceCols.put("routeListEnabled", routeListEnabled ? "t" : "f");
    }

    /**
     * @param softKeyTemplateID The softKeyTemplateID to set.
     */
    public void setSoftKeyTemplateID(String softKeyTemplateID)
    {
        if (softKeyTemplateID != null && softKeyTemplateID.length() == 36)
        {
            this.deviceCols.put("fkSoftkeyTemplate", softKeyTemplateID);
        }
        else
        {
            this.deviceCols.put("fkSoftkeyTemplate", "NULL");
        }
    }

    /**
     * @param subunit The subunit to set.
     */
    public void setSubunit(int subunit)
    {
        // Stored as a Long while setUnit stores an Integer, although both take an int.
        this.deviceCols.put("subunit", new Long(subunit));
    }

    /**
     * @param tkCountry The tkCountry to set.
     */
    public void setTkCountry(long tkCountry)
    {
        // Unlike setClass, a value of -1 here stores "NULL" rather than leaving the column unset.
        if (tkCountry > -1)
        {
            this.deviceCols.put("tkCountry", new Long(tkCountry));
        }
        else
        {
            this.deviceCols.put("tkCountry", "NULL");
        }
    }

    public void setPreemptionSetting(long preemptionSetting)
    {
        if (preemptionSetting > -1)
        {
            this.deviceCols.put("tkPreemption", new Long(preemptionSetting));
        }
    }

    public void setTkProduct_base(long tkProduct_base)
    {
        if (tkProduct_base > -1)
        {
            this.deviceCols.put("tkProduct_base", new Long(tkProduct_base));
        }
    }

    public void setQSIG(long tkQSIG)
    {
        if (tkQSIG > -1)
        {
            this.deviceCols.put("tkQSIG", new Long(tkQSIG));
        }
    }

    public void setUserLocale(long tkUserLocale)
    {
        if (tkUserLocale > -1)
        {
            this.deviceCols.put("tkUserLocale", new Long(tkUserLocale));
        }
        else
        {
            this.deviceCols.put("tkUserLocale", "NULL");
        }
    }

    /**
     * @param unit The unit to set.
     */
    public void setUnit(int unit)
    {
        this.deviceCols.put("unit", new Integer(unit));
    }

    /**
     * @param deviceProfileType The deviceProfile to set.
     */
    public void setDeviceProfileType(long deviceProfileType)
    {
        // Writes the same tkDeviceProfile key as setDeviceProfile, so whichever of the two runs
        // last decides the value; initialize() uses this one for new devices.
        if (deviceProfileType > -1)
        {
            this.deviceCols.put("tkDeviceProfile", new Long(deviceProfileType));
        }
    }

    /**
     * @param audioSourceID The userHoldAudioSource to set.
     */
    public void setUserHoldAudioSource(String audioSourceID)
    {
        this.deviceCols.put("UserHoldMOHAudioSourceID", audioSourceID);
    }

    /**
     * @param audioSourceID The userHoldAudioSource to set.
     */
    public void setUserHoldAudioSource(int audioSourceID)
    {
        this.setUserHoldAudioSource(Integer.toString(audioSourceID));
    }

    public void setXML(String xml)
    {
        if (xml != null)
        {
            this.deviceCols.put("XML", xml);
        }
    }

    public void setVersionStamp(String versionStamp)
    {
        if (versionStamp != null)
        {
            deviceCols.put("VersionStamp", versionStamp);
        }
    }

    public void setDialPlanID(String dialPlanID)
    {
        if (dialPlanID != null && dialPlanID.length() == 36)
        {
            this.deviceCols.put("fkDialPlan", dialPlanID);
        }
        else
        {
            this.deviceCols.put("fkDialPlan", "NULL");
        }
    }

    /**
     * returns the Telecaster instance for this device
     */
    public Telecaster getTelecaster()
            throws Exception
    {
        // Calling a getter is enough to create the related object, and update() writes every
        // related object that is non-null, so merely asking for a record makes update() insert or
        // update it with this.isNew.
        if (this.telecaster == null)
        {
            this.telecaster = new Telecaster(this.deviceID);
        }
        return (this.telecaster);
    }

    /**
     * @param telecaster the telecaster to set
     */
    public void setTelecaster(Telecaster telecaster)
            throws Exception
    {
        // Passing null removes the telecaster, and update() then issues no statement for it.
        this.telecaster = telecaster;
    }

    /**
     * returns the remote destination of the device
     * @return remote destination
     */
    public RemoteDestination getRemoteDestination()
            throws Exception
    {
        if (this.remDest == null)
        {
            this.remDest = new RemoteDestination(this.deviceID);
        }
        return (this.remDest);
    }

    public void setRemoteDestination(RemoteDestination remoteDestination)
            throws Exception
    {
        this.remDest = remoteDestination;
    }

    /**
     * returns the MOH Server of the device
     * @return MOH Server
     */
    public MOHServer getMOHServer()
            throws Exception
    {
        if (this.moh == null)
        {
            this.moh = new MOHServer(this.deviceID);
        }
        return (this.moh);
    }

    public void setMOHServer(MOHServer mohServer)
            throws Exception
    {
        this.moh = mohServer;
    }

    /**
     * returns a reference to the Media Mixer of the device
     * @return MediaMixer
     */
    public MediaMixer getMediaMixer()
            throws Exception
    {
        if (this.mediaMixer == null)
        {
            this.mediaMixer = new MediaMixer(this.deviceID);
        }
        return (this.mediaMixer);
    }

    /**
     * returns a reference to the Digital Access T1 of the device
     * @return DigitalAccessT1
     */
    public DigitalAccessT1 getDigitalAccessT1()
            throws Exception
    {
        if (this.daT1 == null)
        {
            this.daT1 = new DigitalAccessT1(this.deviceID);
        }
        return (this.daT1);
    }

    /**
     * returns a reference to the Analog Access of the device
     * @return AnalogAccess
     */
    public AnalogAccess getAnalogAccess()
            throws Exception
    {
        if (this.analogAccess == null)
        {
            this.analogAccess = new AnalogAccess(this.deviceID);
        }
        return (this.analogAccess);
    }

    /**
     * returns a reference to the Digital Access PRI of the device
     */
    public DigitalAccessPri getDigitalAccessPri()
            throws Exception
    {
        if (this.daPri == null)
        {
            this.daPri = new DigitalAccessPri(this.deviceID);
        }
        return (this.daPri);
    }

    /**
     * returns a reference to the GateKeeper record of the device
     */
    public GateKeeper getGateKeeper()
            throws Exception
    {
        if (this.gk == null)
        {
            this.gk = new GateKeeper(this.deviceID);
        }
        return (this.gk);
    }

    /**
     * returns the list of add-on modules for the device
     * @return list of addon modules
     */
    public List getAddonModulesMapList()
            throws Exception
    {
        // The live list is returned, not a copy; adding DeviceAddOnModuleMap objects to it is how
        // modules are supplied to update().
        if (this.addonModules == null)
        {
            this.addonModules = new ArrayList();
        }
        return (this.addonModules);
    }

    /**
     * returns the list of route list records
     * @return route list reference
     */
    public List getRouteListMembers()
            throws Exception
    {
        // The live list is returned; the caller adds RouteList objects to it and update() numbers
        // and inserts them.
        if (this.routeList == null)
        {
            this.routeList = new ArrayList();
        }
        return (this.routeList);
    }

    /**
     * returns a reference to the H323 device
     * @return H323
     */
    public H323Device getH323()
            throws Exception
    {
        if (this.h323 == null)
        {
            this.h323 = new H323Device(this.deviceID);
        }
        return (this.h323);
    }

    /**
     * returns a reference to the SIP device
     */
    public SIPDevice getSIP()
            throws Exception
    {
        if (this.sip == null)
        {
            this.sip = new SIPDevice(this.deviceID);
        }
        return (this.sip);
    }

    /**
     * @return the wsm
     */
    public WSMDevice getWSM()
            throws Exception
    {
        if (this.wsm == null)
        {
            this.wsm = new WSMDevice(this.deviceID);
        }
        return this.wsm;
    }

    /**
     * @return the dmms
     */
    public DMMSDevice getDMMS()
            throws Exception
    {
        if (this.dmms == null)
        {
            this.dmms = new DMMSDevice(this.deviceID);
        }
        return this.dmms;
    }

    /**
     * gets the MGCP Device record
     */
    public MGCPDeviceMember getMgcpDeviceMember()
            throws Exception
    {
        if (this.mgcpDevMem == null)
        {
            this.mgcpDevMem = new MGCPDeviceMember(this.deviceID);
        }
        return (this.mgcpDevMem);
    }

    public void setTkCertificateOperation(long tkCertificateOperation)
    {
        if (tkCertificateOperation > -1)
        {
            this.deviceCols.put("tkCertificateOperation", new Long(tkCertificateOperation));
        }
    }

    public void setTkCertificateStatus(long tkCertificateStatus)
    {
        if (tkCertificateStatus > -1)
        {
            this.deviceCols.put("tkCertificateStatus", new Long(tkCertificateStatus));
        }
    }

    public void setAuthenticationString(String authenticationString)
    {
        if (authenticationString != null && authenticationString.length() > 0)
        {
            this.deviceCols.put("authenticationString", authenticationString);
        }
    }

    public void setTkkeyauthority(String tkkeyauthority)
    {
        if (tkkeyauthority != null && tkkeyauthority.length() > 0)
        {
            this.deviceCols.put("tkkeyauthority", tkkeyauthority);
        }
    }

    public void setPublickey(String publickey)
    {
        this.deviceCols.put("publickey", publickey);
    }

    public void setUpgradeFinishTime(String upgradeFinishTime)
    {
        if (upgradeFinishTime != null && upgradeFinishTime.length() > 0)
        {
            this.deviceCols.put("UpgradeFinishTime", upgradeFinishTime);
        }
    }

    public void setTransmitUTF8(boolean transmitUTF8)
    {
        this.deviceCols.put("transmitutf8", transmitUTF8 ? "t" : "f");
    }

    /**
     * tells the class whether to always execute an insert on the Telecaster
     * record instead of deciding by the isNew flag.
     * @param insert
     */
    public void setTelecasterInsert(boolean insert)
    {
        // Only affects update() when a telecaster object exists; it forces update(true, con) on it
        // even when the device row itself is being updated.
        this.telecasterInsert = insert;
    }

    public void setTkdndoption(long tkDndOption)
    {
        // Only exactly -1 maps to "NULL"; every other value, including other negatives, is stored
        // as a Long.
        if (tkDndOption == -1)
        {
            this.deviceCols.put("tkDNDOption", "NULL");
        }
        else
        {
            this.deviceCols.put("tkDNDOption", new Long(tkDndOption));
        }
    }

    public void setTkringsetting_dnd(long tkringsetting_dnd)
    {
        if (tkringsetting_dnd == -1)
        {
            this.deviceCols.put("tkringsetting_dnd", "NULL");
        }
        else
        {
            this.deviceCols.put("tkringsetting_dnd", new Long(tkringsetting_dnd));
        }
    }

    public void setTkphonepersonalization(long tkphonepersonalization)
    {
        if (tkphonepersonalization > -1)
        {
            this.deviceCols.put("tkphonepersonalization", new Long(tkphonepersonalization));
        }
    }

    public void setTkphoneservicedisplay(long tkphoneservicedisplay)
    {
        if (tkphoneservicedisplay > -1)
        {
            this.deviceCols.put("tkphoneservicedisplay", new Long(tkphoneservicedisplay));
        }
    }

    public void setTkstatus_requirepkiauthforhttps(long tkstatus_requirepkiauthforhttps)
    {
        if (tkstatus_requirepkiauthforhttps > -1)
        {
            this.deviceCols.put("tkstatus_requirepkiauthforhttps", new Long(tkstatus_requirepkiauthforhttps));
        }
    }

    public void setTkoutboundcallrollover(long tkoutboundcallrollover)
    {
        if (tkoutboundcallrollover > -1)
        {
            this.deviceCols.put("tkoutboundcallrollover", new Long(tkoutboundcallrollover));
        }
        else
        {
            this.deviceCols.put("tkoutboundcallrollover", "NULL");
        }
    }

    public void setUsedevicepoolcdpntransformcss(String usedevicepoolcdpntransformcss)
    {
        // The argument must be non-null because equalsIgnoreCase is called on it; "TRUE" or "true"
        // gives "t" and any other text gives "f".
        this.deviceCols.put("usedevicepoolcdpntransformcss",
                usedevicepoolcdpntransformcss.equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }

    public void setFkcallingsearchspace_cdpntransform(String fkcallingsearchspace_cdpntransform)
    {
        if (fkcallingsearchspace_cdpntransform != null
                && fkcallingsearchspace_cdpntransform.length() == 36)
        {
            this.deviceCols.put("fkcallingsearchspace_cdpntransform", fkcallingsearchspace_cdpntransform);
        }
        else
        {
            this.deviceCols.put("fkcallingsearchspace_cdpntransform", "NULL");
        }
    }

    public void setTkstatus_audiblealertingbusy(String tkstatus_audiblealertingbusy)
    {
        Long value = Long.valueOf(tkstatus_audiblealertingbusy);
        if (value > -1)
        {
            this.deviceCols.put("tkstatus_audiblealertingbusy", value);
        }
    }

    public void setTkstatus_audiblealertingidle(String tkstatus_audiblealertingidle)
    {
        Long value = Long.valueOf(tkstatus_audiblealertingidle);
        if (value > -1)
        {
            this.deviceCols.put("tkstatus_audiblealertingidle", value);
        }
    }

    public void setTkstatus_alwaysuseprimeline(String tkstatus_alwaysuseprimeline)
    {
        Long value = Long.valueOf(tkstatus_alwaysuseprimeline);
        if (value > -1)
        {
            this.deviceCols.put("tkstatus_alwaysuseprimeline", value);
        }
    }

    public void setTkstatus_alwaysuseprimelineforvm(String tkstatus_alwaysuseprimelineforvm)
    {
        Long value = Long.valueOf(tkstatus_alwaysuseprimelineforvm);
        if (value > -1)
        {
            this.deviceCols.put("tkstatus_alwaysuseprimelineforvm", value);
        }
    }

    public void setUsedevicepoolcgpntransformcss(String usedevicepoolcgpntransformcss)
    {
        this.deviceCols.put("usedevicepoolcgpntransformcss", usedevicepoolcgpntransformcss
                .equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }

    public void setNationalprefix(String nationalprefix)
    {
        // Stored as given, including null or empty strings, with no normalisation; the three
        // prefix setters after it do the same.
        this.deviceCols.put("nationalprefix", nationalprefix);
    }

    public void setInternationalprefix(String internationalprefix)
    {
        this.deviceCols.put("internationalprefix", internationalprefix);
    }

    public void setUnknownprefix(String unknownprefix)
    {
        this.deviceCols.put("unknownprefix", unknownprefix);
    }

    public void setSubscriberprefix(String subscriberprefix)
    {
        this.deviceCols.put("subscriberprefix", subscriberprefix);
    }

    /**
     * Sets the product for this device.  This method actively changes
     * this device record to match the attributes of the product.
     */
    public void setProduct(long productID)
            throws AdminException, Exception
    {
        // Each stays -1 when its lookup yields nothing; with a missing product row tkModel stays
        // -1, and that -1 is then used as the key of the TypeModel lookup.
        long tkModel = -1;
        long tkClass = -1;
        long tkDeviceProtocol = -1;

        // Stored first because setDeviceProtocol and addUnknownPhoneModel read tkProduct back from
        // the map to find this product again.
        this.deviceCols.put(FLD_PRODUCT, new Long(productID));

        // get attributes of the product and apply them to be part of this
        // device
        HashMap prodInfo = DbRead.getFirstRow("TypeProduct", " tkModel ", "enum", productID);
        if (prodInfo != null)
        {
            // remember our device model because we need it later to figure out
            // a few things
            if (prodInfo.get(FLD_MODEL) != null)
            {
                // The model is also kept locally because the dispatch chain below branches on it.
                tkModel = ((Long) prodInfo.get(FLD_MODEL)).longValue();
            }
            this.deviceCols.putAll(prodInfo);
        }
        else
        {
            LOG.error("Device::setProduct() : DbRead of prodInfo is null. productID=" + productID);
        }
        // get the device class of the product and apply it
        HashMap modelInfo = DbRead.getFirstRow("TypeModel", " tkClass ", "enum", tkModel);
        if (((Long) modelInfo.get(FLD_CLASS)) != null)
        {
            tkClass = ((Long) modelInfo.get(FLD_CLASS)).longValue();
        }
        this.deviceCols.putAll(modelInfo);

        // See if the product supports any security; the results are ignored
        DbRead.isFeatureSupported(productID, -1, TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_AUTHENTICATION);
        DbRead.isFeatureSupported(productID, -1, TypeSupportsFeature.SUPPORTS_FEATURE_SECURITY_ENCRYPTION);

        // get the tkDeviceProtocol while making sure one is allowed
        // since this is the first time, assume the first
        ArrayList productConfig = DbRead.getProductConfigurations(productID,
                TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL);
        // A product with no protocol configuration is rejected before any related record is
        // created.
        if (productConfig.size() == 0)
        {
            LOG.error("No product config (protocol) records for product " + productID);
            throw new AdminException((int) TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }
        // get the protocol and apply it
        // if class is phone, just ignore it
        if (tkClass != TypeClass.CLASS_PHONE)
        {
            this.deviceCols.put(FLD_DEVICE_PROTOCOL, (Long) productConfig.get(0));
            tkDeviceProtocol = ((Long) productConfig.get(0)).longValue();
        }

        // The protocol side is taken from the first configuration entry and stored for every
        // class, phones included.
        productConfig = DbRead.getProductConfigurations(productID, TypeProductConfig.PRODUCT_CONFIG_PROTOCOL_SIDE);
        if (productConfig.size() == 0)
        {
            LOG.error("No product config (protocol side) records for this product " + productID);
            throw new AdminException((int) TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }
        // get the protocol side and apply it
        this.deviceCols.put("tkProtocolSide", (Long) productConfig.get(0));

        // Models are tested first and the class only when no listed model matched; for example an
        // MTP whose model is not listed falls through to the CLASS_MTP branch and gets a media
        // mixer, while an unlisted model of an unlisted class throws.
        if (tkModel == TypeModel.MODEL_TELECASTER_BID || tkModel == TypeModel.MODEL_TELECASTER_MGR
                || tkModel == TypeModel.MODEL_TELECASTER_BUSINESS)
        {
            // creates a telecaster record
            this.addTelecaster();
            // The template comes from the model's default and overwrites any fkPhoneTemplate the
            // caller set earlier, so setPhoneTemplateID must run after setProduct to take effect.
            this.deviceCols.put("fkPhoneTemplate", DbRead.getDefaultPhoneTemplate(tkModel));
        }
        else if (tkModel == TypeModel.MODEL_30SPP || tkModel == TypeModel.MODEL_12SPP || tkModel == TypeModel.MODEL_12SP
                || tkModel == TypeModel.MODEL_12S || tkModel == TypeModel.MODEL_30VIP)
        {
            // these models get the default phone template of their model
            this.deviceCols.put("fkPhoneTemplate", DbRead.getDefaultPhoneTemplate(tkModel));
        }
        else if (tkModel == TypeModel.MODEL_ELVIS || tkModel == TypeModel.MODEL_VEGA
                || tkModel == TypeModel.MODEL_MGCP_STATION)
        {
            // these are analog access devices
            this.addAnalogAccess();
        }
        else if (tkModel == TypeModel.MODEL_TITAN1 || tkModel == TypeModel.MODEL_TITAN2
                || tkModel == TypeModel.MODEL_LENNON)
        {
            // these are the digital access products
            if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1)
            {
                this.addDigitalAccessT1();
            }
            else if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI)
            {
                this.addDigitalAccessPri();
            }
            else
            {
                // unsupported protocol
                LOG.error("Device model " + tkModel + "Digital access device protocol " + tkDeviceProtocol
                        + " is not implemented");
                throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
            }
        }
        else if (tkModel == TypeModel.MODEL_TRUNK || tkModel == TypeModel.MODEL_H323_PHONE
                || tkModel == TypeModel.MODEL_H323_GATEWAY)
        {
            // this is an H323 guy
            this.addH323();
        }
        else if (tkModel == TypeModel.MODEL_WSM_TRUNK)
        {
            // this is an wsm trunk
            this.addWSM();
        }
        else if (tkModel == TypeModel.MODEL_MOTOROLA_CN622)
        {
            // this is a DMMS trunk
            this.addDMMS();
        }
        else if (tkModel == TypeModel.MODEL_SIP_TRUNK)
        {
            this.addSIP();
        }
        else if (tkModel == TypeModel.MODEL_GATEKEEPER)
        {
            // this is a gatekeeper
            this.addGateKeeper();
        }
        else if (tkModel == TypeModel.MODEL_MUSIC_ON_HOLD)
        {
            this.addMOH();
        }
        else if (tkModel == TypeModel.MODEL_DEVICE_PILOT)
        {
            LOG.error("Device model " + tkModel + " is not implemented");
            throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
        }
        else if (tkModel == TypeModel.MODEL_CTI_PORT || tkModel == TypeModel.MODEL_CTI_ROUTE_POINT
                || tkModel == TypeModel.MODEL_ROUTE_LIST || tkModel == TypeModel.MODEL_LOAD_SIMULATOR
                || tkModel == TypeModel.MODEL_UONE || tkModel == TypeModel.MODEL_ANN)
        {
            // These models need only the device row, so no related record is created.
            ; // nothing special to do
        }
        else if (tkModel == TypeModel.MODEL_MGCP_TRUNK)
        {
            // MGCP trunks pick their access record from the default protocol exactly as in
            // setDeviceProtocol, including analog access, which the digital access models above do
            // not allow.
            if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS)
            {
                this.addAnalogAccess();
            }
            else if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI)
            {
                this.addDigitalAccessPri();
            }
            else if (tkDeviceProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1)
            {
                this.addDigitalAccessT1();
            }
            else
            {
                // Unimplemented
                LOG.error("Device model " + tkModel + ", Device protocol " + tkDeviceProtocol
                        + " is not implemented");
                throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
            }

        }
        else if (tkClass == TypeClass.CLASS_PHONE)
        {
            // we know it is a phone, let the product features decide the rest
            this.addUnknownPhoneModel();
        }
        else if (tkClass == TypeClass.CLASS_CONF_BRIDGE)
        {
            // Only the two listed products get a media mixer; any other conference bridge product
            // gets no related record and no error.
            if (productID == TypeProduct.PRODUCT_SUMMIT_APP_CFB || productID == TypeProduct.PRODUCT_SUMMIT_CFB)
            {
                this.addMediaResourceDevice();
            }
        }
        else if (tkClass == TypeClass.CLASS_MTP)
        {
            this.addMediaResourceDevice();
        }
        else
        {
            LOG.error("Unexpected model " + tkModel);
            throw new AdminException((int) TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }
    }

    /**
     * This method changes the protocol of the device stored
     * in the device.  setProduct() MUST be called before the
     * first call to this method.
     * @param protocol
     * @throws Exception
     */
    public void setDeviceProtocol(long protocol)
            throws Exception
    {
        long tkProduct = -1;

        // This is the precondition from the Javadoc: without a stored tkProduct there is no list
        // to validate against, and the method throws.
        if (this.deviceCols.get(FLD_PRODUCT) != null)
        {
            tkProduct = ((Long) this.deviceCols.get(FLD_PRODUCT)).longValue();
            // make sure the protocol is correct for this product
            ArrayList productConfig = DbRead.getProductConfigurations(tkProduct,
                    TypeProductConfig.PRODUCT_CONFIG_DEVICE_PROTOCOL);
            boolean found = false;
            // Linear search through the product's allowed protocols; a match sets found and the
            // loop simply runs on, so duplicates in the list do not matter.
            for (int i = 0; i < productConfig.size(); i++)
            {
                if (((Long) productConfig.get(i)).longValue() == protocol)
                {
                    found = true;
                }
            }
            if (!found)
            {
                LOG.error("The protocol " + protocol + " is not valid for product code " + tkProduct);
                throw new AdminException((int) TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
            }

            // Both values are read from columns that setProduct merged in from the type tables;
            // the casts assume those lookups supplied the keys.
            long tkClass = ((Long) this.deviceCols.get("tkClass")).longValue();
            long tkModel = ((Long) this.deviceCols.get(FLD_MODEL)).longValue();
            // When no protocol is stored yet, as for a phone after setProduct, the checks and
            // access-record handling are skipped and only the new protocol is saved.
            if (this.deviceCols.get(FLD_DEVICE_PROTOCOL) != null)
            {
                long origProtocol = ((Long) this.deviceCols.get(FLD_DEVICE_PROTOCOL)).longValue();

                // canChange is set when the protocol differs from the stored one,
                // except for conference bridge H.323 gateways and trunks
                boolean canChange = false;
                // canChange only becomes true when the protocol actually differs. For example,
                // stored T1 and requested PRI on a gateway that is not a conference bridge gives
                // true; requesting the stored protocol again gives false.
                if (origProtocol != protocol)
                {
                    if (tkClass != TypeClass.CLASS_CONF_BRIDGE
                            || (tkModel != TypeModel.MODEL_H323_GATEWAY && tkModel != TypeModel.MODEL_TRUNK))
                    {
                        canChange = true;
                    }
                }

                // So an existing device other than a trunk cannot switch protocol, and a new
                // device can. Example: an existing T1 gateway asked for PRI throws; the same
                // gateway asked for T1 again passes.
                if (canChange && tkModel != TypeModel.MODEL_TRUNK && this.isNew == false)
                {
                    // existing devices of this model must keep their protocol
                    LOG.error("setDeviceProtocol: Device protocol for model " + tkModel + "is not updateable.");
                    throw new AdminException((int) TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
                }
                // drop any access records so only the one for the new protocol is kept
                this.analogAccess = null;
                this.daPri = null;
                this.daT1 = null;

                if (protocol == TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS)
                {
                    this.addAnalogAccess();
                }
                else if (protocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI)
                {
                    this.addDigitalAccessPri();
                }
                else if (protocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1)
                {
                    this.addDigitalAccessT1();
                }
                else if ((tkModel == TypeModel.MODEL_H323_GATEWAY) || (tkModel == TypeModel.MODEL_TRUNK)
                        || (tkModel == TypeModel.MODEL_WSM_TRUNK)
                        || (tkModel == TypeModel.MODEL_MOTOROLA_CN622) || tkModel == TypeModel.MODEL_SIP_TRUNK)
                {
                    // these models need no access record
                    ;
                }
                else
                {
                    // not implemented
                    LOG.error("setDeviceProtocol: Unexpected Model " + tkModel);
                    throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NOT_IMPLEMENTED);
                }
            }
            // save the protocol
            this.deviceCols.put(FLD_DEVICE_PROTOCOL, protocol);
        }
        else
        {
            LOG.error("A product type must be set before setting a device protocol");
            throw new AdminException((int) TypeAdminError.ADMIN_ERROR_MODEL_CLASS_MISMATCH);
        }
    }

    public void update()
            throws Exception
    {
        // Passes a null ignore list to the full update.
        this.update(null);
    }

    /**
     * updates db records of the device
     */
    public void update(List updateIgnoreList)
            throws Exception
    {
        LOG.debug("update initiated");
        // One connection and transaction are used for the device row and every related record, so
        // a failure anywhere undoes all of them.
        CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        try
        {
            // perform device insert/update
            String sql;
            LOG.debug("Insert/update device");

            // For a new device every key in deviceCols becomes an inserted column; for an existing
            // one updateIgnoreList is passed to the update builder only.
            if (this.isNew)
            {
                sql = DbRelatedUtil.buildInsertString(this.deviceCols, DEVICE_TABLE);
            }
            else
            {
                sql = DbRelatedUtil.buildUpdateString(this.deviceCols, DEVICE_TABLE, updateIgnoreList);
            }
            DbRelatedUtil.doUpdate(sql, con, true);

            // Related records are written after the device row and inside the same transaction,
            // each receiving the shared connection.
            if (this.telecaster != null)
            {
                if (this.telecasterInsert)
                {
                    LOG.debug("insert telecaster");
                    this.telecaster.update(true, con);
                }
                else
                {
                    LOG.debug("insert/update telecaster");
                    this.telecaster.update(this.isNew, con);
                }
            }

            // Stored speed dials are replaced wholesale: for an existing device all rows with this
            // fkDevice are deleted, then each list entry is inserted with update(true). An empty
            // non-null list therefore deletes all of them.
            if (this.speeddials != null)
            {
                // for an existing device, delete the old list before adding the new list
                if (!this.isNew)
                {
                    // delete the old list
                    try (PreparedStatement del = con.prepareStatement("DELETE from speeddial WHERE fkDevice = ?"))
                    {
                        del.setString(1, this.deviceID);
                        del.executeUpdate();
                    }
                }
                int i = 0;
                Iterator it = this.speeddials.iterator();
                while (it.hasNext())
                {
                    Speeddial sd = (Speeddial) it.next();
                    // Indexes are renumbered from 0 in list order, so a list of three entries gets
                    // indexes 0, 1 and 2 regardless of what the entries held before.
                    sd.setSpeedDialIndex(i);
                    i++;
                    sd.update(true, con);
                }
            }

            // An empty list is skipped entirely, so for an existing device an empty list leaves
            // the stored rows as they are, unlike the speed-dial handling above.
            if (this.addonModules != null && !this.addonModules.isEmpty())
            {
                Iterator it;

                // for an existing device, delete the old list before adding the new list
                if (!this.isNew)
                {
                    // delete the old list
                    try (PreparedStatement del = con.prepareStatement("DELETE from deviceAddOnModuleMap WHERE fkDevice = ?"))
                    {
                        del.setString(1, this.deviceID);
                        del.executeUpdate();
                    }
                }
                it = this.addonModules.iterator();
                int i = 1;
                while (it.hasNext())
                {
                    DeviceAddOnModuleMap addon = (DeviceAddOnModuleMap) it.next();
                    HashMap hm = addon.toHashMap();
                    hm.remove("pkid");
                    // Any pkid the module already carried is replaced by a freshly generated GUID
                    // before the insert statement text is built for the DeviceAddOnModuleMap
                    // table.
                    hm.put("pkid", (new RandomGUID(false)).toString());
                    LOG.debug("HASH MAP :: " + addon.toString());
                    DbRelatedUtil.buildInsertString(hm, "DeviceAddOnModuleMap");
                    i++;
                }
            }

            if (this.moh != null)
            {
                LOG.debug("insert/update MOHServer");
                // The MOH server and the remote destination are the only related records that also
                // receive updateIgnoreList.
                this.moh.update(this.isNew, con, updateIgnoreList);
            }

            if (this.mediaMixer != null)
            {
                // If updating the media mixer throws, the same record is retried as an insert on
                // the same connection; if the retry also throws, the outer catch rolls back the
                // whole transaction.
                try
                {
                    LOG.debug("insert/update MediaMixer");
                    this.mediaMixer.update(this.isNew, con);
                }
                catch (Exception e)
                {
                    LOG.warn("Could not update the MediaMixer Record, could have been removed on Migration so try to insert it instead", e);
                    this.mediaMixer.update(true, con);
                }
            }


            if (this.h323 != null)
            {
                LOG.debug("insert/update H323");
                this.h323.update(this.isNew, con);
            }

            if (this.sip != null)
            {
                LOG.debug("insert/update SIP");
                this.sip.update(this.isNew, con);
            }

            if (this.wsm != null)
            {
                LOG.debug("insert/update WSM");
                this.wsm.update(this.isNew, con);
            }

            if (this.dmms != null)
            {
                LOG.debug("insert/update DMMS");
                this.dmms.update(this.isNew, con);
            }

            if (this.gk != null)
            {
                LOG.debug("insert/update gatekeeper");
                this.gk.update(this.isNew, con);
            }

            if (this.daT1 != null)
            {
                LOG.debug("insert/update DigitalAccessT1");
                this.daT1.update(this.isNew, con);
            }

            if (this.analogAccess != null)
            {
                LOG.debug("insert/update AnalogAccess");
                this.analogAccess.update(this.isNew, con);
            }

            if (this.daPri != null)
            {
                LOG.debug("insert/update DigitalAccessPri");
                // The MLPP check runs before the PRI row is written; its AdminException reaches
                // the outer catch, so the device row written earlier is rolled back too.
                validatePriProtocolAndMLPP();
                this.daPri.update(this.isNew, con);
            }

            if (this.mgcpDevMem != null)
            {
                LOG.debug("insert/update MGCPDeviceMember");
                this.mgcpDevMem.update(this.isNew, con);
            }

            // Route list members are replaced like speed dials: stored rows are deleted for an
            // existing device, then every member is inserted.
            if (this.routeList != null)
            {
                // have to delete and re-insert all the route lists
                if (!this.isNew)
                {
                    try (PreparedStatement del = con.prepareStatement("DELETE from routeList WHERE fkDevice = ?"))
                    {
                        del.setString(1, this.deviceID);
                        del.executeUpdate();
                    }
                }
                int i = 0;
                Iterator it = this.routeList.iterator();
                while (it.hasNext())
                {
                    RouteList mem = (RouteList) it.next();
                    // Selection order is one-based: two members get 1 and 2 in list order.
                    mem.setselectionOrder(i + 1);
                    i++;
                    mem.update(true, con);
                }
            }

            if (this.remDest != null)
            {
                LOG.debug("insert/update RemoteDestination");
                this.remDest.update(this.isNew, con, updateIgnoreList);
            }

            // Cleared so that a second update() on the same object updates the rows just inserted,
            // as the phone scenario in main relies on.
            this.isNew = false;
            LOG.debug("insert/update successful.  Commit changes");
            con.commitTransaction();
        }
        catch (Exception e)
        {
            // Any exception from any step undoes every statement of this call and is rethrown
            // unchanged; the finally block closes the connection in both outcomes.
            con.rollbackTransaction();
            LOG.error("insert/update failed.  Rollback changes");
            throw e;
        }
        finally
        {
            con.close();
        }
    }

    /**
     * deletes db records of the device
     */
    public void delete()
            throws Exception
    {
        // Removes the device row by its key through its own helper call, outside any transaction
        // opened by update(); this method issues no statement for the related tables itself.
        DbRelatedUtil.deleteUsingKey("device", "pkid", this.deviceID);
    }

    /**
     * sets the initial fields of a device insert operation
     */
    private void initialize()
            throws Exception
    {
        // These defaults run only for a new device. MLPP indication off and preemption disabled
        // are also the only values validatePriProtocolAndMLPP accepts for PRI protocols outside
        // its list, so a new PRI device passes that check unless the caller changes them.
        this.setDeviceProfileType(TypeDeviceProfile.DEVICE_PROFILE_REAL_DEVICE);
        this.setHotelingFlag(false);
        this.setUnit(0);
        this.setSubunit(0);
        this.setMLPPIndicationStatus(TypeStatus.STATUS_OFF);
        this.setPreemptionSetting(TypePreemption.PREEMPTION_DISABLED);
        this.setBuiltInBridgeStatus(TypeStatus.STATUS_DEFAULT);
        this.setRetryVideoCallsAsAudio(true);
        // Set directly because no setter exists for this column.
        this.deviceCols.put("DeviceLevelTraceFlag", "f");
    }

    /**
     * adds a telecaster device record
     */
    private void addTelecaster()
            throws Exception
    {
        // An existing telecaster object is reused, so settings a caller made through
        // getTelecaster() survive a later setProduct.
        if (this.telecaster == null)
        {
            this.telecaster = new Telecaster(this.deviceID);
        }
    }
    /**
     * adds digital access t1 device record
     */
    private void addDigitalAccessT1()
            throws Exception
    {
        if (this.daT1 == null)
        {
            this.daT1 = new DigitalAccessT1(this.deviceID);
        }
        // These defaults are applied even when the T1 object already existed, overwriting any
        // digit-sending and encoding settings made on it before.
        this.daT1.setDigitSending(TypeDigitSending.DIGIT_SENDING_DTMF);
        this.daT1.setHandleDTMFPrecedenceSignals(false);
        this.daT1.setEncodeVoiceRouteClass(false);
    }

    /** 
     * adds digital access PRI device record
     */
    private void addDigitalAccessPri()
            throws Exception
    {
        if (this.daPri == null)
        {
            this.daPri = new DigitalAccessPri(this.deviceID);
        }
        // Both numbering plans are reset on every call, including on an object the caller already
        // configured.
        this.daPri.setCallingNumberingPlan(TypeNumberingPlan.NUMBERING_PLAN_CALLMANAGER);
        this.daPri.setCalledNumberingPlan(TypeNumberingPlan.NUMBERING_PLAN_CALLMANAGER);

    }

    /**
     * adds H.323 device record
     */
    private void addH323()
            throws Exception
    {
        if (this.h323 == null)
        {
            this.h323 = new H323Device(this.deviceID);
        }
        this.h323.setRunH225DOnEveryNodeFlag(false);
        this.h323.setUseClientConfiguration(false);
        this.h323.setActiveCap(false);
        // 1720 is the well-known H.225 call-signalling port; the remaining values are fixed
        // defaults written onto the new or existing H.323 object.
        this.h323.setSignalingPort(1720);
        this.h323.setDisplayIE(false);
        this.h323.setNumberIE(true);
        this.h323.setCallingPartySelection(TypeCallingPartySelection.CPS_ORIGINATOR);
        this.h323.setPresentationBit(TypePresentationBit.PRESENTATION_BIT_ALLOWED);
        this.h323.setCalledPriOfNumber(TypePriOfNumber.PRI_OF_NUMBER_CM);
        this.h323.setCallingPriOfNumber(TypePriOfNumber.PRI_OF_NUMBER_CM);
        this.h323.setCalledNumberingPlan(TypeNumberingPlan.NUMBERING_PLAN_CALLMANAGER);
        this.h323.setCallingNumberingPlan(TypeNumberingPlan.NUMBERING_PLAN_CALLMANAGER);
        this.h323.setAcceptInboundRDNIS(true);
        this.h323.setNumDigits(0);
        this.h323.setSigDigits(false);
        this.h323.setEnableInboundFaststart(false);
        this.h323.setEnableOutboundFaststart(false);
        this.h323.setCodecForOutboundFaststart(4L);
    }

    /**
     * adds Analog Access device record
     */
    private void addAnalogAccess()
            throws Exception
    {
        if (this.analogAccess == null)
        {
            this.analogAccess = new AnalogAccess(this.deviceID);
        }
    }

    /**
     * adds MOH Server device record
     */
    private void addMOH()
            throws Exception
    {
        if (this.moh == null)
        {
            this.moh = new MOHServer(this.deviceID);
        }
        // The multicast settings are written onto the new or existing MOH object; later calls in
        // this sequence overwrite earlier ones for the same setting.
        this.moh.setMaxMulticastStreams(10);
        this.moh.setRunFlag(false);
        this.moh.setMaxMulticastStreams(0);
        this.moh.setMulticastBaseIPAddress("0.0.0.0");
        this.moh.setMulticastBasePort(0);
        this.moh.setMulticastIncrementOnIP(false);
    }

    /**
     * adds GK device record
     */
    private void addGateKeeper()
            throws Exception
    {
        if (this.gk == null)
        {
            this.gk = new GateKeeper(this.deviceID);
        }
        // Fixed defaults applied to a new or existing gatekeeper object; the gatekeeper scenario
        // in main overwrites them after setProduct.
        this.gk.setRetryTimeout(300);
        this.gk.setRRQTimeToLive(60);
        this.gk.setEnableDevice(true);
    }

    /**
     * Adds data for a phone that we'll use the model to figure out what needs to be added
     */
    private void addUnknownPhoneModel()
            throws Exception
    {
        LOG.debug("Device is an unknown phone model");
        // Both values are read back from the map, which is why this is only reached from
        // setProduct after tkProduct and the product's tkModel were stored.
        long tkProduct = ((Long) this.deviceCols.get(FLD_PRODUCT)).longValue();
        long tkModel = ((Long) this.deviceCols.get(FLD_MODEL)).longValue();

        // see if we need to add an IP phone service to the class
        boolean supportsIPPhoneServices = DbRead.isFeatureSupported(tkProduct, -1,
                TypeSupportsFeature.SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES);
        if (supportsIPPhoneServices)
        {
            // stick the phone in the telecaster record
            addTelecaster();
        }

        // if the model has a default phone template, apply it to this product
        boolean hasPhoneTemplate = DbRead.isFeatureSupported(-1, tkModel,
                TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
        if (hasPhoneTemplate)
        {
            // As in the fixed-model branches, this overwrites any phone template set before
            // setProduct.
            this.deviceCols.put("fkPhoneTemplate", DbRead.getDefaultPhoneTemplate(tkModel));
        }

        // Overwrites the built-in bridge default that initialize() set for new devices and any
        // earlier setBuiltInBridgeStatus call, according to the product's feature.
        if (DbRead.isFeatureSupported(tkProduct, -1, TypeSupportsFeature.SUPPORTS_FEATURE_BUILT_IN_BRIDGE))
        {
            this.deviceCols.put("tkStatus_BuiltInBridge", TypeStatus.STATUS_DEFAULT);
        }
        else
        {
            this.deviceCols.put("tkStatus_BuiltInBridge", TypeStatus.STATUS_OFF);
        }
    }

    /**
     * adds a media mixer record with default values
     */
    private void addMediaResourceDevice()
            throws Exception
    {
        // Reuses an existing media mixer so its settings are kept; setProduct creates one for the
        // MTP class and for the two listed conference bridge products.
        if (this.mediaMixer == null)
        {
            this.mediaMixer = new MediaMixer(this.deviceID);
        }
    }

    private void addSIP()
            throws Exception
    {
        if (this.sip == null)
        {
            this.sip = new SIPDevice(this.deviceID);
        }
    }

    private void addWSM()
            throws Exception
    {
        if (this.wsm == null)
        {
            this.wsm = new WSMDevice(this.deviceID);
        }
    }

    private void addDMMS()
            throws Exception
    {
        if (this.dmms == null)
        {
            this.dmms = new DMMSDevice(this.deviceID);
        }
    }

    /**
     * Checks that the PRI protocol of the digital access record supports
     * the MLPP settings of this device.
     *
     * @throws AdminException If the PRI protocol is not one of the MLPP capable
     *         protocols and the MLPP indication status is not OFF or the
     *         preemption is not DISABLED.
     */
    private void validatePriProtocolAndMLPP()
            throws Exception
    {
        // If the priProtocol value is unsupported and an MLPP field is set
        // to a value other than "off" then throw an AdminException.
        long priProtocol = this.daPri.getPriProtocol();
        // A value of -1 or below skips the check. Otherwise a protocol outside this list is
        // checked against the device's MLPP columns; for example a PRI protocol not listed with
        // MLPP indication on throws ADMIN_ERROR_NOT_SUPPORT_MLPP.
        if (priProtocol > -1 && priProtocol != TypePriProtocol.PRI_PROTOCOL_4ESS
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_5E8
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_5E8_TELEOS
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_5E8_INTECOM_E
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_5E8_CUSTOM
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_5E9
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_DMS_100
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_DMS_250
                && priProtocol != TypePriProtocol.PRI_PROTOCOL_NI2)
        {
            // A key missing from the map reads as null and passes; the casts rely on the setters
            // having stored these columns as Long.
            Long mlppIndStatus = (Long) this.deviceCols.get("tkStatus_MLPPIndicationStatus");
            Long preemption = (Long) this.deviceCols.get("tkPreemption");

            // Only allow OFF for MLPP Indication Status
            if ((mlppIndStatus != null) && (mlppIndStatus.longValue() != TypeStatus.STATUS_OFF))
            {
                LOG.error("Invalid combination of priProtocol " + priProtocol + " and MLPP indication status "
                        + mlppIndStatus);
                throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NOT_SUPPORT_MLPP);
            }

            // Only allow DISABLED for MLPP Preemption
            if ((preemption != null) && (preemption.longValue() != TypePreemption.PREEMPTION_DISABLED))
            {
                LOG.error("Invalid combination of priProtocol " + priProtocol + " and Preemption code "
                        + preemption);
                throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NOT_SUPPORT_PREEMPTION);
            }
        }
    }

    /**
     * Runs the five scenarios in order against the database; the first exception stops the
     * remaining ones and is only logged at debug level.
     */
    public static void main(String[] args)
    {
        try
        {
            testPhone();
            testT1GW();
            testPriGW();
            testGateKeeper();
            testRouteList();
        }
        catch (Exception e)
        {
            LOG.debug("*** CAUGHT EXCEPTION" + e);
        }
    }

    private static void testPhone()
            throws Exception
    {
        LOG.debug("Insert phone test");
        // A fresh GUID means the constructor finds no row, so the device is new and the first
        // update() inserts it.
        String devID = (new RandomGUID(false)).toString();
        Device phone = new Device(devID);
        phone.setProduct(TypeProduct.PRODUCT_7960);
        phone.setName("SEP1");
        phone.setDescription("Bubbas Phone");
        phone.setDevicePoolID("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");
        phone.setUserHoldAudioSource("1");
        phone.setNetworkHoldAudioSource("2");
        phone.setSoftKeyTemplateID("72F64050-7AD5-4B47-9BFA-5E9AD9CD4AA9");

        LOG.debug("setting up addon modules");
        // The module is added to the live list returned by the getter, which is how update()
        // learns about it.
        List addonList = phone.getAddonModulesMapList();
        DeviceAddOnModuleMap addon = new DeviceAddOnModuleMap(devID);
        addon.setSpecialLoadInformation("abcd");
        addonList.add(addon);

        phone.update();

        LOG.debug("update phone test");
        phone.setDescription("Bubbas Phone updated");
        // The second call updates the same row, because the first successful update() cleared
        // isNew.
        phone.update();

        phone.delete();
    }

    private static void testT1GW()
            throws Exception
    {
        LOG.debug("Insert T1 gateway test");
        String devID = (new RandomGUID(false)).toString();
        Device gw = new Device(devID);
        gw.setProduct(TypeProduct.PRODUCT_CAT_6K_T1_GATEWAY);
        // Called after setProduct, which this method requires, and before getDigitalAccessT1,
        // because setDeviceProtocol discards and recreates the T1 record.
        gw.setDeviceProtocol(TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1);
        gw.setDescription("TestCat6kT1");
        gw.setName("DAT1");
        gw.setDevicePoolID("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");

        // The reference stays bound to the device's T1 object, so the change made after the first
        // update() is written by the second one.
        DigitalAccessT1 t1 = gw.getDigitalAccessT1();
        t1.setDigitSending(TypeDigitSending.DIGIT_SENDING_PULSE);
        t1.setEncode(TypeEncode.ENCODE_ULAW);
        t1.setFraming(TypeFraming.FRAMING_NON_CRC4);
        t1.setTrunkSelectionOrder(1);
        t1.setClockReference(1);
        t1.setCSUParam(1);

        // Ports are added to the T1 object's own list, which is presumably written when the T1
        // record is updated.
        List portList = t1.getPortList();
        DigitalAccessT1Port port = new DigitalAccessT1Port(devID);
        port.setAttendantDN("5678");
        port.setCallerIDDN("5679");
        port.setNumDigits(5);
        port.setSigDigits(true);
        port.setExpectedDigits(1);
        port.setPortNum(1);
        port.setTrunk(1);
        port.setTrunkLevel(1);
        port.setRxTrunkPad(1);
        port.setTxTrunkPad(1);
        port.setTimer1(1);
        port.setTimer2(1);
        port.setTimer3(1);
        port.setTimer4(1);
        port.setTimer5(1);
        port.setTimer6(1);
        port.setInboundCallerIdEnable(true);
        port.setSilenceSuppressionThreshold(2);
        port.setCallingPartySelection(1);
        port.setPresentationBit(1);
        port.setStartDialProtocol(1);
        port.setCallerID(1);
        port.setTrunkDirection(1);
        portList.add(port);

        // insert it
        gw.update();

        LOG.debug("Updae T1 gateway test");
        t1.setCSUParam(2);

        // update it
        gw.update();
    }

    private static void testPriGW()
            throws Exception
    {
        LOG.debug("Insert PRI gateway test");
        String devID = (new RandomGUID(false)).toString();
        Device gw = new Device(devID);
        gw.setProduct(TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY);
        gw.setDescription("TestCat6kE1");
        gw.setName("DAPRI");
        gw.setDevicePoolID("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");

        // No setDeviceProtocol call here, so this returns the PRI record setProduct created when
        // the product's first protocol is PRI, or a fresh one otherwise.
        DigitalAccessPri pri = gw.getDigitalAccessPri();
        pri.setDirection(TypeTrunkSelectionOrder.TRUNK_SEL_ORDER_BOTTOM_UP);
        pri.setEncode(TypeEncode.ENCODE_ULAW);
        pri.setFraming(TypeFraming.FRAMING_NON_CRC4);
        pri.setSpan(1);
        // 5E8 is in the accepted list of validatePriProtocolAndMLPP, so the MLPP check in update()
        // passes whatever the device's MLPP columns hold.
        pri.setPriProtocol(TypePriProtocol.PRI_PROTOCOL_5E8);
        pri.setSigDigits(true);
        pri.setNumDigits(1);
        pri.setStatusPoll(true);
        pri.setChanIE(1);
        pri.setSendRestart(true);
        pri.setFirstDelay(1);
        pri.setIntraDelay(1);
        pri.setStripCountOut(1);
        pri.setClockReference(1);
        pri.setCallingPartySelection(1);
        pri.setCSUParam(1);
        pri.setEncode(1);
        pri.setCallingPriOfNumber(1);
        pri.setCalledPriOfNumber(1);
        pri.setCalledNumberingPlan(1);
        pri.setCallingNumberingPlan(1);
        pri.setRxTrunkPad(1);
        pri.setTxTrunkPad(1);
        pri.setTrunkLevel(1);
        pri.setDChannelEnable(true);
        pri.setZeroSuppression(1);
        pri.setFraming(1);
        pri.setFDLChannel(1);
        pri.setYellowAlarm(1);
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

        // insert it
        gw.update();
    }

    private static void testGateKeeper()
            throws Exception
    {
        LOG.debug("Insert gatekeeper test");
        String devID = (new RandomGUID(false)).toString();
        Device dev = new Device(devID);
        dev.setProduct(TypeProduct.PRODUCT_GATEKEEPER);
        dev.setDescription("TestGatekeeper");
        dev.setName("GK1");

        // setProduct already created the gatekeeper with defaults; these calls overwrite them on
        // the same object before the insert.
        GateKeeper gatekeeper = dev.getGateKeeper();
        gatekeeper.setRRQTimeToLive(30);
        gatekeeper.setRetryTimeout(15);
        gatekeeper.setEnableDevice(true);

        // insert it
        dev.update();
    }

    private static void testRouteList()
            throws Exception
    {
        LOG.debug("Insert gatekeeper test");
        String devID = (new RandomGUID(false)).toString();
        Device rl = new Device(devID);
        rl.setProduct(TypeProduct.PRODUCT_ROUTE_LIST);
        rl.setDescription("TestRouteList");
        rl.setName("RL1");

        // One member added to the live list is inserted by update() with selection order 1.
        List members = rl.getRouteListMembers();
        RouteList mem;
        mem = new RouteList(devID);
        mem.setLineGroupID("198DC25E-FB63-4A3A-BA1D-E0CDF6B38DDE");
        members.add(mem);

        // insert it
        rl.update();
    }

    /**
     * @return the isNew
     */
    public boolean getIsNew()
    {
        // Reports whether the next update() inserts the device row; it turns false after a
        // successful update().
        return isNew;
    }

    /**
     * @param isNew the isNew to set
     */
    public void setIsNew(boolean isNew)
    {
        // Overrides the constructor's existence check, changing insert versus update for the
        // device row and for every related record, and whether setDeviceProtocol allows protocol
        // changes.
        this.isNew = isNew;
    }

    /**
     * @return the deviceCols
     */
    public HashMap getDeviceCols()
    {
        // The live map is returned, not a copy, so changes made through it are written by the next
        // update().
        return deviceCols;
    }

    /**
     * @param columns the deviceCols to set
     */
    public void setDeviceCols(HashMap columns)
    {
        // Replaces the whole map, including the pkid put there by the constructor and any defaults
        // from initialize(), so the new map must carry every column the next update() needs.
        this.deviceCols = columns;
    }

    public void setFkCallingSearchSpace_Restrict(String fkCallingSearchSpace_Restrict)
    {
        if (fkCallingSearchSpace_Restrict != null && fkCallingSearchSpace_Restrict.length() == 36)
        {
            this.deviceCols.put("fkCallingSearchSpace_Restrict", fkCallingSearchSpace_Restrict);
        }
        else
        {
            this.deviceCols.put("fkCallingSearchSpace_Restrict", "NULL");
        }
    }

    public void setAllowCTIControlFlag(Boolean allowCTIControlFlag)
    {
        if (allowCTIControlFlag != null)
        {
            // "t" when the Boolean is true and "f" when false; null leaves the column unset. The
            // other Boolean-typed setters use the same conversion.
            this.deviceCols.put("allowCTIControlFlag", allowCTIControlFlag.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t"
                    : "f");
        }
    }

    public void setIsActive(Boolean isActive)
    {
        if (isActive != null)
        {
            this.deviceCols.put("isActive", isActive.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
        }
    }

    public void setSrtpallowed(String srtpAllowed)
    {
        // The argument must be non-null, since toString and equalsIgnoreCase are called on it;
        // "TRUE" in any case gives "t" and any other text gives "f". The three setters that follow
        // use the same conversion.
        this.srtpallowed = srtpAllowed;
        this.deviceCols.put("srtpallowed",
                srtpallowed.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }

    public void setSrtpfallbackallowed(String srtpFallbackAllowed)
    {
        this.srtpfallbackallowed = srtpFallbackAllowed;
        this.deviceCols.put("srtpfallbackallowed",
                srtpfallbackallowed.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }

    public void setRemoteDevice(String remoteDevice)
    {
        this.remotedevice = remoteDevice;
        this.deviceCols.put("remotedevice",
                remotedevice.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }

    public void setIsTrustedRelayPoint(String isTrustedRelayPoint)
    {
        this.istrustedrelaypoint = isTrustedRelayPoint;
        this.deviceCols.put("istrustedrelaypoint",
                istrustedrelaypoint.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }

    public void setIsPAIEnabled(boolean isPAIEnabled)
    {
        if (isPAIEnabled)
        {
            this.deviceCols.put("IsPAIEnabled", "t");
        }
        else
        {
            this.deviceCols.put("IsPAIEnabled", "f");
        }
    }

    public void setIsRPIDEnabled(boolean isRPIDEnabled)
    {
        if (isRPIDEnabled)
        {
            this.deviceCols.put("IsRPIDEnabled", "t");
        }
        else
        {
            this.deviceCols.put("IsRPIDEnabled", "f");
        }
    }

    public void setTkSipPrivacy(long tkSipPrivacy)
    {
        if (tkSipPrivacy > -1)
        {
            this.deviceCols.put("tkSipPrivacy", new Long(tkSipPrivacy));
        }
    }

    public void setTkSipAssertedType(long tkSipAssertedType)
    {
        if (tkSipAssertedType > -1)
        {
            this.deviceCols.put("tkSipAssertedType", new Long(tkSipAssertedType));
        }
    }

    public void setIkdevice_primaryphone(String ikdevice_primaryphone)
    {
        this.ikdevice_primaryphone = ikdevice_primaryphone;
        // Stored as given, so null goes into the map as a Java null rather than the text "NULL"
        // used by the reference setters; the profile setter below behaves the same way.
        this.deviceCols.put("ikdevice_primaryphone", this.ikdevice_primaryphone);
    }

    public void setFkmobilesmartclientprofile(String fkmobilesmartclientprofile)
    {
        this.fkmobilesmartclientprofile = fkmobilesmartclientprofile;
        this.deviceCols.put("fkmobilesmartclientprofile", this.fkmobilesmartclientprofile);
    }

    public void setIsProtected(Boolean isProtected)
    {
        if (isProtected != null)
        {
            deviceCols.put("isProtected", isProtected.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
        }
    }

    public void setHotlinedevice(Boolean hotlinedevice)
    {
        if (hotlinedevice != null)
        {
            deviceCols.put("hotlinedevice", hotlinedevice.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t"
                    : "f");
        }
    }

    public void setFkgeolocation(String fkgeolocation)
    {
        this.fkgeolocation = fkgeolocation;
        // Any non-empty text is kept, with no 36-character check; null or empty stores "NULL".
        if (this.fkgeolocation != null && this.fkgeolocation.length() > 0)
        {
            this.deviceCols.put("fkgeolocation", this.fkgeolocation);
        }
        else
        {
            this.deviceCols.put("fkgeolocation", "NULL");
        }

    }

    public void setFkgeolocationfilter_lp(String fkgeolocationfilter_lp)
    {
        this.fkgeolocationfilter_lp = fkgeolocationfilter_lp;
        if (this.fkgeolocationfilter_lp != null && this.fkgeolocationfilter_lp.length() > 0)
        {
            this.deviceCols.put("fkgeolocationfilter_lp", this.fkgeolocationfilter_lp);
        }
        else
        {
            this.deviceCols.put("fkgeolocationfilter_lp", "NULL");
        }

    }

    public void setSendgeolocation(Boolean sendgeolocation)
    {
        if (sendgeolocation != null)
        {
            deviceCols.put("sendgeolocation",
                    sendgeolocation.toString().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
        }
    }

    public void setFkcallingsearchspace_cgpnintl(String css_cgpnintl)
    {
        // Only null is filtered: an empty string is stored as is, and null leaves the column unset
        // rather than storing "NULL". The other calling and called transformation CSS setters
        // behave the same way.
        if (css_cgpnintl != null)
        {
            this.deviceCols.put("fkcallingsearchspace_cgpnintl", css_cgpnintl.toString());
        }
    }

    public void setFkcallingsearchspace_cgpnnational(String css_cgpnnational)
    {
        if (css_cgpnnational != null)
        {
            this.deviceCols.put("fkcallingsearchspace_cgpnnational", css_cgpnnational.toString());
        }
    }

    public void setFkcallingsearchspace_cgpnsubscriber(String css_cgpnsubscriber)
    {
        if (css_cgpnsubscriber != null)
        {
            this.deviceCols.put("fkcallingsearchspace_cgpnsubscriber", css_cgpnsubscriber.toString());
        }
    }

    public void setFkcallingsearchspace_cgpnunknown(String css_cgpnunknown)
    {
        if (css_cgpnunknown != null)
        {
            this.deviceCols.put("fkcallingsearchspace_cgpnunknown", css_cgpnunknown.toString());
        }
    }

    public void setInternationalstripdigits(String internationalstripdigits)
    {
        // Null or empty text stores "NULL", otherwise the text is kept as is; the other
        // strip-digit setters below follow the same rule.
        if (internationalstripdigits != null && internationalstripdigits.length() > 0)
        {
            this.deviceCols.put("internationalstripdigits", internationalstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("internationalstripdigits", "NULL");
        }
    }

    public void setNationalstripdigits(String nationalstripdigits)
    {
        if (nationalstripdigits != null && nationalstripdigits.length() > 0)
        {
            this.deviceCols.put("nationalstripdigits", nationalstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("nationalstripdigits", "NULL");
        }
    }

    public void setSubscriberstripdigits(String subscriberstripdigits)
    {
        if (subscriberstripdigits != null && subscriberstripdigits.length() > 0)
        {
            this.deviceCols.put("subscriberstripdigits", subscriberstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("subscriberstripdigits", "NULL");
        }
    }

    public void setUnknownstripdigits(String unknownstripdigits)
    {
        if (unknownstripdigits != null && unknownstripdigits.length() > 0)
        {
            this.deviceCols.put("unknownstripdigits", unknownstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("unknownstripdigits", "NULL");
        }
    }

    public void setFkcallingsearchspace_calledintl(String css_calledintl)
    {
        if (css_calledintl != null)
        {
            this.deviceCols.put("fkcallingsearchspace_calledintl", css_calledintl.toString());
        }
    }

    public void setFkcallingsearchspace_callednational(String css_callednational)
    {
        if (css_callednational != null)
        {
            this.deviceCols.put("fkcallingsearchspace_callednational", css_callednational.toString());
        }
    }

    public void setFkcallingsearchspace_calledsubscriber(String css_calledsubscriber)
    {
        if (css_calledsubscriber != null)
        {
            this.deviceCols.put("fkcallingsearchspace_calledsubscriber", css_calledsubscriber.toString());
        }
    }

    public void setFkcallingsearchspace_calledunknown(String css_calledunknown)
    {
        if (css_calledunknown != null)
        {
            this.deviceCols.put("fkcallingsearchspace_calledunknown", css_calledunknown.toString());
        }
    }

    public void setCallednationalstripdigits(String nationalstripdigits)
    {
        if (nationalstripdigits != null && nationalstripdigits.length() > 0)
        {
            this.deviceCols.put("callednationalstripdigits", nationalstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("callednationalstripdigits", "NULL");
        }
    }

    public void setCalledinternationalstripdigits(String internationalstripdigits)
    {
        if (internationalstripdigits != null && internationalstripdigits.length() > 0)
        {
            this.deviceCols.put("calledinternationalstripdigits", internationalstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("calledinternationalstripdigits", "NULL");
        }
    }

    public void setCalledsubscriberstripdigits(String subscriberstripdigits)
    {
        if (subscriberstripdigits != null && subscriberstripdigits.length() > 0)
        {
            this.deviceCols.put("calledsubscriberstripdigits", subscriberstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("calledsubscriberstripdigits", "NULL");
        }
    }

    public void setCalledunknownstripdigits(String unknownstripdigits)
    {
        if (unknownstripdigits != null && unknownstripdigits.length() > 0)
        {
            this.deviceCols.put("calledunknownstripdigits", unknownstripdigits.toString());
        }
        else
        {
            this.deviceCols.put("calledunknownstripdigits", "NULL");
        }
    }

    public void setCallednationalprefix(String callednationalprefix)
    {
        // Stored as given, including null or empty strings; the other called-party prefix setters
        // behave the same way.
        this.deviceCols.put("callednationalprefix", callednationalprefix);
    }

    public void setCalledinternationalprefix(String calledinternationalprefix)
    {
        this.deviceCols.put("calledinternationalprefix", calledinternationalprefix);
    }

    public void setCalledunknownprefix(String calledunknownprefix)
    {
        this.deviceCols.put("calledunknownprefix", calledunknownprefix);
    }

    public void setCalledsubscriberprefix(String calledsubscriberprefix)
    {
        this.deviceCols.put("calledsubscriberprefix", calledsubscriberprefix);
    }

    public void setPstnaccess(boolean pstnAccess)
    {
        if (pstnAccess)
        {
            this.deviceCols.put("pstnaccess", "t");
        }
        else
        {
            this.deviceCols.put("pstnaccess", "f");
        }
    }

    public void setUsedevicepoolcalledcssnatl(String usedevicepoolcalledcssnatl)
    {
        // These four take the text and store it unconverted, unlike the calling-party variants
        // below, which take a boolean and store "t" or "f".
        this.deviceCols.put("usedevicepoolcalledcssnatl", usedevicepoolcalledcssnatl);
    }

    public void setUsedevicepoolcalledcssintl(String usedevicepoolcalledcssintl)
    {
        this.deviceCols.put("usedevicepoolcalledcssintl", usedevicepoolcalledcssintl);
    }

    public void setUsedevicepoolcalledcssunkn(String usedevicepoolcalledcssunkn)
    {
        this.deviceCols.put("usedevicepoolcalledcssunkn", usedevicepoolcalledcssunkn);
    }

    public void setUsedevicepoolcalledcsssubs(String usedevicepoolcalledcsssubs)
    {
        this.deviceCols.put("usedevicepoolcalledcsssubs", usedevicepoolcalledcsssubs);
    }

    public void setUsedevicepoolcgpntransformcssnatl(boolean usedevicepoolcgpntransformcssnatl)
    {
        // Always writes the column, mapping true to "t" and false to "f".
        this.deviceCols.put("usedevicepoolcgpntransformcssnatl", usedevicepoolcgpntransformcssnatl ? "t" : "f");
    }

    public void setUsedevicepoolcgpntransformcssintl(boolean usedevicepoolcgpntransformcssintl)
    {
        this.deviceCols.put("usedevicepoolcgpntransformcssintl", usedevicepoolcgpntransformcssintl ? "t" : "f");
    }

    public void setUsedevicepoolcgpntransformcssunkn(boolean usedevicepoolcgpntransformcssunkn)
    {
        this.deviceCols.put("usedevicepoolcgpntransformcssunkn", usedevicepoolcgpntransformcssunkn ? "t" : "f");
    }

    public void setUsedevicepoolcgpntransformcsssubs(boolean usedevicepoolcgpntransformcsssubs)
    {
        this.deviceCols.put("usedevicepoolcgpntransformcsssubs", usedevicepoolcgpntransformcsssubs ? "t" : "f");
    }

    public void setFkvipre164transformation(String fkvipre164transformation)
    {
        // Stored as given without any null or length check.
        this.deviceCols.put("fkvipre164transformation", fkvipre164transformation);
    }

    public void setFkfeaturecontrolpolicy(String fkfeaturecontrolpolicy)
    {
        // Any non-empty text is accepted here; null or empty stores "NULL".
        if (fkfeaturecontrolpolicy != null && fkfeaturecontrolpolicy.length() > 0)
        {
            this.deviceCols.put("fkfeaturecontrolpolicy", fkfeaturecontrolpolicy);
        }
        else
        {
            this.deviceCols.put("fkfeaturecontrolpolicy", "NULL");
        }
    }
}
