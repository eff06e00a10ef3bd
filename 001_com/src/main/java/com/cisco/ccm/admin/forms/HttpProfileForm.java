package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The form for an httpprofile row. Its tkhttpprofile value defaults to 2 on every reset.
 */
public final class HttpProfileForm extends BaseItemForm {
        
    public HttpProfileForm () {
        super();
        reset();
    }

    private String profilename = null;
    private String webservicerooturi = null;
    private String username = null;
    private String password = null;
    private String retrycount = null;
    private String requesttimeout = null;
    private String externalqosenabledflag = null;
    private String tkhttpprofile = null;
       
	//External QoS enabled flag
    private static final int HTTP_PROFILE_EXTERNAL_QOS = 2;    
    private static final String PRIMARY_TABLE = "httpprofile";
    
    /**
     * Method reset is used to reset form fields
     */
    public void reset() {
        profilename = null;
        webservicerooturi = null;
        username = null;
        password = null;
        retrycount = null;
        requesttimeout = null;        
        //tkhttpProfile is set to 2
        tkhttpprofile = String.valueOf(HTTP_PROFILE_EXTERNAL_QOS);
        // The QoS flag starts as null. Its getter is on the ignore list, so it is never written
        // during insert or update.
        externalqosenabledflag = null;
    }

    /**
     * Returns the tkhttpprofile
     *
     * @return String
     */
    public String getTkhttpprofile() {
        return tkhttpprofile;
    }

    /**
     * Sets the tkhttpprofile
     *
     * @param tkhttpprofile
     */
    public void setTkhttpprofile(String tkhttpprofile) {
        this.tkhttpprofile = tkhttpprofile;
    }
    
    /**
     * Returns the profilename
     *
     * @return String
     */
    public String getProfilename() {
        return profilename;
    }

    /**
     * Sets the profilename
     *
     * @param  profilename     The profilename to set
     */
    public void setProfilename(String profilename) {
        this.profilename = profilename;
    }
    
    /**
     * Returns the webservicerooturi
     *
     * @return String
     */
    public String getWebservicerooturi() {
        return webservicerooturi;
    }

    /**
     * Sets the webservicerooturi
     *
     * @param  webservicerooturi     The webservicerooturi to set
     */
    public void setWebservicerooturi(String webservicerooturi) {
        this.webservicerooturi = webservicerooturi;
    }
    
     /**
     * Returns the username
     *
     * @return String
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the username
     *
     * @param  username     The username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }
    
    /**
     * Returns the password
     *
     * @return String
     */
    public String getPassword() {
        // The password is held and returned as plain text, exactly as it was set.
        return password;
    }

    /**
     * Sets the password
     *
     * @param  password     The password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }
    
    /**
     * Returns the retrycount
     *
     * @return String
     */
    public String getRetrycount() {
        return retrycount;
    }

    /**
     * Sets the retrycount
     *
     * @param  retrycount     The retrycount to set
     */
    public void setRetrycount(String retrycount) {
        this.retrycount = retrycount;
    }
    
    /**
     * Returns the requesttimeout
     *
     * @return String
     */
    public String getRequesttimeout() {
        return requesttimeout;
    }

    /**
     * Sets the requesttimeout
     *
     * @param  requesttimeout     The requesttimeout to set
     */
    public void setRequesttimeout(String requesttimeout) {
        this.requesttimeout = requesttimeout;
    }

    /**
     *  external QoS enabled flag
     */
    public void setExternalqosenabledflag(String externalqosenabledflag) {
        this.externalqosenabledflag = externalqosenabledflag;
    }

    /**
     *  external QoS enabled flag
     */
    public String getExternalqosenabledflag() {
        return externalqosenabledflag;
    }    
    
    /**
     * Returns the primary table of Http Profile.
     *
     * @return String
     */
    public String getPrimaryTable(){
        return PRIMARY_TABLE;
    }

    /**
     * Returns the list to be ignored.
     *
     * @return List
     */
    public List getIgnoreList(){
        // This returns the same unmodifiable list on every call.
        return IGNORE_LIST;
    }
    
    /**
     * An unmodifiable list of things to ignore when doing getter processing
     * during Insert/Update
     */
    private static final List IGNORE_LIST;
    
    // Populate Ignore List static collection.
    static {
        LinkedList ignore = new LinkedList();
        // This entry has no "get" prefix, unlike the other two, so it only matches something named
        // exactly uriextensionList.
        ignore.addLast("uriextensionList");
        ignore.addLast("getUriextensionList");
        // Leaving out this getter keeps externalqosenabledflag from being written during insert or
        // update, even though the form still holds it.
        ignore.addLast("getExternalqosenabledflag");
        
        // Make the list unmodifiable. No body should be modifying it.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    };

}
