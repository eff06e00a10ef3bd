package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.LineGroupForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * Inserts or updates a line group from the posted form. Returns "success" only when the token is
 * valid, there are no action errors, and the handler call succeeds.
 */
public class LineGroupSaveAction extends BaseAction implements ModelDriven<LineGroupForm> {

	private LineGroupForm lineGroupForm = new LineGroupForm();
	
	public String execute() throws Exception 
	{
		lineGroupForm = getModel();
		// Get a reference to the servlet's request			
	    HttpServletRequest request = getServletRequest();	
	    
	    //Based on submitted LineGroup partitions construct the list
	    String selectedList = null;
	    Collator myCollator = Collator.getInstance();
	    selectedList = lineGroupForm.getSelectedpartitiontext();
        if((selectedList != null) && myCollator.compare(selectedList.trim(), "") != 0)       
	       {
	        ArrayList selectedListNew = new ArrayList();
	        String [] selectedText = lineGroupForm.getSelectedpartitiontext().split(";");
	        String [] selectedVal = lineGroupForm.getSelectedpartitionval().split(";");		        
	        SelectOption option = null;
	        
	        // Bounded by both arrays, so when the counts differ the extra entries of the longer
	        // list are dropped.
	        for(int count = 0; count < selectedVal.length && count < selectedText.length; count ++)
	           {
	            if(selectedText[count].length()!=0)
	               {
	                option = new SelectOption(selectedVal[count],selectedText[count]);
	                selectedListNew.add(option);
	               }
	           }       
	        lineGroupForm.setSelectedpartitionlist(selectedListNew);
	       }
	    
		// Determine if this is a create new or update request
        boolean isNew = (lineGroupForm.getPkid() == null) || (lineGroupForm.getPkid().length() == 0);						
		
		// The token is checked before any database write. An invalid or reused token fails without
		// touching the record.
		if (!TokenHelper.validToken()) 
		{
			handleCSRF(request);
	        return "failure";
	    }if ((getActionErrorMessages() != null) && getActionErrorMessages().isEmpty()) 
		{
        	try
        	{
        		// Get a reference to the correct java bean form handler
        		FormHandler fh = FormHandlerFactory.getFormHandler(lineGroupForm, "com.cisco.ccm.admin.formhandlers");

        		// Insert a new record or update the existing one
        		if (isNew)
        		{
        			fh.insert();
    				addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
    				//Log all the add transactions
    				AuditLogUtil.logDbChange('A',0,lineGroupForm, request);
        		}
        		else
        		{        
        			fh.update();
    				addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
    				//Log all the update transactions
    				AuditLogUtil.logDbChange('U',0,lineGroupForm, request);
        		}
    			saveActionMessages("pagebanner-information", true);
        	}
        	catch(Exception e)
        	{        	
        		String errorStr = null;
        		// isNew was fixed before the handler ran, so it still picks the add or update
        		// error here. The audit flag 1 marks a failure, while 0 above marks success.
        		if (isNew)
        		{
        			// A failed add leaves the form with an empty key, so it carries no key for a
        			// record that was not added.
        			lineGroupForm.setPkid("");
        			errorStr = "error.add";
        			//Log all the failed add transactions
        			AuditLogUtil.logDbChange('A',1,lineGroupForm, request);
        		}
        		else
        		{
        			errorStr = "error.update";
        			//Log all the failed update transactions
        			AuditLogUtil.logDbChange('U',1,lineGroupForm, request);
        		}
        		        		
    			// Add the error
    			handleException(e, request, errorStr);
        		
    			return "failure";
        	}
        	// Set the current key to its new value
        	setKey(lineGroupForm.getPkid());

                // A null action error list also falls through to the final "failure".
                return "success";	

		}
        return "failure";
	}

	public LineGroupForm getModel() {
		return lineGroupForm;
	}

	public LineGroupForm getLineGroupForm() {
		return lineGroupForm;
	}

	public void setLineGroupForm(LineGroupForm lineGroupForm) {
		this.lineGroupForm = lineGroupForm;
	}
}
