/*
 * Deletes several selected intercom translations from a find-list page through the inherited
 * bulk-delete flow, with a GenericFindListForm as the model, and afterwards exposes that form on
 * the request as "intercomTranslationFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomTranslationFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

    private GenericFindListForm intercomTranslationFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("intercomTranslationFindListForm", intercomTranslationFindListForm);
        return result;
    }

	@Override
	public GenericFindListForm getModel() {
    	return intercomTranslationFindListForm;
	}

    /**
     * @return the intercomTranslationFindListForm
     */
    public final GenericFindListForm getIntercomTranslationFindListForm() {
        return intercomTranslationFindListForm;
    }

    /**
     * @param intercomTranslationFindListForm the intercomTranslationFindListForm to set
     */
    public final void setIntercomTranslationFindListForm(GenericFindListForm intercomTranslationFindListForm) {
        // Replacing the form here changes what getModel returns and what execute later places on
        // the request.
        this.intercomTranslationFindListForm = intercomTranslationFindListForm;
    }

}
