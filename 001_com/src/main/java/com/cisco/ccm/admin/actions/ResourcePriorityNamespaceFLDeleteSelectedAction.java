/*
 * Runs the inherited delete-selected flow for a resource priority namespace find list. It then
 * places the bound find-list form on the request under "resourceprioritynamespaceFindListForm" for
 * the page that follows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResourcePriorityNamespaceFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements
		ModelDriven<ResourcePriorityNamespaceFindListForm> {

	private ResourcePriorityNamespaceFindListForm resourceprioritynamespaceFindListForm = new ResourcePriorityNamespaceFindListForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();

		getServletRequest().setAttribute("resourceprioritynamespaceFindListForm",
				resourceprioritynamespaceFindListForm);

		return result;
	}

	/**
	 * The framework binds request parameters into this object, and execute publishes this same
	 * instance, so replacing it through the setter changes what the page sees.
	 */
	public ResourcePriorityNamespaceFindListForm getModel() {
		return resourceprioritynamespaceFindListForm;
	}

	public final ResourcePriorityNamespaceFindListForm getResourceprioritynamespaceFindListForm() {
		return resourceprioritynamespaceFindListForm;
	}

	public final void setResourceprioritynamespaceFindListForm(
			ResourcePriorityNamespaceFindListForm resourceprioritynamespaceFindListForm) {
		this.resourceprioritynamespaceFindListForm = resourceprioritynamespaceFindListForm;
	}

}
