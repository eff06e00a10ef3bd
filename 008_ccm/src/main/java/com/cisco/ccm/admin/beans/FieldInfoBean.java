/*
 * Turns one field's definition (page and page-property data) into client-side validation
 * JavaScript and into one row of an HTML summary table. The constructor copies the definition and
 * decodes XML entities in the validation pattern and the check constraint. It then loads three
 * message bundles and runs parseConstraint, parseFieldtype and parseRegExp. These rewrite the
 * constraint into a JavaScript boolean over elem.value and the pattern into a slash-delimited
 * literal with length limits. buildValidationJavaScript writes an isXValid function and the helper
 * functions it calls into the shared buffer sb through append, and buildTestHTML reads the same
 * parsed state; overrideFIColumns can change flags and texts after construction.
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
 * Holds one field's parsed state; the no-argument constructor leaves sb, the message resources and
 * locale null, so append writes nothing on such an instance.
 */
public final class FieldInfoBean {

	final public static int RT_INT = 1;

	final public static int RT_STR = 2;

	// characters escaped in generated JavaScript regular expressions
	final public static char BACKSLASH = '\\';

	final public static char DOLLAR = '$';

	final public static char QUOTE = '\'';

	final public static char SLASH = '/';

	final public static char SEMICOLON = ';';

	final public static char BRACKET = ']';

	private static final Log LOG = LogFactory.getLog(FieldInfoBean.class);

	/**
	 * Property name; it is the suffix of every generated JavaScript function name (isXValid,
	 * isXRegExp and so on) and part of the display-name message key.
	 */
	private String property;

	private String tablename;

	private int fieldid;

	private int tableid;

	private String fieldname;

	private String fieldtype;

	private int length;

	/**
	 * Entity-decoded pattern until parseRegExp replaces it with the slash-delimited literal, or
	 * null when blank; non-null makes buildValidationJavaScript emit the RegExp check.
	 */
	private String validation;

	/**
	 * Entity-decoded pattern as configured, shown in the test table when no error message is found
	 * for the field.
	 */
	private String unalteredvalidation;

	private boolean nullallowed;

	/**
	 * The value "empty" in any case suppresses the generated not-null check.
	 */
	private String defaultvalue;

	private boolean isindexed;

	private boolean isunique;

	private String migrationsource;

	private boolean notmodifiable;

	private boolean iscascadedelete;

	private boolean isclustered;

	/**
	 * After parseConstraint holds the same JavaScript expression as range, or null when blank;
	 * non-null selects the Range check over the Numeric one.
	 */
	private String checkconstraint;

	/**
	 * Buffer for all generated script; it is never cleared, so repeated build calls on one
	 * instance keep adding text to it.
	 */
	private StringBuffer sb;

	private int min;

	private int max;

	private String bundle;

	private String page;

	/**
	 * JavaScript boolean expression over elem.value, negated and tested inside the generated Range
	 * function.
	 */
	private String range;

	/**
	 * Message looked up under table.field; a value equal to that key is treated as missing and
	 * replaced by validation.isRange.
	 */
	private String rangeError;

	/**
	 * Slash-delimited regular expression literal, written verbatim into the generated RegExp
	 * function.
	 */
	private String regexp;

	/**
	 * Opening line of a JavaScript if block that wraps the body of isXValid;
	 * buildValidationJavaScript emits the closing brace under the same null test.
	 */
	private String additionalcondition;

	/**
	 * Name of another form field whose emptiness gates validation of this field.
	 */
	private String overunique;

	/**
	 * General application messages, used for the generic range, numeric, pattern and length texts.
	 */
	private CMUIMessageResources msgRMain;

	/**
	 * Bundle named by the page, used to find the property's display name.
	 */
	private CMUIMessageResources msgRLocal;

	/**
	 * Error messages keyed by table.field or page.table.field.
	 */
	private CMUIMessageResources msgRError;

	private boolean disableVIR;

	/**
	 * When non-null, the RegExp function tests its argument directly and a tester function is
	 * generated from its good and bad value lists.
	 */
	private TestDataGenerator tdg;

	private boolean enableRegExp;

	/**
	 * Maximum length parsed from the pattern's last {n} or {m,n}, or preset for two fixed
	 * patterns; 0 means no max-length message is generated.
	 */
	private int regexplength;
	
	/**
	 * Minimum length parsed from {m,n}; 0 means no min-length message is generated.
	 */
	private int regexpMinLength = 0;

	/**
	 * Set when the pattern contains a comma and the length is read as a {m,n} range.
	 */
	private boolean containsRegexpRange = false;

	/**
	 * True only for constraints joined by "and" without "or"; the Range function then first checks
	 * that the value is an integer.
	 */
	private boolean RegExpCheckForRange;

	/**
	 * True when the field type is "long", which makes the Numeric check apply when there is no
	 * check constraint.
	 */
	private boolean isFieldTypeLong;

	/**
	 * Set when the definition or an override makes this field's validation depend on another field
	 * being empty.
	 */
	private boolean propnull;

	/**
	 * Set when the definition or an override makes this field's validation depend on another field
	 * being filled in.
	 */
	private boolean propnotnull;
	
	/**
	 * Null unless the constructor or setLocale supplies one; it is passed as is to every message
	 * lookup.
	 */
	private Locale locale = null;

	public FieldInfoBean() {
	}

	/**
	 * Null or empty text gives 0; any other text must be a decimal integer or Integer.valueOf
	 * throws NumberFormatException, e.g. "12" gives 12.
	 */
	public int getXMLInt(String val) {

		int retVal = 0;

		if ((val != null) && (val.length() > 0)) {
			retVal = Integer.valueOf(val).intValue();
		}

		return retVal;
	}

	/**
	 * Null or empty gives false; otherwise only "true" in any case gives true, so "t" or "1" give
	 * false.
	 */
	public boolean getXMLBool(String val) {

		boolean retVal = false;

		if ((val != null) && (val.length() > 0)) {
			retVal = Boolean.valueOf(val).booleanValue();
		}

		return retVal;
	}

	/**
	 * Order matters: validation and checkconstraint are stored before the parse methods read them
	 * back, and the message resources are loaded before parseConstraint, which reads msgRError.
	 */
	public FieldInfoBean(PageBean pb, PagePropertyBean ppb, Locale _locale) {
		if (_locale != null) {
			setLocale(_locale);
		}
		 enableRegExp = true;

		// init stringbuffer
		sb = new StringBuffer();

		setBundle(pb.getBundle());
		setProperty(ppb.getProperty());
		setPage(pb.getPagename());

		setTablename(ppb.getTablename());
		setFieldname(ppb.getFieldname());
		setFieldtype(ppb.getFieldtype());

		// A missing or empty length becomes 0.
		setLength(getXMLInt(ppb.getLength()));

		String validationconverted = ppb.getValidation();

		if (validationconverted != null && validationconverted.length() > 0) {
			int ctr = 0;
			// Each entity is replaced, then ctr moves one past the inserted character so the scan
			// goes on from there. Because &amp; is decoded first, "&amp;lt;" ends up as "<" after
			// the &lt; pass.
			while (validationconverted.indexOf("&amp;", ctr) > 0) {
				ctr = validationconverted.indexOf("&amp;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "&"
						+ validationconverted.substring(ctr + "&amp;".length());
				ctr += 1;
			}

			ctr = 0;
			while (validationconverted.indexOf("&lt;", ctr) > 0) {
				ctr = validationconverted.indexOf("&lt;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "<"
						+ validationconverted.substring(ctr + "&lt;".length());
				ctr += 1;
			}

			ctr = 0;
			while (validationconverted.indexOf("&gt;", ctr) > 0) {
				ctr = validationconverted.indexOf("&gt;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ ">"
						+ validationconverted.substring(ctr + "&gt;".length());
				ctr += 1;
			}
			ctr = 0;
			while (validationconverted.indexOf("&quot;", ctr) > 0) {
				ctr = validationconverted.indexOf("&quot;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "\""
						+ validationconverted.substring(ctr
								+ "&quot;".length());
				ctr += 1;
			}

			ctr = 0;
			while (validationconverted.indexOf("&apos;", ctr) > 0) {
				ctr = validationconverted.indexOf("&apos;", ctr);
				validationconverted = validationconverted.substring(0, ctr)
						+ "'"
						+ validationconverted.substring(ctr
								+ "&apos;".length());
				ctr += 1;
			}
		}

		// Both fields start with the decoded text; only validation is later rewritten by
		// parseRegExp.
		setUnalteredvalidation(validationconverted);
		setValidation(validationconverted);

		// decode XML entities in the check constraint as well
		String ccconv = ppb.getCheckconstraint();
		LOG.debug("ccconv :: " + ccconv);
		// Same entity decoding, in the same order, as for the validation pattern.
		if (ccconv != null && ccconv.length() > 0) {
			int ctr = 0;
			while (ccconv.indexOf("&amp;", ctr) > 0) {
				ctr = ccconv.indexOf("&amp;", ctr);
				ccconv = ccconv.substring(0, ctr) + "&"
						+ ccconv.substring(ctr + "&amp;".length());
				ctr += 1;
			}

			ctr = 0;
			while (ccconv.indexOf("&lt;", ctr) > 0) {
				ctr = ccconv.indexOf("&lt;", ctr);
				ccconv = ccconv.substring(0, ctr) + "<"
						+ ccconv.substring(ctr + "&lt;".length());
				ctr += 1;

			}
			ctr = 0;
			while (ccconv.indexOf("&gt;", ctr) > 0) {
				ctr = ccconv.indexOf("&gt;", ctr);
				ccconv = ccconv.substring(0, ctr) + ">"
						+ ccconv.substring(ctr + "&gt;".length());
				ctr += 1;
			}
			ctr = 0;
			while (ccconv.indexOf("&quot;", ctr) > 0) {
				ctr = ccconv.indexOf("&quot;", ctr);
				ccconv = ccconv.substring(0, ctr) + "\""
						+ ccconv.substring(ctr + "&quot;".length());
				ctr += 1;
			}

			ctr = 0;
			while (ccconv.indexOf("&apos;", ctr) > 0) {
				ctr = ccconv.indexOf("&apos;", ctr);
				ccconv = ccconv.substring(0, ctr) + "'"
						+ ccconv.substring(ctr + "&apos;".length());
				ctr += 1;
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

		setDisableVIR(true);
		setEnableRegExp(false);

		// If both flags are set, the propnotnull condition below replaces this one; without an
		// overunique name the flag is set but no condition is generated.
		if (getXMLBool(ppb.getPropnull())) {
			setPropnull(true);

			if (ppb.getOverunique() != null
					&& ppb.getOverunique().length() > 0) {
				setOverunique(ppb.getOverunique());
				// For overunique "dirNum" this gives "if
				// (jTrim(document.forms[0].dirNum.value).length == 0) {", so the field is
				// validated only while that other field is empty.
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ getOverunique() + ".value).length == 0) {\n");
			}
		}

		if (getXMLBool(ppb.getPropnotnull())) {
			setPropnotnull(true);

			if (ppb.getOverunique() != null
					&& ppb.getOverunique().length() > 0) {
				setOverunique(ppb.getOverunique());
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ getOverunique() + ".value).length > 0) {\n");
			}
		}

		msgRMain = CMUIMessageResources
				.getCMUIMessageResources("resource.ApplicationResources");
		// A blank bundle name falls back to the main application resources for display names.
		if (getBundle() != null && getBundle().length() > 0) {
			msgRLocal = CMUIMessageResources.getCMUIMessageResources("resource."
					+ getBundle());
		} else {
			msgRLocal = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
		}
		msgRError = CMUIMessageResources.getCMUIMessageResources("resource.Errors");

		// parseConstraint must run after msgRError is loaded because it looks up the range error
		// message.
		parseConstraint();
		parseFieldtype();
		
		parseRegExp();
		
		
	}

	/**
	 * Only exactly 1 gives true; 0, negative and other values give false.
	 */
	public boolean checkAdminBoolean(int _adminBool) {
		boolean result = false;
		if (_adminBool == 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Applies one override written as type::value, e.g. "isunique::t" sets isunique true.
	 * StringTokenizer treats each ':' as a separator, so "isunique:t" splits the same way, and
	 * only the first two tokens are used. An unknown type, or a value other than t or f for the
	 * two boolean types, only logs an error.
	 */
	public void overrideFIColumns(String _token) {
		LOG.debug("token :: " + _token);
		String columnType = null;
		String columnOverride = null;

		if (_token != null) {
			StringTokenizer st2 = new StringTokenizer(_token, "::");
			if (st2 != null) {
				if (st2.hasMoreElements())
					columnType = st2.nextToken();
				if (st2.hasMoreElements())
					columnOverride = st2.nextToken();
			}
		}

		if (columnType != null && columnOverride != null) {
			if (columnType.equalsIgnoreCase("nullallowed")) {
				if (columnOverride.equalsIgnoreCase("t")) {
					setNullallowed(true);
				} else if (columnOverride.equalsIgnoreCase("f")) {
					setNullallowed(false);
					// When a field is forced to be not null, a default of "empty" is replaced.
					if ("empty".equalsIgnoreCase(getDefaultvalue())) {
						// With the default no longer "empty", buildValidationJavaScript emits the
						// not-null check for this field.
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
				// Only validation changes; regexp, which the generated RegExp function uses, keeps
				// its parsed value unless parseRegExp runs again.
				setValidation(columnOverride);
			} else if (columnType.equalsIgnoreCase("checkconstraint")) {
				// Only checkconstraint changes; range, which the Range function tests, keeps its
				// parsed value unless parseConstraint runs again.
				setCheckconstraint(columnOverride);
			} else if (columnType.equalsIgnoreCase("tkproduct")
					|| columnType.equalsIgnoreCase("psf")) {
				// ignore
			} else if (columnType.equalsIgnoreCase("propnull")) {
				// Unlike the constructor, this path does not set overunique, so the test table's
				// column keeps its earlier value.
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ columnOverride + ".value).length == 0) {\n");
				setPropnull(true);
			} else if (columnType.equalsIgnoreCase("propnotnull")) {
				setAdditionalcondition("if (jTrim(document.forms[0]."
						+ columnOverride + ".value).length > 0) {\n");
				setPropnotnull(true);
			} else if (columnType.equalsIgnoreCase("overunique")) {
				setOverunique(columnOverride);
			} else {
				LOG.error(columnType + " could not be overridden.");
			}
		} else {
			LOG
					.error("Column Type or Column Override was not available, please recheck you hash map.");
		}

	}

	/**
	 * The flag is cleared first, so calling this again after the type changes also clears it; "
	 * Long " with spaces or in any case counts.
	 */
	public void parseFieldtype() {
		String fieldType = getFieldtype();

		setFieldTypeLong(false);
		if (fieldType != null && fieldType.trim().equalsIgnoreCase("long")) {
			setFieldTypeLong(true);
		}
	}

	/**
	 * Worked example with field "Speed" and constraint "Speed >= 0 AND Speed <= 100": lowercasing
	 * and substitution give "elem.value >= 0 and elem.value <= 100". That contains "and" but no
	 * "or", so RegExpCheckForRange becomes true. The words then become "elem.value >= 0 &&
	 * elem.value <= 100", and both '=' signs follow '>' or '<', so they stay single.
	 */
	public void parseConstraint() {
		String rangeChecker = getCheckconstraint();
		if (rangeChecker != null) {
			if (rangeChecker.trim().length() > 0) {

				LOG.debug("Unmodified expression :: " + rangeChecker);

				// make all lowercase and replace the field name with
				// elem.value
				rangeChecker = rangeChecker.toLowerCase();
			    // Every occurrence of the lowercase field name is replaced, so the field name must
			    // match its spelling in the constraint apart from case.
			    rangeChecker = rangeChecker.replaceAll(getFieldname().toLowerCase(), "elem.value");

				// get error string
				String errStr = msgRError.getMessage(getLocale(), getTablename() + "."
						+ getFieldname());
				// Without "and": a constraint containing both < and > leaves rangeError and
				// RegExpCheckForRange as they were; otherwise one containing '=' gets the
				// table.field message and one without gets none.
				if (rangeChecker.indexOf("and") < 0) {
					if (rangeChecker.indexOf("<") >= 0
							&& rangeChecker.indexOf(">") >= 0) {
						// nothing
						// for something like aspeed < 100 or aspeed > 0

					} else {
						RegExpCheckForRange = false;
						// the string is unlikely to have more than one of <
						// or > if writer does not know how to write constraint
						// (not using <= or >=) (so scenarios like "<" in a
						// middle of string or so are not accounted)
						if (rangeChecker.indexOf("=") >= 0) {
							// Either numeric, > , < , >= , <= , and etc ..will
							// have to show custom error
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
				} else { // this case is guaranteed to have atleast 2 constraint
					// with Ands

					if (rangeChecker.indexOf("or") >= 0) {
						// at least one OR , regardless of AND will be
						// difficult to divide into regexp range and non
						// regexp range. so ignore regexp and abandon
						// trying to build custom message
						RegExpCheckForRange = false;
						// Either numeric, > , < , >= , <= , and etc ..will
						// have to show custom error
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

				// The words are turned into JavaScript operators only after the classification
				// above, which searches for the words themselves.
				rangeChecker = rangeChecker.replaceAll("and", "&&");
				
				rangeChecker = rangeChecker.replaceAll("or", "||");
				
				LOG.debug("Modified expression :: " + rangeChecker);

				if (rangeChecker.trim().length() == 0) {
					rangeChecker = null;
				}

				// turn a single "=" into "==" unless it belongs to ">=" or "<="
				for (int i = 1; i < rangeChecker.trim().length(); i++) {
					String operator1 = rangeChecker.substring(i, (i + 1));
					String operator2 = rangeChecker.substring((i - 1), i);
					if( operator1.equals("=")
						&& !operator2.equals(">")
						&& !operator2.equals("<"))
					{
						// For "elem.value = 5", i lands on '=' after a space and the text becomes
						// "elem.value == 5"; the i++ plus the loop step move i past both '='
						// characters.
						rangeChecker = rangeChecker.substring(0,i) + "=" + rangeChecker.substring(i);
						i++;
					}
				}
				
				// range and checkconstraint end up holding the same expression.
				setRange(rangeChecker);
				setCheckconstraint(rangeChecker);
			} else {
				LOG.debug("CheckConstraint was empty");
				// A blank constraint clears both fields, so a long field falls back to the Numeric
				// check.
				setRange(null);
				setCheckconstraint(null);
			}
		} else {
			LOG.debug("CheckConstraint was empty");
		}

	}

	/**
	 * Worked example "^[a-z]{1,10}$": '[' is at 1 and the last "]{" at 5, so the body is "a-z" and
	 * needs no escaping. The comma sets the minimum to 1 and the maximum to 10. The result is "/"
	 * + "^[" + "a-z" + "]{1,10}$" + "/", i.e. "/^[a-z]{1,10}$/".
	 */
	public void parseRegExp() {
		String regexpChecker = getValidation();
		if (regexpChecker != null) {
			if (regexpChecker.trim().length() > 0) {
				// In every branch but the last, startPtr 0 and endPtr at the trimmed length make
				// the final assembly "/" + first character + body + "/", so the body is written
				// without the pattern's first character.
				int startPtr = 0, endPtr = regexpChecker.trim().length();
				String formatedRegExp = "";
				// A few fixed patterns, matched exactly or by prefix, get a preset body instead of
				// the generic escaping below.
				if (regexpChecker
						.equals("^(M-D-Y|M/D/Y|M.D.Y|D-M-Y|D/M/Y|D.M.Y|Y-M-D|Y/M/D|Y.M.D)A?$")) {
					formatedRegExp = "(M-D-Y|M\\/D\\/Y|M.D.Y|D-M-Y|D\\/M\\/Y|D.M.Y|Y-M-D|Y\\/M\\/D|Y.M.D)A?$";
				} else if (regexpChecker
						.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])")) {
					formatedRegExp = "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9]).){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$";
				} else if (regexpChecker
						.startsWith("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])")) {
					formatedRegExp = "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$";
				} else if (regexpChecker
						.startsWith("^(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])")) {
					formatedRegExp = "(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])(.(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])){3}$";
				} else if (regexpChecker.equals("^[!0-9*#+X]?[0-9*#+X]{0,46}[!0-9*#+X]?$")) {
					LOG.debug("Regexp Length :: 47 - CSCsg46464");
					// This preset and the next one also fix the maximum length used for the
					// generated length message.
					setRegexplength(47);
					formatedRegExp = "^[!0-9*#+X]?[0-9*#+X]{0,46}[!0-9*#+X]?$";
				} else if (regexpChecker.equals("^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]$")) {
					LOG.debug("Regexp Length :: 63 - CSCsz69539");
					setRegexplength(63);
					formatedRegExp = "^[a-zA-Z0-9][a-zA-Z0-9.-]{0,61}[a-zA-Z0-9]$";
			
			    }else if (regexpChecker.equals("^(\\\\\\+|[0-9*#A-D]){1,24}$")){
				
				formatedRegExp="^(\\\\\\+|[0-9*#A-D]){1,24}$";
				
			    } else if (regexpChecker.indexOf("[") < 0
						|| regexpChecker.lastIndexOf("]{") < regexpChecker.indexOf("[")) {
					// without a bracket quantifier the pattern is kept as configured
					formatedRegExp = regexpChecker.substring(1, endPtr);
			    } else {
					// Reached only when both '[' and "]{" are present. The catch below only
					// covers the code inside the try.
					startPtr = regexpChecker.indexOf("[");
					// The body is the text between the first '[' and the last "]{", and the text
					// outside it is kept as it is in the final assembly.
					endPtr = regexpChecker.lastIndexOf("]{");
					formatedRegExp = regexpChecker.substring(startPtr + 1,
							endPtr);
					try {
						LOG.debug("FRE1 :: " + formatedRegExp);
						boolean reachedEnd = false;
						for (int k = 0; k < formatedRegExp.length(); k++) {
							char cc = formatedRegExp.charAt(k);
							if (k + 1 == formatedRegExp.length())
								reachedEnd = true;
							// A listed character gets a backslash inserted before it, and k skips
							// past it; for the body "a/b" the '/' at 1 turns the body into "a\/b".
							if ((cc == BACKSLASH) || (cc == DOLLAR)
									|| (cc == QUOTE) || (cc == SLASH)
									|| (cc == SEMICOLON)
									|| (cc == BRACKET)) {
								// a trailing backslash or bracket is left as it is
								if (reachedEnd && (cc == BACKSLASH || cc == BRACKET)) {
									break;
								}
								// A backslash followed by x, [, ] or another backslash, and a ']'
								// followed by '[' or a quantifier, are left unescaped. charAt(k + 1)
								// is in range here because a final backslash or bracket has already
								// broken out of the loop.
								if ((cc == BACKSLASH && ((formatedRegExp.charAt(k + 1) == 'x')
										|| (formatedRegExp.charAt(k + 1) == '[')
										|| (formatedRegExp.charAt(k + 1) == ']')
										|| (formatedRegExp.charAt(k + 1) == '\\')))
										|| ((cc == BRACKET) && ("[?*+{".indexOf(formatedRegExp.charAt(k + 1)) >= 0))) {
									LOG.debug("Special Char Found...");
									if (formatedRegExp.charAt(k + 1) == '\\') {
										// an escaped backslash is kept as one unit
										k++;
									}
								} else {
									formatedRegExp = formatedRegExp.substring(0,
											k)
											+ "\\"
											+ formatedRegExp.substring(k);
									k++;
								}
							}
						}

						// getting field length or range
						int commaPtr = regexpChecker.lastIndexOf(",");
						String regexpLength =null;
						if (commaPtr > -1) {
							setContainsRegexpRange(true);
							regexpLength = regexpChecker.substring(regexpChecker
									.lastIndexOf(",") + 1, regexpChecker
									.lastIndexOf("}"));
							// Non-numeric minimum text throws inside the outer try, so the maximum
							// is then not set, but the already escaped body is still used.
							setRegexpMinLength(Integer.parseInt(regexpChecker
									.substring(regexpChecker.lastIndexOf("{") + 1,
											regexpChecker.lastIndexOf(","))));
						} else {
							regexpLength = regexpChecker
							.substring(regexpChecker.lastIndexOf("]{") + 2,
									regexpChecker.lastIndexOf("}"));
						}
						LOG.debug("Regexp Length :: " + regexpLength);
						try {
							setRegexplength(Integer.valueOf(regexpLength)
									.intValue());
						} catch (NumberFormatException nfe) {
							LOG.warn("Length could not be determined :: "
									+ regexpLength, nfe);
						}
					} catch (Exception e) {
						LOG.error("Could not replace special characters", e);
					}
				}

				// startPtr and endPtr select the unchanged prefix and suffix around the rewritten
				// body, and the slashes make the result a JavaScript regex literal.
				regexpChecker = "/" + regexpChecker.substring(0, startPtr + 1)
						+ formatedRegExp + regexpChecker.substring(endPtr)
						+ "/";
				LOG.debug("Modified expression :: " + regexpChecker);
				setRegexp(regexpChecker);
				// After parsing, validation and regexp hold the same literal.
				setValidation(regexpChecker);

			} else {
				LOG.debug("Validation was empty");
				// A blank pattern clears both fields, so no RegExp check is emitted.
				setRegexp(null);
				setValidation(null);
			}
		} else {
			LOG.debug("Validation was empty");
		}
	}

	/**
	 * Each call adds one line ending in a newline; null input is skipped.
	 */
	public void append(String _input) {
		if (_input != null && sb != null) {
			sb.append(_input + "\n");
		}
	}

	/**
	 * Adds one row describing this field to the given table and returns that table; a null table
	 * gets no row and null is returned. The cells are page, display name, table, field, type,
	 * required, unique, pattern message, range message, propnull, propnotnull, overunique and
	 * not-modifiable.
	 */
	public table buildTestHTML(table _myTable) {
		tr mytr = new tr();
		td pgtd = new td();
		pgtd.setTagText(getPage());

		// get display name of property
		td prtd = new td();

		String key = null;
		// get page.property in lowercase
		if (getPage() != null && getProperty().toLowerCase() != null) {
			key = getPage() + "." + getProperty().toLowerCase();
		}
		String keyValue = "INVALID";
		if (msgRLocal != null) {
			keyValue = msgRLocal.getMessage(locale, key);
			if (keyValue == null) {
				keyValue = "INVALID";
			}
		}

		// get page.property with a lowercase first letter
		if (keyValue.equalsIgnoreCase("INVALID")) {
			String key2 = getPage()
					+ "."
					+ getProperty().substring(0, 1).toLowerCase()
					+ getProperty().substring(1);
			keyValue = msgRLocal.getMessage(locale, key2);
			if (keyValue == null) {
				keyValue = "INVALID";
			}
		}

		// get page.property as given
		String key3 = "INVALID";
		if (keyValue.equalsIgnoreCase("INVALID")) {
			key3 = getPage() + "." + getProperty();
			if (msgRLocal != null) {
				keyValue = msgRLocal.getMessage(locale, key3);
				if (keyValue == null) {
					keyValue = "INVALID";
				}
			}
		}

		// do we stil have invalid?
		if (keyValue.equalsIgnoreCase("INVALID")) {
			// When all three lookups miss, the raw property name is shown.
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
		// The column shows whether the field is required, so it is the negation of nullallowed.
		nntd.setTagText(Boolean.valueOf(!nullallowed)
				.toString());
		td iutd = new td();
		iutd.setTagText(Boolean.valueOf(isunique).toString());

		LOG.debug("validation :: " + getRegexp());
		LOG.debug("range :: " + getRange());

		td vtd = new td();
		if (validation != null && getRegexp() != null) {
			String error = msgRError.getMessage(locale, getTablename() + "."
					+ getFieldname());
			// A message equal to its own key is treated as missing, and the decoded pattern is
			// shown instead.
			if (!error.equals(getTablename() + "." + getFieldname())) {
				vtd.setTagText(error);
			} else {
				vtd.setTagText(unalteredvalidation);
			}
		} else {
			vtd.setTagText("Not Defined");
		}

		td cctd = new td();
		if (checkconstraint != null && getRange() != null) {
			String rangeVal = null;

			rangeVal = getRangeError();
			// A missing range error, or one equal to its key, falls back to the generic
			// validation.isRange text.
			if (rangeVal == null
					|| rangeVal.equals(getTablename() + "." + getFieldname())) {
				rangeVal = msgRMain.getMessage(locale, "validation.isRange");
			}

			cctd.setTagText(rangeVal);
		} else {
			cctd.setTagText("Not Defined");
		}

		td nulltd = new td();
		nulltd.setTagText("" + isPropnull());
		td notntd = new td();
		notntd.setTagText("" + isPropnotnull());

		td outd = new td();
		if (getOverunique() != null)
			outd.setTagText(getOverunique());
		else
			outd.setTagText("Not Defined");

		td umtd = new td();
		// Rows for fields that cannot be modified get a red background.
		if (isNotmodifiable())
			mytr.setBgColor("FF0000");
		umtd.setTagText("" + isNotmodifiable());

		mytr.addElement(pgtd).addElement(prtd).addElement(tntd)
				.addElement(fntd).addElement(fttd).addElement(nntd)
				.addElement(iutd).addElement(vtd).addElement(cctd).addElement(
						nulltd).addElement(notntd).addElement(outd).addElement(
						umtd);

		if (_myTable != null) {
			_myTable.addElement(mytr);
		}
		return _myTable;
	}

	/**
	 * Writes the isXValid function, which resets errorArr, calls each applicable check function,
	 * stores the display name in errorArr[1] and displays the collected message. It then appends
	 * the definitions of the same helpers and returns everything in sb so far, including text from
	 * earlier calls.
	 */
	public String buildValidationJavaScript() {

		LOG.debug("Property being set :: " + getProperty());

		String key = "INVALID";

		// get page.property in lowercase
		if (getPage() != null && getProperty().toLowerCase() != null) {
			key = getPage() + "." + getProperty().toLowerCase();
		}

		
		String keyValue = "INVALID";
		if (msgRLocal != null) {
			keyValue = msgRLocal.getMessage(locale, key);			
		}

		// get page.property with a lowercase first letter
		String key2 = "INVALID";

		// A result of "INVALID", or one echoing its own key, counts as a miss and the next
		// spelling is tried; unlike buildTestHTML, a null result is replaced only after all three
		// lookups.
		if (keyValue.equalsIgnoreCase("INVALID") || keyValue.equals(key)) {
			key2 = getPage()
					+ "."
					+ getProperty().substring(0, 1).toLowerCase()
					+ getProperty().substring(1);
			if (msgRLocal != null) {
				keyValue = msgRLocal.getMessage(locale, key2);				
			}
		}

		// get page.property as given
		String key3 = "INVALID";

		if (keyValue.equalsIgnoreCase("INVALID") || keyValue.equals(key2)) {
			key3 = getPage() + "." + getProperty();
			if (msgRLocal != null) {
				keyValue = msgRLocal.getMessage(locale, key3);				
			}
		}

		if (keyValue == null) {
			keyValue = "INVALID";
		}

		LOG.debug("KEY :: " + key + " :: KV :: " + keyValue);

		append("function is" + getProperty() + "Valid(elem)");
		append("{");
		append("");

		// The if block opened here is closed below under the same test, so the two tests must stay
		// in step.
		if (getAdditionalcondition() != null) {
			append(getAdditionalcondition());
		}

		append("reset_errors(errorArr);");
		append("  msg = \"\";");

		// When nulls are not allowed, a missing default value still gets a not-null check. The
		// default "empty" means no not-null check is generated.
		if (!isNullallowed() && !"empty".equalsIgnoreCase(getDefaultvalue())) {
			append("isPropertyNotNull(elem);");
		}

		// The unique check is emitted as a call, and its definition below is a stub that does
		// nothing.
		if (isUnique()) {
			append("is" + getProperty() + "Unique(elem);");
		}

		if (getValidation() != null) {
			append("is" + getProperty() + "RegExp(elem);");
		}

		// A check constraint takes precedence over the numeric check for long fields; the same
		// choice is made again when helpers are appended, so calls and definitions match.
		if (getCheckconstraint() != null) {
			append("is" + getProperty() + "Range(elem);");
		} else if (isFieldTypeLong()) {
			append("is" + getProperty() + "Numeric(elem);");
		}

		// use double quotes when the value contains an apostrophe
		if (keyValue.indexOf("'")>=0)
		{
			append("errorArr[1] = \"" + keyValue + "\";");
		}
		else
		{
			append("errorArr[1] = '" + keyValue + "';");
		}

		append("msg += build_error_string(errorArr);");
		append("display_errors(msg);");

		if (getAdditionalcondition() != null) {
			append("}");
		}

		append("return msg;");
		append("}");

		// Helpers are appended under the same conditions as their calls above, after the closing
		// brace of isXValid.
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
	 * Emits a function with an empty body, so the unique check never reports an error.
	 */
	public void buildIsUniqueValidationJavaScript() {
		append("function is" + getProperty() + "Unique(elem)");
		append("{");
		append("// Dynamic Check Disabled - unique check is not supported");
		append("}");
	}

	/**
	 * Emits isXRegExp, which leaves empty values alone and otherwise sets errorArr[4] and
	 * errorArr[0] when the pattern fails or a length limit is crossed.
	 */
	public void buildRegExpValidationJavaScript() {
		append("function is" + getProperty() + "RegExp(elem)");
		append("{");
		append("   if (elem.value.length > 0 ) {");
		if (getRegexp() != null) {
			append("   var check = " + getRegexp() + ";");
			if (tdg != null) {
				// With test data present, the generated tester passes plain strings, so the
				// argument itself is tested instead of its value property.
				append("   if (!check.test(elem)) {");
			} else {
				append("   if (!check.test(elem.value)) {");
			}

			String regexpVal = msgRError.getMessage(locale, getTablename()
					+ "." + getFieldname());

			// The message is looked up under table.field, then page.table.field, then the generic
			// validation.isRegExp; a null, empty or key-echoing result moves to the next lookup.
			if (regexpVal == null
					|| regexpVal.length() == 0
					|| regexpVal.equals(getTablename() + "." + getFieldname())) {
				regexpVal = msgRError.getMessage(locale, getPage() + "."
						+ getTablename() + "." + getFieldname());
				if (regexpVal == null
						|| regexpVal.length() == 0
						|| regexpVal.equals(getPage() + "." + getTablename()
								+ "." + getFieldname())) {
					regexpVal = msgRMain.getMessage(locale, "validation.isRegExp");
				}
			}

			// "Invalid format" becomes "- Invalid format"; a message already starting with '-' is
			// kept as is.
			if (regexpVal.indexOf("-") != 0) {
				regexpVal = "- " + regexpVal;
			}

			String regexpLength = msgRMain.getMessage(locale, "validation.isRegExpLength");
			String regexpMinLength = msgRMain.getMessage(locale, "validation.isRegExpMinLength");

			// The message goes inside a single-quoted JavaScript string, so its apostrophes are
			// escaped.
			append("       errorArr[4] = '" + escapeQuotes(regexpVal) + "';");

			LOG.debug("REL :: " + getRegexplength());
			if(getRegexpMinLength() > 0){
				append("       if (elem.value.length < " + getRegexpMinLength() + ") {");
				// The message text must contain "{0}", which is replaced by slicing around it:
				// "Minimum {0} characters" with minimum 3 gives "Minimum 3 characters"; without
				// "{0}", indexOf returns -1 and substring throws.
				append("         errorArr[4] = '"
					+ regexpMinLength.substring(0, regexpMinLength.indexOf("{0}")) + getRegexpMinLength()
					+ regexpMinLength.substring(regexpMinLength.indexOf("{0}") + 3)
					+ "';");
				append("       }");
			}
			// The maximum check uses validation.isRegExpLength in the same way and only overwrites
			// errorArr[4] for values longer than the limit.
			if (getRegexplength() > 0) {
				append("       if (elem.value.length > " + getRegexplength() + ") {");
				append("         errorArr[4] = '"
						+ regexpLength.substring(0, regexpLength
								.indexOf("{0}"))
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

		// The tester is appended right after the RegExp function it calls.
		if (tdg != null) {
			buildRegExpTesterJavaScript();
		}
	}

	/**
	 * Emits isXRange, which sets errorArr[5] and errorArr[0] when the range expression is false.
	 */
	public void buildRangeValidationJavaScript() {
		append("function is" + getProperty() + "Range(elem)");
		append("{");

		String rangeVal = null;

		// numeric check runs before the range check
		if (isRegExpCheckForRange()) {
			rangeVal = msgRMain.getMessage(locale, "validation.range.numeric");
			append("// Check whether data is numeric. ");
			append("var check = /^[-]{0,1}[0-9]{1,50}$/ ");
			append("if(jTrim(elem.value).length > 0) {");
            append(" if(!check.test(elem.value)) {");
            append("   errorArr[5] = '" + escapeQuotes(rangeVal) + "';");
            append("   errorArr[0] = \"true\";");
            append("   return;");
            append(" }");            
            append("}");
			// With nulls allowed, an empty value returns before the range test; otherwise it falls
			// through and is tested against the range expression.
			if (isNullallowed()) {
				append("else {");
				append(" return;");
				append("}");
			}

		}

		append("");

		if (getRange() != null) {

				append("if (!(" + getRange() + ")) {");

				rangeVal = getRangeError();
				// A range error that is null, empty or equal to table.field is replaced by the
				// generic validation.isRange text.
				if (rangeVal != null && rangeVal.length() > 0
						&& !rangeVal.equals(getTablename() + "." + getFieldname())) {

				} else {
					rangeVal = msgRMain.getMessage(locale, "validation.isRange");
				}

			append("       errorArr[5] = '" + escapeQuotes(rangeVal) + "';");

		    append("       errorArr[0] = \"true\";");
		    append("   }");
		}

		append("}");
	}

	/**
	 * Emits isXNumeric, accepting an optional leading minus and 1 to 50 digits; an empty value is
	 * left alone, either by the early return when nulls are allowed or by falling through to the
	 * end.
	 */
	public void buildNumericValidationJavaScript() {
		append("function is" + getProperty() + "Numeric(elem)");
		append("{");

		String numericVal = msgRMain.getMessage(locale, "validation.range.numeric");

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
			append("else {");
			append(" return;");
			append("}");
		}

		append("}");
	}

	/**
	 * Emits a test function that runs the RegExp check on each good value and alerts if any fails,
	 * then on each bad value and alerts if any passes.
	 */
	public void buildRegExpTesterJavaScript() {
		append("function test" + getProperty() + "RegExp()");
		append("{");

		LinkedList gl = tdg.getGoodlist();
		for (int i = 0; i < gl.size(); i++) {
			// Values are placed inside double-quoted JavaScript strings, so their double quotes
			// are escaped first.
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

	/**
	 * Inserts a backslash before each double quote and skips past it, e.g. a"b becomes a\"b.
	 */
	public String jsConversion(String _input) {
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
	 * The replacement "\\\\'" inserts a literal backslash before each apostrophe, so it's becomes
	 * it\'s; null stays null.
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
	 * Setting this does not update range, which is what the generated Range function tests.
	 */
	public void setCheckconstraint(String _checkconstraint) {
		checkconstraint = _checkconstraint;
	}

	public String getCheckconstraint() {
		return checkconstraint;
	}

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
	 * Setting this does not update regexp; only the null test on validation decides whether the
	 * RegExp check is emitted.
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

	/**
	 * Used by buildRangeValidationJavaScript and by buildTestHTML to decide whether a range check
	 * exists.
	 */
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

	/**
	 * A positive value adds a maximum-length message to the generated RegExp function.
	 */
	public void setRegexplength(int _regexplength) {
		regexplength = _regexplength;
	}

	public int getRegexplength() {
		return regexplength;
	}

	/**
	 * @return Returns the rangeError.
	 */
	public String getRangeError() {
		return rangeError;
	}

	/**
	 * @param string
	 *            The rangeError to set.
	 */
	public void setRangeError(String string) {
		rangeError = string;
	}

	/**
	 * @return Returns the regExpCheckForRange.
	 */
	public boolean isRegExpCheckForRange() {
		return RegExpCheckForRange;
	}

	/**
	 * @param b
	 *            The regExpCheckForRange to set.
	 */
	public void setRegExpCheckForRange(boolean b) {
		RegExpCheckForRange = b;
	}

	/**
	 * @return Returns the isFieldTypeLong.
	 */
	public boolean isFieldTypeLong() {
		return isFieldTypeLong;
	}

	/**
	 * @param b
	 *            The isFieldTypeLong to set.
	 */
	public void setFieldTypeLong(boolean b) {
		isFieldTypeLong = b;
	}

	public void setPropnull(boolean _propnull) {
		propnull = _propnull;
	}

	public boolean isPropnull() {
		return propnull;
	}

	public void setPropnotnull(boolean _propnotnull) {
		propnotnull = _propnotnull;
	}

	public boolean isPropnotnull() {
		return propnotnull;
	}

	/**
	 * @return the regexpMinLength
	 */
	public int getRegexpMinLength() {
		return regexpMinLength;
	}

	/**
	 * @param regexpMinLength the regexpMinLength to set
	 */
	public void setRegexpMinLength(int regexpMinLength) {
		this.regexpMinLength = regexpMinLength;
	}

	/**
	 * @return the containsRegexpRange
	 */
	public boolean containsRegexpRange() {
		return containsRegexpRange;
	}

	/**
	 * @param containsRegexpRange the containsRegexpRange to set
	 */
	public void setContainsRegexpRange(boolean containsRegexpRange) {
		this.containsRegexpRange = containsRegexpRange;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Must be set before any build method runs for messages to come from that locale.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
