/*
 * Dispatches an edit request for a numplan entry to the page for its pattern usage. It looks up
 * the row whose pkid equals the key parameter and reads tkpatternusage. Usages 9 and 10 map to
 * sipRoutePatternEdit and usage 5 maps to routePattern2Edit. On a match, the original query string
 * is appended to the inherited key so the target page receives the same parameters. A missing row,
 * or a handled lookup failure, leaves the usage at 0, which yields an error banner and the error
 * result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoutePatternEditAction extends BaseEditAction {

	/**
	 * Constant used by the Logging framework.
	 */
	private static final Log LOG = LogFactory
			.getLog(RoutePatternEditAction.class);

	@Override
	public final String execute() throws Exception {

		final HttpServletRequest request = getServletRequest();
		String params = request.getQueryString();
		String key = request.getParameter("key");

		// Stays 0 when no row is found or the query fails. Zero matches none of the mapped usages,
		// so the request ends in the error result.
		int tkPatternUsage = 0;
		String result = null;
		CCMConnector con = null;

		try {
			con = new CCMConnector();
			// escape quotes so the key cannot break out of the SQL literal
			String safeKey = key == null ? null : key.replace("'", "''");
			ResultSet rs = con
					.executeQuery("SELECT dnorpattern,tkpatternusage FROM Numplan WHERE pkid='"
							+ safeKey + "'");

			// Only the first row returned is read.
			if (rs.next()) {
				tkPatternUsage = rs.getInt("tkPatternUsage");
			} else {
				addActionMessages("pagebanner-error",
						new ActionMessage("error.itemNotFound", key));
				saveActionMessages("pagebanner-error");
			}

			rs.close();
		} catch (Exception e) {
			handleException(e, request, "error.retrieve");
		} finally {
			// Closing in finally releases the connector on both the success and the exception
			// paths.
			if (con != null) {
				con.close();
			}
		}

		LOG
				.debug("tkPatternUsage [" + tkPatternUsage + "]");

		if (result == null) {
			if (tkPatternUsage == 9L) {
				result = "sipRoutePatternEdit";
			} else if (tkPatternUsage == 10L) {
				result = "sipRoutePatternEdit";
			} else if (tkPatternUsage == 5L) {
				result = "routePattern2Edit";
			}
		}
		// Need to add the original query string parameters back onto the key.
		if (result != null) {
			// For example, a getKey value of K with query string key=K&mode=2 becomes
			// K&key=K&mode=2. A null query string leaves the key as it was.
			setKey(getKey() + (params != null ? "&" + params : ""));
			LOG
					.debug("FORWARD :: "
							+ result.toString());
		} else {
			// Reached for any usage other than 5, 9 or 10, including the 0 left by a missing row.
			// A missing row therefore produces both the item-not-found banner and this one.
			addActionMessages("pagebanner-error",
					new ActionMessage(
							"error.deviceEdit.noForwardFound", key));
			saveActionMessages("pagebanner-error");
			result = "error";
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Forwarding to " + result);
		}

		return result;

	}
}
