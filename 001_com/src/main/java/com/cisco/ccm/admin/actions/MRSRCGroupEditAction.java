/*
 * Runs the inherited generic edit flow, then places the model form on the request as
 * "mrsrcGroupForm". This happens after super.execute, so the view sees the form as the edit flow
 * left it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MRSRCGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class MRSRCGroupEditAction extends GenericEditAction implements ModelDriven<MRSRCGroupForm>{
	private MRSRCGroupForm mrsrcGroupForm = new MRSRCGroupForm();

	public String execute()throws Exception{
		String ret = super.execute();
		getServletRequest().setAttribute("mrsrcGroupForm", mrsrcGroupForm);
		return ret;

	}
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
