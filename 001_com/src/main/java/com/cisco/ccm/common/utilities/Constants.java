/*
 * Holds shared constant values: request parameter and attribute keys, database field names,
 * sentinel numbers, paging defaults, log codes, two read-only lists of action and function names,
 * and the file paths, property keys and inline CSS fragments used for page branding. The class has
 * no state or behavior beyond static initialization. The two lists are built once, when the class
 * loads, by wrapping private arrays. Several branding strings are composed from earlier constants,
 * so each source constant must stay declared above its users, since Java rejects a forward
 * reference by simple name in a static field initializer.
 */
package com.cisco.ccm.common.utilities;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 
 * Contains all Constants for CallManager package. 
 * 
 */
public final class Constants {

    public static final String USER_KEY = "ccmAdminUserLoginKey";

    public static final String ACCESS_LIST = "accessList";
    public static final String PERMISSION  = "permission";
    // db field names
    public static final String PKID_FLD = "pkid";
    public static final String ENUM_FLD = "enum";
    public static final String NAME_FLD = "name";
    public static final String DESC_FLD = "description";

    /**
     * Uses -1 as the "no value" marker, so it can be told apart from any zero or positive value.
     */
    public static final long INVALID_ENUM = -1;

    public static final long INVALID_AUDIO_SOURCE = -1;
    /**
     * Same -1 sentinel convention as INVALID_ENUM, kept separate so each kind of identifier can be
     * compared against its own constant.
     */
    public static final long INVALID_MLPP_ID = -1;

    public static final String ADMIN_FORM_HANDLER_PACKAGE_NAME = "com.cisco.ccm.admin.formhandlers";
    public static final String USER_FORM_HANDLER_PACKAGE_NAME = "com.cisco.ccm.user.formhandlers";

    //Combo box popup related parameters
    public static final String PARAM_KEY_QUERY_NAME   = "queryName";
    public static final String PARAM_KEY_TEXT         = "keyText";
    public static final String PARAM_PARTITION_QUERY  = "partitionQuery";

    public static final String PARAM_USER_QUERY    = "userQuery";

    public static final String SEARCH_OPTIONS      = "srchOpt";
    public static final String SEARCH_TYPE         = "srchType";

    public static final String ROWS_PER_PAGE        = "rowsPerPage";
    public static final String PAGE_NUMBER          = "pageNumber";

    /**
     * The text is stored with HTML entity escapes, so it shows as angle brackets around None only
     * when written into markup without further escaping; escaping it a second time would display
     * the entity text literally.
     */
    public static final String DROP_DOWN_NONE ="&lt; None &gt;" ;
    public static final String DROP_DOWN_NOT_SELECTED ="-- Not Selected --" ;

    public static final String ATTR_KEY_MAX_LIST_ITEMS = "CCMAdminMaxItemsInList";
    public static final String ATTR_KEY_SHOW_FIND_BTN = "showFindButton";
    public static final String ATTR_KEY_POPUP_WHERE_CLAUSE = "popupWhereClause";

    //Generic constants
    public static final long RAND_MAX = 32767;
    /**
     * This is the four-letter word as text, not a Java null, so comparisons against it need equals
     * rather than a null check.
     */
    public static final String VAL_NULL = "NULL";

    //Constants for duration values.
    public static final int HOURS = 24;
    /**
     * Together with HOURS and SECS these multiply into larger units, e.g. 24 * 60 * 60 = 86400
     * seconds in a day.
     */
    public static final int MINS = 60;
    public static final int SECS = 60;

    /**
     * 36 characters is the textual UUID layout: 32 hex digits plus four hyphens, the same length
     * as ENTERPRISE_WIDE_NODE below.
     */
    public static final int PKID_LENGTH = 36;
    /**
     * Fallback paging values: 50 rows on page 1 when no rows-per-page or page-number value is
     * supplied.
     */
    public static final int DEFAULT_ROWS         = 50;
    public static final int DEFAULT_PAGES        = 1;
    public static final int MAX_NO_OF_PRIVILEGES = 32;

    public static final int DEFAULT_COMBOBOX_THRESHOLD = 250;
    public static final int MAX_LOOKUP_ITEMS = 1000;

    //warning threshold for partition
    public static final int PARTITION_MAX_COUNT = 75;

    public static final String ROLE_ROWS_PER_PAGE_COOKIE = "roleRowsPerPage";
    public static final String UG_ROWS_PER_PAGE_COOKIE = "usergroupRowsPerPage";
    public static final String USERPRIV_ROWS_PER_PAGE_COOKIE = "userPrivRowsPerPage";

    // MLA log operation and message type codes
    public static final char MLA_LOG_DB_ADD     = 'A';
    public static final char MLA_LOG_DB_UPDATE  = 'U';
    /**
     * DELETE here and MLA_MSG_DEBUG below share the letter D, so a code can only be read correctly
     * when you know which field it came from.
     */
    public static final char MLA_LOG_DB_DELETE  = 'D';

    /**
     * Outcome flags are ints, 1 for success and 0 for failure, rather than booleans.
     */
    public static final int MLA_LOG_DB_SUCCESS  = 1;
    public static final int MLA_LOG_DB_FAIL     = 0;

    public static final char MLA_MSG_INFO    = 'I';
    public static final char MLA_MSG_DEBUG   = 'D';
    public static final char MLA_MSG_ERROR   = 'E';

    public static final String LOGGER_NAME = "com.cisco.ccm.admin";

    /**
     * Backing array for PUBLIC_ACTION, kept private so no outside caller can write through it;
     * Arrays.asList views this array without copying it.
     */
    private static final String[] PUBLIC_ACTION_MUTABLE = {
        "ccmSearch",
        "combobox-search",
        "treecontrol",
        "treecontroller",
        "setuptreecontrol",
        "showHome",
        "noAuthorizationError",
        "noAccessError",
        "vendorConfigHelp",
        "unknown",
        "whoUsesMe",
        "whoUsesMeDetail",
        "logoff",
        "bulkviewfilecontents",
        "bulkViewSampleFiles",
        "bulkviewfileformat",
        "validateUniqueEntry",
        "change-password"
    };

    /**
     * Read-only view, so add, remove or set throw UnsupportedOperationException. The raw List type
     * returns elements as Object, so they need a cast to String. contains() uses equals, so
     * matching is exact and case-sensitive: ccmSearch matches but ccmsearch does not.
     */
    public static final List PUBLIC_ACTION = Collections.unmodifiableList(Arrays.asList(PUBLIC_ACTION_MUTABLE));

    /**
     * Backing array for PROTECTED_FUNCTION, private for the same reason as the public action array
     * above.
     */
    private static final String[] PROTECTED_FUNCTION_MUTABLE = {
        "delete",
        "save",
        "upload",
        "add",
        "remove",
        "wizard",
        "copy",
        "reset",
        "restore",
        "backup",
        "cancel"
    };

    /**
     * Same read-only, raw-typed and case-sensitive behavior as PUBLIC_ACTION.
     */
    public static final List PROTECTED_FUNCTION = Collections.unmodifiableList(Arrays.asList(PROTECTED_FUNCTION_MUTABLE));
    
    /**
     * Fits PKID_LENGTH exactly: 8+4+4+4+12 characters plus four hyphens makes 36.
     */
    public static final String ENTERPRISE_WIDE_NODE = "00000000-1111-0000-0000-000000000000";
	
	// Other Constants

    public static final String STR_COLON                = ":"; 	
    public static final String STR_LEFT_PARENTHESIS     = "("; 	
    public static final String STR_RIGHT_PARENTHESIS    = ")"; 	
    public static final String STR_EQUAL                = "="; 	
    /**
     * Short tags kept as constants, so code that builds or parses strings uses one spelling.
     */
    public static final String STR_PSF                  = "PSF";
    public static final String STR_PCFG                 = "PCFG";
    public static final String STR_DPT                  = "DPT";


    /**
     * Holds the ampersand '&'; go by the value, not the name, when matching characters.
     */
    public static final char C_AT             = '&';
    public static final char C_COLON          = ':';
    public static final char C_END_OF_LINE    = '\n';
    public static final char C_LESS_THAN      = '<';
    public static final char C_GREATER_THAN   = '>';
    public static final char C_APOSTROPHE     = '\'';
    /**
     * The escaped double quote is a single character, not two.
     */
    public static final char C_DOUBLE_QUOTE   = '\"';
    public static final char C_BLANK          = ' ';

    public static final String PARAM_FG_OVERLAP = "restrictOnFunctionalGroupOverlap";
    public static final String OVERLAP_PARAM_NAME = "restrictOnUserGroupOverlap";
    
    // Single Sign On status constants
    public static final int SSO_STATUS_NONE = 0;
    /**
     * Sign-on modes are distinct ints starting at 0, with 0 meaning none of the others is active.
     */
    public static final int SSO_STATUS_OPENAM = 1;
    public static final int SSO_STATUS_SAML = 2;
    
        // branding constants
        /**
         * these are the strings that form the names of the header images, the properties file and or other constants that are needed.
         */
        public static final String BRANDING_PATH = "/usr/local/thirdparty/jakarta-tomcat/webapps/branding/ccmadmin";
    /**
     * Every image name below appends this value, so changing it renames all of them together,
     * apart from the two image paths further down that spell .gif out by hand.
     */
    public static final String IMAGE_EXTENSION = ".gif";
    /**
     * Resolves to BRANDING_PATH followed by "/BrandingProperties.properties", the same file name
     * as BRANDING_PROPERTIES_NAME; changing one without the other makes them disagree.
     */
    public static final String  BRANDING_PROPERTIES_LOCATION= BRANDING_PATH+"/BrandingProperties.properties";


    /**
     * Concatenation gives "brandingHeader.gif". Because these are compile-time constants, other
     * classes embed the resulting text, so they must be recompiled when it changes.
     */
    public static final String BRANDING_HEADER_NAME = "brandingHeader"+IMAGE_EXTENSION;
    public static final String CISCO_LOGO_NAME = "ciscoLogo12pxMargin"+IMAGE_EXTENSION;
    public static final String BRANDING_PROPERTIES_NAME ="BrandingProperties.properties";
    /**
     * The Beg, End and Mid names each come in LTR and RTL forms, giving six images for the two
     * text directions.
     */
    public static final String BRANDING_HEADER_BEG_LTR_NAME = "brandingHeaderBegLTR"+IMAGE_EXTENSION;
    public static final String BRANDING_HEADER_BEG_RTL_NAME = "brandingHeaderBegRTL"+IMAGE_EXTENSION;
    public static final String BRANDING_HEADER_END_LTR_NAME = "brandingHeaderEndLTR"+IMAGE_EXTENSION;
    public static final String BRANDING_HEADER_END_RTL_NAME = "brandingHeaderEndRTL"+IMAGE_EXTENSION;
    public static final String BRANDING_HEADER_MID_LTR_NAME = "brandingHeaderMidLTR"+IMAGE_EXTENSION;
    public static final String BRANDING_HEADER_MID_RTL_NAME = "brandingHeaderMidRTL"+IMAGE_EXTENSION;
        // standard components
        public static final String CCMADMIN = "/ccmadmin";



    /**
     * Same value as BRANDING_PROPERTIES_LOCATION under a second name.
     */
    public static final String FULL_PATH_FOR_PROPERTIES_FILE=BRANDING_PROPERTIES_LOCATION;
                // keys in the branding properties file
                public static final String KEY_FOR_PROPERTIES_FILE_1 = "header.admin.color";
                /**
                 * The numeric suffixes do not follow any grouping of the key text; header and
                 * splash keys are interleaved, so look a key up by its string, not by its number.
                 */
                public static final String KEY_FOR_PROPERTIES_FILE_2 = "header.heading.color";
                public static final String KEY_FOR_PROPERTIES_FILE_3 = "header.go.font.color";
                public static final String KEY_FOR_PROPERTIES_FILE_4 = "splash.login.text.color";
                public static final String KEY_FOR_PROPERTIES_FILE_5 = "splash.password.color";
                public static final String KEY_FOR_PROPERTIES_FILE_6 = "splash.reset.back.ground.color";
                public static final String KEY_FOR_PROPERTIES_FILE_7 = "splash.reset.text.color";
                public static final String KEY_FOR_PROPERTIES_FILE_8 = "header.go.background.color";
                public static final String KEY_FOR_PROPERTIES_FILE_9 = "splash.username.color";
                public static final String KEY_FOR_PROPERTIES_FILE_10 = "splash.header.color";
                public static final String KEY_FOR_PROPERTIES_FILE_11 = "header.navigation.color";
                public static final String KEY_FOR_PROPERTIES_FILE_12 = "header.go.border.color";
                public static final String KEY_FOR_PROPERTIES_FILE_13 = "splash.login.back.ground.color";
                public static final String KEY_FOR_PROPERTIES_FILE_14 = "header.hover.link.color";
                public static final String KEY_FOR_PROPERTIES_FILE_15 = "splash.hex.code.3";
                public static final String KEY_FOR_PROPERTIES_FILE_16 = "splash.version.color";
                public static final String KEY_FOR_PROPERTIES_FILE_17 = "splash.hex.code.2";
                public static final String KEY_FOR_PROPERTIES_FILE_18 = "splash.hex.code.1";

        // images
        public static final String HEADER_GRADIENT_IMAGE1_LOCATION_PATH = "/branding" + CCMADMIN +"/brandingHeaderBeg";
        /**
         * Built from CCMADMIN, giving "/branding/ccmadmin/brandingHeaderMid" with no extension or
         * direction suffix, unlike the no-gradient path below, which ends in .gif.
         */
        public static final String HEADER_GRADIENT_IMAGE2_LOCATION_PATH = "/branding" + CCMADMIN+"/brandingHeaderMid";
        public static final String HEADER_GRADIENT_IMAGE3_LOCATION_PATH = "/branding" + CCMADMIN+ "/brandingHeaderEnd";
        /**
         * Writes ".gif" out directly rather than using IMAGE_EXTENSION, so changing that constant
         * does not update this path.
         */
        public static final String HEADER_NO_GRADIENT_IMAGE_LOCATION_PATH = "/branding" + CCMADMIN + "/brandingHeader.gif";
        /**
         * Repeats the logo file name from CISCO_LOGO_NAME as literal text, so the two must be kept
         * in step by hand.
         */
        public static final String COMPANY_LOGO_LOCATION = "/branding" + CCMADMIN + "/ciscoLogo12pxMargin.gif";


    // the following are ID's attributes on each part of the page that need to be branded.
        // style attributes

                public static final String STYLE_FOR_PAGE_HEADER_TAG_TD11 = "font-weight:bold; font-family: Verdana; font-size: 13pt; color: ";
                /**
                 * These prefixes end in "color: ", so appending a color value completes the
                 * declaration, e.g. adding "#ffffff" gives "...font-size: 13pt; color: #ffffff".
                 */
                public static final String STYLE_FOR_PAGE_HEADER_TAG_SUBTD1 = "font-weight:bold; font-family: Verdana; font-size: 13pt; color: ";
                public static final String STYLE_FOR_PAGE_HEADER_TAG_SUBTD2 = "font-weight:bold; font-family: Verdana; font-size: 8pt; color: ";
                public static final String STYLE_FOR_PAGE_HEADER_TAG_MYA =  "color: ";
                public static final String STYLE_FOR_PAGE_HEADER_TAG_DIV1 = "font-family: Verdana; padding:0 12px; color: ";
                public static final String STYLE_FOR_PAGE_HEADER_TAG_NEWSPAN = "font-family: Verdana; padding:0 12px; color: ";
                public static final String STYLE_FOR_PAGE_HEADER_TAG_NEWA = "color: ";


        // alt attributes
        public static final String TECHNOLOGY_BY_ALT = "Technology by CiscoLogo for branding";

        // style attributes
                // in the login page
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TR3 = "background-color:";
                /**
                 * Login page fragments follow the same pattern: each ends in an open property such
                 * as "color:" or "background-color:" that a value completes.
                 */
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_DIV311 = "font-weight:bold; font-size:16pt; font-family: Verdana; color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_RECDIV312 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_RECDIV313 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_DIV312 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_DIV315 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_DIV355 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_DIV374 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_DIV320 = "font-weight:bold;font-size:9pt;font-family: Verdana;color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TAB2 = "background-color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD33 = "background-color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD41 = "font-size:1px;background-color:";
                public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD42 = "font-size:1px;background-color:";
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD3211 = "font-family: Verdana;color: ";
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD3221 = "font-family: Verdana;color: ";
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD3231 = "font-family: Verdana;color: ";
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_TD3241 = "font-family: Verdana;color: ";

                    /**
                     * The 1ST and 2ND halves wrap two values: 1ST + background color + 2ND + text
                     * color. For example, "background-color:" + "#000" + ";border-top:...;color:"
                     * + "#fff". The leading ';' of 2ND closes the background declaration.
                     */
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_BUT32521_1ST = "background-color:";
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_BUT32521_2ND = ";border-top:1px solid #9ecece;border-left:1px solid #9ecece;"             +
                    	                                                     "border-right:1px solid #003333;border-bottom:1px solid #003333;" +
                    	    		                                             "font-family: Verdana;color:";
                    /**
                     * Same two-part layout and same border text as the BUT32521 pair, kept as
                     * separate constants.
                     */
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_BUT32522_1ST =  "background-color:";
                    public static final String STYLE_FOR_LOGIN_SPLASH_TAG_BUT32522_2ND = ";border-top:1px solid #9ecece;border-left:1px solid #9ecece;"             +
                    	                                                                 "border-right:1px solid #003333;border-bottom:1px solid #003333;" +
                    	    		                                                         "font-family: Verdana;color:";

                // navigation frame
                public static final String STYLE_FOR_NAVIGATION_TAG_MYTD="color: ";
                    /**
                     * Three-part style: 1ST + text color + 2ND + background + 3RD + border value.
                     * Each later part starts with "; " to end the declaration before it.
                     */
                    public static final String STYLE_FOR_NAVIGATION_TAG_MYINPUT_1ST = "font-size: 12; color:";
        public static final String STYLE_FOR_NAVIGATION_TAG_MYINPUT_2ND = "; background:";
        public static final String STYLE_FOR_NAVIGATION_TAG_MYINPUT_3RD = "; border:";
            /**
             * A single "color: " prefix like STYLE_FOR_NAVIGATION_TAG_MYTD, completed by appending
             * a color value.
             */
            public static final String STYLE_FOR_NAVIGATION_TAG_SEL = "color: ";


}
