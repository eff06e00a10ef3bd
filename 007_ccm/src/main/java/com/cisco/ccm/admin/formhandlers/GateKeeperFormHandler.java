/*
 * Loads, creates, updates and deletes gatekeeper devices from a form. The form's pkid holds the id
 * of the device row, which is also the gatekeeper row's fkdevice. select and delete resolve that
 * id through a join of gatekeeper and device. insert and update write through a Device object and
 * its GateKeeper, and Device.update persists both. delete removes only the device row, by id.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GateKeeperForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GateKeeperFormHandler extends BaseFormHandler {

    /** Apache commons logging log object */
    private static final Log LOG = LogFactory.getLog(GateKeeperFormHandler.class);

    public GateKeeperFormHandler(GateKeeperForm form) {
        super(form);
    }

    /** Doubles single quotes so the value can be embedded in an SQL string literal. */
    private static String quoteLiteral(String value) {
        // null is returned unchanged. For example, "O'Neil" becomes "O''Neil".
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        GateKeeperForm form = (GateKeeperForm)baseForm;
        String pkid = request.getParameter("key");
        String sql = null;

        // With no key, or an empty one, the form is treated as an add page: enabledevice defaults
        // to true and the method returns false.
        if (pkid != null && pkid.length() != 0) {
            // populate queries the gatekeeper and the device table
            sql = "SELECT gatekeeper.pkid,name,fkdevice,description,rrqtimetolive,retrytimeout,enabledevice,tkpacketcapturemode,packetcaptureduration from gatekeeper,device "
                    + "WHERE gatekeeper.fkdevice=device.pkid AND device.pkid = ?";
            CCMConnector con = new CCMConnector();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            try {
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, pkid);
                rs = pstmt.executeQuery();
                // A missing row, or more than one match for the device id, is handled like an add
                // page, so the form is filled only from exactly one row.
                if (!rs.next()) {
                    form.setEnabledevice(true);
                    return false;
                }
                String fkdevice = rs.getString("fkdevice");
                String name = rs.getString("name");
                String description = rs.getString("description");
                // If the column is SQL NULL, getLong returns 0, so such a value shows as "0" on
                // the form.
                long rrqtimetolive = rs.getLong("rrqtimetolive");
                long retrytimeout = rs.getLong("retrytimeout");
                boolean enabledevice = rs.getBoolean("enabledevice");
                if (rs.next()) {
                    form.setEnabledevice(true);
                    return false;
                }
                // The form's pkid is set to the device id rather than the gatekeeper row's own
                // pkid. Later update and delete calls depend on this.
                form.setPkid(fkdevice);
                form.setName(name);
                form.setFkdevice(fkdevice);
                form.setDescription(description);
                form.setRrqtimetolive("" + rrqtimetolive);
                form.setRetrytimeout("" + retrytimeout);
                form.setEnabledevice(enabledevice);
                return true;
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                con.close();
            }
        }
        form.setEnabledevice(true);
        return false;
    }

    @Override
    public final void insert() throws Exception {
        GateKeeperForm form = (GateKeeperForm)m_form;
        LOG.debug("Insert gatekeeper started");
        // Create Gatekeeper(Device Table) Information
        String deviceID = new RandomGUID(false).toString();
        form.setFkdevice(deviceID);
        Device dev = new Device(deviceID);
        dev.setProduct(TypeProduct.PRODUCT_GATEKEEPER);
        dev.setDescription(form.getDescription());
        dev.setName(form.getName());
        GateKeeper gk = dev.getGateKeeper();
        // For GateKeeper(Gatekeeper Table)

        form.setPkid(deviceID);
        // The timeouts are parsed from the form strings. Text that is not numeric throws
        // NumberFormatException before anything is written.
        gk.setRRQTimeToLive(new Long(form.getRrqtimetolive()));
        gk.setRetryTimeout(new Long(form.getRetrytimeout()));
        gk.setEnableDevice(form.isEnabledevice());        
        // Device.update persists the device fields set above together with the gatekeeper values
        // set through getGateKeeper.
        dev.update();
        LOG.debug("Insert gatekeeper complete");
    }

    @Override
    public final void update() throws Exception {
        GateKeeperForm form = (GateKeeperForm)m_form;
        LOG.debug("Update gatekeeper started");
        // The device is addressed by the form's fkdevice, which select has set to the device id.
        String deviceID = form.getFkdevice();
        Device dev = new Device(deviceID);
        dev.setDescription(form.getDescription());
        dev.setName(form.getName());
        GateKeeper gk = dev.getGateKeeper();
        gk.setRRQTimeToLive(new Long(form.getRrqtimetolive()));
        gk.setRetryTimeout(new Long(form.getRetrytimeout()));
        gk.setEnableDevice(form.isEnabledevice());
        dev.update();
        LOG.debug("Update gatekeeper complete");
    }

    @Override
    public final int delete() throws Exception {
        GateKeeperForm form = (GateKeeperForm)m_form;
        LOG.debug("Delete gatekeeper started");
        String sqlForFkDevice = "SELECT gatekeeper.pkid,name,fkdevice,description,rrqtimetolive,retrytimeout,enabledevice from gatekeeper,device "
                + "WHERE gatekeeper.fkdevice=device.pkid AND device.pkid = ?";
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = con.prepareStatement(sqlForFkDevice);
            // The lookup confirms that the form's id belongs to a gatekeeper device. It returns 0
            // without deleting when there is no match or more than one.
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                return 0;
            }
            String fkdevice = rs.getString("fkdevice");
            if (rs.next()) {
                return 0;
            }
            form.setFkdevice(fkdevice);
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            con.close();
        }
        // The id is embedded as a quoted literal, so single quotes are doubled first.
        String sql[] = { "delete from device where pkid = '" + quoteLiteral(form.getFkdevice()) + "'" };
        int rows = executeUpdate(sql);
        LOG.debug("Delete gatekeeper finished for rows = " + rows);
        // 1 is returned whenever the delete statement runs, whatever row count executeUpdate
        // reports.
        return 1;
    }
}
