/*
 * Holds a default credential policy entry for the "credentialPolicyDefault" table. It keeps two
 * int fields, tkcredentialusernum and tkcredentialnum, beside the string fields tkcredentialuser
 * and tkcredential, plus a policy key, a credential with its confirmation and three flag strings.
 * reset, run by the constructor, clears the ints and the policy, sets the flags to "false" and
 * leaves credential and confirmcredential as they were.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * CredentialPolicyDefault form
 */
public final class CredentialPolicyDefaultForm extends BaseItemForm {

    public CredentialPolicyDefaultForm() {
        super();
        reset();
    }

    private int tkcredentialusernum = 0;

    /**
     * Held independently of tkcredential; no method here converts between the int and string
     * fields.
     */
    private int tkcredentialnum = 0;

    private String fkcredentialpolicy = null;

    private String tkcredentialuser = null;

    private String tkcredential = null;

    private String credential = null;

    /**
     * Starts as an empty string while credential starts as null; reset touches neither, so after
     * construction getConfirmcredential returns "" and getCredential returns null.
     */
    private String confirmcredential = "";

    private String cantchange = null;

    private String credmustchange = null;

    private String doesntexpire = null;

    //
    // restores the default values
    //
    @Override
    public void reset() {
        tkcredentialusernum = 0;
        tkcredentialnum = 0;
        fkcredentialpolicy = null;
        tkcredentialuser = null;
        // tkcredential becomes an empty string here, not the null its initializer gives, while
        // tkcredentialuser is set to null.
        tkcredential = "";
        // The flags start null from their initializers but read "false" after construction, since
        // the constructor runs reset.
        cantchange = "false";
        credmustchange = "false";
        doesntexpire = "false";
    } /* reset */

    /**
     * getTkcredentialusernum
     */
    public int getTkcredentialusernum() {
        return tkcredentialusernum;
    }

    /**
     * setTkcredentialusernum
     */
    public void setTkcredentialusernum(int tkcredentialusernum) {
        this.tkcredentialusernum = tkcredentialusernum;
    }

    /**
     * getTkcredentialnum
     */
    public int getTkcredentialnum() {
        return tkcredentialnum;
    }

    /**
     * setTkcredentialnum
     */
    public void setTkcredentialnum(int tkcredentialnum) {
        this.tkcredentialnum = tkcredentialnum;
    }

    /**
     * getFkcredentialpolicy
     */
    public String getFkcredentialpolicy() {
        return fkcredentialpolicy;
    }

    /**
     * setFkcredentialpolicy
     */
    public void setFkcredentialpolicy(String fkcredentialpolicy) {
        this.fkcredentialpolicy = fkcredentialpolicy;
    }

    /**
     * getPrimaryTable
     */
    @Override
    public String getPrimaryTable() {
        return "credentialPolicyDefault";
    }

    /**
     * getIgnoreList
     */
    @Override
    public List getIgnoreList() {
        // Callers get null here rather than an empty list.
        return null;
    }

    /**
     * getTkcredential
     */
    public final String getTkcredential() {
        return tkcredential;
    }

    /**
     * setTkcredential
     */
    public final void setTkcredential(String tkcredential) {
        this.tkcredential = tkcredential;
    }

    /**
     * getTkcredentialuser
     */
    public final String getTkcredentialuser() {
        return tkcredentialuser;
    }

    /**
     * setTkcredentialuser
     */
    public final void setTkcredentialuser(String tkcredentialuser) {
        this.tkcredentialuser = tkcredentialuser;
    }

    /**
     * getConfirmcredential
     */
    public final String getConfirmcredential() {
        return (confirmcredential);
    }

    /**
     * setConfirmcredential
     */
    public final void setConfirmcredential(String confirmcredential) {
        this.confirmcredential = confirmcredential;
    }

    /**
     * getCredential
     */
    public final String getCredential() {
        return (credential);
    }

    /**
     * setCredential
     */
    public final void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * getCantchange
     */
    public String getCantchange() {
        return cantchange;
    }

    /**
     * setCantchange
     */
    public void setCantchange(String cantchange) {
        this.cantchange = cantchange;
    }

    /**
     * getCredmustchange
     */
    public String getCredmustchange() {
        return credmustchange;
    }

    /**
     * setCredmustchange
     */
    public void setCredmustchange(String credmustchange) {
        this.credmustchange = credmustchange;
    }

    /**
     * getDoesntexpire
     */
    public String getDoesntexpire() {
        return doesntexpire;
    }

    /**
     * setDoesntexpire
     */
    public void setDoesntexpire(String doesntexpire) {
        this.doesntexpire = doesntexpire;
    }

}
