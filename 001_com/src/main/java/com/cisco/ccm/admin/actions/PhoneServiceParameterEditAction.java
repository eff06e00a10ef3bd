package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneServiceParameterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edits a phone service parameter.
 */
public class PhoneServiceParameterEditAction extends GenericEditAction implements ModelDriven<PhoneServiceParameterForm> {

    /**
     * Phone Service Parameter Form.
     */
    private PhoneServiceParameterForm phoneServiceParameterForm = new PhoneServiceParameterForm();

    /**
     * Default constructor.
     */
    public PhoneServiceParameterEditAction() {
        // Default constructor.
    }

    /**
     * Delegates to the generic edit action, then stores the form under
     * "phoneServiceParameterForm". The attribute is set whatever the superclass returns, and its
     * result is passed through unchanged.
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Expose the form as a request level attribute.
        getServletRequest().setAttribute("phoneServiceParameterForm", phoneServiceParameterForm);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhoneServiceParameterForm getModel() {
        return phoneServiceParameterForm;
    }

    /**
     * @return the phoneServiceParameterForm
     */
    public final PhoneServiceParameterForm getPhoneServiceParameterForm() {
        return phoneServiceParameterForm;
    }

    /**
     * @param _phoneServiceParameterForm
     *            the phoneServiceParameterForm to set
     */
    public final void setPhoneServiceParameterForm(final PhoneServiceParameterForm _phoneServiceParameterForm) {
        phoneServiceParameterForm = _phoneServiceParameterForm;
    }
}
