/*
 * Deletes the partitions selected on a find list through the generic delete-selected flow. It uses
 * a plain GenericFindListForm as the model and then publishes it as partitionFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class PartitionFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
	
    private GenericFindListForm partitionFindListForm = new GenericFindListForm();
	
	/**
	 * The request attribute name matches the one PartitionFindListAction sets, so either action
	 * hands the list page a form under the same name.
	 */
	@Override
	public String execute() throws Exception {
		String forward = super.execute();
		getServletRequest().setAttribute("partitionFindListForm", partitionFindListForm);
		return forward;
	}

	@Override
	public GenericFindListForm getModel() {
		return partitionFindListForm;
	}

	public final GenericFindListForm getPartitionFindListForm() {
		return partitionFindListForm;
	}

	public final void setPartitionFindListForm(GenericFindListForm partitionFindListForm) {
		this.partitionFindListForm = partitionFindListForm;
	}
}
