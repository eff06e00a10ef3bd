/*
 * Performs the generic delete, then publishes the media resource list form on the request as
 * mediaRscListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MediaRscListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MediaRscListDeleteAction extends GenericDeleteAction implements ModelDriven<MediaRscListForm> {

	// This is the backing object for this Action's properties
	private MediaRscListForm mediaRscListForm = new MediaRscListForm();
	
	@Override
	public String execute()
    	throws Exception {
		// The parent runs first and its result name is returned unchanged. The form is published
		// whatever that result is, unless the parent throws.
		String mapsToSuccess = super.execute();
		getServletRequest().setAttribute("mediaRscListForm", this.mediaRscListForm);
		return mapsToSuccess;
    }
	
	@Override
	public MediaRscListForm getModel() {
		return mediaRscListForm;
	}

	public final MediaRscListForm getMediaRscListForm() {
		return mediaRscListForm;
	}

	public final void setMediaRscListForm(
			MediaRscListForm mediaRscListForm) {
		this.mediaRscListForm = mediaRscListForm;
	}	

}
