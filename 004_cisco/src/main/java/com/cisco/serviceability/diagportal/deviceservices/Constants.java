package com.cisco.serviceability.diagportal.deviceservices;

/**
 * The enumerations the device services and their callers share.
 */
public class Constants {

    /**
     * Kinds of product a device runs. The order is the product number kept with each device
     * (0 = UCM … 9 = UCCE), so values()[number] gives the type. The text (toString) of UCM and
     * UCMBE is the product's full name, which the call analyzers compare with; the others give
     * their name.
     */
    public static enum ProductType {
        UCM("Cisco Unified Communications Manager"), UCMBE("Cisco Unified Call Manager Business Edition"), CVP, ICM,
        UCCX, IOS, EA, UC, CUP, UCCE;

        private final String text;

        ProductType() {
            this(null);
        }

        ProductType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Only UCM and UCMBE have their own text. For those two, valueOf(toString()) fails, so
            // parse with valueOf(name()).
            return text != null ? text : name();
        }
    }

    /**
     * Trace levels of a component. LEVEL0 to LEVEL3 are Default, Warning, Informational and
     * Debug; CUSTOM is a level of the product's own; NOCHANGE leaves the level as it is. Their
     * text is the name the portal's configuration data and screens use for them ("Level 0" to
     * "Level 3", "Custom", "No Change").
     */
    public static enum TraceLevels {
        LEVEL0("Level 0"), LEVEL1("Level 1"), LEVEL2("Level 2"), LEVEL3("Level 3"), CUSTOM("Custom"),
        NOCHANGE("No Change");

        private final String text;

        TraceLevels(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // This is the display text, not the name: "Level 2".toUpperCase() is no constant, so
            // parse by name() as LocalDevice does.
            return text;
        }
    }

    /** The protocol a device service speaks to its device. */
    public static enum WebProtocol {
        /**
         * LocalDevice reads any protocol other than REST, missing included, as SOAP.
         */
        SOAP, REST
    }

    /** Signalling protocols of a call leg. */
    public static enum CallProtocolType {
        SIP, H323, Q931, CTI, GED125
    }

    /** Which calls a call record query selects. */
    public static enum CallQueryType {
        INCOMING_CALLS, OUTGOING_CALLS, INCOMING_OUTGOING_CALLS, ALL_CALLS, FAILED_CALLS, DROPPED_CALLS,
        ABANDONED_CALLS
    }

    /** Why a connection to a device failed, or SUCCESS_CODE. */
    public static enum ReturnCode {
        /**
         * LocalDevice.connect turns each code other than SUCCESS_CODE into an exception subclass.
         * Codes it does not name become a connection failure.
         */
        SUCCESS_CODE, CONNECTION_FAILED_CODE, GENERAL_CONNECTION_ERROR_CODE, CERTIFICATE_HANDLING_ERROR_CODE,
        NOT_AUTHORIZED_CODE, MISSING_SERVICE_CODE, SERVER_BUSY_CODE, INVALID_PORT_CODE, NOT_SUPPORTED_CODE,
        WRONG_PRODUCT_TYPE_CODE
    }

    /** Content type of an e-mail message body. */
    public static enum EmailContentType {
        PLAIN_TEXT, HTML
    }

    /** Format of a file a device returns. */
    public static enum ContentType {
        FILE_TEXT, FILE_XML, FILE_XML_XSL
    }

    /** How a collected file is delivered. */
    public static enum MediaType {
        DEFAULT, ZIP
    }
}
