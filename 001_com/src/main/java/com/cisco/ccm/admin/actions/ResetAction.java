/*
 * Fills the reset confirmation form from request parameters before the page is shown. executeReset
 * picks one of three shapes: a pkid with an affected device count, a single pkid described from
 * the database, or a colon-separated device list described by its length. It also records the
 * reset type and the supported reset type, and whether the request URI contains ccmuser. It queues
 * a ready banner when no other message exists. execute then stores the form on the request as
 * resetForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ResetForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class for device reset commands
 */
public final class ResetAction extends BaseAction implements ModelDriven<ResetForm> {

	private static final Log LOG = LogFactory.getLog(ResetAction.class);
	
	private ResetForm resetForm = new ResetForm();

	public String execute() throws Exception {
		String result = executeReset();
		getServletRequest().setAttribute("resetForm", resetForm);
		return result;
	}
	
	public String executeReset() throws Exception {
        if (getActionContext().getName() == null) {
            LOG.error("null mapping parameter supplied");
            return null;
        }
		HttpServletRequest request = getServletRequest();
		HttpServletResponse response = getServletResponse();

		if (getModel() == null || request == null || response == null) {
			LOG.error("null parameter supplied");
			return "failure";
		}

		CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
		Locale locale = request.getLocale();
		
		ResetForm resetform = getModel();
		
		String pkid = null;
		
		String devices = request.getParameter("devices");
		String affectedDevices = request.getParameter("affectedDevices");
		String tableid = request.getParameter("tableid");
		String type = request.getParameter("type");
		String supportedResetType = request.getParameter("supportedResetType");
		
		// A non-empty devices parameter acts only as a switch. The device list itself is read from
		// the form's pkid and pkid stays null, so only the last branch below can run.
		if ((devices != null) && (devices.length() > 0)) {
			devices = resetform.getPkid();
		} else {
			pkid = request.getParameter("pkid");
		}
		if ((affectedDevices != null) && (pkid != null)) {
			LOG.debug("affectedDevices = " + affectedDevices);
			resetform.setPkid(pkid);
			
			String label = messages.getMessageNoEscape(locale, "reset.number");
			// For PROCESSCONFIG the supplied count is replaced by the total number of rows in the
			// device table. It is read through a count(*) query.
			if (tableid != null && tableid.equalsIgnoreCase("PROCESSCONFIG")) {
                String sql = "SELECT count(*) as cnt from device";
                FastAccessLocal dbList = new FastAccessLocal();
                dbList.selectCustom(sql);
                GenericItemObj obj = dbList.getCurrentItem();
                long ctr = obj.getLongVal("cnt");
                affectedDevices = Long.toString(ctr);
			}

			resetform.setDescription(affectedDevices + " " + label);
			resetform.setTableid(tableid);
			
		} else if (pkid != null) {
			LOG.debug("pkid = " + pkid);
			resetform.setPkid(pkid);
			resetform.setDescription(DbRead.getDeviceDescription(pkid, locale));
		} else if (devices != null){
			LOG.debug("devices = " + devices);
			// The description counts the colon-separated entries, so a:b:c gives 3 followed by the
			// reset.number label.
			String[] temp = devices.split(":");
			String label = messages.getMessageNoEscape(locale, "reset.number");
			resetform.setPkid(devices);
			resetform.setDescription(temp.length + " " + label);
		}
		
		resetform.setResetType(type);
		resetform.setSupportedResetType(supportedResetType);
		
		String uri = request.getRequestURI();
		// Any request URI containing ccmuser marks the form as called from ccmuser. Otherwise that
		// field is left as it was.
		if (uri!= null && uri.length()>0 && uri.indexOf("ccmuser") != -1 ) {
			resetform.setCalledFromCcmUser("true");
		}
		// The ready banner is added only when no action message has been queued yet.
		if (getActionMessageMessages().isEmpty()) {
		    addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
		    
		    saveActionMessages("pagebanner-information");
		}
		
		return "success";
	}

	public ResetForm getModel() {
		return this.resetForm;
	}

	/**
	 * @return the resetForm
	 */
	public final ResetForm getResetForm() {
		return resetForm;
	}

	/**
	 * @param resetForm the resetForm to set
	 */
	public final void setResetForm(ResetForm resetForm) {
		this.resetForm = resetForm;
	}
}
