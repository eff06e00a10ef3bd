/*
 * Deletes every checked row of a redundancy group find list. execute calls deleteSelected, which
 * walks the form's result rows. For each checked row it copies the pkid from the first column into
 * one reused PresenceRedundancyGroupForm, reads the row's name from enterprisesubcluster for the
 * audit text, deletes through the form handler and writes an admin audit entry. The first failure
 * stops the loop and goes back to execute, which reports it and still returns success with a
 * deleted-count banner.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PresenceRedundancyGroupFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class PresenceRedundancyGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

	private static final long serialVersionUID = 2118372620442514370L;
	private GenericFindListForm presenceredundancygroupFindListForm = new GenericFindListForm();

	/**
	 * If deleteSelected throws, delCount is never assigned and keeps its initial 0, which is the
	 * number the banner then shows; the delete button value is cleared after the error is handled.
	 */
	public String execute() throws Exception {
		presenceredundancygroupFindListForm = getModel();
        HttpServletRequest request = getServletRequest();
        int delCount = 0;
        try
        {
            delCount = deleteSelected(presenceredundancygroupFindListForm, request);
        } catch (Exception e)
        {
            handleException(e, request, "error.deleteSelected");
            presenceredundancygroupFindListForm.setDeleteSelectedButton(null);
        }
        addActionMessages("pagebanner-information",
                      new ActionMessage("info.delete.success", Integer.toString(delCount)));
        saveActionMessages("pagebanner-information");
        return "success";
	}

	/**
	 * Common processing method.
	 *
	 * @param form -
	 *            the find list form bean.
	 * @param request -
	 *            the servlet request object.
	 * @return the # of deleted rows.
	 * @throws Exception
	 */
	protected int deleteSelected(GenericFindListForm form, HttpServletRequest request) throws Exception {
		// The result list holds the list's rows as FindListDisplayCols, and an empty list skips
		// the loop and returns 0.
		List rpList = form.getResult();
		int delCount = 0;
		// One form and one handler serve all rows, and pkid and name are overwritten for each
		// checked row, so every delete sees the current row's values.
		PresenceRedundancyGroupForm presenceRedundancyGroupForm = new PresenceRedundancyGroupForm();
    	PresenceRedundancyGroupFormHandler fh = (PresenceRedundancyGroupFormHandler) FormHandlerFactory.getFormHandler(
    			presenceRedundancyGroupForm,
                getPackageName());
    	FindListDisplayCols item = null;
    	String delItem;
    	String audDetails = "";
		for (int i = 0; i < rpList.size(); i++) {
    	    item = (FindListDisplayCols) rpList.get(i);
    	    try {
		        // Only rows whose checked flag equals Boolean.TRUE are deleted, and unchecked rows
		        // get no audit entry.
		        if (item.getChked().equals(Boolean.TRUE)) {
		        	// Column 0 of each row carries the pkid, and the name is read by that pkid
		        	// before the delete, while the row still exists. The name then goes into both
		        	// the audit text and the form.
		        	presenceRedundancyGroupForm.setPkid(item.getCol(0).getStringVal());
		            // for log purpose
		        	delItem = DbRead.getStringCol("enterprisesubcluster", "name",
                            "pkid", presenceRedundancyGroupForm.getPkid());
		        	audDetails = "record in table enterprisesubcluster with key field name = "
                        + delItem + " deleted";
		        	presenceRedundancyGroupForm.setName(delItem);
        	        fh.delete(request, presenceRedundancyGroupForm);
        	        delCount += 1;
        	        // The last argument marks the outcome: 0 here after a delete that returned, 1
        	        // in the catch.
        	        AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
        	                request.getRemoteAddr(), 5, presenceRedundancyGroupForm
        	                        .getAuditEventType(), 0);
		        }
    	    } catch (Exception e) {
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request
                        .getRemoteAddr(), 5, presenceRedundancyGroupForm
                        .getAuditEventType(), 1);
                // Rethrowing ends the loop at the first failing row, and the count built so far is
                // not returned to execute.
                throw e;
            }
        }
		return delCount;
	}
	/**
	 * @return the presenceredundancygroupFindListForm
	 */
	public final GenericFindListForm getPresenceredundancygroupFindListForm() {
		return presenceredundancygroupFindListForm;
	}

	/**
	 * @param presenceredundancygroupFindListForm the presenceredundancygroupFindListForm to set
	 */
	public final void setPresenceredundancygroupFindListForm(
			GenericFindListForm presenceredundancygroupFindListForm) {
		this.presenceredundancygroupFindListForm = presenceredundancygroupFindListForm;
	}

	public GenericFindListForm getModel() {
		return presenceredundancygroupFindListForm;
	}

}
