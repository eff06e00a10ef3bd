package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnouncementForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Supports requests for the AnnouncementEdit action. Calls GenericEditAction
 * execute() method for AnnouncementAction objects.
 *
 */
public class AnnouncementEditAction extends GenericEditAction implements
		ModelDriven<AnnouncementForm> {
	/**
	 * The field is shared by getModel() and the getter, so bound parameters and the exposed
	 * attribute are the same object.
	 */
	private AnnouncementForm announcementForm = new AnnouncementForm();

	@Override
	public String execute() throws Exception {
		String res = "success";
		// The form is put into the request only after the generic edit returns normally.
		res = super.execute();
		// add the AnnouncementForm into the request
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
		this.announcementForm = announcementForm;
	}

}
