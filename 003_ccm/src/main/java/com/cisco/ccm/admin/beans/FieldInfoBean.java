/*
 * Builds, for one property of an admin page, the browser-side JavaScript that validates its form
 * field, plus an HTML table row that documents those rules. The constructor copies the field's
 * database description from a PagePropertyBean and its PageBean, undoes XML entities in the
 * validation pattern and the check constraint, and loads three message bundles. It then runs
 * parseConstraint, parseFieldtype and parseRegExp, which turn the raw values into a JavaScript
 * range expression, a long-type flag and a /.../ regular-expression literal with length limits.
 * buildValidationJavaScript writes an is<Property>Valid function and its helper functions into the
 * shared StringBuffer through append, and buildTestHTML reads the same parsed state to fill one
 * row. overrideFIColumns can change the raw settings after construction, but regexp and range only
 * follow such a change once the matching parse method runs again.
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.LinkedList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * Every instance holds one field's state and one script buffer. The parse methods write
 * validation, checkconstraint, regexp, range, rangeError and the length limits, and the build
 * methods only read them, so parsing must come before building.
 */
public final class FieldInfoBean {

    public static final int RT_INT = 1;
    public static final int RT_STR = 2;
    /**
     * Characters that parseRegExp puts a backslash in front of inside the bracket class of a
     * pattern: backslash, dollar, apostrophe, slash, semicolon and closing bracket.
     */
    public static final char BACKSLASH = 0x5C;
    public static final char DOLLAR = 0x24;
    public static final char QUOTE = 0x27;
    public static final char SLASH = 0x2F;
    public static final char SEMICOLON = 0x3B;
    public static final char BRACKET = 0x5D;

    private static final Log LOG = LogFactory.getLog(FieldInfoBean.class);

    // 
    // Key Identifiers
    //
    /** The Property Assocaited with the Key */
    private String property;

    /** The Table associated with the Key */
    private String tablename;

    /** The Field Unique ID associated with the Key */
    private int fieldid;

    /** The Table Unique ID associated with the Key */
    private int tableid;

    /** The Field Name matching the WINDB Field Name. */
    private String fieldname;

    /** The Field Type matching the WINDB Field Name. */
    private String fieldtype;

    /** The Field Length matching the WINDB Field Name. */
    private int length;

    /** The Field Regexp(Validation) matching the WINDB Field Name. */
    private String validation;

    /** The Field UNALTERED Regexp(Validation) matching the WINDB Field Name. */
    private String unalteredvalidation;

    /** The Field null/notnull matching the WINDB Field Name. */
    private boolean nullallowed;

    /** The Field default value matching the WINDB Field Name. */
    private String defaultvalue;

    /** The Field indexed value matching the WINDB Field Name. */
    private boolean isindexed;

    /** The Field unique value matching the WINDB Field Name. */
    private boolean isunique;

    /** The Field match value matching the WINDB Field Name. */
    private String migrationsource;

    /** The Field immutable value matching the WINDB Field Name. */
    private boolean notmodifiable;

    /** The Field cascade delete value matching the WINDB Field Name. */
    private boolean iscascadedelete;

    /** The Field clustered value matching the WINDB Field Name. */
    private boolean isclustered;

    /** The Field check constraint value matching the WINDB Field Name. */
    private String checkconstraint;

    /** The String Buffer for Javascript building. */
    private StringBuffer sb;

    /** The Minimum Size for the Field */
    private int min;

    /** The Maximum Size for the Validation */
    private int max;

    /** The Locale Specific Resource Bundle for the JavaScript ; optional*/
    private String bundle;

    /** The UI Page that owns the Property. */
    private String page;

    /** The Range value. */
    private String range;

    /** The Range Error. */
    private String rangeError;

    /** The JavaScript Regular Expression */
    private String regexp;

    /** The Additional Condition (when a property impacts another property) */
    private String additionalcondition;

    /** The Over Ride Unique Scendario */
    private String overunique;

    /** The Main Validation Resource Bundle */
    private CMUIMessageResources msgRMain;

    /** The Locale Specific Resource Bundle for the JavaScript ; optional*/
    private CMUIMessageResources msgRLocal;

    /** The Error Message Resource Bundle ; optional*/
    private CMUIMessageResources msgRError;

    /** Disables VIR */
    private boolean disableVIR;

    /** Test data for the generated Regular Expression tests */
    private TestDataGenerator tdg;

    /** Enables RegExp JavaScript Generation */
    private boolean enableRegExp;

    /** Character Length for Regular Expressions */
    private int regexplength;

    /** The minimum length of characters expected for the reg. exp */
    private int regexpMinLength=0;

    /** A regular expression contains a numeric range, specifed with {x,y} */
    private boolean containsRegexpRange=false;

    /** Controls Creation of the numeric check in the Range Code */
    private boolean RegExpCheckForRange;

    /** Control variable isFieldType is LONG */
    private boolean isFieldTypeLong;

    // Dependency on another property being empty / not empty
    private boolean propnull;
    /**
     * Set from the property's propnull and propnotnull flags or by overrideFIColumns. Only
     * buildTestHTML reads these flags; the generated condition itself lives in
     * additionalcondition.
     */
    private boolean propnotnull;

    /**
     * Passed to every message lookup. It stays null unless a non-null locale reaches the
     * constructor or setLocale is called.
     */
    private Locale locale=null;

    /**
     * Leaves every field at its default and loads no bundles. Because sb stays null, append
     * discards all text until setters fill the bean.
     */
    public FieldInfoBean() {

    }

    /**
     * Null or empty text gives 0. Any other text must be a plain decimal integer, because
     * Integer.valueOf throws NumberFormatException for input such as " 12" or "12.0".
     */
    public int getXMLInt(String val) {
        int retVal = 0;
        if (val != null && val.length() > 0) {
            retVal = Integer.valueOf(val).intValue();
        }
        return retVal;
    }

    /**
     * Parses an XML boolean value
     */
    public boolean getXMLBool(String val) {
        // Boolean.valueOf yields true only for "true" in any letter case. So "t", "1" and "yes"
        // all give false, as do null and empty text.
        boolean retVal = false;
        if (val != null && val.length() > 0) {
            retVal = Boolean.valueOf(val).booleanValue();
        }
        return retVal;
    }

    /**
     * The parse calls at the end depend on fieldname, tablename, validation, checkconstraint and
     * msgRError being set first, which is why they run last.
     */
    public FieldInfoBean(PageBean pb, PagePropertyBean ppb, Locale _locale) {

       if (_locale != null) {
            this.setLocale(_locale);
        }

        // This value is overwritten with false further down, so a new bean always ends with
        // enableRegExp false.
        enableRegExp = true;

        // A new buffer for each bean. Every append call adds to it, and buildValidationJavaScript
        // returns its whole content.
        sb = new StringBuffer();
        bundle = pb.getBundle();
        property = ppb.getProperty();
        page = pb.getPagename();
        tablename = ppb.getTablename();
        fieldname = ppb.getFieldname();
        fieldtype = ppb.getFieldtype();
        // A non-numeric length attribute throws NumberFormatException out of the constructor
        // through getXMLInt.
        length = getXMLInt(ppb.getLength());

        // validation has XML escaped characters - replace with unescaped characters 
        String validationconverted = ppb.getValidation();
        // Null or empty patterns skip the unescaping and are stored unchanged in both validation
        // fields.
        if ((validationconverted != null) && (validationconverted.length() > 0)) {
            int ctr = 0;
            // The entities are undone one kind at a time, with &amp; first. So "&amp;lt;" first
            // becomes "&lt;" and then "<" in the next pass.
            while (validationconverted.indexOf("&amp;", ctr) >= 0) {
                ctr = validationconverted.indexOf("&amp;", ctr);
                validationconverted = validationconverted.substring(0, ctr) + "&"
                        + validationconverted.substring(ctr + 5 /* [&amp;] length */);
                // Stepping one past the inserted character means an entity is not rebuilt from its
                // own output. For example, "&amp;amp;" becomes "&amp;" and not "&".
                ctr++;
            }
            // Each later pass restarts at index 0, because the replacements above shifted the
            // positions in the string.
            ctr = 0;
            while (validationconverted.indexOf("&lt;", ctr) >= 0) {
                ctr = validationconverted.indexOf("&lt;", ctr);
                validationconverted = validationconverted.substring(0, ctr) + "<"
                        + validationconverted.substring(ctr + 4 /* [&lt;] length */);
                ctr++;
            }
            ctr = 0;
            while (validationconverted.indexOf("&gt;", ctr) >= 0) {
                ctr = validationconverted.indexOf("&gt;", ctr);
                validationconverted = validationconverted.substring(0, ctr) + ">"
                        + validationconverted.substring(ctr + 4 /* [&gt;] length */);
                ctr++;
            }
            ctr = 0;
            while (validationconverted.indexOf("&quot;", ctr) >= 0) {
                ctr = validationconverted.indexOf("&quot;", ctr);
                validationconverted = validationconverted.substring(0, ctr) + "\""
                        + validationconverted.substring(ctr + 6 /* [&quot;] length */);
                ctr++;
            }
            ctr = 0;
            while (validationconverted.indexOf("&apos;", ctr) >= 0) {
                ctr = validationconverted.indexOf("&apos;", ctr);
                validationconverted = validationconverted.substring(0, ctr) + "\'"
                        + validationconverted.substring(ctr + 6 /* [&apos;] length */);
                ctr++;
            }
        }
        // unalteredvalidation keeps the unescaped text for display in buildTestHTML. validation is
        // later rewritten by parseRegExp into a JavaScript literal.
        unalteredvalidation = validationconverted;
        validation = validationconverted;
        // The check constraint gets the same five entity passes in the same order, with &amp;
        // first.
        String ccconv = ppb.getCheckconstraint();
        LOG.debug("ccconv :: " + ccconv);
        if ((ccconv != null) && (ccconv.length() > 0)) {
            int ctr = 0;
            while (ccconv.indexOf("&amp;", ctr) >= 0) {
                ctr = ccconv.indexOf("&amp;", ctr);
                ccconv = ccconv.substring(0, ctr) + "&" + ccconv.substring(ctr + 5 /* [&amp;] length */);
                ctr++;
            }
            ctr = 0;
            while (ccconv.indexOf("&lt;", ctr) >= 0) {
                ctr = ccconv.indexOf("&lt;", ctr);
                ccconv = ccconv.substring(0, ctr) + "<" + ccconv.substring(ctr + 4 /* [&lt;] length */);
                ctr++;
            }
            ctr = 0;
            while (ccconv.indexOf("&gt;", ctr) >= 0) {
                ctr = ccconv.indexOf("&gt;", ctr);
                ccconv = ccconv.substring(0, ctr) + ">" + ccconv.substring(ctr + 4 /* [&gt;] length */);
                ctr++;
            }
            ctr = 0;
            while (ccconv.indexOf("&quot;", ctr) >= 0) {
                ctr = ccconv.indexOf("&quot;", ctr);
                ccconv = ccconv.substring(0, ctr) + "\"" + ccconv.substring(ctr + 6 /* [&quot;] length */);
                ctr++;
            }
            ctr = 0;
            while (ccconv.indexOf("&apos;", ctr) >= 0) {
                ctr = ccconv.indexOf("&apos;", ctr);
                ccconv = ccconv.substring(0, ctr) + "\'" + ccconv.substring(ctr + 6 /* [&apos;] length */);
                ctr++;
            }
        }
        LOG.debug("ccconv :: " + ccconv);
        // parseConstraint later rewrites this field into the JavaScript expression, so the raw
        // text is kept only in the debug log.
        checkconstraint = ccconv;

        // Each flag is true only when its attribute reads "true" in any case; a missing attribute
        // gives false.
        nullallowed = getXMLBool(ppb.getNullallowed());
        defaultvalue = ppb.getDefaultvalue();
        isunique = getXMLBool(ppb.getIsunique());
        isindexed = getXMLBool(ppb.getIsindexed());
        migrationsource = ppb.getMigrationsource();
        isclustered = getXMLBool(ppb.getIsclustered());

        // Set Cascade Delete
        iscascadedelete = getXMLBool(ppb.getIscascadedelete());

        // Set Notmodifiable
        notmodifiable = getXMLBool(ppb.getNotmodifiable());

        // disableVIR is set here and is only read through its accessor.
        disableVIR = true;

        // Disable RegExp JavaScript by default
        enableRegExp = false;

        // When the property depends on another one, additionalcondition wraps the whole validation
        // in a JavaScript if on that other form element. With == 0 the field is validated only
        // while the other element is empty; with > 0 only while it has text. If both flags are
        // set, the propnotnull condition below replaces this one. Without an overunique name,
        // neither condition is built.
        if (getXMLBool(ppb.getPropnull())) {
            propnull = true;
            if (ppb.getOverunique() != null && ppb.getOverunique().length() > 0) {
                overunique = ppb.getOverunique();
                additionalcondition = new String("if (jTrim(document.forms[0]." + overunique + ".value).length == 0) {\n");
            }
        }

        if (getXMLBool(ppb.getPropnotnull())) {
            propnotnull = true;
            if (ppb.getOverunique() != null && ppb.getOverunique().length() > 0) {

                overunique = ppb.getOverunique();
                additionalcondition = new String("if (jTrim(document.forms[0]." + overunique + ".value).length > 0) {\n");
            }
        }

        // Main Message File
        msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

        // Local Message File
        if (bundle != null && bundle.length() > 0) {
            // A page-specific bundle supplies the field labels. Without one, label lookups fall
            // back to the main bundle.
            msgRLocal = (CMUIMessageResources.getCMUIMessageResources("resource." + bundle));
        } else {
            msgRLocal = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        }

        // Error messages keyed by "table.fieldname" come from this bundle. parseConstraint,
        // buildTestHTML and buildRegExpValidationJavaScript all read it.
        msgRError = CMUIMessageResources.getCMUIMessageResources("resource.Errors");

        // parseConstraint needs msgRError and fieldname, and parseRegExp needs validation. Both
        // must run before any build method, because those read the range, regexp and length limits
        // they fill.
        parseConstraint();
        parseFieldtype();
        parseRegExp();
    }

    /**
     * Only 1 gives true, so 0, 2 and -1 all give false.
     */
    public boolean checkAdminBoolean(int _adminBool) {
        boolean result = false;
        if (_adminBool == 1) {
            result = true;
        }

        return result;
    }

    /**
     * overrideFIColumns
     */
    public void overrideFIColumns(String _token) {

        LOG.debug("token :: " + _token);

        String columnType = null;
        String columnOverride = null;

        // Split the token into column type and override value
        if (_token != null) {
            // StringTokenizer treats each ':' as a delimiter and skips empty tokens, so
            // "isunique::t" and "isunique:t" both give the type "isunique" and the value "t". A
            // value that itself contains ':' keeps only its first piece.
            StringTokenizer st2 = new StringTokenizer(_token, "::");
            if (st2 != null) {
                if (st2.hasMoreElements()) {
                    columnType = st2.nextToken();
                }
                if (st2.hasMoreElements()) {
                    columnOverride = st2.nextToken();
                }
            }
        }

        // A token with no value part, such as "isunique", leaves columnOverride null. It only logs
        // an error and changes nothing.
        if (columnType != null && columnOverride != null) {
            // Nullallowed?
            if ("nullallowed".equalsIgnoreCase(columnType)) {
                // Only "t" or "f" in any case are accepted. Any other value is logged and leaves
                // the flag as it was.
                if ("t".equalsIgnoreCase(columnOverride)) {
                    nullallowed = true;
                } else if ("f".equalsIgnoreCase(columnOverride)) {
                    nullallowed = false;
                    // buildValidationJavaScript skips the not-null call when defaultvalue is
                    // "empty". Replacing that default makes the forced not-null rule actually
                    // appear in the script.
                    if ("empty".equalsIgnoreCase(defaultvalue)) {
                        defaultvalue = "OVERRIDE";
                    }
                } else {
                    LOG.error("NullAllowed could not be overridden.");
                }
                // Isunique?	
            } else if ("isunique".equalsIgnoreCase(columnType)) {
                if ("t".equalsIgnoreCase(columnOverride)) {
                    isunique = true;
                } else if ("f".equalsIgnoreCase(columnOverride)) {
                    isunique = false;
                } else {
                    LOG.error("Isunique could not be overridden.");
                }
            } else if ("validation".equalsIgnoreCase(columnType)) {
                // Only the stored text changes here, and it is not XML-unescaped the way the
                // constructor does it. regexp and the length limits keep the earlier parse until
                // parseRegExp runs again.
                validation = columnOverride;
            } else if ("checkconstraint".equalsIgnoreCase(columnType)) {
                // range and rangeError keep their earlier values until parseConstraint runs again.
                // However, buildValidationJavaScript already tests this field to decide whether to
                // emit the range call.
                checkconstraint = columnOverride;
            } else if ("tkproduct".equalsIgnoreCase(columnType) || "psf".equalsIgnoreCase(columnType)) {
                // Ignored
            } else if ("propnull".equalsIgnoreCase(columnType)) {
                // The override value names the other form element directly. For the value "Foo"
                // this produces "if (jTrim(document.forms[0].Foo.value).length == 0) {".
                // overunique is not changed by this branch.
                additionalcondition = new String("if (jTrim(document.forms[0]." + columnOverride + ".value).length == 0) {\n");
                propnull = true;
            } else if ("propnotnull".equalsIgnoreCase(columnType)) {
                additionalcondition = new String("if (jTrim(document.forms[0]." + columnOverride + ".value).length > 0) {\n");
                propnotnull = true;
            } else if ("overunique".equalsIgnoreCase(columnType)) {
                overunique = columnOverride;
            } else {
                LOG.error(columnType + " could not be overridden.");
            }
        } else {
            LOG.error("Column Type or Column Override was not available, please recheck you hash map.");
        }

    }

    /** 
     * parseFieldtype 
     */
    public void parseFieldtype() {

        // Only the type "long", ignoring case and surrounding spaces, turns on the numeric check.
        // Any other type, or a null type, clears the flag, so this method can be re-run after
        // setFieldtype.
        String fieldType = fieldtype;
        isFieldTypeLong = false;

        if ((fieldType != null) && "long".equalsIgnoreCase(fieldType.trim())) {
            isFieldTypeLong = true;
        }
    }

    /** 
     * parseConstraint 
     */
    public void parseConstraint() {

        // Example with fieldname "Value": "Value >= 1 AND Value <= 10" is lower-cased and becomes
        // "elem.value >= 1 and elem.value <= 10". It is classed as a pure range and ends as
        // "elem.value >= 1 && elem.value <= 10" in both range and checkconstraint.
        String rangeChecker = checkconstraint;

        if (rangeChecker != null) {

            // Constraint specified?
            if (rangeChecker.trim().length() > 0) {

                // Lower-casing comes before the name replacement, so any letter case of the field
                // name matches. The name itself is read by replaceAll as a regular expression.
                LOG.debug("Unmodified expression :: " + rangeChecker);

                // Change to all lower-case, be sure to do this before replacing fieldname with "elem.value"
                rangeChecker = rangeChecker.toLowerCase();

                // Replace All Instances of "fieldname" with "elem.value"
                //
                rangeChecker = rangeChecker.replaceAll(fieldname.toLowerCase(), "elem.value");

                // The error text is fetched before the case analysis, so each branch that accepts
                // the constraint can reuse it as rangeError.
                String errStr = msgRError.getMessage(locale, tablename + "." + fieldname);

                // Pick a range error string (if possible):
                if (rangeChecker.indexOf("and") < 0) {
                    // Not an "and" connection
                    if ((rangeChecker.indexOf("<") < 0) || (rangeChecker.indexOf(">") < 0)) {
                        // No angle brackets
                        RegExpCheckForRange = false;

                        // Here there is no "and" and the constraint lacks "<", ">" or both. An "="
                        // keeps the bundle message as rangeError; otherwise rangeError becomes
                        // null, as for "elem.value > 0". When there is no "and" but both "<" and
                        // ">" appear, neither RegExpCheckForRange nor rangeError is touched.
                        if (rangeChecker.indexOf("=") < 0) {
                            // No equals sign
                            LOG.debug("No Valid Operators in constraint: Abandon trying to build error string");
                            rangeError = null;
                        } else {
                            rangeError = errStr;
                            LOG.debug("error string to be used for range errors is:" + errStr);
                        }
                    }
                } else {
                    // An "and" connection
                    if (rangeChecker.indexOf("or") >= 0) {
                        // An "and" connection, but with an "or" in it:
                        RegExpCheckForRange = false;
                        // With both "and" and "or" the expression is not a single interval, so the
                        // numeric pre-check in buildRangeValidationJavaScript stays off.
                        rangeError = errStr;
                        LOG.debug("error string to be used for range errors is:" + errStr);
                    } else {
                        // Pure range checking needed:
                        RegExpCheckForRange = true;
                        LOG.debug("error string to be used for range errors is:" + errStr);
                        // Only this path turns on RegExpCheckForRange, which makes
                        // buildRangeValidationJavaScript reject non-numeric input before testing
                        // the range.
                        rangeError = errStr;
                    }
                }

                // Replace instances of "and" with "&&"
                rangeChecker = rangeChecker.replaceAll("and", "&&");

                // Replace instances of "or" with "||"
                rangeChecker = rangeChecker.replaceAll("or", "||");

                LOG.debug("Modified expression :: " + rangeChecker);

                // Final sanity check to see whether Constraint is defined.
                if (rangeChecker.trim().length() == 0) {
                    rangeChecker = null;
                }

                // Correct the '=' sign
                for (int i = 1; i < rangeChecker.trim().length(); i++) {

                    // Each '=' not preceded by '<' or '>' is doubled into "==", so "elem.value =
                    // 5" becomes "elem.value == 5". The i++ after the insert steps over the new
                    // character so it is not doubled again. The scan starts at index 1, so a
                    // leading '=' is never examined.
                    String operator1 = rangeChecker.substring(i, i + 1);
                    String operator2 = rangeChecker.substring(i - 1, i);

                    if ("=".equals(operator1)) {
                        if ((!">".equals(operator2)) && (!"<".equals(operator2))) {
                            rangeChecker = rangeChecker.substring(0, i) + '=' + rangeChecker.substring(i);
                            i++;
                        }
                    }
                }

                // Both fields end up holding the same JavaScript expression, which
                // buildRangeValidationJavaScript embeds as "if (!(...))".
                range = rangeChecker;
                checkconstraint = rangeChecker;

            } else {
                LOG.debug("CheckConstraint was empty");
                // A blank constraint clears both fields, so buildValidationJavaScript falls back
                // to the long-type numeric check.
                range = null;
                checkconstraint = null;
            }
        } else {
            // A null constraint leaves range, rangeError and RegExpCheckForRange unchanged.
            LOG.debug("CheckConstraint was empty");
        }
    }

    /**
     * parseRegExp
     */
    public void parseRegExp() {

        // Turns the configured pattern into a JavaScript regular-expression literal between
        // slashes. For bracket patterns it also derives regexplength and regexpMinLength from the
        // trailing {n} or {min,max} quantifier.
        String regexpChecker = validation;

        if (regexpChecker != null) {

            // Validation specified?
            if (regexpChecker.trim().length() > 0) {

                // startPtr and endPtr mark the part that formatedRegExp replaces. With the
                // defaults 0 and the trimmed length, the final literal is the pattern's first
                // character followed by formatedRegExp.
                int startPtr = 0;
                int endPtr = regexpChecker.trim().length();
                String formatedRegExp = "";

                // A few known patterns are matched by exact text or by prefix and replaced with
                // fixed forms, some with a fixed regexplength. These branches skip the escaping
                // and quantifier parsing below.
                if ("^(M-D-Y|M/D/Y|M\\.D\\.Y|D-M-Y|D/M/Y|D\\.M\\.Y|Y-M-D|Y/M/D|Y\\.M\\.D)A?$".equals(regexpChecker)) {
                    formatedRegExp = "(M-D-Y|M\\/D\\/Y|M\\.D\\.Y|D-M-Y|D\\/M\\/Y|D\\.M\\.Y|Y-M-D|Y\\/M\\/D|Y\\.M\\.D)A?$";

                    // This statement checks for the known regular expression of the IP address.
                } else if (regexpChecker.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])")) {
                    formatedRegExp = "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9]).){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$";
                } else if (regexpChecker.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])")) {
                    formatedRegExp = "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$";

                } else if (regexpChecker.startsWith("^(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])")) {
                    formatedRegExp = "(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])(.(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])){3}$";

                    // Known expressions with a fixed maximum length
                } else if ("^[!0-9*#+X]?[0-9*#+X]{0,46}[!0-9*#+X]?$".equals(regexpChecker)) {
                    LOG.debug("Regexp Length :: 47 - CSCsg46464");
                    regexplength = 47;
                    formatedRegExp = "^[!0-9*#+X]?[0-9*#+X]{0,46}[!0-9*#+X]?$";

                } else if ("^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]$".equals(regexpChecker)) {
                    LOG.debug("Regexp Length :: 63 - CSCsz69539");
                    regexplength = 63;
                    formatedRegExp = "^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9.]$";
                } else if ("^(\\\\\\+|[0-9*#A-D]){1,24}$".equals(regexpChecker)) {
                    formatedRegExp = "^(\\\\\\+|[0-9*#A-D]){1,24}$";
                } else if ("^(\\\\\\+|[0-9A-D#*]){1,24}$".equals(regexpChecker)) {
                    formatedRegExp = "^(\\\\\\+|[0-9*#A-D]){1,24}$";
                    regexplength = 24;
                } else if ("^([0-9]{4}(:[0-9]{2}){3,5}){0,1}$".equals(regexpChecker)) {
                    formatedRegExp = "^([0-9]{4}(:[0-9]{2}){3,5}){0,1}$";
                    regexplength = 33;
                } else if (regexpChecker.indexOf("[") < 0 || regexpChecker.lastIndexOf("]{") < regexpChecker.indexOf("[")) {
                    // without a bracket quantifier the pattern is kept as configured
                    formatedRegExp = regexpChecker.substring(1, endPtr);
                } else {
                    // Worked example for "^[a-z$]{1,10}$": startPtr is 1 and endPtr is 6, the last
                    // "]{". formatedRegExp is "a-z$", which escaping turns into "a-z\$". The
                    // quantifier gives regexplength 10 and regexpMinLength 1, and the literal
                    // becomes "/^[a-z\$]{1,10}$/".
                    startPtr = regexpChecker.indexOf("[");
                    // Be sure the matching "]" is at the end just before the "{"
                    endPtr = regexpChecker.lastIndexOf("]{");
                    formatedRegExp = regexpChecker.substring(startPtr + 1, endPtr);

                    // Eliminate any special characters and accommodate the "\" character
                    try {
                        LOG.debug("FRE1 :: " + formatedRegExp);

                        boolean reachedEnd = false;

                        for (int k = 0; k < formatedRegExp.length(); k++) {
                            char cc = formatedRegExp.charAt(k);
                            // reachedEnd marks the last character, which has no next character to
                            // inspect. A backslash or ']' in that position is left alone, while
                            // the other listed characters are still escaped, because their branch
                            // never reads k + 1.
                            if ((k + 1) == formatedRegExp.length()) {
                                reachedEnd = true; // The next value for k will overshoot the end of the string
                            }
                            // Prepend Backslash to specific characters
                            if ((cc == BACKSLASH) || (cc == DOLLAR) || (cc == QUOTE) || (cc == SLASH) || (cc == SEMICOLON) || (cc == BRACKET)) {
                                if (reachedEnd && ((cc == BACKSLASH) || (cc == BRACKET))) //Exclude cases where the end of yields an unknown token error
                                {
                                    // Do Nothing
                                } else if (((cc == BACKSLASH) && ((formatedRegExp.charAt(k + 1) == 'x') || (formatedRegExp.charAt(k + 1) == '['))) || ((cc == BACKSLASH) && ((formatedRegExp.charAt(k + 1) == ']') || (formatedRegExp.charAt(k + 1) == BACKSLASH)))
                                        || ((cc == BRACKET) /* ] special case */ && ("[?*+{".indexOf(formatedRegExp.charAt(k + 1)) >= 0))) {
                                    // \x, \[, \], \\, ][ and a ']' before a quantifier are left as they are
                                    LOG.debug("Special Char Found...");
                                    // \\ case: look ahead one more character to set up at beginning of next iteration: k will get 1 regardless 
                                    if (formatedRegExp.charAt(k + 1) == BACKSLASH) {
                                        // Skipping the second backslash keeps a "\\" pair exactly
                                        // as written, so "a\\b" is not turned into three or four
                                        // backslashes.
                                        k++;
                                    }
                                } else {
                                    // Change \ to \\ (Java String Backslash Modification) ; $ to \$ ; etc etc
                                    formatedRegExp = formatedRegExp.substring(0, k) + BACKSLASH + formatedRegExp.substring(k);
                                    // The inserted backslash pushes the current character one
                                    // place right, and k++ moves past it so the loop continues
                                    // with the next unseen character. For example, "a;b" becomes
                                    // "a\;b".
                                    k++;
                                }
                            }
                        }
                        // gen length
                        String regexpLength = null;
                        // does reg. exp contain a range of characters e.g. [a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]
                        // then we just the max value to determine the size.
                        int commaPtr = regexpChecker.lastIndexOf(",");

                        // The comma is searched in the whole pattern. With {min,max}, the text
                        // after the last comma up to the last '}' is the maximum, and the text
                        // after the last '{' up to that comma is the minimum; this path also sets
                        // containsRegexpRange.
                        if (commaPtr > -1) {
                            this.setContainsRegexpRange(true);
                            regexpLength = regexpChecker.substring(regexpChecker.lastIndexOf(",") + 1, regexpChecker.lastIndexOf("}"));
                            this.setRegexpMinLength(Integer.parseInt(regexpChecker.substring(regexpChecker.lastIndexOf("{") + 1, regexpChecker.lastIndexOf(","))));

                            // else fixed number of characters
                        } else {
                            // A fixed quantifier such as "]{8}" gives regexplength 8 and leaves
                            // regexpMinLength at 0.
                            regexpLength = regexpChecker.substring(regexpChecker.lastIndexOf("]{") + 2, regexpChecker.lastIndexOf("}"));
                        }
                        LOG.debug("Regexp Length :: " + regexpLength);

                        try {
                            // A quantifier such as {3,} leaves an empty maximum, which fails to
                            // parse. The warning is logged and regexplength keeps its previous
                            // value, which is 0 on a new bean; the minimum 3 has already been
                            // stored.
                            regexplength = Integer.valueOf(regexpLength).intValue();
                        } catch (NumberFormatException nfe) {
                            LOG.warn("Length could not be determined :: " + regexpLength, nfe);
                        }
                    } catch (Exception e) {
                        // Other failures, such as a non-numeric minimum in the quantifier, are
                        // caught here. The literal is still assembled from whatever escaping was
                        // finished.
                        LOG.error("Could not replace special characters", e);
                    }
                }
                // The literal consists of the pattern's first startPtr + 1 characters, then the
                // rewritten class body, then everything from endPtr on, all between slashes.
                regexpChecker = SLASH + regexpChecker.substring(0, startPtr + 1) + formatedRegExp + regexpChecker.substring(endPtr) + SLASH;

                LOG.debug("Modified expression :: " + regexpChecker);

                regexp = regexpChecker;
                // regexp and validation hold the same literal. buildRegExpValidationJavaScript
                // embeds regexp, while buildValidationJavaScript only tests validation for null.
                validation = regexpChecker;
            } else {
                LOG.debug("Validation was empty");
                // A blank pattern clears both fields, so no RegExp function is generated.
                regexp = null;
                validation = null;
            }
        } else {
            LOG.debug("Validation was empty");
        }
    }

    /**
     * Each piece of text is followed by a newline. Null text or a null buffer is silently ignored.
     */
    public void append(String _input) {
        if (_input != null) {
            if (sb != null) {
                sb.append(_input + '\n');
            }
        }
    }

    /**
     * buildTestHTML
     *
     * Adds a row describing this field's validation settings to the given table.
     */
    public table buildTestHTML(table _myTable) {

        // Cells are added in a fixed order: page, label, table, field, type, not-null, unique,
        // validation message, range message, propnull, propnotnull, overunique and not-modifiable.
        tr mytr = new tr();

        td pgtd = new td();
        pgtd.setTagText(page);
        td prtd = new td();
        // KEY Add the Index ;; KEY = Index :: Property
        String key = null;
        // The label is looked up under three keys in turn until one returns something other than
        // null or "INVALID". For page "Phone" and property "DeviceName" the keys are
        // "Phone.devicename", "Phone.deviceName" and "Phone.DeviceName". If all three fail, the
        // raw property name is shown. Unlike buildValidationJavaScript, a lookup that returns its
        // own key counts as found here.
        if ((page != null) && (property != null)) {
            key = page + '.' + property.toLowerCase();
        }
        String keyValue = "INVALID";
        if (msgRLocal != null) {
            keyValue = msgRLocal.getMessage(locale,key);
            if (keyValue==null) {
                keyValue = "INVALID";
            }
        }

        if ((keyValue == null) || (keyValue.equalsIgnoreCase("INVALID"))) {
            String key2 = page + '.' + property.substring(0, 1).toLowerCase() + property.substring(1);
            keyValue = msgRLocal.getMessage(locale, key2);
            if (keyValue==null) {
                keyValue = "INVALID";
            }
        }

        String key3 = "INVALID";
        if ((keyValue == null) || (keyValue.equalsIgnoreCase("INVALID"))) {
            key3 = page + '.' + property;
            if (msgRLocal!=null) {
                keyValue = msgRLocal.getMessage(locale,key3);
                if (keyValue==null) {
                    keyValue = "INVALID";
                }
            }
        }

        if ("INVALID".equalsIgnoreCase(keyValue)) {
            prtd.setTagText(property);
        } else {
            prtd.setTagText(keyValue);
        }

        td tntd = new td();
        tntd.setTagText(tablename);

        td fntd = new td();
        fntd.setTagText(fieldname);

        td fttd = new td();
        fttd.setTagText(fieldtype);

        td nntd = new td();
        // This column shows whether the field is required, so it holds the inverse of nullallowed.
        nntd.setTagText(Boolean.valueOf(!nullallowed).toString());

        td iutd = new td();
        iutd.setTagText(Boolean.valueOf(isunique).toString());

        LOG.debug("validation :: " + regexp);
        LOG.debug("range :: " + range);

        td vtd = new td();
        if ((validation != null) && (regexp != null)) {
            // A message equal to its own key "table.field" is treated as missing, and the
            // unescaped pattern is shown instead.
            String error = msgRError.getMessage(locale,tablename+"."+fieldname);

            if (!error.equals(tablename + "." + fieldname)) {
                vtd.setTagText(error);
            } else {
                vtd.setTagText(unalteredvalidation);
            }
        } else {
            vtd.setTagText("Not Defined");
        }

        td cctd = new td();
        if ((checkconstraint != null) && (range != null)) {
            String rangeVal = null;

            rangeVal = rangeError;

            // A null rangeError, or one that is just the key, falls back to the main bundle's
            // validation.isRange text.
            if ((rangeVal == null) || (rangeVal.equals(tablename + "." + fieldname))) {
                rangeVal = msgRMain.getMessage(locale, "validation.isRange");
            }

            cctd.setTagText(rangeVal);
        } else {
            cctd.setTagText("Not Defined");
        }

        td nulltd = new td();
        nulltd.setTagText(String.valueOf(isPropnull()));

        td notntd = new td();
        notntd.setTagText(String.valueOf(isPropnotnull()));

        td outd = new td();
        if (overunique != null) {
            outd.setTagText(overunique);
        } else {
            outd.setTagText("Not Defined");
        }

        td umtd = new td();
        // Rows for fields marked not modifiable get a red background.
        if (isNotmodifiable()) {
            mytr.setBgColor("FF0000");
        }
        umtd.setTagText(String.valueOf(isNotmodifiable()));

        mytr.addElement(pgtd).addElement(prtd).addElement(tntd).addElement(fntd).addElement(fttd).addElement(nntd).addElement(iutd).addElement(vtd).addElement(cctd).addElement(nulltd).addElement(notntd).addElement(outd).addElement(umtd);

        // With a null table the row is built and then dropped, and null is returned.
        if (_myTable != null) {
            _myTable.addElement(mytr);
        }

        return _myTable;
    }

    /**
     * buildValidationJavaScript
     */
    public String buildValidationJavaScript() throws Exception {

        // Writes is<Property>Valid(elem), followed by the sub-check functions it calls. Output
        // accumulates in sb, so a second call returns the earlier script followed by a new copy.
        LOG.debug("Property being set :: " + property);

        // KEY Add the Index ;; Key = Index :: Property
        String key = "INVALID";
        if ((page != null) && (property != null)) {
            key = page + '.' + property.toLowerCase();
        }
        String keyValue = "INVALID";

        if (msgRLocal != null) {
            keyValue = msgRLocal.getMessage(locale, key);
        }
        String key2 = "INVALID";
        // Here a lookup that echoes its own key is also treated as missing, and the same three key
        // forms as in buildTestHTML are tried. If msgRLocal is null, the label stays "INVALID".
        if ((keyValue == null) || (keyValue.equalsIgnoreCase("INVALID")) || (keyValue.equals(key))) {
            key2 = page + '.' + property.substring(0, 1).toLowerCase() + property.substring(1);
            if (msgRLocal != null) {
                keyValue = msgRLocal.getMessage(locale,key2);
            }
        }

        String key3 = "INVALID";
        if ((keyValue == null) || (keyValue.equalsIgnoreCase("INVALID")) || (keyValue.equals(key2))) {
            key3 = page + '.' + property;
            if (msgRLocal!=null) {
                keyValue = msgRLocal.getMessage(locale,key3);
            }
        }

        if (keyValue == null) {
            keyValue = "INVALID";
        }

        LOG.debug("KEY :: " + key + " :: KV :: " + keyValue);

        // Create the Begin Function
        append("function is" + property + "Valid(elem)");
        append("{");
        append("");

        if (null != additionalcondition) {
            // Only validate depending on the value of the other property
            append(additionalcondition);
        }

        append("reset_errors(errorArr);");
        append("  msg = \"\";");

        // Nullallowed?
        // Check whether the field is Nullallowed=false and not default value set
        if ((!nullallowed) && !("empty".equalsIgnoreCase(defaultvalue))) {
            // A required field gets the not-null call unless its defaultvalue is "empty" in any
            // letter case.
            append("isPropertyNotNull(elem);");
        }

        // Isunique?
        if (isUnique()) {
            append("is" + property + "Unique(elem);");
        }

        // Regular Expression
        if (validation != null) {
            append("is" + property + "RegExp(elem);");
        }

        // A field with a check constraint gets only the range call. The long-type numeric call is
        // used only when no constraint exists.
        if (checkconstraint != null) {
            append("is" + property + "Range(elem);");
        } else {
            // Check field length (long integer field type)
            if (isFieldTypeLong()) {
                append("is" + property + "Numeric(elem);");
            }
        }

        // If the label contains an apostrophe, quote it with (") instead of (')
        if (keyValue.indexOf("\'") >= 0) {
            append("errorArr[1] = \"" + keyValue + "\";");
        } else {
            append("errorArr[1] = '" + keyValue + "';");
        }

        append("msg += build_error_string(errorArr);");

        append("display_errors(msg);");
        // This closes the block opened by additionalcondition. "return msg;" sits outside it, so
        // msg is returned even when validation is skipped.
        if (null != additionalcondition) {
            append("}");
        }
        append("return msg;");
        append("}");

        // The helper functions are appended under the same conditions as their calls above, so
        // every called function is also defined.
        if (isUnique()) {
            buildIsUniqueValidationJavaScript();
            append("");
        }

        if (validation != null) {
            buildRegExpValidationJavaScript();
            append("");
        }

        if (checkconstraint != null) {
            buildRangeValidationJavaScript();
            append("");
        } else {
            // Build numeric js checker (long fieldtype) 
            //
            if (isFieldTypeLong()) {
                buildNumericValidationJavaScript();
                append("");
            }
        }

        return sb.toString();
    }

    /**
     * buildIsUniqueValidationJavaScript
     */
    public void buildIsUniqueValidationJavaScript() {
        // The generated body has only a comment, so the call from is<Property>Valid never adds an
        // error.
        append("function is" + property + "Unique(elem)");
        append("{");
        append("// Dynamic Check Disabled - unique check is not supported");
        append("}");
    }

    /**
     * buildRegExpValidationJavaScript
     */
    public void buildRegExpValidationJavaScript() throws Exception {
        // The generated function checks only non-empty values. A failed test stores the pattern
        // message in errorArr[4], may replace it with a length message, and then sets errorArr[0].
        append("function is" + property + "RegExp(elem)");
        append("{");
        append("   if (elem.value.length > 0 ) {");
        // When regexp is null, the function contains only an empty length test.
        if (regexp != null) {
            append("   var check = " + regexp + ';');
            // With a test-data generator, the check runs on elem itself, because
            // buildRegExpTesterJavaScript passes plain strings rather than form elements.
            if (tdg != null) {
                append("   if (!check.test(elem)) {");
            } else {
                append("   if (!check.test(elem.value)) {");
            }

            // Message for the field, then for the field on this page, then the default
            String regexpVal = msgRError.getMessage(locale, tablename + '.' + fieldname);
            // The message is looked up under "table.field", then "page.table.field", then the main
            // bundle's validation.isRegExp. A result that is empty or equal to its own key counts
            // as missing.
            if ((regexpVal == null) || (regexpVal.length() == 0) || (regexpVal.equals(tablename + '.' + fieldname))) {
                regexpVal = msgRError.getMessage(locale,page + '.' + tablename + "." + fieldname);
                if ((regexpVal == null) || (regexpVal.length() == 0) || (regexpVal.equals(page + "." + tablename + "." + fieldname))) {
                    // Defaulting
                    regexpVal = msgRMain.getMessage(locale, "validation.isRegExp");
                }
            }
            // Ensure the leading '-'
            if (regexpVal.indexOf("-") != 0) {
                // A message not starting with '-' gets "- " in front, so "Invalid value" becomes
                // "- Invalid value".
                regexpVal = "- " + regexpVal;
            }

            // Validate the Length of the character
            String regexpLength = msgRMain.getMessage(locale, "validation.isRegExpLength");
            String regexpMinLength = msgRMain.getMessage(locale, "validation.isRegExpMinLength");

            int regexpLengthIndex = 0;
            int regexpMinLengthIndex=0;

            // Both messages need a {0} placeholder for the length
            if (regexpLength.indexOf("{0}") < 0) {
                throw new Exception("{0} not found in validation.isRegExpLength");
            } else {

                // The index marks where the number is spliced in later. With "Max {0} chars" and
                // regexplength 10, the text becomes "Max 10 chars"; the three skipped characters
                // are "{0}".
                regexpLengthIndex = regexpLength.indexOf("{0}");
            }

            if (regexpMinLength.indexOf("{0}") < 0) {
                throw new Exception("{0} not found in validation.isRegExpMinLength");
            } else {
                regexpMinLengthIndex = regexpMinLength.indexOf("{0}");
            }

            append("       errorArr[4] = '" + escapeQuotes(regexpVal) + "';");
            LOG.debug("REL :: " + regexplength);
            // The minimum check is emitted only for a positive regexpMinLength, and the maximum
            // check only for a positive regexplength. Both overwrite errorArr[4], so a value of
            // the wrong length shows the length message instead of the pattern message.
            if(this.regexpMinLength>0){
                append("       if (elem.value.length < " + this.regexpMinLength + ") {");
                append("         errorArr[4] = '"+regexpMinLength.substring(0, regexpMinLengthIndex)+this.regexpMinLength+regexpMinLength.substring(regexpMinLengthIndex+3)+"';");
                append("       }");
            }
            if (regexplength > 0) {
                append("       if (elem.value.length > " + regexplength + ") {");
                append("         errorArr[4] = '"+regexpLength.substring(0, regexpLengthIndex)+regexplength+regexpLength.substring(regexpLengthIndex+3)+"';");
                append("       }");
            }

            // For table BatFileInfo and field Name, the failure still records its message but sets
            // errorArr[0] to "false" rather than "true".
            if(tablename.equalsIgnoreCase("BatFileInfo")&&fieldname.equalsIgnoreCase("Name")){
                append("\terrorArr[0] = \"false\";");
            }else
                append("       errorArr[0] = \"true\";");
            append("   }");
        }
        append("   }");
        append("}");

        // The tester function is appended only when a test-data generator is present.
        if (tdg != null) {
            buildRegExpTesterJavaScript();
        }
    }

    /**
     * buildRangeValidationJavaScript
     */
    public void buildRangeValidationJavaScript() {
        // The generated is<Property>Range(elem) writes errorArr[5] and sets errorArr[0] to "true"
        // on any failure.
        append("function is" + property + "Range(elem)");
        append("{");

        String rangeVal = null;

        // For pure range constraints first check whether data is numeric:
        // var check = /^[-]{0,1}[0-9]{1,50}$/ 
        if (isRegExpCheckForRange()) {

           // For a pure range, a non-blank value must be an optional '-' followed by 1 to 50
           // digits. A value made only of spaces gets the validation.range.blank message instead.
           rangeVal = msgRMain.getMessage(locale, "validation.range.numeric");
           String numericBlank = msgRMain.getMessage(locale, "validation.range.blank");

            append("// Check whether data is numeric. ");
            append("var check = /^[-]{0,1}[0-9]{1,50}$/ ");
            append("if(jTrim(elem.value).length > 0) {");
            append(" if(!check.test(elem.value)) {");
            append("   errorArr[5] = '" + escapeQuotes(rangeVal) + "';");
            append("   errorArr[0] = \"true\";");
            append("   return;");
            append(" }");
            append("}");
            append("else");
            append(" if(elem.value.indexOf(\" \") >=0 ) {");
            append("   errorArr[5] = '" + escapeQuotes(numericBlank) + "';");
            append("   errorArr[0] = \"true\";");
            append("   return;");
            append(" }");

            // An empty value is only accepted when null is allowed
            if (isNullallowed()) {
                // This else belongs to the space test above, so an empty value returns before the
                // range test. Without it, an empty value reaches the range expression.
                append("else {");
                append(" return;");
                append("}");
            }
        }
        append("");

        // Example: the range "elem.value >= 1 && elem.value <= 10" gives "if (!(elem.value >= 1 &&
        // elem.value <= 10)) {", so "0" or "12" stores the range message.
        if (null != range) {
            append("if (!(" + range + ")) {");

            rangeVal = rangeError;
            // A missing, empty or key-only rangeError falls back to validation.isRange, the same
            // way buildTestHTML does.
            if ((null == rangeVal) || (rangeVal.length() <=0) || (rangeVal.equals(tablename + '.' + fieldname))) {
                rangeVal =msgRMain.getMessage(locale, "validation.isRange");
            }

            append("       errorArr[5] = '" + escapeQuotes(rangeVal) + "';");
            append("       errorArr[0] = \"true\";");
            append("   }");
        }
        append("}");
    }

    /**
     * buildNumericValidationJavaScript
     */
    public void buildNumericValidationJavaScript() {
        // Used for long fields with no check constraint. The generated function rejects
        // non-numeric text, then rejects values outside -2147483647 to 2147483647.
        append("function is" + property + "Numeric(elem)");
        append("{");

        String numericVal = msgRMain.getMessage(locale, "validation.range.numeric");
        String numericMax = "2147483647"; // largest int value
        // validation.range gets "-2147483647" for {0} and "2147483647" for {1}. String.replace
        // swaps literal text, so the braces need no escaping.
        String numericRange = msgRMain.getMessage(locale, "validation.range").replace("{0}", "-" + numericMax).replace("{1}", numericMax);

        append("// Check whether data is numeric. ");
        append("if(jTrim(elem.value).length > 0) {");
        append(" var check = /^[-]{0,1}[0-9]{1,50}$/ ");
        append(" if(!check.test(elem.value)) {");
        append("   errorArr[5] = '" + escapeQuotes(numericVal) + "';");
        append("   errorArr[0] = \"true\";");
        append("   return;");
        append(" }");
        // At this point the value is known to be digits, so the JavaScript comparison is numeric:
        // "2147483648" fails and "-2147483647" passes.
        append(" if((elem.value < -" + numericMax + ") || (elem.value > " + numericMax + ")) {");
        append("   errorArr[5] = '" + escapeQuotes(numericRange) + "';");
        append("   errorArr[0] = \"true\";");
        append("   return;");
        append(" }");
        append("}");

        // Without null allowed there is no else branch, and an empty value simply ends the
        // function with no error.
        if (isNullallowed()) {
            append("else {");
            append(" return;");
            append("}");
        }
        append("}");
    }

    /**
     * buildRegExpTesterJavaScript
     */
    public void buildRegExpTesterJavaScript() {
        // For each value in the good list, the tester alerts when is<Property>RegExp reports an
        // error; for each bad value, it alerts when none is reported. Values pass through
        // jsConversion so that embedded double quotes do not end the string literal.
        append("function test" + property + "RegExp()");
        append("{");
        LinkedList gl = tdg.getGoodlist();
        for (int i = 0; i < gl.size(); i++) {
            String val = jsConversion(gl.get(i).toString());
            append("  alert(\"TESTING :: " + val + "\");");
            append("  reset_errors(errorArr);");
            append("  msg = \"\";");
            append("  is" + property + "RegExp(" + '"' + val + '"' + ");");
            append("  msg += build_error_string(errorArr);");
            append("  if (msg.length != 0) {");
            append("    alert(\"GOOD Value [" + val + "] caused -> \" + msg);");
            append("  }");
        }

        LinkedList bl = tdg.getBadlist();
        for (int i = 0; i < bl.size(); i++) {
            String val = jsConversion(bl.get(i).toString());
            append("  alert(\"TESTING :: " + val + "\");");
            append("  reset_errors(errorArr);");
            append("  msg = \"\";");
            append("  is" + property + "RegExp(" + '"' + val + '"' + ");");
            append("  msg += build_error_string(errorArr);");
            append("  if (msg.length == 0) {");
            append("    alert(\"BAD Value [" + val + "] did not cause an ERROR! \");");
            append("  }");
        }
        append("}");
    }

    /**
     * jsConversion
     */
    public String jsConversion(String _input) {
        // A backslash goes before each double quote, and i steps past the shifted quote so it is
        // not escaped again. He said "hi" becomes He said \"hi\"; backslashes and all other
        // characters are left as they are.
        String modified = _input;

        // Escape the double quotes for Javascript
        for (int i = 0; i < modified.length(); i++) {
            if (modified.charAt(i) == '\"') {
                modified = modified.substring(0, i) + '\\' + modified.substring(i);
                i++;
            }
        }

        return modified;
    }

    private static String escapeQuotes(String _input) {
        // The replacement string makes replaceAll put one backslash before each apostrophe, so
        // O'Brien becomes O\'Brien inside a single-quoted JavaScript string. Null is returned as
        // null.
        return (_input == null) ? null : _input.replaceAll("'", "\\\\'");
    }

    /* TableID */
    public void setTableid(int _tableid) {
        this.tableid = _tableid;
    }

    public int getTableid() {
        return tableid;
    }

    /* Tablename */
    public void setTablename(String _tablename) {
        this.tablename = _tablename;
    }

    public String getTablename() {
        return tablename;
    }

    /* migrationsource */
    public void setMigrationsource(String _migrationsource) {
        this.migrationsource = _migrationsource;
    }

    public String getMigrationsource() {
        return migrationsource;
    }

    /* checkconstraint */
    public void setCheckconstraint(String _checkconstraint) {
        // The text is stored without reparsing; range and rangeError are recomputed only by
        // parseConstraint.
        this.checkconstraint = _checkconstraint;
    }

    public String getCheckconstraint() {
        return checkconstraint;
    }

    /* defaultvalue */
    public void setDefaultvalue(String _defaultvalue) {
        this.defaultvalue = _defaultvalue;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    /* isclustered */
    public void setIsclustered(boolean _isclustered) {
        this.isclustered = _isclustered;
    }

    public boolean isClustered() {
        return isclustered;
    }

    /* iscascadedelete */
    public void setIscascadedelete(boolean _iscascadedelete) {
        this.iscascadedelete = _iscascadedelete;
    }

    public boolean isCascadedelete() {
        return iscascadedelete;
    }

    /* notmodifiable */
    public void setNotmodifiable(boolean _notmodifiable) {
        this.notmodifiable = _notmodifiable;
    }

    public boolean isNotmodifiable() {
        return notmodifiable;
    }

    /* isunique */
    public void setIsunique(boolean _isunique) {
        this.isunique = _isunique;
    }

    public boolean isUnique() {
        return isunique;
    }

    /* isindexed */
    public void setIsindexed(boolean _isindexed) {
        this.isindexed = _isindexed;
    }

    public boolean isIndexed() {
        return isindexed;
    }

    /* nullallowed */
    public void setNullallowed(boolean _nullallowed) {
        // This decides whether the script emits the not-null call, and whether empty values return
        // early in the range and numeric checks.
        this.nullallowed = _nullallowed;
    }

    public boolean isNullallowed() {
        return nullallowed;
    }

    /* validation */
    public void setValidation(String _validation) {
        // The text is stored without reparsing. regexp and the length limits follow only after
        // parseRegExp runs again.
        this.validation = _validation;
    }

    public String getValidation() {
        return validation;
    }

    /* unalteredvalidation */
    public void setUnalteredvalidation(String _unalteredvalidation) {
        this.unalteredvalidation = _unalteredvalidation;
    }

    public String getUnalteredvalidation() {
        return unalteredvalidation;
    }

    /* Fieldname */
    public void setFieldname(String _fieldname) {
        this.fieldname = _fieldname;
    }

    public String getFieldname() {
        return fieldname;
    }

    /* Fieldid */
    public void setFieldid(int _fieldid) {
        this.fieldid = _fieldid;
    }

    public int getFieldid() {
        return fieldid;
    }

    /* Fieldtype */
    public void setFieldtype(String _fieldtype) {
        // isFieldTypeLong follows this value only after parseFieldtype runs again.
        this.fieldtype = _fieldtype;
    }

    public String getFieldtype() {
        return fieldtype;
    }

    /** Length */
    public void setLength(int _length) {
        this.length = _length;
    }

    public int getLength() {
        return length;
    }

    /** Property */
    public void setProperty(String _property) {
        this.property = _property;
    }

    public String getProperty() {
        return property;
    }

    /** Bundle */
    public void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    public String getBundle() {
        return bundle;
    }

    /** Page */
    public void setPage(String _page) {
        this.page = _page;
    }

    public String getPage() {
        return page;
    }

    /** Min */
    public void setMin(int _min) {
        this.min = _min;
    }

    public int getMin() {
        return min;
    }

    /** Max */
    public void setMax(int _max) {
        this.max = _max;
    }

    public int getMax() {
        return max;
    }

    /** Regexp */
    public void setRegexp(String _regexp) {
        // Must be a complete JavaScript literal including its slashes, because it is inserted
        // after "var check = ".
        this.regexp = _regexp;
    }

    public String getRegexp() {
        return regexp;
    }

    /** Range */
    public void setRange(String _range) {
        // Inserted verbatim inside "if (!(...))", so it must be a JavaScript boolean expression.
        this.range = _range;
    }

    public String getRange() {
        return range;
    }

    /** disableVIR */
    public void setDisableVIR(boolean _disableVIR) {
        this.disableVIR = _disableVIR;
    }

    public boolean isDisableVIR() {
        return disableVIR;
    }

    /** additionalcondition */
    public void setAdditionalcondition(String _additionalcondition) {
        // The text is written verbatim into the script and must open a block with "{", because
        // buildValidationJavaScript closes it with a lone "}".
        this.additionalcondition = _additionalcondition;
    }

    public String getAdditionalcondition() {
        return additionalcondition;
    }

    /** overunique */
    public void setOverunique(String _overunique) {
        this.overunique = _overunique;
    }

    public String getOverunique() {
        return overunique;
    }

    /** enableRegExp */
    public void setEnableRegExp(boolean _enableRegExp) {
        this.enableRegExp = _enableRegExp;
    }

    public boolean isEnableRegExp() {
        return enableRegExp;
    }

    /** regexplength */
    public void setRegexplength(int _regexplength) {
        // Zero or less turns off the maximum-length check. parseRegExp can overwrite this value
        // for bracket patterns and for some known patterns.
        this.regexplength = _regexplength;
    }

    public int getRegexplength() {
        return regexplength;
    }

    public String getRangeError() {
        return rangeError;
    }

    public void setRangeError(String string) {
        rangeError = string;
    }

    public boolean isRegExpCheckForRange() {
        return RegExpCheckForRange;
    }

    /**
     * True makes buildRangeValidationJavaScript emit the numeric pre-check; parseConstraint sets
     * it only for pure "and" ranges.
     */
    public void setRegExpCheckForRange(boolean b) {
        RegExpCheckForRange = b;
    }

    /**
     * Returns true if the field type is long.
     * @return boolean
     */
    public boolean isFieldTypeLong() {
        return isFieldTypeLong;
    }

    /**
     * sets isFieldType to long field type.
     * @param b 
     */
    public void setFieldTypeLong(boolean b) {
        isFieldTypeLong = b;
    }

    /**
     * propnull
     */
    public void setPropnull(boolean _propnull) {
        this.propnull = _propnull;
    }

    public boolean isPropnull() {
        return propnull;
    }

    /**
     *propnotnull
     */
    public void setPropnotnull(boolean _propnotnull) {
        this.propnotnull = _propnotnull;
    }

    public boolean isPropnotnull() {
        return propnotnull;
    }

    /**
     * Returns regexpMinLength.
     * @return int
     */
    public int getRegexpMinLength() {
        return regexpMinLength;
    }

    /**
     * Sets the regexpMinLength.
     * @param regexpMinLength The regexpMinLength to set
     */
    public void setRegexpMinLength(int regexpMinLength) {
        // Only positive values make buildRegExpValidationJavaScript emit the minimum-length check.
        this.regexpMinLength = regexpMinLength;
    }

    /**
     * Returns containsRegexpRange.
     * @return boolean
     */
    public boolean containsRegexpRange() {
        // parseRegExp sets this flag when a bracket pattern contains a comma, but never clears it.
        return containsRegexpRange;
    }

    /**
     * Sets the containsRegexpRange.
     * @param containsRegexpRange The containsRegexpRange to set
     */
    public void setContainsRegexpRange(boolean containsRegexpRange) {
        this.containsRegexpRange = containsRegexpRange;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Only later lookups use the new locale. The rangeError fetched by parseConstraint in the
     * constructor keeps the locale given then.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

}
