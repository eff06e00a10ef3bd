/*
 * Runs GenericFLDeleteSelectedAction's execute with a GenericFindListForm as the model. It then
 * publishes the form under routeGroupFindListForm, the attribute name RouteGroupFindListAction
 * also sets.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RouteGroupFLDeleteSelectedAction
 */
public class RouteGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm routeGroupFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Set only after the parent returns, so the form holds whatever state the parent left in
        // it; a thrown exception skips this.
        getServletRequest().setAttribute("routeGroupFindListForm",
                                          routeGroupFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return routeGroupFindListForm;
    }

    public final GenericFindListForm getRouteGroupFindListForm()
    {
        return routeGroupFindListForm;
    }

    public final void setRouteGroupFindListForm(
            GenericFindListForm routeGroupFindListForm) {
        this.routeGroupFindListForm = routeGroupFindListForm;
    }
}
