package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRRouteFilterElementForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRRouteFilterElementDeleteAction To process delete request.
 * 
 * 
 */
public class ViPRRouteFilterElementDeleteAction extends GenericDeleteAction
    implements ModelDriven<ViPRRouteFilterElementForm> {


    /**
     * Form instance.
     */
    private ViPRRouteFilterElementForm viprroutefilterelementForm =
        new ViPRRouteFilterElementForm();

    /**
     * Default execute().
     * 
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // The superclass performs the delete first. Afterwards the form is put on the request as
        // "viprroutefilterelementForm" for the result page.
        String res = super.execute();
        getServletRequest().setAttribute("viprroutefilterelementForm",
        		viprroutefilterelementForm);
        return res;
    }

    /**
     * getModel().
     * 
     * @return ViPRRouteFilterElementForm route filter element Form object
     */
    public ViPRRouteFilterElementForm getModel() {
        // Returns the field, so the framework binds parameters onto the same instance that
        // execute() publishes.
        return viprroutefilterelementForm;
    }

    /**
     * getter method.
     * 
     * @return ViPRRouteFilterElementForm route filter element Form object
     */
    public final ViPRRouteFilterElementForm getViprroutefilterelementForm() {
        return viprroutefilterelementForm;
    }

    /**
     * Setter method.
     * 
     * @param viprroutefilterelementform
     *            route filter element Form obj
     */
    public final void setViprroutefilterelementForm(final ViPRRouteFilterElementForm viprroutefilterelementform) {
        // Replacing the form changes what both getModel() and the request attribute refer to from
        // then on.
        this.viprroutefilterelementForm = viprroutefilterelementform;
    }
}
