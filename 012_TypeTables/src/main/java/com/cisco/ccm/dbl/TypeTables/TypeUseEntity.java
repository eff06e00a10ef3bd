/*
 * Numbers the entity in use: 1 for end user, 2 for department.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUseEntity
{
   public static long USE_ENDUSER = 1L;
   public static long USE_DEPARTMENT = 2L;
   
}
