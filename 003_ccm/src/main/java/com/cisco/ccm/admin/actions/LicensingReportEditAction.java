/*
 * Builds the licensing report page: execute has the form handler load report data into the bound
 * form and looks up the CSSM URL. It then compares the form's registration and authorization
 * status strings with configured status values and saves warning or error banners. A reservation
 * flag from SLMUtil picks one of two rule sets, and within a set each condition is tested on its
 * own. Banners about overage or remaining evaluation time carry that number as a message argument.
 * The result is always "success", and getCssmURL only has a value after execute has run.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LicensingDistributionFormHandler;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.slm.utils.SLMProperties;
import com.cisco.ccm.slm.utils.SLMUtil;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action loads the licensing report and shows the matching status banners.
 * 
 */
public class LicensingReportEditAction extends GenericEditAction implements ModelDriven<LicensingDistributionForm> {

	/**
	 * Filled by loadForm in execute; every status and day count read afterwards comes from it.
	 */
	private LicensingDistributionForm licensingDistributionForm = new LicensingDistributionForm();
	private static final Log LOG = LogFactory
			.getLog(LicensingReportEditAction.class);
	/**
	 * Set only in execute, so getCssmURL returns null before that. It is passed as a message
	 * argument to each banner of the non-reservation rules.
	 */
	private String cssmURL;

	public String getCssmURL() {
		LOG.info("getCssmURL() cssmURL -" + cssmURL);
		return cssmURL;
	}

	/**
	 * Loads the licensing form and adds warnings or errors for the current registration and authorization status.
	 */
	@Override
	public String execute() throws Exception {

		final LicensingDistributionFormHandler licensingDistributionFormHandler = (LicensingDistributionFormHandler) FormHandlerFactory
				.getFormHandler(getModel(), getPackageName());
		LOG.debug("licensingDistributionFormHandler Object :"
				+ licensingDistributionFormHandler);
		// Must run before the reads below, which take every status and count from the freshly
		// loaded form.
		licensingDistributionFormHandler.loadForm(getServletRequest(),
				this.licensingDistributionForm);
		cssmURL = LicensingUtilities.getCSSMInfo("cssmURL");
		LOG.info("cssmURL -" + cssmURL);

		// equals is called on this value and on the authorization status, so both must be non-null
		// after loadForm or the checks throw.
		String regStatus = licensingDistributionForm.getRegistrationStatus();
		String authStatus = licensingDistributionForm
				.getLicenseAuthorizationStatus();
		// Splits cases: above zero adds a warning with the count, exactly zero adds an error, and
		// a negative value matches neither branch.
		int overageDays = licensingDistributionForm.getOverageDays();
		int evaluationDays = licensingDistributionForm.getDaysLeft();

		// The expected status strings come from SLMProperties, so the comparisons below follow
		// whatever values that configuration holds.
		String registered = SLMProperties
				.getStringValue("product_registered");
		String unRegistered = SLMProperties
				.getStringValue("product_unregistered");
		String regExpired = SLMProperties
				.getStringValue("product_registration_expired");
		String slrInProgress = SLMProperties
				.getStringValue("product_registered_reservation_in_progress");
		String registeredSlr = SLMProperties
				.getStringValue("product_registered_specific_license_reservation");
		String evaluation = SLMProperties
				.getStringValue("product_authorization_evaluation");
		String evalExpired = SLMProperties
				.getStringValue("product_authorization_evaluation_expired");
		String noLicenses = SLMProperties
				.getStringValue("product_authorization_nolicenses");
		String authExpired = SLMProperties
				.getStringValue("product_authorization_expired");
		String outOfCompliance = SLMProperties
				.getStringValue("product_authorization_outofcompliance");
		String notAuthorized = SLMProperties
				.getStringValue("product_authorization_notauthorized_reserved");

		//Check the SLR licensing is enabled or in progress
		boolean slrStatus = SLMUtil.getSLRStatus();

		// True selects the reservation rules, false the regular rules; none of the
		// reservation-rule banners include the CSSM URL.
		if (slrStatus) {
			//The SLR, in progress licensing messages.
			if (regStatus.equals(unRegistered)
					&& (authStatus.equals(evaluation) || authStatus
							.equals(noLicenses))) {
				// Unregistered and reservation-in-progress states get the same two banners.
				// Evaluation or no licenses gives this warning with the remaining evaluation days,
				// and an expired evaluation gives the error.
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.eval.slr",
								String.valueOf(evaluationDays)));
				saveActionMessages("pagebanner-warning", true);
			}
			if (regStatus.equals(unRegistered)
					&& authStatus.equals(evalExpired)) {
				addActionMessages(
						"pagebanner-error",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.error.evalexpired.slr"));
				saveActionMessages("pagebanner-error", true);
			}
			if (regStatus.equals(slrInProgress)
					&& (authStatus.equals(evaluation) || authStatus
							.equals(noLicenses))) {
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.eval.slr",
								String.valueOf(evaluationDays)));
				saveActionMessages("pagebanner-warning", true);
			}
			if (regStatus.equals(slrInProgress)
					&& authStatus.equals(evalExpired)) {
				addActionMessages(
						"pagebanner-error",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.error.evalexpired.slr"));
				saveActionMessages("pagebanner-error", true);
			}

			// SLR licensing messages
			if (regStatus.equals(registeredSlr)
					&& authStatus.equals(notAuthorized) && overageDays > 0) {
				// For example, registeredSlr with notAuthorized and 5 overage days saves this
				// warning with argument "5"; with 0 days the no-provision error is saved instead.
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.overage.slr",
								String.valueOf(overageDays)));
				saveActionMessages("pagebanner-warning", true);
			}

			if (regStatus.equals(registeredSlr)
					&& authStatus.equals(notAuthorized) && overageDays == 0) {
				addActionMessages(
						"pagebanner-error",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.error.noprovision.slr"));
				saveActionMessages("pagebanner-error", true);
			}

		} else {
			// SLR disabled licensing messages.
			if ((regStatus.equals(unRegistered) || regStatus
					.equals(regExpired)) && authStatus.equals(evaluation)) {
				// Unregistered and registration-expired states are handled alike. Here no licenses
				// goes with the expired evaluation to the unregistered warning, whereas the
				// reservation rules put it with the evaluation warning.
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.status.warn.evaluation",
								cssmURL));
				saveActionMessages("pagebanner-warning", true);
			}
			if ((regStatus.equals(unRegistered) || regStatus
					.equals(regExpired))
					&& (authStatus.equals(evalExpired) || authStatus
							.equals(noLicenses))) {
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.status.warn.unregistered",
								cssmURL));
				saveActionMessages("pagebanner-warning", true);
			}
			// For a registered product, expired authorization and out-of-compliance each split on
			// overage days the same way: a warning with the count above zero, an error without it
			// at zero.
			if (regStatus.equals(registered) && authStatus.equals(authExpired)
					&& overageDays > 0) {
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.authexpired.overage",
								cssmURL, String.valueOf(overageDays)));
				saveActionMessages("pagebanner-warning", true);
			}
			if (regStatus.equals(registered) && authStatus.equals(authExpired)
					&& overageDays == 0) {
				addActionMessages(
						"pagebanner-error",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.authexpired.noprovision",
								cssmURL));
				saveActionMessages("pagebanner-error", true);
			}
			if (regStatus.equals(registered)
					&& authStatus.equals(outOfCompliance) && overageDays > 0) {
				addActionMessages(
						"pagebanner-warning",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.overage",
								cssmURL, String.valueOf(overageDays)));
				saveActionMessages("pagebanner-warning", true);
			}
			if (regStatus.equals(registered)
					&& authStatus.equals(outOfCompliance) && overageDays == 0) {
				addActionMessages(
						"pagebanner-error",
						new ActionMessage(
								"licensingreport.smartSoftwareLicensing.warn.noprovision",
								cssmURL));
				saveActionMessages("pagebanner-error", true);
			}
		}

		// Fixed result whatever the status; the outcome reaches the page only through the saved
		// banners.
		return "success";
	}

	/*
	 * (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	@Override
	public LicensingDistributionForm getModel() {
		// Handed to the model-driven framework, so request parameters and the view use this same
		// form instance.
		return licensingDistributionForm;
	}

	public LicensingDistributionForm getLicensingDistributionForm() {
		return licensingDistributionForm;
	}

	public void setLicensingDistributionForm(
			LicensingDistributionForm licensingDistributionForm) {
		this.licensingDistributionForm = licensingDistributionForm;
	}

}
