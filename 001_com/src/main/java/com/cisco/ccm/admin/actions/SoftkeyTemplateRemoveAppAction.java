/*
 * Removes one service mapping from a softkey template: the SoftkeyTemplateServiceMap row that
 * matches the form's template pkid and the service id from the appid request parameter. A missing
 * or empty appid records an error and returns failure before any connection is opened. A database
 * or number-parsing error is passed to handleException and also returns failure. On success the
 * template pkid is set as the key and the form is published for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SoftkeyTemplateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SoftkeyTemplateRemoveAppAction extends BaseAction 
	implements ModelDriven<SoftkeyTemplateForm> 
{
    private static final Log LOG = LogFactory
            .getLog(SoftkeyTemplateRemoveAppAction.class);
    private SoftkeyTemplateForm softkeyTemplateForm;

    public SoftkeyTemplateRemoveAppAction() {
    	super();
        this.softkeyTemplateForm = new SoftkeyTemplateForm();
    }

    @Override
    public String execute() throws Exception {
        this.softkeyTemplateForm = this.getModel();
        HttpServletRequest request = getServletRequest();
        String appId =  request.getParameter("appid");
        CCMConnector con = null;

        // Recording this message is what makes the check below take the failure branch.
        if (appId == null || appId.length() == 0) {
            addActionMessages("pagebanner-error", 
            				  new ActionMessage ("error.itemNotFound", appId));
        }

		if (getActionErrorMessages() == null || !getActionErrorMessages().isEmpty()) {
        	getServletRequest().setAttribute("softkeyTemplateForm",
                    this.softkeyTemplateForm);
            return "failure";
        }
		
        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer(128);
            sb.append("DELETE FROM SoftkeyTemplateServiceMap WHERE ");
            sb.append("fkSoftkeyTemplate=?");
            sb.append(" AND tkService=?");
            String sql = sb.toString();
            LOG.debug(sql);
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, softkeyTemplateForm.getPkid());
            // appid must be a decimal number; otherwise parseLong throws NumberFormatException,
            // which the catch turns into a failure result with an error recorded by
            // handleException.
            pstmt.setLong(2, Long.parseLong(appId));
            pstmt.executeUpdate();
            pstmt.close();
        }catch (Exception e) {
            LOG.error("Exception occurred during removeApplication: "+ e.getMessage());
            this.handleException(e, request, null);
            if (con!=null) {
                con.close();
            }
            return "failure";
        }finally {
            if (con!=null) {
                con.close();
            }
        }
        con = null;
        String result= "success";
        this.setKey(softkeyTemplateForm.getPkid());
        getServletRequest().setAttribute("softkeyTemplateForm",
                this.softkeyTemplateForm);
        return result;
    }

	@Override
	public SoftkeyTemplateForm getModel() {
		return this.softkeyTemplateForm;
	}

	public final SoftkeyTemplateForm getSoftkeyTemplateForm() {
		return softkeyTemplateForm;
	}

	public final void setSoftkeyTemplateForm(
			SoftkeyTemplateForm softkeyTemplateForm) {
		this.softkeyTemplateForm = softkeyTemplateForm;
	}
}
