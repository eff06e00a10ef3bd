/*
 * Runs the inherited edit handling with a time period form as the Struts 2 model, then places that
 * same form on the request as "timeperiodForm" for the result view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TimePeriodForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Class Description for TimePeriodEditAction
 */
public class TimePeriodEditAction extends GenericEditAction implements ModelDriven<TimePeriodForm>{

    private static final long serialVersionUID = 8830055606407487237L;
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
     * Execute method for struts 2
     *
     * @return
     * @throws Exception
     */
    @Override
	public String execute () throws Exception {
        // Setting the attribute after the inherited run lets the view read the form as that run
        // left it; the result string is returned unchanged.
        String result = super.execute();
        getServletRequest().setAttribute("timeperiodForm", timeperiodForm);
        return result;
    }

	@Override
	public TimePeriodForm getModel() {
		return timeperiodForm;
	}
}
