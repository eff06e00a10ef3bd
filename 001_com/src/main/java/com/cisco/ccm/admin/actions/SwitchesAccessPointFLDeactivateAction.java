/*
 * Marks one access point inactive. execute sets the model form's isactive flag to f and passes the
 * whole form to the update method of the form handler that FormHandlerFactory picks from the form
 * and the two package names. An exception from that step goes to handleException and the action
 * returns failure. Otherwise a success banner is saved.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SwitchesAccessPointForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SwitchesAccessPointFLDeactivateAction extends BaseAction implements ModelDriven<SwitchesAccessPointForm>
{
	private static final long				serialVersionUID				= -2515844348171455203L;	
	private static final Log				LOG								= LogFactory.getLog(SwitchesAccessPointFLDeactivateSelectedAction.class);
	private SwitchesAccessPointForm	switchesAccessPointForm	= new SwitchesAccessPointForm();
	/**
	 * Package names handed to FormHandlerFactory with the form to pick the handler; the setters
	 * allow other packages.
	 */
	private String							packageName						= "com.cisco.ccm.admin.formhandlers";
	private String							formPackageName					= "com.cisco.ccm.admin.forms";

	public String execute() throws Exception
	{
		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}

		switchesAccessPointForm = getModel();
		try {
			// Set before the update so the handler receives the inactive value; the rest of the
			// form, as bound from the request, goes to the handler unchanged.
			switchesAccessPointForm.setIsactive("f");
			deactivateSelected(switchesAccessPointForm, getServletRequest());
                } catch (Exception e) {
            handleException(e, getServletRequest(), "error.deactivateSelected");
            return "failure";
        }
        // The banner count is the fixed number 1, since only the model form's single record is
        // updated.
        addActionMessages("pagebanner-information", new ActionMessage("info.deactivate.success", 1));
		saveActionMessages("pagebanner-information", true);
		return "success";
    }

    protected void deactivateSelected(SwitchesAccessPointForm form, HttpServletRequest request)
            throws Exception {
		BaseItemForm itemForm = (BaseItemForm) form;
		// The handler is resolved on each call from the form and the current package names.
		FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, packageName, formPackageName);
		fh.update(request, itemForm);
	}

	public final String getPackageName()
	{
		return packageName;
	}

	public final void setPackageName(String _packageName)
	{
		this.packageName = _packageName;
	}

    public void setFormPackageName(String formPackageName) {
        this.formPackageName = formPackageName;
    }

    public String getFormPackageName() {
        return formPackageName;
    }

	/**
	 * @return the switchesAccessPointForm
	 */
	public SwitchesAccessPointForm getSwitchesAccessPointForm() {
		return switchesAccessPointForm;
	}

	/**
	 * @param switchesAccessPointForm the switchesAccessPointForm to set
	 */
	public void setSwitchesAccessPointForm(
			SwitchesAccessPointForm switchesAccessPointForm) {
		this.switchesAccessPointForm = switchesAccessPointForm;
	}

    public SwitchesAccessPointForm getModel() {
        return switchesAccessPointForm;
    }

}
