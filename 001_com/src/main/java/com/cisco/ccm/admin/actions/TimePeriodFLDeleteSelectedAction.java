/*
 * Runs the inherited delete-selected handling for a time period find list, with a find-list form
 * as the Struts 2 model. Afterwards that form goes on the request as "timeperiodFindListForm" so
 * the result view can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimePeriodFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Extend GenericFLDeleteSelectedAction
 */
public class TimePeriodFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<TimePeriodFindListForm>{

    private static final long serialVersionUID = -1948416646841218670L;
    TimePeriodFindListForm timeperiodFindListForm = new TimePeriodFindListForm();

    /**
     * @return the timeperiodFindListForm
     */
    public TimePeriodFindListForm getTimeperiodFindListForm() {
    	return timeperiodFindListForm;
    }

    /**
     * @param timeperiodFindListForm the timeperiodFindListForm to set
     */
    public void setTimeperiodFindListForm(TimePeriodFindListForm timeperiodFindListForm) {
    	this.timeperiodFindListForm = timeperiodFindListForm;
    }

	/**
	 * Execute method for struts 2
	 * @return
	 * @throws Exception
	 */
    @Override
	public String execute () throws Exception {
        // The attribute is set after the inherited run, so the view gets the form in the state
        // that run left it, and the result string is passed through unchanged.
        String result = super.execute();
        getServletRequest().setAttribute("timeperiodFindListForm", timeperiodFindListForm);
        return result;
    }

	@Override
	public TimePeriodFindListForm getModel() {
		// Returns the same instance that goes on the request, so values filled into the model are
		// the ones the view reads.
		return timeperiodFindListForm;
	}

}
