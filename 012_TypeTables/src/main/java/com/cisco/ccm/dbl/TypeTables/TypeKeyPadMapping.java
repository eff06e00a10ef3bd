/*
 * Holds one key pad mapping code, its default, set to zero.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeKeyPadMapping {
	public static long CDS_KEY_PAD_MAPPING_DEFAULT;

     static
     {
         // Enum KeyPadMapping values definition
         CDS_KEY_PAD_MAPPING_DEFAULT = 0;
     }
}
