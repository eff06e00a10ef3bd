/*
 * Saves the activate flag of ViPR service rows edited in a list view. execute runs the base
 * action, puts the list form on the request and calls saveSelected; it returns "success", or
 * "failure" after handleException if any exception occurs. saveSelected walks the form's result
 * rows, and for each row whose new value differs from the old one it calls a single
 * ViPRServiceFormHandler. Each such update gets an admin audit entry, whose text buildAudRecord
 * builds from the form's display columns and primary table.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.ViPRServiceFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.ViPRServiceFindListForm;
import com.cisco.ccm.admin.forms.ViPRServiceForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRServiceSaveSelectedAction extends BaseAction implements ModelDriven<ViPRServiceFindListForm> {
	private static final Log LOG = LogFactory.getLog(ViPRServiceSaveSelectedAction.class);
	private ViPRServiceFindListForm viprserviceFindListForm = new ViPRServiceFindListForm();
	private String packageName = "com.cisco.ccm.admin.formhandlers";

	@Override
	public String execute() throws Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}
		// The base action's result is discarded; the outcome here depends only on saveSelected.
		super.execute();
		// Set before saving, so the view gets the form whether the save succeeds or fails.
		getServletRequest().setAttribute("viprserviceFindListForm", viprserviceFindListForm);
		HttpServletRequest request = getServletRequest();

		int updateCount = 0;
		try {
			updateCount = saveSelected(viprserviceFindListForm, request);
			if (LOG.isDebugEnabled()) {
				LOG.debug("Updated  [" + updateCount + "]  records");
			}

			return "success";
		}

		catch (Exception e) {

			// An exception from one row ends the loop, so later rows are not processed, and rows
			// already updated through the handler are not rolled back here.
			handleException(e, request, "error.update");
			return "failure";
		}

	}
	

	/**
	 * Returns how many rows had their flag changed. The count is 0 when getDispCols() is null,
	 * because every row is then skipped.
	 */
	protected int saveSelected(GenericFindListForm form, HttpServletRequest request)
	throws Exception
	{
		List rpList = form.getResult();
		int updateCount = 0;
		// One form and one handler serve every row; setPkid and setActivate overwrite the previous
		// row's values before each updateActivate call.
		ViPRServiceForm itemForm = new ViPRServiceForm();
		ViPRServiceFormHandler fh = new ViPRServiceFormHandler(itemForm);
		String audDetails="";
		
		for(int i=0; i < rpList.size(); i++)
		{
			FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
			
			try {
				if (form.getDispCols()!= null) {
					String itempkid = "";
					String oldValue = "";
					String newValue = "";
					// Column 0 holds the pkid, column 5 the stored value and column 4 the
					// submitted one. A null submitted value counts as "false", so old "true" with
					// new null updates the row to "false". When column 0 is null all three values
					// stay "", and the row counts as unchanged.
					if (item.getCol(0) != null) {
						itempkid = item.getCol(0).getStringVal();
						oldValue = (item.getCol(5)).getStringVal();
						newValue= (item.getCol(4)).getStringVal();
						if (newValue==null) {
							newValue="false";
						}
					}
				 
					// The comparison ignores case, so "TRUE" against "true" counts as no change
					// and is neither updated nor audited.
					if (!oldValue.equalsIgnoreCase(newValue)){
				
						itemForm.setPkid(itempkid);
						itemForm.setActivate(newValue);
						fh.updateActivate();
						updateCount = updateCount + 1;
						audDetails = buildAudRecord(itempkid, form);
						// audit log: application id 5, status 0 = success
						AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
							5, itemForm.getAuditEventType(), 0);
					} 
				}
			} catch (Exception e) {
				// status 1 = failure
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),
					5, itemForm.getAuditEventType(), 1);
				throw e;
				
			}
		}
		return updateCount;
	}

	/**
	 * Takes the second "#"-separated part of getDispCols() as the key column, so "a#name" gives
	 * "name". It then reads that column for the pkid row of primary table T to produce "record in
	 * table T, with key field name = V updated". With fewer than two parts, the column name is "".
	 */
	public String buildAudRecord(String pkid, GenericFindListForm form) throws Exception{
		String dispCol = "";
		String audDetails = "";
		if (form.getDispCols() != null) {
			String[] cols = form.getDispCols().split("#");
			if (cols.length > 1) {
				dispCol=cols[1];
			}
			try {
				String updateItem = DbRead.getStringCol(form.getPrimaryTable(),
								dispCol, "pkid", pkid);
				audDetails = "record in table " + form.getPrimaryTable()
								+ ", with key field " + dispCol + " = "
								+ updateItem + " updated";
			} catch (Exception e) {
				// A lookup failure is only logged at debug level and "" is returned, so the caller
				// still writes its audit entry, with empty details.
				LOG.debug(e.getMessage(), e);
				LOG.debug("failed while retrieving info from "
								+ form.getPrimaryTable()
								+ " for logging audit record in GenericFLDeleteSelectedAction");

			}
		}
		return audDetails;
	}

	public final String getPackageName() {
		return packageName;
	}
	public final void setPackageName(String _packageName) {
		this.packageName = _packageName;
	}

	@Override
	public ViPRServiceFindListForm getModel() {
		return viprserviceFindListForm;
	}
	public final ViPRServiceFindListForm getViPRServiceFindListForm() {
		return viprserviceFindListForm;
	}
	public final void setViPRServiceFindListForm(ViPRServiceFindListForm form) {
		viprserviceFindListForm = form;
	}


}
