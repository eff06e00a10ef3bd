/*
 * Holds a networkaccessprofile record: name, description, proxy type, proxy URI, port,
 * authentication settings, a credential name, passwordreverse, VPN status and three further
 * values. The constructor calls reset, which clears everything including pkid and sets
 * requireauthentication, providesharedcredentials and showpasswordreverse to "false".
 * providesharedcredentials, showpasswordreverse and uriList appear in both ignore lists. They are
 * getter names in a fixed list shared by all instances, and property names in an update list
 * refilled on each call.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class NetworkAccessProfileForm extends BaseItemForm
{

    // DISPLAY FIELDS
    private String name = null;
    private String description = null;
    private String tkhttpproxy = null;
    private String proxyuri = null;
    private String port = null;
    /**
     * These three flags start at "false" both here and in reset, so they are never null on a fresh
     * or reset form unless a setter passes null.
     */
    private String requireauthentication = "false";
    private String namecredentialfornetauthentication = null;
    private String passwordreverse = null;
    private String tkstatus_vpnrequired = null;
    private String uriList = null;
    private String providesharedcredentials = "false";
    private String showpasswordreverse = "false";

    public NetworkAccessProfileForm()
    {
        reset();
    }

    @Override
    public void reset()
    {
        pkid = null;
        name = null;
        description = null;
        tkhttpproxy = null;
        proxyuri = null;
        port = null;
        requireauthentication = "false";
        namecredentialfornetauthentication = null;
        passwordreverse = null;
        tkstatus_vpnrequired = null;
        uriList = null;
        providesharedcredentials = "false";
        showpasswordreverse = "false";
    }
    
    //            DISPLAY FIELDS
    public String getName() { return name;}
    public void setName(String _input) { this.name = _input;}

    @Override
    public String getPrimaryTable() {return "networkaccessprofile";}      
  
    /**
     * Built once when the class loads and shared by every instance. It is unmodifiable, so a
     * caller that tries to add or remove an entry gets UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;
    static {
        List ignore = new LinkedList();
        ignore.add("getProvidesharedcredentials");    // skip this field
        ignore.add("getShowpasswordreverse");
        ignore.add("getUriList");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    
    @Override
    public List getIgnoreList() {
        // Returns the shared static list itself, not a copy.
        return IGNORE_LIST;
    }


 /**
     * @return the update ignore list.
     */
    @Override
    public List getUpdateIgnoreList() {
        // Clears the inherited list first, so each call returns exactly these three entries, and
        // any list kept from an earlier call is the same object.
        this.updateIgnoreList.clear();
        updateIgnoreList.add("providesharedcredentials");
        updateIgnoreList.add("showpasswordreverse");
        updateIgnoreList.add("uriList");
        return updateIgnoreList;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTkhttpproxy() {
        return tkhttpproxy;
    }

    public void setTkhttpproxy(String tkhttpproxy) {
        this.tkhttpproxy = tkhttpproxy;
    }

    public String getProxyuri() {
        return proxyuri;
    }

    public void setProxyuri(String proxyuri) {
        this.proxyuri = proxyuri;
    }

    public String getPort() {
        return port;
    }

    /**
     * The port is kept as a string; no numeric check happens here.
     */
    public void setPort(String port) {
        this.port = port;
    }

    public String getRequireauthentication() {
        return requireauthentication;
    }

    public void setRequireauthentication(String requireauthentication) {
        this.requireauthentication = requireauthentication;
    }

    public String getNamecredentialfornetauthentication() {
        return namecredentialfornetauthentication;
    }

    public void setNamecredentialfornetauthentication(String namecredentialfornetauthentication) {
        this.namecredentialfornetauthentication = namecredentialfornetauthentication;
    }

    public String getPasswordreverse()
    {
        return passwordreverse;
    }

    public void setPasswordreverse(String passwordreverse)
    {
        this.passwordreverse = passwordreverse;
    }

    public String getTkstatus_vpnrequired()
    {
        return tkstatus_vpnrequired;
    }

    public void setTkstatus_vpnrequired(String tkstatus_vpnrequired)
    {
        this.tkstatus_vpnrequired = tkstatus_vpnrequired;
    }

    public String getShowpasswordreverse()
    {
        return showpasswordreverse;
    }

    public void setShowpasswordreverse(String showpasswordreverse)
    {
        this.showpasswordreverse = showpasswordreverse;
    }

    public String getUriList()
    {
        return uriList;
    }

    public void setUriList(String uriList)
    {
        // uriList is settable like the other fields but appears in both ignore lists.
        this.uriList = uriList;
    }

    public String getProvidesharedcredentials()
    {
        return providesharedcredentials;
    }

    public void setProvidesharedcredentials(String providesharedcredentials)
    {
        this.providesharedcredentials = providesharedcredentials;
    }

}
