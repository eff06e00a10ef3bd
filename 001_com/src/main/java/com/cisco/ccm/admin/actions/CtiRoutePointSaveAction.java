/*
 * Saves a CTI route point through the inherited save flow. Struts 2 fills the form from request
 * parameters via getModel, and the form is placed on the request afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CtiRoutePointForm;
import com.opensymphony.xwork2.ModelDriven;

public class CtiRoutePointSaveAction extends GenericSaveAction implements ModelDriven<CtiRoutePointForm>{
    private CtiRoutePointForm ctiRoutePointForm = new CtiRoutePointForm();

	public CtiRoutePointSaveAction() {
		super();
	}
	
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // This is set after super.execute, so the view gets the form in whatever state the save
        // left it, for any result string the parent returns.
        this.getServletRequest().setAttribute("ctiRoutePointForm", ctiRoutePointForm);
        return result;
        }
    
    public CtiRoutePointForm getModel() {
        return ctiRoutePointForm;
        }
    
    public final CtiRoutePointForm getCtiRoutePointForm() {
        return ctiRoutePointForm;
        }
    
    public final void setCtiRoutePointForm(CtiRoutePointForm ctiRoutePointForm) {
        this.ctiRoutePointForm = ctiRoutePointForm;
        }
}
