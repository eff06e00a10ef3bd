/*
 * Holds the values of a credential policy as strings, one JavaBean get/set pair per value, on top
 * of BaseItemForm. Three setters also derive a companion flag: an all-zero maxhacks,
 * lockoutduration or maxdays sets nolimit, adminmustunlock or neverexpires to "true". The
 * constructor runs reset(), which puts those three flags and trivialcredchecking to "false" and
 * most other fields to null, so a fresh form starts with every flag off. The setters only ever
 * raise a derived flag, so call order matters: a later setNolimit, setAdminmustunlock or
 * setNeverexpires call overrides what an all-zero value raised.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**********************************************************************
* Form		:CredentialPolicyForm.java
*
* Class	:CredentialPolicyForm
*
* Purpose	: Struts Form bean class for CredentialPolicy page.
*			  This class has all data needed for CredentialPolicy
*
**********************************************************************/
public final class CredentialPolicyForm extends BaseItemForm {

    private String displayname = null;
    private String maxhacks = null;
    private String nolimit = null;
    private String hackresettime = null;
    private String lockoutduration = null;
    private String adminmustunlock = null;
    private String minduration = null;
    private String maxdays = null;
    private String neverexpires = null;
    private String minlength = null;
    private String prevcredcount = null;
    private String trivialcredchecking = null;
    /**
     * The only field with an initializer that reset() leaves alone, so it keeps "false" or its
     * last set value across resets.
     */
    private String isstandard = "false";
    private String maxinactivedays = null;
    private String expirywarningdays = null;
    private String mincharstochange = null;

    // CLASS CONSTRUCTORS
    public CredentialPolicyForm() {
        this.reset();
    }

    // METHODS

    public void reset() {
        this.displayname = null;
        this.maxhacks = null;
        this.nolimit = "false";
        this.hackresettime = null;
        this.lockoutduration = null;
        this.adminmustunlock = "false";
        this.minduration = null;
        this.maxdays = null;
        this.neverexpires = "false";
        this.minlength = null;
        this.prevcredcount = null;
        this.trivialcredchecking = "false";
        this.maxinactivedays = null;
        this.expirywarningdays = null;
        // Sets the inherited keyFldName to the property name displayname, in addition to clearing
        // this class's own fields.
        this.keyFldName = "displayname";
        this.mincharstochange = null;
    }

    /* Getters and Setters */

    public String getDisplayname() {
        return this.displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getMaxhacks() {
        return this.maxhacks;
    }

    public void setMaxhacks(String maxhacks) {
        // The pattern must match the whole string, so "0" and "000" raise nolimit while "10", ""
        // or " 0" do not. A nonzero value leaves nolimit as it was, so setting "0" and then "5"
        // still reads "true" until reset() or setNolimit changes it. A null argument throws
        // NullPointerException here before anything is stored.
        if (maxhacks.matches("0+")) {
            this.nolimit = "true";
        }
        this.maxhacks = maxhacks;
    }

    public String getNolimit() {
        return this.nolimit;
    }

    public void setNolimit(String nolimit) {
        this.nolimit = nolimit;
    }

    public String getHackresettime() {
        return this.hackresettime;
    }

    public void setHackresettime(String hackresettime) {
        this.hackresettime = hackresettime;
    }

    public String getLockoutduration() {
        return this.lockoutduration;
    }

    public void setLockoutduration(String lockoutduration) {
        // Same rule as setMaxhacks: an all-zero value such as "00" raises adminmustunlock, any
        // other value leaves it unchanged, and null throws NullPointerException before the field
        // is set.
        if (lockoutduration.matches("0+")) {
            this.adminmustunlock = "true";
        }
        this.lockoutduration = lockoutduration;
    }

    public String getAdminmustunlock() {
        return this.adminmustunlock;
    }

    public void setAdminmustunlock(String adminmustunlock) {
        this.adminmustunlock = adminmustunlock;
    }

    public String getMinduration() {
        return this.minduration;
    }

    public void setMinduration(String minduration) {
        this.minduration = minduration;
    }

    public String getMaxdays() {
        return this.maxdays;
    }

    public void setMaxdays(String maxdays) {
        // Same rule again: "0" or "0000" raises neverexpires, a value like "90" leaves it as it
        // was, and null throws NullPointerException.
        if (maxdays.matches("0+")) {
            this.neverexpires = "true";
        }
        this.maxdays = maxdays;
    }

    public String getNeverexpires() {
        return this.neverexpires;
    }

    public void setNeverexpires(String neverexpires) {
        this.neverexpires = neverexpires;
    }

    public String getMinlength() {
        return this.minlength;
    }

    public void setMinlength(String minlength) {
        this.minlength = minlength;
    }

    public String getPrevcredcount() {
        return this.prevcredcount;
    }

    public void setPrevcredcount(String prevcredcount) {
        this.prevcredcount = prevcredcount;
    }

    public String getTrivialcredchecking() {
        return this.trivialcredchecking;
    }

    public void setTrivialcredchecking(String trivialcredchecking) {
        this.trivialcredchecking = trivialcredchecking;
    }

    public String getPrimaryTable() {
        return "credentialpolicy";
    }

    /**
     * Returns null rather than an empty list, so a caller must check for null before iterating.
     */
    public List getIgnoreList() {
        return null;
    }

    public final String getIsstandard() {
        return isstandard;
    }

    public final void setIsstandard(String isstandard) {
        this.isstandard = isstandard;
    }

    public final String getMaxinactivedays() {
        return maxinactivedays;
    }

    public final void setMaxinactivedays(String maxinactivedays) {
        this.maxinactivedays = maxinactivedays;
    }
    public String getExpirywarningdays() {
        return expirywarningdays;
    }

    public void setExpirywarningdays(String expirywarningdays) {
        this.expirywarningdays = expirywarningdays;
    }

    public String getMincharstochange(){
        return mincharstochange;
    }

    public void setMincharstochange(String mincharstochange) {
        this.mincharstochange = mincharstochange;
    }
}
