/*
 * Geolocation policy list action that deletes the selected rows through the inherited
 * delete-selected logic and then exposes its form to the view. Through ModelDriven, getModel
 * returns the same form instance that execute later places on the request as
 * geolocationpolicyFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class GeolocationPolicyFLDeleteSelectedAction extends
        GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm geolocationpolicyFindListForm = new GenericFindListForm();

    public String execute() throws Exception {
        String forward = super.execute();
        // Set only after the inherited execute returns, so the view gets the form in whatever
        // state that call left it.
        getServletRequest().setAttribute("geolocationpolicyFindListForm", geolocationpolicyFindListForm);
        return forward;
    }

    public GenericFindListForm getModel() {
        return geolocationpolicyFindListForm;
    }

    public final GenericFindListForm getGeolocationpolicyFindListForm() {
        return geolocationpolicyFindListForm;
    }

    public final void setGeolocationpolicyFindListForm(GenericFindListForm geolocationpolicyFindListForm) {
        this.geolocationpolicyFindListForm = geolocationpolicyFindListForm;
    }
}
