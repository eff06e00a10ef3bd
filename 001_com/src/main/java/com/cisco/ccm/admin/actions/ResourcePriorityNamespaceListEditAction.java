/*
 * Runs the inherited edit flow for a resource priority namespace list. It then puts the
 * framework-bound form on the request under "resourceprioritynamespacelistForm" for the page to
 * read.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResourcePriorityNamespaceListEditAction extends GenericEditAction
		implements ModelDriven<ResourcePriorityNamespaceListForm> {

	private ResourcePriorityNamespaceListForm resourceprioritynamespacelistForm = new ResourcePriorityNamespaceListForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("resourceprioritynamespacelistForm",
				resourceprioritynamespacelistForm);

		return result;
	}

	/**
	 * Returned to the framework, which fills it from request parameters; execute then publishes
	 * this same instance.
	 */
	public ResourcePriorityNamespaceListForm getModel() {
		return resourceprioritynamespacelistForm;
	}

	public final ResourcePriorityNamespaceListForm getResourceprioritynamespacelistForm() {
		return resourceprioritynamespacelistForm;
	}

	public final void setResourceprioritynamespacelistForm(
			ResourcePriorityNamespaceListForm resourceprioritynamespacelistForm) {
		this.resourceprioritynamespacelistForm = resourceprioritynamespacelistForm;
	}

}
