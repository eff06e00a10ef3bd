package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class UserProfileForm extends BaseItemForm {

    /**
     * Calls reset so a new form has the same defaults as a reset one, including the "false" string
     * flags.
     */
    public UserProfileForm(){
        reset();
    }

    private String name;
    private String description;
    private String deskPhones;
    private String mobileDevices;
    private String profiles;
    private String universalLineTemplate;
    private String allowusertoselfprovisionuptodevlimit = "false";
    private String userdevicelimitwhenselfprovisioning;
    private String systemDefaultUserProfile;
    private String systemDefaultUserProfilePkid;
    private boolean enableMobileRemoteAccess;
    /**
     * Both Jabber client fields start as the string "2", built from a long; reset does not touch
     * them, so a value set earlier survives a reset.
     */
    private String jabberDeskClient = String.valueOf(2L);
    private String jabberMobileClient = String.valueOf(2L);
    private boolean allowUserToSetEmMaxTime;
	private boolean allowreprovisionofalreadyassignphone;

    /** Reset State of Form */
    public void reset(){
        pkid = null;
        name = null;
        description = null;
        deskPhones = null;
        mobileDevices = null;
        profiles = null;
        universalLineTemplate = null;
        allowusertoselfprovisionuptodevlimit = "false";
        userdevicelimitwhenselfprovisioning = null;
        // Reset sets this to "false", although the field itself has no initial value before reset
        // runs.
        systemDefaultUserProfile="false";
        systemDefaultUserProfilePkid=null;
    }

    /** @return property includes its forms form name */
    public String getName(){ return name; }
    /** @param property includes its forms form name */
    public void setName(String name) { this.name = name; }

    /** @return property includes its forms form description */
    public String getDescription(){ return description; }
    /** @param property includes its forms form description */
    public void setDescription(String description) { this.description = description; }

    /** @return property includes its forms form deskPhones */
    public String getDeskPhones(){ return deskPhones; }
    /** @param property includes its forms form deskPhones */
    public void setDeskPhones(String deskPhones) { this.deskPhones = deskPhones; }

    /** @return property includes its forms form mobileDevices */
    public String getMobileDevices(){ return mobileDevices; }
    /** @param property includes its forms form mobileDevices */
    public void setMobileDevices(String mobileDevices) { this.mobileDevices = mobileDevices; }


    /**
     * @return the jabberDeskClient
     */
    public String getJabberDeskClient() {
        return jabberDeskClient;
    }

    /**
     * @param jabberDeskClient the jabberDeskClient to set
     */
    public void setJabberDeskClient(String jabberDeskClient) {
        this.jabberDeskClient = jabberDeskClient;
    }

    /**
     * @return the jabberMobileClient
     */
    public String getJabberMobileClient() {
        return jabberMobileClient;
    }

    /**
     * @param jabberMobileClient the jabberMobileClient to set
     */
    public void setJabberMobileClient(String jabberMobileClient) {
        this.jabberMobileClient = jabberMobileClient;
    }

    /** @return property includes its forms form profiles */
    public String getProfiles(){ return profiles; }
    /** @param property includes its forms form profiles */
    public void setProfiles(String profiles) { this.profiles = profiles; }

    /** @return property includes its forms form universalLineTemplate */
    public String getUniversalLineTemplate(){ return universalLineTemplate; }
    /** @param property includes its forms form universalLineTemplate */
    public void setUniversalLineTemplate(String universalLineTemplate) { this.universalLineTemplate = universalLineTemplate; }

    /** @return property includes its forms form allowusertoselfprovisionuptodevlimit */
    public String getAllowusertoselfprovisionuptodevlimit(){return allowusertoselfprovisionuptodevlimit;}
    /** @param property includes its forms form allowusertoselfprovisionuptodevlimit */
    public void setAllowusertoselfprovisionuptodevlimit(String allowusertoselfprovisionuptodevlimit)
    {
        // Maps the short forms "t" and "f" to "true" and "false", keeps any other non-empty text
        // as given, and turns "" into "false". A null argument throws NullPointerException at the
        // first equals call.
        if (allowusertoselfprovisionuptodevlimit.equals("t"))
        {
            this.allowusertoselfprovisionuptodevlimit = "true";
        }
        else if (allowusertoselfprovisionuptodevlimit.equals("f"))
        {
            this.allowusertoselfprovisionuptodevlimit = "false";
        }
        else if (allowusertoselfprovisionuptodevlimit.length() > 0)
        {
            this.allowusertoselfprovisionuptodevlimit = allowusertoselfprovisionuptodevlimit;
        }
        else
        {
            this.allowusertoselfprovisionuptodevlimit = "false";
        }
    }

    /** @return property includes its forms form userdevicelimitwhenselfprovisioning */
    public String getUserdevicelimitwhenselfprovisioning(){ return userdevicelimitwhenselfprovisioning; }
    /** @param property includes its forms form userdevicelimitwhenselfprovisioning */
    public void setUserdevicelimitwhenselfprovisioning(String userdevicelimitwhenselfprovisioning) { this.userdevicelimitwhenselfprovisioning = userdevicelimitwhenselfprovisioning; }

    /** @return The name of the primary table representing this form */
    public String getPrimaryTable(){ return "ucuserprofile"; }
    /** @return The name of the map table representing Form DeviceType <-> Profile relationship */
    public String getDeviceMapTable(){ return "UCUserProfileDeviceMap"; }
    /** @return The name of the map table representing One DN assigned to many devices */
    public String getNumPlanMapTable(){ return "UCUserProfileNumPlanMap"; }

    // Do Not Kill collection elements in following list.....
    private static final List IGNORE_LIST;
    static{
        LinkedList ignore = new LinkedList();
        ignore.add( "deskPhones" );
        ignore.add( "mobileDevices" );
        ignore.add( "profiles" );
        ignore.add( "universalLineTemplate" );
        ignore.add("systemDefaultUserProfilePkid");
        ignore.add("systemDefaultUserProfile");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

   /** @return IGNORE_LIST List of elements that will not be deleted or
    *          visible to the presentation layer */
    public List getIgnoreList(){ return IGNORE_LIST; }

    public String getSystemDefaultUserProfile() {
        return systemDefaultUserProfile;
    }

    public void setSystemDefaultUserProfile(String systemDefaultUserProfile) {
        this.systemDefaultUserProfile = systemDefaultUserProfile;
    }

    /**
     * A form with no pkid, such as a new record, always reports true, whatever was set; the stored
     * value counts only once a pkid is present.
     */
    public boolean getEnableMobileRemoteAccess() {
        if (pkid == null) return true;
        return enableMobileRemoteAccess;
    }



    public boolean getAllowUserToSetEmMaxTime() {
        return allowUserToSetEmMaxTime;
    }

    public void setAllowUserToSetEmMaxTime(boolean allowUserToSetEmMaxTime) {
        this.allowUserToSetEmMaxTime = allowUserToSetEmMaxTime;
    }

    public void setEnableMobileRemoteAccess(boolean enableMobileRemoteAccess) {
        this.enableMobileRemoteAccess = enableMobileRemoteAccess;
    }

    public String getSystemDefaultUserProfilePkid() {
        return systemDefaultUserProfilePkid;
    }

    public void setSystemDefaultUserProfilePkid(String systemDefaultUserProfilePkid) {
        this.systemDefaultUserProfilePkid = systemDefaultUserProfilePkid;
    }

	public boolean getAllowreprovisionofalreadyassignphone()
	{
		return allowreprovisionofalreadyassignphone;
	}

	public void setAllowreprovisionofalreadyassignphone(boolean allowreprovisionofalreadyassignphone)
	{
		this.allowreprovisionofalreadyassignphone = allowreprovisionofalreadyassignphone;
	}


}
