/*
 * Runs GenericDeleteAction's execute with a RouteGroupForm as the ModelDriven model, then exposes
 * the form under routeGroupForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RouteGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RouteGroupDeleteAction
 */
public class RouteGroupDeleteAction extends GenericDeleteAction implements ModelDriven<RouteGroupForm>
{
    private RouteGroupForm routeGroupForm = new RouteGroupForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Set after the parent finishes, for any result name it returns; an exception from
        // super.execute skips it.
        getServletRequest().setAttribute("routeGroupForm", routeGroupForm);
        return result;
    }

    @Override
    public RouteGroupForm getModel()
    {
        return routeGroupForm;
    }

    public final RouteGroupForm getRouteGroupForm()
    {
        return routeGroupForm;
    }

    public final void setRouteGroupForm(RouteGroupForm routeGroupForm)
    {
        this.routeGroupForm = routeGroupForm;
    }
}
