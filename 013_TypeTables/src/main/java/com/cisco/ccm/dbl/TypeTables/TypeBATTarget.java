/*
 * Defines numeric codes for the kind of item a bulk operation acts on, as public static final long
 * constants with no state or methods. Values run 0 to 20, 22 to 26 and 101 to 104, each distinct,
 * and like all compile-time constants they are copied into the classes that use them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeBATTarget {
   /**
    * 0 is the only value meaning no item; every other code is positive.
    */
   public static final long ITEM_NONE = 0;                       
   public static final long ITEM_PHONES = 1;                     
   public static final long ITEM_USERS = 2;                      
   public static final long ITEM_USERDEVICEPROFILES = 3;         
   public static final long ITEM_VG200_GATEWAYS = 4;             
   public static final long ITEM_CAT6K_FXS_PORTS = 5;            
   public static final long ITEM_LINES = 6;                      
   public static final long ITEM_PICKUP_GROUPS = 7;              
   public static final long ITEM_FORCED_AUTHORIZATION_CODES = 8; 
   public static final long ITEM_CLIENT_MATTER_CODES = 9;        
   public static final long ITEM_CAPF = 10;                       
   public static final long ITEM_PHONES_USERS = 11;                           
   public static final long ITEM_MANAGERS = 12;                           
   public static final long ITEM_ASSISTANTS  = 13;                           
   public static final long ITEM_MANAGERS_ASSISTANTS  = 14;                           
   public static final long ITEM_COMMERCIAL_IMPORT_EXPORT  = 15;			// 15 indicates FUNCTION is Export/Import.
   public static final long ITEM_CUPUSERS = 16;
   public static final long ITEM_LINE_APPEARANCE = 17;
   public static final long ITEM_ACCESS_LISTS = 18;
   public static final long ITEM_REMOTE_DESTINATION_PROFILES = 19;
   public static final long ITEM_REMOTE_DESTINATION = 20;
   /**
    * The 0x16 in the comment is hexadecimal for 22, the value assigned. 21 is skipped between 20
    * and 22, and this code is distinct from ITEM_CUPUSERS, which is 16.
    */
   public static final long ITEM_CUPSUSERS = 22;               // 0x16 represents the third party users for CUPS application
   public static final long ITEM_CUP_NNODE = 23;               // NNode Target
   //vipr
   public static final long ITEM_VIPR           			   = 24; // ViPR
   public static final long ITEM_MOBILITY_PROFILES             = 25;
   public static final long ITEM_IMPORTED_DIRECTORY_URIS       = 26;
   
   /**
    * After 26 the codes jump to 101, so nothing in this class uses 27 through 100.
    */
   public static final long ITEM_CONTACT_LISTS                 = 101;
   public static final long ITEM_CONTACTS                      = 102;
   
   public static final long ITEM_INFRASTRUCTURE_DEVICE		   = 103;	// Infrastructure device target
   
   public static final long ITEM_NON_PRESENCE_CONTACT_LISTS	   = 104;
   
}
