/*
 * Fixed numeric codes for an enforcement mode, held as public static final long fields on a final
 * class that has no methods. The values run without gaps from 1 to 15, so a new mode would take 16
 * unless an existing value is reused.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCSSMEnforceMode
{
public static final long CSSMENFORCEMODE_AUTHORIZEDPERIODEXPIRED    =1;
public static final long CSSMENFORCEMODE_DISABLED                   =2;
public static final long CSSMENFORCEMODE_EVAL                       =3;
public static final long CSSMENFORCEMODE_EVALEXPIRED                =4;
public static final long CSSMENFORCEMODE_INCOMPLIANCE               =5;
public static final long CSSMENFORCEMODE_INIT                       =6;
public static final long CSSMENFORCEMODE_INVALID                    =7;
public static final long CSSMENFORCEMODE_INVALIDTAG                 =8;
public static final long CSSMENFORCEMODE_NOTAPPLICABLE              =9;
public static final long CSSMENFORCEMODE_OUTOFCOMPLIANCE            =10;
public static final long CSSMENFORCEMODE_OVERAGE                    =11;
public static final long CSSMENFORCEMODE_WAITING                    =12;
/**
 * The entries from here on continue the sequence after 12, and each value is still unique.
 */
public static final long CSSMENFORCEMODE_RESERVEDINCOMPLIANCE      =13;
public static final long CSSMENFORCEMODE_NOTAUTHORIZED             =14;
public static final long CSSMENFORCEMODE_NOTINUSE                  =15;
}
