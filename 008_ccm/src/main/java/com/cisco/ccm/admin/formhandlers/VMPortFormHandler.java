package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VMPortForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Collator;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for a voice mail port, which is stored as three rows: a device, a numplan row for its
 * number, and a devicenumplanmap row linking them. Insert and update write all three. Delete
 * removes the device and the numplan row.
 */
public class VMPortFormHandler extends BaseFormHandler {

    public static final String NUMPLAN_TABLE = "numplan";
    public static final String DEVICE_NUMPLAN_MAP_TABLE = "devicenumplanmap";
    private static final String DEVICE_TABLE = "device";
    private static final Log LOG = LogFactory.getLog(VMPortFormHandler.class);
    /**
     * Holds the device SQL appended by VMPortHandlerForDevice.update. doUpdate runs it and then
     * resets it to empty.
     */
    private String g_sql = "";

    /**
     * Constructor, creates the handler for the passed in voice mail port form
     * 
     * @param form
     */
    public VMPortFormHandler(VMPortForm form) {
        super((form));
    }
    
    /**
     * Return the form bean of type <code>com.cisco.ccm.dbl.ItemObj</code> for editing. It is expected to be called when
     * Edit button of selection page is pressed. Concrete subclass could override this method and lookup additional
     * tables to populate the form bean.
     * 
     * @param request
     *            - current request.
     * @param baseForm
     *            - the form bean.
     * @param mappingParam
     *            - the mapping parameter for the forwarding.
     * @return true if it is OK. False otherwise.
     * @throws Exception
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        VMPortForm form = (VMPortForm) baseForm;

        String pkid = request.getParameter("key");
        
        retVal = form.populate(pkid);

        if (retVal) {
            String devicePkid = form.getPkid();
            String description = form.getDescription();
            ItemObj mapItem = new ItemObj(DEVICE_NUMPLAN_MAP_TABLE);

            // A device without a map row makes select return false, even though the device record
            // was found.
            retVal = mapItem.retrieve("fkdevice", devicePkid);
            if (retVal) {
                form.populate(mapItem);
                // The map pkid is saved right after the map row is loaded, before the numplan
                // populate replaces pkid. buildSQLForUpdateMap uses it in its WHERE clause.
                form.setMapPkid(form.getPkid());
                ItemObj item = new ItemObj(NUMPLAN_TABLE);
                retVal = item.retrieve("pkid", form.getFknumplan());
                if (retVal)
                    form.populate(item);
            }
            form.setPkid(devicePkid);
            // set the device pkid and description back since populating from the map
            // and numplan records overwrites them
            form.setDescription(description);
        }
        else
            form.setName("CiscoUM1-VI");

        // set the supportedFeatureHm when this page is loaded
        HttpSession session = request.getSession();
        // The feature map for the port product is stored in the session whether or not the record
        // was found.
        HashMap featureHm = setSupportedFeatureHm(Long.toString(TypeProduct.PRODUCT_UONE_PORT), null, null);

        session.setAttribute("supportedFeatureHm", featureHm);

        return (retVal);
    }

    public int delete() throws Exception {
        VMPortForm form = (VMPortForm) m_form;
        CCMConnector con = form.getConn();
        LOG.debug("Delete Voice Mail Port");
        int rows = 0;
        Device dev = new Device(m_form.getPkid());
        String sql = "";
        FastAccess fa = new FastAccess();

        // select fknumplan from the numplan table which is associated with the device.
        sql = "SELECT fknumplan FROM " + DEVICE_NUMPLAN_MAP_TABLE + " WHERE fkdevice = '" + sqlText(form.getPkid()) + "'";
        // This read happens before the device is deleted. If there is no map row, fknumplan keeps
        // whatever value the form already had.
        fa.selectCustom(sql);
        if (!fa.isEOF()) {
            GenericItemObj item = null;
            item = fa.getCurrentItem();
            form.setFknumplan(item.getStringVal("fknumplan"));
        }
        Statement stmt = null;

        try {
            if (!form.getIsVMWizard()) // in vm wizard, transaction is handled by the caller, not here.
                con.beginTransaction();
            dev.delete();
            stmt = con.createStatement();
            // Only the entry on numplan table is deleted here.
            rows = stmt.executeUpdate("DELETE FROM " + NUMPLAN_TABLE + " WHERE pkid = '" + sqlText(form.getFknumplan()) + "'");

            if (!form.getIsVMWizard()) // in vm wizard, transaction and connection is handled by the caller, not here.
                con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        } finally {
            if (!form.getIsVMWizard()) // in vm wizard, transaction and connection is handled by the caller, not here.
                con.close();
        }
        // The count is for the numplan delete only, not the device.
        return rows;
    }

    public void insert() throws Exception {
        VMPortForm form = (VMPortForm) m_form;

        LOG.debug("Insert Voice Mail Port");
        // if doUpdate is called from VM Wizard, don't reset the pkid.
        if (!form.getIsVMWizard()) {
            LOG.debug("!form.getIsVMWizard()=true");
            // Fresh keys for the device and the numplan row. In wizard mode the caller must
            // already have set both, because the insert SQL takes them from the form.
            form.setPkid(new RandomGUID (false).toString());
            form.setFknumplan(new RandomGUID (false).toString());
        }
        doUpdate(true);
    }

    public void update() throws Exception {
        LOG.debug("Update Voice Mail Port");
        doUpdate(false);
    }

    public void doUpdate(boolean isNew) throws Exception {
        LOG.debug("Enter doUpdate()");
        VMPortForm form = (VMPortForm) m_form;
        CCMConnector con = form.getConn();
        int rows = 0;
        String sqlDN = "";

        // Don't update if there's a conflic DN&partition with another port.
        sqlDN = "select N.* from NumPlan AS N ";
        // A conflict is a numplan row with the same DN and partition. An empty partition matches
        // only rows whose partition is NULL.
        sqlDN = sqlDN + "WHERE N.dNOrPattern = '" + sqlText(form.getDnorpattern()) + "' and N.fkRoutePartition ";
        if (form.getFkroutepartition() == null || form.getFkroutepartition().length() == 0) {
            sqlDN = sqlDN + "is null";
            LOG.debug("form.getFkroutepartition()=null");
        } else
            sqlDN = sqlDN + "= '" + sqlText(form.getFkroutepartition()) + "'";
        if (!isNew) // this is an update, exclude the active one since it's ok with itself.
            sqlDN = sqlDN + " and N.pkid NOT in (SELECT fknumplan from " + DEVICE_NUMPLAN_MAP_TABLE
                    + " WHERE fkdevice='" + sqlText(form.getPkid()) + "')";
        LOG.debug("VMPortFromHandler.java: SQL for finding confict DN: " + sqlDN);
        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery(sqlDN);
        // Throw an exception and exit the update if there's a conflict, otherwise, adds ok.
        boolean conflict = rs.next();
        rs.close();
        stmt.close();
        if (conflict) {
            // The connection is closed here because this throw happens outside the try/finally
            // below.
            if (!form.getIsVMWizard()) // in vm wizard, transaction and connection is handled by the caller, not here.
                con.close();
        	throw new AdminException((int)TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT);     
        }

        try {
            if (!form.getIsVMWizard()) // in vm wizard, transaction is handled by the caller, not here.
                con.beginTransaction();
            // first insert the device, then insert the number
            VMPortHandlerForDevice dev = new VMPortHandlerForDevice(form.getPkid());

            dev.setProduct(TypeProduct.PRODUCT_UONE_PORT);
            if (form.getName() != null && form.getName().length() > 0) {
                dev.setName(form.getName());
            }
            dev.setDescription(form.getDescription());
            dev.setDevicePoolID(form.getFkdevicepool());

            // Empty foreign keys are stored as NULL, not as empty strings.
            if (form.getFklocation() == null || form.getFklocation().length() == 0)
                dev.setLocationID(null);
            else
                dev.setLocationID(form.getFklocation());

            if (form.getFkcommondeviceconfig() == null || form.getFkcommondeviceconfig().length() == 0)
                dev.setFkCommonDeviceConfig(null);
            else
                dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());

            if (form.getFkcallingsearchspace() == null || form.getFkcallingsearchspace().length() == 0)
                dev.setCallingSearchSpaceID(null);
            else
                dev.setCallingSearchSpaceID(form.getFkcallingsearchspace());

            if (form.getFkcallingsearchspace_aar() == null || form.getFkcallingsearchspace_aar().length() == 0)
                dev.setAARCallingSearchSpaceID(null);
            else
                dev.setAARCallingSearchSpaceID(form.getFkcallingsearchspace_aar());

            // Security profile and geolocation are passed on as they are, without the
            // empty-to-null mapping used above.
            dev.setFkSecurityProfile(form.getFksecurityprofile());

            dev.setFkgeolocation(form.getFkgeolocation());
            // Long.parseLong throws on a null, empty or non-numeric status, and the catch then
            // rolls the transaction back.
            dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
            // This only appends the device SQL to g_sql. The next line runs it, so the device row
            // is written before the numplan and map rows.
            dev.update();
            DbRelatedUtil.doUpdate(g_sql, con, true);
            // Cleared so that a later call on this handler does not run the same device statement
            // again.
            g_sql = "";

            // now insert DN and Partition as a record into numplan table
            if (isNew) {
                // The numplan row is inserted first because the map row points at it through
                // fknumplan.
                rows = con.executeUpdate(buildSQLForInsertNumplan());
                rows = con.executeUpdate(buildSQLForInsertMap());

            } else {
                rows = con.executeUpdate(buildSQLForUpdateNumplan());
                // Zero or negative counts are only logged; the transaction still commits.
                if (rows == 0)
                    LOG.warn("update numplan table retuned zero. Item not found.");
                else if (rows < 0)
                    LOG.warn("update numplan table retuned negative number, possible error occurred during update.");

                rows = con.executeUpdate(buildSQLForUpdateMap());
                if (rows == 0)
                    LOG.warn("update devicenumplanmap table retuned zero. Item not found.");
                else if (rows < 0)
                    LOG.warn("update devicenumplanmap table retuned negative number, possible error occurred during update.");
            }
            if (!form.getIsVMWizard()) { // in vm wizard, transaction and connection is handled by the caller, not
                // here.
                LOG.debug("commit transaction.");
                con.commitTransaction();
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            if (!form.getIsVMWizard())
                con.rollbackTransaction();
            throw (e);
        } finally {
            if (!form.getIsVMWizard()) // in vm wizard, transaction and connection is handled by the caller,
                // not here.
                con.close();
        }
    }

    public String buildSQLForInsertMap() {
        VMPortForm form = (VMPortForm) m_form;
        // Each insert gets a new map key, kept on the form so that later map updates can find the
        // row.
        String pkid = new RandomGUID (false).toString();
        form.setMapPkid(pkid);
      
        String sql = "INSERT INTO " + DEVICE_NUMPLAN_MAP_TABLE + " ("
        + "pkid, "
        + "fkdevice, "
        + "fknumplan, "
        + "display, "
        + "displayascii, "
        + "e164mask, "
        + "numplanindex) "
        + " VALUES ('" 
        + pkid + "', '"      
        + sqlText(form.getPkid()) + "', '"
        + sqlText(form.getFknumplan()) + "', '"
        + sqlText(form.getDisplay()) + "', '"
        + sqlText(form.getDisplayascii()) + "', ";
        // an absent, empty or "null" e164mask is stored as NULL
        Collator myCollator = Collator.getInstance();
        if (form.getE164mask() == null || myCollator.compare(form.getE164mask(), "null") == 0 ||
        		myCollator.compare(form.getE164mask(), "") == 0)
            sql += "NULL, ";
        else
            sql += "'" + sqlText(form.getE164mask()) + "', ";
        // number plan index is always 1.
        sql += "1)";
        LOG.debug("SQLForInsertMap statement: " + sql);

        return sql;
    }
    public String buildSQLForInsertNumplan() {
        VMPortForm form = (VMPortForm) m_form;

        String sql = "INSERT INTO " + NUMPLAN_TABLE + " (pkid, "
                + "dnorpattern, ";
        String sqlValues = "VALUES ('" + sqlText(form.getFknumplan()) + "', '"
                + sqlText(form.getDnorpattern()) + "', ";

        String fkrp = form.getFkroutepartition();

        // Optional columns are listed only when they have a value, so an empty value leaves the
        // column at its table default.
        if (fkrp != null && fkrp.length() > 0) {
            sql += "fkroutepartition, ";
            sqlValues += "'" + sqlText(fkrp) + "', ";
        }
        String fkcsss = form.getFkcallingsearchspace_sharedlineappear();

        if (fkcsss != null && fkcsss.length() > 0) {
            sql += "fkcallingsearchspace_sharedlineappear, ";
            sqlValues += "'" + sqlText(fkcsss) + "', ";
        }

        String fkaar = form.getFkaarneighborhood();

        if (fkaar != null && fkaar.length() > 0) {
            sql += "fkaarneighborhood, ";
            sqlValues += "'" + sqlText(fkaar) + "', ";
        }
        // for UM port, fkvoicemessagingprofile is set to a fixed guid.
        sql += "fkvoicemessagingprofile, ";
        sqlValues += "'00000000-1111-0000-0000-000000000000', ";
        sql += "tkpatternusage) ";
        // Every numplan row inserted here is marked with the voice mail port pattern usage.
        sqlValues += String.valueOf(TypePatternUsage.PATTERN_VOICE_MAIL_PORT) + ")";

        LOG.debug("SQLForInsertNumplan statement: " + sql + sqlValues);

        return sql + sqlValues;
    }

    public String buildSQLForUpdateMap() {
        VMPortForm form = (VMPortForm) m_form;

        String sql = "UPDATE " + DEVICE_NUMPLAN_MAP_TABLE + " SET display" +
        		     " = '" + sqlText(form.getDisplay()) + "', " + "displayascii = '" +
        		     sqlText(form.getDisplayascii()) + "', " + "e164mask = ";
        // an absent, empty or "null" e164mask is stored as NULL
        Collator myCollator = Collator.getInstance();
        if (form.getE164mask() == null || myCollator.compare(form.getE164mask(), "null") == 0 ||
        		myCollator.compare(form.getE164mask(), "") == 0)
            sql += "NULL ";
        else
            sql += "'" + sqlText(form.getE164mask()) + "' ";
        // A mapPkid that matches no row updates nothing, and the caller only logs the zero count.
        sql += "WHERE pkid = '" + sqlText(form.getMapPkid()) + "'";
        LOG.debug("SQLForUpdateMap statement: " + sql);

        return sql;
    }

    public String buildSQLForUpdateNumplan() {
        VMPortForm form = (VMPortForm) m_form;

        String sql = "UPDATE " + NUMPLAN_TABLE + " SET dnorpattern = '"
                + sqlText(form.getDnorpattern()) + "', ";

        // Unlike the insert, an update writes an explicit NULL for empty values, so cleared fields
        // are actually cleared.
        if (form.getFkroutepartition() == null || form.getFkroutepartition().length() == 0)
            sql += "fkroutepartition = null, ";
        else
            sql += "fkroutepartition = '" + sqlText(form.getFkroutepartition()) + "', ";

        if (form.getFkcallingsearchspace_sharedlineappear() == null
                || form.getFkcallingsearchspace_sharedlineappear().length() == 0)
            sql += "fkcallingsearchspace_sharedlineappear = null, ";
        else
            sql += "fkcallingsearchspace_sharedlineappear = '"
                    + sqlText(form.getFkcallingsearchspace_sharedlineappear()) + "', ";
        if (form.getFkaarneighborhood() == null || form.getFkaarneighborhood().length() == 0)
            sql += "fkaarneighborhood = null ";
        else
            sql += "fkaarneighborhood = '" + sqlText(form.getFkaarneighborhood()) + "' ";

        sql += "WHERE pkid = '" + sqlText(form.getFknumplan()) + "'";
        LOG.debug("SQLForUpdateNumplan statement: " + sql);

        return sql;
    }

    /**
     * Doubles the quotes in a value so that it stays inside an SQL string literal.
     */
    private static String sqlText(String value) {
        // Doubling the quotes turns O'Brien into O''Brien. A null stays null, and once
        // concatenated between quotes it becomes the literal 'null'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {

        try {
            LOG.debug("Start test");
            VMPortForm form = new VMPortForm();
            form.setName("VMPort1");
            form.setFkdevicepool("7E5863F6-0CE9-4C4B-870F-0AAC30B45F71");

            VMPortFormHandler VMPort = new VMPortFormHandler(form);

            VMPort.insert();
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION" + e);
        }
    }

    /**
     * This is an inner class so that it can append to the enclosing handler's g_sql and read
     * m_form's update ignore list.
     */
    public class VMPortHandlerForDevice extends Device {

        public VMPortHandlerForDevice(String pkid) throws Exception {
            super(pkid);
        }

        /**
         * Generate SQL statement to insert the record into table device if it is new or update existing record on
         * device, and append it to the pending SQL of the handler.
         * 
         * @throws Exception
         */
        public void update() throws Exception {
            LOG.debug("update initiated");
            try {
                String sql;
                
                LOG.debug("Insert/update device");

                // update device record
                if (getIsNew())
                    sql = DbRelatedUtil.buildInsertString(getDeviceCols(), DEVICE_TABLE);
                else
                    sql = DbRelatedUtil.buildUpdateString(getDeviceCols(), DEVICE_TABLE, m_form.getUpdateIgnoreList());

                g_sql += sql;
                
                // After the first call, later update calls on the same object build an UPDATE
                // instead of an INSERT.
                setIsNew(false);
            } catch (Exception e) {
                LOG.error("build sql failed. Just throw exception");
                LOG.debug(e);
                throw e;
            }
        }
    }
}
