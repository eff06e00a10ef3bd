package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ElinGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Save action for ELIN groups. The same form object serves as the model and as request attribute
 * "elinGroupForm".
 */
public class ElinGroupSaveAction extends GenericSaveAction
implements ModelDriven<ElinGroupForm> {
	private ElinGroupForm elinGroupForm = new ElinGroupForm();
	
	/**
	 * Executes a method in this action.
	 * (overridden from <code>GenericSaveAction</code>)
	 * @see com.cisco.ccm.admin.actions.GenericSaveAction#execute()
	 */
	public String execute() throws Exception {

		String result = super.execute();
		// Set after super.execute() so the view gets the form as the save left it.
		getServletRequest().setAttribute("elinGroupForm", elinGroupForm);
		return result;
	}
	 /**
     *Model Driven the form bean
     * @return ElinGroupForm
     */
	public ElinGroupForm getModel() { 
		return elinGroupForm;
	}

	 public final ElinGroupForm getElinGroupForm() {
			return elinGroupForm;
		}

		public final void setElinGroupForm(ElinGroupForm elinGroupForm) {
			this.elinGroupForm = elinGroupForm;
		}
}
