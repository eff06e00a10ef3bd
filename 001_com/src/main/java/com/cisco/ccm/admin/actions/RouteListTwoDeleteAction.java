/*
 * Runs GenericDeleteAction's execute with a RouteListTwoForm as the ModelDriven model, then
 * exposes that form to the view under routeListTwoForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RouteListTwoForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RouteListTwoDeleteAction
 */
public class RouteListTwoDeleteAction extends GenericDeleteAction implements ModelDriven<RouteListTwoForm>
{
    private RouteListTwoForm routeListTwoForm = new RouteListTwoForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Set only when the parent returns rather than throws, whatever result name it gives.
        getServletRequest().setAttribute("routeListTwoForm", routeListTwoForm);
        return result;
    }

    @Override
    public RouteListTwoForm getModel()
    {
        return routeListTwoForm;
    }

    public final RouteListTwoForm getRouteListTwoForm()
    {
        return routeListTwoForm;
    }

    public final void setRouteListTwoForm(RouteListTwoForm routeListTwoForm) {
        this.routeListTwoForm = routeListTwoForm;
    }
}
