package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DeviceXML;
import com.cisco.ccm.admin.forms.TranscoderForm;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class for the Transcoder Edit
 *
 *
 */


public final class TranscoderEditAction extends BaseAction implements ModelDriven<TranscoderForm> {

    // Logger for this class
    private static final Log LOG = LogFactory.getLog(TranscoderEditAction.class);
    
    /**
     * The device row is read first for every edit, because the product type and the base fields
     * come from it.
     */
    private static final String TABLE_NAME = "device";

    /**
     * This table is read only for product 98, to fetch the maximum stream count keyed by the
     * device pkid.
     */
    private static final String TABLE_NAME2 = "mediamixer";
    
    /**
     * Struts exposes this same instance as the model, so request parameters bind into it before
     * execute runs.
     */
    private TranscoderForm transcoderForm = new TranscoderForm();

        /**
         * Interface method implementation for the struts framework
         * <UL>
         * <LI> Retrieve the appropriate data from the database and display
         * <LI> if not adding
         * </UL>
         *
         * @return "success" indicates a successful display <p> "secure"
         *         indicates a non-numeric product parameter.
         * @throws Exception is thrown to indicate a database access problem has
         *                   occurred
         */
    @Override
    public String execute() throws Exception {
        // Cache a copy of the HttpRequest
        final HttpServletRequest request = getServletRequest();
        // The parent runs first so its common request setup exists before any parameter here is
        // read.
        super.execute();
        //retrieve the key and check for validness,
        final String key = request.getParameter("key");
        //retrieve the clone flag
        final String clone = request.getParameter("clone");
        //retrieve the product type
        String product = request.getParameter("product");
        
        // A missing product is allowed and is filled in later from the device row or the default.
        if (null != product) {
            // check for validness - must be numerics
            Pattern p = Pattern.compile("[^0-9]");
            // Any single non-digit character is enough to reject the value, so "31a" and "-5" both
            // fail and "" passes.
            Matcher m = p.matcher(product);

            // The value is checked before it is joined to the xmldi URI, so only digit strings
            // reach that string.
            if (m.find()) {
                // non-numeric values found
                LOG.debug("Redirecting to security.jsp");
                // The method returns before anything is written to the form or the request.
                return "secure";
            }
        }

        // With no key this is an add, and the form keeps whatever Struts bound into it.
        if (null != key) {
            // retrieve and prepare the data for display

            try {
                // prepare the transcoder edit page for display
                show(key, transcoderForm);
                // The product name is looked up only when the caller gave no product, so a
                // supplied product leaves the name unset here.
                if (product == null) {
                    // obtain the device type product enum from the device table.
                    product = Long.toString(getProductTypeFromDevice(key));
                    //retrieve the product name from the typeproduct table
                    String productName = getProductName(product);
                    //set the product name
                    if (productName != null) {
                        // A null name, when typeproduct has no row, leaves the form's existing
                        // name in place.
                        transcoderForm.setProductname(productName);
                    }
                }
            } catch (Exception e) {
                // A read failure is reported, and the page still renders with whatever the form
                // already held.
                handleException(e, request, "error.retrieve");
            }

        }

        // Clearing the pkid after loading means the save action sees an empty pkid and inserts a
        // new row instead of updating.
        if (clone != null) {
            // clone a copied record
            //reset the pkid
            transcoderForm.setPkid("");
        }

        // The default applies only to the URI and is not written to the transcoder type, so the
        // form keeps its prior type.
        if (product == null) {
            //Arbitary default
            product = "31";
        } else {
            //set the transcoder type on the form.
            transcoderForm.setTranscodertype(product);
        }

        //set the instance name
        String xmlStr = "xmldi://cisco.com/product/" + product;
        transcoderForm.setInstanceName(xmlStr);
        // This must run after the clone reset, so a clone builds its XML from an empty pkid rather
        // than the source row.
        DeviceXML deviceXML = new DeviceXML(transcoderForm.getPkid());
        String xml = deviceXML.getXML();

        LOG.debug("Xml: " + xml);
        XMLInstanceParser psc = new XMLInstanceParser(request);

        // The list holds the product-specific fields for this product URI, filled from the device
        // XML.
        ArrayList al = psc.getDeviceXMLList(xmlStr, xml);

        if (al != null) {
            // The count is left unchanged when the parser returns null, while the request
            // attribute below still receives null.
            transcoderForm.setProductSpecificCount(al.size());
        }

        // The page reads the product-specific list from the request under this name.
        request.setAttribute("productSpecific", al);

        // set the transcoder form bean into the request
        // this will be retrieved post action processing by the page
        // handler and moved to the appropriate page context.
        getServletRequest().setAttribute("transcoderForm", transcoderForm);

        // edit, add and clone all hit the same JSP of "success"
        return "success";
    }

    /**
     *  Retrieve the product Identifier for this transcoder
     *
     * @param pkid - row id
     * @return enum (product) value
     */
    private long getProductTypeFromDevice(String pkid) throws Exception {
        // 0 is returned when no device row matches the pkid, and the caller turns that into the
        // product string "0".
        long enum_val = 0L;
        try {
            ItemObj device = new ItemObj(TABLE_NAME);

            if (device.retrieve("pkid", pkid)) {
                enum_val = device.getLongVal("tkproduct");
            }
            return enum_val;

        } catch (Exception e) {
            LOG.error("Error occurred while reading the product type");
            // The exception is logged and rethrown so that execute reports it through
            // handleException.
            throw e;
        }
    }

    /**
     *  Retrieve the name of the product from the table typeproduct
     * @param product_enum
     * @return the product name
     * @throws Exception
     */
    private String getProductName(String product_enum) throws Exception {
        StringBuffer sql = new StringBuffer();
        // The string is parsed back into a number so that only a numeric value is placed into the
        // SQL text.
        long enum_value = Long.parseLong(product_enum);
        FastAccessLocal rpList = new FastAccessLocal();
        String name = null;

        sql.append("SELECT name FROM typeproduct where enum = ").append(enum_value);

        try {
            rpList.selectCustom(sql.toString());

            // Only the first row is used, and null is returned when there are none.
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                if (item != null) {
                    name = item.getStringVal("name");
                }
            }
            return name;

        } catch (Exception e) {
            LOG.error("Error occurred while reading the product name");
            throw e;
        }

    }
    /**
     * Method to retrieve the device to be displayed for inspection
     *
     * @param pkid pkid of the device to display
     * @param form base form
     * @return true on a good read and false otherwise
     * @throws Exception
     */
    private boolean show(String pkid, TranscoderForm form) throws Exception {
        // Any database error is logged and rethrown, so a partly filled form may remain.
        try {
            long type;


            // Retrieve the item to be displayed
            //
            ItemObj rp = new ItemObj(TABLE_NAME);
            LOG.debug("retrieving record for " + pkid + " from db ");
            // A missing row leaves the form untouched and returns false; execute ignores this
            // result.
            if (!rp.retrieve("pkid", pkid)) {
                // no such device
                return false;
            }

            // The product type decides below which extra fields get filled in.
            type = rp.getLongVal("tkproduct");

            // Populate form if found
            //
            form.setPkid(rp.getStringVal("pkid"));
            form.setName(rp.getStringVal("name"));
            form.setDescription(rp.getStringVal("description"));
            form.setDevicepool(rp.getStringVal("fkdevicepool"));
            form.setSploadinfo(rp.getStringVal("specialloadinformation"));
            form.setFkcommondeviceconfig(rp.getStringVal("fkcommondeviceconfig"));
            // The boolean is stored as the text "true" or "false".
            form.setIstrustedrelaypoint(Boolean.toString(rp.isBoolVal("istrustedrelaypoint")));

            //get the MAC address
            if ((type == 31) || (type == 98)) {
                //calculate the MAC address from the name
                form.setMacaddr(this.getMacFromName(form.getName()));
                // The MAC address is derived from the name rather than read from a column.
                LOG.debug("mac is:" + form.getMacaddr());
            }

            // Only product 98 has a subunit and a capacity row in the media mixer table.
            if (type == 98) {
                form.setSubunit(String.valueOf(rp.getLongVal("subunit")));
                //obtain the maximum capacity
                //must obtain from the media mixer table using the device key.
                ItemObj rp2 = new ItemObj(TABLE_NAME2);
                // With no media mixer row, the maximum capacity keeps its previous form value.
                if (rp2.retrieve("fkdevice", pkid)) {
                    //set the max capacity of streams.
                    form.setMaxcap(rp2.getLongVal("maxstreams") + "");
                }
            }//if

        } catch (Exception e) {
            LOG.error("Error occurred while reading device from database.");
            throw e;
        }

        return true;
    }//show

    /**
     * Method to retrieve the calculated MAC address of the transcoder/MTP
     * @param name of the transcoder
     * @return MAC address
     */
    private String getMacFromName(String name) throws Exception {
        String macAddr;

        try {

            // The first three characters are dropped, so "ABC001122334455" gives "001122334455"; a
            // name shorter than 3 characters throws StringIndexOutOfBoundsException, which the
            // catch below does not handle.
            macAddr = name.substring(3);

        } catch (NullPointerException e) {
            LOG.error("Name is null or the returned substring is null");
            throw e;
        }
        return macAddr;
    }

    /**
     * Getter used by the struts model driven interface
     * @return ActionForm instance
     */
    @Override
    public TranscoderForm getModel() {
        // This returns the same instance that execute fills and places on the request.
        return transcoderForm;
    }

    public final TranscoderForm getTranscoderForm() {
        return transcoderForm;
    }

    public final void setTranscoderForm(TranscoderForm transcoderForm) {
        this.transcoderForm = transcoderForm;
    }
}
