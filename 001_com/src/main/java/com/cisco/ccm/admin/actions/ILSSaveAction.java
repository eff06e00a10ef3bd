/*
 * Once the inherited save has run, the action picks the status banner for the ILS page and puts
 * the model form on the request as "ilsForm". If the save left "ILSErrors" or "ILSMsgs" on the
 * request and this action's own lists are not empty, those collections are copied to the session;
 * otherwise an "info.update.successful" banner is added.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ILSForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ILSSaveAction extends GenericSaveAction implements ModelDriven<ILSForm> {
   private static final long serialVersionUID = 1L;

   private static final Log LOG = LogFactory.getLog(ILSSaveAction.class);

  ILSForm ilsForm = new ILSForm();


  @Override
   public String execute() throws Exception {
      String result = super.execute();
      // Order matters: the status checks read the request attributes and action message lists as
      // they stand after super.execute() returns.
      buildStatusMessages(getServletRequest(), getActionMessageMessages());
      getServletRequest().setAttribute("ilsForm",ilsForm);
      return result;
   }


  protected void buildStatusMessages(
		  HttpServletRequest request,
		  ActionMessages info) {
	  
      ActionMessages errors = (ActionMessages)request.getAttribute("ILSErrors");
      ActionMessages msgs = (ActionMessages)request.getAttribute("ILSMsgs");

	  // Each side needs both a non-null request attribute and a non-empty action list; for
	  // example, ILSMsgs set with an empty message list falls through to the success banner.
	  if ((errors != null && !getActionErrorMessages().isEmpty()) ||
		  (msgs != null && !getActionMessageMessages().isEmpty()))
	  {
	      // GLOBAL_ERROR is stored only when errors has at least one entry, while GLOBAL_MESSAGE
	      // is stored whenever ILSMsgs is non-null.
	      if (errors != null && errors.size() > 0) {
	           getServletRequest().getSession().setAttribute("GLOBAL_ERROR",
	                  errors);
	      }
	      
         if (msgs != null) {
            getServletRequest().getSession().setAttribute("GLOBAL_MESSAGE",
                  msgs);
        }
	  }
	  else
	  {
	
	      addActionMessages("pagebanner-information", new ActionMessage(
	               "info.update.successful"));
	    
	  }
   }


   /**
    * Return the <code>ILSForm</code> object associated with this
    * Action class.
    * 
    * @return An <code>ILSForm</code> instance.
    */
   public ILSForm getIlsForm() {
      return ilsForm;
   }


   /**
    * Set the <code>ILSForm</code> object associated with this Action
    * class.
    * 
    * @param ilsForm
    *           An <code>ILSForm</code> instance.
    */
   public void setIlsForm(ILSForm ilsForm) {
      this.ilsForm = ilsForm;
   }


   @Override
   public ILSForm getModel() {
      return ilsForm;
   }
}
