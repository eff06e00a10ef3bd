package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is not actually responsible for editing devices. It is used to determine the device type
 * and forward to the appropriate device edit action.
 * Invoke this edit action by specifying:
 * 	FWD: DeviceEdit
 * 	Qstring: key=PKID
 */
public class DeviceEditAction extends BaseEditAction {

    private static final Log LOG = LogFactory
    	.getLog(DeviceEditAction.class);
    /**
     * Retrieve the device type from the database and return the forward
     * for the matching edit page.
     */
    public final String execute() throws Exception {
    	HttpServletRequest request = this.getServletRequest();
        String params = request.getQueryString();
        String key = request.getParameter("key");
        // 255 means no device was found. It stays 255 when the row is missing or the lookup
        // throws, which leads to the error forward.
        int tkClass = 255;
        int tkProduct = 0;
        String result = null;


        CCMConnector con = null;

        try {
		con = new CCMConnector();
		// quotes in the key are doubled so it stays inside the string literal
		String safeKey = (key != null) ? key.replace("'", "''") : null;
		ResultSet rs = con.executeQuery("SELECT name, tkClass, tkModel, tkProduct FROM Device WHERE pkid='" + safeKey + "'");
		// Only the first matching row is used.
		if (rs.next()) {
			tkClass = rs.getInt("tkClass");
			tkProduct = rs.getInt("tkProduct");
		} else {
			addActionMessages("pagebanner-error",
				new ActionMessage("error.itemNotFound", key));
			saveActionMessages("pagebanner-error");

		}
		rs.close();

        } catch (Exception e) {
        		// Exceptions are handled here and not rethrown, so execution falls through with
        		// tkClass 255.
        		handleException(e, request, "error.retrieve");
        } finally {
		if (con != null) {
			con.close();
		}
        }


        LOG.debug("tkClass [" + tkClass + "]");
        // Now let's forward to the correct action....

        if ( (tkClass != 255) && (result == null) ) {
            if (tkClass == TypeClass.CLASS_PHONE) {
                result = "phoneEdit";
            } else if (tkClass == TypeClass.CLASS_GATEWAY) {
                result = "gatewaymain";
            } else if (tkClass == TypeClass.CLASS_ANN) {
                result = "annEdit";
            } else if (tkClass == TypeClass.CLASS_CONF_BRIDGE) {
                result = "confBridgeEdit";
            } else if (tkClass == TypeClass.CLASS_CTI_ROUTE_POINT) {
                result = "ctiRPEdit";
            } else if (tkClass == TypeClass.CLASS_DEVICE_PROFILE) {
                result = "deviceProfileEdit";
            } else if (tkClass == TypeClass.CLASS_GATEKEEPER) {
                result = "gatekeeperEdit";
            } else if (tkClass == TypeClass.CLASS_MTP) { //MTP or Transcoder
            	// MTP-class devices are split by product. Any other product leaves result null and
            	// leads to the error forward.
            	if ( (tkProduct == 99) || (tkProduct == 30) ) {
            		result = "mtpEdit";
            	}
            	else if ( (tkProduct == 31) || (tkProduct == 61) || (tkProduct == 102) || (tkProduct == 98)) {
            		result = "transcoderEdit";
            	}
            } else if (tkClass == TypeClass.CLASS_MUSIC_ON_HOLD) {
                result = "mohEdit";
            } else if (tkClass == TypeClass.CLASS_PILOT) {
                result = "pilotEdit";
            } else if (tkClass == TypeClass.CLASS_ROUTE_LIST) { //Differentiate between HuntList and RouteList
            		// Product 37 is a route list; every other product in this class is treated as
            		// a hunt list.
            		if(tkProduct == 37)
            		{
            			result = "routeListEdit";
            		}
            		else
            		{
            			result = "huntListEdit";
            		}
            } else if (tkClass == TypeClass.CLASS_TRUNK) {
                result = "trunkEdit";
            } else if (tkClass == TypeClass.CLASS_VOICE_MAIL) {
                result = "vmEdit";
            }
            //template forwards below this line
            else if (tkClass == 253) {
            	result = "phonetemplate";
            } else if (tkClass == TypeClass.CLASS_UDP_TEMPLATE) {
                result = "deviceProfiletemplate";
            } else if (tkClass == TypeClass.CLASS_GATEWAY_TEMPLATE) {
                result = "gatewaytemplate";
            } else if (tkClass == TypeClass.CLASS_REMOTE_DESTINATION_PROFILE) {
                result = "remoteDestinationTemplate";
            } else if (tkClass == TypeClass.CLASS_REMOTE_DESTINATION_PROFILE_TEMPLATE) {
                	result = "bulkremotedestinationprofiletemplate";
            } else if (tkClass == 248) {
                result = "bulkemcctemplate";
            }

        }

        if (result != null) {
        		// the query string is passed on as part of the key,
        		// except for gateway main
        		if (!("gatewaymain".equalsIgnoreCase(result))) {
        			// When the query string is exactly "key=" plus the key, the key is kept.
        			// Otherwise the whole query string is appended, e.g. key "abc" with
        			// "key=abc&x=1" gives "abc&key=abc&x=1".
        			if ( (params != null) && (params.equalsIgnoreCase("key=" + getKey()) ) ){
	        			setKey(getKey());
	        		} else {
		        		setKey( getKey() + ( (params != null) ? "&" + params : "" ) );
	        		}
        		}
        }
        else
        {
        	addActionMessages("pagebanner-error",
    				new ActionMessage("error.deviceEdit.noForwardFound", key));
        	saveActionMessages("pagebanner-error");
        	// No matching device class or product ends on the error forward with a banner message.
        	result = "error";
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Forwarding to " +  result);
        }

        return result;
    }

}
