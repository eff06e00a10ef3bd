/*
 * Runs the inherited delete-selected flow and then puts this action's find-list form on the
 * request as "lineGroupFindListForm" for the page that follows. getModel returns that same
 * instance, so request values bound by the framework end up in the form that is published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action to delete the selected line group records
 *
 */
public class LineGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm lineGroupFindListForm = new GenericFindListForm();

    @Override
	public String execute() throws Exception {
    	
        String result = super.execute();
        // Done after super.execute, whatever result it returns; the result string is passed back
        // unchanged.
        getServletRequest().setAttribute("lineGroupFindListForm", lineGroupFindListForm);
        return result;        
    }    
        
    public GenericFindListForm getModel() {
        return lineGroupFindListForm;
    }

	public final GenericFindListForm getLineGroupFindListForm()
	{
		return lineGroupFindListForm;
	}

	public final void setLineGroupFindListForm(
			GenericFindListForm lineGroupFindListForm)
	{
		this.lineGroupFindListForm = lineGroupFindListForm;
	}



}
