/*
 * Geolocation policy save action: the inherited save logic runs first, then the form is published
 * on the request as geolocationpolicyForm for the view. getModel returns the same instance, which
 * the setter can replace, so the view receives whatever form the field holds at that point.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationPolicyForm;
import com.opensymphony.xwork2.ModelDriven;

public class GeolocationPolicySaveAction extends GenericSaveAction implements ModelDriven<GeolocationPolicyForm> {

    private GeolocationPolicyForm geolocationpolicyForm = new GeolocationPolicyForm();

    public String execute() throws Exception {
        String forward = super.execute();
        getServletRequest().setAttribute("geolocationpolicyForm", geolocationpolicyForm);
        return forward;
    }

    public GeolocationPolicyForm getModel() {
        return geolocationpolicyForm;
    }

    public final GeolocationPolicyForm getGeolocationpolicyForm() {
        return geolocationpolicyForm;
    }

    public final void setGeolocationpolicyForm(GeolocationPolicyForm geolocationpolicyForm) {
        this.geolocationpolicyForm = geolocationpolicyForm;
    }
}
