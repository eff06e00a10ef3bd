package com.cisco.ccm.dbl.TypeTables;

/**
 * Service category codes from 0 to 4: XML, MIDlet, web widget, web link and Android application.
 */
public final class TypePhoneServiceCategory {
	public static long PHONE_SERVICE_CATEGORY_XML=0; // 0 - XML Service
	public static long PHONE_SERVICE_CATEGORY_MIDLET=1; // 1 - Java MIDlet
	public static long PHONE_SERVICE_CATEGORY_WEB_WIDGET=2; // 2 - Web Widget
	public static long PHONE_SERVICE_CATEGORY_WEB_LINK=3; // 3 - Web Link
	public static long PHONE_SERVICE_CATEGORY_ANDROID_APK=4; // 4 - Android Application
}
