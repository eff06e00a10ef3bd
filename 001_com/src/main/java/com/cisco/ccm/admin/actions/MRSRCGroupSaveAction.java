/*
 * Saves through the generic save action and publishes the form on the request as mrsrcGroupForm.
 * It also extends the parent's status banner with a reset notice.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MRSRCGroupForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class MRSRCGroupSaveAction extends GenericSaveAction implements ModelDriven<MRSRCGroupForm> {

	// Class logger
	private static final Log LOG = LogFactory.getLog(MRSRCGroupSaveAction.class);
	
	// This is the backing object for this Action's properties
	private MRSRCGroupForm mrsrcGroupForm = new MRSRCGroupForm();
	
	/**
	 * Adds the reset notice to the standard status messages.
	 */
	protected final void buildStatusMessages(String messageKey)
	{
		// The messageKey argument is not passed on: the parent always builds its messages under
		// pagebanner-information here, so the reset notice added below lands in that same group.
		super.buildStatusMessages("pagebanner-information");		
		this.addActionMessages("pagebanner-information",
                new ActionMessage("mrsrcGroup.reset.message"));
		// Saved only after the reset notice is added, so the saved set includes it along with the
		// parent's messages.
		saveActionMessages("pagebanner-information", true);
	}
	
	public String execute()
    	throws Exception {
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("mrsrcGroupForm", this.mrsrcGroupForm);
		return mapsToSuccess;
    }

	@Override
	public MRSRCGroupForm getModel() {		
		return mrsrcGroupForm;
	}

	public final MRSRCGroupForm getMrsrcGroupForm() {
		return mrsrcGroupForm;
	}

	public final void setMrsrcGroupForm(MRSRCGroupForm mrsrcGroupForm) {
		this.mrsrcGroupForm = mrsrcGroupForm;
	}	
	
}
