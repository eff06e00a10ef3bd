package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PartitionForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Saves one or more partitions; on an add, several names may be entered, one per line.
 */
public class PartitionSaveAction extends GenericSaveAction implements ModelDriven<PartitionForm> {

	/** Logger Configuration */
	private final static Log LOG = LogFactory.getLog(PartitionSaveAction.class);
	private PartitionForm partitionForm = new PartitionForm();

	/**
	 * This function is use to save the partition name.
	 * 
	 */
	@Override
	public String execute() throws Exception {
		BaseItemForm baseForm = getModel();
		HttpServletRequest request = getServletRequest();
		// Validation runs before anything is saved; any error message returns "failure".
		validate(request, getModel(), getActionErrorMessages());
		//If any validation fails, forward action to failure forward. And don't save anything
		if(getActionErrorMessages().size() > 0) {
			return "failure";
		}
		final PartitionForm partitionForm = getModel();
		// When names were entered, the name list serves as key field
		if(partitionForm.getNameList() != null && partitionForm.getNameList().length() > 0 ){
			partitionForm.setKeyFldName("nameList");
		}
		String state = super.execute();
		// The pkid is read after the save, so this test is true only when the save left no pkid.
		boolean bNew = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);
		if (bNew) {
			if (state.equals("failure")) {
				return state;
			}
			// A successful add goes back to the find list
			state = "findList";
			setKey(baseForm.getPkid());
			request.setAttribute("partitionForm",partitionForm);
		}

		return state;
	}

	/**
	 * Validating that the name is unique in entered partition names
	 * 
	 * @param request
	 * @param rpForm
	 * @param errors
	 */
	protected void validate(HttpServletRequest request, PartitionForm rpForm, ActionMessages errors) {
		try {
			if (rpForm.getPkid() == null || rpForm.getPkid().length() == 0) {
				// Lines are split on CRLF only. For example "a\r\nA" gives one uniqueness error
				// per line, two in all, since the match ignores case and compares every pair both
				// ways.
				String[] rpArray = rpForm.getNameList().split("\r\n");
				for (int i = 0; i < rpArray.length; i++) {
					// Blank lines are never flagged as duplicates.
					if (rpArray[i].trim().length() == 0)
						continue;
					for (int j = 0; j < rpArray.length; j++) {
						if (i != j) {
							if (rpArray[i].equalsIgnoreCase(rpArray[j])) {
								addActionMessages("pagebanner-error", new ActionMessage("error.name.unique", rpArray[i]));
								saveActionMessages("pagebanner-error", true);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception in validation becomes a validation error message.
			handleException(e, request, "error.db.validation");
		}
	}

	/**
	 * Adds the partition reset message to the status messages
	 */
	
	protected final void buildStatusMessages(String messageKey) {
		
		// The partition reset message is added after the parent's status messages.
		super.buildStatusMessages("pagebanner-information");
		addActionMessages("pagebanner-information", new ActionMessage("partition.reset.message"));
		saveActionMessages("pagebanner-information");
	}

	@Override
	public PartitionForm getModel() {
		return partitionForm;
	}

	public PartitionForm getPartitionForm() {
		return partitionForm;
	}

	public void setPartitionForm(PartitionForm partitionForm) {
		this.partitionForm = partitionForm;
	}
}
