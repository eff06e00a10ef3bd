package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ElinGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class for deleting a group.
 * 
 */
public class ElinGroupDeleteAction extends GenericDeleteAction
        implements ModelDriven<ElinGroupForm> {
    /**
     * User interface form.
     */
    private ElinGroupForm elinGroupForm = new ElinGroupForm();

    /**
     * Deletes a record.
     * 
     * @return String name of the result. "success" indicates the operation
     *         succeed, "error" means there is a problem and an error
     *         description is available.
     * @throws Exception
     *             Model or delete failure
     */
    @Override
    public String execute() throws Exception {

        // The form is exposed only after super.execute() returns, whether it reports "success" or
        // "error". If it throws, nothing is set.
        String result = super.execute();
        getServletRequest().setAttribute("elinGroupForm", elinGroupForm);
        return result;
    }

    /**
     * @return Returns the UI form.
     */
    @Override
    public ElinGroupForm getModel() {
        // This is the same instance the getters return, so the setter also changes what gets
        // bound.
        return elinGroupForm;
    }

    /**
     * Accessor.
     * 
     * @return ElinGroupForm The elinGroupForm which contains bulk of the data for this
     *         page.
     */
    public final ElinGroupForm getElinGroupForm() {
        return elinGroupForm;
    }

    /**
     * Mutator.
     * 
     * @param elinGroupForm
     *            The elinGroupForm to set.
     */
    public final void setElinGroupForm(final ElinGroupForm elinGroupForm) {
        this.elinGroupForm =elinGroupForm;
    }

}
