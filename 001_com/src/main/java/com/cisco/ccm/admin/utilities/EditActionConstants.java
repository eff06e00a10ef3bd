/*
 * Holds, for each kind of configurable item, the relative action path of its edit page, ending in
 * .do, as public static final strings. Callers read the constants directly; the class is final and
 * declares nothing else.
 */
package com.cisco.ccm.admin.utilities;

/**
 *  Provides the constants related to the Edit Actions.
 *  <br>
 *  EditActionConstants.java
 */
public final class EditActionConstants {
    public static final String CALL_PARK = "callParkEdit.do";
    public static final String DIRECT_CALL_PARK = "directCallParkEdit.do";
    public static final String CONFERENCE = "meetMeEdit.do";
    public static final String CTI_ROUTE_POINT = "ctiRoutePointEdit.do";
    public static final String DEVICE_PROFILE = "deviceProfileEdit.do";
    public static final String DIRECTORY_NUMBER = "directoryNumberEdit.do";
    public static final String INTERCOM_DIRECTORY_NUMBER = "intercomDirectoryNumberEdit.do";
    public static final String GATEWAY = "gatewayEdit.do";
    public static final String LINE_GROUP = "lineGroupEdit.do";
    public static final String MESSAGE_WAITING = "messageWaitingEdit.do";
    public static final String PICKUP_GROUP = "callPickupGroupEdit.do";
    public static final String PHONE = "phoneEdit.do";
    public static final String PILOT_POINT = "pilotEdit.do";
    public static final String ROUTE_LIST = "routeListTwoEdit.do";
    public static final String ROUTE_GROUP = "routeGroupEdit.do";
    public static final String ROUTE_PATTERN = "routePattern2Edit.do";
    public static final String TRANSLATION_PATTERN = "translationEdit.do";
    public static final String TRUNK = "trunkEdit.do";
    public static final String VOICE_MAIL_PORT = "vmPortEdit.do";
    /**
     * IP_ROUTING and DOMAIN_ROUTING hold the same path, so both kinds of routing open one edit
     * page and a caller cannot tell them apart by this value alone.
     */
    public static final String IP_ROUTING = "sipRoutePatternEdit.do";
    public static final String DOMAIN_ROUTING = "sipRoutePatternEdit.do";
    public static final String HUNT_PILOT = "huntPilotEdit.do";
    public static final String HUNT_LIST = "huntListEdit.do";
    /**
     * Intercom translation and calling-party transformation patterns use pages separate from
     * TRANSLATION_PATTERN above.
     */
    public static final String PATTERN_TRANSLATION_INTERCOM = "intercomTranslationEdit.do";
    public static final String PATTERN_TRANSLATION_CALLING_PARTY_NUMBER = "transformationPatternEdit.do";
    public static final String PATTERN_MOBILITY_HANDOFF = "handoffMobilityEdit.do";
    public static final String PATTERN_MOBILITY_DTMF = "mobilityEFAEdit.do";
    public static final String PATTERN_MOBILITY_IVR = "mobileVoiceAccessEdit.do";
    /**
     * Holds an empty string, so code that compares with or appends this value gets no edit page
     * path.
     */
    public static final String PATTERN_DEVICE_INTERCOM_TEMPLATE = "";
    public static final String PATTERN_TRANSFORMATION_CALLED_PARTY_NUMBER = "calledTransformationPatternEdit.do";    
    public static final String REMOTE_COMMON_INFO = "remoteCommonInfoEdit.do";
    public static final String IMPORTED_URI_CATALOG = "importedDirectoryUriCatalogEdit.do";
    public static final String PATTERN_CENTRALIZED_CONFERENCE_NUMBER = "conferenceNowEdit.do";
    /**
     * Adding a new item type means adding its path constant here alongside the others.
     */
    public static final String PATTERN_ELIN = "elinGroupEdit.do";

}
