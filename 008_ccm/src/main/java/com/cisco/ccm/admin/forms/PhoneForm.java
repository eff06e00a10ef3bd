package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypePhonePersonalization;
import com.cisco.ccm.dbl.TypeTables.TypePhoneServiceDisplay;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class PhoneForm extends BaseItemForm {

    private String macaddress;
    private String description;
    private String fkenduser;
    private String fkendusername;
    private String fkdevicepool;
    private String fkcallingsearchspace;
    private String fkcallingsearchspace_aar;
    private String fkmediaresourcelist;
    private String userholdmohaudiosourceid;
    private String networkholdmohaudiosourceid;

    private String fklocation;
    /**
     * Starts at "1", but reset sets this field to null, so only a newly built form carries this
     * value.
     */
    private String tkuserlocale="1";
    private String tkcountry;
    private String tkstatus_builtinbridge;
    /**
     * Starts at "2", and reset restores "2".
     */
    private String tkstatus_callinfoprivate="2"; //set to default value
    /**
     * Starts at "1720", and reset restores "1720".
     */
    private String signalingport="1720"; //set to default value
    private String usedevicepoolcgpntransformcss;
    private String retryvideocallasaudio;

    private String ignorepi;
    private String fkcommondeviceconfig;
    private String tkstatus_devicemobilitymode;
    private String fkaarneighborhood;
    /**
     * String form of the enum constant, built by concatenating with "" because the form stores
     * every field as a String.
     */
    private String tkstatus_usetrustedrelaypoint = ""+TypeStatus.STATUS_DEFAULT;
    
    private String activecap;

    private String fkphonetemplate;
    private String fksoftkeytemplate;
    private String specialloadinformation;
    private String tkstatus_audiblealertingidle;
    private String tkstatus_audiblealertingbusy;

    private String module1;
    private String module2;
    private String module3;
    private String module1load;
    private String module2load;
    private String module3load;
    private String module1pkid;
    private String module2pkid;
    private String module3pkid;
    private String directoryservicesurl1;
    private String directoryservicesurl2;
    private String voicemailurl1;
    private String voicemailurl2;
    private String authenticationurl;
    private String proxyurl;
    private String idleurl;
    private String idletimeout;
    private String telecasterpkid;

    private boolean allowhotelingflag;
    private boolean oldallowhotelingflag;

    private String ikdevice_defaultprofile;
    private String oldikdevice_defaultprofile;
    private List deviceprofilelist;

    private String logintime;
    private String logintimedisplay;
    private String logouttimedisplay;
    private String logindurationdisplay;
    private String fkmlppdomain;
    private String tkstatus_mlppindicationstatus;
    private String tkpreemption;
    private String h323pkid;
    private String calleriddn;
    private String tkcallingpartyselection;
    private String tkpresentationbit;
    private String displayie;
    private boolean numberie;
    private boolean acceptinboundrdnis;
    private boolean mtprequired;

    private String unknown;
    private String tkmodel;
    private ArrayList tkmodellist;
    private String tkproduct;
    /**
     * Starts true, and reset also restores true.
     */
    private boolean h323farend = true;

    private int productports;
    private int productmodules;
    private String productdnformat;
    private String productdnstring;

    private String name;
    private String alteredname;

    protected String xml;
    /**
     * Starts as the empty string, not null. Reset leaves it alone, so a reused form keeps its last
     * value.
     */
    private String instanceName = "";
    private ArrayList associateddn;
    private ArrayList associatedSURL;
    private ArrayList associatedSD;
    private ArrayList associatedBLFSD;

    private ArrayList orderedlist;
    private ArrayList unassignedlist;
    private List reorderinglist;

    private String fkmgcp;
    private String slot;
    private String subunit;
    private String port;
    
    // used in dummymac address for bulk phones.
    private String namePrefix;     
    
    private String tkCertificateOperation;
    private String tkCertificateStatus;
    
    private String authenticationString;
    private String upgradeFinishYYYY;
    private String upgradeFinishMM;
    private String upgradeFinishDD;
    private String upgradeFinishHH;
    
    /**
     * Starts at "none", and reset restores "none".
     */
    private String deviceprofiletype="none";
    
    private boolean showServiceUrlInRelatedLinks = false;

     private String tkPacketCaptureMode;
     private String packetCaptureDuration;
     private String fkMatrix_Presence;
     private String fkDialRules;
     private String fkSecurityProfile;
     private String fkCallingSearchSpace_Reroute;
      private String fkCallingSearchSpace_Refer;
      private String unattended_Port;
      private String requireDTMFReception;
      private String fkSIPProfile;
      private String tkDeviceProtocol;
      private String rfc2833Disabled;
      /**
       * Holds a string name of the enum defaults and flags, like the other settings. The "false"
       * flags are strings, not booleans, so comparisons must be on the text.
       */
      private String digestuserin = null;
      private String tksipcodec_mtppreferredorigcodec = null;
      private String fkdevice_gatekeeper;
      private String  e164;
      private String  zone;
      private String  technologyprefix;
      private String  tkAuthenticationMode;
      private String  sshuserid;
      private String  sshpassword;   
      private String  fkCallingSearchSpace_Restrict;
      
      private boolean isBulkPhoneTemplate = false;
      private Boolean allowCTIControlFlag;
      
      private String fkcommonphoneconfig;

      private boolean hasListChanged = false;

      private int basebuttons;
      private int maxbuttons;
      private String buttonassoc;

      private int lastindex;
      private String publickey;
      private String tkkeyauthority;
      private String symmetricKeyDatabase;
      private String symmetricKeyLength;
      private String symmetricKeyRandom;
      /**
       * String flag, "false" by default. Reset returns it to "false".
       */
      private String srtpallowed = "false";
      private String fkdevice_wsm;
      private String cnumber;
      private Boolean enablefollowme;
      private Boolean disableappdialrules;

      /**
       * Getter names, not property names, that are left out of the SET clause on insert and
       * update. The entries must match the getter method names exactly, including case and any
       * characters after the name, or the property will not be skipped.
       */
      private static final List IGNORE_LIST;
      static {
          ArrayList aList = new ArrayList();
          aList.add("getProductSpecific");
          aList.add("getSymmetricKeyDatabase");
          aList.add("getSymmetricKeyRandom");
          aList.add("getDndOptionWhereStr");
          aList.add("getEmd_fkenduser");
          aList.add("getEmd_fkendusername");
          aList.add("getEmd_fkdevice_currentloginprofile");
          aList.add("getEmd_fkdevice_currentloginprofilename");
          aList.add("getRemoteclusterid");
          aList.add("getSidecarssupportfirmwares");
          aList.add("getIsdualmode");
          aList.add("getProductprefix");
          aList.add("getIsActiveOrig");
          // Wrapped as unmodifiable because the same static list is returned to every form
          // instance. A caller that tries to add to or remove from it gets an
          // UnsupportedOperationException instead of changing the list for all forms.
          IGNORE_LIST = Collections.unmodifiableList(aList);
      }

      private int productSpecificCount = 0;
      private String tkkeysize =  null;
      private String savedSSHPassword;
      private String remoteDevice =  "false";
      private String Hlog= "false";
      private String oldFkSecurityProfile;

      //Added for DND
      private String tkdndoption = "" + TypeDNDOption.DND_OPTION_RINGER_OFF;
      private String dndstatus = "false";
      private String tkringsetting_dnd = null;
      /**
       * Fragment of a SQL condition, held as text. A leading and trailing space are part of it so
       * it can be spliced into a larger clause.
       */
      private String dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";

      private String emd_fkenduser = null;
      private String emd_fkendusername = null;
      private String emd_fkdevice_currentloginprofile = null;
      private String emd_fkdevice_currentloginprofilename = null;
      /**
       * Default of "0" as text. Reset restores "0".
       */
      private String tkoutboundcallrollover = "0";

      private String fkenduser_mobility=null;
      /**
       * Default taken from the enum constant as text. Reset rebuilds the same value.
       */
      private String tkphonepersonalization = "" + TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT;
      private String tkstatus_joinacrosslines;
      private String tkbarge;

      private String fkCallingSearchSpace_CgpnTransform = null;
      private String ikdevice_primaryphone = null;

      // Adjuncts
      private ArrayList adjunctlist;
      private String adjunctWhereClause;
      private boolean isActive = false;
      /**
       * isActive and isActiveOrig both start false and reset to false together. getIsActiveOrig is
       * on the ignore list, so this value is never written back on save.
       */
      private boolean isActiveOrig = false;
      private String tkstatus_alwaysuseprimeline;
      private String tkstatus_alwaysuseprimelineforvm;

      /**
       * Held as text with "0" as the default. Reset does not touch it, so a reused form keeps the
       * last count.
       */
      private String numSpeeddialButtons = "0";

      /**
       * Default taken from the enum constant as text. Reset rebuilds it.
       */
      private String tkphoneservicedisplay = "" + TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT;
      
      private String fkmobilesmartclientprofile;
      private String cumcEnabled = "false";
      private boolean isProtected = false;
      
      private String hotlinedevice = "false";
      private String fkgeolocation = null;
      
      private String remoteclusterid = null;
      private String sidecarssupportfirmwares = null;
      private String fkfeaturecontrolpolicy = null;
      private String productprefix = null;
      private String fkbatphonetemplate = null;
      
      private String secureauthenticationurl = null;
      private String securedirectoryurl = null;
      private String secureidleurl = null;
      private String secureinformationurl = null;
      private String securemessageurl = null;
      private String secureservicesurl = null;
      
      private String isdualmode = null;
      private String xmlSavedPassword = null;

    /**
     * Struts calls this before populating a reused form from a request. Each field is returned to
     * the same starting value its declaration gives, so defaults such as "1720", "2" and the
     * enum-derived strings must be kept in step in both places. Unchecked checkboxes send no
     * parameter, so the boolean flags are set to false here, or a value ticked earlier would
     * survive.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        macaddress = null;
        description = null;
        fkenduser = null;
        fkendusername = null;
        fkdevicepool = null;
        fkcallingsearchspace = null;
        fkcallingsearchspace_aar = null;
        fkmediaresourcelist = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;

        fklocation = null;
        // Here the locale is cleared to null even though the declaration starts it at "1", so a
        // reused form and a newly built form differ on this field.
        tkuserlocale =null;
        tkcountry = null;
        tkstatus_builtinbridge = null;
        // Kept in step with the declaration default of "2" instead of null.
        tkstatus_callinfoprivate = "2";

        fkphonetemplate  = null;
        fksoftkeytemplate = null;

        module1 = null;
        module2 = null;
        module3 = null;
        specialloadinformation = null;
        module1load = null;
        module2load = null;
        module3load = null;
        module1pkid = null;
        module2pkid = null;
        module3pkid = null;
        directoryservicesurl1 = null;
        directoryservicesurl2 = null;
        voicemailurl1 = null;
        voicemailurl2 = null;
        authenticationurl = null;
        proxyurl = null;
        idleurl = null;

        telecasterpkid = null;
        idletimeout = null;

        allowhotelingflag=false;
        oldallowhotelingflag=false;
        ikdevice_defaultprofile = null;
        oldikdevice_defaultprofile = null;
        deviceprofilelist = null;
        logintimedisplay = null;
        logindurationdisplay = null;
        logintime =null;
        logouttimedisplay = null;
        fkmlppdomain = null;
        tkstatus_mlppindicationstatus = null;
        tkpreemption = null;

        unknown = null;
        tkmodel =null;
        tkmodellist = null;
        tkproduct = null;
        // Kept in step with the declaration default of "1720".
        signalingport = "1720";
        retryvideocallasaudio = "false";
        ignorepi = "false";
        fkcommondeviceconfig = null;
        activecap = "false";
        // Unlike the other boolean flags, this one resets to true, matching its declaration.
        h323farend = true;

        productports = 0;
        productmodules = 0;
        productdnformat = null;
        productdnstring = null;

        name = null;
        alteredname = null;

        calleriddn = null;
        tkcallingpartyselection = null;
        tkpresentationbit = null;
        displayie = "false";
        numberie = false;
        acceptinboundrdnis = false;
        mtprequired = false;

        pkid = null;
        h323pkid = null;
        associateddn = null;
        
        authenticationString = null;
        tkCertificateOperation = null;
        tkCertificateStatus = null;
        upgradeFinishYYYY = null;
        upgradeFinishMM = null;
        upgradeFinishDD = null;
        upgradeFinishHH = null;
        
		tkstatus_devicemobilitymode = null;
		fkaarneighborhood = null;
		// Rebuilt from the enum constant rather than nulled, matching the declaration.
		tkstatus_usetrustedrelaypoint = ""+TypeStatus.STATUS_DEFAULT;
        
        usedevicepoolcgpntransformcss = "false";

        fkmgcp = null;
        slot = null;
        subunit = null;
        port = null;
        namePrefix = null;
        
        // "none" is the starting value here and in the declaration, so code that reads this field
        // sees a non-null string by default.
        deviceprofiletype="none";
        
                tkPacketCaptureMode = null;
                packetCaptureDuration = null;
                fkMatrix_Presence = null;
                fkDialRules = null;
                fkSecurityProfile = null;
                fkCallingSearchSpace_Reroute = null;
                fkCallingSearchSpace_Refer = null;
                unattended_Port = "false";
                requireDTMFReception = "false";
                fkSIPProfile = null;
                tkDeviceProtocol = null;
                rfc2833Disabled = "false";
                digestuserin = null;
                tksipcodec_mtppreferredorigcodec = null;
                fkdevice_gatekeeper = null;
                e164 = null;
                zone = null;
                technologyprefix = null;
                sshuserid = null;
                sshpassword = null;
                fkCallingSearchSpace_Restrict = null;

                isBulkPhoneTemplate = false;
                // The wrapper Booleans are reset to Boolean.FALSE, not null, so getters return a
                // value that can be unboxed after a reset. Before the first reset they are null,
                // and unboxing them then throws a NullPointerException.
                allowCTIControlFlag = Boolean.FALSE;
                fkcommonphoneconfig = null;
                hasListChanged = false;
                basebuttons = 0;
                maxbuttons  = 0;
                buttonassoc = null;
                publickey = null;
                tkkeyauthority = null;
                symmetricKeyLength=null;
                symmetricKeyDatabase = null;
                symmetricKeyRandom = null;
                fkdevice_wsm = null;
                cnumber  = null;
                enablefollowme = Boolean.FALSE;
                srtpallowed = "false";
                productSpecificCount = 0;
                disableappdialrules = Boolean.FALSE;
                // Empties the inherited update-ignore list when the form is reused, so names added
                // during a previous request do not carry over. getUpdateIgnoreList refills it on
                // demand.
                updateIgnoreList.clear();
                tkAuthenticationMode = null;
                tkkeysize = null;
                savedSSHPassword = null;
                remoteDevice =  "false";
                Hlog= "false";

          //Added for DND
          tkdndoption =""+ TypeDNDOption.DND_OPTION_RINGER_OFF;
          dndstatus = "false";
          // The default filter keeps every enum value of TypeDNDOption. Callers may narrow it
          // through setDndOptionWhereStr.
          dndOptionWhereStr = " enum in (select enum from TypeDNDOption) ";
          tkoutboundcallrollover = "0";

          tkphonepersonalization = "" + TypePhonePersonalization.PHONEPERSONALIZATION_DEFAULT;

          tkstatus_joinacrosslines = null;
          tkbarge = null;
          tkstatus_audiblealertingbusy = null;
          tkstatus_audiblealertingidle = null;
          tkstatus_alwaysuseprimeline = null;
          tkstatus_alwaysuseprimelineforvm = null;

          ikdevice_primaryphone = null;
          adjunctlist = null;
          adjunctWhereClause = null;
          isActive = false;
          isActiveOrig = false;

          tkphoneservicedisplay  ="" + TypePhoneServiceDisplay.PHONE_SERVICE_DISPLAY_DEFAULT;
          
          fkmobilesmartclientprofile = null;
          cumcEnabled = "false";
          isProtected = false;
          hotlinedevice = "false";
          fkgeolocation = null;
          
          remoteclusterid = null;
          
          secureauthenticationurl = null;
          securedirectoryurl = null;
          secureidleurl = null;
          secureinformationurl = null;
          securemessageurl = null;
          secureservicesurl		  = null;
          
          fkgeolocation = null;
          
          sidecarssupportfirmwares = null;
		
          isdualmode		  = null;
          
          fkfeaturecontrolpolicy = null;
          
          productprefix = null;
          
          xmlSavedPassword = null;
    }

    /**
     * Returns the list of property names for which we ignore changes during Update.
     * @return the property names to ignore during Update.
     */
    @Override
    public List getUpdateIgnoreList() {
        // The inherited list is cleared and refilled on every call, so the result always holds
        // exactly these four names. Anything a caller added earlier is dropped, and the returned
        // object is the shared field itself, not a copy.
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        //these attributes should be ignored for update
        updateIgnoreList.add("fkdevice_dualmode");
        updateIgnoreList.add("sidecarssupportfirmwares");
        updateIgnoreList.add("isdualmode");
        return updateIgnoreList;
    }


	public String getMacaddress() {
		return macaddress;
	}

	public void setMacaddress(String _input) {
		macaddress = _input;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _input) {
		description = _input;
	}

	public String getFkenduser() {
        return fkenduser;
	}

	public void setFkenduser(String _input) {
			fkenduser = _input;
	}

	public String getFkendusername() {
		return fkendusername;
	}

    public void setFkendusername(String _input) {
        fkendusername = _input;
    }

	public String getFkdevicepool() {
		return fkdevicepool;
	}

	public void setFkdevicepool(String _input) {
		fkdevicepool = _input;
	}

	public String getFkcallingsearchspace() {
		return fkcallingsearchspace;
	}

	public void setFkcallingsearchspace(String _input) {
		fkcallingsearchspace = _input;
	}

	public String getFkcallingsearchspace_aar() {
		return fkcallingsearchspace_aar;
	}

	public void setFkcallingsearchspace_aar(String _input) {
		fkcallingsearchspace_aar = _input;
	}

	public String getFkmediaresourcelist() {
		return fkmediaresourcelist;
	}

	public void setFkmediaresourcelist(String _input) {
		fkmediaresourcelist = _input;
	}

	public String getUserholdmohaudiosourceid() {
		return userholdmohaudiosourceid;
	}

	public void setUserholdmohaudiosourceid(String _input) {
		userholdmohaudiosourceid = _input;
	}

    public String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    public void setNetworkholdmohaudiosourceid(String _input) {
        networkholdmohaudiosourceid = _input;
    }

	public String getFklocation() {
		return fklocation;
	}

	public void setFklocation(String _input) {
		fklocation = _input;
	}

	public String getTkuserlocale() {
		return tkuserlocale;
	}

	public void setTkuserlocale(String _input) {
		tkuserlocale = _input;
	}

	public String getTkcountry() {
		return tkcountry;
	}

	public void setTkcountry(String _input) {
		tkcountry = _input;
	}

	public String getTkstatus_builtinbridge() {
		return tkstatus_builtinbridge;
	}

	public void setTkstatus_builtinbridge(String _input) {
		tkstatus_builtinbridge = _input;
	}


	public String getTkstatus_callinfoprivate() {
		return tkstatus_callinfoprivate;
	}

	public void setTkstatus_callinfoprivate(String _input) {
      tkstatus_callinfoprivate = _input;
	}

	public String getFkphonetemplate() {
              return this.fkphonetemplate;
	}

	public void setFkphonetemplate(String _input) {
       fkphonetemplate = _input;
	}

	public String getFksoftkeytemplate() {
		return this.fksoftkeytemplate;
	}

	public void setFksoftkeytemplate(String _input) {
          fksoftkeytemplate = _input;
	}

	public String getModule1() {
              return module1;
	}

	public void setModule1(String _input) {
		module1 = _input;
	}

	public String getModule2() {
		return module2;
	}

	public void setModule2(String _input) {
		module2 = _input;
	}

	public String getModule3() {
		return module3;
	}

	public void setModule3(String _input) {
		module3 = _input;
	}

	public String getSpecialloadinformation() {
		return specialloadinformation;
	}

	public void setSpecialloadinformation(String _input) {
		specialloadinformation = _input;
	}

	public String getModule1load() {
		return module1load;
	}

	public void setModule1load(String _input) {
		module1load = _input;
	}

	public String getModule2load() {
		return module2load;
	}

	public void setModule2load(String _input) {
		module2load = _input;
	}

	public String getModule3load() {
		return module3load;
	}

	public void setModule3load(String _input) {
		module3load = _input;
	}

	public String getModule1pkid() {
		return module1pkid;
	}

	public void setModule1pkid(String _input) {
		module1pkid = _input;
	}

	public String getModule2pkid() {
		return module2pkid;
	}

	public void setModule2pkid(String _input) {
		module2pkid = _input;
	}

	public String getModule3pkid() {
		return module3pkid;
	}

	public void setModule3pkid(String _input) {
		module3pkid = _input;
	}

	public String getDirectoryservicesurl1() {
		return directoryservicesurl1;
	}

	public void setDirectoryservicesurl1(String _input) {
		directoryservicesurl1 = _input;
	}

	public String getDirectoryservicesurl2() {
		return directoryservicesurl2;
	}

	public void setDirectoryservicesurl2(String _input) {
		directoryservicesurl2 = _input;
	}

	public String getVoicemailurl1() {
              return voicemailurl1;
	}

	public void setVoicemailurl1(String _input) {
		voicemailurl1 = _input;
	}

	public String getVoicemailurl2() {
		return voicemailurl2;
	}

	public void setVoicemailurl2(String _input) {
		  voicemailurl2 = _input;
	}

	public String getAuthenticationurl() {
		return authenticationurl;
	}

	public void setAuthenticationurl(String _input) {
		authenticationurl = _input;
	}

	public String getProxyurl() {
		return proxyurl;
	}

	public void setProxyurl(String _input) {
		proxyurl = _input;
	}

	public String getIdleurl() {
              return idleurl;
	}

	public void setIdleurl(String _input) {
		idleurl = _input;
	}

	public String getIdletimeout() {
		return idletimeout;
	}

	public void setIdletimeout(String _input) {
                idletimeout = _input;
	}

	public boolean isAllowhotelingflag() {
		return allowhotelingflag;
	}

	public void setAllowhotelingflag(boolean _input) {
		allowhotelingflag = _input;
	}

	public String getIkdevice_defaultprofile() {
		return ikdevice_defaultprofile;
	}

	public void setIkdevice_defaultprofile(String _input) {
		ikdevice_defaultprofile = _input;
	}

	public List getDeviceprofilelist() {
		return deviceprofilelist;
	}
	public void setDeviceprofilelist(List _input) {
		deviceprofilelist = _input;
	}
	public String getFkmlppdomain() {
               return fkmlppdomain;
	}

	public void setFkmlppdomain(String _input) {
		  fkmlppdomain = _input;
	}

	public String getTkstatus_mlppindicationstatus() {
		return tkstatus_mlppindicationstatus;
	}

	public void setTkstatus_mlppindicationstatus(String _input) {
		    tkstatus_mlppindicationstatus = _input;
	}

	public String getTkpreemption() {
		return tkpreemption;
	}

	public void setTkpreemption(String _input) {
		tkpreemption = _input;
	}

	public String getUnknown() {
	   return unknown;
	}

	public void setUnknown(String _input) {
	  unknown = _input;
	}

	public String getTkmodel() {
		return tkmodel;
	}

	public void setTkmodel(String _input) {
		  tkmodel = _input;
	}
	public ArrayList getTkmodellist() {
		  return tkmodellist;
	}

	public void setTkmodellist(ArrayList _input) {
		  tkmodellist = _input;
	}
	public String getTkproduct() {
		return tkproduct;
	}

	public void setTkproduct(String _input) {
		tkproduct = _input;
	}
	public String getSignalingport() {
		return signalingport;
	}

	public void setSignalingport(String _input) {
		signalingport = _input;
	}

	/**
	 * @return the retryvideocallasaudio
	 */
	public final String getRetryvideocallasaudio() {
		return retryvideocallasaudio;
	}

	/**
	 * @param _input  the retryvideocallasaudio to set
	 */
	public final void setRetryvideocallasaudio(String _input) {
		retryvideocallasaudio = _input;
	}

	public boolean isH323farend() {
          return  h323farend;
	}

	public void setH323farend(boolean _input) {
          h323farend = _input;
	}

    /**
     * Table whose columns these properties map onto for insert and update.
     */
    @Override
    public String getPrimaryTable() {
        return "device";
    }

	/**
	 * Return the ignore list. This List is used to ignore certain keys for the SET clause
	 * during an Update or an insert.
	 * @return ignoreList
	 */
	 @Override
	 public List getIgnoreList() {
	 	return IGNORE_LIST;
	}

    /**
     * Null: this form uses no stored procedure.
     */
    public String getProcedure() {
        return null;
    }

	public int getProductports() {
		return productports;
	}

	public void setProductports(int _input) {
		// Numeric product limits. Reset returns both to 0.
		productports = _input;
	}

	public int getProductmodules() {
		return productmodules;
	}

	public void setProductmodules(int _input) {
		productmodules = _input;
	}

	public String getProductdnformat() {
		return productdnformat;
	}

	public void setProductdnformat(String _input) {
		productdnformat = _input;
	}

	public String getProductdnstring() {
		return productdnstring;
	}

	public void setProductdnstring(String _input) {
		productdnstring = _input;
	}
	public String getName() {
		return name;
	}

	public void setName(String _input) {
		name = _input;
	}

	public String getAlteredname() {
		return alteredname;
	}

	public void setAlteredname(String _input) {
		alteredname = _input;
	}
    /**
	 * @return the activecap
	 */
	public final String getActivecap() {
		return activecap;
	}

	/**
	 * @param _input the activecap to set
	 */
	public final void setActivecap(String _input) {
		this.activecap = _input;
	}

	public String getLogintimedisplay() {
		return logintimedisplay;
	}
	public void setLogintimedisplay(String _input) {
		logintimedisplay = _input;
	}
	public String getLogindurationdisplay() {
		return logindurationdisplay;
	}
	public void setLogindurationdisplay(String _input) {
		logindurationdisplay = _input;
	}

    /**
     * Getter for property calleriddn.
     * @return Value of property calleriddn.
	 */
    public String getCalleriddn() {
        return calleriddn;
	}

    /**
     * Setter for property calleriddn.
     * @param _input New value of property calleriddn.
	 */
    public void setCalleriddn(String _input) {
        this.calleriddn = _input;
	}

    /**
     * Getter for property tkcallingpartyselection.
     * @return Value of property tkcallingpartyselection.
	 */
    public String getTkcallingpartyselection() {
        return tkcallingpartyselection;
	}

    /**
     * Setter for property tkcallingpartyselection.
     * @param _input New value of property tkcallingpartyselection.
	 */
    public void setTkcallingpartyselection(String _input) {
        this.tkcallingpartyselection = _input;
	}

    /**
     * Getter for property tkpresentationbit.
     * @return Value of property tkpresentationbit.
	 */
    public String getTkpresentationbit() {
        return tkpresentationbit;
	}

    /**
     * Setter for property tkpresentationbit.
     * @param _input New value of property tkpresentationbit.
	 */
    public void setTkpresentationbit(String _input) {
        this.tkpresentationbit = _input;
	}

	/**
	 * @return the displayie
	 */
	public final String getDisplayie() {
		return displayie;
	}

	/**
	 * @param _input the displayie to set
	 */
	public final void setDisplayie(String _input) {
		this.displayie = _input;
	}

    /**
     * Getter for property numberie.
     * @return Value of property numberie.
	 */
    public boolean isNumberie() {
        return numberie;
	}

    /**
     * Setter for property numberie.
     * @param _input New value of property numberie.
	 */
    public void setNumberie(boolean _input) {
        this.numberie = _input;
	}

    /**
     * Getter for property acceptinboundrdnis.
     * @return Value of property acceptinboundrdnis.
	 */
    public boolean isAcceptinboundrdnis() {
        return acceptinboundrdnis;
	}

    /**
     * Setter for property acceptinboundrdnis.
     * @param _input New value of property acceptinboundrdnis.
	 */
    public void setAcceptinboundrdnis(boolean _input) {
        this.acceptinboundrdnis = _input;
	}

    /**
     * Getter for property mtprequired.
     * @return Value of property mtprequired.
	 */
    public boolean isMtprequired() {
        return mtprequired;
	}

    /**
     * Setter for property mtprequired.
     * @param _input New value of property mtprequired.
	 */
    public void setMtprequired(boolean _input) {
        this.mtprequired = _input;
	}
    /**
     * Getter for property xml.
     * @return Value of property xml.
	 */
    public String getXml() {
        return this.xml;
	}

	/**
     * Setter for property xml.
     * @param value New value of property xml.
	 */
    public void setXml(String value) {
        xml = value;
	}

    /**
     * Getter for property instanceName.
     * @return Value of property instanceName.
	 */
    public String getInstanceName() {
        return this.instanceName;
	}

	/**
     * Setter for property instanceName.
     * @param value New value of property instanceName.
	 */
    public void setInstanceName(String value) {
        instanceName = value;
	}

    /**
     * Getter for property telecasterpkid.
     * @return Value of property telecasterpkid.
	 */
    public String getTelecasterpkid() {
        return telecasterpkid;
	}

    /**
     * Setter for property telecasterpkid.
     * @param _input New value of property telecasterpkid.
	 */
    public void setTelecasterpkid(String _input) {
        this.telecasterpkid = _input;
	}
    /**
     * Getter for property h323pkid.
     * @return Value of property h323pkid.
	 */
    public String getH323pkid() {
        return h323pkid;
	}
    /**
     * Setter for property h323pkid.
     * @param _input New value of property h323pkid.
	 */
    public void setH323pkid(String _input) {
        this.h323pkid = _input;
	}

    /**
     * Getter for property associateddn.
     * @return Value of property associateddn.
	 */
    public ArrayList getAssociateddn() {
        return associateddn;
	}

	/**
     * Setter for property associateddn.
     * @param _input New value of property associateddn.
	 */
    public void setAssociateddn(ArrayList _input) {
        this.associateddn = _input;
	}

    /**
     * Getter for property associatedSD.
     * @return Value of property associatedSD.
	 */
    public ArrayList getAssociatedSD() {
        return associatedSD;
	}

	/**
     * Setter for property associatedSD.
     * @param _input New value of property associatedSD.
	 */
    public void setAssociatedSD(ArrayList _input) {
        this.associatedSD = _input;
	}

    /**
     * Getter for property associatedBLFSD.
     * @return Value of property associatedBLFSD.
	 */
    public ArrayList getAssociatedBLFSD() {
        return associatedBLFSD;
	}

	/**
     * Setter for property associatedBLFSD.
     * @param _input New value of property associatedBLFSD.
	 */
    public void setAssociatedBLFSD(ArrayList _input) {
        this.associatedBLFSD = _input;
	}

    /**
     * Getter for property associatedSURL.
     * @return Value of property associatedSURL.
	 */
	public ArrayList getAssociatedSURL() {
		return associatedSURL;
	}

    /**
     * Setter for property associatedSURL.
     * @param _input New value of property associatedSURL.
	 */
	public void setAssociatedSURL(ArrayList _input) {
		this.associatedSURL = _input;
	}

    /**
     * Getter for property orderedlist.
     * @return Value of property orderedlist.
	 */
    public ArrayList getOrderedlist() {
        return orderedlist;
	}

	/**
     * Setter for property orderedlist.
     * @param _input New value of property orderedlist.
	 */
    public void setOrderedlist(ArrayList _input) {
         this.orderedlist = _input;
	}

    /**
     * Getter for property unassignedlist.
     * @return Value of property unassignedlist.
	 */
    public ArrayList getUnassignedlist() {
        return unassignedlist;
	}

	/**
     * Setter for property unassignedlist.
     * @param _input New value of property unassignedlist.
	 */
    public void setUnassignedlist(ArrayList _input) {
        this.unassignedlist = _input;
	}

    /**
     * Getter for property reorderinglist.
     * @return Value of property reorderinglist.
	 */
    public List getReorderinglist() {
        return reorderinglist;
	}

    /**
     * Setter for property reorderinglist.
     * @param _input New value of property reorderinglist.
	 */
    public void setReorderinglist(ArrayList _input) {
        // Accepts only an ArrayList, while the getter returns a List.
        this.reorderinglist = _input;
	}

	public String getButtonassoc() {
		return buttonassoc;
	}

	public void setButtonassoc(String _input) {
		buttonassoc = _input;
	}
	/**
	 * @return Returns the fkmgcp.
	 */
	public String getFkmgcp() {
		return fkmgcp;
	}
	/**
	 * @return Returns the port.
	 */
	public String getPort() {
		return port;
	}
	/**
	 * @return Returns the slot.
	 */
	public String getSlot() {
		return slot;
	}
	/**
	 * @return Returns the subunit.
	 */
	public String getSubunit() {
		return subunit;
	}
	/**
	 * @param value The fkmgcp to set.
	 */
	public void setFkmgcp(String value) {
		this.fkmgcp = value;
	}
	/**
	 * @param value The port to set.
	 */
	public void setPort(String value) {
		this.port = value;
	}
	/**
	 * @param value The slot to set.
	 */
	public void setSlot(String value) {
		this.slot = value;
	}
	/**
	 * @param value The subunit to set.
	 */
	public void setSubunit(String value) {
		this.subunit = value;
	}
	
	/**
	 * Getter that is derived, not a plain field read. See the condition below.
	 */
	public String getNamePrefix()
	{
		// Returns "BAT" instead of the stored prefix only when all four conditions hold:
		// alteredname starts with "BAT" (indexOf == 0, so "BAT" anywhere else does not count),
		// productprefix is non-null and non-empty, and the form is not active. For example,
		// alteredname "BATSEP001" with productprefix "SEP" and isActive false yields "BAT".
		// Otherwise the stored namePrefix is returned unchanged, which may be null.
		if (alteredname != null && alteredname.indexOf("BAT")==0 && productprefix !=null && productprefix.length()>0 && !isActive) {
			return "BAT";
        }
		else
		return namePrefix;
	}
	/**
	 * @param value The namePrefix to set.
	 */
	public void setNamePrefix(String value) {
		this.namePrefix = value;
	}
	/**
	 * @return Returns the authenticationString.
	 */
	public String getAuthenticationString() {
		return authenticationString;
	}
	/**
	 * @return Returns the tkCertificateOperation.
	 */
	public String getTkCertificateOperation() {
		return tkCertificateOperation;
	}
	/**
	 * @return Returns the upgradeFinishDD.
	 */
	public String getUpgradeFinishDD() {
		return upgradeFinishDD;
	}
	/**
	 * @return Returns the upgradeFinishHH.
	 */
	public String getUpgradeFinishHH() {
		return upgradeFinishHH;
	}
	/**
	 * @return Returns the upgradeFinishMM.
	 */
	public String getUpgradeFinishMM() {
		return upgradeFinishMM;
	}
	/**
	 * @return Returns the upgradeFinishYYYY.
	 */
	public String getUpgradeFinishYYYY() {
		return upgradeFinishYYYY;
	}
	/**
	 * @param value The authenticationString to set.
	 */
	public void setAuthenticationString(String value) {
		this.authenticationString = value;
	}
	/**
	 * @param value The tkCertificateOperation to set.
	 */
	public void setTkCertificateOperation(String value) {
		this.tkCertificateOperation = value;
	}
	/**
	 * @param value The upgradeFinishDD to set.
	 */
	public void setUpgradeFinishDD(String value) {
		this.upgradeFinishDD = value;
	}
	/**
	 * @param value The upgradeFinishHH to set.
	 */
	public void setUpgradeFinishHH(String value) {
		this.upgradeFinishHH = value;
	}
	/**
	 * @param value The upgradeFinishMM to set.
	 */
	public void setUpgradeFinishMM(String value) {
		this.upgradeFinishMM = value;
	}
	/**
	 * @param value The upgradeFinishYYYY to set.
	 */
	public void setUpgradeFinishYYYY(String value) {
		this.upgradeFinishYYYY = value;
	}
	/**
	 * @return Returns the tkCertificateStatus.
	 */
	public String getTkCertificateStatus() {
		return this.tkCertificateStatus;
	}
	/**
	 * @param value The tkCertificateStatus to set.
	 */
	public void setTkCertificateStatus(String value) {
		this.tkCertificateStatus = value;
	}
	
	/**
	 * "none" is the default, both here and after reset.
	 */
	public String getDeviceprofiletype() {
		return deviceprofiletype;
	}
	public void setDeviceprofiletype(String _input) {
		deviceprofiletype = _input;
	}
	/**
	 *@return true/false
	 */	
	public boolean isShowServiceUrlInRelatedLinks() {
		return this.showServiceUrlInRelatedLinks;
	}	
	/* @param flag (whether to show or hide the service url from 'Related links' section)
	 * 
	 */
	public void setShowServiceUrlInRelatedLinks(boolean flag) {
         showServiceUrlInRelatedLinks = flag;
	}
	
	/**
	 * @return Returns the fkCallingSearchSpace_Refer.
	 */
	public String getFkCallingSearchSpace_Refer() {
		return fkCallingSearchSpace_Refer;
	}

	/**
	 * @param _fkCallingSearchSpace_Refer The fkCallingSearchSpace_Refer to set.
	 */
	public void setFkCallingSearchSpace_Refer(String _fkCallingSearchSpace_Refer) {
		this.fkCallingSearchSpace_Refer = _fkCallingSearchSpace_Refer;
	}

	/**
	 * @return Returns the fkCallingSearchSpace_Reroute.
	 */
	public String getFkCallingSearchSpace_Reroute() {
		return fkCallingSearchSpace_Reroute;
	}

	/**
	 * @param _fkCallingSearchSpace_Reroute The fkCallingSearchSpace_Reroute to set.
	 */
	public void setFkCallingSearchSpace_Reroute(String _fkCallingSearchSpace_Reroute) {
		this.fkCallingSearchSpace_Reroute = _fkCallingSearchSpace_Reroute;
	}

	/**
	 * @return Returns the fkDialRules.
	 */
	public String getFkDialRules() {
		return fkDialRules;
	}

	/**
	 * @param _fkDialRules The fkDialRules to set.
	 */
	public void setFkDialRules(String _fkDialRules) {
		this.fkDialRules = _fkDialRules;
	}

	/**
	 * @return Returns the packetCaptureDuration.
	 */
	public String getPacketCaptureDuration() {
		return packetCaptureDuration;
	}

	/**
	 * @param _packetCaptureDuration The packetCaptureDuration to set.
	 */
	public void setPacketCaptureDuration(String _packetCaptureDuration) {
		this.packetCaptureDuration = _packetCaptureDuration;
	}

	/**
	 * @return Returns the tkPacketCaptureMode.
	 */
	public String getTkPacketCaptureMode() {
		return tkPacketCaptureMode;
	}

	/**
	 * @param _tkPacketCaptureMode The tkPacketCaptureMode to set.
	 */
	public void setTkPacketCaptureMode(String _tkPacketCaptureMode) {
		this.tkPacketCaptureMode = _tkPacketCaptureMode;
	}

	/**
	 * @return Returns the fkMatrix_Presence.
	 */
	public String getFkMatrix_Presence() {
		return fkMatrix_Presence;
	}

	/**
	 * @param fkMatrix The fkMatrix_Presence to set.
	 */
	public void setFkMatrix_Presence(String fkMatrix) {
		this.fkMatrix_Presence = fkMatrix;
	}

	/**
	 * @return Returns the fkSecurityProfile.
	 */
	public String getFkSecurityProfile() {
		return fkSecurityProfile;
	}

	/**
	 * @param _fkSecurityProfile The fkSecurityProfile to set.
	 */
	public void setFkSecurityProfile(String _fkSecurityProfile) {
		this.fkSecurityProfile = _fkSecurityProfile;
	}

	/**
	 * @return Returns the unattended_Port.
	 */
	public String getUnattended_Port() {
		return unattended_Port;
	}

	/**
	 * @param unattendedPort The unattended_Port to set.
	 */
	public void setUnattended_Port(String unattendedPort) {
		this.unattended_Port = unattendedPort;
	}

	/**
	 * @return Returns the requireDTMFReception.
	 */
	public String getRequireDTMFReception() {
		return requireDTMFReception;
	}

	/**
	 * @param wantToReceiveDTMFDigits The requireDTMFReception to set.
	 */
	public void setRequireDTMFReception(String wantToReceiveDTMFDigits) {
		this.requireDTMFReception = wantToReceiveDTMFDigits;
	}

	/**
	 * @return Returns the fkSIPProfile.
	 */
	public String getFkSIPProfile() {
		return fkSIPProfile;
	}

	/**
	 * @param _fkSIPProfile The fkSIPProfile to set.
	 */
	public void setFkSIPProfile(String _fkSIPProfile) {
		this.fkSIPProfile = _fkSIPProfile;
	}

	/**
	 * @return Returns the tkDeviceProtocol.
	 */
	public String getTkDeviceProtocol() {
		return tkDeviceProtocol;
	}

	/**
	 * @param _tkDeviceProtocol The tkDeviceProtocol to set.
	 */
	public void setTkDeviceProtocol(String _tkDeviceProtocol) {
		this.tkDeviceProtocol = _tkDeviceProtocol;
	}

	/**
	 * @return Returns the rfc2833Disabled.
	 */
	public String getRfc2833Disabled() {
		return rfc2833Disabled;
	}

	/**
	 * @param disabled The rfc2833Disabled to set.
	 */
	public void setRfc2833Disabled(String disabled) {
		this.rfc2833Disabled = disabled;
	}

	/**
	 * @return Returns the digestuserin.
	 */
	public String getDigestuserin() {
		return digestuserin;
	}

	/**
	 * @param digestUserIn The digestuserin to set.
	 */
	public void setDigestuserin(String digestUserIn) {
		this.digestuserin = digestUserIn;
	}

    /**
     * Getter for property logouttimedisplay.
     * @return Value of property logouttimedisplay.
	 */
    public String getLogouttimedisplay() {
        return logouttimedisplay;
	}

    /**
     * Setter for property logouttimedisplay.
     * @param value New value of property logouttimedisplay.
	 */
    public void setLogouttimedisplay(String value) {
        logouttimedisplay = value;
	}

    /**
     * Getter for property logintime.
     * @return Value of property logintime.
	 */
    public String getLogintime() {
        return logintime;
	}

    /**
     * Setter for property logintime.
     * @param value New value of property logintime.
	 */
    public void setLogintime(String value) {
        logintime = value;
	}

    /**
     * Getter for property oldallowhotelingflag.
     * @return Value of property oldallowhotelingflag.
	 */
    public boolean isOldallowhotelingflag() {
        // The "old" values hold what was loaded, so a later step can compare them against the
        // submitted flag and profile. Reset clears both pairs together.
        return oldallowhotelingflag;
	}
    /**
     * Getter for property oldikdevice_defaultprofile.
     * @return Value of property oldikdevice_defaultprofile.
	 */
    public String getOldikdevice_defaultprofile() {
        return oldikdevice_defaultprofile;
	}
    /**
     * Setter for property oldallowhotelingflag.
     * @param _input New value of property oldallowhotelingflag.
	 */
    public void setOldallowhotelingflag(boolean _input) {
        this.oldallowhotelingflag = _input;
	}
    /**
     * Setter for property oldikdevice_defaultprofile.
     * @param _input New value of property oldikdevice_defaultprofile.
	 */
    public void setOldikdevice_defaultprofile(String _input) {
        this.oldikdevice_defaultprofile = _input;
	}
    /**
     * Getter for property fkdevice_gatekeeper.
     * @return Value of property fkdevice_gatekeeper.
	 */
    public String getFkdevice_gatekeeper() {
        return fkdevice_gatekeeper;
	}
    /**
     * Setter for property fkdevice_gatekeeper.
     * @param value New value of property fkdevice_gatekeeper.
	 */
    public void setFkdevice_gatekeeper(String value) {
        fkdevice_gatekeeper = value;
	}

    /**
     * Getter for property E.164.
     * @return Value of property E.164.
	 */
    public String getE164() {
        return e164;
	}
    /**
     * Setter for property E.164.
     * @param value New value of property E.164.
	 */
    public void setE164(String value) {
        e164 = value;
	}

    /**
     * Getter for property zone.
     * @return Value of property zone.
	 */
    public String getZone() {
        return zone;
	}
    /**
     * Setter for property zone.
     * @param value New value of property zone.
	 */
    public void setZone(String value) {
        zone = value;
	}

    /**
     * Getter for property technologyprefix.
     * @return Value of property technologyprefix.
	 */
    public String getTechnologyprefix() {
        return technologyprefix;
	}
    /**
     * Setter for property technologyprefix.
     * @param value New value of property technologyprefix.
	 */
    public void setTechnologyprefix(String value) {
        technologyprefix = value;
	}

    /**
     * Getter for property tkAuthenticationMode.
     * @return Value of property tkAuthenticationMode.
	 */
    public String getTkAuthenticationMode() {
        return tkAuthenticationMode;
	}
    /**
     * Setter for property tkAuthenticationMode.
     * @param value New value of property tkAuthenticationMode.
	 */
    public void setTkAuthenticationMode(String value) {
        tkAuthenticationMode = value;
	}

    /**
     * Getter for property sshpassword.
     * @return Value of property sshpassword.
	 */
    public String getSshpassword() {
        return sshpassword;
	}
    /**
     * Setter for property sshpassword.
     * @param value New value of property sshpassword.
	 */
    public void setSshpassword(String value) {
        sshpassword = value;
	}


    /**
     * Getter for property sshuserid.
     * @return Value of property sshuserid.
	 */
    public String getSshuserid() {
        return this.sshuserid;
	}
    /**
     * Setter for property sshuserid.
     * @param value New value of property sshuserid.
	 */
    public void setSshuserid(String value) {
        sshuserid = value;
	}

    /**
     * Getter for property ignorepi.
     * @return Value of property ignorepi.
	 */
    public String getIgnorepi() {
        return this.ignorepi;
	}

    /**
     * Setter for property ignorepi.
     * @param _input New value of property ignorepi.
	 */
    public void setIgnorepi(String _input) {
        ignorepi = _input;
	}

	public String getFkCallingSearchSpace_Restrict() {
		return fkCallingSearchSpace_Restrict;
	}

	public void setFkCallingSearchSpace_Restrict(String _input) {
		fkCallingSearchSpace_Restrict = _input;
	}

    /**
     * @return isBulkPhoneTemplate
     */
    public boolean getIsBulkPhoneTemplate() {
      // Named with an "is" prefix on a get method, so the bean property is "isBulkPhoneTemplate",
      // not "bulkPhoneTemplate".
      return isBulkPhoneTemplate;
    }

    public void setIsBulkPhoneTemplate(boolean flag) {
      isBulkPhoneTemplate = flag;
    }

    /**
     * Boxed Boolean: it can be null until reset sets it to FALSE.
     */
    public Boolean getAllowCTIControlFlag() {
        return allowCTIControlFlag;
    }

    public void setAllowCTIControlFlag(Boolean allowCTIControlFlag) {
         this.allowCTIControlFlag = allowCTIControlFlag;
    }

    /**
     * Getter for variable fkcommonphoneconfig.
     * @return String containing fkcommonphoneconfig.
     */
    public String getFkcommonphoneconfig() {
        return fkcommonphoneconfig;
    }

    /**
     * Setter for variable fkcommonphoneconfig.
     * @param _input String containing fkcommonphoneconfig.
     */
    public void setFkcommonphoneconfig(String _input) {
      fkcommonphoneconfig = _input;
    }

    /**
     * Reset sets this back to false, so a change must be flagged again on every request.
     */
    public void setHasListChanged(boolean _hasChanged){
      hasListChanged = _hasChanged;
    }
    
    public boolean getHasListChanged(){
      return hasListChanged;
    }

    /**
     * basebuttons and maxbuttons both default to 0 and reset to 0.
     */
    public void setBasebuttons(int _basebuttons) {
        this.basebuttons = _basebuttons;
    }

    public int getBasebuttons() {
        return this.basebuttons;
    }
  
    public void setMaxbuttons(int _maxbuttons) {
        this.maxbuttons = _maxbuttons;
    }

    public int getMaxbuttons() {
        return this.maxbuttons;
    }

    /**
     * Getter for property tksipcodec_mtppreferredorigcodec.
     * @return Value of property tksipcodec_mtppreferredorigcodec.
     */
    public String getTksipcodec_mtppreferredorigcodec() {
        return this.tksipcodec_mtppreferredorigcodec;
    }

    /**
     * Setter for property tksipcodec_mtppreferredorigcodec.
     * @param _input New value of property tksipcodec_mtppreferredorigcodec.
     */
    public void setTksipcodec_mtppreferredorigcodec(String _input) {
        tksipcodec_mtppreferredorigcodec = _input;
    }

    /**
     * Reset does not touch this index, so it carries over when the form is reused.
     */
    public void setLastindex(int _input) {
	        lastindex = _input;
	}
    public int getLastindex() {
    	return lastindex;
    }
    
  public String getPublickey() {
    return publickey;
  }

  public void setPublickey(String publickey) {
    this.publickey = publickey;
  }

  /**
   * getSymmetricKeyDatabase is on the ignore list, so this value is never written back.
   */
  public String getSymmetricKeyDatabase() {
    return symmetricKeyDatabase;
  }

  public void setSymmetricKeyDatabase(String symmetricKeyDatabase) {
    this.symmetricKeyDatabase = symmetricKeyDatabase;
  }

  public String getSymmetricKeyLength() {
    return symmetricKeyLength;
  }

  public void setSymmetricKeyLength(String symmetricKeyLength) {
    this.symmetricKeyLength = symmetricKeyLength;
  }
  /**
   * getSymmetricKeyRandom is on the ignore list, so this value is never written back.
   */
  public String getSymmetricKeyRandom() {
    return symmetricKeyRandom;
  }

  public void setSymmetricKeyRandom(String symmetricKeyRandom) {
    this.symmetricKeyRandom = symmetricKeyRandom;
  }

    /**
     * @return tkkeyauthority
     */
  public String getTkkeyauthority() {
     return tkkeyauthority;
   }

    /**
     * @param tkkeyauthority
     *            the tkkeyauthority to set
     */
  public void setTkkeyauthority(String tkkeyauthority) {
     this.tkkeyauthority = tkkeyauthority;
   }

  /**
   * Getter for property srtpallowed.
   * @return Value of property srtpallowed.
	 */
	public String getSrtpallowed() {
		return srtpallowed;
	}

	/**
	 * Setter for property srtpallowed.
	 * @param _input New value of property srtpallowed.
	 */
	public void setSrtpallowed(String _input) {
		this.srtpallowed = _input;
	}
    /**
     * Getter for property fkdevice_wsm.
     * @return Value of property fkdevice_wsm.
     */
    public String getFkdevice_wsm() {
        return this.fkdevice_wsm;
    }
    /**
     * Setter for property fkdevice_wsm.
     * @param _input Value of property fkdevice_wsm.
     */
    public void setFkdevice_wsm(String _input) {
        this.fkdevice_wsm = _input;
    }

    /**
     * Getter for property cnumber.
     * @return Value of property cnumber.
     */
    public String getCnumber() {
        return this.cnumber;
    }

    /**
     * Setter for property cnumber.
     * @param _input
     * Value of property cnumber.
     */
    public void setCnumber(String _input) {
        this.cnumber = _input;
    }

    /**
     * Getter for property enablefollowme
     *
     * @return Value of property enablefollowme
     */
    public Boolean getEnablefollowme() {
        return this.enablefollowme;
    }

    /**
     * Setter for property enablefollowme
     * @param _input
     * Value of property enablefollowme
     */
    public void setEnablefollowme(Boolean _input) {
        this.enablefollowme = _input;
    }

    /**
     * getProductSpecific is excluded from SET clauses. This count starts at 0 and reset returns it
     * to 0.
     */
    public int getProductSpecificCount() {
        return productSpecificCount;
    }
    public void setProductSpecificCount(int _input) {
        this.productSpecificCount = _input;
    }

    /**
     * Boxed Boolean: it is null before the first reset, then FALSE.
     */
    public Boolean getDisableappdialrules() {
        return this.disableappdialrules;
    }
    public void setDisableappdialrules(Boolean _input) {
        this.disableappdialrules = _input;
    }

      public String getTkkeysize() {
        return this.tkkeysize;
      }
      public void setTkkeysize(String _input) {
        this.tkkeysize = _input;
      }

    /**
     * @param value the savedSSHPassword to set
     */
    public void setSavedSSHPassword(String value) {
        this.savedSSHPassword = value;
    }

    /**
     * @return the savedSSHPassword
     */
    public String getSavedSSHPassword() {
        return savedSSHPassword;
    }
    /**
     * The field name starts with an upper-case letter, but the bean accessors still expose it as
     * "hlog".
     */
    public void setHlog(String hlog) {
        this.Hlog = hlog;
    }

    public String getHlog() {
        return Hlog;
    }
    public void setRemoteDevice(String remoteDevice) {
        this.remoteDevice = remoteDevice;
    }

    public String getRemoteDevice() {
        return remoteDevice;
    }
    /**
     * Setter for property fkcommondeviceconfig
     * @param fkcommondeviceconfig
     */
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    /**
     * Getter for property fkcommondeviceconfig
     * @return Value of property fkcommondeviceconfig
     */
    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }
	/**
     * Getter for property tkstatus_devicemobilitymode.
     * @return Value of property tkstatus_devicemobilitymode.
     */
    	public String getTkstatus_devicemobilitymode(){
    		return tkstatus_devicemobilitymode;
    	}
	/**
     * Setter for property tkstatus_devicemobilitymode.
     * @param tkstatus_devicemobilityinfo New value of property tkstatus_devicemobilitymode.
     */
    	public void setTkstatus_devicemobilitymode(String tkstatus_devicemobilityinfo){
    		this.tkstatus_devicemobilitymode = tkstatus_devicemobilityinfo;
    	}
    	/**
    	 * Getter for property fkaarneighborhood
    	 * @return Value of property fkaarneighborhood
    	 */
    	public String getFkaarneighborhood(){
    		return fkaarneighborhood;
    	}
    	/**
    	 * Setter for property fkaarneighborhood
    	 * @param newValue : Value for property fkaarneighborhood
    	 */
    	public void setFkaarneighborhood(String newValue){
    		this.fkaarneighborhood = newValue;
    	}
    /**
     * Getter for property tkdndoption.
     * @return Value of property tkdndoption.
	 */
    public String getTkdndoption() {
        return tkdndoption;
	}

    /**
     * Setter for property tkdndoption.
     * @param _input New value of property tkdndoption.
	 */
    public void setTkdndoption(String _input) {
        this.tkdndoption = _input;
	}

    /**
     * Getter for property dndstatus.
     * @return Value of property dndstatus.
	 */
    public String getDndstatus() {
        return dndstatus;
	}

    /**
     * Setter for property dndstatus.
     * @param _input New value of property dndstatus.
	 */
    public void setDndstatus(String _input) {
        this.dndstatus = _input;
	}

    /**
     * Starts null, and reset does not clear it, so a reused form keeps the last value.
     */
    public String getTkringsetting_dnd() {
        return tkringsetting_dnd;
    }

    public void setTkringsetting_dnd(String tkringsetting_dnd) {
        this.tkringsetting_dnd = tkringsetting_dnd;
    }

    /**
     * getDndOptionWhereStr is on the ignore list, so this SQL fragment is never written to the
     * device table.
     */
    public String getDndOptionWhereStr() {
        return dndOptionWhereStr;
    }

    public void setDndOptionWhereStr(String dndOptionWhereStr) {
        this.dndOptionWhereStr = dndOptionWhereStr;
    }

    /**
     * Getter for property emd_fkenduser.
     * @return Value of property emd_fkenduser.
	 */
    public String getEmd_fkenduser() {
        // The emd_ getters are all on the ignore list, so these values are for display only and
        // are not written to the device table.
        return this.emd_fkenduser;
	}

    /**
     * Setter for property emd_fkenduser.
     * @param emd_fkenduser New value of property emd_fkenduser.
	 */
    public void setEmd_fkenduser(String emd_fkenduser) {
        this.emd_fkenduser = emd_fkenduser;
	}

    /**
     * Getter for property emd_fkendusername.
     * @return Value of property emd_fkendusername.
	 */
    public String getEmd_fkendusername() {
        return this.emd_fkendusername;
	}

    /**
     * Setter for property emd_fkendusername.
     * @param emd_fkendusername New value of property emd_fkendusername.
	 */
    public void setEmd_fkendusername(String emd_fkendusername) {
        this.emd_fkendusername = emd_fkendusername;
	}

    /**
     * Getter for property emd_fkdevice_currentloginprofile.
     * @return Value of property emd_fkdevice_currentloginprofile.
	 */
    public String getEmd_fkdevice_currentloginprofile() {
        return this.emd_fkdevice_currentloginprofile;
	}

    /**
     * Setter for property emd_fkdevice_currentloginprofile.
     * @param emd_fkdevice_currentloginprofile New value of property emd_fkdevice_currentloginprofile.
	 */
    public void setEmd_fkdevice_currentloginprofile(String emd_fkdevice_currentloginprofile) {
        this.emd_fkdevice_currentloginprofile = emd_fkdevice_currentloginprofile;
	}

    public String getEmd_fkdevice_currentloginprofilename() {
        return this.emd_fkdevice_currentloginprofilename;
    }
    public void setEmd_fkdevice_currentloginprofilename(String emd_fkdevice_currentloginprofilename) {
        this.emd_fkdevice_currentloginprofilename = emd_fkdevice_currentloginprofilename;
    }

    /**
     * Getter for property tkoutboundcallrollover.
     * @return Value of property tkoutboundcallrollover.
	 */
    public String getTkoutboundcallrollover() {
        return tkoutboundcallrollover;
	}

    /**
     * Setter for property tkoutboundcallrollover.
     * @param tkoutboundcallrollover New value of property tkoutboundcallrollover.
	 */
    public void setTkoutboundcallrollover(String tkoutboundcallrollover) {
        this.tkoutboundcallrollover = tkoutboundcallrollover;
	}

    /**
     * Getter for property fkenduser_mobility.
     * @return Value of property fkenduser_mobility.
	 */
    public String getFkenduser_mobility() {
        return this.fkenduser_mobility;
	}
    /**
     * Setter for property fkenduser_mobility.
     * @param fkenduser_mobility New value of property fkenduser_mobility.
	 */
    public void setFkenduser_mobility(String fkenduser_mobility) {
        this.fkenduser_mobility = fkenduser_mobility;
	}
    /**
     * @return the tkphonepersonalization
     */
    public final String getTkphonepersonalization() {
    return tkphonepersonalization;
    }

/**
 * @param tkphonepersonalization the tkphonepersonalization to set
 */
    public final void setTkphonepersonalization(String tkphonepersonalization) {
        this.tkphonepersonalization = tkphonepersonalization;
    }

    /**
     * @return the tkbarge
     */
    public final String getTkbarge() {
        return tkbarge;
    }

    /**
     * @param _input the tkbarge to set
     */
    public final void setTkbarge(String _input) {
        tkbarge = _input;
    }

    /**
     * @return the tkstatus_joinacrosslines
     */
    public final String getTkstatus_joinacrosslines() {
        return tkstatus_joinacrosslines;
    }

    /**
     * @param _input the tkstatus_joinacrosslines to set
     */
    public final void setTkstatus_joinacrosslines(String _input) {
        tkstatus_joinacrosslines = _input;
    }

    /**
     * @return the fkCallingSearchSpace_CgpnTransform
     */
    public String getFkCallingSearchSpace_CgpnTransform() {
        return fkCallingSearchSpace_CgpnTransform;
    }

    /**
     * @param fkCallingSearchSpace_CgpnTransform the fkCallingSearchSpace_CgpnTransform to set
     */
    public void setFkCallingSearchSpace_CgpnTransform(String fkCallingSearchSpace_CgpnTransform) {
        this.fkCallingSearchSpace_CgpnTransform = fkCallingSearchSpace_CgpnTransform;
    }

    /**
     * @return the tkstatus_usetrustedrelaypoint
     */
	public String getTkstatus_usetrustedrelaypoint() {
		return tkstatus_usetrustedrelaypoint;
	}

	/**
	 * @param _input the tkstatus_usetrustedrelaypoint to set
	 */
	public void setTkstatus_usetrustedrelaypoint(String _input) {
		tkstatus_usetrustedrelaypoint = _input;
	}

	/**
	 * @return the usedevicepoolcgpntransformcss
	 */
	public String getUsedevicepoolcgpntransformcss(){
		return usedevicepoolcgpntransformcss;
	}
	
	/**
	 * @param _input the usedevicepoolcgpntransformcss to set
	 */
	public void setUsedevicepoolcgpntransformcss(String _input){
		 usedevicepoolcgpntransformcss = _input;
	}

    /**
     * @return the tkstatus_audiblealertingbusy
     */
    public String getTkstatus_audiblealertingbusy() {
        return tkstatus_audiblealertingbusy;
    }

    /**
     * @param tkstatus_audiblealertingbusy the tkstatus_audiblealertingbusy to set
     */
    public void setTkstatus_audiblealertingbusy(String tkstatus_audiblealertingbusy) {
        this.tkstatus_audiblealertingbusy = tkstatus_audiblealertingbusy;
    }

    /**
     * @return the tkstatus_audiblealertingidle
     */
    public String getTkstatus_audiblealertingidle() {
        return tkstatus_audiblealertingidle;
    }

    /**
     * @param tkstatus_audiblealertingidle the tkstatus_audiblealertingidle to set
     */
    public void setTkstatus_audiblealertingidle(String tkstatus_audiblealertingidle) {
        this.tkstatus_audiblealertingidle = tkstatus_audiblealertingidle;
    }

    /**
     * @return the tkstatus_alwaysuseprimeline
     */
	public String getTkstatus_alwaysuseprimeline() {
		return tkstatus_alwaysuseprimeline;
	}

	/**
	 * @param tkstatus_alwaysuseprimeline the tkstatus_alwaysuseprimeline to set
	 */
	public void setTkstatus_alwaysuseprimeline(String tkstatus_alwaysuseprimeline) {
		this.tkstatus_alwaysuseprimeline = tkstatus_alwaysuseprimeline;
	}

	/**
	 * @return the tkstatus_alwaysuseprimelineforvm
	 */
	public String getTkstatus_alwaysuseprimelineforvm() {
		return tkstatus_alwaysuseprimelineforvm;
	}

	/**
	 * @param tkstatus_alwaysuseprimelineforvm the tkstatus_alwaysuseprimelineforvm to set
	 */
	public void setTkstatus_alwaysuseprimelineforvm(String tkstatus_alwaysuseprimelineforvm) {
		this.tkstatus_alwaysuseprimelineforvm = tkstatus_alwaysuseprimelineforvm;
	}

    /**
     * Reset clears it to null.
     */
    public String getIkdevice_primaryphone() {
        return ikdevice_primaryphone;
    }

    public void setIkdevice_primaryphone(String _input) {
        this.ikdevice_primaryphone = _input;
    }
    
    
	/**
	 * @return the adjunctlist
	 */
	public List getAdjunctlist() {
		return adjunctlist;
	}
	
	/**
	 * @param _input the adjunctlist to set
	 */
	public void setAdjunctlist(List _input) {
		// Casts to ArrayList, so passing any other List implementation throws a
		// ClassCastException. A null argument is stored as null.
		this.adjunctlist = (ArrayList)_input;
	}

	/**
	 * @return Returns the adjunctWhereClause.
	 */
	public String getAdjunctWhereClause() {
		return adjunctWhereClause;
	}
	/**
	 * @param _input The adjunctWhereClause to set.
	 */
	public void setAdjunctWhereClause(String _input) {
		adjunctWhereClause = _input;
	}
	 /**
	 * @return the isActive
	 */
	public final boolean getIsActive() {
		// As with the other get/set pairs, the bean property is "isActive". getNamePrefix reads
		// this field directly.
		return isActive;
	}

	/**
	 * @param _input the isActive to set
	 */
	public final void setIsActive(boolean _input) {
		isActive = _input;
	}
    /**
     * @return the tkphoneservicedisplay
     */
    public String getTkphoneservicedisplay() {
        return tkphoneservicedisplay;
    }

    /**
     * @param tkphoneservicedisplay the tkphoneservicedisplay to set
     */
    public void setTkphoneservicedisplay(String tkphoneservicedisplay) {
        this.tkphoneservicedisplay = tkphoneservicedisplay;
    }
    
    
    /**
     * @return the fkmobilesmartclientprofile
     */
    public String getFkmobilesmartclientprofile() {
        return fkmobilesmartclientprofile;
    }
    
    /**
     * @param fkmobilesmartclientprofile the fkmobilesmartclientprofile to set
     */
    public void setFkmobilesmartclientprofile(String fkmobilesmartclientprofile) {
        this.fkmobilesmartclientprofile = fkmobilesmartclientprofile;
    }

    /**
     * @return the cumcEnabled
     */
    public String getCumcEnabled() {
        return cumcEnabled;
    }

    /**
     * @param cumcEnabled the cumcEnabled to set
     */
    public void setCumcEnabled(String cumcEnabled) {
        this.cumcEnabled = cumcEnabled;
    }

    /**
     * @return the isProtected
     */
    public boolean getIsProtected() {
        return isProtected;
    }

    /**
     * @param isProtected the isProtected to set
     */
    public void setIsProtected(boolean isProtected) {
        this.isProtected = isProtected;
    }
	public String getHotlinedevice() {
		return hotlinedevice;
	}

	public void setHotlinedevice(String hotlineDevice) {
		this.hotlinedevice = hotlineDevice;
	}
	/**
	 * Text holding a count, starting at "0".
	 */
	public String getNumSpeeddialButtons() {
		return numSpeeddialButtons;
	}
	public void setNumSpeeddialButtons(String numSpeeddialButtons) {
		this.numSpeeddialButtons = numSpeeddialButtons;
	}
	/**
	 * @return the fkgeolocation
	 */
	public String getFkgeolocation() {
		return fkgeolocation;
	}
	
	/**
	 * @param fkgeolocation the fkgeolocation to set
	 */
	public void setFkgeolocation(String fkgeolocation) {
		this.fkgeolocation = fkgeolocation;
	}
	/**
	 * Holds the security profile as it was loaded, for comparison with fkSecurityProfile. Reset
	 * does not clear it.
	 */
	public String getOldFkSecurityProfile() {
		return oldFkSecurityProfile;
	}
	public void setOldFkSecurityProfile(String origFkSecurityProfile) {
		this.oldFkSecurityProfile = origFkSecurityProfile;
	}
	
	/**
	 * @return the remoteclusterid
	 */
	public String getRemoteclusterid() {
		return remoteclusterid;
	}
	
	/**
	 * @param remoteclusterid the remoteclusterid to set
	 */
	public void setRemoteclusterid(String remoteclusterid) {
		this.remoteclusterid = remoteclusterid;
	}

    /**
     * @return the fkbatphonetemplate
     */
    public String getFkbatphonetemplate() {
        return fkbatphonetemplate;
    }

    /**
     * @param fkbatphonetemplate the fkbatphonetemplate to set
     */
    public void setFkbatphonetemplate(String fkbatphonetemplate) {
        this.fkbatphonetemplate = fkbatphonetemplate;
    }

	public void setSecureauthenticationurl(String secureauthenticationurl) {
		this.secureauthenticationurl = secureauthenticationurl;
	}

	public void setSecuredirectoryurl(String securedirectoryurl) {
		this.securedirectoryurl = securedirectoryurl;
	}

	public void setSecureidleurl(String secureidleurl) {
		this.secureidleurl = secureidleurl;
	}

	public void setSecureinformationurl(String secureinformationurl) {
		this.secureinformationurl = secureinformationurl;
	}

	public void setSecuremessageurl(String securemessageurl) {
		this.securemessageurl = securemessageurl;
	}

	public void setSecureservicesurl(String _secureservicesurl) {
		this.secureservicesurl = _secureservicesurl;
	}
	public String getSecureauthenticationurl() {
		return this.secureauthenticationurl;
	}

	public String getSecuredirectoryurl() {
		return this.securedirectoryurl;
	}

	public String getSecureidleurl() {
		return this.secureidleurl;
	}

	public String getSecureinformationurl() {
		return this.secureinformationurl;
	}

	public String getSecuremessageurl() {
		return this.securemessageurl;
	}
			
	public String getSecureservicesurl() {
		return this.secureservicesurl;
	}

	/**
	 * getSidecarssupportfirmwares is excluded from SET clauses, and "sidecarssupportfirmwares" is
	 * excluded from update changes, so this value is shown on the page but not written back.
	 */
	public void setSidecarssupportfirmwares(String _sidecarssupportfirmwares) {
		this.sidecarssupportfirmwares = _sidecarssupportfirmwares;
	}
	
	public String getSidecarssupportfirmwares() {
		return this.sidecarssupportfirmwares;
	}
	/**
	 * @return the isdualmode
	 */
	public String getIsdualmode() {
		return isdualmode;
	}
	
	/**
	 * @param isdualmode the isdualmode to set
	 */
	public String setIsdualmode(String isdualmode) {
		this.isdualmode = isdualmode;
		return isdualmode;
	}
    /**
	 * @return the fkfeaturecontrolpolicy
	 */
	public String getFkfeaturecontrolpolicy() {
		return fkfeaturecontrolpolicy;
	}

	/**
	 * @param fkfeaturecontrolpolicy the fkfeaturecontrolpolicy to set
	 */
	public void setFkfeaturecontrolpolicy(String fkfeaturecontrolpolicy) {
		this.fkfeaturecontrolpolicy = fkfeaturecontrolpolicy;
	}
	
	/**
	 * getProductprefix is on the ignore list, so this value is not saved. Here it only controls
	 * whether getNamePrefix returns "BAT".
	 */
	public String getProductprefix() {
    	return this.productprefix;
    }

	public void setProductprefix(String productprefix) {
    	this.productprefix = productprefix;
    }
	/**
	 * On the ignore list, so this getter never contributes to a SET clause.
	 */
	public boolean getIsActiveOrig() {
		return this.isActiveOrig;
	}
 
	public void setIsActiveOrig(boolean isActiveOrig) {
		this.isActiveOrig = isActiveOrig;
	}
    /**
     * @param _input the xmlSavedPassword to set
     */
    public void setXmlSavedPassword(String _input) {
        xmlSavedPassword = _input;
    }

    /**
     * @return the xmlSavedPassword
     */
    public String getXmlSavedPassword() {
        return xmlSavedPassword;
    }

}
