/*
 * Edits an intercom route partition by running the inherited generic edit flow with an
 * IntercomRoutePartitionForm as the model, then exposes that form on the request under
 * "intercomroutepartitionForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomRoutePartitionForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action to edit intercom route partitions.
 *
 */
public class IntercomRoutePartitionEditAction extends GenericEditAction implements ModelDriven<IntercomRoutePartitionForm>{
	
	private static final long serialVersionUID = -431728559793053394L;
	/**
	 * The object getModel returns; the setter can swap it, and whichever form is held when execute
	 * finishes is the one put on the request.
	 */
	private IntercomRoutePartitionForm intercomroutepartitionForm = new IntercomRoutePartitionForm();

    public IntercomRoutePartitionEditAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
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
