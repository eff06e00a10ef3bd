/*
 * Runs the inherited delete-selected flow on the fallback profile find-list page with a Struts
 * ModelDriven generic find-list form, then exposes that form as the request attribute
 * fallbackprofileFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class FallbackProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    /**
     * Handed to the framework by getModel so request parameters bind onto it; the setter can
     * replace it before execute publishes it.
     */
    private GenericFindListForm fallbackprofileFindListForm = new GenericFindListForm();

    /*
     * Declaring the default constructor
     */

    public FallbackProfileFLDeleteSelectedAction() {
    }

    /*
     * Overriding the execute method
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Set only after super.execute() returns normally, so the view receives the form whatever
        // result was chosen.
        getServletRequest().setAttribute("fallbackprofileFindListForm", fallbackprofileFindListForm);

        return result;
    }

    /*
     * Overriding the getModel() method
     */
    @Override
    public GenericFindListForm getModel() {

        return fallbackprofileFindListForm;
    }

    /*
     * Setters and getters
     */
    public final GenericFindListForm getFallbackprofileFindListForm() {
        return fallbackprofileFindListForm;
    }

    public final void setFallbackprofileFindListForm(GenericFindListForm fallbackprofileFindListForm) {
        this.fallbackprofileFindListForm = fallbackprofileFindListForm;
    }

}
