/*
 * Backs an admin page that shows and edits one user's credential settings (lock, change rules,
 * expiry, policy, hack count) held through IMSOverlay. select reads the credential named by the
 * userid and type request parameters, copies it into the CredentialForm held in m_form, and
 * snapshots each editable field into its Orig counterpart. update copies the form back into a
 * CredentialDetails, writes it with IMSOverlay.updateFullCredential, and audits only the fields
 * that differ from those snapshots, so select must have filled the form first. When a hack-count
 * reset is requested, update also finds an active processnode of role 2 and resets the count there
 * through ResetHackCountAxlHandler.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CredentialForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.response.IMSexception;

import java.sql.ResultSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CredentialFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(CredentialFormHandler.class);
	/**
	 * @param form
	 */
	public CredentialFormHandler(CredentialForm form) {
		super(form);
	}
	/**
	 * Handles the Select user action or operation defined by
	 * mapping
	 *
	 * @param request
	 *            the Servlet request
	 * @param baseForm
	 *            the ActionForm associated with the action mapping
	 * @param mappingParam
	 *            the Action mapping parameter of the action
	 * @return boolean - true if successful
	 * @exception Exception
	 *                if error occurs.
	 */
	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		boolean retVal = true;

		CredentialDetails cred;
		String userid = request.getParameter("userid");
	    String credtypeStr = request.getParameter("type");
	    String returnurl = request.getParameter("returnurl");
		if (userid != null && userid.length() > 0) {
			// A single quote in returnurl rejects the whole request: the adminError attribute is
			// set and false is returned before the form is touched.
			if (returnurl.contains("'")) {
				request.setAttribute("adminError", "AdminError");
	    		return false;
			}

			// matches needs the whole string to match, so only exactly "3" or "4" pass; "34" or "
			// 3" are rejected.
			if (credtypeStr != null && !credtypeStr.matches("3") && !credtypeStr.matches("4")) {
				request.setAttribute("adminError", "AdminError");
	    		return false;
			}

			int credtype = Integer.valueOf(credtypeStr).intValue();
			try {
				cred = IMSOverlay.readCredential(userid, credtype);
			} catch (IMSexception imsExp) {
				LOG.debug("IMSException : " + imsExp.toString(), imsExp);
				// IMS error codes are shifted into the admin message range by adding 3000, so code
				// 12 becomes AdminException 3012.
				throw new AdminException(imsExp.getCode() + 3000);
			}
			// The Orig snapshots below are taken after this copy, so they hold the values as read;
			// logChange later compares against them. Resethackcount is always "false" at this
			// point, so its snapshot is "false" too.
			transferCredentialDetailstoForm(cred, (CredentialForm) m_form, request.getLocale());
			((CredentialForm)m_form).setUserid(userid);
			((CredentialForm)m_form).setCredtype(credtype);
			((CredentialForm)m_form).setOrigLockedbyadmin(((CredentialForm)m_form).getLockedbyadmin());
			((CredentialForm)m_form).setReturnurl(returnurl);

			((CredentialForm)m_form).setOrigCantchange(((CredentialForm)m_form).getCantchange());
			((CredentialForm)m_form).setOrigCredmustchange(((CredentialForm)m_form).getCredmustchange());
			((CredentialForm)m_form).setOrigDoesntexpire(((CredentialForm)m_form).getDoesntexpire());
			((CredentialForm)m_form).setOrigFkcredentialpolicy(((CredentialForm)m_form).getFkcredentialpolicy());
			((CredentialForm)m_form).setOrigResethackcount(((CredentialForm)m_form).getResethackcount());

		} else {
			// A null or empty userid leaves the form untouched and returns false without setting
			// adminError.
			LOG.error("select was passed bad USERID. It is either null or empty.");
			return false;
		}

		return retVal;
	}
	/**
	 * Handles the update operation defined by mapping
	 *
	 * @param request
	 *            the Servlet request
	 * @param form
	 *            the ActionForm associated with the action mapping
	 * @exception Exception
	 *                if error occurs.
	 */
	@Override
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception {

		CredentialDetails details = new CredentialDetails();
		// The request overload is used so the policy id is checked for characters other than
		// letters, digits and hyphens before anything is written.
		transferFormtoCredentialDetails(request, (CredentialForm) m_form, details);
		try {
			IMSOverlay.updateFullCredential(((CredentialForm)m_form).getUserid(), ((CredentialForm)m_form).getCredtype(),
					details.isUserCantChange(), details.isUserMustChange(), details.isDoesNotExpire(),
					details.getCredentialPolicyOID(), details.isResethackcount(), details.isLockedbyadmin(), Boolean.FALSE);
			// Audit status 0 marks success; on failure status 1 is logged before the exception is
			// rethrown, so both outcomes are recorded.
			logChange((CredentialForm)m_form, 0, request);
		} catch (IMSexception imsExp) {
			logChange((CredentialForm)m_form, 1, request);
			LOG.debug("IMSException : " + imsExp.toString(), imsExp);
			throw new AdminException(imsExp.getCode() + 3000);
		}

		// Reset hack count on the CUP server as well, if one exists
		if(details.isResethackcount()) {
			// The local write has already succeeded here; a missing remote node only skips the
			// remote reset.
			String cupServerName = checkIfCupExist();
            LOG.info("CUP search result was : "+cupServerName);
            if(cupServerName != null) {
                ResetHackCountAxlHandler axlHandler = new ResetHackCountAxlHandler();
                // Passes whatever getCredentialPkid returns, which is null when no matching user
                // or credential row is found or the lookup failed.
                axlHandler.resetHackCount(cupServerName, getCredentialPkid(((CredentialForm)m_form).getUserid()));
            }
		}
	}

	/**
	 * Resolves a user id to its credential pkid by trying applicationuser.name first, then
	 * enduser.userid, then reading the credential row with tkcredential 3 for that user pkid. Any
	 * exception is logged and swallowed, and null is returned.
	 */
	private String getCredentialPkid(String userId) {
        CCMConnector  con = null;
        ResultSet rs = null;
        ResultSet rsApp = null;
		ResultSet rsEndUser = null;
		String credentialPkid = null;
		String userPkid = null;
        String credSql = null;
        LOG.info("Checking for user cred pkid");
        // escape quotes so the user id cannot break out of the SQL literal
        String safeUserId = userId == null ? null : userId.replace("'", "''");
        try {
            con = new CCMConnector();
            // With the quotes doubled above, a user id such as O'Neil becomes the literal
            // 'O''Neil'.
            String appUserSql = "select pkid from applicationuser where name = '"+safeUserId+"'";
            rsApp = con.executeQuery(appUserSql);
            if (rsApp.next()) {
                userPkid = rsApp.getString("pkid");
                // The credential type is fixed at 3 here, not taken from the form's credtype.
                credSql = "select pkid from credential where fkapplicationuser = '"+userPkid+"' and tkcredential = 3";
            } else {
				appUserSql = "select pkid from enduser where userid = '"+safeUserId+"'";
				rsEndUser = con.executeQuery(appUserSql);
				if (rsEndUser.next()) {
					userPkid = rsEndUser.getString("pkid");
					credSql = "select pkid from credential where fkenduser = '"+userPkid+"' and tkcredential = 3";
				}
			}
			LOG.debug("user pkid is :" + userPkid);
            rs = con.executeQuery(credSql);
            if (rs.next()) {
                credentialPkid = rs.getString("pkid");
            }
        } catch (Exception ex) {
            LOG.error("Error retrieving CUP Server info, Fail silent : ", ex);
        } finally {
            // Each result set is closed before the connection, and each close has its own try so
            // one failure does not skip the rest.
            if(rs != null) {
                try {
                    rs.close();
                } catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
			}
			if(rsEndUser != null) {
				try {
					rsEndUser.close();
				} catch (Exception closeExc) {
					LOG.error(closeExc);
				}
			}
			if(rsApp != null) {
                try {
                    rsApp.close();
                } catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
            }
            if(con != null) {
                try {
                    con.close();
                } catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
            }
        }
        return credentialPkid;

    }

	/**
	 * Returns the name of the first processnode row that is active with role 2 and usage 0, or
	 * null when there is none or the query fails; errors are logged, not thrown.
	 */
	private String checkIfCupExist() {
        CCMConnector  con = null;
        ResultSet rs = null;
        String serverName = null;
        LOG.info("Checking for CUP machines");
        try {
            con = new CCMConnector();

            String sql = "select name from processnode where isactive='t' and tkprocessnoderole=2 and tknodeusage=0";
            rs = con.executeQuery(sql);
            if (rs.next()) {
                serverName = rs.getString("name");
            }
        } catch (Exception ex) {
            LOG.error("Error retrieving CUP Server info, Fail silent : ", ex);
        } finally {
            if(rs != null) {
                try {
                    rs.close();
                } catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
            }
            if(con != null) {
                try {
                    con.close();
                } catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
            }
        }
        return serverName;

    }

	/**
	 *  Copies values from the CredentialDetails object to the form to display the values.
	 *
	 *@param  cred    The CredentialDetails object to be transferred to the form
	 *@param  form    The form to be updated
	 *@param  locale  The locale used to format the times
	 */
	private final void transferCredentialDetailstoForm(CredentialDetails cred, CredentialForm form, Locale locale) {
		//assumes that lockedbyadmin field is true unless admin locktime is <=0
		form.setLockedbyadmin("true");
		// A lockout time of zero or less means not locked by the administrator; any positive time
		// shows the user as locked.
		if (cred.getTimeOfLockout() <=0) {
			form.setLockedbyadmin("false");
		}

		form.setPkid(cred.getCredentialOID());

		// Flags are stored as the strings "true" or "false" because the form fields and the audit
		// comparisons work on strings.
		form.setCantchange(Boolean.valueOf(cred.isUserCantChange()).toString());
		form.setCredmustchange(Boolean.valueOf(cred.isUserMustChange()).toString());
		form.setDoesntexpire(Boolean.valueOf(cred.isDoesNotExpire()).toString());
		form.setFkcredentialpolicy(cred.getCredentialPolicyOID());
		form.setTimechanged(getTimeString(cred.getTimeLastChanged(), locale));
		form.setHackcount(Integer.valueOf(cred.getHackCount()).toString());
		form.setTimelasthacked(getTimeString(cred.getTimeLastHacked(), locale));
		form.setTimeadminlockout(getTimeString(cred.getTimeOfLockout(), locale));
		form.setTimehackedlockout(getTimeString(cred.getTimeHackedLockout(), locale));

		form.setUserpkid(cred.getUserOID());
		// The reset flag always starts as "false", so it becomes "true" only when the
		// administrator sets it on the page.
		form.setResethackcount("false");
	}

	/**
	 *  Copies values from the form to the CredentialDetails object.
	 *
	 *@param  form     The form containing the updated values
	 *@param  details  The CredentialDetails object to be overwritten
	 */
	private final void transferFormtoCredentialDetails(CredentialForm form,
			CredentialDetails details) {

		// Boolean.valueOf(String) gives true only for "true" in any letter case; null or any other
		// text gives false.
		details.setUserCantChange(Boolean.valueOf(form.getCantchange()));
		details.setUserMustChange(Boolean.valueOf(form.getCredmustchange()));
		details.setDoesNotExpire(Boolean.valueOf(form.getDoesntexpire()));
		// reconfirm FK change
		details.setCredentialPolicyOID(form.getFkcredentialpolicy()); 
		details.setCredentialOID(form.getPkid());

		details.setLockedbyadmin(Boolean.valueOf(form.getLockedbyadmin()));
		details.setResethackcount(Boolean.valueOf(form.getResethackcount()));
	}

	/**
	 * Copies values from the form to the CredentialDetails object,
	 * rejecting a credential policy id with unexpected characters.
	 * @param request
	 * @param form
	 * @param details
	 */
	private final void transferFormtoCredentialDetails(HttpServletRequest request, CredentialForm form,
			CredentialDetails details) {

		details.setUserCantChange(Boolean.valueOf(form.getCantchange()));
		details.setUserMustChange(Boolean.valueOf(form.getCredmustchange()));
		details.setDoesNotExpire(Boolean.valueOf(form.getDoesntexpire()));
		// reconfirm FK change
		//check for reflective xss
		Pattern p = Pattern.compile("[^A-Za-z0-9-]");  
		// find succeeds on the first character outside A-Z, a-z, 0-9 and hyphen, so "ab-12" passes
		// while "ab<12" throws with the localized security message before the policy id is stored.
		Matcher m = p.matcher(form.getFkcredentialpolicy());
		if (m.find()) 
		{
		throw 
			new IllegalArgumentException(CMUIMessageResources.getMRM(request.getLocale(),"error.security.msg"));
		}
		
		details.setCredentialPolicyOID(form.getFkcredentialpolicy()); 
		details.setCredentialOID(form.getPkid());

		details.setLockedbyadmin(Boolean.valueOf(form.getLockedbyadmin()));
		details.setResethackcount(Boolean.valueOf(form.getResethackcount()));
	}

	/**
	 * Turns a time in seconds into a formatted local time, or an empty string when the time is
	 * zero or negative, which stands for never.
	 */
	private String getTimeString(int timeInt, Locale locale) {
		long time = timeInt;
		if (time <=0) {
			return "";
		}

		// The value is widened to long before multiplying, so 1,700,000,000 seconds becomes
		// 1,700,000,000,000 milliseconds instead of overflowing int.
		return DateTimeUtils.FormatTimeWithTimeZone(time*1000, locale);
	}

	/**
	 * Builds one audit line listing each field whose value differs from its Orig snapshot, joined
	 * by commas; nothing is logged when no field changed. The Orig getters must be non-null, which
	 * select guarantees.
	 */
	private void logChange(CredentialForm form, int status, HttpServletRequest request) throws Exception {
		String credType = "";
		// Credential type 3 is reported as a password; every other type, including 4, is reported
		// as a pin.
		if (form.getCredtype() == 3) {
			credType = "password";
		} else {
			credType = "pin";
		}
		String audDetail1 = "The following " + credType + " credential changes were made  for " + form.getUserid() +":";
		String audDetail2 = "";

		// For example, changing only lock and expiry yields "... for jdoe: Locked by administrator
		// = true, Does not expire = true".
		if (!form.getOrigLockedbyadmin().equals(form.getLockedbyadmin())) {
			audDetail2 = audDetail2 + " Locked by administrator = " + form.getLockedbyadmin();
		}
		if (!form.getOrigCantchange().equals(form.getCantchange())) {
			if (audDetail2.length() > 0) {
				audDetail2 = audDetail2 + ", ";
			}
			audDetail2 = audDetail2 + "User cannot change = " + form.getCantchange();
		}
		if (!form.getOrigCredmustchange().equals(form.getCredmustchange())) {
			if (audDetail2.length() > 0) {
				audDetail2 = audDetail2 + ", ";
			}
			audDetail2 = audDetail2 + "User must change at next login = " + form.getCredmustchange();
		}
		if (!form.getOrigDoesntexpire().equals(form.getDoesntexpire())) {
			if (audDetail2.length() > 0) {
				audDetail2 = audDetail2 + ", ";
			}
			audDetail2 = audDetail2 + "Does not expire = " + form.getDoesntexpire();
		}
		if (!form.getOrigFkcredentialpolicy().equals(form.getFkcredentialpolicy())) {
			// The policy is reported by its displayname from the credentialpolicy table rather
			// than by its pkid.
			String credPolicy = DbRead.getStringCol("credentialpolicy",
					"displayname", "pkid", form.getFkcredentialpolicy());
			if (audDetail2.length() > 0) {
				audDetail2 = audDetail2 + ", ";
			}
			audDetail2 = audDetail2 + "Credential policy = " + credPolicy;
		}

		if (!form.getOrigResethackcount().equals(form.getResethackcount())) {
			if (audDetail2.length() > 0) {
				audDetail2 = audDetail2 + ", ";
			}
			audDetail2 = audDetail2 + "Reset hack count = " + form.getResethackcount();
		}
		if (audDetail2.length() > 0) {
		// The caller's user name and address from the request are recorded with the entry, and
		// status carries 0 or 1 as passed by update.
		AuditLogUtil.logAdminAudit(audDetail1 + audDetail2, request.getRemoteUser(), request
				.getRemoteAddr(), 5, 1, status);

		}
	}
}
