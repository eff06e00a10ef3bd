/*
 * Carries the button values and a returnType flag for the SAML single sign-on step ahead of the
 * wizard, with getPrimaryTable returning "scratch" and getIgnoreList returning null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class SAMLSingleSignOnConfigurationFormPre extends BaseItemForm {

    private static final String PRIMARY_TABLE = "scratch";

    private String nextButton = null;
    private String cancelButton = null;
    /**
     * Starts true here, unlike the other SAML forms, where returnType starts false.
     */
    private boolean returnType = true;

    public void setReturnType(boolean newReturnType) {
        returnType = newReturnType;
    }

    public boolean getReturnType() {
        return returnType;
    }

    public String getNextButton() {
        return nextButton;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(String newCancelButton) {
        cancelButton = newCancelButton;
    }

    public void setNextButton(String newNextButton) {
        nextButton = newNextButton;
    }

    @Override
    public List getIgnoreList() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

}
