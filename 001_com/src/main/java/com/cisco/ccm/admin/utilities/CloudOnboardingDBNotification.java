/*
 * Handles database change notifications through an NcsClient and clears onboarding state when
 * provisioning stops being allowed or the registration status leaves 1. The constructor passes
 * this object to the client's start, and process parses each notification XML with JDBString.
 * Changes are acted on only while CloudOnboardingUtil reports a voucher present, and only for
 * update actions ("u").
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.ncs.NcsInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingDBNotification implements NcsInterface {
	private static final Log LOG = LogFactory.getLog(CloudOnboardingDBNotification.class);
	public static final String TBL_SLMSERVER = "slmserver";
	public static final String TBL_SLMINFO = "slminfo";
	private NcsInterface ci = new NcsClient("Cisco"+" "+"Push Notification Service");

	public CloudOnboardingDBNotification() {
		ci.start(this);
	}

	@Override
	public void start(NcsInterface client) {
		ci.start(client);
	}

	@Override
	public void subscribe(String Tablename) {
		ci.subscribe(Tablename);
	}

	@Override
	public void stop() {
		ci.stop();
	}

	public void closed() {
	}

	public void connected() {
	}

	public void process(String xml) {
		LOG.debug("CloudOnboardingDBNotification::process xml " + xml);

		try {
			JDBString changeNotificationString = new JDBString(xml);

			if (CloudOnboardingUtil.isVoucherPresent()) {
				if (TBL_SLMSERVER.equalsIgnoreCase(changeNotificationString.getTable())
						&& changeNotificationString.getAction().equals("u")) {

					boolean isColumnChanged = changeNotificationString.isChanged("isprovisionallowed");
					if (isColumnChanged) {
						String isProvisionAllowed_OLD = changeNotificationString.getOldValue("isprovisionallowed");
						String isProvisionAllowed_NEW = changeNotificationString.getNewValue("isprovisionallowed");

						// Only the t-to-f change triggers the steps. The delete API status is only
						// logged, so later steps still run whatever it returns. A step that throws
						// skips the steps after it, and the catch below logs it.
						if (isProvisionAllowed_OLD.equals("t") && isProvisionAllowed_NEW.equals("f")) {

							CloudOnboardingUtil.deletePlmVoucherDetails();
							LOG.debug("Voucher deleted Successfully");
							int status = CloudOnboardingUtil.callDeleteAPI();
							LOG.debug("DELETE API Status " + status);
							CloudOnboardingUtil.deleteMachineAccountDetails();
							LOG.debug("MachineAccount deleted Successfully");
							CloudOnboardingUtil.updateOnboardingDetails();
							LOG.debug("Onboardingdetails table updated Successfully");

						}
					}
				}

				if (TBL_SLMINFO.equalsIgnoreCase(changeNotificationString.getTable())
						&& changeNotificationString.getAction().equals("u")) {

					boolean isColumnChanged = changeNotificationString.isChanged("tkcssmregstatus");

					if (isColumnChanged) {

						// A missing or non-numeric value makes parseInt throw; the catch below
						// logs it.
						int isCSSMRegStatus_OLD = Integer
								.parseInt(changeNotificationString.getOldValue("tkcssmregstatus"));
						int isCSSMRegStatus_NEW = Integer
								.parseInt(changeNotificationString.getNewValue("tkcssmregstatus"));
						// A change from 1 to 2 or 3 deletes only the voucher details and leaves
						// the machine account and onboarding rows in place.
						if (isCSSMRegStatus_OLD == 1 && (isCSSMRegStatus_NEW == 2 || isCSSMRegStatus_NEW == 3)) {
							CloudOnboardingUtil.deletePlmVoucherDetails();
							LOG.debug("Voucher deleted Successfully");
						}

					}
				}
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown, so one bad notification does not stop later ones
			// from being processed.
			LOG.error("Exception : ", e);
		}
	}
}
