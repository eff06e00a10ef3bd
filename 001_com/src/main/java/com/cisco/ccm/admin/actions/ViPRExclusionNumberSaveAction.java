/*
 * Runs the inherited save for the single ViPRExclusionNumberForm. It then puts the model instance,
 * the one getModel gives the framework, into the request as "viprexclusionnumberForm". The
 * parent's result string is returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRExclusionNumberForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRExclusionNumberSaveAction extends GenericSaveAction
      implements ModelDriven<ViPRExclusionNumberForm>
   {
   private ViPRExclusionNumberForm viprexclusionnumberForm = new ViPRExclusionNumberForm();

   public String execute() throws Exception {
      String forwardString = super.execute();
      // Not reached if the save throws.
      getServletRequest().setAttribute("viprexclusionnumberForm", viprexclusionnumberForm);
      return forwardString;
   }

   public ViPRExclusionNumberForm getModel() {
      return viprexclusionnumberForm;
   }

   public final ViPRExclusionNumberForm getViprexclusionnumberForm() {
      return viprexclusionnumberForm;
   }

   public final void setViprexclusionnumberForm(
         ViPRExclusionNumberForm viprexclusionnumberForm) {
      this.viprexclusionnumberForm = viprexclusionnumberForm;
   }

}
