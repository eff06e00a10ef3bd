/*
 * Runs the inherited edit action for a physical location, then places the model form on the
 * request under "physicallocationForm", with "location" in lower case, the same key the save
 * action uses.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhysicalLocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhysicalLocationEditAction extends GenericEditAction implements ModelDriven<PhysicalLocationForm> {

	    private PhysicalLocationForm physicallocationForm = new PhysicalLocationForm();
	    private static final long serialVersionUID = 6315734533070907018L;
	    
	    public String execute() throws Exception
	    {
	        String returnCode = super.execute();
	        getServletRequest().setAttribute("physicallocationForm", physicallocationForm);
	        return returnCode;
	    }
	    
	    public PhysicalLocationForm getPhysicallocationForm() {
			return physicallocationForm;
		}

		public void setPhysicallocationForm(PhysicalLocationForm physicallocationForm) {
			this.physicallocationForm = physicallocationForm;
		}

		public PhysicalLocationForm getModel()
	    {
	        return physicallocationForm;
	    }

	}
