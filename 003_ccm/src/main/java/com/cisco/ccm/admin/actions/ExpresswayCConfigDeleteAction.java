package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ExpresswayCConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Extends GenericDeleteAction for a ExpresswayCConfigForm model.
 *
 */
public class ExpresswayCConfigDeleteAction extends GenericDeleteAction implements ModelDriven<ExpresswayCConfigForm> {
    /**
     * Created eagerly so getModel() has a target for parameter binding before execute() runs.
     */
    private ExpresswayCConfigForm expresswayCConfigForm = new ExpresswayCConfigForm();

    /**
     * Method executes Struts directed delete of the ExpresswayCConfigForm model
     * and stores the form in the request.
     *
     * @return String directing the forwarding of request.
     * @throws Exception
     *             if deleting fails.
     */
    @Override
    public String execute() throws Exception {
        // The delete runs first; the form is stored on the request for any returned result, but
        // not when super.execute() throws.
        String result = super.execute();
        getServletRequest().setAttribute("expresswayCConfigForm", expresswayCConfigForm);
        return result;
    }

    @Override
    public ExpresswayCConfigForm getModel() {
        return expresswayCConfigForm;
    }

    public final ExpresswayCConfigForm getExpresswayCConfigForm() {
        return expresswayCConfigForm;
    }

    public final void setExpresswayCConfigForm(ExpresswayCConfigForm expresswayCConfigForm) {
        this.expresswayCConfigForm = expresswayCConfigForm;
    }

}
