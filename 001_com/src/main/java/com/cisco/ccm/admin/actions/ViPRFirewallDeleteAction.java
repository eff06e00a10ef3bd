/*
 * Runs the inherited delete, then stores the ViPRFirewallForm model in the request as
 * "ViPRFirewallForm" and returns the parent's result. The field, getModel and the getter share one
 * instance, and the setter replaces it for all of them.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRFirewallForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRFirewallDeleteAction extends GenericDeleteAction
      implements ModelDriven<ViPRFirewallForm> {
   
   private ViPRFirewallForm ViPRFirewallForm = new ViPRFirewallForm();

   public String execute() throws Exception {
      String forwardString = super.execute();
      getServletRequest().setAttribute("ViPRFirewallForm", ViPRFirewallForm);
      return forwardString;
   }

   public ViPRFirewallForm getModel() {
      return ViPRFirewallForm;
   }

   public final ViPRFirewallForm getViPRFirewallForm() {
      return ViPRFirewallForm;
   }

   public final void setViPRFirewallForm(
         ViPRFirewallForm ViPRFirewallForm) {
      this.ViPRFirewallForm = ViPRFirewallForm;
   }
}
