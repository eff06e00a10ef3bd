/*
 * Defines long codes for connected PBX kinds, numbered 0 through 7, with QSIG_None taking zero;
 * the class holds only constants.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeConnectedPBX{

	public static final long QSIG_None = 0;
	public static final long QSIG_SIEMENS_HICOM = 1;
	public static final long QSIG_ERICSSON_MD_110 = 2;
	public static final long QSIG_ALCATEL_PBX = 3;
	public static final long QSIG_MERIDIAN_OPTION_11C = 4;
	public static final long QSIG_LUCENT_DEFINITY_G3 = 5;
	public static final long QSIG_IPC_MX = 6;
	public static final long QSIG_CCM = 7;
}
