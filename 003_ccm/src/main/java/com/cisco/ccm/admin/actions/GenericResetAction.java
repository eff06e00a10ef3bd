/*
 * Sends device reset, restart or apply-config requests built from the request parameters type,
 * pkid and tableid through DbRelatedUtil, then queues a success or failure banner and picks the
 * result. When both tableid and pkid are present, one table-scoped call covers them all, except
 * that the table name mohserver resets the MOH servers instead. When only pkid is present, it is
 * split into colon-separated entries and each entry is dispatched on its own. The banner text
 * depends on type, and the returned result depends on the action name.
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

/**
 * Description:<br>
 *   Resets the searched devices.
 *   Also allows applying configuration to modified devices.
 * <p>
 */
public class GenericResetAction extends BaseAction 
{
	/**
	 * Length of a bare pkid; a longer entry is read as a pkid followed directly by a model code.
	 */
	private static final int PKID_LENGTH = 36;
	private static final Log LOG = LogFactory.getLog(GenericResetAction.class);
	
    public String execute() throws Exception 
    {
        HttpServletRequest request = getServletRequest();      
        ResetForm ResetForm = (ResetForm)getModel();
                                   
        boolean storedProcRC = false;
        String type = request.getParameter("type");
        String pkid = request.getParameter("pkid");
        String tableid = request.getParameter("tableid");
        // Collator for the default locale, used to test type against "1" and "2"; a compare result
        // of 0 counts as a match.
        Collator myCollator = Collator.getInstance();
        LOG.debug("tableid= " + tableid + " pkid= " + pkid + 
                     " reset type= " + type);
        try
        {
        	// With a table named, pkid is passed through whole, so one stored-procedure call
        	// handles every device in it.
        	if ((tableid != null) && (pkid != null))
        	{
            	// The match ignores case, and pkid and type are not passed for this table.
            	if (tableid.equalsIgnoreCase("mohserver"))
            	{
            		storedProcRC = DbRelatedUtil.resetMOHServers();
            	}
    			else{
    				    LOG.debug("Calling callDblMultipleDeviceReset()");
    					storedProcRC = DbRelatedUtil.callDblMultipleDeviceReset(pkid, tableid, type);	
    			}
        	}
        	else
        	{
        		if (pkid != null) {
        			//entries are colon separated; a model may follow the 36 character pkid
        			String pksList[] = pkid.split(":");        			
        			// Each call below overwrites storedProcRC, so the banner follows the outcome
        			// of the last entry processed.
        			int length = pksList.length;       
        			for (int i = 0; i < length; i++) 
        			{        		
        				if (pksList[i].length() > PKID_LENGTH)
        				{
        					// Example: an entry made of a 36-character pkid followed by "254"
        					// gives deviceId as the first 36 characters and modelName "254", which
        					// takes the mgcp branch.
        					String deviceId = pksList[i].substring(0, PKID_LENGTH);
        					String modelName = pksList[i].substring(PKID_LENGTH);        					
        					// 254 is the MGCP model
        					if (modelName.equalsIgnoreCase(String.valueOf(254L))) {
        						LOG.debug("Calling callDblMultipleDeviceReset() for MGCP " + deviceId);
        						storedProcRC = DbRelatedUtil.callDblMultipleDeviceReset(deviceId, "mgcp", type);
        					}
        					else if(modelName.equalsIgnoreCase(String.valueOf(48L))) {
        						//Do nothing. No apply config or restart for headset
        					}
        					else {
        						LOG.debug("Calling callDblDeviceReset()");
        						storedProcRC = DbRelatedUtil.callDblDeviceReset(deviceId, type);
        					}
                		}
                     	else {
                     		LOG.debug("Calling callDblDeviceReset()");
                     		// An entry of 36 characters or fewer is passed whole as the device id.
                     		storedProcRC = DbRelatedUtil.callDblDeviceReset(pksList[i], type);
                     	}
            		}
        		}
        		else
        		{
        			LOG.debug("pkid and tableid are null.  Do nothing."); 
        		}
        	}
        }
        catch (Exception e)
        {
        	// Any failure in the calls above ends up here, and the method still goes on to build
        	// banners and return a result. storedProcRC keeps its value from the last call that
        	// finished, which is false if the first call threw.
        	LOG.error(e.getMessage());
            handleException(e, request, "error.reset");
        }

        // Error messages to be displayed to user here.
        // type 1 is reset, type 2 is restart, anything else is apply config
        if (storedProcRC == true)
        {
            // A null type, or any value other than 1 or 2, falls through to the apply-config
            // message.
            if ((type != null) &&  
                (myCollator.compare(type, String.valueOf
                   (1L)) == 0))
            {
                addActionMessages("pagebanner-information", 
                                  new ActionMessage("info.reset.request.sent.success"));
            }            
            else if ((type != null) &&  
                (myCollator.compare(type, String.valueOf
                   (2L)) == 0))
            {
                addActionMessages("pagebanner-information", 
                                  new ActionMessage("info.restart.request.sent.success"));
            }            
            else 
            { 
                addActionMessages("pagebanner-information", 
                                  new ActionMessage("info.applyconfig.request.sent.success"));
            }
        }
        else
        {
            if ((type != null) &&  
                (myCollator.compare(type, String.valueOf
                   (1L)) == 0))
            {
                addActionMessages("pagebanner-warning", 
                                  new ActionMessage("info.reset.request.sent.failure"));
            }
            else if ((type != null) &&  
                (myCollator.compare(type, String.valueOf
                   (2L)) == 0))
            {
                addActionMessages("pagebanner-warning", 
                                  new ActionMessage("info.restart.request.sent.failure"));
            }
            else
            { 
                addActionMessages("pagebanner-warning", 
                                  new ActionMessage("info.applyconfig.request.sent.failure"));
            }
        }
        // Both banner groups are saved, but only one of them got a message above.
        saveActionMessages("pagebanner-warning");
        saveActionMessages("pagebanner-information");
    
        String actionName=ActionContext.getContext().getName();   
        // Only names containing "ApplyConfig" (case-sensitive) return null, and the three combined
        // reset-and-apply names are excluded. For example, "resetAndApplyConfig" returns
        // "success", while any other name holding "ApplyConfig" returns null so no named result is
        // used.
        if(actionName.indexOf("ApplyConfig") != -1 && actionName.indexOf("resetAndApplyConfig") == -1 && actionName.indexOf("resetApplyConfigDevices") == -1 && actionName.indexOf("resetApplyConfigMultipleDevices") == -1) {
        	return null;
        }
        else {       	
        	return "success";
        }    
    }

	/**
	 * Returns no form, so the ResetForm cast in execute holds null.
	 */
	@Override
	public Object getModel() {
		return null;
	}

}
