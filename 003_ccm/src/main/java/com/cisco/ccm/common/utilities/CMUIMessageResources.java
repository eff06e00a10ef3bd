package com.cisco.ccm.common.utilities;

import com.cisco.vos.platform.api.manager.PlatformManager;
import com.cisco.vos.platform.api.manager.PlatformMessage;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.util.GlobalLocalizedTextProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * This class is used as a wrapper class on the resource.properties and other
 * property files.
 */
public final class CMUIMessageResources {

	/**
	 * The ResourceBundle encapsulated by this object.
	 */
	private ResourceBundle mr = null;
	private static final Log log = LogFactory.getLog(CMUIMessageResources.class);
	
	private GlobalLocalizedTextProvider provider = new GlobalLocalizedTextProvider();
	
	private String configRes;
	
	/**
	 * Constructor mapping a short bundle name to its full resource name.
	 */
	private CMUIMessageResources(String config)
	{
		
		 
		// A name that matches no entry is kept unchanged and passed to the manager as a full
		// bundle name. Matching ignores case, and "Advancedfeatures" maps to a different bundle
		// name.
		if(config!=null){
				if(config.equalsIgnoreCase("device")){
						config = "resource.Device";
			    }
			    if (config.equalsIgnoreCase("system")) {
                config = "resource.System";
                }
                if (config.equalsIgnoreCase("ApplicationResources")){
                    config = "resource.ApplicationResources";
                }
                if (config.equalsIgnoreCase("BulkAdministration")){
                    config = "resource.BulkAdministration";
                }
				if (config.equalsIgnoreCase("CallRouting")){
                    config = "resource.CallRouting";
                }
				if (config.equalsIgnoreCase("CommonApplicationResources")){
                    config = "resource.CommonApplicationResources";
                }
				if (config.equalsIgnoreCase("Device")){
                    config = "resource.Device";
                }
				if (config.equalsIgnoreCase("Errors")){
                    config = "resource.Errors";
                }
				if (config.equalsIgnoreCase("Ldap")){
                    config = "resource.Ldap";
                }
				if (config.equalsIgnoreCase("MediaResources")){
                    config = "resource.MediaResources";
                }
				if (config.equalsIgnoreCase("Parameters")){
                    config = "resource.Parameters";
                }
				if (config.equalsIgnoreCase("System")){
                    config = "resource.System";
                }
				if (config.equalsIgnoreCase("SystemTools")){
                    config = "resource.SystemTools";
                }
				if (config.equalsIgnoreCase("User")){
                    config = "resource.User";
                }
				if (config.equalsIgnoreCase("VoiceMail")){
                    config = "resource.VoiceMail";
                }
				if (config.equalsIgnoreCase("Common")){
                    config = "resource.Common";
                }

				if (config.equalsIgnoreCase("ExtensionMobility")){
                    config = "resource.ExtensionMobility";
                }
				if (config.equalsIgnoreCase("SystemTools")){
                    config = "resource.SystemTools";
                }
                if (config.equalsIgnoreCase("PlatApplicationResources")){
                    config = "resource.PlatApplicationResources";
                }
                // Both the short and the prefixed form are remapped here, unlike most entries,
                // which only accept the short form.
                if(config.equalsIgnoreCase("Advancedfeatures") || config.equalsIgnoreCase("resource.Advancedfeatures")){
                    config = "resource.Application";
                }
               if(config.equalsIgnoreCase("ReportsApplicationResources") || config.equalsIgnoreCase("resource.ReportsApplicationResources"))
				{
										config = "resource.ReportsApplicationResources";

				}
				if (config.equalsIgnoreCase("Reports") || config.equalsIgnoreCase("resource.Reports"))
				{
						config = "resource.Reports";
				}
		}
		
		// With a null config, the manager receives null; the factory method below substitutes a
		// default first, so only direct construction could pass null.
		setMessageResources(CMUIMessageResourceManager.getInstance().getMessageResourceObject(config));
		
		// configRes keeps the resolved full name, and later Struts2 and ResourceBundle lookups use
		// it.
		configRes = config;
	}
	 
	 
	/**
	 * Instances built this way have a null configRes, so the locale-aware lookups are given a null
	 * bundle name.
	 */
	private CMUIMessageResources(ResourceBundle msgR)
	{
		setMessageResources(msgR);
	}
	
	public static CMUIMessageResources getCMUIMessageResources(String config)
	{
		// A null name falls back to the application-wide bundle.
		if (config == null)
	    	{
			config = "resource.ApplicationResources";	
	    	}
		return new CMUIMessageResources(config);
	}
	public static CMUIMessageResources getCMUIMessageResources(ResourceBundle msgR)
	{
		return new CMUIMessageResources(msgR);
	}
	
	/**
	 * Return the message for the specified key, for the default Locale.
	 *
	 * @param key The message key to look up
	 */
	public String getMessage(String key) 
	{
		String value = null;
		// Every public lookup first tries the Struts2-based path below; the older bundle lookup
		// runs only when that returns null.
		value= getMessage( key, null, null);
		if(value!=null){
		value = escape(value);
		return value;
		}
		
		try{
			value = getMessageResources().getString(key);
		}catch(Exception e){
			log.debug("Button key :: " + key + " :: could not be mapped");
			log.error("Exception ",e);
		}
		
		if (value == null)
		{
			if(log.isDebugEnabled())
			{
			 	log.debug("Button key :: " + key + " :: could not be mapped");
			}
			// An unresolved key is returned as-is so the UI shows the key instead of an empty
			// string.
			value = key;
		}
		value = escape(value);
		return value;
	}
	/**
	 * Return the message for the specified key, for the specified Locale.
	 *
	 * @param locale The Locale for which to look up messages
	 * @param key The message key to look up
	 */
	public String getMessage(Locale locale, String key) 
	{
		String value = null;
		value= getMessage( key,locale,  null);
		if(value!=null){
		value = escape(value);
		
		return value;
		}
		
		try{
		if (locale == null)
		{
			value = getMessageResources().getString(key);	

		}
		else
		{
			checkLocale(configRes,locale);
			value = getMessageResources().getString(key);
			
			
		}
		}catch(Exception e){

			log.error("Exception "+e.getMessage()+ "::key ::" +key +"+ ::value ::"+ value+"+:: Resource bundle::"+configRes);
		}
		if (value == null)
		{
			if(log.isDebugEnabled())
			{
			 	log.debug("Button key :: " + key + " :: could not be mapped");
			}
			value = key;
		}
		value = escape(value);
		return value;
	}

	public void checkLocale(String config,Locale locale)throws Exception
	{
		ResourceBundle bundle = null;
		CMUIMessageResourceManager cmm = null;
		
		// This looks up configRes, not the config argument; the argument is used only for the
		// manager cache key.
		bundle=	provider.findResourceBundle(configRes,locale);
		if(bundle!=null)
		{
			log.debug("Struts2 Bundle Loaded -------------->");
			this.setMessageResources(bundle);
		}
		else
		{
			cmm = CMUIMessageResourceManager.getInstance();
		// Cache key is bundle name plus language only, e.g. "resource.Device_fr", so country
		// variants share one entry.
		if(!cmm.getResourcesHashMap().containsKey(config+"_"+locale.getLanguage()))
		{		
		// The bundle is built and stored only on a cache miss; on a hit the cached one is used.
		cmm.createMessageResources(config, locale);
		}
			cmm = CMUIMessageResourceManager.getInstance();
		synchronized (cmm.getResourcesHashMap()) {
		bundle = (ResourceBundle)cmm.getResourcesHashMap().get(config+"_"+locale.getLanguage() );
		}
		
		this.setMessageResources(bundle);
		}
			
	}
	
	/**
	 * Return the message for the specified key, for the default Locale.
	 *
	 * @param key The message key to look up
	 */
	public String getMessageNoEscape(String key) 
	{
		String value = null;
		// This result is always overwritten when key is non-null; it survives only for a null key,
		// where it is null.
		value= getMessage( key, null, null);
		if (key != null)
		{
			try{
				value = getMessageResources().getString(key);
			}catch(Exception e){
				log.debug("Button key :: " + key + " :: could not be mapped");
				log.error("Exception "+e.getMessage());
			}
			if (value == null)
			{
				value = key;
			}
		}
		return value;
	}


	/**
	 * Return the message for the specified key, for the specified Locale
	 * without an escape.
	 *
	 * @param locale The Locale for which to look up messages
	 * @param key The message key to look up
	 */
	public String getMessageNoEscape(Locale locale, String key) 
	{
		String value = null;
		value= getMessage( key,locale,  null);
		if (key != null)
		{
					
			try{
				if (locale == null)
				{
					value = getMessageResources().getString(key);	
					
				}
				else
				{
					checkLocale(configRes,locale);
					value = getMessageResources().getString(key);
					
					
				}
			
				
			}catch(MissingResourceException e)
			{
				log.debug("Exception :: " + key + " :: could not be mapped"); 
				log.error("MissingResourceException "+e.getMessage());
			}
			catch(Exception e){
				log.debug("Exception :: " + key + " :: could not be mapped");
				log.error("Exception "+e.getMessage());
			}
			if (value == null)
			{
				value = key;
			}
		}
		return value;
	}
	/**
	 * Return the message for the specified key, for the specified Locale, and with
	 * the specified substitution for the "{n}" property.
	 *
	 * @param locale The Locale for which to look up messages
	 * @param key The message key to look up
	 * @param args The replacement values for the parameters, by subscript
	 */
	public String getMessage(Locale locale, String key, Object[] args) 
	{
		String value = null;
		value= getMessage( key,locale,  args);
		if(value!=null){
		return escape(value);
		}

		try{
			if (locale == null)
			{
					value = getMessageResources().getString(key);
							
			}
			else
			{
				checkLocale(configRes,locale);
				value = getMessageResources().getString(key);
			}
			if (value == null)
			{
			
				if(log.isDebugEnabled())
				{
				 	log.debug("Button key :: " + key + " :: could not be mapped");
				}
				value = key;	
			}
			
			// Throws NullPointerException if args is null; the catch then leaves value as the
			// unformatted text or null.
			for(int i=0; i<args.length; i++){
				if(value.contains("{"+i+"}"))
				{
					value=doReplacement(value, args[i], "{"+i+"}");
				}
			}
	
		}catch(Exception e){
			
			log.debug("Exception :: " + key + " :: could not be mapped");
			log.error("Exception "+e.getMessage());
			
		}
		
		return  escape(value);
	}
	/**
	 * Return the message for the specified key, for the specified Locale, and with
	 * the specified substitution for the "{n}" property.
	 *
	 * @param locale The Locale for which to look up messages
	 * @param key The message key to look up
	 * @param arg0 The replacement value for the parameter specified by subscript 0
	 */
	public String getMessage(Locale locale, String key, Object arg0) 
	{
		String value = null;
		
		value= getMessage( key,locale,  new Object[] {arg0});
		if(value!=null){
		return escape(value);
		}
		
		try{
		
		if (locale == null)
		{
				value = getMessageResources().getString(key);
						
		}
		else
		{
			checkLocale(configRes,locale);
			value = getMessageResources().getString(key);
		}
		if (value == null)
		{
			
			if(log.isDebugEnabled())
			{
			 	log.debug("Button key :: " + key + " :: could not be mapped");
			}
			
	
			value = key;
		}
		}catch(Exception e)
		{	
			log.error("Exception "+e.getMessage());
			log.debug("Exception :: " + key + " :: could not be mapped");
		}
		// Only "{0}" is substituted here; any higher placeholders remain literal.
		if(value != null && value.contains("{0}"))
		{
			value=doReplacement(value, arg0, "{0}");
			
		}
		
		return  escape(value);
	}
	
	public String getMessageNoEscape(Locale locale, String key, Object arg0) {
		String value = null;
		
		value= getMessage( key,locale,  new Object[] {arg0});
		if(value!=null){
		return value;
		}
		
		try{
		
		if (locale == null)
		{
				value = getMessageResources().getString(key);
						
		}
		else
		{
			checkLocale(configRes,locale);
			value = getMessageResources().getString(key);
		}
		if (value == null)
		{
			
			if(log.isDebugEnabled())
			{
			 	log.debug("Button key :: " + key + " :: could not be mapped");
			}
			
	
			value = key;
		}
		}catch(Exception e)
		{	
			log.error("Exception "+e.getMessage());
			log.debug("Exception :: " + key + " :: could not be mapped");
		}
		if(value != null && value.contains("{0}"))
		{
			value=doReplacement(value, arg0, "{0}");
			
		}
		
		return  value;

	}

	public String getMessageNoEscape(Locale locale, String key, Object[] args) 
	{
		String value = null;
		value= getMessage( key,locale,  args);
		if(value!=null){
		// Struts2 may already have formatted the text. This pass only fills placeholders still
		// left in it.
		if(value.contains("{"))
		{	
			for(int i=0; args!=null && i<args.length; i++){
					
					if(value.contains("{"+i+"}"))
					{
						value=doReplacement(value, args[i], "{"+i+"}");
					}
				}
			}	
		return value;
	}
		
		try{
			if (locale == null)
			{
					value = getMessageResources().getString(key);
							
			}
			else
			{
				checkLocale(configRes,locale);
				value = getMessageResources().getString(key);
			}
			}
			catch(Exception e){
				
				log.error("Exception "+e.getMessage());
				log.debug("Exception :: " + key + " :: could not be mapped");
			
			}
		
		if (value == null)
		{
				
					if(log.isDebugEnabled())
					{
					 	log.debug("Button key :: " + key + " :: could not be mapped");
					}
					value = key;
		}		
			for(int i=0; args!=null && i<args.length; i++){
				if(value.contains("{"+i+"}"))
				{
					value=doReplacement(value, args[i], "{"+i+"}");
				}
			}
		return  value;
	}

	/**
	 * Return the message for the specified key, for the specified Locale, and with
	 * the specified substitution for the "{n}" property.
	 *
	 * @param locale The Locale for which to look up messages
	 * @param key The message key to look up
	 * @param arg0 The replacement value for the parameter specified by subscript 0
	 * @param arg1 The replacement value for the parameter specified by subscript 1
	 *           
	 */
	public String getMessage(Locale locale, String key, Object arg0, Object arg1) 
	{
		String value = null;
		
		value= getMessage( key,locale,  new Object[] {arg0, arg1} );
		if(value != null)
		{
		return escape(value);
		}
			
		try{
		if (locale == null)
		{
				value = getMessageResources().getString(key);
						
		}
		else
		{
			checkLocale(configRes,locale);
			value = getMessageResources().getString(key);
		}
		if (value == null)
		{	
			log.error("Button key :: " + key + " :: could not be mapped");
			value = key;
		}
	}
	catch(Exception e){		
			log.error("Exception "+e.getMessage());
             log.debug("Exception :: " + key + " :: could not be mapped");
         
		}
		
		// If either argument is null, no substitution happens at all and placeholders stay
		// literal.
		if( (value != null) && (arg0 != null) && (arg1 != null) && (value.contains("{0}") || value.contains("{1}")))
		{
			
			if(value.contains("{0}"))
				value=doReplacement(value, arg0, "{0}");
			if(value.contains("{1}"))
				value=doReplacement(value, arg1, "{1}");
		
		}
		return  escape(value);
	}

	
	/**
	 * Return the message for the specified key, for the specified Locale, and with
	 * the specified substitution for the "{n}" property.
	 *
	 * @param locale The Locale for which to look up messages
	 * @param key The message key to look up
	 * @param arg0 The replacement value for the parameter specified by subscript 0
	 * @param arg1 The replacement value for the parameter specified by subscript 1
	 * @param arg2 The replacement value for the parameter specified by subscript 2     
	 */
	public String getMessage(Locale locale, String key, Object arg0, Object arg1, Object arg2) 
	{
		String value = null;
		
		value= getMessage( key,locale,  new Object[] {arg0, arg1, arg2} );
		if(value != null)
		{
		return escape(value);
		}
		
		try{
		if (locale == null)
		{
				value = getMessageResources().getString(key);
						
		}
		else
		{
			checkLocale(configRes,locale);
			value = getMessageResources().getString(key);
		}
		if (value == null)
		{
			log.error("Button key :: " + key + " :: could not be mapped");
		
			value = key;
		}
		}catch(Exception e){
			log.error("Exception "+e.getMessage());
		 	log.debug("Exception :: " + key + " :: could not be mapped");
		}
		// arg2 is not checked for null; a null third argument is appended as "null".
		if( (value != null) && (arg0 != null) && (arg1 != null) && (value.contains("{0}") || value.contains("{1}") || value.contains("{2}")))
		{

			if(value.contains("{0}"))
				value=doReplacement(value, arg0, "{0}");
			if(value.contains("{1}"))
				value=doReplacement(value, arg1, "{1}");
			if(value.contains("{2}"))
				value=doReplacement(value, arg2, "{2}");
		}
		return  escape(value);
	}

	public static String getMRM(Locale locale, String resourceBundle, String key)
	{
		
		// actionSupport is never null here, so its text is always tried first. If getText echoes
		// the key back, the bundle lookup below is used instead.
		ActionSupport actionSupport = new ActionSupport();
		if ((locale == null) || (resourceBundle == null ) || (key == null))
		{
			log.error("Null Parameter Passed to CMUIMessageResources.getMRM()");
			return  "Null Parameter Passed";
		}
		else
		{	String value = null;
			CMUIMessageResources cmr = null;
			
			if (actionSupport != null) {
					value = actionSupport.getText(key);
				    if(value != null && !value.equals(key))
				    {
				    	return value;
				    }
			}
			
			// Names without the "resource." prefix get it added, so "Device" and "resource.Device"
			// reach the same bundle.
			if (resourceBundle.indexOf("resource.") == 0)
				cmr = CMUIMessageResources.getCMUIMessageResources(resourceBundle);
			else
				cmr = CMUIMessageResources.getCMUIMessageResources("resource." + resourceBundle);
			if(cmr!=null)
				value = cmr.getMessage(locale, key);
			
			if (value == null)
			{
			 	log.error("Button key :: " + key + " :: could not be mapped");
				value= key;
			}
		
     		return  value;    
		}
	}
	
	public static String getMRM(Locale locale, String key)
	{
		// Defaults to the ApplicationResources bundle
		return getMRM(locale, "ApplicationResources", key);

	}
	
	public static String getMRMNoEscape(Locale locale, String resourceBundle, String key)
	{
		
		if ((locale == null) || (resourceBundle == null) || (key == null))
		{
			log.error("Null Parameter Passed to CMUIMessageResources.getMRM()");
			
			return  "Null Parameter Passed";
		}
	else
		{	
			String value = null;
			CMUIMessageResources cmr = null;
			
			if (resourceBundle.indexOf("resource.") == 0)
				cmr = CMUIMessageResources.getCMUIMessageResources(resourceBundle);
			else
				cmr = CMUIMessageResources.getCMUIMessageResources("resource." + resourceBundle);
			if(cmr!=null)
				value = cmr.getMessageNoEscape(locale, key);
			if (value == null)
			{
			 	log.error("Button key :: " + key + " :: could not be mapped");
				value= key;
			}
     		return  value;    
		}
	}
	
	public String getMessage(PlatformMessage msg, Locale locale, PlatformManager _platformManager){
		String key;
		String value = "";
		if (msg != null)
		{
		key=msg.getMessageKey();
		if(_platformManager!=null)
			value = _platformManager.getMessageText(msg, null, null, locale);
		// An empty result, or one equal to the key, falls through to the bundle lookup.
		if ("".equals(value) || (value != null && value.equals(key)))
		{
			// ResourceBundle.getString throws MissingResourceException instead of returning null;
			// it is caught here so the key is used.
			try {
				value = getMessageResources().getString(key);
			} catch (MissingResourceException e) {
				value = null;
			}
			if (value == null)
			{
				if(log.isDebugEnabled())
				{
				 	log.debug("PlatformMessage key :: " + key + " :: could not be mapped");
				}
				value = key;
			}
		}
		}
		return escape(value);

	}
	public static String getMRMNoEscape(Locale locale, String key)
	{
		// Defaults to the ApplicationResources bundle
		return getMRMNoEscape(locale, "ApplicationResources", key);
	}
	
	
    /**
	 * Escape single quotes in the resource i.e. convert a single quote (')
	 * apostrophe character to &apos; to ensure correct HTML display.
	 * 
	 * NOTE: This method will not escape a single quote preceded by a backslash.
	 */
	protected String escape(String inString ) {
		
		// see if we need to escape at all
		if ( ( inString == null ) || ( inString.indexOf( "'" ) < 0 ) )
			return inString;

		int n = inString.length();

		// StringBuffer is sized to the input length; the buffer grows when quotes expand to six
		// characters.
		StringBuffer sb = new StringBuffer( n );

		for ( int i = 0; i < n; i++ ) {
			String st = inString.substring( i, i + 1 );

			String prev = "";

			if ( i > 0 )
				prev = inString.substring( i - 1, i );

			// A quote escaped with a backslash is kept as "'", and the backslash stays too, e.g.
			// "it\'s" is unchanged while "it's" becomes "it&apos;s".
			if ( st.equals( "'" ) && ( !prev.equals( "\\" ) ) )
				st = "&apos;";

			sb.append( st );
		}

		return sb.toString();

	}

    /**
     * Return the <code>ResourceBundle</code> instance that backs this
     * wrapper.
     */
    private ResourceBundle getMessageResources() {

	return (this.mr);

    }


    /**
     * Set the <code>ResourceBundle</code> instance that backs this
     * wrapper.
     *
     * @param mbundle The ResourceBundle instance
     */
    private void setMessageResources(ResourceBundle mbundle) {

	this.mr = mbundle;

    }
/**
	 * @return Returns the configRes.
	 */
	public final String getConfigRes() {
		return configRes;
	}
	/**
	 * @param configRes The configRes to set.
	 */
	public final void setConfigRes(String configRes) {
		this.configRes = configRes;
	}
	

	   public String doReplacement(String data, Object arg, String pattern){
			
			StringBuffer buffer=null;
			String parseBeforePattern=null;
			String parseAfterPattern=null;
		try{
			buffer=new StringBuffer();
			// A null arg is appended as the text "null".
			parseBeforePattern = data.substring(0, data.indexOf(pattern));
			// The offset 3 assumes a one-digit placeholder such as "{0}"; "{10}" would leave its
			// closing brace behind. Only the first occurrence is replaced. If the pattern is
			// absent, indexOf gives -1 and substring throws.
			parseAfterPattern = data.substring(data.indexOf(pattern)+3, data.length());
			buffer.append(parseBeforePattern).append(arg).append(parseAfterPattern);
			return buffer.toString();		
		
	   }finally{
		   
		   parseAfterPattern = null;
		   parseBeforePattern= null;
	   }
	   
	   
	}
	
	/**
	 * Lookup order without params: the Struts2 bundle, then Struts2 default text, then a plain
	 * ResourceBundle for configRes. With params, Struts2 formatting is tried first, then
	 * MessageFormat on the plain bundle. Returns null when nothing resolves, which callers treat
	 * as "fall back".
	 */
	public String getMessage(String key, Locale locale,Object[] params)
    {
        String value = null;
		
		try	{
                    if (key == null)
                        return key;
                    if (locale == null)
                    {
                        // With no locale given, this needs a live ActionContext; outside a request
                        // the call can fail and is logged, returning null.
                        locale = ActionContext.getContext().getLocale();
                    }
                    // lookup differs depending on whether params were passed
                    ResourceBundle bundle = provider.findResourceBundle(configRes,locale);
                    if(params == null && bundle != null){

                        try {
                            value = bundle.getString(key);

                        } catch(Exception e){
                            log.error("Exception "+e.getMessage()+ "::key ::" +key +"+ ::value ::"+ value+"+:: Resource bundle::"+configRes);
                        }

                        // Struts2 echoes the key back when it has no text, so a result equal to
                        // the key counts as not found.
                        if (value == null || (value != null && value.equals(key)))
                        {
                            value = provider.findDefaultText (key,locale);

                        }

                        if (value == null || (value != null && value.equals(key)))
                        {
                            try {
                            bundle = ResourceBundle.getBundle(configRes, locale);
                            value = bundle.getString(key);
                            } catch(Exception e){
                                log.error("Exception "+e.getMessage()+ "::key ::" +key +"+ ::value ::"+ value+"+:: Resource bundle::"+configRes);
                            }
                        }
                    } else {

                        value = provider.findDefaultText (key,locale, params);

                    if (value == null || (value != null && value.equals(key)))
                    {
                        try {
                        bundle = ResourceBundle.getBundle(configRes, locale);
                        value = MessageFormat.format(bundle.getString(key), params);
                        } catch(Exception e){
                            log.error("Exception "+e.getMessage()+ "::key ::" +key +"+ ::value ::"+ value+"+:: Resource bundle::"+configRes);
                        }
                    }
                    }
                } catch (Exception e)
		{
                     log.error("Exception Caught on CMUIMessageResources" ,e);
		}
				
		return value;
				
        }
	
		
	public String getValue(String key)
	{
		Properties prop = new Properties();
		InputStream input = null;
		String value = null;
		try
		{
			if(validateccmadmin()){
				// The file is read only when the whole branding set validates; otherwise this
				// returns null for every key.
				input = new FileInputStream("/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin/BrandingProperties.properties");
				prop.load(input);
				value = prop.getProperty(key);
				
			}
	
		}
		catch (IOException ex)
		{
                     log.error("IOException:",ex);
		}
		finally
		{
			if (input != null)
	    	{
	    		try
	    		{
	    			input.close();
	    		}
	    		catch (IOException e)
	    		{
					 log.error("IOException:",e);
                    
				}
			}	
		}
		return value;
	}

    public boolean validateccmadmin(){
        int countNoOfImageFiles=0;
        int countNoOfhexCodes=0;
        int countValue=0;
        int total=0;
        boolean status=false;
        boolean brandingCcmadminStatus = false;
        List<String> fileList = new ArrayList<String>();
        List<String> propertiesKeyList=new ArrayList<String>();
        try {
            File brandingDir = new File("/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin");
            if (brandingDir.exists()) {
                // listFiles() returns null when the path exists but is not a readable directory;
                // the loop would then throw and the generic catch returns false.
                for (File file : brandingDir.listFiles()) {
                    if (file.isFile()) {
                        fileList.add(file.getName());
                    }
                }
                for (String fileName : fileList) {
                    if (fileName.endsWith(".gif")) {
                        countNoOfImageFiles++;
                    }
                }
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
                // Either the single-header layout or the full LTR/RTL set of header images must be
                // present, together with the logo and the properties file.
                if (((fileList.contains("brandingHeader.gif") && fileList.contains("ciscoLogo12pxMargin.gif") && fileList.contains("BrandingProperties.properties")) ||
                        (fileList.contains("brandingHeaderBegLTR.gif") && fileList.contains("ciscoLogo12pxMargin.gif") && fileList.contains("BrandingProperties.properties") && fileList.contains("brandingHeaderBegRTL.gif") && fileList.contains("brandingHeaderEndLTR.gif") && fileList.contains("brandingHeaderEndRTL.gif") && fileList.contains("brandingHeaderMidLTR.gif") && fileList.contains("brandingHeaderMidRTL.gif")))
                        && (countNoOfImageFiles >= 2)) {
                    InputStream is=null;
                    Properties prop = new Properties();
                    is = new FileInputStream("/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin/BrandingProperties.properties");
                    try {
                        prop.load(is);
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            log.error("IOException:",e);
                        }
                    }
                    Set<Object> keys = prop.keySet();
                    for (Object k:keys) {
                        String key = (String) k;
                        if(prop.getProperty(key)!=null){
                            if(propertiesKeyList.contains(key)){
                                if(!(prop.getProperty(key).isEmpty())){
                                    countValue++;
                                }}}
                        // This runs for every key, not only listed ones; a key with a null value
                        // would throw inside isHexcodeValid and is caught below, leaving the
                        // status false.
                        if(isHexcodeValid(prop.getProperty(key))){
                            countNoOfhexCodes++;
                        }}
                    //validating property file keys and hex codes
                    if(countValue==18 && countNoOfhexCodes==18){
                        brandingCcmadminStatus =true;
                    }
                }
            }
        }catch (FileNotFoundException fnfe){
             log.error("FileNotFoundException:",fnfe);
        }catch (IOException ioe){
             log.error("IOException:",ioe);
        }catch (Exception e){
             log.error("Exception:",e);
        }
        return brandingCcmadminStatus;
    }

        /**
         * Counts only regular files ending in ".gif" (case-sensitive) in the branding directory;
         * returns 0 if it is absent or unreadable.
         */
        public int countNumberOffile(){
            int count=0;
            List<String> fileList = new ArrayList<String>();
            try{
                File brandingDir = new File("/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin");
                if (brandingDir.exists()) {
                    for (File file : brandingDir.listFiles()) {
                        if (file.isFile()) {
                            fileList.add(file.getName());
                        }
                    }
                    for (String fileName : fileList) {
                        if (fileName.endsWith(".gif")) {
                            count++;
                        }
                    }
                }}catch (Exception e){
                log.error("Exception:",e);
            }
            return count;
        }

        public boolean isHexcodeValid(String hexcode) {
            // Throws NullPointerException on a null argument; a caller passing a missing property
            // value will hit this before any check.
            hexcode = hexcode.trim();
            final char[] hexDigits = {'#', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'A', 'B', 'C', 'D', 'E', 'F'};
            int hexDigitsCount = 0;
            //Looking for the "#" symbol and if it's on the first position
            if (hexcode.contains("#") && (hexcode.charAt(0) == '#')) {
                //For each char in string check if it's hex digit
                for (char symbol : hexcode.toCharArray()) {
                    for (char hexDigit : hexDigits) {
                        //If found, inc counter and end
                        if (symbol == hexDigit) {
                            hexDigitsCount++;
                            break;
                        }

                    }

                }
            }
            // Counts every '#' and hex digit, not their positions, so "#1a2b3c" gives 7 and "#abc"
            // gives 4. Any other character is skipped, not rejected, so "#12 34 56" also scores 7.
            return hexDigitsCount == 7 || hexDigitsCount == 4;
        }
}
