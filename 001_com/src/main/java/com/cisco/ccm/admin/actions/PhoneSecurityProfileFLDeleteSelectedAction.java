package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This action class is used to map the FindList Delete Selected page
 * in the application.
 */
public class PhoneSecurityProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    /**
     * GenericFindListForm.
     */
    private GenericFindListForm phoneSecurityProfileFindListForm = new GenericFindListForm();

    /**
     * Default constructor.
     */
    public PhoneSecurityProfileFLDeleteSelectedAction() {
        // Default constructor.
    }

    /**
     * Runs the generic delete-selected logic, then stores the find-list form under
     * "phoneSecurityProfileFindListForm". The form is stored on success and on failure alike. The
     * superclass result is returned unchanged.
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Expose the form as a request level attribute.
        getServletRequest().setAttribute("phoneSecurityProfileFindListForm", phoneSecurityProfileFindListForm);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericFindListForm getModel() {
        return phoneSecurityProfileFindListForm;
    }

    /**
     * @return the phoneSecurityProfileFindListForm
     */
    public final GenericFindListForm getPhoneSecurityProfileFindListForm() {
        return phoneSecurityProfileFindListForm;
    }

    /**
     * @param _phoneSecurityProfileFindListForm
     *            the phoneSecurityProfileFindListForm to set
     */
    public final void setPhoneSecurityProfileFindListForm(final GenericFindListForm _phoneSecurityProfileFindListForm) {
        phoneSecurityProfileFindListForm = _phoneSecurityProfileFindListForm;
    }
}
