/*
 * Holds the fields of a call pickup group for the pickupgroup table: name, description, directory
 * number pattern, pickup number and partition, notification settings, and the state of a directory
 * number picker. The picker uses a search pattern, a partition filter, the item chosen in each of
 * the available, selected and removed lists, those lists themselves, and text and value strings
 * for selected and removed entries. The constructor calls reset, which nulls the name,
 * description, pattern, pickup and partition keys, search and chosen-item fields, maxGroup and
 * find, but leaves the three lists, the text and value strings and the notification fields as they
 * were. Picker getters are named in the ignore list; the name, description, pickup number and
 * notification getters are not.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CallPickupGroupForm is the FormBean that represents the PickupGroup/PickupGroupNumMap
 * Tables in the CCM Admin database.
 */
public final class CallPickupGroupForm extends BaseItemForm {

    /**
     * Holds getter names for the directory number picker and search fields so that their values
     * are left out of processing; the list is unmodifiable and shared by every instance. The
     * removed-entry text and value getters and getFkroutepartition_avail are not among them.
     */
    private final static List IGNORE_LIST;

    static {
        ArrayList aList = new ArrayList();
        aList.add("getAvailablednsList");
        aList.add("getSelecteddnsList");
        aList.add("getAvailabledns");
        aList.add("getDnorpattern");
        aList.add("getFkroutepartition");
        aList.add("getSearchpattern");
        aList.add("getSearchpattern");
        aList.add("getTotalavailabledns");
        aList.add("getTotalselecteddns");
        aList.add("getSelecteddns");
        aList.add("getRemoveddns");
        aList.add("getSelecteddnsList");
        aList.add("getRemoveddnsList");
        aList.add("getFind");
        aList.add("getReversebutton");
        aList.add("getSearchpattern");
        aList.add("getSelecteddnstext");
        aList.add("getSelecteddnsval");
        aList.add("getMaxGroup");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Returns null, so no procedure name is given for this form.
     */
    public String getProcedure() {
        return null;
    }

    /**
     * Returns the name of the primary table to be associated with this
     * ActionForm.
     * * @return The name of the primary table.
     */
    public String getPrimaryTable() {
        return "pickupgroup";
    }

    /**
     * Returns the list of attributes that are to be ignored for processing.
     * * @return java.util.List - A list of method names to ignore.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }


    public CallPickupGroupForm() {
        reset();
    }

    private String name = null;
    private String dnorpattern = null;
    private String description = null;
    private String fknumplan_pickup = null;
    private String fkroutepartition = null;
    private String fkroutepartition_avail = null;
    private String searchpattern = null;
    private String availabledns = null;
    private String selecteddns = null;
    private String removeddns = null;
    private String find = null;
    /**
     * Start as empty ArrayLists and are replaced, not copied, by their setters; the getters hand
     * out the live list.
     */
    private List availablednsList = new ArrayList();
    private List selecteddnsList = new ArrayList();
    private List removeddnsList = new ArrayList();
    private String selecteddnstext = null;
    private String selecteddnsval = null;
    private String removeddnstext = null;
    private String removeddnsval = null;
    private String maxGroup = null;
    /**
     * These flags are Strings holding "false" at construction; reset does not restore them, so a
     * reused form keeps the last value set.
     */
    private String CalledInfoEnabled = "false";
    private String CallingInfoEnabled = "false";
    /**
     * Starts null and, like tkPickupNotification, is not cleared by reset.
     */
    private String PickupNotificationTimer = null;
    private String tkPickupNotification = null;

    /**
     * Resets the class member variables.
     */
    public void reset() {
        name = null;
        dnorpattern = null;
        description = null;
        // Both partition keys are cleared, the group's own and the one used with the available
        // list, so neither value from the previous use remains.
        fkroutepartition = null;
        fkroutepartition_avail = null;
        fknumplan_pickup = null;
        searchpattern = null;
        availabledns = null;
        selecteddns = null;
        removeddns = null;
        maxGroup = null;
        // find is cleared with the other search fields; the selected and removed text and value
        // strings are not reset.
        find = null;
    }

    /**
     * getFind is in the ignore list, so the value is set and read through the bean but left out of
     * processing.
     */
    public String getFind() {
        return find;
    }

    public void setFind(String _input) {
        this.find = _input;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getDnorpattern() {
        return this.dnorpattern;
    }

    public void setDnorpattern(String _input) {
        this.dnorpattern = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getFkroutepartition_avail() {
        return fkroutepartition_avail;
    }

    public void setFkroutepartition_avail(String _input) {
        fkroutepartition_avail = _input;
    }

    public String getFkroutepartition() {
        return (fkroutepartition);
    }

    public void setFkroutepartition(String _input) {
        fkroutepartition = _input;
    }

    public String getFknumplan_pickup() {
        return (fknumplan_pickup);
    }

    public void setFknumplan_pickup(String _input) {
        fknumplan_pickup = _input;
    }


    public String getSearchpattern() {
        return (searchpattern);
    }

    public void setSearchpattern(String _input) {
        searchpattern = _input;
    }


    public String getAvailabledns() {
        return (availabledns);
    }

    public void setAvailabledns(String _input) {
        availabledns = _input;
    }

    public String getSelecteddns() {
        return (selecteddns);
    }

    public void setSelecteddns(String _input) {
        selecteddns = _input;
    }

    public String getRemoveddns() {
        return (removeddns);
    }

    public void setRemoveddns(String _input) {
        removeddns = _input;
    }

    public List getAvailablednsList() {
        return availablednsList;
    }

    public void setAvailablednsList(List _input) {
        availablednsList = _input;
    }

    public List getSelecteddnsList() {
        return selecteddnsList;
    }

    public void setSelecteddnsList(List _input) {
        selecteddnsList = _input;
    }

    public List getRemoveddnsList() {
        return removeddnsList;
    }

    public void setRemoveddnsList(List _input) {
        removeddnsList = _input;
    }

    public String getSelecteddnsval() {
        return selecteddnsval;
    }

    public void setSelecteddnsval(String _input) {
        selecteddnsval = _input;
    }

    public String getSelecteddnstext() {
        return selecteddnstext;
    }

    public void setSelecteddnstext(String _input) {
        selecteddnstext = _input;
    }

    public String getRemoveddnsval() {
        return removeddnsval;
    }

    public void setRemoveddnsval(String _input) {
        removeddnsval = _input;
    }

    public String getRemoveddnstext() {
        return removeddnstext;
    }

    public void setRemoveddnstext(String _input) {
        removeddnstext = _input;
    }

    /**
     * maxGroup is held as a String, not a number, and its getter is in the ignore list.
     */
    public String getMaxGroup() {
        return maxGroup;
    }

    public void setMaxGroup(String _input) {
        maxGroup = _input;
    }

    /**
     * The field names begin with a capital letter, but the bean property names come from these
     * getters and setters.
     */
    public String getCalledInfoEnabled() {
        return CalledInfoEnabled;
    }

    public void setCalledInfoEnabled(String calledInfoEnabled) {
        CalledInfoEnabled = calledInfoEnabled;
    }

    public String getCallingInfoEnabled() {
        return CallingInfoEnabled;
    }

    public void setCallingInfoEnabled(String callingInfoEnabled) {
        CallingInfoEnabled = callingInfoEnabled;
    }

    public String getPickupNotificationTimer() {
        return PickupNotificationTimer;
    }

    public void setPickupNotificationTimer(String pickupNotificationTimer) {
        PickupNotificationTimer = pickupNotificationTimer;
    }

    public String getTkPickupNotification() {
        return tkPickupNotification;
    }

    public void setTkPickupNotification(String tkPickupNotification) {
        this.tkPickupNotification = tkPickupNotification;
    }
}
