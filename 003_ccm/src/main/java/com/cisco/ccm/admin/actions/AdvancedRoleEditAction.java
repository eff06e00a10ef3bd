/*
 * Prepares an advanced role for editing from the request parameters key (role pkid), key2
 * (application id) and key3 (resource type). The form is filled through the handler returned by
 * FormHandlerFactory; when a resource type is known, showResource is set and the handler's select
 * loads the resource data. Banner messages are added only when no action messages are already
 * queued. Any exception is logged at debug level and turns the result into "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.AdvancedRoleFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.AdvancedRoleForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdvancedRoleEditAction extends GenericEditAction implements ModelDriven<AdvancedRoleForm>  {


    private AdvancedRoleForm advancedRoleForm = new AdvancedRoleForm();
    private static final Log LOG = LogFactory.getLog(AdvancedRoleEditAction.class);

    @Override
	public String execute() throws Exception {
        try {

            HttpServletRequest request = getServletRequest();
            String pkid = request.getParameter("key");
            String applicationId = request.getParameter("key2");
            AdvancedRoleForm form = this.getAdvancedRoleForm();


           // key3 replaces the form's resource type only when it is non-empty, so a value already
           // bound to the form is kept otherwise.
           String resourceType = request.getParameter("key3");

           if(resourceType != null && resourceType.length()!=0) {
               form.setResourceType(resourceType);
           }
           // Reset here so that it becomes true only in the resource-type branch below.
           form.setShowResource(false);

            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from " + form.getPrimaryTable());
            }
            form.setPkid(pkid);
            // The cast fails with ClassCastException if the factory returns another handler type,
            // and the catch then returns "failure".
            AdvancedRoleFormHandler fh = (AdvancedRoleFormHandler)FormHandlerFactory.getFormHandler(form, getPackageName());
            // The application and its looked-up name are set only when key2 is non-empty.
            if (applicationId != null && applicationId.length() > 0) {
                form.setApplication(applicationId);
                form.setApplicationName(fh.getApplicationName(applicationId));
            }
            if (pkid != null && pkid.length() > 0) {


                // Fills the form from the stored role record when a role pkid was given.
                fh.getRoleBypkid(pkid, form);
            }

            // Checks the form's value, which may come from key3 or from earlier binding and
            // loading, rather than key3 alone.
            if(form.getResourceType() != null && form.getResourceType().length()!=0) {
                form.setShowResource(true);
                fh.select(applicationId,form.getResourceType(),request,form,this.getParam());
            }


            if (getActionMessageMessages().size() == 0) {
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));

                if(request.getParameter("updateStatus") !=null) {
                    // The updateStatus parameter value is used directly as a message key.
                    addActionMessages("pagebanner-information", new ActionMessage(request.getParameter("updateStatus")));
                } else {
                    addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
                }
                saveActionMessages("pagebanner-information", true);
            }
            getServletRequest().setAttribute("advancedRoleForm", form);

        } catch (Exception e) {
        	LOG.debug("advanced Role Edit action " +e);
           // Returned before the form is set as a request attribute.
           return "failure";

        }

        return "success";
    }

    /**
     * Get the action model for this action
     *
     * @return AdvancedRoleForm
     */
    public AdvancedRoleForm getAdvancedRoleForm() {
        return advancedRoleForm;
    }

    /**
     * Set the advancedRoleForm
     * @param advancedRoleForm
     */
    public void setAdvancedRoleForm (AdvancedRoleForm advancedRoleForm) {
        this.advancedRoleForm = advancedRoleForm;
    }

    /**
     * Get the action model for this action
     *
     * @return AdvancedRoleForm
     */
    @Override
	public AdvancedRoleForm getModel() {
        return (advancedRoleForm);
    }

}
