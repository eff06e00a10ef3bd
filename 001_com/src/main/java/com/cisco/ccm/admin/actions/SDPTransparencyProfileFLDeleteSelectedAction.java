/*
 * Deletes the profiles selected in the SDP transparency profile list through the generic
 * selected-delete flow. It then stores the list form on the request as
 * "sdpTransparencyProfileFindListForm", the same name the find-list action uses, so the list view
 * reads it the same way.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SDPTransparencyProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

    /**
     * Model for ModelDriven binding; getModel returns this instance.
     */
    private GenericFindListForm sdpTransparencyProfileFindListForm = new GenericFindListForm();
    
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("sdpTransparencyProfileFindListForm", sdpTransparencyProfileFindListForm);
        return result;
    }
    
    
    @Override
    public GenericFindListForm getModel() {
        return sdpTransparencyProfileFindListForm;
    }

	
	public final GenericFindListForm getSdpTransparencyProfileFindListForm() {
		return sdpTransparencyProfileFindListForm;
	}

	public final void setSdpTransparencyProfileFindListForm(
			GenericFindListForm sdpTransparencyProfileFindListForm) {
		this.sdpTransparencyProfileFindListForm = sdpTransparencyProfileFindListForm;
	}


}
