/*
 * Opens a generic admin page. It fills a UCMAdminForm from the request's key, tkwebpage and
 * setToken parameters and the inherited param, then tries to copy it into a page-specific form
 * class derived from param. Both forms are placed on the request and the action always returns
 * "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UCMAdminForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UCMAdminAction extends BaseEditAction  implements ModelDriven<UCMAdminForm>{
	
	
	private static final Log LOG = LogFactory.getLog(UCMAdminAction.class);
	private UCMAdminForm ucmadminForm = new UCMAdminForm();

    public final String execute() throws Exception {

        HttpServletRequest request = getServletRequest();
        // Same instance as the field, since getModel returns it.
        UCMAdminForm ucmadminForm = getModel();
        ucmadminForm.setPkid(request.getParameter("key"));
        ucmadminForm.setTkwebpage(request.getParameter("tkwebpage"));
        ucmadminForm.setToken(request.getParameter("setToken"));
        
        String param = this.getParam();
        ucmadminForm.setName(param);
        
        try {
            // For "userNew" the generic form is published as specificForm first; the reflective
            // step below also runs, since the name is longer than two characters, and replaces it
            // if that class exists.
            if (param != null && (param.equalsIgnoreCase("userNew"))) {
            	LOG.debug("Entered the condition defined for param: "+param);
            	request.setAttribute("specificForm",ucmadminForm);
            }
            
	        
            // Here we examine the name passed and if a Form exists for it, we populate the form and then pass it to the JSP.
            String className = "com.cisco.ccm.admin.forms.";
            
        	if (param != null && (param.length() > 2)) {
            	// For example param "phone" gives com.cisco.ccm.admin.forms.PhoneForm; names of
            	// two characters or fewer skip this step.
            	className += (param.substring(0,1).toUpperCase())+ (param.substring(1))+"Form";
            	Class specificFormClass = Class.forName(className);
                Object specificForm = specificFormClass.newInstance();
                // Copies the properties with matching names from the generic form into the new
                // instance.
                BeanUtils.copyProperties(specificForm,ucmadminForm);
                request.setAttribute("specificForm",specificForm);
            }
        	
	        
        
        } catch (ClassNotFoundException e) {
        	LOG.debug("There is not a specific form for: "+param ,e);
        }
       
        getServletRequest().setAttribute("ucmadminForm", ucmadminForm);

        return "success";
    }
 
	public UCMAdminForm getModel() {
		 return ucmadminForm;
	}
	
	

	public UCMAdminForm getUcmadminForm() {
		return ucmadminForm;
	}

	public void setUcmadminForm(UCMAdminForm ucmadminForm) {
		this.ucmadminForm = ucmadminForm;
	}

}
