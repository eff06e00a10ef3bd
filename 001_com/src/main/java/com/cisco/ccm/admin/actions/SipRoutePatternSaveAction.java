/*
 * Runs the inherited save for a SIP route pattern, then puts the form into the request as
 * "siproutepatternForm". As the ModelDriven model, the same instance carries the submitted values,
 * so the page can show them again together with anything the parent set, whether or not the save
 * succeeded.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SipRoutePatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class SipRoutePatternSaveAction extends GenericSaveAction
        implements ModelDriven<SipRoutePatternForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private SipRoutePatternForm siproutepatternForm = new SipRoutePatternForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        
        // Set after the parent returns so the attribute reflects the parent's processing.
        getServletRequest().setAttribute("siproutepatternForm", siproutepatternForm);
        
        return result;
    }
 
    public SipRoutePatternForm getModel() {
        return siproutepatternForm;
    }
    
    /**
     * @return Returns the siproutepatternForm.
     */
    public final SipRoutePatternForm getSiproutepatternForm() {
        return siproutepatternForm;
    }

    /**
     * @param siproutepatternForm The siproutepatternForm to set.
     */
    public final void setSiproutepatternForm(SipRoutePatternForm siproutepatternForm) {
        this.siproutepatternForm = siproutepatternForm;
    }
}
