/*
 * Builds the upgrade warning text by checking the database for a scratch row named inUpgrade. Each
 * call opens its own CCMConnector. If such a row exists, the method returns the localized
 * "upgradeState.warn" text from the shared CommonApplicationResources bundle; otherwise it returns
 * an empty string.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateStateUtil {

	private UpdateStateUtil() {
	}

	private static final Log LOG = LogFactory.getLog(UpdateStateUtil.class);

	/**
	 * Loaded once when the class initializes and shared by every call.
	 */
	private static final CMUIMessageResources COMMON_APP_RESOURCES = CMUIMessageResources
			.getCMUIMessageResources("resource.CommonApplicationResources");

	/*
	 * This function returns the warning string depending on the software
	 * upgrade status, or an empty string when no upgrade is in progress.
	 */
	public static String getUpgradeStateWarning(HttpServletRequest _request)
			throws Exception {
		LOG.debug("Inside getUpgradeState");
		CCMConnector con = null;
		Statement stmt = null;
		ResultSet rs = null;
		String upgradeStateWarning = "";
		Locale myLocale = _request.getLocale();

		try {

			con = new CCMConnector();
			stmt = con.createStatement();
			String sql = "SELECT content FROM scratch WHERE name ='inUpgrade'";
			rs = stmt.executeQuery(sql);

			// Only whether a row exists matters; the content column is never read.
			if (rs != null && rs.next()) {
				upgradeStateWarning = COMMON_APP_RESOURCES.getMessage(
						myLocale, "upgradeState.warn", null);
			}
		} catch (Exception e) {
			// Query failures are logged and the method returns "". Only exceptions thrown while
			// closing in the finally block reach the caller.
			LOG.error("Error while getting upgrade state warning message", e);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null)
				stmt.close();
			if (con != null)
				con.close();
		}
		LOG.debug("After Deprecate phone models warning string is - "
				+ upgradeStateWarning);
		return upgradeStateWarning;
	}
}
