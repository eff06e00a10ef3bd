package com.cisco.ccm.admin.forms;

import java.util.ArrayList;

/*
 * Define CCM Search Criteria form.
 *
 */

public class CCMSearchForm {

    /**
     * Plain search-criteria holder; it does not extend BaseItemForm, has no reset, and has no
     * table mapping.
     */
    private String action;
    private String subButton;
    /**
     * The limit is held as text; any parsing is left to the caller.
     */
    private String searchLimit;
    private String searchString;

    /**
     * @return Returns the result.
     */
    public ArrayList getResult() {
        return result;
    }
    /**
     * @param result The result to set.
     */
    public void setResult(ArrayList result) {
        this.result = result;
    }
    /**
     * Starts empty, so getResult() is non-null until setResult(null) is called.
     */
    private ArrayList result = new ArrayList();

    /**
     * @return Returns the action.
     */
    public String getAction() {
        return action;
    }
    /**
     * @return Returns the subButton.
     */
    public String getSubButton() {
        return subButton;
    }
    /**
     * @param action The action to set.
     */
    public void setAction(String action) {
        this.action = action;
    }
    /**
     * @param subButton The subButton to set.
     */
    public void setSubButton(String subButton) {
        this.subButton = subButton;
    }
    /** Getter;
     */
    public String getSearchLimit() {
        return searchLimit;
    }
    /** Getter;
     */
    public String getSearchString() {
        return searchString;
    }
    /** Setter;
     */
    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }
    /** Setter;
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
