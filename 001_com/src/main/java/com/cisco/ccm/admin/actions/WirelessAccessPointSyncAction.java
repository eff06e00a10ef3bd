/*
 * Starts a sync of the access point in the form, or cancels one when the form's cancel flag is
 * set, through WirelessAccessPointFormHandler. On success it saves an information banner, keeps
 * the record key for the redirect URL and returns success. Any exception is passed to
 * handleException with a sync error key, and the action returns failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.WirelessAccessPointFormHandler;
import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessAccessPointSyncAction extends BaseAction implements
		ModelDriven<WirelessAccessPointForm> {

	
	private static final long serialVersionUID = -3579259421385880581L;
	private WirelessAccessPointForm accessPointForm = new WirelessAccessPointForm();

	@Override
	public String execute() throws Exception {
		String result = "failure";
		// The handler works on the bound form, so it sees the pkid and flags from the request.
		WirelessAccessPointFormHandler accessPointFormHandler = new WirelessAccessPointFormHandler(
				accessPointForm);
		try {
			if (!accessPointForm.isSynCancel()) {
				accessPointFormHandler.syncNow();
				addActionMessages("pagebanner-information", new ActionMessage(
						"info.sync.initiated"));
			} else {
				accessPointFormHandler.cancelSyncNow();
				addActionMessages("pagebanner-information", new ActionMessage(
						"info.cancelsync.initiated"));
			}
			// Save ActionMessage to be rendered on display page
			saveActionMessages("pagebanner-information", true);
			// to keep the pkid and reflect the changes in url
			setKey(accessPointForm.getPkid());
			result = "success";
		} catch (Exception e) {
			handleException(e, getServletRequest(), "error.syncSelected");
		}
		return result;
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
}
