/*
 * Runs the inherited delete-selected step for the region find list and then stores the same form
 * under request attribute regionFindListForm for the result page. getModel gives the framework
 * this form, so submitted selections are bound to it before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RegionFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 6315734533070907018L;

    /**
     * Shared by getModel, execute and the accessors; the setter swaps the object all of them see.
     */
    private GenericFindListForm regionFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        getServletRequest().setAttribute("regionFindListForm", this.regionFindListForm);
        return returnVal;
    }

    @Override
    public GenericFindListForm getModel() {
        return regionFindListForm;
    }

    /**
     * @return the regionFindListForm
     */
    public final GenericFindListForm getRegionFindListForm() {
        return regionFindListForm;
    }

    /**
     * @param regionFindListForm
     *            the regionFindListForm to set
     */
    public final void setRegionFindListForm(GenericFindListForm regionFindListForm) {
        this.regionFindListForm = regionFindListForm;
    }

}
