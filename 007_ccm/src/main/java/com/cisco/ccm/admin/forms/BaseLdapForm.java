package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.beans.LdapHostVector;
import com.cisco.ccm.security.CCMEncryption;

import java.util.Iterator;
import java.util.Vector;

/**
 * Shared base for LDAP forms: holds the host list, the bind DN, password fields and the sync base,
 * and handles password encryption.
 */
public abstract class BaseLdapForm extends BaseItemForm
{

    /**
     * Declared as Vector but created as an LdapHostVector; getHosts expects every element to be an
     * LdapHost.
     */
    protected Vector hosts = new LdapHostVector();

    protected String ldapDn = null;
    protected String ldapPassword = null;
    protected String ldapPasswordConfirm = null;
    protected String ldapSynchronizationBase = null;
    protected String ldapPasswordHidden = null;
    /**
     * One static encryption helper is shared by every instance of every subclass.
     */
    private static CCMEncryption encUtil = new CCMEncryption();

    /****************************************************************************** 
     * Begin Getters & Setters
     ******************************************************************************/

    /**
       * Gets the host names of the BaseLdapForm Object as a comma-separated list
       * @return The host names
       */
    public final String getHosts()
    {
        // Example: hosts "a" and "b" give "a, b"; one host gives "a"; an empty list gives "".
        String result = "";
        Iterator hostIterator = hosts.iterator();
        boolean first = true;
        while (hostIterator.hasNext())
        {
            // The separator goes before every host but the first, so the result has no trailing ",
            // ".
            if (!first)
            {
                result += ", ";
            }
            first = false;
            // The cast fails with a ClassCastException if anything other than an LdapHost is in
            // the list.
            String hname = ((LdapHost) hostIterator.next()).getHostname();
            result += hname;
        }
        return result;
    }

    /**
     * Gets the ldapPassword attribute of the BaseLdapForm Object
     * @return The ldapPassword value
     */
    public final String getLdapPassword()
    {
        return this.ldapPassword;
    }

    /**
     * Sets the ldapPassword attribute of the BaseLdapForm Object
     * @param value The new ldapPassword value
     */
    public final void setLdapPassword(String value)
    {
        this.ldapPassword = value;
    }

    /** 
     * Gets the ldapPasswordConfirm attribute of the BaseLdapForm Object
     * @return The ldapPasswordConfirm value
     */
    public final String getLdapPasswordConfirm()
    {
        return this.ldapPasswordConfirm;
    }

    /**
     * Sets the ldapPasswordConfirm attribute of the BaseLdapForm Object
     * @param value The new ldapPasswordConfirm value
     */
    public final void setLdapPasswordConfirm(String value)
    {
        this.ldapPasswordConfirm = value;
    }

    /**
         * Gets the ldapSynchronizationBase attribute of the BaseLdapForm Object
         * @return The ldapSynchronizationBase value
         */
    public final String getLdapSynchronizationBase()
    {
        return this.ldapSynchronizationBase;
    }

    /**
         * Sets the ldapSynchronizationBase attribute of the BaseLdapForm Object
         * @param value The new ldapSynchronizationBase value
         */
    public final void setLdapSynchronizationBase(String value)
    {
        this.ldapSynchronizationBase = value;
    }

    /**
     * Gets the ldapDn attribute of the BaseLdapForm Object
     * @return The ldapDn value
     */
    public final String getLdapDn()
    {
        return this.ldapDn;
    }

    /**
     * Sets the ldapDn attribute of the BaseLdapForm Object
     * @param value The new ldapDn value
     */
    public final void setLdapDn(String value)
    {
        ldapDn = value;
    }

    /****************************************************************************** 
     * End Getters & Setters
     ******************************************************************************/

    /**
     * Returns a String representation of this object
     * @return a String representation of this object
     */
    public String toString()
    {
        // The password fields are left out, so this text holds no credentials.
        String ret = "\n\tpkid: " + pkid;
        ret += "\n\thosts: ";
        ret += getHosts();
        ret += "\n\tusername: " + this.ldapDn;
        ret += "\n\tsyncbase: " + this.ldapSynchronizationBase;
        return ret;
    }

    /**
     * Returns a Vector of the LdapHosts
     * @return a Vector of the LdapHosts
     */
    public final Vector getHostVec()
    {
        // Returns the live Vector, so callers that add hosts change this form directly.
        return this.hosts;
    }

    /**
     * Returns the protocol of this server.
     */
    public String getProtocol()
    {
        return "ldap";
    }

    /**
     * Returns the encrypted password for the ldapDn
     */
    public String getEncPassword()
    throws Exception
    {
        // Encrypts the current plain ldapPassword and returns it as hex; the field itself does not
        // change.
        return encUtil.encryptPasswordHex(this.ldapPassword);
    }

    /**
     * Decrypts the hex-encoded ldapPassword in place.
     */
    protected void decryptPassword()
    throws Exception
    {
        // ldapPassword must hold hex text here. It is turned into bytes first, and then the
        // decrypted value replaces the field. Calling this twice would try to decode plain text as
        // hex.
        byte[] hexPasswd = CCMEncryption.hexToByte(this.ldapPassword);
        this.ldapPassword = encUtil.decryptPassword(hexPasswd);
    }

    /**
     * Gets the ldapPasswordHidden attribute of the BaseLdapForm Object
     * @return The ldapPasswordHidden value
     */
    public final String getLdapPasswordHidden()
    {
        return this.ldapPasswordHidden;
    }

    /**
     * Sets the ldapPasswordHidden attribute of the BaseLdapForm Object
     * @param value The new ldapPasswordHidden value
     */
    public final void setLdapPasswordHidden(String ldapPasswordHidden)
    {
        this.ldapPasswordHidden = ldapPasswordHidden;
    }

    
    /**
     * Returns the procedure for this object.
     * @return null, no procedure by default
     */
    public String getProcedure()
    {
        // Subclasses override this to name a procedure; null means there is none.
        return null;
    }
}
