/*
 * Handles the self-provisioning apply-configuration request by logging a debug line and returning
 * success, without reading any form or request data.
 */
package com.cisco.ccm.admin.actions;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelfProvisioningApplyConfigAction extends BaseAction {

	private static final Log LOG = LogFactory
			.getLog(SelfProvisioningApplyConfigAction.class);

	/**
	 * Execute method for the 'Self-Provisioning' apply configuration action.
	 */
	public String execute() throws Exception {
		LOG.debug("SelfProvisioningApplyConfigAction:: Execute method");

		return "success";
	}

}
