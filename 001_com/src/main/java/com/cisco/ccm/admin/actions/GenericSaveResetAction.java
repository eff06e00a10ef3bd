package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.taglibs.ActionMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action that saves a database item and generates device reset messages.
 */
public class GenericSaveResetAction extends GenericSaveAction
{
   /**
    * Adds a notice that the change affects devices after every save, whether it succeeded or
    * failed.
    */
   private static final Log LOG = LogFactory.getLog(GenericSaveResetAction.class);

   /**
    * Executes the action, adding a device reset message after the save.
    * 
    * @return indicates which forward to call
    * @exception Exception
    *               if the application business logic throws an exception
    */
   public String execute() throws Exception
   {
      String result = super.execute();

      addActionMessages("pagebanner-information", new ActionMessage(
            "device.reset.affect"));

      // Saved again because the parent has already saved its banner messages before this one was
      // added.
      saveActionMessages("pagebanner-information");
      return result;
   }

	public Object getModel() {
		return null;
	}
}
