/*
 * Runs the generic edit flow for a direct call park record and then places the DirectCallParkForm
 * model in the request as "directcallparkForm". getModel and the accessors share one field, so the
 * form bound from the request is the one the page renders.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectCallParkForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectCallParkEditAction extends GenericEditAction
	implements ModelDriven<DirectCallParkForm>
{

    
    public DirectCallParkEditAction()
    {
    }

	// Our POJO model for this action
    private DirectCallParkForm directcallparkForm = new DirectCallParkForm();


    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericEditAction#execute()
     */
    @Override
	public String execute() throws Exception
    {
        String result = super.execute();
		// This is set after super.execute whatever result it returns. An exception from super
		// leaves the attribute unset.
		getServletRequest().setAttribute("directcallparkForm", directcallparkForm);
        return result;

    }


	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public DirectCallParkForm getModel() {
		return directcallparkForm;
	}

	
	public final DirectCallParkForm getDirectcallparkForm() {
		return directcallparkForm;
	}
	
	public final void setDirectcallparkForm(DirectCallParkForm directcallparkForm) {
		this.directcallparkForm = directcallparkForm;
	}
	
}
