/*
 * Defines numeric event codes, as public static final longs, in a single space from 0 to 39 with
 * no gaps or repeats. The first group runs 0 to 12, and the event-type codes continue at 13, so
 * one long can hold a value from either group without a clash.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeComplianceEvent {
// From jabberd headers
    public static final long E_SESSION = 0;
    public static final long E_OFFLINE = 1;
    public static final long E_SERVER  = 2; 
    public static final long E_DELIVER = 3; 
    public static final long E_AUTH = 4;
    public static final long E_REGISTER = 5;
    public static final long E_STATS = 6;
    public static final long E_DISCOFEAT = 7;
    public static final long E_PRISESSION = 8; // like E_SESSION, but a packet is presented.
    public static final long ES_IN = 9;
    public static final long ES_OUT = 10;
    public static final long ES_END = 11;
    /**
     * 12 closes the first group; the event types that follow start at 13 rather than 0, which
     * keeps the two groups from overlapping.
     */
    public static final long ONSERVICEPACKET = 12;
    
// Event Type
    public static final long ONBEFOREROOMCREATE		=	13;		
    /**
     * Hook events mostly come in adjacent pairs, with the before code at n and the after code at
     * n+1, for example 13 and 14 here or 30 and 31 for join. 38 and 39 have no after partner.
     */
    public static final long ONAFTERROOMCREATE		=	14;		
    public static final long ONSERVICEDISCOINFO		=	15;		
    public static final long ONSERVICERECONFIG		= 	16;   		
    public static final long ONDESTROY				=	17;		
    public static final long ONCLOSE				=	18;		
    public static final long ONPACKET				=	19;
    public static final long ONMETAINFOGET			=	20;		
    public static final long ONBEFOREMETAINFOSET		= 	21;		
    public static final long ONAFTERMETAINFOSET		=	22;		
    public static final long ONEXAMINEROOM			= 	23;		
    public static final long ONBEFORECHANGEUSER		=	24;		
    public static final long ONAFTERCHANGEUSER		=	25; 
    public static final long ONBEFORECHANGEAFFILIATION	= 26;		
    public static final long ONAFTERCHANGEAFFILIATION	= 27;		
    public static final long ONBEFOREREMOVEAFFILIATION	= 28;		
    public static final long ONAFTERREMOVEAFFILIATION	= 29;		
    public static final long ONBEFOREJOIN				= 30;		
    public static final long ONAFTERJOIN				= 31;		
    /**
     * 32 stands alone with no before or after partner, which shifts the subject pair to start at
     * 33.
     */
    public static final long ONLEAVE				    = 32;		
    public static final long ONBEFORESUBJECT			= 33;		
    public static final long ONAFTERSUBJECT			= 34;		
    public static final long ONBEFOREINVITE			= 35;		
    public static final long ONAFTERINVITE			= 36;		
    public static final long ONHISTORY				= 37;		
    public static final long ONBEFORESEND			= 38;		
    public static final long ONBEFOREBROADCAST		= 39;		

}
