/*
 * Loads, creates, updates and deletes a SAF advertising service: a row in the form's primary table
 * plus a ccdadvertisingserviceprofile row that points back to it through fksafservices. select
 * lets the base handler fill the form, then copies the profile's foreign keys in. insert and
 * update each write the primary row first and the profile row second inside one CCMConnector
 * transaction, rolling back on any failure. delete removes only the SafServices row for the form's
 * pkid. Each method opens its own connector and closes it before returning or rethrowing.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CCDAdvertisingSvcProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCDAdvertisingSvcProfileFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory
            .getLog(CCDAdvertisingSvcProfileFormHandler.class);

    public CCDAdvertisingSvcProfileFormHandler(CCDAdvertisingSvcProfileForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean returnVal = super.select(request, baseForm, mappingParam);
        CCDAdvertisingSvcProfileForm form = (CCDAdvertisingSvcProfileForm) baseForm;

        if (form.getPkid() != null && form.getPkid().length() != 0) {
            CCMConnector con = new CCMConnector();
            try {
                // Select CCDAdvertisingSvcProfileForm
                super.select(request, form, mappingParam);
                // Select Advertising service
                String sql = "Select fkdevice_sip, fkdevice_ict, fkccdhosteddngroup, fksafservices "
                        + "From ccdadvertisingserviceprofile "
                        + "Where fksafservices = ?";
                PreparedStatement pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getPkid());
                ResultSet rs = pstmt.executeQuery();
                while (rs.next()) {
                    form.setFkdevice_sip(rs.getString("fkdevice_sip"));
                    form.setFkdevice_ict(rs.getString("fkdevice_ict"));
                    form.setFkccdhosteddngroup(rs.getString("fkccdhosteddngroup"));
                    form.setFksafservices(rs.getString("fksafservices"));
                }
            } catch (Exception e) {
                LOG.error("Exception: " + e.getMessage());
                con.close();
                throw e;
            } finally {
                con.close();
            }
        }

        return returnVal;
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm _form) throws Exception {
        CCDAdvertisingSvcProfileForm form = (CCDAdvertisingSvcProfileForm) _form;
        // The new GUID is used twice: it sits in fksafservices while the primary insert statement
        // is built, and it becomes the pkid of the new profile row.
        String servPkid = new RandomGUID(false).toString();
        form.setFksafservices(servPkid);

        CCMConnector con = new CCMConnector();
        try {
            con.beginTransaction();
            vf.setTable(form.getPrimaryTable());
            String sql1 = buildInsertStatement();
            int rows = con.executeUpdate(sql1);
            LOG.debug("SQL: " + sql1);
            LOG.debug("Rows affected: " + rows);

            // After the primary insert, fksafservices is reset to the form's pkid so the profile
            // row refers to the service row.
            form.setFksafservices(form.getPkid());

            // Insert Advertising Svc Profile
            String sql = "INSERT INTO ccdadvertisingserviceprofile (pkid, fkdevice_sip, fkdevice_ict, fkccdhosteddngroup, fksafservices) VALUES (?,?,?,?,?)";
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, servPkid);
            // Each of the three foreign keys is sent as NULL when its form field is empty; the
            // fields must not be null, since length() is called on them.
            if (form.getFkdevice_sip().length() > 0)
                pstmt.setString(2, form.getFkdevice_sip());
            else
                pstmt.setString(2, null);
            if (form.getFkdevice_ict().length() > 0)
                pstmt.setString(3, form.getFkdevice_ict());
            else
                pstmt.setString(3, null);
            if (form.getFkccdhosteddngroup().length() > 0)
                pstmt.setString(4, form.getFkccdhosteddngroup());
            else
                pstmt.setString(4, null);

            pstmt.setString(5, form.getFksafservices());

            rows = pstmt.executeUpdate();
            LOG.debug("Rows affected: " + rows);
            // Committing only after both inserts means a failed profile insert also undoes the
            // primary-table row.
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm _form) throws Exception {
        CCDAdvertisingSvcProfileForm form = (CCDAdvertisingSvcProfileForm)_form;
        CCMConnector con = new CCMConnector();
        try {
            con.beginTransaction();
            String sql1 = buildUpdateStatement();
            int rows = con.executeUpdate(sql1);
            LOG.debug("SQL: " + sql1);
            LOG.debug("Rows affected: " + rows);

            // Update advertising service profile
            String sql = "UPDATE ccdadvertisingserviceprofile SET fkdevice_sip = ?, fkdevice_ict = ?, fkccdhosteddngroup = ? WHERE fksafservices = ?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            if (form.getFkdevice_sip().length() > 0)
                pstmt.setString(1, form.getFkdevice_sip());
            else
                pstmt.setString(1, null);
            if (form.getFkdevice_ict().length() > 0)
                pstmt.setString(2, form.getFkdevice_ict());
            else
                pstmt.setString(2, null);
            if (form.getFkccdhosteddngroup().length() > 0)
                pstmt.setString(3, form.getFkccdhosteddngroup());
            else
                pstmt.setString(3, null);
            pstmt.setString(4, form.getFksafservices());

            rows = pstmt.executeUpdate();
            LOG.debug("SQL: " + sql);
            LOG.debug("Rows affected: " + rows);
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }

    @Override
    public int delete() throws Exception {
        CCMConnector con = new CCMConnector();
        int rows =0;
        try {
            con.beginTransaction();
            String sql = "DELETE FROM SafServices WHERE pkid = ?";
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, m_form.getPkid());
            rows = pstmt.executeUpdate();
            LOG.debug("SQL: " + sql);
            LOG.debug("Rows affected: " + rows);
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }

        return rows;
    }
}
