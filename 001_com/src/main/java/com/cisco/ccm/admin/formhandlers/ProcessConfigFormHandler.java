/*
 * Moves single processconfig rows between the database and a ProcessConfigForm. select loads the
 * row whose pkid is the request's key parameter into the form, and delete removes the row with the
 * form's pkid. insert gives the form a fresh GUID, then both insert and update go through
 * doUpdate, which runs SQL built from the form input. All writes use the connection held by the
 * form. When the form is flagged as a VM wizard call, these methods do not begin, commit, roll
 * back or close that connection.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ProcessConfigForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.ValueFormatter;

import java.sql.PreparedStatement;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ProcessConfig Model Form Data handling methods.
 *
 */
public final class ProcessConfigFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(ProcessConfigFormHandler.class);

    /**
     * Used by delete and by the second insert in doUpdate, and passed to ItemObj in select.
     */
    public static final String TABLE_NAME = "processconfig";

    public ProcessConfigFormHandler(ProcessConfigForm form) {
        super(form);
    }

    /**
     * Load the process config row whose pkid is given by the request's "key"
     * parameter into the form.
     * @return false if no such row exists.
     * @throws Exception Any error occurred while reading the database.
     */
    @Override
    public boolean select(
            final HttpServletRequest request,
            final BaseItemForm baseForm, final String mappingParam) throws Exception {
        try {
            final ItemObj rp = new ItemObj(TABLE_NAME);
            final ProcessConfigForm rpForm = (ProcessConfigForm) baseForm;
            final String pkid = request.getParameter("key");
            // When retrieve finds no row, false is returned before any form field is set.
            if (!rp.retrieve("pkid", pkid)) {
                return false;
            }
            rpForm.setPkid(rp.getStringVal("pkid"));
            rpForm.setFkprocessnode(rp.getStringVal("fkprocessnode"));
            rpForm.setParamname(rp.getStringVal("paramname"));
            // Numeric columns are read as long and narrowed to int for the form.
            rpForm.setTkparam((int) rp.getLongVal("tkparam"));
            rpForm.setParamvalue(rp.getStringVal("paramvalue"));
            rpForm.setTkservice((int) rp.getLongVal("tkservice"));

        } catch (Exception e) {
            // Errors are logged at debug level only, then rethrown unchanged.
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading processconfig from database.", e);
            }
            throw e;
        }
        return true;
    }

    /**
     * Delete the process node configuration.
     * @return Number of deleted entries.
     * @throws Exception Any error occurred during delete.
     */
    @Override
    public int delete() throws Exception {
        LOG.debug("delete!");
        int rows = 0;

        final ProcessConfigForm form = (ProcessConfigForm) m_form;
        final CCMConnector con = form.getConn();
        PreparedStatement stmt = null;
        try {
             //Check if this call is from VM Wizard
            if(!form.getIsVMWizard()) {
                con.beginTransaction();
            }
            stmt = con.prepareStatement("DELETE FROM " + TABLE_NAME
                                          + " WHERE pkid = ?");
            stmt.setString(1, m_form.getPkid());

            rows = stmt.executeUpdate();

            // A negative count is only logged and is still returned as is.
            if (rows < 0) {
                LOG.warn("update returned negative number, possible error occurred during update.");
            }
            if(!form.getIsVMWizard()){
                con.commitTransaction();
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            if(!form.getIsVMWizard()){
                con.rollbackTransaction();
            }
            throw e;
        } finally {
            if((!form.getIsVMWizard()) && (con != null)) {
                con.close();
            }
        }

        return rows;
    }

    /**
     * Insert a new process configuration into the database.
     * @param request The HttpServletRequest object.
     * @param baseForm The ProcessConfigForm object.
     * @throws Exception Any error occurred during the process node configuration insert.
     */
    @Override
    public void insert(final HttpServletRequest request,
                       final BaseItemForm baseForm) throws Exception {

        // The pkid is replaced before doUpdate runs, so the new key is already in the form when
        // doUpdate reads its input.
        m_form.setPkid(new RandomGUID(false).toString());

        doUpdate(true, request);
    }

    @Override
    public void update(final HttpServletRequest request,
                       final BaseItemForm baseForm) throws Exception {

        doUpdate(false, request);
    }

    /**
     * isNew chooses between an INSERT and an UPDATE that ValueFormatter builds from the form input
     * against the form's primary table. For a new row, a second INSERT then adds a processconfig
     * row from the form fields.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {

        final ProcessConfigForm theForm = (ProcessConfigForm) m_form;
        inputMap = getInput(theForm);

        String sql = "";
        final CCMConnector con = theForm.getConn();
        ValueFormatter vf = new ValueFormatter();

        vf.setTable(theForm.getPrimaryTable());

        if (isNew) {
            sql  = vf.buildInsertString(inputMap);
        } else {
            sql  = vf.buildUpdateString(inputMap);
        }

        Statement st = null;
        PreparedStatement modelStmt = null;
        try {

            //Check if this call is from VM Wizard
            if(!theForm.getIsVMWizard()){
                con.beginTransaction();
            }
            st = con.createStatement();
            // A plain Statement runs the text ValueFormatter produced. A count of zero or less is
            // only logged and does not stop the method.
            int rows = st.executeUpdate(sql);

            if (rows == 0) {
                LOG.warn("update returned zero. Item not found.");
            } else if (rows < 0) {
                LOG.warn("update returned negative number, possible error occurred during update.");
            }

            if (isNew) {

                StringBuffer sbmodel = new StringBuffer(256);
                sbmodel.append("INSERT INTO ").append(TABLE_NAME)
                	   .append(" (pkid,fkprocessnode,paramname,tkparam,paramvalue,tkservice)")
                	   .append(" VALUES (?, ?, ?, ?, ?, ?)");
                LOG.debug(sbmodel.toString());

                // Parameters are bound by position, so their order must match the column list
                // above.
                modelStmt = con.prepareStatement(sbmodel.toString());
                // This row gets its own GUID, and the remaining columns come from the form.
                modelStmt.setString(1, new RandomGUID(false).toString());
                modelStmt.setString(2, theForm.getFkprocessnode());
                modelStmt.setString(3, theForm.getParamname());
                modelStmt.setInt(4, theForm.getTkparam());
                modelStmt.setString(5, theForm.getParamvalue());
                modelStmt.setInt(6, theForm.getTkservice());
                rows = modelStmt.executeUpdate();

                if (rows == 0) {
                    LOG.warn("Insert returned zero.");
                } else if (rows < 0) {
                    LOG.warn("Insert returned negative number, possible error occurred during update.");
                }
            }
            // Outside wizard mode both statements commit together, and any failure rolls both
            // back.
            if(!theForm.getIsVMWizard()){
                con.commitTransaction();
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            if(!theForm.getIsVMWizard()){
                con.rollbackTransaction();
            }
            throw e;
        } finally {
            // modelStmt is closed in every mode, but the connection is closed only outside wizard
            // mode.
            if (modelStmt != null) {
                modelStmt.close();
            }
            if((!theForm.getIsVMWizard()) && (con != null)) {
                con.close();
            }
        }
    }
}
