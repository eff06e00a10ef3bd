/*
 * Long codes for what a phone button template lays out: the traditional phone at 0, or, from 1 to
 * 7, a sidecar or other module named with its button count.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePhoneTemplateUsage {
	public static long PHONE_TEMPLATE_USAGE_TRADITIONAL=0; // Traditional model 
	/**
	 * Unlike the entries at 2 to 5, this sidecar entry names no model, only its 14 buttons.
	 */
	public static long PHONE_TEMPLATE_USAGE_SIDECAR_14_BUTTONS=1; // 14 buttons 
	public static long PHONE_TEMPLATE_USAGE_SIDECAR_7915_12_BUTTONS=2; // 7915 - 12 buttons 
	public static long PHONE_TEMPLATE_USAGE_SIDECAR_7915_24_BUTTONS=3; // 7915 - 24 buttons 
	public static long PHONE_TEMPLATE_USAGE_SIDECAR_7916_12_BUTTONS=4; // 7916 - 12 buttons 
	public static long PHONE_TEMPLATE_USAGE_SIDECAR_7916_24_BUTTONS=5; // 7916 - 24 buttons 
	public static long PHONE_TEMPLATE_USAGE_CKEM_36_BUTTONS=6; // CKEM - 36 buttons 
	public static long PHONE_TEMPLATE_USAGE_VKEM_36_BUTTONS=7; // VKEM - 36 buttons
}
