/*
 * Delegates to GenericDeleteAction's execute, then stores the ModelDriven form on the request as
 * resourceprioritynamespaceForm. The page can then show the form after the delete.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResourcePriorityNamespaceDeleteAction extends GenericDeleteAction implements ModelDriven<ResourcePriorityNamespaceForm> {

	private ResourcePriorityNamespaceForm resourceprioritynamespaceForm = new ResourcePriorityNamespaceForm();
	
	public String execute() throws Exception {
		// The form is published after the parent finishes and whatever result it returns. The page
		// therefore sees the state the delete left behind.
		String success = super.execute();
		getServletRequest().setAttribute("resourceprioritynamespaceForm", resourceprioritynamespaceForm);
		return success;
	}

	
	@Override
	public ResourcePriorityNamespaceForm getModel() {
		return this.resourceprioritynamespaceForm;
	}


	/**
	 * @return the resourceprioritynamespaceForm
	 */
	public final ResourcePriorityNamespaceForm getResourceprioritynamespaceForm() {
		return resourceprioritynamespaceForm;
	}


	/**
	 * @param resourceprioritynamespaceForm the resourceprioritynamespaceForm to set
	 */
	public final void setResourceprioritynamespaceForm(ResourcePriorityNamespaceForm resourceprioritynamespaceForm) {
		this.resourceprioritynamespaceForm = resourceprioritynamespaceForm;
	}	
	

}
