/*
 * Prepares the cloud onboarding email page by loading the stored admin and partner email addresses
 * from onboardingdetails into the form and queueing page banners. execute first returns success at
 * once when a location parameter is present. Otherwise it reads the partner parameter into the
 * form's partner flag, then calls getEmailAddress once per column, and switches the result to
 * failure if either lookup reported an error. Each return path stores the form on the request for
 * the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingEmailForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingEmailEditAction extends GenericEditAction implements
		ModelDriven<CloudOnboardingEmailForm> {

	private static final Log LOG = LogFactory.getLog(CloudOnboardingEmailEditAction.class);
	/**
	 * binding object
	 */
	private CloudOnboardingEmailForm cloudOnboardingEmailForm;
	private ActionMessages actionMessages = null;

	public CloudOnboardingEmailEditAction() {
		super();
		try {
			this.cloudOnboardingEmailForm = new CloudOnboardingEmailForm();
		} catch (Exception ex) {
			LOG.debug("failed to initialize", ex);
		}
	}

	@Override
	public String execute() throws Exception {
		// Do not continue, if the request is for Questions Page.
		if(getServletRequest().getParameter("location") != null){
			if(getServletRequest().getParameter("location").equals("q")){
				LOG.info("Location is Questions! Allowing the request.");
				addActionMessages("pagebanner-information",new ActionMessage("cloudOnboardingEmailQuestions.pending"));				
				saveActionMessages("pagebanner-information", true);
				getServletRequest().setAttribute("cloudOnboardingEmailForm", this.cloudOnboardingEmailForm);
				return "success";
				
			}
			else{
				LOG.error("Looks like there has been a tampering with URL. still going ahead.");
				addActionMessages("pagebanner-information",new ActionMessage("cloudOnboardingEmailQuestions.pending"));				
				saveActionMessages("pagebanner-information", true);
				getServletRequest().setAttribute("cloudOnboardingEmailForm", this.cloudOnboardingEmailForm);
				return "success";
			}
		}
		
		
		cloudOnboardingEmailForm = getModel();
		String result = "success";

		// Getting partner status
		try {
			// A missing or non-numeric partner parameter throws here and is only logged, leaving
			// the form's partner flag unchanged. A number outside 0 to 1, such as 2, is likewise
			// logged and ignored.
			int isPartner = Integer.parseInt(getServletRequest().getParameter(
					"partner"));
			// Only 0 and 1 are accepted
			if (isPartner <= 1 && isPartner >= 0) {
				if (isPartner == 0) {
					cloudOnboardingEmailForm.setPartnerAdmin(false);
				} else {
					cloudOnboardingEmailForm.setPartnerAdmin(true);
				}
				LOG.debug("Is this a partner? : " + cloudOnboardingEmailForm.isPartnerAdmin());
			} else {
				LOG.error("There has been some tampering with the data.");
			}

		} catch (Exception e) {
			LOG.error("Error while parsing data or something wrong with data." + e);
		}

		String email = getEmailAddress(false);
		String partnerEmailAddress = null;
		partnerEmailAddress = getEmailAddress(true);
	// True only when a lookup returned the error literal from getEmailAddress's catch block. A
	// null result or any real address goes to the else branch, so an empty table puts null emails
	// on the form.
	if (!(email == null || email != "error")
				|| !(partnerEmailAddress == null || partnerEmailAddress != "error")) {
			addActionMessages("pagebanner-error", new ActionMessage(
					"cloudOnboardingemail.read.error"));
			saveActionMessages("pagebanner-error", true);
			LOG.error("Error while reading email, throwing error");
			result = "failure";
		}else{
			LOG.info("Setting email as :" + email);
			cloudOnboardingEmailForm.setEmail(email);
			LOG.info("Setting Partner email as :"
					+ partnerEmailAddress);
			cloudOnboardingEmailForm.setPartnerEmail(partnerEmailAddress);
		}
		// The pending banner is added on both outcomes, so a failure page shows it next to the
		// read error.
		addActionMessages("pagebanner-information", new ActionMessage(
				"cloudOnboardingEmail.email.pending"));
		saveActionMessages("pagebanner-information", true);
		getServletRequest().setAttribute("cloudOnboardingEmailForm",
				this.cloudOnboardingEmailForm);
		return result;
	}

	/**
	 * Returns null when there are no rows, and the literal "error" on any exception instead
	 * of throwing.
	 */
	public String getEmailAddress(boolean isPartner) throws Exception {
		// Selects the partneremail or email column by isPartner and reads the first column of the
		// first row. The return inside the catch still runs finally, so the result set and
		// connection are closed on error too.
		String email = null;
		CCMConnector con = null;
		ResultSet rs = null;
		String sql = null;
		try {
			con = new CCMConnector();
			if (isPartner) {
				sql = "Select partneremail FROM onboardingdetails";
			} else {
				sql = "Select email FROM onboardingdetails";
			}
			rs = con.executeQuery(sql);
			if (rs.next()) {
				email = rs.getString(1);
			}
		} catch (Exception e) {
			LOG.error("Exception while reading email from DB:" + e);
			email = "error";
			return email;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
		}
		return email;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.ccm.admin.actions.GenericEditAction#getModel()
	 */
	@Override
	public CloudOnboardingEmailForm getModel() {
		return this.cloudOnboardingEmailForm;
	}

	/**
	 * @return the cloudOnboardingEmailForm
	 */
	public final CloudOnboardingEmailForm getCloudOnboardingEmailForm() {
		return cloudOnboardingEmailForm;
	}

	/**
	 * @param cloudOnboardingEmailForm
	 *            the cloudOnboardingEmailForm to set
	 */
	public final void setCloudOnboardingEmailForm(
			final CloudOnboardingEmailForm cloudOnboardingEmailForm) {
		this.cloudOnboardingEmailForm = cloudOnboardingEmailForm;
	}

}
