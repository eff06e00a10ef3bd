/*
 * Routes a device edit request to the edit page for that device's class. It reads the device's
 * class and product by key, then checks whether a pilot row points at the device; a pilot match
 * wins, and otherwise the class picks a named forward, with the route list class split by product.
 * The chosen forward is rebuilt with a query string appended so the target page receives the
 * parameters. A missing device or an unmatched class leads to the "error" forward with a banner.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Device edit action class
 *
 */
public class DeviceEditAction extends BaseEditAction {
    
    private static final Log LOG = LogFactory.getLog(DeviceEditAction.class);

	/**
	 * overrides execute to forward to the edit page for the device's class
	 */
	public final synchronized ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		// Kept to pass on to the target page; it is replaced when the device turns out to be a
		// pilot.
		String params = request.getQueryString();
		String key = request.getParameter("key");
		// quotes are doubled so the key stays inside the string literal
		String safeKey = key == null ? null : key.replace("'", "''");
		// Starts invalid so that a missing row or a failed query skips class routing and ends at
		// the error forward.
		int tkClass = (int) TypeClass.CLASS_INVALID;
        int tkProduct = 0;
        saveToken(request);
    
        ActionErrors errors = new ActionErrors();

        ActionForward forward = null;
        CCMConnector con = null;
        try {
            con = new CCMConnector();
            // query for device class
			ResultSet rs = con.executeQuery(
				"SELECT name, tkClass, tkModel, tkProduct FROM Device WHERE pkid='"+safeKey+"'");
            if (rs.next()) {
                tkClass = rs.getInt("tkClass");
                tkProduct = rs.getInt("tkProduct");
            } else {
                // A missing device saves an error but does not stop the pilot lookup that follows.
                errors.add("pagebanner-error", new ActionError("error.itemNotFound", key));
                saveErrors(request, errors);
            }
            rs.close();
            
            // look in pilot table
            ResultSet rsPilot = con.executeQuery("SELECT * from pilot WHERE fkdevice = '"+safeKey+"'");
            
            if (rsPilot.next()) {
            	// The pilot point page is given the pilot row's own pkid, and every other original
            	// parameter is dropped; for example "key=A&x=1" becomes "key=" plus the pilot
            	// pkid.
            	params = "key=" + rsPilot.getString("pkid");
            	forward = mapping.findForward("pilotPointEdit");
            } else {
                LOG.debug("This is not a pilot point");
            }
            
            rsPilot.close();
        } catch (Exception e) {
            // After a failure tkClass may still be invalid and forward null, which leads to the
            // error forward below.
            handleException(e, request, "error.retrieve");
        } finally {
            // The connection is closed whether or not the queries succeeded.
            if (con != null) con.close();
        }

        LOG.debug("tkClass ["+tkClass+"]");
        // The null check keeps a pilot forward already chosen, so class routing runs only for
        // devices that are not pilots.
        if (tkClass != TypeClass.CLASS_INVALID && forward == null) {
			if (tkClass == TypeClass.CLASS_PHONE) {
				forward = mapping.findForward("phoneEdit");
			} else if (tkClass == TypeClass.CLASS_GATEWAY) {
				forward = mapping.findForward("gatewaymain");
			} else if (tkClass == TypeClass.CLASS_ANN) {
				forward = mapping.findForward("annEdit");
			} else if (tkClass == TypeClass.CLASS_CONF_BRIDGE) {
				forward = mapping.findForward("confBridgeEdit");
			} else if (tkClass == TypeClass.CLASS_CTI_ROUTE_POINT) {
				forward = mapping.findForward("ctiRPEdit");
			} else if (tkClass == TypeClass.CLASS_DEVICE_PROFILE) {
				forward = mapping.findForward("deviceProfileEdit");
			} else if (tkClass == TypeClass.CLASS_GATEKEEPER) {
				forward = mapping.findForward("gatekeeperEdit");
			} else if (tkClass == TypeClass.CLASS_MTP) {
				forward = mapping.findForward("mtpEdit");
			} else if (tkClass == TypeClass.CLASS_MUSIC_ON_HOLD) {
				forward = mapping.findForward("mohEdit");
			} else if (tkClass == TypeClass.CLASS_PILOT) {
				forward = mapping.findForward("pilotEdit");
			} else if (tkClass == TypeClass.CLASS_ROUTE_LIST) {
					
				// Within the route list class, only the route list product opens the route list
				// page; every other product opens the hunt list page.
				if (tkProduct == TypeProduct.PRODUCT_ROUTE_LIST) {
					forward = mapping.findForward("routeListEdit");
				} else {
					forward = mapping.findForward("huntListEdit");
				}
			}  else if (tkClass == TypeClass.CLASS_TRUNK) {
				forward = mapping.findForward("trunkEdit");
			} else if (tkClass == TypeClass.CLASS_VOICE_MAIL) {
				forward = mapping.findForward("vmEdit");  
			} else if (tkClass == TypeClass.CLASS_PHONE_TEMPLATE) {
				forward = mapping.findForward("phonetemplate");  
			} else if (tkClass == TypeClass.CLASS_UDP_TEMPLATE) {
				forward = mapping.findForward("deviceProfiletemplate");  
			} else if (tkClass == TypeClass.CLASS_GATEWAY_TEMPLATE) {
				forward = mapping.findForward("gatewaytemplate");  
			} else if (tkClass == TypeClass.CLASS_REMOTE_DESTINATION_PROFILE) {
				forward = mapping.findForward("remoteDestinationTemplate");  
			} else if (tkClass == TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE) {
				forward = mapping.findForward("bulkremotedestinationprofiletemplate");  
			}
        } 

		if (forward != null) {
			// A new ActionForward is built instead of changing the mapping's forward, and its path
			// gets "?" plus the query string, so a path "/x.do" with "key=5" becomes
			// "/x.do?key=5".
			forward = new ActionForward(forward.getName(), forward.getPath()+(params!=null?"?"+params:""), forward.getRedirect(), forward.getContextRelative());
        } else {
            // Reached when the class was invalid, matched no branch, or findForward returned null
            // for the chosen name.
            errors.add("pagebanner-error", new ActionError("error.deviceEdit.noForwardFound", (Object)key));
            saveErrors(request, errors);
	        forward = mapping.findForward("error");
        }

        if (LOG.isDebugEnabled()) LOG.debug("Forwarding to "+forward.getName());
		return (forward);
	}
}
