/*
 * Holds an onboarding e-mail address, a partner e-mail, a one-time password and a partner-admin
 * flag, mapped to the same OnboardingDetails table that CloudOnboardingForm uses. The shared
 * ignore list names the getters of every field except email, so getEmail is the only data getter
 * it leaves out.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CloudOnboardingEmailForm extends BaseItemForm {
    private static final List IGNORE_LIST;
    private static final String TABLE_NAME                    = "OnboardingDetails";
    private String email;
	private String partnerEmail;
    private String oneTimePassword;
    private boolean partnerAdmin;

    static {
        java.util.LinkedList ignore = new java.util.LinkedList();
        ignore.addLast("getOneTimePassword");
        ignore.addLast("isPartnerAdmin");
		ignore.addLast("getPartnerEmail");
        IGNORE_LIST = java.util.Collections.unmodifiableList(ignore);
    }
	
	public boolean isPartnerAdmin () {
		return partnerAdmin;
	}
	
	public void setPartnerAdmin (boolean partner) {
		partnerAdmin = partner;
	}

	public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public String getPrimaryTable()
    {
        return TABLE_NAME;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }
	
	 public String getPartnerEmail() {
        return partnerEmail;
    }

    public void setPartnerEmail(String email) {
        this.partnerEmail = email;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

}
