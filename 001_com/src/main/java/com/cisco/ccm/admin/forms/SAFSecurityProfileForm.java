/*
 * Holds a SAF security profile's name, description, username and password as strings, plus a
 * passwordhidden value, each behind a plain getter/setter pair. The constructor calls reset, which
 * nulls all five fields. getPrimaryTable names the safsecurityprofile table, and getIgnoreList
 * returns an unmodifiable one-entry list naming getPasswordhidden.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SAFSecurityProfileForm extends BaseItemForm {

    private String name;
    private String description;
    private String username; // userid
    private String userpassword; // password
    private String passwordhidden;

    /**
     * Built once when the class loads and shared by every instance; getPasswordhidden is its only
     * entry, so getUserpassword is not listed.
     */
    private static final List IGNORE_LIST;

    static {
        List aList = new ArrayList();

        aList.add("getPasswordhidden");
        // Unmodifiable, so adding a name later throws UnsupportedOperationException instead of
        // changing the list for all forms.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public SAFSecurityProfileForm() {
        reset();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // DESCRIPTION

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // USERNAME

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getPrimaryTable() {
        return "safsecurityprofile";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    @Override
    public void reset() {
        name = null;
        description = null;
        username = null;
        userpassword = null;
        passwordhidden = null;
    }

    public String getUserpassword() {
        return userpassword;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }

    public String getPasswordhidden() {
        return passwordhidden;
    }

    public void setPasswordhidden(String passwordhidden) {
        this.passwordhidden = passwordhidden;
    }

}
