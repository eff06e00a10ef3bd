/*
 * Adds or updates a route list detail. When the Struts token is valid, a form handler for the
 * RouteListTwoDetailForm model inserts if pkid is null or empty and updates otherwise. Each branch
 * has its own banner message and audit code. An invalid token goes to handleCSRF and touches no
 * data. Every path sets the form as a request attribute, and only success sets the action key to
 * the form's fkdevice.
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

import org.apache.struts2.util.TokenHelper;

/**
 * RouteListTwoDetailSaveAction
 */
public class RouteListTwoDetailSaveAction extends BaseAction implements ModelDriven<RouteListTwoDetailForm>
{
    private RouteListTwoDetailForm routeListTwoDetailForm = new RouteListTwoDetailForm();

    /**
     * synchronized on the action instance, so two calls on the same instance cannot interleave the
     * token check and the write.
     */
    @Override
    public final synchronized String execute() throws Exception
    {
        FormHandler      fh;
        this.routeListTwoDetailForm = this.getModel();

        new ActionMessages();
        HttpServletRequest    request = this.getServletRequest();

        // TokenHelper.validToken compares the submitted Struts token with the one kept in the
        // session; a mismatch takes the else branch.
        if (TokenHelper.validToken())
        {
            try 
            {
                fh = FormHandlerFactory.getFormHandler(this.routeListTwoDetailForm, "com.cisco.ccm.admin.formhandlers");

                // A non-empty pkid means an existing record, so update it; otherwise insert.
                if (this.getRouteListTwoDetailForm().getPkid() != null
                 && this.getRouteListTwoDetailForm().getPkid().length() != 0)
                {
                    fh.update();
                    addActionMessages("pagebanner-information", 
                                     new ActionMessage("info.update.successful"));
                    // 'U' here and 'A' below mark update and add in the audit log, with 0 for
                    // success and 1 in the catch path.
                    AuditLogUtil.logDbChange('U', 0, this.routeListTwoDetailForm, request);
                }
                else
                {
                    fh.insert();
                    addActionMessages("pagebanner-information", 
                                     new ActionMessage("info.add.successful"));
                    AuditLogUtil.logDbChange('A', 0, this.routeListTwoDetailForm, request);
                }
                this.saveActionMessages("pagebanner-information", true);
            }
            catch (Exception e)
            {
                
                // This is only a placeholder; each branch below replaces it.
                String errorStr = "INVALID";
                // Repeats the pkid test from the try block to pick the message key and audit code.
                // A pkid of "42" gives error.update with 'U', while null or "" gives error.add
                // with 'A'.
                if (!(this.getRouteListTwoDetailForm().getPkid() == null)
                 && !(this.getRouteListTwoDetailForm().getPkid().equalsIgnoreCase("")))
                {
                   errorStr = "error.update";
                   AuditLogUtil.logDbChange('U', 1, this.routeListTwoDetailForm, request);
                }
                else
                {
                  errorStr = "error.add";
                  AuditLogUtil.logDbChange('A', 1, this.routeListTwoDetailForm, request);
                }
                
                this.handleException(e, request, errorStr);
                
                this.getServletRequest().setAttribute("routeListTwoDetailForm", this.routeListTwoDetailForm);
                return "failure";
            }

            // Reached only when the insert or update succeeded; the form's fkdevice becomes the
            // key.
            this.setKey(this.routeListTwoDetailForm.getFkdevice());
            this.getServletRequest().setAttribute("routeListTwoDetailForm", this.routeListTwoDetailForm);
            return "success";
        }
        else
        {
            // On this path no handler is created and nothing is audited; handleCSRF deals with the
            // request and the action returns failure.
            handleCSRF(request);
            this.getServletRequest().setAttribute("routeListTwoDetailForm", this.routeListTwoDetailForm);
            return "failure";
        }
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
