package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MediaRscListForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Edit action class for Media Resource List
 */
 public final class MediaRscListEditAction extends GenericEditAction implements ModelDriven<MediaRscListForm> {
	 
	// Class logger
	private static final Log LOG = LogFactory.getLog(MediaRscListEditAction.class);

	// This is the backing object for this Action's properties
	private MediaRscListForm mediaRscListForm = new MediaRscListForm();
	
	/**
	 * @return Struts result name
	 */
	public String execute()
    	throws Exception {
		// Execute generic framework
		String mapsToSuccess = super.execute();
		// Add this Action's specific forms (may be multiples if it is a composite)
		getServletRequest().setAttribute("mediaRscListForm", this.mediaRscListForm);
		// Return status
		return mapsToSuccess;
    }

	/**
	 * getModel() returns the same field as the getter, so parameters bound to the model land in
	 * the published form.
	 */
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
