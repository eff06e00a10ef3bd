/*
 * Abstract form base for LDAP settings: a vector of hosts, bind DN, password and its confirmation,
 * synchronization base, filter and feature-group references, and mask and pool-list flags. Whether
 * the password field holds plain or hex-encrypted text depends on call order. decryptPassword
 * turns a hex value into plain text in place, while getEncPassword encrypts the current value
 * without changing the field. One CCMEncryption instance is shared by all forms of this type.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.beans.LdapHostVector;
import com.cisco.ccm.security.CCMEncryption;

import java.util.Iterator;
import java.util.Vector;

public abstract class BaseLdapForm extends BaseItemForm {

    /**
     * Starts as an empty LdapHostVector. setHostVec replaces it with the caller's vector, which is
     * then shared rather than copied, and getHostVec returns it directly.
     */
    protected Vector<LdapHost> hosts = new LdapHostVector();
    protected String ldapDn = null;
    protected String ldapPassword = null;
    protected String ldapPasswordConfirm = null;
    protected String ldapSynchronizationBase = null;
	protected String ldapPasswordHidden = null;
    protected String fkldapfilter = null;
    protected String fkFeatureGroupTemplate = null;

    protected String mask;
    /**
     * Boolean objects, not primitives. Through setProp an empty string makes them null, so these
     * getters can return null as well as true or false.
     */
    protected Boolean applyMask = false;

    protected Boolean applyPoolList = false;

    protected String fkldapfilter_group = null;

    private static CCMEncryption encUtil = new CCMEncryption();
    
    public String getProcedure() {
        return null;
    }

    /**
     * Joins host names with ", " in vector order; for example, hosts a and b give "a, b", and no
     * hosts give an empty string. hosts must not be null here or in toString.
     */
    public final String getHosts() { 
        String s = "";
        Iterator i = hosts.iterator();
        boolean first = true;
        while (i.hasNext()) {
            if (!first) {
                s += ", ";
            }
            first = false;
            String hname = ((LdapHost)i.next()).getHostname();
            s += hname;
        }
        return s;
    }

    public void setHostVec( Vector<LdapHost> hosts ) 
    {
		this.hosts = hosts;
    }

    public final String getLdapPassword() { 
        return ldapPassword;
    }
    public final void setLdapPassword( String s ) {
        ldapPassword = s;
    }

    public final String getLdapPasswordConfirm() { 
        return ldapPasswordConfirm;
    }
    public final void setLdapPasswordConfirm( String s ) {
        ldapPasswordConfirm = s;
    }

    public final String getLdapSynchronizationBase() { 
        return ldapSynchronizationBase;
    }
    public final void setLdapSynchronizationBase( String s ) { 
        ldapSynchronizationBase = s;
    }

    public final String getLdapDn() { 
        return ldapDn;
    }
    public final void setLdapDn( String s ) { 
        ldapDn = s;
    }

    public String getFkldapfilter() {
        return fkldapfilter;
    }
    public void setFkldapfilter( String s ) {
        fkldapfilter = s;
    }

    public String getFkldapfilter_group() {
        return fkldapfilter_group;
    }

    public void setFkldapfilter_group( String s ) {
        fkldapfilter_group = s;
    }

    public String getFkFeatureGroupTemplate() { 
        return fkFeatureGroupTemplate;
    }
    public void setFkFeatureGroupTemplate( String s ) { 
        fkFeatureGroupTemplate = s;
    }

    /**
     * Lists pkid, hosts, DN and sync base; the password fields are left out.
     */
    public String toString() {
       String ret = "\n\tpkid: " + pkid;
       ret += "\n\thosts: ";
       ret += getHosts();
       ret += "\n\tusername: " + ldapDn;
       ret += "\n\tsyncbase: " + ldapSynchronizationBase;
       return ret;
    }


    public final Vector getHostVec() {
        return hosts;
    }


    public String getProtocol() { 
        return "ldap";
    }

    /**
     * Sets the static key before every encryption, then returns the hex form of ldapPassword.
     */
    public String getEncPassword() throws Exception {
        CCMEncryption.setStaticKey();
        return encUtil.encryptPasswordHex(ldapPassword);
    }

    /**
     * Call only while ldapPassword holds hex text, because the field is overwritten with the
     * decrypted value.
     */
    protected void decryptPassword() throws Exception {
        byte hexPasswd[] = CCMEncryption.hexToByte(ldapPassword);
        ldapPassword = encUtil.decryptPassword(hexPasswd);
    }

 	public final String getLdapPasswordHidden() { 
      return ldapPasswordHidden;
    }

    public final void setLdapPasswordHidden( String s ) { 
       ldapPasswordHidden = s;
    }

   public Boolean getApplyPoolList() {
       return applyPoolList;
   }


    public void setApplyPoolList(Boolean _input) {
        this.applyPoolList = _input;
    }


    public String getMask() {
        return mask;
    }


    public void setMask(String mask) {
        this.mask = mask;
    }


    public Boolean getApplyMask() {
        return applyMask;
    }


    public void setApplyMask(Boolean applyMask) {
        this.applyMask = applyMask;
    }


}//BaseLdapForm
