package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layout form for one softkey template. It extends SoftkeyTemplateForm, so the template's fields
 * and table come with the call-state and softkey-list fields added here.
 */
public final class SoftkeyLayoutForm extends SoftkeyTemplateForm {

	public SoftkeyLayoutForm() {
		reset();
	}

	/** Softkey's CallState. */
    private String callState = null;

    /** The comma-separated list of the softkeys selected by the user in the UI for the softkeyset. */
    private String selectedSoftkeys = null;

    /** The comma-separated list of softkeys for a particular call state. */
    private String softkeyList = null;

    /**
     * The comma-separated list of available softkeys as stored in the database.
     */
    private String availableSoftkeys = null;

    /** The list of selected softkeysets. */
    private ArrayList selectedSoftkeySetList = new ArrayList();

    /** The list of available softkeysets. */
    private ArrayList availableSoftkeySetList = new ArrayList();

    /**
     * Resets the data members to the initial value.
     */
    public void reset() {

        // The parent is reset first so the template fields are cleared too. The two softkeyset
        // lists are not touched here, so they keep their contents across a reset.
        super.reset();
        this.callState = null;
        this.selectedSoftkeys = null;
        this.softkeyList = null;
        this.availableSoftkeys = null;
    }

    /* Constant lists for this class */
    private static List IGNORE_LIST;
    static {
        // The entries are getter method names, so renaming one of those getters means updating its
        // entry here. The list is static and shared by every instance, so it is wrapped as
        // unmodifiable.
        ArrayList aList = new ArrayList();
        aList.add("getSelectedSoftkeySetList");
        aList.add("getAvailableSoftkeys");
        aList.add("getCallState");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Gets the ignore list.
     *
     * @return the ignore list
     */
    public List getIgnoreList() {
        // This replaces the parent's ignore list rather than adding to it. Template entries such
        // as getApplicationsList are not included for this form.
        return IGNORE_LIST;
    }

    /**
     * Gets the list of selected softkeysets.
     *
     * @return the selected softkeyset list
     */
    public ArrayList getSelectedSoftkeySetList() {
        return this.selectedSoftkeySetList;
    }

    /**
     * Sets the list of selected softkeysets.
     *
     * @param list
     * 				the list of selected softkeysets
     */
    public void setSelectedSoftkeySetList(ArrayList list) {
        // The caller's list is stored as is, not copied, so later changes made through either
        // reference are shared.
        this.selectedSoftkeySetList = list;
    }

    /**
     * Gets the softkey's call state.
     *
     * @return the call state of the softkey
     */
    public String getCallState() {
        return this.callState;
    }

    /**
     * Sets the softkey's call state.
     *
     * @param string
     * 				the call state of the softkey
     */
    public void setCallState(String string) {
        this.callState = string;
    }

    /**
     * Gets the comma-separated list of available softkeys.
     *
     * @return the comma-separated list of available softkeys
     */
    public String getAvailableSoftkeys() {
        return this.availableSoftkeys;
    }

    /**
     * Sets the comma-separated list of available softkeys.
     *
     * @param list
     * 				the available softkey list
     */
    public void setAvailableSoftkeys(String list) {
        this.availableSoftkeys = list;
    }

    /**
     * Gets the list of available softkeysets.
     *
     * @return the available softkeyset list
     */
    public ArrayList getAvailableSoftkeySetList() {
        return this.availableSoftkeySetList;
    }

    /**
     * Sets the list of available softkeysets.
     *
     * @param list
     * 				the list of softkeysets
     */
    public void setAvailableSoftkeySetList(ArrayList list) {
        this.availableSoftkeySetList = list;
    }

    /**
     * Gets the comma-separated list of the softkeys selected in the UI for a
     * softkey.
     *
     * @return the comma-separated list of the softkeys selected
     */
    public String getSelectedSoftkeys() {
        return this.selectedSoftkeys;
    }

    /**
     * Sets the comma-separated list of the softkeys selected in the UI for a
     * softkey.
     *
     * @param string
     * 				the comma-separated list of softkeys
     */
    public void setSelectedSoftkeys(String string) {
        this.selectedSoftkeys = string;
    }

    /**
     * Gets the comma-separated list of the softkeys for a softkey set.
     *
     * @return the comma-separated list of the softkeys for a softkey set
     */
    public String getSoftkeyList() {
        return this.softkeyList;
    }

    /**
     * Sets the comma-separated list of the softkeys for a softkey set.
     *
     * @param string
     * 				the comma-separated list of the softkeys for a softkey set
     */
    public void setSoftkeyList(String string) {
        this.softkeyList = string;
    }

}
