/*
 * Saves a recording profile through the inherited save logic, with the framework filling the
 * RecordingProfileForm returned by getModel from the request. After the save, whatever outcome
 * string it returns, the same form is stored as request attribute recordingProfileForm for the
 * next view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RecordingProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class RecordingProfileSaveAction extends GenericSaveAction implements ModelDriven<RecordingProfileForm> {

    private RecordingProfileForm recordingProfileForm = new RecordingProfileForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        // Runs only if super.execute() returns normally; an exception skips it.
        getServletRequest().setAttribute("recordingProfileForm", this.recordingProfileForm);
        return returnVal;
    }

    @Override
    public RecordingProfileForm getModel() {
        return recordingProfileForm;
    }

    /**
     * @return the recordingProfileForm
     */
    public final RecordingProfileForm getRecordingProfileForm() {
        return recordingProfileForm;
    }

    /**
     * @param recordingProfileForm
     *            the recordingProfileForm to set
     */
    public final void setRecordingProfileForm(RecordingProfileForm recordingProfileForm) {
        this.recordingProfileForm = recordingProfileForm;
    }

}
