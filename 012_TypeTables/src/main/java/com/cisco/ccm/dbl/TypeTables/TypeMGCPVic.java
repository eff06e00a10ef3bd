/*
 * Lists numeric long codes for voice interface cards, modules and their port or line
 * configurations, with no methods or state beyond the constants. Values rise strictly through the
 * file and none is used twice. They fall in four bands: 0–44, 201–218, 219–247 and 10001–10041.
 * Each band leaves unassigned numbers, so a new code needs a value not already listed, not just
 * the next integer after a neighbour. Several values, such as 10001 to 10009, also appear in the
 * slot-module table of this package, so a bare number only has meaning together with the table it
 * was taken from.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMGCPVic
{
	/**
	 * 2 is unassigned, between the 2FXO code at 1 and the 1MFT T1 code at 3.
	 */
	public static long MGCP_VIC_2FXS		= 0;
	public static long MGCP_VIC_2FXO		= 1;
	public static long MGCP_VIWIC_1MFT_T1	= 3;
	public static long MGCP_VIWIC_2MFT_T1	= 4;
	public static long MGCP_VIC_NONE		= 5;
	public static long MGCP_VIWIC_1MFT_E1	= 6;
	public static long MGCP_VIWIC_2MFT_E1	= 7;

	/**
	 * The codes from 8 to 12 run without a gap. 13 is skipped, so the next value is 14.
	 */
	public static long MGCP_WS_U4604_8FXS	= 8;
	public static long MGCP_8FXS		= 9;
	public static long MGCP_16FXS		= 10;
	public static long MGCP_1T1		= 11;
	public static long MGCP_16FXS8FXO	= 12;
	public static long MGCP_48_PORTS	= 14;
	public static long MGCP_VIC_4FXS	= 15;
	public static long MGCP_VIC_4FXO	= 16;
	public static long MGCP_VIC_8FXS	= 17;
	public static long MGCP_VIC_16FXS	= 18;
	public static long MGCP_WS_X6600_24FXS	= 19;
	public static long MGCP_WS_X6600_6T1	= 20;
	public static long MGCP_WS_X6600_6E1	= 21;
	public static long MGCP_EM4FXO_EM0	= 22;
	public static long MGCP_EM4FXO_EM1	= 23;
	public static long MGCP_EM8FXS_EM0	= 24;
	public static long MGCP_EM8FXS_EM1	= 25;
	public static long MGCP_NM_HDA_4FXS	= 26;
	/**
	 * From 27 to 40, each T1 code is followed directly by its E1 counterpart on the next value, so
	 * the pairs are 27/28, 29/30 and so on up to 39/40.
	 */
	public static long MGCP_PA_VXA_1TE1_24_T1	= 27;
	public static long MGCP_PA_VXA_1TE1_30_E1	= 28;
	public static long MGCP_PA_VXB_1TE1_T1	= 29;
	public static long MGCP_PA_VXB_1TE1_E1	= 30;
	public static long MGCP_PA_VXC_1TE1_T1	= 31;
	public static long MGCP_PA_VXC_1TE1_E1	= 32;
	public static long MGCP_PA_MCX_2TE1_T1	= 33;
	public static long MGCP_PA_MCX_2TE1_E1	= 34;
	public static long MGCP_PA_MCX_4TE1_T1	= 35;
	public static long MGCP_PA_MCX_4TE1_E1	= 36;
	public static long MGCP_PA_MCX_6TE1_T1	= 37;
	public static long MGCP_PA_MCX_6TE1_E1	= 38;
	public static long MGCP_PA_MCX_8TE1_T1	= 39;
	public static long MGCP_PA_MCX_8TE1_E1	= 40;
	public static long MGCP_VIC_8FXO		= 41;
	public static long MGCP_WS_U4604_8FXO_2FXS	= 42;
	public static long MGCP_WS_U4604_16FXS	= 43;
	public static long MGCP_VIC_2BRI		= 44;
	/**
	 * The 2xx band mixes SCCP-named and MGCP-named codes. For example, 213–215 are MGCP names
	 * between SCCP names at 212 and 216, so the range alone does not separate the two.
	 */
	public static long SCCP_VIC_2FXS		= 201;
	public static long SCCP_VIC_4FXS		= 202;
	public static long SCCP_VIC2_2FXS		= 203;
	public static long SCCP_VIC2_2BRI_NT_TE	= 204;
	public static long SCCP_NM_HDA_4FXS	= 205;
	public static long SCCP_EM8FXS_EM0		= 206;
	public static long SCCP_24FXS		= 207;
	public static long SCCP_EM8FXS_EM1		= 208;
	public static long EVM_HD_8FXS_DID_SCCP	= 209;
	public static long EM_4BRI_NT_TE_SCCP	= 210;
	public static long EM_HDA_8FXS_SCCP	= 211;
	public static long EM_HDA_3FXS_4FXO_SCCP	= 212;
	public static long MGCP_VIC_VIC3_2FXS_DID	= 213;
	public static long MGCP_VIC_VIC3_4FXS_DID	= 214;
	public static long MGCP_VIC_EM3_HDA_8FXS_DID	= 215;
	public static long SCCP_VIC_VIC3_2FXS_DID	= 216;
	public static long SCCP_VIC_VIC3_4FXS_DID	= 217;
	public static long SCCP_VIC_EM3_HDA_8FXS_DID = 218;


	/**
	 * 221 is unassigned, between 220 and 222. The MGCP and SCCP 4FXS and 2FXS codes sit on
	 * neighbouring values.
	 */
	public static long MGCP_4FXS		= 219;		
	public static long SCCP_4FXS		= 220;			
	public static long MGCP_2FXS		= 222;
	public static long SCCP_2FXS        = 223;
	public static long MGCP_VIC_VGD_DFC_CT3	= 224;
	public static long MGCP_VIC_VIC3_2FXS_E_DID	= 225;
	public static long SCCP_VIC_VIC3_2FXS_E_DID	= 226;
	public static long MGCP_VIC_VIC2_1FXO	= 227;
	public static long MGCP_VIC_VIC2_1BRI		= 228;

	/**
	 * 229–231 are unassigned. From 232 to 247 the codes come in T1/E1 pairs, with the T1 code on
	 * the even value and the E1 code on the next odd one.
	 */
	public static long MGCP_VIC_HWIC_1CE1T1_PRI_T1	= 232;
	public static long MGCP_VIC_HWIC_1CE1T1_PRI_E1	= 233;
	public static long MGCP_VIC_HWIC_2CE1T1_PRI_T1	= 234;
	public static long MGCP_VIC_HWIC_2CE1T1_PRI_E1	= 235;
	public static long MGCP_VIC_HWIC_4CE1T1_PRI_T1	= 236;
	public static long MGCP_VIC_HWIC_4CE1T1_PRI_E1	= 237;
	public static long MGCP_VIC_VWIC3_1MFT_T1E1_T1 = 238;
	public static long MGCP_VIC_VWIC3_1MFT_T1E1_E1 = 239;
	public static long MGCP_VIC_VWIC3_1MFT_G703_T1 = 240;
	public static long MGCP_VIC_VWIC3_1MFT_G703_E1 = 241;
	public static long MGCP_VIC_VWIC3_2MFT_T1E1_T1 = 242;
	public static long MGCP_VIC_VWIC3_2MFT_T1E1_E1 = 243;
	public static long MGCP_VIC_VWIC3_2MFT_G703_T1 = 244;
	public static long MGCP_VIC_VWIC3_2MFT_G703_E1 = 245;
	public static long MGCP_VIC_VWIC3_4MFT_T1E1_T1 = 246;
	public static long MGCP_VIC_VWIC3_4MFT_T1E1_E1 = 247;

	/**
	 * The 10001 band starts its own count and is consecutive up to 10017.
	 */
	public static long MGCP_VIC_WS_SVC_CMM_MS			= 10001;
	public static long MGCP_VIC_VIC2_2FXS				= 10002;
	public static long MGCP_VIC_VIC2_2FXO				= 10003;
	public static long MGCP_VIC_VIC2_2BRI				= 10004;
	public static long MGCP_VIC_4FXS_DID				= 10005;
	public static long MGCP_VIC_VIC2_4FXO				= 10006;
	public static long MGCP_VIC_NM_HDV2_ONBOARD_T1		= 10007;
	public static long MGCP_VIC_NM_HDV2_ONBOARD_E1		= 10008;
	public static long MGCP_VIC_VWIC2_1MFT_T1E1_T1		= 10009;
	public static long MGCP_VIC_VWIC2_1MFT_T1E1_E1		= 10010;
	public static long MGCP_VIC_VWIC2_2MFT_T1E1_T1		= 10011;
	public static long MGCP_VIC_VWIC2_2MFT_T1E1_E1		= 10012;
	public static long MGCP_VIC_VWIC2_1MFT_G703_T1		= 10013;
	public static long MGCP_VIC_VWIC2_1MFT_G703_E1		= 10014;
	public static long MGCP_VIC_VWIC_2MFT_G703_T1		= 10015;
	public static long MGCP_VIC_VWIC_2MFT_G703_E1		= 10016;
	public static long MGCP_VIC_EVM_HD_8FXS_DID			= 10017;
	/**
	 * 10018–10021 are unassigned before 10022, and 10023–10026 are unassigned before 10027. From
	 * 10027 the band is consecutive to 10033.
	 */
	public static long MGCP_VIC_EM_4BRI_NT_TE_EM0		= 10022;
	public static long MGCP_VIC_EM_4BRI_NT_TE_EM1		= 10027;
	public static long MGCP_VIC_24FXS					= 10028;
	public static long MGCP_VIC_NM_HDV2_ONBOARD_T1_2PORT= 10029;
	public static long MGCP_VIC_NM_HDV2_ONBOARD_E1_2PORT= 10030;
    public static long MGCP_VIC_EM_HDA_8FXS    			= 10031;
    public static long MGCP_VIC_EM_HDA_6FXO    			= 10032;
    public static long MGCP_VIC_EM_HDA_3FXS_4FXO		= 10033;
    /**
     * 10034 is unassigned before 10035.
     */
    public static long MGCP_EM_4BRI_NT_TE	     		= 10035;
    /**
     * The codes from here to 10039 carry no MGCP prefix, but they are part of the same 10001 band.
     * They run as T1 then E1 for the one-port and the two-port variants.
     */
    public static long VIC2_1MFT_T1E1_T1				= 10036;
    public static long VIC2_1MFT_T1E1_E1				= 10037;
	public static long VIC2_2MFT_T1E1_T1				= 10038;
	public static long VIC2_2MFT_T1E1_E1				= 10039;
	public static long MGCP_VIC_EM2_4FXO_EM0			= 10040;
	public static long MGCP_VIC_EM2_4FXO_EM1			= 10041;

}
