package com.cisco.ccm.admin.actions;

/**
 * A page of the voice mail port wizard: the same page model as the IPMA wizard's.
 * @see IpmaWizardPage
 */
public class VMPortWizardPage extends IpmaWizardPage {

    /**
     * Builds a page with no arguments; fields are left as the parent's no-argument constructor
     * leaves them.
     */
    public VMPortWizardPage() {
    }

    /**
     * Hands name, view and description unchanged to IpmaWizardPage.
     */
    public VMPortWizardPage(String name, String view, String description) {
        super(name, view, description);
    }
}
