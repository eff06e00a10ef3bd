/*
 * Loads, creates, updates and deletes a hunt pilot pattern row in numplan together with its
 * devicenumplanmap row, an optional pickupgrouplinemap row and an optional huntpilotqueue row. The
 * select method fills the shared form from the base class and then from three follow-up queries
 * keyed by the request's "key" parameter. The insert and update methods first mirror the call
 * forward fields, then collect SQL strings in a list and pass the whole list to executeUpdate. The
 * queue SQL is built by a helper that converts the form's music-on-hold pkid into the sourceid
 * stored in huntpilotqueue, the reverse of the subquery used by select.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HuntPilotForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HuntPilotFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(HuntPilotFormHandler.class);
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    public HuntPilotFormHandler(HuntPilotForm form) {
        super(form);
    }

    /**
     * This function fetches the record for the given key.
     *
     * @param request The <code>HttpServletRequest</code> object associated with current client request.
     * @param baseForm The form object for the current request.
     * @param mappingParam key to determine additional actions
     * @return true if a record retrieved for the key,false otherwise
     * @throws Exception
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        boolean retVal = false;
        HuntPilotForm form = (HuntPilotForm)baseForm;
        String pkid = request.getParameter("key");
        String sql = null;
        FastAccess dbList = new FastAccess();
        // The base select decides which path follows: a found record gets the related rows loaded,
        // and a missing one gets the add-page defaults.
        retVal = super.select(request, baseForm, mappingParam);
        LOG.debug("CFNA Duration :: [" + form.getCfnaduration() + "]");
        // A stored forward-no-answer duration of "0" is shown as empty; for example "0" becomes
        // null while "12" is kept.
        if ("0".equalsIgnoreCase(form.getCfnaduration())) {
            form.setCfnaduration(null);
        }
        // No record for the key means a new pilot, so defaults are set; pattern usage "7" matches
        // the tkpatternusage=7 filter used by insert to find an existing pilot.
        if (!retVal) {
            form.setOutsidedialtone("true");
            form.setDisplayconnectedpartynumber("false");
            form.setTkpatternusage("7");
            form.setTkpatternprecedence("5");
            form.setBlockenable("false");
            form.setTkreleasecausevalue("0");
            form.setSupportoverlapsending("false");
            form.setPatternurgency("false");
            form.setTkstatus_usefullyqualcallingpartynum("0");
            return false;
        }
        // Get the information from DevicenumplanMap
        sql = "SELECT fkdevice,e164mask FROM devicenumplanmap WHERE fknumplan = '" + escapeSql(pkid) + "'";
        dbList.selectCustom(sql);
        if (dbList.count() != 1) {
            LOG.error("No entry found in devicenumplanmap for numplan pkid=" + pkid);
        } else {
            GenericItemObj obj = dbList.getCurrentItem();
            form.setFkdevice(obj.getStringVal("fkdevice"));
            form.setE164mask(obj.getStringVal("e164mask"));
        }
        // Get the information from Pickupgrouplinemap
        sql = "SELECT fkpickupgroup FROM pickupgrouplinemap WHERE fknumplan_line = '" + escapeSql(pkid) + "'";
        dbList.selectCustom(sql);
        if (dbList.count() == 1) {
            GenericItemObj obj = dbList.getCurrentItem();
            form.setFkpickupgroup(obj.getStringVal("fkpickupgroup"));
        }

        // Get queue params
        sql =
            "SELECT *, (select mohaudiosource.pkid from mohaudiosource where sourceid=networkholdmohaudiosourceid) mohsourceid "
                + " FROM huntpilotqueue WHERE  fknumplan_pilot   = '" + escapeSql(pkid) + "'";
        dbList.selectCustom(sql);
        // With no queue row the flag is "false", which makes a later update delete rather than
        // write queue data.
        if (dbList.count() != 1) {
            LOG.debug("No entry found in devicenumplanmap for numplan pkid=" + pkid);
            form.setQueuecallsenable("false");
        } else {
            GenericItemObj obj = dbList.getCurrentItem();
            form.setQueuecallsenable("true");
            form.setNetworkholdmohaudiosourceid(obj.getStringVal("mohsourceid"));
            // Numeric queue limits are read as longs and stored on the form as strings.
            form.setMaxcallersinqueue(Long.toString(obj.getLongVal("maxcallersinqueue")));
            form.setQueuefulldestination(obj.getStringVal("queuefulldestination"));
            form.setFkcallingsearchspace_pilotqueuefull(obj.getStringVal("fkcallingsearchspace_pilotqueuefull"));
            form.setMaxwaittimeinqueue(Long.toString(obj.getLongVal("maxwaittimeinqueue")));
            form.setMaxwaittimedestination(obj.getStringVal("maxwaittimedestination"));
            form.setFkcallingsearchspace_maxwaittime(obj.getStringVal("fkcallingsearchspace_maxwaittime"));
            form.setNoagentdestination(obj.getStringVal("noagentdestination"));
            form.setFkcallingsearchspace_noagent(obj.getStringVal("fkcallingsearchspace_noagent"));
        }
        // True is returned even when the device, pickup or queue rows were missing, since the
        // pattern itself was found.
        return true;
    }

    /**
     * This function insert a new entry to the Patterns and associated relationshp tables. All the fields available in the associated form object are persisted to the DB.
     *
     * @return void
     * @throws Exception
     */
    @Override
    public final void insert() throws Exception {
        HuntPilotForm form = (HuntPilotForm)m_form;
        HashMap input = new HashMap();
        LinkedList insertList = new LinkedList();
        LOG.debug("Insert HuntPilot started");
        FastAccess fa = new FastAccess();
        // Looks for an existing pilot pattern with the same pattern, partition, route filter and
        // usage 7, so a duplicate submission reuses that row.
        fa.selectCustom("select pkid from numplan where dnorpattern='" + escapeSql(form.getDnorpattern())
            + "' and fkroutepartition = '" + escapeSql(form.getFkroutepartition()) + "' and fkroutefilter = '"
            + escapeSql(form.getFkroutefilter()) + "' and tkpatternusage=" + 7L);

        // Must run before getInput so the mirrored internal forward fields are part of the saved
        // column map.
        copyCallForwards();

        // If a matching pilot pattern already exists, update it instead of inserting a new one.
        vf.setTable(table_name);
        if (!fa.isEOF()) {
            // The existing pkid is put on the form before getInput so the update targets that row
            // and the child rows below reference it.
            form.setPkid(fa.getCurrentItem().getStringVal("pkid"));
            input = getInput(form);
            // Pattern usage is removed from the map before the update string is built, so it is
            // not part of the update of the matched row.
            input.remove("Tkpatternusage");
            insertList.addLast(vf.buildUpdateString(input));
        } else {
            // A new GUID is assigned before getInput so the numplan insert and every child row
            // share the same key.
            form.setPkid(new RandomGUID(false).toString());
            input = getInput(form);
            insertList.addLast(vf.buildInsertString(input));
        }
        vf.setTable("devicenumplanmap");
        // The map is reused, so it is cleared first; otherwise numplan columns would be carried
        // into the devicenumplanmap insert.
        input.clear();
        input.put("pkid", new RandomGUID(false).toString());
        input.put("fknumplan", form.getPkid());
        input.put("fkdevice", form.getFkdevice());
        input.put("e164mask", form.getE164mask());
        // The device mapping is always written with index 0, the same value update uses when it
        // creates this row.
        input.put("numplanindex", "0");
        insertList.addLast(vf.buildInsertString(input));

        // A pickup mapping is written only for a non-null, non-empty group id.
        if (null != form.getFkpickupgroup() && form.getFkpickupgroup().length() > 0) {
            vf.setTable("pickupgrouplinemap");
            input.clear();
            input.put("pkid", new RandomGUID(false).toString());
            input.put("fknumplan_line", form.getPkid());
            input.put("fkpickupgroup", form.getFkpickupgroup());
            insertList.addLast(vf.buildInsertString(input));
        }

        // Table huntpilotqueue
        if (form.getQueuecallsenable().equalsIgnoreCase("true")) {
            insertList.addLast(buildHuntPilotQueueSql(form, false));
        }

        // Statements run in list order, so the numplan row is written before the rows that
        // reference its pkid.
        executeUpdate(insertList);
        LOG.debug("Insert HuntPilot finished");
    }

    /**
     * This function update the record to the Patterns and associated relationship tables. All the fields available in the associated form object are persisted to the DB.
     *
     * @return void
     * @throws Exception
     */
    @Override
    public final void update() throws Exception {
        HuntPilotForm form = (HuntPilotForm)m_form;
        LinkedList updateList = new LinkedList();
        FastAccessLocal dbListl = new FastAccessLocal();
        boolean isUpdate = false;
        LOG.debug("Update HuntPilot started");
        copyCallForwards();
        // The map is taken after copyCallForwards so the internal forward columns are updated with
        // the external ones.
        HashMap input = getInput(form);
        vf.setTable(table_name);
        updateList.addLast(vf.buildUpdateString(input, form.getUpdateIgnoreList()));
        String sql = null;
        // The device mapping is created when none exists for this pattern and updated in place
        // otherwise, so the pattern keeps a single mapping row.
        if (null == DbRead.getFirstRow("devicenumplanmap", "fknumplan", form.getPkid())) {
            sql =
                "insert into devicenumplanmap (pkid, fkDevice, fknumplan," + "numplanindex, e164mask) values ('"
                    + new RandomGUID(false).toString() + "','" + escapeSql(form.getFkdevice()) + "','"
                    + escapeSql(form.getPkid()) + "',0,'" + escapeSql(form.getE164mask()) + "')";
        } else {
            sql =
                "update devicenumplanmap set fkdevice='" + escapeSql(form.getFkdevice()) + "', e164mask ='"
                    + escapeSql(form.getE164mask()) + "' where fknumplan='" + escapeSql(form.getPkid()) + "'";
        }
        updateList.addLast(sql);

        // Update the pickupgrouplinemap
        if (null != form.getFkpickupgroup() && form.getFkpickupgroup().length() > 0) {
            if (null == DbRead.getFirstRow("pickupgrouplinemap", "fknumplan_line", form.getPkid())) {
                sql =
                    "insert into pickupgrouplinemap (pkid, fkpickupgroup, fknumplan_line) values ('"
                        + new RandomGUID(false).toString() + "','" + escapeSql(form.getFkpickupgroup()) + "','"
                        + escapeSql(form.getPkid()) + "')";
            } else {
                sql =
                    "update pickupgrouplinemap set fkpickupgroup='" + escapeSql(form.getFkpickupgroup())
                        + "' where fknumplan_line='" + escapeSql(form.getPkid()) + "'";
            }
            updateList.addLast(sql);
        } else {
            if (null != DbRead.getFirstRow("pickupgrouplinemap", "fknumplan_line", form.getPkid())) {
                sql = "delete from pickupgrouplinemap where fknumplan_line='" + escapeSql(form.getPkid()) + "'";
                updateList.addLast(sql);
            }
        }
        // Check if the record exist in huntpilotqueue table
        CCMConnector conn = null;
        conn = new CCMConnector();
        Statement statement = null;
        ResultSet rs = null;

        // The queue row's pkid is looked up and stored on the form because buildHuntPilotQueueSql
        // keys its update on getHpqueueing_pkid.
        String selectSql = "select pkid from huntpilotqueue  where  fkNumPlan_Pilot ='" + escapeSql(form.getPkid()) + "'";
        try {
            statement = conn.createStatement();
            LOG.debug("Executing SQL :: " + selectSql);
            rs = statement.executeQuery(selectSql);
            if (rs.next()) {
                isUpdate = true;
                form.setHpqueueing_pkid(rs.getString("pkid"));
            }
        } catch (SQLException sqle) {
            LOG.debug("SQLException :: " + sqle);
            throw sqle;
        } finally {
            if (null != conn) {
                conn.close();
            }
            if (null != rs) {
                rs.close();
            }
        }

        // Three outcomes: queuing enabled with an existing row gives an update, enabled without a
        // row gives an insert, and disabled gives a delete that matches nothing when no row
        // exists.
        if (form.getQueuecallsenable().equalsIgnoreCase("true")) {
            if (isUpdate) {
                sql = buildHuntPilotQueueSql(form, true);
                updateList.addLast(sql);
                LOG.debug("Update huntpilotqueue=" + sql);
            } else {
                sql = buildHuntPilotQueueSql(form, false);
                updateList.addLast(sql);
                LOG.debug("Insert into huntpilotqueue=" + sql);
            }
        } else {
            sql = " DELETE from  huntpilotqueue where  fkNumPlan_Pilot='" + escapeSql(form.getPkid()) + "'";
            updateList.addLast(sql);
            LOG.debug("Delete from huntpilotqueue=" + sql);
        }
        // Nothing collected above touches the database until this call; every earlier step only
        // reads.
        executeUpdate(updateList);
        LOG.debug("Update HuntPilot complete");
    }

    /**
     * This function deletes a record from the Patterns and associated relationship tables.
     *
     * @return always 1
     * @throws Exception
     */
    @Override
    public final int delete() throws Exception {
        HuntPilotForm form = (HuntPilotForm)m_form;
        int rows = 0;
        LinkedList deleteList = new LinkedList();
        String sql = null;
        LOG.debug("Delete HuntPilot started");
        // Mapping rows are listed before the numplan row so rows referencing the pattern are
        // removed first.
        sql = "delete from devicenumplanmap where fknumplan = '" + escapeSql(form.getPkid()) + "'";
        deleteList.addLast(sql);
        sql = "delete from numplan where pkid = '" + escapeSql(form.getPkid()) + "'";
        deleteList.addLast(sql);
        sql = "delete from pickupgrouplinemap where fknumplan_line='" + escapeSql(form.getPkid()) + "'";
        deleteList.addLast(sql);
        // The affected row count is only logged; the method returns 1 whatever it is.
        rows = executeUpdate(deleteList);
        LOG.debug("Delete HuntPilot finished for rows = " + rows);
        return 1;

    }

    /**
     * This function copies the call forward destinations and calling search spaces into the corresponding internal call forward fields.
     */
    private void copyCallForwards() {

        // Busy and no-answer internal destinations and calling search spaces are overwritten with
        // the external values, so any separate internal values on the form are lost.
        HuntPilotForm form = (HuntPilotForm)m_form;
        form.setCfbintdestination(form.getCfbdestination());
        form.setCfnaintdestination(form.getCfnadestination());
        form.setFkcallingsearchspace_cfbint(form.getFkcallingsearchspace_cfb());
        form.setFkcallingsearchspace_cfnaint(form.getFkcallingsearchspace_cfna());
    }

    /**
     * This method builds the SQl statement for the Table "huntpilotqueue" SQL Statement can be prepared for Insert or Update depending on the update flag
     */
    private String buildHuntPilotQueueSql(HuntPilotForm form, boolean update) throws Exception {
        // Stays empty when no mohaudiosource row has the form's pkid, and that empty string is
        // then saved as the source id.
        String sourceId = "";
        HashMap input = new HashMap();

        CCMConnector con = new CCMConnector();
        Statement connection = null;
        ResultSet rs = null;

        // A separate connection is used for this lookup; the finally block closes the result set,
        // statement and connector in that order even when the query fails.
        try {
            connection = con.createStatement();
            String sql =
                "select sourceid from mohaudiosource where " + "pkid='" + escapeSql(form.getNetworkholdmohaudiosourceid()) + "'";
            LOG.debug("Select sourceid :" + sql);
            rs = connection.executeQuery(sql);
            if (rs.next()) {
                sourceId = rs.getString("sourceid");
                LOG.debug("MOH audio pkid : " + sourceId);
            }
        } catch (SQLException sqle) {
            LOG.debug("Error: SQLException while reading database: " + sqle.getMessage());
            throw sqle;
        } finally {
            if (null != rs) {
                rs.close();
            }
            if (null != connection) {
                connection.close();
            }
            if (null != con) {
                con.close();
            }
        }
        vf.setTable("huntpilotqueue");
        input.clear();
        // The sourceid from the lookup is stored, not the pkid the form carries.
        input.put("networkholdmohaudiosourceid", sourceId);
        input.put("maxcallersinqueue", form.getMaxcallersinqueue());
        input.put("queuefulldestination", form.getQueuefulldestination());
        input.put("fkcallingsearchspace_pilotqueuefull", form
            .getFkcallingsearchspace_pilotqueuefull());
        input.put("maxwaittimeinqueue", form.getMaxwaittimeinqueue());
        input.put("maxwaittimedestination", form.getMaxwaittimedestination());
        input.put("fkcallingsearchspace_maxwaittime", form.getFkcallingsearchspace_maxwaittime());
        input.put("noagentdestination", form.getNoagentdestination());
        input.put("fkcallingsearchspace_noagent", form.getFkcallingsearchspace_noagent());

        // An update is keyed by the queue pkid found in update(), and the pilot link is left as
        // is; an insert links the row to the pattern through fknumplan_pilot and gets a fresh
        // GUID.
        if (update) {
            input.put("pkid", form.getHpqueueing_pkid());
            return vf.buildUpdateString(input);
        } else {
            input.put("fknumplan_pilot", form.getPkid());
            input.put("pkid", new RandomGUID(false).toString());
            return vf.buildInsertString(input);
        }

    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Null passes through unchanged; otherwise each single quote is doubled, for example
        // "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }

}
