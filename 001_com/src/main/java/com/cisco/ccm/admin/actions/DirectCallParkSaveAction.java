/*
 * Runs the generic save flow for a direct call park record and then places the DirectCallParkForm
 * model in the request as "directcallparkForm". getModel and the accessors share one field, so the
 * form the framework binds from the request is the one saved and shown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DirectCallParkForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectCallParkSaveAction extends GenericSaveAction
	implements ModelDriven<DirectCallParkForm>
{

    
    public DirectCallParkSaveAction()
    {
    	
    }

	// Our POJO model for this action
    private DirectCallParkForm directcallparkForm = new DirectCallParkForm();


    /**
     * Execute method  that saves the bean to persistent storage.
     */

    public String execute() throws Exception
    {
    	String result = super.execute();
		// This is set after super.execute for any result it returns. An exception from super skips
		// it.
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
