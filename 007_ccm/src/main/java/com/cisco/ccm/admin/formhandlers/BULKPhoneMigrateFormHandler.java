package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneMigrateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Form handler for processing phone migration data.
 */
public class BULKPhoneMigrateFormHandler extends BaseFormHandler {
    private static final Log    LOG             = LogFactory.getLog(BULKPhoneUpdatesFormHandler.class);

    /**
     * The session is captured by select and kept in this field.
     */
    private HttpSession         session;

    /**
     * Constructs a Bulk Job Form
     * @param _form the migrate form
     */
    public BULKPhoneMigrateFormHandler(BULKPhoneMigrateForm _form) {
        super(_form);
    }

    /**
     * Copies the migrate query and display query from the session into the form
     * 
     * @param _request the servlet request.
     * @param _baseForm BaseItemForm
     * @param mappingParam String
     * @return boolean
     * @throws Exception
     */
    @Override
    public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
            throws Exception {
        session = _request.getSession();
        BULKPhoneMigrateForm form = (BULKPhoneMigrateForm) _baseForm;
        String sql_str = null, display_query = null;
        // Only attributes present in the session are copied; a missing one leaves the form's
        // current value in place.
        if ((sql_str = (String) session
                .getAttribute("sqlinmigratephonessccptosip")) != null) {
            LOG.debug("From Session: sqlinmigratephonessccptosipquery = "
                    + sql_str);
            form.setDbQuery(sql_str);
        }
        if ((display_query = (String) session
                .getAttribute("displayqueryinmigratephonessccptosip")) != null) {
            form.setDisplayQuery(display_query);
        }

        return true;
    }

    /**
     * Schedules a phone migration job and stores its input data in the DB
     * 
     * @param request the servlet request.
     * @param b_form BaseItemForm
     * @throws Exception
     */
    @Override
    public final void insert(HttpServletRequest request, BaseItemForm b_form)
            throws Exception {
        // The form is read from m_form; the b_form argument is not used.
        BULKPhoneMigrateForm form = (BULKPhoneMigrateForm) m_form;
        ArrayList l = new ArrayList();
        BulkJob bj = new BulkJob();
        String sql = null, bjpkid = null;
        long tkbatfunction = 76L; // tkBATFunction of the migrate phones job
        // Initialize the BULKJob object
        bj.initialize(true, request);
        bj.setTkbatfunction(tkbatfunction);
        bj.setDescription(form.getJobDescription());
        bj.setEnduser(request.getRemoteUser());
        bj.setFkDevice(form.getFkbulkphonetemplate());
        form.setName(Long.toString(bj.getJobid()));

        // Set as immediate, if requested
        if (form.getRunimmediately()) {
            bj.setSequence(1, request);
            bj.setTkbatjobstatus(com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus.JOB_PENDING);
        }
        // Save it
        sql = bj.generateSQLForUpdate();
        l.add(sql);
        bjpkid = bj.getPkid();
        Locale locale = null;
        locale = request.getLocale();
        // Insert the filter, if any
        BulkInputData bid = new BulkInputData();
        // The select query uses the three-argument sqlEscape, while the display query below uses
        // the two-argument form.
        bid.initialize(DbRelatedUtil.sqlEscape(form.getDbQuery(), true, true),
                TypeBATUsage.USAGE_SELECT, tkbatfunction, locale);
        sql = bid.generateSQLForUpdate();
        l.add(sql);
        // Each input row is followed by its mapping to the job pkid taken above.
        sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(), bjpkid);
        l.add(sql);
        BulkInputData bid2 = new BulkInputData();
        bid2.initialize(DbRelatedUtil.sqlEscape(form.getDisplayQuery(), true),
                TypeBATUsage.USAGE_DISPLAY_QUERY, tkbatfunction, locale);
        sql = bid2.generateSQLForUpdate();
        l.add(sql);
        sql = bid2.generateSQLForUpdateIntoMap(bid2.getPkid(), bjpkid);
        l.add(sql);
        //add reset/restart to xml dom string enter in XML doc
        BulkInputData bid1 = new BulkInputData();
        // For a reset value of true this gives
        // "<MigratePhones><reset>true</reset></MigratePhones>". The value is inserted as text,
        // without XML escaping.
        String xmlString = "<MigratePhones>"
                + "<reset>" + form.getResetrestart() + "</reset>"
                + "</MigratePhones>";
        bid1.initialize(DbRelatedUtil.sqlEscape(xmlString, true, true),
                                TypeBATUsage.USAGE_SET_VALUES, tkbatfunction, locale);
        sql = bid1.generateSQLForUpdate();
        l.add(sql);
        sql = bid1.generateSQLForUpdateIntoMap(bid1.getPkid(), bjpkid);
        l.add(sql);

        // executeUpdate
        int rows = executeUpdate(l);
        LOG.debug("Number of rows affected is: " + rows);
    }

}
