package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeConfigInputDataGrouping contains all the enumerated categories
 * for a ConfigInputData row.
 */
public final class TypeConfigInputDataGrouping
{
    /**
     * This integer represents no group in the config input data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_NONE = 0;

    /**
     * This integer represents the System group in the config input
     * data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_SYSTEM = 1;

    /**
     * This integer represents the Call Routing group in the
     * config input data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_CALL_ROUTING = 2;

    /**
     * This integer represents the Media Resources group in the
     * config input data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_MEDIA_RESOURCES = 3;

    /**
     * This integer represents the User grouping for the
     * Config Input Data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_USER = 4;

    /**
     * This integer represents the Device grouping for the
     * Config Input Data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_DEVICE = 5;

     /**
     * This integer represents the Voice Mail group in the
     * config input data object
     */
    public static long CONFIG_INPUT_DATA_GROUP_VOICE_MAIL = 6;
}
