package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRCCMExternalAddrListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The Class ViPRCCMExternalAddrListSaveAction.
 */
public class ViPRCCMExternalAddrListSaveAction extends GenericSaveAction
		implements ModelDriven<ViPRCCMExternalAddrListForm> {

	/**
	 * ViPRCCMExternalAddrListForm instance
	 */
	private ViPRCCMExternalAddrListForm viprccmExternalAddrListForm = new ViPRCCMExternalAddrListForm();

	
	/**
	 * The serial Version UID
	 */
	private static final long serialVersionUID = 6604121320097645096L;


	/**
	 * The generic save runs first. The form is then published under viprccmExternalAddrListForm
	 * whatever result super returns, so the view always finds it.
	 */
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		(getServletRequest()).setAttribute("viprccmExternalAddrListForm", viprccmExternalAddrListForm);
		return result;
	}


	/**
	 * Returns the same instance that execute publishes, so values bound into the model are the
	 * ones the view reads.
	 */
	@Override
	public ViPRCCMExternalAddrListForm getModel() {
		return viprccmExternalAddrListForm;
	}

	
	/**
	 * Gets the viprccm external address list form.
	 *
	 * @return the viprccm external address list form
	 */
	public final ViPRCCMExternalAddrListForm getViprccmExternalAddrListForm() {
		return viprccmExternalAddrListForm;
	}

	
	/**
	 * Sets the viprccm external address list form.
	 *
	 * @param externalAddrListForm the new viprccm external address list form
	 */
	public final void setViprccmExternalAddrListForm(ViPRCCMExternalAddrListForm externalAddrListForm) {
		this.viprccmExternalAddrListForm = externalAddrListForm;
	}

}
