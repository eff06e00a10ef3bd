/*
 * Codec identifiers held as long constants on a final class with no methods. The values are unique
 * but not contiguous: they start at 2 and leave gaps, and 13, 14, 17, 21 to 24 and others are
 * unused. Code must not use them as array indexes or assume a continuous range.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCodec
{
public static final long CODEC_G711_A_LAW_64k       =2;
public static final long CODEC_G711_A_LAW_56k       =3;
public static final long CODEC_G711_U_LAW_64k       =4;
public static final long CODEC_G711_U_LAW_56k       =5;
public static final long CODEC_G722_64k             =6;
public static final long CODEC_G722_56k             =7;
public static final long CODEC_G722_48k             =8;
public static final long CODEC_G723_1_7k            =9;
public static final long CODEC_G728_16k             =10;
public static final long CODEC_G729_8k              =11;
public static final long CODEC_G729a_8k             =12;
/**
 * The numbering skips 13 and 14 after 12.
 */
public static final long CODEC_G729b_8k             =15;
public static final long CODEC_G729ab_8k            =16;
public static final long CODEC_GSM_FULL_RATE_13k    =18;
public static final long CODEC_GSM_HALF_RATE_6k     =19;
public static final long CODEC_GSM_ENHANCED_FULL_RATE_13k=20;
public static final long CODEC_L16_256k             =25;
/**
 * After 25 the numbering jumps to 40, leaving 26 to 39 unused.
 */
public static final long CODEC_G722_1_32k           =40;
public static final long CODEC_G722_1_24k           =41;
public static final long CODEC_LOSS_AAC_LD          =42;
public static final long CODEC_MP4A_LATM128k        =43;
public static final long CODEC_MP4A_LATM_64k        =44;
public static final long CODEC_MP4A_LATM_56k        =45;
public static final long CODEC_MP4A_LATM_48k        =46;
public static final long CODEC_MP4A_LATM_32k        =47;
public static final long CODEC_MP4A_LATM_24k        =48;
/**
 * The numbering jumps again from 48 to 86, then skips 87 and 88 before 89.
 */
public static final long CODEC_ILBC_16k             =86;
public static final long CODEC_ISAC_32k             =89;
public static final long CODEC_OPUS                 =90;
public static final long CODEC_AMR                  =97;
/**
 * 98 is the largest value declared.
 */
public static final long CODEC_AMR_WB               =98;
}
