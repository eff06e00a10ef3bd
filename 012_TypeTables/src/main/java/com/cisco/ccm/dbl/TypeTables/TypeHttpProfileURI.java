package com.cisco.ccm.dbl.TypeTables;

/**
 * Class defining available list of values for HttpProfileURI Table.
 *
 */
public final class TypeHttpProfileURI
{

    /**
     * Codes start at 1; the trailing comments give the display labels.
     */
    public static final long HTTP_PROFILE_URI_CONNECTION = 1; // Connection
    public static final long HTTP_PROFILE_URI_QUALITY_OF_SERVICE = 2; // Quality of Service
}
