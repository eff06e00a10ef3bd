/*
 * Runs the generic delete for a partition, then exposes its PartitionForm to the view under the
 * request attribute partitionForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PartitionForm;
import com.opensymphony.xwork2.ModelDriven;

public class PartitionDeleteAction extends GenericDeleteAction implements ModelDriven<PartitionForm> {
	
    private PartitionForm partitionForm = new PartitionForm();
	/**
	 * The attribute is set after super.execute, so the page gets the form as the delete left it,
	 * whichever forward string comes back.
	 */
	@Override
	public String execute() throws Exception {
		String forward = super.execute();
		getServletRequest().setAttribute("partitionForm", partitionForm);
		return forward;
	}
	@Override
	public PartitionForm getModel() {
		return partitionForm;
	}
	public final PartitionForm getPartitionForm() {
		return partitionForm;
	}
	public final void setPartitionForm(PartitionForm partitionForm) {
		this.partitionForm = partitionForm;
	}
}
