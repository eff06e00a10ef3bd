/*
 * Holds long codes that each pair one UC product with the protocol used to connect to it, so a
 * single value picks both. Codes run in product groups, mostly one code per protocol, such as 1
 * and 2 for the same product over HTTP and HTTPS.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeUCProductConnectProtocolMap {
    public static final long UC_PRODUCT_CONNECT_UNITY_USING_HTTP = 1;
    public static final long UC_PRODUCT_CONNECT_UNITY_USING_HTTPS = 2;
    public static final long UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTP = 3;
    public static final long UC_PRODUCT_CONNECT_UNITY_CNXN_USING_HTTPS = 4;
    /**
     * Codes 5 to 8 give one product four transport choices: TCP, UDP, SSL and TLS.
     */
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_TCP = 5;
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_UDP = 6;
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_SSL = 7;
    public static final long UC_PRODUCT_CONNECT_EXCHANGE_USING_TLS = 8;
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTP = 9;
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_CLASSIC_USING_HTTPS = 10;
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTP = 11;
    public static final long UC_PRODUCT_CONNECT_MEETINGPLACE_EXPRESS_USING_HTTPS = 12;
    public static final long UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTP = 13;
    public static final long UC_PRODUCT_CONNECT_WEBEX_CONFERENCING_USING_HTTPS = 14;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_TCP = 15;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_UDP = 16;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_TLS = 17;
    /**
     * Code 18 marks a product connected with no protocol; 104 below does the same for another
     * product.
     */
    public static final long UC_PRODUCT_CONNECT_IM_PRESENCE_USING_NO_PROTOCOL = 18;
    public static final long UC_PRODUCT_CONNECT_WEBEX_PRESENCE_USING_XMPP = 19;
    public static final long UC_PRODUCT_CONNECT_CTI_USING_TCP = 20;
    /**
     * Code 21 is not defined, so the directory codes are split between 15 to 17 and 22 to 23, and
     * the list then jumps to 102.
     */
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_TCP = 22;
    public static final long UC_PRODUCT_CONNECT_DIRECTORY_USING_LDAP_SSL = 23;
    public static final long UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTP = 102;
    public static final long UC_PRODUCT_TELEPRESENCE_MANAGEMENT_SYSTEM_USING_HTTPS = 103;
    public static final long UC_PRODUCT_CONNECT_JABBER_USING_NO_PROTOCOL = 104;
}
