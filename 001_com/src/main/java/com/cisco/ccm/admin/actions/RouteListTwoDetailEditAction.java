/*
 * Runs GenericEditAction's execute on a RouteListTwoDetailForm model and then exposes that form
 * under routeListTwoDetailForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RouteListTwoDetailForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RouteListTwoDetailEditAction
 */
public class RouteListTwoDetailEditAction extends GenericEditAction implements ModelDriven<RouteListTwoDetailForm>
{
    private RouteListTwoDetailForm routeListTwoDetailForm = new RouteListTwoDetailForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Set only after the parent returns normally, for any result name; an exception from
        // super.execute leaves the attribute unset.
        getServletRequest().setAttribute("routeListTwoDetailForm",
                routeListTwoDetailForm);
        return result;
    }

    @Override
    public RouteListTwoDetailForm getModel()
    {
        return routeListTwoDetailForm;
    }

    public final RouteListTwoDetailForm getRouteListTwoDetailForm()
    {
        return routeListTwoDetailForm;
    }

    public final void setRouteListTwoDetailForm(
        RouteListTwoDetailForm routeListTwoDetailForm)
    {
        this.routeListTwoDetailForm = routeListTwoDetailForm;
    }
}
