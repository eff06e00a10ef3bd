package com.cisco.ccm.dbl.TypeTables;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Maps constants in the Type classes to display text through a bundle keyed as
 * SimpleClassName.FIELD_NAME.
 */
public class Utils
{
	/**
	 * Loaded once when the class initialises; if the bundle is missing, class loading fails with
	 * MissingResourceException.
	 */
	protected static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.cisco.ccm.dbl.TypeTables.TypeTables");
	
	/**
	 * Reverse lookup from display text to constant value. Returns -1 when no bundle entry for this
	 * class carries that text or the matching field does not exist.
	 */
	public static long getEnumVal(Class cls, String name) throws IllegalAccessException
	{
		long theValue = -1;
		
		String className = cls.getName();
		
		//Pull out className (no package name)
		className = className.substring(className.lastIndexOf(".")+1);
		
		//Run through all keys and find class name
        for(Enumeration keyIt = BUNDLE.getKeys(); keyIt.hasMoreElements();) 
        {
        	// Keys of every Type class are scanned, so cost grows with the whole bundle, not one
        	// class.
        	String key = (String) keyIt.nextElement();
        	//If key does not start with class name, next...
        	if (key.indexOf(className) != 0)
        		continue;
        	
        	//Get the value and compare with name
        	String val = BUNDLE.getString(key);
        	// Requires a key that begins with the class name, so a class whose name prefixes
        	// another's, such as TypeUser and TypeUserProfile, also takes the other's keys; the
        	// first matching text wins.
        	if (val == null)
        		continue;
        	// Comparison is exact and case sensitive.
        	if (val.equals(name))
        	{
        		//Pull out the moniker
        		String moniker = key.substring(key.lastIndexOf(".")+1);
        		//pull out the enum value
        		try
        		{
        			theValue = getEnumValFromMoniker(cls, moniker);
        		}
        		catch(NoSuchFieldException nsfe)
        		{
        			// A bundle key whose suffix has no field is reported but not rethrown.
        			System.out.println("Field not found: " + moniker);
        			theValue = -1;
        		}
        		break;
        	}
        }
		
		return theValue;
		
	}
	
	/**
	 * Reads the static field named moniker; throws NoSuchFieldException for an unknown name, and
	 * the field must be a static numeric primitive readable by getLong.
	 */
	public static long getEnumValFromMoniker(Class cls, String moniker) throws IllegalAccessException,NoSuchFieldException
	{
		long theValue = 0;
		
        Field theField = cls.getDeclaredField(moniker);
        theValue = theField.getLong(null);
		
		return theValue;
	}
	
	/**
	 * Returns "" when no field holds the value. Duplicate values resolve to the last declared
	 * field, since the loop does not stop on a match.
	 */
	public static String getMoniker(Class cls, long value) throws IllegalAccessException
	{
		String theName="";
		
		//Get all fields of the class given.
		Field[] fields = cls.getDeclaredFields();
		
		//Run through all fields and find the value given.
		for (int x = 0; x < fields.length; x++)
		{
			// Every declared field is read, so a non-static or non-numeric field makes this call
			// throw.
			if (fields[x].getLong(null) == value)
			{
				theName = fields[x].getName();
			}
		}
		
		return theName;
	}
	
	/**
	 * Builds the key as, for example, TypeTransport.TRANSMISSION_CONTROL_PROTOCOL. An unmatched
	 * value gives the key TypeTransport. and getString then throws MissingResourceException.
	 */
	public static String getName(Class cls, long value) throws IllegalAccessException
	{
		String moniker = getMoniker(cls, value);
		
		//Make a string of type and name
		String className = cls.getName();
		
		//Pull out className (no package name)
		className = className.substring(className.lastIndexOf(".")+1);
		
		//Add the name onto end of className. Ex. Type.Moniker
		className = className + "." + moniker;
		
		return BUNDLE.getString(className);		
	}
	
	/**
	 * Manual timing check for each lookup; the second getEnumVal call shows the cost after the
	 * first load.
	 */
	public static void main(String[] args) 
	{
		
		long begin=0, end=0, val=0;
		try
		{
			//Time each of these utils.
			begin = System.currentTimeMillis();
			String msg = Utils.getName(TypeProduct.class, TypeProduct.PRODUCT_CAT_6K_E1_GATEWAY);
			end = System.currentTimeMillis();
			System.out.println("Name = " + msg + " returned in " + (end - begin) + " milliseconds.");
			
			begin = System.currentTimeMillis();
			msg = Utils.getMoniker(TypeProduct.class, 2);
			end = System.currentTimeMillis();
			System.out.println("Moniker = " + msg + " returned in " + (end - begin) + " milliseconds.");
			
			begin = System.currentTimeMillis();
			val = Utils.getEnumValFromMoniker(TypeProduct.class, "PRODUCT_CAT_6K_E1_GATEWAY");
			end = System.currentTimeMillis();
			System.out.println("Enum from moniker = " + val + " returned in " + (end - begin) + " milliseconds.");
			
			begin = System.currentTimeMillis();
			val = Utils.getEnumVal(TypeProduct.class, "Cisco Catalyst 6000 E1 VoIP Gateway");
			end = System.currentTimeMillis();
			System.out.println("Enum = " + val + " returned in " + (end - begin) + " milliseconds.");
			
			//Run it again
			begin = System.currentTimeMillis();
			val = Utils.getEnumVal(TypeProduct.class, "Cisco Catalyst 6000 E1 VoIP Gateway");
			end = System.currentTimeMillis();
			System.out.println("Enum = " + val + " returned in " + (end - begin) + " milliseconds.");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
