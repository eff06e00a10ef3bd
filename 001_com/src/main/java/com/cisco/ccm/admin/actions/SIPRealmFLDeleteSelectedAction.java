/*
 * Deletes the SIP realms selected in a find list through the inherited generic flow. It then
 * exposes the find-list form as the request attribute siprealmFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPRealmFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
	implements ModelDriven<GenericFindListForm> {
	private GenericFindListForm siprealmFindListForm = new GenericFindListForm();
    public String execute() throws Exception {
        // The attribute is set after the inherited delete, so a thrown exception skips it. The
        // inherited result string is returned unchanged.
        String result = super.execute();
        getServletRequest().setAttribute("siprealmFindListForm", siprealmFindListForm);
        return result;
    }
    public GenericFindListForm getModel() {
        return this.siprealmFindListForm;
    }
    /**
     * @return the SIPRealmFindListForm
     */
    public final GenericFindListForm getSipRealmFindListForm() {
        return siprealmFindListForm;
    }

    /**
     * @param siprealmFindListForm the siprealmFindListForm to set
     */
    public final void setSipRealmFindListForm(
            GenericFindListForm siprealmFindListForm) {
        this.siprealmFindListForm = siprealmFindListForm;
    }
}
