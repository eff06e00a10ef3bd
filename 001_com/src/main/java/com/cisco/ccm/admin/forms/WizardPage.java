package com.cisco.ccm.admin.forms;

/**
 * One step of a Wizard. Wizard.getStatePerName looks pages up by getName, so names should be
 * unique and not null.
 */
public interface WizardPage {

    /**
     * UID
     */
    public abstract String getName();

    /**
     * Provide instructions here
     */
    public abstract String getDescription();

    /**
     * the JSP to be 'included' representing this wizard page
     */
    public abstract String getView();

    /**
     * Image path to display for this page
     */
    public abstract String getImage();

}
