/*
 * Runs the inherited save for a physical location, then puts the model form on the request as
 * "physicallocationForm" and returns the parent's result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhysicalLocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhysicalLocationSaveAction extends GenericSaveAction implements ModelDriven<PhysicalLocationForm>
{
	private PhysicalLocationForm physicallocationForm = new PhysicalLocationForm();
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 6315734533070907018L;

	public String execute() throws Exception
    {
        String returnCode = super.execute();
        getServletRequest().setAttribute("physicallocationForm", physicallocationForm);
        return returnCode;
    }

    public PhysicalLocationForm getModel()
    {
        return physicallocationForm;
    }
}
