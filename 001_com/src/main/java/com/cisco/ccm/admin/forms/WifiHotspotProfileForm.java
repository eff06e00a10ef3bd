/*
 * Holds a Wi-Fi hotspot profile form for the "wifihotspotprofile" table, with one credential slot,
 * passwordreverse, whose meaning depends on the authentication method in
 * tkhotspotauthenticationmethod. Three stored keys (pskpassphrase, wepkey and sharedsecret) are
 * set separately. The first time getPasswordreverse is read while its slot is still null, it
 * copies in whichever stored key the method calls for. The key getters then return passwordreverse
 * only when the method belongs to their group, and null otherwise. The three keys and their show
 * flags are left out of saves, by getter name in the fixed insert ignore list and by field name in
 * the update ignore list.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeHotspotAuthenticationMethod;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class WifiHotspotProfileForm extends BaseItemForm {

    /**
     * Constructor for WifiHotspotProfileForm.
     *
     * This constructor calls the reset() method to initialize all of the fields
     * of this class.
     */
    public WifiHotspotProfileForm() {
        reset();
    }

    // Initialize request variables (fields)
    private String name;
    private String description;
    private String ssidprefix;		//Mobile SSID
    private String tkwififrequency;    //Band
	private String tkwlanprofilechanges;	//WLAN Profile Changes
	/**
	 * The method is held as a string and compared with String.valueOf of the
	 * TypeHotspotAuthenticationMethod constants, so it must hold the decimal text of one of them
	 * for any key getter to return a value.
	 */
	private String tkhotspotauthenticationmethod;   //802.11Authentication Method
	/**
	 * Single credential slot read by getSharedsecret, getPskpassphrase and getWepkey, and filled
	 * lazily by getPasswordreverse from the stored key that fits the method.
	 */
	private String passwordreverse;	// key for the selected authentication method
	private String passdescription; // key description
	private String authserver;		//Authentication server
	private String authserverport;	//Authentication Port
	private String pskpassphrase;
	private String wepkey;
	private String sharedsecret;
    private String showpskpassphrase;
    private String showwepkey;
    private String showsharedsecret;

    /**
     * Entries are getter method names, unlike getUpdateIgnoreList, which lists bare field names.
     */
    private static final List IGNORE_LIST;
    
    static {
        LinkedList ignore = new LinkedList();
        
        //List items to ignore on insert/update.
        //Add getter method names for elements that need to be ignored.
        ignore.addLast("getPskpassphrase");
        ignore.addLast("getWepkey");
        ignore.addLast("getSharedsecret");
        ignore.addLast("getShowpskpassphrase");
        ignore.addLast("getShowwepkey");
        ignore.addLast("getShowsharedsecret");
        
        // The unmodifiable wrapper lets every instance return this one static list while any add
        // or remove on it throws UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Resets all of the fields of this class to their default values.
     */
    public void reset() {
        // pkid is an inherited field and is cleared along with this class's own fields.
        pkid = null;
        name = null;
        description = null;
        ssidprefix = null;
        tkwififrequency = null;
        tkwlanprofilechanges = null;
        tkhotspotauthenticationmethod = null;
        passwordreverse = null;
        passdescription = null;
        authserver = null;
        authserverport = null;
        pskpassphrase = null;
        wepkey = null;
        sharedsecret = null;
        // The show flags start as the string "false", while every key and every other field starts
        // null.
        showpskpassphrase = "false";
        showwepkey = "false";
        showsharedsecret = "false";        
    }

    /**
     * Returns the name.
     *
     * @return returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param _input
     */
    public void setName(String _input) {
        name = _input;
    }

    /*
     * (non-Javadoc)
     *
     * @see BaseItemForm#getPrimaryTable()
     */
    public String getPrimaryTable() {
        return ("wifihotspotprofile");
    }

    /*
     * (non-Javadoc)
     *
     * @see BaseItemForm#getIgnoreList()
     */
    public List getIgnoreList() {
        // Every call and every instance get the same shared list built in the static block.
        return IGNORE_LIST;
    }

    /*
     * (non-Javadoc)
     *
     * @see BaseItemForm#getUpdateIgnoreList()
     */
    public List getUpdateIgnoreList() {
        // The inherited list is cleared before it is refilled, so repeated calls return the same
        // six field names instead of growing by six each time.
        updateIgnoreList.clear();
        updateIgnoreList.add("pskpassphrase");
        updateIgnoreList.add("wepkey");
        updateIgnoreList.add("sharedsecret");
        updateIgnoreList.add("showpskpassphrase");
        updateIgnoreList.add("showwepkey");
        updateIgnoreList.add("showsharedsecret");
        
        return updateIgnoreList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
	
    public String getSsidprefix() {
        return ssidprefix;
    }

    public void setSsidprefix(String ssidprefix) {
        this.ssidprefix = ssidprefix;
    }
    
    public String getTkwififrequency() {
        return tkwififrequency;
    }

    public void setTkwififrequency(String tkwififrequency) {
        this.tkwififrequency = tkwififrequency;
    }

    public String getTkhotspotauthenticationmethod() {
        return tkhotspotauthenticationmethod;
    }

    public void setTkhotspotauthenticationmethod(String tkhotspotauthenticationmethod)
    {
        this.tkhotspotauthenticationmethod = tkhotspotauthenticationmethod;
    }

    /**
     * The selection runs only while passwordreverse is null. Once a non-null key is in place,
     * later changes to the method or to the stored keys leave it alone until setPasswordreverse or
     * reset. Example: with the method equal to the WEP constant, passwordreverse null and wepkey
     * set to "abc", passwordreverse becomes "abc" and is returned. If the chosen stored key is
     * itself null, passwordreverse stays null and the selection runs again on the next call.
     */
    public String getPasswordreverse() {
    	//Pick the stored key that matches the authentication method
    	if (passwordreverse == null && tkhotspotauthenticationmethod != null) 
    	{
    		// EAP-FAST, PEAP-MSCHAPv2 and PEAP-GTC take the shared secret; WPA-PSK and WPA2-PSK
    		// take the passphrase; WEP takes wepkey.
    		if(tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_EAP_FAST)) || tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_PEAP_MSCHAPV2)) || tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_PEAP_GTC)))
    		{
    			passwordreverse = sharedsecret;
    		}
    		else if(tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_WPA_PSK)) || tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_WPA2_PSK)))
        	{
        		passwordreverse = pskpassphrase;
        	}
        	else if(tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_WEP)))
        	{
        		passwordreverse = wepkey;
        	}
    		else
    		{
    			// A method outside all three groups leaves no key, so each key getter below also
    			// returns null.
    			passwordreverse = null;
    		}
        }
        return passwordreverse;
    }

    public void setPasswordreverse(String passwordreverse)
    {
        this.passwordreverse = passwordreverse;
    }    

    public String getPassdescription() {
        return passdescription;
    }

    public void setPassdescription(String passdescription) {
        this.passdescription = passdescription;
    }

    /**
     * Returns passwordreverse, not the sharedsecret field, and only for the three shared-secret
     * methods. Within this class, the value given to setSharedsecret is read only by
     * getPasswordreverse's selection.
     */
    public String getSharedsecret() 
    {
    	//Only return the key when the authentication method uses a shared secret
    	if (tkhotspotauthenticationmethod != null && 
    		(tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_EAP_FAST)) || 
    		tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_PEAP_MSCHAPV2)) || 
    		tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_PEAP_GTC))))
    	{
    		return passwordreverse;
    	}
    	else
    	{
    		return null;
    	}    	
    }

    public void setSharedsecret(String sharedsecret) {
        this.sharedsecret = sharedsecret;
    }

    /**
     * Follows the same pattern as getSharedsecret for the two pre-shared-key methods, so a null
     * method or any other method yields null.
     */
    public String getPskpassphrase() 
    {
    	//Only return the key when the authentication method uses a pre-shared key
    	if (tkhotspotauthenticationmethod != null && 
        		(tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_WPA_PSK)) || 
        		tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_WPA2_PSK))))
    	{
    		return passwordreverse;
    	}
    	else
    	{
    		return null;
    	}   	
    }

    public void setPskpassphrase(String pskpassphrase) 
    {
        this.pskpassphrase = pskpassphrase;
    }    

    /**
     * Returns passwordreverse only when the method equals the WEP constant; every other method,
     * and a null method, give null.
     */
    public String getWepkey() 
    {
    	//Only return the key when the authentication method uses WEP
    	if (tkhotspotauthenticationmethod != null && 
    			tkhotspotauthenticationmethod.equals(String.valueOf(TypeHotspotAuthenticationMethod.HOTSPOT_AUTHENTICATION_METHOD_WEP)))
    	{
    		return passwordreverse;
    	}
    	else
    	{
    		return null;
    	} 	
    }
    
    public void setWepkey(String wepkey) {
        this.wepkey = wepkey;
    }
    
    public String getShowsharedsecret() {
        return showsharedsecret;
    }

    public void setShowsharedsecret(String showsharedsecret) {
    	this.showsharedsecret = showsharedsecret;
    }       	
        
    public String getShowpskpassphrase() {
        return showpskpassphrase;
    }

    public void setShowpskpassphrase(String showpskpassphrase) {
    	this.showpskpassphrase = showpskpassphrase;
    }
 
    public String getShowwepkey() {
        return showwepkey;
    }

    public void setShowwepkey(String showwepkey) {
    	this.showwepkey = showwepkey;
    }

    public String getTkwlanprofilechanges() {
        return tkwlanprofilechanges;
    }

    public void setTkwlanprofilechanges(String  tkwlanprofilechanges) {
        this.tkwlanprofilechanges = tkwlanprofilechanges;
    }
    
    public String getAuthserver() {
        return authserver;
    }

    public void setAuthserver(String authserver) {
        this.authserver =authserver;
    }
    
    public String getAuthserverport() {
        return authserverport;
    }

    public void setAuthserverport(String authserverport) {
        this.authserverport = authserverport;
    }

}
