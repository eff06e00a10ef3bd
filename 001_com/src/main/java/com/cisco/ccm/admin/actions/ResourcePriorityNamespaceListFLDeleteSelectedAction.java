/*
 * Runs the inherited delete-selected flow for a resource priority namespace list search, binding
 * to a plain GenericFindListForm. Afterwards it exposes that form on the request under
 * "resourceprioritynamespacelistFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ResourcePriorityNamespaceListFLDeleteSelectedAction
		extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	/**
	 * Uses the generic form type with no list-specific fields. The setter can swap it, and execute
	 * publishes whichever instance is current.
	 */
	private GenericFindListForm resourceprioritynamespacelistFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		String result = super.execute();

		getServletRequest().setAttribute("resourceprioritynamespacelistFindListForm",
				resourceprioritynamespacelistFindListForm);

		return result;
	}

	public GenericFindListForm getModel() {
		return resourceprioritynamespacelistFindListForm;
	}

	public final GenericFindListForm getResourceprioritynamespacelistFindListForm() {
		return resourceprioritynamespacelistFindListForm;
	}

	public final void setResourceprioritynamespacelistFindListForm(
			GenericFindListForm resourceprioritynamespacelistFindListForm) {
		this.resourceprioritynamespacelistFindListForm = resourceprioritynamespacelistFindListForm;
	}

}
