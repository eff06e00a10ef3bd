package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DeviceXML;
import com.cisco.ccm.admin.forms.ConfBridgeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Action class for the ConfBridge Edit screen.
 *
 */
public final class ConfBridgeEditAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(ConfBridgeEditAction.class);

    private static final String TABLE_NAME = "device";

    /**
     * Synchronized, so requests to this action run one at a time.
     */
    @Override
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Extract attributes and parameters we will need
        ConfBridgeForm confbridgeform = (ConfBridgeForm) form;
        ActionErrors errors = new ActionErrors();
        saveToken(request);
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        String product = request.getParameter("product");
        Collator myCollator = Collator.getInstance();

        // With a key, an existing device is shown. When the request has no product, the product
        // type is read from the device record.
        if (key != null) { // not an add
            try {
                show(key, confbridgeform);
                if (product == null) {
                    product = Long.toString(getProductTypeFromDevice(key));
                    String productName = getProductName(product);
                    if (productName != null) {
                        confbridgeform.setProductname(productName);
                    }
                }
                // If the product is ConferenceBridgeSoftware with a host server set, fetch the
                // "host server" name from the processnode table and update the hostservername field of the
                // ConfBridgeForm; for product 28 load the available servers instead.
                String serverpkid = confbridgeform.getHostserver();
                // The "28" test uses Collator, so it compares as text, not as a number. A null
                // product would throw there; that can only happen if the value above was not
                // filled in.
                if ((String.valueOf(TypeProduct.PRODUCT_CONF_BRIDGE_SOFTWARE).equals(product)) && (serverpkid != null) && (serverpkid.trim().length() != 0)) {
                    String hostserver = GetHostServerName(serverpkid);
                    confbridgeform.setHostservername(hostserver);
                } else if (myCollator.compare(product, "28") == 0) {
                    confbridgeform.setAvailServers(getAvailServers());
                }
            } catch (Exception e) {
                handleException(e, request, "error.retrieve");
            }
        } else { // add
            if (product == null) {
                confbridgeform.setAvailServers(getAvailServers());
            } else {
                // A new device of a known product starts with the default trusted relay point
                // status.
                confbridgeform.setTkstatus_usetrustedrelaypoint(String.valueOf(TypeStatus.STATUS_DEFAULT));

            }
        }

        if (clone != null) {
            // Clearing the pkid makes the cloned form save as a new device.
            confbridgeform.setPkid("");
        }
        // default to product type of 28 if none is set
        if (product == null) {
            // Product "28" is the fallback for the feature map and XML lookup. The conference
            // bridge type is set only when the product came from the request.
            product = "28";
        } else {
            confbridgeform.setConfbridgetype(product);
        }
        // setup the map with supported features for this product
        // used in JSP to decide whether the feature / value is supported
        HttpSession session = request.getSession();
        // Long.parseLong is applied to product in setSupportedFeatureHm, so a product value that
        // is not a number fails there.
        session.setAttribute("supportedFeatureHm", setSupportedFeatureHm(product));

        // for dynamic display of product specific parameters
        XMLInstanceParser psc = new XMLInstanceParser();
        // The product type selects the XML instance that describes the product specific fields.
        String xmlStr = "xmldi://cisco.com/product/" + product;
        confbridgeform.setInstanceName(xmlStr);

        DeviceXML deviceXML = new DeviceXML(confbridgeform.getPkid());
        String xml = deviceXML.getXML();
        LOG.debug("Xml:" + xml);

        // Retrieve all elements of a specific tree
        ArrayList al = psc.getDeviceXMLList(xmlStr, xml);

        // The parser may return null; the count is then left unchanged, and null is still placed
        // in the request.
        if (al != null) {
            confbridgeform.setProductSpecificCount(al.size());
        }
        request.setAttribute("productSpecific", al);

        // set the ready info message when there are no errors or messages
        if (errors.isEmpty() && (request.getAttribute("org.apache.struts.action.ACTION_MESSAGE") == null)) {
            ActionMessages info = new ActionMessages();
            if (request.getParameter("updateStatus") != null) {
                info.add("pagebanner-information", new ActionMessage(request.getParameter("updateStatus")));
            } else {
                info.add("pagebanner-information", new ActionMessage("info.status.ready"));
            }
            saveMessages(request, info);
        }
        return mapping.findForward("success");
    } // end execute()

    /**
     * Returns the pkid, name of servers that are capable of media streaming and hence can be selected to host
     * Conference Bridge Software. Only servers that are not already hosting conference bridge software are included.
     *
     * @return the list of avaliable servers
     * @throws Exception
     */
    private ArrayList getAvailServers() throws Exception {
        ArrayList availList = null;
        // The subquery excludes servers that already host conference bridge software.
        // systemnode='f' leaves out the system node.
        String sqlstr = "SELECT pn.pkid, pn.Name FROM ProcessNode pn INNER JOIN ProcessNodeService pns ON pns.fkProcessNode = pn.pkid WHERE ((pns.tkService = " + TypeService.SERVICE_MEDIA_STREAMING_APP
                + ") AND (pn.pkid NOT IN (SELECT fkProcessNode FROM Device WHERE tkProduct = " + TypeProduct.PRODUCT_CONF_BRIDGE_SOFTWARE + "))) AND pn.systemnode='f' ORDER BY pn.Name";
        SelectOption sopt = new SelectOption();
        sopt.setVal("");
        sopt.setText("--Not Selected--");

        try {
            availList = DropDownListDBCollection.getOptList(sqlstr, "pkid", "name");
            // The "--Not Selected--" entry with an empty value is always placed first.
            availList.add(0, sopt);
        } catch (Exception e) {
            LOG.error("Error occurred while reading available servers.");
            throw e;
        }
        return availList;
    }

    /**
     * This method returns the Host Server name of the product type :- ConferenceBridgeSoftware. The fkprocessnode field
     * of the device table holds the pkid value of the "host server" for currenly configured ConferenceBridgeSoftware.
     * This method searches the database for a processnode record with the pkid = fkprocessnode which will be the host
     * server.
     *
     * @param pkid
     * @return the host server name, or null if none is found
     */
    private String GetHostServerName(String pkid) throws Exception {
        String servername = null;
        StringBuffer sql = new StringBuffer();
        FastAccessLocal rpList = new FastAccessLocal();
        // Single quotes are doubled because the pkid is placed inside a quoted SQL literal.
        sql.append("SELECT name FROM processnode where pkid = '").append(pkid.replace("'", "''")).append("'");

        try {
            rpList.selectCustom(sql.toString());
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();

                if (item != null)
                    servername = item.getStringVal("name");

            }
        }

        catch (Exception e) {
            LOG.error("Error occurred while reading the default CCM group");
            throw e;
        }
        return servername;
    }

    /**
     * returns the tkproduct value of the pkid passed as argument from the device table.
     *
     * @param pkid of the device
     * @return tkproduct value of the device record
     */
    private long getProductTypeFromDevice(String pkid) throws Exception {
        StringBuffer sql = new StringBuffer();
        FastAccessLocal rpList = new FastAccessLocal();
        long enum_val = 0;
        // escape quotes, the pkid comes from the request
        sql.append("SELECT tkproduct FROM device where pkid = '").append(pkid.replace("'", "''")).append("'");

        try {
            rpList.selectCustom(sql.toString());
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();

                // If no device is found, 0 is returned.
                if (item != null)
                    enum_val = item.getLongVal("tkproduct");

            }
        }

        catch (Exception e) {
            LOG.error("Error occurred while reading the default CCM group");
            throw e;
        }
        return enum_val;
    }

    /**
     * returns the Name of the product based on the enum value which is passed as the argument from the typeproduct
     * table.
     *
     * @param product_enum
     * @return name of the product
     */
    private String getProductName(String product_enum) throws Exception {
        StringBuffer sql = new StringBuffer();
        // A non-numeric product_enum throws NumberFormatException before any query runs.
        long enum_value = Long.parseLong(product_enum);
        FastAccessLocal rpList = new FastAccessLocal();
        String name = null;
        sql.append("SELECT name FROM typeproduct where enum = ").append(enum_value);

        try {
            rpList.selectCustom(sql.toString());
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();

                if (item != null)
                    name = item.getStringVal("name");

            }
        }

        catch (Exception e) {
            LOG.error("Error occurred while reading the default CCM group");
            throw e;
        }
        return name;
    }

    /**
     * Retrieve the device object data from the ccm_db database, and put it into the designated form object.
     *
     * @param pkid identifier
     * @param form to retrieve
     * @return true if the device was found, false otherwise
     */
    private boolean show(String pkid, ConfBridgeForm form) throws Exception {
        try {
            // Create a device item and retrieve it form db.
            ItemObj rp = new ItemObj(TABLE_NAME);
            LOG.debug("retrieving record for " + pkid + " from db ");

            // A missing device returns false and leaves the form unchanged; the caller ignores
            // this return value.
            if (!rp.retrieve("pkid", pkid)) {
                return false;
            }
            long type = rp.getLongVal("tkproduct");

            form.setPkid(rp.getStringVal("pkid"));
            form.setConfbridgename(rp.getStringVal("name"));
            form.setDescription(rp.getStringVal("description"));
            form.setDevicepool(rp.getStringVal("fkdevicepool"));
            form.setLocation(rp.getStringVal("fklocation"));
            form.setHostserver(rp.getStringVal("fkprocessnode"));
            form.setSploadinfo(rp.getStringVal("specialloadinformation"));
            form.setFksecurityprofile(rp.getStringVal("fksecurityprofile"));
            form.setFkcommondeviceconfig(rp.getStringVal("fkcommondeviceconfig"));
            form.setTkstatus_usetrustedrelaypoint(Long.toString(rp.getLongVal("tkstatus_usetrustedrelaypoint")));

            // For these hardware types the name holds a 3-character prefix followed by the MAC
            // address.
            if (type == TypeProduct.PRODUCT_FLINT_CONF_BRIDGE || type == TypeProduct.PRODUCT_CONF_BRIDGE_HARDWARE || type == TypeProduct.PRODUCT_SUMMIT_CFB || type == TypeProduct.PRODUCT_SUMMIT_APP_CFB) {
                form.setConfbridgemac(getMacFromName(form.getConfbridgename()));
                LOG.debug("mac is:" + form.getConfbridgemac());
            }

            // Summit; set subunit, get max no of voice streams from mediamixer table
            if (type == TypeProduct.PRODUCT_SUMMIT_CFB || type == TypeProduct.PRODUCT_SUMMIT_APP_CFB) {
                // med mixer fields
                form.setSubunit(String.valueOf(rp.getLongVal("subunit")));

                try {
                    // Retrieving data from mediamixer
                    ItemObj rpmm = new ItemObj("mediamixer");
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("retrieving record from mediamixer for " + pkid + " from db ");
                    }
                    // Max capacity is set only when a mediamixer row exists for the device.
                    if (rpmm.retrieve("fkdevice", pkid)) {
                        form.setMaxcapacity(Long.toString(rpmm.getLongVal("maxstreams")));
                    }
                } catch (Exception e) {
                    // The error is logged only when debug is enabled, but it is always rethrown.
                    if (LOG.isDebugEnabled()) {
                        LOG.error("Error occurred while reading media mixer record from database.");
                    }
                    throw e;
                }
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading device from database. ");
            }
            throw e;
        }
        return true;
    } // end show()

    /**
     * Strips the first three characters of the device name to get the mac address from it.
     *
     * @param name The name of the device
     * @return mac address
     */
    private String getMacFromName(String name) throws Exception {
        try {
            // Example: "CFB00AABBCCDDEE" gives "00AABBCCDDEE". A name shorter than 3 characters
            // throws StringIndexOutOfBoundsException, which this catch does not handle.
            return name.substring(3);
        } catch (NullPointerException e) {
            LOG.error(" Name is null or the returned substring is null");
            throw e;
        }
    }

    /**
     * Method to create the hashmap with list of supported features
     *
     * @param product
     * @return HashMap
     * @throws Exception
     */
    private HashMap setSupportedFeatureHm(String product) throws Exception {
        CCMConnector con = null;
        HashMap hm = new HashMap();

        try {
            con = new CCMConnector();
            ResultSet rs = null;
            // the product comes from the request, only a number is put into the query
            String sql = new StringBuilder().append("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF,  TypeSupportsFeature AS TSF where PSF.tkproduct=").append(Long.parseLong(product)).append(" and PSF.tkDeviceProtocol IN (0,99)")
                    .append(" and TSF.enum=PSF.tksupportsfeature").toString();
            LOG.debug("Executing SQL :: " + sql);
            rs = con.executeQuery(sql);
            while (rs.next()) {
                // Maps each feature moniker to its enum value as a string, for the JSP to check.
                // Any failure is rethrown as a plain Exception carrying only the original message.
                hm.put(rs.getString("moniker"), Integer.valueOf(rs.getInt("enum")).toString());
            }
        } catch (Exception sqle) {
            throw new Exception("Error: SQLException while reading database: " + sqle.getMessage());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        LOG.debug("Support fields for PRODUCT [" + product + "] :: " + hm.toString());
        return hm;
    }

}
