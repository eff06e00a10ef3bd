/*
 * Creates, edits, reads and deletes one configuration entry in the form's primary table. insert
 * gives the form a new random pkid, and both insert and update then go through doUpdate, which
 * turns the form input into an INSERT or UPDATE string and runs it inside one transaction. select
 * leaves all reading to the base class. delete removes the expresswaycconfiguration row with the
 * form's pkid and then runs the base delete.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ExpresswayCConfigForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  This class handles expressway-C related functionality.
 */
public class ExpresswayCConfigFormHandler extends BaseFormHandler {
    
    private static final Log LOG = LogFactory.getLog(ExpresswayCConfigFormHandler.class);
    
    public ExpresswayCConfigFormHandler(ExpresswayCConfigForm form) {
        super(form);
    }
    
    /**
     * Override - Initialize all the fields to their default values.
     */
    @Override
    public void initDefaults() throws Exception {
        try {
            // Base defaults are applied first, and the three fields below are then reset to null
            // on top of them.
            super.initDefaults();

            ExpresswayCConfigForm form = (ExpresswayCConfigForm) m_form;

            form.setHostnameorip(null);
            form.setDescription(null);
            form.setX509subjectnameoraltname(null);
        } catch (Exception e) {
            // The exception is logged and rethrown unchanged, so callers still see the failure.
            LOG.error("Exception occurred while intializing ExpresswayCConfigForm", e);
            throw e;
        }
    }
    
    /**
     * Override - Inserts a new Expressway-C entry with a freshly generated pkid.
     *
     * @param request
     * @param form
     * @throws java.lang.Exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        ExpresswayCConfigForm expresswayCConfigForm = (ExpresswayCConfigForm) form;
        // doUpdate builds its input from m_form, so the pkid set here reaches the insert only when
        // form is the handler's own form object.
        expresswayCConfigForm.setPkid(new RandomGUID(false).toString());
        try {
            doUpdate(true, request);
        }
        catch(Exception e) {
            LOG.error("Exception occurred on insert of Expressway-C", e);
            throw e;
        }
    }
    
    /**
     * Runs doUpdate in update mode. A failure is logged here and rethrown, after doUpdate has
     * already logged it once.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception {

        ExpresswayCConfigForm expresswayCConfigForm = (ExpresswayCConfigForm) form;
        try {
            doUpdate(false, request);
        } catch(Exception e) {
            LOG.error("Exception occurred on update of Expressway-C", e);
            throw e;
        }
    }
    
    /**
     * The table is set on vf before getInput fills the inherited inputMap. That map becomes an
     * INSERT string when isNew is true and an UPDATE string otherwise. The statement runs between
     * beginTransaction and commitTransaction. If anything throws, the commit is skipped and the
     * exception is rethrown. The connection is closed in either case.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {

        ExpresswayCConfigForm form = (ExpresswayCConfigForm)m_form;
        String sqlExpresswayCConfig = "";
        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());

        try {
            inputMap = getInput(form);
            con.beginTransaction();
            int rows = 0;
            
            if (isNew) {
                sqlExpresswayCConfig = vf.buildInsertString(inputMap);
            } else {
                sqlExpresswayCConfig = vf.buildUpdateString(inputMap);
            }
            LOG.debug(sqlExpresswayCConfig);
            // The affected-row count is only logged, so zero rows does not raise an error.
            rows = con.executeUpdate(sqlExpresswayCConfig);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            LOG.error(e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }
    
    /**
    * Given an UUID of a Expressway-C entry, retrieve values for this particular entry,
    * then populate the form with the just retrieved entry information.
    * @param request
    * @param baseForm
    * @param mappingParam
    * @return true once the entry has been read.
    */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        
        // The debug message takes the table name from m_form, not from baseForm.
        ExpresswayCConfigForm expresswayCConfigform = (ExpresswayCConfigForm)m_form;
        try {

                // Populating the form is left to the base select. A failure there is logged only
                // when debug is enabled, then rethrown.
                super.select(request, baseForm, mappingParam);

            return true;

        } catch(Exception e) {

            if(LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading "+expresswayCConfigform.getPrimaryTable()+" from database. ", e);
            }
            throw e;
        }
    }
    
    /**
     * The row is deleted through a bound pkid parameter and the connection is closed. Only after
     * that does the base delete run. The returned count covers only this statement, and if the
     * statement throws, the base delete is never reached.
     */
    @Override
    public int delete() throws Exception {
        // delete Expressway-C entry
        int rowsDeleted = 0;

        CCMConnector con = new CCMConnector();
        PreparedStatement deleteStmt = null;
        try{
            deleteStmt = con.prepareStatement("delete from expresswaycconfiguration where pkid=?");
            deleteStmt.setString(1, m_form.getPkid());
            rowsDeleted = deleteStmt.executeUpdate();
	} finally {
            con.close(); // doing it in finally to make sure connection is closed even if an exception occurs
	}

        super.delete();

        return rowsDeleted;
    }
}
