/*
 * Geolocation save action that delegates to the inherited save logic and then places its model
 * form on the request as geolocationForm. getModel and the getter return the same field, so a form
 * swapped in through the setter is the one that gets published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class GeolocationSaveAction extends GenericSaveAction implements ModelDriven<GeolocationForm> {

    private GeolocationForm geolocationForm = new GeolocationForm();

    public final GeolocationForm getGeolocationForm() {
        return geolocationForm;
    }

    public final void setGeolocationForm(GeolocationForm geolocationForm) {
        this.geolocationForm = geolocationForm;
    }

    public String execute() throws Exception {
        String forward = super.execute();
        getServletRequest().setAttribute("geolocationForm", geolocationForm);
        return forward;
    }
    
    public GeolocationForm getModel() {
        return geolocationForm;
    }

}
