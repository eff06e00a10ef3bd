/*
 * Runs the inherited edit flow for a fallback profile through a Struts ModelDriven form, then
 * places that form on the request as fallbackprofileForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FallbackProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class FallbackProfileEditAction extends GenericEditAction implements ModelDriven<FallbackProfileForm> {
    /**
     * The model the framework fills from request parameters through getModel; execute later
     * publishes this same instance.
     */
    private FallbackProfileForm fallbackprofileForm = new FallbackProfileForm();

    /*
     * Declaring default constructor
     */

    public FallbackProfileEditAction() {
    }

    /*
     * Overriding the execute method
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // Added only when super.execute() does not throw.
        getServletRequest().setAttribute("fallbackprofileForm", fallbackprofileForm);

        return result;
    }

    /*
     * overriding the getModel() method
     */
    @Override
    public FallbackProfileForm getModel() {
        return fallbackprofileForm;
    }

    /*
     * Setters and getters
     */
    public final FallbackProfileForm getFallbackprofileForm() {
        return fallbackprofileForm;
    }

    public final void setFallbackprofileForm(FallbackProfileForm fallbackprofileForm) {
        this.fallbackprofileForm = fallbackprofileForm;
    }

}
