/*
 * Fills an admin page form from the request: the key, tkwebpage and setToken parameters and
 * getParam() set its fields, and sub-resource permissions computed by UserFormHandler on a fresh
 * UserForm are copied onto it. The request then receives a clone flag, a page-specific form built
 * from the param name when such a form class exists, and the model form itself. The action returns
 * "success" unless an exception other than ClassNotFoundException escapes.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.UserFormHandler;
import com.cisco.ccm.admin.forms.UCMAdminForm;
import com.cisco.ccm.admin.forms.UserForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UCMAdminAction extends BaseEditAction implements ModelDriven<UCMAdminForm> {
    private static final Log LOG = LogFactory.getLog(UCMAdminAction.class);
    
    private UCMAdminForm ucmadminForm = new UCMAdminForm();

    @Override
    public final String execute() throws Exception {
    	HttpServletRequest request = getServletRequest();
               
        //Handling Generic Parameters
        UCMAdminForm ucmadminForm = getModel();
        final String pkid = request.getParameter("key");
        ucmadminForm.setPkid(pkid);

        final String tkwebpage = request.getParameter("tkwebpage");
        ucmadminForm.setTkwebpage(tkwebpage);

        final String token = request.getParameter("setToken");
        ucmadminForm.setToken(token);

        final String param = getParam();
        ucmadminForm.setName(param);
        
        UserForm userForm = new UserForm(); 
        UserFormHandler userFormHandler = new UserFormHandler(userForm);

        // Permissions are computed on the temporary UserForm and then copied onto the model form.
        userFormHandler.setPermissionOnSubresources(userForm, getServletRequest());

        ucmadminForm.setPermissionSubResource(userForm.getPermissionSubResource());
        ucmadminForm.setPswdSubResourcePermission(userForm.getPswdSubResourcePermission());
        ucmadminForm.setUserRankSubResourcePermission(userForm.getUserRankSubResourcePermission());
        ucmadminForm.setAddNewSubResource(userForm.getAddNewSubResource());
        
                
        // handle the clone flag and put the page-specific form, if one exists, into the request
        try {

			String clone = request.getParameter("clone");
			LOG.debug("Clone parameter is set to  "+clone);
			// The clone attribute is set only when the parameter is exactly "1".
			if (clone != null && "1".equals(clone)) {
				LOG.debug("Clone parameter is set to 1. This is a copy action.");
				request.setAttribute("clone", clone);
			}

            if (param != null && param.equalsIgnoreCase("userNew")) {
                LOG.debug("Entered the condition defined for param: " + param);
                // For userNew the model form itself becomes specificForm, unless the class lookup
                // below replaces it.
                request.setAttribute("specificForm", ucmadminForm);
            }
            String className = "com.cisco.ccm.admin.forms.";
            if (param != null && param.length() > 2) {
                // The first letter is uppercased and "Form" appended, so userNew gives
                // com.cisco.ccm.admin.forms.UserNewForm. A param of two or fewer characters skips
                // this step.
                className += param.substring(0,1).toUpperCase() + param.substring(1) + "Form";
                Class specificFormClass = Class.forName(className);
                Object specificForm = specificFormClass.newInstance();
                // Properties with matching names are copied from the model form into the new form.
                BeanUtils.copyProperties(specificForm, ucmadminForm);
                request.setAttribute("specificForm",specificForm);
            }
		} catch (ClassNotFoundException e) {
			// A missing class only means there is no page form; other reflection or copy failures
			// propagate out of execute.
			LOG.debug("There is not a specific form for: " + param, e);
		}

        getServletRequest().setAttribute("ucmadminForm", ucmadminForm);
        
        return "success";
    }        


    @Override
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
