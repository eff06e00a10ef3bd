/*
 * Requests a service reset for one row, named by the "table" parameter, the "keyField" column and
 * the form's pkid, and reports it in the information banner. Without a table it adds a
 * missing-parameters message and fails. A thrown exception is only debug-logged and gives
 * "failure" with no banner message. Messages are saved and the key is set to the pkid on every
 * path.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericServiceResetAction extends BaseAction
{

    private static final Log LOG = LogFactory.getLog(GenericServiceResetAction.class);
	
    private BaseItemForm baseForm;

    /**
     * Executes the Service Reset.
     * 
     * @return param to indicate the forward to call
     * @exception Exception
     *                   if the application business logic throws an exception 
     */
	public String execute() throws Exception
	{
	    // Stored in the field so the getter and setKey below see the same form.
	    baseForm = (BaseItemForm) this.getModel();

		HttpServletRequest request = this.getServletRequest();
        String result = null;
        String table = request.getParameter("table");
        String keyField = request.getParameter("keyField");
		
        if (table == null)
        {
            addActionMessages("pagebanner-information", new ActionMessage("info.serviceReset.missingparams"));
            // No reset is attempted; the key is still set from the form below.
            result = "failure";
        }
        else
        {
            if (keyField == null)
                keyField = "pkid";
            
            try 
            {
                DbRelatedUtil.resetService(table, keyField, baseForm.getPkid());
                addActionMessages("pagebanner-information", new ActionMessage("info.serviceReset.initiated"));
                result = "success";
                
            }
            catch (Exception e)
            {
                // The exception is not rethrown and no message is added, so the page shows no
                // banner text for this failure.
                LOG.debug("Call to DbRelatedUtil.resetService() failed. Exception: "+e);
                result = "failure";
            }
        }
        saveActionMessages("pagebanner-information", true);
        
        setKey(baseForm.getPkid());
        return result;
		
	}

	/**
	 * @return the baseForm
	 */
	public final BaseItemForm getBaseForm()
	{
		return baseForm;
	}

	/**
	 * @param _baseForm
	 *               the baseForm to set
	 */
	public final void setBaseForm(BaseItemForm _baseForm)
	{
		this.baseForm = _baseForm;
	}
	
	/**
	 * Returns null at this level; execute casts this result to BaseItemForm.
	 */
	public Object getModel() {
		return null;
	}
}
