package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form for a wirelessLANProfileGroup row, plus the available/selected profile pickers and member
 * lookup used by the edit screen.
 */
public final class WirelessLANProfileGroupForm extends BaseItemForm {

  /**
   * Mixed case here, unlike the lower-case table name used by WirelessLANProfileForm.
   */
  private static final String PRIMARY_TABLE = "wirelessLANProfileGroup";

  /** Name of the WirelessLANProfileGroup **/
  private String name;

  /** Description of the WirelessLANProfileGroup **/
  private String description;

  /** available profile String**/
  private String availableProfile = null;

  /** available profile list**/
  private List availableProfileList = new ArrayList();

  /** selected profile String**/
  private String selectedProfile = null;

  /** selected profile list**/
  private List selectedProfileList = new ArrayList();

  /** member list **/
  private String memberList;
 
  /** profile prefix **/
  private String profilePrefix;
  
  /** total available profile count **/
  private int totalAvailableProfile;

  /** total selected profile count **/
  private int totalSelectedProfile;

  /** Group name used to query members **/

  private String groupForQuery = null;

  public WirelessLANProfileGroupForm() {
    reset();
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
   */
  public final String getPrimaryTable() {
    return PRIMARY_TABLE;
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
   */
  public List getIgnoreList() {
    return IGNORE_LIST;
  }

  /**
   * Always returns null.
   */
  public String getProcedure() {
    // No stored procedure is used for this form.
    return null;
  }

  /**
   * WirelessLANProfileGroup getter methods
   */
  public String getDescription() {
    return description;
  }

  /**
   * WirelessLANProfileGroup getter methods
   */
  public String getName() {
    return name;
  }

  /**
   * WirelessLANProfileGroup setter methods
   */
  public void setDescription(String _description) {
    description = _description;
  }

  /**
   * WirelessLANProfileGroup setter methods
   */
  public void setName(String _name) {
    name = _name;
  }

  /**
   * WirelessLANProfileGroup availableProfileList getter methods
   * 
   * @return List- list array of available WirelessLANProfiles
   */
  public List getAvailableProfileList() {
    return availableProfileList;
  }

  /**
   * WirelessLANProfileGroup selectedProfileList getter methods
   * 
   * @return List- list array of selected WirelessLANProfiles
   */
  public List getSelectedProfileList() {
    return selectedProfileList;
  }

  /**
   * WirelessLANProfileGroup availableProfileList setter methods
   * 
   * @param List
   *          _availableProfileList- list array of available WirelessLANProfiles
   */
  public void setAvailableProfileList(List _availableProfileList) {
    // Stores the caller's list reference; later changes the caller makes to that list show through
    // here.
    availableProfileList = _availableProfileList;
  }

  /**
   * WirelessLANProfileGroup selectedProfileList setter methods
   * 
   * @param List
   *          _selectedProfileList- list array of selected WirelessLANProfiles
   */
  public void setSelectedProfileList(List _selectedProfileList) {
    selectedProfileList = _selectedProfileList;
  }

  /**
   * Available WirelessLANProfile getter methods
   * 
   * @return String- string value for the available WirelessLANProfile
   */
  public String getAvailableProfile() {
    return availableProfile;
  }

  /**
   * Selected WirelessLANProfile getter methods
   * 
   * @return String- string value for the selected WirelessLANProfile
   */
  public String getSelectedProfile() {
    return selectedProfile;
  }

  /**
   * Available WirelessLANProfile setter methods
   * 
   * @param String
   *          _availableProfile- string value for the available WirelessLANProfile
   */
  public void setAvailableProfile(String _availableProfile) {
    availableProfile = _availableProfile;
  }

  /**
   * Selected WirelessLANProfile setter methods
   * 
   * @param String
   *          _selectedProfile- string value for the selected WirelessLANProfile
   */
  public void setSelectedProfile(String _selectedProfile) {
    selectedProfile = _selectedProfile;
  }

  /**
   * @see com.cisco.ccm.admin.forms.BaseItemForm#reset()
   */
  public void reset() {
    // Reset leaves both profile lists, profilePrefix, the two counts and groupForQuery as they
    // were, so a reused form keeps them.
    name = null;
    description = null;
    pkid = null;
    availableProfile = null;
    selectedProfile = null;
    memberList = null;
  }

  /**
   * memberList getter methods
   * 
   * @return String- list of WirelessLANProfile members
   */
  public String getMemberList() {
    return memberList;
  }

  /**
   * memberList setter methods
   * 
   * @param String- list of WirelessLANProfile members
   */
  public void setMemberList(String _memberList) {
    memberList = _memberList;
  }
  
  /**
   * profilePrefix getter methods
   * 
   * @return String- profile prefix
   */
  public String getProfilePrefix() {
    return profilePrefix;
  }

  /**
   * profilePrefix setter methods
   * 
   * @param String- profile prefix
   */
  public void setProfilePrefix(String _profilePrefix) {
    profilePrefix = _profilePrefix;
  }
  
  /**
   * totalAvailableProfile getter methods
   *
   * @return int- total available profile count
   */
  public int getTotalAvailableProfile() {
    return totalAvailableProfile;
  }

  /**
   * totalSelectedProfile getter methods
   *
   * @return int- total selected profile count
   */
  public int getTotalSelectedProfile() {
    return totalSelectedProfile;
  }

  /**
   * totalAvailableProfile setter methods
   *
   * @param int 
   */
  public void setTotalAvailableProfile(int _totalAvailableProfile) {
    totalAvailableProfile = _totalAvailableProfile;
  }

  /**
   * totalSelectedProfile setter methods
   *
   * @param int 
   */
  public void setTotalSelectedProfile(int _totalSelectedProfile) {
    totalSelectedProfile = _totalSelectedProfile;
  }

  /**
   * groupForQuery getter methods
   *
   * @return String - contains group name to query members for
   */
  public String getGroupForQuery() {
    return groupForQuery;
  }

  /**
   * groupForQuery setter methods
   *
   * @param String - that contain group name to query members for
   */
  public void setGroupForQuery(String _groupForQuery) {
    groupForQuery = _groupForQuery;
  }

  private static final List IGNORE_LIST;

  /**
   * Getter names of the fields to be ignored.
   */
  static {
    // These getters cover screen-only state rather than table columns, so they are listed here by
    // getter name.
    ArrayList aList = new ArrayList();

    aList.add("getAvailableProfileList");
    aList.add("getSelectedProfileList");
    aList.add("getAvailableProfile");
    aList.add("getMemberList");
    aList.add("getProfilePrefix");
    aList.add("getTotalAvailableProfile");
    aList.add("getTotalSelectedProfile");
    aList.add("getSelectedProfile");
    aList.add("getGroupForQuery");
    // Shared by every instance, hence unmodifiable.
    IGNORE_LIST = Collections.unmodifiableList(aList);
  }

}
