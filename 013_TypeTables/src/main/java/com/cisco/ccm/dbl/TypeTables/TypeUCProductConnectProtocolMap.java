/*
 * Codes that each pair one product with the protocol used to reach it, grouped by product. They
 * form a numbering of their own rather than reusing product codes: Exchange is product 4, but its
 * codes run 5 to 8.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCProductConnectProtocolMap
{
    //Unity Voicemail
    public static final long UC_PRODUCT_CONNECT_UNITY_USING_HTTP            = 1;
    /**
     * The secure variant sits one above its plain one, here 2 above 1, and the same holds for each
     * HTTP and HTTPS pair below.
     */
    public static final long UC_PRODUCT_CONNECT_UNITY_USING_HTTPS           = 2;

    //Unity Conn Voicemail
    public static final long UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTP       = 3;
    public static final long UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTPS      = 4;

    //Exchange Mailstore
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_TCP          = 5;
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_UDP          = 6;
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_SSL          = 7;
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_TLS          = 8;

    //MeetingPlace Classic Conferencing
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTP  = 9;
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTPS = 10;

    //MeetingPlace Express Conferencing
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTP  = 11;
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTPS = 12;

    //Webex (UC Manager) Conferencing
    public static final long UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTP    = 13;
    public static final long UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTPS   = 14;
    
    /**
     * Directory codes 15 to 17 carry no heading and follow straight on from the conferencing
     * block.
     */
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_TCP         = 15;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_UDP         = 16;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_TLS         = 17;

    public static final long UC_PRODUCT_CONNECT_IM_PRESENCE_USING_NO_PROTOCOL  = 18;
    public static final long UC_PRODUCT_CONNECT_WEBEX_PRESENCE_USING_XMPP  = 19;
    public static final long UC_PRODUCT_CONNECT_CTI_USING_TCP                = 20;

    /**
     * Value 21 is unused, so this second directory block, over LDAP, resumes at 22.
     */
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_TCP     = 22;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_SSL     = 23;

    /**
     * Set apart at 102 and 103, well past the 1 to 23 run used by the other entries.
     */
    public static final long UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTP = 102;
    public static final long UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTPS = 103;
    
}
