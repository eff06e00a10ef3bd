/*
 * Runs the inherited delete-selected step for this list page. It then stores the
 * GenericFindListForm in the request under "viprexclusionnumbergroupFindListForm"; this is the
 * same instance that getModel gives the framework. The parent's forward string is returned
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRExclusionNumberGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
      implements ModelDriven<GenericFindListForm> {

   private GenericFindListForm viprexclusionnumbergroupFindListForm = new GenericFindListForm();

   public String execute() throws Exception {
      String forwardString = super.execute();
      // Reached only when super.execute() returns normally; if that call throws, no form attribute
      // is set.
      getServletRequest().setAttribute("viprexclusionnumbergroupFindListForm",viprexclusionnumbergroupFindListForm);
      return forwardString;
   }

   public GenericFindListForm getModel() {
      return viprexclusionnumbergroupFindListForm;
   }

   public final GenericFindListForm getViprexclusionnumbergroupFindListForm() {
      return viprexclusionnumbergroupFindListForm;
   }

   public final void setViprexclusionnumbergroupFindListForm(
         GenericFindListForm viprexclusionnumbergroupFindListForm) {
      this.viprexclusionnumbergroupFindListForm = viprexclusionnumbergroupFindListForm;
   }
}
