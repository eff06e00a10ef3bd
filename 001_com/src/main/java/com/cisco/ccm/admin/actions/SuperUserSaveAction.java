/*
 * Handles the super user page in two modes, chosen by the savesettings parameter. When it is
 * "true", saveSettings rewrites the page template detail table from the form's defaults string
 * inside one database transaction. Otherwise the action goes on only if earlier validation left an
 * empty error list. Then, when no key parameter is sent, it inserts the form through a super user
 * form handler. Each branch records its outcome in the audit log or the page banners.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.SuperUserFormHandler;
import com.cisco.ccm.admin.forms.SuperUserForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class SuperUserSaveAction extends BaseAction implements ModelDriven<SuperUserForm> {
	private static final Log LOG = LogFactory.getLog(SuperUserSaveAction.class);
	private SuperUserForm superUserForm = new SuperUserForm();

	public SuperUserForm getModel() {
		return superUserForm;
	}

	public String execute() throws Exception {
		HttpServletRequest request = this.getServletRequest();

		// Validate CSRF Token
		if (!TokenHelper.validToken()) {
			handleCSRF(request);
			return "failure";
		}

		SuperUserForm suForm = getModel();

		// A null key means a new user; when a key is present nothing is saved and only a success
		// audit entry is written.
		String pkid = request.getParameter("key");
		String savesettings = request.getParameter("savesettings");
		if ((savesettings != null) && ("true".equals(savesettings))) {
			if (!saveSettings(suForm)) {
				addActionMessages("pagebanner-error", new ActionMessage("error.update", ""));
				saveActionMessages("pagebanner-error", true);
				return "failure";
			}
		} else {
			// A null error list also fails, so this branch goes on only when the list exists and
			// is empty.
			if ((getActionErrorMessages() == null)
					|| (!getActionErrorMessages().isEmpty())) {
				saveActionMessages("pagebanner-error", true);
				AuditLogUtil.logDbChange('U', 1, suForm, request);

				return "failure";
			}

			try {
				if (pkid == null) {
					LOG.debug("Pkid is null");
					SuperUserFormHandler sufh = new SuperUserFormHandler(suForm);
					sufh.insert();
					// Errors queued during insert are shown, yet the success message is still
					// added below.
					if ((getActionErrorMessages() != null)
							&& (!getActionErrorMessages().isEmpty())) {
						saveActionMessages("pagebanner-error", true);
					}
					addActionMessages("pagebanner-information",
							new ActionMessage("info.add.successful"));
					saveActionMessages("pagebanner-information", true);
				}
				AuditLogUtil.logDbChange('U', 0, suForm, request);

			} catch (Exception e) {
				AuditLogUtil.logDbChange('U', 1, suForm, request);
				// An AxisFault is reported in the error banner but still returns success, unlike
				// other exceptions, which return failure.
				if ((e instanceof AxisFault)) {
					LOG.error("AxisFault detected: " + e.getMessage());
					addActionMessages("pagebanner-error", new ActionMessage(
							"error.unity.superuser.add.fail"));
					saveActionMessages("pagebanner-error", true);
					saveActionMessages("pagebanner-information", true);
					return "success";
				} else {
					LOG.debug("Error occurred while inserting a user ", e);
					// A duplicate unique index message maps to the error.add key; any other
					// message uses the default handling.
					if ((e.getMessage() != null)
							&& (e.getMessage()
									.startsWith("Could not insert new row - duplicate value in a UNIQUE INDEX column"))) {
						String errorStr = "error.add";
						handleException(e, request, errorStr);
					} else {
						handleException(e, request);
					}
					return "failure";
				}
			}
		}
		return "success";
	}

	/**
	 * Replaces every page template detail row with rules parsed from a defaults string such as
	 * "name:DEFAULT=v:HIDDEN;other:READONLY" in one transaction. It returns false when an error
	 * occurs, and errors are logged.
	 */
	private boolean saveSettings(SuperUserForm suForm) {
		boolean returnValue = true;

		CCMConnector dbConnection = null;
		try {
			dbConnection = new CCMConnector();
			dbConnection.beginTransaction();
			// The delete runs inside the transaction, so a later failure rolls the table back to
			// its old rows.
			dbConnection.executeUpdate("delete from pagetemplatedetail");

			String defaults = suForm.getDefaults();
			if ((defaults != null) && (defaults.length() > 0)) {
				StringTokenizer defaultsTokenizer = new StringTokenizer(
						defaults, ";");
				// StringTokenizer skips empty pieces, so a;;b yields two entries and a trailing
				// semicolon adds none.
				while (defaultsTokenizer.hasMoreTokens()) {
					String currentTokens = defaultsTokenizer.nextToken();
					StringTokenizer nvpair = new StringTokenizer(
							currentTokens, ":");
					String name = nvpair.nextToken();
					String value = "";
					boolean isHidden = false;
					boolean isReadOnly = false;
					boolean isDefault = false;

					// Each remaining piece is a flag with an optional =value; only DEFAULT takes a
					// value, and unknown flags are ignored.
					while (nvpair.hasMoreTokens()) {
						StringTokenizer nextPair = new StringTokenizer(
								nvpair.nextToken(), "=");
						String param = nextPair.nextToken();
						if ("DEFAULT".equals(param)) {
							isDefault = true;
							if (nextPair.hasMoreTokens()) {
								value = nextPair.nextToken();
							}
						} else if ("HIDDEN".equals(param)) {
							isHidden = true;
						} else if ("READONLY".equals(param)) {
							isReadOnly = true;
						}
					}
					// Tracing name:DEFAULT=v:HIDDEN gives the flags t, t and f, the attribute name
					// 'name' and the value 'v'; each flag is the first letter of true or false.
					dbConnection
							.executeUpdate("insert into pagetemplatedetail (pkid, isdefault, ishidden, isreadonly, attributename, attributevalue) values (newid(), '" 
									+ Boolean.toString(isDefault).substring(0, 1).toLowerCase()
									+ "', '"
									+ Boolean.toString(isHidden).substring(0, 1).toLowerCase()
									+ "', '"
									+ Boolean.toString(isReadOnly).substring(0, 1).toLowerCase()
									+ "', '"
									+ name.replace("'", "''")
									+ "', '"
									+ value.replace("'", "''")
									+ "')");
				}
			}
			dbConnection.commitTransaction();
		} catch (Exception e) {
			LOG.error(e);
			// Any failure, including a malformed piece such as a lone =, returns false and rolls
			// back so the delete is undone.
			returnValue = false;
			if (dbConnection != null) {
				try {
					dbConnection.rollbackTransaction();
				} catch (Exception ex) {
					LOG.error(ex);
				}
			}
		} finally {
			if (dbConnection != null) {
				try {
					dbConnection.close();
				} catch (Exception ex) {
					LOG.error(ex);
				}
			}
		}
		return returnValue;
	}
}
