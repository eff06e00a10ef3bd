package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements struts form to represent a user profile.
 */
public final class UserProfileForm extends BaseItemForm {

  /**
   * Calling reset() here gives a new form the same starting values as a reset one, so field
   * initializers below only matter until this call overwrites them.
   */
  public UserProfileForm() {
    reset();
  }

  public void reset() {
    pkid = null;
    name = null;
    description = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    deskPhones = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    mobileDevices = null;
    /** convenience for updates only -- 
        supply ok values in form() */
    profiles = null;
    /** convenience for updates only -- 
        supply ok values in form() */
    universalLineTemplate = null;
    // Reset stores the literal "false" rather than null, so readers of this flag never see null
    // after a reset.
    allowusertoselfprovisionuptodevlimit = "false";
    userdevicelimitwhenselfprovisioning = null;

    // Stored as the string "false", not null, to match how the self-provision flag is defaulted.
    systemDefaultUserProfile = "false";
    systemDefaultUserProfilePkid = null;
}

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDeskPhones() {
    return deskPhones;
  }

  public void setDeskPhones(String deskPhones) {
    this.deskPhones = deskPhones;
  }

    public String getMobileDevices() {
        return mobileDevices;
    }

    public void setMobileDevices(String mobileDevices) {
        this.mobileDevices = mobileDevices;
    }

    public String getJabberDeskClient() {
        return jabberDeskClient;
    }

    public void setJabberDeskClient(String jabberDeskClient) {
        this.jabberDeskClient = jabberDeskClient;
    }

    public String getJabberMobileClient() {
        return jabberMobileClient;
    }

    public void setJabberMobileClient(String jabberMobileClient) {
        this.jabberMobileClient = jabberMobileClient;
    }

  public String getProfiles() {
    return profiles;
  }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public String getUniversalLineTemplate() {
        return universalLineTemplate;
    }

    public void setUniversalLineTemplate(String universalLineTemplate) {
        this.universalLineTemplate = universalLineTemplate;
    }

    public String getAllowusertoselfprovisionuptodevlimit() {
        return allowusertoselfprovisionuptodevlimit;
    }

    public void setAllowusertoselfprovisionuptodevlimit(String
                                        allowusertoselfprovisionuptodevlimit) {
        // Normalizes short flags: "t" becomes "true" and "f" becomes "false"; any other non-empty
        // value is kept as given, and an empty string becomes "false". A null argument throws
        // NullPointerException on the equals call.
        if (allowusertoselfprovisionuptodevlimit.equals("t")) {
            this.allowusertoselfprovisionuptodevlimit = "true";
        } else if (allowusertoselfprovisionuptodevlimit.equals("f")) {
            this.allowusertoselfprovisionuptodevlimit = "false";
        } else if (allowusertoselfprovisionuptodevlimit.length() > 0) {
            this.allowusertoselfprovisionuptodevlimit =
                                allowusertoselfprovisionuptodevlimit;
        } else {
            // Empty input is treated as unchecked, so the field is "false" rather than "".
            this.allowusertoselfprovisionuptodevlimit = "false";
        }
    }

    public String getUserdevicelimitwhenselfprovisioning() {
        return userdevicelimitwhenselfprovisioning;
    }

    public void setUserdevicelimitwhenselfprovisioning(String
                                        userdevicelimitwhenselfprovisioning) {
        this.userdevicelimitwhenselfprovisioning =
                                userdevicelimitwhenselfprovisioning;
    }

  // Overridden superclass methods

  public String getPrimaryTable() {
    return PRIMARY_TABLE;
  }

  public String getDeviceMapTable() {
    return DEVICE_MAP_TABLE;
  }

  public String getNumPlanMapTable() {
    return NUMPLAN_MAP_TABLE;
  }

  /**
   * Names in this list are kept out of the generated insert and update statements for the primary
   * table.
   */
  public List getIgnoreList() {
    return IGNORE_LIST;
  }

    public String getSystemDefaultUserProfile() {
        return systemDefaultUserProfile;
    }

    public void setSystemDefaultUserProfile(String systemDefaultUserProfile) {
        this.systemDefaultUserProfile = systemDefaultUserProfile;
    }

    /**
     * A new profile has no pkid yet, so the getter reports true whatever the field holds; once
     * pkid is set, the stored value is returned.
     */
    public boolean getEnableMobileRemoteAccess() {
        // if this is a new profile, default to true
        if(pkid == null) {
            return true;
        }
        return enableMobileRemoteAccess;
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

    // Instance variables

    /**
     * A descriptive name for the profile.
     */
    private String name;

    /**
     * A descriptive comment about the profile.
     */
    private String description;

    /**
     * convenience for updates only -- supply ok values in form()
     */
    private String deskPhones;

    /**
     * convenience for updates only -- supply ok values in form()
     */
    private String mobileDevices;

    /**
     * convenience for updates only -- supply ok values in form()
     */
    private String profiles;

    /**
     * Universal line template for this profile
     */
    private String universalLineTemplate;

    /**
     * convenience for updates only -- supply ok values in form()
     */
    private String allowusertoselfprovisionuptodevlimit = "false";

    /**
     * convenience for updates only -- supply ok values in form()
     */
    private String userdevicelimitwhenselfprovisioning;

    private String systemDefaultUserProfile;

    private boolean enableMobileRemoteAccess;

    /**
     * Starts at "2", the string form of 2L; reset() does not touch this field, so it keeps its
     * last set value across resets.
     */
    private String jabberDeskClient = String.valueOf(2L);

    private String jabberMobileClient = String.valueOf(2L);

    /**
     * convenience for updates only -- supply ok values in form()
     */
    private String systemDefaultUserProfilePkid;

  // Constants

    /** Name of the main database table that stores the user profile data. */
    private static final String PRIMARY_TABLE = "ucuserprofile";

    /** Name of the database table that stores the device map for the profile. */
    private static final String DEVICE_MAP_TABLE = "UCUserProfileDeviceMap";

    /** Name of the database table that stores the numplan map for the profile. */
    private static final String NUMPLAN_MAP_TABLE =
      "UCUserProfileNumPlanMap";


    /** Lists of tables and columns to exclude from the database query
     * statements. This list is used when constructing the sql insert and
     * update statements -- the fields are bound to the PreparedStatement*/
    private static final List IGNORE_LIST;
    static {
      // Each entry is a property name; these six are bound or stored separately, so they must stay
      // out of the generated insert and update statements. A renamed property must be renamed here
      // too, or it leaks into the SQL.
      List ignore = new LinkedList();
      ignore.add("deskPhones");
      ignore.add("mobileDevices");
      ignore.add("profiles");
      ignore.add("universalLineTemplate");
      ignore.add("systemDefaultUserProfilePkid");
      ignore.add("systemDefaultUserProfile");
      // Wrapped as unmodifiable because the one shared static list is handed to every caller of
      // getIgnoreList().
      IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
}
