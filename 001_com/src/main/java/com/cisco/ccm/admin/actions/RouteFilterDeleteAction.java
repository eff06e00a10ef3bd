/*
 * Runs GenericDeleteAction's execute against a RouteFilterForm that serves as the ModelDriven
 * model and is exposed to the view afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RouteFilterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RouteFilterDeleteAction
 */
public class RouteFilterDeleteAction extends GenericDeleteAction implements ModelDriven<RouteFilterForm>
{
    private RouteFilterForm routeFilterForm = new RouteFilterForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Set only when the parent returns normally, whatever result name it gives, so the view
        // sees the form as the delete left it. An exception from super.execute skips this.
        getServletRequest().setAttribute("routeFilterForm", routeFilterForm);
        return result;
    }

    @Override
    public RouteFilterForm getModel()
    {
        return routeFilterForm;
    }

    public final RouteFilterForm getRouteFilterForm()
    {
        return routeFilterForm;
    }

    public final void setRouteFilterForm(RouteFilterForm routeFilterForm) {
        this.routeFilterForm = routeFilterForm;
    }
}
