/*
 * Long codes for a link's pipe size, starting at 1; the megabit sizes are not in size order,
 * because 1 megabit takes 8, after 10 and 100.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePipeSize {
	public static long PIPE_SIZE_T1=1; // 1 - T1
	public static long PIPE_SIZE_HALF_T1=2; // 2 - HalfT1
	public static long PIPE_SIZE_2_CHANNEL_BRI=3; // 3 - 2ChannelBRI
	public static long PIPE_SIZE_HALF_E1=4; // 4 - HalfE1
	public static long PIPE_SIZE_E1=5; // 5 - E1
	public static long PIPE_SIZE_10=6; // 6 - Megabits10
	public static long PIPE_SIZE_100=7; // 7 - Megabits100
	public static long PIPE_SIZE_1=8; // 8 - Megabits1
}
