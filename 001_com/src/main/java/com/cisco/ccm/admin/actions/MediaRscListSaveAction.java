/*
 * Saves a media resource list. It rebuilds the form's selected group list from two
 * semicolon-separated fields, checks the form token and any pending errors, then inserts or
 * updates through a form handler chosen for the form. Success and failure both write an audit
 * entry, and success also adds a banner message and makes the form's pkid the action key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.MediaRscListForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

public class MediaRscListSaveAction extends BaseAction implements ModelDriven<MediaRscListForm>  {
	// This is the backing object for this Action's properties
		private MediaRscListForm mediaRscListForm = new MediaRscListForm();
	/**
     * Builds the selected resource group list from the request input
     * and saves the form through its form handler.
     * 
     * @return Struts result name
     * @throws Exception
     */
    public String execute() throws Exception {
        String result = "success";
        MediaRscListForm baseForm = getModel();
        String selectedList = null;
        selectedList = baseForm.getSelectedmrgltext();
        // Only a non-blank text field replaces the selection list; otherwise selmrsrclist keeps
        // whatever was bound from the request.
        if(selectedList!=null && selectedList.trim().length()!=0){
        	ArrayList selectedListNew = new ArrayList();
        	String selectedText[] = baseForm.getSelectedmrgltext().split(";");
        	// Entries pair by position. Text "A;;C" with values "1;2;3" gives options (1,A) and
        	// (3,C), because the empty middle text is skipped.
        	String selectedVal[] = baseForm.getSelectedmrglval().split(";");
        	SelectOption option = null;
        	// The loop stops at the shorter of the value and text lists, so unmatched entries are
        	// ignored.
        	for(int count=0; count<selectedVal.length && count<selectedText.length; count ++){
        		if (selectedText[count].length()!=0)
        		{
        			option = new SelectOption(selectedVal[count],selectedText[count]);
        			selectedListNew.add(option);
        		}
        	}
        	baseForm.setSelmrsrclist(selectedListNew);
        }
        HttpServletRequest request = getServletRequest();
        // A missing or empty pkid marks a new record. This decides between insert and update, and
        // which messages and audit codes follow.
        boolean isNew = (baseForm.getPkid() == null) || (baseForm.getPkid().length() == 0);

        // check for token validity
        if (!TokenHelper.validToken()) {
        	// The token is checked before any database work, so a stale or replayed submission
        	// never reaches the form handler.
        	handleCSRF(request);
        	return  "failure";
        }
        
        // checking for business logic errors thrown by validate() method
        if(getActionErrorMessages()!=null && getActionErrorMessages().size()==0){
	        try {
	            // The handler is looked up for the form in the given package. A failure here is
	            // caught below the same way as an insert or update failure.
	            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
	            if (isNew) {
	                fh.insert();
	                this.addActionMessages("pagebanner-information",
	                                          new ActionMessage("info.add.successful"));
	                AuditLogUtil.logDbChange('A',0, baseForm, request);
	            } else {
	                fh.update();
	                this.addActionMessages("pagebanner-information",
	                                          new ActionMessage("info.update.successful"));
	                AuditLogUtil.logDbChange('U',0, baseForm, request);
	            }
	            this.saveActionMessages("pagebanner-information", true);
	        } catch (Exception e) {
	        	String errorStr = null;
	        	if (isNew) {
	        		errorStr = "error.add";	        		
	        		AuditLogUtil.logDbChange('A',1, baseForm, request);
	        		// Clearing the pkid keeps the form new, so resubmitting it tries an insert
	        		// again rather than an update.
	        		baseForm.setPkid("");
	        	} else {
	        		errorStr = "error.update";
	        		AuditLogUtil.logDbChange('U',1, baseForm, request);
	        	}  
	        	handleException(e, request, errorStr);
	        	return "failure";
	    	}
	    } else {
	    	return "failure";
	    }
        // Reached only on success. For an insert, the key is whatever pkid the form holds after
        // fh.insert.
        setKey(baseForm.getPkid());
        return result;
    }

	public MediaRscListForm getModel() {
		return mediaRscListForm;
	}

	public final MediaRscListForm getMediaRscListForm() {
		return mediaRscListForm;
	}

	public final void setMediaRscListForm(
			MediaRscListForm mediaRscListForm) {
		this.mediaRscListForm = mediaRscListForm;
	}

	}
