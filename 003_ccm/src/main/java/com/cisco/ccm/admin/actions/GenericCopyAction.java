/*
 * Copies one record by having a FormHandler, chosen by FormHandlerFactory from the form and the
 * formhandlers package, perform the copy, then queues a success banner. Any exception goes to
 * handleException, and the action returns failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.taglibs.ActionMessage;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericCopyAction extends BaseAction
{

    private static final long serialVersionUID = -2379238486740813951L;
    private static final Log LOG = LogFactory.getLog(GenericCopyAction.class);

    /**
     * This is passed together with the form to FormHandlerFactory to select the handler.
     */
    private String            packageName      = "com.cisco.ccm.admin.formhandlers";

    private BaseItemForm      baseForm;

    @SuppressWarnings("unchecked")
    @Override
    public String execute()
    throws Exception
    {
    	// execute works on the BaseItemForm returned by getModel, not on the baseForm field, which
    	// this local shadows.
    	BaseItemForm baseForm      = (BaseItemForm)getModel();
        if( LOG.isDebugEnabled() )
        {
            LOG.debug( "Delete record " + baseForm.getPkid() + " from " + baseForm.getPrimaryTable() );
        }
        HttpServletRequest request  = getServletRequest();

        try
        {
            FormHandler fh = FormHandlerFactory.getFormHandler( baseForm, packageName );
            fh.copy(request, baseForm);
            String forward = "success";
            // The copy was successful.
            addActionMessages( "pagebanner-information", new ActionMessage("info.copy.successful") );
            saveActionMessages( "pagebanner-information");
            return forward;
        }
        catch(Exception e)
        {          
            handleException( e, request, "error.copy" );
            // Exceptions from the handler are not rethrown; handleException gets the error.copy
            // key, and the action returns failure.
            String forward = "failure";
            return forward;
        }
    }

    public BaseItemForm getBaseForm()
    {
        return baseForm;
    }

    public void setBaseForm( BaseItemForm baseForm )
    {
        this.baseForm = baseForm;
    }

	public Object getModel() {
		return null;
	}
}
