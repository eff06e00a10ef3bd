/*
 * Loads and saves the agreement, disclaimer and error E911 messages for one user locale. select
 * checks the tkuserlocale request parameter against typeuserlocale, then reads the locale's native
 * name and its three messages into the form with a single query. insert and update both go through
 * doUpdate. For each message, doUpdate tries an UPDATE and falls back to an INSERT when no row
 * matched, all inside one transaction that commits only after all three are written. Result sets
 * and statements are closed in finally blocks, and failures while closing them are logged rather
 * than thrown.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.E911MessagesForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeE911Message;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class E911MessagesFormHandler extends BaseFormHandler {
    private static final Log LOG =
        LogFactory.getLog( E911MessagesFormHandler.class );

    public E911MessagesFormHandler( E911MessagesForm form ) {
        super( form );
    }

    public boolean select( HttpServletRequest request, BaseItemForm baseForm, String mappingParam ) throws Exception {
        E911MessagesForm form = (E911MessagesForm) baseForm;
        String tkuserlocale = request.getParameter("tkuserlocale");

        ItemObj item = new ItemObj("typeuserlocale");
        // no locale asked for (the add page): nothing to read, as for an unknown one
        if (tkuserlocale == null || !item.retrieve("enum", tkuserlocale)) {
            return false;
        }

        // Each message is a correlated scalar subquery against the outer typeuserlocale row, so a
        // locale that lacks a message still returns its row, with null for that column.
        String subselect =
            "SELECT message FROM e911messages WHERE tkuserlocale = typeuserlocale.enum AND tke911message = ";
        String sql = null;
        try {
            // The three message kinds are resolved from TypeE911Message by moniker and
            // concatenated into the SQL text; only the locale is a bound parameter.
            sql =
                "SELECT typeuserlocale.enum AS tkuserlocale, typeuserlocale.nativename,\n" +
                    "(" + subselect + EnumUtil.getEnumValFromMoniker(TypeE911Message.class, "E911_MESSAGE_AGREEMENT") + ") AS agreementmessage,\n" +
                    "(" + subselect + EnumUtil.getEnumValFromMoniker(TypeE911Message.class, "E911_MESSAGE_DISCLAIMER") + ") AS disclaimermessage,\n" +
                    "(" + subselect + EnumUtil.getEnumValFromMoniker(TypeE911Message.class, "E911_MESSAGE_ERROR") + ") AS errormessage\n" +
                "FROM typeuserlocale\n" +
                "WHERE typeuserlocale.enum = ?";
        } catch (IllegalAccessException e) {
            // Reflection failures while resolving the message kinds are logged and rethrown, so no
            // query is attempted.
            LOG.error("getEnumValFromMoniker threw IllegalAccessException", e);
            throw e;
        } catch (NoSuchFieldException e) {
            LOG.error("getEnumValFromMoniker threw NoSuchFieldException", e);
            throw e;
        }

        CCMConnector con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            ps = con.prepareStatement(sql);
            // A non-numeric locale throws NumberFormatException here, which the catch below logs
            // and rethrows.
            ps.setInt(1, Integer.parseInt(tkuserlocale));
            rs = ps.executeQuery();
            // If no row comes back, the form is left unchanged but select still returns true.
            if ( rs.next()) {

                form.setTkuserlocale(rs.getString("tkuserlocale"));
                form.setNativename(rs.getString("nativename"));
                form.setAgreementmessage(rs.getString("agreementmessage"));
                form.setDisclaimermessage(rs.getString("disclaimermessage"));
                form.setErrormessage(rs.getString("errormessage"));
           }
        } catch (Exception e) {
            LOG.error("Error initializing defaults: " + e.getMessage());
            throw e;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException se) {
                LOG.error("Closing resultset failed", se);
            }
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException se) {
                LOG.error("Closing preparedstatement failed", se);
            }
            if (con != null) {
                con.close();
            }
        }
        return true;
    }

    public void insert() throws Exception {
        // Insert and update share one path because doUpdate creates any missing message row
        // itself.
        doUpdate();
    }

    public void update() throws Exception {
        doUpdate();
    }

    private void doUpdate() throws Exception {
        E911MessagesForm form = (E911MessagesForm)m_form;

        CCMConnector con = null;
        PreparedStatement ps = null;
        PreparedStatement psi = null;
        String updateSql;
        String insertSql;
        try {
            con = new CCMConnector();
            // The transaction is opened before any write, so the three messages are saved together
            // or rolled back together.
            con.beginTransaction();
            // The table name comes from the form, and the message kind is resolved inside SQL from
            // its moniker.
            updateSql = "UPDATE " + form.getPrimaryTable() + " SET message = ? " +
                "WHERE tkuserlocale = ?" +
                "AND tke911message = (SELECT enum FROM typee911message WHERE moniker = ?)";
            insertSql = "INSERT INTO " + form.getPrimaryTable() + " (message, tkuserlocale, tke911message) " +
                "VALUES (?, ?, (SELECT enum FROM typee911message WHERE moniker = ?));";

            // Both statements are prepared once and reused, with all three parameters rebound for
            // each message.
            ps = con.prepareStatement(updateSql);
            psi = con.prepareStatement(insertSql);

            ps.setString(1, form.getAgreementmessage());
            ps.setInt(2, Integer.parseInt(form.getTkuserlocale()));
            ps.setString(3, "E911_MESSAGE_AGREEMENT");

            // executeUpdate returns the affected row count, and 0 means this locale has no row for
            // the message yet. For a new locale all three updates return 0 and three inserts run.
            if (0 == ps.executeUpdate()) {
                psi.setString(1, form.getAgreementmessage());
                psi.setInt(2, Integer.parseInt(form.getTkuserlocale()));
                psi.setString(3, "E911_MESSAGE_AGREEMENT");
                psi.executeUpdate();
            }

            ps.setString(1, form.getDisclaimermessage());
            ps.setInt(2, Integer.parseInt(form.getTkuserlocale()));
            ps.setString(3, "E911_MESSAGE_DISCLAIMER");

            if (0 == ps.executeUpdate()) {
                psi.setString(1, form.getDisclaimermessage());
                psi.setInt(2, Integer.parseInt(form.getTkuserlocale()));
                psi.setString(3, "E911_MESSAGE_DISCLAIMER");
                psi.executeUpdate();
            }

            ps.setString(1, form.getErrormessage());
            ps.setInt(2, Integer.parseInt(form.getTkuserlocale()));
            ps.setString(3, "E911_MESSAGE_ERROR");

            if (0 == ps.executeUpdate()) {
                psi.setString(1, form.getErrormessage());
                psi.setInt(2, Integer.parseInt(form.getTkuserlocale()));
                psi.setString(3, "E911_MESSAGE_ERROR");
                psi.executeUpdate();
            }

            // Commit happens only after all three messages have been written.
            con.commitTransaction();
        } catch (Exception e) {
            // Any failure, including a bad locale number, triggers a rollback; if the rollback
            // itself fails, that is logged and the original exception is still rethrown.
            try {
                if (con != null) {
                    con.rollbackTransaction();
                }
            } catch (SQLException se) {
                LOG.error("Rollback failed", se);
            }
            LOG.error(e.getMessage());
            throw e;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (SQLException se) {
                LOG.error("Closing update preparedstatement failed", se);
            }
            try {
                if (psi != null) {
                    psi.close();
                }
            } catch (SQLException se) {
                LOG.error("Closing insert preparedstatement failed", se);
            }
            if (con != null) {
                con.close();
            }
        }
    }
}
