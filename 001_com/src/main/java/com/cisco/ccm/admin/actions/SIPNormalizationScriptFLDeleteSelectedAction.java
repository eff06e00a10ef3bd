/*
 * Deletes the scripts selected in the SIP normalization script list through the generic
 * selected-delete flow. It then stores the list form on the request as
 * "sipnormalizationscriptFindListForm", the same name the find-list action uses, so the list view
 * reads it the same way.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SIPNormalizationScriptFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    /**
     * Model for ModelDriven binding; getModel returns this instance.
     */
    private GenericFindListForm sipnormalizationscriptFindListForm = new GenericFindListForm();


    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("sipnormalizationscriptFindListForm", sipnormalizationscriptFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return sipnormalizationscriptFindListForm;
    }

	
	public final GenericFindListForm getSipnormalizationscriptFindListForm() {
		return sipnormalizationscriptFindListForm;
	}

	public final void setSipnormalizationscriptFindListForm(
			GenericFindListForm sipnormalizationscriptFindListForm) {
		this.sipnormalizationscriptFindListForm = sipnormalizationscriptFindListForm;
	}

}
