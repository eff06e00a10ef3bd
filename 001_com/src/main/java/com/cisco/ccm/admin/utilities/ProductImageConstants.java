/*
 * Constant file names for the server-side icon images. Several constants share one file name,
 * either by repeating the same literal or by referring to another constant, so some pattern types
 * show the same icon.
 */
package com.cisco.ccm.admin.utilities;

/**
 * Constants for server-side icon image file names.
 * 
 */
public final class ProductImageConstants
{

    /**
     * Each value is a bare file name with no directory part.
     */
    public static final String CALL_PARK = "park.gif";

    public static final String CONFERENCE = "meetme.gif";

    public static final String DIRECTORY_NUMBER = "directory_number.gif";

    public static final String LINE_GROUP = "line_group.gif";

    public static final String MESSAGE_WAITING_ON = "MessageWaitOn.gif";

    public static final String MESSAGE_WAITING_OFF = "MessageWaitOff.gif";

    public static final String PICKUP_GROUP = "pickup.gif";

    public static final String PILOT_POINT = "pilot_point.gif";

    public static final String ROUTE_GROUP = "route_group.gif";

    public static final String ROUTE_LIST = "route_list.gif";

    public static final String ROUTE_PATTERN = "route_pattern.gif";

    public static final String TRANSLATION_PATTERN = "translation_pattern.gif";

    public static final String DOMAIN_ROUTING_PATTERN = "domainrouting.gif";

    public static final String IP_ROUTING_PATTERN = "iprouting.gif";

    /**
     * Hunt pilots reuse the route pattern image, so HUNT_PILOT equals ROUTE_PATTERN.
     */
    public static final String HUNT_PILOT = "route_pattern.gif";

    /**
     * The intercom, calling party and called party translation constants all carry the same file
     * name as TRANSLATION_PATTERN.
     */
    public static final String PATTERN_TRANSLATION_INTERCOM = "translation_pattern.gif";

    public static final String PATTERN_TRANSLATION_CALLING_PARTY_NUMBER = "translation_pattern.gif";

    /**
     * The mobility, intercom template and ELIN constants refer to DIRECTORY_NUMBER itself, so they
     * always match it.
     */
    public static final String PATTERN_MOBILITY_HANDOFF = DIRECTORY_NUMBER;

    public static final String PATTERN_MOBILITY_DTMF = DIRECTORY_NUMBER;

    public static final String PATTERN_MOBILITY_IVR = DIRECTORY_NUMBER;

    public static final String PATTERN_DEVICE_INTERCOM_TEMPLATE = DIRECTORY_NUMBER;

    public static final String PATTERN_TRANSFORMATION_CALLED_PARTY_NUMBER = "translation_pattern.gif";

    public static final String PATTERN_CENTRALIZED_CONFERENCE_NUMBER = CONFERENCE;

    public static final String PATTERN_ELIN = DIRECTORY_NUMBER;
}
