/*
 * An XWork model-driven find-list action whose model is a GenericFindListForm. It runs the
 * inherited find-list execute, then places that same form on the request as
 * endUserCAPFFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class EndUserCAPFFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	private GenericFindListForm	endUserCAPFFindListForm = new GenericFindListForm();
	
	public EndUserCAPFFindListAction() {
		super();
	}

	@Override
    public String execute() throws Exception {
    	String result =  super.execute();

    	// This runs after the base call, whatever result that call returns. If the base execute
    	// throws, the attribute is never set and the exception propagates to the caller.
    	getServletRequest().setAttribute("endUserCAPFFindListForm", endUserCAPFFindListForm);

    	return result;
    }
    
    @Override
	public GenericFindListForm getModel() {
		return endUserCAPFFindListForm;
	}

	public final GenericFindListForm getEndUserCAPFFindListForm() {
		return endUserCAPFFindListForm;
	}

	public final void setEndUserCAPFFindListForm(GenericFindListForm endUserCAPFFindListForm) {
		this.endUserCAPFFindListForm = endUserCAPFFindListForm;
	}


}
