package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Deletes a phone security profile.
 */
public class PhoneSecurityProfileDeleteAction extends GenericDeleteAction implements ModelDriven<PhoneSecurityProfileForm> {

    /**
     * Phone security profile form.
     */
    private PhoneSecurityProfileForm phoneSecurityProfileForm = new PhoneSecurityProfileForm();

    /**
     * Default constructor.
     */
    public PhoneSecurityProfileDeleteAction() {
        // Default constructor.
    }

    /**
     * Delegates to the generic delete action and then stores the form under
     * "phoneSecurityProfileForm". The attribute is set whatever result the superclass returns.
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Expose the form as a request level attribute.
        getServletRequest().setAttribute("phoneSecurityProfileForm", phoneSecurityProfileForm);
        // Returns the superclass result unchanged.
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhoneSecurityProfileForm getModel() {
        return phoneSecurityProfileForm;
    }

    /**
     * @return the phoneSecurityProfileForm
     */
    public final PhoneSecurityProfileForm getPhoneSecurityProfileForm() {
        return phoneSecurityProfileForm;
    }

    /**
     * @param _phoneSecurityProfileForm
     *            the phoneSecurityProfileForm to set
     */
    public final void setPhoneSecurityProfileForm(final PhoneSecurityProfileForm _phoneSecurityProfileForm) {
        phoneSecurityProfileForm = _phoneSecurityProfileForm;
    }
}
