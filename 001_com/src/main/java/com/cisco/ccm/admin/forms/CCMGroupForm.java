package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Define CCM Group form.
 *
 */
public final class CCMGroupForm extends BaseItemForm 
{

    // Fields to be ignored by the subsystem when persisting data.
    private static final List IGNORE_LIST;
    /**
     * Only clustersecuremode is listed; getIgnoreList() hands this list out.
     */
    static
    {
        LinkedList ignore = new LinkedList();
        ignore.add("getClustersecuremode");

        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    // Ctor (public constructor).
    public CCMGroupForm() 
    {
        reset();
    }

    // Field Name.
    private String name = null;
    // Auto Register.
    private String autoreg = "false";
    // Available Call Manager list.
    private String availmanagers = null;
    // Selected Call Manager list.
    private String selmanagers = null;
    // Lists of available and selected Call Managers.
    private List availableCallManagersList = new ArrayList();
    /**
     * Both lists start empty, and reset() does not clear them.
     */
    private List selectedCallManagersList = new ArrayList();
    // Ordered list of selected Call Managers from the list box.
    private String memberList;
    /**
     * These counts are set by callers and are not derived from the lists; keep them in step when
     * the lists change.
     */
    private int totalAvailableCallManagers;
    private int totalSelectedCallManagers;
    // Default Call Manager.
    private String defaultCCM = null;
    /**
     * Holds the earlier default so a caller can compare it with defaultCCM.
     */
    private String prevDefaultCCM = null;
    private boolean deviceDefaultCMG = false;
    private String copyPkid = null;
    private String clustersecuremode = null;

    /**
     * Maps each field to the resource key used for its validation messages. Insertion order is
     * kept, so fields are checked name first.
     */
    public LinkedHashMap getValidationHashMap()
    {

        // A new map is built on every call, so callers may change it freely.
        LinkedHashMap lhm = new LinkedHashMap();

        //Field   Resource Key
        lhm.put("name","CallManagerGroup.Name");
        lhm.put("autoreg","CallManagerGroup.TFTPDefault");

        return lhm;
    }

    // Reset to default state.
    public void reset() 
    {
        pkid = null;
        name = null;
        // The text "false", not a boolean.
        autoreg = "false";
        availmanagers = null;
        selmanagers = null;
        // memberList, defaultCCM, prevDefaultCCM, copyPkid and the lists survive a reset.
        clustersecuremode = null;

        //set the flag to false by default.
        deviceDefaultCMG = false;
        // Set default affecteddevices.
        affectedDeviceCount = 0;
    }

    // Getters/setters.
    public String getName() 
    {
        return name;
    }

    public void setName(String name) 
    {
        this.name = name;
    }

    public String getAutoreg() 
    {
        return autoreg;
    }

    public void setAutoreg(String autoreg) 
    {
        this.autoreg = autoreg;
    }

    public String getAvailmanagers() 
    {
        return availmanagers;
    }

    public void setAvailmanagers(String availmanagers) 
    {
        this.availmanagers = availmanagers;
    }

    public String getSelmanagers() 
    {
        return selmanagers;
    }

    public void setSelmanagers(String selmanagers)
    {
        this.selmanagers = selmanagers;
    }

    public String getPrimaryTable() 
    {
        return "callmanagergroup";
    }

    public List getIgnoreList() 
    {
        // Returns IGNORE_LIST, so clustersecuremode is excluded here.
        return IGNORE_LIST;
    }

    public String getProcedure()
    {
        return null;
    }

    /**
     * Get the list of available call managers.
     *
     * @return list of available call managers.
     */
    public List getAvailableCallManagersList() 
    {
        return availableCallManagersList;
    }

    /**
     * Get the name of the default call manager selected,
     * if any.
     *
     * @return string of the default call manager.
     */
    public String getDefaultCCM() 
    {
        return defaultCCM;
    }

    /**
     * Get the list of members as an ordered comma separated list.
     *
     * @return string with comma separated member names.
     */
    public String getMemberList() 
    {
        // The comma order gives the member order; callers must keep it matched with
        // selectedCallManagersList.
        return memberList;
    }

    /**
     * Get the previous default call manager selected.
     *
     * @return previous default call manager selected.
     */
    public String getPrevDefaultCCM() 
    {
        return prevDefaultCCM;
    }

    /**
     * Get the ordered list of selected members.
     *
     * @return list of selected members
     */
    public List getSelectedCallManagersList() 
    {
        return selectedCallManagersList;
    }

    /**
     * Get the size of the list of available items for the page.
     *
     * @return size of the available items list
     */
    public int getTotalAvailableCallManagers() 
    {
        return totalAvailableCallManagers;
    }

    /**
     * Get the size of the list of selected items for the page.
     *
     * @return size of the selected items list
     */
    public int getTotalSelectedCallManagers() 
    {
        return totalSelectedCallManagers;
    }

    /**
     *
     * Set the passed in List of strings as a new List
     * of available call managers for the page.  The strings
     * are the names of the call managers.
     *
     * @param availableCallManagersList list of call manager names for the page
     */
    public void setAvailableCallManagersList(List availableCallManagersList) 
    {
        // Stores the caller's list as given, not a copy.
        this.availableCallManagersList = availableCallManagersList;
    }

    /**
     *
     * Set the passed in String to be the name of the default
     * call manager.
     *
     * @param defaultCCM name of the default call manager for the page
     */
    public void setDefaultCCM(String defaultCCM) 
    {
        this.defaultCCM = defaultCCM;
    }

    /**
     *
     * Set the passed in String to be to be the comma separated list
     * of call manager member names.
     *
     * @param memberList comma separated list of call manager member names
     */
    public void setMemberList(String memberList) 
    {
        this.memberList = memberList;
    }

    /**
     *
     * Set the passed in String to be the default call
     * manager previously selected.
     *
     * @param prevDefaultCCM previous default call manager
     */
    public void setPrevDefaultCCM(String prevDefaultCCM) 
    {
        this.prevDefaultCCM = prevDefaultCCM;
    }

    /**
     *
     * Set the passed in List of strings to be the ordered list
     * of selected call managers that will become members of 
     * this group
     *
     * @param selectedCallManagersList ordered list of strings to become group members.
     */
    public void setSelectedCallManagersList(List selectedCallManagersList) 
    {
        // Stores the list as given; its order is the membership order.
        this.selectedCallManagersList = selectedCallManagersList;
    }

    /**
     *
     * Set the total number of items in the List of available items.
     *
     * @param totalAvailableCallManagers total list of available items
     */
    public void setTotalAvailableCallManagers(int totalAvailableCallManagers) 
    {
        this.totalAvailableCallManagers = totalAvailableCallManagers;
    }

    /**
     *
     * Set the total number of items in the List of selected items.
     *
     * @param totalSelectedCallManagers total list of selected items
     */
    public void setTotalSelectedCallManagers(int totalSelectedCallManagers) 
    {
        this.totalSelectedCallManagers = totalSelectedCallManagers;
    }
    
    /**
     * Set the deviceDefaultCMG value.  This flag marks a change
     * in the default call manager value.
     * @param deviceDefaultCMG set to deviceDefaultCMG
     */
    public void setDeviceDefaultCMG(boolean deviceDefaultCMG)
    {
        // Set only by callers; reset() sets it back to false.
        this.deviceDefaultCMG = deviceDefaultCMG;
    }
    /**
     * Get the deviceDefaultCMG value.  This flag marks a change
     * in the default call manager value.
     * @return boolean to indicate if deviceDefaultCMG is true or false
     */
    public boolean isDeviceDefaultCMG()
    {
        return this.deviceDefaultCMG;
    }
    /**
     * Get the copy Pkid.
     * @return string of the copy pkid.
     */
    public String getCopyPkid() {
        return copyPkid;
    }
    /**
     * Sets the copy pkid for the form.
     * @param copyPkid the copy pkid for the form.
     */
    public void setCopyPkid(String copyPkid) {
        this.copyPkid = copyPkid;
    }

    public void setClustersecuremode(String clustersecuremode)
    {
        this.clustersecuremode = clustersecuremode;
    }
    public String getClustersecuremode()
    {
        return this.clustersecuremode;
    }

}
