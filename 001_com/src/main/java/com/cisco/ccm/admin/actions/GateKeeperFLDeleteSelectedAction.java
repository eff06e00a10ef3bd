/*
 * Runs the inherited delete-selected flow of a find list, using a plain GenericFindListForm as the
 * ModelDriven model. Afterwards it puts that form into the request as "gateKeeperFindListForm", so
 * the list page can draw itself again.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class GateKeeperFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

    private GenericFindListForm gateKeeperFindListForm;
		
    public GateKeeperFLDeleteSelectedAction() {
		super();
		gateKeeperFindListForm = new GenericFindListForm();
	}

    @Override
	public String execute() throws Exception {
		String result = super.execute();
        // This runs after the delete-selected flow, so the view sees the form as that flow left
        // it.
        getServletRequest().setAttribute("gateKeeperFindListForm", gateKeeperFindListForm);
		return result;
	}
	
	@Override	
	public GenericFindListForm getModel() {
        return gateKeeperFindListForm;
	}

    public final GenericFindListForm getGateKeeperFindListForm() {
        return gateKeeperFindListForm;
    }

    public final void setGateKeeperFindListForm(GenericFindListForm gateKeeperFindListForm) {
        this.gateKeeperFindListForm = gateKeeperFindListForm;
    }
    
}
