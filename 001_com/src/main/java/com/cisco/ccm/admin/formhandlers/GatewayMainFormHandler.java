/*
 * Reads, saves and deletes MGCP gateway records and their slot, subunit (VIC) and port layout for
 * the admin form, and can clone one port device across the other ports. select loads the gateway
 * row, then buildSlotDetails walks the product's layout tables and merges in saved values through
 * setConfiguredSlotsVicsAndDevices, giving nested Slot, SubUnit and EndPoint beans for the page.
 * insert and update both go through doUpdate, which writes the gateway row (plus an extra device
 * and member row for non-template station gateways) and then, in one transaction, compares each
 * posted slot and subunit against what is stored, with -1 meaning none. The three configured maps
 * are instance state filled by setConfiguredSlotsVicsAndDevices and read by the slot, subunit and
 * endpoint builders, so that method has to run before them. delete and propagatePorts each open
 * and close their own transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.EndPoint;
import com.cisco.ccm.admin.beans.Slot;
import com.cisco.ccm.admin.beans.SubUnit;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeMGCPSlotModule;
import com.cisco.ccm.dbl.TypeTables.TypeMGCPVic;
import com.cisco.ccm.dbl.TypeTables.TypeNetworkLocation;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class that extends the BaseFormHandler and performs gateway (MGCP) database access in admin
 */
public class GatewayMainFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(GatewayMainFormHandler.class);
    /**
     * Table name for the gateway row; it is also built into the product-specific instance name in
     * select.
     */
    public static final String TABLE_NAME = "mgcp";
    protected static final String ERROR_CCM_NOT_FOUND = "Gateway not found: ";
    /** HashMap contains a list of a configuredSlots in a device */
    private HashMap configuredSlots = new HashMap();
    /** HashMap contains a list of a configuredVics in a device */
    private HashMap configuredVics = new HashMap();
    /** HashMap contains a list of a configuredDevices in a device */
    private HashMap configuredDevices = new HashMap();

    /**
     * Constructor for GatewayMainFormHandler.
     * @param form GatewayMainForm
     */
    public GatewayMainFormHandler(GatewayMainForm form) {
        // The form is kept by the superclass, and the methods below read it back through m_form
        // and cast it to GatewayMainForm.
        super(form);

    }

    /**
     * Reads the gateway for the "key" request parameter (or initializes a new one)
     * and sets the data into the form.
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     * @param mappingParam String
     * @return boolean
     * @throws Exception
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {
        // Loads the gateway named by the key parameter into the form when that row exists, and
        // otherwise seeds a new form from the product and protocol parameters. Either way it then
        // fills the product name, the slot tree, the product-specific field list and the session
        // feature map. It always returns true; any exception is logged at debug level and rethrown
        // unchanged.
        GatewayMainForm form = (GatewayMainForm) m_form;
        String pkid = request.getParameter("key");
        String product = request.getParameter("product");
        String protocol = request.getParameter("protocol");
        // Stays empty when no record is loaded, and in that case getDeviceXMLList receives the
        // empty string instead of saved XML.
        String configuredXML = "";
        try {
            ItemObj rp = new ItemObj(TABLE_NAME);
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }

            // A null key and a key with no matching row both fall through to the new-gateway
            // branch.
            if (pkid != null && rp.retrieve("pkid", pkid)) {
                form.setPkid(rp.getStringVal("pkid"));
                form.setDomainname(rp.getStringVal("domainname"));
                form.setDescription(rp.getStringVal("description"));
                form.setProduct(Long.toString(rp.getLongVal("tkproduct")));
                form.setCallmanagergroup(rp.getStringVal("fkcallmanagergroup"));
                form.setOldname(form.getDomainname());
                form.setProtocol(Long.toString(rp.getLongVal("tkdeviceprotocol")));
                form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, rp.getLongVal("tkdeviceprotocol"), request.getLocale()));
                form.setSpecialloadinformation(rp.getStringVal("specialloadinformation"));
                // A tkclass of 251 sets the template flag. Template gateways keep a plain domain
                // name, so no MAC is parsed out of it below.
                if (rp.getLongVal("tkclass") == 251L) {
                    form.setTemplate(true);
                } else {
                    form.setTemplate(false);
                }
                // need to pick apart domain name and create mac
                if (form.getProduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY))) {
                    // get rid of the VGCGW
                    if (!form.isTemplate()) {
                        // Non-template VGC names are VGCGW plus the MAC (see buildMgcpSql), so
                        // dropping the first five characters gives the MAC back. For example,
                        // VGCGW001122334455 yields 001122334455.
                        form.setMacaddress(form.getDomainname().substring(5));
                    }
                } else {
                    // For other products the name holds a MAC only when the protocol is station,
                    // where buildMgcpSql adds the five-character SKIGW prefix.
                    if (form.getProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION))) {
                        // get rid of the SKIGW
                        if (!form.isTemplate()) {
                            form.setMacaddress(form.getDomainname().substring(5));
                        }
                    }

                }
                // Saved product-specific XML. It is passed to getDeviceXMLList below so the stored
                // values reach the page.
                configuredXML = rp.getStringVal("xml");

            } else {
                // initialize the blank variables
                form.setProduct(product);
                // Product and protocol come straight from the request. Product must be present,
                // because getProduct is dereferenced just below and parsed as a number in
                // getProductName and buildSlotDetails.
                form.setProtocol(protocol);
                // The protocol name is resolved only for a non-empty protocol. A non-numeric value
                // throws NumberFormatException here.
                if (protocol != null && protocol.length() > 0) {
                    form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, Long.parseLong(protocol), request.getLocale()));
                }
                // New VGC or station gateways get the placeholder domain name New, since a
                // non-template name is rebuilt from the MAC on save.
                if ((form.getProduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY)))
                        || (String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION).equalsIgnoreCase(
                                form.getProtocol()))) {
                    form.setDomainname("New");

                }

            }
            // Display name of the product enum, or null when typeProduct has no matching row.
            form.setProductName(getProductName(form.getProduct()));

            // Build slot details -
            //Product total Slots, selected Slot - when pkid is not null
            form.setSlots(buildSlotDetails(form, form.getProduct(), form.getPkid(), form.getProtocol()));
            // Builds a second slot list for the request attribute. The form and the request
            // therefore hold separate lists, and the configured maps are filled again with the
            // same keys.
            request.setAttribute("slots", buildSlotDetails(form, form.getProduct(), form.getPkid(), form.getProtocol()));

            //load Product Specific -
            XMLInstanceParser psc = new XMLInstanceParser();
            // Combines the product enum and the table name. The result is kept on the form so
            // doUpdate can hand it to HandleCommonError when a save fails.
            form.setInstanceName("xmldi://cisco.com/product/" + form.getProduct()
                    + "/" + TABLE_NAME);
            ArrayList al = psc.getDeviceXMLList(form.getInstanceName(), configuredXML);
            // When the parser returns null, the product-specific count keeps its previous value.
            // buildMgcpSql later uses this count to read the fields back from the request.
            if (al != null) {
                form.setProductSpecificCount(al.size());
            }
            request.setAttribute("productSpecific", al);

            HttpSession session = request.getSession();
            // The feature map depends on the product only; the other two arguments are passed as
            // null.
            HashMap featureHm = setSupportedFeatureHm(form.getProduct(), null, null);
            session.setAttribute("supportedFeatureHm", featureHm);
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading " + TABLE_NAME + " from database.");
            }
            // The original exception is rethrown as is, and the caller decides how to report it.
            throw (e);
        }
        return (true);
    }

    /**
     * This method removes the record contained by the form.
     * @return an int indicating how many records where removed
     * @throws Exception
     */
    @Override
    public int delete() throws Exception {
        // Deletes the gateway in one transaction: first the devices linked to it through
        // mgcpdevicemember, then the mgcp row, then any device row whose pkid equals the gateway
        // pkid. The returned count comes from the last delete only, so it can be 0 even when the
        // gateway row was removed.
        LOG.debug("delete!");

        int rows = 0;
        CCMConnector con = new CCMConnector();
        Statement stmt = null;
        try {
            // All three deletes share this transaction, so they are either all kept or all undone.
            con.beginTransaction();

            stmt = con.createStatement();

            // Sets the audit key field name on the form before any SQL runs.
            setAuditLogInfo((GatewayMainForm) m_form);
            //
            // Delete MGCP related device.
            //
            rows = runUpdate(stmt, "DELETE FROM device  WHERE pkid in (SELECT fkdevice from mgcpdevicemember where fkmgcp = ?)",
                    m_form.getPkid());

            LOG.debug("Deleting MGCP related device records.");

            LOG.debug(rows + " row(s) affected.");

            //
            // Delete MGCP.
            //
            rows = runUpdate(stmt, "DELETE FROM mgcp WHERE pkid = ?", m_form.getPkid());
            LOG.debug("Deleting MGCP records.");
            LOG.debug(rows + " row(s) affected.");

            //
            // Delete regular device.
            //
            rows = runUpdate(stmt, "DELETE FROM device WHERE pkid = ?", m_form.getPkid());
            LOG.debug("Deleting regular device records.");
            LOG.debug(rows + " row(s) affected.");

            // Commits only after all three deletes have run without error.
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("Error during update.", e);

            // Rolls back before the error text is parsed, so no partial delete persists.
            con.rollbackTransaction();

            String dbError = e.toString();

            // The vendor code is taken from the text after the SQLException marker. For
            // "java.sql.SQLException: -100" the marker starts at 0, and 0 + 23 skips the
            // 22-character marker plus the space, leaving -100.
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
            LOG.debug("Db Error :: " + dbError);
            int dbInt = 0;
            if (dbError != null) {
                try {
                    // Text that is not a whole integer leaves dbInt at 0, and the debug line
                    // records why.
                    dbInt = Integer.valueOf(dbError).intValue();
                } catch (NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }
            LOG.debug("Error Code :: " + dbInt);

            DatabaseException dbe = new DatabaseException(dbInt);
            // A zero code cannot be mapped to a message, so the raw text travels in the exception
            // instead.
            if (dbInt == 0) {
                dbe.setErrorString(dbError);
            }
            throw dbe;
        } finally {
            // Runs on success and on failure, so the connection is always released.
            con.close();
        }

        return rows;
    }

    /**
     * Inserts the form's gateway as a new record.
     * @param request HttpServletRequest
     * @param form BaseItemForm
     * @throws Exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        // A fresh GUID is set before doUpdate, so the mgcp insert, the member row and every slot
        // config row refer to the same new pkid.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true, request);

    }

    /**
     * Overrides superclass class and provides implemetation to update.
     * @param request HttpServletRequest   
     * @param form BaseItemForm     
     * @throws Exception      
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        // Keeps the pkid already on the form. With false, doUpdate builds no member row and calls
        // updateDeviceDynamic.
        doUpdate(false, request);
    }

    /**
     * Gets sql for insert/update and executes it as transaction.
     * @param isNew boolean   
     * @param request HttpServletRequest   
     * @throws Exception    
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {

        // Builds all gateway-level SQL before the transaction opens, then runs it and reconciles
        // the slot tree posted in the request. A SQLException is rolled back and rethrown as
        // DatabaseException carrying the parsed vendor code; any other exception is rethrown
        // unchanged.
        GatewayMainForm form = (GatewayMainForm) m_form;
        String sqlMGCP = null;
        String sqlDevice = null;
        String sqlMgcpDeviceMember = null;
        // Besides building SQL, buildMgcpSql rewrites the form's domain name to the prefixed MAC
        // for non-template VGC and station gateways. It therefore runs before setAuditLogInfo
        // reads that name.
        sqlMGCP = buildMgcpSql(form, isNew, request);
        if ((form.getProtocol() != null)
                && (form.getProtocol().equalsIgnoreCase(
                        String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION)))) {
            // Templates have no MAC, so no extra device or member SQL is built and both strings
            // stay null.
            if (!form.isTemplate()) {
                // station gateways also get an extra device record and its member record
                sqlDevice = buildDeviceSql(form, isNew);
                // Member SQL is non-null only on insert. buildDeviceSql must run first, because on
                // insert it assigns the device pkid that the member row refers to.
                sqlMgcpDeviceMember = buildMgcpDeviceMemberSql(form, isNew);
            }
        }

        setAuditLogInfo(form);
        CCMConnector con = new CCMConnector();
        Statement stmt = null;
        try {
            con.beginTransaction();

            LOG.debug("creating statement");
            stmt = con.createStatement();

            LOG.debug("Executing sql." + sqlMGCP);
            // The gateway row is written first, so the device, member and slot rows that follow
            // point at it inside the same transaction.
            int rows = stmt.executeUpdate(sqlMGCP);
            LOG.debug(rows + " row(s) affected.");

            if (sqlDevice != null) {
                rows = stmt.executeUpdate(sqlDevice);
                LOG.debug(rows + " row(s) affected.");
            }

            // Runs only for an update, keyed by the gateway pkid.
            if (!isNew) {
                updateDeviceDynamic(form);
            }
            if (sqlMgcpDeviceMember != null) {
                rows = stmt.executeUpdate(sqlMgcpDeviceMember);
                LOG.debug(rows + " row(s) affected.");
            }

            // The slots posted with the request replace the list that select put on the form.
            ArrayList slots = BeanListRequestUtils.getGatewaySlotsFromRequest(request);
            form.setSlots(slots);
            // Each slot is judged by currentSlot (the module loaded from the database) against
            // selectedSlot (the posted module), with -1 for none. -1/-1 is skipped, and -1/X
            // inserts a slot row. X/Y deletes the old slot's devices and rows, then inserts Y
            // unless Y is -1. X/X leaves the slot alone and reconciles its subunits.
            for (int i = 0; i < slots.size(); i++) {
                //
                // A) Slot and subunit config records
                //
                Slot slot = (Slot) slots.get(i);

                //
                //  Slot not selected.
                //  
                if ("-1".equalsIgnoreCase(slot.getCurrentSlot()) && "-1".equalsIgnoreCase(slot.getSelectedSlot())) {
                    continue;
                }
                //
                // Slot selected but not saved in DB yet (with new Gateway insert)
                //   
                if ("-1".equalsIgnoreCase(slot.getCurrentSlot()) && !"-1".equalsIgnoreCase(slot.getSelectedSlot())) {
                    // The slot has no stored rows yet, so only the slot-level row is inserted.
                    createSlotConfigRecords(slot, form.getPkid(), stmt);

                } else {
                    //
                    // Slot changed and previous slot exists on DB
                    //     
                    if (!slot.getCurrentSlot().equalsIgnoreCase(slot.getSelectedSlot())) {
                        // Old rows go before the new module's row is written, so the slot never
                        // holds rows for two modules at once.
                        deleteOldSlotRecords(slot, form.getPkid(), stmt);
                        //
                        // Don't create records if slot module is set to - None 
                        //
                        if (!"-1".equalsIgnoreCase(slot.getSelectedSlot())) {
                            // When the module is changed to none (-1), the slot is only cleared.
                            createSlotConfigRecords(slot, form.getPkid(), stmt);
                        }
                    } else {
                        //
                        // Slot not changed, but SubUnits(VIChanged,BeginPortChanged)                                      
                        //
                        processSubUnits(slot, form.getPkid(), stmt);
                    }
                }
            }
            LOG.debug("commit transaction.");
            // One commit covers the gateway row, the extra device, the member row and every slot
            // change.
            con.commitTransaction();
        } catch (SQLException e) {
            LOG.error("Exception: " + e.getMessage());

            // Undoes every statement run so far in this call.
            con.rollbackTransaction();

            String dbError = e.toString();

            // Same vendor-code parsing as in delete: the text after the marker is read as an
            // integer, and 0 is used when it is not one.
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
            LOG.debug("Db Error :: " + dbError);
            int dbInt = 0;
            if (dbError != null) {
                try {
                    dbInt = Integer.valueOf(dbError).intValue();
                } catch (NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }
            LOG.debug("Error Code :: " + dbInt);

            DatabaseException dbe = new DatabaseException(dbInt);
            if (dbInt == 0) {
                dbe.setErrorString(dbError);
            }
            // Before rethrowing, the product-specific count and instance name set by select are
            // passed to HandleCommonError.setProdSpecific together with the request.
            HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
            LOG.error("Gateway update failed. Error: " + e.getMessage());

            throw (dbe);

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // The same product-specific call is made for non-SQL errors, which are rethrown
            // without conversion.
            HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
            throw (e);
        } finally {

            // Closes the connection on every path out of the method.
            con.close();
        }
    }

    /**
     * processSubUnits
     *  
     * Builds GatewaySlot SQL from slots' SubUnit collection to add/delete/update the MGCPSlotConfig records to the DB
     * 
     * @param slot Slot
     * @param pkid String
     * @param stmt Statement
     * @throws Exception
     */
    private void processSubUnits(Slot slot, String pkid, Statement stmt) throws Exception {
        // Applies the doUpdate rule to each subunit's VIC. -1/-1 is skipped, and -1/X inserts a
        // row. X/Y deletes, then inserts unless Y is -1. X/X rewrites only the beginning port, and
        // only for configurable subunits. Every statement goes through runUpdate on the caller's
        // Statement, so it joins the caller's transaction.
        ArrayList subUnits = slot.getSubUnits();
        try {
            for (int i = 0; i < subUnits.size(); i++) {
                SubUnit sub = (SubUnit) subUnits.get(i);

                //
                //A) VIC and Begin port number config records
                //
                //  VIC not selected.
                //  
                if ("-1".equalsIgnoreCase(sub.getCurrentVic()) && "-1".equalsIgnoreCase(sub.getSelectedVic())) {
                    continue;
                }
                //
                // VIC selected but not saved in DB yet (with slot insert)
                //
                if ("-1".equalsIgnoreCase(sub.getCurrentVic()) && !"-1".equalsIgnoreCase(sub.getSelectedVic())) {
                    //
                    // create subunit records - for all ports
                    //
                    //new Subunit added after slot changed - ex: old EM - new EM                
                    createSubConfigRecords(slot, sub, pkid, stmt);

                } else {
                    //
                    // VIC changed and previous VIC exists on DB
                    //     
                    if (!sub.getCurrentVic().equalsIgnoreCase(sub.getSelectedVic())) {
                        // Removes the devices on this slot and subunit and its config row first,
                        // so the new VIC does not keep ports tied to the old one.
                        deleteOldSubRecords(slot, sub, pkid, stmt);
                        //
                        // Don't create records if VIC is set to - None 
                        //
                        if (!"-1".equalsIgnoreCase(sub.getSelectedVic())) {
                            // A VIC changed to none (-1) only clears the subunit.
                            createSubConfigRecords(slot, sub, pkid, stmt);
                        }
                    } else {
                        //
                        // VIC not changed, but BeginPortChanged                                                         
                        //
                        if ((sub.getCurrentVic().equalsIgnoreCase(sub.getSelectedVic()))
                                && ("true".equalsIgnoreCase(sub.isConfigurableportnumbers()))) {

                            // Port numbers are written only when the subunit's
                            // configurableportnumbers flag reads as the text true.
                            updateSubConfigRecords(slot, sub, pkid, stmt);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());

            throw (e);
        }
    }

    /**
     * buildMgcpSql
     * @param form GatewayMainForm
     * @param isNew boolean
     * @param request HttpServletRequest
     * @return String
     */
    private String buildMgcpSql(GatewayMainForm form, boolean isNew, HttpServletRequest request)
            throws Exception {
        // Returns INSERT SQL for a new gateway or UPDATE SQL for an existing one, built from a
        // column map. Optional columns go into the map only when the form has a value for them.
        String sql = null;
        HashMap mgcpHM = new HashMap();
        // Non-template VGC names become VGCGW plus the MAC, and non-template station names SKIGW
        // plus the MAC; select strips the same five characters to get the MAC back. The form
        // itself is changed, not just the map.
        if (form.getProduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY))) {
            // prefix the MAC with VGCGW
            if (!form.isTemplate()) {
                form.setDomainname("VGCGW" + form.getMacaddress());
            }

        } else {
            if ((form.getProtocol() != null)
                    && (form.getProtocol().equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION)))) {
                // prefix the MAC with SKIGW
                if (!form.isTemplate()) {
                    form.setDomainname("SKIGW" + form.getMacaddress());
                }
            }
        }
        mgcpHM.put("pkid", form.getPkid());
        mgcpHM.put("domainname", form.getDomainname());
        mgcpHM.put("description", form.getDescription());
        mgcpHM.put("tkproduct", form.getProduct());
        // Create new xml string
        XMLInstanceParser psc = new XMLInstanceParser();
        // Product-specific fields are read back from the request, as many as the count select
        // stored, and serialized into the xml column.
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        mgcpHM.put("xml", xml);

        // An empty call manager group or protocol is left out of the map, as if it had not been
        // given.
        if ((form.getCallmanagergroup() != null) && (form.getCallmanagergroup().length() != 0)) {
            mgcpHM.put("fkcallmanagergroup", form.getCallmanagergroup());
        }
        if ((form.getProtocol() != null) && (form.getProtocol().length() != 0)) {
            mgcpHM.put("tkdeviceprotocol", form.getProtocol());
        }
        if (form.getSpecialloadinformation() != null) {
            mgcpHM.put("specialLoadInformation", form.getSpecialloadinformation());
        }
        // tkclass is put in the map only when a template is inserted.
        if (form.isTemplate() && isNew) {
            mgcpHM.put("tkclass", String.valueOf(TypeClass.CLASS_GATEWAY_TEMPLATE));
        }
        try {
            vf.setTable(TABLE_NAME);
            if (isNew) {
                sql = vf.buildInsertString(mgcpHM);
            } else {
                sql = vf.buildUpdateString(mgcpHM);
            }
            LOG.debug(sql);
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);
        }
        return sql;
    }

    /**
     * buildDeviceSql
     * @param form GatewayMainForm
     * @param isNew boolean
     * @return String
     */
    private String buildDeviceSql(GatewayMainForm form, boolean isNew) throws Exception {
        // Builds SQL for the extra device owned by a non-template station gateway. Its name and
        // description are AN plus the MAC plus FFF, the pattern setConfiguredSlotsVicsAndDevices
        // uses to find this device's pkid again. An update depends on that lookup, because no new
        // pkid is made then.
        String sql = null;
        HashMap deviceHM = new HashMap();
        // A new GUID only on insert. On update the pkid is whatever
        // setConfiguredSlotsVicsAndDevices left on the form.
        if (isNew) {
            form.setDevicePkid(new RandomGUID(false).toString());
        }
        deviceHM.put("pkid", String.valueOf(form.getDevicePkid()));
        // For example, MAC 001122334455 gives the name AN001122334455FFF.
        deviceHM.put("name", "AN" + form.getMacaddress() + "FFF");
        deviceHM.put("description", "AN" + form.getMacaddress() + "FFF");
        deviceHM.put("tkdeviceprotocol", String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION));
        deviceHM.put("tkproduct", String.valueOf(TypeProduct.PRODUCT_SCCP_GATEWAY_VIRTUAL_PHONE));
        deviceHM.put("unit", "7");
        deviceHM.put("tkproduct_base", form.getProduct());
        deviceHM.put("retryvideocallasaudio", "false");
        deviceHM.put("tkpreemption", String.valueOf(TypePreemption.PREEMPTION_DISABLED));
        deviceHM.put("tkstatus_builtinbridge", String.valueOf(TypeStatus.STATUS_OFF));
        deviceHM.put("ignorepi", "true");
        deviceHM.put("tknetworklocation", String.valueOf(TypeNetworkLocation.NETWORK_LOC_ON_NET));

        // The trusted relay point falls back to the default status when the form carries none.
        if (form.getTkstatus_usetrustedrelaypoint() == null) {
            deviceHM.put("tkstatus_usetrustedrelaypoint", String.valueOf(TypeStatus.STATUS_DEFAULT));
        } else {
            deviceHM.put("tkstatus_usetrustedrelaypoint", form.getTkstatus_usetrustedrelaypoint());
        }

        try {
            vf.setTable("device");
            if (isNew) {
                sql = vf.buildInsertString(deviceHM);
            } else {
                sql = vf.buildUpdateString(deviceHM);
            }
            LOG.debug(sql);
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);
        }
        return sql;
    }

    /**
     * buildMgcpDeviceMemberSql
     * @param form GatewayMainForm
     * @param isNew boolean
     * @return String
     */
    private String buildMgcpDeviceMemberSql(GatewayMainForm form, boolean isNew) throws Exception {
        // Links the gateway to its extra device with fixed slot, subunit and port values. On
        // update nothing is built and null is returned, which doUpdate treats as nothing to run.
        String sql = null;
        if (isNew) {
            HashMap mgcpDeviceMemberHM = new HashMap();
            mgcpDeviceMemberHM.put("fkmgcp", form.getPkid());
            // Relies on buildDeviceSql having set the device pkid on the form just before.
            mgcpDeviceMemberHM.put("fkdevice", form.getDevicePkid());
            mgcpDeviceMemberHM.put("slot", "7");
            mgcpDeviceMemberHM.put("subunit", "3");
            mgcpDeviceMemberHM.put("port", "127");
            try {
                vf.setTable("mgcpdevicemember");
                if (isNew) {
                    sql = vf.buildInsertString(mgcpDeviceMemberHM);
                } else {
                    sql = vf.buildUpdateString(mgcpDeviceMemberHM, "fkmgcp");
                }
                LOG.debug(sql);
            } catch (Exception e) {
                LOG.error("Exception: " + e.getMessage());
                throw (e);
            }
        }
        return sql;
    }

    /**
     * Method createSlotConfigRecords builds the slot detail record for the given slot/position.
     * 
     * @param slot
     * @param pkid
     * @param stmt
     * @throws Exception
     */
    private void createSlotConfigRecords(Slot slot, String pkid, Statement stmt) throws Exception {
        // Inserts the slot-level mgcpslotconfig row with a new GUID and a NULL subunit and VIC.
        // setConfiguredSlotsVicsAndDevices uses that NULL subunit to tell slot rows apart from VIC
        // rows.
        try {

            String slotSql = "INSERT into mgcpslotconfig (pkid, slot,  fkmgcp, tkmgcpslotmodule, subunit, tkmgcpvic)"
                    + "VALUES (? , ? , ?, ?, NULL,NULL )";
            LOG.debug("Creating slot records." + slotSql);
            // Position and selected module are parsed to Long, so non-numeric text throws
            // NumberFormatException, and a null is bound as SQL NULL by runUpdate.
            int rows = runUpdate(stmt, slotSql, new RandomGUID(false).toString(), toNumber(slot.getPosition()),
                    pkid, toNumber(slot.getSelectedSlot()));
            LOG.debug(rows + " row(s) affected.");
            // An update count is zero or more for a normal statement, so a negative count is
            // raised as a DatabaseException carrying that count.
            if (rows < 0) {
                LOG
                        .error("Creating Slot config records returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);

        }
    }

    /**
     * deleteOldSlotRecords deletes the devices associated with record and then
     * deletes slot details from the MGCPSLOTCONFIG table.
     * 
     * @param slot - currentSlotConfig
     * @param pkid - gateway pkid
     * @param stmt
     */
    private void deleteOldSlotRecords(Slot slot, String pkid, Statement stmt) throws Exception {
        // Removes everything under one slot position of this gateway: first the device rows
        // reached through mgcpdevicemember for that slot, then every mgcpslotconfig row of the
        // slot, including its subunit rows.
        try {
            String deleteSlotDevices = "DELETE FROM device  WHERE pkid in (SELECT fkdevice from mgcpdevicemember where fkmgcp = ?"
                    + " AND slot= ? )";
            LOG.debug("Deleting device for slot :" + deleteSlotDevices);
            // Devices are deleted first; their lookup reads the member rows for this gateway and
            // slot position.
            int rows = runUpdate(stmt, deleteSlotDevices, pkid, toNumber(slot.getPosition()));
            if (rows < 0) {
                LOG
                        .error("Slot device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
            String deleteSlotConfig = "DELETE from mgcpslotconfig where fkmgcp = ? AND slot= ?";
            LOG.debug("Deleting SlotConfig records :" + deleteSlotConfig);
            // No subunit filter here, so the slot-level row and all VIC rows of the slot go
            // together.
            rows = runUpdate(stmt, deleteSlotConfig, pkid, toNumber(slot.getPosition()));
            if (rows < 0) {
                LOG
                        .error("Slot device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);
        }
    }

    /**
     * createSubConfigRecords builds the subunit detail record for the given slot-subunit/position.
     * 
     * @param slot
     * @param sub
     * @param pkid
     * @param stmt
     * @throws Exception
     */
    private void createSubConfigRecords(Slot slot, SubUnit sub, String pkid, Statement stmt)
            throws Exception {
        // Inserts a subunit row carrying the slot's selected module, the subunit position, the
        // chosen VIC and the configured beginning port. For slot 1, subunit 0 this is the row that
        // setConfiguredSlotsVicsAndDevices later keys as 1-0.
        try {

            String subSql = "INSERT into mgcpslotconfig (pkid, slot,  fkmgcp, tkmgcpslotmodule, subunit, tkmgcpvic, beginningportnumber)"
                    + "VALUES (? , ? , ?, ?, ?, ?, ? )";
            LOG.debug("Creating subUnit records." + subSql);
            // A null configured begin port becomes SQL NULL through toNumber and runUpdate, while
            // a non-numeric one throws NumberFormatException.
            int rows = runUpdate(stmt, subSql, new RandomGUID(false).toString(), toNumber(slot.getPosition()), pkid,
                    toNumber(slot.getSelectedSlot()), toNumber(sub.getPosition()), toNumber(sub.getSelectedVic()),
                    toNumber(sub.getConfiguredBeginPort()));
            LOG.debug(rows + " row(s) affected.");
            if (rows < 0) {
                LOG
                        .error("Creating SubUnit config records returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);

        }
    }

    /**
     * updateSubConfigRecords updates the beginning port number of the subunit record for the given slot-subunit/position.
     * 
     * @param slot
     * @param sub
     * @param pkid
     * @param stmt
     * @throws Exception
     */
    private void updateSubConfigRecords(Slot slot, SubUnit sub, String pkid, Statement stmt)
            throws Exception {
        // Changes only beginningportnumber on the row matching gateway, slot and subunit. Matching
        // zero rows gives a count of 0 and is not treated as an error.
        try {

            String subSql = "UPDATE mgcpslotconfig set beginningportnumber = ?"
                    + " WHERE fkmgcp= ? AND slot= ? AND subunit= ?";

            LOG.debug("Updating  subUnit records." + subSql);
            // Parameter order follows the placeholders: begin port first, then gateway, slot and
            // subunit.
            int rows = runUpdate(stmt, subSql, toNumber(sub.getConfiguredBeginPort()), pkid,
                    toNumber(slot.getPosition()), toNumber(sub.getPosition()));
            LOG.debug(rows + " row(s) affected.");
            if (rows < 0) {
                LOG
                        .error("Updating  SubUnit config records returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);

        }
    }

    /**
     * DeleteOldSubRecords deletes the devices associated with record and then
     * deletes subunit details from the MGCPSLOTCONFIG table.
     * 
     * @param slot - currentSlot
     * @param sub - currentSubUnit config
     * @param pkid - gateway pkid
     * @param stmt
     */
    private void deleteOldSubRecords(Slot slot, SubUnit sub, String pkid, Statement stmt)
            throws Exception {
        // The same two-step delete as deleteOldSlotRecords, narrowed to one subunit, so other
        // subunits and the slot-level row remain.
        try {
            String deleteSubDevices = "DELETE FROM device  WHERE pkid in (SELECT fkdevice from mgcpdevicemember where fkmgcp = ?"
                    + " AND slot= ? AND subunit= ?)";
            LOG.debug("Deleting device for subunit :" + deleteSubDevices);
            int rows = runUpdate(stmt, deleteSubDevices, pkid, toNumber(slot.getPosition()),
                    toNumber(sub.getPosition()));
            if (rows < 0) {
                LOG
                        .error("SubUnit  device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
            String deleteSlotConfig = "DELETE from mgcpslotconfig where fkmgcp = ? AND slot= ? AND subunit= ?";
            LOG.debug("Deleting SlotConfig for slot/subunit :" + deleteSlotConfig);
            rows = runUpdate(stmt, deleteSlotConfig, pkid, toNumber(slot.getPosition()),
                    toNumber(sub.getPosition()));
            if (rows < 0) {
                LOG
                        .error("SubUnit device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);
        }
    }

    /**
     *  Add new devices for 48 ports(only for VGC Gateway)
     */
    public void propagatePorts() throws Exception {
        // Clones the device on port 1 of this gateway to ports 2 through 48, skipping names that
        // already exist. When that device has a line, it also clones the numplan and
        // devicenumplanmap rows, giving each new line the next free DN in the same partition. All
        // inserts share one transaction, so running out of DNs undoes every port added in this
        // call.
        CCMConnector con = new CCMConnector();
        String mgcpId = m_form.getPkid();
        // get reference device
        StringBuffer sb = new StringBuffer(128);
        LOG.debug("retrieving mgcpdevicemember record for first VGC port ");
        // Port 1's member row supplies the reference device. If there is none, deviceId stays
        // null.
        sb.append("SELECT fkdevice FROM mgcpdevicemember WHERE fkmgcp = '");
        sb.append(escapeQuotes(mgcpId));
        sb.append("' AND port = 1");
        try {
            String deviceId = null;
            FastAccess rpList = new FastAccess();
            rpList.selectCustom(sb.toString());
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                deviceId = item.getStringVal("fkdevice");
            }
            sb = new StringBuffer(128);
            LOG.debug("Get all devices already crated  VGC port ");
            // Names of all devices already tied to this gateway, used to skip ports created
            // earlier.
            sb.append("SELECT name FROM device a, mgcpdevicemember b");
            sb.append("  WHERE a.pkid = b.fkdevice and  b.fkmgcp = '");
            sb.append(escapeQuotes(mgcpId));
            sb.append("'");
            rpList.selectCustom(sb.toString());
            ArrayList devList = new ArrayList();
            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                String devName = item.getStringVal("name");
                devList.add(devName);
                rpList.moveNext();
            }

            sb = new StringBuffer(128);
            LOG.debug("creating device  record for another VGC port ");
            sb.append("SELECT *  FROM device WHERE pkid = '");
            sb.append(deviceId);
            sb.append("'");
            rpList.selectCustom(sb.toString());
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                // copyItem turns every column into text, ready for
                // DbRelatedUtil.buildInsertString.
                HashMap deviceCols = copyItem(item);
                /* following is to take care of any column which has string as well as long (0) as values
                 * never supply long 0 for these columns (we are setting null in these)
                 */
                deviceCols.put("tkcountry", (item.getLongVal("tkcountry") == 0) ? "NULL" : Long
                        .toString(item.getLongVal("tkcountry")));
                deviceCols.put("tkuserlocale", (item.getLongVal("tkuserlocale") == 0) ? "NULL" : Long
                        .toString(item.getLongVal("tkuserlocale")));
                deviceCols.put("networkholdmohaudiosourceid", (item
                        .getLongVal("networkholdmohaudiosourceid") == 0) ? "NULL" : Long
                        .toString(item.getLongVal("networkholdmohaudiosourceid")));
                deviceCols.put("userholdmohaudiosourceid", (item.getLongVal("userholdmohaudiosourceid") == 0) ? "NULL"
                        : Long.toString(item.getLongVal("userholdmohaudiosourceid")));
                deviceCols.put("tkdtmfsignaling", (item.getLongVal("tkdtmfsignaling") == 0) ? "NULL"
                        : Long.toString(item.getLongVal("tkdtmfsignaling")));
                //
                // Do not propagate ctiid to new device lines ( a unique constraint )
                //
                deviceCols.remove("ctiid");

                //
                // Construct partial device's name to generate others
                //
                String devNamePrefix = item.getStringVal("name").substring(0, 13);
                String dvnpsql = "SELECT *  FROM devicenumplanmap WHERE fkdevice = '" + deviceId + "'";
                //
                // save the deviceNumplanCols from the reference device
                //
                boolean lineExists = false;
                // Only the first devicenumplanmap row of the reference device is read, so a device
                // with several lines has just one of them cloned.
                FastAccess npList = new FastAccess();
                npList.selectCustom(dvnpsql);
                HashMap deviceNumplanCols = null;
                HashMap numplanCols = null;
                int currentDN = 0;
                String currentPartition = null;
                // lineExists stays false when the reference device has no line, and then only
                // device rows are inserted.
                if (!npList.isEOF()) {
                    item = npList.getCurrentItem();
                    deviceNumplanCols = copyItem(item);
                    //
                    // Do not propagate ctiid to new device lines ( a unique constraint )
                    //
                    deviceNumplanCols.remove("ctiid");
                    lineExists = true;
                    String numplanId = item.getStringVal("fknumplan");
                    String npsql = "SELECT *  FROM numplan WHERE pkid = '" + numplanId + "'";
                    npList.selectCustom(npsql);
                    if (!npList.isEOF()) {
                        item = npList.getCurrentItem();
                        numplanCols = copyItem(item);
                        numplanCols.put("cfnaduration", (item.getLongVal("cfnaduration") == 0) ? "NULL" : Long
                                .toString(item.getLongVal("cfnaduration")));
                        numplanCols.put("cfaptduration", (item.getLongVal("cfaptduration") == 0) ? "NULL" : Long
                                .toString(item.getLongVal("cfaptduration")));
                        numplanCols.put("tkmixer", (item.getLongVal("tkmixer") == 0) ? "NULL" : Long
                                .toString(item.getLongVal("tkmixer")));
                        // The reference DN must parse as an int; a pattern with non-digit
                        // characters throws here, before the transaction has begun.
                        currentDN = Integer.parseInt(item.getStringVal("dnorpattern"));
                        currentPartition = item.getStringVal("fkroutepartition");
                    }
                }

                // The transaction opens only after all reference reads are done.
                con.beginTransaction();
                Statement stmt = con.createStatement();
                stmt.toString();

                //
                // other 47 ports we need to put records into device - need to find next dn and put into number
                //  devicenumplanmap table too.
                //
                for (int i = 2; i <= 48; i++) {
                    // Port names are the first 13 characters of the reference name plus a
                    // two-digit port number, so port 2 gives prefix02 and port 12 gives prefix12,
                    // up to prefix48.
                    String devName = devNamePrefix + ((i <= 9) ? "0" : "") + Integer.toString(i);
                    // devList was read before the loop, so a name already tied to the gateway is
                    // logged and skipped without touching the DN counter.
                    if (devList.contains(devName)) {
                        /* device already exists */
                        LOG.debug("Already Exists device  : " + devName);
                    } else {
                        String devId = new RandomGUID(false).toString();
                        //
                        // Set the pkid and name for the next port
                        //
                        deviceCols.put("pkid", devId);
                        // Every new device reuses the same column map, with pkid and name
                        // overwritten each time and the DND ring setting inserted as null.
                        deviceCols.put("name", devName);
                        deviceCols.put("tkringsetting_dnd", "null");
                        LOG.debug("Ready to Insert device : " + devId + " - " + devName);
                        String sql = DbRelatedUtil.buildInsertString(deviceCols, "device");
                        LOG.debug("SQL  : " + sql);
                        stmt.execute(sql);
                        //
                        // Now add a records in numplan and devicenumplanmap
                        //
                        if (lineExists) {
                            // The numplan map is also reused; its pkid is replaced for each port
                            // before insert.
                            String numplanId = new RandomGUID(false).toString();
                            numplanCols.put("pkid", numplanId);
                            //
                            // Search a get an available next dn
                            //
                            LOG.debug("Searching for next DN. Current DN is  " + currentDN);
                            // currentDN carries forward, so successive ports take successive free
                            // DNs. Starting from 2000 with 2001 free, port 2 gets 2001 and the
                            // search for port 3 starts from 2001.
                            currentDN = getNextDN(currentDN, currentPartition);
                            // getNextDN returns 0 when nothing in its window is free. The
                            // AdminException then reaches the catch, which rolls back all ports
                            // added so far.
                            if (currentDN == 0) {
                                // we have ran out of available DNs
                                LOG.debug("Could not assign next DN . Stop propagate process");
                                throw new AdminException((int) TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT);
                            }
                            //
                            //  Next available DN found - update all needed records
                            //
                            numplanCols.put("tkdevicesecuritymode_minimumallowed", "null");
                            // The security mode column is inserted as null, and dnorpattern as the
                            // new DN text.
                            numplanCols.put("dnorpattern", Integer.toString(currentDN));
                            sql = DbRelatedUtil.buildInsertString(numplanCols, "numplan");
                            LOG.debug("Numplan SQL  : " + sql);
                            stmt.execute(sql);
                            // The map row links the new device to the new numplan row, with both
                            // pickup alert ring settings inserted as null.
                            deviceNumplanCols.put("pkid", new RandomGUID(false).toString());
                            deviceNumplanCols.put("fkdevice", devId);
                            deviceNumplanCols.put("fknumplan", numplanId);
                            deviceNumplanCols.put("tkringsetting_idlepickupalert", "null");
                            deviceNumplanCols.put("tkringsetting_activepickupalert", "null");
                            sql = DbRelatedUtil.buildInsertString(deviceNumplanCols, "devicenumplanmap");
                            LOG.debug("DeviceNumplanMap SQL  : " + sql);
                            stmt.execute(sql);
                        }
                    }
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // Any failure rolls back every device, numplan and map row of this run before the
            // exception is rethrown.
            con.rollbackTransaction();
            con.close();
            throw (e);
        } finally {
            con.close();
        }
    }

    /**
     *   Makes the copy of passed GenericItemObject
     */
    private HashMap copyItem(GenericItemObj item) throws Exception {

        // Copies every column of the row into a name-to-text map for
        // DbRelatedUtil.buildInsertString. The words true, false and null are rewritten as t, f
        // and NULL by plain text replacement. The four strip-digits columns are always set to
        // null.
        HashMap itemMap = new HashMap();
        String colName = null;
        String colVal = null;
        LOG.debug("Ready to Make a copy of Item ");
        // A null item is rejected before any work is done.
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null.");
        }
        ArrayList colList = item.getColList();
        if (colList != null) {
            ColumnDef col = null;
            for (int i = 0; i < colList.size(); i++) {
                col = (ColumnDef) colList.get(i);
                colName = col.getColName();
                colVal = DbRelatedUtil.getColumnValueAsString(item, colName);
                if (colVal != null) {
                    colVal = colVal.replaceAll("true", "t").replaceAll("false", "f").replaceAll("null",
                            "NULL");
                }
                // These four columns are put with a null value whatever the row holds.
                if (colName.equals("unknownstripdigits") || colName.equals("subscriberstripdigits")
                        || colName.equals("nationalstripdigits") || colName.equals("internationalstripdigits")) {
                    colVal = null;
                }
                itemMap.put(colName, colVal);
            }

        }
        return itemMap;

    }

    /**
     * Get the next available DN in the partition. Try current+1, and then sequential thru "current+1001" and pick next.
     * If next unavailable - return 0
     * 
     * @param thisDN
     * @param thisPartition
     * @return next available DN
     */
    private int getNextDN(int thisDN, String thisPartition) throws Exception {
        // Searches at most 1001 numbers past thisDN. It first checks thisDN+1 alone, then walks
        // the taken DNs in that window in order and returns the first gap. For example, from 1000
        // with 1001 taken and 1002, 1003, 1005 listed, nextDN steps to 1002 and 1003 and matches;
        // 1004 then differs from 1005, so 1004 is returned.
        try {
            int nextDN = thisDN + 1;
            // lastDN is nextDN + 1000, so starting from 1000 the window is 1001 to 2001.
            int lastDN = nextDN + 1000;

            //
            // try thisDN+1 -online
            //
            FastAccess myList = new FastAccess();
            String numSQL = "SELECT dnorpattern FROM numplan " + "WHERE dnorpattern = '" + nextDN + "' "
                    + "AND fkroutepartition =  '" + thisPartition + "'";
            myList.selectCustom(numSQL);
            // No row for nextDN in this partition means it is free.
            if (myList.isEOF()) {
                return nextDN;
            }
            //
            // next possible DNs in this partition sorted in num order
            //
            numSQL = "SELECT dnorpattern FROM numplan " + "WHERE dnorpattern > '" + nextDN + "' "
                    + "AND dnorpattern <= '" + lastDN + "'" + "AND  fkroutepartition =  '" + thisPartition
                    + "' ORDER BY dnorpattern";
            // Only DNs above nextDN and within the window, sorted, are compared one by one against
            // the counter.
            myList.selectCustom(numSQL);
            while (!myList.isEOF()) {
                GenericItemObj myItem = myList.getCurrentItem();
                nextDN++;
                if (!myItem.getStringVal("dnorpattern").equals(Integer.toString(nextDN))) {
                    // dn is available in this RP
                    return nextDN;
                }
                myList.moveNext();
            }
            // If every listed DN was consecutive, the number after the last one is used, provided
            // it is still inside the window. For example, 1002 through 2001 all taken leaves 2002,
            // which is past 2001, so 0 is returned.
            if (++nextDN <= lastDN) {
                // dn we reached out of DN list and found a available DN in current partition
                return nextDN;
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw (e);
        }

        // a return of 0 means we could not find the next available DN
        return 0;

    }

    /**
     *  This method retrieves the Product name for the given product.
     *  
     * @param product
     * @return name
     */
    private String getProductName(String product) throws Exception {
        // Returns the name for the product enum, or null when there is no row. The product must be
        // numeric text, though surrounding spaces are allowed.
        String productSql = "SELECT name FROM typeProduct WHERE enum =" + Long.parseLong(product.trim());
        FastAccess prdList = new FastAccess();
        String productName = null;
        prdList.selectCustom(productSql);

        if (!prdList.isEOF()) {
            GenericItemObj item = prdList.getCurrentItem();
            productName = item.getStringVal("name");
        }
        return productName;
    }

    /**
     * This method retrieves the slot and subunit details of the product and,
     * for a saved gateway, the configured values.
     *   
     * @param form
     * @param product
     * @param pkid
     * @param protocol
     * @return ArrayList of Slots
     * @throws Exception
     */
    private ArrayList buildSlotDetails(GatewayMainForm form, String product, String pkid, String protocol)
            throws Exception {
        // Lists each distinct slot position of the product's layout as a Slot, filtered by
        // protocol when one is given. Slots with a saved or forced module also get their subunits.
        // The configured maps are filled first, because this loop reads configuredSlots and the
        // subunit and endpoint builders read the other two maps.
        StringBuffer sb = new StringBuffer(128);
        LOG.debug("retrieving slot  records for Product " + product + " from db ");
        sb.append("SELECT distinct slotposition, lev1header    FROM gatewaylayout  ");
        sb.append(" WHERE tkproduct =");
        sb.append(Long.parseLong(product.trim()));
        // An empty or null protocol leaves the protocol filter out of the query.
        if (protocol != null && protocol.length() > 0) {
            sb.append(" AND tkDeviceProtocol = ");
            sb.append(Long.parseLong(protocol.trim()));
        }

        ArrayList ls = new ArrayList();
        FastAccess rpList = new FastAccess();

        // A null pkid (new gateway) adds nothing to the maps, so every slot starts with no saved
        // module.
        setConfiguredSlotsVicsAndDevices(pkid, form);

        rpList.selectCustom(sb.toString());
        while (!rpList.isEOF()) {
            GenericItemObj item = rpList.getCurrentItem();
            Slot slot = new Slot();
            /* save the selectedValues for a saved MGCP */
            slot.setPosition(String.valueOf(item.getLongVal("slotposition")));
            slot.setLabel(item.getStringVal("lev1header"));
            slot.setSubUnits(null);
            String stringSlot = slot.getPosition();
            // configuredSlots maps a slot position string to its saved module enum, taken from the
            // rows whose subunit is NULL.
            String selectedSlot = (String) configuredSlots.get(stringSlot);
            // for VGC gateways, we do the selective configuration of the slots
            // here. there is no choice offered to the user.
            if (form.getProduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY))) {
                // VGC gateways always get the VGC port module and a hidden slot, whatever was
                // saved.
                selectedSlot = String.valueOf(TypeMGCPSlotModule.MGCP_SLOT_VGC_PORT);
                slot.setHide("true");
            }

            // Current and selected get the same value, so doUpdate sees the slot as unchanged
            // until the user picks another module. Slots with no module skip this and get no
            // subunits.
            if (selectedSlot != null) {
                slot.setSelectedSlot(selectedSlot);
                slot.setCurrentSlot(selectedSlot);
                slot.setSubUnits(getSubUnitDetails(form, product, pkid, slot.getPosition(), slot
                        .getSelectedSlot(), protocol));
            }
            ls.add(slot);
            rpList.moveNext();
        }
        return ls;
    }

    /**
     * getSubUnitDetails - Method extracts the subUnit details for the Slot and VIC.
     * 
     * @param form
     * @param product
     * @param pkid
     * @param slotPosition
     * @param slotModule
     * @param protocol
     * @return ArrayList
     * @throws Exception
     */
    private ArrayList getSubUnitDetails(GatewayMainForm form, String product, String pkid,
            String slotPosition, String slotModule, String protocol) throws Exception {
        // Expands each layout row for the slot and module into maxsubunits SubUnit beans numbered
        // from 0. VIC and begin port come from configuredVics, and endpoints are built for
        // subunits that have a saved VIC. On any error it logs and returns the subunits built so
        // far instead of throwing.
        CCMConnector con = null;
        StringBuffer sb = new StringBuffer(128);
        sb.append("SELECT distinct  a.lev2header, b.maxsubunits, b.configurableportnumbers ");

        sb.append("  FROM gatewaylayout a, typemgcpslotmodule b ");

        sb.append(" WHERE a.tkproduct =");
        sb.append(Long.parseLong(product.trim()));
        sb.append(" AND a.slotposition =");
        sb.append(Long.parseLong(slotPosition.trim()));
        sb.append(" AND a.tkmgcpslotmodule = ");
        sb.append(Long.parseLong(slotModule.trim()));
        sb.append(" AND a.tkmgcpslotmodule = b.enum");
        if (protocol != null && protocol.length() > 0) {
            sb.append(" AND a.tkdeviceprotocol = ");
            sb.append(Long.parseLong(protocol.trim()));
        }

        ArrayList ls = new ArrayList();
        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sb.toString());
            while (rs.next()) {
                // A maxsubunits of 0 produces no subunits for that row.
                int maxSubunit = rs.getInt("maxsubunits");
                for (int i = 0; i < maxSubunit; i++) {
                    SubUnit subunit = new SubUnit();
                    String myLabel = rs.getString("lev2header");
                    // Labels number subunits from 0: a header H gives H 0, H 1 and so on, while an
                    // empty or null header gives an empty label.
                    myLabel = (myLabel != null && myLabel.length() != 0) ? (myLabel + " " + i) : "";
                    subunit.setLabel(myLabel);
                    subunit.setPosition(String.valueOf(i));
                    // getBoolean reads NULL as false, so the flag is always the text true or
                    // false.
                    subunit.setConfigurableportnumbers(Boolean.toString(rs
                            .getBoolean("configurableportnumbers")));
                    // configuredVics is keyed slot-subunit, for example 2-1, and holds the VIC
                    // enum at index 0 and the beginning port at index 1.
                    String[] vicVal = (String[]) configuredVics.get(slotPosition + "-"
                            + Integer.toString(i)); // i-th VIC
                    if (vicVal != null && vicVal[0] != null) {
                        // selected saved values
                        subunit.setSelectedVic(vicVal[0]);
                        subunit.setCurrentVic(vicVal[0]);
                        // The saved begin port is applied only when the subunit is marked
                        // configurable.
                        if (vicVal[1] != null
                                && "true".equalsIgnoreCase(subunit.isConfigurableportnumbers())) {
                            subunit.setConfiguredBeginPort(vicVal[1]);
                            // special processing for the EM_HDA_6FXO installation
                            // if begin port <= 8, set start port to 8
                            if (Long.parseLong(subunit.getCurrentVic()) == TypeMGCPVic.MGCP_VIC_EM_HDA_6FXO) {
                                // For the EM_HDA_6FXO VIC, a saved begin port of 8 or less is
                                // raised to 8, so 0 becomes 8.
                                if (Integer.parseInt(vicVal[1]) <= 8) {
                                    subunit.setConfiguredBeginPort("8");
                                }
                            }
                        }
                        subunit.setEndPoints(null);
                        // Endpoints are built only for subunits with a saved VIC; the others are
                        // listed without ports.
                        setEndPointDetails(form, subunit, product, slotPosition, slotModule, pkid, protocol);
                    }
                    ls.add(subunit);
                }
            }

        } catch (Exception e) {
            // The error is logged and the partial list returned; finally still closes the
            // connection.
            LOG.error(e.getMessage());
            return ls;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return ls;
    }

    /**
     *  Builds the end points of the given subunit and sets them into it.
     */
    private void setEndPointDetails(GatewayMainForm form, SubUnit subunit, String product,
            String slotPosition, String slotModule, String pkid, String protocol) throws Exception {
        // Builds one EndPoint per port of the subunit's selected VIC. Each gets a name from the
        // layout's format string, a slot/subunit/port label, the VIC's first or second product by
        // port range, its saved device and an edit link. Numbering starts at the VIC's beginning
        // port, or at the configured begin port for configurable VICs.
        CCMConnector con = null;
        StringBuffer sb = new StringBuffer(128);

        sb.append("SELECT   a.endpointformatstring, b.maxnumports,");
        sb.append("b.tkproduct_vic, b.beginningportnumber,");
        sb.append(" b.tkproduct_second, b.beginportnum_second FROM typemgcpvic b, gatewaylayout a ");
        sb.append(" WHERE a.tkproduct =");
        sb.append(Long.parseLong(product.trim()));
        sb.append(" AND a.slotposition = ");
        sb.append(Long.parseLong(slotPosition.trim()));
        sb.append(" AND a.tkmgcpslotmodule = ");
        sb.append(Long.parseLong(slotModule.trim()));
        sb.append(" AND a.tkmgcpvic = ");
        sb.append(Long.parseLong(subunit.getSelectedVic().trim()));
        sb.append(" AND b.enum = a.tkmgcpvic");

        ArrayList ls = new ArrayList();
        int maxNumPorts = 0;
        int firstProduct = 0;
        int beginPortFirst = 0;
        int secondProduct = 0;
        int beginPortSecond = 0;
        int difference = 0;
        String endPointFormatString = null;

        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sb.toString());
            // Only the first matching row is read. With no row every value stays 0, the loop below
            // runs zero times and the subunit gets an empty endpoint list.
            if (rs.next()) {
                // one record only
                maxNumPorts = rs.getInt("maxnumports");
                firstProduct = rs.getInt("tkproduct_vic");
                beginPortFirst = rs.getInt("beginningportnumber");
                secondProduct = rs.getInt("tkproduct_second");
                beginPortSecond = rs.getInt("beginportnum_second");
                endPointFormatString = rs.getString("endpointformatstring");
                // difference keeps the offset of the second product's range from the first, so
                // both can shift together when the start is configured.
                difference = beginPortSecond - beginPortFirst;
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw (e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

        //
        // For VICS that allow beginning port configuration for the end point numbering
        //

        if ("true".equalsIgnoreCase(subunit.isConfigurableportnumbers())
                && !"0".equalsIgnoreCase(subunit.getConfiguredBeginPort())) {
            // For example, beginning ports 0 and 4 with a configured start of 8 put the first
            // range at 8 and the second at 8 + 4 = 12.
            beginPortFirst = Integer.parseInt(subunit.getConfiguredBeginPort());
            // A second beginning port of 0 means there is no second range, so it is left at 0.
            if (beginPortSecond > 0) {
                beginPortSecond = beginPortFirst + difference;
            }
        }
        // A non-configurable subunit whose begin port reads 0 is given the VIC's default start
        // instead.
        if ("false".equalsIgnoreCase(subunit.isConfigurableportnumbers())
                && "0".equalsIgnoreCase(subunit.getConfiguredBeginPort())) {
            //no vic config to user should get default begin port
            subunit.setConfiguredBeginPort(String.valueOf(beginPortFirst));
        }
        // maxNumPorts becomes the exclusive end of the loop: 4 ports starting at 8 give i = 8 to
        // 11.
        maxNumPorts += beginPortFirst;
        for (int i = beginPortFirst; i < maxNumPorts; i++) {
            EndPoint endpoint = new EndPoint();
            endpoint.setNameString(endPointFormatString);
            endpoint.setPosition(String.valueOf(i));
            // Decides the label form. It is true when the format string has a [subunit]
            // placeholder with text on both sides, or when the protocol is station, except for the
            // PRODUCT_IAD2430_24FXS product constant.
            boolean subunitPresent = (((endPointFormatString != null && endPointFormatString
                    .matches(".+\\[subunit\\].+")) || (protocol
                    .equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION))))
                    && (!product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_IAD2430_24FXS))));

            // Each placeholder is replaced once, in the order slot, subunit, port. A format
            // [slot]/[subunit]/[port] at slot 1, subunit 0, port 3 becomes 1/0/3.
            endpoint.setNameString(endpoint.getNameString().replaceFirst("\\[slot\\]", slotPosition));
            endpoint.setNameString(endpoint.getNameString().replaceFirst("\\[subunit\\]",
                    subunit.getPosition()));
            endpoint.setNameString(endpoint.getNameString().replaceFirst("\\[port\\]", Integer.toString(i)));
            //
            // Persist MAC this is for VGC only right now
            //
            if (product.equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY))) {
                // For VGC the <mac> placeholder becomes the MAC plus a two-digit port, so port 5
                // appends 05.
                endpoint.setNameString(endpoint.getNameString().replaceFirst("<mac>",
                        form.getMacaddress() + ((i < 10) ? "0" : "") + Integer.toString(i)));

            }
            //
            // More processing needed for station protocol
            //
            else if (protocol != null
                    && protocol.equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION))) {
                int portMap = 0;
                String portMapHex = null;

                // Outside the NM_HDA and EVM_HD modules, the port map packs slot, subunit and port
                // as slot*512 + subunit*128 + port. Slot 1, subunit 2, port 3 gives 512 + 256 + 3
                // = 771, which is 303 in hex.
                if (!((String.valueOf(TypeMGCPSlotModule.MGCP_SLOT_MODULE_NM_HDA))
                        .equalsIgnoreCase(slotModule))
                        && (!(String.valueOf(TypeMGCPSlotModule.MGCP_SLOT_MODULE_EVM_HD))
                                .equalsIgnoreCase(slotModule))) {
                    // modulePosionion is VIK subunit position (forget slot #)
                    portMap = Integer.parseInt(slotPosition) * 512
                            + Integer.parseInt(subunit.getPosition()) * 128 + i;
                    portMapHex = decToHex(portMap, 3);

                } else {
                    // For those two modules the subunit is left out: slot 0, port 10 gives 10,
                    // written as 00A.
                    portMap = Integer.parseInt(slotPosition) * 512 + i;
                    portMapHex = decToHex(portMap, 3);
                }
                // Templates use the domain name in place of the MAC in front of the hex port map.
                if (!form.isTemplate()) {
                    endpoint.setNameString(endpoint.getNameString().replaceFirst("<mac>",
                            (form.getMacaddress() + portMapHex)));
                } else {
                    endpoint.setNameString(endpoint.getNameString().replaceFirst("<mac>",
                            (form.getDomainname() + portMapHex)));
                }
            }

            if (subunitPresent) {
                // set the subunit number for each port in the board - 0 for EVM-HD.
                String thisSubunit = subunit.getPosition();
                // Station gateways on EVM_HD always label the subunit as 0.
                if (protocol.equalsIgnoreCase(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_STATION))
                        && (String.valueOf(TypeMGCPSlotModule.MGCP_SLOT_MODULE_EVM_HD))
                                .equalsIgnoreCase(slotModule)) {
                    thisSubunit = "0";
                }
                // Port numbers below 10 get a leading space: slot 1, subunit 0, port 5 gives 1/0/
                // 5, and without a subunit the label is 1/ 5.
                endpoint.setPortLabel(slotPosition + "/" + thisSubunit + "/"
                        + ((i < 10) ? " " : "") + Integer.toString(i));
            } else {
                endpoint.setPortLabel(slotPosition + "/" + ((i < 10) ? " " : "") + i);
            }
            // Ports from the second beginning port onward take the second product. A second
            // beginning port of 0 keeps every port on the first product.
            if ((i >= beginPortSecond) && (beginPortSecond != 0)) {
                endpoint.setProduct(String.valueOf(secondProduct));
            } else {
                endpoint.setProduct(String.valueOf(firstProduct));
            }
            // configuredDevices is keyed slot-subunit-port, for example 1-0-5, and holds the pkid
            // of the device saved on that port, or null.
            String deviceId = (String) configuredDevices.get(slotPosition + "-" + subunit.getPosition()
                    + "-" + i);
            endpoint.setDeviceId(deviceId);
            // Each port with a device costs one or two queries in getPortType; empty ports get
            // type 0 without a query.
            endpoint.setPortType(String.valueOf(getPortType(deviceId)));
            // Propagation is offered only for VGC gateways once port 1 has a device, which is the
            // reference device propagatePorts copies.
            if (form.getProduct().equalsIgnoreCase(String.valueOf(TypeProduct.PRODUCT_VGC_GATEWAY))
                    && (deviceId != null) && (i == 1)) {
                form.setPropagateAllowed("true");
            }
            StringBuffer action = new StringBuffer();

            if (form.isTemplate()) {
                action.append("bulkgatewaytemplateEdit.do?");
            } else {
                action.append("gatewayEdit.do?");
            }
            // Ports with a device link by key. Empty ports pass product, slot, subunit, port,
            // endpoint name and gateway id as query parameters.
            if (endpoint.getDeviceId() != null) {
                action.append("key=" + endpoint.getDeviceId());
            } else {
                action.append("product=").append(endpoint.getProduct()).append("&slot=").append(slotPosition);
                action.append("&subunit=").append(subunit.getPosition()).append("&port=").append(i);
                action.append("&endpoint=").append(endpoint.getNameString()).append("&mgcpid=").append(pkid);
            }
            endpoint.setAction(action.toString());

            ls.add(endpoint);
        }
        subunit.setEndPoints(ls);
    }

    /**
     * setConfiguredSlotsVicsAndDevices extracts the configured slots, VICs and devices of the specified
     * gateway and sets the device values in the form
     * @param pkid
     * @param form
     * @throws Exception
     */
    private void setConfiguredSlotsVicsAndDevices(String pkid, GatewayMainForm form) throws Exception {
        // Fills the three configured maps from mgcpslotconfig and mgcpdevicemember for one
        // gateway, and records the count and comma-separated names of the linked devices on the
        // form. A null pkid returns at once, leaving maps and form as they were. Entries are only
        // added, so a repeated call overwrites matching keys and keeps the rest.
        if (pkid == null) {
            return;
        }
        StringBuffer sb = new StringBuffer(128);
        sb
                .append("SELECT slot, subunit, tkmgcpslotmodule, tkmgcpvic,  beginningportnumber FROM mgcpslotconfig ");
        sb.append("WHERE fkmgcp = '").append(pkid).append("'");
        CCMConnector dbu = new CCMConnector();

        try {
            ResultSet rs = dbu.executeQuery(sb.toString());

            while (rs.next()) {
                // wasNull refers to the subunit just read. A NULL subunit therefore marks a
                // slot-level row, and a non-NULL one marks a VIC row.
                String subunit = Long.toString(rs.getLong("subunit"));
                if (rs.wasNull()) {
                    // subunit and tkmgcpvic are null
                    configuredSlots.put(Long.toString(rs.getLong("slot")), Long.toString(rs.getLong("tkmgcpslotmodule")));
                } else {
                    // A NULL VIC or begin port reads as 0 through getLong and is stored as the
                    // text 0.
                    String[] vicVal = { Long.toString(rs.getLong("tkmgcpvic")),
                            Long.toString(rs.getLong("beginningportnumber")) };
                    configuredVics.put(Long.toString(rs.getLong("slot")) + "-" + subunit, vicVal);
                }
            }
            if (rs != null) {
                rs.close();
            }
            // The first result set is closed before the connection runs the device query.
            sb = new StringBuffer(128);
            sb.append("SELECT m.slot, m.subunit, m.port, m.fkdevice, device.name as name FROM mgcpdevicemember m, device ");
            sb.append("WHERE device.pkid = m.fkdevice ");
            sb.append("AND m.fkmgcp = '").append(pkid).append("'");
            rs = dbu.executeQuery(sb.toString());
            StringBuffer deviceNames = new StringBuffer(128);
            int deviceCount = 0;
            while (rs.next()) {
                StringBuffer sb2 = new StringBuffer();
                // Keys join slot, subunit and port with hyphens, for example 1-0-5, matching the
                // lookup in setEndPointDetails.
                sb2.append(rs.getInt("slot")).append("-");
                sb2.append(rs.getInt("subunit")).append("-");
                sb2.append(rs.getInt("port"));
                configuredDevices.put(sb2.toString(), rs.getString("fkdevice"));
                // update the stringbuffer to save the device names
                if (deviceCount > 0) {
                    deviceNames.append(",");
                }
                deviceNames.append(rs.getString("name"));
                if (rs.getString("name") != null && rs.getString("name").length() > 0) {
                    // A device named AN...FFF is the extra station device from buildDeviceSql.
                    // Keeping its pkid lets an update rewrite that same device.
                    if (rs.getString("name").startsWith("AN")) {
                        if (rs.getString("name").endsWith("FFF")) {
                            // special case: the extra device created with a station gateway
                            form.setDevicePkid(rs.getString("fkdevice"));
                        }
                    }
                }
                deviceCount++;
            }
            if (rs != null) {
                rs.close();
            }

            // The count includes every linked device, the AN...FFF one as well.
            form.setAffectedDeviceCount(deviceCount);
            form.setDeviceNames(deviceNames.toString());
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw (e);
        } finally {
            if (dbu != null) {
                dbu.close();
            }
        }
    }

    /**
     * Method getPortType returns the porttype of the configured device. 
     * 
     * @param deviceId
     * @return portType int
     */
    private int getPortType(String deviceId) throws Exception {
        // Derives a port type code from the device's protocol and product, or from
        // analogaccessport's trunk value for analog access devices. A null id, a missing device or
        // an unmatched combination gives 0.
        if (deviceId == null) {
            return 0;
        }
        int portType = 0;
        FastAccess rpList = new FastAccess();

        long devProtocol = 0;
        long product = 0;
        StringBuffer sb = new StringBuffer(128);
        sb.append("SELECT tkdeviceprotocol, tkproduct FROM device ");
        sb.append("WHERE pkid = '").append(deviceId).append("'");
        // A missing device row leaves protocol and product at 0, so none of the checks below
        // match.
        rpList.selectCustom(sb.toString());
        if (!rpList.isEOF()) {
            GenericItemObj item = rpList.getCurrentItem();
            devProtocol = item.getLongVal("tkdeviceprotocol");
            product = item.getLongVal("tkproduct");
        }
        // For digital access trunks, the port type depends on other params.
        if (devProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI) {
            //ISDN, PRI
            if (product == TypeProduct.PRODUCT_MGCP_T1_PORT)
                portType = 7;
            else
                portType = 10;
        }
        if (devProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI) {
            //ISDN, BRI
            portType = 14;
        }
        if (devProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1) {
            if (product == TypeProduct.PRODUCT_MGCP_T1_PORT)
                portType = 6; //T1, ROB.
            else
                portType = 11; //T1, CAS
        }
        if (devProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_STATION) {
            if (product == TypeProduct.PRODUCT_VGC_PHONE)
                portType = 12;
            if (product == TypeProduct.PRODUCT_VGC_BOX)
                portType = 13;
            if (product == TypeProduct.PRODUCT_ANALOG_PHONE)
                portType = 15;
            if (product == TypeProduct.PRODUCT_ISDN_BRI_PHONE)
                portType = 14;
        }
        // Analog trunks can be configured for FXO, FXS and E&M, so read associated trunk info
        if (devProtocol == TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS) {
            // For analog access, the trunk value from analogaccessport becomes the port type,
            // narrowed from long to int; with no row the type stays 0.
            rpList.selectCustom("SELECT tktrunk FROM analogaccessport WHERE fkdevice = '" + deviceId + "'");
            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                portType = (int) item.getLongVal("tktrunk");
            }
        }
        return portType;
    }

    /**
     *	Conversion of decimal to hex string notation, zero-padded to fieldLen.
     *
     *  @param val Integer to be converted
     *  @param fieldLen minimum length of the result
     */
    private String decToHex(int val, int fieldLen) {
        // Returns upper-case hex, left-padded with zeros to fieldLen, without truncating longer
        // values: 771 with width 3 gives 303, and 4096 gives 1000.
        String result = "";

        String stringOut = Integer.toHexString(val);

        // Adds one zero per missing digit; a result already at or over fieldLen gets none.
        for (int i = 0; i < (fieldLen - (stringOut.length())); i++)
            result = result + "0";

        return result = result += stringOut.toUpperCase();
    }

    /**
     * Converts a numeric column value given as text into a Long (null stays null).
     */
    private static Long toNumber(String value) {
        // Trims before parsing, so " 7 " becomes 7 and the -1 used for none parses to -1.
        // Non-numeric text throws NumberFormatException.
        return (value == null) ? null : Long.valueOf(value.trim());
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal (null stays null).
     */
    private static String escapeQuotes(String value) {
        // Doubles each single quote, so a'b becomes a''b inside the quoted literal.
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Executes the given update with bound parameters on the connection of the statement.
     */
    private static int runUpdate(Statement stmt, String sql, Object... params) throws SQLException {
        // Prepares on the Statement's own connection, so the update joins the transaction the
        // caller opened there. Parameters bind in order from index 1 and the update count is
        // returned; the PreparedStatement is closed on every path.
        PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                // A null is bound as BIGINT NULL and any other value through setObject.
                if (params[i] == null) {
                    ps.setNull(i + 1, Types.BIGINT);
                } else {
                    ps.setObject(i + 1, params[i]);
                }
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * updateDeviceDynamic
     *
     * Turns off tkstatus_callinfoprivate in the DevicePrivacyDynamic records
     * of the gateway whenever the MGCP device has changed.
     *
     * @param _gwForm GatewayMainForm
     */
    public final void updateDeviceDynamic(GatewayMainForm _gwForm) throws Exception {

        // Queues a single UPDATE that turns tkstatus_callinfoprivate off for the rows whose
        // fkdevice is the gateway pkid, and passes the list to executeUpdate.
        LinkedList updateList = new LinkedList();
        String dpdSql = "UPDATE DevicePrivacyDynamic SET tkstatus_callinfoprivate = "
                + String.valueOf(TypeStatus.STATUS_OFF)
                + " WHERE fkdevice = '"
                + escapeQuotes(_gwForm.getPkid())
                + "'";
        LOG.debug("SQL :: " + dpdSql);
        updateList.addLast(dpdSql);
        executeUpdate(updateList);
    }

    /**
     *  
     * setAuditLogInfo
     * 
     * @param gwForm
     */
    private void setAuditLogInfo(GatewayMainForm gwForm) {
        // Chooses domainname as the audit key field when it is set, otherwise macaddress when that
        // is set; with neither, the key field name is left unchanged.
        if (gwForm.getDomainname() != null && gwForm.getDomainname().length() > 0) {
            gwForm.setKeyFldName("domainname");
        } else {
            if (gwForm.getMacaddress() != null && gwForm.getMacaddress().length() > 0) {
                gwForm.setKeyFldName("macaddress");
            }
        }
    }

}
