/*
 * Runs the inherited edit flow for a resource priority namespace record. It then puts the
 * framework-bound form on the request under "resourceprioritynamespaceForm", so the page can read
 * it whatever result the parent returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResourcePriorityNamespaceForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourcePriorityNamespaceEditAction extends GenericEditAction
		implements ModelDriven<ResourcePriorityNamespaceForm> {

	private ResourcePriorityNamespaceForm resourceprioritynamespaceForm = new ResourcePriorityNamespaceForm();
	protected static final Log LOG = LogFactory
			.getLog(ResourcePriorityNamespaceFindListAction.class);

	@Override
	public String execute() throws Exception {
		LOG.debug("ResourcePriorityNamespaceForm :: ");
		// The parent does the record work first, so the form placed on the request afterwards
		// carries whatever the parent filled into it.
		String result = super.execute();

		LOG.debug("result :: " + result);
		getServletRequest().setAttribute("resourceprioritynamespaceForm",
				resourceprioritynamespaceForm);

		return result;
	}

	/**
	 * Hands this form to the framework, which binds request parameters into it before execute
	 * runs.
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
