/*
 * Runs the inherited delete-selected flow for the announcement find list, then places the form on
 * the request as announcementFindListForm and returns the parent's result. One form instance is
 * returned by getModel and the getter and is put on the request, so the setter replaces it for all
 * three.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnouncementFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Supports AnnouncementFLDeleteSelectedAction requests. Calls
 * GenericFLDeleteSelectedAction execute() method for
 * AnnouncementFindListAction objects.
 *
 */
public class AnnouncementFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements
		ModelDriven<AnnouncementFindListForm> {

	private AnnouncementFindListForm announcementFindListForm = new AnnouncementFindListForm();

	/*
 * (non-Javadoc)
 * @see com.cisco.ccm.admin.actions.GenericFLDeleteSelectedAction#execute()
 */
	@Override
	public String execute() throws Exception {
		String res = "success";
		// Any exception from the parent propagates before the attribute is set, so the request
		// then carries no announcementFindListForm.
		res = super.execute();
		// add the announcementFindListForm into the request
		getServletRequest().setAttribute("announcementFindListForm",
				announcementFindListForm);
		return res;
	}

	/*
 * (non-Javadoc)
 * @see com.opensymphony.xwork2.ModelDriven#getModel()
 */
	@Override
	public AnnouncementFindListForm getModel() {
		return announcementFindListForm;
	}

	/**
	 * @return AnnouncementFindListForm
	 */
	public final AnnouncementFindListForm getAnnouncementFindListForm() {
		return announcementFindListForm;
	}

	/**
	 * @param announcementFindListForm
	 */
	public final void setAnnouncementFindListForm(
			AnnouncementFindListForm announcementFindListForm) {
		this.announcementFindListForm = announcementFindListForm;
	}

}
