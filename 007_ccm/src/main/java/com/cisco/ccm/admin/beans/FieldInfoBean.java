/*
 * Holds the settings of one form field, read from a page bean and a page-property bean: its table
 * column, type, nullability, uniqueness, validation pattern and check constraint. From them it
 * produces client-side JavaScript validation functions and one row of an HTML test table. The
 * constructor copies and entity-decodes the values and loads three message bundles. It then runs
 * parseConstraint, parseFieldtype and parseRegExp, which rewrite the constraint into a JavaScript
 * condition on elem.value and the pattern into a /.../ literal. buildValidationJavaScript appends
 * a main isXValid(elem) function and the helper functions it calls to one shared StringBuffer, and
 * returns everything in that buffer. The buffer is never cleared, so a second call returns the
 * first output again with the new output after it.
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

public final class FieldInfoBean {
	public static final int RT_INT = 1;

	public static final int RT_STR = 2;

	// characters that get escaped in regular expressions
	public static final char BACKSLASH = (char) 92;

	/**
	 * Together with BACKSLASH and the four constants after this one, these are the characters that
	 * parseRegExp prefixes with a backslash inside the bracketed part of a pattern.
	 */
	public static final char DOLLAR = (char) 36;

	public static final char QUOTE = (char) 39;

	public static final char SLASH = (char) 47;

	public static final char SEMICOLON = (char) 59;

	public static final char BRACKET = (char) 93;

	private static final Log LOG = LogFactory.getLog(FieldInfoBean.class);

	//pageproperty fields
	private String property;

	/**
	 * Joined with fieldname as "table.field", this is the key looked up in the Errors bundle for
	 * regexp and range messages.
	 */
	private String tablename;

	private int fieldid;

	private int tableid;

	/**
	 * parseConstraint replaces the lower-cased field name inside the constraint with elem.value,
	 * so the expression can be evaluated against the form element.
	 */
	private String fieldname;

	/**
	 * A value of "long", compared trimmed and ignoring case, sets isFieldTypeLong. That adds a
	 * numeric check when there is no constraint.
	 */
	private String fieldtype;

	/**
	 * Parsed from the page-property bean through getXMLInt. No shown generation step reads it.
	 */
	private int length;

	/**
	 * Holds the decoded pattern at first; parseRegExp replaces it with the /.../ literal, or with
	 * null when blank. When non-null, the main function calls isXRegExp.
	 */
	private String validation;

	// validation as read, before it is turned into a JavaScript regexp
	private String unalteredvalidation;

	/**
	 * When false, and the default value is not "empty", the main function calls isPropertyNotNull.
	 * It also decides whether a blank value ends the numeric check without an error.
	 */
	private boolean nullallowed;

	/**
	 * The value "empty", in any case, suppresses the not-null call even for a field that does not
	 * allow nulls.
	 */
	private String defaultvalue;

	private boolean isindexed;

	private boolean isunique;

	private String migrationsource;

	private boolean notmodifiable;

	private boolean iscascadedelete;

	private boolean isclustered;

	private String checkconstraint;

	/**
	 * Output buffer shared by every build method. It stays null with the no-argument constructor,
	 * so append then writes nothing.
	 */
	private StringBuffer sb;

	//parsedfields fields
	private int min;

	private int max;

	//page fields
	private String bundle;

	/**
	 * First segment of the label keys ("page.property") and of the fallback error key
	 * "page.table.field".
	 */
	private String page;

	//calculated fields
	private String range;

	/**
	 * Message shown when the range test fails. It is left null when a one-sided constraint has no
	 * '='.
	 */
	private String rangeError;

	/**
	 * The final JavaScript regex literal, slashes included, written after "var check =" in
	 * isXRegExp.
	 */
	private String regexp;

	/**
	 * Opening "if (...) {" line placed before the body of the main function.
	 * buildValidationJavaScript adds the matching "}" before "return msg;".
	 */
	private String additionalcondition;

	/**
	 * Name of another form element whose trimmed length decides whether this field's checks run.
	 */
	private String overunique;

	//vir fields
	private CMUIMessageResources msgRMain;

	/**
	 * Bundle for field labels: "resource." plus the page bundle name, or the application bundle
	 * when the page names none.
	 */
	private CMUIMessageResources msgRLocal;

	/**
	 * Errors bundle, keyed by "table.field" or "page.table.field".
	 */
	private CMUIMessageResources msgRError;

	/**
	 * Set to true by the constructor. Outside its accessors, no shown code reads it.
	 */
	private boolean disableVIR;

	/**
	 * When non-null, isXRegExp tests elem itself rather than elem.value, and a tester function is
	 * appended after it.
	 */
	private TestDataGenerator tdg;

	/**
	 * Set to true and then false by the constructor. Outside its accessors, no shown code reads
	 * it.
	 */
	private boolean enableRegExp;

	/**
	 * Maximum length taken from the last {n} or {m,n} quantifier. Zero means no maximum check is
	 * emitted.
	 */
	private int regexplength;

	/**
	 * Minimum length from a {m,n} quantifier. Zero means no minimum check is emitted.
	 */
	private int regexpMinLength = 0;

	/**
	 * Set to true when parseRegExp finds a comma in the pattern. Only its accessor reads it.
	 */
	private boolean containsRegexpRange = false;

	/**
	 * True when the constraint contains "and" but not "or". isXRange then first rejects values
	 * that are not integers.
	 */
	private boolean RegExpCheckForRange;

	private boolean isFieldTypeLong;

	/**
	 * These two flags are only reported in the test table; the condition itself lives in
	 * additionalcondition.
	 */
	private boolean propnull;

	private boolean propnotnull;

	/**
	 * Stays null unless a locale is given, and is passed as-is to every message lookup.
	 */
	private Locale locale = null;

	/**
	 * Leaves every field at its default, including a null buffer and null bundles.
	 */
	public FieldInfoBean() {
		super();
	}

	/**
	 * An empty or null string gives 0; anything else is parsed as a decimal int. For example "32"
	 * gives 32, and "abc" throws NumberFormatException.
	 */
	public int getXMLInt(String val) {
		int retVal = 0;

		if (val != null && val.length() > 0) {
			retVal = new Integer(val).intValue();
		}

		return retVal;
	}

	/**
	 * Boolean(String) is true only for "true" in any case. So "t", "1", null and "" all give
	 * false.
	 */
	public boolean getXMLBool(String val) {
		boolean retVal = false;

		if (val != null && val.length() > 0) {
			retVal = new Boolean(val).booleanValue();
		}

		return retVal;
	}

	/**
	 * Order matters: bundle, tablename and fieldname must be set before the bundles are loaded and
	 * parseConstraint runs, because parseConstraint builds its error key from them.
	 */
	public FieldInfoBean(PageBean pb, PagePropertyBean ppb, Locale _locale) {
		if (_locale != null)
			setLocale(_locale);

		enableRegExp = true;
		// The buffer that all later append calls write to.
		sb = new StringBuffer();

		//set page fields
		setBundle(pb.getBundle());
		setProperty(ppb.getProperty());
		setPage(pb.getPagename());

		//set pageproperty fields
		setTablename(ppb.getTablename());
		setFieldname(ppb.getFieldname());
		setFieldtype(ppb.getFieldtype());
		setLength(getXMLInt(ppb.getLength()));

		// Decode &amp; &lt; &gt; &quot; &apos; in the validation string
		String validationconverted = ppb.getValidation();

		if (validationconverted != null && validationconverted.length() > 0) {
			// Each pass decodes one entity name. ctr++ moves past the character just written, so
			// the search resumes after it. Example: "a&lt;b" becomes "a<b".
			int ctr = 0;

			// &amp; is decoded first, so a later pass can decode an entity that &amp; produced.
			// Example: "x&amp;lt;" becomes "x&lt;" and then "x<".
			while (validationconverted.indexOf("&amp;", ctr) > 0) {
				ctr = validationconverted.indexOf("&amp;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "&" + validationconverted.substring(ctr + 5);
				ctr++;
			}

			// Each entity pass restarts its scan from the start of the string.
			ctr = 0;

			while (validationconverted.indexOf("&lt;", ctr) > 0) {
				ctr = validationconverted.indexOf("&lt;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "<" + validationconverted.substring(ctr + 4);
				ctr++;
			}

			ctr = 0;

			while (validationconverted.indexOf("&gt;", ctr) > 0) {
				ctr = validationconverted.indexOf("&gt;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ ">" + validationconverted.substring(ctr + 4);
				ctr++;
			}

			ctr = 0;

			while (validationconverted.indexOf("&quot;", ctr) > 0) {
				ctr = validationconverted.indexOf("&quot;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "\"" + validationconverted.substring(ctr + 6);
				ctr++;
			}

			ctr = 0;

			while (validationconverted.indexOf("&apos;", ctr) > 0) {
				ctr = validationconverted.indexOf("&apos;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "'" + validationconverted.substring(ctr + 6);
				ctr++;
			}
		}

		// The unaltered copy keeps the decoded pattern that parseRegExp will rewrite. The test
		// table shows it when no Errors message exists.
		setUnalteredvalidation(validationconverted);
		setValidation(validationconverted);

		// Same decoding for the check constraint
		String ccconv = ppb.getCheckconstraint();
		LOG.debug("ccconv :: " + ccconv);

		// The check constraint goes through the same five decoding passes as the validation
		// string.
		if (ccconv != null && ccconv.length() > 0) {
			int ctr = 0;

			while (ccconv.indexOf("&amp;", ctr) > 0) {
				ctr = ccconv.indexOf("&amp;", ctr);
				ccconv = ccconv.substring(0, ctr) + "&"
						+ ccconv.substring(ctr + 5);
				ctr++;
			}

			ctr = 0;

			while (ccconv.indexOf("&lt;", ctr) > 0) {
				ctr = ccconv.indexOf("&lt;", ctr);
				ccconv = ccconv.substring(0, ctr) + "<"
						+ ccconv.substring(ctr + 4);
				ctr++;
			}

			ctr = 0;

			while (ccconv.indexOf("&gt;", ctr) > 0) {
				ctr = ccconv.indexOf("&gt;", ctr);
				ccconv = ccconv.substring(0, ctr) + ">"
						+ ccconv.substring(ctr + 4);
				ctr++;
			}

			ctr = 0;

			while (ccconv.indexOf("&quot;", ctr) > 0) {
				ctr = ccconv.indexOf("&quot;", ctr);
				ccconv = ccconv.substring(0, ctr) + "\""
						+ ccconv.substring(ctr + 6);
				ctr++;
			}

			ctr = 0;

			while (ccconv.indexOf("&apos;", ctr) > 0) {
				ctr = ccconv.indexOf("&apos;", ctr);
				ccconv = ccconv.substring(0, ctr) + "'"
						+ ccconv.substring(ctr + 6);
				ctr++;
			}
		}

		LOG.debug("ccconv :: " + ccconv);
		setCheckconstraint(ccconv);
		setNullallowed(getXMLBool(ppb.getNullallowed()));
		setDefaultvalue(ppb.getDefaultvalue());
		setIsunique(getXMLBool(ppb.getIsunique()));
		setIsindexed(getXMLBool(ppb.getIsindexed()));
		setMigrationsource(ppb.getMigrationsource());
		setIsclustered(getXMLBool(ppb.getIsclustered()));
		setIscascadedelete(getXMLBool(ppb.getIscascadedelete()));
		setNotmodifiable(getXMLBool(ppb.getNotmodifiable()));
		// These fixed values override the enableRegExp = true set at the top of the constructor.
		setDisableVIR(true);
		setEnableRegExp(false);

		// The condition wraps the whole check body, so the field is checked only while the other
		// element is blank. For example, overunique "devName" gives "if
		// (jTrim(document.forms[0].devName.value).length == 0) {".
		if (getXMLBool(ppb.getPropnull())) {
			setPropnull(true);

			if (ppb.getOverunique() != null && ppb.getOverunique().length() > 0) {
				setOverunique(ppb.getOverunique());
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ getOverunique() + ".value).length == 0) {\n");
			}
		}

		// Checked after the propnull case, so when both flags are set this "length > 0" condition
		// replaces the previous one.
		if (getXMLBool(ppb.getPropnotnull())) {
			setPropnotnull(true);

			if (ppb.getOverunique() != null && ppb.getOverunique().length() > 0) {
				setOverunique(ppb.getOverunique());
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ getOverunique() + ".value).length > 0) {\n");
			}
		}

		//vir data
		msgRMain = CMUIMessageResources
				.getCMUIMessageResources("resource.ApplicationResources");

		// An empty or null bundle name falls back to the main application bundle for labels.
		if (getBundle() != null && getBundle().length() > 0) {
			msgRLocal = CMUIMessageResources.getCMUIMessageResources("resource."
					+ getBundle());
		} else {
			msgRLocal = CMUIMessageResources
					.getCMUIMessageResources("resource.ApplicationResources");
		}

		msgRError = CMUIMessageResources
				.getCMUIMessageResources("resource.Errors");

		// Run some activity that we need prior to outputing VIR code - these calls determine things
		// which are needed in buildValidationJavaScript.
		parseConstraint();

		// parseConstraint runs first and needs msgRError, which is loaded just above. All three
		// parse methods depend on fields set earlier in the constructor.
		parseFieldtype();

		parseRegExp();
	}

	/**
	 * Only 1 gives true; 0, -1, 2 and every other value give false.
	 */
	public boolean checkAdminBoolean(int _adminBool) {
		boolean result = false;

		if (_adminBool == 1)
			result = true;

		return result;
	}

	/**
	 * Expects "Type::Override", for example "nullallowed::f". The new values are used as given:
	 * this method does not rerun parseRegExp or parseConstraint.
	 */
	public void overrideFIColumns(String _token) {
		LOG.debug("token :: " + _token);
		// ColumnType::ColumnOverride
		String columnType = null;
		String columnOverride = null;

		if (_token != null) {
			// StringTokenizer treats "::" as a set of delimiter characters and skips empty tokens.
			// So any colon inside the override value ends it, and a third token is ignored.
			StringTokenizer st2 = new StringTokenizer(_token, "::");

			if (st2 != null) {
				if (st2.hasMoreElements()) {
					columnType = st2.nextToken();
				}

				if (st2.hasMoreElements())
					columnOverride = st2.nextToken();
			}
		}

		// A token with fewer than two parts, or a null token, only logs an error and changes
		// nothing.
		if (columnType != null && columnOverride != null) {
			if (columnType.equalsIgnoreCase("nullallowed")) {
				if (columnOverride.equalsIgnoreCase("t")) {
					setNullallowed(true);
				} else if (columnOverride.equalsIgnoreCase("f")) {
					// Example: an override of "f" on a field whose default is "empty" changes the
					// default to "OVERRIDE". buildValidationJavaScript then emits
					// isPropertyNotNull, which the "empty" default would have suppressed.
					setNullallowed(false);

					// Turning the default away from "empty" makes buildValidationJavaScript emit
					// isPropertyNotNull for this field.
					if ("empty".equalsIgnoreCase(getDefaultvalue())) {
						setDefaultvalue("OVERRIDE");
					}
				} else {
					LOG.error("NullAllowed could not be overridden.");
				}
			} else if (columnType.equalsIgnoreCase("isunique")) {
				if (columnOverride.equalsIgnoreCase("t")) {
					setIsunique(true);
				} else if (columnOverride.equalsIgnoreCase("f")) {
					setIsunique(false);
				} else {
					LOG.error("Isunique could not be overridden.");
				}
			} else if (columnType.equalsIgnoreCase("validation")) {
				// Stored raw. Unless parseRegExp runs again, getRegexp keeps the old literal while
				// getValidation holds the new text.
				setValidation(columnOverride);
			} else if (columnType.equalsIgnoreCase("checkconstraint")) {
				// Stored raw. getRange keeps the previously parsed expression, which is what
				// isXRange writes out.
				setCheckconstraint(columnOverride);
			} else if (columnType.equalsIgnoreCase("tkproduct")
					|| columnType.equalsIgnoreCase("psf")) {
				// These overrides are valid but need nothing here
			} else if (columnType.equalsIgnoreCase("propnull")) {
				// Unlike the constructor, the override value itself is the element name, and
				// overunique is not updated.
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ columnOverride + ".value).length == 0) {\n");
				setPropnull(true);
			} else if (columnType.equalsIgnoreCase("propnotnull")) {
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ columnOverride + ".value).length > 0) {\n");
				setPropnotnull(true);
			} else if (columnType.equalsIgnoreCase("overunique")) {
				// Only stores the name. An additionalcondition built earlier keeps the old element
				// name.
				setOverunique(columnOverride);
			} else {
				LOG.error(columnType + " could not be overridden.");
			}
		} else {
			LOG.error("Column Type or Column Override was not available, please recheck you hash map.");
		}
	}

	/**
	 * Example: " LONG " gives true; "longtext" or null gives false. The flag is reset to false
	 * first, so a second call reflects the current type.
	 */
	public void parseFieldtype() {
		//determine VIR data
		String fieldType = getFieldtype();
		setFieldTypeLong(false);

		if (fieldType != null && fieldType.trim().equalsIgnoreCase("long")) {
			setFieldTypeLong(true);
		}
	}

	/**
	 * Rewrites the SQL-style constraint into a JavaScript condition on elem.value. Example, for
	 * field NumLines: "NumLines >= 1 AND NumLines <= 42" becomes "elem.value >= 1 && elem.value <=
	 * 42", with RegExpCheckForRange set to true. It also chooses the range error message.
	 */
	public void parseConstraint() {
		//determine VIR data
		String rangeChecker = getCheckconstraint();

		if (rangeChecker != null) {
			if (rangeChecker.trim().length() > 0) {
				LOG.debug("Unmodified expression :: " + rangeChecker);

				// convert everything to lower case
				rangeChecker = rangeChecker.toLowerCase();

				// replace field in expression (lowecase) with common name we use - elem.value
				rangeChecker = rangeChecker.replaceAll(getFieldname()
						.toLowerCase(), "elem.value");

				// getMessage receives the key "table.field". Later code compares the result to
				// this key to detect a missing entry.
				String errStr = null;
				errStr = msgRError.getMessage(getLocale(), getTablename() + "."
						+ getFieldname());

				// Decide which error string goes with the range check and whether
				// a numeric check is done before it
				if (rangeChecker.indexOf("and") < 0) {
					//there is no and, check for content < and >
					if (rangeChecker.indexOf("<") < 0
							|| rangeChecker.indexOf(">") < 0) {
						//there is no < or no > therefore this is a one sided expression, return
						//the expression in the range and set the error message to resource bundle lookup
						RegExpCheckForRange = false;

						if (rangeChecker.indexOf("=") >= 0) {
							// OK to generate the model as it is one sided.
							setRangeError(errStr);
							LOG
									.debug("error string to be used for range errors is:"
											+ errStr);
						} else {
							LOG
									.debug("No Valid Operators in constraint: Abandon trying to build error string");
							setRangeError(null);
						}
					}
				} else {
					// an or in the expression: use the error string as is
					// and skip the numeric check
					if (rangeChecker.indexOf("or") >= 0) {
						RegExpCheckForRange = false;
						setRangeError(errStr);
						LOG.debug("error string to be used for range errors is:"
								+ errStr);
					} else {
						RegExpCheckForRange = true;
						LOG.debug("error string to be used for range errors is:"
								+ errStr);
						setRangeError(errStr);
					}
				}

				// These replacements run on the whole lower-cased text, after the "and"/"or" tests
				// above.
				rangeChecker = rangeChecker.replaceAll("and", "&&");
				rangeChecker = rangeChecker.replaceAll("or", "||");

				LOG.debug("Modified expression :: " + rangeChecker);

				if (rangeChecker.trim().length() == 0) {
					rangeChecker = null;
				}

				// turn = into == unless it is part of >= or <=
				for (int i = 1; i < rangeChecker.trim().length(); i++) {
					String operator1 = rangeChecker.substring(i, i + 1);
					String operator2 = rangeChecker.substring(i - 1, i);

					if (operator1.equals("=")
							&& !(operator2.equals(">") || operator2.equals("<"))) {
						rangeChecker = (rangeChecker.substring(0, i) + "=" + rangeChecker
								.substring(i));
						// skip the character just added
						i++;
					}
				}

				// checkconstraint is overwritten with the JavaScript form. Its being non-null is
				// what makes the main function call isXRange.
				setRange(rangeChecker);
				setCheckconstraint(rangeChecker);
			} else {
				LOG.debug("CheckConstraint was empty");
				// A blank constraint clears both values, so no range function is produced.
				setRange(null);
				setCheckconstraint(null);
			}
		} else {
			LOG.debug("CheckConstraint was empty");
		}
	}

	/**
	 * Rewrites the validation pattern into a JavaScript regex literal. Four fixed patterns get
	 * prepared bodies. Other patterns keep everything after the first character, unless a "]{"
	 * quantifier follows the first '['. In that case the characters between them are escaped and
	 * the quantifier sets the length limits. Example: "^[a-z0-9]{1,32}$" becomes
	 * "/^[a-z0-9]{1,32}$/", with minimum 1 and maximum 32.
	 */
	public void parseRegExp() {
		//determine VIR data
		String regexpChecker = getValidation();

		if (regexpChecker != null) {
			if (regexpChecker.trim().length() > 0) {
				// For the fixed and unbracketed cases these stay 0 and the trimmed length. The
				// assembly below then keeps the first character and nothing after endPtr.
				int startPtr = 0;
				int endPtr = regexpChecker.trim().length();
				String formatedRegExp = "";

				if (regexpChecker
						.equals("^(M-D-Y|M/D/Y|M.D.Y|D-M-Y|D/M/Y|D.M.Y|Y-M-D|Y/M/D|Y.M.D)A?$")) {
					//replace reg exps like these
					// ^(M-D-Y|M/D/Y|M.D.Y|D-M-Y|D/M/Y|D.M.Y|Y-M-D|Y/M/D|Y.M.D)A?$
					formatedRegExp = "(M-D-Y|M\\/D\\/Y|M.D.Y|D-M-Y|D\\/M\\/Y|D.M.Y|Y-M-D|Y\\/M\\/D|Y.M.D)A?$";
				} else if (regexpChecker
						.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])")) {
					//replace reg exps like these
					// ^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9]).){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$
					// to a canonical expression that will work with java script.
					formatedRegExp = "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9]).){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$";
				} else if (regexpChecker
						.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])")) {
					//replace reg exps like this one
					//^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$
					// with a canonical expression that will work with java script.
					formatedRegExp = "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$";
				} else if (regexpChecker
						.startsWith("^(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])")) {
					//replace reg exps starting like this one
					// with a canonical expression that will work with java script.
					formatedRegExp = "(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])(.(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])){3}$";
				} else if (regexpChecker.indexOf("[") < 0
						|| regexpChecker.lastIndexOf("]{") < regexpChecker.indexOf("[")) {
					// without a bracket quantifier the pattern is kept as configured
					formatedRegExp = regexpChecker.substring(1, endPtr);
				} else {
					// The bracketed part runs from just after the first '[' to the last "]{". The
					// assembly re-attaches the text outside that span unchanged.
					startPtr = regexpChecker.indexOf("[");
					endPtr = regexpChecker.lastIndexOf("]{");
					formatedRegExp = regexpChecker.substring(startPtr + 1,
							endPtr);

					try {
						LOG.debug("FRE1 :: " + formatedRegExp);

						for (int k = 0; k < formatedRegExp.length(); k++) {
							char cc = formatedRegExp.charAt(k);

							if ((cc == BACKSLASH) || (cc == DOLLAR)
									|| (cc == QUOTE) || (cc == SLASH)
									|| (cc == SEMICOLON) || (cc == BRACKET)) {
								// A "\x" escape, and a ']' that ends a class before the next '[' or
								// a quantifier, are left as written. Every other listed character
								// gets a backslash, and k++ skips that backslash.
								if (((cc == BACKSLASH) && (formatedRegExp
										.charAt(k + 1) == 'x'))
										|| ((cc == BRACKET) && ("[?*+{".indexOf(formatedRegExp
												.charAt(k + 1)) >= 0))) {
									//dont't do anything
									LOG.debug("Special Char Found...");
								} else {
									formatedRegExp = formatedRegExp
											.substring(0, k)
											+ "\\"
											+ formatedRegExp.substring(k);
									k++;
								}
							}
						}

						/*	handling {min,max} combo */
						int commaPtr = regexpChecker.lastIndexOf(",");
						String regexpLength = null;

						if (commaPtr > -1) //if it contains comma
						{
							setContainsRegexpRange(true);
							//fetch just the thing after comma
							regexpLength = regexpChecker.substring(regexpChecker
									.lastIndexOf(",") + 1, regexpChecker
									.lastIndexOf("}"));
							setRegexpMinLength(Integer.parseInt(regexpChecker
									.substring(regexpChecker
											.lastIndexOf("{") + 1, regexpChecker
											.lastIndexOf(","))));
						} else {
							// Without a comma, "^[0-9]{5}$" gives "5". The minimum stays at its
							// earlier value, 0 by default.
							regexpLength = regexpChecker.substring(regexpChecker
									.lastIndexOf("]{") + 2, regexpChecker
									.lastIndexOf("}"));
						}

						LOG.debug("Regexp Length :: " + regexpLength);

						try {
							// A non-numeric count is logged, and the earlier maximum, 0 by
							// default, is kept.
							setRegexplength(new Integer(regexpLength)
									.intValue());
						} catch (NumberFormatException nfe) {
							LOG.warn("Length could not be determined :: "
									+ regexpLength, nfe);
						}
					} catch (Exception e) {
						// After a failure in escaping or in parsing the minimum, the pattern is
						// still assembled, from whatever was escaped up to that point.
						LOG.error("Could not replace special characters",e);
					}
				}

				// For this exact pattern the parsed maximum of 46, from {0,46}, is replaced by 47.
				if (regexpChecker.equals("^[!0-9*#X]?[0-9*#X]{0,46}[!0-9*#X]?$")) {
					LOG.debug("Regexp Length :: 47 - CSCsg46464");
					setRegexplength(47);
				}

				// The parsed maximum of 61 becomes 63. The regexp set here is overwritten by the
				// assembled literal below.
				if (regexpChecker
						.equals("^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]$")) {
					LOG.debug("Regexp Length :: 63 - CSCsz69539");
					setRegexplength(63);
					setRegexp(regexpChecker);
				}

				// Example: with startPtr 1 and endPtr at "]{", "^[" + escaped body + "]{1,32}$" is
				// wrapped in slashes. In the fixed cases startPtr 0 keeps just the leading '^'.
				regexpChecker = "/" + regexpChecker.substring(0, startPtr + 1)
						+ formatedRegExp
						+ regexpChecker.substring(endPtr) + "/";
				LOG.debug("Modified expression :: " + regexpChecker);
				setRegexp(regexpChecker);
				setValidation(regexpChecker);
			} else {
				LOG.debug("Validation was empty");
				// A blank pattern clears both values, so no regexp function is produced.
				setRegexp(null);
				setValidation(null);
			}
		} else {
			LOG.debug("Validation was empty");
		}
	}

	//data gen methods
	public void append(String _input) {
		// Each call adds one line ending in "\n". A null input is skipped.
		if ((_input != null) && (sb != null)) {
			sb.append(_input + "\n");
		}
	}

	/**
	 * Adds to the given table one row of 13 cells describing this field, and returns the same
	 * table. A null table gets nothing and null is returned. The row's background is set to
	 * "FF0000" when the field is not modifiable.
	 */
	public table buildTestHTML(table _myTable) {
		tr mytr = new tr();
		td pgtd = new td();
		pgtd.setTagText(getPage());
		td prtd = new td();

		// get the key, need to try lower case first - if not found
		// compile the keyValue manually given the case of the property
		String key = null;

		// The label is tried under three keys. Example: page "phone" and property "DeviceName"
		// give "phone.devicename", "phone.deviceName" and "phone.DeviceName". A result equal to
		// "INVALID", in any case, counts as not found.
		if (getPage() != null) {
			if (getProperty().toLowerCase() != null) {
				key = getPage() + "." + getProperty().toLowerCase();
			}
		}

		String keyValue = "INVALID";

		if (msgRLocal != null) {
			keyValue = msgRLocal.getMessage(getLocale(), key);
		}

		if (keyValue.equalsIgnoreCase("INVALID")) {
			// lowercase begining of property
			String key2 = getPage()
					+ "."
					+ getProperty().substring(0, 1).toLowerCase()
					+ getProperty().substring(1);
			keyValue = msgRLocal.getMessage(getLocale(), key2);
		}

		String key3 = "INVALID";

		if (keyValue.equalsIgnoreCase("INVALID")) {
			key3 = getPage() + "." + getProperty();

			if (msgRLocal != null) {
				keyValue = msgRLocal.getMessage(getLocale(), key3);
			}
		}

		if (keyValue.equalsIgnoreCase("INVALID")) {
			// When no key gives a label, the raw property name is shown.
			prtd.setTagText(getProperty());
		} else {
			prtd.setTagText(keyValue);
		}

		td tntd = new td();
		tntd.setTagText(getTablename());
		td fntd = new td();
		fntd.setTagText(getFieldname());
		td fttd = new td();
		fttd.setTagText(getFieldtype());
		td nntd = new td();
		// The column shows "not null", so it holds the inverse of nullallowed.
		nntd.setTagText((new Boolean(!nullallowed)).toString());
		td iutd = new td();
		iutd.setTagText((new Boolean(isunique)).toString());
		LOG.debug("validation :: " + getRegexp());
		LOG.debug("range :: " + getRange());
		td vtd = new td();

		// Shows the Errors message for "table.field" if one exists, meaning the result differs
		// from the key; otherwise it shows the decoded pattern.
		if ((validation != null) && (getRegexp() != null)) {
			String error = msgRError.getMessage(getLocale(),
					getTablename() + "." + getFieldname());

			if (!error.equals(getTablename() + "." + getFieldname())) {
				vtd.setTagText(error);
			} else {
				vtd.setTagText(unalteredvalidation);
			}
		} else {
			vtd.setTagText("Not Defined");
		}

		td cctd = new td();

		if ((checkconstraint != null) && (getRange() != null)) {
			String rangeVal = null;
			rangeVal = getRangeError();

			// The range cell falls back to validation.isRange when no specific message was found.
			if ((rangeVal == null)
					|| rangeVal.equals(getTablename() + "." + getFieldname())) {
				rangeVal = msgRMain
						.getMessage(getLocale(), "validation.isRange");
			}

			cctd.setTagText(rangeVal);
		} else {
			cctd.setTagText("Not Defined");
		}

		td nulltd = new td();
		nulltd.setTagText(isPropnull() + "");
		td notntd = new td();
		notntd.setTagText(isPropnotnull() + "");
		td outd = new td();

		if (getOverunique() != null) {
			outd.setTagText(getOverunique());
		} else {
			outd.setTagText("Not Defined");
		}

		td umtd = new td();

		if (isNotmodifiable()) {
			mytr.setBgColor("FF0000");
		}

		umtd.setTagText(isNotmodifiable() + "");

		mytr.addElement(pgtd).addElement(prtd).addElement(tntd).addElement(
				fntd).addElement(fttd).addElement(nntd).addElement(iutd)
				.addElement(vtd).addElement(cctd).addElement(nulltd)
				.addElement(notntd).addElement(outd).addElement(umtd);

		if (_myTable != null) {
			_myTable.addElement(mytr);
		}

		return _myTable;
	}

	/**
	 * Writes isXValid(elem), where X is the property name. It resets errors, calls the check
	 * functions that apply, sets errorArr[1] to the field label, builds and displays the message,
	 * and returns it. The called functions are appended after it. Unlike buildTestHTML, a label
	 * equal to its own key also counts as not found.
	 */
	public String buildValidationJavaScript() {
		LOG.debug("Property being set :: " + getProperty());

		// get the key, need to try lower case first - if not found
		// compile the keyValue manually given the case of the property
		String key = "INVALID";

		if (getPage() != null) {
			if (getProperty().toLowerCase() != null) {
				key = getPage() + "." + getProperty().toLowerCase();
			}
		}

		String keyValue = "INVALID";

		if (msgRLocal != null) {
			keyValue = msgRLocal.getMessage(getLocale(), key);
		}

		String key2 = "INVALID";

		if (keyValue.equalsIgnoreCase("INVALID") || keyValue.equals(key)) {
			// lowercase begining of property
			key2 = getPage() + "." + getProperty().substring(0, 1).toLowerCase()
					+ getProperty().substring(1);

			if (msgRLocal != null) {
				keyValue = msgRLocal.getMessage(getLocale(), key2);
			}
		}

		String key3 = "INVALID";

		if (keyValue.equalsIgnoreCase("INVALID") || keyValue.equals(key2)) {
			key3 = getPage() + "." + getProperty();

			if (msgRLocal != null) {
				keyValue = msgRLocal.getMessage(getLocale(), key3);
			}
		}

		// Guards the indexOf below when the last lookup produced null.
		if (keyValue == null) {
			keyValue = "INVALID";
		}

		LOG.debug("KEY :: " + key + " :: KV :: " + keyValue);

		append("function is" + getProperty() + "Valid(elem)");
		append("{");
		append("");

		if (getAdditionalcondition() != null) {
			append(getAdditionalcondition());
		}

		append("reset_errors(errorArr);");
		append("  msg = \"\";");

		// Example: nullallowed false with default "0" emits the call; with default "EMPTY" it does
		// not.
		if (!isNullallowed() && !"empty".equalsIgnoreCase(getDefaultvalue())) {
			append("isPropertyNotNull(elem);");
		}

		if (isUnique())
			append("is" + getProperty() + "Unique(elem);");

		if (getValidation() != null)
			append("is" + getProperty() + "RegExp(elem);");

		// The numeric check is emitted only when there is no range check, which already covers
		// numbers when RegExpCheckForRange is set.
		if (getCheckconstraint() != null) {
			append("is" + getProperty() + "Range(elem);");
		} else if (isFieldTypeLong()) {
			//only add it if we dont already have a range check
			append("is" + getProperty() + "Numeric(elem);");
		}

		// A label containing an apostrophe goes in double quotes. Example: Device's Name gives
		// errorArr[1] = "Device's Name";
		if (keyValue.indexOf("'") >= 0) {
			append("errorArr[1] = \"" + keyValue + "\";");
		} else {
			append("errorArr[1] = '" + keyValue + "';");
		}

		append("msg += build_error_string(errorArr);");
		append("display_errors(msg);");

		// Closes the block opened by additionalcondition, so "return msg;" runs whether or not the
		// condition held.
		if (getAdditionalcondition() != null) {
			append("}");
		}

		append("return msg;");
		append("}");

		// These use the same conditions as the calls above, so every function the main function
		// calls is defined right after it.
		if (isUnique()) {
			buildIsUniqueValidationJavaScript();
			append("");
		}

		if (getValidation() != null) {
			buildRegExpValidationJavaScript();
			append("");
		}

		if (getCheckconstraint() != null) {
			buildRangeValidationJavaScript();
			append("");
		} else if (isFieldTypeLong()) {
			buildNumericValidationJavaScript();
			append("");
		}

		return sb.toString();
	}

	/**
	 * Defines the called function with a body that holds only a JavaScript comment, so the unique
	 * check reports nothing.
	 */
	public void buildIsUniqueValidationJavaScript() {
		append("function is" + getProperty() + "Unique(elem)");
		append("{");
		append("// Dynamic Check Disabled - unique check is not supported");
		append("}");
	}

	/**
	 * The generated function checks only non-empty values. On a mismatch it sets errorArr[4] to
	 * the field's message, or to a length message when the length is out of bounds, and sets the
	 * error flag. The message comes from "table.field", then "page.table.field", then
	 * validation.isRegExp.
	 */
	public void buildRegExpValidationJavaScript() {
		append("function is" + getProperty() + "RegExp(elem)");
		append("{");
		append("   if (elem.value.length > 0 ) {");

		if (getRegexp() != null) {
			append("   var check = " + getRegexp() + ";");

			// The tester function passes plain strings, so this version tests the argument itself.
			if (tdg != null) {
				append("   if (!check.test(elem)) {");
			} else {
				append("   if (!check.test(elem.value)) {");
			}

			String regexpVal = msgRError.getMessage(getLocale(),
					getTablename() + "." + getFieldname());

			if ((regexpVal == null)
					|| (regexpVal.length() == 0)
					|| regexpVal.equals(getTablename() + "." + getFieldname())) {
				regexpVal = msgRError.getMessage(getLocale(), getPage() + "."
						+ getTablename() + "." + getFieldname());

				if ((regexpVal == null)
						|| (regexpVal.length() == 0)
						|| regexpVal.equals(getPage() + "." + getTablename()
								+ "." + getFieldname())) {
					regexpVal = msgRMain.getMessage(getLocale(),
							"validation.isRegExp");
				}
			}

			// These messages hold a "{0}" placeholder that is replaced by the number. For example,
			// a message "at most {0} characters" with a maximum of 32 gives "at most 32
			// characters".
			String regexpLength = msgRMain.getMessage(getLocale(),
					"validation.isRegExpLength");

			String regexpMinLength = msgRMain.getMessage(getLocale(),
					"validation.isRegExpMinLength"); // the msg
			append("       errorArr[4] = '" + escapeQuotes(regexpVal) + "';");

			LOG.debug("REL :: " + getRegexplength());

			if (getRegexpMinLength() > 0) {
				append("       if (elem.value.length < " + getRegexpMinLength()
						+ ") {");
				append("         errorArr[4] = '"
						+ regexpMinLength.substring(0, regexpMinLength
								.indexOf("{0}"))
						+ getRegexpMinLength()
						+ regexpMinLength.substring(regexpMinLength
								.indexOf("{0}") + 3) + "';");
				append("       }");
			}

			// Both length checks sit inside the failed-test block, so a length message appears
			// only when the pattern itself rejects the value.
			if (getRegexplength() > 0) {
				append("       if (elem.value.length > " + getRegexplength()
						+ ") {");
				append("         errorArr[4] = '"
						+ regexpLength.substring(0, regexpLength.indexOf("{0}"))
						+ getRegexplength()
						+ regexpLength.substring(regexpLength.indexOf("{0}") + 3)
						+ "';");
				append("       }");
			}

			append("       errorArr[0] = \"true\";");
			append("   }");
		}

		append("   }");
		append("}");

		if (tdg != null) {
			buildRegExpTesterJavaScript();
		}
	}

	/**
	 * With RegExpCheckForRange set, a non-blank value that is not an optional '-' followed by 1 to
	 * 50 digits gets the numeric message and the function returns. For example "-12" passes and
	 * "1.5" fails. A blank value returns early only when nulls are allowed; otherwise it goes on
	 * to the range test.
	 */
	public void buildRangeValidationJavaScript() {
		append("function is" + getProperty() + "Range(elem)");
		append("{");

		String rangeVal = null;

		if (isRegExpCheckForRange()) {
			rangeVal = msgRMain
					.getMessage(getLocale(), "validation.range.numeric");
			//start first part: check for non numeric values
			append("// Check whether data is numeric. ");
			append("var check = /^[-]{0,1}[0-9]{1,50}$/ ");
			append("if(jTrim(elem.value).length > 0) {");
			append(" if(!check.test(elem.value)) {");
			append("   errorArr[5] = '" + escapeQuotes(rangeVal) + "';");
			append("   errorArr[0] = \"true\";");
			append("   return;");
			append(" }");
			append("}");

			if (isNullallowed()) {
				//				 field is null = true, nothing entered, return without error message.
				append("else {");
				append(" return;");
				append("}");
			}

			//end first part
		}

		//start second part: the range expression itself
		append("");

		if (getRange() != null) {
			// Example: a range of "elem.value >= 1 && elem.value <= 42" gives "if (!(elem.value >=
			// 1 && elem.value <= 42)) {".
			append("if (!(" + getRange() + ")) {");
			rangeVal = getRangeError();

			// A missing, empty or key-echo message falls back to the main bundle's
			// validation.isRange.
			if ((rangeVal == null) || (rangeVal.length() <= 0)
					|| rangeVal.equals(getTablename() + "." + getFieldname())) {
				rangeVal = msgRMain
						.getMessage(getLocale(), "validation.isRange");
			}

			append("       errorArr[5] = '" + escapeQuotes(rangeVal) + "';");
			append("       errorArr[0] = \"true\";");
			append("   }");
		}

		//end second part
		append("}");
	}

	/**
	 * Defines isXNumeric with the same integer test as the first part of isXRange, and is used
	 * only when there is no check constraint.
	 */
	public void buildNumericValidationJavaScript() {
		append("function is" + getProperty() + "Numeric(elem)");
		append("{");

		String numericVal = msgRMain.getMessage(getLocale(),
				"validation.range.numeric");

		//start check for non numeric values
		append("// Check whether data is numeric. ");
		append("if(jTrim(elem.value).length > 0) {");
		append(" var check = /^[-]{0,1}[0-9]{1,50}$/ ");
		append(" if(!check.test(elem.value)) {");
		append("   errorArr[5] = '" + escapeQuotes(numericVal) + "';");
		append("   errorArr[0] = \"true\";");
		append("   return;");
		append(" }");
		append("}");

		if (isNullallowed()) {
			//				 field is null = true, nothing entered, return without error message.
			append("else {");
			append(" return;");
			append("}");
		}

		//end check for non numeric values

		append("}");
	}

	/**
	 * Writes testXRegExp(), which runs isXRegExp on each generated value. It alerts when a good
	 * value produces a message or a bad value produces none.
	 */
	public void buildRegExpTesterJavaScript() {
		append("function test" + getProperty() + "RegExp()");
		append("{");

		LinkedList gl = tdg.getGoodlist();

		for (int i = 0; i < gl.size(); i++) {
			// Values go inside double-quoted JavaScript strings, so their double quotes are
			// escaped first.
			String val = jsConversion(gl.get(i).toString());
			append("  alert(\"TESTING :: " + val + "\");");
			append("  reset_errors(errorArr);");
			append("  msg = \"\";");
			append("  is" + getProperty() + "RegExp(\"" + val + "\");");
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
			append("  is" + getProperty() + "RegExp(\"" + val + "\");");
			append("  msg += build_error_string(errorArr);");
			append("  if (msg.length == 0) {");
			append("    alert(\"BAD Value [" + val + "] did not cause an ERROR! \");");
			append("  }");
		}

		append("}");
	}

	// escapes double quotes for use inside a JavaScript string
	public String jsConversion(String _input) {
		// Example: a"b becomes a\"b. The i++ moves onto the quote that shifted right, so it is not
		// escaped twice. Backslashes are left as they are.
		String modified = _input;

		for (int i = 0; i < modified.length(); i++) {
			if (modified.charAt(i) == '"') {
				modified = modified.substring(0, i) + "\\"
						+ modified.substring(i);
				i++;
			}
		}

		return modified;
	}

	/**
	 * In the replacement string, "\\\\" yields one literal backslash, so "can't" becomes "can\'t"
	 * for a single-quoted JavaScript string. A null input gives null.
	 */
	private static String escapeQuotes(String _input) {
		return (_input == null) ? null : _input.replaceAll("'", "\\\\'");
	}

	public void setTableid(int _tableid) {
		tableid = _tableid;
	}

	public int getTableid() {
		return tableid;
	}

	public void setTablename(String _tablename) {
		tablename = _tablename;
	}

	public String getTablename() {
		return tablename;
	}

	public void setMigrationsource(String _migrationsource) {
		migrationsource = _migrationsource;
	}

	public String getMigrationsource() {
		return migrationsource;
	}

	/**
	 * parseConstraint also stores its JavaScript form here. A non-null value makes the main
	 * function call the range check.
	 */
	public void setCheckconstraint(String _checkconstraint) {
		checkconstraint = _checkconstraint;
	}

	public String getCheckconstraint() {
		return checkconstraint;
	}

	/**
	 * Compared with "empty", ignoring case, to decide the not-null call. overrideFIColumns may
	 * replace "empty" with "OVERRIDE".
	 */
	public void setDefaultvalue(String _defaultvalue) {
		defaultvalue = _defaultvalue;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setIsclustered(boolean _isclustered) {
		isclustered = _isclustered;
	}

	public boolean isClustered() {
		return isclustered;
	}

	public void setIscascadedelete(boolean _iscascadedelete) {
		iscascadedelete = _iscascadedelete;
	}

	public boolean isCascadedelete() {
		return iscascadedelete;
	}

	public void setNotmodifiable(boolean _notmodifiable) {
		notmodifiable = _notmodifiable;
	}

	public boolean isNotmodifiable() {
		return notmodifiable;
	}

	public void setIsunique(boolean _isunique) {
		isunique = _isunique;
	}

	public boolean isUnique() {
		return isunique;
	}

	public void setIsindexed(boolean _isindexed) {
		isindexed = _isindexed;
	}

	public boolean isIndexed() {
		return isindexed;
	}

	public void setNullallowed(boolean _nullallowed) {
		nullallowed = _nullallowed;
	}

	public boolean isNullallowed() {
		return nullallowed;
	}

	/**
	 * A non-null value makes buildValidationJavaScript emit the regexp call and function.
	 */
	public void setValidation(String _validation) {
		validation = _validation;
	}

	public String getValidation() {
		return validation;
	}

	public void setUnalteredvalidation(String _unalteredvalidation) {
		unalteredvalidation = _unalteredvalidation;
	}

	public String getUnalteredvalidation() {
		return unalteredvalidation;
	}

	public void setFieldname(String _fieldname) {
		fieldname = _fieldname;
	}

	public String getFieldname() {
		return fieldname;
	}

	public void setFieldid(int _fieldid) {
		fieldid = _fieldid;
	}

	public int getFieldid() {
		return fieldid;
	}

	public void setFieldtype(String _fieldtype) {
		fieldtype = _fieldtype;
	}

	public String getFieldtype() {
		return fieldtype;
	}

	public void setLength(int _length) {
		length = _length;
	}

	public int getLength() {
		return length;
	}

	public void setProperty(String _property) {
		property = _property;
	}

	public String getProperty() {
		return property;
	}

	public void setBundle(String _bundle) {
		bundle = _bundle;
	}

	public String getBundle() {
		return bundle;
	}

	public void setPage(String _page) {
		page = _page;
	}

	public String getPage() {
		return page;
	}

	public void setMin(int _min) {
		min = _min;
	}

	public int getMin() {
		return min;
	}

	public void setMax(int _max) {
		max = _max;
	}

	public int getMax() {
		return max;
	}

	public void setRegexp(String _regexp) {
		regexp = _regexp;
	}

	public String getRegexp() {
		return regexp;
	}

	public void setRange(String _range) {
		range = _range;
	}

	public String getRange() {
		return range;
	}

	public void setDisableVIR(boolean _disableVIR) {
		disableVIR = _disableVIR;
	}

	public boolean isDisableVIR() {
		return disableVIR;
	}

	public void setAdditionalcondition(String _additionalcondition) {
		additionalcondition = _additionalcondition;
	}

	public String getAdditionalcondition() {
		return additionalcondition;
	}

	public void setOverunique(String _overunique) {
		overunique = _overunique;
	}

	public String getOverunique() {
		return overunique;
	}

	public void setEnableRegExp(boolean _enableRegExp) {
		enableRegExp = _enableRegExp;
	}

	public boolean isEnableRegExp() {
		return enableRegExp;
	}

	public int getRegexplength() {
		return regexplength;
	}

	/**
	 * Zero or a negative value turns off the maximum-length message in isXRegExp.
	 */
	public void setRegexplength(int i) {
		regexplength = i;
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

	public void setRegExpCheckForRange(boolean b) {
		RegExpCheckForRange = b;
	}

	public boolean isFieldTypeLong() {
		return isFieldTypeLong;
	}

	public void setFieldTypeLong(boolean b) {
		isFieldTypeLong = b;
	}

	public void setPropnull(boolean _propnull) {
		this.propnull = _propnull;
	}

	public boolean isPropnull() {
		return propnull;
	}

	public void setPropnotnull(boolean _propnotnull) {
		this.propnotnull = _propnotnull;
	}

	public boolean isPropnotnull() {
		return propnotnull;
	}

	public int getRegexpMinLength() {
		return regexpMinLength;
	}

	/**
	 * Zero or a negative value turns off the minimum-length message in isXRegExp.
	 */
	public void setRegexpMinLength(int i) {
		regexpMinLength = i;
	}

	public boolean containsRegexpRange() {
		return containsRegexpRange;
	}

	public void setContainsRegexpRange(boolean b) {
		containsRegexpRange = b;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Applies only to lookups made after this call. The constructor sets it before any parsing.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}
