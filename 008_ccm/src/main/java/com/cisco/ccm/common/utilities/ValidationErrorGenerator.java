/*
 * Reads field validation regular expressions and check constraints from an HSQLDB data dictionary
 * and writes one readable error message per field to Errors.properties in the working directory.
 * buildValidationErrors runs two queries. For each row it picks a path: a check constraint, an
 * IP-style pattern handed to RegexpParser.parseIP, a pattern with a Default alternative, or a
 * plain pattern. It falls back to the message stored in the dictionary when generation yields
 * nothing or the pattern is on an ignore list. Each generated message comes from a fresh instance:
 * its constructor decodes HTML entities and then fills regexperror or constraintError, which the
 * caller reads through the getters. Pattern messages describe the character class either as its
 * permitted characters or as their complement, and constraint messages turn each comparison into a
 * phrase, merging a lower and an upper bound joined by "and" into a range.
 */
package com.cisco.ccm.common.utilities;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Turns validation regular expressions and check constraints from the data dictionary into
 * user-friendly error messages and writes them to Errors.properties.
 * <br> : HTML entities such as &amp;amp;, &amp;lt;, &amp;gt;, &amp;quot; and &amp;apos; are
 * converted before parsing<br>
 * <br> : Regular expressions are expected in the form '^[...]{n,m}$' or '^[^...]{n,m}$'<br>
 */

public class ValidationErrorGenerator {

    /** Instance of log. */
    private static final Log LOG = LogFactory.getLog(ValidationErrorGenerator.class);

    /** The regular expression. */
    private String regexp;

    /** The constraint. */
    private String constraint;

    /** The fieldname. */
    private String fieldname;

    /** The Regular Expression error. */
    private String regexperror;

    /** The constraint error. */
    private String constraintError;

    /** The Constant DD_FILE. */
    private static final String DD_FILE = "dd";

    /**
     * The entry point for ValidationErrorGenerator
     *
     * @param args
     *        The directory of the database
     */
    public static void main(String[] args) {

        // Without a directory argument the tool prints a usage line to standard error and returns,
        // so no Errors.properties is created or truncated.
        if (args == null || args.length == 0) {
            System.err.println(
                    "USAGE ERROR: The directory containing the data dictionary file must be specified as command line parameter.");
            return;
        }
        try {
            // Only the first argument is used. Any exception from the build is printed here with
            // its stack trace and not rethrown, so the process ends normally even when the file
            // could not be written.
            buildValidationErrors(args[0]);
        } catch (Exception e) {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }

    }
    /**
     * Builds the validation errors from the HSQLDB data dictionary.
     * 
     * @param ddLocation
     *        - The directory containing the data dictionary
     * @return The File object for Errors.properties
     * @throws Exception
     *         If error occurs while creating / reading / closing File, Connection and Statements
     */
    public static File buildValidationErrors(String ddLocation) throws Exception {

        // The path is relative, so the file is written to the current working directory, not into
        // ddLocation; this same File object is returned at the end.
        File             theFile       = new File("Errors.properties");
        FileWriter       theFileWriter = null;
        PrintWriter      fileHandle    = null;
        Connection       con           = null;
        Statement        stmtTFI       = null;
        ResultSet        rsTFI         = null;
        ResultSet        rsTRFI        = null;
        String           checkconstraint = "";
        String           validation      = "";
        String           errorMsg        = "";
        String           tablename       = "";
        String           fieldname       = "";
        String           pagename        = "";
        // A new instance is built for each row, so generated messages held in instance fields
        // never carry over from one row to the next.
        ValidationErrorGenerator tester  = null;
        // A row whose raw validation equals one of these patterns still goes through generation,
        // but the stored message replaces the result. The second pattern is also skipped inside
        // generateRegexpError, so for it generation yields nothing and a failure note is written
        // as well.
        String[]         ignoreAutoGenerate = {"^[!0-9*#+X]?[0-9*#+X]{0,46}[!0-9*#+X]?$",
                "^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]$"};

        try {
            // Create Errors.properties
            theFile.createNewFile();
            theFileWriter   = new FileWriter(theFile);
            fileHandle      = new PrintWriter(theFileWriter);

            // Loading the HSQLDB driver class registers it with DriverManager so the jdbc:hsqldb
            // URL below can be resolved.
            Class.forName("org.hsqldb.jdbcDriver");
            // The URL joins the directory, the platform separator and the file name dd; for
            // example, a ddLocation of /opt/dd on Unix gives jdbc:hsqldb:/opt/dd/dd.
            con = DriverManager.getConnection("jdbc:hsqldb:" + ddLocation + File.separator + DD_FILE, "sa", "");
                             
            // Get Table Names , fieldname , validation , constraints
            String sqlTFI  = "SELECT TFI.fieldname,TFI.validation,TFI.checkconstraint,"
                + "TTI.tablename,TFI.errorMsg FROM TypeFieldInfo AS TFI INNER JOIN TypeTableInfo"
                + " AS TTI ON TTI.enum = TFI.tktableinfo where (TFI.validation IS NOT NULL"
                + " AND TFI.validation<>'' AND TFI.validation<>'EMPTY') OR"
                + " (TFI.checkconstraint IS NOT NULL AND TFI.checkconstraint<>"
                + "'' AND TFI.checkconstraint<>'EMPTY');";

            // The query returns every field whose validation or check constraint is set and not
            // the literal EMPTY, together with its table name and stored errorMsg. This Statement
            // is reused for the second query below.
            stmtTFI  = con.createStatement();
            rsTFI   = stmtTFI.executeQuery(sqlTFI);

            // getStringFromRS turns SQL NULL into an empty string, so the checks that follow
            // compare against "" and "EMPTY", not null.
            while (rsTFI.next()) {
                validation      = getStringFromRS(rsTFI,"validation");
                checkconstraint = getStringFromRS(rsTFI,"checkconstraint");
                tablename       = getStringFromRS(rsTFI,"tablename");
                fieldname       = getStringFromRS(rsTFI,"fieldname");
                boolean getFromTFI = false;

                // Given the query's WHERE clause, a row with an empty or EMPTY validation must
                // have a check constraint that is set and not EMPTY, so this branch handles
                // constraint-only fields.
                if ((validation.length()==0) || (validation.equals("EMPTY")) || (validation==null)) {
                    // There is no validation, thus we use the constraint
                    if (!(checkconstraint.length()==0) && !(checkconstraint.equals("EMPTY"))
                            && !(checkconstraint==null)) {
                        // Passing null as the pattern makes the constructor skip the regex work
                        // and run only the constraint conversion. The field name is needed because
                        // generateConstraintError replaces it with elem.value.
                        tester    = new ValidationErrorGenerator(null, checkconstraint, fieldname);
                        errorMsg  = tester.getConstraintError();
                        // Lines starting with # are comments in a properties file, so a failure
                        // note leaves the key lines intact; the stored errorMsg is then used by
                        // the fallback below.
                        if (errorMsg == null || errorMsg.length() == 0) {
                            fileHandle.println("# Constraint Autogeneration of errorMsg failed for "
                                + tablename + "." + fieldname);
                            fileHandle.println("# Constraint was " + checkconstraint);
                            System.out.println("Warning ::  Constraint Autogeneration of errorMsg"
                                    + " failed for " + tablename + "." + fieldname);
                        }
                    }
                } else if (validation.contains("\\.")) {
                    // This check is for IPAddress according to Regexp
                    errorMsg = RegexpParser.parseIP(validation);
                    // The branch test looks for a backslash followed by a period, which is how an
                    // escaped dot appears in the stored pattern. On an empty or null result from
                    // parseIP the row is noted as failed and the stored message is used.
                    if (errorMsg == null || errorMsg.length() == 0) {
                        fileHandle.println("# IPAddress Autogeneration of errorMsg failed for "
                                + tablename + "." + fieldname);
                        fileHandle.println("# Validation was " + validation);
                        System.out.println("Warning ::  IPAddress Autogeneration of errorMsg failed for "
                                + tablename + "." + fieldname);
                    }
                } else if (validation.endsWith("|[Dd]efault)$")) {
                    // The statement below will eliminate the leading ^( and following |[Dd]efault)$ on the
                    // regexp.
                    String modifiedVal = "^" + validation.substring(2, validation.indexOf("|[D")) + "$";
                    // Create a validator instance
                    tester = new ValidationErrorGenerator(modifiedVal, null, fieldname);
                    // Take off the last character and add in or the actual...
                    errorMsg = tester.getRegexperror();
                    // Worked example: ^([a-z]{1,5}|[Dd]efault)$ is cut from index 2 up to "|[D" to
                    // give ^[a-z]{1,5}$. The generated text ends in a period, which is dropped
                    // before the Default suffix is added. This branch writes no failure note; an
                    // empty result simply falls through to the stored message.
                    if (errorMsg != null && errorMsg.length() > 0) {
                        errorMsg = errorMsg.substring(0, errorMsg.length() - 1)
                            + ", or the actual case-sensitive value of Default or default";
                    }
                } else {
                    // Create a validator instance
                    tester    = new ValidationErrorGenerator(validation, null, fieldname);
                    // Plain pattern path: the constructor decodes entities and fills regexperror,
                    // or leaves it null when parsing fails or the pattern is one of the excluded
                    // forms.
                    errorMsg  = tester.getRegexperror();
                    if (errorMsg == null || errorMsg.length() == 0) {
                        fileHandle.println("# Regexp Autogeneration of errorMsg failed for "
                            + tablename + "." +  fieldname);
                        fileHandle.println("# Validation was " + validation);
                        System.out.println("Warning ::  Regexp Autogeneration of errorMsg failed for "
                            + tablename + "." + fieldname);
                    }//if
                }
                // If validation value is in an ignore list, or if autogeneration above failed, get from DB
                for (int i = 0; i < ignoreAutoGenerate.length; i++) {
                    // The raw validation string from the row is compared, and the flag is set even
                    // when generation succeeded, so the stored text always wins for listed
                    // patterns.
                    if (validation.equals(ignoreAutoGenerate[i])) {
                        getFromTFI = true;
                    }
                }
                // The fallback reads errorMsg from the same row; if that column is NULL, the key
                // is written with an empty value.
                if (errorMsg == null || errorMsg.length() == 0 || getFromTFI) {
                    errorMsg = getStringFromRS(rsTFI, "errorMsg");
                }
                // Write the errorMsg
                fileHandle.println(tablename + "." + fieldname + "=" + errorMsg);
            } //end while
            // Related field validations per web page
            String sqlTRFI  = "select TRFI.validation, TWPI.pagename, TFI.fieldname, TTI.tablename,"
                + " TRFI.remarks FROM TypeAdminFieldInfoMap as TAFIM INNER JOIN TypeFieldInfo AS"
                + " TFI ON TFI.enum = TAFIM.tkfieldinfo INNER JOIN TypeTableInfo AS TTI ON TTI.enum = "
                + "TFI.tktableinfo INNER JOIN TypeRelatedFieldInfo AS TRFI ON TRFI.enum=TAFIM."
                + "tkRelatedFieldInfo INNER JOIN TypeWebPageInfo AS TWPI ON TWPI.enum=TAFIM."
                + "tkWebPageInfo WHERE TAFIM.tkRelatedFieldInfo IS NOT NULL AND TRFI.validation != 'EMPTY'";

            // Executing a new query on the same Statement closes rsTFI, which has been read to the
            // end by this point. This query joins admin field map rows that have a related-field
            // entry to their field, table, related-field and web page info. It excludes only the
            // literal EMPTY, so a NULL validation comes back as "".
            rsTRFI  = stmtTFI.executeQuery(sqlTRFI);

            while (rsTRFI.next()) {
                validation  = getStringFromRS(rsTRFI, "validation");
                tablename   = getStringFromRS(rsTRFI, "tablename");
                fieldname   = getStringFromRS(rsTRFI, "fieldname");
                pagename    = getStringFromRS(rsTRFI, "pagename");
                // Reset for each row so the ignore-list match of one row never forces the stored
                // text for the next.
                boolean getFromTRFI = false;


                // Same dispatch as the first loop without the constraint path. A row whose
                // validation was NULL arrives as "", fails both tests and lands in the last
                // branch, where the constructor skips generation and the remarks column is used.
                if (validation.contains("\\.")) {
                    // This check is for IPAddress according to Regexp
                    errorMsg = RegexpParser.parseIP(validation);
                    if (errorMsg == null || errorMsg.length() == 0) {
                        fileHandle.println("# IPAddress Autogeneration of errorMsg failed for "
                            + tablename + "." + fieldname);
                        fileHandle.println("# Validation was " + validation);
                        System.out.println("Warning ::  TypeRelatedFieldInfo Regexp Autogeneration of "
                            + "errorMsg failed for " + pagename + "."  + tablename + "." + fieldname);
                    }//if
                } else if (validation.endsWith("|[Dd]efault)$")) {
                    // The statement below will eliminate the leading ^( and following |[Dd]efault)$ on the
                    // regexp.
                    String modifiedVal = "^" + validation.substring(2, validation.indexOf("|[D")) + "$";
                    // Create a validator instance
                    tester = new ValidationErrorGenerator(modifiedVal, null, fieldname);
                    // Take off the last character and add in or the actual...
                    errorMsg = tester.getRegexperror();
                    // As in the first loop, the closing period of the generated text is replaced
                    // by the Default suffix; no failure note is written for this path.
                    if (errorMsg != null && errorMsg.length() > 0) {
                        errorMsg = errorMsg.substring(0, errorMsg.length() - 1)
                            + ", or the actual case-sensitive value of Default or default";
                    }
                } else {
                    // The field name is passed for symmetry only: no constraint is given, so it is
                    // never used during this construction.
                    tester    = new ValidationErrorGenerator(validation, null, fieldname);
                    errorMsg  = tester.getRegexperror();
                    if (errorMsg == null || errorMsg.length() == 0) {
                        fileHandle.println("# Regexp Autogeneration of errorMsg failed for "
                            + tablename + "." + fieldname);
                        fileHandle.println("# Validation was " + validation);
                        System.out.println("Warning ::  TypeRelatedFieldInfo Regexp Autogeneration of "
                                + "errorMsg failed for " + pagename + "." + tablename + "." + fieldname);
                    }//if
                }
                // If validation value is in an ignore list, or if autogeneration above failed, get from DB
                 for (int i = 0; i < ignoreAutoGenerate.length; i++) {
                    if (validation.equals(ignoreAutoGenerate[i])) {
                        getFromTRFI = true;
                    }
                }
                // The fallback for related fields reads the remarks column, not errorMsg; a NULL
                // remarks value gives an empty message.
                if (errorMsg == null || errorMsg.length() == 0 || getFromTRFI) {
                    errorMsg = getStringFromRS(rsTRFI, "remarks");
                }
                // Keys here have three parts, page.table.field, which keeps per-page related-field
                // messages apart from the table.field keys written by the first loop.
                fileHandle.println(pagename + "." + tablename + "." + fieldname + "=" + errorMsg);
            }  //end while


            // Flush the file handle
            fileHandle.flush();
        } catch (Exception e) {
            // The message goes to standard error and the same exception is rethrown; the finally
            // block still runs first and closes whatever was opened.
            System.err.println("Could not create Errors.properties");
            throw e;
        } finally {
            // Close all the created and opened objects
            if (rsTFI != null) {
                // Resources are closed from innermost to outermost: result sets, then the
                // statement, then the connection, then the writers.
                rsTFI.close();
            }
            if(rsTRFI != null)
                rsTRFI.close();
            if (stmtTFI != null) {
                stmtTFI.close();
            }
            if (con != null) {
                con.close();
            }
            if (fileHandle != null) {
                // Closing the PrintWriter also closes the FileWriter it wraps, so the partly or
                // fully written file is released before the exception or result reaches the
                // caller.
                fileHandle.close();
            }
            if (theFileWriter != null) {
                theFileWriter.close();
            }
        }
        // The returned File is the relative Errors.properties path; callers resolve it against the
        // working directory.
        return theFile;
    }

    /**
     * Constructor.
     *
     * @param _regexp
     *        String value for regular Expression
     * @param _constraint
     *        String value for constraint
     * @param _fieldname
     *        The name of the corresponding field
     */
    public ValidationErrorGenerator(String _regexp, String _constraint, String _fieldname) {

        // set the values
        setRegexp(_regexp);
        // The setters run before conversion because convertRegexp and convertConstraint read
        // through the getters and store the decoded text back through the setters.
        setConstraint(_constraint);
        setFieldname(_fieldname);

        // Each part is optional: a null or empty pattern or constraint skips its conversion and
        // generation, and the matching error field stays null. Decoding must come first so that
        // generation sees characters such as < and & rather than entity text.
        if (_regexp != null && _regexp.length() > 0) {
            // Converting the Regexp
            convertRegexp();

            // call generate error method
            generateRegexpError();
        }
        if (_constraint != null && _constraint.length() > 0) {
            // Converting the Constraint
            convertConstraint();

            // call generate error for constraint
            generateConstraintError();
        }
    }// constructor


    /**
     * Generates the error message string for the regular expression given in the constructor.
     * The date format and domain name expressions are skipped.
     */
    public final void generateRegexpError() {

        // Any exception thrown while taking the pattern apart is logged and swallowed, so
        // regexperror stays null; buildValidationErrors treats that as a generation failure.
        try {
            // npc is the full set of characters a message can name. Characters outside it, such as
            // tabs or non-ASCII letters, never appear in the computed not-permitted list.
            String npc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 !@#$%^&*()_-=+[]{}|\\/?<>:;\"'.,~`";
            boolean isNot = false;
            boolean isNumeric = false;
            boolean isAlphanumeric = false;
            boolean isHex = false;
            // nv is a working copy that shrinks as ranges are recognised and cut out; what remains
            // before the quantifier is read as literal characters.
            String nv = getRegexp();
            String pc = "";
            // The date-format list and the host-name pattern are skipped entirely, leaving
            // regexperror null for them.
            if (!getRegexp().equals("^(M-D-Y|M/D/Y|M.D.Y|D-M-Y|D/M/Y|D.M.Y|Y-M-D|Y/M/D|Y.M.D)A?$")
                    && !getRegexp().equals("^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]$")) {
                // A negated class loses its three leading characters and sets isNot; any other
                // pattern loses two. For example, ^[^<>]{0,50}$ becomes <>]{0,50}$ with isNot
                // true.
                if (nv.startsWith("^[^")) {
                    isNot = true;
                    nv = nv.substring(3);
                } else {
                    nv = nv.substring(2);
                }
                // All three ranges must be present to count as alphanumeric. Each range text is
                // cut out so later checks do not match it again; in particular, removing 0-9 here
                // stops the numeric check from adding the digits a second time.
                if (nv.indexOf("a-z") >= 0 && nv.indexOf("A-Z") >= 0 && nv.indexOf("0-9") >= 0) {
                    pc = pc + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                    nv = nv.substring(0, nv.indexOf("a-z")) + nv.substring(nv.indexOf("a-z") + 3);
                    nv = nv.substring(0, nv.indexOf("A-Z")) + nv.substring(nv.indexOf("A-Z") + 3);
                    nv = nv.substring(0, nv.indexOf("0-9")) + nv.substring(nv.indexOf("0-9") + 3);
                    isAlphanumeric = true;
                }
                // Worked example: for ^[a-fA-F0-9]{1,8}$, nv is a-fA-F0-9]{1,8}$, the three cuts
                // leave ]{1,8}$, pc becomes the 22 hex characters and isHex is set.
                if (nv.indexOf("a-f") >= 0 && nv.indexOf("A-F") >= 0 && nv.indexOf("0-9") >= 0) {
                    pc = pc + "abcdefABCDEF0123456789";
                    nv = nv.substring(0, nv.indexOf("a-f")) + nv.substring(nv.indexOf("a-f") + 3);
                    nv = nv.substring(0, nv.indexOf("A-F")) + nv.substring(nv.indexOf("A-F") + 3);
                    nv = nv.substring(0, nv.indexOf("0-9")) + nv.substring(nv.indexOf("0-9") + 3);
                    isHex = true;
                }
                // A lone 0-9 range adds the ten digits and sets isNumeric. This runs after the
                // alphanumeric and hex checks, so it only fires for a 0-9 range those checks did
                // not consume.
                if (nv.indexOf("0-9") >= 0) {
                    pc = pc + "0123456789";
                    nv = nv.substring(0, nv.indexOf("0-9")) + nv.substring(nv.indexOf("0-9") + 3);
                    isNumeric = true;
                }
                // Every character left before the last "]{" is taken literally into pc, including
                // backslashes and any ranges not recognised above. For example, a remainder of
                // !#.-]{0,5}$ adds ! # . and -. With no "]{", lastIndexOf returns -1 and nothing
                // is added.
                for (int i = 0; i < nv.lastIndexOf("]{"); i++) {
                    pc = pc + nv.charAt(i);
                }
                String mynpc = "";
                // mynpc keeps the characters of npc that do not occur in pc, in npc's order. For
                // the hex example it holds g to z, G to Z, space and every listed punctuation
                // mark.
                for (int j = 0; j < npc.length(); j++) {
                    if (pc.indexOf(npc.charAt(j)) == -1) {
                        mynpc = mynpc + npc.charAt(j);
                    }
                }

                // Now we have these variables:
                // mynpc = String of Non-Permitted-Characters
                // pc = String of Permitted-Characters
                // isNot = true if expression started with '^[^'
                // nv = Rest of the Regular Expression, limits, etc
                setRegexperror(buildRegExpErrorString(mynpc, pc, isNot, isAlphanumeric, isNumeric, isHex));
            }
        } catch (Exception e) {
            LOG.error(e);
        }

    }// end method generateRegExpError

    /**
     * Reformats constraint string to use lower case and replaces fieldname with generic "elem
     * .value".
     */
    public final void generateConstraintError() {

        // The constraint read here has already been decoded by convertConstraint, so entity text
        // such as &lt; has become < before the operators are searched for.
        String rangeChecker = getConstraint();

        if (rangeChecker != null && rangeChecker.trim().length() > 0) {
            rangeChecker = rangeChecker.toLowerCase();
            // The field name is used as a regular expression by replaceAll. Lowercasing both sides
            // first makes the match ignore case and also gives buildConstraintErrorString the
            // lowercase and/or it splits on. Example: Port >= 1 AND Port <= 65535 with field Port
            // becomes elem.value >= 1 and elem.value <= 65535.
            rangeChecker = rangeChecker.replaceAll(getFieldname().toLowerCase(), "elem.value");
            setConstraintError(buildConstraintErrorString(rangeChecker));
        }
    }// generateConstraintMethod

    /**
     * Builds the user-facing error message for a character set.
     *
     * @param npc
     *        String, not permitted characters
     * @param pc
     *        String, permitted characters
     * @param isNot
     *        Boolean, is this a "not in set" set
     * @param isAlphanumeric
     *        Boolean, is this an alphanumeric set
     * @param isNumeric
     *        Boolean, is this set all numbers
     * @param isHex
     *        Boolean, is this set all hexadecimal
     * @return String, the regexp error to display for user
     */
    public final String buildRegExpErrorString(String npc, String pc,
            boolean isNot, boolean isAlphanumeric, boolean isNumeric, boolean isHex) {

        // sb holds only the lead-in phrase, and sbCharSet collects the comma-separated
        // descriptions that fill the single format argument.
        StringBuffer sb = new StringBuffer();
        StringBuffer sbCharSet = new StringBuffer(); // used for displaying characters in SET
        String pca = pc;
        String npca = npc;
        String charSet = "";
        // The 62-character alphanumeric run in pca is collapsed to the ALPHA token, which is
        // shorter for the length comparison below and is later printed as one description. The 62
        // is the length of the run being replaced.
        if (isAlphanumeric && pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") >= 0) {
            pca = pca.substring(0, pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")) + "ALPHA"
                    + pca.substring(pca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + 62);
        }
        // Ten digits become NUM. This only runs when isNumeric is set, so digits added by the
        // alphanumeric or hex checks are left inside their own runs.
        if (isNumeric && pca.indexOf("0123456789") >= 0) {
            pca = pca.substring(0, pca.indexOf("0123456789")) + "NUM"
                    + pca.substring(pca.indexOf("0123456789") + 10);
        }
        // The 22-character hex run becomes HEX, mirroring the ALPHA replacement.
        if (isHex && pca.indexOf("abcdefABCDEF0123456789") >= 0) {
            pca = pca.substring(0, pca.indexOf("abcdefABCDEF0123456789")) + "HEX"
                    + pca.substring(pca.indexOf("abcdefABCDEF0123456789") + 22);
        }
        // The same collapsing is applied to the not-permitted string, so both sides are compared
        // on equal terms when the shorter one is picked.
        if (isAlphanumeric
                && npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") >= 0) {
            npca = npca.substring(0, npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"))
                    + "ALPHA"
                    + npca.substring(npca.indexOf("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789") + 62);
        }
        if (isNumeric && npca.indexOf("0123456789") >= 0) {
            npca = npca.substring(0, npca.indexOf("0123456789"))
                    + "NUM"
                    + npca.substring(npca.indexOf("0123456789") + 10);
        }
        if (isHex && npca.indexOf("abcdefABCDEF0123456789") >= 0) {
            npca = npca.substring(0, npca.indexOf("abcdefABCDEF0123456789")) + "HEX"
                    + npca.substring(npca.indexOf("abcdefABCDEF0123456789") + 22);
        }

        // The shorter of the two strings is described. Worked example: for ^[a-zA-Z0-9._-]{1,64}$,
        // pca is ALPHA._- (8 characters) and npca has 29, so the message lists the allowed
        // characters. For a negated class, pc holds the excluded characters, so the roles and
        // phrases swap: ^[^<>]{0,50}$ gives "all characters allowed except" with charSet <>.
        if (!isNot) {
            if (pca.length() <= npca.length()) {
                sb.append("- allowed characters are");
                charSet = pca;
            } else {
                sb.append("- all characters allowed except");
                charSet = npca;
            }
        } else {
            if (pca.length() <= npca.length()) {
                sb.append("- all characters allowed except");
                charSet = pca;
            } else {
                charSet = npca;
                sb.append("- allowed characters are");
            }
        }

        // The repeated charSet.indexOf check helps avoid exception in case of conflicting checks
        // ALSO, order of these ifs is very important.
        int    charIndex = 0;
        // The tokens are removed before any single characters are examined so that the letters in
        // ALPHA, NUM and HEX are never listed as literal characters.
        if (charSet.indexOf("ALPHA") >= 0) {
            charIndex = charSet.indexOf("ALPHA");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 5);
            sbCharSet.append("alphanumeric (a-zA-Z0-9),");
        }
        if (charSet.indexOf("NUM") >= 0) {
            charIndex = charSet.indexOf("NUM");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 3);
            sbCharSet.append("numeric (0-9),");
        }
        if (charSet.indexOf("HEX") >= 0) {
            charIndex = charSet.indexOf("HEX");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 3);
            sbCharSet.append("hexadecimal (a-fA-F0-9),");
        }
        // This matches the 13-character text backslash-x00-dash-backslash-x1F-backslash-x7F as
        // written in the pattern. It is removed here, before the backslash and dash checks, which
        // would otherwise pick it apart.
        if (charSet.indexOf("\\x00-\\x1F\\x7F") >= 0) {
            charIndex = charSet.indexOf("\\x00-\\x1F\\x7F");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 13);
            sbCharSet.append("non-printing characters such as tabs,");
        }
        // Unlike the neighbouring checks, replaceAll removes every double quote, not only the
        // first.
        if (charSet.indexOf("\"") >= 0) {
            charSet = charSet.replaceAll("\"", "");
            sbCharSet.append("quotes (\"),");
        }
        // Each single-character check from here on removes only the first occurrence. A repeated
        // character stays in charSet and is listed again by the final loop.
        if (charSet.indexOf("'") >= 0) {
            charIndex = charSet.indexOf("'");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            // The description text contains a backslash before the apostrophe; it goes in as a
            // format argument, so MessageFormat does not treat the apostrophe as quoting.
            sbCharSet.append("apostrophe (\\'),");
        }
        if (charSet.indexOf(".") >= 0) {
            charIndex = charSet.indexOf(".");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("period (.),");
        }
        if (charSet.indexOf(",") >= 0) {
            charIndex = charSet.indexOf(",");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("comma (,),");
        }
        if (charSet.indexOf("~") >= 0) {
            charIndex = charSet.indexOf("~");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("tilde (~),");
        }
        if (charSet.indexOf("`") >= 0) {
            charIndex = charSet.indexOf("`");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("back quote (`),");
        }
        if (charSet.indexOf(";") >= 0) {
            charIndex = charSet.indexOf(";");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("semi-colon (;),");
        }
        if (charSet.indexOf(":") >= 0) {
            charIndex = charSet.indexOf(":");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("colon (:),");
        }
        if (charSet.indexOf(">") >= 0) {
            charIndex = charSet.indexOf(">");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("close angle bracket (>),");
        }
        if (charSet.indexOf("<") >= 0) {
            charIndex = charSet.indexOf("<");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("open angle bracket (<),");
        }
        if (charSet.indexOf("?") >= 0) {
            charIndex = charSet.indexOf("?");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("question mark (?),");
        }
        if (charSet.indexOf("/") >= 0) {
            charIndex = charSet.indexOf("/");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("slash (/),");
        }
        if (charSet.indexOf("\\") >= 0) {
            charIndex = charSet.indexOf("\\");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("backslash (\\),");
        }
        if (charSet.indexOf("|") >= 0) {
            charIndex = charSet.indexOf("|");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("pipe (|),");
        }
        if (charSet.indexOf("}") >= 0) {
            charIndex = charSet.indexOf("}");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("close bracket (}),");
        }
        if (charSet.indexOf("{") >= 0) {
            charIndex = charSet.indexOf("{");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("open bracket ({),");
        }
        if (charSet.indexOf("]") >= 0) {
            charIndex = charSet.indexOf("]");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("close square bracket (]),");
        }
        if (charSet.indexOf("[") >= 0) {
            charIndex = charSet.indexOf("[");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("open square bracket ([),");
        }
        if (charSet.indexOf("+") >= 0) {
            charIndex = charSet.indexOf("+");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("plus (+),");
        }
        if (charSet.indexOf("=") >= 0) {
            charIndex = charSet.indexOf("=");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("equal (=),");
        }
        // The first dash is removed here, so the range check below only sees a dash when the set
        // held more than one.
        if (charSet.indexOf("-") >= 0) {
            charIndex = charSet.indexOf("-");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("dash (-),");
        }
        if (charSet.indexOf("_") >= 0) {
            charIndex = charSet.indexOf("_");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("underscore (_),");
        }
        if (charSet.indexOf(")") >= 0) {
            charIndex = charSet.indexOf(")");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("close parenthesis [)],");
        }
        if (charSet.indexOf("(") >= 0) {
            charIndex = charSet.indexOf("(");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("open parenthesis [(],");
        }
        if (charSet.indexOf("*") >= 0) {
            charIndex = charSet.indexOf("*");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("asterisk (*),");
        }
        if (charSet.indexOf("&") >= 0) {
            charIndex = charSet.indexOf("&");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("ampersand (&),");
        }
        if (charSet.indexOf("^") >= 0) {
            charIndex = charSet.indexOf("^");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("carat (^),");
        }
        if (charSet.indexOf(" ") >= 0) {
            charIndex = charSet.indexOf(" ");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("space ( ),");
        }
        if (charSet.indexOf("%") >= 0) {
            charIndex = charSet.indexOf("%");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("percent (%),");
        }
        if (charSet.indexOf("$") >= 0) {
            charIndex = charSet.indexOf("$");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("dollar ($),");
        }
        if (charSet.indexOf("#") >= 0) {
            charIndex = charSet.indexOf("#");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("pound (#),");
        }
        if (charSet.indexOf("@") >= 0) {
            charIndex = charSet.indexOf("@");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("at (@),");
        }
        if (charSet.indexOf("!") >= 0) {
            charIndex = charSet.indexOf("!");
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 1);
            sbCharSet.append("exclamation (!),");
        }
        // Requiring an index above zero keeps charIndex - 1 in bounds. The character before the
        // dash decides the label: 0-5 is described as digits (0-5), and anything else, such as
        // x-z, as letters (x-z).
        if (charSet.indexOf("-") > 0) {
            charIndex = charSet.indexOf("-");
            if (isNumber(charSet.substring(charIndex - 1, charIndex))) {
                sbCharSet.append("digits (" + charSet.substring(charIndex - 1, charIndex + 2) + "),");
            } else {
                sbCharSet.append("letters (" + charSet.substring(charIndex - 1, charIndex + 2) + "),");
            }
            charSet = charSet.substring(0, charIndex) + charSet.substring(charIndex + 3);
        }
        // Whatever survives, such as letters or digits not covered by the tokens or repeated
        // punctuation, is listed one character per entry.
        while (charSet.length() > 0) {
            sbCharSet.append(charSet.substring(0, 1) + ",");
            charSet = charSet.substring(1);
        }
        // Now display the characterSet
        String charString = sbCharSet.toString();
        // Each entry ends with a comma, so the last one is dropped here. If no entry was added,
        // the string is empty and substring throws; generateRegexpError catches this, so no
        // message is set.
        charString = charString.substring(0, charString.length() - 1); // removes the last comma

        // Inserting the charString in the MessageFormat
        MessageFormat form = new MessageFormat(sb.toString() + " {0}.");
        Object[] charSetObj = {charString};
        return form.format(charSetObj);
    } // buildRegExpErrorString method

    /**
     * Converts the in-format of a constraint to a readable out-format, combining a lower and an
     * upper bound joined by "and" into a range.
     *
     * @param constraint
     *        The in-format value of constraint
     * @return the out-format value of constraint, or an empty string if a part can not be parsed
     */
    public  String buildConstraintErrorString(String constraint) {
        // An empty or null constraint returns an empty string, which the caller treats as a
        // generation failure.
        String errorMsg = "";
        if (constraint != null && constraint.length() > 0) {
            errorMsg = "- must be ";
            // Logic for converting in-form to out-form

            String[] separateConstraints = constraint.split("and|or");
            // split uses the regular expression and|or, which matches those letters anywhere in
            // the text, not only as whole words; the number of pieces sets the size of every array
            // below.
            int numConstraints = separateConstraints.length;
            // logic[i] holds the connector between part i and part i + 1, so it has one meaningful
            // entry fewer than there are parts.
            String[] logic = splitANDOR(constraint, numConstraints);
            String[] error = new String[numConstraints];
            int index = 0;
            for (int i = 0; i < numConstraints; i++) {
                // Parentheses and single quotes are stripped from each part so that the value
                // after the operator is bare, for example ('5') becomes 5.
                separateConstraints[i] = separateConstraints[i].trim();

                // Remove all opening parentheses.

                int parenIndex = 0;
                while (separateConstraints[i].indexOf("(")>=0) {
                    parenIndex=separateConstraints[i].indexOf("(");
                    separateConstraints[i]=separateConstraints[i].substring(0,parenIndex)
                        +separateConstraints[i].substring(parenIndex+1);
                }

                // Remove all closing parentheses.

                while (separateConstraints[i].indexOf(")")>=0) {
                    parenIndex=separateConstraints[i].indexOf(")");
                    separateConstraints[i]=separateConstraints[i].substring(0,parenIndex)
                        +separateConstraints[i].substring(parenIndex+1);
                }

                // Remove all single quotes.

                while (separateConstraints[i].indexOf("'")>=0) {
                    parenIndex=separateConstraints[i].indexOf("'");
                    separateConstraints[i]=separateConstraints[i].substring(0,parenIndex)
                        +separateConstraints[i].substring(parenIndex+1);
                }

                // Two-character operators are tested before their one-character prefixes, so >= is
                // never read as > followed by the value "= 1". != is tested before = for the same
                // reason.
                if (separateConstraints[i].contains(">=")) {
                    index = separateConstraints[i].indexOf(">=");
                    error[i] = "greater than or equal to ";
                    error[i] += separateConstraints[i].substring(index + 2).trim();
                } else if (separateConstraints[i].contains("<=")) {
                    index = separateConstraints[i].indexOf("<=");
                    error[i] = "less than or equal to ";
                    error[i] += separateConstraints[i].substring(index + 2).trim();
                } else if (separateConstraints[i].contains(">")) {
                    index = separateConstraints[i].indexOf(">");
                    error[i] = "greater than ";
                    error[i] += separateConstraints[i].substring(index + 1).trim();
                } else if (separateConstraints[i].contains("<")) {
                    index = separateConstraints[i].indexOf("<");
                    error[i] = "less than ";
                    error[i] += separateConstraints[i].substring(index + 1).trim();
                } else if (separateConstraints[i].contains("!=")) {
                    index = separateConstraints[i].indexOf("!=");
                    error[i] = "not equal to ";
                    error[i] += separateConstraints[i].substring(index + 2).trim();
                } else if (separateConstraints[i].contains("=")) {
                    index = separateConstraints[i].indexOf("=");
                    error[i] = "equal to ";
                    error[i] += separateConstraints[i].substring(index + 1).trim();
                } else {
                    // A part with no recognised comparison, for example a LIKE or IN clause, makes
                    // the whole message empty, so the caller falls back to the stored text.
                    return "";
                }
            }
            // Worked example: elem.value >= 1 and elem.value <= 65535 splits into two parts joined
            // by "and". The pair becomes "a number in the range 1 to 65535" and logic[0] becomes
            // range, giving - must be a number in the range 1 to 65535.
            if (numConstraints > 1) {
                String minVal = "";
                String maxVal = "";
                for (int i = 0; i < numConstraints - 1; i++) {
                    if (logic[i].equals("and")) {
                        // This branch handles the upper bound written first, as in elem.value <
                        // 100 and elem.value > 0. Each bound is parsed with the inclusive operator
                        // first, and the strict one is tried only when that yields nothing.
                        if (separateConstraints[i].contains("<")
                                && separateConstraints[i + 1].contains(">")) {
                            minVal = parseConstraintForMinVal(separateConstraints[i + 1], ">=");
                            if (minVal == null || minVal.length() == 0) {
                                minVal = parseConstraintForMinVal(separateConstraints[i + 1], ">");
                            }
                            maxVal = parseConstraintForMaxVal(separateConstraints[i], "<=");
                            if (maxVal == null || maxVal.length() == 0) {
                                maxVal = parseConstraintForMaxVal(separateConstraints[i], "<");
                            }
                            // With strict bounds, > 0 and < 100 become 1 and 99, so the range
                            // reads 1 to 99. Both bounds are written into error[i], the first
                            // part's slot.
                            error[i] = "a number in the range " + minVal + " to " + maxVal;
                            logic[i] = "range";
                        } else if (separateConstraints[i].contains(">")
                                && separateConstraints[i + 1].contains("<")) {
                            // This branch handles the lower bound written first, the usual form of
                            // a between check.
                            minVal = parseConstraintForMinVal(separateConstraints[i], ">=");
                            if (minVal == null || minVal.length() == 0) {
                                minVal = parseConstraintForMinVal(separateConstraints[i], ">");
                            }
                            maxVal = parseConstraintForMaxVal(separateConstraints[i + 1], "<=");
                            if (maxVal == null || maxVal.length() == 0) {
                                maxVal = parseConstraintForMaxVal(separateConstraints[i + 1], "<");
                            }
                            error[i] = "a number in the range " + minVal + " to " + maxVal;
                            logic[i] = "range";
                        }
                    }
                }
                // The loop below adds the next part only for "and" or "or". A connector marked
                // range adds nothing, so the second half of a merged pair is not printed twice.
                errorMsg += error[0];
                for (int i = 0; i < numConstraints - 1; i++) {
                    if (logic[i].equals("and")) {
                        errorMsg += " and " + error[i + 1];
                    } else if (logic[i].equals("or")) {
                        errorMsg += " or " + error[i + 1];
                    }
                }
                errorMsg += ".";
            } else {
                // A single part needs no connectors; for example, elem.value > 0 gives - must be
                // greater than 0.
                errorMsg += error[0] + ".";
            }
        }
        return errorMsg;
    } // end method buildConstraintErrorString

    /**
     * Returns value for a particular column name from resultset.If there is a null value it reports
     * a blank in attribute.
     *
     * @param rs
     *        <code> java.sql.ResultSet </code>
     * @param colName
     *        <code> String </code>
     * @throws SQLException
     *         <code> SQLException</code>
     * @return <code>String</code>
     */
    private  static String getStringFromRS(ResultSet rs, String colName)
            throws SQLException {
        // Both arguments are required; a null result set or column name throws
        // IllegalArgumentException rather than returning a value.
        if (rs != null && colName != null) {
            String colval = rs.getString(colName);
            // wasNull must be checked right after getString to tell SQL NULL from a real value;
            // NULL is returned as an empty string.
            if (rs.wasNull()) {
                colval = "";
            }
            return colval;
        } else {
            throw new IllegalArgumentException("ResultSet or Column name can not be null.");
        }
    }

    /**
     * Extracts the upper bound from a constraint part; for "&lt;" the value is decremented.
     *
     * @param _token
     *        String
     * @param arg1
     *        the param to be checked
     * @return String the String value
     */
    private String parseConstraintForMaxVal(String _token, String arg1) {
        String maxVal = null;
        if (_token != null) {
            // arg1 is used as a regular expression by split; <= and < have no special meaning
            // there. For example, elem.value <= 65535 splits into "elem.value " and " 65535".
            String[] argInfo = _token.split(arg1);
            int len = argInfo.length;
            if (len > 0) {
                // No value follows the operator
                if (len == 1) {
                	// Returning null tells buildConstraintErrorString to retry with the strict
                	// operator.
                	return null;
                }
                maxVal = argInfo[1].trim();
                if (maxVal != null) {
                    try {
                        int maxValAsInt = Integer.parseInt(maxVal);
                        if (arg1.equals("<")) {
                            // A strict bound becomes inclusive, so < 100 is reported as 99.
                            maxValAsInt = maxValAsInt - 1;
                            maxVal = String.valueOf(maxValAsInt);
                        }
                    } catch (NumberFormatException nfe) {
                        LOG.debug("max Val could not be mapped to integer:: " + maxVal, nfe);
                        // A bound that is not an integer yields null rather than the raw text.
                        return null;
                    } catch (Exception e) {
                        LOG.debug("Exception thrown :", e);
                    }
                }
            }
        }
        return maxVal;
    }
    /**
     * Extracts the lower bound from a constraint part; for "&gt;" the value is incremented.
     *
     * @param _token
     *        String
     * @param arg1
     *        the param to be checked
     * @return String the String value
     */
    private String parseConstraintForMinVal(String _token, String arg1) {
        String minVal = null;
        if (_token != null) {
            String[] argInfo = _token.split(arg1);
            // Fewer than two pieces means the operator was not found, and null is returned so the
            // caller can try the strict form.
            if (argInfo.length > 1) {
                minVal = argInfo[1].trim();
                if (minVal != null) {
                    try {
                        int minValAsInt = Integer.parseInt(minVal);
                        if (arg1.equals(">")) {
                            // A strict lower bound becomes inclusive, so > 0 is reported as 1.
                            minValAsInt = minValAsInt + 1;
                            minVal = String.valueOf(minValAsInt);
                        }
                    } catch (NumberFormatException nfe) {
                        // Unlike the upper bound, a non-integer lower bound is only logged; the
                        // trimmed text is returned unchanged, with no increment.
                        LOG.debug("min Val could not be mapped to integer:: " + minVal, nfe);
                    }
                }
            }
        }

        return minVal;

    }

    /** Replaces HTML entities with the characters they stand for. */
    private void convertRegexp() {
        String validationconverted=getRegexp();
        if(validationconverted!=null&&validationconverted.length()>0){
            int ctr=0;
            // The test is "greater than 0", so a match at position 0 is not replaced; patterns
            // that begin with ^ cannot have an entity there.
            while(validationconverted.indexOf("&amp;",ctr)>0){
                ctr=validationconverted.indexOf("&amp;",ctr);
                validationconverted=validationconverted.substring(0,ctr)+"&"
                        +validationconverted.substring(ctr+5);
                // ctr moves past the character just inserted, so the scan resumes after it;
                // &amp;amp; is therefore decoded only once in this pass, to &amp;.
                ctr++;
            }
            ctr=0;

            // Same scan for "&lt;"; "&amp;" is decoded first, so "&amp;lt;" ends as "<".
            while(validationconverted.indexOf("&lt;",ctr)>0){
                ctr=validationconverted.indexOf("&lt;",ctr);
                validationconverted=validationconverted.substring(0,ctr)+"<"
                    +validationconverted.substring(ctr+4);
                ctr++;
            }
            ctr=0;

            while(validationconverted.indexOf("&gt;",ctr)>0){
                ctr=validationconverted.indexOf("&gt;",ctr);
                validationconverted=validationconverted.substring(0,ctr)+">"
                    +validationconverted.substring(ctr+4);
                ctr++;
            }
            ctr=0;
            while(validationconverted.indexOf("&quot;",ctr)>0){
                ctr=validationconverted.indexOf("&quot;",ctr);
                validationconverted=validationconverted.substring(0,ctr)+"\""
                    +validationconverted.substring(ctr+6);
                ctr++;
            }
            ctr=0;

            while(validationconverted.indexOf("&apos;",ctr)>0){
                ctr=validationconverted.indexOf("&apos;",ctr);
                validationconverted=validationconverted.substring(0,ctr)+"'"
                    +validationconverted.substring(ctr+6);
                ctr++;
            }
        }
        // The decoded text replaces the stored pattern, so generateRegexpError and getRegexp both
        // see characters rather than entities.
        setRegexp(validationconverted);

    }
    /** Replaces HTML entities with the characters they stand for. */
    private void convertConstraint() {
        // The same entity decoding is applied to the constraint, so &lt;= becomes <= before the
        // operators are searched for.
        String ccconv = getConstraint();
        if(ccconv != null && ccconv.length() > 0) {
             // check for '&' symbol and handle that
            int ctr = 0;
            while (ccconv.indexOf("&amp;", ctr) > 0) {
                ctr = ccconv.indexOf("&amp;", ctr);
                ccconv = ccconv.substring(0, ctr) + "&" + ccconv.substring(ctr + 5);
                ctr++;
            }
            ctr=0;
                while(ccconv.indexOf("&lt;",ctr)>0) {
                    ctr=ccconv.indexOf("&lt;",ctr);
                    ccconv=ccconv.substring(0,ctr)+"<"+ccconv.substring(ctr+4);
                    ctr++;
                }
                ctr=0;
                while(ccconv.indexOf("&gt;",ctr)>0) {
                    ctr=ccconv.indexOf("&gt;",ctr);
                    ccconv=ccconv.substring(0,ctr)+">"+ccconv.substring(ctr+4);
                    ctr++;
                }
            ctr=0;
            while(ccconv.indexOf("&quot;",ctr)>0){
                ctr=ccconv.indexOf("&quot;",ctr);
                ccconv=ccconv.substring(0,ctr)+"\""+ccconv.substring(ctr+6);
                ctr++;
            }
            ctr=0;

            while(ccconv.indexOf("&apos;",ctr)>0){
                ctr=ccconv.indexOf("&apos;",ctr);
                ccconv=ccconv.substring(0,ctr)+"'"
                        +ccconv.substring(ctr+6);
                ctr++;
            }
        }
        // The decoded constraint is stored back for generateConstraintError to read through
        // getConstraint.
        setConstraint(ccconv);
    }

    /**
     * Split by and , or.
     *
     * @param _constraint
     *        String
     * @param size
     *        int
     * @return String[]
     */
    private String[] splitANDOR(String _constraint, int size) {
        // The result has one slot per part. With n parts, the loop fills the n - 1 connector slots
        // in the order they appear in the text.
        String[] result = new String[size];
        String constraint = _constraint;
        if (constraint != null && constraint.length() > 0
                && (constraint.contains("and") || constraint.contains("or"))) {
            int indexAND = -1;
            int indexOR = -1;
            int i = 0;
            while (constraint.contains("and") || constraint.contains("or")) {
                indexAND = constraint.indexOf("and");
                indexOR = constraint.indexOf("or");
                // "and" is chosen when it comes before any "or" or no "or" remains, and its index
                // is above zero. The text is then cut after the chosen word so the next pass finds
                // the following connector.
                if ((indexAND < indexOR || indexOR == -1) && indexAND > 0) {
                    result[i] = "and";
                    constraint = constraint.substring(indexAND + 3);
                } else {
                    result[i] = "or";
                    constraint = constraint.substring(indexOR + 2);
                }
                i++;
            }
            return result;
        }
        // With no connector, slot 0 holds the whole constraint. buildConstraintErrorString never
        // reads it, because a single part skips the connector loop.
        result[0] = constraint;
        return result;
    }
    /**
     * This method tells whether a character is a number character or not.
     *
     * @param s
     *        String to be checked
     * @return boolean or not
     */
    private boolean isNumber(String s) {
        // The check is on the characters 0 to 9 only. An empty string returns true, since the loop
        // has nothing to reject.
        String validChars = "0123456789";
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (validChars.indexOf(c) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set the value of property.
     *
     * @param _regexp
     *        The regexp to set.
     */
    public void setRegexp(String _regexp) {
        regexp = _regexp;
    }
    /**
     * Get the value of property.
     *
     * @return Returns the regexp.
     */
    public String getRegexp() {
        return regexp;
    }
    /**
     * Set the value of property.
     *
     * @param _regexperror
     *        String
     */
    public void setRegexperror(String _regexperror) {
        // regexperror stays null until generateRegexpError succeeds; buildValidationErrors reads
        // it after construction to decide whether to fall back.
        regexperror = _regexperror;
    }
    /**
     * Get the value of property.
     *
     * @return Returns the regexperror.String
     */
    public String getRegexperror() {
        return regexperror;
    }

    /**
     * sets the value in the constraint.
     *
     * @param _constraint
     *        String
     */
    public void setConstraint(String _constraint) {
        constraint = _constraint;
    }
    /**
     * Get the value of property.
     *
     * @return Returns the constraint.String
     */
    public String getConstraint() {
        return constraint;
    }

    /**
     * sets the value for the ConstraintError.
     *
     * @param _constraintError
     *        String
     */
    public void setConstraintError(String _constraintError) {
        // constraintError stays null unless a non-blank constraint was given; a constraint that
        // cannot be parsed stores an empty string.
        constraintError = _constraintError;
    }
    /**
     * Get the value of property.
     *
     * @return Returns the constraintError.String
     */
    public String getConstraintError() {
        return constraintError;
    }

    /**
     * Set the value of property.
     *
     * @param _fieldname
     *        the fieldname to set.
     */
    public void setFieldname(String _fieldname) {
        // The field name is used as a regular expression by generateConstraintError, so it must
        // not be null when a constraint is present.
        this.fieldname = _fieldname;
    }
    /**
     * Get the value of property.
     *
     * @return Returns the fieldname associated with the constraint and the corresponding
     *         Validation.
     */
    public String getFieldname() {
        return fieldname;
    }

}
