/*
 * Runs the inherited delete-selected step for the recording profile find list, then stores the
 * same form object under the request attribute recordingProfileFindListForm so the result view can
 * read it. getModel hands the framework this form, so request parameters are applied to it before
 * execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RecordingProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    /**
     * Created with the action so getModel never returns null; after
     * setRecordingProfileFindListForm replaces it, getModel and execute both use the new object.
     */
    private GenericFindListForm recordingProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        getServletRequest().setAttribute("recordingProfileFindListForm", this.recordingProfileFindListForm);
        return returnVal;
    }

    @Override
    public GenericFindListForm getModel() {
        return recordingProfileFindListForm;
    }

    /**
     * @return the recordingProfileFindListForm
     */
    public final GenericFindListForm getRecordingProfileFindListForm() {
        return recordingProfileFindListForm;
    }

    /**
     * @param recordingProfileFindListForm
     *            the recordingProfileFindListForm to set
     */
    public final void setRecordingProfileFindListForm(GenericFindListForm recordingProfileFindListForm) {
        this.recordingProfileFindListForm = recordingProfileFindListForm;
    }

}
