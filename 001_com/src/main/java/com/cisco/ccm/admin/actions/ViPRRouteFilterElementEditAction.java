package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRRouteFilterElementForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRRouteFilterElementEditAction To process view request
 */
public class ViPRRouteFilterElementEditAction extends GenericEditAction
    implements ModelDriven<ViPRRouteFilterElementForm> {

    /**
     * Form instance.
     */
    private ViPRRouteFilterElementForm viprroutefilterelementForm = new ViPRRouteFilterElementForm();

    /**
     * Default execute().
     * 
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // The inherited edit handling fills the form first. It is then exposed as
        // "viprroutefilterelementForm" for the view page.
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
        // Returns the field, so bound parameters and the published form are one object.
        return viprroutefilterelementForm;
    }

    /**
     * getter.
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
