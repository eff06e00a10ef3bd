package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoutePattern {

	private static final Log LOG = LogFactory.getLog(RoutePattern.class);

	/**
	 * Returns the parameter name of the given service from the database, or
	 * the localized "not exist" label if there is no such parameter name.
	 */
	public static String pageGetParamName(String currentService, Locale locale) {
		String sql = null;
		FastAccess dbList = new FastAccess();
		CMUIMessageResources messages = CMUIMessageResources
				.getCMUIMessageResources("resource.CallRouting");
		String lblNotExist = messages.getMessage(locale,
				"routePattern2.notexist");
		String result = lblNotExist;
		GenericItemObj obj;
		String paramName = null;

		LOG.debug("Entering pageGetParamName - currentService" + currentService);

		// Null, empty or blank-free empty input never reaches the database.
		if (currentService == null || currentService.length() == 0) {
			return lblNotExist;
		}

		// A non-numeric service makes Long.parseLong throw; the catch below logs it and the "not
		// exist" label is returned, as it is for no row or an empty name.
		try {
			// the service enum is numeric; parsing keeps arbitrary text out of the query
			sql = "Select parametername from typensfservice where enum="
					+ Long.parseLong(currentService.trim());

			dbList.selectCustom(sql);

			// Only the current (first) row is read when several match.
			if (dbList.count() >= 1) {
				obj = dbList.getCurrentItem();
				paramName = obj.getStringVal("parametername");

				if (paramName != null && paramName.length() != 0) {
					result = paramName;
				}
			}
		} catch (Exception e) {
			LOG.error("pageGetParamName --- dberror" + e);
		}

		LOG.debug("Completed pageGetParamName - paramName=" + result);

		return result;

	}
}
