package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SecureField;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements struts form to represent a voicemail port.
 *
 */
public final class VMPortForm extends BaseItemForm {    

  public VMPortForm() {
    reset();
  }

  /**
   * Reset restores the default name "CiscoUM1-VI" and the display defaults "VoiceMail" rather than
   * null, so a reset form starts with these prefilled values.
   */
  public void reset() {    
    pkid = null;
    name = "CiscoUM1-VI";
  
    /** convenience for updates only -- supply ok values 
      * in form() */
    description = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    fkdevicepool = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    fkcallingsearchspace = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    fklocation = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    tkproduct = null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    fkcallingsearchspace_aar= null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    fksecurityprofile =  null;
    /** convenience for updates only -- supply ok values 
      * in form() */
    tkstatus_usetrustedrelaypoint = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	dnorpattern = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	fkroutepartition = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	fkcallingsearchspace_sharedlineappear = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	fkaarneighborhood = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	display = "VoiceMail";
	/** convenience for updates only -- supply ok values 
	  * in form() */
	displayascii = "VoiceMail";
	/** convenience for updates only -- supply ok values 
	  * in form() */
	e164mask = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	fknumplan = null;
	/** convenience for updates only -- supply ok values 
	  * in form() */
	mapPkid = null;
     
     // Reset always leaves the wizard flag off; wizard callers must set it again after any reset.
     isVMWizard = false;
     
     /** convenience for updates only -- supply ok values in form() */
     fkcommondeviceconfig = null;
     // fkgeolocation is declared at the end of the class but is reset here with the other foreign
     // keys.
     fkgeolocation = null;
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

  public String getFkdevicepool() {
    return fkdevicepool;
  }

  public void setFkdevicepool(String fkdevicepool) {
    this.fkdevicepool = fkdevicepool;
  }

  public String getFkcallingsearchspace() {
    return fkcallingsearchspace;
  }

  public void setFkcallingsearchspace(String fkcallingsearchspace) {
    this.fkcallingsearchspace = fkcallingsearchspace;
  }

  public String getFklocation() {
    return fklocation;
  }

  public void setFklocation(String fklocation) {
    this.fklocation = fklocation;
  }

  public String getTkproduct() {
    return tkproduct;
  }

  public void setTkproduct(String tkproduct) {
    this.tkproduct = tkproduct;
  }

  public String getFkcallingsearchspace_aar() {
    return fkcallingsearchspace_aar;
  }

  public void setFkcallingsearchspace_aar(String fkcallingsearchspace_aar) {
    this.fkcallingsearchspace_aar = fkcallingsearchspace_aar;
  }

  public String getFksecurityprofile() {
    return fksecurityprofile;
  }

  public void setFksecurityprofile(String fksecurityprofile) {
    this.fksecurityprofile = fksecurityprofile;
  }

  /**
   * @return Returns the dnorpattern.
   */
  public String getDnorpattern() {
	  return dnorpattern;
  }
  /**
   * @param dnorpattern The dnorpattern to set.
   */
  public void setDnorpattern(String dnorpattern) {
	  this.dnorpattern = dnorpattern;
  }
  /**
   * @return Returns the fkroutepartition.
   */
  public String getFkroutepartition() {
	  return fkroutepartition;
  }
  /**
   * @param fkroutepartition The fkroutepartition to set.
   */
  public void setFkroutepartition(String fkroutepartition) {
	  this.fkroutepartition = fkroutepartition;
  }
  /**
   * @return Returns the fkcallingsearchspace_sharedlineappear.
   */
  public String getFkcallingsearchspace_sharedlineappear() {
	  return fkcallingsearchspace_sharedlineappear;
  }
  /**
   * @param fkcallingsearchspace_sharedlineappear The fkcallingsearchspace_sharedlineappear to set.
   */
  public void setFkcallingsearchspace_sharedlineappear(String fkcallingsearchspace_sharedlineappear) {
	  this.fkcallingsearchspace_sharedlineappear = fkcallingsearchspace_sharedlineappear;
  }
  /**
   * @return Returns the fkaarneighborhood.
   */
  public String getFkaarneighborhood() {
	  return fkaarneighborhood;
  }
  /**
   * @param fkaarneighborhood The fkaarneighborhood to set.
   */
  public void setFkaarneighborhood(String fkaarneighborhood) {
	  this.fkaarneighborhood = fkaarneighborhood;
  }
  /**
   * @return Returns the display.
   */
  public String getDisplay() {
	  return display;
  }
  /**
   * @param display The display to set.
   */
  public void setDisplay(String display) {
	  this.display = display;
  }
  /**
   * @return Returns the displayascii.
   */
  public String getDisplayascii() {
	  return displayascii;
  }
  /**
   * @param displayascii The displayascii to set.
   */
  public void setDisplayascii(String displayascii) {
	  this.displayascii = displayascii;
  }
  /**
   * @return Returns the e164mask.
   */
  public String getE164mask() {
	  return e164mask;
  }
  /**
   * @param e164mask The e164mask to set.
   */
  public void setE164mask(String e164mask) {
	  this.e164mask = e164mask;
  }
  /**
   * @return Returns the fknumplan.
   */
  public String getFknumplan() {
	  return fknumplan;
  }
  /**
   * @param fknumplan The fknumplan to set.
   */
  public void setFknumplan(String fknumplan) {
	  this.fknumplan = fknumplan;
  }
  /**
   * @return Returns the mapPkid.
   */
  public String getMapPkid() {
	  return mapPkid;
  }
  /**
   * @param mapPkid The mapPkid to set.
   */
  public void setMapPkid(String mapPkid) {
	  this.mapPkid = mapPkid;
  }

  // Overridden superclass methods

  public String getPrimaryTable() {
    return PRIMARY_TABLE;
  }

  public List getIgnoreList() {
    return IGNORE_LIST;
  }

  /**
   * Gets the currentFieldSearch.
   * @return Returns a String
   */
  public String getCurrentFieldSearch() {
      return currentFieldSearch;
  }
  
  /**
   * Sets the currentFieldSearch.
   * @param currentFieldSearch The currentFieldSearch to set
   */
  public void setCurrentFieldSearch(String currentFieldSearch) {
      this.currentFieldSearch = currentFieldSearch;
  }
  
  /**
   * Gets the conn.
   * @return Returns a CCMConnector
   */
  public CCMConnector getConn() {
      return conn;
  }
  
  /**
   * Sets the conn.
   * @param conn The conn to set
   */
  public void setConn(CCMConnector conn) {
      this.conn = conn;
  }

  /**
   * Gets the isVMWizard.
   * @return Returns a boolean
   */
  public boolean getIsVMWizard() {
      return isVMWizard;
  }
  
  /**
   * Sets the isVMWizard.
   * @param isVMWizard The isVMWizard to set
   */
  public void setIsVMWizard(boolean isVMWizard) {
      this.isVMWizard = isVMWizard;
  }

  /**
   * Clears the shared list and then adds "tkmodel" on every call, so it never grows past one
   * entry. Because the list is cleared and refilled in place, a list returned earlier changes too.
   */
  public List getUpdateIgnoreList() {
      updateIgnoreList.clear();
	  updateIgnoreList.add("tkmodel");
	  return updateIgnoreList;
  }

  /**
   * Gets the fkcommondeviceconfig.
   * @return Returns a String
   */
  public String getFkcommondeviceconfig() {
      return fkcommondeviceconfig;
  }
  
  /**
   * Sets the fkcommondeviceconfig.
   * @param fkcommondeviceconfig The fkcommondeviceconfig to set
   */
  public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
      this.fkcommondeviceconfig = fkcommondeviceconfig;
  }

  /**
   * @return Returns the tkstatus_usetrustedrelaypoint.
   */
  public String getTkstatus_usetrustedrelaypoint() {
	  return tkstatus_usetrustedrelaypoint;
  }
  /**
   * @param tkstatus_usetrustedrelaypoint The tkstatus_usetrustedrelaypoint to set.
   */
  public void setTkstatus_usetrustedrelaypoint(String tkstatus_usetrustedrelaypoint) {
	  this.tkstatus_usetrustedrelaypoint = tkstatus_usetrustedrelaypoint;
  }

  /**
   * @return Returns the fkgeolocation.
   */
  public String getFkgeolocation() {
	  return fkgeolocation;
  }
  /**
   * @param fkgeolocation The fkgeolocation to set.
   */
  public void setFkgeolocation(String fkgeolocation) {
	  this.fkgeolocation = fkgeolocation;
  }

  
  // Instance variables

  /**
    * The name of the voice mail port.
    */
  private String name = "CiscoUM1-VI";

  /**
    * The description of the voice mail port.
    */
  private String description = null;

  /**
    * The device pool for the voice mail port.
    */
  private String fkdevicepool = null;

  /**
    * The calling search space for the voice mail port.
    */
  private String fkcallingsearchspace = null;

  /**
    * The location for the voice mail port.
    */
  private String fklocation = null;

  /**
    * The table key for product type for the voice mail port.
    */
  private String tkproduct = null;

  /**
    * The AAR calling search space for the voice mail port.
    */
  private String fkcallingsearchspace_aar = null;

  /**
    * The security profile for the voice mail port.
    */
  @SecureField(setAutoDefault=false)  private String fksecurityprofile = null;

  /**
    * The common device configuration for this voice mail port.
    */
  private String fkcommondeviceconfig = null;

  /**
    * Determines if you need to use the trusted relay point.
    */
  private String tkstatus_usetrustedrelaypoint = null;

  /**
    * The directory number or pattern.
    */
  private String dnorpattern = null;

  /**
    * The route partition of the directory number.
    */
  private String fkroutepartition = null;

  /**
    * The calling search space for the shared-line appearance
    */
  private String fkcallingsearchspace_sharedlineappear = null;

  /**
    * The AAR neighborhood
    */
  private String fkaarneighborhood = null;

  /**
    * The display name
    */
  private String display = "VoiceMail";
  
  /**
    * The ASCII display name
    */
  private String displayascii = "VoiceMail";

	  /**
		* called party transformation info  
		*/
	  private String e164mask = null;

	  /**
		* called party transformation info  
		*/
	  private String fknumplan = null;

	  /**
		* called party transformation info  
		*/
	  private String mapPkid = null;

	  /**
		* for search by device wizard
		*/
	private String currentFieldSearch = null;

    /**
     * For search by device wizard
     */
    private CCMConnector conn = DbRelatedUtil.getConnection();
    
	/**
     * For search by device wizard
	 */
    private boolean isVMWizard = false;

    /**
     * Name of the database table used for device configuration.
     */
    private static final String PRIMARY_TABLE =  "device";

    /**
     * Lists of table and column names used when constructing the SQL
     * update and insert statements -- fields are bound to the
     * PreparedStatement.
     */
    private static final List IGNORE_LIST;
    static {
     LinkedList ignore =  new LinkedList();
     // "getIsWizard" and "getConn" are getter names, and getConn must stay out of the SQL because
     // the connector is not a column. The getter for the wizard flag is actually getIsVMWizard,
     // which is not the name listed here.
     ignore.addLast("getIsWizard"); /* exclude these fields  */
	 ignore.addLast("getConn");
     IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    
    
    /** convenience for updates only -- supply ok values in form() */
    private String fkgeolocation;
    
    
}
