/*
 * Deletes one route list detail itself. A form handler obtained for the RouteListTwoDetailForm
 * model performs the delete, and an audit entry records the outcome. On success the form's
 * fkdevice becomes the action key. Either way the form is published as a request attribute and the
 * result is success or failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.RouteListTwoDetailForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * RouteListTwoDetailDeleteAction
 */
public class RouteListTwoDetailDeleteAction extends BaseAction implements ModelDriven<RouteListTwoDetailForm>
{
    private RouteListTwoDetailForm routeListTwoDetailForm = new RouteListTwoDetailForm();

    /**
     * synchronized on the action instance, so concurrent calls on one instance run one at a time.
     */
    @Override
    public final synchronized String execute() throws Exception
    {
        FormHandler      fh;
        this.routeListTwoDetailForm = this.getModel();

        new ActionMessages();
        HttpServletRequest    request = this.getServletRequest();

        try 
        {
            // A failure in getting the handler, like one from delete, goes to the catch block,
            // which audits it and returns failure.
            fh = FormHandlerFactory.getFormHandler(this.routeListTwoDetailForm, "com.cisco.ccm.admin.formhandlers");
            fh.delete();
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.successful"));
            // The audit call uses 'D' in both paths, with 0 as the second argument here on success
            // and 1 in the catch below.
            AuditLogUtil.logDbChange('D', 0, this.routeListTwoDetailForm, request);
            this.saveActionMessages("pagebanner-information", true);
        }
        catch (Exception e)
        {
            AuditLogUtil.logDbChange('D', 1, this.routeListTwoDetailForm, request);
            this.handleException(e, request, "error.delete");
            this.getServletRequest().setAttribute("routeListTwoDetailForm", this.routeListTwoDetailForm);
            // Returning here skips setKey, so the key changes only after a successful delete.
            return "failure";
        }
           
        // The form's fkdevice becomes the action key once the delete has succeeded.
        this.setKey(this.routeListTwoDetailForm.getFkdevice());
        this.getServletRequest().setAttribute("routeListTwoDetailForm", this.routeListTwoDetailForm);
        return "success";
    }
    
    @Override
    public RouteListTwoDetailForm getModel()
    {
        return routeListTwoDetailForm;
    }
    
    public RouteListTwoDetailForm getRouteListTwoDetailForm()
    {
        return routeListTwoDetailForm;
    }

    public void setRouteListTwoDetailForm(RouteListTwoDetailForm routeListTwoDetailForm)
    {
        this.routeListTwoDetailForm = routeListTwoDetailForm;
    }
}
