/*
 * Gives five custom user attribute fields the long codes 1 to 5, so other code can refer to each
 * field by name.
 */
package com.cisco.ccm.dbl.TypeTables;

/*
 * custom user attribute Types
 */
public final class TypeCustomUserAttribute  
{
	public static final long CUSTOM_USER_ATTR_CUSTOM_FIELD_1	= 1;
	public static final long CUSTOM_USER_ATTR_CUSTOM_FIELD_2	= 2;
	public static final long CUSTOM_USER_ATTR_CUSTOM_FIELD_3	= 3;
	public static final long CUSTOM_USER_ATTR_CUSTOM_FIELD_4	= 4;
	public static final long CUSTOM_USER_ATTR_CUSTOM_FIELD_5	= 5;
}
