/*
 * Delegates the delete to the inherited logic, then places the region form under request attribute
 * regionForm so the page shown next can read it. getModel exposes the same form so the framework
 * can fill it from the request first.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RegionForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RegionDeleteAction deletes an associated region record.
 */
public class RegionDeleteAction extends GenericDeleteAction implements ModelDriven<RegionForm> {

    private static final long serialVersionUID = 6315734533070907018L;
    /**
     * Replaced through setRegionForm; getModel and the attribute set in execute both read the
     * current value.
     */
    private RegionForm regionForm = new RegionForm();
    
    /** {@inheritDoc} */
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("regionForm", this.regionForm);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public RegionForm getModel(){
        return regionForm;
    }

    /**
     * @return the regionForm
     */
    public final RegionForm getRegionForm() {
        return regionForm;
    }

    /**
     * @param regionForm the regionForm to set
     */
    public final void setRegionForm(RegionForm regionForm) {
        this.regionForm = regionForm;
    }

}
