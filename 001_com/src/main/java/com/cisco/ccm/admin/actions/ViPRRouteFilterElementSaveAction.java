package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRRouteFilterElementForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRRouteFilterElementSaveAction To process save.
 * 
 */
public class ViPRRouteFilterElementSaveAction extends GenericSaveAction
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
        // The superclass saves first. The form is then put on the request as
        // "viprroutefilterelementForm" so the page shows the saved values.
        String res = super.execute();
        getServletRequest().setAttribute("viprroutefilterelementForm",
        		viprroutefilterelementForm);
        return res;
    }

    /**
     * getModel().
     * 
     * @return ViPRRouteFilterElementForm route filter element Form Object
     */

    public ViPRRouteFilterElementForm getModel() {

        // Returns the field, so bound parameters and the published form are one object.
        return viprroutefilterelementForm;

    }

    /**
     * getter method.
     * 
     * @return ViPRRouteFilterElementForm route filter element Form Object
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
