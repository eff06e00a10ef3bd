package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.E911MessagesForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action that handles displaying E911Messages information.
 * 
 */
public class E911MessagesEditAction extends GenericEditAction
        implements ModelDriven<E911MessagesForm> {
    /**
     * User interface form.
     */
    private E911MessagesForm e911messagesForm = new E911MessagesForm();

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

        // The form is exposed only after super.execute() returns. If it throws, the request gets
        // no attribute.
        String result = super.execute();
        getServletRequest().setAttribute("e911messagesForm",
                                         e911messagesForm);
        return result;
    }

    /**
     * @return Returns the UI form.
     */
    @Override
    public E911MessagesForm getModel() {
        // This is the same instance the getter returns, so the setter also changes what the
        // framework binds to.
        return e911messagesForm;
    }

    /**
     * Accessor.
     * 
     * @return E911MessagesForm The e911messagesForm which contains bulk of the data for
     *         this page.
     */
    public final E911MessagesForm getE911messagesForm() {
        return e911messagesForm;
    }

    /**
     * Mutator.
     * 
     * @param e911messagesForm
     *            The e911messagesForm to set.
     */
    public final void setE911messagesForm(final E911MessagesForm e911messagesForm) {
        this.e911messagesForm = e911messagesForm;
    }
}
