package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneServiceSubscribeForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Edits a phone service subscription.
 */
public class PhoneServiceSubscribeEditAction extends GenericEditAction implements ModelDriven<PhoneServiceSubscribeForm> {

    /**
     * Phone service subscription form.
     */
    private PhoneServiceSubscribeForm phoneServiceSubscribeForm = new PhoneServiceSubscribeForm();

    /**
     * Default constructor.
     */
    public PhoneServiceSubscribeEditAction() {
        // Default constructor.
    }

    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Expose the form as a request level attribute.
        getServletRequest().setAttribute("phoneServiceSubscribeForm", phoneServiceSubscribeForm);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PhoneServiceSubscribeForm getModel() {
        return phoneServiceSubscribeForm;
    }

    /**
     * @return the phoneServiceSubscribeForm
     */
    public final PhoneServiceSubscribeForm getPhoneServiceSubscribeForm() {
        return phoneServiceSubscribeForm;
    }

    /**
     * @param _phoneServiceSubscribeForm
     *            the phoneServiceSubscribeForm to set
     */
    public final void setPhoneServiceSubscribeForm(final PhoneServiceSubscribeForm _phoneServiceSubscribeForm) {
        phoneServiceSubscribeForm = _phoneServiceSubscribeForm;
    }
}
