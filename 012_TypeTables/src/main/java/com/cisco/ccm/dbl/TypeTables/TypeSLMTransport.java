/*
 * Holds long codes 1 to 3 naming how SLM traffic is carried: direct, through a gateway, or through
 * a proxy.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * SLM TRANSPORT TYPES
 */
public final class TypeSLMTransport {
    public static final long SLMTRANSPORT_DIRECT = 1L;
    public static final long SLMTRANSPORT_TRANSPORT_GATEWAY = 2L;
    public static final long SLMTRANSPORT_HTTP_OR_HTTPS_PROXY = 3L;
}
