/*
 * Runs the inherited reset-selected flow of a find list, with a GenericFindListForm as the model.
 * It sets the inherited column field before that flow runs, and afterwards puts the form into the
 * request as "gateKeeperFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class GateKeeperFLResetSelectedAction extends GenericFLResetSelectedAction implements ModelDriven<GenericFindListForm>{
    private GenericFindListForm gateKeeperFindListForm;
    
    public GateKeeperFLResetSelectedAction() {
        super();
        gateKeeperFindListForm = new GenericFindListForm();
    }
    
    @Override
    public String execute() throws Exception {
    	// The value is assigned before super.execute(), so any use of the inherited column field
    	// during that call sees 3.
    	column = 3;
    	String result = super.execute();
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
