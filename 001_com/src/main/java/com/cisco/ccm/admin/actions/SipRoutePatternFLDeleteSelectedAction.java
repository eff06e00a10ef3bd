/*
 * Runs the inherited delete-selected handling for the SIP route pattern list and then exposes the
 * list form as "siproutepatternFindListForm". Unlike the single-item actions, it uses the plain
 * GenericFindListForm as its model; that one instance receives the request's selections and is the
 * attribute the list page reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class SipRoutePatternFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private GenericFindListForm siproutepatternFindListForm =
        new GenericFindListForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        
        // Set after super.execute() so the page sees the form in its post-delete state, whatever
        // the result.
        getServletRequest().setAttribute(
            "siproutepatternFindListForm", siproutepatternFindListForm);
        
        return result;
    }
 
    public GenericFindListForm getModel() {
        return siproutepatternFindListForm;
    }
    
    /**
     * @return Returns the siproutepatternFindListForm.
     */
    public final GenericFindListForm getSiproutepatternFindListForm() {
        return siproutepatternFindListForm;
    }

    /**
     * @param siproutepatternFindListForm The siproutepatternFindListForm to
     * set.
     */
    public final void setSiproutepatternFindListForm(
        GenericFindListForm siproutepatternFindListForm) {
        this.siproutepatternFindListForm = siproutepatternFindListForm;
    }
}
