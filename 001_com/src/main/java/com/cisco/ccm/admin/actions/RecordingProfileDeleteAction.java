/*
 * Runs the inherited GenericDeleteAction flow for a recording profile, then puts the model form on
 * the request as recordingProfileForm, whatever result name came back. getModel and the final
 * getter return the same instance, so values bound onto the model and the view share one form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RecordingProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class RecordingProfileDeleteAction extends GenericDeleteAction implements ModelDriven<RecordingProfileForm> {
    private RecordingProfileForm recordingProfileForm = new RecordingProfileForm();

    public RecordingProfileDeleteAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("recordingProfileForm", recordingProfileForm);
        return result;
    }

    @Override
    public RecordingProfileForm getModel() {
        return recordingProfileForm;
    }

    public final RecordingProfileForm getRecordingProfileForm() {
        return recordingProfileForm;
    }

    public final void setRecordingProfileForm(RecordingProfileForm recordingProfileForm) {
        this.recordingProfileForm = recordingProfileForm;
    }
}
