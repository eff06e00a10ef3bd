/*
 * Long codes 0 to 8 for RIS classes. Code 0 means not applicable, and 1 to 8 name phone, gateway,
 * H323, CTI, voicemail, media resources, hunt list and SIP.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRisClass
{
    public final static long RISCLASS_NOT_APPLICABLE = 0;
    public final static long RISCLASS_PHONE = 1;
    public final static long RISCLASS_GATEWAY = 2;
    public final static long RISCLASS_H323 = 3;
    public final static long RISCLASS_CTI = 4;
    public final static long RISCLASS_VOICEMAIL = 5;
    public final static long RISCLASS_MEDIA_RESOURCES = 6;
    public final static long RISCLASS_HUNT_LIST = 7;
    public final static long RISCLASS_SIP = 8;

}
