/*
 * Runs GenericFLDeleteSelectedAction's execute with a plain GenericFindListForm as the model. It
 * then publishes the form under routeFilterFindListForm, the same attribute name that
 * RouteFilterFindListAction sets.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RouteFilterFLDeleteSelectedAction
 */
public class RouteFilterFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm routeFilterFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        // Set after the parent's execute has finished, so the form carries its state as the parent
        // left it; an exception from the parent skips this.
        getServletRequest().setAttribute("routeFilterFindListForm",
                                          routeFilterFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return routeFilterFindListForm;
    }

    public final GenericFindListForm getRouteFilterFindListForm()
    {
        return routeFilterFindListForm;
    }

    public final void setRouteFilterFindListForm(
        GenericFindListForm routeFilterFindListForm) {
        this.routeFilterFindListForm = routeFilterFindListForm;
    }
}
