package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HostedDNPatternsForm;
import com.opensymphony.xwork2.ModelDriven;

/**
* Hosted Dn Patterns Action class for Update/Insert
* This class extends the GenericSaveAction.
*/
public class HostedDNPatternsSaveAction extends GenericSaveAction implements ModelDriven <HostedDNPatternsForm> {

	/**
	* Empty HostedDNPatternsForm bean for use by the Rules Engine.
	*/
	private HostedDNPatternsForm hosteddnpatternsForm = new HostedDNPatternsForm();
	
    /**
     * Calls GenericSaveAction and exposes the form on the request.
     * @return String returned by GenericSaveAction
     * @throws Exception if error occurs
     */
    public String execute() throws Exception {
    	
    	
	// The parent runs first so the form it filled is what gets exposed to the page.
	String ret = super.execute();
        // The attribute name must match the name the page reads the form by.
        getServletRequest().setAttribute("hosteddnpatternsForm", hosteddnpatternsForm);
        return ret;
    }

    /**
     * Required by xwork2.
     * @return ModelDriven hosteddnpatternsForm bean
     */
   public HostedDNPatternsForm getModel() {
        // The framework binds request parameters onto this same instance, so it must be the field
        // the parent and page see.
        return hosteddnpatternsForm;
    }

   /**
    * Gets the hosted dn patterns form.
    *
    * @return the hosteddnpatternsForm
    */
   public final HostedDNPatternsForm getHosteddnpatternsForm() {
       return hosteddnpatternsForm;
   }

   /**
    * Sets the hosted dn patterns form.
    *
    * @param hosteddnpatternsForm the hosteddnpatternsForm to set
    */
   public final void setHosteddnpatternsForm(HostedDNPatternsForm hosteddnpatternsForm) {
       // Replacing the form after binding means getModel returns the new instance.
       this.hosteddnpatternsForm = hosteddnpatternsForm;
   }
   
}
