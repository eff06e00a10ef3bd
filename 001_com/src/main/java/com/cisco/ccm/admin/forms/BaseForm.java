package com.cisco.ccm.admin.forms;

import org.apache.struts.action.ActionForm;

/**
 * Root of the admin application's forms: holds the page token that guards a submit against
 * being posted twice. It is a Struts 1 ActionForm so that the Struts 1 screens can take the same
 * forms; the form handlers skip the getters it brings (servlet wrapper, multipart handler).
 */
public class BaseForm extends ActionForm {

    private static final long serialVersionUID = 1L;

    /**
     * Sent back with each submit so a second post of the same page can be told apart; null until
     * set.
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
