/*
 * Runs the inherited save, then stores the ViPRExclusionNumberGroupForm model in the request under
 * "viprexclusionnumbergroupForm" and returns the parent's forward string as is. getModel hands the
 * framework this same instance, so the values bound to it are what the view reads back.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRExclusionNumberGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRExclusionNumberGroupSaveAction extends GenericSaveAction
      implements ModelDriven<ViPRExclusionNumberGroupForm>{
   
   private ViPRExclusionNumberGroupForm viprexclusionnumbergroupForm = new ViPRExclusionNumberGroupForm();

   public String execute() throws Exception {
      String forwardString = super.execute();
      // Skipped if super.execute() throws, since the exception propagates first.
      getServletRequest().setAttribute("viprexclusionnumbergroupForm", viprexclusionnumbergroupForm);
      return forwardString;
   }

   public ViPRExclusionNumberGroupForm getModel() {
      return viprexclusionnumbergroupForm;
   }

   public final ViPRExclusionNumberGroupForm getViprexclusionnumbergroupForm() {
      return viprexclusionnumbergroupForm;
   }

   public final void setViprexclusionnumbergroupForm(
         ViPRExclusionNumberGroupForm viprexclusionnumbergroupForm) {
      this.viprexclusionnumbergroupForm = viprexclusionnumbergroupForm;
   }
}
