/*
 * Runs the generic delete of checked rows from a CTI route point find list, adding no row handling
 * of its own, and then places the find-list form on the request under ctiRoutePointFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CtiRoutePointFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Delete Action for select item in the current page
 * 
 */
public class CtiRoutePointFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<CtiRoutePointFindListForm>{
    /**
     * The model instance the base flow reads the checked rows from; the setter can replace it.
     */
    private CtiRoutePointFindListForm ctiRoutePointFindListForm = new CtiRoutePointFindListForm();

    public String execute() throws Exception{
        String result = super.execute();
        // Set only when super.execute returns normally, so a failed delete leaves the attribute
        // unset.
        getServletRequest().setAttribute("ctiRoutePointFindListForm", ctiRoutePointFindListForm);
       return result;
    }
    
    public CtiRoutePointFindListForm getModel(){
        return ctiRoutePointFindListForm;
    }

    /**
     * @return the ctiRoutePointFindListForm
     */
    public final CtiRoutePointFindListForm getCtiRoutePointFindListForm() {
        return ctiRoutePointFindListForm;
    }

    /**
     * @param ctiRoutePointFindListForm the ctiRoutePointFindListForm to set
     */
    public final void setCtiRoutePointFindListForm(CtiRoutePointFindListForm ctiRoutePointFindListForm) {
        this.ctiRoutePointFindListForm = ctiRoutePointFindListForm;
    }

}
