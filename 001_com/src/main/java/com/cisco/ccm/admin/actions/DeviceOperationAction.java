/*
 * Starts or confirms a device operation for the device whose key arrives in the `key` parameter.
 * With a `type` parameter, it records the type and whether a request of that type is still
 * pending. If `confirm` is present, it only loads the description and registration flag for a
 * confirmation view. Otherwise it passes the form to a `FormHandler` found through `packageName`
 * and posts a banner message for types `3` and `4`. A missing model, request or `type` returns
 * `failure`.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DeviceOperationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceOperationAction extends BaseAction implements ModelDriven<DeviceOperationForm> {
    private DeviceOperationForm deviceOperationForm = new DeviceOperationForm();
    private static final Log LOG = LogFactory.getLog(DeviceOperationAction.class);
    /**
     * The package in which `FormHandlerFactory` looks up the handler; it can be changed through
     * `setPackageName`.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";
    
    @Override
    public String execute() throws Exception {
		BaseItemForm baseForm = getModel();
		HttpServletRequest request = getServletRequest();
		if (baseForm != null && request != null) {
			String pkid = request.getParameter("key");
			Locale locale = request.getLocale();
			DeviceOperationForm doForm = getModel();
			doForm.setPkid(pkid);
			String type = request.getParameter("type");
			if (type != null) {
				doForm.setOperType(type);
				// Computed before the confirm/submit branch, so both paths carry the pending flag.
				doForm.setIsPending(GetOperationPendingStatus(pkid, type));
				String confirm = request.getParameter("confirm");
				if (confirm != null) {
					doForm.setDescription(DbRead.getDeviceDescription(pkid, locale));
					String reg = request.getParameter("isRegistered");
					// An absent `isRegistered` parameter is stored as the text `false`.
					if (reg != null)
						doForm.setIsRegistered(reg);
					else
						doForm.setIsRegistered("false");
				} else {
					doForm.setPkid(pkid);
					FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
					fh.update(request, baseForm);
					// Types other than `3` or `4` add no message, but `saveActionMessages` is
					// still called.
					if (type.equalsIgnoreCase("3")) {
						this.addActionMessages("pagebanner-information",
								new ActionMessage("info.lock.request.sent.success"));
					} else if (type.equalsIgnoreCase("4")) {
						this.addActionMessages("pagebanner-information",
								new ActionMessage("info.wipe.request.sent.success"));
					}
					saveActionMessages("pagebanner-information");
				}
			} else
				return "failure";
		} else {
			LOG.error("null parameter supplied");
			return "failure";
		}

		return "success";
	}

    /**
     * Reads the `DeviceManagementDynamic` row whose `pkid` is the device key. Type `3` compares
     * the lock counters and type `4` the wipe counters. With no row, or any other type, the result
     * stays `false`.
     */
    private String GetOperationPendingStatus(String _fkdevice, String _type)
	throws Exception {
    	
    String query;
	String retVal = "false";
	CCMConnector con = null;
	ResultSet rs = null;
	PreparedStatement stmt = null;
	try {
		con = new CCMConnector();
		query = "SELECT * FROM DeviceManagementDynamic WHERE pkid = ?";
		stmt = con.prepareStatement(query);
		stmt.setString(1, _fkdevice);
		rs = stmt.executeQuery();
		if (rs.next()) {
			if (_type.equalsIgnoreCase("3")) {
				int lastlockreq = rs.getInt("LatestLockRequest");
				int lastlockack = rs.getInt("LatestLockAcknowledge");
				retVal = isPending(lastlockreq, lastlockack);
			}
			if (_type.equalsIgnoreCase("4")) {
				int lastwipereq = rs.getInt("LatestWipeRequest");
				int lastwipeack = rs.getInt("LatestWipeAcknowledge");
				retVal = isPending(lastwipereq, lastwipeack);
			}
		}
	} catch (SQLException _e) {
		LOG.debug("SQL exception while retrieving remote wipe/lock info. Exception");
		// The `SQLException` is logged and rethrown; the `finally` block still closes the result
		// set and the connector.
		throw _e;
	} finally {
		if (rs != null) {
			rs.close();
		}
		if (con != null) {
			con.close();
		}
	}
	return (retVal);
}
    
    /**
     * Returns the text `true` or `false`. For example, request 5 with ack 0 gives `true`, request
     * 5 with ack 3 gives `true`, request 3 with ack 3 gives `false`, and request 0 with ack 0
     * gives `false`.
     */
    private String isPending(int _lastOperReq, int _lastOperAck)
	{
			String stat = "false";
			if (_lastOperReq > 0 && _lastOperAck == 0) {
				stat = "true";
			} else if (_lastOperReq > _lastOperAck) {
				stat = "true";
			}
			return (stat);
		}
    
    	public String getPackageName() {
	    return packageName;
	}

	public void setPackageName(String packageName) {
	    this.packageName = packageName;
	}
    
    @Override
    public DeviceOperationForm getModel() {
	return deviceOperationForm;
    }

    public final DeviceOperationForm getDeviceOperationForm() {
        return deviceOperationForm;
    }

    public final void setDeviceOperationForm(DeviceOperationForm deviceOperationForm) {
        this.deviceOperationForm = deviceOperationForm;
    }
    
    
    
}
