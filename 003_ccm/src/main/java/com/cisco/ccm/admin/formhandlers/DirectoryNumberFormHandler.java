/*
 * Loads, saves and deletes one directory number (a numplan row) for an admin web form, together
 * with its call-forward settings, pickup group, alternate numbers, URIs, line appearance and
 * end-user links. select fills the DirectoryNumberForm from request parameters and several
 * queries. insert and update first decide whether a matching row already exists, matching line
 * appearances by pattern, partition and usage, and then both call doUpdate. doUpdate writes
 * numplan, CallForwardDynamic, alternate numbers and URIs in one CCMConnector transaction,
 * commits, and then saves the line appearance and its user links. All methods share the inherited
 * m_form, and doBulkInsert expands a begin–end range into one row per missing number, padded to
 * the end pattern's width.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.CCMUser;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.forms.DirectoryNumberURIForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.Constants;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.opensymphony.xwork2.ActionContext;

import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for <class>com.cisco.ccm.admin.forms.DirectoryNumberForm</class>.
 */
public class DirectoryNumberFormHandler extends BaseFormHandler {

    /**
     * Get an instance of our logger
     */
    private static final Log LOG = LogFactory.getLog(DirectoryNumberFormHandler.class);

    /**
     * Global number type of the enterprise alternate number
     */
    public static final int GLOBAL_NUMBER_EN = 100;

    /**
     * Global number type of the E.164 alternate number
     */
    public static final int GLOBAL_NUMBER_E164 = 200;

    /**
     * Prefix of the query for URIs owned by end users. It joins each numplanuri row to its
     * partition name and, through endusernumplanmap, to the owning end user. The text stops inside
     * an open quote, so callers append the escaped numplan pkid and a closing quote, as
     * getEndUserURIs does.
     */
    private final String END_USER_URI_QUERY = "SELECT N.pkid, uriToPresentationFormat(uri=N.uri) as uri, N.fkroutepartition, N.doRouteByRouteString, R.name, M.fkenduser FROM numplanuri AS N INNER JOIN routepartition AS R on N.fkroutepartition = R.pkid INNER JOIN endusernumplanmap AS M on N.fkendusernumplanmap = M.pkid WHERE N.fknumplan='";

    /**
     * Prefix of the query for URIs of the number that have no end-user mapping. NVL turns a null
     * fkendusernumplanmap into an empty string, so both null and empty count as unmapped. Like the
     * end-user query, it ends inside an open quote and the pkid is appended by the caller.
     */
    private final String NON_END_USER_URI_QUERY = "SELECT pkid, uriToPresentationFormat(uri=uri) as uri, fkroutepartition, isprimary, doRouteByRouteString FROM numplanuri WHERE NVL(fkendusernumplanmap,'') = '' AND fknumplan='";

    /***
     * name of appliction resources file
     */
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Extra characters added to the initial capacity of the StringBuffers that hold SQL text in
     * doBulkInsert and setAssociations.
     */
    private static final int TWOFIVESIX = 256;

    /**
     * Zero-padding format that doBulkInsert builds from the end pattern's length and then uses to
     * render every number of the range. It is instance state and holds a meaningful value only
     * during a bulk insert.
     */
    DecimalFormat addBeginningZeros = null;

    /**
     * Ctor - needs the form to operate on.
     * 
     * @param _form Form to operate on.
     */
    public DirectoryNumberFormHandler(DirectoryNumberForm _form) {
        super(_form);
    }

    /**
     * Selects an item/users from the DB
     * 
     * @param _request The HttpServletRequest
     * @param _form The struts form representing the DB
     * @param _mapping The mapping
     * @return boolean Whether or not Select was successful
     * @exception Exception
     */
    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _form, String _mapping) throws Exception {
        // The locale is used only to localize the "-none-" entry of the secondary call-forward CSS
        // dropdown.
        Locale locale = _request.getLocale();
        boolean retVal = false;
        DirectoryNumberForm form = (DirectoryNumberForm) _form;

        // remove supported feature list from the session
        _request.getSession().removeAttribute("supportedFeatureHm");

        // Request parameters read by select: key is the numplan pkid, mapkey the devicenumplanmap
        // pkid, index the line index, and devicekey the device. newdn and routepartitionkey carry
        // a replacement number and partition.
        String pkid = _request.getParameter("key");
        String mapPkid = _request.getParameter("mapkey");
        String index = _request.getParameter("index");
        String devicePkid = _request.getParameter("devicekey");
        String newDN = _request.getParameter("newdn");
        String routePartitionPkid = _request.getParameter("routepartitionkey");
        // Boolean.valueOf returns false for a missing parameter, so the partition is overridden
        // only when rpchanged is "true", in any letter case.
        boolean rpChanged = Boolean.valueOf(_request.getParameter("rpchanged"));
        // Any non-null clone value makes populateDNFormFromDB skip loading associations and start
        // with an empty URI matrix.
        String clone = _request.getParameter("clone");

        LOG.debug("\nDN select  pkid,mapPkid,index:" + pkid + "," + mapPkid + "," + index);

        // Bulk line templates are reached through the bulklinetemplate action
        // and use pattern usage 11; other directory numbers use pattern usage 2.
        if (ActionContext.getContext().getName().indexOf("bulklinetemplate") >= 0) {
            form.setIsBulkLineTemplate(true);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_TEMPLATE));
        } else {
            form.setIsBulkLineTemplate(false);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE));
        }

        // pkid is set only when the key was given, so a request without a key keeps whatever pkid
        // the form already holds.
        if (pkid != null) {
            form.setPkid(pkid);
        }
        // Any index value, even an empty one, marks the form as a line appearance, which later
        // causes the LineAppearanceForm to be loaded and merged.
        if (index != null) {
            form.setIsLA("true");
        }
        form.setNumplanindex(index);
        form.setFkdevice(devicePkid);
        form.setLapkid(mapPkid);

        // Both of these calls read form.getPkid(). That value is still the key parameter, or the
        // form's earlier pkid, because populateDNFormFromDB has not reloaded the form yet.
        populateSecondaryCSSFAList(locale);
        populateConcertoProperties();
        // retVal is the outcome of form.populate for this key. The newdn branch below may replace
        // it.
        retVal = populateDNFormFromDB(pkid, clone);

        if (newDN != null && newDN.length() > 0) {
            // A new directory number was passed in. Unless the enterprise
            // parameter AutoSelectDNOnAnyPartition is set, populate from the
            // DN originally mapped to the line appearance.
            retVal = DbRead.getEnterpriseParameter("AutoSelectDNOnAnyPartition").equals("0") ? populateFromOriginalDNInMap() : retVal;

            // pkid=null makes a new GUID be generated on save
            form.setDnorpattern(newDN);
            form.setNewdn(newDN);
            form.setPkid(null);

        }

        // This runs after the form is populated, so the requested partition wins over the
        // partition loaded from the database.
        if (rpChanged) {
            form.setFkroutepartition(routePartitionPkid);
        }

        LOG.debug("select after populate form.getPkid(),form.getDnorpattern():" + form.getPkid() + "," + form.getDnorpattern());

        // some default fields
        handleCFValues(form);

        CCMConnector con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Only an existing number can have a pickup group row. After newdn the pkid is null, so
        // this lookup is skipped.
        if (form.getPkid() != null) {
            try {
                con = new CCMConnector();
                // populate the pickupgroup selected for this line
                stmt = con.prepareStatement("SELECT * from pickupgrouplinemap where fknumplan_line = ?");
                stmt.setString(1, form.getPkid());
                rs = stmt.executeQuery();
                // Only the first mapping row is used, so the line is treated as belonging to at
                // most one pickup group.
                if (rs.next()) {
                    form.setFkpickupgroup(rs.getString("fkpickupgroup"));
                }
            } catch (Exception _e) {
                LOG.error("Error populating form :: ", _e);
                // The error is logged and rethrown, so select fails instead of returning a partly
                // filled form.
                throw _e;
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (Exception e) {
                        LOG.error("Error closing JDBC :: ", e);
                    }
                }
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception e) {
                        LOG.error("Error closing JDBC :: ", e);
                    }
                }
                if (con != null) {
                    con.close();
                }
            }
        }

        // If this a Line Appearance, we need to get the line appearance
        if (form.getIsLA().equals("true")) {
            // A fresh LineAppearanceForm is selected from the same request, so its handler reads
            // the same parameters. Its values are then copied onto this form by
            // updateDNPageWithLAInfo.
            LineAppearanceForm laForm = new LineAppearanceForm();
            LineAppearanceFormHandler laFormHand = new LineAppearanceFormHandler(laForm);
            laFormHand.select(_request, laForm, _mapping);
            updateDNPageWithLAInfo(laForm, form);
        }

        // The list of removed members starts empty on every load.
        form.setRemovelist(new ArrayList());

        // Any non-empty devicekey marks the number as callable.
        if (_request.getParameter("devicekey") != null && _request.getParameter("devicekey").length() > 0) {
            form.setIsCallable("true");
        }

        // Populate the app server mapping of this DN, if any
        ItemObj numplanappservermap = new ItemObj("numplanappservermap");
        // The key from the request is used here, not the form's pkid. Populating from the mapping
        // row can change the form's pkid, so it is set back to the key, or to null when newdn was
        // given so that a later save still inserts.
        if (numplanappservermap.retrieve("fknumplan", pkid)) {
            retVal = form.populate(numplanappservermap);
            form.setPkid((newDN != null && newDN.length() > 0) ? null : pkid);
        }

        form.setUnityIntegrated(String.valueOf(ConcertoUtilities.isUnityIntegrated()));
        form.setCucmbeUnityInstalled(String.valueOf(Constants.cucmbeUnityInstalled));

        // build user list
        ArrayList ulist = buildUserList(pkid, form);
        // The users listed are the end users linked to form.getLapkid(), the devicenumplanmap row.
        // The field that collects new users is cleared.
        form.setUsers(ulist);
        form.setNewUserList("");

        // special handling for current value fields
        if (form.getPkid() != null) {
            try {
                con = new CCMConnector();
                // Second read of numplan. getInt returns 0 for SQL NULL, so wasNull is checked
                // after each call to tell NULL apart from a stored 0. NULL columns are reset to
                // null on the form.
                String sql = "SELECT hrduration,hrinterval,parkmonreversiontimer,calreference,isanonymous from numplan " + "where pkid=?";

                PreparedStatement ps = con.prepareStatement(sql);
                ps.setString(1, form.getPkid());
                rs = ps.executeQuery();
                if (rs.next()) {
                    rs.getInt(1);
                    if (rs.wasNull()) {
                        form.setHrduration(null);
                    }
                    rs.getInt(2);
                    if (rs.wasNull()) {
                        form.setHrinterval(null);
                    }
                    rs.getInt(3);
                    if (rs.wasNull()) {
                        form.setParkmonreversiontimer(null);
                    }
                    // doUpdate stores -1 when no calreference is chosen, so -1 is shown here as
                    // null.
                    if (rs.getInt(4) == -1) {
                        form.setCalreference(null);
                    }
                    // When the number is anonymous, the external presentation number and name are
                    // blanked on the form.
                    if (rs.getBoolean(5)) {
                        form.setExternalPresentationNumber("");
                        form.setExternalPresentationName("");
                    }
                }
                rs.close();
            } catch (Exception _e) {
                LOG.error("Error populating form :: ", _e);
                throw _e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }

        // Check if in upgrade state. If so, then don't delete spare DN
        try (CCMConnector dbConnector = new CCMConnector();
                ResultSet rsUpgrade = dbConnector.executeQuery("select * from scratch where name ='inUpgrade'")) {
            // A scratch row named inUpgrade marks an upgrade in progress. In that case nothing is
            // deleted and select returns with the same result.
            if (!rsUpgrade.next()) {
                // Delete all line templates that are not mapped to a device
                String sql = "DELETE FROM numplan where tkpatternusage =11 AND pkid NOT IN "
                        + "(SELECT fknumplan FROM devicenumplanmap)";
                // Outside an upgrade, each select deletes every numplan row with pattern usage 11
                // that no devicenumplanmap row references, whatever number is being edited. Usage
                // 11 is the value this method gives bulk line templates.
                if (dbConnector.executeUpdate(sql) > 0) {
                    LOG.debug("Query executed to delete all the unassigned DNs :: " + sql);
                }
            } else {
                LOG.debug("cucm is upgrading."); //$NON-NLS-1$
                return retVal;
            }
        } catch (Exception ex) {
            // Failures of the upgrade check or the cleanup are only logged, and select still
            // returns retVal.
            LOG.error("Exception ocurred while checking the upgrade status and deleting the unassigned line templates: " + ex);
        }
        return retVal;
    }

    /**
     * Inserts an item/users into the DB
     * 
     * @param _request The HttpServletRequest
     * @exception Exception
     */
    public void insert(HttpServletRequest _request) throws Exception {
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;

        // If dnorpattern changed, then check if it already exists for LA case.
        if ((form.getIsLA().equals("true")) && (form.getDnchanged().equals("true"))) {
            // This is a line appearance whose number text was edited. If a row has both the new
            // pattern and the current pkid, the insert turns into an update of that row.
            FastAccess fa = new FastAccess();
            fa.selectCustom("select pkid from numplan where dnorpattern='" + escapeLiteral(form.getDnorpattern()) + "' and pkid='" + escapeLiteral(form.getPkid()) + "'");
            if (!fa.isEOF()) {
                form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
                // The stored row is reloaded into the form and the zero durations are blanked
                // again, as select does, before updating.
                populateDNFormFromDB(form.getPkid());
                handleCFValues(form);
                // The current CAL values are captured before doUpdate writes, so the CAL change
                // can be audited at the end of doUpdate.
                AuditLogUtil.getOldCALs(form.getPkid(), "numplan");
                doUpdate(false, _request);
                return;
            }
        } else if (form.getIsLA().equals("true")) {
            // For any other line appearance, an existing number is matched by pattern, partition
            // and usage. An empty partition matches IS NULL, and the usage defaults to 2 when the
            // form has none.
            FastAccess fa = new FastAccess();
            String sqlQuery4DNW = "select pkid from numplan where dnorpattern='" + escapeLiteral(form.getDnorpattern()) + "' ";
            String rp = (form.getFkroutepartition() != null && form.getFkroutepartition().length() > 0) ? " AND fkroutepartition='" + escapeLiteral(form.getFkroutepartition()) + "'" : " AND fkroutepartition IS NULL";
            String patternUsage = " AND tkpatternusage=2";
            if (form.getTkPatternUsage() != null) {
                // Long.parseLong throws NumberFormatException for text that is not a number, so
                // only a parsed number is appended to the SQL.
                patternUsage = " AND tkpatternusage=" + Long.parseLong(form.getTkPatternUsage().trim());
            }
            fa.selectCustom(sqlQuery4DNW + rp + patternUsage);
            if (!fa.isEOF()) {
                form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
                populateDNFormFromDB(form.getPkid());
                handleCFValues(form);
                AuditLogUtil.getOldCALs(form.getPkid(), "numplan");
                doUpdate(false, _request);
                return;
            }
        }

        // No matching row was found, or the form is not a line appearance, so a new numplan row is
        // inserted.
        doUpdate(true, _request);
    }

    /**
     * Updates an item/users in the DB.
     * 
     * @param _request The HttpServletRequest
     * @exception Exception
     */
    public void update(HttpServletRequest _request) throws Exception {
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        try {
            // If dnorpattern changed, then check if it already exists.
            if ((form.getIsLA().equals("true")) && (form.getDnchanged().equals("true"))) {
                // This mirrors insert. When no row has the new pattern and this pkid, the save
                // becomes an insert of a new number instead of an update.
                FastAccess fa = new FastAccess();
                fa.selectCustom("select pkid from numplan where dnorpattern='" + escapeLiteral(form.getDnorpattern()) + "' and pkid='" + escapeLiteral(form.getPkid()) + "'");
                if (fa.isEOF()) { // no dn found with changed value
                    doUpdate(true, _request);
                    return;
                }

            } else if (form.getIsLA().equals("true")) {
                // This is a line appearance whose text was not flagged as changed. When no row
                // matches the pattern, partition and usage, a new number is inserted.
                FastAccess fa = new FastAccess();
                String sqlQuery4DNW = "select pkid from numplan where dnorpattern='" + escapeLiteral(form.getDnorpattern()) + "' ";
                String rp = (form.getFkroutepartition() != null && form.getFkroutepartition().length() > 0) ? " AND fkroutepartition='" + escapeLiteral(form.getFkroutepartition()) + "'" : " AND fkroutepartition IS NULL";
                String patternUsage = " AND tkpatternusage=2";
                if (form.getTkPatternUsage() != null) {
                    patternUsage = " AND tkpatternusage=" + Long.parseLong(form.getTkPatternUsage().trim());
                }
                fa.selectCustom(sqlQuery4DNW + rp + patternUsage);
                if (fa.isEOF()) { // no dnorpattern and route partition was
                                  // found with changed value
                    doUpdate(true, _request);
                    return;
                }
            }
            // A matching row exists, so the old CAL values are captured and the row is updated.
            AuditLogUtil.getOldCALs(form.getPkid(), "numplan");
            doUpdate(false, _request);
        } // When exception, user list should be rebuilt.
        catch (Exception e) {
            // On any failure the user list is rebuilt so that the redisplayed page still lists the
            // associated users. The exception is then rethrown.
            ArrayList ulist = buildUserList(form.getPkid(), form);
            form.setUsers(ulist);
            form.setNewUserList("");
            throw e;
        }
    }

    /**
     * Updates an item/users in the DB
     * 
     * @param _request The HttpServletRequest
     * @exception Exception
     */
    private void doUpdate(boolean isNew, HttpServletRequest _request) throws Exception {
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        LOG.debug("\n\n\nDN.doUpdate isNew,isLA,laPkid,laNumplanIndex,fkdevice,removeDeviceAssociation,removememberlist:" + isNew + "," + form.getIsLA() + "," + form.getLapkid() + "," + form.getNumplanindex() + ","
                + form.getFkdevice() + "," + form.getRemoveDeviceAssociation() + "," + form.getRemovememberlist());
        // some default fields
        if ((form.getCfaptduration()) != null && (form.getCfaptduration()).length() == 0) {
            // Empty duration strings from the page become null so that the columns are written as
            // NULL. handleCFValues does the reverse on load, so a stored 0 is saved back as NULL.
            form.setCfaptduration(null);
        }

        if ((form.getCfnaduration() != null) && (form.getCfnaduration()).length() == 0) {
            form.setCfnaduration(null);
        }
        // A missing calreference is stored as -1, which select shows as null again.
        if (form.getCalreference() == null || form.getCalreference().equals("")) {
            form.setCalreference("-1");
        }
        // A CAL mode or CCA profile of "0", or an empty one, counts as no selection and is written
        // as null.
        if (form.getTkCALMode() != null && (form.getTkCALMode().equals("0") || form.getTkCALMode().length() == 0)) {
            form.setTkCALMode(null);
        }
        if (form.getNfkccaprofile_id() != null && (form.getNfkccaprofile_id().equals("0") || form.getNfkccaprofile_id().length() == 0)) {
            form.setNfkccaprofile_id(null);
        }
        if (form.getHrduration() != null && (form.getHrduration().length() == 0)) {
            form.setHrduration(null);
        }
        if (form.getHrinterval() != null && (form.getHrinterval().length() == 0)) {
            form.setHrinterval(null);
        }
        if (form.getParkmonreversiontimer() != null && (form.getParkmonreversiontimer().length() == 0)) {
            form.setParkmonreversiontimer(null);
        }
        // cfadestination is later concatenated into the CallForwardDynamic UPDATE, so a null
        // becomes an empty string.
        if (form.getCfadestination() == null) {
            form.setCfadestination("");
        }

        // Both alternate numbers are read from the form up front. getAlternateNumberFields always
        // returns an object, with its delete flag taken from the form.
        AlternateNumber enForm = getAlternateNumberFields(GLOBAL_NUMBER_EN, form);
        AlternateNumber e164Form = getAlternateNumberFields(GLOBAL_NUMBER_E164, form);

        // if this is an update, only write out alternate numbers if the numbers
        // changed
        boolean altNumbersModified = false;
        // Only an update whose number text is not flagged as changed compares the database with
        // the form. Inserts and changed numbers never rewrite alternate numbers in this method.
        if (!isNew && !form.getDnchanged().equalsIgnoreCase("true")) {

            // compare the DB values with the values in hand.
            String pkid = form.getPkid();

            HashMap<String, String> numplanDB = dbFetchNumPlan(pkid);
            String dnOrPatternDB = (numplanDB == null) ? null : numplanDB.get("dnorpattern");
            String fkRoutePartitionDB = (numplanDB == null) ? null : numplanDB.get("fkroutepartition");
            // A null partition is treated as an empty string on both sides, so null compared with
            // "" is not a change.
            fkRoutePartitionDB = (fkRoutePartitionDB == null) ? "" : fkRoutePartitionDB;
            String dnOrPattern = form.getDnorpattern();
            String fkRoutePartition = form.getFkroutepartition();
            fkRoutePartition = (fkRoutePartition == null) ? "" : fkRoutePartition;

            // When the numplan row is gone, altNumbersModified stays false and no alternate number
            // is written.
            if (numplanDB == null) {
                LOG.debug("numplanDB == null");
            } else if (dnOrPatternDB.equalsIgnoreCase(dnOrPattern) == false || fkRoutePartitionDB.equalsIgnoreCase(fkRoutePartition) == false) {

                if (dnOrPatternDB.equalsIgnoreCase(dnOrPattern) == false)
                    LOG.debug("!dnOrPatternDB.equalsIgnoreCase(dnOrPattern)");
                if (fkRoutePartitionDB.equalsIgnoreCase(fkRoutePartition) == false)
                    LOG.debug("!fkRoutePartitionDB.equalsIgnoreCase(fkRoutePartition)");

                // dnorpattern or fkroutepartition changed
                altNumbersModified = true;

            } else {
                // The number and partition are unchanged, so the stored alternate numbers are
                // compared field by field using effectivelyEquals. That comparison ignores the
                // derived number text: a row whose dnderived differs but whose mask, partition and
                // flags match counts as unmodified.
                AlternateNumber enDB = dbFetchAlternateNumber(GLOBAL_NUMBER_EN, pkid);
                AlternateNumber e164DB = dbFetchAlternateNumber(GLOBAL_NUMBER_E164, pkid);

                // check for conditions where we want to write out alternate
                // numbers
                if (((enDB == null) && (enForm != null)) || ((enDB != null) && (enForm == null)) || ((enDB != null) && (enDB.effectivelyEquals(enForm) == false))
                        || ((e164DB == null) && (e164Form != null)) || ((e164DB != null) && (e164Form == null)) || ((e164DB != null) && (e164DB.effectivelyEquals(e164Form) == false))) {

                    if ((enDB == null) && (enForm != null))
                        LOG.debug("enDB == null && enForm != null");
                    if ((enDB != null) && (enForm == null))
                        LOG.debug("enDB != null && enForm == null");
                    if ((enDB != null) && (enDB.equals(enForm) == false)) {
                        LOG.debug("enDB != null && !enDB.equals(enForm)");
                        LOG.debug(String.format("enDB=[%s]", enDB));
                        LOG.debug(String.format("enForm=[%s]", enForm));
                    }
                    if ((e164DB == null) && (e164Form != null))
                        LOG.debug("e164DB == null && e164Form != null");
                    if ((e164DB != null) && (e164Form == null))
                        LOG.debug("e164DB != null && e164Form == null");
                    if ((e164DB != null) && (e164DB.equals(e164Form) == false)) {
                        LOG.debug("e164DB != null && !e164DB.equals(e164Form)");
                        LOG.debug(String.format("e164DB=[%s]", e164DB));
                        LOG.debug(String.format("e164Form=[%s]", e164Form));
                    }

                    altNumbersModified = true;

                }
            }
        }

        CCMConnector con = null;
        try {

            // All the writes that follow share one transaction on con. If any of them throws,
            // commitTransaction is not reached.
            con = new CCMConnector();
            con.beginTransaction();

            vf.setTable("numplan");

            // Device associations marked for removal are deleted first, inside the same
            // transaction.
            removeAssocs(con);

            // Insert/update the DN (Info) portion only
            if (isNew) { // = an "insert" statement
                // Without an end pattern a single row is inserted. With an end pattern, the range
                // from dnorpattern to endpattern is handed to doBulkInsert.
                if ((form.getEndpattern() == null) || (form.getEndpattern().length() == 0)) {
                    // The fresh GUID is assigned before getInput, so the numplan insert and the
                    // pickup group mapping use the same pkid.
                    form.setPkid(new RandomGUID(false).toString());
                    inputMap = getInput(form);
                    String sqlINS = vf.buildInsertString(inputMap);
                    LOG.debug("NUMPLAN INSERT :: " + sqlINS);
                    con.executeUpdate(sqlINS);

                    // The pickup group mapping is written after the numplan row and references its
                    // pkid.
                    updatePickupGroupLineMap(form, con);
                } else {
                    // bulk range insert
                    doBulkInsert(con);
                }
            } else {
                // On update, null external presentation values become empty strings before the
                // input map is built.
                if (form.getExternalPresentationNumber() == null) {
                    form.setExternalPresentationNumber("");
                }

                if (form.getExternalPresentationName() == null) {
                    form.setExternalPresentationName("");
                }
                inputMap = getInput(form);
                String sqlINS = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
                LOG.debug("NUMPLAN UPDATE :: " + sqlINS);
                con.executeUpdate(sqlINS);

                updatePickupGroupLineMap(form, con);
            }

            // The CallForwardDynamic update is built as text. The voicemail flag is the first
            // character of the form value, so "true" gives 't'. Quotes in the destination are
            // doubled, and each CSS column gets a quoted pkid or null.
            String cfdSql = "UPDATE CallForwardDynamic SET cfavoicemailenabled = '" + form.getCfavoicemailenabled().substring(0, 1) + "', cfadestination = '" + form.getCfadestination().replaceAll("'", "''");
            cfdSql = cfdSql + "', fkcallingsearchspace_scfa = ";

            /* set the secondary css for cfa */
            if (form.getFkcallingsearchspace_scfa() != null && form.getFkcallingsearchspace_scfa().length() > 0) {
                cfdSql = cfdSql + "'" + escapeLiteral(form.getFkcallingsearchspace_scfa()) + "' ";
            } else {
                cfdSql = cfdSql + "null ";
            }

            /* set the primary css for cfa */
            cfdSql = cfdSql + ", fkcallingsearchspace_cfa = ";
            if (form.getFkcallingsearchspace_cfa() != null && form.getFkcallingsearchspace_cfa().length() > 0) {
                cfdSql = cfdSql + "'" + escapeLiteral(form.getFkcallingsearchspace_cfa()) + "' ";
            } else {
                cfdSql = cfdSql + "null ";
            }

            cfdSql = cfdSql + " where fknumplan = ";
            StringBuffer pkid;
            // The loop's update clause runs after each body. The result is one UPDATE per entry of
            // form.getPkidrange(), each ending in a quoted pkid such as "where fknumplan = 'abc'".
            for (Iterator it = form.getPkidrange().iterator(); it.hasNext(); con.executeUpdate(cfdSql + pkid)) {
                pkid = new StringBuffer("'").append((String) it.next()).append("'");
                LOG.debug("CFD SQL :: " + cfdSql + pkid);
            }

            // write alternate numbers
            if (isNew == false && (form.getDnchanged().equalsIgnoreCase("true") == false) && (altNumbersModified == true)) {
                // Reached only for an update whose alternate numbers, number or partition changed.
                // Each alternate number is inserted, replacing any stored row of its type, or
                // deleted, according to its delete flag.
                if (enForm.getDelete() == false) {
                    dbInsertAlternateNumber(con, form.getPkid(), enForm);
                } else {
                    deleteAlternateNumber(con, form.getPkid(), enForm);
                }

                if (e164Form.getDelete() == false) {
                    dbInsertAlternateNumber(con, form.getPkid(), e164Form);
                } else {
                    deleteAlternateNumber(con, form.getPkid(), e164Form);
                }
            }

            // URIs are saved only when the number text was not flagged as changed.
            if (form.getDnchanged().equalsIgnoreCase("true") == false) {
                saveDirectoryNumberUriMatrix(con, form, _request);
            }

            // The commit comes before the line appearance is saved. updateLineAppearance does not
            // receive con, so that work is not part of this transaction.
            con.commitTransaction();

            // Handle any/all LA related processing here.
            if (form.getIsLA().equals("true")) {
                updateLineAppearance(form, _request);
            }
        } catch (Exception e) {
            // The error is logged and rethrown, and con is still closed in the finally block.
            LOG.error("Error updating/inserting DN:" + e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        try {
            BaseItemForm _basetypeForm;
            _basetypeForm = m_form;
            // The CAL mode change is audited only after a successful save, because any exception
            // above leaves the method first.
            AuditLogUtil.logCALModeChange(_basetypeForm, "DirectoryNumberForm", isNew, _request);
        } catch (Exception _e) {
            throw _e;
        }
    }

    /**
     * Updates/inserts number patterns in the NumPlanURI table and deletes the
     * ones marked as removed.
     * 
     * @param con Database connector
     * @param _form Directory number form submitted.
     * @param _request The HttpServletRequest
     */
    private void saveDirectoryNumberUriMatrix(CCMConnector con, DirectoryNumberForm _form, HttpServletRequest _request) throws Exception {
        // There is nothing to save without a matrix. A cloned load sets an empty list rather than
        // null, so in that case only the end-user loop below runs.
        if (_form.getNumPlanUriMatrix() == null) {
            return;
        }

        String primaryPkid = null;
        ResultSet rs = null;
        String sql = null;

        // The current primary URI is looked up first so that, if it is being removed, its delete
        // can be deferred.
        sql = "SELECT pkid FROM numplanuri WHERE fknumplan='" + _form.getPkid() + "'  AND isprimary='t'";
        LOG.debug(String.format("execute [%s]", sql));
        rs = con.executeQuery(sql);
        if (rs.next()) {
            primaryPkid = rs.getString("pkid");
        }

        String oldPrimaryPkid = null;
        // row counts every entry, blank ones included, so it lines up with the index stored in
        // primarynumplanurirow by getNonEndUserURIs.
        int row = -1;
        for (DirectoryNumberURIForm f : _form.getNumPlanUriMatrix()) {
            ++row;

            // Rows marked as removed are deleted at once, except the current primary, whose delete
            // waits until a new primary has been set.
            if (f.getRemovedpkid() != null && (f.getRemovedpkid().isEmpty() == false)) {
                if (primaryPkid != null && primaryPkid.equalsIgnoreCase(f.getRemovedpkid())) {
                    oldPrimaryPkid = f.getRemovedpkid();
                } else {
                    sql = String.format("DELETE FROM NumPlanURI WHERE pkid ='%s'", escapeLiteral(f.getRemovedpkid()));
                    LOG.debug(String.format("execute [%s]", sql));
                    con.executeUpdate(sql);
                }
            }

            // Blank rows, such as the padding added by getNonEndUserURIs, are skipped after any
            // removal they carry has been handled.
            if (f.getUri() == null || f.getUri().isEmpty()) {
                continue;
            }
            // Each saved URI row points at this number's pkid, which for a fresh insert is the
            // GUID generated in doUpdate.
            f.setFknumplan(_form.getPkid());

            DirectoryNumberURIFormHandler h = new DirectoryNumberURIFormHandler(f);
            // A row without a pkid is inserted and a row with one is updated, using statements
            // built by DirectoryNumberURIFormHandler.
            if (f.getPkid() == null || f.getPkid().isEmpty()) {
                try {
                    sql = h.buildInsertStatement();
                    LOG.debug(String.format("execute [%s]", sql));
                    con.executeUpdate(sql);

                } catch (Exception e) {

                    // If the insert fails, the row's pkid is set back to null before the error
                    // propagates.
                    f.setPkid(null);
                    throw e;
                }
            } else {
                sql = h.buildUpdateStatement();
                LOG.debug(String.format("execute [%s]", sql));
                con.executeUpdate(sql);
            }

            // The row chosen as primary is passed to the NumPlanURISetPrimary procedure right
            // after it is saved, using the pkid the row holds at that moment.
            if ((_form.getPrimarynumplanurirow() != null) && (_form.getPrimarynumplanurirow() == row)) {
                sql = "execute procedure NumPlanURISetPrimary('" + f.getPkid() + "')";
                LOG.debug(String.format("execute [%s]", sql));
                con.execute(sql);
            }
        }

        // delete the original primary number pattern last, after the new
        // primary has been set.
        if (oldPrimaryPkid != null) {
            // The old primary is deleted only after the loop, once another row may have become
            // primary.
            sql = String.format("DELETE FROM NumPlanURI WHERE pkid ='%s'", oldPrimaryPkid);
            LOG.debug(String.format("execute [%s]", sql));
            con.executeUpdate(sql);
        }

        // For end-user URIs, only the route-by-route-string flag is written, and only for rows
        // that already have a pkid. Their other fields are not saved here.
        for (DirectoryNumberURIForm f : _form.getNumPlanEndUserUriMatrix()) {
            if (f.getUri() == null || f.getUri().isEmpty()) {
                continue;
            }
            DirectoryNumberURIFormHandler h = new DirectoryNumberURIFormHandler(f);

            if (f.getPkid() != null && (f.getPkid().isEmpty() == false)) {
                // The boolean is written as 't' or 'f' inside the quoted SQL literal.
                String doRouteByRouteString = (f.getDoRouteByRouteString() == true) ? "t" : "f";
                sql = String.format("UPDATE numplanuri SET doroutebyroutestring = '%s' WHERE pkid = '%s'", doRouteByRouteString, f.getPkid());
                LOG.debug(String.format("execute [%s]", sql));
                con.executeUpdate(sql);
            }
        }
    }

    /**
     * Passes required information down to a LineAppearance.
     * 
     * @param _form The DirectoryNumberForm
     * @param _request The HttpServletRequest
     */
    private void updateLineAppearance(DirectoryNumberForm _form, HttpServletRequest _request) throws Exception {
        // The line appearance is rebuilt from the directory number form. Its pkid comes from
        // lapkid and its fknumplan is the numplan pkid just saved.
        LineAppearanceForm laf = new LineAppearanceForm();
        laf.setPkid(_form.getLapkid());
        laf.setBusytrigger(_form.getBusytrigger());
        laf.setCallinfodisplaymask(_form.getCallinfodisplaymask());
        laf.setDisplay(_form.getDisplay());
        laf.setE164mask(_form.getE164mask());
        laf.setFkdevice(_form.getFkdevice());
        laf.setFknumplan(_form.getPkid());
        laf.setLabel(_form.getLabel());
        laf.setMaxnumcalls(_form.getMaxnumcalls());
        laf.setNumplanindex(_form.getNumplanindex());
        laf.setTkmwlpolicy(_form.getTkmwlpolicy());
        laf.setTkringsetting(_form.getTkringsetting());
        laf.setTkringsetting_consecutive(_form.getTkringsetting_consecutive());
        laf.setTkProduct(_form.getTkProduct());
        laf.setCallername(_form.getCallername());
        laf.setCallernumber(_form.getCallernumber());
        laf.setDialednumber(_form.getDialednumber());
        laf.setRedirectnumber(_form.getRedirectnumber());
        laf.setDeviceName(_form.getDeviceName());
        laf.setTkClass(_form.getTkClass());
        laf.setDnOrPattern(_form.getDnorpattern());
        laf.setRoutePartitionName(_form.getRoutePartitionName());

        laf.setDisplayascii(_form.getDisplayascii());
        laf.setLabelascii(_form.getLabelascii());
        laf.setPropagateDisplay(_form.getPropagateDisplay());
        laf.setPropagateDisplayASCII(_form.getPropagateDisplayASCII());
        laf.setPropagateE164mask(_form.getPropagateE164mask());
        laf.setPropagateLabel(_form.getPropagateLabel());
        laf.setPropagateLabelASCII(_form.getPropagateLabelASCII());
        laf.setPropagateMWLPolicy(_form.getPropagateMWLPolicy());
        laf.setPropagateRingSettingCon(_form.getPropagateRingSettingCon());
        laf.setPropagateRingSettingIdle(_form.getPropagateRingSettingIdle());
        laf.setPropagateButton(_form.getPropagateButton());
        laf.setDoPropagateValue(_form.getDoPropagateValue());

        laf.setTkRingSetting_ActivePickupAlert(_form.getTkRingSetting_ActivePickupAlert());
        laf.setTkRingSetting_IdlePickupAlert(_form.getTkRingSetting_IdlePickupAlert());
        laf.setTkrecordingflag(_form.getTkrecordingflag());
        laf.setFkrecordingprofile(_form.getFkrecordingprofile());
        laf.setFkcallingsearchspace_monitoring(_form.getFkcallingsearchspace_monitoring());
        laf.setLogmissedcalls(_form.getLogmissedcalls());
        laf.setPropagateLogMissedCalls(_form.getPropagateLogMissedCalls());
        laf.setTkstatus_audiblemwi(_form.getTkstatus_audiblemwi());
        laf.setPropagateAudibleMWIPolicy(_form.getPropagateAudibleMWIPolicy());
        laf.setTkpreferredmediasource(_form.getTkpreferredmediasource());
        laf.setFullrecordingsupport(_form.getFullrecordingsupport());

        LOG.debug("\n\nUpdateLineAppearance laf ... laPkid,laNumplanIndex,fkdevice,fknumplan:" + laf.getPkid() + "," + laf.getNumplanindex() + "," + laf.getFkdevice() + "," + laf.getFknumplan());

        LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);
        // With no lapkid a new line appearance mapping is inserted, otherwise the existing one is
        // updated.
        if (laf.getPkid() == null || (laf.getPkid().length() == 0)) {
            lafh.insert();
        } else {
            lafh.update();
        }
        // The line appearance pkid is copied back so that the user link steps below use it as the
        // devicenumplanmap key.
        _form.setLapkid(laf.getPkid());

        // Remove users from the line appearance
        String deleteUsers = _request.getParameter("deleteUsers");
        // Deleting users and associating users are exclusive within one request. When deleteUsers
        // is "true", new users are not linked in the same save.
        if (deleteUsers != null && deleteUsers.equals("true")) {
            deleteSelectedUsers(_form, _request);
            return;
        }

        String assocUsers = _request.getParameter("assocUsers");
        if (assocUsers != null && assocUsers.equals("true")) {
            assocUsers(_form);
            return;
        }

    }

    /**
     * Updates the DN page with LineAppearance info.
     * 
     * @param _form The LineAppeaerance Form.
     * @param _dnf The DirectoryNumberForm
     */
    private void updateDNPageWithLAInfo(LineAppearanceForm _form, DirectoryNumberForm _dnf) {
        // This copy is not symmetric with updateLineAppearance. maxnumcallsrange travels only to
        // this form, while dnorpattern, fknumplan, doPropagateValue and propagateLogMissedCalls
        // travel only to the line appearance.
        DirectoryNumberForm dnf = _dnf;
        dnf.setLapkid(_form.getPkid());
        dnf.setBusytrigger(_form.getBusytrigger());
        dnf.setCallinfodisplaymask(_form.getCallinfodisplaymask());
        dnf.setDisplay(_form.getDisplay());
        dnf.setE164mask(_form.getE164mask());
        dnf.setFkdevice(_form.getFkdevice());
        dnf.setLabel(_form.getLabel());
        dnf.setMaxnumcalls(_form.getMaxnumcalls());
        dnf.setMaxnumcallsrange(_form.getMaxnumcallsrange());
        dnf.setNumplanindex(_form.getNumplanindex());
        dnf.setTkmwlpolicy(_form.getTkmwlpolicy());
        dnf.setTkringsetting(_form.getTkringsetting());
        dnf.setTkringsetting_consecutive(_form.getTkringsetting_consecutive());
        dnf.setTkProduct(_form.getTkProduct());
        dnf.setCallername(_form.getCallername());
        dnf.setCallernumber(_form.getCallernumber());
        dnf.setDialednumber(_form.getDialednumber());
        dnf.setRedirectnumber(_form.getRedirectnumber());
        dnf.setDeviceName(_form.getDeviceName());
        dnf.setTkClass(_form.getTkClass());
        dnf.setRoutePartitionName(_form.getRoutePartitionName());

        dnf.setDisplayascii(_form.getDisplayascii());
        dnf.setLabelascii(_form.getLabelascii());
        dnf.setPropagateDisplay(_form.getPropagateDisplay());
        dnf.setPropagateDisplayASCII(_form.getPropagateDisplayASCII());
        dnf.setPropagateE164mask(_form.getPropagateE164mask());
        dnf.setPropagateLabel(_form.getPropagateLabel());
        dnf.setPropagateLabelASCII(_form.getPropagateLabelASCII());
        dnf.setPropagateMWLPolicy(_form.getPropagateMWLPolicy());
        dnf.setPropagateRingSettingCon(_form.getPropagateRingSettingCon());
        dnf.setPropagateRingSettingIdle(_form.getPropagateRingSettingIdle());
        dnf.setPropagateButton(_form.getPropagateButton());

        dnf.setTkRingSetting_ActivePickupAlert(_form.getTkRingSetting_ActivePickupAlert());
        dnf.setTkRingSetting_IdlePickupAlert(_form.getTkRingSetting_IdlePickupAlert());
        dnf.setTkstatus_audiblemwi(_form.getTkstatus_audiblemwi());
        dnf.setPropagateAudibleMWIPolicy(_form.getPropagateAudibleMWIPolicy());
        dnf.setTkrecordingflag(_form.getTkrecordingflag());
        dnf.setFkrecordingprofile(_form.getFkrecordingprofile());
        dnf.setFkcallingsearchspace_monitoring(_form.getFkcallingsearchspace_monitoring());
        dnf.setLogmissedcalls(_form.getLogmissedcalls());
        dnf.setTkpreferredmediasource(_form.getTkpreferredmediasource());
        dnf.setFullrecordingsupport(_form.getFullrecordingsupport());

    }

    /**
     * Deletes an item/users into the DB
     * 
     * @exception Exception
     */
    @Override
    public int delete() throws Exception {
        // Stays 0 when a mapped app server has no subscriber information, because nothing is
        // deleted in that case.
        int rowsDeleted = 0;
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        // Call Unity to delete this directory number.
        if (form.getFkappserver() != null && (form.getFkappserver().length() > 0)) {
            // The number is mapped to an app server, so its subscriber and server details are
            // looked up before anything is removed locally.
            SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(null, form.getPkid(), false);
            AppServerBean appserverBean = ConcertoUtilities.populateAppServerBean(form.getFkappserver());

            if (subBean != null) {
                try {
                    Call call = ConcertoUtilities.createUnityAxisCall(appserverBean.getIpaddr(), appserverBean.getAppUserName(), appserverBean.getAppUserPassword(), "ExecuteProc",
                            8000);

                    // The remote procedure csp_SubscriberDelete receives a single parameter
                    // string, "@ObjectId=" followed by the subscriber's object id.
                    String params = "@ObjectId=" + subBean.getSubObjectId();

                    LOG.debug(params);

                    String ret = (String) call.invoke(new Object[] { "csp_SubscriberDelete", params });

                    LOG.debug("CiscoUnityDb returned:  " + ret);

                    // The local row is deleted only after the remote call returned without a
                    // fault. An AxisFault or other exception propagates and leaves the number in
                    // place.
                    rowsDeleted = super.delete();
                } catch (AxisFault af) {
                    LOG.error(af.getMessage(), af);
                    throw af;
                } catch (Exception e) {
                    LOG.error(e.getMessage());
                    throw e;
                }
            } else {
                // Without subscriber information the number is not deleted and 0 is returned.
                LOG.error("No subcriber bean info returned for numplan " + form.getPkid());
            }
        } else {
            // With no app server mapped, the inherited delete runs directly.
            rowsDeleted = super.delete();
        }

        return rowsDeleted;
    }

    /**
     * Bulk insert handler.
     * 
     * @param _con The existing database connector
     * @exception Exception
     */
    private void doBulkInsert(CCMConnector _con) throws Exception {
        // Expands a range such as 1000 to 1009 into one numplan row per number that does not
        // already exist, all inside the caller's transaction.
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        BigInteger begin, end;

        // no escaped "+" prefix by default
        boolean hasPrefix = false;
        // The Java literal is a backslash followed by a plus sign. indexOf treats it as plain
        // text, so a pattern must start with those two characters, and substring(2) strips both.
        String prefixPattern = "\\+";

        try {
            String dnorpattern = form.getDnorpattern();
            String endpattern = form.getEndpattern();

            // pad numbers with leading zeros up to the length of the end
            // pattern
            addBeginningZeros = getFormat(endpattern);

            // Both ends must carry the prefix for it to be stripped. If only one end has it,
            // BigInteger fails on the backslash and the range is rejected as bad. For example,
            // "\+100" to "\+105" yields begin 100 and end 105 with a width of three digits.
            if ((dnorpattern != null) && (dnorpattern.indexOf(prefixPattern) == 0) && (endpattern != null) && (endpattern.indexOf(prefixPattern) == 0)) {
                begin = new BigInteger(dnorpattern.substring(2));
                end = new BigInteger(endpattern.substring(2));
                hasPrefix = true;

                // strip the prefix
                addBeginningZeros = getFormat(endpattern.substring(2));
            } else {
                begin = new BigInteger(dnorpattern);
                end = new BigInteger(endpattern);
            }

            // A reversed range is rejected. Non-digit text raises the same NumberFormatException,
            // and both become ADMIN_ERROR_BAD_DN_RANGE.
            if (end.subtract(begin).intValue() < 0) {
                throw new NumberFormatException("bad range.");
            }
        } catch (NumberFormatException e) {
            LOG.error("Exception :: ", e);
            throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE);
        }

        // The table is switched to the form's primary table before any row of the range is
        // inserted.
        vf.setTable(form.getPrimaryTable());

        CCMConnector con = _con;
        ResultSet rs = null;

        // prepare a list of directory numbers in the requested range that
        // already exist.

        int rangeLen = end.subtract(begin).add(new BigInteger("1")).intValue();
        // The capacity is the range length times the end pattern length plus 256. For 1000 to 1009
        // that is 10 * 4 + 256 = 296 characters.
        StringBuffer sb = new StringBuffer((rangeLen * form.getEndpattern().length()) + TWOFIVESIX);

        // Existing numbers are searched with pattern usage 2 and the form's partition, with an
        // empty partition searched as IS NULL.
        sb.append("SELECT pkid, dnOrPattern FROM NumPlan WHERE tkPatternUsage=").append(2L).append(" AND fkRoutePartition ");

        if ((form.getFkroutepartition() != null) && (form.getFkroutepartition().length() != 0)) {
            sb.append("='").append(escapeLiteral(form.getFkroutepartition())).append("' ");
        } else {
            sb.append(" IS NULL ");
        }

        sb.append(" AND dnorpattern IN ('");
        if (hasPrefix) {
            sb.append(prefixPattern);
        }

        // begin is written once before the loop and again at index 0, so the IN list for 0100 to
        // 0102 reads ('0100','0100','0101','0102'). The repeat does not change which rows match.
        sb.append(addBeginningZeros.format(begin));

        int index = end.subtract(begin).intValue();

        for (int index1 = 0; index1 <= index; ++index1) {
            sb.append("','");
            if (hasPrefix) {
                sb.append(prefixPattern);
            }

            // Each number is padded to the end pattern's width, so with end 0102 the value 100
            // becomes "0100".
            sb.append(addBeginningZeros.format(begin.add(new BigInteger(String.valueOf(index1)))));
        }

        sb.append("') ORDER BY dnOrPattern");

        if (LOG.isDebugEnabled()) {
            LOG.debug("Check to see if any DN's already exist in range: " + begin + "," + end);
        }

        LOG.debug("Query to be exceuted is:- " + sb.toString());
        // The query is run on the caller's connector, so it sees rows written earlier in the same
        // transaction.
        rs = con.executeQuery(sb.toString());
        HashMap dnSkipMap = new HashMap();
        String tmp = null;
        int index1 = 1;
        String firstPkid = null;

        /* mark all the DNs that already exist */
        while (rs.next()) {
            // Rows arrive sorted by dnOrPattern, so firstPkid is the lowest existing number in the
            // range.
            if (index1 == 1) {
                firstPkid = rs.getString("pkid");
            }
            tmp = rs.getString("dnOrPattern").trim();
            // Existing numbers are keyed by their trimmed text, including any prefix, so the
            // lookup below compares text formatted the same way.
            dnSkipMap.put(tmp, rs.getString("pkid"));
            ++index1;
        }
        rs.close();

        /* insert the DN's if possible */
        int numInserted = 0;
        // The range is walked a second time. Each missing number gets a fresh GUID and its own
        // text, and is inserted with its pickup group mapping. The form's pkid ends as the last
        // number inserted.
        for (index1 = 0; index1 <= index; ++index1) {
            tmp = addBeginningZeros.format(begin.add(new BigInteger(String.valueOf(index1))));
            if (hasPrefix) {
                tmp = prefixPattern + tmp;
            }

            /* don't re-insert DNs that already exist */
            if (dnSkipMap.get(tmp) == null) {
                // reset the random GUID & dnOrPattern
                form.setPkid((new RandomGUID(false)).toString());
                form.setDnorpattern(tmp);

                inputMap = getInput(form);
                String sqlINS = vf.buildInsertString(inputMap);
                LOG.debug("BULK NUMPLAN INSERT :: " + sqlINS);
                // Each executeUpdate result is added to the count, which stays 0 when every number
                // in the range already existed.
                numInserted += con.executeUpdate(sqlINS);

                updatePickupGroupLineMap(form, con);
            } else {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Skipping DN: " + tmp);
                }
            }
        }

        /*
         * if no insertion was done, the existing & real DN should exist. use
         * the first in the map
         */
        if (numInserted <= 0) {
            // If nothing was inserted, the form points at the lowest existing number so that the
            // following steps in doUpdate work on a real row.
            if (firstPkid != null) {
                form.setPkid(firstPkid);
            } else if (dnSkipMap.size() > 0) {
                form.setPkid((String) dnSkipMap.values().iterator().next());
            }
        }
    }

    /**
     * Passes a null clone value, so associations and the URI matrix are always loaded when
     * populate succeeds.
     */
    private boolean populateDNFormFromDB(String _pkid) throws Exception {
        return populateDNFormFromDB(_pkid, null);
    }

    /**
     * Populates form data from DB
     * 
     * @param _pkid The DeviceForm pkid
     */
    private boolean populateDNFormFromDB(String _pkid, String _clone) throws Exception {
        boolean retVal = false;
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;

        // Associations are loaded only when populate succeeded and no clone value was passed.
        // Otherwise the URI matrix is an empty list, so no non-end-user URIs are written on save.
        retVal = form.populate(_pkid);

        // set NumPlan (DN) associations.
        if (retVal && (_clone == null)) {
            setAssociations(form.getPkid());
        } else {
            form.setNumPlanUriMatrix(new ArrayList());
        }

        CCMConnector con = null;
        try {
            con = new CCMConnector();

            // uriToPresentationFormat is applied in SQL, so the form holds the presentation form
            // of each destination rather than the stored form.
            String cfdSql = "SELECT uriToPresentationFormat(uri=cfadestination) AS cfadestination, cfavoicemailenabled, fkcallingsearchspace_cfa, fkcallingsearchspace_scfa  FROM CallForwardDynamic where fknumplan=?";
            LOG.debug("SQL :: " + cfdSql);
            PreparedStatement ps = con.prepareStatement(cfdSql);
            ps.setString(1, _pkid);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                form.setCfadestination(rs.getString("cfadestination"));
                // The boolean is stored as the string "true" or "false". doUpdate later writes
                // only its first character.
                form.setCfavoicemailenabled(String.valueOf(rs.getBoolean("cfavoicemailenabled")));
                form.setFkcallingsearchspace_cfa(rs.getString("fkcallingsearchspace_cfa"));
                form.setFkcallingsearchspace_scfa(rs.getString("fkcallingsearchspace_scfa"));
            }

            rs.close();

            // The numplan forward destinations are converted the same way, in one read of the row.
            String sqlUri = "SELECT uriToPresentationFormat(uri=cfbdestination) AS cfbdestination, uriToPresentationFormat(uri=cfnadestination) AS cfnadestination, uriToPresentationFormat(uri=devicefailuredn) AS devicefailuredn, uriToPresentationFormat(uri=cfaptdestination) AS cfaptdestination, uriToPresentationFormat(uri=cfbintdestination) AS cfbintdestination, uriToPresentationFormat(uri=cfnaintdestination) AS cfnaintdestination, cfnaintvoicemailenabled, uriToPresentationFormat(uri=pffdestination) AS pffdestination, uriToPresentationFormat(uri=pffintdestination) AS pffintdestination, uriToPresentationFormat(uri=cfurdestination) AS cfurdestination, uriToPresentationFormat(uri=cfurintdestination) AS cfurintdestination from numplan where pkid=?";

            LOG.debug("SQL :: " + sqlUri);
            ps = con.prepareStatement(sqlUri);
            ps.setString(1, _pkid);
            rs = ps.executeQuery();

            if (rs.next()) {
                form.setCfbdestination(rs.getString("cfbdestination"));
                form.setCfnadestination(rs.getString("cfnadestination"));
                form.setDevicefailuredn(rs.getString("devicefailuredn"));
                form.setCfaptdestination(rs.getString("cfaptdestination"));
                form.setCfbintdestination(rs.getString("cfbintdestination"));
                form.setCfnaintdestination(rs.getString("cfnaintdestination"));
                form.setPffdestination(rs.getString("pffdestination"));
                form.setPffintdestination(rs.getString("pffintdestination"));
                form.setCfurdestination(rs.getString("cfurdestination"));
                form.setCfurintdestination(rs.getString("cfurintdestination"));

                // The voicemail flag is stored on the form as the string "true" or "false".
                if (rs.getBoolean("cfnaintvoicemailenabled") == true) {
                    form.setCfnaintvoicemailenabled("true");
                } else {
                    form.setCfnaintvoicemailenabled("false");
                }
            }

            rs.close();

            // add pickup groups
            String pickupSql = "SELECT fkpickupgroup FROM pickupgrouplinemap WHERE fknumplan_line = ?";
            LOG.debug("SQL :: " + pickupSql);
            ps = con.prepareStatement(pickupSql);
            ps.setString(1, _pkid);
            ResultSet rs2 = ps.executeQuery();
            if (rs2.next()) {
                form.setFkpickupgroup(rs2.getString("fkpickupgroup"));
            }
            rs2.close();

            // special handling for current value fields
            String sql = "SELECT hrduration,hrinterval, parkmonreversiontimer, userholdmohaudiosourceid, networkholdmohaudiosourceid from numplan where pkid=?";
            ps = con.prepareStatement(sql);
            ps.setString(1, _pkid);
            rs = ps.executeQuery();

            if (rs.next()) {
                // getInt returns 0 for SQL NULL, so wasNull is checked after each call. NULL
                // timers and audio sources become null on the form instead of 0.
                rs.getInt(1);

                if (rs.wasNull()) {
                    form.setHrduration(null);
                }
                rs.getInt(2);

                if (rs.wasNull()) {
                    form.setHrinterval(null);
                }
                rs.getInt(3);

                if (rs.wasNull()) {
                    form.setParkmonreversiontimer(null);
                }
                rs.getInt(4);

                if (rs.wasNull()) {
                    form.setUserholdmohaudiosourceid(null);
                }

                rs.getInt(5);

                if (rs.wasNull()) {
                    form.setNetworkholdmohaudiosourceid(null);
                }
            }

            rs.close();
        } catch (Exception e) {
            // SQL failures are logged, not thrown. The form keeps whatever populate loaded, and
            // retVal is still returned.
            LOG.error("SQL Failed :: ", e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return retVal;
    }

    /**
     * Sets the devices associated and field lists.
     * 
     * @param pkid The database primary key of this directory number.
     * @exception Exception
     */
    private void setAssociations(String pkid) throws Exception {
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        ArrayList list = new ArrayList();

        StringBuffer sb = new StringBuffer(TWOFIVESIX);

        // Each option's value packs the device pkid, the map pkid and the line index, joined by
        // commas, for example "dev1,map1,1". removeAssocs takes the second of these parts as the
        // devicenumplanmap pkid.
        sb.append("SELECT Device.pkid || ',' || MAP.pkid  || ',' || MAP.numplanindex  AS pkid, Device.name, Device.tkProduct ").append(" FROM Device INNER JOIN DeviceNumPlanMap AS MAP ")
                .append(" ON Device.pkid = MAP.fkDevice INNER JOIN NumPlan AS NP ").append(" ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='").append(escapeLiteral(pkid)).append("'");
        LOG.debug(" set associated devices SQL=" + sb.toString());

        list = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");

        form.setAssociatedDevices(list);

        // A number on more than one device is marked as shared.
        if (list.size() > 1) {
            form.setShared("true");
        }

        // set line groups (generally one but could be more).
        list = new ArrayList();
        sb = new StringBuffer(TWOFIVESIX);
        sb.append("SELECT LG.pkid, LG.name FROM LineGroup AS LG ").append(" INNER JOIN LineGroupNumPlanMap AS MAP ").append(" ON LG.pkid = MAP.fkLineGroup INNER JOIN NumPlan AS NP ")
                .append(" ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='").append(escapeLiteral(pkid)).append("'");

        // Line groups are gathered the same way, with the line group pkid as each option's value.
        list = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
        form.setAssociatedLineGroups(list);

        // The URI matrices and their sizes are stored together on the form.
        List<DirectoryNumberURIForm> matrix = getNonEndUserURIs(form);
        form.setNumPlanUriMatrix(matrix);
        form.setNumPlanUriMatrixSize(matrix.size());

        List<DirectoryNumberURIForm> matrixEndUserURI = getEndUserURIs(form);
        form.setNumPlanEndUserUriMatrix(matrixEndUserURI);
        form.setNumPlanEndUserUriMatrixSize(matrixEndUserURI.size());

        // dbFetchAlternateNumber never returns null. A missing row yields an object with delete
        // set to true and isAAR set to false.
        AlternateNumber enterpriseNumber = dbFetchAlternateNumber(GLOBAL_NUMBER_EN, form.getPkid());
        AlternateNumber e164Number = dbFetchAlternateNumber(GLOBAL_NUMBER_E164, form.getPkid());

        // The enterprise number is checked first, so if both are flagged it becomes the PSTN
        // failover choice. If neither is flagged, the form's value is left unchanged.
        if (enterpriseNumber.getIsAAR() == true) {
            form.setPstnFailoverNumber(GLOBAL_NUMBER_EN);
        } else if (e164Number.getIsAAR() == true) {
            form.setPstnFailoverNumber(GLOBAL_NUMBER_E164);
        }

        setAlternateNumberFields(enterpriseNumber, form);
        setAlternateNumberFields(e164Number, form);
    }

    public List<DirectoryNumberURIForm> getEndUserURIs(DirectoryNumberForm form) throws Exception {
        List<DirectoryNumberURIForm> matrixEndUserURI = new ArrayList<DirectoryNumberURIForm>();
        FastAccess fa = new FastAccess();
        // The pkid is escaped and closes the quote left open by END_USER_URI_QUERY.
        fa.selectCustom(END_USER_URI_QUERY + escapeLiteral(form.getPkid()) + "'");
        // When there are no rows, an empty list is returned.
        if (fa.count() > 0) {
            while (fa.isEOF() == false) {
                DirectoryNumberURIForm f = new DirectoryNumberURIForm();

                f.setUri(fa.getCurrentItem().getStringVal("uri"));
                f.setPkid(fa.getCurrentItem().getStringVal("pkid"));
                f.setFkroutepartition(fa.getCurrentItem().getStringVal("fkroutepartition"));
                f.setPartitionName(fa.getCurrentItem().getStringVal("name"));
                f.setDoRouteByRouteString(fa.getCurrentItem().isBoolVal("doRouteByRouteString"));
                f.setFkenduser(fa.getCurrentItem().getStringVal("fkenduser"));
                f.setRemovedpkid("");

                matrixEndUserURI.add(f);

                if (LOG.isDebugEnabled()) {
                    LOG.debug("Found end user URI: " + f.getUri());
                }

                fa.moveNext();
            }
        } else {
            LOG.debug("No end user URIs found.");
        }

        return matrixEndUserURI;
    }

    /**
     * Returns the non end user URIs of the DN, padded with blank rows.
     * 
     * @param form The DirectoryNumberForm
     * @exception Exception
     */
    private List<DirectoryNumberURIForm> getNonEndUserURIs(DirectoryNumberForm form) throws Exception {
        List<DirectoryNumberURIForm> matrix = new ArrayList<DirectoryNumberURIForm>();

        FastAccess fa = new FastAccess();

        // The escaped pkid is appended to the query, closing its open quote.
        fa.selectCustom(NON_END_USER_URI_QUERY + escapeLiteral(form.getPkid()) + "'");

        int unusedIndex = 0;

        // The primary row defaults to 0 when no stored row is flagged as primary.
        form.setPrimarynumplanurirow(0);

        while (fa.isEOF() == false) {
            unusedIndex++;
            DirectoryNumberURIForm f = new DirectoryNumberURIForm();

            f.setUri(fa.getCurrentItem().getStringVal("uri"));
            f.setPkid(fa.getCurrentItem().getStringVal("pkid"));
            f.setFkroutepartition(fa.getCurrentItem().getStringVal("fkroutepartition"));
            f.setDoRouteByRouteString(fa.getCurrentItem().isBoolVal("doRouteByRouteString"));
            f.setRemovedpkid("");

            if (fa.getCurrentItem().isBoolVal("isprimary")) {
                // unusedIndex has already been incremented for this row, so unusedIndex - 1 is its
                // 0-based position.
                form.setPrimarynumplanurirow(unusedIndex - 1);
            }

            matrix.add(f);

            if (LOG.isDebugEnabled()) {
                LOG.debug("found non-end user URI: " + f.getUri());
            }

            fa.moveNext();
        }

        // If not enough rows exist, create some blank elements.
        for (int i = unusedIndex; i < 5; ++i) {
            // The list is padded with blank rows up to five. Two stored URIs get three blank rows
            // and six get none. Blank rows default to routing by route string.
            DirectoryNumberURIForm f = new DirectoryNumberURIForm();
            f.setUri("");
            f.setPkid("");
            f.setFkroutepartition("");
            f.setDoRouteByRouteString(true);
            matrix.add(f);
        }

        return matrix;
    }

    /**
     * Returns null when the pkid has no numplan row. Otherwise it returns the pattern and
     * partition under the lower-case keys that doUpdate reads.
     */
    private HashMap<String, String> dbFetchNumPlan(String pkid) throws Exception {
        FastAccess fa = new FastAccess();
        String sql = String.format("SELECT dnorpattern, fkRoutePartition FROM NumPlan where pkid='%s'", escapeLiteral(pkid));
        LOG.debug(String.format("Execute [%s]", sql));
        fa.selectCustom(sql);

        if (fa.isEOF()) {
            // no such pkid
            LOG.debug("Numplan pkid not found");
            return null;
        }

        HashMap<String, String> pairs = new HashMap<String, String>();

        GenericItemObj item = fa.getCurrentItem();
        pairs.put("dnorpattern", item.getStringVal("dnOrPattern"));
        pairs.put("fkroutepartition", item.getStringVal("fkRoutePartition"));

        return pairs;
    }

    private AlternateNumber dbFetchAlternateNumber(int globalNumberType, String fkNumPlan) throws Exception {
        // The returned object carries its global number type from construction, whether or not a
        // row exists.
        AlternateNumber altNumber = new AlternateNumber(globalNumberType);
        FastAccess fa = new FastAccess();
        String sql = String.format("SELECT * FROM alternatenumber where fknumplan = '%s' AND tkglobalnumber = %d",
                escapeLiteral(fkNumPlan),
                globalNumberType);
        LOG.debug(String.format("Execute [%s]", sql));
        fa.selectCustom(sql);

        // Only the first matching row is read. The derived number is loaded for display but is
        // never written back.
        if (fa.isEOF() == false) {
            GenericItemObj item = fa.getCurrentItem();
            altNumber.setMask(item.getStringVal("dnormask"));
            altNumber.setNumber(item.getStringVal("dnderived"));
            altNumber.setRouteLocally(item.isBoolVal("doroutelocal"));
            altNumber.setAdvertizeGlobally(item.isBoolVal("doRouteByRouteString"));
            altNumber.setLocalPartition(item.getStringVal("fkroutepartition"));
            altNumber.setIsUrgent(item.isBoolVal("isUrgent"));
            altNumber.setIsAAR(item.isBoolVal("isaar"));
            altNumber.setDelete(false);
        } else {
            // A missing row is marked as delete, which matches a form without that number, so
            // effectivelyEquals sees no change when both sides lack it.
            altNumber.setDelete(true);
        }

        return altNumber;
    }

    private void deleteAllAlternateNumbers(CCMConnector con, String fkNumPlan) throws Exception {
        String query = String.format("DELETE alternatenumber WHERE fknumplan = '%s'", fkNumPlan);

        try {
            LOG.debug(String.format("SQL=[%s]", query));
            con.executeUpdate(query);

        } catch (Exception e) {
            LOG.error(String.format("Error executing [%s]: %s", query, e.getMessage()));
            // just rethrow the exception
            throw e;
        }
    }

    private void deleteAlternateNumber(CCMConnector con, String fkNumPlan, AlternateNumber altNumber) throws Exception {

        try {
            PreparedStatement psdel = null;
            String sqldel = "DELETE FROM alternatenumber where fknumplan=? and tkglobalnumber=?";

            // Only the row of this number and this global number type is removed.
            psdel = con.prepareStatement(sqldel);
            psdel.setString(1, fkNumPlan);
            psdel.setInt(2, altNumber.getGlobalNumberType());
            LOG.debug(String.format("execute [%s]", sqldel));
            psdel.executeUpdate();

        } catch (Exception e) {
            LOG.error("Error deleting alternate number:" + e.getMessage());
            throw e;
        }

    }

    private void dbInsertAlternateNumber(CCMConnector con, String fkNumPlan, AlternateNumber altNumber) throws Exception {
        String mask;
        mask = altNumber.getMask();

        // An empty mask is stored as NULL.
        if ((mask != null) && (mask.isEmpty() == true)) {
            mask = null;
        }

        try {

            // The existing row of this type is deleted first, so the insert below acts as a
            // replace keyed by number and type.
            deleteAlternateNumber(con, fkNumPlan, altNumber);

            // only one alternate number of a DN is the PSTN failover number;
            // clear the flag on the other alternate numbers first
            if (altNumber.getIsAAR() == true) {

                // Only one alternate number of a line can be flagged as PSTN failover. If the
                // first row of another type is flagged, isaar is cleared on every row of other
                // types before this one is inserted with the flag.
                LOG.debug("PSTN failover number check");
                PreparedStatement pstmtIsAAR = null;
                ResultSet resultSetIsAAR = null;

                try {

                    String sql = "SELECT IsAAR,tkglobalnumber FROM alternatenumber WHERE fknumplan = ? AND tkglobalnumber != ?";

                    LOG.debug("sql is: " + sql);

                    pstmtIsAAR = con.prepareStatement(sql);
                    pstmtIsAAR.setString(1, fkNumPlan);
                    pstmtIsAAR.setInt(2, altNumber.getGlobalNumberType());

                    LOG.debug("fkNumPlan is: " + fkNumPlan + " , and Global Number is :" + altNumber.getGlobalNumberType());

                    resultSetIsAAR = pstmtIsAAR.executeQuery();

                    if (resultSetIsAAR.next()) {
                        boolean isAARFlag = resultSetIsAAR.getBoolean(1);
                        if (isAARFlag == true) {
                            LOG.debug("updating alternateNumber");
                            sql = "UPDATE alternatenumber SET isaar='f' WHERE fknumplan = ? AND tkglobalnumber != ? ";

                            pstmtIsAAR = con.prepareStatement(sql);
                            pstmtIsAAR.setString(1, fkNumPlan);
                            pstmtIsAAR.setInt(2, altNumber.getGlobalNumberType());

                            pstmtIsAAR.executeUpdate();
                        }

                    }
                } catch (Exception e) {
                    LOG.error("Error updating isAAR in alternate number: " + e.getMessage());
                    throw e;
                } finally {
                    if (resultSetIsAAR != null) {
                        try {
                            resultSetIsAAR.close();
                        } catch (SQLException sqlEx) {
                            LOG.error("Error closing resultSetIsAAR", sqlEx);
                        }
                    }
                    if (pstmtIsAAR != null) {
                        try {
                            pstmtIsAAR.close();
                        } catch (SQLException sqlEx) {
                            LOG.error("Error closing pstmtIsAAR", sqlEx);
                        }
                    }
                }
            }

            PreparedStatement pstmt = null;
            String sql = "INSERT INTO alternatenumber (fknumplan, dnormask, doroutebyroutestring, doroutelocal, isurgent, isaar, tkglobalnumber) VALUES (?,?,?,?,?,?,?)";

            // The partition column is named only when a local partition is set. Otherwise it is
            // left out of the insert.
            if ((altNumber.getLocalPartition() != null) && (altNumber.getLocalPartition().isEmpty() == false)) {
                sql = "INSERT INTO alternatenumber (fknumplan, dnormask, fkroutepartition, doroutebyroutestring, doroutelocal, isurgent, isaar, tkglobalnumber) VALUES (?,?,?,?,?,?,?,?)";

                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, fkNumPlan);
                pstmt.setString(2, mask);
                pstmt.setString(3, altNumber.getLocalPartition());
                pstmt.setBoolean(4, altNumber.getAdvertizeGlobally());
                pstmt.setBoolean(5, altNumber.getRouteLocally());
                pstmt.setBoolean(6, altNumber.getIsUrgent());
                pstmt.setBoolean(7, altNumber.getIsAAR());
                pstmt.setInt(8, altNumber.getGlobalNumberType());
            } else {
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, fkNumPlan);
                pstmt.setString(2, mask);
                pstmt.setBoolean(3, altNumber.getAdvertizeGlobally());
                pstmt.setBoolean(4, altNumber.getRouteLocally());
                pstmt.setBoolean(5, altNumber.getIsUrgent());
                pstmt.setBoolean(6, altNumber.getIsAAR());
                pstmt.setInt(7, altNumber.getGlobalNumberType());
            }

            LOG.debug(String.format("execute [%s]", sql));
            pstmt.executeUpdate();
        } catch (Exception e) {
            LOG.error("Error inserting alternate number:" + e.getMessage());
            throw e;
        }

    }

    private void setAlternateNumberFields(AlternateNumber altNumber, DirectoryNumberForm form) throws Exception {
        // Copies the object onto the enterprise or E.164 fields, chosen by its global number type.
        // An unknown type is only logged.
        if (altNumber.getGlobalNumberType() == GLOBAL_NUMBER_EN) {
            form.setEnterpriseNumberMask(altNumber.getMask());
            form.setEnterpriseNumber(altNumber.getNumber());
            form.setEnterpriseNumberRouteLocally(altNumber.getRouteLocally());
            form.setEnterpriseNumberLocalPartition(altNumber.getLocalPartition());
            form.setEnterpriseNumberAdvertizeGlobally(altNumber.getAdvertizeGlobally());
            form.setEnterpriseNumberIsUrgent(altNumber.getIsUrgent());
            form.setDeleteEnterpriseNumber(altNumber.getDelete());
        } else if (altNumber.getGlobalNumberType() == GLOBAL_NUMBER_E164) {
            form.setE164NumberMask(altNumber.getMask());
            form.setE164Number(altNumber.getNumber());
            form.setE164NumberRouteLocally(altNumber.getRouteLocally());
            form.setE164NumberLocalPartition(altNumber.getLocalPartition());
            form.setE164NumberAdvertizeGlobally(altNumber.getAdvertizeGlobally());
            form.setE164NumberIsUrgent(altNumber.getIsUrgent());
            form.setDeleteE164Number(altNumber.getDelete());
        } else {
            LOG.error("Unknown global number type: " + altNumber.getGlobalNumberType());
        }
    }

    private AlternateNumber getAlternateNumberFields(int globalNumberType, DirectoryNumberForm form) throws Exception {
        AlternateNumber altNumber = new AlternateNumber(globalNumberType);

        if (altNumber.getGlobalNumberType() == GLOBAL_NUMBER_EN) {
            altNumber.setMask(form.getEnterpriseNumberMask());
            altNumber.setNumber(form.getEnterpriseNumber());
            altNumber.setRouteLocally(form.getEnterpriseNumberRouteLocally());
            altNumber.setLocalPartition(form.getEnterpriseNumberLocalPartition());
            altNumber.setAdvertizeGlobally(form.getEnterpriseNumberAdvertizeGlobally());
            altNumber.setIsUrgent(form.getEnterpriseNumberIsUrgent());
            // The number is flagged as PSTN failover when the form's choice equals its type. For
            // example, a choice of 200 flags the E.164 number and clears the flag on the
            // enterprise number.
            boolean isAAR = form.getPstnFailoverNumber() == altNumber.getGlobalNumberType();
            altNumber.setIsAAR(isAAR);
            altNumber.setDelete(form.getDeleteEnterpriseNumber());
        } else if (altNumber.getGlobalNumberType() == GLOBAL_NUMBER_E164) {
            altNumber.setMask(form.getE164NumberMask());
            altNumber.setNumber(form.getE164Number());
            altNumber.setRouteLocally(form.getE164NumberRouteLocally());
            altNumber.setLocalPartition(form.getE164NumberLocalPartition());
            altNumber.setAdvertizeGlobally(form.getE164NumberAdvertizeGlobally());
            altNumber.setIsUrgent(form.getE164NumberIsUrgent());
            boolean isAAR = form.getPstnFailoverNumber() == altNumber.getGlobalNumberType();
            altNumber.setIsAAR(isAAR);
            altNumber.setDelete(form.getDeleteE164Number());
        } else {
            LOG.error("Unknown global number type: " + altNumber.getGlobalNumberType());
        }

        return altNumber;
    }

    private void removePstnFailover(AlternateNumber altNumber, DirectoryNumberForm form) throws Exception {
        FastAccess fa = new FastAccess();
        fa.selectCustom(String.format("SELECT * FROM alternatenumber where fknumplan = '%s'", form.getPkid()));

        while (fa.isEOF() == false) {
            GenericItemObj item = fa.getCurrentItem();
            long globalNumberType = item.getLongVal("tkglobalnumber");
            boolean useForPstnFailover = item.isBoolVal("isaar");

            if ((globalNumberType != altNumber.getGlobalNumberType()) && (useForPstnFailover == true)) {
                CCMConnector conn = null;

                String query = "UPDATE alternatenumber SET isaar = 'f' WHERE tkglobalnumber = %d AND fknumplan = '%s'";

                try {
                    conn = new CCMConnector();
                    conn.executeUpdate(String.format(query, globalNumberType, form.getPkid()));
                } catch (Exception e) {
                    LOG.error("Error updating AlternateNumber - failed setting isaar to false " + e.getMessage());
                    throw e;
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            }

            fa.moveNext();
        }
    }

    /**
     * Updates PickupGroupLineMap table with DN and associated PickupGroup
     * modifications
     * 
     * @param dnform The DirectoryNumberForm
     * @param _con CCMConnector
     * @exception Exception
     */
    public final void updatePickupGroupLineMap(DirectoryNumberForm dnform, CCMConnector _con) throws Exception {
        vf.setTable("pickupgrouplinemap");
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // A chosen pickup group updates the line's existing mapping or inserts a new one,
            // keyed by fknumplan_line. No chosen group deletes any mapping of the line.
            if (dnform.getFkpickupgroup() != null && (dnform.getFkpickupgroup().length() > 0)) {
                HashMap pglm = new HashMap();
                String sqlINS = "";

                pglm.put("fkpickupgroup", dnform.getFkpickupgroup());
                pglm.put("fknumplan_line", dnform.getPkid());

                pstmt = _con.prepareStatement("SELECT pkid FROM pickupgrouplinemap where fknumplan_line = ?");
                pstmt.setString(1, dnform.getPkid());
                rs = pstmt.executeQuery();

                // if pickup group line map record found, peform update on
                // record: create otherwise
                if (rs.next()) {
                    // An existing mapping is updated by fknumplan_line, so its pkid is kept.
                    sqlINS = vf.buildUpdateString(pglm, "fknumplan_line");
                } else {
                    // A new mapping gets a fresh GUID as its pkid.
                    pglm.put("pkid", new RandomGUID(false).toString());
                    sqlINS = vf.buildInsertString(pglm);
                }

                LOG.debug("SQL PGLM :: " + sqlINS);
                _con.executeUpdate(sqlINS);
            } else {
                // The delete also runs when no mapping exists, in which case it affects no rows.
                pstmt = _con.prepareStatement("DELETE FROM pickupgrouplinemap where fknumplan_line=?");
                pstmt.setString(1, dnform.getPkid());
                pstmt.executeUpdate();

                LOG.debug("SQL DELETE FROM pickupgrouplinemap where fknumplan_line=" + dnform.getPkid());
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqle) {
                    LOG.error("Error closing rs", sqle);
                }
            }

            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException sqle) {
                    LOG.error("Error closing pstmt", sqle);
                }
            }
        }

        // The table is set back to numplan, which doUpdate set before calling this method. This
        // line is reached only when no exception was thrown.
        vf.setTable("numplan");
    }

    /**
     * Will set any existing fkcallingsearchspace_scfa into dropdown (if not
     * already there), and then prepend a "-none-" selection
     * 
     * @exception Exception
     */
    private final void populateSecondaryCSSFAList(Locale locale) throws Exception {
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        ArrayList cssList = new ArrayList();
        CCMConnector con = null;
        String fkcallingsearchspace_scfa = null;
        String fkcallingsearchspace_scfa_name = null;
        String fkcallingsearchspace_sharedlineappear = null;
        String fkcallingsearchspace_sharedlineappear_name = null;
        String dnorpattern = null;
        boolean dup_scfa = false;

        try {
            // Only an existing number gets entries beyond "-none-". A new number gets "-none-"
            // alone.
            if ((form.getPkid() != null) && (form.getPkid().length() > 0)) {
                con = new CCMConnector();

                // is there an existing value for fkcallingsearchspace_scfa
                String sql = "SELECT CFD.fkcallingsearchspace_scfa, C.name FROM CallForwardDynamic AS CFD JOIN callingsearchspace AS C ON CFD.fkcallingsearchspace_scfa = C.pkid WHERE CFD.fknumplan = ?";
                LOG.debug(sql);

                // The stored secondary call-forward-all CSS is found here, and is joined to its
                // name.
                PreparedStatement ps = con.prepareStatement(sql);
                ps.setString(1, form.getPkid());
                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    fkcallingsearchspace_scfa = rs.getString("fkcallingsearchspace_scfa");
                    fkcallingsearchspace_scfa_name = rs.getString("name");
                }

                if (rs != null) {
                    rs.close();
                }

                // add an existing line css to the dropdown
                String lineCssSql = "SELECT  NP.fkcallingsearchspace_sharedlineappear, NP.dnorpattern, C.name FROM numplan AS NP JOIN callingsearchspace AS C ON NP.fkcallingsearchspace_sharedlineappear = C.pkid WHERE NP.pkid = ?";
                LOG.debug(lineCssSql);

                // The line's own CSS is listed first, labelled "name (dnorpattern)".
                ps = con.prepareStatement(lineCssSql);
                ps.setString(1, form.getPkid());
                rs = ps.executeQuery();

                if (rs.next()) {
                    fkcallingsearchspace_sharedlineappear = rs.getString("fkcallingsearchspace_sharedlineappear");
                    fkcallingsearchspace_sharedlineappear_name = rs.getString("name");
                    dnorpattern = rs.getString("dnorpattern");
                }

                if (rs != null) {
                    rs.close();
                }

                // Added only when both the pkid and the name were found.
                if (fkcallingsearchspace_sharedlineappear != null && fkcallingsearchspace_sharedlineappear.length() > 0 && fkcallingsearchspace_sharedlineappear_name != null
                        && fkcallingsearchspace_sharedlineappear_name.length() > 0) {
                    cssList.add(new SelectOption(fkcallingsearchspace_sharedlineappear, fkcallingsearchspace_sharedlineappear_name + " (" + dnorpattern + ")"));
                }

                // get a list of all the css's associated with this DN (i.e.
                // through device assocation)
                String deviceCssSql = "SELECT D.fkcallingsearchspace, D.name AS devicename, C.name FROM devicenumplanmap AS DNPM JOIN device AS D ON DNPM.fkdevice = D.pkid JOIN callingsearchspace AS C ON D.fkcallingsearchspace = C.pkid WHERE DNPM.fknumplan = ?";

                // Each device on the line contributes its CSS, labelled "name (device name)".
                // Duplicates across devices are kept.
                LOG.debug(deviceCssSql);
                ps = con.prepareStatement(deviceCssSql);
                ps.setString(1, form.getPkid());
                rs = ps.executeQuery();

                while (rs.next()) {
                    // check for duplicates
                    if ((fkcallingsearchspace_scfa != null) && (fkcallingsearchspace_scfa.length() > 0) && rs.getString("fkcallingsearchspace").equalsIgnoreCase(fkcallingsearchspace_scfa)) {
                        // The stored secondary CSS is already in the list through a device, so it
                        // must not be added again.
                        dup_scfa = true;
                    }

                    cssList.add(new SelectOption(rs.getString("fkcallingsearchspace"), rs.getString("name") + " (" + rs.getString("devicename") + ")"));
                }
                if (rs != null) {
                    rs.close();
                }

                // check for duplicates
                if (fkcallingsearchspace_scfa != null && fkcallingsearchspace_scfa.length() > 0 && fkcallingsearchspace_scfa_name != null && fkcallingsearchspace_scfa_name.length() > 0) {
                    // The stored secondary CSS is put at the top unless it equals the line CSS or
                    // a device CSS. A null line CSS never equals it, so either branch adds it.
                    if ((fkcallingsearchspace_sharedlineappear != null) && (fkcallingsearchspace_sharedlineappear.length() > 0) && !fkcallingsearchspace_scfa.equalsIgnoreCase(fkcallingsearchspace_sharedlineappear)
                            && !dup_scfa) {
                        cssList.add(0, new SelectOption(fkcallingsearchspace_scfa, fkcallingsearchspace_scfa_name));
                    } else if (!fkcallingsearchspace_scfa.equalsIgnoreCase(fkcallingsearchspace_sharedlineappear) && !dup_scfa) {
                        cssList.add(0, new SelectOption(fkcallingsearchspace_scfa, fkcallingsearchspace_scfa_name));
                    }
                }
            }
            // prepend -none- item
            cssList.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.none")));

            // "-none-", with value -1, is always inserted at position 0. A typical order is
            // "-none-", the stored secondary CSS, the line CSS, then the device CSSs.
            form.setFkcss_scfaList(cssList);
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /***************************************************************************
     * removes members by removing the device and line map
     * 
     * @param _con CCMConnector
     * @throws Exception - generic exception
     **************************************************************************/
    private void removeAssocs(CCMConnector _con) throws Exception {
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        LOG.debug("\nREMOVEMMEBMERLIST:" + form.getRemovememberlist());

        // Entries are separated by ';' and the fields within an entry by ','. For
        // "d1,m1,1;d2,m2,2" the devicenumplanmap rows m1 and m2 are deleted. The list must not be
        // null.
        String[] removeList = form.getRemovememberlist().split(";");

        // nothing to remove
        if (form.getRemovememberlist().trim().length() < 1 || removeList == null || removeList.length < 1) {
            // An empty list, or one that is only whitespace, removes nothing.
            return;
        }

        for (int i = 0; i < removeList.length; i++) {
            String[] numPlanMapPkid = removeList[i].split(",");

            String update = "delete from devicenumplanmap where pkid=?";
            LOG.debug("Remove Assocs update command:" + update + " [" + numPlanMapPkid[1] + "]");
            PreparedStatement ps = _con.prepareStatement(update);
            // The second comma field of each entry is the devicenumplanmap pkid.
            ps.setString(1, numPlanMapPkid[1]);
            ps.executeUpdate();
        }
    }

    /**
     * A stored duration of "0" is shown as empty. doUpdate turns the empty value into null when it
     * saves.
     */
    private void handleCFValues(DirectoryNumberForm _form) {
        // some default fields
        if ((_form.getCfaptduration() != null) && ("0".equals(_form.getCfaptduration()))) {
            _form.setCfaptduration("");
        }
        if ((_form.getCfnaduration() != null) && ("0".equals(_form.getCfnaduration()))) {
            _form.setCfnaduration("");
        }
    }

    /**
     * Populates the app server, its name and the object id mapped to this DN,
     * if any.
     * 
     * @throws Exception
     */
    private void populateConcertoProperties() throws Exception {
        CCMConnector con = null;
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        try {
            con = new CCMConnector();

            // Reads the app server mapped to this number, with its name and the stored content
            // used as the object id.
            String sql = "SELECT N.content, A.name, N.fkappserver" + " from appserver AS A JOIN numplanappservermap AS N" + " ON N.fkappserver = A.pkid" + " WHERE N.fknumplan = ?";
            LOG.debug(sql);
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, form.getPkid());
            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                form.setFkappserver(rs.getString("fkappserver"));
                form.setFkappserver_name(rs.getString("name"));
                form.setObjectid(rs.getString("content"));
            }
        } catch (Exception e) {
            // Any failure is logged and ignored, and the app server fields keep their earlier
            // values.
            LOG.error(e.getMessage(), e);
            return;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Builds a list of users associated with the line appearance
     */

    private ArrayList buildUserList(String pkid, DirectoryNumberForm form) throws Exception {
        ArrayList ls = new ArrayList();
        StringBuffer sb = new StringBuffer(256);
        FastAccess list = new FastAccess();
        GenericItemObj item = null;

        // Finds the end users linked to the line appearance, sorted by last name. The pkid
        // argument is not used in the query.
        String endUserAssociated = "SELECT U.pkid, U.lastname, U.firstname, userid FROM endUser as U left outer join devicenumplanmapendusermap as DMPMEUM on U.pkid = DMPMEUM.fkEndUser WHERE DMPMEUM.fkdevicenumplanmap='"
                + escapeLiteral(form.getLapkid()) + "' order by U.lastname";

        try {
            sb.setLength(0);
            sb.append(endUserAssociated);
            list.selectCustom(sb.toString());

            while (!list.isEOF()) {
                item = list.getCurrentItem();
                CCMUser user = new CCMUser();
                user.setPkid(DbRelatedUtil.getColumnValueAsString(item, "pkid"));
                user.setUserid(DbRelatedUtil.getColumnValueAsString(item, "userid"));

                // The display name is "lastname,firstname" with no space, for example "Smith,Ann".
                user.setName(DbRelatedUtil.getColumnValueAsString(item, "lastName") + "," + DbRelatedUtil.getColumnValueAsString(item, "firstName"));
                ls.add(user);
                list.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Exception thrown in buildUserList. " + e);
            // Any failure is wrapped in a new Exception and rethrown.
            throw new Exception(e);

        }

        // The total count is set from the list size, so it matches the users returned.
        form.setTotalUserCnt(ls.size());
        return ls;
    }

    /**
     * Method used for update EndUser list associations
     */
    private void assocUsers(DirectoryNumberForm _form) throws Exception {
        PreparedStatement pstmt = null;

        // A null or empty list links nothing.
        if (_form.getNewUserList() == null || (_form.getNewUserList().length() <= 0)) {
            return;
        }

        CCMConnector con = null;
        try {
            con = new CCMConnector();

            // The list holds end user pkids separated by ';'. For example, "u1;u2" inserts two
            // link rows.
            String users[] = _form.getNewUserList().split(";");

            pstmt = con.prepareStatement("INSERT INTO devicenumplanmapendusermap (pkid, fkdevicenumplanmap, fkEndUser) VALUES (?,?,?)");

            // The line appearance parameter is set once and stays bound for every execution in the
            // loop. Only the GUID and the user pkid change between rows.
            pstmt.setString(2, _form.getLapkid());

            for (int i = 0; i < users.length; i++) {
                // Each link row gets its own fresh GUID.
                pstmt.setString(1, new RandomGUID(false).toString());
                pstmt.setString(3, users[i]);
                pstmt.executeUpdate();
            }

            // Reset the variable to the empty string.
            _form.setNewUserList("");
        } finally {
            if (con != null)
                con.close();
        }
    }

    /**
     * Method used for remove selected user list association
     * 
     * @param _form The DirectoryNumberForm
     * @param _request The HttpServletRequest
     */

    private void deleteSelectedUsers(DirectoryNumberForm _form, HttpServletRequest _request) throws Exception {
        CCMConnector con = null;
        PreparedStatement pstmt;
        int rows;
        CCMUser rec;
        // The list comes from the form as it was posted. Only entries whose checked flag is
        // Boolean.TRUE are unlinked.
        List userList = _form.getUsers();
        Iterator it = userList.iterator();

        try {
            con = new CCMConnector();
            pstmt = null;
            while (it.hasNext()) {
                rec = (CCMUser) it.next();

                // Delete only the selected rows .
                if (rec.getChked().equals(Boolean.TRUE)) {
                    // A statement is prepared for each checked user and removes that user's link
                    // to this line appearance.
                    pstmt = con.prepareStatement("DELETE FROM devicenumplanmapendusermap WHERE fkdevicenumplanmap = ? and fkEndUser = ? ");
                    pstmt.setString(1, _form.getLapkid());
                    pstmt.setString(2, rec.getPkid());
                    rows = pstmt.executeUpdate();
                    LOG.debug(String.valueOf(rows) + " row(s) affected .");
                }
            }
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Looks up the number originally mapped to the line appearance (lapkid) and reloads the form
     * from it without associations. select uses this when AutoSelectDNOnAnyPartition is "0".
     */
    public boolean populateFromOriginalDNInMap() {
        CCMConnector con = null;
        ResultSet rs = null;
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        try {
            con = new CCMConnector();
            // The devicenumplanmap row gives the numplan pkid of the original mapping.
            String sql = "select fknumplan from devicenumplanmap WHERE pkid = ?";
            LOG.debug(sql);
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setString(1, form.getLapkid());
            rs = ps.executeQuery();
            if (rs.next()) {
                String fknumplan = rs.getString("fknumplan");
                // a non-null clone value skips setAssociations
                return populateDNFormFromDB(fknumplan, "skipAssociation");
            }

        } catch (Exception e) {
            LOG.error("Error populating numplan details from original dn", e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException sqle) {
                    LOG.error("Error closing rs", sqle);
                }
            }
            if (con != null) {
                con.close();
            }
        }

        // Returns false when no mapping row exists or an error was logged.
        return false;
    }

    /**
     * Gets prefix padding format with required number of zeros.
     * 
     * @param format The string number whose length decides number of zeros to
     *        be prefixed.
     */
    public static DecimalFormat getFormat(String format) {
        // One "0" is added per character of the input. For "0199" the pattern is "0000", so 42 is
        // formatted as "0042".
        String dFormat = "";
        for (int i = 0; i < format.length(); i++) {
            dFormat = dFormat + "0";
        }
        return new DecimalFormat(dFormat);
    }

    /**
     * Doubles single quotes so the value can be placed in a quoted SQL string
     * literal.
     */
    private static String escapeLiteral(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * One alternate number, enterprise (100) or E.164 (200), as read from the database or from the
     * form. The class is not static, which lets effectivelyEquals check that both objects belong
     * to the same handler.
     */
    private class AlternateNumber {
        private String mask = null;
        private String number = null;
        private boolean routeLocally = false;
        private boolean advertizeGlobally = false;
        private String localPartition = null;
        private boolean isUrgent = false;
        private int globalNumberType = 0;
        private boolean isAAR = false;
        /**
         * True when no stored row exists, or when the form asks for the number to be removed.
         * doUpdate then deletes the row instead of inserting one.
         */
        private boolean delete = false;

        /**
         * The global number type is fixed at construction and has no setter.
         */
        public AlternateNumber(int globalNumberType) {
            this.globalNumberType = globalNumberType;
        }

        public String getMask() {
            return mask;
        }

        public void setMask(String mask) {
            this.mask = mask;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public boolean getRouteLocally() {
            return routeLocally;
        }

        public void setRouteLocally(boolean routeLocally) {
            this.routeLocally = routeLocally;
        }

        public boolean getAdvertizeGlobally() {
            return advertizeGlobally;
        }

        public void setAdvertizeGlobally(boolean advertizeGlobally) {
            this.advertizeGlobally = advertizeGlobally;
        }

        public String getLocalPartition() {
            return localPartition;
        }

        public void setLocalPartition(String localPartition) {
            this.localPartition = localPartition;
        }

        public int getGlobalNumberType() {
            return globalNumberType;
        }

        public boolean getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(boolean isUrgent) {
            this.isUrgent = isUrgent;
        }

        public boolean getIsAAR() {
            return isAAR;
        }

        public void setIsAAR(boolean isAAR) {
            this.isAAR = isAAR;
        }

        public boolean getDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        @Override
        public String toString() {
            return String.format("mask=[%s] number=[%s] routeLocally=[%s] advertizeGlobally=[%s] localPartition=[%s] isUrgent=[%s] globalNumberType=[%s] isAAR=[%s] delete=[%s]", mask, number, routeLocally, advertizeGlobally, localPartition,
                    isUrgent, globalNumberType, isAAR, delete);
        }

        /**
         * Compares every field except the derived number text. It also requires both objects to
         * belong to the same outer handler, which holds for the pairs doUpdate compares. For
         * example, rows differing only in dnderived count as equal.
         */
        public boolean effectivelyEquals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            AlternateNumber other = (AlternateNumber) obj;
            // Both objects must come from the same DirectoryNumberFormHandler instance.
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (advertizeGlobally != other.advertizeGlobally) {
                return false;
            }
            if (delete != other.delete) {
                return false;
            }
            if (globalNumberType != other.globalNumberType) {
                return false;
            }
            if (isAAR != other.isAAR) {
                return false;
            }
            if (isUrgent != other.isUrgent) {
                return false;
            }
            if (localPartition == null) {
                if (other.localPartition != null) {
                    return false;
                }
            } else if (!localPartition.equals(other.localPartition)) {
                return false;
            }
            if (mask == null) {
                if (other.mask != null) {
                    return false;
                }
            } else if (!mask.equals(other.mask)) {
                return false;
            }
            if (routeLocally != other.routeLocally) {
                return false;
            }
            return true;
        }

        private DirectoryNumberFormHandler getOuterType() {
            return DirectoryNumberFormHandler.this;
        }
    }
}
