package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ExpresswayCConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Extends GenericEditAction for edits of a ExpresswayCConfigForm model.
 *
 */
public class ExpresswayCConfigEditAction extends GenericEditAction implements ModelDriven<ExpresswayCConfigForm> {
    /**
     * Created eagerly so getModel() has a target for parameter binding before execute() runs.
     */
    private ExpresswayCConfigForm expresswayCConfigForm = new ExpresswayCConfigForm();

    /**
     * Method determines Struts directs edits of a ExpresswayCConfigForm model.
     *
     * @return String directing the forwarding of request.
     * @throws Exception
     *             if edit fails.
     */
    @Override
    public String execute() throws Exception {
        // The form is stored on the request after the edit for any returned result, but not when
        // super.execute() throws.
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
