/*
 * Applies the form handler's insert to each checked row of a switches-and-access-points find list
 * whose pkid has not yet been handled, then reports how many rows went through. execute takes the
 * model form and passes it to deactivateSelected. That method resolves a FormHandler from the two
 * package-name fields and walks the form's result list. For each row it sets the pkid on that same
 * form before inserting. buildAudRecord supplies the text that is written to the admin audit log
 * when a row fails.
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

public class SwitchesAccessPointFLReactivateSelectedAction extends BaseAction implements ModelDriven<SwitchesAccessPointForm> 
{
	private static final long serialVersionUID = -2515844348171455203L;

	private static final Log LOG = LogFactory.getLog(SwitchesAccessPointFLReactivateSelectedAction.class);

    private SwitchesAccessPointForm switchesAccessPointForm = new SwitchesAccessPointForm();

    /**
     * deactivateSelected increments this field directly, so the count of rows already done is kept
     * when an exception stops the loop.
     */
    int deactCount;

    private String packageName = "com.cisco.ccm.admin.formhandlers";

    private String formPackageName = "com.cisco.ccm.admin.forms";

	public SwitchesAccessPointForm getSwitchesAccessPointForm() {
		return switchesAccessPointForm;
	}

	public void setSwitchesAccessPointForm(SwitchesAccessPointForm switchesAccessPointForm) {
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

	@Override
	public String execute() throws Exception 
	{
		if (LOG.isDebugEnabled())
        {
            LOG.debug("execute: enter");
        }
        
    	deactCount = 0;

    	switchesAccessPointForm = getModel();

        // reactivate
        try 
        {
        	// If this throws, the assignment is skipped but the field keeps the partial count; for
        	// example, two inserts followed by a failure on the third leave 2.
        	deactCount = deactivateSelected(switchesAccessPointForm, getServletRequest());
        } 
        catch (Exception e) 
        {
            handleException(e, getServletRequest(), "error.deactivateSelected");
        }
        
        // Runs after a handled exception as well, so the banner always shows the current count.
        addActionMessages("pagebanner-information", new ActionMessage("info.activate.success", Integer.toString(deactCount)));

        saveActionMessages("pagebanner-information", true);

        return "success";
		
	}

	protected int deactivateSelected(SwitchesAccessPointForm form, HttpServletRequest request) throws Exception 
	{
        // Holds the pkids already handled in this call, so a pkid that repeats in the list is
        // inserted and counted once.
        HashSet<String> pkidSet = new HashSet<String>();
        List asList = form.getResult();
        deactCount = 0;

        BaseItemForm itemForm = form;

        // Resolved once from the form and the configurable package names, then used for every row.
        FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, this.packageName, this.formPackageName);

        String audDetails = "";

        for (int i = 0; i < asList.size(); i++) 
        {
            FindListDisplayCols item = (FindListDisplayCols) asList.get(i);

            if (null == item) 
            {
                continue;
            }

            try 
            {
                // A row is processed only when it is checked and the form has display columns;
                // getChked must not return null here.
                if ((item.getChked().equals(Boolean.TRUE)) && (form.getDispCols() != null))
                {
                    // Falls back to empty when column 0 is missing, so all such rows share one
                    // key.
                    String itempkid = "";
                    if (null != item.getCol(0)) 
                    {
                        itempkid = item.getCol(0).getStringVal();
                    }

                    if (!pkidSet.contains(itempkid)) 
                    {
                        audDetails = this.buildAudRecord(itempkid, form);

                        // itemForm is the list's own form, so each row overwrites the pkid before
                        // the insert.
                        itemForm.setPkid(item.getCol(0).getStringVal());

                        fh.insert(getServletRequest(), itemForm);

                        pkidSet.add(itempkid);
                        deactCount++;
                    }
                }
            } 
            catch (Exception e) 
            {
                // audit log failure of the selected item
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 1);

                // Rethrowing ends the loop, so later rows are skipped; execute then reports the
                // error.
                throw e;
            }
        }

        return deactCount;

	}

	/**
	 * Returns empty text when the form has no display columns or when the lookup fails.
	 */
	public String buildAudRecord (String pkid, SwitchesAccessPointForm form) throws Exception 
	{
		String dispCol = "";
		String audDetails = "";

		// Prepare audit details to log the operation
		if (form.getDispCols() != null) 
		{
			// For dispCols "x#name" the column is "name"; with no "#" it stays empty.
			String[] cols = form.getDispCols().split("#");
			if (cols.length > 1) 
			{
				dispCol = cols[1];
			}
			// use primary table, primary key field and pkid to retrieve the display info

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

	/**
     * @return Returns the name of the package for form handlers.
     */
    public final String getPackageName() 
    {
        return this.packageName;
    }

    /**
     * @param _packageName
     *            the name of the package for form handlers to set.
     */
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
        return this.formPackageName;
    }

	/**
	 * XWork ModelDriven hook; execute works on the form returned here.
	 */
	@Override
	public SwitchesAccessPointForm getModel() 
	{
		return this.switchesAccessPointForm;
	}

}
