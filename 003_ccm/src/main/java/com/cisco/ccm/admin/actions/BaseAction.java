package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeDbErrors;
import com.cisco.cpi.licensing.common.LicenseException;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.interceptor.ParameterNameAware;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.IllegalFormatException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.TokenHelper;
import org.apache.struts2.interceptor.ServletResponseAware;

/**
 * Base class for actions. This class provides generic methods for error
 * mapping and page banner message handling.
 */
public class BaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware, ParameterNameAware {

	private static final long serialVersionUID = 6604121320097645096L;

	private static final Log LOG = LogFactory.getLog(BaseAction.class);

	protected static final String SEMICOLON = ";";

	protected static final String EMPTY_STRING = "";

	private HttpServletRequest request;

	private HttpServletResponse response;

	private String param;

	private ActionMessages actionErrorMessages = null;

	private ActionMessages actionMessageMessages = null;

	private String formName;

	private String formClass;

	private String key;

	private String key2;

	private boolean duplicateReq;

	public String getKey2() {
		return key2;
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	/**
	 * Field initializers run before the constructor body, so the locale is read from the action
	 * context current when the action is created.
	 */
	private Locale locale = getActionContext().getLocale();

	// Set when messages were carried over from the session; new messages are
	// then not added and saveActionMessages(String) does nothing.
	private boolean sessionObj = false;

	/** Creates a new action and picks up pending banner messages. */
	public BaseAction() {
		// The request may not be injected yet during construction, so it is taken from the
		// thread-bound ServletActionContext.
		if (getServletRequest() == null) {
			setServletRequest(ServletActionContext.getRequest());
		}
		HttpSession session = getServletRequest().getSession();
		// Errors are looked up in the session first, then the request, then the action context. A
		// new empty set is created only when all three are empty, so this field is never null
		// after construction.
		if (actionErrorMessages == null) {
			// Messages found in the session are moved to the request.
			actionErrorMessages = (ActionMessages) session.getAttribute("GLOBAL_ERROR");
			if (actionErrorMessages == null) {
				actionErrorMessages = (ActionMessages) getServletRequest().getAttribute("GLOBAL_ERROR");
			} else {
				// Messages carried over from the session block further addActionMessages calls and
				// make saveActionMessages(String) do nothing for this action.
				sessionObj = true;
				getServletRequest().setAttribute("GLOBAL_ERROR", actionErrorMessages);
				// Moving the messages from the session to the request means a banner saved before
				// a redirect is shown once and then dropped.
				session.removeAttribute("GLOBAL_ERROR");
			}

			if (actionErrorMessages == null) {
				actionErrorMessages = getActionMsg("GLOBAL_ERROR");
				if (actionErrorMessages == null) {
					actionErrorMessages = new ActionMessages();
				}
			}

		}

		// Unlike errors, informational messages are looked up in the action context first, then
		// the session, then the request.
		if (actionMessageMessages == null) {
			actionMessageMessages = getActionMsg("GLOBAL_MESSAGE");
			if (actionMessageMessages == null) {
				// Messages found in the session are moved to the request.
				actionMessageMessages = (ActionMessages) session.getAttribute("GLOBAL_MESSAGE");
				if (actionMessageMessages == null) {
					actionMessageMessages = (ActionMessages) getServletRequest().getAttribute("GLOBAL_MESSAGE");
				} else {
					// Either carried-over set alone is enough to set sessionObj, which then
					// affects both message kinds.
					sessionObj = true;
					getServletRequest().setAttribute("GLOBAL_MESSAGE", actionMessageMessages);
					session.removeAttribute("GLOBAL_MESSAGE");
				}

				if (actionMessageMessages == null) {
					actionMessageMessages = new ActionMessages();
				}

			}
		}
	}

	/**
	 * The web application controller should invoke this method when an
	 * exception occurs. The method provides mapping of SQLExceptions and other
	 * Database errors.
	 * 
	 * @param exception
	 *            The exception to map to an action error
	 * @param request
	 *            The servlet request object from where the user locale will be
	 *            extracted.
	 */
	public void handleException(Exception exception, HttpServletRequest request) {
		handleException(exception, request, null);
	}

	/**
	 * The web application controller should invoke this method when an
	 * exception occurs. The method provides mapping of SQLExceptions and other
	 * Database errors.
	 * 
	 * @param exception
	 *            The exception to map to an action error
	 * @param request
	 *            The servlet request object from where the user locate will be
	 *            extracted.
	 * @param errorStr
	 *            The error string key to pass in.
	 */
	public void handleException(Exception exception, HttpServletRequest request, String errorStr) {

		Exception e = exception;
		Locale loc = null;
		int ERROR_URI_LENGTH_EXCEEDED = 4154;
		String LOCALE_EN_US = "en_US";
		String LOCALE_JPN = "ja_JP";
		String JA_LANGUAGE_CODE = "ja";

		if (request != null) {
			try {
				loc = getLocale();
			} catch (ClassCastException cce) {
				LOG.error("ClassCastException caught ", cce);
				addActionMessages("pagebanner-error", new ActionMessage("error.db.locale", cce.getMessage()));
			}

		} else if (e != null) {
			addActionMessages("pagebanner-error", new ActionMessage("error.db.locale", e.getMessage()));
		}

		// Exceptions thrown through reflection are unwrapped so the branches below see the real
		// cause.
		if (e instanceof InvocationTargetException) {
			try {
				InvocationTargetException ite = (InvocationTargetException) e;
				e = (Exception) ite.getTargetException();
			} catch (Exception itee) {
				LOG.error("Could not map InvocationTargetException", itee);
			}
		}

		// The order of the checks matters: database errors are tested first, then AdminException,
		// then LicenseException, and anything else is reported as unmapped.
		if (e instanceof DatabaseException || e instanceof SQLException) {
			DatabaseException dbe = null;

			if (e instanceof SQLException) {
				SQLException sqle = (SQLException) e;

				LOG.info("SQLException :: " + sqle.getErrorCode() + "::" + e.toString());

				String dbError = e.toString();

				// The error code is taken from the text after the last colon. For example,
				// "SQLException: ...: 1234" leaves " 1234", which trims to "1234" and parses as
				// 1234.
				int lastIndex = dbError.lastIndexOf(":");
				if (lastIndex != -1) {
					dbError = dbError.substring(lastIndex + 1);
				}
				dbError = dbError.trim();
				LOG.debug("Db Error :: " + dbError);
				int dbInt = 0;
				if (dbError != null) {
					try {
						// Text that is not numeric leaves dbInt at 0, which marks the code as
						// unknown.
						dbInt = Integer.valueOf(dbError).intValue();
					} catch (NumberFormatException nfe) {
						// the string was not numeric
						LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
					}
				}

				LOG.debug("Error Code :: " + dbInt);
				dbe = new DatabaseException(dbInt);
				dbe.setLocale(loc);

				dbe.setErrorString(getErrorMessage(dbe.getLocale(), "db", dbInt));
				// With no numeric code, the message is the raw text after the last colon instead
				// of a table lookup.
				if (dbInt == 0) {
					dbe.setErrorString(dbError);
				}
			}

			if (e instanceof DatabaseException) {
				dbe = (DatabaseException) e;

				dbe.setLocale(loc);

				// Only a nonzero code is looked up. A code of 0 goes through parseDBError below.
				if (dbe.getErrorCode() != 0) {
					String newErrMsg = getErrorMessage(dbe.getLocale(), "db", dbe.getErrorCode());
					if (!newErrMsg.equals(Integer.toString(dbe.getErrorCode()))) {
						dbe.setErrorString(newErrMsg);
					}
				}
			}

			if (dbe == null) {
				dbe = new DatabaseException(e.getMessage());
				dbe.setLocale(loc);
			}
			// A zero code means no table entry applies. The text is then matched against known
			// patterns, using the request's "pagename" parameter as the feature name.
			if (dbe.getErrorCode() == TypeDbErrors.SUCCESS) {
				LOG.debug("DBE Error code was not set :: " + e.toString());
				String newEstr = e.toString();
				newEstr = parseDBError(dbe.getLocale(), newEstr, errorStr, request != null ? request.getParameter("pagename") : null);
				// If parsing gives nothing, the full exception text is used, so the banner is
				// never left blank.
				if (newEstr == null || newEstr.length() == 0) {
					newEstr = e.toString();
				}
				dbe.setErrorString(newEstr);
			}

			if (errorStr != null) {
				LOG.error("Caller Specified DatabaseException [" + errorStr + "] :: " + e.toString());

				String errorMsg = dbe.toString();

				// Only this error code gets a help link appended. The link text is a format
				// pattern filled with "ja_JP" for Japanese locales and "en_US" for all others.
				if (dbe.getErrorCode() == ERROR_URI_LENGTH_EXCEEDED) {
					CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
					String urlHelpLink = messages.getMessageNoEscape("uri.help.link");
					if (urlHelpLink != null && !urlHelpLink.isEmpty()) {
						try {
							String localizationCode = null;
							if (loc != null && JA_LANGUAGE_CODE.equalsIgnoreCase(loc.getLanguage())) {
								localizationCode = LOCALE_JPN;
							} else {
								localizationCode = LOCALE_EN_US;
							}
							urlHelpLink = String.format(urlHelpLink, localizationCode);
							errorMsg += " " + urlHelpLink;
						} catch (IllegalFormatException e1) {
							LOG.error("Exception thrown while formatting URL to help file:: " + e1.toString(), e1);
							errorMsg = dbe.toString();
						} catch (Exception e2) {
							LOG.error("Exception thrown processing URI help link: " + e2.toString(), e2);
							errorMsg = dbe.toString();
						}
					}

				}

				addActionMessages("pagebanner-error", new ActionMessage(errorStr, errorMsg));

			} else {
				LOG.error("Base Specified DatabaseException [error.db.base] :: " + e.toString());
				addActionMessages("pagebanner-error",

				new ActionMessage("error.db.base", dbe.toString()));
			}
		} else if (e instanceof AdminException) {
			AdminException ae = (AdminException) e;

			if (request != null) {
				ae.setLocale(loc);
			}

			// An AdminException without a code keeps its own message. One with a code is resolved
			// through the "admin" error table.
			if (ae.getErrorCode() == TypeAdminError.ADMIN_ERROR_SUCCESS) {
				LOG.debug("AE Error code was not set :: " + e.getMessage());
				ae.setErrorString(e.getMessage());
			} else {

				ae.setErrorString(getErrorMessage(ae.getLocale(), "admin", ae.getErrorCode()));
			}

			LOG.error("Base Specified AdminException [error.admin.base] :: " + e.getMessage());
			addActionMessages("pagebanner-error", new ActionMessage("error.admin.base", ae.getMessage()));
		} else if (e instanceof LicenseException) {
			LicenseException le = (LicenseException) e;

			LOG.error("Base Specified LicenseException [error.admin.base] :: ", le);
			addActionMessages("pagebanner-error", new ActionMessage("error.admin.base", le.getErrorMsg()));
		} else if (e != null) {
			LOG.error("Unmapped Exception :: ", e);
			addActionMessages("pagebanner-error", new ActionMessage("error.unmapped", e.getMessage()));
		} else {
			LOG.error("Exception was null");
		}

		// Errors are stored in the session so they survive a redirect. The next action's
		// constructor moves them to the request.
		if (request != null && actionErrorMessages != null) {
			saveActionMessages("pagebanner-error", true);
		}
	}

	/**
	 * Logs a possible cross-site request forgery and stores a security error
	 * message in the session.
	 * 
	 * @param request
	 *            The servlet request.
	 */
	public void handleCSRF(HttpServletRequest request) {
		LOG.error("Possible Cross-Site Request Forgery exploit detected because struts token is not valid.");
		addActionMessages("pagebanner-error", new ActionMessage("error.security.msg.cross"));
		saveActionMessages("pagebanner-error", true);
	}

	/**
	 * Removes the transaction token saved in the session, so the next request is not checked
	 * against it.
	 * 
	 * @param request
	 *            The servlet request.
	 */
	public void resetToken(HttpServletRequest request) {
		String tokenName = TokenHelper.getTokenName();
		request.getSession().removeAttribute(TokenHelper.buildTokenSessionAttributeName(
				tokenName != null ? tokenName : TokenHelper.DEFAULT_TOKEN_NAME));
	}

	/**
	 * This routine takes the database error and parses it. If a known error
	 * condition it maps the error to a readable format.
	 * 
	 * @param errorMsg
	 *            The error message to examine.
	 * @param errorTag
	 *            The particular error string to tie this error to.
	 * @param featureName
	 *            The CMUI Feature Name.
	 * 
	 * @return The new error message
	 */
	public String parseDBError(String errorMsg, String errorTag, String featureName) {
		// A null locale is passed, so the message resources choose their own default.
		return parseDBError(null, errorMsg, errorTag, featureName);
	}

	/**
	 * This routines takes the database error and parses it. If a known error
	 * condition it mapes the error to a readble format. This routine is used
	 * for Referential Integration error.
	 * 
	 * @param errorMsg
	 *            The error message
	 * @param errorTag
	 *            the error tag to look for specific error
	 * @return the new formatted error message
	 */
	public String buildRefIntegrityError(String errorMsg, String errorTag) {

		CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
		StringBuffer sb = new StringBuffer();

		// only delete error handles
		if ((errorTag != null) && (errorTag.indexOf("delete") != -1)) {

			// get the item name
			int itemNameStartIdx = errorMsg.indexOf("key in") + 6;
			// The item name starts right after "key in" (6 characters) and runs to the next space
			// after that position. For example, "...key in Phone x" gives " Phone", including its
			// leading space.
			int itemNameStopIdx = errorMsg.indexOf(" ", itemNameStartIdx + 1);
			String itemName = errorMsg.substring(itemNameStartIdx, itemNameStopIdx);

			// build error message
			sb.append(itemName).append(" ").append(messages.getMessageNoEscape("error.RIdeleteError"));
		}

		return sb.toString();
	}

	// end of method buildRefIntegrityError

	/*
	 * Returns error message based on error type and code. @param errType @param
	 * errorCode @return error message
	 */
	private String getErrorMessage(String errType, int errorCode) {
		String errMsg = "";
		FastAccessLocal fa = new FastAccessLocal();
		String sql = EMPTY_STRING;

		if ((errType != null) && !errType.equalsIgnoreCase("db")) {

			// Any error type other than "db", case-insensitive, is looked up in the admin error
			// table. The code is inserted as an int, so only digits reach the SQL.
			sql = "SELECT name from typeadminerror where enum=" + errorCode;
		} else {
			sql = "SELECT name from typedberrors where enum=" + errorCode;
		}

		try {
			fa.selectCustom(sql);
			if (!fa.isEOF()) {
				// got a match
				errMsg = (fa.getCurrentItem()).getStringVal("name");
			} else {
				// If no row is found or the query fails, the numeric code is returned as text.
				errMsg = Integer.toString(errorCode);
			}

		} catch (Exception e) {
			LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage(), e);
			errMsg = Integer.toString(errorCode);
		}

		return errMsg;

	}

	/**
	 * This routine takes the database error and parses it. If a known error
	 * condition it mapes the error to a readble format.
	 * 
	 * @param errorMsg
	 *            The error messaged to examine.
	 * @param errorTag
	 *            The particular error string to tie this error to.
	 * @param featureName
	 *            The CMUI Feature Name.
	 * @return The newly formatted error string.
	 */
	public static String parseDBError(Locale locale, String errorMsg, String errorTag, String featureName) {
		CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
		String errorStr = null;

		if (errorTag != null) {
			LOG.debug("Parsing Database Specific Error :: " + errorMsg + " :: " + errorTag);
			// Any of these three phrases is reported as a duplicate-value error.
			if ((errorMsg.indexOf("Could not insert new row - duplicate value in a UNIQUE INDEX column") >= 0)
					|| (errorMsg.indexOf("Could not update a row in the table.") >= 0)
					|| (errorMsg.indexOf("Unique constraint") > -1)) {
				errorStr = messages.getMessageNoEscape(locale, "ids.duplicate");
			} else if (errorMsg.indexOf("Key value for constraint") >= 0) {
				try {
					// This expects text shaped like "(owner.xx_table_column)". For example,
					// "(a.fk_device_name)" gives pkKey "fk_device_name", table "device" and column
					// "name". The first three characters of pkKey are always dropped. Any index
					// failure is logged, and the raw message is returned instead.
					int conPtr = errorMsg.indexOf(".", errorMsg.indexOf("("));
					String pkKey = errorMsg.substring(conPtr + 1, errorMsg.indexOf(")"));
					String table = pkKey.substring(3, pkKey.lastIndexOf("_"));
					String column = pkKey.substring(pkKey.lastIndexOf("_") + 1);
					errorStr = messages.getMessageNoEscape(locale, "ids.ref.one") + " " + column + " "
							+ messages.getMessageNoEscape(locale, "ids.ref.two") + " " + table + " "
							+ messages.getMessageNoEscape(locale, "ids.ref.three");
				} catch (Exception e) {
					LOG.error("Could not parse DB Exception :: " + errorMsg, e);
				}
			} else if (errorMsg.indexOf("java.sql.SQLException:") > -1) {
				try {
					// The offset 23 is the length of "java.sql.SQLException:" (22) plus one for
					// the character after it, so only the text after the prefix is kept.
					errorStr = errorMsg.substring(errorMsg.indexOf("java.sql.SQLException:") + 23).trim();
				} catch (Exception e) {
					LOG.error("Could not parse DB Exception :: " + errorMsg, e);
				}
			}
		}

		// When no pattern matches, or errorTag is null, the input message is returned unchanged.
		if (errorStr == null) {
			errorStr = errorMsg;
		}

		return errorStr;
	}

	/*
	 * Returns error message based on error type and code. @param errType @param
	 * errorCode @return error message
	 */
	private String getErrorMessage(Locale locale, String errType, int errorCode) {

		CMUIMessageResources messages = null;

		// A locale that is neither Locale.US nor in the "en" language reads from the
		// "resource.TypeTables" bundle. English locales and a null locale read from the other bundle.
		if (locale != null && !locale.equals(Locale.US) && !locale.getLanguage().equalsIgnoreCase("en")) {
			messages = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
		} else {
			messages = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
		}

		String errMsg = "";
		FastAccessLocal fa = new FastAccessLocal();
		String sql = EMPTY_STRING;

		if ((errType != null) && !errType.equalsIgnoreCase("db")) {

			sql = "SELECT name, moniker  from typeadminerror where enum=" + errorCode;
		} else {
			sql = "SELECT name, moniker from typedberrors where enum=" + errorCode;
		}

		try {
			fa.selectCustom(sql);
			if (!fa.isEOF()) {
				// got a match
				String errMoniker = (fa.getCurrentItem()).getStringVal("moniker");

				String errTable = EMPTY_STRING;
				// Only "admin" and "db" map to a table prefix. Other types look up a key with an
				// empty prefix.
				if (errType.equals("admin")) {
					errTable = "TypeAdminError";
				} else if (errType.equals("db")) {
					errTable = "TypeDbErrors";
				}

				errMsg = messages.getMessageNoEscape(locale, errTable + "." + errMoniker);

				// If the bundle gives back the moniker unchanged, the entry is treated as
				// untranslated and the name column is used instead.
				if (errMsg.equals(errMoniker)) {
					errMsg = (fa.getCurrentItem()).getStringVal("name");
				}
			} else {
				// If no row matches or the query throws, the message becomes the decimal code, for
				// example "4154".
				errMsg = Integer.toString(errorCode);
			}

		} catch (Exception e) {
			LOG.debug("Error Handling: retrieve DB/admin error code failed with exception " + e.getMessage(), e);
			errMsg = Integer.toString(errorCode);
		}

		return errMsg;

	}

	/**
	 * Returns the localized error message for the given error type and code.
	 */
	protected String getErrorMsg(Locale l, String type, int errCode) {
		String errorMessage = this.getErrorMessage(l, type, errCode);

		return errorMessage;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	/** The package a form handler is loaded from is never taken from a request parameter. */
	public boolean acceptableParameterName(String parameterName) {
		return parameterName == null || !parameterName.toLowerCase(Locale.ENGLISH).contains("packagename");
	}

	/**
	 * @param request
	 *            the request to set
	 */
	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * @return the request
	 */
	public HttpServletRequest getServletRequest() {
		return this.request;
	}

	/**
	 * @return the response
	 */
	public HttpServletResponse getServletResponse() {
		return this.response;
	}

	/**
	 * @return the param
	 */
	public final String getParam() {
		return this.param;
	}

	/**
	 * @param param
	 *            the param to set
	 */
	public final void setParam(String param) {
		this.param = param;
	}

	/**
	 * Get current action context
	 * 
	 * @return ActionContext the current action context
	 */
	public ActionContext getActionContext() {
		return ActionContext.getContext();
	}

	/**
	 * Add action error messages:
	 * 
	 * @param key
	 *            : pagebanner-information / pagebanner-success / pagebanner-warning /
	 *            pagebanner-error
	 * @param actionMessage
	 */
	public void addActionMessages(String key, ActionMessage actionMessage) {

		// Adds are ignored while messages carried over from the session are pending. Keys other
		// than the four banner keys are dropped.
		if (!sessionObj) {

			// Information and success messages go into one set, and warning and error messages
			// into the other, keyed by the banner name.
			if (actionMessageMessages != null && (key.equals("pagebanner-information") || key.equals("pagebanner-success"))) {
				actionMessageMessages.add(key, actionMessage);
			}

			if (actionErrorMessages != null && (key.equals("pagebanner-warning") || key.equals("pagebanner-error"))) {
				actionErrorMessages.add(key, actionMessage);
			}
		}
	}

	/**
	 * Save action messages to servlet request
	 * 
	 * @param key
	 *            : pagebanner-information / pagebanner-success / pagebanner-warning /
	 *            pagebanner-error
	 */
	public void saveActionMessages(String key) {

		// This variant respects sessionObj, so carried-over messages are not written back over.
		if (!sessionObj) {
			if (actionMessageMessages != null && (key.equals("pagebanner-information") || key.equals("pagebanner-success"))) {
				getServletRequest().setAttribute("GLOBAL_MESSAGE", actionMessageMessages);
			} else if (actionErrorMessages != null && (key.equals("pagebanner-warning") || key.equals("pagebanner-error"))) {
				getServletRequest().setAttribute("GLOBAL_ERROR", actionErrorMessages);
			}
		}
	}

	/**
	 * Save action messages to the servlet session, or to the servlet request
	 * if sessionKey is false.
	 * 
	 * @param key
	 *            : pagebanner-information / pagebanner-success / pagebanner-warning /
	 *            pagebanner-error
	 */
	public void saveActionMessages(String key, boolean sessionKey) {

		// Unlike saveActionMessages(String), this variant ignores sessionObj. Storing in the
		// session defers display to the next request.
		if (sessionKey) {
			if (actionMessageMessages != null && (key.equals("pagebanner-information") || key.equals("pagebanner-success"))) {
				getServletRequest().getSession().setAttribute("GLOBAL_MESSAGE", actionMessageMessages);
			} else if (actionErrorMessages != null && (key.equals("pagebanner-warning") || key.equals("pagebanner-error"))) {
				getServletRequest().getSession().setAttribute("GLOBAL_ERROR", actionErrorMessages);
			}
		} else {
			if (actionMessageMessages != null && (key.equals("pagebanner-information") || key.equals("pagebanner-success"))) {
				getServletRequest().setAttribute("GLOBAL_MESSAGE", actionMessageMessages);
			} else if (actionErrorMessages != null && (key.equals("pagebanner-warning") || key.equals("pagebanner-error"))) {
				getServletRequest().setAttribute("GLOBAL_ERROR", actionErrorMessages);
			}
		}
	}

	/**
	 * @return the actionMessages
	 */
	public final ActionMessages getActionErrorMessages() {
		return this.actionErrorMessages;
	}

	/**
	 * @return the actionMessageMessages
	 */
	public final ActionMessages getActionMessageMessages() {
		return this.actionMessageMessages;
	}

	/**
	 * @return the formName
	 */
	public final String getFormName() {
		return this.formName;
	}

	/**
	 * @param formName
	 *            the formName to set
	 */
	public final void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * @return the formClass
	 */
	public final String getFormClass() {
		return this.formClass;
	}

	/**
	 * @param formClass
	 *            the formClass to set
	 */
	public final void setFormClass(String formClass) {
		this.formClass = formClass;
	}

	/**
	 * @return the key
	 */
	public final String getKey() {
		return this.key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return the duplicateReq
	 */
	public final boolean isDuplicateReq() {
		return this.duplicateReq;
	}

	/**
	 * @param duplicateReq
	 *            the duplicateReq to set
	 */
	public final void setDuplicateReq(boolean duplicateReq) {
		this.duplicateReq = duplicateReq;
	}

	public ActionMessages getActionMsg(String key) {
		// The value is read from the action context by name and cast to ActionMessages. A stored
		// value of another type throws ClassCastException.
		ActionMessages ams = (ActionMessages) ActionContext.getContext().get(key);
		return ams;
	}

	public boolean isSessionObj() {
		return sessionObj;
	}

	public void setSessionObj(boolean sessionObj) {
		this.sessionObj = sessionObj;
	}

}
