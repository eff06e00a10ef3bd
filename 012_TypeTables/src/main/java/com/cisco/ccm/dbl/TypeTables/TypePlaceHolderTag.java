/*
 * Numbers placeholder tags one through thirteen as long codes, each naming a user, line or device
 * attribute.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypePlaceHolderTag {
    /**
     * Numbering starts at one, not zero, so a value of zero matches none of these tags.
     */
    public static final long PLACE_HOLDER_TAG_LAST_NAME = 0x1L;
    public static final long PLACE_HOLDER_TAG_FIRST_NAME = 0x2L;
    public static final long PLACE_HOLDER_TAG_DISPLAY_NAME = 0x3L;
    public static final long PLACE_HOLDER_TAG_USERID = 0x4L;
    public static final long PLACE_HOLDER_TAG_PRIMARY_EXTENSION = 0x5L;
    public static final long PLACE_HOLDER_TAG_EXTENSION = 0x6L;
    public static final long PLACE_HOLDER_TAG_LINE_INDEX = 0x7L;
    public static final long PLACE_HOLDER_TAG_EMAIL = 0x8L;
    public static final long PLACE_HOLDER_TAG_DEPARTMENT = 0x9L;
    /**
     * From here the values are in hex: 0xa is ten, rising to 0xd, thirteen.
     */
    public static final long PLACE_HOLDER_TAG_MANAGER = 0xaL;
    public static final long PLACE_HOLDER_TAG_DEVICE_NAME = 0xbL;
    public static final long PLACE_HOLDER_TAG_PRODUCT_TYPE = 0xcL;
    public static final long PLACE_HOLDER_TAG_PROTOCOL_TYPE = 0xdL;
}
