/*
 * Runs the generic edit flow and then exposes its model form to the page as the
 * switchesAccessPointForm request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.opensymphony.xwork2.ModelDriven;

public class SwitchesAccessPointEditAction extends GenericEditAction implements ModelDriven<SwitchesAccessPointForm> {
    private static final long		serialVersionUID		= 3241904998989155624L;
    private SwitchesAccessPointForm	switchesAccessPointForm	= new SwitchesAccessPointForm();

    @Override
    public String execute() throws Exception {
        String result;
        result = super.execute();
        // Set after the parent run, so the page gets the form as that run left it.
        getServletRequest().setAttribute("switchesAccessPointForm", switchesAccessPointForm);
        return result;
    }

    /**
	 * @return the switchesAccessPointForm
	 */
	public SwitchesAccessPointForm getSwitchesAccessPointForm() {
		return switchesAccessPointForm;
	}

	/**
	 * @param switchesAccessPointForm the switchesAccessPointForm to set
	 */
	public void setSwitchesAccessPointForm(
			SwitchesAccessPointForm switchesAccessPointForm) {
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

    /**
     * Returns the form the setter last stored, so a form supplied by a caller, as
     * SwitchesAccessPointEPFLAction does, becomes the model.
     */
    public SwitchesAccessPointForm getModel() {
        return switchesAccessPointForm;
    }

}
