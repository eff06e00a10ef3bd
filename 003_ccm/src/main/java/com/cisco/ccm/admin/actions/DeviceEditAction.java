/*
 * Routes a device edit request to the edit page for that device's type. execute reads the device's
 * tkClass and tkProduct by the pkid given in the key parameter and maps them to a forward name.
 * For every forward except gatewaymain, it carries the request's query string over into the key
 * used by the target. A missing device or an unmapped class and product leaves no forward; the
 * action then returns error with a banner message.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceEditAction extends BaseEditAction {

    private static final Log LOG = LogFactory.getLog(DeviceEditAction.class);

    /**
     * Finds out the type of device we are editing and forwards the request to
     * the appropriate edit action.
     *
     * @return String forwarding request.
     * @throws Exception
     *             if interaction with the database fails.
     */
    @Override
    public final String execute() throws Exception {
        // handle forwarding to other edits and parameters
        HttpServletRequest request = getServletRequest();
        // Raw query string, reused below to pass the incoming parameters on to the edit page.
        String params = request.getQueryString();
        String key = request.getParameter("key");
        // Default this to 255 in case of exception, so error message is
        // reported to user
        int tkClass = 255;
        // Product only matters for classes 5 and 7.
        int tkProduct = 0;
        String result = null;

        CCMConnector con = null;
        try {
            con = new CCMConnector();
            // escape quotes so the key cannot break out of the SQL literal
            String safeKey = key == null ? null : key.replace("'", "''");
            // Only tkClass and tkProduct are read from the first row; when no row matches, tkClass
            // stays 255.
            ResultSet rs = con.executeQuery("SELECT name, tkClass, tkModel, tkProduct FROM Device" + " WHERE pkid='"
                    + safeKey + "'");

            if (rs.next()) {
                tkClass = rs.getInt("tkClass");
                tkProduct = rs.getInt("tkProduct");
            } else {
                this.addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                this.saveActionMessages("pagebanner-error");
            }
            rs.close();
        } catch (Exception e) {
            // If the query fails before the row is read, tkClass stays 255 and the mapping below
            // finds no forward.
            handleException(e, request, "error.retrieve");
        } finally {
            if (con != null) {
                con.close();
            }
        }

        LOG.debug("tkClass [" + tkClass + "]");
        // Each class maps to one forward, except that class 5 also needs one of the listed
        // products and class 7 splits on product 37. For example, tkClass 5 with tkProduct 31
        // gives transcoderEdit, while tkClass 5 with tkProduct 40 gives no forward.
        if (tkClass != 255) {
            if (tkClass == 1) {
                result = "phoneEdit";
            } else if (tkClass == 2) {
                result = "gatewaymain";
            } else if (tkClass == 19) {
                result = "annEdit";
            } else if (tkClass == 4) {
                result = "confBridgeEdit";
            } else if (tkClass == 10) {
                result = "ctiRPEdit";
            } else if (tkClass == 254) {
                result = "deviceProfileEdit";
            } else if (tkClass == 15) {
                result = "gatekeeperEdit";
            } else if (tkClass == 5) {
                if (tkProduct == 99 || tkProduct == 30) {
                    result = "mtpEdit";
                } else if (tkProduct == 31 || tkProduct == 61 || tkProduct == 102 || tkProduct == 98) {
                    result = "transcoderEdit";
                }

            } else if (tkClass == 12) {
                result = "mohEdit";
            } else if (tkClass == 14) {
                result = "pilotEdit";
            } else if (tkClass == 7) {
                if (tkProduct == 37) {
                    result = "routeListEdit";
                } else {
                    result = "huntListEdit";
                }
            } else if (tkClass == 18) {
                result = "trunkEdit";
            } else if (tkClass == 8) {
                result = "vmEdit";
            } else if (tkClass == 253) {
                result = "phonetemplate";
            } else if (tkClass == 252) {
                result = "deviceProfiletemplate";
            } else if (tkClass == 251) {
                result = "gatewaytemplate";
            } else if (tkClass == 20) {
                result = "remoteDestinationTemplate";
            } else if (tkClass == 250) {
                result = "bulkremotedestinationprofiletemplate";
            } else if (tkClass == 248) {
                result = "bulkemcctemplate";
            } else if (tkClass == 301) {
                result = "ivrEdit";
            }
        }
        if (result != null) {

            // The gateway forward keeps the key unchanged.
            if (!("gatewaymain".equalsIgnoreCase(result))) {

                // If the query string is exactly key= plus the current key, ignoring case, the key
                // is kept; otherwise the query is appended. For example, key abc with query
                // key=abc&x=1 becomes abc&key=abc&x=1.
                if (params != null && params.equalsIgnoreCase("key=" + getKey())) {
                    // the right key is already set
                    setKey(getKey());
                } else {
                    // pass the remaining query parameters on to the edit page
                    setKey(getKey() + ((params != null) ? "&" + params : ""));
                }
            }
        } else {

            // Reached for a missing device, a failed lookup, or a class and product with no
            // mapping.
            this.addActionMessages("pagebanner-error", new ActionMessage("error.deviceEdit.noForwardFound", key));
            this.saveActionMessages("pagebanner-error");
            result = "error";
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Forwarding to " + result);
        }
        return result;
    }

}
