/*
 * Runs the inherited delete and records a page-banner information message through
 * saveActionMessages. It then stores the ViPRPubDIDPatternForm model in the request as
 * "viprpubdidpatternForm" and returns the parent's result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRPubDIDPatternForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRPubDIDPatternDeleteAction extends GenericDeleteAction
      implements ModelDriven<ViPRPubDIDPatternForm>{
   
   private static final long serialVersionUID = 2258486509689164738L;
   private ViPRPubDIDPatternForm viprpubdidpatternForm = new ViPRPubDIDPatternForm();


   public String execute() throws Exception {
      String forwardString = super.execute();
      // Runs only after the delete returns without throwing.
      saveActionMessages("pagebanner-information", true);
      getServletRequest().setAttribute("viprpubdidpatternForm", viprpubdidpatternForm);
      return forwardString;
   }


   public ViPRPubDIDPatternForm getViprpubdidpatternForm() {
      return viprpubdidpatternForm;
   }


   public void setViprpubdidpatternForm(ViPRPubDIDPatternForm viprpubdidpatternForm) {
      this.viprpubdidpatternForm = viprpubdidpatternForm;
   }

   public ViPRPubDIDPatternForm getModel() {
      return viprpubdidpatternForm;
   }
}
