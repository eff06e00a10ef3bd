/*
 * Find-list action that deletes every checked directory number tracing row and audits each
 * deletion. The inherited delete-selected flow calls deleteSelected with the find-list form whose
 * result holds the displayed rows; execute then places that form on the request for the list page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.DirectoryNumberTracingFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.DirectoryNumberTracingForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryNumberTracingFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements
		ModelDriven<GenericFindListForm> {
	
	private static final Log LOG = LogFactory.getLog(DirectoryNumberTracingFLDeleteSelectedAction.class);
	private GenericFindListForm directorynumbertracingFindListForm;

	public DirectoryNumberTracingFLDeleteSelectedAction() {
		directorynumbertracingFindListForm = new GenericFindListForm();
	}

	public String execute() throws Exception {
		this.directorynumbertracingFindListForm = getModel();        
		String result = super.execute();
		//** this has the nested bean form
        getServletRequest().setAttribute("directorynumbertracingFindListForm", this.directorynumbertracingFindListForm);
		
		return result;
	}

	public GenericFindListForm getModel() {
		return directorynumbertracingFindListForm;
	}
	
	
	/**
	 * Returns how many rows were deleted, for example 2 when rows one and three of three are
	 * checked. One form and one handler are reused for all rows, so each pkid is set on that form
	 * right before delete() runs.
	 */
	protected int deleteSelected( GenericFindListForm form, HttpServletRequest request ) throws Exception
	{
		        
		List rpList = form.getResult();
        int delCount = 0;        
        
        DirectoryNumberTracingForm itemForm = new DirectoryNumberTracingForm();
        DirectoryNumberTracingFormHandler fh = (DirectoryNumberTracingFormHandler) FormHandlerFactory.getFormHandler(itemForm, getPackageName());
        String audDetails ="";
        
		for (int i = 0; i < rpList.size(); i++) {
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);

			try {
				// Only rows whose checked flag is exactly Boolean.TRUE are processed; unchecked
				// rows are skipped and not counted.
				if (item.getChked().equals(Boolean.TRUE)) {

					itemForm.setPkid( item.getCol(0).getStringVal() );//string col 0 is always the pkid
                    
                    // The directorynumber value is read before the delete, while the row still
                    // exists, so the audit text can name the record.
                    String delItem = DbRead.getStringCol("dntracelogging","directorynumber","pkid",itemForm.getPkid());
                    audDetails = "record in table dntracelogging with key field displayname = "+delItem+" deleted";
                    fh.delete();
					delCount++;
					// Logged after the count is incremented, with a trailing 0, unlike the 1 used
					// on the failure path.
					AuditLogUtil.logAdminAudit(audDetails ,request.getRemoteUser(),request.getRemoteAddr(),5,itemForm.getAuditEventType(), 0);
				}
			} 
			catch (Exception e) {
				// A failing row is audited with a trailing 1 and the exception is rethrown. This
				// stops the loop, so later checked rows are not tried, earlier deletions stay
				// done, and no count is returned.
				AuditLogUtil.logAdminAudit(audDetails ,request.getRemoteUser(),request.getRemoteAddr(),5,itemForm.getAuditEventType(), 1);
				
				throw e;
				
			}
		}
		
		return delCount;
	}
	
}
