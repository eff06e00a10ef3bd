/*
 * Deletes one record through the FormHandler that FormHandlerFactory picks for the model form and
 * the configured package, then writes an audit entry for the outcome. The key is set to the
 * record's pkid on both success and failure. Exceptions are absorbed: handleException records them
 * and execute returns failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericDeleteAction extends BaseAction
{

    private static final long serialVersionUID = -8572629172459837728L;
    private static final Log LOG = LogFactory.getLog(GenericDeleteAction.class);

    /**
     * This can be replaced through setPackageName; execute reads it through getPackageName when
     * choosing the form handler.
     */
    private String           packageName      = "com.cisco.ccm.admin.formhandlers";

    private BaseItemForm     baseForm;

    public GenericDeleteAction()
    {
        super();
    }

    @SuppressWarnings("unchecked")
    @Override
    public String execute()
    throws Exception
    {

        boolean redirect = false;
        HttpServletRequest request  = getServletRequest();

        String strRedirect = request.getParameter( "redirect" );

        if( strRedirect != null )
        {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
        }
        // The model form is kept in the field, so getBaseForm returns it after execute.
        baseForm = (BaseItemForm)getModel();
        LOG.debug( "Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable() );
         
        try
        {
            FormHandler fh = FormHandlerFactory.getFormHandler( baseForm, getPackageName() );
            fh.delete(request, baseForm);
            // The delete was successful.
            addActionMessages( "pagebanner-information", new ActionMessage("info.delete.successful") );
            // The audit call runs only after delete returns; the success path passes 0 and the
            // failure path passes 1, each with 'D'.
            AuditLogUtil.logDbChange('D', 0, baseForm, request);
            saveActionMessages( "pagebanner-information", true);
        }
        catch(Exception e)
        {
            AuditLogUtil.logDbChange('D', 1, baseForm, request);
            
            handleException( e, request, "error.delete" );
            String forward = "failure";

            // The key is set to the pkid on failure too, so both outcomes carry the same record
            // id.
            setKey(baseForm.getPkid());
            
            return forward;
        }

        setKey(baseForm.getPkid());
        return "success";
    }

    public final String getPackageName()
    {
        return packageName;
    }

    public final void setPackageName( final String _packageName )
    {
        packageName = _packageName;
    }

    public final BaseItemForm getBaseForm() 
    {
		return baseForm;
	}

	public final void setBaseForm(BaseItemForm baseForm) 
	{
		this.baseForm = baseForm;
	}

	public Object getModel() {
		return null;
	}

}
