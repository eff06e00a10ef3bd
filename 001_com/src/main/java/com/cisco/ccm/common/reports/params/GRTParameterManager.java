package com.cisco.ccm.common.reports.params;

import com.cisco.ccm.common.reports.GRTLogger;
import com.cisco.ccm.common.reports.types.ITypeChecker;

import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>GRTParameterManager</code> 
 * provides access to the HTTP request parameter map, 
 * retrieves user-requested parameters, and handles the 
 * generation of system parameters. This manager checks 
 * the length and type of user parameters, if appropriate. 
 * Input values are passed (via the requested parameter name) 
 * to the IParameter plugins, which in turn generate the requested
 * value and return (if supported) it to the GRTParameterManager. 
 */

public class GRTParameterManager {
	private static final Log LOG = LogFactory.getLog(GRTParameterManager.class);
	private static ResourceBundle parameterResourceBundle = ResourceBundle.getBundle("resource.Parameters");
	private static final ThreadLocal<Map> httpRequestParameterMap = new ThreadLocal<Map>();
	private static final String thisClassName = "com.cisco.ccm.common.reports.params.GRTParameterManager";
					
	/**
	 * getValue - This method retrieves the request parameter 
	 * specified by param from the HTTP request parameter map.
	 * If the request parameter is from the request map, its
	 * length and type are checked.  If it is not from the 
	 * request map (i.e. not user input), the parameter value
	 * is obtained by calling the facade class of the appropriate.
	 * parameter package.
	 *
	 * @param param String containing the name of the parameter to obtain.
	 *
	 * @return String containing the parameter value.
	 */
	public static String getValue(String param) throws IllegalArgumentException {
		GRTLogger.writeDebugLog(thisClassName, "getValue(" + param + ")", 1);

		try {
			//first ensure that the escaped vertical bar and escaped escape character
			//are unescaped for the System generated parameter types
			String paramName = param.replaceAll("\\\\\\|", "\\|");
			paramName = paramName.replaceAll("\\\\\\\\", "\\\\");

			//pattern object that matches vertical bars that are preceded by an even
			//number (including zero) of escape characters, i.e. unescaped bars
			String paramValue = null;
			// Matches a bar preceded by an even number of backslashes, counting zero, which makes
			// it an unescaped separator; group 1 is the bar itself. The pattern runs on the raw
			// param, not the unescaped name.
			Matcher matcher = Pattern.compile("(?<!\\\\)(?:\\\\\\\\)*(\\|)").matcher(param);
			// "name|type|length" marks user input that is checked against the request map;
			// "name|arg" marks a system parameter with an argument.
			if (matcher.find()) {//if this request parameter requires type and length checking
				int firstMatch = matcher.start(1);
				paramName = param.substring(0, firstMatch).replaceAll("\\\\\\|", "\\|");
				paramName = paramName.replaceAll("\\\\\\\\", "\\\\");
				// Searching again from just past the first bar finds the second separator.
				if (matcher.find(firstMatch+1)) {
					int secondMatch = matcher.start(1);
					String paramType = param.substring(firstMatch + 1, secondMatch).replaceAll("\\\\\\|",
													 	   "\\|");
					paramType = paramType.replaceAll("\\\\\\\\", "\\\\");
					// Everything after the second bar must be an integer; otherwise
					// NumberFormatException, itself an IllegalArgumentException, goes out through
					// the catch below.
					int paramLength = Integer.parseInt(param.substring(secondMatch + 1));
					// The request map must be set through setRequestParameterMap on this thread
					// before this point, otherwise a NullPointerException is thrown.
					String[] requestMapValue = (String[])httpRequestParameterMap.get().get(paramName);

					if (requestMapValue == null) {
						throw new IllegalArgumentException(paramName + ": missing parameter");
					} else if (requestMapValue[0].length() > paramLength) {
						throw new IllegalArgumentException(paramName + ": input value is too long, max length is " +
														  paramLength);
					} else if (!isProperType(requestMapValue[0], paramType)) {					
						throw new IllegalArgumentException(paramName +
														  ": input value is incorrect type or format" +
														  ", should be " + paramType);
					}
	
					paramValue = requestMapValue[0];
				} else {
					String paramArg = param.substring(firstMatch + 1).replaceAll("\\\\\\|", "\\|");
					paramArg = paramArg.replaceAll("\\\\\\\\", "\\\\");
					paramValue = generateParameterValue(paramName, paramArg);
				}
			} else {
				paramValue = generateParameterValue(paramName, null);
			}

			GRTLogger.writeDebugLog(thisClassName, "getValue()", 4);
			return paramValue;
		} catch (IllegalArgumentException iae) {				
			GRTLogger.writeErrorLog(thisClassName, "getValue(" + param + ") - "
						       + iae.getMessage(), 3);
			GRTLogger.writeDebugLog(thisClassName, "getValue()", 4);
			throw iae;
		}
	}

	/**
	 * generateParameterValue - This method generates the specified System (non-user input) parameter
	 * and returns the value.  It does this by obtaining the classname of the Java class that can 
	 * generate the parameter value (using information stored in the resource bundle), and 
	 * calling the Java class.
	 *
	 * @param paramName String containing the parameter name to generate.
	 *
	 * @param paramArg String containing the name of the parameter argument value, if applicable.
	 *
	 * @return String containing the parameter value.
	 */
	private static String generateParameterValue(String paramName, String paramArg) throws IllegalArgumentException {
		GRTLogger.writeDebugLog(thisClassName, "generateParameterValue(" + paramName + ", " + paramArg
								       + ")", 1);

		String classname;
		try {
			// Lookup keys are lower-cased, so parameter names are case-insensitive against the
			// "parameter." entries of resource.Parameters.
			classname = parameterResourceBundle.getString("parameter." + paramName.toLowerCase());
		} catch (Exception e) {			
			LOG.error("EXCEPTION ", e);
			GRTLogger.writeErrorLog(thisClassName, "generateParameterValue(" + paramName + ") "
									+ "- invalid system parameter; " + e.getMessage(), 3);
			GRTLogger.writeDebugLog(thisClassName, "generateParameterValue()", 4);
			throw new IllegalArgumentException(paramName + ": does not exist as system generated parameter, user input parameters must have type and length specified");
		}

		try {		
			// A new plugin instance is created on every call; the named class must implement
			// IParameter and have a no-argument constructor.
			IParameter paramObject = (IParameter)Class.forName(classname).newInstance();
			
			GRTLogger.writeDebugLog(thisClassName, "generateParameterValue()", 4);
			return paramObject.getValue(paramArg);
		} catch (Exception e) {
			LOG.error("EXCEPTION ", e);	
			GRTLogger.writeErrorLog(thisClassName, "getValue(" + paramName + ") - "
									    + e.getMessage(), 3);
			GRTLogger.writeDebugLog(thisClassName, "generateParameterValue()", 4);
			throw new IllegalArgumentException(paramName
							   + ": parameter generation error, see log for details");
		}
	}

	/**
	 * getFormValue - This method retrieves the request parameter specified by param
	 * from the HTTP request parameter map.
	 *
	 * @param paramName String containing the name of the parameter to obtain.
	 *
	 * @return String containing the parameter value.
	 */
	public static String getFormValue(String paramName) {
		GRTLogger.writeDebugLog(thisClassName, "getFormValue(" + paramName + ")", 1);

		String[] requestMapValue = (String[])httpRequestParameterMap.get().get(paramName);
		String formValue = null;

		// Returns null when the form field is absent, and no length or type check is applied here.
		if (requestMapValue != null) {
			formValue = requestMapValue[0];
		}

		GRTLogger.writeDebugLog(thisClassName, "getFormValue()", 4);
		return formValue;
	}
	
	/**
	 * isProperType - This method checks if the passed parameter value is
	 * of the specified type.  It does this by obtaining the classname of
	 * the Java class that can check the parameter type (using information
	 * stored in the resource bundle), and calling the Java class.
	 *
	 * @param value String containing the parameter value to check.
	 *
	 * @param type String containing the name of the datatype to verify,
	 *             if applicable.
	 *
	 * @return boolean indicating whether value is compatible with type.
	 */
	private static boolean isProperType(String value, String type) throws IllegalArgumentException {
		GRTLogger.writeDebugLog(thisClassName, "isProperType(" + value + ", " + type + ")", 1);

		String classname;
		try {
			// Type names are looked up lower-cased under "type." keys in the same bundle.
			classname = parameterResourceBundle.getString("type." + type.toLowerCase());
		} catch (Exception e) {			
			LOG.error("EXCEPTION ", e);
			GRTLogger.writeErrorLog(thisClassName, "isProperType(" + value + "," + type + ") - "
									+ e.getMessage(), 3);
			GRTLogger.writeDebugLog(thisClassName, "isProperType()", 4);
			throw new IllegalArgumentException(type + ": type does not exist");
		}

		try {
			ITypeChecker paramType = (ITypeChecker)Class.forName(classname).newInstance();
			
			GRTLogger.writeDebugLog(thisClassName, "isProperType()", 4);
			return paramType.checkType(value);
		} catch (Exception e) {
			LOG.error("EXCEPTION ", e);
			GRTLogger.writeErrorLog(thisClassName, "isProperType(" + value + "," + type + ") - "
									+ e.getMessage(), 3);
			GRTLogger.writeDebugLog(thisClassName, "isProperType()", 4);
			throw new IllegalArgumentException(type + ": type checking error, see log for details");
		}
	}

	/**
	 * setRequestParameterMap - This method sets the HTTP
	 * request parameter map of the calling thread.
	 *
	 * @param map Map containing request parameters and values
	 *            from the HTTP request.
	 */
	public static void setRequestParameterMap(Map map) { 
		// The map is held per thread, so each request's thread reads its own parameters.
		httpRequestParameterMap.set(map);
	}	
	
	/**
	 * logRequestParameterMapContents - This method "prints" the 
	 * entire contents of the request parameter map to the 
	 * logger.
	 */
	public static void logRequestParameterMapContents() {
		GRTLogger.writeDebugLog(thisClassName, "logRequestParameterMapContents()", 1);
  
		GRTLogger.writeDebugLog(thisClassName, "---------------------------------------------------", 2);
		GRTLogger.writeDebugLog(thisClassName, "CONTENTS OF HTTP REQUEST PARAMETER MAP", 2);
         
		Set keys = httpRequestParameterMap.get().keySet();
		for (Iterator it = keys.iterator(); it.hasNext(); ) {
			String s = (String)it.next();
			String[] values = (String[])httpRequestParameterMap.get().get(s);

			// Logs every value of a multi-valued parameter, one line each.
			for (int loop = 0; loop < values.length; loop++) {
				GRTLogger.writeDebugLog(thisClassName, s + " --> " + values[loop], 2);
			}
		}

		GRTLogger.writeDebugLog(thisClassName, "---------------------------------------------------", 2);
		GRTLogger.writeDebugLog(thisClassName, "logRequestParameterMapContents()", 4);
	}
}
