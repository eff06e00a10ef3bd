/*
 * Deletes an intercom route partition through the inherited generic delete flow, with an
 * IntercomRoutePartitionForm as the model, and once that flow returns places the same form on the
 * request as "intercomroutepartitionForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomRoutePartitionForm;
import com.opensymphony.xwork2.ModelDriven;

public class IntercomRoutePartitionDeleteAction extends GenericDeleteAction implements ModelDriven<IntercomRoutePartitionForm> {
	
    private IntercomRoutePartitionForm intercomroutepartitionForm = new IntercomRoutePartitionForm();

    public IntercomRoutePartitionDeleteAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // Set only after super.execute returns normally; if it throws, the attribute is never set.
        getServletRequest().setAttribute("intercomroutepartitionForm", intercomroutepartitionForm);
        return result;
    }

	@Override
	public IntercomRoutePartitionForm getModel() {
    	return intercomroutepartitionForm;
	}

    /**
     * @return the intercomroutepartitionForm
     */
    public final IntercomRoutePartitionForm getIntercomroutepartitionForm() {
        return intercomroutepartitionForm;
    }

    /**
     * @param intercomroutepartitionForm the intercomroutepartitionForm to set
     */
    public final void setIntercomroutepartitionForm(IntercomRoutePartitionForm intercomroutepartitionForm) {
        this.intercomroutepartitionForm = intercomroutepartitionForm;
    }

}
