/*
 * Maps three key sizes to the codes 1, 2 and 3, so no size uses code 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeKeySize 
{
     public static long KEY_SIZE_512;
     public static long KEY_SIZE_1024;
     public static long KEY_SIZE_2048;

     static
     {
         // Enum KeySize values definition
         KEY_SIZE_512 = 1;
         KEY_SIZE_1024 = 2;
         KEY_SIZE_2048 = 3;
     }
}
