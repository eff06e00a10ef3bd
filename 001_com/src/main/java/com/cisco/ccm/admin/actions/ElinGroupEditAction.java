package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ElinGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class for editing/viewing a group.
 *
 */
public class ElinGroupEditAction extends GenericEditAction
        implements ModelDriven<ElinGroupForm> {
    /**
     * User interface form.
     */
    private ElinGroupForm elinGroupForm = new ElinGroupForm();
    
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 6315734533070907018L;

	/**
     * Requests a record to edit.
     * 
     * @return String name of the result. "success" indicates the operation
     *         succeed, "error" means there is a problem and an error
     *         description is available.
     * @throws Exception
     *             Model or initialization failure
     */
    @Override
    public String execute() throws Exception {

        // The form is exposed only after super.execute() returns, so the view sees the form as the
        // base action left it. If it throws, nothing is set.
        String result = super.execute();
        getServletRequest().setAttribute("elinGroupForm",
                                         elinGroupForm);
        return result;
    }

    /**
     * Accessor.
     * 
     * @return ElinGroupForm The form which contains bulk of the data for this page.
     */
    public final ElinGroupForm getElinGroupForm() {
        return elinGroupForm;
    }

    /**
     * Mutator.
     * 
     * @param elinGroupForm
     *            The form to set.
     */
    public final void setElinGroupForm(final ElinGroupForm elinGroupForm) {
        this.elinGroupForm = elinGroupForm;
    }
    
    /**
     * @return Returns the UI form.
     */
    @Override
    public ElinGroupForm getModel() {
        // This is the same instance the getter returns, so the setter changes what the framework
        // binds to.
        return elinGroupForm;
    }

}
