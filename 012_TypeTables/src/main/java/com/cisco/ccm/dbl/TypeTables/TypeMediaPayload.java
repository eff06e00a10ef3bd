package com.cisco.ccm.dbl.TypeTables;

/**
 * These values are sparse, not sequential; G.711 a-law is 2 and u-law is 4. Each code names one
 * payload and is not a bit flag.
 */
public final class TypeMediaPayload {
		public static final long MEDIA_PAYLOAD_G711ALAW64K 				= 2L;   // G.711 a-law 64k
		public static final long MEDIA_PAYLOAD_G711ULAW64K 				= 4L;   // G.711 u-law 64k
		public static final long MEDIA_PAYLOAD_G7231    				= 9L;   // G.723.1
		public static final long MEDIA_PAYLOAD_G729                     = 11L;   // G.729
		public static final long MEDIA_PAYLOAD_G729ANNEXA 				= 12L;   // G.729 Annex A
		public static final long MEDIA_PAYLOAD_G729ANNEXB 				= 15L;   // G.729 w/ Annex B
		public static final long MEDIA_PAYLOAD_G729ANNEXAWANNEXB 		= 16L;   // G.729 Annex A w/ Annex B
}
