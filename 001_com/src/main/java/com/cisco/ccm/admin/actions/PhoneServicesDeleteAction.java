package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneServicesForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Deletes a phone service.
 */
public class PhoneServicesDeleteAction extends GenericDeleteAction implements ModelDriven<PhoneServicesForm> {

    /**
     * Phone services form.
     */
    private PhoneServicesForm phoneServicesForm = new PhoneServicesForm();

    /**
     * Default constructor.
     */
    public PhoneServicesDeleteAction() {
        // Default constructor.
    }

    /**
     * Delegates to the generic delete action, then stores the form under "phoneServicesForm". The
     * attribute is set whatever the superclass returns.
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Expose the form as a request level attribute.
        getServletRequest().setAttribute("phoneServicesForm", phoneServicesForm);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhoneServicesForm getModel() {
        return phoneServicesForm;
    }

    /**
     * @return the phoneServicesForm
     */
    public final PhoneServicesForm getPhoneServicesForm() {
        return phoneServicesForm;
    }

    /**
     * @param _phoneServicesForm
     *            the phoneServicesForm to set
     */
    public final void setPhoneServicesForm(final PhoneServicesForm _phoneServicesForm) {
        phoneServicesForm = _phoneServicesForm;
    }
}
