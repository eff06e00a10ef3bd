package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneSecurityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Saves a phone security profile.
 */
public class PhoneSecurityProfileSaveAction extends GenericSaveAction implements ModelDriven<PhoneSecurityProfileForm> {

    /**
     * Phone security profile form.
     */
    private PhoneSecurityProfileForm phoneSecurityProfileForm = new PhoneSecurityProfileForm();

    /**
     * Default constructor.
     */
    public PhoneSecurityProfileSaveAction() {
        // Default constructor.
    }

    /**
     * Delegates to the generic save action, then stores the form under "phoneSecurityProfileForm"
     * for any result. The superclass result is returned unchanged.
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Expose the form as a request level attribute.
        getServletRequest().setAttribute("phoneSecurityProfileForm", phoneSecurityProfileForm);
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
