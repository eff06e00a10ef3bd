/*
 * Runs the generic delete-selected flow from the direct call park find/list page and then places
 * its GenericFindListForm model in the request as "directcallparkFindListForm". getModel and the
 * accessors share the same field, so the list state bound from the request is what the returned
 * page shows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DirectCallParkFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
	implements ModelDriven<GenericFindListForm>
{

    
	// Our POJO model for this action
    private GenericFindListForm directcallparkFindListForm = new GenericFindListForm();

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFLDeleteSelectedAction#execute()
     */
    @Override
	public String execute() throws Exception
    {
		String result = super.execute();
		// This is set after super.execute for any result. If super throws, the attribute is never
		// set.
		getServletRequest().setAttribute("directcallparkFindListForm", directcallparkFindListForm);
        return result;

    }


	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public GenericFindListForm getModel() {
		return directcallparkFindListForm;
	}
	
	public final GenericFindListForm getDirectcallparkFindListForm() {
		return directcallparkFindListForm;
	}
	
	public final void setDirectcallparkFindListForm(GenericFindListForm directcallparkFindListForm) {
		this.directcallparkFindListForm = directcallparkFindListForm;
	}
		
}
