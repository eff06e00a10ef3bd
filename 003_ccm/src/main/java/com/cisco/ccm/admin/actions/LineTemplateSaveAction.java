/*
 * Saves a new line template from the bound form when the request carries a valid Struts token,
 * then records the pkid and the fkNumplan as keys for the next page. A null or empty pkid marks an
 * insert, and only that case calls the form handler. A token failure or an exception returns
 * "failure" with the pkid as key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LineTemplateFormHandler;
import com.cisco.ccm.admin.forms.LineTemplateForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class LineTemplateSaveAction extends GenericSaveAction implements ModelDriven<LineTemplateForm>{
	private static final long serialVersionUID = 4779462777364847659L;

	private static final Log LOG = LogFactory.getLog(LineTemplateSaveAction.class);
	
	private LineTemplateForm lineTemplateForm;
	
	public String execute() throws Exception
	{
		LineTemplateForm lineTemplateForm = getLineTemplateForm();
		
		// IS_INSERT is an inherited field, set on each call before the try block and the catch
		// handler read it.
		IS_INSERT = (lineTemplateForm.getPkid() == null || lineTemplateForm.getPkid().length() == 0);
	  
		HttpServletRequest request = getServletRequest();
	    boolean redirect = false;
	    
	    String strRedirect = request.getParameter("redirect");
	    if(strRedirect!=null)
	    	redirect = Boolean.valueOf(strRedirect);
	    
	    // validToken checks the Struts token posted with the form; a missing or mismatched token
	    // goes to handleCSRF and nothing is saved.
	    if ( TokenHelper.validToken()) 
	    {   
			try {
			  
                 LineTemplateFormHandler fh = (LineTemplateFormHandler)FormHandlerFactory.getFormHandler( lineTemplateForm,getPackageName()); 
                 if (IS_INSERT) {
                	 LOG.debug( "LineTemplateSaveAction :: This is an insert operation");
                 	 fh.insert(); 
                     addActionMessages( "pagebanner-information", new ActionMessage("info.add.successful"));
                 }
	  
			} catch (Exception e) {
				String errorStr = null;
				if (IS_INSERT){
					errorStr = "error.add";
					// A failed insert resets pkid to "", so the key set below is empty.
					lineTemplateForm.setPkid("");
				}
				handleException( e, request, errorStr );
				setKey(lineTemplateForm.getPkid());
				return "failure";
			}
			setKey(lineTemplateForm.getPkid());
			
  			setKey2(lineTemplateForm.getFkNumplan());
						
			saveActionMessages( "pagebanner-information", true );
			return SUCCESS;
	    } else {
	    	setKey(lineTemplateForm.getPkid());
	    	handleCSRF(request);
	    	return "failure";
	    }
	}

	/**
	 * @return the lineTemplateForm
	 */
	public final LineTemplateForm getLineTemplateForm() {
		return lineTemplateForm;
	}

	/**
	 * @param lineTemplateForm the linetemplateform to set
	 */
	public final void setLineTemplateForm(LineTemplateForm lineTemplateForm) {
		this.lineTemplateForm = lineTemplateForm;
	}
	
	/**
     * Returns the form model, creating it on first use.
     */
    public LineTemplateForm getModel() {
         // Created on the first call; getLineTemplateForm returns null until this method or the
         // setter has run.
         if (lineTemplateForm == null) {
        	 lineTemplateForm = new LineTemplateForm();
         }
          return lineTemplateForm;
    }
}
