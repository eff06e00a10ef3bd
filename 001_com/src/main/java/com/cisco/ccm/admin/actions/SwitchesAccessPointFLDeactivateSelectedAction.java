/*
 * Deactivates the rows checked in a find-list result. execute sets the model form's isactive to f.
 * deactivateSelected then walks the form's result list, and for each checked row with a new pkid
 * it builds an audit text, loads that pkid into the same form and calls the handler's update. The
 * shared deactCount field counts the updates and feeds the success banner. A failing update writes
 * an admin audit record and rethrows. execute hands the exception to handleException and still
 * returns success with the count reached so far.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchesAccessPointFLDeactivateSelectedAction extends BaseAction implements ModelDriven<SwitchesAccessPointForm>
{

	private static final long					serialVersionUID			= -2515844348171455203L;

	private static final Log					LOG							= LogFactory.getLog(SwitchesAccessPointFLDeactivateSelectedAction.class);

	private SwitchesAccessPointForm	switchesAccessPointForm	= new SwitchesAccessPointForm();

	/**
	 * Shared between execute and deactivateSelected. The loop raises the field itself, so the
	 * banner shows the rows updated before any failure. Example: a failure on the third distinct
	 * checked row leaves 2.
	 */
	int									deactCount;
	private String						packageName					= "com.cisco.ccm.admin.formhandlers";
	private String						formPackageName			= "com.cisco.ccm.admin.forms";

	public SwitchesAccessPointForm getSwitchesAccessPointForm() {
		return switchesAccessPointForm;
	}

	public void setSwitchesAccessPointForm(SwitchesAccessPointForm switchesAccessPointForm) {
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

	public String execute() throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("execute: enter");
		}
		deactCount = 0;

		switchesAccessPointForm = getModel();
		try
		{
			// Set once before the loop; each row's update reuses this form, so every update is
			// sent with isactive f.
			switchesAccessPointForm.setIsactive("f");
			deactCount = deactivateSelected(switchesAccessPointForm, getServletRequest());
		}
		catch (Exception e)
		{
			handleException(e, getServletRequest(), "error.deactivateSelected");
		}

		// Reached after a caught failure as well, so the banner still shows the success message
		// with the partial count.
		addActionMessages("pagebanner-information", new ActionMessage("info.deactivate.success", Integer.toString(deactCount)));
		saveActionMessages("pagebanner-information", true);
		return "success";

	}

	protected int deactivateSelected(SwitchesAccessPointForm form, HttpServletRequest request) throws Exception
	{
		// Pkids already handled, so a row listed twice is updated and counted once.
		HashSet<String> pkidSet = new HashSet<String>();
		List asList = form.getResult();
		deactCount = 0;
		// The same object as form, so setPkid below changes the form that both the handler and the
		// audit text read.
		BaseItemForm itemForm = form;
		FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, packageName, formPackageName);
		FindListDisplayCols item;
		String audDetails = "";
		for (int i = 0; i < asList.size(); i++)
		{
			item = (FindListDisplayCols) asList.get(i);
			if (item == null)
			{
				continue;
			}
			try
			{
				// Only checked rows are processed, and none at all when the form has no display
				// columns.
				if ((item.getChked().equals(Boolean.TRUE)) && (form.getDispCols() != null))
				{
					// A row whose first column is missing is tracked under the empty string.
					String itempkid = "";
					if (item.getCol(0) != null)
					{
						itempkid = item.getCol(0).getStringVal();
					}
					if (!pkidSet.contains(itempkid))
					{
						// Built before the update, so the audit text holds the values read before
						// the row changes.
						audDetails = buildAudRecord(itempkid, form);
						itemForm.setPkid(item.getCol(0).getStringVal());
						fh.update(getServletRequest(), itemForm);
						pkidSet.add(itempkid);
						deactCount += 1;
					}
				}
			}
			catch (Exception e)
			{
				// Logs the audit text of the most recent row with the request's user and address,
				// then rethrows, so no later rows are processed.
				AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 1);
				throw e;
			}
		}

		return deactCount;
	}

	/**
	 * Reads, for the given pkid, the value of the second display column from the primary table.
	 * Example: dispCols device.pkid#device.name gives dispCol device.name. With fewer than two
	 * columns dispCol stays empty. A failed read is only logged at debug level and leaves an empty
	 * string.
	 */
	public String buildAudRecord(String pkid, SwitchesAccessPointForm form) throws Exception
	{
		String dispCol = "";
		String audDetails = "";
		if (form.getDispCols() != null)
		{
			String[] cols = form.getDispCols().split("#");
			if (cols.length > 1)
			{
				dispCol = cols[1];
			}
			try
			{
				String delItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
				audDetails = "record in table " + form.getPrimaryTable() + ", with key field " + dispCol + " = " + delItem + " deleted";
			}
			catch (Exception e)
			{
				LOG.debug(e.getMessage(), e);
				LOG.debug("failed while retrieving info from " + form.getPrimaryTable() + " for logging audit record in GenericFLDeleteSelectedAction");
			}
		}

		return audDetails;
	}

	public final String getPackageName()
	{
		return packageName;
	}

	public final void setPackageName(String _packageName)
	{
		this.packageName = _packageName;
	}

	public void setFormPackageName(String formPackageName)
	{
		this.formPackageName = formPackageName;
	}

	public String getFormPackageName()
	{
		return formPackageName;
	}

	public SwitchesAccessPointForm getModel() {
		return switchesAccessPointForm;
	}
}
