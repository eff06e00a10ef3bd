/*
 * Runs the inherited save flow for a resource priority namespace list. It then exposes the
 * framework-bound form under "resourceprioritynamespacelistForm", so the returned page reads the
 * same object that was saved from.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResourcePriorityNamespaceListSaveAction extends GenericSaveAction
		implements ModelDriven<ResourcePriorityNamespaceListForm> {

	private ResourcePriorityNamespaceListForm resourceprioritynamespacelistForm = new ResourcePriorityNamespaceListForm();
	/**
	 * Fixed serialization version for this action class; changing it makes previously serialized
	 * instances incompatible.
	 */
	private static final long serialVersionUID = 6315734533070907018L;


	@Override
	public String execute() throws Exception {
		String result = super.execute();
		getServletRequest().setAttribute("resourceprioritynamespacelistForm",
				resourceprioritynamespacelistForm);

		return result;
	}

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
