/*
 * Formats time zones as "(GMT±h:m)Name" strings from the JVM's time-zone data. getTimeZoneList
 * builds a list of distinct entries, getLocalTimeZone formats the default zone and appends "-" and
 * its ID, and getDayLightorStandard reports whether the default zone is in daylight time now.
 * Offsets come from the raw offset, so daylight saving never shifts them.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class TimeZoneUtil {

	public static Vector getTimeZoneList()
	{
		
		Date date = new Date();
		Vector tzLst = new Vector();
		
		String IDs[] = TimeZone.getAvailableIDs();
		
		for (int i=0; i<IDs.length; i++)
		{
			TimeZone timezone = TimeZone.getTimeZone(IDs[i]);
			String tzName = timezone.getDisplayName(timezone.inDaylightTime(date),TimeZone.SHORT);
			tzName = timezone.getDisplayName(timezone.inDaylightTime(date),TimeZone.LONG);
			
			System.out.println(tzName);
			// Keeps only the text before the first parenthesis of the long display name.
			if (tzName.indexOf("(") != -1)
				tzName = tzName.substring(0,tzName.indexOf("("));
			int dlst = timezone.getRawOffset();
			// Hours truncate toward zero and minutes are the absolute remainder: 19800000 ms gives
			// "+5" and "30", and -12600000 ms gives "-3" and "30"; minutes are not padded, so a
			// whole-hour zone shows ":0".
			String offset = String.valueOf(dlst/(1000*60*60));
			String mins = String.valueOf(Math.abs((dlst/(1000*60))%60));
			
			if (!offset.startsWith("-"))	
				 offset = "+".concat(String.valueOf(dlst/(1000*60*60)));	
						
			String tzEntry = "(GMT" + offset + ":" + mins +")" + tzName;
			
			// zones whose display name is itself a GMT offset are skipped
			if (tzName.startsWith("GMT"))
				continue;
			else
			{
				if (!tzLst.contains(tzEntry))
					tzLst.addElement(tzEntry);
			}
			
			if (timezone.useDaylightTime() == true && timezone.inDaylightTime(date) == true)
			{
			}
		}
		
		return tzLst;
			
	}
	
	
	
	public static String getLocalTimeZone() {
		Date date = new Date();
		TimeZone tz = TimeZone.getDefault();
		String tzString = tz.getID();
		String tzName = tz.getDisplayName(tz.inDaylightTime(date),TimeZone.SHORT);
		
		tzName = tz.getDisplayName(tz.inDaylightTime(date),TimeZone.LONG);
		int dlst = tz.getRawOffset();
									
		String offset = String.valueOf(dlst/(1000*60*60));
		String mins = String.valueOf(Math.abs((dlst/(1000*60))%60));
		if (!offset.startsWith("-"))	
			offset = "+".concat(String.valueOf(dlst/(1000*60*60)));		
		tzName =  "(GMT" + offset + ":" + mins +")" + tzName;
		//time zone string with "time zone alias- time zone ID "
		tzName = tzName.concat("-" + tzString);
		
			
		System.out.println("Time Zone value is" + tzName);
		return tzName ;
	}
	
	public static String  getDayLightorStandard() {
		Date date = new Date();
		TimeZone tz = TimeZone.getDefault();
		
		if (tz.inDaylightTime(date) == true)
			return "Daylight Saving";
		else
			return "Standard";
		
	}
	
}
