/*
 * Runs the inherited save-and-reset flow for a resource priority namespace. It then places the
 * bound form on the request under "resourceprioritynamespaceForm" for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcePriorityNamespaceSaveResetAction extends GenericSaveResetAction
		implements ModelDriven<ResourcePriorityNamespaceForm> {

	private ResourcePriorityNamespaceForm resourceprioritynamespaceForm = new ResourcePriorityNamespaceForm();
	private static final Log LOG = LogFactory.getLog(ResourcePriorityNamespaceSaveResetAction.class);

	@Override
	public String execute() throws Exception {
		// The parent decides the result, and this class only adds the form afterwards, so a thrown
		// exception leaves the attribute unset.
		String result = super.execute();

		getServletRequest().setAttribute("resourceprioritynamespaceForm",
				resourceprioritynamespaceForm);

		return result;
	}

	/**
	 * The framework binds request parameters into this object before execute runs.
	 */
	public ResourcePriorityNamespaceForm getModel() {
		return resourceprioritynamespaceForm;
	}

	public final ResourcePriorityNamespaceForm getResourceprioritynamespaceForm() {
		return resourceprioritynamespaceForm;
	}

	public final void setResourceprioritynamespaceForm(
			ResourcePriorityNamespaceForm resourceprioritynamespaceForm) {
		this.resourceprioritynamespaceForm = resourceprioritynamespaceForm;
	}

}
