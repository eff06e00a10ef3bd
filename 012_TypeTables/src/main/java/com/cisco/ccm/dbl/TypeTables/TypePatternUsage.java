package com.cisco.ccm.dbl.TypeTables;

/**
 * Pattern usage codes from 0 to 22 with no gaps. Several families are grouped here: call park,
 * conference, device, translation, hunt, voice mail, route, intercom, mobility and learned
 * patterns. Codes 13 and 21 are the same numbers used by TypePartitionUsage for intercom and
 * learned partitions. A new usage should take the next free number so existing codes keep their
 * meaning.
 */
public final class TypePatternUsage {
	public static long PATTERN_CALL_PARK=0; // 0 - Call Park
	public static long PATTERN_CONF=1; // 1 - Conference
	public static long PATTERN_DEVICE=2; // 2 - Device
	public static long PATTERN_TRANSLATION=3; // 3 - Translation
	public static long PATTERN_CALL_PICK_UP_GROUP=4; // 4 - Call Pickup Group
	public static long PATTERN_ROUTE=5; // 5 - Route
	public static long PATTERN_MESSAGE_WAITING=6; // 6 - Message Waiting
	public static long PATTERN_HUNT_PILOT=7; // 7 - Hunt Pilot
	public static long PATTERN_VOICE_MAIL_PORT=8; // 8 - Voice Mail Port
	public static long PATTERN_ROUTE_DOMAIN=9; // 9 - Route Domain
	public static long PATTERN_ROUTE_IPNET=10; // 10 - Route IPNet
	public static long PATTERN_DEVICE_TEMPLATE=11; // 11 - Device Template
	public static long PATTERN_DIRECTED_CALL_PARK=12; // 12 - Directed Call Park
	public static long PATTERN_DEVICE_INTERCOM=13; // 13 - Device InterCom
	public static long PATTERN_TRANSLATION_INTERCOM=14; // 14 - Translation InterCom
	public static long PATTERN_TRANSLATION_CALLING_PARTY_NUMBER=15; // 15 - Translation Calling Party Number
	public static long PATTERN_MOBILITY_HANDOFF=16; // 16 - Mobility Handoff
	public static long PATTERN_MOBILITY_DTMF=17; // 17 - Mobility DTMF
	public static long PATTERN_MOBILITY_IVR=18; // 18 - Mobility IVR
	public static long PATTERN_DEVICE_INTERCOM_TEMPLATE=19; // 19 - Device InterCom Template
	public static long PATTERN_TRANSFORMATION_CALLED_PARTY_NUMBER=20; // 20 - Transformation Called Party Number
	public static long PATTERN_LEARNED=21; // 21 - Learned Pattern
	public static long PATTERN_ROUTE_URI=22; // 22 - Route URI
}
