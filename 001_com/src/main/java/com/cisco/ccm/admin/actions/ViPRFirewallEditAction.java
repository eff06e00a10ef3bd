/*
 * Runs the inherited edit step, then places the ViPRFirewallForm model on the request as
 * "ViPRFirewallForm" for the view. getModel returns that same instance, so values bound by the
 * framework are what the view sees.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRFirewallForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRFirewallEditAction extends GenericEditAction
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
