/*
 * Lists 64 DSCP value constants as longs from 0 to 252 in steps of four, each named after its own
 * value. No lookup or range check is shown, so a value that is not a multiple of four, or that is
 * above 252, has no matching constant.
 */
package com.cisco.ccm.dbl.TypeTables;

/*
 * DSCP Value types
 */
public final class TypeDSCPValue 
{
	/**
	 * The lowest value; zero is itself a multiple of four, so the series starts here with no gap.
	 */
	public static final long DSCP_VALUE_0  =  0;
	public static final long DSCP_VALUE_4  =  4;
	public static final long DSCP_VALUE_8  =  8;
	public static final long DSCP_VALUE_12  =  12;
	public static final long DSCP_VALUE_16  =  16;
	public static final long DSCP_VALUE_20  =  20;
	public static final long DSCP_VALUE_24  =  24;
	public static final long DSCP_VALUE_28  =  28;
	public static final long DSCP_VALUE_32  =  32;
	public static final long DSCP_VALUE_36  =  36;
	public static final long DSCP_VALUE_40  =  40;
	public static final long DSCP_VALUE_44  =  44;
	public static final long DSCP_VALUE_48  =  48;
	public static final long DSCP_VALUE_52  =  52;
	public static final long DSCP_VALUE_56  =  56;
	public static final long DSCP_VALUE_60  =  60;
	/**
	 * Here 64 is sixteen times four; it is a value, not the count of constants, even though the
	 * list also holds 64 entries.
	 */
	public static final long DSCP_VALUE_64  =  64;
	public static final long DSCP_VALUE_68  =  68;
	public static final long DSCP_VALUE_72  =  72;
	public static final long DSCP_VALUE_76  =  76;
	public static final long DSCP_VALUE_80  =  80;
	public static final long DSCP_VALUE_84  =  84;
	public static final long DSCP_VALUE_88  =  88;
	public static final long DSCP_VALUE_92  =  92;
	public static final long DSCP_VALUE_96  =  96;
	public static final long DSCP_VALUE_100  =  100;
	public static final long DSCP_VALUE_104  =  104;
	public static final long DSCP_VALUE_108  =  108;
	public static final long DSCP_VALUE_112  =  112;
	public static final long DSCP_VALUE_116  =  116;
	public static final long DSCP_VALUE_120  =  120;
	public static final long DSCP_VALUE_124  =  124;
	/**
	 * 128 is 32 times four and the midpoint of the series: the 32 constants from 0 to 124 come
	 * before it, and the 32 from 128 to 252 follow.
	 */
	public static final long DSCP_VALUE_128 =  128;
    public static final long DSCP_VALUE_132  =  132;
	public static final long DSCP_VALUE_136  =  136;
	public static final long DSCP_VALUE_140  =  140;
	public static final long DSCP_VALUE_144  =  144;
	public static final long DSCP_VALUE_148  =  148;
	public static final long DSCP_VALUE_152  =  152;
	public static final long DSCP_VALUE_156  =  156;
	public static final long DSCP_VALUE_160  =  160;
	public static final long DSCP_VALUE_164  =  164;
	public static final long DSCP_VALUE_168  =  168;
	public static final long DSCP_VALUE_172  =  172;
	public static final long DSCP_VALUE_176  =  176;
	public static final long DSCP_VALUE_180  =  180;
	public static final long DSCP_VALUE_184  =  184;
	public static final long DSCP_VALUE_188  =  188;
	public static final long DSCP_VALUE_192  =  192;
	public static final long DSCP_VALUE_196  =  196;
	public static final long DSCP_VALUE_200  =  200;
	public static final long DSCP_VALUE_204  =  204;
	public static final long DSCP_VALUE_208  =  208;
	public static final long DSCP_VALUE_212  =  212;
	public static final long DSCP_VALUE_216  =  216;
	public static final long DSCP_VALUE_220  =  220;
	public static final long DSCP_VALUE_224  =  224;
	public static final long DSCP_VALUE_228  =  228;
	public static final long DSCP_VALUE_232  =  232;
	public static final long DSCP_VALUE_236  =  236;
	public static final long DSCP_VALUE_240  =  240;
	public static final long DSCP_VALUE_244  =  244;
	public static final long DSCP_VALUE_248  =  248;
	/**
	 * The highest value, 63 times four; every value in the list fits in one unsigned byte and has
	 * its two low bits clear, so dividing by four gives an index from 0 to 63.
	 */
	public static final long DSCP_VALUE_252  =  252;
}
