/*
 * Wraps the generic save: application, name, description and resource type are copied from the
 * bound form before super.execute runs and written back afterwards when an application is set,
 * with showResource turned on. The result of the generic save is returned unchanged. The
 * application id is also placed in key2, and the form is set as a request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AdvancedRoleForm;
import com.opensymphony.xwork2.ModelDriven;

public class AdvancedRoleSaveAction extends GenericSaveAction implements ModelDriven<AdvancedRoleForm> {

    @Override
    public AdvancedRoleForm getModel() {
        return (advancedRoleForm);
    }

    private AdvancedRoleForm advancedRoleForm = new AdvancedRoleForm();
    /**
     * Mirrors the form's resource type and is set only when an application is present.
     */
    private String resourceType;

	/**
	 * Get the action model for this action
	 *
	 * @return Model
	 */
	public AdvancedRoleForm getAdvancedRoleForm() {
		return advancedRoleForm;
	}

	/**
	 * Set the advancedRoleForm
	 * @param advancedRoleForm
	 */
	public void setAdvancedRoleForm(AdvancedRoleForm advancedRoleForm) {
		this.advancedRoleForm = advancedRoleForm;
	}
	/**
	 * Get the role resource Type
	 * @return the resource type
	 */
	public String getResourceType() {
		return resourceType;
	}

	/**
	 * Set the role resource type
	 * @param resourceType
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}


    /**
     * @return String
     * @exception Exception Exception thrown.
     */
    @Override
    public String execute() throws Exception {

    	String application = "";
    	String applicationName="";
    	String name = "";
    	String description = "";
    	String resourceTypevalue="";

    	String result="";

    	application = advancedRoleForm.getApplication();
    	applicationName = advancedRoleForm.getApplication();
    	name = advancedRoleForm.getName();
    	description = advancedRoleForm.getDescription();
    	resourceTypevalue = advancedRoleForm.getResourceType();

        // The form's values are copied first so they can be restored if the generic save changes
        // them.
        result = super.execute();

        // When no application is set, the form is left as the generic save returned it.
        if(application!=null && application.length()!=0){

        	advancedRoleForm.setApplication(application);
        	advancedRoleForm.setApplicationName(applicationName);
        	advancedRoleForm.setName(name);
        	advancedRoleForm.setDescription(description);
        	advancedRoleForm.setResourceType(resourceTypevalue);
        	advancedRoleForm.setShowResource(true);

        	 setResourceType(resourceTypevalue);
        }

        // Runs whether or not the restore ran; key2 is the same parameter AdvancedRoleEditAction
        // reads as the application id.
        setKey2(advancedRoleForm.getApplication());
		getServletRequest().setAttribute("advancedRoleForm", advancedRoleForm);

        return result;
    }

}
