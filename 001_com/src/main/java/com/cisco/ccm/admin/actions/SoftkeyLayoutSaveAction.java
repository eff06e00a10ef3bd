/*
 * Runs the inherited save for a softkey layout and then exposes the form to the page as
 * "softkeyLayoutForm". The same instance is the ModelDriven model, so submitted values and
 * anything the parent set on the form are what the view shows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SoftkeyLayoutForm;
import com.opensymphony.xwork2.ModelDriven;

public class SoftkeyLayoutSaveAction extends GenericSaveAction
        implements ModelDriven<SoftkeyLayoutForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private SoftkeyLayoutForm softkeyLayoutForm = new SoftkeyLayoutForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        
        // Stored after super.execute() whatever it returned, so a failed save still shows the
        // entered values.
        getServletRequest().setAttribute("softkeyLayoutForm", softkeyLayoutForm);
        
        return result;
    }
 
    public SoftkeyLayoutForm getModel() {
        return softkeyLayoutForm;
    }
    
    /**
     * @return Returns the softkeyLayoutForm.
     */
    public final SoftkeyLayoutForm getSoftkeyLayoutForm() {
        return softkeyLayoutForm;
    }

    /**
     * @param softkeyLayoutForm The softkeyLayoutForm to set.
     */
    public final void setSoftkeyLayoutForm(SoftkeyLayoutForm softkeyLayoutForm) {
        this.softkeyLayoutForm = softkeyLayoutForm;
    }
}
