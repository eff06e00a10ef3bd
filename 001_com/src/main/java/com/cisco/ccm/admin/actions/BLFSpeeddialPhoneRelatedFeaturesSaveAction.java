/*
 * Struts action that saves a BLF speed dial form posted from a phone's related-features page.
 * Request parameters bind to the single form instance exposed through getModel before execute
 * runs. execute checks the request token, then inserts or updates through a form handler chosen
 * for the form. It writes an audit entry for success or failure, and on success appends the device
 * context to the result key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BLFSpeeddialForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * The BLFSpeeddialPhoneRelatedFeaturesSaveAction handles the update/save of
 * the BLFSpeeddialForm .
 */
public class BLFSpeeddialPhoneRelatedFeaturesSaveAction extends  BaseAction
                                implements ModelDriven<BLFSpeeddialForm>
{
    private BLFSpeeddialForm BLFSpeeddialForm = new BLFSpeeddialForm();

    private static final Log LOG = LogFactory.getLog(PhoneRelatedFeaturesSaveAction.class);

    /**
     * Inserts or updates the model contained in the BLFSpeeddialForm
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    public String execute() throws Exception
    {
        BaseItemForm baseForm =  getModel();
        HttpServletRequest request = getServletRequest();

        // A pkid that is null or empty, such as "", means the record is new and is inserted; any
        // other value updates it.
        boolean isInsert  = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);
        String deviceid = request.getParameter("fkDevice");
        String tkproduct = request.getParameter("tkProduct");
        String tkclass = request.getParameter("tkClass");
        String closeWin = request.getParameter("closeWin");
        
        // Get the redirect flag, defaulted to true if it is not specified in the request
        boolean redirect = true;
        String strRedirect = request.getParameter("redirect");
        if(strRedirect != null)
        {
          // Boolean.valueOf treats only "true", in any case, as true, so values like "yes" or "1"
          // set the flag to false.
          redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        LOG.debug("Request params: device id = " +deviceid+" tkproduct = "+ tkproduct );
        // The token is checked before any database work, so an invalid token returns failure
        // without calling the handler or writing an audit entry.
        if (!TokenHelper.validToken())
        {
            handleCSRF(request);
            return "failure";
        }
        try
        {
            // The handler is looked up from the form object within the given package, so the
            // form's type decides which insert and update logic runs.
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm,
                                                            "com.cisco.ccm.admin.formhandlers");
            if (isInsert)
            {
                fh.insert(request, baseForm);
                addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                // 'A' marks an add and 'U' an update; the second argument is 0 here on success and
                // 1 in the catch block on failure.
                AuditLogUtil.logDbChange('A', 0, baseForm, request);
            }
            else
            {
                fh.update(request, baseForm);
                addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                AuditLogUtil.logDbChange('U', 0, baseForm, request);

            }
            saveActionMessages("pagebanner-information", true);
        } 
        catch (Exception e)
        {
            // Any exception from the handler or the success steps lands here and is audited as a
            // failed add or update, chosen by isInsert.
            String errorStr = null;
            if (isInsert)
            {
                errorStr = "error.add";
                AuditLogUtil.logDbChange('A', 1, baseForm, request);
            } 
            else
            {
                errorStr = "error.update";
                AuditLogUtil.logDbChange('U', 1, baseForm, request);
            }

            handleException(e, request, errorStr);
            return "failure";
        }
        String result = SUCCESS;

        LOG.debug("......................................................");
        LOG.debug("......................tkclass is "+tkclass+".................");
        LOG.debug("......................................................");
        
        // Parameters are joined as they are, so a missing one appears as the text null; for
        // example deviceid d1, tkproduct 7 and no closeWin give
        // "&fkDevice=d1&tkProduct=7&closeWin=null". tkClass is left out when absent.
        if(tkclass == null)
          setKey(getKey()+"&fkDevice="+deviceid+"&tkProduct="+tkproduct+"&closeWin="+closeWin);
        else
          setKey(getKey()+"&fkDevice="+deviceid+"&tkClass="+tkclass+"&tkProduct="+tkproduct+"&closeWin="+closeWin);
        return result ;
    }

    /**
     * Gets the model.
     * 
     * @return Returns the BLFSpeeddialForm
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public BLFSpeeddialForm getModel()
    {
        // The same instance is returned every time, so values bound from the request are the ones
        // execute reads.
        return BLFSpeeddialForm;
    }

    /**
     * @return Returns the BLFSpeeddialForm.
     */
    public final BLFSpeeddialForm getBLFSpeeddialForm()
    {
        return BLFSpeeddialForm;
    }

    /**
     * @param BLFSpeeddialForm
     *            The BLFSpeeddialForm to set.
     */
    public final void setBLFSpeeddialForm(BLFSpeeddialForm  BLFSpeeddialForm)
    {
        this.BLFSpeeddialForm = BLFSpeeddialForm;
    }

}
