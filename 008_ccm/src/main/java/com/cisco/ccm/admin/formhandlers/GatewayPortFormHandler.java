/*
 * Reads, inserts, updates and deletes gateway port rows in one of two tables, which
 * setDeviceDetails picks from the parent device's protocol: analogaccessport for analog access
 * devices and digitalaccesst1port for any other. select loads the device first. For a new port it
 * then applies defaults for the chosen trunk type; for an existing port it loads the stored row.
 * Last, it builds the instance name used to fetch product-specific XML entries, whose count it
 * stores on the form. insert and update both go through doUpdate, which runs in a single
 * transaction and, for new ports, writes one row per port number in the begin-to-end range after
 * clearing that range. delete and doUpdate read the primary table, fkdevice and pkid from m_form,
 * so those must already hold values before either is called.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayPortForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeTrunk;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Provides database read/write functions for gateway ports.
 * 
 * 
 */
public class GatewayPortFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(GatewayPortFormHandler.class);

    /**
     * Name of the digital port table, the same table setDeviceDetails chooses for any device that
     * is not analog access.
     */
    public static final String TABLE_NAME = "digitalaccesst1port";

    /**
     * Hands the form to the base class; delete and doUpdate later read it back from m_form as a
     * GatewayPortForm.
     */
    public GatewayPortFormHandler(GatewayPortForm form) {
        super(form);

    }

    /**
     * delete from DB use information in m_form.
     */
    public int delete() throws Exception {
        // Deletes the one row whose pkid is on the form, inside a transaction, and returns the
        // count reported by executeUpdate.
        LOG.debug("delete!");

        int rows = 0;
        GatewayPortForm form = (GatewayPortForm) m_form;

        CCMConnector con = new CCMConnector();
        Statement stmt = null;

        // The table comes from the form's primary table, so it must already be analogaccessport or
        // digitalaccesst1port; the pkid goes into the quoted literal after escapeSql doubles its
        // quotes.
        String delSql = "DELETE from " + form.getPrimaryTable() + " WHERE pkid = '" + escapeSql(form.getPkid()) + "'";
        try {
            // Audit info is gathered before the delete because getAuditLogInfo reads the port
            // number by this pkid, and the row is gone once the delete runs.
            getAuditLogInfo(form, false);
            con.beginTransaction();
            stmt = con.createStatement();
            rows = stmt.executeUpdate(delSql);

            // A negative count is thrown inside the try, so the catch below still rolls back and
            // replaces it with DatabaseException(1).
            if (rows < 0) {
                LOG.warn("Deleting Port  retuned negative number, possible error occurred during update.");
                throw new DatabaseException(rows);
            } else {
                con.commitTransaction();
                // After a successful commit the form's pkid is switched to the owning device id,
                // so code that reads the pkid afterwards gets the gateway rather than the removed
                // port.
                form.setPkid(form.getFkdevice());
            }
        } catch (Exception e) {
            // Every failure, including the negative-count case, ends here: the transaction is
            // rolled back and the cause is replaced by DatabaseException(1), with only its message
            // logged.
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw new DatabaseException(1);
        } finally {
            con.close();
        }

        return rows;
    }

    /**
     * Ignores the form argument; doUpdate works on m_form with isNew true, which inserts the whole
     * begin-to-end port range.
     */
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(true, request);
    }

    /**
     * Ignores the form argument; doUpdate works on m_form with isNew false, which rewrites the
     * single row named by the form's pkid.
     */
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate(false, request);
    }

    /**
     * Runs either the range insert or the single-row update in one transaction. Any exception
     * rolls all of it back, stores product-specific error details on the request and is rethrown
     * unchanged, unlike delete, which wraps its failures.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
        GatewayPortForm form = (GatewayPortForm) m_form;
        String sqlPort = "";
        int rows = 0;
        CCMConnector con = new CCMConnector();
        Statement stmt = null;
        Statement portStmt = null;
        try {
            con.beginTransaction();

            if (isNew) {

                // user can enter port range as 2-8
                // insert 2,3,4,5,6,7 and 8

                stmt = con.createStatement();

                // Both bounds are parsed before anything is written, so a blank or non-numeric
                // value throws NumberFormatException and the catch rolls back. If begin is greater
                // than end, the delete matches nothing, the loop runs zero times and the commit
                // writes nothing.
                int beginPort = Integer.parseInt(form.getBeginPort());
                int endPort = Integer.parseInt(form.getEndPort());

                // clean up first.. delete from port table for the range the user specified in UI
                String delPorts = "DELETE from " + form.getPrimaryTable() + " WHERE fkdevice = '"
                        + escapeSql(form.getFkdevice())
                        + "' AND portnum >= " + beginPort + " AND portnum <= " + endPort;

                LOG.debug("Executing " + delPorts);
                rows = stmt.executeUpdate(delPorts);

                portStmt = con.createStatement();

                // For inserts the audit port text is the whole range, and the gateway name is
                // looked up through fkdevice.
                getAuditLogInfo(form, true);

                // loop thru the insert
                for (int i = beginPort; i <= endPort; i++) {
                    // Each pass reuses the same form, overwriting pkid with a fresh GUID and
                    // portNum with the loop value, so after the loop the form holds the last
                    // port's values. A range of 2 to 8 runs seven inserts, for ports 2 through 8.
                    String newPkid = new RandomGUID(false).toString();
                    form.setPkid(newPkid);
                    form.setPortNum(String.valueOf(i));
                    sqlPort = buildInsertSql(form, request);
                    LOG.debug("Executing sql:  " + sqlPort);
                    rows = portStmt.executeUpdate(sqlPort);
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");

                    // A negative count aborts the range; the thrown exception reaches the catch,
                    // which rolls back every insert and the clearing delete.
                    if (rows < 0) {
                        LOG
                                .error("Ports update returned invalid number, possible error occurred during update [Throw DatabaseException]");
                        HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form
                                .getInstanceName());
                        throw new DatabaseException(rows);
                    }
                }
            } else {
                // The update path writes one existing row; audit info is read first, taking that
                // row's current port number by pkid.
                getAuditLogInfo(form, false);
                sqlPort = buildUpdateSql(form, request);
                stmt = con.createStatement();
                LOG.debug("Executing sql." + sqlPort);
                rows = stmt.executeUpdate(sqlPort);
                LOG.debug(String.valueOf(rows) + " row(s) affected.");

                // Zero rows only logs a warning and the transaction still commits, so updating a
                // pkid that no longer exists completes without an error.
                if (rows == 0) {
                    LOG
                            .warn("Port Record update retuned zero. Could mean item was not found or just that no insert happened.");
                } else if (rows < 0) {
                    LOG
                            .error("Port update returned invalid number, possible error occurred during update [Throw DatabaseException]");
                    HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
                    throw new DatabaseException(rows);
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        }

        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
            throw e;
        } finally {
            con.close();
        }

    }

    /**
     * Collects column names mapped to string values and passes the map to vf.buildInsertString
     * after setting the form's primary table; doUpdate executes the returned string once per port.
     */
    private String buildInsertSql(GatewayPortForm form, HttpServletRequest request) throws Exception {
        String sql = null;
        // The flag picks between the two tables' differing columns: prefix and tkcallerid for the
        // digital table, prefixdn and smdiportnumber for the analog one.
        boolean digital = form.getPrimaryTable().equalsIgnoreCase("digitalaccesst1port");
        HashMap gatewayPortHM = new HashMap();
        gatewayPortHM.put("pkid", form.getPkid());
        gatewayPortHM.put("portnum", String.valueOf(form.getPortNum()));
        gatewayPortHM.put("attendantdn", form.getAttendantdn());
        gatewayPortHM.put("expecteddigits", String.valueOf(form.getExpecteddigits()));
        gatewayPortHM.put("fkdevice", form.getFkdevice());
        gatewayPortHM.put("calleriddn", form.getCalleriddn());
        gatewayPortHM.put("numdigits", String.valueOf(form.getNumdigits()));
        gatewayPortHM.put("sigdigits", String.valueOf(form.isSigdigits()));
        gatewayPortHM.put("tkcallingpartyselection", String.valueOf(form.getTkcallingpartyselection()));
        gatewayPortHM.put("tktrunk", String.valueOf(form.getTkTrunk()));
        gatewayPortHM.put("tktrunkdirection", String.valueOf(form.getTkTrunkDirection()));
        // Product-specific settings are built from the request and the form's product-specific
        // count, which select stored, and go into the xml column as a single string.
        XMLInstanceParser psc = new XMLInstanceParser();
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        gatewayPortHM.put("xml", xml);
        gatewayPortHM.put("unattendedport", form.getUnattendedport());

        // these are digital port specific
        if (digital) {
            gatewayPortHM.put("prefix", form.getPrefixdn());
            gatewayPortHM.put("tkcallerid", String.valueOf(form.getTkcallerid()));
        } else {
            gatewayPortHM.put("prefixdn", form.getPrefixdn());
            gatewayPortHM.put("smdiportnumber", String.valueOf(form.getSmdiportnumber()));
        }

        // Each known trunk type adds its own fixed timer, level and pad values. An empty or
        // unmatched tkTrunk adds none of these columns, which leaves them out of the insert.
        if (form.getTkTrunk() != null && form.getTkTrunk().length() > 0) {
            if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START))) {
                gatewayPortHM.put("inboundcalleridenable", "false");
                gatewayPortHM.put("timer1", "300");
                gatewayPortHM.put("timer2", "1500");
                gatewayPortHM.put("timer3", "100");
                gatewayPortHM.put("timer4", "500");
                gatewayPortHM.put("timer5", "0");
                gatewayPortHM.put("timer6", "2000");
                gatewayPortHM.put("tkdigitsending", "0");
                gatewayPortHM.put("tkpresentationbit", "1");
                gatewayPortHM.put("tksilencesuppressionthreshold", "0");
                gatewayPortHM.put("tkstartdialprotocol", "0");
                gatewayPortHM.put("tktrunklevel", "1");
                gatewayPortHM.put("tktrunkpad_rx", "32");
                gatewayPortHM.put("tktrunkpad_tx", "32");
            }
            // Loop start differs from ground start in its six timers and in a trunk level of 8
            // instead of 1.
            if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START))) {
                gatewayPortHM.put("inboundcalleridenable", "false");
                gatewayPortHM.put("timer1", "500");
                gatewayPortHM.put("timer2", "2000");
                gatewayPortHM.put("timer3", "0");
                gatewayPortHM.put("timer4", "1000");
                gatewayPortHM.put("timer5", "0");
                gatewayPortHM.put("timer6", "0");
                gatewayPortHM.put("tkdigitsending", "0");
                gatewayPortHM.put("tkpresentationbit", "1");
                gatewayPortHM.put("tksilencesuppressionthreshold", "0");
                gatewayPortHM.put("tkstartdialprotocol", "0");
                gatewayPortHM.put("tktrunklevel", "8");
                gatewayPortHM.put("tktrunkpad_rx", "32");
                gatewayPortHM.put("tktrunkpad_tx", "32");

            }

            if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_POTS))) {
                // insert for pots
                gatewayPortHM.put("inboundcalleridenable", "false");
                gatewayPortHM.put("timer1", "200");
                gatewayPortHM.put("timer2", "0");
                gatewayPortHM.put("timer3", "100");
                gatewayPortHM.put("timer4", "250");
                gatewayPortHM.put("timer5", "1000");
                gatewayPortHM.put("timer6", "0");
                gatewayPortHM.put("tkdigitsending", "0");
                gatewayPortHM.put("tkpresentationbit", "1");
                gatewayPortHM.put("tksilencesuppressionthreshold", "0");
                gatewayPortHM.put("tkstartdialprotocol", "0");
                gatewayPortHM.put("tktrunklevel", "4");
                gatewayPortHM.put("tktrunkpad_rx", String.valueOf(32));
                gatewayPortHM.put("tktrunkpad_tx", String.valueOf(32));
            }
            // TRUNK_EM1 uses the same values as POTS except timer1, which is 5000 here and 200 for
            // POTS.
            if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_EM1))) {
                gatewayPortHM.put("inboundcalleridenable", "false");
                gatewayPortHM.put("timer1", "5000");
                gatewayPortHM.put("timer2", "0");
                gatewayPortHM.put("timer3", "100");
                gatewayPortHM.put("timer4", "250");
                gatewayPortHM.put("timer5", "1000");
                gatewayPortHM.put("timer6", "0");
                gatewayPortHM.put("tkdigitsending", "0");
                gatewayPortHM.put("tkpresentationbit", "1");
                gatewayPortHM.put("tksilencesuppressionthreshold", "0");
                gatewayPortHM.put("tkstartdialprotocol", "0");
                gatewayPortHM.put("tktrunklevel", "4");
                gatewayPortHM.put("tktrunkpad_rx", String.valueOf(32));
                gatewayPortHM.put("tktrunkpad_tx", String.valueOf(32));

            }
        }

        // For analog ports e164dn always gets "+0", because nothing above puts that key in the
        // map; the null check would only keep a value that had been added earlier.
        if (form.getPrimaryTable().equalsIgnoreCase("analogaccessport")) {
            if (gatewayPortHM.get("e164dn") == null) {
                gatewayPortHM.put("e164dn", "+0");
            }
        }

        try {
            // The table is set on vf on each call because the form's primary table can differ from
            // one device to the next.
            vf.setTable(form.getPrimaryTable());
            sql = vf.buildInsertString(gatewayPortHM);

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        return sql;
    }

    /**
     * Builds the update string from a map that includes pkid together with the editable columns.
     * It leaves out portnum, fkdevice, tktrunk and the trunk-specific timer values, so none of
     * these are part of the update.
     */
    private String buildUpdateSql(GatewayPortForm form, HttpServletRequest request) throws Exception {
        String sql = null;
        StringBuffer sb = new StringBuffer(256);
        boolean digital = form.getPrimaryTable().equalsIgnoreCase("digitalaccesst1port");
        HashMap gatewayPortHM = new HashMap();
        gatewayPortHM.put("pkid", form.getPkid());
        // Null attendant and caller id numbers become empty strings here, while the insert passes
        // them through as they are.
        gatewayPortHM.put("attendantdn", (form.getAttendantdn() == null ? "" : form.getAttendantdn()));
        gatewayPortHM.put("expecteddigits", String.valueOf(form.getExpecteddigits()));
        gatewayPortHM.put("calleriddn", (form.getCalleriddn() == null ? "" : form.getCalleriddn()));
        gatewayPortHM.put("numdigits", String.valueOf(form.getNumdigits()));
        gatewayPortHM.put("sigdigits", String.valueOf(form.isSigdigits()));
        gatewayPortHM.put("tkcallingpartyselection", String.valueOf(form.getTkcallingpartyselection()));
        gatewayPortHM.put("tktrunkdirection", String.valueOf(form.getTkTrunkDirection()));
        XMLInstanceParser psc = new XMLInstanceParser();
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        // A null XML result is stored as an empty string rather than passed on as null.
        gatewayPortHM.put("xml", (xml == null ? "" : xml));
        gatewayPortHM.put("unattendedport", form.getUnattendedport());

        // these are digital port specific
        if (digital) {
            gatewayPortHM.put("prefix", form.getPrefixdn());
            gatewayPortHM.put("tkcallerid", String.valueOf(form.getTkcallerid()));
        } else {
            gatewayPortHM.put("prefixdn", form.getPrefixdn());
            gatewayPortHM.put("smdiportnumber", String.valueOf(form.getSmdiportnumber()));
        }

        try {
            vf.setTable(form.getPrimaryTable());
            sql = vf.buildUpdateString(gatewayPortHM);
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        return sql;
    }

    /**
     * Prepares the form for the edit page from request parameters. key is the port pkid and is
     * absent for a new port, deviceId is the owning gateway and tkTrunk is the trunk type chosen
     * for a new port. Returns true whenever it does not throw, and it wraps every failure in
     * ServletException.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        GatewayPortForm form = (GatewayPortForm) baseForm;
        String pkid = request.getParameter("key");
        String deviceId = request.getParameter("deviceId");
        String tkTrunk = request.getParameter("tkTrunk");
        String configuredXML = "";

        form.setPkid(pkid);

        // check if it is template user is working with
        ActionMapping mapping = (ActionMapping) request.getAttribute("org.apache.struts.action.mapping.instance");
        // Struts stores the current ActionMapping under this request attribute. A match at index 0
        // would not count; a path with bulkgatewaytemplate right after a leading slash gives index
        // 1 and marks a template.
        LOG.debug("Path in action map is: " + mapping.getPath());
        if (mapping.getPath().indexOf("bulkgatewaytemplate") > 0) {
            form.setTemplate(true);
        } else {
            form.setTemplate(false);
        }

        try {
            // Runs after the template flag is set, because setDeviceDetails picks the back link
            // from it. It also sets fkdevice, the primary table and the product ids that every
            // later step needs; if no device matches, none of these are set.
            setDeviceDetails(form, deviceId);
            if (pkid == null) {

                // For a new port only the requested trunk type is applied. TRUNK_EM1 gets 4
                // expected digits and 4 digits, ground and loop start are marked unattended, and
                // the port name becomes the trunk's enum name for the request locale. tkTrunk must
                // be numeric or Long.parseLong throws.
                if (tkTrunk != null && tkTrunk.length() > 0) {
                    form.setTkTrunk(tkTrunk);
                    if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_EM1))) {
                        // set 4 as default values for EM
                        form.setExpecteddigits("4");
                        form.setNumdigits("4");
                    } else if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START))
                            || form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START))) {
                        form.setUnattendedport("true");
                    }

                    form.setPortName(com.cisco.ccm.admin.utilities.EnumUtil.getName(com.cisco.ccm.dbl.TypeTables.TypeTrunk.class, Long
                            .parseLong(tkTrunk), request.getLocale()));

                }
            } else {
                // An existing port's stored xml is kept and handed to getDeviceXMLList below; for
                // a new port an empty string is passed instead.
                fillFormValues(form, pkid);
                configuredXML = form.getXml();
            }
            // This only ever sets the flag to true; when the device has no ports, the form's
            // current value is left as it was.
            checkForConfiguredPorts(form, deviceId);
            String portConfigName = getPortConfigName(form);
            // The instance name ends with the product id and the port configuration name. For
            // product id P and a non-analog device with ground start it ends "/P/T1CASPortGS";
            // with no matching trunk the final segment is empty.
            form.setInstanceName("xmldi://cisco.com/product/" + form.getMgcpProduct() + "/" + portConfigName);
            XMLInstanceParser psc = new XMLInstanceParser();
            ArrayList al = psc.getDeviceXMLList(form.getInstanceName(), configuredXML);
            // If the parser returns null, the count keeps its previous value and a null list is
            // still put on the request.
            if (al != null) {
                form.setProductSpecificCount(al.size());
            }
            request.setAttribute("productSpecific", al);

        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading Port record from database.", e);
            }
            throw new ServletException(e);
        }
        return true;
    }

    /**
     * Sets hasConfiguredPort to "true" when the device has at least one row in the primary table;
     * only the first result row is checked.
     */
    private void checkForConfiguredPorts(GatewayPortForm form, String deviceId) throws Exception {
        CCMConnector con = null;
        String portSql = "SELECT portnum FROM " + form.getPrimaryTable() + " WHERE fkdevice = '" + escapeSql(deviceId) + "'";

        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(portSql);
            if (rs.next()) {
                form.setHasConfiguredPort("true");
            }
        } catch (Exception e) {
            // the error is only propagated when debug logging is enabled
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading Port records from database.", e);
                throw e;
            }
            return;
        } finally {
            if (con != null) {
                con.close();
            }
        }

    }

    /**
     * Loads one port row joined to typetrunk so the trunk's name can serve as the port name. A
     * pkid with no match, or a tktrunk with no typetrunk entry, returns no row and leaves the form
     * unchanged.
     */
    private void fillFormValues(GatewayPortForm form, String pkid) throws Exception {
        LOG.debug("retrieving values from port table for pkid " + pkid + " from db ");
        StringBuffer sb = new StringBuffer();
        boolean digital = form.getPrimaryTable().equalsIgnoreCase("digitalaccesst1port");
        // The column list ends with a comma, and the per-table columns below end with one too, so
        // that b.name follows as the last column.
        sb
                .append("SELECT a.portnum, a.attendantdn,a.expecteddigits, a.fkdevice, a.calleriddn, a.numdigits, a.sigdigits, a.tkcallingpartyselection, a.tktrunk, a.tktrunkdirection,  a.xml, a.unattendedport,");

        // digital port specific
        if (digital) {
            sb.append("a.prefix, a.tkcallerid,");
        } else {
            sb.append("a.prefixdn, a.smdiportnumber,");
        }

        sb.append("b.name FROM ").append(form.getPrimaryTable()).append(" a, typetrunk b WHERE a.tktrunk = b.enum");
        sb.append(" AND a.pkid = '");
        sb.append(escapeSql(pkid));
        sb.append("'");

        FastAccessLocal rpList = new FastAccessLocal();
        LOG.debug("executing **  " + sb.toString());
        try {
            rpList.selectCustom(sb.toString());

            if (!rpList.isEOF()) {

                GenericItemObj item = rpList.getCurrentItem();

                // After form.populate(item), the setters below set the numeric fields from
                // getLongVal as strings; a numdigits of 4, for example, becomes "4".
                form.populate(item);

                form.setPortName(item.getStringVal("name"));
                form.setTkTrunk(String.valueOf(item.getLongVal("tktrunk")));
                form.setTkTrunkDirection(String.valueOf(item.getLongVal("tktrunkdirection")));
                form.setExpecteddigits(String.valueOf(item.getLongVal("expecteddigits")));
                form.setNumdigits(String.valueOf(item.getLongVal("numdigits")));
                form.setTkcallingpartyselection(String.valueOf(item.getLongVal("tkcallingpartyselection")));
                form.setPortNum(String.valueOf(item.getLongVal("portnum")));

                if (digital) {

                    form.setTkcallerid(String.valueOf(item.getLongVal("tkcallerid")));
                    form.setPrefixdn(item.getStringVal("prefix"));
                } else {
                    form.setPrefixdn(item.getStringVal("prefixdn"));
                    form.setSmdiportnumber(String.valueOf(item.getLongVal("smdiportnumber")));
                    // Only the analog branch sets unattendedport from the boolean column; for
                    // digital ports this method does not set it.
                    form.setUnattendedport(String.valueOf(item.isBoolVal("unattendedport")));
                }

            }
        } catch (Exception e) {
            // Any failure from the query or the form setters is wrapped in a new Exception, which
            // select then wraps again in ServletException.
            throw new Exception(e);
        }

    }

    /**
     * Reads the gateway device row and derives the form's primary table, product ids and back link
     * from it. If the pkid matches no device, nothing is set, not even fkdevice or the primary
     * table.
     */
    private void setDeviceDetails(GatewayPortForm form, String deviceId) throws Exception {
        LOG.debug("retrieving Device details for PKID " + deviceId + " from db ");

        String sql = "SELECT tkdeviceprotocol, tkmodel, name, tkproduct , tkproduct_base "
                + " FROM device WHERE  pkid = '" + escapeSql(deviceId) + "'";

        FastAccessLocal rpList = new FastAccessLocal();

        try {
            LOG.debug("executing **  " + sql);
            rpList.selectCustom(sql);

            if (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                form.setFkdevice(deviceId);
                form.setDeviceProtocol(String.valueOf(item.getLongVal("tkdeviceprotocol")));
                form.setDeviceName(item.getStringVal("name"));
                form.setDeviceModel(String.valueOf(item.getLongVal("tkmodel")));
                form.setProduct(java.lang.Long.toString(item.getLongVal("tkproduct")));
                form.setMgcpProduct(java.lang.Long.toString(item.getLongVal("tkproduct_base")));

                // The back link points at the gateway edit page, or at the bulk template edit page
                // when select has already flagged a template.
                form.setBacktoURL("/gatewayEdit.do?key=" + deviceId);

                if (form.isTemplate()) {
                    form.setBacktoURL("/bulkgatewaytemplateEdit.do?key=" + deviceId);
                }

                // When tkproduct_base is 0, the device's own product id is used instead, so the
                // instance name built in select still carries a product id.
                if (form.getMgcpProduct() == null || form.getMgcpProduct().equals("0")) {
                    form.setMgcpProduct(form.getProduct());
                }

                // Only the analog access protocol maps to analogaccessport; any other protocol
                // value uses the digital table.
                if (form.getDeviceProtocol().equalsIgnoreCase(
                        String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS))) {
                    form.setPrimaryTable("analogaccessport");
                } else {
                    form.setPrimaryTable("digitalaccesst1port");
                }

            }
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    /**
     * Maps the device protocol and trunk type to the configuration name used in the instance name.
     * Non-analog devices get T1CASPort names for ground start, loop start and TRUNK_EM1. Analog
     * devices get FXO names for those three and FXSPortPOTS for POTS. Any other case, including
     * POTS on a non-analog device or a missing protocol or trunk, returns an empty string.
     */
    private String getPortConfigName(GatewayPortForm form) {
        String portConfigName = "";

        if (form.getDeviceProtocol() != null && form.getDeviceProtocol().length() > 0) {
            if (!form.getDeviceProtocol().equalsIgnoreCase(
                    String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS))) {

                if (form.getTkTrunk() != null && form.getTkTrunk().length() > 0) {

                    if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START))) {
                        portConfigName = "T1CASPortGS";
                    } else if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START))) {
                        portConfigName = "T1CASPortLS";
                    }

                    else if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_EM1))) {
                        portConfigName = "T1CASPortEM";

                    }

                }
            } else {
                // this is fx's
                if (form.getTkTrunk() != null && form.getTkTrunk().length() > 0) {

                    if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_GROUND_START))) {
                        portConfigName = "FXOPortGS";
                    } else if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_LOOP_START))) {
                        portConfigName = "FXOPortLS";
                    }

                    else if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_EM1))) {
                        portConfigName = "FXOPortEM";
                    } else if (form.getTkTrunk().equalsIgnoreCase(String.valueOf(TypeTrunk.TRUNK_POTS))) {
                        portConfigName = "FXSPortPOTS";
                    }

                }

            }
        }

        return portConfigName;
    }

    /**
     * Fills the gateway name and port number kept on the form for audit records. For an insert the
     * port text is the entered range, so begin 2 and end 8 give "2-8". For any other call the
     * current portnum is read by pkid, so it must run while the row still exists.
     */
    private void getAuditLogInfo(GatewayPortForm form, boolean isNew) throws Exception {

        form.setGw_name(DbRead.getStringCol("device", "name", "pkid", form.getFkdevice()));
        if (isNew) {
            form.setPort_num(form.getBeginPort() + "-" + form.getEndPort());
        } else {
            form.setPort_num(DbRead.getIntCol(form.getPrimaryTable(), "portnum", "pkid", form.getPkid()) + "");
        }
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s; a null value comes back as null.
        return value == null ? null : value.replace("'", "''");
    }
}
