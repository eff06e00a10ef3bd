package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form mapped to the softkeyset table. Every column, including the position, is held as a string.
 */
public final class SoftkeySetForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "softkeyset";

    public SoftkeySetForm() {
        reset();
    }

    private String fkSoftkeyTemplate = null;

    private String tkSoftkey = null;

    private String tkCallState = null;

    private String positionID = null;

    /**
     * Resets the data members to the initial value.
     */
    public void reset() {
        // This does not call super.reset(), so fields held by the base form keep their values.
        fkSoftkeyTemplate = null;
        tkSoftkey = null;
        tkCallState = null;
        positionID = null;
    }

    /**
     * Gets the primary table.
     *
     * @return the primary table
     */
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     * Gets the ignore list.
     *
     * @return the ignore list
     */
    public List getIgnoreList() {
        // Null ignore list: this form lists no getters to skip.
        return null;
    }

    public String getProcedure() {
        // No procedure name is given for this form, the same as the template form.
        return null;
    }

    /**
     * Gets the softkey template.
     *
     * @return the softkey template
     */
    public String getFkSoftkeyTemplate() {
        return this.fkSoftkeyTemplate;
    }

    /**
     * Gets the softkey's position in a softkeyset.
     *
     * @return the softkey's position in a softkeyset
     */
    public String getPositionID() {
        return this.positionID;
    }

    /**
     * Gets the softkey's CallState.
     *
     * @return the softkey's CallState
     */
    public String getTkCallState() {
        return this.tkCallState;
    }

    /**
     * Gets the softkey.
     *
     * @return the softkey
     */
    public String getTkSoftkey() {
        return this.tkSoftkey;
    }

    /**
     * Sets the softkey template.
     *
     * @param string
     * 				the softkey template
     */
    public void setFkSoftkeyTemplate(String string) {
        this.fkSoftkeyTemplate = string;
    }

    /**
     * Sets the position of the softkey in the softkeyset.
     *
     * @param string
     * 				the position of the softkey in the softkeyset
     */
    public void setPositionID(String string) {
        this.positionID = string;
    }

    /**
     * Sets the softkey's CallState.
     *
     * @param string
     * 				the softkey's CallState
     */
    public void setTkCallState(String string) {
        this.tkCallState = string;
    }

    /**
     * Sets the softkey.
     *
     * @param string
     * 				the softkey
     */
    public void setTkSoftkey(String string) {
        this.tkSoftkey = string;
    }

}
