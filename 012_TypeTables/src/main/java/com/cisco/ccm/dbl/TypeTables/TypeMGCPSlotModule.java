/*
 * Assigns numeric long codes to MGCP slot and module kinds, with no methods or state beyond the
 * constants. Values rise strictly from top to bottom and none repeats, so a duplicate would show
 * up next to its neighbour.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeMGCPSlotModule
{
	/**
	 * 0 through 9 run without a gap. 10 and 12 are unassigned, so the sequence continues at 11 and
	 * then at 13 to 21.
	 */
	public static long MGCP_SLOT_MODEL_NM_1V					= 0;
	public static long MGCP_SLOT_MODEL_NM_2V					= 1;
	public static long MGCP_SLOT_MODEL_NM_HDV				= 2;
	public static long MGCP_SLOT_MODEL_VIC_SLOT				= 3;
	public static long MGCP_SLOT_MODEL_NONE					= 4;
	public static long MGCP_SLOT_MODEL_VWIC_SLOT				= 5;
	public static long MGCP_SLOT_MODEL_FLEX_SLOT				= 6;
	public static long MGCP_SLOT_IAD2400_ANALOG				= 7;
	public static long MGCP_SLOT_IAD2400_DIGITAL				= 8;
	public static long MGCP_SLOT_VGC_PORT					= 9;
	public static long MGCP_SLOT_MODEL_WS_X6600				= 11;
	public static long MGCP_SLOT_MODULE_AIM_VOICE_30			= 13;
	public static long MGCP_SLOT_MODULE_NM_HDA				= 14;
	public static long MGCP_SLOT_MODULE_PA_VXA				= 15;
	public static long MGCP_SLOT_MODULE_PA_VXB				= 16;
	public static long MGCP_SLOT_MODULE_PA_VXC				= 17;
	public static long MGCP_SLOT_MODULE_PA_MCX				= 18;
	public static long MGCP_SLOT_MODEL_NM_HD_1V				= 19;
	public static long MGCP_SLOT_MODEL_NM_HD_2V				= 20;
	public static long MGCP_SLOT_MODEL_NM_HD_2VE				= 21;
	/**
	 * 999 is a single value, apart from both the low codes and the 10001 block.
	 */
	public static long MGCP_SLOT_GENERIC						= 999;
	/**
	 * The remaining module codes form a separate consecutive block from 10001 to 10009. The
	 * voice-card table in this package uses the same numbers, so a bare value means nothing
	 * without knowing which table it came from.
	 */
	public static long MGCP_SLOT_MODULE_NM_4VWIC_MBRD		= 10001;
	public static long MGCP_SLOT_MODULE_EVM_HD				= 10002;
	public static long MGCP_SLOT_MODULE_NM_HDV2_0PORT		= 10003;
	public static long MGCP_SLOT_MODULE_NM_HDV2_1PORT_T1		= 10004;
	public static long MGCP_SLOT_MODULE_NM_HDV2_1PORT_E1		= 10005;
	public static long MGCP_SLOT_MODULE_NM_HDV2_2PORT_T1		= 10006;
	public static long MGCP_SLOT_MODULE_NM_HDV2_2PORT_E1		= 10007;
	public static long MGCP_SLOT_MODULE_AIM_VOICE_30_SLOT_0	= 10008;
	public static long MGCP_SLOT_MODULE_NM_3VWIC_MBRD		= 10009;
}
