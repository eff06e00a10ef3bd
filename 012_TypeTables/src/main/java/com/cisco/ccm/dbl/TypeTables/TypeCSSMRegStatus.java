/*
 * Five distinct registration status codes numbered 1 to 5; none is 0, so a stored zero matches
 * none of them.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCSSMRegStatus
{
public static final long CSSMREGSTATUS_REGISTERED                               =1;
public static final long CSSMREGSTATUS_UNREGISTERED                             =2;
public static final long CSSMREGSTATUS_UNREGISTERED_REGISTRATION_EXPIRED        =3;
public static final long CSSMREGSTATUS_RESERVATION_IN_PROGRESS                  =4;
public static final long CSSMREGSTATUS_REGISTERED_SPECIFIC_LICENSE_RESERVATION  =5;
}
