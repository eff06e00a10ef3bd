/*
 * Three calling line presentation codes from 0 to 2, where 0 is the default and the other two each
 * name a single form.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCallingLineIdentification
{
public static final long CALLINGLINE_IDENTIFICATION_DEFAULT_PRESENTATION                    =0;
public static final long CALLINGLINE_IDENTIFICATION_URI_PRESENTATION_ONLY                   =1;
public static final long CALLINGLINE_IDENTIFICATION_P_ASSERTED_IDENTIFICATION_PRESENTATION_ONLY=2;
}
