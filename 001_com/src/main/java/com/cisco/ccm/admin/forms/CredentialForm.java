/*
 * Holds one user's credential settings as text flags, times, a hackcount and a policy key, with
 * "credential" as base table and userid as key field. Each of lockedbyadmin, cantchange,
 * credmustchange, doesntexpire, fkcredentialpolicy and resethackcount has an orig partner field
 * stored apart from it, so the form carries a current and a prior value side by side. The
 * constructor runs reset, which sets the four flags and resethackcount to "false", clears times
 * and identifiers, sets credtype to 0 and copies lockedbyadmin into origLockedbyadmin.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Credential form
 */
public final class CredentialForm extends BaseItemForm {
    /**
     * reset runs after the field initializers, so cantchange, credmustchange and doesntexpire end
     * up "false" instead of their null initial values.
     */
    public CredentialForm() {
        super();
        reset();
    }

    private String lockedbyadmin = "false";

    /**
     * Only this orig field gets a value from reset; the other orig fields change only through
     * their setters and otherwise stay null.
     */
    private String origLockedbyadmin = "false";

    private String cantchange = null;

    private String origCantchange = null;

    private String credmustchange = null;

    private String origCredmustchange = null;

    private String doesntexpire = null;

    private String origDoesntexpire = null;

    private String fkcredentialpolicy = null;

    private String origFkcredentialpolicy = null;

    /**
     * Times and hackcount are kept as text, so no parsing or range check happens when they are
     * set.
     */
    private String timechanged = null;

    private String hackcount = null;

    private String timelasthacked = null;

    private String timeadminlockout = null;

    private String timehackedlockout = null;

    /**
     * Key field of the form, named through setKeyFldName in reset.
     */
    private String userid = null;

    /**
     * Held as an int rather than text; reset returns it to 0.
     */
    private int credtype = 0;

    private String userpkid = null;

    private String returnurl = null;

    // boolean field that determines whether to reset the hack count
    private String resethackcount = "false";

    // boolean field to store the orig. value of resethackcount
    private String origResethackcount = null;

    //
    // restores the default values
    //
    @Override
    public void reset() {
        lockedbyadmin = "false";
        cantchange = "false";
        credmustchange = "false";
        doesntexpire = "false";
        fkcredentialpolicy = null;
        timechanged = null;
        hackcount = null;
        timelasthacked = null;
        timeadminlockout = null;
        timehackedlockout = null;
        userid = null;
        credtype = 0;
        // Must follow the lockedbyadmin assignment above so that the copy picks up "false"; moved
        // earlier, it would copy whatever lockedbyadmin held before reset.
        origLockedbyadmin = lockedbyadmin;
        userpkid = null;
        returnurl = null;
        // origResethackcount is not reset alongside it, so it keeps any value set earlier.
        resethackcount = "false";
        // userid is used as the key field
        setKeyFldName("userid");
    } /* reset */

    //
    // accessors
    //
    public String getLockedbyadmin() {
        return lockedbyadmin;
    }

    public void setLockedbyadmin(String lockedbyadmin) {
        this.lockedbyadmin = lockedbyadmin;
    }

    //
    // accessors
    //
    public String getCantchange() {
        return cantchange;
    }

    public void setCantchange(String cantchange) {
        this.cantchange = cantchange;
    }

    //
    // accessors
    //
    public String getCredmustchange() {
        return credmustchange;
    }

    public void setCredmustchange(String credmustchange) {
        this.credmustchange = credmustchange;
    }

    //
    // accessors
    //
    public String getDoesntexpire() {
        return doesntexpire;
    }

    public void setDoesntexpire(String doesntexpire) {
        this.doesntexpire = doesntexpire;
    }

    //
    // accessors
    //
    public String getFkcredentialpolicy() {
        return fkcredentialpolicy;
    }

    public void setFkcredentialpolicy(String fkcredentialpolicy) {
        this.fkcredentialpolicy = fkcredentialpolicy;
    }

    //
    // accessors
    //
    public String getTimechanged() {
        return timechanged;
    }

    public void setTimechanged(String timechanged) {
        this.timechanged = timechanged;
    }

    //
    // accessors
    //
    public String getHackcount() {
        return hackcount;
    }

    public void setHackcount(String hackcount) {
        this.hackcount = hackcount;
    }

    //
    // accessors
    //
    public String getTimelasthacked() {
        return timelasthacked;
    }

    public void setTimelasthacked(String timelasthacked) {
        this.timelasthacked = timelasthacked;
    }

    //
    // accessors
    //
    public String getTimeadminlockout() {
        return timeadminlockout;
    }

    public void setTimeadminlockout(String timeadminlockout) {
        this.timeadminlockout = timeadminlockout;
    }

    //
    // accessors
    //
    public String getTimehackedlockout() {
        return timehackedlockout;
    }

    public void setTimehackedlockout(String timehackedlockout) {
        this.timehackedlockout = timehackedlockout;
    }

    /**
     * getPrimaryTable
     */
    @Override
    public String getPrimaryTable() {
        return "credential";
    }

    /**
     * getIgnoreList getIgnoreList
     */
    // none to exclude
    @Override
    public List getIgnoreList() {
        // Callers get null here rather than an empty list.
        return null;
    }

    /**
     * getUserid
     */
    public final String getUserid() {
        return userid;
    }

    /**
     * setUserid
     */
    public final void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * getCredtype
     */
    public final int getCredtype() {
        return this.credtype;
    }

    /**
     * setCredtype
     */
    public final void setCredtype(int credtype) {
        this.credtype = credtype;
    }

    /**
     * getUserpkid
     */
    public final String getUserpkid() {
        return userpkid;
    }

    /**
     * setUserpkid
     */
    public final void setUserpkid(String userpkid) {
        this.userpkid = userpkid;
    }

    /**
     * getReturnurl
     */
    public final String getReturnurl() {
        return returnurl;
    }

    /**
     * setReturnurl
     */
    public final void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    /**
     * getResethackcount
     */
    public String getResethackcount() {
        return resethackcount;
    }

    /**
     * setResethackcount
     */
    public void setResethackcount(String resethackcount) {
        this.resethackcount = resethackcount;
    }

    /**
     * getOrigCantchange
     */
    public String getOrigCantchange() {
        return origCantchange;
    }

    /**
     * setOrigCantchange
     */
    public void setOrigCantchange(String origCantchange) {
        this.origCantchange = origCantchange;
    }

    /**
     * getOrigCredmustchange
     */
    public String getOrigCredmustchange() {
        return origCredmustchange;
    }

    /**
     * setOrigCredmustchange
     */
    public void setOrigCredmustchange(String origCredmustchange) {
        this.origCredmustchange = origCredmustchange;
    }

    /**
     * getOrigDoesntexpire
     */
    public String getOrigDoesntexpire() {
        return origDoesntexpire;
    }

    /**
     * setOrigDoesntexpire
     */
    public void setOrigDoesntexpire(String origDoesntexpire) {
        this.origDoesntexpire = origDoesntexpire;
    }

    /**
     * getOrigFkcredentialpolicy
     */
    public String getOrigFkcredentialpolicy() {
        return origFkcredentialpolicy;
    }

    /**
     * setOrigFkcredentialpolicy
     */
    public void setOrigFkcredentialpolicy(String origFkcredentialpolicy) {
        this.origFkcredentialpolicy = origFkcredentialpolicy;
    }

    /**
     * getOrigResethackcount
     */
    public String getOrigResethackcount() {
        return origResethackcount;
    }

    /**
     * setOrigResethackcount
     */
    public void setOrigResethackcount(String origResethackcount) {
        this.origResethackcount = origResethackcount;
    }

    /**
     * getOrigLockedbyadmin
     */
    public String getOrigLockedbyadmin() {
        return origLockedbyadmin;
    }

    /**
     * setOrigLockedbyadmin
     */
    public void setOrigLockedbyadmin(String origLockedbyadmin) {
        this.origLockedbyadmin = origLockedbyadmin;
    }

}
