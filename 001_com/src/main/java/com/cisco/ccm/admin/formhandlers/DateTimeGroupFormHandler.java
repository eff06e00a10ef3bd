/*
 * Reads and writes a date/time group together with its ordered list of NTP servers. The stored
 * date template packs the date order, uses its second character as the separator and ends with "A"
 * for 12-hour time. select splits that into template, separator and time-format fields, and
 * doUpdate folds the time format back in before writing. Inside one transaction, doUpdate writes
 * the group row, deletes all of its NTP mappings and reinserts them from the ';'-separated
 * ntpServerList, so after a commit the mapping matches the list. main drives an insert, update and
 * delete as a timing run.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DateTimeGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateTimeGroupFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(DateTimeGroupFormHandler.class);
    protected static final String DEFAULT_SEPARATOR = "-";
    protected static final String ERROR_DTG_NOT_FOUND = "Date/Time Group not found: ";
    private static final String HOUR_12 = "12hr";

    /**
     * @param _form
     */
    public DateTimeGroupFormHandler(DateTimeGroupForm _form) {
        super(_form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;

        DateTimeGroupForm form = (DateTimeGroupForm) baseForm;
        String pkid = request.getParameter("key");
        String separator = null;

        retVal = form.populate(pkid);
        if (retVal) {
            // the second character of the stored template is the separator
            String dt = form.getDatetemplate();
            // Requires a template of at least five characters. Example: "D-M-YA" gives separator
            // "-", template "D-M-Y" and, from the trailing A, 12hr; "Y/M/D" gives "/" and 24hr.
            separator = dt.substring(1,2);
            form.setDatetemplate(dt.substring(0,5));
            form.setSeparator(separator);
            // the group's NTP servers in their order, as the save reads them back (ntpServerList)
            form.setNtpServerList(keys("SELECT fkNTPServer FROM NTPServerDateTimeSettingMap WHERE fkDateTimeSetting = ? ORDER BY selectionOrder", pkid));
            if (dt.endsWith("A")) {
                form.setTimeFormat(HOUR_12);
            } else {
                form.setTimeFormat("24hr");
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug("Group Name is " + form.getName());
                LOG.debug("time Zone from Form is " + form.getTktimezone());
                LOG.debug("dateFormat from Form is  " + form.getDatetemplate());
            }
        } else {
            // When the group is not found, the form only gets the default "-" separator, ready for
            // a new group.
            separator = DEFAULT_SEPARATOR;
            form.setSeparator(separator);
        }

        return retVal;
    }

    @Override
    public void insert() throws Exception {
        // A fresh random pkid is set before doUpdate so the group row and every mapping row share
        // it.
        m_form.setPkid((new RandomGUID(false)).toString());
        doUpdate(true);
    }

    @Override
    public void update() throws Exception {
        doUpdate(false);
    }

    /**
     * Writes the date/time group and its NTP server mapping in one transaction.
     * 
     * @param isNew true for insert, false for update
     * @throws Exception
     */
    protected void doUpdate(boolean isNew) throws Exception {
        DateTimeGroupForm form = (DateTimeGroupForm) m_form;

        // Kept so the "A" appended below can be undone if the write fails; after a successful
        // write the form keeps the suffixed template.
        String oldVal = form.getDatetemplate();

        // Requires a non-null time format, matched without regard to case; for example "Y/M/D"
        // with 12hr is saved as "Y/M/DA".
        if (form.getTimeFormat().equalsIgnoreCase(HOUR_12)) {
            form.setDatetemplate((form.getDatetemplate() + "A"));
        }

        String sql = "";
        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());
        PreparedStatement pstmt = null;
        PreparedStatement deleteStmt = null;
        try {
            inputMap = getInput(form);
            // Every write from the group row to the last mapping insert runs in this transaction,
            // so a failure at any step rolls all of them back.
            con.beginTransaction();

            if (isNew) {
                sql = vf.buildInsertString(inputMap);
            } else {
                sql = vf.buildUpdateString(inputMap);
            }

            LOG.debug(sql);
            con.executeUpdate(sql);

            // All of the group's mappings are removed first, so the inserts below replace the list
            // rather than merge with it; a null ntpServerList leaves the group with no NTP
            // servers.
            sql = "DELETE FROM NTPServerDateTimeSettingMap WHERE fkDateTimeSetting=?";
            LOG.debug(sql);
            deleteStmt = con.prepareStatement(sql);
            deleteStmt.setString(1, form.getPkid());
            deleteStmt.executeUpdate();

            if (form.getNtpServerList() != null) {
                /*
                 * Example: <ntpServerList>
                 * 49241002-b511-0fd6-ae8d-eb690caad6f7;00c02357-b511-0492-283f-15fa7dacfd65
                 * ;6ed9d1a6-b511-1449-47ae-d5f3c0bc85eb </ntpServerList>
                 */
                sql = "INSERT INTO NTPServerDateTimeSettingMap (pkid, fkDateTimeSetting, fkNTPServer, selectionOrder) VALUES (newid(),?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getPkid());
                // all ';' serves as delimiter to separate NTP servers
                String[] serverIDs = form.getNtpServerList().split(";");
                if ( (serverIDs != null) && (serverIDs.length > 0)) {
                    // selectionOrder is the position in the split array, and empty entries are
                    // skipped without renumbering: "a;;b" stores a at 0 and b at 2, which select's
                    // ORDER BY still reads back in order.
                    for (int index = 0; index < serverIDs.length; index++) {
                        if ( (serverIDs[index] != null) && (serverIDs[index].length() > 0)) { // additional
                            // precaution
                            pstmt.setString(2, serverIDs[index]);
                            pstmt.setInt(3, index);
                            LOG.debug(pstmt.toString());
                            pstmt.executeUpdate();
                        }
                    }
                }
            }
            
            con.commitTransaction();
        } catch (Exception e) {
            // rollback changes
            form.setDatetemplate(oldVal);
            con.rollbackTransaction();
            throw e;
        } finally {
            if (deleteStmt != null) {
                deleteStmt.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * @param _args
     */
    public static void main(String[] _args) {
        // Timing run against the database: inserts a 24-hour group, updates it to 12-hour with a
        // new name and template, deletes it and logs the elapsed milliseconds.
        DateTimeGroupForm form = new DateTimeGroupForm();
        form.setName("Test DTG AAB");
        form.setDatetemplate("D.M.Y");
        form.setTimeFormat("24hr");

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");

            long begin = 0;
            long end = 0;

            begin = System.currentTimeMillis();

            fh.insert();

            form.setName("My New DTG Name");
            form.setDatetemplate("Y/M/D");
            form.setTimeFormat("12hr");

            fh.update();

            fh.delete();

            end = System.currentTimeMillis();

            LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin));

            LOG.debug("Pkid: " + form.getPkid());
            LOG.debug("Name: " + form.getName());
            LOG.debug("DateFormat: " + form.getDatetemplate());
            LOG.debug("TimeFormat: " + form.getTimeFormat());

        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
        }
    }
}
