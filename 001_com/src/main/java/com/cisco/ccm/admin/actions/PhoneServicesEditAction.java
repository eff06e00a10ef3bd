/*
 * Loads a phone service record into the model form for an edit page and picks the banner message
 * shown above it. execute gets a form handler for the model and applies defaults unless the
 * request asks for a clone. It then selects the record and adds either a not-found error or an
 * information message. The form that getModel returns is put on the request as
 * "phoneServicesForm", and the action returns "success" whether or not the lookup worked.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServicesForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneServicesEditAction extends GenericEditAction implements ModelDriven<PhoneServicesForm>{

	/*------------------------------------------------------------------
	 * CLASS Fields
	 *------------------------------------------------------------------*/
	/**
         * @serial
         */
        private PhoneServicesForm phoneServicesForm = new PhoneServicesForm();

	private static final Log LOG = LogFactory.getLog( PhoneServicesEditAction.class );

	public String execute() throws Exception {
		
		HttpServletRequest request 	= getServletRequest();
        String key 					= request.getParameter( "key" );
        String clone               = request.getParameter("clone");
        String update               = request.getParameter("update");
        
        BaseItemForm baseForm 		= (BaseItemForm)getModel();
        LOG.debug("retrieving record for "+key+" from "+baseForm.getPrimaryTable());
        try
          {
            FormHandler fh = FormHandlerFactory.getFormHandler( baseForm, getPackageName() );
			// Either "1" or "true", in any case, skips initDefaults. With clone=TRUE the record is
			// selected without defaults, while a missing or other value applies the defaults
			// first.
			if ( "1".equalsIgnoreCase( clone ) || "true".equalsIgnoreCase( clone )  )
            {
				// defaults are not applied when cloning
		    }
		    else
		
		    {
                fh.initDefaults( request );
            }
           
            // The not-found banner needs both a failed select and a non-empty key. With key="" or
            // no key, a failed select adds no error.
            if ( !fh.select( request, baseForm, getParam() ) && ( key != null && key.length() > 0 ) )
            {
                addActionMessages( "pagebanner-error", new ActionMessage( "error.itemNotFound", key ) );
                saveActionMessages("pagebanner-error");
            }
           
            
          	// An information banner is added only when no error or message was recorded earlier,
          	// so a not-found error suppresses it. "info.update.successful" is shown whenever an
          	// update parameter is present, even an empty one.
          	if ( ( getActionErrorMessages().size() == 0) && ( getActionMessageMessages().size() == 0) )
       		{
       			LOG.debug("message null");
       			if (getActionErrorMessages().size() == 0)
       			{
					if (update != null) {
						addActionMessages( "pagebanner-information", new ActionMessage( "info.update.successful" ) );
					} else {
						addActionMessages( "pagebanner-information", new ActionMessage( "info.status.ready" ) );
					}
					saveActionMessages("pagebanner-information");
       			}
       		}
          } catch (Exception e) {
			LOG.error("DB ERROR :: ");
			handleException(e, request, "error.retrieve");
        }
        
		getServletRequest().setAttribute( "phoneServicesForm", phoneServicesForm );
		return "success";
	}
	public PhoneServicesForm getModel(){
		return this.phoneServicesForm;
	}
	
	/**
	 * Getter method for property phoneServicesForm.
	 * 
	 * @return Returns the phoneServicesForm.
	 */
	public final PhoneServicesForm getPhoneServicesForm()
	{
		return phoneServicesForm;
	}
	
	/**
	 * Setter method for property phoneServicesForm.
	 * 
	 * @param phoneServicesForm The phoneServicesForm to set.
	 */
	public final void setPhoneServicesForm(final PhoneServicesForm phoneServicesForm)
	{
		this.phoneServicesForm = phoneServicesForm;
	}
	
}
