/*
 * Saves a BLF directed call park form posted from a device's related-features page, inserting when
 * the form has no pkid and updating otherwise. The Struts token is checked before any write, a
 * form handler is looked up from the form's type, and the outcome is written to the audit log and
 * a page banner. On success the device, product, optional class and closeWin request parameters
 * are appended to the key returned with the "success" result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BLFDirectedCallparkForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Strut2 Action Class for handling Save Phone Related Features - BLF Directed Callpark.
 *
 */
public class BLFDirectedCallparkPhoneRelatedFeaturesSaveAction extends BaseAction
 implements ModelDriven<BLFDirectedCallparkForm>
{

    private BLFDirectedCallparkForm BLFDirectedCallparkForm = new BLFDirectedCallparkForm();
    /**
     * The logger is keyed to PhoneRelatedFeaturesSaveAction, so debug lines appear under that
     * class's name.
     */
    private static final Log LOG = LogFactory.getLog(PhoneRelatedFeaturesSaveAction.class);

    /**
     * Constructor
     */
    public BLFDirectedCallparkPhoneRelatedFeaturesSaveAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Insert / Update.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */
    @Override
    public String execute() throws Exception
    {
        BaseItemForm baseForm = getModel();
        HttpServletRequest request = getServletRequest();

        // A null or empty pkid means a new row; this one flag picks insert or update, the audit
        // letter and the error key.
        boolean isInsert = (baseForm.getPkid() == null) || ( baseForm.getPkid().length() == 0);
        String deviceid = request.getParameter("fkDevice");
        String tkproduct = request.getParameter("tkProduct");
        String tkclass = request.getParameter("tkClass");
        String closeWin = request.getParameter("closeWin");
        boolean redirect = true;

        String strRedirect = request.getParameter("redirect");
        if((strRedirect != null))
        {
            // Boolean.valueOf is true only for "true" in any case, so a value such as "yes" turns
            // redirect off; a missing parameter keeps the default true.
            redirect=Boolean.valueOf(strRedirect).booleanValue();
        }
        LOG.debug("Request params: device id = " + deviceid + " tkproduct = " + tkproduct );

        //Check for CSRF attack
        if (!TokenHelper.validToken())
        {
            // A failed token returns before the handler runs, so nothing is written and no audit
            // entry is made.
            handleCSRF(request);
            return "failure";
        }

        try
        {
            // The handler is found from the concrete form class within the given package.
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");

            if (isInsert)
            {
                fh.insert(request, baseForm);

                addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                // Audit status 0 records success; the catch block logs the same operation letter
                // with status 1.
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
        catch(Exception e)
        {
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
            // The error key is "error.add" or "error.update", chosen from the same isInsert flag;
            // for example, a failed update logs ('U', 1) and passes "error.update".
            handleException(e, request, errorStr);

            return "failure";
        }

        String result = "success";

        LOG.debug("......................................................");
        LOG.debug("......................tkclass is " + tkclass + ".................");
        LOG.debug("......................................................");

        // String concatenation turns a missing parameter into the text "null". For example, if
        // closeWin is absent, the key ends in "&closeWin=null".
        if (tkclass == null)
            setKey(getKey() + "&fkDevice=" + deviceid + "&tkProduct=" + tkproduct + "&closeWin=" + closeWin);
        else
            setKey(getKey() + "&fkDevice=" + deviceid + "&tkClass=" + tkclass + "&tkProduct=" + tkproduct + "&closeWin=" + closeWin);

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public BLFDirectedCallparkForm getModel()
    {
        // This is the instance Struts fills from the request and execute reads as baseForm.
        return BLFDirectedCallparkForm;
    }

    public final BLFDirectedCallparkForm getBLFDirectedCallparkForm()
    {
        return BLFDirectedCallparkForm;
    }

    public final void setBLFDirectedCallparkForm(BLFDirectedCallparkForm BLFDirectedCallparkForm)
    {
        this.BLFDirectedCallparkForm = BLFDirectedCallparkForm;
    }
}
