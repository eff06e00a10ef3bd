/*
 * Saves a wireless access point after encrypting changed passwords, testing its SNMP settings and,
 * when syncing is scheduled, checking that the next sync time is not in the past. The generic save
 * runs only if all of these checks pass; otherwise an error banner is queued and the result stays
 * failure. On any outcome other than success, the drop-down maps are reloaded, using session
 * copies when they are present. The key is set and banner messages are saved on every path.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.WirelessAccessPointFormHandler;
import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.cisco.ccm.admin.utilities.WirelessAccessPointUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.security.CCMEncryption;
import com.opensymphony.xwork2.ModelDriven;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WirelessAccessPointSaveAction extends GenericSaveAction implements
		ModelDriven<WirelessAccessPointForm> {	

	private static final long serialVersionUID = -254405638717241449L;
	private WirelessAccessPointForm accessPointForm = new WirelessAccessPointForm();
	private static final Log LOG = LogFactory
			.getLog(WirelessAccessPointSaveAction.class);

	@Override
	public String execute() throws Exception {
		String result = "failure";
		String enPrivacyPassword = getServletRequest().getParameter(
				"ensnmpprivacypassword");
		// Each password is encrypted only when the request carries the matching en- parameter, the
		// form value is non-empty and the two differ; a form value equal to that parameter is kept
		// unchanged, so it is not encrypted again.
		String enpassword = getServletRequest().getParameter("enpassword");
		CCMEncryption ccmEncryption = new CCMEncryption(true);

		if ((enPrivacyPassword != null)

		&& (accessPointForm.getSnmpprivacypassword() != null)

		&& (!enPrivacyPassword.equals(accessPointForm.getSnmpprivacypassword()))

		&& (!accessPointForm.getSnmpprivacypassword().equals(""))) {
			accessPointForm.setSnmpprivacypassword(ccmEncryption
					.encryptPasswordHex(accessPointForm
							.getSnmpprivacypassword()));
		}

		if ((enpassword != null) && (accessPointForm.getPassword() != null)
				&& (!enpassword.equals(accessPointForm.getPassword()))
				&& (!accessPointForm.getPassword().equals(""))) {
			accessPointForm.setPassword(ccmEncryption
					.encryptPasswordHex(accessPointForm.getPassword()));
		}

		// The SNMP test runs first; if it fails, neither the date check nor the save happens.
		if (WirelessAccessPointUtil.testSNMPSetting(accessPointForm)) {

			// compareDate returns false both for past times and for text it cannot parse, and both
			// cases give the same error.
			if (accessPointForm.isSyncSchedule()
					&& !compareDate(accessPointForm.getNextsynctime())) {
				addActionMessages("pagebanner-error", new ActionMessage(
						"error.nextSyncTimeMustBeGreaterThanToday"));
			} else {
				result = super.execute();
			}
		} else {
			addActionMessages("pagebanner-error", new ActionMessage(
					"error.save.snmptest"));
		}
		// to keep the pkid and reflect the changes in url
		setKey(accessPointForm.getPkid());
		// Only failed saves redisplay the edit page, which needs the drop-down maps filled again.
		if (result != "success") {
			loadDropDownValues();
		}
		// Save ActionMessage to be rendered on display page
		saveActionMessages("pagebanner-error");		
		return result;
	}

	/**
	 * Only the authentication protocol entry is checked to decide whether the session cache
	 * exists; on a miss, the form handler loads all four maps and each one is stored in the
	 * session for later requests.
	 */
	private void loadDropDownValues() {
		HttpSession session = getServletRequest().getSession();

		if (session
				.getAttribute("TypeSNMPAuthenticationProtocol") != null) {

			accessPointForm
					.setAuthProtocolMap((HashMap) session
							.getAttribute("TypeSNMPAuthenticationProtocol"));

			accessPointForm
					.setPrivProtocolMap((HashMap) session
							.getAttribute("TypeSNMPPrivacyProtocol"));

			accessPointForm
					.setSnmpVersionmap((HashMap) session
							.getAttribute("TypeSNMPVersion"));

			accessPointForm
					.setResyncMap((HashMap) session
							.getAttribute("typescheduleunit"));
		} else {

			WirelessAccessPointFormHandler.loadDropDownValues(accessPointForm);

			session.setAttribute("TypeSNMPAuthenticationProtocol",
					accessPointForm.getAuthProtocolMap());

			session.setAttribute("TypeSNMPPrivacyProtocol",
					accessPointForm.getPrivProtocolMap());

			session.setAttribute("TypeSNMPVersion",
					accessPointForm.getSnmpVersionmap());

			session.setAttribute("typescheduleunit",
					accessPointForm.getResyncMap());
		}
	}

	
	public WirelessAccessPointForm getAccessPointForm() {
		return accessPointForm;
	}

	
	public void setAccessPointForm(WirelessAccessPointForm accessPointForm) {
		this.accessPointForm = accessPointForm;
	}

	@Override
	public WirelessAccessPointForm getModel() {
		return accessPointForm;
	}
	
	/**
	 * Returns true when the "yyyy-MM-dd HH:mm" text is the current minute or later, e.g. a time
	 * one minute from now passes and one a minute ago fails; a parse error is logged and returns
	 * false.
	 */
	private boolean compareDate(String datetime){
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 Date dateObj = null;
		 boolean status = false;
		 try {
			dateObj = simpleDateFormat.parse(datetime);
			if(dateObj.compareTo(new Date())>= 0)
				status = true;
		} catch (ParseException ex) {
			LOG.error("Error Parsing Date Time Input: "+ ex.getMessage(), ex);
		}
		return status;
	}
}
