/*
 * Saves a fallback profile through the inherited generic save flow, then places the form on the
 * request as "fallbackprofileForm" for the view. getModel returns that same instance, so the
 * framework fills it from the request before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FallbackProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class FallbackProfileSaveAction extends GenericSaveAction implements ModelDriven<FallbackProfileForm> {
    private FallbackProfileForm fallbackprofileForm = new FallbackProfileForm();    

    public String execute() throws Exception {
        String result =  super.execute();
        getServletRequest().setAttribute("fallbackprofileForm", fallbackprofileForm);
        return result;
    }

    public FallbackProfileForm getModel() {
        return fallbackprofileForm;
    }
    
    public final FallbackProfileForm getFallbackprofileForm() {
        return fallbackprofileForm;
    } 
    /**
     * Replacing the form here changes which instance getModel hands out and execute publishes.
     */
    public final void setFallbackprofileForm(FallbackProfileForm fallbackprofileForm) {
        this.fallbackprofileForm = fallbackprofileForm;
    }
}
