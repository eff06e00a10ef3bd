/*
 * Runs the generic edit flow for a CTI route point, using this form as the model, and then places
 * the form on the request under ctiRoutePointForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CtiRoutePointForm;
import com.opensymphony.xwork2.ModelDriven;

public class CtiRoutePointEditAction extends GenericEditAction implements ModelDriven<CtiRoutePointForm> {
    private CtiRoutePointForm ctiRoutePointForm = new CtiRoutePointForm();

    public String execute() throws Exception{
        String result = super.execute();
        // Set only after super.execute returns normally; if the base throws, the attribute is
        // never added.
        getServletRequest().setAttribute("ctiRoutePointForm", ctiRoutePointForm);
        return result;
    }
    
    public CtiRoutePointForm getModel(){
        return ctiRoutePointForm;
    }

    /**
     * @return the ctiRoutePointForm
     */
    public final CtiRoutePointForm getCtiRoutePointForm() {
        return ctiRoutePointForm;
    }

    /**
     * @param ctiRoutePointForm the ctiRoutePointForm to set
     */
    public final void setCtiRoutePointForm(CtiRoutePointForm ctiRoutePointForm) {
        this.ctiRoutePointForm = ctiRoutePointForm;
    }
    
}
