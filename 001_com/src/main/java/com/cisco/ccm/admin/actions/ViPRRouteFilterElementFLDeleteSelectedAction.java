package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * To DELETE selected records.
 * 
 * 
 */
public class ViPRRouteFilterElementFLDeleteSelectedAction extends
    GenericFLDeleteSelectedAction
    implements
        ModelDriven<GenericFindListForm> {

    /**
     * Form instance.
     */
    private GenericFindListForm viprroutefilterelementFindListForm = new GenericFindListForm();

    /**
     * Default execute().
     * 
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // The selected elements are deleted in the superclass first. The list form is then exposed
        // as "viprroutefilterelementFindListForm" so the page can redraw the list.
        String res = super.execute();
        getServletRequest().setAttribute("viprroutefilterelementFindListForm",
        		viprroutefilterelementFindListForm);
        return res;
    }

    /**
     * getModel().
     * 
     * @return Model object
     */
    public GenericFindListForm getModel() {
        // Returns the field, so bound parameters and the published list form are one object.
        return viprroutefilterelementFindListForm;
    }

    /**
     * getter method.
     * 
     * @return Find List Form Obj
     */
    public final GenericFindListForm getViprroutefilterelementFindListForm() {
        return viprroutefilterelementFindListForm;
    }

    /**
     * Setter method.
     * 
     * @param viprroutefilterelementfindListForm
     *            Find List Form obj
     */
    public final void setViprroutefilterelementFindListForm(final GenericFindListForm viprroutefilterelementfindListForm) {
        // Replacing the list form changes what getModel() and the request attribute refer to from
        // then on.
        this.viprroutefilterelementFindListForm = viprroutefilterelementfindListForm;
    }

}
