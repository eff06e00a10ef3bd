/*
 * Deletes the selected rows through the inherited delete-selected step, then stores the
 * GenericFindListForm model on the request as "ViPRFirewallFindListForm" so the list view can read
 * it. The parent's forward string is returned as is.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRFirewallFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
      implements ModelDriven<GenericFindListForm> {

   private GenericFindListForm ViPRFirewallFindListForm = new GenericFindListForm();

   public String execute() throws Exception {
      String forwardString = super.execute();
      // Not reached if super.execute() throws.
      getServletRequest().setAttribute("ViPRFirewallFindListForm",ViPRFirewallFindListForm);
      return forwardString;
   }

   public GenericFindListForm getModel() {
      return ViPRFirewallFindListForm;
   }

   public final GenericFindListForm getViPRFirewallFindListForm() {
      return ViPRFirewallFindListForm;
   }

   public final void setViPRFirewallFindListForm(
         GenericFindListForm ViPRFirewallFindListForm) {
      this.ViPRFirewallFindListForm = ViPRFirewallFindListForm;
   }
}
