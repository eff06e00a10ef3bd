package com.cisco.ccm.dbl.TypeTables;

/**
 *
 * Class defining the list of values for HTTPProxy.
 *
 */
public final class TypeHTTPProxy
{
    /**
     * The codes run from 0 to 2, and 0 means no proxy.
     */
    public static final long HTTP_PROXY_NONE = 0; // None
    public static final long HTTP_PROXY_MANUAL = 1; // Manual
    public static final long HTTP_PROXY_AUTO = 2; // Auto

}
