package com.cisco.ccm.dbl.TypeTables;

/**
 * XCP Federation System Data accepted values of map  <Protocol Type,
 * Description>
 */
public final class TypeFedProtocol {

    /**
     * This value indicates that the Protocol that the
     * feature receives/delivers packets is XMPP
     */
    public static final long FED_XMPP =  0;

    /**
     * This value indicates that the Protocol that the
     * feature receives/delivers packets is SIP
     */
    public static final long FED_SIP =  1;

    /**
     * This value indicates that the Protocol that the
     * feature receives/delivers packets is AOL
     */
    public static final long FED_AOL =  2;

}
