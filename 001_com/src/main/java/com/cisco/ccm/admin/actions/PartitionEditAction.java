/*
 * Runs the generic edit flow for a partition with PartitionForm as the model, then puts that form
 * in the request as partitionForm for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PartitionForm;
import com.opensymphony.xwork2.ModelDriven;

public class PartitionEditAction extends GenericEditAction implements ModelDriven<PartitionForm> {
	
    private PartitionForm partitionForm = new PartitionForm();
	/**
	 * Setting the attribute after super.execute means the page sees the form with whatever the
	 * edit step left in it.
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
