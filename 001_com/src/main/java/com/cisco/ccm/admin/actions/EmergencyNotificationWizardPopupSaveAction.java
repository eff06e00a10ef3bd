/*
 * Handles the save of the emergency-notification popup. After a CSRF token check, it reads the
 * form that Struts fills through getModel and skips the leading result rows flagged as already
 * associated. Unless select-all-in-search is on, it joins the column-1 value of each checked later
 * row into one comma-separated string and passes that to the form handler's insertPhonePopup.
 * Errors during the add are reported through handleException and an audit log entry, and execute
 * still returns SUCCESS.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.EmergencyNotificationWizardPopupFormHandler;
import com.cisco.ccm.admin.forms.EmergencyNotificationWizardPopupForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.util.TokenHelper;

/**
 * This class is used for the saving Popup information in EmergencyNotifications popup screen
 */

public class EmergencyNotificationWizardPopupSaveAction extends BaseAction implements ModelDriven<EmergencyNotificationWizardPopupForm>, Serializable
{

	private static final Log LOG = LogFactory.getLog(EmergencyNotificationWizardPopupSaveAction.class);

    /**
     * Index of the column whose string value is "1" (compared ignoring case) on rows that are
     * already associated.
     */
    private int EXISTING_ASSOC_IND_COL = 6;
    private EmergencyNotificationWizardPopupForm emergencyNotificationWizardPopupForm = new EmergencyNotificationWizardPopupForm();
 	
    @Override
    public String execute() throws Exception
    {
    	if (LOG.isDebugEnabled())
    		LOG.debug("execute: enter");
    	int addCount = 0;
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = ServletActionContext.getResponse();
        
        // An invalid or missing token stops here with "failure" before the form is read, so
        // nothing is inserted.
        if (! TokenHelper.validToken())
        {
            handleCSRF(request);
            return "failure";
        }

        emergencyNotificationWizardPopupForm = getModel();
        // newIdx stops at the first row not flagged as associated, so only the leading run is
        // skipped: flags 1,1,0,1 give newIdx 2, and rows 2 and 3 both reach the add loop.
        int newIdx = 0;
        try 
        {
        	while (newIdx < emergencyNotificationWizardPopupForm.getResult().size())
        	{
        		if (emergencyNotificationWizardPopupForm.getResult(newIdx).getCol(EXISTING_ASSOC_IND_COL).getStringVal().equalsIgnoreCase("1"))
            		newIdx++;
            	else 
            		break;
        	}
            // Add only those which are not associate already when Select All In Search is not used
        	if (emergencyNotificationWizardPopupForm.getSelectAllInSearch().equalsIgnoreCase("false"))
        		addCount = addSelectedAssociatedDevices(emergencyNotificationWizardPopupForm, newIdx, ("/" + getActionContext().getName()), request.getRemoteUser(),  request, response);
           
        } 
        catch (Exception e) 
        {
        	// Any failure in the scan or the add lands here, including one rethrown from
        	// addSelectedAssociatedDevices; the method then falls through to SUCCESS.
        	handleException(e, request, "error.saveSelected");
            AuditLogUtil.logDbChange('A', 1, emergencyNotificationWizardPopupForm, request);
        }

        return SUCCESS;
    }
    
   /**************************************************************
    * description. Adds all the Device Popup devices to the selected.
    **************************************************************/
    protected int addSelectedAssociatedDevices(EmergencyNotificationWizardPopupForm form, int newIdx, String path,
            String loginUser, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
    	// Walks rows from newIdx and appends column 1 of each checked row, with a comma before
    	// every value but the first: checked values A and B give "A,B". insertPhonePopup is then
    	// called once, and gets an empty string when nothing is checked.
    	List rpList = form.getResult();
        int addCount = 0;
        ArrayList <String> popup_ArrayList = new ArrayList<String>() ;
        String phoneValues = "";
        int phoneCount = 0;
        EmergencyNotificationWizardPopupFormHandler fh = new EmergencyNotificationWizardPopupFormHandler();
        for (int i = newIdx; i < rpList.size(); i++)
        {
            FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
            try 
            {
                if (item.getChked().equals(Boolean.TRUE))
                {
                	LOG.debug("Value in second column of arraylist is :"+item.getCol(1).getStringVal());
                	if(phoneCount == 0)
                	{
                		phoneValues += item.getCol(1).getStringVal();
                	}
                	else
                	{
                		phoneValues += ","+ (item.getCol(1)).getStringVal();
                	}
                	popup_ArrayList.add(item.getCol(1).getStringVal());
                	phoneCount++;                    
                }
            } 
            catch (Exception e) 
        	{
                // Rethrowing ends the loop before insertPhonePopup is reached, so one failing row
                // means no values are inserted.
                throw e;
            }
        }
    	fh.insertPhonePopup(phoneValues);
    	LOG.debug("Phone list:: "+phoneValues);
        return addCount;
    }

    /********************************************
     * Getters and Setters
     *******************************************/
    @Override
	public EmergencyNotificationWizardPopupForm getModel(){
		// Returns the instance Struts populates from the request; execute reads the submitted rows
		// and the select-all flag through it.
		return emergencyNotificationWizardPopupForm;
	}

	public final EmergencyNotificationWizardPopupForm getEmergencyNotificationWizardPopupForm() {
		return emergencyNotificationWizardPopupForm;
	}

	public final void setEmergencyNotificationWizardPopupForm(
			EmergencyNotificationWizardPopupForm emergencyNotificationWizardPopupForm) {
		this.emergencyNotificationWizardPopupForm = emergencyNotificationWizardPopupForm;
	}
}
