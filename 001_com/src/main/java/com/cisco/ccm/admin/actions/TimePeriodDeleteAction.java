/*
 * Runs the inherited delete handling with a time period form as the Struts 2 model, then places
 * that same form on the request as "timeperiodForm" for the result view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimePeriodForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Class Description for TimePeriodDeleteAction
 * 
 * 
 */
public class TimePeriodDeleteAction extends GenericDeleteAction implements ModelDriven<TimePeriodForm> {

    private static final long serialVersionUID = -8250001250336235393L;
    TimePeriodForm timeperiodForm = new TimePeriodForm();

    /**
     * @return the timeperiodForm
     */
    public TimePeriodForm getTimeperiodForm() {
    	return timeperiodForm;
    }

    /**
     * @param timeperiodForm the timeperiodForm to set
     */
    public void setTimeperiodForm(TimePeriodForm timeperiodForm) {
    	this.timeperiodForm = timeperiodForm;
    }

    /**
     * Execute Method
     *
     * @return
     * @throws Exception
     */
    @Override
	public String execute () throws Exception {
        // The attribute is set after the inherited run, so the view sees whatever that run left in
        // the form; the result string is passed through unchanged.
        String result = super.execute();
        getServletRequest().setAttribute("timeperiodForm", timeperiodForm);
        return result;
    }

	@Override
	public TimePeriodForm getModel() {
		return timeperiodForm;
	}
}
