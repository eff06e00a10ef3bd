/*
 * Runs the inherited save, then puts the ViPRFirewallForm model into the request under
 * "ViPRFirewallForm" and returns the parent's result. getModel, the getter and the attribute all
 * refer to the one field, which the setter can replace.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRFirewallForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRFirewallSaveAction extends GenericSaveAction
      implements ModelDriven<ViPRFirewallForm>{
   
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
