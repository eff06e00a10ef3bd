package com.cisco.ccm.common.utilities;

import com.cisco.ccm.common.taglibs.CMUIPageHeaderTag;
import com.cisco.vos.platform.api.manager.PlatformManager;
import com.cisco.vos.platform.api.manager.PlatformMessage;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.util.LocalizedTextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CMUIMessageResources {
    private ResourceBundle mr = null;
    private static final Log log = LogFactory.getLog(CMUIMessageResources.class);
    private String configRes;

    private CMUIMessageResources(String configRes) {
	// The bundle is fetched with the name as passed, before it is mapped to its "resource." form
	// below.
	this.setMessageResources(CMUIMessageResourceManager
		.getInstance().getMessageResourceObject(configRes));
	if (configRes != null) {
	    // Short names are mapped case-insensitively to their "resource." package name. Names
	    // already prefixed, or not listed here, are kept unchanged.
	    if (configRes.equalsIgnoreCase("device"))
		configRes = "resource.Device";
	    if (configRes.equalsIgnoreCase("system"))
		configRes = "resource.System";
	    if (configRes.equalsIgnoreCase("ApplicationResources"))
		configRes = "resource.ApplicationResources";
	    if (configRes.equalsIgnoreCase("BulkAdministration"))
		configRes = "resource.BulkAdministration";
	    if (configRes.equalsIgnoreCase("CallRouting"))
		configRes = "resource.CallRouting";
	    if (configRes.equalsIgnoreCase("CommonApplicationResources"))
		configRes = "resource.CommonApplicationResources";
	    if (configRes.equalsIgnoreCase("Device"))
		configRes = "resource.Device";
	    if (configRes.equalsIgnoreCase("Errors"))
		configRes = "resource.Errors";
	    if (configRes.equalsIgnoreCase("Ldap"))
		configRes = "resource.Ldap";
	    if (configRes.equalsIgnoreCase("MediaResources"))
		configRes = "resource.MediaResources";
	    if (configRes.equalsIgnoreCase("Parameters"))
		configRes = "resource.Parameters";
	    if (configRes.equalsIgnoreCase("System"))
		configRes = "resource.System";
	    if (configRes.equalsIgnoreCase("SystemTools"))
		configRes = "resource.SystemTools";
	    if (configRes.equalsIgnoreCase("User"))
		configRes = "resource.User";
	    if (configRes.equalsIgnoreCase("VoiceMail"))
		configRes = "resource.VoiceMail";
	    if(configRes.equalsIgnoreCase("Common"))
		configRes ="resource.Common";
	    if(configRes.equalsIgnoreCase("ExtensionMobility"))
		configRes ="resource.ExtensionMobility";
	}
	this.configRes = configRes;
    }

    /**
     * configRes stays null here, so locale and Struts lookups get a null bundle name and usually
     * fall back to the key.
     */
    private CMUIMessageResources(ResourceBundle mr2) {
	this.setMessageResources(mr2);
    }

    public static CMUIMessageResources getCMUIMessageResources(
	    String configRes) {
	// A null name defaults to the application bundle, so configRes is never null on this path.
	if (configRes == null) {
	    configRes = "resource.ApplicationResources";
	}
	return new CMUIMessageResources(configRes);
    }

    public static CMUIMessageResources getCMUIMessageResources(
	    ResourceBundle mr2) {
	return new CMUIMessageResources(mr2);
    }

    public String getMessage(String key) {
	String value = null;
	value = this.getMessage(key, null, null);
	if (value != null) {
	    return escape(value);
	}
	try {
	    // A missing key throws MissingResourceException; it is logged and the key itself is
	    // returned.
	    value = getMessageResources().getString(key);
	} catch (Exception e) {
	    log.debug("Button key :: " + key + " :: could not be mapped");
	    log.error("Exception ", e);
	}
	if (value == null) {
	    if (log.isDebugEnabled()) {
		log.debug("Button key :: " + key + " :: could not be mapped");
	    }
	    value = key;
	}
	return escape(value);
    }

    public String getMessage(Locale locale, String key) {
	String value = null;
	value = this.getMessage(key, locale, null);
	if (value != null) {
	    return escape(value);
	}
	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	} catch (Exception e) {
	    log.error("Key value not found in Bundle" + key, e);
	}
	if (value == null) {
	    if (log.isDebugEnabled()) {
		log.debug("Button key :: " + key + " :: could not be mapped");
	    }
	    value = key;
	}
	return escape(value);
    }

    /**
     * The config parameter is used only for the manager cache key; the Struts lookup always uses
     * the configRes field.
     */
    public void checkLocale(String config, Locale locale) throws Exception {
	ResourceBundle messageResources = LocalizedTextUtil
		.findResourceBundle(configRes, locale);
	if (messageResources != null) {
	    log.debug("Struts2 Bundle Loaded -------------->");
	    // Replaces the instance's bundle, so later lookups on this object use this locale's
	    // bundle.
	    setMessageResources(messageResources);
	} else {
	    CMUIMessageResourceManager.getInstance();
	    // The cache key is the bundle name plus the language only, for example
	    // "resource.Device_fr", so country variants share one entry.
	    if (!CMUIMessageResourceManager.getResourcesHashMap().containsKey(
		    config + "_" + locale.getLanguage())) {
		CMUIMessageResourceManager.getInstance().createMessageResources(
			config, locale);
	    }
	    CMUIMessageResourceManager.getInstance();
	    messageResources = (ResourceBundle) CMUIMessageResourceManager
		    .getResourcesHashMap().get(
			    config + "_" + locale.getLanguage());
	    setMessageResources(messageResources);
	}
    }

    public String getMessageNoEscape(String key) {
	String value = null;
	value = this.getMessage(key, null, null);
	// When key is null, value is whatever the Struts lookup returned, which is null. Otherwise the
	// Struts result is discarded and the key is looked up again in mr.
	if (key == null) {
	    return value;
	}
	try {
	    value = getMessageResources().getString(key);
	} catch (Exception e) {
	    log.debug("Button key :: " + key + " :: could not be mapped");
	    log.error("Exception ", e);
	}
	if (value == null)
	    value = key;
	return value;

    }

    public String getMessageNoEscape(Locale locale, String key) {
	String value = null;
	value = this.getMessage(key, locale, null);

	// As in the key-only variant, a non-null Struts result is overwritten by the bundle lookup
	// below.
	if (key == null) {
	    return value;
	}
	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	} catch (MissingResourceException e) {
	    log.debug("Exception :: " + key + " :: could not be mapped");
	    log.error("MissingResourceException ", e);
	} catch (Exception e) {
	    log.debug("Exception :: " + key + " :: could not be mapped");
	    log.error("Exception ", e);
	}

	if (value == null)
	    value = key;
	return value;

    }

    public String getMessage(Locale locale, String key, Object[] args) {
	String value = null;
	value = this.getMessage(key, locale, args);
	if (value != null) {
	    return escape(value);
	}

	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	    if (value == null) {
		if (log.isDebugEnabled()) {
		    log.debug("Button key :: " + key + " :: could not be mapped");
		}
		value = key;
	    }
	    // A null args array throws NullPointerException here; the catch logs it and the value is
	    // still escaped and returned.
	    for (int i = 0; i < args.length; i++) {
		if (value.contains("{" + i + "}"))
		    value = doReplacement(value, args[i], ("{" + i + "}"));
	    }

	} catch (Exception e) {
	    log.debug("Exception :: " + key + " :: could not be mapped");
	    log.error("Exception ", e);
	}
	return escape(value);
    }

    public String getMessage(Locale locale, String key, Object args0) {
	String value = null;
	value = this.getMessage(key, locale, new Object[] { args0 });

	if (value != null) {
	    return escape(value);
	}

	try {

	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	    if (value == null) {
		if (log.isDebugEnabled()) {
		    log.debug("Button key :: " + key + " :: could not be mapped");
		}
		value = key;
	    }

	} catch (Exception e) {
	    log.error("Exception ", e);
	    log.debug("Exception :: " + key + " :: could not be mapped");
	}
	if (value != null) {
	    if (value.contains("{0}"))
		value = doReplacement(value, args0, "{0}");
	}
	return escape(value);
    }

    public String getMessageNoEscape(Locale locale, String key, Object args0) {
	String value = null;
	value = this.getMessage(key, locale, new Object[] { args0 });
	if (value != null) {
	    return (value);
	}
	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);

	    }
	    if (value == null) {
		if (log.isDebugEnabled()) {
		    log.debug("Button key :: " + key + " :: could not be mapped");
		}
		value = key;
	    }

	} catch (Exception e) {
	    log.error("Exception ", e);
	    log.debug("Exception :: " + key + " :: could not be mapped");
	}
	if (value != null) {
	    if (value.contains("{0}"))
		value = doReplacement(value, args0, "{0}");
	}
	return (value);
    }

    public String getMessageNoEscape(Locale locale, String key, Object[] args) {
	String value = null;
	value = this.getMessage(key, locale, args);
	// Placeholders are replaced in the Struts result too, since that lookup may return the raw
	// pattern.
	if (value != null) {
	    if (value.contains("{")) {
		for (int i = 0; args != null && i < args.length; i++) {
		    if (value.contains("{" + i + "}")) {
			value = doReplacement(value, args[i], ("{" + i + "}"));
		    }
		}
	    }
	    return (value);
	}
	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	    if (value == null) {
		if (log.isDebugEnabled()) {
		    log.debug("Button key :: " + key + " :: could not be mapped");
		}
		value = key;
	    }

	} catch (Exception e) {
	    log.error("Exception ", e);
	    log.debug("Exception :: " + key + " :: could not be mapped");
	}
	// Runs outside the try block; it is skipped when value or args is null.
	for (int i = 0; value != null && args != null && i < args.length; i++) {
	    if (value.contains("{" + i + "}")) {
		value = doReplacement(value, args[i], ("{" + i + "}"));
	    }
	}
	return (value);
    }

    public String getMessage(Locale locale, String key, Object args0,
	    Object args1) {
	String value = null;
	value = this.getMessage(key, locale, new Object[] { args0, args1 });
	if (value != null) {
	    return escape(value);
	}
	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	    if (value == null) {
		log.error("Button key :: " + key + " :: could not be mapped");
		value = key;
	    }
	} catch (Exception e) {
	    log.error("Exception ", e);
	    log.debug("Exception :: " + key + " :: could not be mapped");
	}
	if (value != null) {
	    // Substitution is skipped entirely when either argument is null, so "{0}" and "{1}" stay
	    // literal.
	    if (args0 != null && args1 != null) {
		if (value.contains("{0}") || value.contains("{1}")) {
		    if (value.contains("{0}"))
			value = doReplacement(value, args0, "{0}");
		    if (value.contains("{1}"))
			value = doReplacement(value, args1, "{1}");
		}
	    }
	}
	return escape(value);
    }

    public String getMessage(Locale locale, String key, Object args0,
	    Object args1, Object args2) {
	String value = null;
	value = this.getMessage(key, locale, new Object[] { args0, args1, args2 });
	if (value != null) {
	    return escape(value);
	}
	try {
	    if (locale == null)
		value = getMessageResources().getString(key);
	    else {
		checkLocale(this.configRes, locale);
		value = getMessageResources().getString(key);
	    }
	    if (value == null) {
		log.error("Button key :: " + key + " :: could not be mapped");
		value = key;
	    }

	} catch (Exception e) {
	    log.error("Exception ", e);
	    log.debug("Exception :: " + key + " :: could not be mapped");
	}
	if (value != null) {
	    // args2 is not null-checked, so a null third argument is inserted as the text "null".
	    if (args0 != null && args1 != null) {
		if (value.contains("{0}") || value.contains("{1}")
			|| value.contains("{2}")) {
		    // Each doReplacement call needs its placeholder present. A pattern with "{0}" but no
		    // "{1}" makes the second call throw, and that exception reaches the caller because
		    // this block is outside the try.
		    value = doReplacement(value, args0, "{0}");
		    value = doReplacement(value, args1, "{1}");
		    value = doReplacement(value, args2, "{2}");
		}
	    }
	}
	return escape(value);
    }

    /**
     * This function returns the message given a Locale, Resource Bundle and a
     * Key. If the Resource Bundle is not part of the hash map yet, then this
     * function will create a new Resource Bundle
     * 
     * @param locale
     *            The Locale set for the current request
     * @param bundle
     *            The resource bundle file name to be used
     * @param key
     *            The key of the message to be fetched
     * 
     * @return message if found or the same key
     */
    public static String getMRM(Locale locale, String bundle, String key) {

	// A bare ActionSupport resolves text through Struts' default bundles only, not through the
	// bundle argument.
	ActionSupport actionSupport = new ActionSupport();

	if (locale == null || bundle == null || key == null) {
	    log.error("Null Parameter Passed to CMUIMessageResources.getMRM()");
	    // A null argument returns this literal text instead of throwing, so callers will display
	    // it.
	    return "Null Parameter Passed";
	}

	String value = null;
	CMUIMessageResources cmr = null;

	if (actionSupport != null) {
	    // ActionSupport.getText returns the key itself when the key is not found; that result is
	    // treated as not found and the bundle path below is used.
	    value = actionSupport.getText(key);
	    if (value != null && !value.equals(key)) {
		return value;
	    }
	}

	// Accepts names with or without the "resource." prefix; for example "Device" and
	// "resource.Device" load the same bundle.
	if (bundle.indexOf("resource.") == 0) {
	    cmr = getCMUIMessageResources(bundle);
	} else {
	    cmr = getCMUIMessageResources("resource." + bundle);
	}

	if (cmr != null) {
	    value = cmr.getMessage(locale, key);
	}

	if (value == null) {
	    log.error("Button key :: " + key + " :: could not be mapped");
	    value = key;
	}

	return value;
    }

    /**
     * This function returns the message given a Locale, Resource Bundle and a
     * Key. This function uses the default resource bundle file name which is
     * "ApplicationResources"
     * 
     * @param locale
     *            The Locale set for the current request
     * @param key
     *            The key of the message to be fetched
     * 
     * @return message if found or the same key
     */
    public static String getMRM(Locale locale, String key) {
	return getMRM(locale, "ApplicationResources", key);
    }

    /**
     * This function returns the message given a Locale, Resource Bundle and a
     * Key. It is not escaped unlike its counter part getMRM(). If the Resource
     * Bundle is not part of the hash map yet, then this function will create a
     * new Resource Bundle
     * 
     * @param locale
     *            The Locale set for the current request
     * @param bundle
     *            The resource bundle file name to be used
     * @param key
     *            The key of the message to be fetched
     * 
     * @return message if found or the same key
     */
    public static String getMRMNoEscape(Locale locale, String bundle, String key) {
	// The same null guard as getMRM. This variant skips the Struts default-text lookup and goes
	// straight to the bundle.
	if (locale == null || bundle == null || key == null) {
	    log.error("Null Parameter Passed to CMUIMessageResources.getMRM()");
	    return "Null Parameter Passed";
	}

	String value = null;
	CMUIMessageResources cmr = null;
	if (bundle.indexOf("resource.") == 0) {
	    cmr = getCMUIMessageResources(bundle);
	} else {
	    cmr = getCMUIMessageResources("resource." + bundle);
	}

	if (cmr != null) {
	    value = cmr.getMessageNoEscape(locale, key);
	}

	if (value == null) {
	    log.error("Button key :: " + key + " :: could not be mapped");
	    value = key;
	}

	return value;
    }

    public String getMessage(PlatformMessage msg, Locale locale,
	    PlatformManager pm) {
	// Starts as "" so a null msg yields an empty string rather than null.
	String value = "";
	if (msg != null) {
	    String key = msg.getMessageKey();
	    if (pm != null) {
		value = com.cisco.vos.platform.api.manager.PlatformManager
			.getMessageText(msg, null, null, locale);
	    }
	    // An empty platform result, or one textually equal to the key, falls through to the bundle
	    // lookup.
	    if ("".equals(value) || (value != null && value.equals(key))) {

		// If mr is null this throws NullPointerException. A missing key throws
		// MissingResourceException, which is caught so the null check below falls back to the key.
		try {
		    value = getMessageResources().getString(key);
		} catch (MissingResourceException e) {
		    value = null;
		}
		if (value == null) {
		    if (log.isDebugEnabled()) {
			log.debug("PlatformMessage key :: " + key
				+ " :: could not be mapped");

		    }

		    value = key;
		}
	    }
	}
	return escape(value);
    }

    /**
     * This function returns the message given a Locale, Resource Bundle and a
     * Key. This function uses the default resource bundle file name which is
     * "ApplicationResources" It is not escaped unlike its counter part
     * getMRM(). If the Resource Bundle is not part of the hash map yet, then
     * this function will create a new Resource Bundle
     * 
     * @param locale
     *            The Locale set for the current request
     * @param key
     *            The key of the message to be fetched
     * 
     * @return message if found or the same key
     */
    public static String getMRMNoEscape(Locale locale, String key) {
	return getMRMNoEscape(locale, "ApplicationResources", key);
    }

    protected String escape(String inString) {
	// Null or quote-free input is returned as the same instance with no copy.
	if (inString == null || inString.indexOf("'") < 0)
	    return inString;

	int n = inString.length();
	StringBuffer sb = new StringBuffer(n);
	for (int i = 0; i < n; i++) {
	    String st = inString.substring(i, i + 1);
	    String prev = "";
	    if (i > 0) {
		prev = inString.substring(i - 1, i);
	    }

	    // A quote already preceded by a backslash is left as is; every other quote becomes
	    // "&apos;". Example: "it's" becomes "it&apos;s", while "it\'s" stays unchanged.
	    if (st.equals("'") && !prev.equals("\\")) {
		st = "&apos;";
	    }

	    sb.append(st);
	}

	return sb.toString();
    }

    private ResourceBundle getMessageResources() {
	return mr;
    }

    private void setMessageResources(ResourceBundle mr) {
	this.mr = mr;
    }

    public final String getConfigRes() {
	return configRes;
    }

    public final void setConfigRes(String configRes) {
	this.configRes = configRes;
    }

    public String doReplacement(final String data, Object arg,  String pattern) {

 		StringBuffer buffer = null;
 		String parseBeforePattern = null;
 		String parseAfterPattern = null;

 		try {
 			buffer = new StringBuffer();
 			    // Only the first occurrence of the pattern is replaced; skipping 3 characters
 			    // assumes a single-digit placeholder such as "{0}". If the pattern is absent,
 			    // indexOf returns -1 and substring throws StringIndexOutOfBoundsException, so
 			    // callers check contains() first.
 			    parseBeforePattern = data.substring(0, data.indexOf(pattern));
 			    parseAfterPattern = data.substring(
 					data.indexOf(pattern) + 3, data.length());

 			buffer.append(parseBeforePattern).append(arg).append(
 					parseAfterPattern);

 		return buffer.toString();
 		} finally {
 			parseBeforePattern = null;
 			parseAfterPattern = null;
 		}
 	}
     
    public String getMessage(String key, Locale locale, Object[] params){
		String value = null;

		try{
			
			if (key == null){
				return key;
				}

			if(locale == null){
				// Outside an action request ActionContext.getContext() can be null; the outer
				// catch then logs and returns null.
				locale = ActionContext.getContext().getLocale();
				}

			// Struts lookup comes first; the plain ResourceBundle.getBundle fallbacks below run
			// only when Struts returns nothing or echoes the key back.
			ResourceBundle bundle = LocalizedTextUtil.findResourceBundle(this.configRes, locale);

			if (params == null && bundle != null){
				try{
					value = bundle.getString(key);
				}catch(Exception e){
					log.error("Exception ",e);
					}

				// findDefaultText returns the key itself when nothing is found, so a value equal
				// to the key is treated as not found.
				if (value == null || (value != null && value.equals(key))){
					value = LocalizedTextUtil.findDefaultText(key, locale);
					}

				if (value == null || (value != null && value.equals(key))){
					try{
						bundle = ResourceBundle.getBundle(this.configRes, locale);
						value = bundle.getString(key);
					}catch(Exception e){
						log.error("Exception ",e);
						}
					}
				}else{
					// With params, formatting is delegated to Struts. The plain-bundle fallback
					// returns the raw pattern, leaving placeholders for the caller to fill.
					value = LocalizedTextUtil.findDefaultText(key, locale, params);
					
					if (value == null || (value != null && value.equals(key))){
						try{
							bundle = ResourceBundle.getBundle(this.configRes, locale);
							value = bundle.getString(key);
						}catch(Exception e){
							log.error("Exception ",e);
							}
						}
				}
		}catch (Exception e) {
        	log.error("Exception Caught on CMUIMessageResources", e);
			}

		// Returns null when no source produced a value; every public overload relies on this to
		// fall back to its own lookup.
		return value;
		}
    
    public String getValue(String key) {

	Properties prop = new Properties();

	String value = null;
	InputStream input = null;
	try {

	    // The branding properties file is read only after validateccmadmin() passes; otherwise
	    // this returns null for every key.
	    if(validateccmadmin())
	    {
	    input = new FileInputStream(
		    "/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin/BrandingProperties.properties");

	    // load a properties file
	    prop.load(input);

	    value = prop.getProperty(key);
	    }

	} catch (IOException ex) {
	    log.error("IOException:", ex);

	} finally {
	    if (input != null) {
		try {
		    input.close();
		} catch (IOException e) {
		    log.error("IOException:", e);

		}
	    }
	}

	return value;
    }
    
    
    public boolean validateccmadmin() {
	InputStream is = null;
	int countNoOfImageFiles = 0;
	int countNoOfhexCodes = 0;
	int countValue = 0;
	int total = 0;
	boolean status = false;
	boolean  brandingCcmadminStatus = false;
	List<String> fileList = new ArrayList<String>();
	List<String> propertiesKeyList = new ArrayList<String>();

	try {
	    File brandingDir = new File(
		    "/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin");
	    // Branding is checked only while the page header tag reports the "/ccmadmin" page. If that
	    // static value is null, the call throws, the check is logged and returns false.
	    if (brandingDir.exists()&& CMUIPageHeaderTag.brandingVariableToKnowThePageInPageHeader.equalsIgnoreCase("/ccmadmin") ) {
		// listFiles() returns null if the path exists but is not a directory; the loop then throws
		// and the generic catch returns false.
		for (final File file : brandingDir.listFiles()) {
		    if (file.isFile()) {
			fileList.add(file.getName());
		    }
		}
		for (final String fileName : fileList) {

		    /* count the image (gif) files */
		    if (fileName.endsWith(".gif")) {
			countNoOfImageFiles++;

		    }
		}
		
		/* Creating a List for storing the properties key */
		
		propertiesKeyList.add("header.admin.color");
		propertiesKeyList.add("header.heading.color");
		propertiesKeyList.add("header.go.font.color");
		propertiesKeyList.add("splash.login.text.color");
		propertiesKeyList.add("splash.password.color");
		propertiesKeyList.add("splash.reset.back.ground.color");
		propertiesKeyList.add("splash.reset.text.color");
		propertiesKeyList.add("header.go.background.color");
		propertiesKeyList.add("splash.username.color");
		propertiesKeyList.add("splash.header.color");
		propertiesKeyList.add("header.navigation.color");
		propertiesKeyList.add("header.go.border.color");
		propertiesKeyList.add("splash.login.back.ground.color");
		propertiesKeyList.add("header.hover.link.color");
		propertiesKeyList.add("splash.hex.code.3");
		propertiesKeyList.add("splash.version.color");
		propertiesKeyList.add("splash.hex.code.2");
		propertiesKeyList.add("splash.hex.code.1");

		// Either the single-header set or the full LTR/RTL set of header images must be present,
		// together with the properties file, and there must be at least two .gif files.
		if(((fileList.contains("brandingHeader.gif") && fileList.contains("ciscoLogo12pxMargin.gif")
			 && fileList.contains("BrandingProperties.properties")) || (fileList.contains("brandingHeaderBegLTR.gif")
			 && fileList.contains("ciscoLogo12pxMargin.gif") && fileList.contains("BrandingProperties.properties") && fileList.contains("brandingHeaderBegRTL.gif") && fileList.contains("brandingHeaderEndLTR.gif") && fileList.contains("brandingHeaderEndRTL.gif") && fileList.contains("brandingHeaderMidLTR.gif") && fileList.contains("brandingHeaderMidRTL.gif"))) && countNoOfImageFiles >= 2) {
		    Properties prop = new Properties();
		    is = new FileInputStream(
			    "/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin/BrandingProperties.properties");
		    prop.load(is);
		    
		    Set<Object> keys = prop.keySet();
		    
		    
		    for (Object k : keys) {
		    	String key = (String) k;
		    	/* count values that are set, not empty and belong to one of the expected keys */
				
			if((prop.getProperty(key) != null && propertiesKeyList.contains(key) && prop.getProperty(key).isEmpty() == false))
			{
			   
			    countValue++;
			}
				
				// Every property in the file is hex-tested, not only the expected keys, so an
				// extra key holding a valid colour raises this count, and any non-colour value
				// leaves it unchanged.
				if (isHexcodeValid(prop.getProperty(key))) {
					countNoOfhexCodes++;
				}
			
		    }
		    
		    
		    
		    // Both counts must equal the 18 expected keys. An extra valid-hex key would push
		    // countNoOfhexCodes to 19 and fail the check.
		    if (countValue == 18 && countNoOfhexCodes == 18)
		    {
		    	brandingCcmadminStatus = true;
		    }
		    
		    
		}
	    }
	} catch (FileNotFoundException fnfe) {
	    log.error("FileNotFoundException:", fnfe);
	} catch (IOException ioe) {
	    log.error("IOException:", ioe);
	} catch (Exception e) {
	    log.error("Exception:", e);
	} finally {
	    if (is != null) {
		try {
		    is.close();
		} catch (IOException e) {
		    log.error("IOException:", e);
		}
	    }
	}
	return brandingCcmadminStatus;
    }
    
    /*
	 * Counts the .gif files in the ccmadmin branding directory
	 */
	public int countNumberOffile() {
		int count = 0;
		List<String> fileList = new ArrayList<String>();

		try {
			File brandingDir = new File(
					"/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin");
			if (brandingDir.exists()) {
				for (final File file : brandingDir.listFiles()) {
					if (file.isFile()) {
						fileList.add(file.getName());
					}
				}

				for (final String fileName : fileList) {
					if (fileName.endsWith(".gif") ) {
						count++;
					}
				}
			}

		} catch (Exception e) {
			log.error("Exception:", e);
		}
		return count;
	}
	
	public boolean isHexcodeValid(String hexcode) {

		// A null value throws NullPointerException here, and validateccmadmin catches it as a
		// generic Exception, which ends the check as false.
		hexcode = hexcode.trim();
		char[] hexDigits = { '#', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
				'A', 'B', 'C', 'D', 'E', 'F' };

		int hexDigitsCount = 0;
		
		if (hexcode.contains("#") && hexcode.charAt(0)=='#'){

			// loop thought each character in the given String
			for (char symbol : hexcode.toCharArray()) {
				// loop thought each character in allowed list
				for (char hexDigit : hexDigits)
					// count the characters that are in the allowed list of hex digits
					if (symbol == hexDigit) {
						hexDigitsCount++;
						break;// if character in list then skip rest of list
					}
			}
		}
		
		
		// A count of 7 accepts "#RRGGBB" and 4 accepts "#RGB". Characters outside the allowed set
		// are not counted but do not reject the value, so "#12x3456" still counts 7.
		return ((hexDigitsCount == 7) || (hexDigitsCount == 4)); 
	
	}

}
