/*
 * Sends reset, restart or apply-config requests for devices and reports the outcome as a
 * page-banner message. The request supplies "type" and "tableid", and the model supplies the pkid.
 * With both tableid and pkid, one table-wide call is made; with only pkid, the colon-separated
 * list is walked device by device. The boolean returned by the last call made picks a success or
 * failure message, chosen by type. The action name then decides between returning null and
 * "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ActionContext;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericResetAction extends BaseAction
{
   /**
    * Entries longer than this are split at this index: the first 36 characters are the device id
    * and the rest is the model code.
    */
   private static final int PKID_LENGTH = 36;
   private static final Log LOG = LogFactory.getLog(GenericResetAction.class);

   /**
    * Execute the action, detecting reset vs. restart vs. apply configuration.
    * 
    * @return param to indicate the forward to call
    * @exception Exception
    *               if the application business logic throws an exception 
    */
   public String execute() throws Exception
   {
      // Stays false if no call is made or the first call throws, so the failure banner is shown.
      // In the loop each call overwrites it, so only the last device's result counts.
      boolean storedProcRC = false;

      HttpServletRequest request = getServletRequest();
      // getModel in this class returns null, so pkid comes from whatever model this call yields.
      ResetForm resetForm = (ResetForm)getModel();
      String type = request.getParameter("type");
      String pkid = resetForm.getPkid();
      String tableid = request.getParameter("tableid");
      // Default-locale collator, used below only to test type against "1" and "2".
      Collator myCollator = Collator.getInstance();
      
      LOG.debug("tableid= " + (tableid) + " pkid= " + (pkid) + " reset type= " + (type));

      try
      {
         if ((tableid != null) && (pkid != null))
         {
            // Compared case-insensitively; this branch ignores pkid and type and resets the MOH
            // servers.
            if ((tableid.equalsIgnoreCase ("mohserver")))
            {
               storedProcRC = DbRelatedUtil.resetMOHServers();
            }
            else
            {
               LOG.debug("Calling callDblMultipleDeviceReset()");
               storedProcRC = DbRelatedUtil.callDblMultipleDeviceReset(pkid, tableid, type);
            }
         }
         else if (pkid != null)
         {
            // each entry is a pkid, optionally followed by the device model
            String[] devices = pkid.split(":");
            int length = devices.length; 
            for(int i=0; i<length; i++)
            {
               // Example: a 36-character id followed by "254" gives deviceId = the first 36
               // characters and deviceType = "254", so the table-based call with "mgcp" is made.
               if (devices[i].length() > PKID_LENGTH)
               {
                  String deviceId = devices[i].substring(0,PKID_LENGTH);
                  String deviceType = devices[i].substring(PKID_LENGTH);
                  
                  if (deviceType.equalsIgnoreCase(String.valueOf(254L)))
                  {
                     LOG.debug("Calling callDblMultipleDeviceReset() for MGCP " + deviceId);
                     storedProcRC = DbRelatedUtil.callDblMultipleDeviceReset(deviceId, "mgcp",type);
                  }
                  else if (!deviceType.equalsIgnoreCase(String.valueOf(48L)))
                  {  
                     LOG.debug("Calling callDblDeviceReset()");
                     storedProcRC = DbRelatedUtil.callDblDeviceReset(deviceId, type);
                  } 
               }
               else
               {
                  // Entries of 36 characters or fewer are passed whole as the device id.
                  LOG.debug("Calling callDblDeviceReset()");
                  storedProcRC = DbRelatedUtil.callDblDeviceReset(devices[i], type);
               }
            }                 
         }
         else
         {
            LOG.debug("pkid and tableid are null.  Do nothing.");
         }
      }
      catch (Exception e)
      {
         LOG.error(e.getMessage());
         // storedProcRC keeps whatever the last finished call set, so a banner message is still
         // built after this.
         handleException(e, request, "error.reset");
      }
      
      if (storedProcRC)
      {
         // Type "1" selects reset wording and "2" restart; anything else, null included, falls
         // through to apply-config wording.
         if ((type != null) && (myCollator.compare(type, String.valueOf(1L)) == 0))
         {
            addActionMessages("pagebanner-information", new ActionMessage("info.reset.request.sent.success"));
         }
         else if ((type != null) && (myCollator.compare(type, String.valueOf(2L)) == 0))
         {
            addActionMessages("pagebanner-information", new ActionMessage("info.restart.request.sent.success"));
         }
         else
         {
            addActionMessages("pagebanner-information", new ActionMessage("info.applyconfig.request.sent.success"));
         }
         
      }
      else
      {
         if ((type != null) && (myCollator.compare(type, String.valueOf(1L)) == 0))
         {
            addActionMessages("pagebanner-warning", new ActionMessage("info.reset.request.sent.failure"));
         }
         else if ((type != null) && (myCollator.compare(type, String.valueOf(2L)) == 0))
         {
            addActionMessages("pagebanner-warning", new ActionMessage("info.restart.request.sent.failure"));
         }
         else
         {
            addActionMessages("pagebanner-warning", new ActionMessage("info.applyconfig.request.sent.failure"));
         }
      }
      // Both bags are saved, though only one of them received a message above.
      saveActionMessages("pagebanner-warning");
      saveActionMessages("pagebanner-information");
      String actionName = ActionContext.getContext().getName();
      // Names containing "ApplyConfig" return null, except those that also contain one of the
      // three listed combined names; all others return "success".
      if(actionName.indexOf("ApplyConfig")!= -1 && actionName.indexOf("resetAndApplyConfig") == -1 && actionName.indexOf("resetApplyConfigDevices") == -1 && actionName.indexOf("resetApplyConfigMultipleDevices") == -1 )
      {
         return null;
      }
      return "success";
   }

	/**
	 * Returns null at this level; execute takes its ResetForm from this method.
	 */
	public Object getModel() {
		return null;
	}
}
