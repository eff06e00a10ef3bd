/*
 * Runs the inherited delete flow for a resource priority namespace list record. It then places the
 * bound form on the request under "resourceprioritynamespacelistForm", so the resulting page reads
 * the same object the framework populated.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResourcePriorityNamespaceListDeleteAction extends GenericDeleteAction
		implements ModelDriven<ResourcePriorityNamespaceListForm> {

	private ResourcePriorityNamespaceListForm resourceprioritynamespacelistForm = new ResourcePriorityNamespaceListForm();

	@Override
	public String execute() throws Exception {
		// The attribute is set only after the parent returns; if the parent throws, it is never
		// set.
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
