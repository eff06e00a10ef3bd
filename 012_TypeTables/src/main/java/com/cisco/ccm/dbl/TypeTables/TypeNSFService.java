/*
 * Defines 25 long codes for service kinds, numbered 1 to 25 without gaps, with no state or
 * methods, so callers read the constants directly. Because each is a static final primitive with a
 * constant initializer, Java copies the value into any class that uses it at compile time, so
 * changing a number here has no effect on those classes until they are recompiled.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeNSFService {

    /**
     * Codes start at 1, so 0 matches none of these services and can mark an unset value.
     */
    public static final	long 	NSF_SERVICE_ACCUNET                             =   1;
    public static final	long 	NSF_SERVICE_BILLING_NUMBER_ONLY                 =   2;
    public static final	long 	NSF_SERVICE_BILLING_NUMBER_PREFERRED            =   3;
    public static final	long 	NSF_SERVICE_CALLING_PARTY_NUMBER_ONLY           =   4;
    public static final	long 	NSF_SERVICE_CALLING_PARTY_NUMBER_PREFERRED      =   5;
    public static final	long 	NSF_SERVICE_FOREIGN_EXCHANGE                    =   6;
    public static final	long 	NSF_SERVICE_FOREIGN_EXCHANGE_SELECTION          =   7;
    public static final	long 	NSF_SERVICE_INTERNATIONAL_LONG_DISTANCE_SERVICE =   8;
    public static final	long 	NSF_SERVICE_INTERLATAOUTWATS                    =   9;
    public static final	long 	NSF_SERVICE_INTRALATAOUTWATS                    =   10;
    public static final	long 	NSF_SERVICE_LONG_DISTANCE_SERVICE               =   11;
    public static final	long 	NSF_SERVICE_MEGACOM                             =   12;
    public static final	long 	NSF_SERVICE_NATL_ISDN_BANDED_OUTWATS            =   13;
    public static final	long 	NSF_SERVICE_NATL_ISDN_UNBANDED_OUTWATS          =   14;
    public static final	long 	NSF_SERVICE_OUTWATS_SELECTION                   =   15;
    public static final	long 	NSF_SERVICE_PRIVATE                             =   16;
    public static final	long 	NSF_SERVICE_PRIVATE_SELECTION                   =   17;
    public static final	long 	NSF_SERVICE_SOFTWARE_DEFINED_NETWORK            =   18;
    public static final	long 	NSF_SERVICE_CUT_THROUGH_TIE_TRUNK               =   19;
    public static final	long 	NSF_SERVICE_SENDERIZED_TIE_TRUNK                =   20;
    /**
     * A selection code is not always next to its base code: cut-through tie trunk is 19, but its
     * selection is 21, so no fixed offset maps one to the other.
     */
    public static final	long 	NSF_SERVICE_CUT_THROUGH_TIE_TRUNK_SELECTION     =   21;
    public static final	long 	NSF_SERVICE_SENDERIZED_TIE_TRUNK_SELECTION      =   22;
    public static final	long 	NSF_SERVICE_ATT_WATS_BAND_SELECTION             =   23;
    public static final	long 	NSF_SERVICE_DMS_WATS_BAND_SELECTION             =   24;
    /**
     * 25 is the highest code, so a range check of 1 to 25 covers exactly this set.
     */
    public static final	long 	NSF_SERVICE_WATS_MAXIMAL_SUBSCRIBED_BAND        =   25;
}
