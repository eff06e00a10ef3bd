package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnouncementForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Extends GenericDeleteAction to implement the rules for deleting Announcement
 * configuration objects.
 *
 */
public class AnnouncementDeleteAction extends GenericDeleteAction implements
		ModelDriven<AnnouncementForm> {
	/**
	 * ModelDriven binds request parameters into this instance, which is the same object the getter
	 * returns.
	 */
	private AnnouncementForm announcementForm = new AnnouncementForm();

	/*
 * (non-Javadoc)
 * @see com.cisco.ccm.admin.actions.GenericDeleteAction#execute()
 */
	@Override
	public String execute() throws Exception {

		String res = "success";
		// The generic delete runs first. The form is exposed as "announcementForm" only if that
		// call does not throw.
		res = super.execute();
		// add the announcementForm into the request
		getServletRequest().setAttribute("announcementForm", announcementForm);
		return res;
	}

	/*
 * (non-Javadoc)
 * @see com.opensymphony.xwork2.ModelDriven#getModel()
 */
	@Override
	public AnnouncementForm getModel() {
		return announcementForm;
	}

	/**
	 * @return AnnouncementForm 
	 */
	public final AnnouncementForm getAnnouncementForm() {
		return announcementForm;
	}

	/**
	 * @param announcementForm
	 */
	public final void setAnnouncementForm(AnnouncementForm announcementForm) {
		// Replacing the form also changes what getModel() returns.
		this.announcementForm = announcementForm;
	}

}
