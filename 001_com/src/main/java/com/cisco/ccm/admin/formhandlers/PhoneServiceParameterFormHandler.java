/*
 * Handles the form for a service parameter and keeps the per-subscription copies of that parameter
 * in step with it. select fills the form from the "key" parameter, takes the parent service from
 * "fkey", and records a close-window flag from "closewin". insert and update persist the parameter
 * through the base handler and then copy it to every subscription of the parent service. Before
 * copying, update removes the old copies. Each subscription touched has its serviceurl and
 * secureServiceUrl blanked. delete points the form's pkid back at the parent service.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServiceParameterForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form Handler for serviceparameter
 *  
 */
public class PhoneServiceParameterFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PhoneServiceParameterFormHandler.class);

    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";
    private static final String TELECASTER_SUBSCRIBED_PARAMETER_TABLE = "telecastersubscribedparameter";

    /**
     * Each SELECT and DELETE prefix here ends in "= " and gets "?" appended where it is used;
     * UPDATE_URL instead gets a quoted subscription pkid appended.
     */
    private static final String SELECT_SUBSCRIBED_SERVICE = "SELECT pkid FROM "
            + TELECASTER_SUBSCRIBED_SERVICE_TABLE + " WHERE fktelecasterservice = ";
    /**
     * The column order matches the four setString calls: new GUID, subscription key, parameter
     * key, value.
     */
    public static final String INSERT_SUBSCRIBED_PARAMETER = "INSERT INTO "
            + TELECASTER_SUBSCRIBED_PARAMETER_TABLE
            + " (pkid, fktelecastersubscribedservice, fktelecasterserviceparameter, value) " + " VALUES (?,?,?,?)";
    public static final String UPDATE_URL = "UPDATE " + TELECASTER_SUBSCRIBED_SERVICE_TABLE
            + " SET serviceurl = '', secureServiceUrl = '' WHERE pkid = ";

    public static final String SELECT_SUBSCRIBED_PARAMETER = "SELECT fktelecastersubscribedservice FROM "
            + TELECASTER_SUBSCRIBED_PARAMETER_TABLE + " WHERE fktelecasterserviceparameter = ";

    public static final String DELETE_SUBSCRIBED_PARAMETER = "DELETE FROM " + TELECASTER_SUBSCRIBED_PARAMETER_TABLE
            + " WHERE fktelecasterserviceparameter = ";

    public PhoneServiceParameterFormHandler(PhoneServiceParameterForm form) {
        super(form);

    }

    /**
     * populate form input
     * 
     * @param request
     * @param baseForm
     * @return boolean
     */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {
        boolean retVal = false;
        PhoneServiceParameterForm form = (PhoneServiceParameterForm) baseForm;
        String pkid = request.getParameter("key");
        String fkey = request.getParameter("fkey");
        String closewin = request.getParameter("closewin");
        retVal = form.populate(pkid);
        // An empty or missing fkey leaves whatever parent service populate set.
        if (fkey != null && fkey.length() > 0) {
            form.setFktelecasterservice(fkey);
        }
        // Any non-empty closewin value becomes "true"; otherwise the flag is "", which insert and
        // update read as "do not close".
        if (closewin != null && closewin.length() > 0) {
            form.setCloseWin("true");
        } else {
            form.setCloseWin("");
        }
        return retVal;
    }

    public void insert() throws Exception {

        PhoneServiceParameterForm form = (PhoneServiceParameterForm) m_form;
        // The base insert runs first; the propagation that follows reads form.getPkid() as the
        // parameter key.
        super.insert();

        insertSubscribedParameter();

        // The flag is carried on the navigation string by suffixing the pkid; for example "abc"
        // becomes "abc&closewin=1".
        if (form.getCloseWin() != null && form.getCloseWin().length() > 0) {
            // set next navigation string to close the window
            (m_form).setPkid(form.getPkid() + "&closewin=1");
        }

        LOG.debug("m_form pkid is " + m_form.getPkid());
    }

    public void update() throws Exception {
        PhoneServiceParameterForm form = (PhoneServiceParameterForm) m_form;
        super.update();

        // Every copy of the parameter is deleted and then re-created with the form's default
        // value, so any per-subscription value is replaced. Every affected subscription has its
        // URLs blanked.
        removeSubscribedParameter();
        insertSubscribedParameter();

        if (form.getCloseWin() != null && form.getCloseWin().length() > 0) {
            // set next navigation string to close the window
            (m_form).setPkid(form.getPkid() + "&closewin=1");
        }

        LOG.debug("m_form pkid is " + m_form.getPkid());
    }

    public int delete() throws Exception {

        PhoneServiceParameterForm form = (PhoneServiceParameterForm) m_form;
        // The row count from the base delete is returned unchanged; only the pkid is redirected to
        // the parent service.
        int rows = super.delete();

        // after deletion, set the parent telecaster service back on the form
        m_form.setPkid(form.getFktelecasterservice());

        return rows;
    }

    /**
     * Add the service parameter to every subscribed service of its telecaster service
     */
    public void insertSubscribedParameter() throws Exception {
        // Inserts one telecastersubscribedparameter row per subscription of form's
        // fktelecasterservice, holding the form's default value. With no subscriptions, nothing is
        // written.
        PhoneServiceParameterForm form = (PhoneServiceParameterForm) m_form;
        CCMConnector conn = null;
        PreparedStatement selectStmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        int rows = 0;
        try {
            try {
                conn = new CCMConnector();
                // Find the subscriberService it belongs to
                sql = SELECT_SUBSCRIBED_SERVICE + "?";

                LOG.debug("SELECT_SUBSCRIBED_SERVICE= " + sql);

                selectStmt = conn.prepareStatement(sql);
                selectStmt.setString(1, form.getFktelecasterservice());
                rs = selectStmt.executeQuery();
                String subscribedServicePkid = "";
                while (rs.next()) {
                    subscribedServicePkid = rs.getString("pkid");

                    pstmt = conn.prepareStatement(INSERT_SUBSCRIBED_PARAMETER);

                    // Create the new parameter entry
                    pstmt.setString(1, new RandomGUID(false).toString());
                    pstmt.setString(2, subscribedServicePkid);
                    pstmt.setString(3, form.getPkid());
                    pstmt.setString(4, form.getDefaultvalue());

                    LOG.debug("INSERT_PARAMETER= " + INSERT_SUBSCRIBED_PARAMETER);

                    rows = pstmt.executeUpdate();
                    LOG.debug("Rows affected is " + rows);

                    // Update the subscribedServce to flush the Url
                    if (rows > 0) {
                        sql = UPDATE_URL + "'" + subscribedServicePkid + "'";
                        LOG.debug("UPDATE_URL= " + sql);

                        conn.executeUpdate(sql);
                    }
                }
            } catch (Exception e) {
                LOG.error("Error occurred while processing sql statment [" + sql + "] " + e.getLocalizedMessage(), e);
                throw e;
            }
        } finally {
            // Close failures are logged and rethrown, so an error during cleanup propagates
            // instead of any exception raised in the body.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (selectStmt != null) {
                    selectStmt.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                LOG.error("SQLException: " + e.getLocalizedMessage(), e);
                throw e;
            }
        }
    }

    /**
     * Remove the service parameter entry from the subscribedService table(s)
     * 
     */
    public void removeSubscribedParameter() throws Exception {
        PhoneServiceParameterForm form = (PhoneServiceParameterForm) m_form;
        int rows = 0;
        String sql = "";
        CCMConnector conn = null;
        PreparedStatement selectStmt = null;
        PreparedStatement deleteStmt = null;
        ResultSet rs = null;

        try {

            conn = new CCMConnector();

            // Subscription keys are collected before the delete, because afterwards no rows naming
            // them remain to be read.
            sql = SELECT_SUBSCRIBED_PARAMETER + "?";
            LOG.debug("SELECT_SUBSCRIBED_PARAMETER= " + sql);

            selectStmt = conn.prepareStatement(sql);
            selectStmt.setString(1, form.getPkid());
            rs = selectStmt.executeQuery();

            ArrayList al = new ArrayList();
            while (rs.next()) {

                // Hang on to the subscribedService to flush its url
                // Removing the parameter won't necessary change the url
                // but it needs to be resubscribed so we flush the url
                LOG.debug("subscribedServicePkid= " + rs.getString("fktelecastersubscribedservice"));
                String subscribedServicePkid = rs.getString("fktelecastersubscribedservice");
                al.add(subscribedServicePkid);
            }

            sql = DELETE_SUBSCRIBED_PARAMETER + "?";
            LOG.debug("DELETE_SUBSCRIBED_PARAMETER= " + sql);

            deleteStmt = conn.prepareStatement(sql);
            deleteStmt.setString(1, form.getPkid());
            rows = deleteStmt.executeUpdate();

            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            // A negative count is only logged; no URLs are flushed in that case.
            if (rows < 0) {
                LOG.warn("delete retuned negative number, possible error occurred during update.");
            }

            // URLs are blanked only when the delete removed at least one row, for each
            // subscription found by the earlier select.
            if (rows > 0) {
                // We have succesfully removed the entry so now lets update
                // the subscribers we found
                for (Iterator iter = al.iterator(); iter.hasNext();) {
                    String subscribedServicePkid = (String) iter.next();
                    // Update the subscribedServce to flush the Url
                    sql = UPDATE_URL + "'" + subscribedServicePkid + "'";
                    LOG.debug("UPDATE_URL= " + sql);

                    conn.executeUpdate(sql);
                }
            }

        } catch (Exception e) {
            LOG.error("Exception: " + e.getLocalizedMessage(), e);
            throw e;
        } finally {
            // Closing happens in finally; any exception from the body has already been logged and
            // rethrown.
            if (rs != null) {
                rs.close();
            }
            if (selectStmt != null) {
                selectStmt.close();
            }
            if (deleteStmt != null) {
                deleteStmt.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }
}
